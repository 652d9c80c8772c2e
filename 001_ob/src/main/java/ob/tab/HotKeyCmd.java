/*
 * Passes every key press, unfiltered, to the owning Tabs' hotkey handler; releases and typed keys
 * are ignored.
 */
package ob.tab;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Extends KeyAdapter and implements the hotkeys for the tab.
 */
class HotKeyCmd extends KeyAdapter {
    Tabs tab;

    public HotKeyCmd(Tabs _tab) {
        tab = _tab;
    }

    public void keyPressed(KeyEvent ev) {
        tab.onHotKey(ev);
    }
}
