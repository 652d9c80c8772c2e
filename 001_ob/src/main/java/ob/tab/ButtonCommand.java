/*
 * Turns button action commands into scroll calls on the owning Tabs, so one listener can serve the
 * left, right, first and last buttons by checking the command string.
 */
package ob.tab;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

/**
 * This class implements the ActionListener interface and implements the
 * handling of button pushing & scrolling the tab display.
 */
class ButtonCommand implements ActionListener, Serializable {
    Tabs tab;

    public ButtonCommand(Tabs _tab) {
        tab = _tab;
    }

    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        
        // Case is ignored when matching, and any other command string does nothing.
        if(cmd.equalsIgnoreCase("left"))
            tab.onLeftButton();
        else if(cmd.equalsIgnoreCase("right"))
            tab.onRightButton();
        else if(cmd.equalsIgnoreCase("first"))
            tab.onFirstButton();
        else if(cmd.equalsIgnoreCase("last"))
            tab.onLastButton();
    }
}
