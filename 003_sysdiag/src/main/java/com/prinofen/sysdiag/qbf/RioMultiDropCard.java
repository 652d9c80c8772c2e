/*
 * Builds a centred row of IndvPanel entries, one for each drop kept by RioDropsPanel, after
 * switching that panel's header to the multi-drop summary. Each entry is named from its drop type
 * and wired to the given ActionListener.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;

public class RioMultiDropCard extends Panel {
    private static final Color lightYellow = new Color(240, 243, 187);
    private  CommBean comm;
    private Applet applet;
    public RioMultiDropCard(
        Applet a,
        CommBean c,
        RioDropsPanel rhp,
        ActionListener al) {
        applet = a;
        comm = c;
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        setBackground(lightYellow);
        addImageButtons(a, c, this, rhp, al);
    }
    void addImageButtons(
        Applet a,
        CommBean c,
        Panel p,
        RioDropsPanel rhp,
        ActionListener al) {
        String leftpad = "    ";
        String trashpad = "    ";
        // getDropNumber takes the packed position l, but getDropType needs the drop index, hence
        // dropnumber minus 1; type 0 gets the 800 I/O name and every other type gets Quantum I/O.
        short numberofdrops = rhp.getNumberOfDrops();
        rhp.setMultiDropData(c, numberofdrops);
        for (short l = 0; l < numberofdrops; l++) {
            short dropnumber = rhp.getDropNumber(l);
            String dropname;
            short droptype = rhp.getDropType((short) (dropnumber - 1));
            if (droptype == 0)
                dropname = new String("800 I/0");
            else
                dropname = new String("Quantum I/O");
            dropname = new String(dropname + " Drop");
            // Added at position l, so the panels follow the traffic cop's drop order.
            add(
                new IndvPanel(
                    a,
                    dropnumber,
                    "miniplc.gif",
                    false,
                    "CRA 93x",
                    dropname,
                    al),
                l);
        }
    }
}
