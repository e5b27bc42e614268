/*
 * Drives the city through its window as a user would. Before each test a fresh City is built and
 * its window taken; the helpers set the four lists, send a click to a grid cell, or press Add and
 * expect a warning dialog. Each test then checks the output text, the totals label and the panels
 * on the grid.
 */
package pellelin;

import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GUITest
{
	private City city;
	private GUI gui;
	
	@Before
	public void start()
	{
		city = new City();
		gui = city.theGUI;
	}
	
	@After
	public void close()
	{
		// Only this test's window is closed; the City is dropped with it.
		gui.dispose();
	}
	
	/**
	 * A modal dialog blocks the thread that shows it, so it is closed from another thread. The
	 * thread ends once it has closed one. The dialog must be shown on the event thread, where the
	 * close waits until the dialog is fully up.
	 */
	static Thread closeNextDialog()
	{
		Thread t = new Thread(() ->
		{
			// Polls every 50 ms, because the dialog appears only after the click has started on
			// the event thread.
			while(true)
			{
				Window windows[] = Window.getWindows();
				for(int i = 0; i < windows.length; i++)
				{
					if(windows[i] instanceof JDialog && windows[i].isShowing())
					{
						SwingUtilities.invokeLater(windows[i]::dispose);
						return;
					}
				}
				try
				{
					Thread.sleep(50);
				}
				catch(InterruptedException e)
				{
					return;
				}
			}
		});
		// A daemon thread cannot keep the JVM running if no dialog ever appears.
		t.setDaemon(true);
		t.start();
		return t;
	}
	
	private void select(String fac, int x, int y, int orient)
	{
		gui.lstFacs.setSelectedItem(fac);
		gui.lstX.setSelectedItem("" + x);
		gui.lstY.setSelectedItem("" + y);
		gui.lstOrient.setSelectedItem("" + orient);
	}
	
	private void click(int x, int y)
	{
		// Adding 5 pixels puts the point inside the cell, so dividing by the 24-pixel cell gives x
		// back: cell 3 becomes pixel 77, and 77 / 24 = 3.
		gui.pnlGrid.dispatchEvent(new MouseEvent(gui.pnlGrid, MouseEvent.MOUSE_CLICKED, 0, 0, x * 24 + 5, y * 24 + 5, 1, false));
	}
	
	private void refuseAdd() throws Exception
	{
		Thread closer = closeNextDialog();
		// invokeAndWait returns only after the modal dialog is closed, so the join below waits on
		// an already finished closer.
		SwingUtilities.invokeAndWait(gui.btnAdd::doClick);
		closer.join(5000);
		// A closer still alive after 5 s means no dialog was found.
		assertFalse("no warning was shown", closer.isAlive());
	}
	
	@Test
	public void addPlacesTurnedFacilityAndRefusesIllegalOnes() throws Exception
	{
		select("Apartments", 1, 2, 90);
		gui.btnAdd.doClick();
		// The fields are id, x, y and the orientation's place in the list, so 90 degrees is
		// written as 1.
		assertEquals("2,1,2,1", gui.txtOutput.getText());
		assertEquals("<html>Power: 20<P>Jobs: 0<P>Flats: 24<P>Coverage: 1.5%", gui.lblCityData.getText());
		FacilityPanel fp = (FacilityPanel)gui.pnlGrid.getComponent(0);
		// The panel starts at cell 1,2 and covers 2 by 3 cells, the Apartments turned by a
		// quarter.
		assertEquals(new java.awt.Rectangle(24, 48, 48, 72), fp.getBounds());
		assertEquals(48, fp.getImage().getWidth(null));
		
		select("Apartments", 18, 0, 0);
		// Unturned, the Apartments are 3 cells wide, so at x 18 they would need column 20, outside
		// the 20-column grid.
		refuseAdd();
		select("House", 2, 4, 0);
		// Cell 2,4 lies inside the turned Apartments, which cover columns 1 to 2 and rows 2 to 4.
		refuseAdd();
		assertEquals(1, city.getCityFacs().size());
		assertEquals(1, gui.pnlGrid.getComponentCount());
	}
	
	@Test
	public void clickPlacesOnEmptyCellAndRemovesPlacedFacility()
	{
		select("Shop", 0, 0, 0);
		click(3, 4);
		assertEquals("3,3,4,0", gui.txtOutput.getText());
		assertEquals(1, gui.pnlGrid.getComponentCount());
		// Cell 4,5 lies inside the shop placed at 3,4, so this click removes it instead of adding.
		click(4, 5);
		assertEquals("", gui.txtOutput.getText());
		assertEquals(0, gui.pnlGrid.getComponentCount());
	}
	
	@Test
	public void removeClearsTheChosenCell()
	{
		city.addCityFacility("1,0,0,0");
		city.addCityFacility("3,5,5,0");
		// Cell 6,6 lies inside the facility placed at 5,5, so only that one is removed.
		select("House", 6, 6, 0);
		gui.btnRemove.doClick();
		assertEquals("1,0,0,0", gui.txtOutput.getText());
		assertEquals(1, gui.pnlGrid.getComponentCount());
	}
	
	@Test
	public void loadReplacesPlacedFacilitiesAndSkipsUnknownID()
	{
		city.addCityFacility("3,10,10,0");
		gui.txtOutput.setText("4,0,0,0\n99,10,10,0\n5,18,5,3");
		gui.btnLoad.doClick();
		// The line with id 99 is dropped, and the facility placed before the load is gone.
		assertEquals("4,0,0,0\n5,18,5,3", gui.txtOutput.getText());
		assertEquals(2, gui.pnlGrid.getComponentCount());
	}
	
	@Test
	public void reloadDoesNotDuplicateCatalogues() throws Exception
	{
		// Reloading twice would show a doubled count if the lists were appended instead of
		// replaced.
		gui.btnReload.doClick();
		gui.btnReload.doClick();
		assertEquals(CityTest.dataLines("allFacs.dat"), city.getAllFacs().size());
		assertEquals(CityTest.dataLines("allFacs.dat"), gui.lstFacs.getItemCount());
		assertEquals(CityTest.dataLines("allTerrains.dat"), city.getAllTerrains().size());
		assertEquals(20, gui.lstY.getItemCount());
		// The orientations are 0, 90, 180 and 270.
		assertEquals(4, gui.lstOrient.getItemCount());
	}
}
