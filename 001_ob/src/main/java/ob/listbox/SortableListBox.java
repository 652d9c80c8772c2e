/*
 * List of text rows drawn by itself, scrolled by the vertical bar of OBBase. Rows can be kept
 * sorted. A click selects a row (in multi-select mode it toggles it) and sends an ItemEvent with
 * the ListItem to the item listeners; in rove mode the selection follows the mouse pointer and
 * the release sends the event. Up and Down move the selection, Enter or Space sends it.
 */
package ob.listbox;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import ob.obbase.OBBase;

/**
 * Rows are held as ListItem objects in a Vector, and the selection lives in each item's
 * m_bSelected flag. The vertical bar's value is the index of the top row, which OBBase hands to
 * onTopRowChanged.
 */
public class SortableListBox extends OBBase implements ItemSelectable {

    static Font defaultfont = new Font("Dialog", Font.PLAIN, 12);

    private Vector items = new Vector();        // ListItems in display order
    private boolean m_bMultiSelect;
    private boolean m_bRoveMode = false;
    private boolean m_bSort = false;
    /**
     * Kept within range by updateScrollbar. When a shrinking list moves the bar back,
     * updateScrollbar calls onTopRowChanged, which updates this field.
     */
    private int first = 0;                      // index of top visible row

    int nIndentTop = 2;
    int nIndentLeft = 2;
    int nIndentText = 4;

    Color colText = SystemColor.controlText;
    Color colSelText = SystemColor.textHighlightText;
    Color colSelTextBG = SystemColor.textHighlight;

    transient ItemListener itemListener;

    public SortableListBox(boolean bMultiSelect) {
        super();
        m_bMultiSelect = bMultiSelect;
        setLayout(null);
        setBackground(Color.white);
    }

    public synchronized void addItem(Object o) {
        addItem(o, -1);
    }

    /**
     * Inserts at nPos, or at the end when nPos is out of range; a sorted list puts the item in
     * its place by text instead.
     */
    public synchronized void addItem(Object o, int nPos) {
        // Any other object is stored as its String.valueOf text, so a null object becomes the row
        // "null". A ListItem is stored as the same object and keeps its selected flag.
        ListItem li = (o instanceof ListItem) ? (ListItem) o : new ListItem(String.valueOf(o));
        if (m_bSort) {
            nPos = 0;
            // The scan stops at the first row whose text sorts after the new one, so equal texts
            // keep their insertion order. String.compareTo compares character codes, so "B" sorts
            // before "a". Example: rows "a" and "c", adding "b" stops at 1.
            while (nPos < items.size() && getItemAt(nPos).getText().compareTo(li.getText()) <= 0)
                nPos++;
        }
        // The -1 from addItem(Object) lands here and appends.
        if (nPos < 0 || nPos > items.size())
            nPos = items.size();
        items.insertElementAt(li, nPos);
        updateScrollbar();
        repaint();
    }

    public void addItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    /**
     * Selects the row as a click does and tells the item listeners.
     */
    void choose(int nIndex) {
        ListItem li = getItemAt(nIndex);
        if (li == null)
            return;
        // In multi-select mode, clicking a selected row clears it and sends DESELECTED. In
        // single-select mode the event is always SELECTED, even for a row that was already
        // selected.
        boolean bSelect = !(m_bMultiSelect && li.m_bSelected);
        if (m_bMultiSelect)
            li.m_bSelected = bSelect;
        else
            select(nIndex);
        repaint();
        if (itemListener != null)
            itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, li,
                    bSelect ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    }

    public synchronized void clear() {
        items.removeAllElements();
        // Reset directly because updateScrollbar calls onTopRowChanged only when the bar's value
        // actually moves.
        first = 0;
        updateScrollbar();
        repaint();
    }

    public int countItems() {
        return items.size();
    }

    public synchronized void delItem(int nIndex) {
        delItems(nIndex, nIndex);
    }

    /**
     * Deletes the rows from nFrom to nTo, both included.
     */
    public synchronized void delItems(int nFrom, int nTo) {
        // Removes from the high end down so that each index still points at its intended row. An
        // index outside the list makes Vector throw ArrayIndexOutOfBoundsException.
        for (int i = nTo; i >= nFrom; i--)
            items.removeElementAt(i);
        updateScrollbar();
        repaint();
    }

    public synchronized void deselectAll() {
        for (int i = 0; i < items.size(); i++)
            getItemAt(i).m_bSelected = false;
        repaint();
    }

