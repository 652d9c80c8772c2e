package com.prinofen.sysdiag;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Frame;

/**
 * Shows an error message in a dialog over the applet's frame and returns at once.
 */
public class MessageDisplay {

    public MessageDisplay(Applet parent, String message, String detail) {
        Component c = parent;
        while (c != null && !(c instanceof Frame))
            c = c.getParent();
        Frame owner = (c != null) ? (Frame) c : new Frame();
        new MessageDialog(owner, message, detail).setVisible(true);
    }
}
