package com.prinofen.sysdiag;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Horizontal etched line, as high as the given thickness, across the width it is given.
 */
public class Separator extends Canvas {
    private int thickness;

    public Separator(int thickness) {
        this.thickness = thickness;
    }

    public Dimension getPreferredSize() {
        return new Dimension(10, thickness);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public void paint(Graphics g) {
        int y = (getSize().height - 2) / 2;
        g.setColor(Color.gray);
        g.drawLine(0, y, getSize().width - 1, y);
        g.setColor(Color.white);
        g.drawLine(0, y + 1, getSize().width - 1, y + 1);
    }
}
