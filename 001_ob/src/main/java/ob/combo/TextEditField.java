package ob.combo;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.TextListener;

import ob.text.Text;

/**
 *
 * Description: The default/inline edit box for the combo box component.
 *
 */

public class TextEditField extends Text implements IEditCombo
{
	/**
	 * Colours saved when a read-only field gains focus, so they can be restored when it loses it.
	 */
	Color m_colBackground;  // used to preserve original color of the edit box
	Color m_colForeground;  // used to preserve original color of the edit box
	boolean m_bHasFocus = false;

	public TextEditField()
	{
		setVAlign(3);
        setAllowEnter(false);
        setAutoWrap(false);
	}

	/**
	 * Overridden as a no-op, so callers cannot attach text listeners to this field.
	 */
	public void addTextListener(TextListener target)
	{
		// text listeners are ignored
	}

	public boolean getEditable()
	{
		return super.isEditable();
	}

	public Object getItem()
	{
		return getText();
	}

	public boolean isFocusTraversable()
	{
		return true;
	}

	protected void processFocusEvent(FocusEvent e)
	{
		switch(e.getID())
		{
			case FocusEvent.FOCUS_GAINED:
				m_bHasFocus = true;
				break;

			case FocusEvent.FOCUS_LOST:
				m_bHasFocus = false;
				break;
		}
		// The highlight is updated before the base class handles the event.
		setFocus(m_bHasFocus);

		super.processFocusEvent(e);
	}

	public void setEditable(boolean editable)
	{
		super.setEditable(editable);
	}

	public void setFocus(boolean focus)
	{   	
		// Only read-only fields are highlighted on focus.
		if(getEditable())
			return;  // editable fields keep their colors

		if(focus)
		{
			// have focus, highlight field
			m_colBackground = getBackground();
			m_colForeground = getForeground();
			setBackground(SystemColor.textHighlight);
			setForeground(SystemColor.textHighlightText);
		}
		else
		{
			// lost focus, restore to original color
			if(m_colBackground != null)
				setBackground(m_colBackground);
			if(m_colForeground != null)
				setForeground(m_colForeground);
		}
	}

	public void setItem(Object obj)
	{
		if(obj != null)
			setText(obj.toString());
	}
}
