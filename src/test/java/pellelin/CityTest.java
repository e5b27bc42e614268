/*
 * Checks a new City end to end: its catalogues and the GUI lists it fills, the name Main passes to
 * the window title, and the coverage fraction with the label that shows it. Each City builds its
 * own window, so every test ends by disposing all frames.
 */
package pellelin;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;

public class CityTest
{
	@After
	public void closeWindows()
	{
		// Each City and each Main run opens a frame, so they are all closed here to keep windows
		// from piling up across tests.
		Frame frames[] = Frame.getFrames();
		for(int i = 0; i < frames.length; i++)
		{
			frames[i].dispose();
		}
	}
	
	static int dataLines(String file) throws Exception
	{
		// A file of five lines gives 4, the number of entries the catalogue and the facility list
		// are expected to hold.
		return Files.readAllLines(Paths.get(file)).size() - 1;
	}
	
	@Test
	public void startLoadsCataloguesAndFindsByNameAndID() throws Exception
	{
		City city = new City();
		// A City made without a name takes "Unnamed" as its window title.
		assertEquals("Unnamed", city.theGUI.getTitle());
		assertEquals(dataLines("allFacs.dat"), city.getAllFacs().size());
		assertEquals(dataLines("allFacs.dat"), city.theGUI.lstFacs.getItemCount());
		assertEquals(dataLines("allTerrains.dat"), city.getAllTerrains().size());
		assertEquals(4, city.getFacFromName("Factory").getID());
		assertEquals("Apartments", city.getFacFromID(2).getName());
		assertEquals(2, city.getTerrainFromName("Water").getID());
		assertEquals("Rock", city.getTerrainFromID(3).getName());
		assertNull(city.getFacFromName("Nowhere"));
		assertNull(city.getTerrainFromName("Nowhere"));
	}
	
	@Test
	public void mainStartsTheNamedCity()
	{
		Main.main(new String[] {"Springfield"});
		Frame frames[] = Frame.getFrames();
		// The last frame in the list is taken as the window Main has just opened.
		GUI gui = (GUI)frames[frames.length - 1];
		assertEquals("Springfield", gui.getTitle());
		assertTrue(gui.isShowing());
		assertEquals("Factory", gui.lstFacs.getItemAt(3));
		assertEquals(20, gui.lstX.getItemCount());
	}
	
	@Test
	public void coverageIsTheFractionOfTheGrid()
	{
		City city = new City();
		city.addCityFacility("4,0,0,0");
		city.addCityFacility("6,5,5,0");
		city.addCityFacility("6,10,10,0");
		// The grid has 20 by 20 cells, so 0.075 means 30 of its 400 cells are covered by the three
		// placements, shown as 7.5%.
		assertEquals(0.075f, city.getFacilityCoverage(), 0.0001f);
		assertTrue(city.theGUI.lblCityData.getText().endsWith("Coverage: 7.5%"));
	}
}