    public void draw(Graphics g) {
        Dimension d = getSize();
        FontMetrics fm = metrics();
        int nRow = fm.getHeight();
        // When the vertical bar is visible, its width is subtracted so the selection highlight
        // stops short of it.
        int nRight = d.width - nIndentLeft - (vs.isVisible() ? m_nVScrollbarWidth : 0);
        g.setColor(getBackground());
        g.fillRect(0, 0, d.width, d.height);
        g.setFont(fm.getFont());
        int y = nIndentTop;
        // Drawing stops once a row would start below the bottom edge, so only the last visible row
        // can be cut off.
        for (int i = first; i < items.size() && y < d.height; i++, y += nRow) {
            ListItem li = getItemAt(i);
            if (li.m_bSelected) {
                g.setColor(colSelTextBG);
                g.fillRect(nIndentLeft, y, nRight - nIndentLeft, nRow);
                g.setColor(colSelText);
            } else {
                g.setColor(colText);
            }
            g.drawString(li.getText(), nIndentText, y + fm.getAscent());
        }
        g.setColor(getBackground());
        // draw3DRect derives lighter and darker shades from the background colour for the sunken
        // border.
        g.draw3DRect(0, 0, d.width - 1, d.height - 1, false);
    }

    public Color getHighlightTextBgColor() {
        return colSelTextBG;
    }

    public Color getHighlightTextColor() {
        return colSelText;
    }

    /**
     * Text of the row, or null when there is no such row.
     */
    public Object getItem(int nIndex) {
        ListItem li = getItemAt(nIndex);
        return (li == null) ? null : li.getText();
    }

    public ListItem getItemAt(int nIndex) {
        if (nIndex < 0 || nIndex >= items.size())
            return null;
        return (ListItem) items.elementAt(nIndex);
    }

    public String[] getItems() {
        String[] as = new String[items.size()];
        for (int i = 0; i < as.length; i++)
            as[i] = getItemAt(i).getText();
        return as;
    }

    public int getLeftIndent() {
        return nIndentLeft;
    }

    protected int getMaxTopRow() {
        // The count of fully visible rows ignores the horizontal bar. Example: height 100, top
        // indent 2, row height 16 gives 98/16 = 6 visible rows, so 10 items give a maximum top row
        // of 4.
        int nVisible = (getSize().height - nIndentTop) / metrics().getHeight();
        return Math.max(0, items.size() - nVisible);
    }

    public Dimension getPreferredSize() {
        // Shows between 1 and 8 rows. Example: 3 items of height 16 give 3*16 + 2*2 = 52 pixels;
        // the width is always 100.
        int nRows = Math.max(1, Math.min(items.size(), 8));
        return new Dimension(100, nRows * metrics().getHeight() + 2 * nIndentTop);
    }

    /**
     * Index of the first selected row, or -1.
     */
    public synchronized int getSelectedIndex() {
        for (int i = 0; i < items.size(); i++)
            if (getItemAt(i).m_bSelected)
                return i;
        return -1;
    }

    /**
     * The selected ListItems, or null when none is selected.
     */
    public synchronized Object[] getSelectedObjects() {
        Vector v = new Vector();
        for (int i = 0; i < items.size(); i++)
            if (getItemAt(i).m_bSelected)
                v.addElement(items.elementAt(i));
        // Returns null rather than an empty array when nothing is selected.
        if (v.size() == 0)
            return null;
        Object[] ao = new Object[v.size()];
        v.copyInto(ao);
        return ao;
    }

    public Color getTextColor() {
        return colText;
    }

    public int getTextIndent() {
        return nIndentText;
    }

    public int getTopIndent() {
        return nIndentTop;
    }

    FontMetrics metrics() {
        Font f = getFont();
        // getFont can be null while neither the component nor its parents have a font.
        return getFontMetrics(f != null ? f : defaultfont);
    }

    protected void onTopRowChanged(int nNewTopRow) {
        first = nNewTopRow;
        repaint();
    }

