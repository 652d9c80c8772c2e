/*
 * Feeds characters to MaskEdit and to its DateField and CurrencyField subclasses as key presses.
 * It checks the data form, the display form with its literals and blanks, and the number of text
 * events sent.
 */
package ob.mask;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import org.junit.Test;

public class MaskEditTest {

    /**
     * Each character is sent as a KEY_PRESSED event that carries it, with an undefined key code.
     */
    static void type(MaskEdit m, String s) {
        for (int i = 0; i < s.length(); i++)
            m.processKeyEvent(new KeyEvent(m, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, s.charAt(i)));
    }

    @Test
    public void typingFillsOnlyPlacesThatFit() {
        MaskEdit m = new MaskEdit();
        m.setMask("##-???");
        int[] events = new int[1];
        m.addTextListener(e -> events[0]++);
        // Against ##-??? the a fails the digit place and the 9 is refused, so five characters are
        // kept and five text events fire.
        type(m, "1a2-May9");
        assertEquals("12May", m.getData());
        assertEquals("12-May", m.getDisplayString());
        assertEquals(5, events[0]);
        // Backspace empties the last filled place, which is shown as an underscore, and drops the
        // y from the data.
        m.processKeyEvent(new KeyEvent(m, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
        assertEquals("12-Ma_", m.getDisplayString());
        assertEquals("12Ma", m.getData());
    }

    @Test
    public void dateFieldTakesDataAndDisplayForm() {
        DateField d = new DateField();
        assertEquals("##/##/##", d.getMask());
        assertEquals(0, d.getFirstDataPos());
        assertEquals(7, d.getLastDataPos());
        // With the second argument true, the display form is taken and the slashes are stripped
        // from the data.
        d.setData("07/04/00", true);
        assertEquals("070400", d.getData());
        // The x fits no digit place, so that place stays blank while the 4 fills the next one.
        d.setData("07x4");
        assertEquals("07/_4/__", d.getDisplayString());
        d.setMask("##-???-####");
        d.setData("04Jul2000");
        assertEquals("04-Jul-2000", d.getDisplayString());
    }

    @Test
    public void currencyFieldTakesDecimalStrings() {
        CurrencyField c = new CurrencyField();
        c.setData("12.5");
        assertEquals(12, c.getDollars());
        assertEquals(50, c.getCents());
        // The display is right-aligned in ten characters, with the cents padded to two digits.
        assertEquals("     12.50", c.getDisplayString());
        c.setData("1,234.05");
        assertEquals("1234.05", c.getData());
        // This string is refused, so the data from the previous setData stays.
        c.setData("123456789.");
        assertEquals("1234.05", c.getData());
    }
}
