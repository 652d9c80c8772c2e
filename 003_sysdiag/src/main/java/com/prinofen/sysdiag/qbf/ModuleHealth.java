/*
 * Looks up a health table base address once, when constructed. getHealth then maps a drop and rack
 * pair to an address inside that table and registers a bit monitor there, which reports changes to
 * the caller's listener.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.GetUInt;
import com.prinofen.factorycast.MonitorBits;

import java.beans.PropertyChangeListener;

/**
 * Monitors module health bits from the health table of the traffic cop.
 */
class ModuleHealth {

    private int healthTableAddr;
    private CommBean comm;
    private boolean validTCop;

    ModuleHealth(CommBean comm, boolean valid) {
        this.comm = comm;
        this.validTCop = valid;
        if (validTCop) {
            try {
                GetUInt gui = new GetUInt(comm.getServer());
                gui.setAddress("800070");
                gui.readValues();
                healthTableAddr = gui.getValue();
            } catch (Exception e) {
                // If this read fails, healthTableAddr stays 0, so every later getHealth call is
                // rejected.
                e.printStackTrace();
            }
        }
    }

    void getHealth(short drop, short rack,  PropertyChangeListener pcl) {
        if (!validTCop || ((healthTableAddr <= 0) || (drop <= 0) ||
            (drop > 32) || (rack <= 0) || (rack > 16))) {
            System.err.println("ModuleHealth.getHealth(): Invalid Traffic Cop or bad Drop or Rack number");
            return;
        }
        // Each drop adds 5 to the offset and each rack adds 1. For example, base 1000 with drop 2
        // and rack 3 gives 1000 + 5 + 2 = 1007, so the address string becomes 81007.
        StringBuffer buf = new StringBuffer("8");
        buf.append(((int)healthTableAddr) + (5 * (short)(drop - 1)) + (short)
          (rack - 1));
        MonitorBits mb = new MonitorBits(comm.getAdaptor());
        mb.setDatatype((short) 4);
        mb.setAddress(buf.toString());
        mb.addPropertyChangeListener(pcl);
        mb.register();
    }
}
