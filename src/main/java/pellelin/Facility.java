/*
 * Plain record of one catalog facility type: its id, its footprint in grid cells, and its energy,
 * jobs, flats and name, filled from one line of allFacs.dat by City.getFacs. CityFacility extends
 * it and copies these values through the setters.
 */
package pellelin;

public class Facility
{
	private int id;
	private int width;
	private int height;
	private int energyUsed;
	private int jobs;
	private int flats;
	private String name;
	
	public Facility()
	{
	}
	
	public Facility(int newID, int newWidth, int newHeight, int newEnergyUsed, int newJobs, int newFlats, String newName)
	{
		id = newID;
		width = newWidth;
		height = newHeight;
		energyUsed = newEnergyUsed;
		jobs = newJobs;
		flats = newFlats;
		name = newName;
	}	
	
	public int getID()
	{
		return id;
	}
	
	/**
	 * Width and height count grid cells; CityFacility may swap them to match its orientation.
	 */
	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public int getEnergyUsed()
	{
		return energyUsed;
	}
	
	public int getJobs()
	{
		return jobs;
	}
	
	public int getFlats()
	{
		return flats;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setID(int newID)
	{
		id = newID;
	}
	
	public void setWidth(int newWidth)
	{
		width = newWidth;
	}
	
	public void setHeight(int newHeight)
	{
		height = newHeight;
	}
	
	public void setEnergyUsed(int newEnergyUsed)
	{
		energyUsed = newEnergyUsed;
	}
	
	public void setJobs(int newJobs)
	{
		jobs = newJobs;
	}
	
	public void setFlats(int newFlats)
	{
		flats = newFlats;
	}
	
	public void setName(String newName)
	{
		name = newName;
	}
}
