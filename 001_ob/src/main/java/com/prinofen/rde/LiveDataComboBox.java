package com.prinofen.rde;

import SydaVio.GXComboBox;
import SydaVio.GXStyle;

import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

/**
 * The rewriting of GXComboBox acts the following functions: 1. Capture
 * KEY_TAB and KEY_ESCAPE events, end editing of the current cell and reset
 * the grid focus 2. Ignore KEY_ENTER 3. set modify flag when a new item is
 * selected and clear it when tab or escape is pressed
 */
class LiveDataComboBox extends GXComboBox
{
	private LiveDataGrid	grid;
	private boolean			bModified;

	LiveDataComboBox(LiveDataGrid g)
	{
		super(g);
		grid = g;
	}

	/**
	 * onInitGXControl
	 * @param AControlStyle the set cell data format object
	 * @param AControl the cell object
	 */
	public void onInitGXControl(GXStyle AControlStyle, GXComboBox AControl)
	{
		super.onInitGXControl(AControlStyle, AControl);
		// Each new cell edit starts unmodified.
		bModified = false;
	}

	public void itemStateChanged(ItemEvent e)
	{
		super.itemStateChanged(e);
		bModified = true;
		// Selecting an item marks the cell modified and ends editing at once, so one choice
		// commits the cell.
		getCurrentItem();
		// end editing of the current cell
		synchronized (grid)
		{
			grid.deactiveCurrentCell();
			grid.resetFocus();
		}
	}

	public void keyPressed(KeyEvent event)
	{
		switch (event.getKeyCode())
		{
		case KeyEvent.VK_TAB:
			// Tab clears the flag before the cell is deactivated; Escape first lets the base class
			// handle the key.
			bModified = false;
			grid.deactiveCurrentCell();
			grid.resetFocus();
			super.keyPressed(event);
			break;
		case KeyEvent.VK_ENTER:
			// enter is swallowed
			break;
		case KeyEvent.VK_ESCAPE:
			super.keyPressed(event);
			// focus out current cell
			bModified = false;
			grid.deactiveCurrentCell();
			grid.resetFocus();
			break;
		default:
			super.keyPressed(event);
			break;
		}
	}

	public boolean getModify()
	{
		return bModified;
	}
}
