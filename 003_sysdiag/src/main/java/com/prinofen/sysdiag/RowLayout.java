/*
 * Lays out a container's visible children in a single row at their preferred sizes.
 * preferredLayoutSize and layoutContainer use the same walk over the children, so the size it
 * reports matches the space the children take.
 */
package com.prinofen.sysdiag;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Places the visible children left to right in one row at their preferred sizes, the given gap
 * apart, top-aligned inside the container's insets.
 */
public class RowLayout implements LayoutManager {
    private int gap;

    public RowLayout(int gap) {
        this.gap = gap;
    }

    /**
     * No per-component constraints are kept; every child is placed by its position in the
     * container.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int w = 0, h = 0, n = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
                continue;
            Dimension d = c.getPreferredSize();
            w += d.width;
            h = Math.max(h, d.height);
            n++;
        }
        // Gaps fall only between children: for example, three children of widths 10, 20 and 30
        // with gap 1 need 62 pixels.
        if (n > 1)
            w += (n - 1) * gap;
        return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    /**
     * Minimum equals preferred, so this layout never asks for a smaller size than the children's
     * preferred sizes.
     */
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int x = in.left;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
                continue;
            Dimension d = c.getPreferredSize();
            // Children are neither stretched nor centred vertically; a shorter child leaves empty
            // space below it.
            c.setBounds(x, in.top, d.width, d.height);
            x += d.width + gap;
        }
    }
}
