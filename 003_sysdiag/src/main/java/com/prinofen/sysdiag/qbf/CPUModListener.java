/*
 * Colors an LEDPanel from one subscribed CPU diagnostic word, red when bit 0x40 is set and green
 * otherwise, repainting on each update. Subscription errors are printed to the console.
 */
package com.prinofen.sysdiag.qbf;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class CPUModListener implements PropertyChangeListener
{
  LEDPanel healthPanel;
  static final  short RUNLITE = (short)0x40;

  CPUModListener(LEDPanel hp)
  {
    healthPanel = hp;
  }

  public void propertyChange(PropertyChangeEvent ae)
  {
    String propName = ae.getPropertyName();
    if (propName.equals("value")) {
      int cpuDiag = ((Integer)ae.getNewValue()).intValue();
      // For example, 0x41 has bit 0x40 set and shows red, while 0x01 shows green.
      if ((cpuDiag & RUNLITE) == RUNLITE) {
        healthPanel.setColor(Color.red);
        healthPanel.repaint();
      }
      else {
        healthPanel.setColor(Color.green);
        healthPanel.repaint();
      }
    }
    else if (propName.equals("subscribeStatus")) {
      String status = (String)ae.getNewValue();
      // An empty status means no error and prints nothing.
      if (status.length() > 0) {
        // Report subscription errors on the console.
        System.out.println("CPUModListener Error: " + status);
      }
    }
  }
}
