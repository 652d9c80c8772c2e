package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.sysdiag.RowLayout;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Panel;
import java.awt.event.ActionListener;

/**
 * Card drawing the rack of one DIO drop, one button per slot up to a rounded slot count, with
 * LEDs wired to the DIO health bits.
 */
class DioRackCard extends Panel {
    private static final Color lightYellow = new Color(240, 243, 187);
    private final static short MODULE = 2;
    private DioDropsPanel hdrPanel;
    DioHealthListener healthListener;

    /**
     * head1 and dropnumber are 1-based; the drops panel getters want 0-based indexes.
     */
    DioRackCard(
        Applet a,
        CommBean comm,
        PageA0 pageA0,
        DioDropsPanel dp,
        short head1,
        short dropnumber,
        short racknumber,
        ActionListener al) {

        hdrPanel = dp;
        setLayout(new RowLayout(1));
        setBackground(lightYellow);
        short head_0 = (short) (head1 - 1);
        short dropnumber_0 = (short) (dropnumber - 1);
        short maxslots = getHighestSlotNumber(head_0, dropnumber_0);

        LEDPanel leds[] = new LEDPanel[maxslots];
        String names[] = new String[maxslots];

        for (short l = 0; l < maxslots; l++) {
            short slotnumber = dp.getSlotNumber(head_0, dropnumber_0, l);
            String personality;
            String desc;
            String imageLabel;
            if (slotnumber == 0) {
                personality = "???-???";
                desc = "Unknown module type or empty slot";
                imageLabel = "empty.gif";
            } else {
                personality = getPersonality(head_0, dropnumber_0, (short) (slotnumber - 1), (short) 1);
                desc = dp.getDesc(head_0, dropnumber_0, (short) (slotnumber - 1));
                imageLabel = "module.gif";
            }
            IndvPanel ip = new IndvPanel(a, l + 1, imageLabel, true, personality, desc, al);
            add(ip, l);
            leds[l] = ip.getLEDPanel();
            names[l] = personality;
        }
        healthListener = new DioHealthListener(comm, dp.getHeadSlot(head_0), dropnumber, names, leds);
        dp.modHealth.setupMonitoring(healthListener, pageA0.quantity);
    }

    private short getHighestSlotNumber(short head, short drop) {
        short slot = hdrPanel.getHighestSlotNumber(head, drop);
        // Rounds the highest slot up to a rack size: 5 gives 6, 7 gives 10, above 10 gives 16.
        if (slot <= 4)
            return 4;
        else if (slot <= 6)
            return 6;
        else if (slot <= 10)
            return 10;
        else
            return 16;
    }

    String getPersonality(
        short headIndex,
        short dropIndex,
        short moduleIndex,
        short level) {
        String ps = hdrPanel.getPersonality(headIndex, dropIndex, moduleIndex);

        if (ps == null || ps.equals("???"))
            return "???";
        // Outside the module view, names are shortened to 7 characters.
        if (ps.length() >= 7 && level != MODULE)
            return ps.substring(0, 7);
        else
            return ps;
    }
}
