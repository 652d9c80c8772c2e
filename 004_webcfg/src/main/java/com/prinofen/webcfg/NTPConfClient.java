/*
 * Runs as a Swing applet that lets a user view and edit an NTP client setup (primary and secondary
 * server address, polling period, time-zone index and daylight-saving flag) held on a device
 * reached over XML-RPC. init reads every visible text from applet parameters, builds one entry
 * form plus several one-message panels, and registers them all as named cards in a single
 * CardLayout. display switches between those cards, and showentry reloads the form by calling
 * ntp.getConf. showentry must run before any save, because it is the only code that sets the
 * server URL, and init calls it as its last step. The Save and clear handlers send five integers
 * to ntp.saveConf. On a validation failure, the shared not_safe_to_save flag and the temp_ fields
 * let a Try again button put the rejected input back instead of refetching it.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Keeps every component as a field so that the anonymous listeners created in init, and the
 * methods display and showentry, all act on the same widgets.
 */
public class NTPConfClient extends JApplet {

    /**
     * Endpoint for both ntp.getConf and ntp.saveConf. It is rebuilt from host on each full reload
     * in showentry and stays null until the first such reload, so the save handlers rely on init
     * having called showentry first.
     */
    private static String server_url;

    /**
     * Device address: the HOST applet parameter when present, otherwise the host the applet code
     * was loaded from.
     */
    String host;

    private JTextField ipTextField = new JTextField(10);
    private JTextField secondipTextField = new JTextField(10);
    private JTextField periodTextField = new JTextField(3);
    /**
     * AWT Choice whose item positions are the time-zone indices exchanged with the server; its
     * item order must match the time table position for position.
     */
    private Choice timeList = new Choice();
    private JLabel ipLabel, secondipLabel, periodLabel, secLabel;

    /**
     * Cells of dataPanel's 3x2 grid: each pX1 holds a label and the matching pX2 holds its input,
     * added row by row so every label sits beside its field.
     */
    JPanel p11 = new JPanel(new FlowLayout(FlowLayout.LEFT)), p21 = new JPanel(new FlowLayout(FlowLayout.LEFT)), p31 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p12 = new JPanel(new FlowLayout(FlowLayout.LEFT)), p22 = new JPanel(new FlowLayout(FlowLayout.LEFT)), p32 = new JPanel(new FlowLayout(FlowLayout.LEFT));

    JPanel dataPanel = new JPanel();
    private Color fillColor;
    JPanel paramborder = new JPanel();
    JPanel timezoneborder = new JPanel();
    JPanel entrypanel = new JPanel();

    JCheckBox daylightcheckbox;
    JPanel timeListpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel daylightpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    /**
     * Button captions start empty and are filled in init from applet parameters.
     */
    private JButton savebutton = new JButton("");
    private JButton cancelbutton = new JButton("");
    private JButton clearbutton = new JButton();

    /**
     * Blank spacer label that separates the clear button from Save and Cancel in the button row.
     */
    private JLabel clearLabel = new JLabel("        ");
    JPanel buttonpanel = new JPanel();

    /**
     * Card names: each constant is both the key given to cardpanel.add in init and the argument
     * passed to display. CardLayout.show with a name never added leaves the current card on
     * screen.
     */
    private static final String ENTRY = "entry";
    private static final String DISABLE = "disable";
    private static final String WRONGENTRY = "wrongentry";
    private static final String SAVED = "saved";
    private static final String SAVEERROR = "saveerror";
    private static final String ERROR = "error";
    private static final String WRONGIP1 = "wrongip1";
    private static final String WRONGIP2 = "wrongip2";
    private static final String WRONGPOLLING = "wrongpolling";
    private static final String NOCONF = "noconf";

