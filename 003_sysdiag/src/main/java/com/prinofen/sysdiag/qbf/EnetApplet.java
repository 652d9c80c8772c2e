/*
 * Applet that connects a CommBean to the server parameter, or else to the page's host. A
 * background thread then reads the module's Ethernet statistics every REFRESH milliseconds through
 * the server's ENetStatistics extension and hands them to StatPanel. start and stop resume and
 * suspend the connection and create or cancel the polling thread; destroy disconnects. The poller
 * and the reset button share lastStats through the synchronized refresh.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.comm.xbf.ENetStatistics;
import com.prinofen.factorycast.comm.xbf.ENetStats;
import com.prinofen.sysdiag.MessageDisplay;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

/**
 * Applet showing the Ethernet statistics of the module the page came from, read again every few
 * seconds; values that could not be read again keep showing in the stale colour. The reset
 * button zeroes the module's counters.
 */
public class EnetApplet extends Applet implements Runnable, ActionListener {

    private static final int REFRESH = 3000;
    private CommBean comm;
    private StatPanel statPanel;
    private ENetStats lastStats;
    private Thread poller;

    public void init() {
        // Keeps only the language of the default locale, so the string bundles are chosen by
        // language alone.
        setLocale(new Locale(Locale.getDefault().getLanguage(), ""));
        EnetStrings.init(getLocale());
        MessageStrings.init(getLocale());
        comm = new CommBean(getLocale());
        try {
            showStatus(EnetStrings.getString("CONNECTWAIT"));
            String server = getParameter("server");
            if (server == null)
                comm.connect(getCodeBase().getHost(), false);
            else
                comm.connect(server, false);
            comm.start();
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDisplay(this, MessageStrings.getString("M_COMMERR"), e.getMessage());
        }

        setLayout(new BorderLayout());
        String s = getParameter("title");
        if (s == null)
            s = EnetStrings.getString("TITLE");
        Label title = new Label(s, Label.CENTER);
        title.setFont(new Font("TimesRoman", Font.BOLD, 16));
        add(title, BorderLayout.NORTH);
        statPanel = new StatPanel();
        add(statPanel, BorderLayout.CENTER);
        Panel buttons = new Panel();
        Button reset = new Button(EnetStrings.getString("ZEROCOUNT"));
        reset.addActionListener(this);
        buttons.add(reset);
        add(buttons, BorderLayout.SOUTH);
        setBackground(Color.white);
    }

    public void start() {
        try {
            comm.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each start makes a new thread; the previous one exits because poller no longer refers to
        // it.
        poller = new Thread(this);
        poller.start();
    }

    public void stop() {
        // Clearing poller ends the loop in run after its current sleep, without interrupting it.
        poller = null;
        try {
            comm.suspend();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        try {
            comm.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {
        Thread me = Thread.currentThread();
        // The thread runs only while it is still the current poller, so a stop followed by a start
        // cannot leave two loops polling.
        while (poller == me) {
            refresh();
            try {
                Thread.sleep(REFRESH);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private ENetStatistics statistics() {
        return (ENetStatistics) comm.getServer().getExtension(ENetStatistics.class);
    }

    /**
     * Synchronized, so the poller and the reset button cannot interleave their updates of
     * lastStats and the panel.
     */
    private synchronized void refresh() {
        try {
            lastStats = statistics().getNetworkStatistics();
            statPanel.refresh(lastStats, false);
        } catch (Exception e) {
            // On a failed read the last good values are shown in stale mode; before any success,
            // only the status bar reports it.
            if (lastStats != null)
                statPanel.refresh(lastStats, true);
            showStatus(MessageStrings.getString("M_COMMERR"));
        }
    }

    /**
     * The reset button: zero the counters, then show them at once.
     */
    public void actionPerformed(ActionEvent e) {
        try {
            statistics().clearNetworkStatistics();
        } catch (Exception ex) {
            ex.printStackTrace();
            new MessageDisplay(this, MessageStrings.getString("M_COMMERR"), ex.getMessage());
        }
        // Refreshes even when clearing failed, so the panel shows whatever the module now holds.
        refresh();
    }
}
