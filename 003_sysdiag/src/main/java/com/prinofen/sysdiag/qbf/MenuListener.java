package com.prinofen.sysdiag.qbf;

import com.prinofen.sysdiag.MessageDisplay;

import java.applet.Applet;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Menu listener class. Listens for selected menu items and routes the
 * request to the proper panel.
 */
class MenuListener implements ActionListener {

    Applet applet;
    MainPanel mbpanel;
    short slotno;

/**
 * MenuListener Constructor.
 * @param applet - the applet from which this was created
 * @param mbpanel - the MainPanel within the applet
 * @param slotno - the slot number where the module is located
 */
    MenuListener (Applet applet, MainPanel mbpanel, short slotno) {
        this.applet = applet;
        this.mbpanel = mbpanel;
        this.slotno = slotno;
    }

/**
 * Select a menu item based on it's label.
 */
    public void actionPerformed(ActionEvent e) {
        // Holds the localized bad-URL title shown by whichever document branch fails to build its
        // URL.
        String message;
        MenuItem mi = (MenuItem)e.getSource();
        String actionCommand = e.getActionCommand();

        // get the document to show
        if (actionCommand.equals(ControllerStrings.getString("S_CPUITEM"))) {
            try {
                // The page name is resolved relative to the applet's document base, so it must sit
                // in the same directory as the page hosting the applet.
                URL url = new URL(applet.getDocumentBase(), "ctrlstat.htm");
                applet.getAppletContext().showDocument(url, "_self");
            } catch (MalformedURLException h) {
                message = MessageStrings.getString("M_BADURL");
                String err = h.getMessage();
                new MessageDisplay(applet, message, err);
                h.printStackTrace();
            }
        } else if (actionCommand.equals(
          ControllerStrings.getString("S_MBPITEM")) ) {
            // This forwards a synthetic event to the main panel with the string "CPU" as source,
            // "DIO" as command and the slot number as modifiers, so the panel has to read the slot
            // from the modifiers field.
            mbpanel.actionPerformed(
              new ActionEvent("CPU", ActionEvent.ACTION_PERFORMED, 
              "DIO", slotno) );
        } else if (actionCommand.equals(
          ControllerStrings.getString("S_RIOSTTITEM")) ) {
            try {
                URL url = new URL(applet.getDocumentBase(), "riostat.htm");
                applet.getAppletContext().showDocument(url, "_self");
            } catch (MalformedURLException h) {
                message = MessageStrings.getString("M_BADURL");
                String err = h.getMessage();
                new MessageDisplay(applet, message, err);
                h.printStackTrace();
            }
        } else if (actionCommand.equals(
          ControllerStrings.getString("S_RIODRPITEM")) ) {
            // Unlike the DIO branch, the menu item itself is the source here and no slot number is
            // passed.
            mbpanel.actionPerformed(
              new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, "RIO") );
        } else if (actionCommand.equals(
          ControllerStrings.getString("S_ETHSTAITEM")) ) {
            try {
                URL url = new URL(applet.getDocumentBase(), "ethernet.htm");
                applet.getAppletContext().showDocument(url, "_self");
            } catch (MalformedURLException h) {
                message = MessageStrings.getString("M_BADURL");
                String err = h.getMessage();
                new MessageDisplay(applet, message, err);
                h.printStackTrace();
            }
        }
     }
}
