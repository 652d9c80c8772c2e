/*
 * A read-only gray text area that appends each message or error as a new line, and passes focus on
 * when Tab is pressed.
 */
package com.prinofen.rde;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.TextArea;
import java.awt.event.KeyEvent;

class LiveDataMsgArea extends TextArea {
    LiveDataMsgArea() {
        super("", 2, 1, TextArea.SCROLLBARS_VERTICAL_ONLY);
        setBackground(Color.lightGray);
        setEditable(false);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    /**
     * Errors and plain messages are appended the same way.
     */
    void printErr(String msg) {
        append(msg + "\n");
    }

    void printMsg(String msg) {
        append(msg + "\n");
    }

//Tab moves focus on to the next component
    protected void processKeyEvent(KeyEvent e) {
        super.processKeyEvent(e);

        // Tab is handled after the default processing and moves focus on, since the area itself is
        // not editable.
        if (e.getID() == KeyEvent.KEY_PRESSED
         && e.getKeyCode() == KeyEvent.VK_TAB)
            transferFocus();
    }
}
