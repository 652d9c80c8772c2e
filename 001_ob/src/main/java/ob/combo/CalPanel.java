/*
 * Shows one month as a calendar: a top row with the month-year label, a weekday label row, a 3D
 * line and a 6x7 grid of DateCanvas cells held in DateRow. The shown month and year live in
 * fields, and every change to them, through setMonth, setYear or the navigation handlers, rewrites
 * the label and renumbers the grid via recalibrateDays. The selection is one DateCanvas plus the
 * month and year it was chosen in, so the reused cell is drawn sunken only while that month is
 * shown. Pressing on a cell selects it. Releasing it, or pressing Enter, sends an ActionEvent with
 * id DATE_CHOSEN and a "month-day-year" command to the listeners added here.
 */
package ob.combo;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;
import java.util.Date;

public class CalPanel extends Panel
	implements ActionListener, MouseListener, Serializable
{
	private Font 		m_fFont;
	private Color		m_colBorder = SystemColor.control;
	/**
	 * Selected cell, or null before any selection; getDate then reports 0.
	 */
	private DateCanvas 	m_prevChosen;
	private DateRow 	m_dRow;
	private int 		m_nHeight;
	private int 		m_nYear;
	private int 		m_nMonth;
	/**
	 * With m_prevYear, the month and year in which m_prevChosen was selected; the grid cells are
	 * reused for every month, so these decide whether that cell should still look sunken.
	 */
	private int 		m_prevMonth;
	private int 		m_prevYear;
	private int 		m_nWidth;
	private SecondRow 	m_sRow;
	private ThreeDLine 	m_tdlLine;
	private TopRow 		m_topRow;
	private transient Image offscreen;

	
// Events	
	public ActionListener actionListener;
	/**
	 * Id of the ActionEvent sent when a date is confirmed; CalPanelDropDown checks for it.
	 */
	public static final int DATE_CHOSEN = 40009;
	
	public CalPanel()
	{
		super();
	
		// These only store values; getWidth and getHeight below return them rather than the
		// laid-out size.
		setWidth(200);
		setHeight(200);

		m_tdlLine = new ThreeDLine();

		m_prevChosen = null;
		m_nMonth = 1;
		m_nYear = 2000;
		
		m_fFont = new Font("TimesRoman", Font.BOLD, 14);
		setLayout(new GridBagLayout());
		
		m_topRow = new TopRow(this);
		// Every child goes in column 0, one per row; the last four numbers are top, left, bottom
		// and right insets, so this leaves a 10-pixel gap below the top row.
		constrain(this, m_topRow, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTH, 0,0,0,0,10,0);

		m_sRow = new SecondRow();
		constrain(this, m_sRow, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTH, 0,0,0,0,0,0);
			
		constrain(this, m_tdlLine, 0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTH, 0,0,5,0,5,0);
			
		m_dRow = new DateRow();
		// mousePressed and mouseReleased act only when the event source is a DateCanvas.
		m_dRow.addMouseListener(this);
		constrain(this, m_dRow, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTH, 0,0,0,0,0,0);
			
		// Must follow the creation of m_dRow, because it writes into m_dRow.Days.
		recalibrateDays();

		// Enabling these masks makes AWT call processKeyEvent without a registered key listener.
		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
		enableEvents(AWTEvent.KEY_EVENT_MASK);
	}

	/**
	 * Dispatches on the command, ignoring case, then brings the selected cell's sunken state in
	 * line with the month now shown.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String sCommand = e.getActionCommand();
		if (sCommand.equalsIgnoreCase("First"))
			onYearBack();

		else if (sCommand.equalsIgnoreCase("Left"))
			onMonthBack();
		

		else if (sCommand.equalsIgnoreCase("Right"))
			onMonthFwd();

		else if (sCommand.equalsIgnoreCase("Last"))
			onYearFwd();

		else if (sCommand.equalsIgnoreCase("Date Chosen"))
			onDateChosen((DateCanvas)e.getSource());

		// The initial 0 values of m_prevMonth and m_prevYear do not match the starting January
		// 2000, so with no selection this branch is not taken from the start.
		if ((m_prevMonth == m_nMonth) && (m_prevYear == m_nYear))
		{
			m_prevChosen.setSinkin(true);
			m_prevChosen.repaint();
		}
		else if (m_prevChosen != null)
		{
			m_prevChosen.setSinkin(false);
			m_prevChosen.repaint();
		}

	}

	public void addActionListener(ActionListener l)
	{	
		// The multicaster chains listeners and accepts a null current value, so the first add
		// needs no special case.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	private void constrain(Container container, Component component, int grid_x, int grid_y, int grid_width, 
		int grid_height) 
	{
		constrain(container, component, grid_x, grid_y ,grid_width, grid_height, GridBagConstraints.NONE, 
			GridBagConstraints.NORTHWEST, 0, 0, 0, 0,0,0);
	}

	private void constrain(Container container, Component component, int grid_x, int grid_y, int grid_width, 
		int grid_height, int fill, int anchor, double weight_x, double weight_y,int top,int left,
		int bottom,int right) 
	{
	 	GridBagConstraints cons = new GridBagConstraints();
	 	cons.gridx = grid_x;
	 	cons.gridy = grid_y;
	 	cons.gridwidth = grid_width;
	 	cons.gridheight = grid_height;
	 	cons.fill = fill;
	 	cons.anchor = anchor;
	 	cons.weightx = weight_x;
	 	cons.weighty = weight_y;
	 	// Insets are replaced only when some margin is positive; otherwise GridBagConstraints
	 	// keeps its default zero insets.
	 	if ((top+bottom+left+right) > 0)
		 	cons.insets = new Insets(top,left,bottom,right);
	 	((GridBagLayout) container.getLayout()).setConstraints(component,cons);
	 	container.add(component);
	}

	private void constrain(Container container, Component component, int grid_x, int grid_y, int grid_width, 
		int grid_height, int top,int left,int bottom,int right) 
	{
		constrain(container, component, grid_x, grid_y ,grid_width, grid_height, GridBagConstraints.NONE, 
			GridBagConstraints.NORTHWEST, 0, 0,top,left,bottom,right);
	}

	public Color getBorderColor()
	{
		return m_colBorder;
	}
	
	public int getDate()
	{
		if (m_prevChosen != null)
			return m_prevChosen.getDate();
		else
			return 0;
	}

	public Color getDayBGColor()
	{
		return m_dRow.getDayBGColor();
	}

	public Color getDayColor()
	{
		return m_dRow.getDayColor();
	}

	public Color getDayLabelBGColor()
	{
		return m_sRow.getDayLabelBGColor();
	}

	public Color getDayLabelColor()
	{
		return m_sRow.getDayLabelColor();
	}

	public Font getFont()
	{
		return m_fFont;
	}
	
	public int getHeight()
	{
		return m_nHeight;
	}		
	
	/**
	 * Fixed size; getPreferredSize returns the same value.
	 */
	public Dimension getMinimumSize()
	{
		return new Dimension(190,175); 
	}
	
	public int getMonth()
	{
		return m_nMonth;
	}
		
	public Color getMonthLabelBGColor()
	{	
		return m_topRow.getMonthLabelBGColor();
	}
	
	public Color getMonthLabelColor()
	{
		return m_topRow.getMonthLabelColor();
	}
	
	/**
	 * Moves to the day after iDate but clamps at the month's last day. For example, 0 gives 1, and
	 * 31 in a 31-day month stays 31, so the same cell comes back.
	 */
	protected DateCanvas getNextDate(int iDate)
	{
		int iNumDays = NumDaysinMonthYear(m_nMonth,m_nYear);
		if (iDate >= iNumDays)
			iDate = iNumDays;
		else
			iDate++; 

		// Blank cells hold 0, so for any day of 1 or more only cells inside the month can match.
		for (int iRow = 0; iRow <= 5; iRow++)
			for (int iCol = 0; iCol <= 6; iCol++)
				if (m_dRow.Days[iRow][iCol].getDate() == iDate)
					return m_dRow.Days[iRow][iCol];
		
		return null;
	}
	
	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}
	
	/**
	 * Steps back one day unless iDate is 1, then clamps below the month length. For example, 31
	 * carried into a 30-day month becomes 30 and then 29.
	 */
	protected DateCanvas getPrevDate(int iDate)
	{
		int iNumDays = NumDaysinMonthYear(m_nMonth,m_nYear);
		if (iDate > 1)
			iDate--; 
		
		if (iDate >= iNumDays)
			iDate = iNumDays-1;

		for (int iRow = 0; iRow <= 5; iRow++)
			for (int iCol = 0; iCol <= 6; iCol++)
				if (m_dRow.Days[iRow][iCol].getDate() == iDate)
					return m_dRow.Days[iRow][iCol];
		
		return null;
	}
	
	/**
	 * No separator colour is kept. Both getters return null and the matching setters do nothing.
	 */
	public Color getSeparatorBGColor()
	{
		return null;
	}
	
	public Color getSeparatorColor()
	{
		return null;
	}
	
	public int getWidth()
	{
		return m_nWidth;
	}

	public int getYear()
	{
		return m_nYear;
	}

	/**
	 * Returns the weekday of the 1st of the shown month, with 0 for Sunday, which gives the grid
	 * column where day 1 goes. The day is set to 1 before the month and year, so today's day
	 * number cannot roll the month over. If an exception is thrown, the 1st of January 1970 is
	 * used instead.
	 */
	private int IndexofFirstDayinMonthYear()
	{
		int iDay = 1;
		Date dtTemp = new Date();
		try{
			dtTemp.setDate(iDay);
			dtTemp.setMonth(m_nMonth-1);
			dtTemp.setYear(m_nYear-1900);
			return dtTemp.getDay();
		}
		catch (Exception ex){
			dtTemp.setMonth(0);
			dtTemp.setYear(1970-1900);
			dtTemp.setDate(iDay);
			return dtTemp.getDay();
		}
	}
				 
	public void mouseClicked(MouseEvent mouseevent)
	{
	}

	public void mouseEntered(MouseEvent mouseevent)
	{
	}

	public void mouseExited(MouseEvent mouseevent)
	{
	}

	/**
	 * A press only selects. The DATE_CHOSEN event is sent on release.
	 */
	public void mousePressed(MouseEvent me)
	{
		if (me.getSource() instanceof DateCanvas)
			onDateChosen((DateCanvas)me.getSource());
	}

	public void mouseReleased(MouseEvent me)
	{
		if (me.getSource() instanceof DateCanvas)
		{
			DateCanvas dc = (DateCanvas)me.getSource();
			
			// Blank cells outside the month send nothing.
			if (dc.getDate() == 0)
				return;

			// Month-day-year with no padding, e.g. "3-15-2004".
			String sValue = new StringBuffer().append(m_nMonth).append("-")
				.append(dc.getDate()).append("-").append(m_nYear).toString();

			ActionEvent ae = new ActionEvent(this,DATE_CHOSEN,sValue);
			processActionEvent(ae);

		}
	}

	/**
	 * Gregorian leap rule: 2000 gives 29, 1900 gives 28. Any month outside 1–12 falls into the
	 * February branch.
	 */
	private int NumDaysinMonthYear(int m,int y)
	{
		if (m == 1  || m ==  3 || m == 5 || m == 7 || m == 8 || m == 10 ||  m == 12)
			return 31;
		
		else if (m == 4  || m ==  6 || m == 9 || m == 11)
			return 30;
		
		else
		{
			if (((y%4==0) && (y%100!=0)) || (y%400==0))
				return 29;
				
			else
				return 28;
		}
	}

	/**
	 * chosen must not be null. Blank cells (0) are ignored.
	 */
	public void onDateChosen(DateCanvas chosen )
	{
		if (chosen.getDate() == 0)
			return;

		if (m_prevChosen != null)
		{
			m_prevChosen.setSinkin(false);
			m_prevChosen.repaint();
		}
		chosen.setSinkin(true);
		chosen.repaint();		
		
		// Recording the month and year lets later navigation tell whether this cell still shows
		// the selected date.
		m_prevChosen = chosen;
		m_prevMonth = m_nMonth;
		m_prevYear = m_nYear;
	}
	
	public void onDayBack()
	{
		// With no usable selection, stepping back starts from day 1, which getPrevDate keeps at 1.
		int st = (m_prevChosen == null) || (m_prevChosen.getDate() == 0) ? 1 : m_prevChosen.getDate();
		DateCanvas prev = getPrevDate(st);
		if (prev != null)
			onDateChosen(prev);
	}
	
	public void onDayFwd()
	{
		// With no selection, 0 is passed and getNextDate picks day 1.
		DateCanvas next = getNextDate((m_prevChosen == null ? 0 : m_prevChosen.getDate()));
		if (next != null)
			onDateChosen(next);
	}
	
	public void onMonthBack()
	{
		// January wraps to December of the year before. The fields change directly and are then
		// refreshed, the same way setMonth does.
		if (m_nMonth <= 1)
		{
			m_nMonth = 12;
			m_nYear--;
			resetMonthYearPlate();
			recalibrateDays();
		}
		else
			setMonth(--m_nMonth);
	}

	public void onMonthFwd()
	{
		// December wraps to January of the next year.
		if (m_nMonth == 12)
		{
			m_nMonth = 1;
			m_nYear++;
			resetMonthYearPlate();
			recalibrateDays();
		}
		else
			setMonth(++m_nMonth);

	}

	public void onYearBack()
	{
		// The year changes but the selection is not moved. It stays tied to m_prevYear.
		setYear(--m_nYear);
	}
	
	public void onYearFwd()
	{
		setYear(++m_nYear);
	}
	
	/**
	 * Draws a bevelled frame: dark shadow on the bottom and right edges, highlight on the top and
	 * left edges and an inner rectangle at inset 4. Control-coloured rings sit at insets 1–3, and
	 * the interior is filled from inset 5.
	 */
	public void paint(Graphics graphics)
	{
		Dimension cSize = getSize();
		int nLeft = 0;
		int nTop = 0;
		int nRight = cSize.width;
		int nBottom = cSize.height;

		graphics.setColor(SystemColor.controlDkShadow);

		graphics.drawLine(nLeft, nTop + (nBottom - 1), nLeft + nRight, nTop + (nBottom - 1));

		graphics.drawLine(nLeft + (nRight - 1), nTop, nLeft + (nRight - 1), nTop + nBottom);
		graphics.setColor(SystemColor.controlLtHighlight);

		graphics.drawLine(nLeft, nTop, nLeft + nRight, nTop);

		graphics.drawLine(nLeft, nTop, nLeft, nTop + nBottom);

		graphics.drawRect(nLeft + 4, nTop + 4, nRight - 9, nBottom - 9);
		graphics.setColor(SystemColor.control);

		graphics.drawRect(nLeft + 1, nTop + 1, nRight - 3, nBottom - 3);

		graphics.drawRect(nLeft + 2, nTop + 2, nRight - 5, nBottom - 5);
		graphics.drawRect(nLeft + 3, nTop + 3, nRight - 7, nBottom - 7);

		graphics.fillRect(nLeft + 5, nTop + 5, nRight - 10, nBottom - 10);
	}

	/**
	 * Subclasses override this to turn the event into others before calling up.
	 */
	protected void processActionEvent(ActionEvent ae)
	{
		if (actionListener != null)
			actionListener.actionPerformed(ae);
	}

	protected void processKeyEvent(KeyEvent e)
	{
		// Only KEY_PRESSED is handled. Enter returns early, so it never reaches
		// super.processKeyEvent, while the other keys fall through to the re-sync below and then
		// to super.
		if (e.getID() == KeyEvent.KEY_PRESSED)
		{
			switch (e.getKeyCode())
			{
				case KeyEvent.VK_ENTER:
				{
					// Enter with no selection, or a blank cell, sends nothing.
					if ((m_prevChosen == null) || (m_prevChosen.getDate() == 0))
						return;

					String sValue = new StringBuffer()
										.append(m_nMonth)
										.append("-")
										.append(m_prevChosen.getDate())
										.append("-")
										.append(m_nYear)
										.toString();
					
					ActionEvent ae = new ActionEvent(this,DATE_CHOSEN,sValue);
					processActionEvent(ae);
				}
				return;
						
				case KeyEvent.VK_UP:
					onMonthBack();
				break;

				case KeyEvent.VK_DOWN:
					onMonthFwd();
				break;

				case KeyEvent.VK_LEFT:
					onDayBack();
				break;

				case KeyEvent.VK_RIGHT:
					onDayFwd();
				break;

				case KeyEvent.VK_PAGE_UP:
					onYearBack();
				break;

				case KeyEvent.VK_PAGE_DOWN:
					onYearFwd();
				break;

				default: break;
			}				
			
			if ((m_prevMonth == m_nMonth) && (m_prevYear == m_nYear))
			{
				m_prevChosen.setSinkin(true);
				m_prevChosen.repaint();
			}
			else if (m_prevChosen != null)
			{
				m_prevChosen.setSinkin(false);
				m_prevChosen.repaint();
			}
		}
		super.processKeyEvent(e);
	}

	/**
	 * Walks all 42 cells row by row. Numbering starts in row 0 at the column of the 1st's weekday,
	 * and cells before or after the month get 0. For example, a 30-day month starting on Wednesday
	 * (3) gives row 0 cells 0, 0, 0, 1, 2, 3, 4; day 30 falls in row 4, column 4, and the cells
	 * after it get 0.
	 */
	private void recalibrateDays() 
	{
		int iDay = 0;
		int iNoOfDays = NumDaysinMonthYear(m_nMonth,m_nYear);
		int iFirstDay = IndexofFirstDayinMonthYear();
		boolean bFirstFound = true;
		boolean bRec = false;
			
		for (int iRow = 0; iRow <= 5; iRow++)
			for (int iCol = 0; iCol <= 6; iCol++)
			{
				// bFirstFound is cleared at the first match, so only row 0 can start the
				// numbering.
				if ((bFirstFound) && (iCol == iFirstDay))
				{
					iDay = 1;
					bFirstFound = false;
					bRec = true;
				}

				// Past the last day, iDay resets to 0 and bRec stops counting, so the remaining
				// cells stay 0.
				if (iDay>iNoOfDays)
				{
					bRec = false;
					iDay = 0;
				}
				
				m_dRow.Days[iRow][iCol].setDate(iDay);
				m_dRow.Days[iRow][iCol].repaint();
				
				if (bRec)
					iDay++;
			}
		this.repaint();
	}

	public void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}
	
	/**
	 * A month outside 1–12 shows "Unknown"; the label reads e.g. "March 2004".
	 */
	private void resetMonthYearPlate()
	{
		String sMonth;

		if (m_nMonth == 1)
			sMonth = "January";

		else if (m_nMonth == 2)
			sMonth = "February";

		else if (m_nMonth == 3)
			sMonth = "March";

		else if (m_nMonth == 4)
			sMonth = "April";

		else if (m_nMonth == 5)
			sMonth = "May";

		else if (m_nMonth == 6)
			sMonth = "June";

		else if (m_nMonth == 7)
			sMonth = "July";

		else if (m_nMonth == 8)
			sMonth = "August";

		else if (m_nMonth == 9)
			sMonth = "September";

		else if (m_nMonth == 10)
			sMonth = "October";

		else if (m_nMonth == 11)
			sMonth = "November";

		else if (m_nMonth == 12)
			sMonth = "December";

		else
			sMonth = "Unknown";

		String sTemp = new StringBuffer().append(sMonth).append(" ").append(m_nYear).toString();
		m_topRow.setMonthYear(sTemp);
	}

	public void setBorderColor(Color col)
	{
		m_colBorder = col;
	}

	/**
	 * Raises the old cell, then sinks the first cell holding date. If no cell matches,
	 * m_prevChosen keeps the old cell, now drawn raised.
	 */
	public void setDate(int date)
	{
		boolean bSet = false;
		if (m_prevChosen != null)
		{
			m_prevChosen.setSinkin(false);
			m_prevChosen.repaint();
		}
		for (int iRow = 0; iRow <= 5; iRow++)
		{
			for (int iCol = 0; iCol <= 6; iCol++)
			{
				if (m_dRow.Days[iRow][iCol].getDate() == date)
				{
					m_dRow.Days[iRow][iCol].setSinkin(true);
					m_dRow.Days[iRow][iCol].repaint();	
					m_prevChosen = (m_dRow.Days[iRow][iCol]);
					m_prevMonth = m_nMonth;
					m_prevYear = m_nYear;
					bSet = true;
					break;
				}
			}
			
			// The inner break leaves only the column loop, so this flag stops the row loop too.
			if (bSet)
				break;
		}
	}

	public void setDayBGColor(Color col)
	{
		m_dRow.setDayBGColor(col);
	}

	public void setDayColor(Color col)
	{
		m_dRow.setDayColor(col);
	}
	
	public void setDayLabelBGColor(Color col)
	{
		 m_sRow.setDayLabelBGColor(col);
	}
	
	public void setDayLabelColor(Color col)
	{
		m_sRow.setDayLabelColor(col);
	}

	/**
	 * The font is stored, and getFont returns it, but it is applied only to the top row's
	 * tMonthYear. super.setFont is not called.
	 */
	public void setFont(Font font)
	{
		m_fFont = font;
		m_topRow.tMonthYear.setFont(font);
	}
	
	public void setHeight(int height)
	{
		m_nHeight = height;
	}	
	
	/**
	 * No range check. The label and grid are rebuilt for whatever value is given.
	 */
	public void setMonth(int iMonth)
	{
		m_nMonth = iMonth;
		resetMonthYearPlate();
		recalibrateDays();
	}

	public void setMonthLabelBGColor(Color col)
	{
		m_topRow.setMonthLabelBGColor(col);
	}

	public void setMonthLabelColor(Color col)
	{
		m_topRow.setMonthLabelColor(col);
	}

	/**
	 * Changes the field only, without refreshing the label or grid.
	 */
	private void setMonthNoRepaint(int iMonth)
	{
		m_nMonth = iMonth;
	}

	public void setSeparatorBGColor(Color col)
	{
	}
	
	public void setSeparatorColor(Color col)
	{
	}
	
	/**
	 * Sets the colour on all 42 cells.
	 */
	public void setSinkinDateColor(Color col)
	{
		for (int iRow = 0; iRow <= 5; iRow++)
			for (int iCol = 0; iCol <= 6; iCol++)
				m_dRow.Days[iRow][iCol].setSinkinColor(col);
	}	
	
	public void setWidth(int width)
	{
		m_nWidth = width;
	}	

	public void setYear(int iYear)
	{
		m_nYear = iYear;
		resetMonthYearPlate();
		recalibrateDays();
	}

	private void setYearNoRepaint(int iYear)
	{
		m_nYear = iYear;
	}

	/**
	 * Goes straight to paint; AWT's default update would clear the background first.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}
}
