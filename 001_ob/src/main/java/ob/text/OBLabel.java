/*
 * Base of the text fields: text aligned inside an optional border, painted by Text. The alignment
 * codes are the grid style's: horizontal 1 left, 2 right, 3 center; vertical 1 top, 2 bottom,
 * 3 center. Border styles: 0 none, 1 plain line, 2 raised, 3 sunken.
 */
package ob.text;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

public class OBLabel extends Canvas {

    static Font defaultfont = new Font("Dialog", Font.PLAIN, 12);

    protected String m_sText = "";
    protected int m_nHAlign = 1;
    protected int m_nVAlign = 1;
    protected int m_nBorderStyle = 0;
    /**
     * Space between the border and the text.
     */
    protected Insets m_inMargin = new Insets(1, 2, 1, 2);

    /**
     * x of a line of the given width inside the text area, by the horizontal alignment.
     */
    protected int alignX(Rectangle r, int nLineWidth) {
        if (m_nHAlign == 2)
            return r.x + r.width - nLineWidth;
        if (m_nHAlign == 3)
            return r.x + (r.width - nLineWidth) / 2;
        return r.x;
    }

    /**
     * y of the top of a block of text of the given height, by the vertical alignment.
     */
    protected int alignY(Rectangle r, int nTextHeight) {
        if (m_nVAlign == 2)
            return r.y + r.height - nTextHeight;
        if (m_nVAlign == 3)
            return r.y + (r.height - nTextHeight) / 2;
        return r.y;
    }

    protected void drawBorder(Graphics g) {
        Dimension d = getSize();
        switch (m_nBorderStyle) {
            case 1:
                g.setColor(getForeground());
                g.drawRect(0, 0, d.width - 1, d.height - 1);
                break;
            case 2:
            case 3:
                g.setColor(getBackground());
                g.draw3DRect(0, 0, d.width - 1, d.height - 1, m_nBorderStyle == 2);
                g.draw3DRect(1, 1, d.width - 3, d.height - 3, m_nBorderStyle == 2);
                break;
            default:
                break;
        }
    }

    public int getHAlign() {
        return m_nHAlign;
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = metrics();
        Insets in = getTextInsets();
        int w = 0;
        String[] lines = m_sText.split("\n", -1);
        int nLines = Math.max(1, lines.length);
        for (int i = 0; i < lines.length; i++)
            w = Math.max(w, fm.stringWidth(lines[i]));
        return new Dimension(w + in.left + in.right, nLines * fm.getHeight() + in.top + in.bottom);
    }

    public String getText() {
        return m_sText;
    }

    /**
     * The area the text is laid out in: the size less the border and the margin.
     */
    protected Rectangle getTextArea() {
        Dimension d = getSize();
        Insets in = getTextInsets();
        return new Rectangle(in.left, in.top, d.width - in.left - in.right, d.height - in.top - in.bottom);
    }

    Insets getTextInsets() {
        int b = (m_nBorderStyle == 0) ? 0 : (m_nBorderStyle == 1 ? 1 : 2);
        return new Insets(m_inMargin.top + b, m_inMargin.left + b, m_inMargin.bottom + b, m_inMargin.right + b);
    }

    /**
     * Metrics of the font in use, or of the default font while there is none.
     */
    FontMetrics metrics() {
        Font f = getFont();
        return getFontMetrics(f != null ? f : defaultfont);
    }

    public void setBorderStyle(int nStyle) {
        m_nBorderStyle = nStyle;
        repaint();
    }

    public void setHAlign(int nAlign) {
        m_nHAlign = nAlign;
        repaint();
    }

    public void setText(String sText) {
        m_sText = (sText == null) ? "" : sText;
        repaint();
    }

    public void setVAlign(int nAlign) {
        m_nVAlign = nAlign;
        repaint();
    }

    /**
     * Paints over the old contents without clearing first, which avoids flicker.
     */
    public void update(Graphics g) {
        paint(g);
    }
}
