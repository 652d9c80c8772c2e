/*
 * Builds a 6x7 grid of DateCanvas cells and relays every mouse event from any cell to the
 * listeners registered on the row. The row listens to each cell and forwards each event through
 * its own multicaster. addMouseListener is overridden so callers subscribe to that multicaster
 * instead of the panel's normal listener list.
 */
package ob.combo;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;

public class DateRow extends Panel implements MouseListener, Serializable
{

   /**
    * Indexed [row][column]. Cells are added row by row, so the grid's order matches these indices.
    */
   transient DateCanvas Days[][];
   Color m_colDate, m_colDateBG;
   MouseListener mouseListener;
   public static final String DATECHOSEN = "Date Chosen";

   public DateRow()
   {
      super();

      setLayout(new GridLayout(6,7));

      Days = new DateCanvas[6][7];

      for (int i=0;i<6;i++)
         for (int j=0;j<7;j++)
         {
            Days[i][j] = new DateCanvas(this);
            Days[i][j].addMouseListener(this);
         }

      for(int i=0; i<=5 ;i++)
         for(int j=0; j<=6; j++)
            add(Days[i][j]);

      setBackground(SystemColor.control);
   }

	public void addMouseListener(MouseListener l)
	{
		mouseListener = AWTEventMulticaster.add(mouseListener, l);
	}

	public Color getDayBGColor()
	{
		return m_colDateBG;
	}

	public Color getDayColor()
	{
		return m_colDate;
	}

    /**
     * mouseListener stays null until addMouseListener has been called, so a listener must be added
     * before any cell event arrives.
     */
    public void mouseClicked(MouseEvent e)
    {
		mouseListener.mouseClicked(e);
	}

    public void mouseEntered(MouseEvent e)
    {
		mouseListener.mouseEntered(e);
    }

    public void mouseExited(MouseEvent e)
    {
		mouseListener.mouseExited(e);
    }

    public void mousePressed(MouseEvent e)
    {
		mouseListener.mousePressed(e);
	}

    public void mouseReleased(MouseEvent e)
    {
		mouseListener.mouseReleased(e);
	}

	public void removeMouseListener(MouseListener l)
	{
		mouseListener = AWTEventMulticaster.remove(mouseListener, l);
	}

   /**
    * Sets the panel background as well as recording the colour for the getter.
    */
   public void setDayBGColor(Color c)
   {
      setBackground(c);
      m_colDateBG = c;
   }

   /**
    * Pushes the colour into all 42 cells, which then paint with it instead of the row's
    * background.
    */
   public void setDayColor(Color c)
   {
      for (int i=0;i<6;i++)
         for (int j=0;j<7;j++)
            Days[i][j].setDayColor(c);

      m_colDate = c;
   }
}
