/*
 * Holds a 20 by 20 grid city: it loads a catalog of facility types and terrains from
 * comma-separated files in the working directory, places copies of catalog entries at grid cells,
 * and reports totals to the GUI. Placements come from three sources: the GUI's selection lists,
 * caller-given cell coordinates, or text lines in the id,x,y,orient form that outputCityFacs
 * writes. Each one is checked against the grid through calcOccupiedCoords and isLegal before it is
 * stored. After every add or remove, the text output and the city data label are rebuilt from the
 * placed list, so theGUI must be set before any of these run.
 */
package pellelin;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JOptionPane;

public class City
{
	private String name;
	protected GUI theGUI;
	/**
	 * Catalog of facility types filled by getFacs; lookups by name or id search it in order and
	 * return the first match.
	 */
	private ArrayList<Facility> allFacilities = new ArrayList<Facility>();
	/**
	 * Facilities actually placed on the grid, each with its own position, orientation and
	 * orientation-adjusted width and height.
	 */
	private ArrayList<CityFacility> cityFacilities = new ArrayList<CityFacility>();
	/**
	 * Terrain types filled by getTerrains and searched by getTerrainFromName and getTerrainFromID.
	 */
	private ArrayList<Terrain> allTerrains = new ArrayList<Terrain>();
		
	public City()
	{
		name = "Unnamed";
		// Here both catalogs load before the GUI is built, while the named constructor builds the
		// GUI first; in both, resetCityList runs only after loading.
		getFacs();
		getTerrains();
		theGUI = new GUI(this);
		theGUI.setVisible(true);
		theGUI.resetCityList(this);
	}
	
	public City(String newName)
	{
		name = newName;
		theGUI = new GUI(this);
		theGUI.setVisible(true);
		
		getFacs();
		getTerrains();
		
		theGUI.resetCityList(this);
	}
	
	public void resetCityFacs()
	{
		// Only the placed facilities are cleared; the loaded catalogs stay.
		cityFacilities.clear();
	}
	
	public boolean addCityFacility()
	{
		String lName = theGUI.lstFacs.getSelectedItem().toString();		
		Facility fac = getFacFromName(lName);
		// Coordinates and orientation are parsed from the selected list items; a non-numeric item
		// throws NumberFormatException, which this method does not catch.
		Integer lX = new Integer(theGUI.lstX.getSelectedItem().toString());
		Integer lY = new Integer(theGUI.lstY.getSelectedItem().toString());
		Integer lOrient = new Integer(theGUI.lstOrient.getSelectedItem().toString());
		ArrayList oc = calcOccupiedCoords();
		// The orientation list holds degrees, which integer division turns into a quarter-turn
		// index, e.g. 270 / 90 = 3; an odd index swaps width and height inside CityFacility.
		CityFacility cFac = new CityFacility(fac, lX, lY, lOrient / 90);
		
		// A rejected placement is not stored, but the output and totals are still refreshed and
		// false is returned.
		boolean isLegal = isLegal(cFac, oc);
		
		if(isLegal)
		{		
			cityFacilities.add(cFac);			
		}
		else
		{
			//we have an illegal placement
			JOptionPane.showMessageDialog(null, "Facility was not added.\n" + "Illegal placement detected!", "Something is amiss!", JOptionPane.WARNING_MESSAGE);
		}
		theGUI.txtOutput.setText(outputCityFacs());
		displayCityInfo();
		return isLegal;
	}
	
	/**
	 * Works like the list-driven version, except that x and y come from the caller, such as a
	 * clicked grid cell.
	 */
	public boolean addCityFacility(int x, int y)
	{
		String lName = theGUI.lstFacs.getSelectedItem().toString();		
		Facility fac = getFacFromName(lName);
		Integer lOrient = new Integer(theGUI.lstOrient.getSelectedItem().toString());
		ArrayList oc = calcOccupiedCoords();
		CityFacility cFac = new CityFacility(fac, x, y, lOrient / 90);
		
		boolean isLegal = isLegal(cFac, oc);
		
		if(isLegal)
		{			
			cityFacilities.add(cFac);			
		}
		else
		{
			//we have an illegal placement
			JOptionPane.showMessageDialog(null, "Facility was not added.\n" + "Illegal placement detected!", "Something is amiss!", JOptionPane.WARNING_MESSAGE);
		}
		theGUI.txtOutput.setText(outputCityFacs());
		displayCityInfo();
		return isLegal;
	}
	
