/*
 * Editable text drawn by itself, on one line or several. Editing happens on KEY_PRESSED with the
 * event's key character (KEY_TYPED is not used), and every edit sends a TEXT_VALUE_CHANGED event
 * to the text listeners and sets the modified flag; setText does neither. The mouse places the
 * caret, and Shift or dragging extends the selection.
 */
package ob.text;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

public class Text extends OBLabel {

    protected boolean m_bEditable = true;
    protected boolean m_bModified = false;
    protected boolean m_bAllowEnter = false;
    protected boolean m_bAutoWrap = false;
    /**
     * Lets a line wider than the field slide sideways so the caret stays in view.
     */
    protected boolean m_bAllowHScroll = true;

    protected int m_nCaret = 0;
    // selection; empty when start equals end
    protected int m_nSelStart = 0;
    protected int m_nSelEnd = 0;
    int m_nAnchor = 0;                  // fixed end of a selection being extended
    int m_nXOffset = 0;                 // how far the text has slid left
    boolean m_bHasFocus = false;

    transient TextListener textListener;

    public Text() {
        super();
        m_nBorderStyle = 3;
        setBackground(Color.white);
        enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
                | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
    }

    public Text(String sText) {
        this();
        setText(sText);
    }

    public void addTextListener(TextListener l) {
        textListener = AWTEventMulticaster.add(textListener, l);
    }

    /**
     * Splits the text into lines, as pairs of start and end offsets: at each line break, and with
     * bWrap also at the last space (or else the last character) that fits nWidth. There is always
     * at least one line.
     */
    static int[] breakLines(String s, int nWidth, boolean bWrap, FontMetrics fm) {
        Vector v = new Vector();
        int nStart = 0;
        while (true) {
            int nEol = s.indexOf('\n', nStart);
            int nEnd = (nEol < 0) ? s.length() : nEol;
            int p = nStart;
            while (bWrap && nWidth > 0 && p < nEnd && fm.stringWidth(s.substring(p, nEnd)) > nWidth) {
                int e = p + 1;
                while (e < nEnd && fm.stringWidth(s.substring(p, e + 1)) <= nWidth)
                    e++;
                int nBreak = s.lastIndexOf(' ', e);
                if (nBreak > p) {
                    v.addElement(new int[] {p, nBreak});
                    p = nBreak + 1;
                } else {
                    v.addElement(new int[] {p, e});
                    p = e;
                }
            }
            v.addElement(new int[] {p, nEnd});
            if (nEol < 0)
                break;
            nStart = nEol + 1;
        }
        int[] lines = new int[v.size() * 2];
        for (int i = 0; i < v.size(); i++) {
            lines[2 * i] = ((int[]) v.elementAt(i))[0];
            lines[2 * i + 1] = ((int[]) v.elementAt(i))[1];
        }
        return lines;
    }

    /**
     * Line holding the offset; at a wrap point the later line wins.
     */
    static int lineOf(int[] lines, int nPos) {
        int i = lines.length / 2 - 1;
        while (i > 0 && lines[2 * i] > nPos)
            i--;
        return i;
    }

    public boolean getModified() {
        return m_bModified;
    }

    public int getSelectionEnd() {
        return m_nSelEnd;
    }

    public int getSelectionStart() {
        return m_nSelStart;
    }

    /**
     * Offset on line nLine nearest to x.
     */
    int indexAtX(int[] lines, int nLine, int x, FontMetrics fm, Rectangle r) {
        int s = lines[2 * nLine];
        int e = lines[2 * nLine + 1];
        int x0 = alignX(r, fm.stringWidth(m_sText.substring(s, e))) - m_nXOffset;
        for (int k = s; k < e; k++) {
            int w1 = fm.stringWidth(m_sText.substring(s, k));
            int w2 = fm.stringWidth(m_sText.substring(s, k + 1));
            if (x < x0 + (w1 + w2) / 2)
                return k;
        }
        return e;
    }

    public boolean isAllowEnter() {
        return m_bAllowEnter;
    }

    public boolean isAutoWrap() {
        return m_bAutoWrap;
    }

    public boolean isEditable() {
        return m_bEditable;
    }

    public boolean isFocusTraversable() {
        return m_bEditable;
    }

