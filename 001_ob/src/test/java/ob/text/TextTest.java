/*
 * Exercises Text and MultiText through synthetic key events, and the static wrapText helper
 * through a font's metrics. Edits happen on KEY_PRESSED events only. The tests check cursor
 * movement, shift selection and its replacement, Enter handling, the read-only state, text events
 * and the modified flag. They also check how wrapText splits text at line breaks, at spaces and at
 * the width limit.
 */
package ob.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.FontMetrics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class TextTest {

    static void key(Text t, int id, int code, char c, int mods) {
        t.processKeyEvent(new KeyEvent(t, id, 0, mods, code, c));
    }

    static void type(Text t, String s) {
        for (int i = 0; i < s.length(); i++)
            key(t, KeyEvent.KEY_PRESSED, KeyEvent.VK_UNDEFINED, s.charAt(i), 0);
    }

    @Test
    public void editsOnKeyPressedAndTellsListeners() {
        Text t = new Text("ac");
        int[] events = new int[1];
        t.addTextListener(e -> events[0]++);
        key(t, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, 0);
        type(t, "b");
        key(t, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, 'x', 0);
        key(t, KeyEvent.KEY_PRESSED, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_DOWN_MASK);
        assertEquals("abc", t.getText());
        // Only the inserted b counts: the KEY_TYPED x and the bare Shift press change nothing.
        assertEquals(1, events[0]);
        assertTrue(t.getModified());
        // Enter is dropped until setAllowEnter(true); after that it inserts a newline at the
        // cursor, after the b.
        key(t, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n', 0);
        assertEquals("abc", t.getText());
        t.setAllowEnter(true);
        key(t, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n', 0);
        assertEquals("ab\nc", t.getText());
        t.setEditable(false);
        type(t, "z");
        key(t, KeyEvent.KEY_PRESSED, KeyEvent.VK_BACK_SPACE, '\b', 0);
        assertEquals("ab\nc", t.getText());
        // Neither the typing nor the backspace on the read-only text fires an event, so the count
        // stays at 2.
        assertEquals(2, events[0]);
    }

    @Test
    public void shiftExtendsSelectionAndTypingReplacesIt() {
        Text t = new Text("hello");
        // The cursor starts at the end, so three Shift+Left presses select positions 2 to 5, which
        // is "llo".
        for (int i = 0; i < 3; i++)
            key(t, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(2, t.getSelectionStart());
        assertEquals(5, t.getSelectionEnd());
        type(t, "X");
        assertEquals("heX", t.getText());
        // Backspace removes the X, leaving "he"; deleting the selected h then leaves "e".
        key(t, KeyEvent.KEY_PRESSED, KeyEvent.VK_BACK_SPACE, '\b', 0);
        t.select(0, 1);
        key(t, KeyEvent.KEY_PRESSED, KeyEvent.VK_DELETE, (char) 127, 0);
        assertEquals("e", t.getText());
        key(t, KeyEvent.KEY_PRESSED, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED, 0);
        MultiText m = new MultiText();
        m.setText("ab");
        // setText leaves the cursor at the end of the text.
        assertTrue(m.isCursorOnEndPos());
        key(m, KeyEvent.KEY_PRESSED, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED, 0);
        assertEquals(0, m.getCursorPos());
        assertFalse(m.isCursorOnEndPos());
    }

    @Test
    public void wrapTextSplitsAtBreaksAndWrapsToWidth() {
        FontMetrics fm = new Canvas().getFontMetrics(OBLabel.defaultfont);
        // Without wrapping, even a one-pixel width splits the text only at the line break.
        assertEquals(Arrays.asList("one two", "three"), Text.wrapText("one two\nthree", 1, false, fm));
        int w = fm.stringWidth("one two");
        // A width of exactly "one two" makes the break fall at the space that follows it.
        assertEquals(Arrays.asList("one two", "three"), Text.wrapText("one two three", w, true, fm));
        Vector v = Text.wrapText("abcdefgh", fm.stringWidth("abc"), true, fm);
        // With no spaces, the text is cut where the width runs out, three characters per line.
        assertEquals(Arrays.asList("abc", "def", "gh"), v);
        // Null text and empty text both give an empty Vector.
        assertTrue(Text.wrapText(null, 50, true, fm).isEmpty());
        assertTrue(Text.wrapText("", 50, false, fm).isEmpty());
    }
}
