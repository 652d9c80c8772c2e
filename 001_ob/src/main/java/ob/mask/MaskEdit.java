/*
 * Edit field with a mask: '#' takes a digit, '?' a letter, every other mask character is a
 * literal shown as it is. Typed characters go into the next place at or after the caret and are
 * dropped when they do not fit it; Backspace and Delete empty a place. Up and Down step the digit
 * at the caret. Empty places show the prompt character.
 */
package ob.mask;

import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;

public class MaskEdit extends SmartEdit {

    protected String m_sMask = "";
    /**
     * One character per place of the mask; m_cPrompt while empty.
     */
    protected char[] m_acData = new char[0];
    protected char m_cPrompt = '_';

    public MaskEdit() {
        super();
        m_bAllowEnter = false;
        m_bAutoWrap = false;
    }

    /**
     * Empties the places between the offsets a and b of the text.
     */
    void clearPlaces(int a, int b) {
        for (int p = a; p < b; p++)
            if (isPlace(p))
                m_acData[placeIndex(p)] = m_cPrompt;
    }

    static boolean fits(char cMask, char c) {
        if (cMask == '#')
            return Character.isDigit(c);
        return cMask == '?' && Character.isLetter(c);
    }

    /**
     * The entered characters of the places, without literals and without empty places.
     */
    public String getData() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < m_acData.length; i++)
            if (m_acData[i] != m_cPrompt)
                sb.append(m_acData[i]);
        return sb.toString();
    }

    public String getDisplayString() {
        return m_sText;
    }

    /**
     * Offset of the first place in the mask, -1 when it has none.
     */
    public int getFirstDataPos() {
        return nextPlace(0);
    }

    /**
     * Offset of the last place in the mask, -1 when it has none.
     */
    public int getLastDataPos() {
        return prevPlace(m_sMask.length());
    }

    public String getMask() {
        return m_sMask;
    }

    boolean isPlace(int p) {
        return p >= 0 && p < m_sMask.length() && (m_sMask.charAt(p) == '#' || m_sMask.charAt(p) == '?');
    }

    /**
     * First place at or after p, or -1.
     */
    int nextPlace(int p) {
        for (; p < m_sMask.length(); p++)
            if (isPlace(p))
                return p;
        return -1;
    }

    /**
     * Index into m_acData of the place at offset p.
     */
    int placeIndex(int p) {
        int n = 0;
        for (int i = 0; i < p; i++)
            if (isPlace(i))
                n++;
        return n;
    }

    /**
     * Last place before p, or -1.
     */
    int prevPlace(int p) {
        for (p--; p >= 0; p--)
            if (isPlace(p))
                return p;
        return -1;
    }

    protected void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED && !e.isConsumed() && m_bEditable) {
            int nCode = e.getKeyCode();
            char c = e.getKeyChar();
            boolean bSel = m_nSelStart < m_nSelEnd;
            if (nCode == KeyEvent.VK_BACK_SPACE || nCode == KeyEvent.VK_DELETE) {
                if (bSel) {
                    clearPlaces(m_nSelStart, m_nSelEnd);
                    showData(m_nSelStart, true);
                } else {
                    int p = (nCode == KeyEvent.VK_BACK_SPACE) ? prevPlace(m_nCaret) : nextPlace(m_nCaret);
                    if (p >= 0) {
                        clearPlaces(p, p + 1);
                        showData(p, true);
                    }
                }
                e.consume();
            } else if (nCode == KeyEvent.VK_UP || nCode == KeyEvent.VK_DOWN) {
                int p = isPlace(m_nCaret) ? m_nCaret : prevPlace(m_nCaret);
                if (p >= 0 && m_sMask.charAt(p) == '#') {
                    int i = placeIndex(p);
                    int d = Character.isDigit(m_acData[i]) ? m_acData[i] - '0' : 0;
                    d = (d + (nCode == KeyEvent.VK_UP ? 1 : 9)) % 10;
                    m_acData[i] = (char) ('0' + d);
                    showData(m_nCaret, true);
                }
                e.consume();
            } else if (c != KeyEvent.CHAR_UNDEFINED && c >= ' ' && c != 127 && !e.isControlDown() && !e.isAltDown()) {
                int nFrom = bSel ? m_nSelStart : m_nCaret;
                int p = nextPlace(nFrom);
                if (p >= 0 && fits(m_sMask.charAt(p), c)) {
                    if (bSel)
                        clearPlaces(m_nSelStart, m_nSelEnd);
                    m_acData[placeIndex(p)] = c;
                    int nNext = nextPlace(p + 1);
                    showData(nNext < 0 ? m_sMask.length() : nNext, true);
                }
                // a character that does not fit is dropped
                e.consume();
            }
        }
        super.processKeyEvent(e);
    }

    /**
     * Fills the places in order from sRaw; a character that does not fit its place leaves the
     * place empty.
     */
    public void setData(String sRaw) {
        for (int i = 0; i < m_acData.length; i++)
            m_acData[i] = m_cPrompt;
        if (sRaw != null) {
            int p = nextPlace(0);
            for (int k = 0; k < sRaw.length() && p >= 0; k++, p = nextPlace(p + 1))
                if (fits(m_sMask.charAt(p), sRaw.charAt(k)))
                    m_acData[placeIndex(p)] = sRaw.charAt(k);
        }
        showData(getFirstDataPos(), false);
    }

    /**
     * With bDispl the string is in display form: the places are read from the same offsets, the
     * literals are skipped. Otherwise as setData(String).
     */
    public void setData(String s, boolean bDispl) {
        if (!bDispl) {
            setData(s);
            return;
        }
        for (int p = 0; p < m_sMask.length(); p++) {
            if (isPlace(p)) {
                char c = (s != null && p < s.length()) ? s.charAt(p) : m_cPrompt;
                m_acData[placeIndex(p)] = fits(m_sMask.charAt(p), c) ? c : m_cPrompt;
            }
        }
        showData(getFirstDataPos(), false);
    }

    /**
     * A new mask empties every place.
     */
    public void setMask(String sMask) {
        m_sMask = (sMask == null) ? "" : sMask;
        m_acData = new char[placeIndex(m_sMask.length())];
        setData("");
    }

    /**
     * Rebuilds the shown text from the mask and the places and puts the caret at nCaret. A user
     * edit (bEdit) marks the field modified and tells the text listeners.
     */
    void showData(int nCaret, boolean bEdit) {
        StringBuffer sb = new StringBuffer(m_sMask);
        for (int p = 0; p < m_sMask.length(); p++)
            if (isPlace(p))
                sb.setCharAt(p, m_acData[placeIndex(p)]);
        m_sText = sb.toString();
        moveCaret(Math.max(0, nCaret), false);
        if (bEdit) {
            m_bModified = true;
            processTextEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
        }
    }
}
