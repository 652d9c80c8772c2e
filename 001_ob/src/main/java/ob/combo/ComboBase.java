package ob.combo;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

import ob.obbase.OBBase;

/**
 * Class representing list of Items
 */

public class ComboBase extends OBBase implements
        AdjustmentListener, Serializable, IDropDown {

    // --------------------------
    // --- static declarations
    // --------------------------

    static Font defaultfont = new Font("Dialog", Font.PLAIN, 12);

    // --------------------------
    // --- private declarations
    // --------------------------

    private int prev = 0;               // previous item
    private int first = 0;              // index of top visible row

    private int textHigh = 20;          //font height

    // selection handling
    private int selected = -1;           //currently selected element
    protected int gap = 2;                 // additional gap between rows

    int nIndentTop = 4;
    int nIndentLeft = 4;
    int nIndentText = 7;

    Color colBorder = SystemColor.control;
    Color colText = SystemColor.controlText;
    Color colBG = Color.white;
    Color colSelText = SystemColor.textHighlightText;
    Color colSelTextBG = SystemColor.textHighlight;

    private Vector items = new Vector();         // list of items
    boolean bClicked = false;
    /**
     * This is the row cap used by getPreferredSize.
     */
    int m_nVisibleItems = 10; //i.e. 10 items visible as defult

    // listeners
    ItemListener itemListener;

    public ComboBase() {
        // create panel with proper layout
        super();
        // A null layout means child components are placed by explicit bounds only.
        this.setLayout(null);
        this.setBackground(colBG);
        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
        enableEvents(AWTEvent.ADJUSTMENT_EVENT_MASK);
    }

    /**
     * -----------------------------------------
     * Manipulating list items
     * -----------------------------------------
     */

    /**
     * Adds Object at the end of item list. This method is equivalent to
     * addItem(Object un, -1).
     *
     * @param un - object to add.
     */

    public synchronized void addItem(Object un) {
        this.addItem(un, -1);
    }

    /**
     * Adds Object at given position in item list. If position is
     * illegal (less than -1 or not less than the size of the list),
     * object will be added at the end.
     *
     * @param un - object to add
     * @param position - position of the object
     */

    public synchronized void addItem(Object un, int position) {
        // A position equal to the list size is treated as -1 too, so the item is appended.
        if (position < -1 || position >= items.size()) position = -1;
        if (position == -1)
            items.addElement(un);
        else
            items.insertElementAt(un, position);
        // The scrolling range is recomputed because the item count changed.
        updateScrollbar();
    }

    /**
     * Adds item listener for the component.
     *
     * @param al - item listener to add.
     */

    public void addItemListener(ItemListener al) {
        // The multicaster chains listeners, so adding one keeps those already registered.
        itemListener = AWTEventMulticaster.add(itemListener, al);
    }

    public void addNotify() {
        super.addNotify();
        Font f = this.getFont();
        if (f == null) f = defaultfont;
        FontMetrics fm = this.getFontMetrics(f);
        // textHigh stays at its initial 20 until a font can be measured here, so rows laid out
        // before addNotify use that value.
        if (fm != null) textHigh = fm.getHeight();
    }

    /**
     * Clears list of items.
     */

    public synchronized void clear() {
        items.removeAllElements();
        // The selection and scroll state are reset with the items so that no index is left
        // pointing past the empty list.
        selected = -1;
        prev = 0;
        first = 0;
        this.update();
        updateScrollbar();
    }

    /**
     * Gets the number of items in list.
     *
     * @return the number of items in the list.
     */

    public int countItems() {
        return items.size();
    }

    /**
     * Deletes item from the list.
     *
     * @param position - position of item to delete.
     */

    public synchronized void delItem(int position) {
        delItems(position, position);
    }

    /**
     * Deletes multiple items from the list.
     *
     * @param from - index from which to remove objects.
     * @param to - index to which delete objects (inclusive).
     */

    public synchronized void delItems(int from, int to) {
        // Items are removed from the highest index down so that each removal does not shift the
        // indices still to be removed; when from is greater than to, nothing is removed.
        for (int x = to; x >= from; x--) items.removeElementAt(x);
        if (from <= to) {
            if (selected > to) selected -= to - from + 1;
            else if (selected >= from) selected = -1;
        }
        updateScrollbar();
        update();
    }

    /**
     * Deselect the selected item.
     */

    public synchronized void deselect() {
        selected = -1;
    }

    public void draw(Graphics g) {
        if (g == null) return;

        Dimension d = super.getSize();
        // Only whole rows are counted, so a partly fitting last row is not painted.
        int iNumRows = d.height / (textHigh + gap);
        int nCnt = items.size();

        // draw items
        int y = 0;
        g.setColor(getBackground());
        g.fillRect(0, 0, d.width, d.height);
        // Drawing starts at the scrolled top row and stops at the last item or the last whole row,
        // whichever comes first.
        for (int i = first; i < nCnt && i < first + iNumRows; i++) {
            drawItem(g, i, y, textHigh);
            y += textHigh + gap;
        }
        // draw border
        g.setColor(getBorderColor());
        g.draw3DRect(0, 0, d.width - 1, d.height - 1, false);
        g.drawRect(1, 1, d.width - 3, d.height - 3);
        g.setColor(SystemColor.controlDkShadow);
        g.drawLine(1, 1, d.width - 3, 1);
        g.drawLine(1, 1, 1, d.height - 3);
    }

    protected void drawColor(Graphics g, int nIndex, int y, int textHigh) {
        Rectangle rCanvasSize = super.getBounds();

        Color c = (Color) items.elementAt(nIndex);
        g.setColor(c);

        g.fillRect(getLeftIndent(), y + getTopIndent(),
                rCanvasSize.width - (2 * getLeftIndent()),
                textHigh);

        if (nIndex == selected) {
            // draw rectangle

            int nRed = c.getRed();
            int nGrn = c.getGreen();
            int nBlu = c.getBlue();
            // The outline uses the inverse of the swatch colour so it contrasts with that swatch.
            g.setColor(new Color(255 - nRed, 255 - nGrn, 255 - nBlu));

            g.drawRect(getLeftIndent(), y + getTopIndent() - 2,
                    rCanvasSize.width - (2 * getLeftIndent()),
                    textHigh + 3);
        }

    }

    /**
     * Handle drawing of items
     */

    protected void drawItem(Graphics g, int nIndex, int y, int textHigh) {

        // An exception while drawing one item is caught here, so the loop in draw still goes on to
        // the next row.
        try {
            // The classes are matched by exact name, so subclasses of String or Color are not
            // drawn; any other object type leaves its row blank.
            if (items.elementAt(nIndex).getClass().getName()
                    .equals("java.lang.String")) {
                drawText(g, nIndex, y, textHigh);
            }
            if (items.elementAt(nIndex).getClass().getName()
                    .equals("java.awt.Color")) {
                drawColor(g, nIndex, y, textHigh);
            }
        } catch (Exception e) {

        }

    }

    protected void drawText(Graphics g, int nIndex, int y, int textHigh) {

        Rectangle rCanvasSize = getBounds();

        if (nIndex == selected) {
            g.setColor(colSelTextBG);
            g.fillRect(getLeftIndent(), y + getTopIndent(),
                    rCanvasSize.width - (2 * getLeftIndent()),
                    textHigh);
            g.setColor(colSelText);
        } else {
            g.setColor(getBackground());
            g.fillRect(getLeftIndent(), y + getTopIndent(),
                    rCanvasSize.width - (2 * getLeftIndent()),
                    textHigh);
            g.setColor(colText);
        }

        // The text is drawn with its baseline at y + textHigh, so it sits inside the row's band.
        g.drawString(
                (String) items.elementAt(nIndex),
                getTextIndent(),
                y + textHigh);

    }

    /**
     * Gets border color.
     *
     * @return border color.
     */

    public Color getBorderColor() {
        return colBorder;
    }

    /**
     * Gets Object from position nPosition or
     * <i>null</i> if <i>nPosition</i> is negative or greater
     * then items in list.
     *
     * @param nPosition - position of the item.
     * @return the Object if successful, or <i>null</i> if no such Object.
     */

    public Object getItem(int nPosition) {
        // Any index outside 0 to size - 1 returns null and never throws.
        if ((nPosition < 0) || (nPosition > items.size() - 1)) return null;
        return items.elementAt(nPosition);
    }

    public int getLeftIndent() {
        return nIndentLeft;
    }

    /**
     * Returns the largest index of the top row.
     */

    protected int getMaxTopRow() {
        Dimension d = getSize();
        // Six pixels are kept for the border. For example, a height of 226 with textHigh 20 and
        // gap 2 fits 220 / 22 = 10 rows, so with 15 items the top row can go up to 5. With fewer
        // items than rows this is 0.
        return Math.max(0, items.size() - (d.height - 6) / (textHigh + gap));
    }

    public Dimension getMinimumSize() {
        return new Dimension(90, 100);
    }

    public Dimension getPreferredSize() {

        // The height covers at most m_nVisibleItems rows, plus 5 pixels for the border. For
        // example, 3 items with textHigh 20 and gap 2 give 3 * 22 + 5 = 71.
        int h = Math.min(countItems(), m_nVisibleItems) * (textHigh + gap) + 5;

        return new Dimension(90, h);

    }

    /**
     * Toggles selection of the row at the given
     * coordinates.
     */

    private void toggleSelectionAt(int mx, int my) {
        int nCnt = items.size();
        int y = textHigh + gap;
        // Row boundaries fall at multiples of textHigh + gap counted from the top visible row.
        // Hitting the already selected row deselects it, and a point below the last item leaves
        // the selection unchanged.
        for (int x = first; x < nCnt; x++) {
            if (my < y) {
                // Selecting the same row twice clears the selection.
                selected = (selected == x ? -1 : x);
                return;
            }
            y += textHigh + gap;
        }
    }

    /**
     * Returns index of the selected item, or -1 if none.
     */

    public synchronized int getSelectedIndex() {
        return selected;
    }

    /**
     * Gets currently selected item or <i>null</i> if no
     * item is selected.
     *
     * @return the selected item or <i>null</i> if nothing is selected.
     */

    public synchronized Object getSelectedItem() {
        int i = selected;
        if (i < 0) return null;
        return getItem(i);
    }

    /**
     * Gets a one-element array holding the currently selected
     * item, or <i>null</i> if no item is selected.
     *
     * @return array with the selected item.
     */

    public Object[] getSelectedObjects() {
        // The array always has one element, and that element is null when nothing is selected.
        Object[] o = new Object[1];
        o[0] = getSelectedItem();
        return o;
    }

    public int getTextHigh() {
        return textHigh;
    }

    /**
     * Get coordinates of the current indents
     */

    public int getTextIndent() {
        return nIndentText;
    }

    public int getTopIndent() {
        return nIndentTop;
    }

    /**
     * Returns <i>false</i> - this component does not need
     * focus to work properly.
     */

    public boolean isFocusTraversable() {
        return false;
    }

    /**
     * Return value: <i>true</i> if item is selected and
     * <i>false</i> otherwise.
     */

    public synchronized boolean isSelected(int index) {
        if (index != selected) return false;
        return true;
    }

    public void onCloseDropDown() {

    }

    protected void onTopRowChanged(int nNewTopRow) {
        // Setting first changes only which row is drawn at the top; the selection index is not
        // changed.
        this.first = nNewTopRow;
        this.update();
    }

    /**
     * Dispatches the item events.
     *
     * @param e - new event.
     */

    protected void processItemEvent(ItemEvent e) {
        if (itemListener != null) {
            itemListener.itemStateChanged(e);
        }
    }

    /**
     * Fires an item event when the mouse is pressed and released
     * over the list area (left of the scrollbar).
     *
     * @param e MouseEvent raised.
     */

    public void processMouseEvent(MouseEvent e) {

        super.processMouseEvent(e);

        Dimension d = getSize();
        Point p = e.getPoint();

        switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                // Returning here means a press never fires an item event itself.
                bClicked = true;
                return;
            case MouseEvent.MOUSE_RELEASED:
                // The event fires only for a press followed by a release left of the width of vs.
                // A release elsewhere leaves bClicked set, so a later release can still fire.
                if (bClicked && p.x < d.width - vs.getSize().width) {
                    processItemEvent(new ItemEvent(this,
                            ItemEvent.ITEM_STATE_CHANGED,
                            getSelectedItem(), ItemEvent.SELECTED));
                    bClicked = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves the selection to the row under the mouse pointer.
     */

    public void processMouseMotionEvent(MouseEvent e) {
        Dimension d = getSize();
        Point p = e.getPoint();

        super.processMouseMotionEvent(e);

        if (e.getID() == MouseEvent.MOUSE_MOVED) {
            if (p.x > 0 && p.x < d.width - vs.getSize().width) {

                // Returns early while the pointer stays inside the selected row's band, because
                // toggleSelectionAt toggles and would otherwise clear the selection on every move
                // within that row.
                if ((selected - first) * (textHigh + gap) < p.y
                        && p.y < (selected - first + 1) * (textHigh + gap))
                    return;

                Dimension ds = vs.getSize();
                // Moves over the width of vs are ignored only while vs is visible.
                if (vs.isVisible() && p.x > d.width - ds.width) return;

                // The old selection is kept in prev before the new one is computed.
                prev = selected;
                toggleSelectionAt(p.x, p.y);
                this.update();
            }
        }
    }

    /**
     * Remove item listener for the component.
     *
     * @param al - item listener to remove.
     */

    public void removeItemListener(ItemListener al) {
        itemListener = AWTEventMulticaster.remove(itemListener, al);
    }

    /**
     * Replaces item with the list item at the given position.
     *
     * @param un - item to replace with.
     * @param position - position to replace.
     */

    public synchronized void replaceItem(Object un, int position) {
        // After the delete, a position that was the last index equals the list size, so addItem
        // appends it, which puts the new item back in the same slot, so the selection stays.
        int nSel = selected;
        delItem(position);
        addItem(un, position);
        selected = nSel;

        this.update();
    }

    /**
     * Force selection of the item. Note: that will not cause any event
     * to be sent.
     *
     * @param item - index to select.
     */

    public synchronized void select(int item) {
        // The index is stored without a range check; getSelectedItem returns null for an
        // out-of-range value.
        selected = item;
        this.update();
    }

    public void selectItem(Object o) {
    }

    /**
     * Sets the border color.
     *
     * @param c - border color.
     */

    public void setBorderColor(Color c) {
        colBorder = c;
    }

    public void setLeftIndent(int nIndent) {
        nIndentLeft = nIndent;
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

    public void setVisibleItems(int nVisible) {
        m_nVisibleItems = nVisible;
    }

    /**
     * Return string with all list items.
     *
     * @return the list items, one per line.
     */

    public String toString() {
        // Each item is followed by a newline, including the last one; an empty list gives an empty
        // string.
        String s = new String();
        for (int x = 0; x < items.size(); x++)
            s = s + items.elementAt(x).toString() + '\n';
        return s;
    }


}
