/*
 * Grid notification carrying a numeric event ID from the constants below and an optional argument,
 * with the grid as its source.
 */
package SydaVio;

import java.util.EventObject;

public class SydaVioEvent extends EventObject
{
	/**
	 * IDs 4 and 13 are not defined, so the numbering has gaps.
	 */
	public final static int TOP_ROW_CHANGED = 1;
	public final static int LEFT_COL_CHANGED = 2;
	public final static int LEAVE_CURRENT_CELL = 3; //Just like killing focus.
	public final static int CURRENT_CELL_CHANGED = 5;
	public final static int CELL_VALUE_CHANGED = 6;
	public final static int SIZE_COLUMN_START = 7;
	public final static int SIZE_ROW_START = 8;
	public final static int SIZE_COLUMN = 9;
	public final static int SIZE_ROW = 10;
	public final static int SIZE_COLUMN_FINISHED = 11;
	public final static int SIZE_ROW_FINISHED = 12;
	public final static int DRAG_COLUMN_STARTED = 14;
	public final static int DRAG_ROW_STARTED = 15;
	public final static int DRAG_COLUMN_FINISHED = 16;
	public final static int DRAG_ROW_FINISHED = 17;
	public final static int DOUBLE_CLICKED = 18;
	
	/**
	 * The ID is not checked against the constants; any int is stored as given.
	 */
	int m_nID;
	Object m_oArg;
	/**
	 * The source parameter is typed as GXCore1, so each event comes from a grid.
	 */
	public SydaVioEvent(GXCore1 source, int nID, Object arg)
	{
	super(source);
	m_nID = nID;
	m_oArg = arg;
	}
	public int getID()
	{
		return m_nID;
	}

	public Object getArg()
	{
		return m_oArg;
	}
	public String toString()
	{
		// An event made with a null argument shows the argument as null.
		return super.toString() + " [ID= " + getID() + "]" + " [arg= " + String.valueOf(getArg()) + "]";
	}
}