    /**
     * One CardLayout drives cardpanel, so exactly one of the nine cards is visible at a time.
     */
    private CardLayout cardLayout = new CardLayout();
    private JPanel cardpanel = new JPanel();
    private JPanel errorborder = new JPanel();
    private JPanel errorpanel = new JPanel();
    private JPanel errorpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel errorpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));

    private JButton errorbutton = new JButton("");
    private JLabel errormassege = new JLabel("");

    private JPanel primaryIPborder = new JPanel();
    private JPanel primaryIPpanel = new JPanel();
    private JPanel primaryIPpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel primaryIPpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));

    private JPanel secondaryIPborder = new JPanel();
    private JPanel secondaryIPpanel = new JPanel();
    private JPanel secondaryIPpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel secondaryIPpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));

    private JButton primaryipbutton = new JButton("");
    private JButton secondaryipbutton = new JButton("");
    /**
     * Messages for the three validation cards, created in init from the msg1, msg2 and msg3
     * parameters.
     */
    private JLabel invalidIP1massege, invalidIP2massege;

    private JPanel wrongpollingborder = new JPanel();
    private JPanel wrongpollingpanel = new JPanel();
    private JPanel wrongpollingpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel wrongpollingpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));

    private JButton pollingbutton = new JButton("");
    private JLabel pollingmassege;
    private JPanel savedborder = new JPanel();
    private JPanel savedpanel = new JPanel();
    private JPanel savedpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel savedpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel noconfborder = new JPanel();
    private JPanel noconfpanel = new JPanel();
    private JPanel noconfpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel noconfpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JLabel noconfLabel = new JLabel();
    private JButton noconfyesbutton = new JButton();
    private JButton noconfcancelbutton = new JButton();
    private JButton savedbutton = new JButton("");
    private JLabel savedLabel;
    private JPanel saveerrorborder = new JPanel();
    private JPanel saveerrorpanel = new JPanel();
    private JPanel saveerrorpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel saveerrorpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));

    private JButton saveerrorbutton = new JButton("");
    private JLabel saveerrorLabel = new JLabel("");
    private JPanel servicedisableborder = new JPanel();
    private JPanel servicedisablepanel = new JPanel();
    private JPanel disablepanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel disablepanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));

    private JButton disablebutton = new JButton("");
    private JLabel disableLabel;

    /**
     * Access level taken from the first getConf element: 0 shows the disable card, 1 makes the
     * form read-only, and any other value makes it editable.
     */
    int webenable;
    /**
     * Time-zone position as returned by the server, used directly as an index into timeList.
     */
    int timezoneindex;
    /**
     * Daylight flag from the server: 1 ticks the checkbox and any other value clears it.
     */
    int autochecked;
    /**
     * Values from the last successful getConf, already turned into the text the fields show.
     */
    private String firstIp, secondIp, pollingperiod;
    private String ok;
    private String nok;
    /**
     * temp_ip_pri, temp_ip_sec and temp_period hold the field text captured when Save is pressed,
     * before validation, so a Try again can restore exactly what was rejected.
     */
    private String try_again, server_conf, time_zone, del_conf,
            yes, you_sure,
            temp_ip_pri, temp_ip_sec, temp_period;
    /**
     * temp_time_cbox is 1 when the daylight box was ticked at Save time; showentry's restore
     * branch reads it back.
     */
    private int temp_time_index, temp_time_cbox;
    /**
     * Set only by the Try again buttons of the three validation cards. showentry tests it first;
     * when true, it restores the Save snapshot instead of calling the server and then clears the
     * flag, so the next call reloads normally.
     */
    private boolean not_safe_to_save = false;

    // 1 where the time zone at that list index supports daylight saving adjustment
    final int time[] =
            {
                    1, 0, 0, 0, 1,
                    1, 1, 0, 1, 1,
                    0, 0, 1, 0, 1,
                    0, 0, 1, 1, 1,
                    0, 0, 1, 0, 1,
                    1, 1, 1, 1, 1,
                    1, 1, 0, 1, 1,
                    1, 0, 1, 0, 1,
                    0, 1, 0, 1, 0,
                    0, 1, 0, 0, 0,
                    0, 0, 0, 0, 0,
                    1, 1, 0, 0, 1,
                    0, 1, 1, 1, 1,
                    0};

    /**
     * Builds the whole UI once and finishes by loading the current configuration through
     * showentry. When the document base is missing, it returns early after setting only the
     * background colour, so no cards exist and no server call is made.
     */
    public void init() {
        System.out.println("test 1:");
        fillColor = new Color(255, 255, 204);
        getContentPane().setBackground(fillColor);

        String parameter;
        if (getDocumentBase() == null) {
            System.out.println("Failed reading DocumentBase");
            return;
        } else {
            // A HOST parameter lets the page point the applet at a device other than the one that
            // served it.
            parameter = getParameter("HOST");
            if (parameter == null) {
                host = getCodeBase().getHost();
            } else {
                host = parameter;
            }
        }

        // All captions and messages come from page parameters, so the hosting page supplies the
        // wording. One try_again text is reused by all five retry buttons.
        ok = getParameter("ok");
        del_conf = getParameter("del_conf");
        clearbutton.setText(del_conf);

        yes = getParameter("yes");
        noconfyesbutton.setText(yes);

        noconfcancelbutton.setText(getParameter("cancel"));
        you_sure = getParameter("you_sure");
        noconfLabel.setText(you_sure);
        try_again = getParameter("try_again");

        server_conf = getParameter("server_conf");
        time_zone = getParameter("time_zone");

        savedbutton.setText(ok);
        saveerrorbutton.setText(ok);
        ipLabel = new JLabel(getParameter("iplabel"));
        secondipLabel = new JLabel(getParameter("secondiplabel"));
        periodLabel = new JLabel(getParameter("period"));
        secLabel = new JLabel(getParameter("sec"));
        // The checkbox starts unticked; showentry sets its real state from the server reply.
        daylightcheckbox = new JCheckBox(getParameter("adjust"), null, false);
        savebutton.setText(getParameter("save"));
        cancelbutton.setText(getParameter("cancel"));
        errorbutton.setText(try_again);
        primaryipbutton.setText(try_again);
        secondaryipbutton.setText(try_again);
        pollingbutton.setText(try_again);
        disablebutton.setText(try_again);

        invalidIP1massege = new JLabel(getParameter("msg1"));
        invalidIP2massege = new JLabel(getParameter("msg2"));
        pollingmassege = new JLabel(getParameter("msg3"));
        savedLabel = new JLabel(getParameter("saved_succes"));
        disableLabel = new JLabel(getParameter("disable"));

        getContentPane().setForeground(Color.black);

        getContentPane().setLayout(new BorderLayout());

        p11.add(ipLabel);
        p12.add(ipTextField);

        p21.add(secondipLabel);
        p22.add(secondipTextField);

        p31.add(periodLabel);
        p32.add(periodTextField);
        p32.add(secLabel);

        p11.setBackground(fillColor);
        p12.setBackground(fillColor);
        p21.setBackground(fillColor);
        p22.setBackground(fillColor);
        p31.setBackground(fillColor);
        p32.setBackground(fillColor);
        cardpanel.setBorder(new LineBorder(new java.awt.Color(207, 207, 207), 2));
        // The six cells fill the grid left to right and top to bottom, giving three label/field
        // rows.
        dataPanel.setLayout(new GridLayout(3, 2, 0, 0));
        dataPanel.add(p11);
        dataPanel.add(p12);
        dataPanel.add(p21);
        dataPanel.add(p22);
        dataPanel.add(p31);
        dataPanel.add(p32);
        dataPanel.setBackground(fillColor);
        // The titles of the two bordered groups come from the server_conf and time_zone
        // parameters.
        paramborder.setBorder(new TitledBorder(new LineBorder(new java.awt.Color(207, 207, 207), 2), server_conf));
        paramborder.setLayout(new BorderLayout());
        paramborder.add(dataPanel, BorderLayout.NORTH);
        paramborder.setBackground(fillColor);

        timezoneborder.setBorder(new TitledBorder(new LineBorder(new java.awt.Color(207, 207, 207), 2), time_zone));
        timezoneborder.setBackground(fillColor);
        timezoneborder.setLayout(new GridLayout(2, 1));

        // Item order matters: the selected position is sent as the time-zone index and looked up
        // in the time table. Entries must be added in the same order as that table and the
        // server's numbering; position 0 is the Custom entry.
        timeList.addItem("Custom");
        timeList.addItem("(GMT-12:00)Dateline Standard Time[Eniwetok Kwajalein]");
        timeList.addItem("(GMT-11:00)Samoa Standard Time[Midway Is Samoa]");
        timeList.addItem("(GMT-10:00)Hawaiian Standard Time[Hawaii Honolulu]");
        timeList.addItem("(GMT-09:00)Alaskan Standard Time[Anchorage]");
        timeList.addItem("(GMT-08:00)Pacific Standard Time[Los AngelesTijuana]");
        timeList.addItem("(GMT-07:00)Mexican Standard Time[Chihuahua La Paz Mazatlan]");
        timeList.addItem("(GMT-07:00)Mountain Standard Time[Arizona Phoenix]");
        timeList.addItem("(GMT-07:00)Mountain Standard Time [Denver]");
        timeList.addItem("(GMT-06:00)Central Standard Time[Chicago]");
        timeList.addItem("(GMT-06:00)Mexico Standard Time[Tegucigalpa]");
        timeList.addItem("(GMT-06:00)Canada Central Standard Time[Saskatchewan Regina]");
        timeList.addItem("(GMT-06:00)Central America Standard Time[Mexico_city]");
        timeList.addItem("(GMT-05:00)SA Pacific Standard Time[Bogota Lima Quito]");
        timeList.addItem("(GMT-05:00)Eastern Standard Time[New York]");
        timeList.addItem("(GMT-05:00)Eastern Standard Time [Indiana (East)][Indianapolis]");
        timeList.addItem("(GMT-04:00)SA Western Standard Time[Caracas La Paz]");
        timeList.addItem("(GMT-04:00)Pacific SA Standard Time[Santiago]");
        timeList.addItem("(GMT-03:30)Newfoundland Standard Time[Newfoundland St Johns]");
        timeList.addItem("(GMT-03:00)E. South America Standard Time[BrasiliaSao_Paulo]");
        timeList.addItem("(GMT-03:00)SA Eastern Standard Time[Buenos Aires Georgetown]");
        timeList.addItem("(GMT-02:00)Mid-Atlantic Standard Time[South_Georgia]");
        timeList.addItem("(GMT-01:00)Azores Standard Time[Azores Cape Verde Island]");
        timeList.addItem("(GMT)Universal Coordinated Time [Casablanca, Monrovia]");
        timeList.addItem("(GMT0)Greenwich Mean Time[Dublin Edinburgh Lisbon London]");
        timeList.addItem("(GMT+01:00)Romance Standard Time[Amsterdam CopenHagen Madrid Paris Vilnius]");
        timeList.addItem("(GMT+01:00)Central European Standard Time[Belgrade Sarajevo Skopje Sofija Zagreb]");
        timeList.addItem("(GMT+01:00)Central Europe Standard Time[Bratislava Budapest Ljubljana Prague Warsaw]");
        timeList.addItem("(GMT+01:00)W. Europe Standard Time[Brussels Berlin Bern Rome Stockholm Vienna]");
        timeList.addItem("(GMT+02:00)GTB Standard Time[Athens Istanbul Minsk]");
        timeList.addItem("(GMT+02:00)E. Europe Standard Time[Bucharest]");
        timeList.addItem("(GMT+02:00)Egypt Standard Time[Cairo]");
        timeList.addItem("(GMT+02:00)South Africa Standard Time[Johannesburg Harare Pretoria]");
        timeList.addItem("(GMT+02:00)FLE Standard Time[Helsinki Riga Tallinn]");
        timeList.addItem("(GMT+02:00)Israel Standard Time[IsraelJerusalem]");
        timeList.addItem("(GMT+03:00)Arabic Standard Time[Baghdad]");
        timeList.addItem("(GMT+03:00)Arab Standard Time[Kuwait Riyadh]");
        timeList.addItem("(GMT+03:00)Russian Standard Time[Moscow St. Petersburg Volgograd]");
        timeList.addItem("(GMT+03:00)E. Africa Standard Time[Nairobi]");
        timeList.addItem("(GMT+03:30)Iran Standard Time[Tehran]");
        timeList.addItem("(GMT+04:00)Arabian Standard Time[Abu Dhabi Muscat]");
        timeList.addItem("(GMT+04:00)Caucasus Standard Time[Baku Tbilisi]");
        timeList.addItem("(GMT+04:00)Afghanistan Standard Time[Kabul]");
        timeList.addItem("(GMT+05:00)Ekaterinburg Standard Time[Ekaterinburg]");
        timeList.addItem("(GMT+05:00)West Asia Standard Time[Islamabad Karachi Tashkent]");
        timeList.addItem("(GMT+05:30)India Standard Time[Bombay Calcutta Madras New Delhi]");
        timeList.addItem("(GMT+06:00)Central Asia Standard Time[Almaty Dhaka]");
        timeList.addItem("(GMT+06:00)Sri Lanka Standard Time[Columbo]");
        timeList.addItem("(GMT+07:00)SE Asia Standard Time[Bangkok Hanoi Jakarta]");
        timeList.addItem("(GMT+08:00)China Standard Time[Beijing Chongqing Hong Kong Urumqi]");
        timeList.addItem("(GMT+08:00)W. Australia Standard Time[Perth]");
        timeList.addItem("(GMT+08:00)Singapore Standard Time[Singapore]");
        timeList.addItem("(GMT+08:00)Taipei Standard Time[Taipei]");
        timeList.addItem("(GMT+09:00)Tokyo Standard Time[Osako Sapporo Tokyo]");
        timeList.addItem("(GMT+09:00)Korea Standard Time[Seoul]");
        timeList.addItem("(GMT+09:00)Yakutsk Standard Time[Yakutsk]");
        timeList.addItem("(GMT+09:30)Cen. Australia Standard Time[Adelaide]");
        timeList.addItem("(GMT+09:30)AUS Central Standard Time[Darwin]");
        timeList.addItem("(GMT+10:00)E. Australia Standard Time[Brisbane]");
        timeList.addItem("(GMT+10:00)AUS Eastern Standard Time[Canberra Melbourne Sydney]");
        timeList.addItem("(GMT+10:00)West Pacific Standard Time[Guam Port Moresby]");
        timeList.addItem("(GMT+10:00)Tasmania Standard Time[Hobart]\t");
        timeList.addItem("(GMT+10:00)Vladivostok Standard Time[Vladivostok]");
        timeList.addItem("(GMT+11:00)Central Pacific Standard Time[Magadan Solomon Is New Caledonia]");
        timeList.addItem("(GMT+12:00)New Zealand Standard Time[Auckland Wellington]");
        timeList.addItem("(GMT+12:00)Fiji Standard Time[Fiji Kamchatka Marshall Is]");


        // add timeList to timeListpanel
        timeListpanel.add(timeList);
        // Any selection change first ticks the daylight box, then enables it only when the table
        // has 1 at the new position. For zones marked 0 the box stays ticked but greyed out.
        // Example: picking position 24, the Greenwich Mean Time entry, finds time[24] = 1 and
        // leaves the box enabled.
        timeList.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                //select daylight saving check box
                daylightcheckbox.setSelected(true);
                if (time[timeList.getSelectedIndex()] == 1)
                    daylightcheckbox.setEnabled(true);
                else daylightcheckbox.setEnabled(false);
            }
        });

        daylightpanel.add(daylightcheckbox);

        // add timeListpanel & daylightpanel to timezoneborder
        timezoneborder.add(timeListpanel);
        timezoneborder.add(daylightpanel);

        //background for timeListpanel & daylightpanel & daylightcheckbox
        timeListpanel.setBackground(fillColor);
        daylightpanel.setBackground(fillColor);
        daylightcheckbox.setBackground(fillColor);

        entrypanel.setLayout(new BorderLayout());
        entrypanel.setBackground(fillColor);

        buttonpanel.setBackground(fillColor);
        buttonpanel.add(savebutton);
        System.out.println("test 2:");
        // Save captures, validates, converts and sends the form. The capture comes first so every
        // validation failure can be undone by Try again; each failed check shows its own card and
        // returns before any network call.
        savebutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                temp_ip_pri = ipTextField.getText();
                temp_ip_sec = secondipTextField.getText();
                temp_period = periodTextField.getText();


                temp_time_index = timeList.getSelectedIndex();
                if (daylightcheckbox.isSelected()) temp_time_cbox = 1;
                else temp_time_cbox = 0;

                System.out.println("save pressed");
                Vector arguments = new Vector<Integer>();

                // checking the values
                if (!validateIP(temp_ip_pri)) {
                    display(WRONGIP1);
                    return;
                }
                if (!validateIP(temp_ip_sec)) {
                    display(WRONGIP2);
                    return;
                }
                if (!validatePolling(temp_period)) {
                    display(WRONGPOLLING);
                    return;
                }

                // cast the values to the right type
                long IP1 = ipToLong(temp_ip_pri);
                long IP2 = ipToLong(temp_ip_sec);
                // This parse cannot fail, because validatePolling has already parsed the same text
                // and checked that it lies between 1 and 120.
                int period = Integer.parseInt(temp_period);
                int index = timeList.getSelectedIndex();
                int checked;
                if (daylightcheckbox.isSelected()) checked = 1;
                else checked = 0;
                Integer p1, p2, p3, p4, p5;
                p1 = new Integer((int) IP1);
                p2 = new Integer((int) IP2);
                p3 = new Integer(period);
                p4 = new Integer(index);
                p5 = new Integer(checked);
                // The argument order is fixed: primary address, secondary address, period in
                // seconds, time-zone index, daylight flag. ntp.getConf returns the same five
                // values after the access level.
                arguments.addElement(p1);
                arguments.addElement(p2);
                arguments.addElement(p3);
                arguments.addElement(p4);
                arguments.addElement(p5);

                System.out.println("ntp configuration ...");
                try {
                    // A new client is created for each request, always from the static server_url.
                    XmlRpcClient server = new XmlRpcClient(server_url);
                    // A non-zero result or an exception leads to SAVEERROR.
                    Integer result = (Integer) server.execute("ntp.saveConf", arguments);
                    // A reply that is not an Integer throws ClassCastException, and the generic
                    // catch below turns that into the save-error card.
                    if (result.intValue() == 0)
                        System.out.println("save successfull");
                    else {
                        // The save-error card shows the raw return code so a non-zero server
                        // status is visible to the user.
                        saveerrorLabel.setText("JavaClient: ntp.saveConf returned " + result);
                        display(SAVEERROR);
                        return;
                    }

                } catch (XmlRpcException exception) {
                    // The XML-RPC fault code and the exception text go both to stderr and to the
                    // save-error card.
                    System.err.println("JavaClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
                    saveerrorLabel.setText("JavaClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
                    display(SAVEERROR);
                    return;


                } catch (Exception exception) {
                    System.err.println("JavaClient: " + exception.toString());
                    saveerrorLabel.setText("JavaClient: " + exception.toString());
                    display(SAVEERROR);
                    return;

                }
                System.out.println(arguments.toString());
                // The saved card's OK button calls showentry, so the form is then reloaded from
                // what the server stored.
                display(SAVED);
            }
        });

        System.out.println("test 3:");
        buttonpanel.add(cancelbutton);
        // By the time the entry card is visible, not_safe_to_save has already been cleared, so
        // Cancel reloads the stored configuration from the server and discards unsaved edits.
        cancelbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("Cancel pressed");
                showentry();
            }
        });

        buttonpanel.add(clearLabel);


        buttonpanel.add(clearbutton);

        // Only shows the confirmation card; nothing is sent until its Yes button is pressed.
        clearbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                display(NOCONF);
            }
        });

        System.out.println("test 4:");
        entrypanel.add(paramborder, BorderLayout.NORTH);
        entrypanel.add(timezoneborder, BorderLayout.CENTER);
        entrypanel.add(buttonpanel, BorderLayout.SOUTH);

        System.out.println("test 5:");
        // Each message card below follows the same pattern: a bordered panel whose SOUTH region
        // holds a two-row grid with the message on top and its button underneath.
        savedborder.setBorder(new LineBorder(new java.awt.Color(207, 207, 207), 2));
        savedborder.setLayout(new BorderLayout(50, 50));
        savedborder.setBackground(fillColor);
        savedborder.setSize(100, 100);
        savedpanel.setBackground(fillColor);
        savedpanel1.setBackground(fillColor);
        savedpanel2.setBackground(fillColor);
        savedpanel.setLayout(new GridLayout(2, 1));
        savedpanel1.add(savedLabel);
        savedpanel2.add(savedbutton);
        System.out.println("test 5:");
        // Returning through showentry refreshes the form from the server after a successful save.
        savedbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("Saved pressed");
                showentry();
            }
        });
        savedpanel.add(savedpanel1);
        savedpanel.add(savedpanel2);
        savedborder.add(savedpanel, BorderLayout.SOUTH);

        System.out.println("test 6:");
        noconfborder.setBorder(new LineBorder(new java.awt.Color(207, 207, 207), 2));
        noconfborder.setLayout(new BorderLayout(50, 50));
        noconfborder.setBackground(fillColor);
        noconfborder.setSize(100, 100);
        noconfpanel.setBackground(fillColor);
        noconfpanel1.setBackground(fillColor);
        noconfpanel2.setBackground(fillColor);

        noconfpanel.setLayout(new GridLayout(2, 1));
        noconfpanel1.add(noconfLabel);
        noconfpanel2.add(noconfyesbutton);
        System.out.println("test 5:");
        noconfyesbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("No configuration pressed");
                Vector arguments = new Vector<Integer>();
                long IP1 = 0;
                long IP2 = 0;
                int period = 5;
                int index = 24;
                int checked = 1;

                Integer p1, p2, p3, p4, p5;
                p1 = new Integer((int) IP1);
                p2 = new Integer((int) IP2);
                p3 = new Integer(period);
                p4 = new Integer(index);
                p5 = new Integer(checked);
                arguments.addElement(p1);
                arguments.addElement(p2);
                arguments.addElement(p3);
                arguments.addElement(p4);
                arguments.addElement(p5);

                System.out.println("ntp dafault configuration ...");
                System.out.println("Saving these values" + arguments.toString());
                try {
                    XmlRpcClient server = new XmlRpcClient(server_url);
                    // Uses the same call and the same result handling as Save, so a failure here
                    // also ends on the save-error card.
                    Integer result = (Integer) server.execute("ntp.saveConf", arguments);
                    if (result.intValue() == 0)
                        System.out.println("save successfull");
                    else {
                        saveerrorLabel.setText("JavaClient: ntp.saveConf returned " + result);
                        display(SAVEERROR);
                        return;
                    }

                } catch (XmlRpcException exception) {
                    System.err.println("JavaClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
                    saveerrorLabel.setText("JavaClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
                    display(SAVEERROR);
                    return;


                } catch (Exception exception) {
                    System.err.println("JavaClient: " + exception.toString());
                    saveerrorLabel.setText("JavaClient: " + exception.toString());
                    display(SAVEERROR);
                    return;

                }
                System.out.println(arguments.toString());
                // On success the form is reloaded directly, so the defaults appear without passing
                // through the saved card.
                showentry();


            }
        });

        noconfpanel2.add(noconfcancelbutton);
        // Leaves the configuration untouched and reloads the form from the server.
        noconfcancelbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("Default pressed");
                showentry();
            }
        });
        noconfpanel.add(noconfpanel1);
        noconfpanel.add(noconfpanel2);
        noconfborder.add(noconfpanel, BorderLayout.SOUTH);

        System.out.println("test 6.1:");
        saveerrorborder.setBorder(new LineBorder(new java.awt.Color(207, 207, 207), 2));
        saveerrorborder.setLayout(new BorderLayout(50, 50));
        saveerrorborder.setBackground(fillColor);
        saveerrorborder.setSize(100, 100);
        saveerrorpanel.setBackground(fillColor);
        saveerrorpanel1.setBackground(fillColor);
        saveerrorpanel2.setBackground(fillColor);
        saveerrorpanel.setLayout(new GridLayout(2, 1));
        saveerrorpanel1.add(saveerrorLabel);
        saveerrorpanel2.add(saveerrorbutton);
        System.out.println("test 5:");
        // Goes straight back to the entry card without a reload, so the form still holds the
        // values that failed to save and can be resubmitted.
        saveerrorbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("Save Error pressed");
                display(ENTRY);
            }
        });
        saveerrorpanel.add(saveerrorpanel1);
        saveerrorpanel.add(saveerrorpanel2);
        saveerrorborder.add(saveerrorpanel, BorderLayout.SOUTH);

        //add disable panel
        servicedisableborder.setBorder(new LineBorder(new java.awt.Color(207, 207, 207), 2));
        servicedisableborder.setLayout(new BorderLayout(50, 50));
        servicedisableborder.setBackground(fillColor);
        servicedisablepanel.setBackground(fillColor);
        disablepanel1.setBackground(fillColor);
        disablepanel2.setBackground(fillColor);
        servicedisablepanel.setLayout(new GridLayout(2, 1));
        disablepanel1.add(disableLabel);
        disablepanel2.add(disablebutton);
        // Re-queries the server; if the access level is still 0, showentry shows this disable card
        // again.
        disablebutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed");
                showentry();
            }
        });
        servicedisablepanel.add(disablepanel1);
        servicedisablepanel.add(disablepanel2);
        servicedisableborder.add(servicedisablepanel, BorderLayout.SOUTH);

        //add the primaryipborder
        primaryIPborder.setBorder(new LineBorder(new java.awt.Color(207, 207, 207), 2));
        primaryIPborder.setLayout(new BorderLayout());
        primaryIPborder.setBackground(fillColor);
        primaryIPpanel.setBackground(fillColor);
        primaryIPpanel1.setBackground(fillColor);
        primaryIPpanel2.setBackground(fillColor);
        primaryIPpanel.setLayout(new GridLayout(2, 1));
        primaryIPpanel1.add(invalidIP1massege);
        primaryIPpanel2.add(primaryipbutton);
        // Setting the flag before showentry makes it restore the rejected input rather than
        // replace it with server values.
        primaryipbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed(wrong ip)");
                not_safe_to_save = true;
                showentry();
            }
        });
        primaryIPpanel.add(primaryIPpanel1);
        primaryIPpanel.add(primaryIPpanel2);
        primaryIPborder.add(primaryIPpanel, BorderLayout.SOUTH);

        //add the secondaryipborder
        secondaryIPborder.setBorder(new LineBorder(new java.awt.Color(207, 207, 207), 2));
        secondaryIPborder.setLayout(new BorderLayout());
        secondaryIPborder.setBackground(fillColor);
        secondaryIPpanel.setBackground(fillColor);
        secondaryIPpanel1.setBackground(fillColor);
        secondaryIPpanel2.setBackground(fillColor);
        secondaryIPpanel.setLayout(new GridLayout(2, 1));
        secondaryIPpanel1.add(invalidIP2massege);
        secondaryIPpanel2.add(secondaryipbutton);

        // Same restore path as the primary-address card, reached when the secondary address is
        // rejected.
        secondaryipbutton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed(wrong ip)");
                not_safe_to_save = true;
                showentry();
            }
        });
        secondaryIPpanel.add(secondaryIPpanel1);
        secondaryIPpanel.add(secondaryIPpanel2);
        secondaryIPborder.add(secondaryIPpanel, BorderLayout.SOUTH);

        //add the polling border
        wrongpollingborder.setBorder(new LineBorder(new java.awt.Color(207, 207, 207), 2));
        wrongpollingborder.setLayout(new BorderLayout(50, 50));
        wrongpollingborder.setBackground(fillColor);
        wrongpollingpanel.setBackground(fillColor);
        wrongpollingpanel1.setBackground(fillColor);
        wrongpollingpanel2.setBackground(fillColor);
        wrongpollingpanel.setLayout(new GridLayout(2, 1));
        wrongpollingpanel1.add(pollingmassege);
        wrongpollingpanel2.add(pollingbutton);
        // Same restore path, reached when the polling period is rejected.
        pollingbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed(wrong ip)");
                not_safe_to_save = true;
                showentry();
            }
        });
        wrongpollingpanel.add(wrongpollingpanel1);
        wrongpollingpanel.add(wrongpollingpanel2);
        wrongpollingborder.add(wrongpollingpanel, BorderLayout.SOUTH);


        System.out.println("test 7:");
        errorborder.setBorder(new LineBorder(new java.awt.Color(207, 207, 207), 2));
        errorborder.setLayout(new BorderLayout(50, 50));
        errorborder.setBackground(fillColor);
        errorpanel.setBackground(fillColor);
        errorpanel1.setBackground(fillColor);
        errorpanel2.setBackground(fillColor);

        errorpanel.setLayout(new GridLayout(2, 1));
        errorpanel1.add(errormassege);
        errorpanel2.add(errorbutton);
        // Retries the full ntp.getConf load; the restore flag is not set here.
        errorbutton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.out.println("Try again pressed(error)");
                showentry();
            }
        });
        errorpanel.add(errorpanel1);
        errorpanel.add(errorpanel2);
        errorborder.add(errorpanel, BorderLayout.SOUTH);

        System.out.println("test 8:");
        cardpanel.setLayout(cardLayout);

        // ENTRY is added first, and CardLayout initially shows the first component added.
        cardpanel.add(ENTRY, entrypanel);
        cardpanel.add(SAVED, savedborder);
        cardpanel.add(SAVEERROR, saveerrorborder);
        cardpanel.add(WRONGIP1, primaryIPborder);
        cardpanel.add(WRONGIP2, secondaryIPborder);
        cardpanel.add(WRONGPOLLING, wrongpollingborder);
        cardpanel.add(DISABLE, servicedisableborder);
        cardpanel.add(ERROR, errorborder);
        cardpanel.add(NOCONF, noconfborder);

        System.out.println("test 9:");
        getContentPane().add(cardpanel);

        System.out.println("test 10:");
        // This final call both fills the form and sets server_url, which every later save needs.
        showentry();
    }


    /**
     * Formats the low 32 bits as a dotted quad. Values arrive as signed ints widened to long, so
     * an address with a first octet of 128 or more is negative; the top byte from >>24 is then
     * negative, and adding 256 recovers it. Example: -1062731510 >> 24 is -64, and -64 + 256 =
     * 192. Masking the other octets with 0xFF gives 168, 1 and 10.
     */
    public static String longToIp(long IPinteger) {
        //convert decimal to ip string
        if ((IPinteger >> 24) < 0)    //the first bit is 1 .. case of negative number
            return ((IPinteger >> 24) + 256) + "." +
                    ((IPinteger >> 16) & 0XFF) + "." +
                    ((IPinteger >> 8) & 0XFF) + "." +
                    (IPinteger & 0XFF);
        else        //first bit is 0... this is a positive number
            return (IPinteger >> 24) + "." +
                    ((IPinteger >> 16) & 0XFF) + "." +
                    ((IPinteger >> 8) & 0XFF) + "." +
                    (IPinteger & 0XFF);

    }

    public static long ipToLong(String ip_adress) {
        //convert ip to decimal number
        StringTokenizer st = new StringTokenizer(ip_adress, ".");
        String hex_str = "";
        int temp;
        while (st.hasMoreTokens()) {
            temp = Integer.parseInt(st.nextToken().trim());
            // A single hex digit is padded with a leading zero so each octet always fills exactly
            // one byte of the result.
            hex_str = hex_str.concat((Integer.toHexString(temp).length()) == 1 ? ("0" + Integer.toHexString(temp)) : Integer.toHexString(temp));

        }
        return Long.parseLong(hex_str, 16);

    }

    /**
     * Switches cardpanel to the named card and moves keyboard focus to that card's button. ENTRY,
     * SAVEERROR and WRONGPOLLING get no focus request, and on the NOCONF card focus goes to Cancel
     * rather than Yes.
     */
    void display(String name) {
        cardLayout.show(cardpanel, name);
        if (name.equals(SAVED))
            savedbutton.requestFocus();
        else if (name.equals(WRONGIP1))
            primaryipbutton.requestFocus();
        else if (name.equals(WRONGIP2))
            secondaryipbutton.requestFocus();
        else if (name.equals(DISABLE))
            disablebutton.requestFocus();
        else if (name.equals(ERROR))
            errorbutton.requestFocus();
        else if (name.equals(NOCONF))
            noconfcancelbutton.requestFocus();
    }

    /**
     * Either restores the Save snapshot after a validation retry, or reloads everything from
     * ntp.getConf. A reload rebuilds server_url from host, applies the access level returned
     * first, fills the fields, and shows the error card with the exception text if the call or any
     * parse fails.
     */
    void showentry() {

        // The time-zone Choice is not reset here: the entry card was only hidden, so the Choice
        // still holds the user's selection.
        if (not_safe_to_save) {
            ipTextField.setText(temp_ip_pri);
            secondipTextField.setText(temp_ip_sec);
            periodTextField.setText(temp_period);
            temp_time_index = timeList.getSelectedIndex();
            if (temp_time_cbox == 1)
                daylightcheckbox.setSelected(true);
            else daylightcheckbox.setSelected(false);

            display(ENTRY);
            // Clearing the flag after the restore makes the next showentry call go to the server
            // again.
            not_safe_to_save = false;
            return;

        }

        System.out.println("test 11:");
        // Rebuilt on every reload, so a changed host takes effect on the next call.
        server_url = "http://" + host + "/unsecure/embedded/xmlrpc";
        try {
            Vector arguments = new Vector();

            XmlRpcClient server = new XmlRpcClient(server_url);
            // Expects a Vector of at least six elements in order: access level, primary address,
            // secondary address, period, time-zone index, daylight flag. Each is read through
            // toString, so numbers and numeric strings both parse. A shorter reply makes
            // nextElement throw, which ends in the generic catch and the error card.
            Vector result = (Vector) server.execute("ntp.getConf", arguments);
            Enumeration rez = result.elements();
            webenable = Integer.parseInt(rez.nextElement().toString());
            System.out.println("test 12:");

            // Returns before reading the remaining elements, so the hidden form keeps whatever it
            // held before.
            if (webenable == 0)//Service not enabled
            {
                display(DISABLE);
                return;
            } else if (webenable == 1)//Read Only
            {
                // Read-only: all three buttons are disabled, and the fields and the time-zone list
                // can no longer be changed.
                savebutton.setEnabled(false);
                clearbutton.setEnabled(false);
                cancelbutton.setEnabled(false);
                ipTextField.setEditable(false);
                secondipTextField.setEditable(false);
                periodTextField.setEditable(false);
                timeList.setEnabled(false);
                daylightcheckbox.setEnabled(false);
            } else                        //Read Write
            {
                // Read-write: buttons and inputs are re-enabled, since an earlier read-only reply
                // may have disabled them.
                savebutton.setEnabled(true);
                clearbutton.setEnabled(true);
                cancelbutton.setEnabled(true);
                ipTextField.setEditable(true);
                secondipTextField.setEditable(true);
                periodTextField.setEditable(true);
                timeList.setEnabled(true);
                daylightcheckbox.setEnabled(false);
            }

            if (not_safe_to_save) {
                System.out.println("test 13:");
            }
            // Addresses are parsed as int and then widened, so longToIp receives the signed form.
            // A value outside the int range throws NumberFormatException and leads to the error
            // card.
            firstIp = longToIp(Integer.parseInt(rez.nextElement().toString()));
            secondIp = longToIp(Integer.parseInt(rez.nextElement().toString()));

            // The period is kept as text and shown unchanged, without range checking.
            pollingperiod = rez.nextElement().toString();
            timezoneindex = Integer.parseInt(rez.nextElement().toString());
            autochecked = Integer.parseInt(rez.nextElement().toString());

            ipTextField.setText(firstIp);
            System.out.println("ip address before conversion" + ipTextField.getText());
            System.out.println("ip to long" + ipToLong(ipTextField.getText()));
            secondipTextField.setText(secondIp);
            periodTextField.setText(pollingperiod);

            // An index outside the list makes Choice.select throw IllegalArgumentException, which
            // leads to the error card.
            timeList.select(timezoneindex);

            if (autochecked == 1)
                daylightcheckbox.setSelected(true);
            else daylightcheckbox.setSelected(false);
            // The daylight box's enabled state is decided here from the table at the selected
            // position, whichever access branch ran above.
            if (time[timeList.getSelectedIndex()] == 1)
                daylightcheckbox.setEnabled(true);
            else daylightcheckbox.setEnabled(false);
            System.out.println("get successfull");
            display(ENTRY);

        } catch (XmlRpcException exception) {
            String error;
            // The fault code and message are shown on the error card, whose Try again button
            // repeats this whole load.
            error = "JavaClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString();
            errormassege.setText(error);
            System.err.println("JavaClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
            display(ERROR);


        } catch (Exception exception) {
            String error;

            // Any other failure, such as a connection error, a short reply or a bad number, is
            // reported the same way.
            error = "JavaClient: " + exception.toString();
            errormassege.setText(error);

            System.err.println("JavaClient: " + exception.toString());
            display(ERROR);


        }
    }


    static boolean validateIP(String ip) {
        if (ip.equals("127.0.0.1")) {
            return false;
        }
        if (charCount(ip, '.') != 3) {
            return false;
        }
        StringTokenizer st = new StringTokenizer(ip, ".");
        int byte0, byte1, byte2, byte3;
        try {
            // trim lets spaces around an octet through, so " 10. 0.0.1" parses as 10.0.0.1.
            byte0 = Integer.parseInt(((String) st.nextElement()).trim());
            byte1 = Integer.parseInt(((String) st.nextElement()).trim());
            byte2 = Integer.parseInt(((String) st.nextElement()).trim());
            byte3 = Integer.parseInt(((String) st.nextElement()).trim());
        } catch (Exception e) {
            return false;
        }

        // Upper bound is exclusive for the first octet, so 255.x.x.x is rejected, while 0 passes.
        if (byte0 < 0 || byte0 >= 255)
            return false;
        if (byte1 < 0 || byte1 > 255)
            return false;
        if (byte2 < 0 || byte2 > 255)
            return false;
        // The last octet has the same exclusive bound, so addresses ending in .255 are rejected.
        if (byte3 < 0 || byte3 >= 255)
            return false;

        return true;

    }


    /**
     * Counts occurrences of one character by a linear scan; it returns 0 for an empty string.
     */
    private static int charCount(String str, char findChar) {
        int result = 0;
        for (int i = 0; i < str.length(); i++)
            if (str.charAt(i) == findChar)
                result++;
        return result;
    }

    /**
     * Accepts whole numbers from 1 to 120 inclusive. Example: "5" passes, while "0", "121", "abc",
     * "" and " 5" fail, since Integer.parseInt does not trim spaces and its exception is caught as
     * false.
     */
    boolean validatePolling(String poll) {


        try {
            int tr = Integer.parseInt(poll);
            if ((tr <= 0) || (tr > 120))
                return false;
            else
                return true;
        } catch (Exception e) {
            return false;
        }

    }
}
