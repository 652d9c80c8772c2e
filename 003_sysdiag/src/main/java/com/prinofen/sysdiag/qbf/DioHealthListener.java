/*
 * Colors each module LED of one drop from a health bit set received as a property change. The
 * constructor keeps the head slot, drop number, module names and LED panels, and builds its own
 * PageA0 for the CPU and NOM slot numbers. propertyChange turns the head slot and drop into a
 * starting bit, then reads one bit per module name.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.BitSet;

/**
 * Updates the LEDs of a drop's modules from the DIO health bits.
 */

class DioHealthListener implements PropertyChangeListener {
  private short headslot, dropnumber, slotnumber;
  LEDPanel ledPanel[];
  String[] modulename;

  private CommBean comm;
  private PageA0 pageA0;

  DioHealthListener(
    CommBean comm,
    short headslot,
    short dropnumber,
    String[] modulename,
    LEDPanel[] ledPanel) {

    this.comm = comm;
    this.pageA0 = new PageA0(comm);
    this.dropnumber = dropnumber;
    this.ledPanel = ledPanel;
    this.headslot = headslot;
    this.modulename = modulename;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    String propertyname = evt.getPropertyName();
    int index = 0;
    BitSet inputBitSet;
    if (propertyname.equals("value")) {
      inputBitSet = (BitSet) evt.getNewValue();
      // base drop offset of this head in the health bits
      if ((headslot == pageA0.CPUSlot) || (headslot == 0)) {
        index = 0;
      } else if (headslot == pageA0.NOM1Slot) {
        index = 65;
      } else if (headslot == pageA0.NOM2Slot) {
        index = 130;
      } else if (headslot == pageA0.NOM3Slot) {
        index = 195;
      } else if (headslot == pageA0.NOM4Slot) {
        index = 260;
      } else if (headslot == pageA0.NOM5Slot) {
        index = 325;
      } else if (headslot == pageA0.NOM6Slot) {
        index = 390;
      }

      index += this.dropnumber; // if CPU, 0 added
      // For NOM1 drop 2: (65 + 2) * 16 = 1072, so module i reads bit 1072 + i.
      index = index * 16; // 16 bits per drop

      for (int i = 0; i < modulename.length; i++) 
        if (inputBitSet.get(index + i)) 
          ledPanel[i].setColor(Color.green.darker());
        else if (modulename[i] != null) {
          // With the bit clear, names starting CPS, ??? or xxx show black and others red;
          // substring needs at least three characters.
          if (modulename[i].substring(0, 3).equals("CPS") || modulename[i].substring(0, 3).equals("???") || modulename[i].substring(0, 3).equals("xxx")) {
            ledPanel[i].setColor(Color.black);
          } else {
            ledPanel[i].setColor(Color.red);
          }
          ledPanel[i].repaint();
        }
    } else
      if (propertyname.equals("subscribeStatus")) {
        Object data = evt.getNewValue();
        String results = (String) data;
        if (results.length() > 0) {
          System.out.println(results);

        }
      }

  }

}
