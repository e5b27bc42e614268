package pellelin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The main window: the lists and buttons that drive the city, the 20 by 20 grid of placed
 * facilities, and the city's totals and output text. City reads and writes the list, text and
 * label fields directly.
 */
public class GUI extends JFrame implements ActionListener
{
	//size of one grid cell in pixels
	private static final int CELL = 24;
	private City city;
	protected JComboBox<String> lstFacs = new JComboBox<String>();
	protected JComboBox<String> lstX = new JComboBox<String>();
	protected JComboBox<String> lstY = new JComboBox<String>();
	protected JComboBox<String> lstOrient = new JComboBox<String>();
	protected JTextArea txtOutput = new JTextArea(20, 16);
	protected JLabel lblCityData = new JLabel();
	protected JButton btnAdd = new JButton("Add");
	protected JButton btnRemove = new JButton("Remove");
	protected JButton btnLoad = new JButton("Load");
	protected JButton btnFacList = new JButton("Facility list");
	protected JButton btnReload = new JButton("Reload");
	protected JPanel pnlGrid = new JPanel(null)
	{
		protected void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			g.setColor(Color.LIGHT_GRAY);
			for(int i = 0; i <= 20; i++)
			{
				g.drawLine(i * CELL, 0, i * CELL, 20 * CELL);
				g.drawLine(0, i * CELL, 20 * CELL, i * CELL);
			}
		}
	};
	
	/**
	 * City builds the window before its own reference to it is set, so nothing here calls back
	 * into the city.
	 */
	public GUI(City newCity)
	{
		super(newCity.getName());
		city = newCity;
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		JPanel pnlControls = new JPanel();
		pnlControls.add(lstFacs);
		pnlControls.add(new JLabel("X:"));
		pnlControls.add(lstX);
		pnlControls.add(new JLabel("Y:"));
		pnlControls.add(lstY);
		pnlControls.add(new JLabel("Orientation:"));
		pnlControls.add(lstOrient);
		add(pnlControls, BorderLayout.NORTH);
		JPanel pnlButtons = new JPanel();
		JButton buttons[] = {btnAdd, btnRemove, btnLoad, btnFacList, btnReload};
		for(int i = 0; i < buttons.length; i++)
		{
			buttons[i].addActionListener(this);
			pnlButtons.add(buttons[i]);
		}
		add(pnlButtons, BorderLayout.SOUTH);
		
		pnlGrid.setPreferredSize(new Dimension(20 * CELL + 1, 20 * CELL + 1));
		pnlGrid.addMouseListener(new MouseAdapter()
		{
			//an empty cell gets the selected facility, a placed facility is removed
			public void mouseClicked(MouseEvent e)
			{
				CityFacility cFac = city.getCityFacFromCoords(e.getX() / CELL, e.getY() / CELL);
				if(cFac == null)
				{
					city.addCityFacility(e.getX() / CELL, e.getY() / CELL);
				}
				else
				{
					city.removeCityFacility(cFac);
				}
				drawCityFacs();
			}
		});
		//the extra panel keeps the grid at its own size
		JPanel pnlWest = new JPanel();
		pnlWest.add(pnlGrid);
		add(pnlWest, BorderLayout.WEST);
		
		JPanel pnlInfo = new JPanel(new BorderLayout());
		pnlInfo.add(lblCityData, BorderLayout.NORTH);
		pnlInfo.add(new JScrollPane(txtOutput), BorderLayout.CENTER);
		add(pnlInfo, BorderLayout.CENTER);
		pack();
	}
	
	public void resetCityList(City aCity)
	{
		lstFacs.removeAllItems();
		lstX.removeAllItems();
		lstY.removeAllItems();
		lstOrient.removeAllItems();
		Iterator anIT = aCity.getAllFacs().iterator();
		while(anIT.hasNext())
		{
			Facility aFac = (Facility)anIT.next();
			lstFacs.addItem(aFac.getName());
		}
		for(int i = 0; i < 20; i++)
		{
			lstX.addItem("" + i);
			lstY.addItem("" + i);
		}
		for(int i = 0; i < 360; i += 90)
		{
			lstOrient.addItem("" + i);
		}
		pack();
	}
	
	/**
	 * City refreshes only the text and totals, so the grid is drawn again after every change.
	 */
	public void drawCityFacs()
	{
		pnlGrid.removeAll();
		Iterator anIT = city.getCityFacs().iterator();
		while(anIT.hasNext())
		{
			CityFacility cFac = (CityFacility)anIT.next();
			FacilityPanel fp = new FacilityPanel("images/" + cFac.getID() + ".png", cFac);
			fp.setBorder(BorderFactory.createLineBorder(Color.BLACK));
			fp.setBounds(cFac.getX() * CELL, cFac.getY() * CELL, cFac.getWidth() * CELL, cFac.getHeight() * CELL);
			pnlGrid.add(fp);
		}
		pnlGrid.repaint();
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == btnAdd)
		{
			city.addCityFacility();
		}
		else if(e.getSource() == btnRemove)
		{
			city.removeCityFacility(Integer.parseInt(lstX.getSelectedItem().toString()), Integer.parseInt(lstY.getSelectedItem().toString()));
		}
		else if(e.getSource() == btnLoad)
		{
			//read the lines first, since each add rewrites the output text
			String lines[] = txtOutput.getText().split("\n");
			city.resetCityFacs();
			for(int i = 0; i < lines.length; i++)
			{
				city.addCityFacility(lines[i]);
			}
		}
		else if(e.getSource() == btnFacList)
		{
			city.iterateFacs();
		}
		else if(e.getSource() == btnReload)
		{
			city.getFacs();
			city.getTerrains();
			resetCityList(city);
		}
		drawCityFacs();
	}
}
