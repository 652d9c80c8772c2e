/*
 * An edit field that shows either text or a colour swatch, depending on the type of the item it
 * holds. A String item is shown as editable text, while a Color item fills the field with that
 * colour, ignores focus changes and makes the field read-only. m_bEditable remembers the
 * editability asked for, so a later String item gets it back.
 */
package ob.combo;

import java.awt.Color;
import java.awt.Graphics;

public class ColorEditField 
	extends TextEditField
{
	Object m_Item;
	/**
	 * Editability the caller asked for, reapplied whenever a String item is set.
	 */
	boolean m_bEditable = false;

	public ColorEditField()
	{
		super();
		setBorderStyle(0);
	}

	/**
	 * For a String item, the current text is returned, including any edits, rather than the stored
	 * string.
	 */
	public Object getItem()
	{
		if ((m_Item != null) &&
				(m_Item instanceof java.lang.String))
			return getText();
		else
			return m_Item;
	}

	public void paint(Graphics g)
	{
		if ((m_Item != null) &&
				(m_Item instanceof Color))
		{
			g.setColor((Color)m_Item);
			// The swatch leaves a 2-pixel margin on each side.
			g.fillRect(2,2,getSize().width-4,getSize().height-4);
		}
		else
		{
			super.paint(g);
		}
	}

	public void setEditable(boolean bState)
	{
		m_bEditable = bState;
		super.setEditable(bState);
	}

	public void setFocus(boolean focus)
	{
		// Focus changes are ignored while a colour is shown.
		if ((m_Item != null) &&
				(m_Item instanceof Color))
		{
		}
		else
			super.setFocus(focus);

	}

	public void setItem(Object item)
	{
		m_Item = item;

		if ((item != null) &&
			(item instanceof java.lang.String))
		{
			setText(item.toString());
			// Restores the requested editability, which an earlier Color item may have turned off.
			setEditable(m_bEditable);
		}
		if ((m_Item != null) &&
				(m_Item instanceof Color))
		{
		// A colour swatch is never editable
			super.setEditable(false);
			repaint();
		}
	}
}
