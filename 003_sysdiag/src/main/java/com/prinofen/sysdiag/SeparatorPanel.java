package com.prinofen.sysdiag;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * Full-width horizontal rule between two sections of a page.
 */
public class SeparatorPanel extends Panel {

    public SeparatorPanel() {
        setLayout(new BorderLayout());
        add(new Separator(5), BorderLayout.CENTER);
    }
}
