package pellelin;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * A panel that paints its image scaled to the panel's size. The static methods return a turned or
 * mirrored copy of an image.
 */
public class ImagePanel extends JPanel
{
	private Image image;
	
	public ImagePanel(Image newImage)
	{
		image = newImage;
	}
	
	public Image getImage()
	{
		return image;
	}
	
	public void setImage(Image newImage)
	{
		image = newImage;
		repaint();
	}
	
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
	}
	
	//a quarter turn clockwise, swapping width and height
	public static Image rotate90DX(Image img)
	{
		AffineTransform at = new AffineTransform();
		at.translate(img.getHeight(null), 0);
		at.quadrantRotate(1);
		return transform(img, img.getHeight(null), img.getWidth(null), at);
	}
	
	//a quarter turn counter-clockwise, swapping width and height
	public static Image rotate90SX(Image img)
	{
		AffineTransform at = new AffineTransform();
		at.translate(0, img.getWidth(null));
		at.quadrantRotate(-1);
		return transform(img, img.getHeight(null), img.getWidth(null), at);
	}
	
	//mirrors top to bottom
	public static Image flipVertical(Image img)
	{
		AffineTransform at = new AffineTransform();
		at.translate(0, img.getHeight(null));
		at.scale(1, -1);
		return transform(img, img.getWidth(null), img.getHeight(null), at);
	}
	
	//mirrors left to right
	public static Image flipHorizontal(Image img)
	{
		AffineTransform at = new AffineTransform();
		at.translate(img.getWidth(null), 0);
		at.scale(-1, 1);
		return transform(img, img.getWidth(null), img.getHeight(null), at);
	}
	
	private static Image transform(Image img, int width, int height, AffineTransform at)
	{
		BufferedImage ret = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = ret.createGraphics();
		g.drawImage(img, at, null);
		g.dispose();
		return ret;
	}
}
