/*
 * Panel with an up and a down button that keeps a page counter pos and, after each step, sends
 * scrollSize * pos to every registered ScrollListener. The down button always increases pos while
 * the up button stops at 0; a listener may move pos back with setPosition, which fires nothing.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.util.UpDownButton;

import java.awt.Color;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

public class ScrollLink
        extends Panel {
    private Vector listeners;

    private UpDownButton upButton, downButton;

    /**
     * Page index; with a scrollSize of 10, pos 3 sends 30 to the listeners.
     */
    private int pos;

    private int scrollSize;

    public ScrollLink(int x, int y, int width, int height, int scrollSize) {
        super();
        listeners = new Vector();
        this.scrollSize = scrollSize;

        setLayout(null);
        // up button
        upButton = new UpDownButton(10, true);
        upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                decPos();
            }
        });
        upButton.setBounds(1, 1, width - 1, width - 1);
        upButton.setForeground(Color.gray);
        add(upButton);

        // down button
        downButton = new UpDownButton(10, false);
        downButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                incPos();
            }
        });
        // Both buttons are squares width - 1 wide; the down button sits at the bottom, at y 210 in
        // a 30 by 240 panel.
        downButton.setBounds(1, height - (width - 1) - 1, width - 1, width - 1);
        downButton.setForeground(Color.gray);
        add(downButton);

        setBounds(x, y, width, height);

    }

    public void addListener(ScrollListener l) {
        // Duplicates are ignored, so each listener is notified once per step.
        if (!listeners.contains(l)) listeners.addElement(l);
    }

    public void removeListener(ScrollListener l) {
        listeners.removeElement(l);
    }

    public Enumeration getListeners() {
        return listeners.elements();
    }

    /** Fires all events. */
    protected void fireListener() {
        Enumeration n = listeners.elements();
        while (n.hasMoreElements()) {
            ScrollListener l = (ScrollListener) n.nextElement();
            l.scrollValueChange(scrollSize * pos);
        }
    }

    private void incPos() {
        pos++;
        fireListener();
    }

    private void decPos() {
        if (pos > 0) {
            pos--;
            fireListener();
        }
    }

    public void setPosition(int position) {
        this.pos = position;
    }

}