    /**
     * Moves the caret; with bExtend the selection runs from the anchor to the new caret.
     */
    protected void moveCaret(int nPos, boolean bExtend) {
        nPos = Math.max(0, Math.min(nPos, m_sText.length()));
        m_nCaret = nPos;
        if (!bExtend)
            m_nAnchor = nPos;
        m_nSelStart = Math.min(m_nAnchor, nPos);
        m_nSelEnd = Math.max(m_nAnchor, nPos);
        repaint();
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(getBackground());
        g.fillRect(0, 0, d.width, d.height);
        drawBorder(g);
        FontMetrics fm = metrics();
        g.setFont(fm.getFont());
        Rectangle r = getTextArea();
        int[] lines = breakLines(m_sText, r.width, m_bAutoWrap, fm);
        int nH = fm.getHeight();
        int nCaretLine = lineOf(lines, m_nCaret);

        // slide the caret's line sideways so the caret stays inside the area
        int cs = lines[2 * nCaretLine];
        int nLineWidth = fm.stringWidth(m_sText.substring(cs, lines[2 * nCaretLine + 1]));
        if (!m_bAllowHScroll || nLineWidth <= r.width) {
            m_nXOffset = 0;
        } else {
            int cx = alignX(r, nLineWidth) + fm.stringWidth(m_sText.substring(cs, m_nCaret));
            if (cx - m_nXOffset > r.x + r.width - 1)
                m_nXOffset = cx - (r.x + r.width - 1);
            if (cx - m_nXOffset < r.x)
                m_nXOffset = cx - r.x;
        }

        Graphics gt = g.create();
        gt.clipRect(r.x, r.y, r.width + 1, r.height);
        int y = alignY(r, lines.length / 2 * nH);
        for (int i = 0; i < lines.length / 2; i++, y += nH) {
            int s = lines[2 * i];
            int e = lines[2 * i + 1];
            String sLine = m_sText.substring(s, e);
            int x = alignX(r, fm.stringWidth(sLine)) - m_nXOffset;
            gt.setColor(getForeground());
            gt.drawString(sLine, x, y + fm.getAscent());
            int a = Math.max(s, m_nSelStart);
            int b = Math.min(e, m_nSelEnd);
            if (a < b) {
                int xa = x + fm.stringWidth(m_sText.substring(s, a));
                gt.setColor(SystemColor.textHighlight);
                gt.fillRect(xa, y, fm.stringWidth(m_sText.substring(a, b)), nH);
                gt.setColor(SystemColor.textHighlightText);
                gt.drawString(m_sText.substring(a, b), xa, y + fm.getAscent());
            }
            if (i == nCaretLine && m_bHasFocus && m_bEditable) {
                int xc = x + fm.stringWidth(m_sText.substring(s, m_nCaret));
                gt.setColor(getForeground());
                gt.drawLine(xc, y, xc, y + nH - 1);
            }
        }
        gt.dispose();
    }

    /**
     * Offset under the point.
     */
    int posAt(int px, int py) {
        FontMetrics fm = metrics();
        Rectangle r = getTextArea();
        int[] lines = breakLines(m_sText, r.width, m_bAutoWrap, fm);
        int nLines = lines.length / 2;
        int y0 = alignY(r, nLines * fm.getHeight());
        int nLine = Math.max(0, Math.min(nLines - 1, (py - y0) / fm.getHeight()));
        return indexAtX(lines, nLine, px, fm, r);
    }

    protected void processFocusEvent(FocusEvent e) {
        m_bHasFocus = (e.getID() == FocusEvent.FOCUS_GAINED);
        repaint();
        super.processFocusEvent(e);
    }

