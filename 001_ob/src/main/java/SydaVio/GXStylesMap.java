/*
 * Holds the standard, column-header and row-header cell styles, each null until set or until
 * setDefaultStyles builds all three.
 */
package SydaVio;

import java.awt.Font;
import java.awt.SystemColor;
import java.io.Serializable;

public class GXStylesMap implements Serializable {
    public GXStylesMap() {
    }

    public GXStyle getStandardStyle() {
        return m_StandardStyle;
    }
    public GXStyle getColHeaderStyle() {
        return m_ColHeaderStyle;
    }
    public GXStyle getRowHeaderStyle() {
        return m_RowHeaderStyle;
    }
    public void setStandardStyle(GXStyle pStyle) {
        m_StandardStyle = pStyle;
    }
    public void setRowHeaderStyle(GXStyle pStyle) {
        m_RowHeaderStyle = pStyle;
    }
    public void setColHeaderStyle(GXStyle pStyle) {
        m_ColHeaderStyle = pStyle;
    }

    /**
     * The standard style must be built first because both header styles take it as their base;
     * each header then sets its own system control colours, frame 2, alignment and disables Enter.
     */
    public void setDefaultStyles() {
        m_StandardStyle = new GXStyle();
        m_StandardStyle.setFont(new Font("Dialog", Font.PLAIN, 12));
        m_StandardStyle.setHorizontalAlignment(1);
        m_StandardStyle.setVerticalAlignment(1);
        m_ColHeaderStyle = new GXStyle();
        m_ColHeaderStyle.setBackground(SystemColor.control);
        m_ColHeaderStyle.setForeground(SystemColor.controlText);
        m_ColHeaderStyle.setDraw3dFrame(2);
        m_ColHeaderStyle.setAllowEnter(false);
        //  This style is implicitely based on the standard style, it must
        //  have access to all its attributes
        m_ColHeaderStyle.setBaseStyle(m_StandardStyle);
        m_ColHeaderStyle.setHorizontalAlignment(3);
        m_ColHeaderStyle.setVerticalAlignment(3);
        //  This style is implicitely based on the standard style,  it must
        //  have access to all its attributes
        m_RowHeaderStyle = new GXStyle();
        m_RowHeaderStyle.setBackground(SystemColor.control);
        m_RowHeaderStyle.setForeground(SystemColor.controlText);
        m_RowHeaderStyle.setDraw3dFrame(2);
        m_RowHeaderStyle.setAllowEnter(false);
        m_RowHeaderStyle.setBaseStyle(m_StandardStyle);
        // Unlike the column header, the row header uses horizontal alignment 2.
        m_RowHeaderStyle.setHorizontalAlignment(2);
        m_RowHeaderStyle.setVerticalAlignment(3);
    }
    /**
     * The setters store the passed reference, so callers share these style objects.
     */
    private GXStyle m_StandardStyle;
    private GXStyle m_ColHeaderStyle;
    private GXStyle m_RowHeaderStyle;
}
