/*
 * Paints an 8-pixel square in whatever colour health listeners last set.
 */
package com.prinofen.sysdiag.qbf;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * Small square health indicator filled with its current colour. setColor repaints it.
 */
class LEDPanel extends Panel {
    /**
     * Fixed size in pixels, used both for the preferred size and for the painted square.
     */
    private static final int SIZE = 8;
    private Color ledColor;

    LEDPanel(Color initial) {
        ledColor = initial;
    }

    void setColor(Color c) {
        ledColor = c;
        repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(SIZE, SIZE);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public void paint(Graphics g) {
        g.setColor(ledColor);
        // Fills only the fixed square from the top-left, so if the panel is laid out larger, the
        // rest shows its background.
        g.fillRect(0, 0, SIZE, SIZE);
    }
}