    /**
     * Edits on KEY_PRESSED, then hands the event on to the key listeners. An event already
     * consumed is only handed on.
     */
    protected void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED && !e.isConsumed())
            editKey(e);
        super.processKeyEvent(e);
    }

    private void editKey(KeyEvent e) {
        boolean bShift = e.isShiftDown();
        int n = m_sText.length();
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                moveCaret(m_nCaret - 1, bShift);
                return;
            case KeyEvent.VK_RIGHT:
                moveCaret(m_nCaret + 1, bShift);
                return;
            case KeyEvent.VK_HOME:
            case KeyEvent.VK_END:
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN: {
                FontMetrics fm = metrics();
                Rectangle r = getTextArea();
                int[] lines = breakLines(m_sText, r.width, m_bAutoWrap, fm);
                int nLine = lineOf(lines, m_nCaret);
                int nCode = e.getKeyCode();
                if (nCode == KeyEvent.VK_HOME) {
                    moveCaret(lines[2 * nLine], bShift);
                } else if (nCode == KeyEvent.VK_END) {
                    moveCaret(lines[2 * nLine + 1], bShift);
                } else {
                    int nTo = nLine + (nCode == KeyEvent.VK_UP ? -1 : 1);
                    if (nTo < 0 || nTo >= lines.length / 2)
                        return;
                    int s = lines[2 * nLine];
                    int x = alignX(r, fm.stringWidth(m_sText.substring(s, lines[2 * nLine + 1])))
                            - m_nXOffset + fm.stringWidth(m_sText.substring(s, m_nCaret));
                    moveCaret(indexAtX(lines, nTo, x, fm, r), bShift);
                }
                return;
            }
            case KeyEvent.VK_BACK_SPACE:
                if (m_nSelStart < m_nSelEnd)
                    replace(m_nSelStart, m_nSelEnd, "");
                else if (m_nCaret > 0)
                    replace(m_nCaret - 1, m_nCaret, "");
                return;
            case KeyEvent.VK_DELETE:
                if (m_nSelStart < m_nSelEnd)
                    replace(m_nSelStart, m_nSelEnd, "");
                else if (m_nCaret < n)
                    replace(m_nCaret, m_nCaret + 1, "");
                return;
            case KeyEvent.VK_ENTER:
                if (m_bAllowEnter)
                    replace(m_nSelStart, m_nSelEnd, "\n");
                return;
            default:
                break;
        }
        char c = e.getKeyChar();
        if (c == KeyEvent.CHAR_UNDEFINED || c < ' ' || c == 127 || e.isControlDown() || e.isAltDown())
            return;
        replace(m_nSelStart, m_nSelEnd, String.valueOf(c));
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            if (isFocusTraversable())
                requestFocus();
            moveCaret(posAt(e.getX(), e.getY()), e.isShiftDown());
        }
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED)
            moveCaret(posAt(e.getX(), e.getY()), true);
        super.processMouseMotionEvent(e);
    }

    protected void processTextEvent(TextEvent e) {
        if (textListener != null)
            textListener.textValueChanged(e);
    }

    /**
     * A user edit: replaces the offsets a to b with s, leaves the caret after it, marks the text
     * modified and tells the text listeners. Does nothing when the text is not editable.
     */
    void replace(int a, int b, String s) {
        if (!m_bEditable)
            return;
        m_sText = m_sText.substring(0, a) + s + m_sText.substring(b);
        moveCaret(a + s.length(), false);
        m_bModified = true;
        processTextEvent(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
    }

    /**
     * Selects start to end; the caret goes to end.
     */
    public void select(int nStart, int nEnd) {
        int n = m_sText.length();
        nStart = Math.max(0, Math.min(nStart, n));
        m_nAnchor = nStart;
        moveCaret(nEnd, true);
    }

    public void setAllowEnter(boolean bAllow) {
        m_bAllowEnter = bAllow;
    }

    public void setAutoWrap(boolean bWrap) {
        m_bAutoWrap = bWrap;
        repaint();
    }

    public void setEditable(boolean bEditable) {
        m_bEditable = bEditable;
        repaint();
    }

    public void setModified(boolean bModified) {
        m_bModified = bModified;
    }

    /**
     * Replaces the whole text with the caret at its end; no text event is sent.
     */
    public void setText(String sText) {
        super.setText(sText);
        m_nXOffset = 0;
        moveCaret(m_sText.length(), false);
    }

    /**
     * Lines of text as Strings: split at line breaks and, with wrap, broken at spaces (or inside
     * a word too long) to fit width. Without wrap the width is not used. Null or empty text gives
     * no lines.
     */
    public static Vector wrapText(String text, int width, boolean wrap, FontMetrics fm) {
        Vector v = new Vector();
        if (text == null || text.length() == 0)
            return v;
        int[] lines = breakLines(text, width, wrap, fm);
        for (int i = 0; i < lines.length; i += 2)
            v.addElement(text.substring(lines[i], lines[i + 1]));
        return v;
    }
}
