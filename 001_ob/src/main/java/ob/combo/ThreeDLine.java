/*
 * Thin horizontal separator: fills its area with the system control colour, then draws a sunken 3D
 * bar in the separator colour, inset 8 pixels from each side.
 */
package ob.combo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.io.Serializable;

class ThreeDLine extends Canvas implements Serializable
{
	
    Color m_colSeparator;

    public ThreeDLine()
    {
        m_colSeparator = Color.darkGray;
    }

    public Dimension getMinimumSize()
    {
        return new Dimension(170, 2);
    }

    /**
     * Once laid out with a positive size, that size is reported; before then the 170 by 2 minimum
     * is used.
     */
    public Dimension getPreferredSize()
    {
        Dimension dim = getSize();
        if(dim.height > 0 && dim.width > 0)
            return dim;
        else
            return getMinimumSize();
    }

    public Color getSeparatorColor()
    {
        return m_colSeparator;
    }

    public void paint(Graphics g)
    {
        g.setColor(SystemColor.control);
        g.fillRect(0, 0, getSize().width, getSize().height);
        g.setColor(m_colSeparator);
        g.fill3DRect(8, 0, getSize().width - 16, getSize().height, false);
    }

    public void setSeparatorColor(Color color)
    {
        m_colSeparator = color;
    }
}
