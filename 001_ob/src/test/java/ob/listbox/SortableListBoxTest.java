/*
 * Drives SortableListBox directly through its process methods with synthetic mouse, key and
 * adjustment events, without showing it on screen. The tests cover sorted insertion and deletion,
 * single and multi-select clicks with the item events they send, rove mode, and keyboard movement.
 * They also check how the vertical scrollbar's range and position follow the item count against
 * the number of rows that fit.
 */
package ob.listbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class SortableListBoxTest {

    /**
     * Builds an event at x 10, two pixels below the top edge of the given row, which is found as
     * top indent plus row times line height; with an indent of 4 and a height of 16, row 1 gives y
     * 22.
     */
    static MouseEvent mouse(SortableListBox l, int id, int row) {
        int y = l.getTopIndent() + row * l.metrics().getHeight() + 2;
        return new MouseEvent(l, id, 0, 0, 10, y, 1, false);
    }

    @Test
    public void sortKeepsItemsInTextOrder() {
        SortableListBox l = new SortableListBox(false);
        l.setItems(new String[] {"pear", "apple"});
        l.setSort(true);
        assertEquals(Arrays.asList("apple", "pear"), Arrays.asList(l.getItems()));
        // With sorting on, fig does not land at index 0 but between apple and pear.
        l.addItem("fig", 0);
        assertEquals(Arrays.asList("apple", "fig", "pear"), Arrays.asList(l.getItems()));
        // Both apple and fig are removed, so the end index 1 is included in the range.
        l.delItems(0, 1);
        assertEquals("pear", l.getItem(0));
    }

    @Test
    public void clicksSelectAndSendItemEvents() {
        SortableListBox l = new SortableListBox(false);
        l.setSize(100, 100);
        l.setItems(new String[] {"a", "b", "c"});
        Vector events = new Vector();
        l.addItemListener(e -> events.addElement(e));
        l.processMouseEvent(mouse(l, MouseEvent.MOUSE_PRESSED, 1));
        assertEquals(1, l.getSelectedIndex());
        ItemEvent e = (ItemEvent) events.elementAt(0);
        assertEquals(ItemEvent.SELECTED, e.getStateChange());
        assertEquals("b", ((ListItem) e.getItem()).getText());
        assertEquals(l.getItemAt(1), l.getSelectedObjects()[0]);

        // rove mode: the pointer selects, the release sends
        l.setRoveMode(true);
        // In rove mode, moving over row 2 selects it but sends no event, so the count stays at 1
        // until the release.
        l.processMouseMotionEvent(mouse(l, MouseEvent.MOUSE_MOVED, 2));
        assertEquals(2, l.getSelectedIndex());
        assertEquals(1, events.size());
        l.processMouseEvent(mouse(l, MouseEvent.MOUSE_RELEASED, 2));
        assertEquals("c", ((ListItem) ((ItemEvent) events.elementAt(1)).getItem()).getText());

        SortableListBox multi = new SortableListBox(true);
        multi.setSize(100, 100);
        multi.setItems(new String[] {"a", "b"});
        // Each press in a multi-select list toggles its row: rows 0 and 1 end up selected, and the
        // third press clears row 0, leaving row 1.
        multi.processMouseEvent(mouse(multi, MouseEvent.MOUSE_PRESSED, 0));
        multi.processMouseEvent(mouse(multi, MouseEvent.MOUSE_PRESSED, 1));
        assertEquals(2, multi.getSelectedObjects().length);
        multi.processMouseEvent(mouse(multi, MouseEvent.MOUSE_PRESSED, 0));
        assertEquals(1, multi.getSelectedIndex());
    }

    @Test
    public void downKeyMovesTheSelectionInAMultiSelectList() {
        SortableListBox l = new SortableListBox(true);
        l.setSize(100, 100);
        l.setItems(new String[] {"a", "b", "c"});
        l.select(0);
        // Down moves the single selection rather than adding rows to it, so after two presses only
        // row 2 is selected.
        for (int i = 0; i < 2; i++)
            l.processKeyEvent(new KeyEvent(l, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        assertEquals(2, l.getSelectedIndex());
        assertEquals(1, l.getSelectedObjects().length);
    }

    @Test
    public void scrollbarRangeFollowsMaxTopRow() {
        SortableListBox l = new SortableListBox(false);
        // The height fits exactly three rows below the top indent.
        l.setSize(100, l.getTopIndent() + 3 * l.metrics().getHeight());
        for (int i = 0; i < 10; i++)
            l.addItem("item" + i);
        l.doLayout();
        Scrollbar vs = l.getVScrollbar();
        assertTrue(vs.isVisible());
        // Ten items with three visible rows give a largest top row of 10 - 3 = 7, which must equal
        // the scrollbar's maximum minus its visible amount.
        assertEquals(7, vs.getMaximum() - vs.getVisibleAmount());
        assertFalse(l.getHScrollbar().isVisible());

        vs.setValue(7);
        // Setting the value alone does not scroll the list; the dispatched adjustment event does,
        // and it makes row 7 the top row.
        vs.dispatchEvent(new AdjustmentEvent(vs, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 7));
        assertEquals(7, l.rowAt(10, l.getTopIndent() + 1));

        l.delItems(5, 9);
        // Five items remain, so the largest top row drops to 5 - 3 = 2, and the position is
        // clamped from 7 to 2.
        assertEquals(2, vs.getValue());
        assertEquals(2, l.rowAt(10, l.getTopIndent() + 1));
        l.clear();
        assertFalse(vs.isVisible());
        // After hideVScrollbar, the bar stays hidden even when ten items overflow the three rows
        // again.
        l.hideVScrollbar();
        for (int i = 0; i < 10; i++)
            l.addItem("item" + i);
        assertFalse(vs.isVisible());
    }
}
