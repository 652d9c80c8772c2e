package com.prinofen.sysdiag.qbf;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Holds one component inside a raised 3D border of the given width, with an extra gap between the
 * border and the component.
 */
class ThreeDBorder extends Panel {
    private int width;
    private int gap;

    ThreeDBorder(Component inner, int width, int gap) {
        this.width = width;
        this.gap = gap;
        setLayout(new BorderLayout());
        add(inner, BorderLayout.CENTER);
    }

    public Insets getInsets() {
        int n = width + gap;
        return new Insets(n, n, n, n);
    }

    public void paint(Graphics g) {
        g.setColor(getBackground());
        for (int i = 0; i < width; i++)
            g.draw3DRect(i, i, getSize().width - 1 - 2 * i, getSize().height - 1 - 2 * i, true);
        super.paint(g);
    }
}
