/*
 * Holds one terrain's number and name, set once by the constructor and read through the two
 * getters.
 */
package pellelin;

/**
 * One terrain from allTerrains.dat.
 */
public class Terrain
{
	private int id;
	private String name;
	
	public Terrain(int newID, String newName)
	{
		id = newID;
		name = newName;
	}
	
	public int getID()
	{
		return id;
	}
	
	public String getName()
	{
		return name;
	}
}
