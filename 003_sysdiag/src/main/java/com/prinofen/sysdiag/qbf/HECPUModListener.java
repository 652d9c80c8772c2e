package com.prinofen.sysdiag.qbf;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Turns the health LED of a high-end CPU green while system bit %S12 (PLC running) is set, and red
 * otherwise.
 */
class HECPUModListener implements PropertyChangeListener
{
  LEDPanel healthPanel;

  HECPUModListener(LEDPanel hp)
  {
    healthPanel = hp;
  }

  public void propertyChange(PropertyChangeEvent ae)
  {
    String propName = ae.getPropertyName();
    if (propName.equals("value")) {
      if (((Boolean)ae.getNewValue()).booleanValue())
        healthPanel.setColor(Color.green);
      else
        healthPanel.setColor(Color.red);
      healthPanel.repaint();
    }
    else if (propName.equals("subscribeStatus")) {
      String status = (String)ae.getNewValue();
      if (status.length() > 0) {
        System.out.println("HECPUModListener Error: " + status);
      }
    }
  }
}
