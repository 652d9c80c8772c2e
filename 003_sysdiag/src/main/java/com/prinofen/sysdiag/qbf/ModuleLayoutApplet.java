/*
 * Connects a communications bean to the PLC server, checks that a valid traffic cop exists, then
 * shows a titled rack or drop layout built by MainPanel. If either step fails, it shows a red
 * message card instead. The card layout holds the layout under local or the message under empty.
 * start, stop and destroy resume, suspend and disconnect the same bean, so init must run first to
 * create it.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.sysdiag.MessageDisplay;

import java.applet.Applet;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Locale;

/** ModuleLayoutApplet is a displays rack or drop layout of an Modicon
* PLC.
*/
public class ModuleLayoutApplet extends Applet {

    private CardLayout card = new CardLayout();
    private Panel backPanel = new Panel();
    private Panel mainPanel;
    private Panel buttonPanel;
    private CommBean comm;
    private String server;

    /**
     * This field is static, so it is built once with the first applet's CommBean and reused by
     * later instances loaded by the same class loader.
     */
    private static TrafficCop myCop;

    private static final int MAIN = 0;
    private static final int DIGITAL = 1;
    private static final int ANALOG = 2;

    private static final Color myLightYellow = new Color(240, 243, 187);


/**
 * Initialize the Applet.
 */
    public void init() {

        /* Get the locale information for the init */
        Locale locale = new Locale(Locale.getDefault().getLanguage(), "");
        // The locale keeps only the default language, with an empty country. Both string tables
        // are initialized from it before any getString call below.
        this.setLocale(locale);
        MessageStrings.init(this.getLocale());
        ControllerStrings.init(this.getLocale());

        setLayout(card);
        backPanel.setBackground(Color.white);

        /* Create and connect the comm bean */
        comm = new CommBean(this.getLocale());
        server = getParameter("server");
        // Without a server parameter, the host the applet was loaded from is used.
        if (server == null) server = getCodeBase().getHost();
        try {
            showStatus(ControllerStrings.getString("S_CONNECT")+server);
            comm.connect(server, false);
            comm.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On connection failure the empty-message card replaces the layout and init returns,
            // so no traffic cop or MainPanel is created.
            displayEmptyMsg("Communications Failed... No data will be displayed.");
            new MessageDisplay(this,
              MessageStrings.getString("M_COMMERR"), e.getMessage());
            return;
        }
        
        // get a single instance of the TrafficCop.
        showStatus(ControllerStrings.getString("S_TCOP"));
        if (myCop == null) {
            myCop = new TrafficCop(comm);
        }
        
        // An invalid traffic cop also ends init with a message, and the layout is never built.
        if (!myCop.isTCopValid()) {
            displayEmptyMsg(ControllerStrings.getString("S_NO_TCOP"));
            return;
        }

        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gd = new GridBagLayout();
        backPanel.setLayout(gd);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0,0,0,0);
        // Rows go downward through gridy: the title at 0, the button panel at 1 and the layout at
        // 2.
        gbc.gridy = 0;

        /* Create a container for the title */
        Container ctnr = new Panel();
        
        String title = getParameter("title");
        if (title == null)
            title = ControllerStrings.getString("S_LOCALRACK");
            
        gd.setConstraints(ctnr, gbc);
        Label uLabel = new Label(title, Label.CENTER);
        uLabel.setFont(new Font("TimesRoman", Font.BOLD, 16));
        ctnr.add(uLabel);
        backPanel.add(ctnr, gbc);
        /* end of container creation */


        /* setup a panel to hold the back button */
        buttonPanel = new Panel();
        Button sButton = new Button(" < ");
        buttonPanel.add(sButton);
        buttonPanel.setBackground(myLightYellow);
        gbc.insets = new Insets(0,0,0,0);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridy++;
        gd.setConstraints(buttonPanel, gbc);
        backPanel.add(buttonPanel);
        // The back button starts hidden, and both it and its panel are handed to MainPanel.
        sButton.setVisible(false);

        /*
         * setup the mainPanel that holds the drop or rack layout and
         * add them to the constraints.
         */            
        mainPanel = new MainPanel(
          this, comm, this.getLocale(), server, buttonPanel, sButton, 
          card, this, myCop);
        gbc.gridy++;
        // Only the layout row gets nonzero weights, so it takes all the extra space.
        // setConstraints copies the constraints, so the earlier rows keep weight 0.
        gbc.weightx = 2.0;
        gbc.weighty = 2.0;
        gbc.fill = GridBagConstraints.BOTH;
        gd.setConstraints(mainPanel, gbc);
        backPanel.add(mainPanel);

        // add the backPanel to card named local
        
        add(backPanel, "local");
        card.show(this, "local");
    }

/**
 * Start the communications bean.
 */
    public void start() {
        try {
            comm.resume();
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDisplay(this,
            MessageStrings.getString("M_COMMERR"), e.getMessage());
        }
    }

/**
 * Stop the applet.
 */
   public void stop() {
        try {
            comm.suspend();
        } catch (Exception e) {
            e.printStackTrace();
            new MessageDisplay(this,
            MessageStrings.getString("M_COMMERR"), e.getMessage());
        }
    }

/**
 * Destroy the applet and clean everything up.
 */
    public void destroy() {
        try {
            comm.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

/**
 * No data is displayed. Display a message.
 * @param message - the message to display
 */
    private void displayEmptyMsg(String message) {

        // Reuses backPanel with a fresh GridBagLayout. init calls this only before backPanel is
        // added as local, so the panel is never shown under both cards.
        backPanel.setBackground(Color.lightGray);
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gd = new GridBagLayout();
        backPanel.setLayout(gd);

        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.NONE;
        Label uLabel = new Label(message); 
        uLabel.setFont(new Font("TimesRoman", Font.BOLD, 16));
        uLabel.setForeground(Color.red);
        backPanel.add(uLabel, gbc);

        add(backPanel, "empty");
        card.show(this, "empty");
    }
}
