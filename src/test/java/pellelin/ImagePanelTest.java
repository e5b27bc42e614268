/*
 * Marks the top-left pixel of a 3 by 2 image red, then checks the size and where that pixel lands
 * after each turn or flip, and in the image a FacilityPanel makes for each orientation.
 */
package pellelin;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImagePanelTest
{
	//a clear 3 by 2 image whose top-left pixel is red
	private static Image marked()
	{
		BufferedImage img = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(0, 0, Color.RED.getRGB());
		return img;
	}
	
	//the size and where the red pixel is, as "WxH at x,y"
	private static String mark(Image img)
	{
		// The cast holds because the turns and flips draw into a BufferedImage.
		BufferedImage bi = (BufferedImage)img;
		String ret = bi.getWidth() + "x" + bi.getHeight() + " at";
		// Every red pixel is listed, so a lost pixel leaves only "WxH at".
		for(int x = 0; x < bi.getWidth(); x++)
		{
			for(int y = 0; y < bi.getHeight(); y++)
			{
				if(bi.getRGB(x, y) == Color.RED.getRGB())
				{
					ret += " " + x + "," + y;
				}
			}
		}
		return ret;
	}
	
	@Test
	public void turnsAndFlips()
	{
		// A clockwise turn moves the top-left corner to the top-right of the 2 by 3 result, a
		// counter-clockwise turn to its bottom-left, and each flip to the mirrored corner.
		assertEquals("2x3 at 1,0", mark(ImagePanel.rotate90DX(marked())));
		assertEquals("2x3 at 0,2", mark(ImagePanel.rotate90SX(marked())));
		assertEquals("3x2 at 0,1", mark(ImagePanel.flipVertical(marked())));
		assertEquals("3x2 at 2,0", mark(ImagePanel.flipHorizontal(marked())));
	}
	
	@Test
	public void facilityPanelFollowsOrientation()
	{
		Facility fac = new Facility(1, 3, 2, 0, 0, 0, "Test");
		// For orientation 1 the image is 2 by 3 with the red pixel at 1,2, its bottom-right
		// corner.
		assertEquals("2x3 at 1,2", mark(new FacilityPanel(marked(), new CityFacility(fac, 0, 0, 1)).getImage()));
		// Orientation 2 keeps the 3 by 2 size and moves the pixel to the opposite corner, as a
		// half turn would.
		assertEquals("3x2 at 2,1", mark(new FacilityPanel(marked(), new CityFacility(fac, 0, 0, 2)).getImage()));
		// Orientation 3 swaps width and height but leaves the pixel at the top-left.
		assertEquals("2x3 at 0,0", mark(new FacilityPanel(marked(), new CityFacility(fac, 0, 0, 3)).getImage()));
	}
}