	/**
	 * Parses one line of the form id,x,y,orient, where orient is already a quarter-turn index as
	 * written by outputCityFacs, so saved lines can be fed back unchanged. Any parse or lookup
	 * exception prints its stack trace and returns false without showing the warning dialog.
	 */
	public boolean addCityFacility(String facData)
	{
		try
		{
			String tmpArr[] = facData.split(",");
			Integer lID = new Integer(tmpArr[0]);
			Facility fac = getFacFromID(lID);
			Integer lX = new Integer(tmpArr[1]);
			Integer lY = new Integer(tmpArr[2]);
			Integer lOrient = new Integer(tmpArr[3]);
			ArrayList oc = calcOccupiedCoords();
			CityFacility cFac = new CityFacility(fac, lX, lY, lOrient);
	
			boolean isLegal = isLegal(cFac, oc);
			
			if(isLegal)
			{			
				cityFacilities.add(cFac);			
			}
			else
			{
				//we have an illegal placement
				JOptionPane.showMessageDialog(null, "Facility was not added.\n" + "Illegal placement detected!", "Something is amiss!", JOptionPane.WARNING_MESSAGE);
			}
			theGUI.txtOutput.setText(outputCityFacs());
			displayCityInfo();
			return isLegal;
		}
		catch(Exception e)
		{
			e.printStackTrace();		
			return false;
		}
	}
			
	public void removeCityFacility(int x, int y)
	{
		// getCityFacs returns the live placed list, so every placed facility whose rectangle
		// contains the cell is removed, not just the first; deleting through the iterator keeps
		// the loop valid.
		ArrayList<CityFacility> cFacs = getCityFacs();
		Iterator anIt = cFacs.iterator();
		while(anIt.hasNext())
		{
			CityFacility cFac = (CityFacility)anIt.next();
			if(
				(x >= cFac.getX()) && (x < cFac.getX() + cFac.getWidth()) &&
				(y >= cFac.getY()) && (y < cFac.getY() + cFac.getHeight())
			   )
			{
				anIt.remove();
			}
		}
		
		theGUI.txtOutput.setText(outputCityFacs());
		displayCityInfo();
	}
	
	public void removeCityFacility(CityFacility cFac)
	{
		// Removal uses equals, which neither Facility nor CityFacility overrides here, so only
		// that exact object is removed.
		cityFacilities.remove(cFac);
		theGUI.txtOutput.setText(outputCityFacs());
		displayCityInfo();
	}
	
	/**
	 * Linear search for the first catalog entry whose name is exactly equal; returns null when
	 * none matches.
	 */
	public Facility getFacFromName(String name)
	{
		Iterator anIT = allFacilities.iterator();
		Facility retFac = null;
		while(anIT.hasNext())
		{
			Facility aFac = (Facility)anIT.next();
			if(aFac.getName().equals(name))
			{
				retFac = aFac;
				break;
			}
		}
		return retFac;
	}
	
	/**
	 * Linear search by id; returns the first match or null.
	 */
	public Facility getFacFromID(int fID)
	{
		Iterator anIT = allFacilities.iterator();
		Facility retFac = null;
		while(anIT.hasNext())
		{
			Facility aFac = (Facility)anIT.next();
			if(aFac.getID() == fID)
			{
				retFac = aFac;
				break;
			}
		}
		return retFac;
	}
	
	public Terrain getTerrainFromName(String name)
	{
		Iterator anIT = allTerrains.iterator();
		Terrain retTer = null;
		while(anIT.hasNext())
		{
			Terrain aTer = (Terrain)anIT.next();
			if(aTer.getName().equals(name))
			{
				retTer = aTer;
				break;
			}
		}
		return retTer;
	}
	
	public Terrain getTerrainFromID(int id)
	{
		Iterator anIT = allTerrains.iterator();
		Terrain retTer = null;
		while(anIT.hasNext())
		{
			Terrain aTer = (Terrain)anIT.next();
			if(aTer.getID() == id)
			{
				retTer = aTer;
				break;
			}
		}
		return retTer;
	}
	
	/**
	 * Returns the first placed facility, in insertion order, whose rectangle covers the cell, or
	 * null. The right and bottom edges are exclusive: a facility at x 2 with width 3 covers
	 * columns 2, 3 and 4.
	 */
	public CityFacility getCityFacFromCoords(int x, int y)
	{
		Iterator anIT = cityFacilities.iterator();
		CityFacility retFac = null;
		while(anIT.hasNext())
		{
			CityFacility cFac = (CityFacility)anIT.next();
			if(
				(x >= cFac.getX()) && (x < cFac.getX() + cFac.getWidth()) &&
		        (y >= cFac.getY()) && (y < cFac.getY() + cFac.getHeight())
			  )
			{
				retFac = cFac;
				break;
			}
		}
		return retFac;
	}
	
