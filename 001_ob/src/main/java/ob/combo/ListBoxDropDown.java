/*
 * List box used as a combo's drop-down, unsorted, with rove mode on and the horizontal scrollbar
 * hidden. Its preferred height grows with the number of rows to show.
 */
package ob.combo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import ob.listbox.SortableListBox;

class ListBoxDropDown extends SortableListBox implements IDropDown {

    Font defaultfont = new Font("Dialog", Font.PLAIN, 12);

    protected int m_nNumberShown=4;

    public ListBoxDropDown()
    {
        super(false);
        setRoveMode(true);
        setSort(false);
		  hideHScrollbar();
    }

    public void addComboItem(Object obj)
    {
        // Only non-null Strings are added; anything else is dropped silently.
        if (obj == null || (!(obj instanceof String)))
            return;

        addItem(obj);
    }

    public int getNumberItemsToShow()
    {
        return m_nNumberShown;
    }

    @Override
	public Dimension getPreferredSize()
    {
        Dimension dim = new Dimension();
        Font font = this.getFont();
        FontMetrics fm = ((font == null) ? getFontMetrics(defaultfont) : getFontMetrics(font));

        // Four rows of a font 15 px high give 4*15+30 = 90. The width is always 200. Without a
        // font, a plain 12-pt Dialog font is measured.
        dim.height = (m_nNumberShown * fm.getHeight())+30;
        dim.width = 200;
        return dim;
    }

    /**
     * Closing clears any selection in the list.
     */
    public void onCloseDropDown()
    {
        deselectAll();
    }

    @Override
	public void selectItem(Object obj)
    {
    }

    public void setNumberItemsToShow(int n)
    {
        // Counts below 1 are ignored.
        if (n<1)
            return;

        m_nNumberShown=n;
    }
}
