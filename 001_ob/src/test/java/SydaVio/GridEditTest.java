package SydaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
            EventQueue.invokeAndWait(() -> steps.run(grid));
        } finally {
            f.dispose();
        }
    }

    private static void type(GXTextField tf, char c) {
        tf.processKeyEvent(new KeyEvent(tf, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
    }

    @Test
    public void typedCellTextIsStoredOnDeactivate() throws Exception {
        String[] value = new String[2];
        inFrame(new GXCore1(), grid -> {
            grid.activateCurrentCell(true);
            GXTextField tf = (GXTextField) grid.getAwtComponent();
            grid.deactiveCurrentCell();
            value[0] = grid.getValueRowCol(1, 1);

            grid.activateCurrentCell(true);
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
            grid.onShiftSelection(new GXCell(2, 2));
            selected[0] = grid.getSelectRange();
        });
        assertTrue(selected[0].isValid());
    }
}
