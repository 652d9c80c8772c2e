package SydaVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class GridEditTest {

    @Test
    public void typedCellTextIsStoredOnDeactivate() throws Exception {
        Frame f = new Frame();
        GXCore1 grid = new GXCore1();
        f.add(grid);
        f.setSize(300, 200);
        try {
            f.setVisible(true);
            String[] value = new String[2];
            EventQueue.invokeAndWait(() -> {
                grid.activateCurrentCell(true);
                GXTextField tf = (GXTextField) grid.getAwtComponent();
                grid.deactiveCurrentCell();
                value[0] = grid.getValueRowCol(1, 1);

                grid.activateCurrentCell(true);
                tf.processKeyEvent(new KeyEvent(tf, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_X, 'x'));
                grid.deactiveCurrentCell();
                value[1] = grid.getValueRowCol(1, 1);
            });
            assertNull(value[0]);
            assertEquals("x", value[1]);
        } finally {
            f.dispose();
        }
    }
}
