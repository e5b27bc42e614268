/*
 * Image panel for one placed facility; it turns the facility's picture to match the facility's
 * orientation index before display.
 */
package pellelin;

import java.awt.Image;

import javax.swing.ImageIcon;

public class FacilityPanel extends ImagePanel
{
	public FacilityPanel(String img, CityFacility cFac)
	{
		this(new ImageIcon(img).getImage(), cFac);
	}

	public FacilityPanel(Image img, CityFacility cFac)
	{
		super(img);
		// Orientations 1 and 3 use different rotations followed by a vertical flip, 2 applies both
		// flips, and 0 keeps the image; a failure prints the stack trace and keeps the image as it
		// stands.
		try
		{
			//rotate / flip the image to match the facility's orientation before we display it
			if(cFac.getOrient() == 1 || cFac.getOrient() == 3)
			{
				if(cFac.getOrient() == 1)
				{
					setImage(ImagePanel.rotate90DX(getImage()));
				}
				else if(cFac.getOrient() == 3)
				{
					setImage(ImagePanel.rotate90SX(getImage()));
				}
				setImage(ImagePanel.flipVertical(getImage()));
			}
			else if(cFac.getOrient() == 2)
			{
				setImage(ImagePanel.flipVertical(getImage()));
				setImage(ImagePanel.flipHorizontal(getImage()));
			}

			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
