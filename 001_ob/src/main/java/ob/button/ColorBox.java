/*
 * Shows a button face filled with a solid colour. The colour is kept as the base class's stored
 * object, and drawButton paints it as a rectangle inset from every edge by the X and Y indents.
 */
package ob.button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

/**
 * A colored box that works just like a button.
 */
public class ColorBox extends BBase
        implements Serializable {

    int m_nIndentWidth = 5;
    int m_nIndentHeight = 5;

    // Constructors.
    public ColorBox() {
        this(Color.red);
    }


    public ColorBox(Object o) {
        super(o);
    }


    // External interface methods.
    public void setColor(java.awt.Color c) {
        setObject(c);
        repaint();
    }

    public java.awt.Color getColor() {
        // The stored object is cast, so it must be a Color, although the Object constructor
        // accepts anything.
        return (java.awt.Color) getObject();
    }


    public void setXIndent(int x) {
        m_nIndentWidth = x;
    }

    public int getXIndent() {
        return m_nIndentWidth;
    }

    public void setYIndent(int y) {
        m_nIndentHeight = y;
    }

    public int getYIndent() {
        return m_nIndentHeight;
    }


    // Overridden methods.
    public void drawButton(Graphics g, boolean bPushed) {
        Dimension size = getSize();
        //draw box
        g.setColor(getColor());
        // Example: a 30x20 box with both indents 5 fills a 20x10 rectangle at (5,5).
        g.fillRect(m_nIndentWidth, m_nIndentHeight, size.width - 2 * m_nIndentWidth, size.height - 2 * m_nIndentHeight);
    }

}
