/*
 * Paints one calendar cell, showing either a day number or a centred text label over a flat or
 * sunken background. Each colour comes from its own field when set, and otherwise from the parent
 * component's background or foreground. So paint needs a non-null parent whenever the day colour
 * or the string colour is null. Every constructor enables mouse events on the cell.
 */
package ob.combo;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;

public class DateCanvas extends Canvas implements Serializable
{
	int date;
	boolean sinkin=false;
	Component parent;
	String label;
	Font font;
	Color m_colString, m_colSinkin, m_colDay;

	public DateCanvas()
	{
		super ();
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);

	}

	public DateCanvas (int i)
	{
		super ();
		date = i;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public DateCanvas (Component c)
	{
		super ();
		parent = c;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public DateCanvas (Component c, String s)
	{
		super ();
		parent = c;
		label = s;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public int getDate()
	{
		return date;
	}

	public java.awt.Color getDayColor()
	{
		return m_colDay;
	}

	public Dimension getMinimumSize()
	{
		// A label longer than one character sets the minimum to its pixel width plus 14 and the
		// font height plus 2. A null, empty or one-character label falls back to a fixed 22x15.
		if (label != null && label.length() > 1)
		{
			FontMetrics temp = getFontMetrics(this.getFont());
			int labelsize = temp.stringWidth(label);
			int height = temp.getHeight();
			return new Dimension(labelsize + 14, height +2);
		}
		else
		{
			return new Dimension(22,15);
		}
	}

	public Dimension getPreferredSize()
	{
		// Once the cell has been laid out with a non-zero size, that size is reported as preferred
		// so layouts keep it. Before that, the minimum size is used.
		if (getSize().height>0 && getSize().width>0)
			return getSize();
		else
			return getMinimumSize();
	}

	public java.awt.Color getSinkinColor()
	{
		return m_colSinkin;
	}

	public java.awt.Color getStringColor()
	{
		return m_colString;
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();

		if (m_colDay == null)
			g.setColor(parent.getBackground());
		else
			g.setColor(m_colDay);

		// The sunken state replaces the day colour already chosen with m_colSinkin and draws a
		// lowered 3D rectangle.
		if (sinkin)
		{
			g.setColor(m_colSinkin);
			g.fill3DRect(0, 0, d.width, d.height, false);
		}
		else
			g.fillRect(0, 0, d.width, d.height);

		if (m_colString == null)
			g.setColor(parent.getForeground());
		else
			g.setColor(m_colString);

		// A date of 0 means there is no day number, so the label is drawn instead.
		if (date != 0)
		{
			String s = Integer.toString(date);

			if (font != null)
				g.setFont(parent.getFont());

			// Two-digit days start at x=5 and single digits at x=8, both on baseline 12, so "7"
			// sits further right than "17".
			if (s.length()>1)
				g.drawString(s, 5, 12);
			else
				g.drawString(s, 8, 12);
		}
		else
		{
			if (label != null)
			{
				g.setFont(parent.getFont());

				int labelsize = getFontMetrics(this.getFont()).stringWidth(label);

				// Centres the label by its width, using integer halves: a 60-px cell and a 30-px
				// label give x = 30 - 15 = 15, on baseline 15.
				g.drawString(label, getSize().width/2 - labelsize/2, 15);
			}
		}
	}

	public void setDate(int date)
	{
		this.date = date;
	}

	public void setDayColor(java.awt.Color p1)
	{
		m_colDay = p1;
	}

	/**
	 * Only records the font in the field; the component's own font stays unchanged.
	 */
	public void setFont(Font i)
	{
		font = i;
	}

	public void setSinkin(boolean isSinkin)
	{
		sinkin = isSinkin;
	}

	public void setSinkinColor(java.awt.Color p1)
	{
		m_colSinkin = p1;
	}

	public void setStringColor(java.awt.Color p1)
	{
		m_colString = p1;
	}

	public void setText(String s)
	{
		label = s;
		repaint();
	}
}
