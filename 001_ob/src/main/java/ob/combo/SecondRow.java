/*
 * Weekday header for the calendar: seven one-letter labels, Sunday first, laid out in one row of
 * equal cells. Each colour setter stores its value for the matching getter and applies it either
 * to the panel background or to the text of all seven labels.
 */
package ob.combo;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.SystemColor;
import java.io.Serializable;

class SecondRow extends Panel implements Serializable
{
	DateCanvas tSun;
	DateCanvas tMon;
	DateCanvas tTue;
	DateCanvas tWed;
	DateCanvas tThu;
	DateCanvas tFri;
	DateCanvas tSat;
    /**
     * Both colour fields stay null until their setter is called; the getters report only what was
     * set here.
     */
    Color m_colDayLabel;
    Color m_colDayLabelBG;

    public SecondRow()
    {
        // One row of seven columns gives each label an equal width, and the add order below fixes
        // the columns from Sunday to Saturday.
        setLayout(new GridLayout(1, 7));
        setBackground(SystemColor.control);
        tSun = new DateCanvas(this, "S");
        tMon = new DateCanvas(this, "M");
        tTue = new DateCanvas(this, "T");
        tWed = new DateCanvas(this, "W");
        tThu = new DateCanvas(this, "T");
        tFri = new DateCanvas(this, "F");
        tSat = new DateCanvas(this, "S");
        add(tSun);
        add(tMon);
        add(tTue);
        add(tWed);
        add(tThu);
        add(tFri);
        add(tSat);
    }

    public Color getDayLabelBGColor()
    {
        return m_colDayLabelBG;
    }

    public Color getDayLabelColor()
    {
        return m_colDayLabel;
    }

    public void setDayLabelBGColor(Color color)
    {
        m_colDayLabelBG = color;
        setBackground(color);
    }

    public void setDayLabelColor(Color color)
    {
        m_colDayLabel = color;
        tSun.setStringColor(color);
        tMon.setStringColor(color);
        tTue.setStringColor(color);
        tWed.setStringColor(color);
        tThu.setStringColor(color);
        tFri.setStringColor(color);
        tSat.setStringColor(color);
    }
}
