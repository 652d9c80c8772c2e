/*
 * Builds a single-column diagnostics page for a PLC CPU and ties a CommBean's connection to the
 * applet life cycle. init sets the locale, loads both string tables, connects and starts comm,
 * fills a PlcInfo through QuantumCPUInfo, then stacks a title, a CPUHeaderPanel, a separator and a
 * CPUStatisticsPanel, passing both panels the same info and comm. start resumes comm, stop
 * suspends it and destroy disconnects it.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.sysdiag.MessageDisplay;
import com.prinofen.sysdiag.SeparatorPanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.util.Locale;

public class CPUConfigApplet extends Applet
{
  private CommBean comm; // System CommunicationsBean.  Handles requests and updates for subscribers.

  public void init()
  {
    /* Use the default language, without a country, as the locale. */
    setLocale(new Locale(Locale.getDefault().getLanguage(), ""));
    // The string tables must be loaded before any getString call below, including the M_COMMERR
    // message used in the catch block.
    LocalCPUStrings.init(getLocale());
    MessageStrings.init(getLocale());
    /* Create and connect the comm bean. */
    comm = new CommBean(getLocale());
    try {
       // The HTML "server" parameter, when present, overrides the host the applet was loaded from.
       String hostName = getParameter("server"); //Connect to our HTML host
       if (hostName == null)
          comm.connect(getCodeBase().getHost(), false);
       else //...or to server specified in HTML, if available.
          comm.connect(hostName, false);
       comm.start();
    }
    catch (Exception e) {
       // A failed connect is reported, but init goes on, so the panels below are still built with
       // this comm.
       e.printStackTrace();
       new MessageDisplay(this, MessageStrings.getString("M_COMMERR"), e.getMessage());
    }
    PlcInfo info = new PlcInfo();  //Holds specs queried from the PLC.
    // The QuantumCPUInfo instance is not kept; it is given comm and info before the panels that
    // read info are created.
    new QuantumCPUInfo(comm, info);
    //  Set layout manager and constraints.
    GridBagConstraints gridBagCon = new GridBagConstraints();
    // One constraints object is reused for every component: each step changes only what differs
    // and bumps gridy, giving rows 0 to 3 in column 0. GridBagLayout copies the constraints on
    // setConstraints, so later changes leave earlier components alone.
    GridBagLayout gridBag = new GridBagLayout();
    setLayout(gridBag);
    gridBagCon.fill = GridBagConstraints.HORIZONTAL;
    gridBagCon.insets = new Insets(10, 0, 10, 0);
    gridBagCon.gridwidth = 1;
    gridBagCon.gridheight = 1;
    gridBagCon.gridx = 0;
    gridBagCon.gridy = 0;
    String title = getParameter("title");
    if (title == null) // Didn't get an HTML title; use generic
      title = LocalCPUStrings.getString("S_TITLE");
    Label ourTitle = new Label(title, Label.CENTER);
    ourTitle.setFont(new Font("Serif", Font.BOLD, 16));
    ourTitle.setBackground(Color.white);
    gridBag.setConstraints(ourTitle, gridBagCon);
    add(ourTitle);
    /**************************   Header Panel   *****************************/
    gridBagCon.fill = GridBagConstraints.BOTH;
    gridBagCon.insets = new Insets(0, 0, 0, 0);
    gridBagCon.gridy++;
    CPUHeaderPanel topLabel = new CPUHeaderPanel(info, this, comm);
    gridBag.setConstraints(topLabel, gridBagCon);
    add(topLabel);
    /****************************   Separator   ***************************/
    gridBagCon.fill = GridBagConstraints.HORIZONTAL;
    gridBagCon.insets = new Insets(10, 0, 10, 0);
    gridBagCon.gridy++;
    SeparatorPanel line = new SeparatorPanel();
    gridBag.setConstraints(line, gridBagCon);
    add(line);
    /*******************  CPU Statistics Panel   ***************************/
    gridBagCon.fill = GridBagConstraints.BOTH;
    gridBagCon.insets = new Insets(0, 0, 10, 0);
    gridBagCon.gridy++;
    CPUStatisticsPanel statistics = new CPUStatisticsPanel(info, this, comm);
    gridBag.setConstraints(statistics, gridBagCon);
    add(statistics);
    setBackground(Color.white);
  }

  public void start()  
  {
    try {
      // The browser calls this when the page is shown again after stop; errors are reported the
      // same way as connect errors.
      comm.resume();
    }
    catch (Exception e) {
      e.printStackTrace();
      new MessageDisplay(this, MessageStrings.getString("M_COMMERR"), e.getMessage());
    }
  }

  public void stop() 
  {
    try {
      comm.suspend();
    }
    catch (Exception e) {
      e.printStackTrace();
      new MessageDisplay(this, MessageStrings.getString("M_COMMERR"), e.getMessage());
    }
  }

  public void destroy()
  {
    try {
      // Failures here are only printed to the console; no MessageDisplay is shown.
      comm.disconnect();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
