/*
 * Shows one rack of a drop as a column of IndvPanel entries, one per slot up to a rounded slot
 * count, and then asks RioDropsPanel's ModuleHealth for the rack's health, passing the panels' LED
 * panels and names to an IOHealthListener. Drop and rack numbers arrive 1-based and are turned
 * into 0-based indexes for the RioDropsPanel getters, while getHealth receives the 1-based
 * numbers.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.sysdiag.RowLayout;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Panel;
import java.awt.event.ActionListener;

class RioRackCard extends Panel {
    private static final Color lightYellow = new Color(240, 243, 187);
    private final static short MAX_MODULES = 16;
    private final static short DROP = 1;
    private final static short MODULE = 2;
    private RioDropsPanel hdrPanel;
    RioRackCard(
        Applet a,
        RioDropsPanel rhp,
        short dropnumber,
        short racknumber,
        ActionListener al) {

        hdrPanel = rhp;
        setLayout(new RowLayout(1));
        setBackground(lightYellow);
        rhp.getNumberOfDrops();
        short racknumber_0 = (short) (racknumber - 1);
        short dropnumber_0 = (short) (dropnumber - 1);
        short maxslots = getHighestSlotNumber(dropnumber_0, racknumber_0);
        short droptype = rhp.getDropType(dropnumber_0);
        String imageLabel;
        if (droptype == 0)
            imageLabel = "eight_io.gif";
        else
            imageLabel = "module.gif";

        // Sized for 16 entries, the largest count getHighestSlotNumber returns.
        LEDPanel leds[] = new LEDPanel[MAX_MODULES];
        String names[] = new String[MAX_MODULES];

        // l is the 0-based slot index and label is the 1-based number shown on each panel; an
        // empty slot still gets a panel, so the numbers stay in step with the slots.
        for (short l = 0,label = 0; l < maxslots; l++) {
            short slotnumber = rhp.getSlotNumber(dropnumber_0, racknumber_0, l);
            String personality;
            String desc;
            // A stored slot of 0 means no module is configured at this index; for non-800 drops
            // the image becomes a blank module, while 800 I/O drops keep their image for every
            // slot.
            if (slotnumber == 0)
            {
                personality = "???-???";
                desc = "Unknown module type or empty slot";
                if (droptype != 0)
                    imageLabel = "empty.gif"; // draw a big blank module
            }
            else {
                personality = getPersonality(dropnumber_0,  racknumber_0, (short) (slotnumber - 1),DROP);
                desc = rhp.getDesc(dropnumber_0,racknumber_0, (short) (slotnumber - 1));
                if (droptype != 0)
                    imageLabel = "module.gif";
            }
            label++;
            IndvPanel ip = new IndvPanel(
                    a,
                    label,
                    imageLabel,
                    true,
                    personality,
                    desc,
                    al);
            add(ip,l);
            leds[l] = ip.getLEDPanel();
            names[l] = personality;
            }
        rhp.modHealth.getHealth(
            dropnumber,
            racknumber,
            new IOHealthListener(names,leds));
    }
    /**
     * 800 I/O drops always show 11 slots; otherwise the highest configured slot is rounded up to
     * 4, 6, 10 or 16, so a highest slot of 7 shows 10 slots and one of 0 shows 4.
     */
    private short getHighestSlotNumber(short dropnumber, short racknumber)
    {
        short maxslots;
        if (hdrPanel.is800IO(dropnumber))
            /* 800 I/O drops use a fixed slot count instead of the
             * highest configured slot number
             */
            return 11;
        else {
            short slot = hdrPanel.getSlotNumber(dropnumber, racknumber);
            if (slot <= 4)
                maxslots = 4;
            else if (slot <= 6)
                maxslots = 6;
            else if (slot <= 10)
                maxslots = 10;
            else
                maxslots = 16;
        }
        return maxslots;
    }
    /**
     * Null or "???" becomes "???"; names of 7 or more characters are cut to 7 unless level is
     * MODULE, so "???-???" passes unchanged and a 10-character name keeps its first 7.
     */
    String getPersonality(
        short dropnumber,
        short racknumber,
        short slotnumber,
        short level) {
        String ps = hdrPanel.getPersonality(dropnumber, racknumber, slotnumber);

        if (ps == null || ps.equals("???"))
            return "???";
        if (ps.length() >= 7 && level != MODULE)
            return ps.substring(0, 7);
        else
            return ps;
    }
}
