package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;

import java.applet.Applet;
import java.awt.Button;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Module listener class. If a module is selected, it's gives the selected
 *  module to the MainPanel class
 */
class ModuleListener extends MouseAdapter {

    Applet applet;
    MainPanel mbpanel;
    CommBean comm;
    String cardName;
    Button button;
    static final short DROPTYPE = 1;
    private PopupMenu lastPopup;

/**
 * ModuleListener Constructor
 * @param applet - The applet that the module is a part of.
 * @param mbpanel - corresponds to the Main Panel where the applet is located.
 * @param button - Not used at this time.
 */
    ModuleListener(Applet applet, MainPanel mbpanel, Button button) {
        this.applet = applet;
        this.mbpanel = mbpanel;
        this.button = button;
    }

    /**
     * When the user selects an module, this creates a pop up menu that gives
     *   the options that are configured for that device.
     * @param e - The mouse event that occured. This contains the source of the
     *   event which is the module selected.
     */
    public void mouseReleased(MouseEvent e) {

        PopupMenu popup = new PopupMenu();
        ImageButtonX ibtx = (ImageButtonX)e.getComponent();
        // Releases outside the button's bounds are ignored, so a drag off the module opens
        // nothing.
        if ( ibtx.contains(e.getPoint().x, e.getPoint().y) ) {
            // A popup is built only when there are at least two items. With zero or one item, the
            // instance number is sent directly as the action command.
            if (ibtx.itemIndex > 1) {
                // if there is more than one menu item.
                for (int i = 0; i < ibtx.itemIndex; i++)
                    popup.add(ibtx.itemList[i]);
                popup.addActionListener(new MenuListener(applet, mbpanel,
                                    (short)(ibtx.instanceNumber + 1)));
                if (lastPopup != null)
                    mbpanel.remove(lastPopup);
                lastPopup = popup;
                // The popup must be added to a component before show, otherwise AWT throws.
                mbpanel.add(popup);
                popup.show(ibtx, e.getX(), e.getY());

            } else {
                // There is only one menu item, just select it.
                String someStr = new Integer(ibtx.instanceNumber).toString();
                mbpanel.actionPerformed(new ActionEvent(ibtx,
                                ActionEvent.ACTION_PERFORMED, someStr));
            }
        }
    }
}
