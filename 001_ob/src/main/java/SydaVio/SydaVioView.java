/*
 * A tabbed container whose current page is a grid. setCurrentPage keeps the page as the active
 * grid and sizes it to fill the view. Resizes and top-row and left-column changes are passed on to
 * that grid.
 */
package SydaVio;

import java.awt.Dimension;
import java.awt.Panel;

import ob.tab.Tabs;

public class SydaVioView extends Tabs {
	GXCore grid;

	public SydaVioView() {
		super(false);
		setVScrollbarWidth(18);
		setHScrollbarHeight(18);
	}

	public GXCore getGrid() {
		return grid;
	}

	public boolean setCurrentPage(Panel panel) {

		Dimension dim = getSize();

		if (super.setCurrentPage(panel) == false)
			return false;

		// A view not yet laid out has zero size; the page is then left unsized until the next
		// setBounds.
		if (dim.width > 0 && dim.height > 0)
			panel.setBounds(0, 0, dim.width, dim.height);

		// The cast happens only after the superclass has accepted the page, and it throws
		// ClassCastException if the page is not a GXCore.
		grid = (GXCore) panel;
		return true;
	}

	public void onTopRowChanged(int row) {
		grid.onTopRowChanged(row);
	}

	public void onLeftColChanged(int col) {
		grid.onLeftColChanged(col);
	}

	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// grid stays null until the first successful setCurrentPage, so early layout calls resize
		// only the view.
		if (grid != null)
			grid.setBounds(0, 0, width, height);
	}

	public void addNotify() {
		super.addNotify();
		// initialUpdate runs after the native peer is created; its body here is empty.
		initialUpdate();
	}

	public void initialUpdate() {

	}

}
