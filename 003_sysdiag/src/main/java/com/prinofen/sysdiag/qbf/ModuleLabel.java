package com.prinofen.sysdiag.qbf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;

/**
 * Custom label class
 */
class ModuleLabel extends Label {

/**
 * ModuleLabel Constructor.
 * @param text - the text to display on the label
 * @param f - the font to display the text as
 */
    ModuleLabel(String text, Font f) {
        super(text, Label.CENTER);
        setFont(f);
        setBackground(Color.black);
        setForeground(Color.yellow);
    }

    /**
     * A minimum width of 0 lets the layout shrink the label horizontally while keeping its text
     * height.
     */
    public Dimension getMinimumSize() {
        Dimension d = super.getMinimumSize();
        return new Dimension(0, d.height);
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }
}
