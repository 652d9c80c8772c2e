/*
 * Tests a grid's cell editing, selection and stored sizes and styles, each test except the last
 * running its steps on the AWT event thread with the grid shown in a frame by inFrame. Steps copy
 * what they read into one-element arrays, and the asserts run on the test thread after
 * invokeAndWait has returned. Typing is done by handing KEY_PRESSED events straight to the cell
 * editor's processKeyEvent, so no focus or event queue is involved. The last test builds an
 * unshown grid and calls it from the test thread.
 */
package SydaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class GridEditTest {

    interface Steps { void run(GXCore1 grid); }

    /** Runs the steps on the event thread, with the grid shown in a frame. */
    private static void inFrame(GXCore1 grid, Steps steps) throws Exception {
        Frame f = new Frame();
        f.add(grid);
        f.setSize(300, 200);
        try {
            f.setVisible(true);
            // invokeAndWait blocks until the steps finish, and the finally disposes the frame even
            // when a step throws.
            EventQueue.invokeAndWait(() -> steps.run(grid));
        } finally {
            f.dispose();
        }
    }

    private static void type(GXTextField tf, char c) {
        // Modifiers are 0, so Shift, Ctrl and Alt are all up, and the character is sent as the key
        // char as well as turned into a key code.
        tf.processKeyEvent(new KeyEvent(tf, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
    }

    @Test
    public void typedCellTextIsStoredOnDeactivate() throws Exception {
        String[] value = new String[2];
        inFrame(new GXCore1(), grid -> {
            // Opening and closing the editor with nothing typed is expected to leave cell 1,1
            // null.
            grid.activateCurrentCell(true);
            GXTextField tf = (GXTextField) grid.getAwtComponent();
            grid.deactiveCurrentCell();
            value[0] = grid.getValueRowCol(1, 1);

            grid.activateCurrentCell(true);
            // tf comes from the first activation, so this relies on the grid handing out the same
            // field again.
            type(tf, 'x');
            grid.deactiveCurrentCell();
            value[1] = grid.getValueRowCol(1, 1);
        });
        assertNull(value[0]);
        assertEquals("x", value[1]);
    }

    @Test
    public void readOnlyStoresThePendingEdit() throws Exception {
        String[] value = new String[1];
        boolean[] shown = new boolean[1];
        inFrame(new GXCore1(), grid -> {
            grid.activateCurrentCell(true);
            GXTextField tf = (GXTextField) grid.getAwtComponent();
            type(tf, 'x');
            // Making the grid read-only while an edit is pending is expected to store the typed x
            // and hide the editor.
            grid.setReadOnly(true);
            value[0] = grid.getValueRowCol(1, 1);
            shown[0] = tf.isVisible();
        });
        assertEquals("x", value[0]);
        assertFalse(shown[0]);
    }

    @Test
    public void shiftClickBeforeAnyClickSelects() throws Exception {
        GXRange[] selected = new GXRange[1];
        inFrame(new GXCore1(4, 4), grid -> {
            // No click has set a start cell before this Shift selection, and the range must still
            // come out valid.
            grid.onShiftSelection(new GXCell(2, 2));
            selected[0] = grid.getSelectRange();
        });
        assertTrue(selected[0].isValid());
    }

    @Test
    public void removingRowsAndColumnsMovesTheLastSizesUp() throws Exception {
        int[] size = new int[4];
        inFrame(new GXCore1(5, 5), grid -> {
            grid.storeRowHeight(4, 40); // the last row and column
            grid.storeColWidth(4, 150);
            // Removing row 2 alone moves row 4 to 3, so the 40 set on the last row should then be
            // read at 3, and the 150 likewise.
            grid.storeRemoveRows(2, 2);
            grid.storeRemoveCols(2, 2);
            size[0] = grid.getRowHeight(3);
            size[1] = grid.getColWidth(3);
            size[2] = grid.getRowHeight(4);
            size[3] = grid.getColWidth(4);
        });
        assertEquals(40, size[0]);
        assertEquals(150, size[1]);
        assertTrue(size[2] != 40 && size[3] != 150);
    }

    @Test
    public void aStoredStyleKeepsItsBordersWhenTheGivenStyleChanges() throws Exception {
        GXCore1 grid = new GXCore1(4, 4);
        GXStyle style = new GXStyle();
        style.setBorders(GXStyle.coBorderTop, Color.red);
        grid.storeStyleRowCol(1, 1, style);
        // The same style object is changed after being stored, and the assert expects cell 1,1 to
        // keep red.
        style.setBorders(GXStyle.coBorderTop, Color.blue);
        grid.storeStyleRowCol(2, 2, style);
        GXStyle stored = new GXStyle();
        grid.getStyleRowCol(1, 1, stored);
        assertEquals(Color.red, stored.getBorders(GXStyle.coBorderTop));
    }
}
