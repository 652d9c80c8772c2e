/*
 * Month navigation header: a month-and-year label with two arrow buttons on each side. Each arrow
 * sends its action command (First, Left, Right or Last) to the CalPanel passed to the constructor,
 * which registers as listener for all four, and setMonthYear replaces the label text. With no
 * layout manager, the overridden setBounds places all five children whenever the row is sized.
 */
package ob.combo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.SystemColor;
import java.io.Serializable;

class TopRow extends Panel implements Serializable
{
	MyArrow aYearBack;
	MyArrow aMonthBack;
	MyArrow aMonthFwd;
	MyArrow aYearFwd;
	DateCanvas tMonthYear;
	CalPanel parent;
    Font fFont;
    Color m_colBG;
    public final String FIRST = "First";
    public final String LEFT = "Left";
    public final String RIGHT = "Right";
    public final String LAST = "Last";

    public TopRow(CalPanel cp)
    {
        m_colBG = SystemColor.control;
        aYearBack = new MyArrow(5);
        aYearBack.setActionCommand(FIRST);
        aYearBack.addActionListener(cp);
        aMonthBack = new MyArrow(3);
        aMonthBack.setActionCommand(LEFT);
        aMonthBack.addActionListener(cp);
        aMonthFwd = new MyArrow(4);
        aMonthFwd.setActionCommand(RIGHT);
        aMonthFwd.addActionListener(cp);
        aYearFwd = new MyArrow(6);
        aYearFwd.setActionCommand(LAST);
        aYearFwd.addActionListener(cp);
        tMonthYear = new DateCanvas(this, "January 2000");
        fFont = cp.getFont();
        tMonthYear.setFont(fFont);
        tMonthYear.setBackground(SystemColor.control);
        // With a null layout, child positions come only from the setBounds override, so the arrows
        // and label must exist before setBounds is called at the end of the constructor.
        setLayout(null);
        setBackground(SystemColor.control);
        add(aYearBack);
        add(aMonthBack);
        add(tMonthYear);
        add(aMonthFwd);
        add(aYearFwd);
        setBounds(0, 0, 165, 18);
        parent = cp;
    }

    public Color getMonthLabelBGColor()
    {
        return m_colBG;
    }

    public Color getMonthLabelColor()
    {
        return tMonthYear.getStringColor();
    }

    public Dimension getPreferredSize()
    {
        // Preferred width is the parent's width less 10, and height is one line of the panel font,
        // so the row must already be inside a container.
        Dimension size = (getParent()).getSize();
        int nHeight = getFontMetrics(fFont).getHeight();
        return new Dimension(size.width-10, nHeight);
    }


    /**
     * Arrows are fixed 17 pixels wide and the label takes the middle: at width 165 the arrows sit
     * at x 0, 17, 131 and 148, and the label spans x 34 with width 97.
     */
    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        aYearBack.setBounds(0, 0, 17, height);
        aMonthBack.setBounds(17, 0, 17, height);
        tMonthYear.setBounds(34, 0, width-68, height);
        aMonthFwd.setBounds(width-34, 0, 17, height);
        aYearFwd.setBounds(width-17, 0, 17, height);
    }

    public void setMonthLabelBGColor(Color color)
    {
        m_colBG = color;
        setBackground(m_colBG);
        tMonthYear.setBackground(m_colBG);
    }

    public void setMonthLabelColor(Color color)
    {
        tMonthYear.setStringColor(color);
    }

    public void setMonthYear(String s)
    {
        tMonthYear.setText(s);
    }
}
