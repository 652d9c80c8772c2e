package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionListener;

/**
 * Description:
 * Defines the larger card with indvpanels of drops inside.
 */

public class DioMultiDropCard extends Panel {

  private static final Color lightYellow = new Color(240, 243, 187);

  private CommBean comm;
  private Applet applet;
  // index of the head whose drops are shown
  private int hindex;

  /** Constructor 
   * 
   * @param Applet applet The applet reference
   * @param CommBean comm The bean that accesses the controller
   * @param DioDropsPanel dropsPanel The data bank for all drops & modules
   * @param int headToDraw The index of the head whose drops are shown
   * @param ActionListener listener The event registry
   */
  public DioMultiDropCard(
    Applet applet,
    CommBean comm,
    DioDropsPanel dropsPanel,
    int headToDraw,
    ActionListener listener) {
    this.applet = applet;
    this.comm = comm;
    this.hindex = headToDraw;
    setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    setBackground(lightYellow);
    addImageButtons(applet, comm, this, dropsPanel, listener);
  }
  /**Create a drop image for each drop of the head and add it to this card.
   * @param Applet applet The applet reference
   * @param CommBean comm The bean that accesses the controller
   * @param Panel parent The parent panel of the indvpanel
   * @param DioDropsPanel dropsPanel The data bank for all drops & modules
   * @param ActionListener listener The event registry
   */
  private void addImageButtons(
    Applet applet,
    CommBean comm,
    Panel parent,
    DioDropsPanel dropsPanel,
    ActionListener listener) {

// These two strings are not used.
String skipEmpty = "    ";    
String skipEmpty2 = "    ";    

    // The head index selects which head's drops are shown. That count also fills the head summary
    // in dropsPanel.
    short numDrops = dropsPanel.getNumberOfDrops((short) this.hindex);
    dropsPanel.setMultiDropData(comm, numDrops);
    for (short i = 0; i < numDrops; i++) {
      // i is the position in the order the drops were recorded, not a drop number. The actual drop
      // address is looked up from it.
      short actualdropnumber = dropsPanel.getDropNumber((short) this.hindex, i);
      String desc =
        new String(new StringBuffer(String.valueOf("Quantum I/O")).append(" Drop").toString());
      IndvPanel led = new IndvPanel(applet, actualdropnumber, "miniplc.gif", false, "CRA 21x", desc, listener);
      // Each drop button is added at position i, so the buttons appear in recorded drop order.
      add(led, (int) i);
    }
  }
}
