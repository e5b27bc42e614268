/*
 * Placed copy of a catalog facility. The constructor copies every catalog value, adds a grid
 * position and a quarter-turn orientation index, and swaps width and height for odd orientations,
 * so City's grid checks can use width and height directly.
 */
package pellelin;

public class CityFacility extends Facility
{
	private int x;
	private int y;
	private int orient;
	
	public CityFacility()
	{
	}
	
	public CityFacility(Facility aFac, int newX, int newY, int newOrient)
	{
		//copy data in from original
		setID(aFac.getID());
		setWidth(aFac.getWidth());
		setHeight(aFac.getHeight());
		setEnergyUsed(aFac.getEnergyUsed());
		setJobs(aFac.getJobs());
		setFlats(aFac.getFlats());
		setName(aFac.getName());
		
		x = newX;
		y = newY;
		orient = newOrient;
		updateDimensions();
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public int getOrient()
	{
		return orient;
	}
	
	public void setX(int newX)
	{
		x = newX;
	}	
	
	public void setY(int newY)
	{
		y = newY;
	}	
	
	public void setOrient(int newOrient)
	{
		orient = newOrient;
	}	
	
	/**
	 * Each call swaps again, so it runs once in the constructor; setOrient alone leaves the
	 * dimensions unchanged.
	 */
	public void updateDimensions()
	{
		//if 90 or 270 degrees (odd orientation), switch width/height
		if(orient % 2 != 0)
		{
			int tmpW = getWidth();
			int tmpH = getHeight();
			setWidth(tmpH);
			setHeight(tmpW);
		}
	}
	
	
	
}