	/**
	 * Writes one line per placed facility, separated by newlines with no trailing newline; an
	 * empty list yields an empty string.
	 */
	public String outputCityFacs()
	{
		StringBuffer sb = new StringBuffer();
		Iterator anIT = cityFacilities.iterator();
		while(anIT.hasNext())
		{
			CityFacility cFac = (CityFacility)anIT.next();
			if(sb.length() > 0)
			{
				sb.append("\n");
			}
			sb.append(cFac.getID() + "," + cFac.getX() + "," + cFac.getY() + "," + cFac.getOrient());
		}
		return sb.toString();
	}
	
	public void displayCityInfo()
	{
		int flats = 0;
		int jobs = 0;
		int energy = 0;
		int area = 0;
		Iterator anIT = cityFacilities.iterator();
		while(anIT.hasNext())
		{
			CityFacility cFac = (CityFacility)anIT.next();
			flats += cFac.getFlats();
			jobs += cFac.getJobs();
			energy += cFac.getEnergyUsed();
			area += cFac.getWidth() * cFac.getHeight();
		}
		// Coverage as a percentage of the 400-cell grid: area * 100 / 400 reduces to area / 4,
		// e.g. 6 covered cells give 1.5%. The float keeps the fraction that integer division would
		// drop.
		float tmpArea = area;
		tmpArea /= 4;
		theGUI.lblCityData.setText("<html>" + "Power: " + energy + 
										"<P>" + "Jobs: " + jobs + 
										"<P>" + "Flats: " + flats + 
										"<P>" + "Coverage: " + tmpArea + "%");
	}
		
	/**
	 * Reads allFacs.dat from the working directory, one facility per line as
	 * id,width,height,energy,jobs,flats,name. A header row starting with id and blank lines are
	 * skipped. A malformed line stops reading there with an error dialog, and the facilities read
	 * before it stay in the catalog.
	 */
	public void getFacs()
	{
		allFacilities.clear();
		try (FileReader file = new FileReader("allFacs.dat"))
		{
			String tmpArr[] = new String().split(",");
			String line;
			BufferedReader buff = new BufferedReader(file);
			boolean eof = false;
 
			while (!eof) 
			{
				line = buff.readLine();
				if (line == null)
				{
					eof = true;
				}
				else 
				{
					tmpArr = line.split(",");
					if(!tmpArr[0].equals("id") && !tmpArr[0].equals(""))
					{
						Facility tmpFac = new Facility(Integer.parseInt(tmpArr[0]), Integer.parseInt(tmpArr[1]), Integer.parseInt(tmpArr[2]), Integer.parseInt(tmpArr[3]), Integer.parseInt(tmpArr[4]), Integer.parseInt(tmpArr[5]), tmpArr[6]);
						allFacilities.add(tmpFac);
					}
				}
			}
		 }
		 catch (IOException e) 
		 {
			JOptionPane.showMessageDialog(null, "An I/O error has occurred!\n" + e.toString(), "WARNING", JOptionPane.ERROR_MESSAGE);
		 }
		 catch (Exception e)
		 {
			JOptionPane.showMessageDialog(null, "An unknown error has occurred!\n" + e.toString(), "WARNING", JOptionPane.ERROR_MESSAGE);
		 }		 
	}
	
	/**
	 * Loads allTerrains.dat the same way, with lines of id,name.
	 */
	public void getTerrains()
	{
		allTerrains.clear();
		try (FileReader file = new FileReader("allTerrains.dat"))
		{
			String tmpArr[] = new String().split(",");
			String line;
			BufferedReader buff = new BufferedReader(file);
			boolean eof = false;
 
			while (!eof) 
			{
				line = buff.readLine();
				if (line == null)
				{
					eof = true;
				}
				else 
				{
					tmpArr = line.split(",");
					if(!tmpArr[0].equals("id") && !tmpArr[0].equals(""))
					{
						Terrain tmpTer = new Terrain(Integer.parseInt(tmpArr[0]), tmpArr[1]);
						if(!allTerrains.add(tmpTer))
							System.out.println("Not added!");
					}
				}
			}
		 }
		 catch (IOException e) 
		 {
			JOptionPane.showMessageDialog(null, "An I/O error has occurred!\n" + e.toString(), "WARNING", JOptionPane.ERROR_MESSAGE);
		 }
		 catch (Exception e)
		 {
			JOptionPane.showMessageDialog(null, "An unknown error has occurred!\n" + e.toString(), "WARNING", JOptionPane.ERROR_MESSAGE);
		 }		 
	}
	
