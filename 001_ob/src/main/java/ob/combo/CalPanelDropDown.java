/*
 * Turns the calendar panel into a drop-down part through IDropDown. Each DATE_CHOSEN action event
 * is also sent as a SELECTED ItemEvent carrying the "month-day-year" string. getSelectedObjects
 * reports the chosen day number. selectItem accepts the same string form and applies year, month
 * and day in that order.
 */
package ob.combo;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CalPanelDropDown
	extends CalPanel
	implements IDropDown
{
	ItemListener itemListener;

	public CalPanelDropDown()
	{
		this.enableEvents(AWTEvent.KEY_EVENT_MASK);
	}

//IDropDown
	public void addItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

//IDropDown
	public Object[] getSelectedObjects()
	{
		Object st[] = new Object[1];
		// Only the day number is returned, with 0 when nothing is selected.
		st[0] = new Integer(getDate());

		return st;
	}

//IDropDown
	public void onCloseDropDown()
	{
	}

	protected void processActionEvent(ActionEvent ae)
	{
		// Item listeners hear about the date before the action listeners do.
		if (ae.getID() == CalPanel.DATE_CHOSEN)
		{
			ItemEvent ie = new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,
										ae.getActionCommand(),ItemEvent.SELECTED);

			processItemEvent(ie);
		}

		super.processActionEvent(ae);
	}

	protected void processItemEvent(ItemEvent e)
	{
		if (itemListener != null)
			itemListener.itemStateChanged(e);
	}

//IDropDown
	public void removeItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

//IDropDown
	public void selectItem(Object item)
	{
		if (!(item instanceof String))
			return;

		String sDate = (String)item;
		int nFirstSep = sDate.indexOf('-');
		if (nFirstSep < 0)
			return;
		
		// For "3-15-2004" this gives month "3", day "15" and year "2004". Items that are not
		// strings, or that lack either dash, are ignored.
		String sMonth = sDate.substring(0,nFirstSep++);
		int nSecondSep = sDate.indexOf('-',nFirstSep);
		if (nSecondSep < 0)
			return;

		String sDay = sDate.substring(nFirstSep,nSecondSep++);
		String sYear = sDate.substring(nSecondSep);

	//Year
		try
		{
			// The year and month are set first because each rebuilds the grid, and setDate then
			// looks for the day among the new numbers. A part that fails to parse stops the steps
			// after it, but the earlier ones stay applied.
			setYear(Integer.parseInt(sYear));
		}
		catch (Exception ex)
		{
			return ; //nothing is selected....
		}

	///Month
		try
		{
			setMonth(Integer.parseInt(sMonth));
		}
		catch (Exception ex)
		{
			return ; ////nothing is selected....
		}

		try
		{
			setDate(Integer.parseInt(sDay));
		}
		catch (Exception ex)
		{
			return ; ////nothing is selected....
		}
	}
}
