/*
 * Drives a health LED from one monitored word: each "value" event turns the LED green when bit
 * 0x8000 is set and red when it is clear, then repaints it. A non-empty "subscribeStatus" text is
 * only printed to standard output and leaves the LED unchanged.
 */
package com.prinofen.sysdiag.qbf;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class CRPModListener implements PropertyChangeListener {
  private static final short COMM_HEALTH = (short)0x8000;
  LEDPanel healthPanel;

  CRPModListener( LEDPanel healthPanel ) {
    this.healthPanel = healthPanel;
  }

  public void propertyChange( PropertyChangeEvent evt ) {
    String propertyName = evt.getPropertyName();
    if ( propertyName.equals( "value" ) ) {
      Integer value = (Integer)evt.getNewValue();
      // Both operands widen to int with sign extension, so the negative short mask still matches:
      // 0x8001 gives -32767 & -32768 = -32768, which shows green.
      if ( (value.shortValue() & COMM_HEALTH ) != COMM_HEALTH ) {
        healthPanel.setColor( Color.red );
        healthPanel.repaint();
      }
      else {
        healthPanel.setColor( Color.green );
        healthPanel.repaint();
      }
    }
    else if ( propertyName.equals( "subscribeStatus" ) ) {
      String status = ( String )evt.getNewValue();

      if ( status.length() > 0 )
        System.out.println( "CRPModListener Error: " + status );
    }
  }
}