	/**
	 * Shows one modal dialog per catalog entry, in catalog order.
	 */
	public void iterateFacs()
	{
		Iterator anIT = allFacilities.iterator();
		while(anIT.hasNext())
		{
			Facility aFac = (Facility)anIT.next();
			JOptionPane.showMessageDialog(null, "ID: " + aFac.getID() + 
										"\n" + "W: " + aFac.getWidth() +
										"\n" + "H: " + aFac.getHeight() +
										"\n" + "Power: " + aFac.getEnergyUsed() +
										"\n" + "Jobs: " + aFac.getJobs() +
										"\n" + "Flats: " + aFac.getFlats() +
										"\n" + "Name: " + aFac.getName(), "Facility List", JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Returns the list itself, so changes made by a caller alter the catalog.
	 */
	public ArrayList<Facility> getAllFacs()
	{
		return allFacilities;
	}
	
	public ArrayList<Terrain> getAllTerrains()
	{
		return allTerrains;
	}
	
	public ArrayList<CityFacility> getCityFacs()
	{
		return cityFacilities;
	}
	
	//calculates every grid cell covered by the city facilities, using their size and position
	public ArrayList<Point> calcOccupiedCoords()
	{
		// Each covered cell becomes one Point, so a 2 by 3 facility adds 6 points; a cell shared
		// by overlapping facilities would appear more than once.
		ArrayList usedCoords = new ArrayList<Point>();
		Iterator anIT = cityFacilities.iterator();
		while(anIT.hasNext())
		{
			CityFacility fac = (CityFacility)anIT.next();
			for(int x = fac.getX(); x < (fac.getX() + fac.getWidth()); x++)
			{
				for(int y = fac.getY(); y < (fac.getY() + fac.getHeight()); y++)
				{
					Point p = new Point(x, y);
					usedCoords.add(p);
				}
			}
		}
		return usedCoords;
	}
	
	//verifies that a proposed placement stays on the grid and does not overlap with anything already on the field
	public boolean isLegal(CityFacility fac, ArrayList oc)
	{
		// The result starts as legal and can only change to false. A placement fits when its far
		// edges reach at most 20, e.g. x 18 with width 3 ends at 21 and is rejected.
		boolean ret = true;
		
		if(fac == null)
		{
			ret = true;
		}
		
		//test for illegal placements off the grid
		if(fac.getX() + fac.getWidth() <= 20 && fac.getY() + fac.getHeight() <= 20)
		{
			// Every cell of the candidate is compared with every cell of each facility in
			// cityFacilities; the scan continues after a match, and any match leaves the result
			// false.
			for(int x = fac.getX(); x < (fac.getX() + fac.getWidth()); x++)
			{
				for(int y = fac.getY(); y < (fac.getY() + fac.getHeight()); y++)
				{		
					Iterator anIT = cityFacilities.iterator();
					while(anIT.hasNext())
					{
								
						CityFacility cFac = (CityFacility)anIT.next();
						//if you get a match, then this is NOT legal
						for(int nx = cFac.getX(); nx < (cFac.getX() + cFac.getWidth()); nx++)
						{
							for(int ny = cFac.getY(); ny < (cFac.getY() + cFac.getHeight()); ny++)
							{
								if(nx == x && ny == y)
								{
									ret = false;
								}
							}
						}
					}
				}
			}
		}
		else
		{
			ret = false;
		}

		return ret;
	}
	
	//returns the facility coverage over the entire map grid
	public float getFacilityCoverage()
	{
		int size = 0;
		
		Iterator anIT = cityFacilities.iterator();
		while(anIT.hasNext())
		{
			CityFacility cFac = (CityFacility)anIT.next();
			size += cFac.getWidth() * cFac.getHeight();
		}
		// Returns a fraction, not a percentage: 6 covered cells give 6 / 400 = 0.015, while
		// displayCityInfo shows the same area as 1.5.
		return (size / 400f); //total size of grid
	}
	
	//prints out our current working directory
	public static void pwd()
	{
		// Prints the working directory, where allFacs.dat and allTerrains.dat are looked up, and
		// the absolute path a relative name resolves to; constructing the File creates no file on
		// disk.
		Properties here = System.getProperties();
		System.out.println("User.dir: " + here.getProperty("user.dir"));
		File test = new File("Somefile.goob");
		System.out.println("Files created here: " + test.getAbsolutePath());
	}	
}
