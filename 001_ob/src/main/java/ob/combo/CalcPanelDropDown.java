/*
 * Adds IDropDown handling to the calculator panel so it can serve as a drop-down part. Action
 * events with id 61177 are also sent to item listeners as SELECTED ItemEvents carrying the action
 * command. getSelectedObjects wraps the current value as a single string. selectItem and
 * onCloseDropDown do nothing.
 */
package ob.combo;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CalcPanelDropDown
	extends CalcPanel
	implements IDropDown
{
	protected ItemListener itemListener;

	public CalcPanelDropDown()
	{
	}

//IDropDown
	public void addItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

//IDropDown
	public Object[] getSelectedObjects()
	{
	//Pre condition - calculator cannot have sparse selection
		Object st[] = new Object[1];
		// String.valueOf gives the text form of getValue's result.
		st[0] = String.valueOf(getValue());
		return st;
	}

//IDropDown
	public void onCloseDropDown()
	{
	}

	protected void processActionEvent(ActionEvent ae)
	{
		if (ae.getID() == 61177)
		{
			ItemEvent ie = new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,
										ae.getActionCommand(),ItemEvent.SELECTED);

			processItemEvent(ie);
		}

		// Every action event, mirrored or not, still goes on to CalcPanel's handling.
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
	}
}