    protected void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            // With no selection nSel is -1, so Down selects row 0 and Up does nothing. Arrow keys
            // move the selection without notifying listeners; only Enter or Space goes through
            // choose.
            int nSel = getSelectedIndex();
            switch (e.getKeyCode()) {
                case KeyEvent.VK_UP:
                case KeyEvent.VK_DOWN:
                    nSel += (e.getKeyCode() == KeyEvent.VK_UP) ? -1 : 1;
                    if (nSel >= 0 && nSel < items.size()) {
                        // Clears every other selection first, so in multi-select mode the arrows
                        // leave a single row selected, starting from the first selected one.
                        deselectAll();
                        select(nSel);
                        showRow(nSel);
                    }
                    break;
                case KeyEvent.VK_ENTER:
                case KeyEvent.VK_SPACE:
                    if (nSel >= 0)
                        choose(nSel);
                    break;
                default:
                    break;
            }
        }
        super.processKeyEvent(e);
    }

    protected void processMouseEvent(MouseEvent e) {
        int nRow = rowAt(e.getX(), e.getY());
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            // Takes the focus so that later key presses reach processKeyEvent.
            requestFocus();
            if (!m_bRoveMode && nRow >= 0)
                choose(nRow);
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED && m_bRoveMode && nRow >= 0) {
            choose(nRow);
        }
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        // Tracking applies only to single-select lists. select changes the highlight without
        // sending an event; the release then calls choose.
        if (e.getID() == MouseEvent.MOUSE_MOVED && m_bRoveMode && !m_bMultiSelect) {
            int nRow = rowAt(e.getX(), e.getY());
            if (nRow >= 0 && nRow != getSelectedIndex())
                select(nRow);
        }
        super.processMouseMotionEvent(e);
    }

    public void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    /**
     * Row under the point, or -1 (also over the scrollbar).
     */
    int rowAt(int x, int y) {
        if (y < nIndentTop || (vs.isVisible() && x >= getSize().width - m_nVScrollbarWidth))
            return -1;
        // Example: first = 3, top indent 2, row height 16 and y = 40 give 3 + 38/16 = 5. A point
        // below the last row returns -1.
        int nRow = first + (y - nIndentTop) / metrics().getHeight();
        return (nRow < items.size()) ? nRow : -1;
    }

    /**
     * Selects the row without telling the listeners; a single-select list drops the others.
     */
    public synchronized void select(int nIndex) {
        // In single-select mode an invalid index therefore leaves no row selected.
        if (!m_bMultiSelect)
            deselectAll();
        ListItem li = getItemAt(nIndex);
        if (li != null)
            li.m_bSelected = true;
        repaint();
    }

    public void setHighlightTextBgColor(Color c) {
        colSelTextBG = c;
        repaint();
    }

    public void setHighlightTextColor(Color c) {
        colSelText = c;
        repaint();
    }

    public synchronized void setItems(String[] as) {
        clear();
        for (int i = 0; as != null && i < as.length; i++)
            addItem(as[i]);
    }

    public void setLeftIndent(int nIndent) {
        nIndentLeft = nIndent;
        repaint();
    }

    /**
     * In rove mode the selection follows the mouse pointer and a release sends it.
     */
    public void setRoveMode(boolean bRove) {
        m_bRoveMode = bRove;
    }

    /**
     * Turning sorting on sorts the rows already there.
     */
    public synchronized void setSort(boolean bSort) {
        m_bSort = bSort;
        if (!bSort)
            return;
        // Each existing ListItem is reinserted through the sorted path of addItem, keeping its
        // selected flag. Turning sorting off keeps the current order and does not restore the
        // earlier one.
        Vector v = items;
        items = new Vector();
        for (int i = 0; i < v.size(); i++)
            addItem(v.elementAt(i));
    }

    public void setTextColor(Color c) {
        colText = c;
        repaint();
    }

    public void setTextIndent(int nIndent) {
        nIndentText = nIndent;
        repaint();
    }

    public void setTopIndent(int nIndent) {
        nIndentTop = nIndent;
        repaint();
    }

    /**
     * Scrolls so that the row is in view.
     */
    void showRow(int nRow) {
        // At least one row counts as visible, which also keeps a very short list scrolling.
        // Example: 6 visible rows with first = 0 and nRow = 7 give nTop = 2, making row 7 the
        // bottom visible row.
        int nVisible = Math.max(1, (getSize().height - nIndentTop) / metrics().getHeight());
        int nTop = first;
        if (nRow < first)
            nTop = nRow;
        else if (nRow >= first + nVisible)
            nTop = nRow - nVisible + 1;
        if (nTop != first) {
            vs.setValue(nTop);
            // Scrollbar.setValue does not fire an AdjustmentEvent, so the new top row is passed on
            // here directly.
            onTopRowChanged(nTop);
        }
    }
}
