/*
 * Edit field that can show a pair of spinner buttons at its right edge. A press on the upper or
 * lower button acts as the Up or Down key on the field.
 */
package ob.mask;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import ob.text.Text;

public class SmartEdit extends Text {

    static final int BUTTON_WIDTH = 13;

    protected boolean m_bShowButton = false;

    /**
     * The spinner buttons take their width from the text area.
     */
    protected Rectangle getTextArea() {
        Rectangle r = super.getTextArea();
        if (m_bShowButton)
            r.width -= BUTTON_WIDTH;
        return r;
    }

    public boolean isShowButton() {
        return m_bShowButton;
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (!m_bShowButton)
            return;
        Dimension d = getSize();
        int x = d.width - BUTTON_WIDTH;
        int h = d.height / 2;
        g.setColor(SystemColor.control);
        g.fill3DRect(x, 0, BUTTON_WIDTH, h, true);
        g.fill3DRect(x, h, BUTTON_WIDTH, d.height - h, true);
        g.setColor(SystemColor.controlText);
        int cx = x + BUTTON_WIDTH / 2;
        g.fillPolygon(new int[] {cx - 3, cx + 4, cx}, new int[] {h / 2 + 2, h / 2 + 2, h / 2 - 2}, 3);
        int cy = h + (d.height - h) / 2;
        g.fillPolygon(new int[] {cx - 3, cx + 4, cx}, new int[] {cy - 2, cy - 2, cy + 2}, 3);
    }

    protected void processMouseEvent(MouseEvent e) {
        Dimension d = getSize();
        if (m_bShowButton && e.getID() == MouseEvent.MOUSE_PRESSED && e.getX() >= d.width - BUTTON_WIDTH) {
            int nKey = (e.getY() < d.height / 2) ? KeyEvent.VK_UP : KeyEvent.VK_DOWN;
            processKeyEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, e.getWhen(), 0, nKey, KeyEvent.CHAR_UNDEFINED));
            return;
        }
        super.processMouseEvent(e);
    }

    public void setShowButton(boolean bShow) {
        m_bShowButton = bShow;
        repaint();
    }
}
