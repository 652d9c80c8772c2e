/*
 * Checks on a shown AWT frame that a ListComboBox aligned ABOVE, with a 40-pixel height limit,
 * opens its drop-down panel ending exactly at the box's top. The panel is opened and measured on
 * the event dispatch thread, and the frame is disposed before the assertions run.
 */
package ob.combo;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;

import org.junit.Test;

public class ComboBoxTest {

    @Test
    public void aPanelAboveTheBoxEndsAtItsTopByItsLimitedHeight() throws Exception {
        Frame f = new Frame();
        f.setLayout(null);
        ListComboBox box = new ListComboBox();
        box.setItems(new String[] {"alpha", "beta", "gamma", "delta", "epsilon", "zeta"});
        box.setBounds(10, 250, 160, 25);
        box.setVerticalAlignment(ComboBox.ABOVE);
        box.setMaximumHeight(40);
        f.add(box);
        f.setSize(300, 300);
        Rectangle[] drop = new Rectangle[1];
        try {
            f.setVisible(true);
            EventQueue.invokeAndWait(() -> {
                box.showDropDown();
                drop[0] = box.m_dpDropDown.getBounds();
            });
        } finally {
            f.dispose();
        }
        assertEquals(40, drop[0].height);
        // The box top is at y 250, so the 40-high panel has to start at y 210.
        assertEquals(250, drop[0].y + drop[0].height);
    }
}
