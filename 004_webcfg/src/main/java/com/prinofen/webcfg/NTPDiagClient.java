/*
 * Shows diagnostics returned by the ntp.getDiag XML-RPC call in a read-only form. init reads
 * labels, section titles and status words from applet parameters, builds three bordered sections,
 * then fills them once through showentry. start launches one background thread whose run loop
 * calls showentry again every refreshRateMillis while the applet is not stopped, until destroy
 * sets its flag. showentry reads the reply as a fixed sequence of values and puts each into its
 * field, or shows the no_response text beside the status on any failure.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

public class 
    NTPDiagClient
    extends JApplet
    implements Runnable
{
/**
 * Rebuilt from host on every poll; being static, it is shared by all instances of this class
 * loaded by the same class loader.
 */
private static String server_url;
/**
 * Target of the XML-RPC calls: the HOST applet parameter, else the host the applet code was loaded
 * from.
 */
String host;

    /**
     * Parameter texts that showentry puts into primaryLabel when the reply selects server 1 or 2.
     */
    String server_primary;
    String server_secondary;
    /**
     * These three hold the titles of the three bordered sections built in init.
     */
    String server_stat;
    String request_stat;
    String date_time;

//**********************************
    private JTextField ntpstatusTextField = new JTextField(5);
    /**
     * The column counts only set each field's preferred width; init makes every field read-only
     * and showentry is its only writer.
     */
    private JTextField timequalityTextField = new JTextField(6);
    private JTextField reqTextField = new JTextField(8);
    private JTextField resTextField = new JTextField(8);
    private JTextField errorTextField = new JTextField(8);
    private JTextField lasterrorTextField = new JTextField(8);
    private JTextField dateTextField = new JTextField(8);
    private JTextField timeTextField = new JTextField(8);
    private JTextField dstTextField = new JTextField(6);
    private JTextField timezoneTextField = new JTextField(50);

//**********************************
    private JLabel ntpstatusLabel;
    private JLabel ntpserverLabel;
    private JLabel timequalityLabel;
    private JLabel microsecondLabel;

    private JLabel serverLabel;
    private JLabel primaryLabel;
    
    private JLabel reqLabel;
    private JLabel resLabel;
    private JLabel errorLabel;
    private JLabel lasterrorLabel;
    
    private JLabel timezoneLabel;
    private JLabel dateLabel;
    private JLabel timeLabel;
    private JLabel dstLabel;

    /**
     * Starts empty so it takes no room until a failed poll writes the red no_response text; a
     * successful poll clears it again.
     */
    private JLabel comm_error = new JLabel("");
    private JLabel spaceLabel = new JLabel ("  ");

//*********************************

//*********************************
    JPanel p1 = new JPanel ( new FlowLayout(FlowLayout.LEFT));
    /**
     * p1 to p16 are single-row panels; the RIGHT-aligned label rows such as p7 and p11 sit beside
     * the LEFT-aligned field rows p8 and p12, which pushes labels against their values.
     */
    JPanel p2 = new JPanel ( new FlowLayout(FlowLayout.RIGHT));
    JPanel p3 = new JPanel ( new FlowLayout(FlowLayout.LEFT));

    JPanel p4 = new JPanel ( new FlowLayout(FlowLayout.LEFT));
    JPanel p5 = new JPanel ( new FlowLayout(FlowLayout.RIGHT));
    JPanel p6 = new JPanel ( new FlowLayout(FlowLayout.LEFT));

    JPanel p7 = new JPanel ( new FlowLayout(FlowLayout.RIGHT));
    JPanel p8 = new JPanel ( new FlowLayout(FlowLayout.LEFT));
    JPanel p9 = new JPanel ( new FlowLayout(FlowLayout.RIGHT));
    JPanel p10 = new JPanel ( new FlowLayout(FlowLayout.LEFT));

    JPanel p11 = new JPanel ( new FlowLayout(FlowLayout.RIGHT));
    JPanel p12 = new JPanel ( new FlowLayout(FlowLayout.LEFT));
    JPanel p13 = new JPanel ( new FlowLayout(FlowLayout.RIGHT));
    JPanel p14 = new JPanel ( new FlowLayout(FlowLayout.LEFT));
    JPanel p15 = new JPanel ( new FlowLayout(FlowLayout.LEFT));
    JPanel p16 = new JPanel ( new FlowLayout(FlowLayout.LEFT));


//*********************************
    JPanel headerpanel1 = new JPanel ( new GridLayout(3, 1));
    JPanel headerpanel2 = new JPanel ( new GridLayout(3, 1));
    JPanel headerpanel3 = new JPanel ( new GridLayout(3, 1));


//**********************************

private Color borderColor;
/**
 * Assigned in init and applied to the content pane and each panel, so the whole form shares one
 * background.
 */
private Color fillColor;
private Color textfieldColor = new Color (235,235,235);

//**********************************

    JPanel headerborder1 = new JPanel(new BorderLayout());
    /**
     * init replaces headerborder1's BorderLayout with a FlowLayout and headerborder3's FlowLayout
     * with a two-row GridLayout.
     */
    JPanel headerborder2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel headerborder3 = new JPanel(new FlowLayout(FlowLayout.LEFT));

//***********************************

    JPanel headerpanel = new JPanel (new GridLayout(3, 1));

//***********************************

    JPanel toppanel = new JPanel ();

//***********************************
    private Choice timeList = new Choice();

//***********************************

  Led led = new Led(20,20);

//**********************************

    int webenable;
    int passwenable;

//**********************************

private String firstIp;
private String portnumber;
	
private String login;
private String passw;

private String ok;
private String nok;

private String on;
private String off;

private String no_response;

private String errorstring = "";

Enumeration enum_;
//********************************************************************

  private Thread updateThread;

  /**
   * Volatile because destroy writes it on the applet lifecycle thread while the update thread
   * reads it; once true the loop ends after its current sleep, and start cannot restart it because
   * it only creates a thread while updateThread is null.
   */
  private volatile boolean isDestroyed = false;

  /**
   * Starts true, so nothing polls from the loop before start; stop and start toggle it without
   * ending the thread.
   */
  private volatile boolean isStopped = true;

  private boolean isAppletRunnable = false;

  /**
   * Pause between polls; with 5000 a poll begins about every 5 seconds plus however long the call
   * itself takes.
   */
  private int refreshRateMillis = 5000;

//*********************************************************
//*********************************************************
  public void init() {

    // Without a document base init returns at once, so no labels or panels are built and no first
    // poll is made.
    if (getDocumentBase() == null) {
            System.out.println("Failed reading DocumentBase");
            return;
    }
    // A HOST parameter overrides the default, which lets the page point the client at a host other
    // than the one serving the applet.
    host = getParameter("HOST");
    if (host == null) {
        host = getCodeBase().getHost();
    }

    // These status words are copied into fields exactly as received; a missing parameter yields
    // null, which setText treats as empty text.
    ok = getParameter("ok");
    nok = getParameter("nok");

    on = getParameter("on");
    off = getParameter("off");
    
    server_primary = getParameter("primary");  
    server_secondary = getParameter("secondary");
    server_stat = getParameter("server_stat");
    request_stat = getParameter("request_stat");
    date_time= getParameter("date_time");
    no_response = getParameter("no_response");
    
    ntpstatusLabel = new JLabel (getParameter("stat"));
    ntpserverLabel = new JLabel (getParameter("link"));
    // The leading spaces pad these labels away from the field before them on the same row;
    // StringBuffer turns a missing parameter into the text null.
    timequalityLabel = new JLabel (new StringBuffer().append("          ").append(getParameter("quality")).toString());
    microsecondLabel = new JLabel (getParameter("microsec"));
    
    serverLabel = new JLabel (getParameter("server"));
    primaryLabel = new JLabel (getParameter("primary"));
    reqLabel = new JLabel (getParameter("reg"));
    resLabel = new JLabel (getParameter("res"));
    errorLabel = new JLabel (new StringBuffer().append("     ").append(getParameter("error")).toString());
    lasterrorLabel = new JLabel (new StringBuffer().append("     ").append(getParameter("lasterror")).toString());

    timezoneLabel = new JLabel (getParameter("timezone"));
    dateLabel =  new JLabel (getParameter("date"));
    timeLabel =  new JLabel (new StringBuffer().append("           ").append(getParameter("time")).toString());
    dstLabel =  new JLabel (new StringBuffer().append("           ").append(getParameter("dst")).toString());
    

//******************************************

    ntpstatusTextField.setEditable(false);
    ntpstatusTextField.setBackground(Color.white);

    timequalityTextField.setEditable(false);

    reqTextField.setEditable(false);
    resTextField.setEditable(false);
    errorTextField.setEditable(false);
    lasterrorTextField.setEditable(false);


    dateTextField.setEditable(false);
    timeTextField.setEditable(false);
    dstTextField.setEditable(false);
    timezoneTextField.setEditable(false);

    ntpstatusTextField.setBackground(Color.white);
    timequalityTextField.setBackground(Color.white);

    reqTextField.setBackground(Color.white);
    resTextField.setBackground(Color.white);
    errorTextField.setBackground(Color.white);
    lasterrorTextField.setBackground(Color.white);


    dateTextField.setBackground(Color.white);
    timeTextField.setBackground(Color.white);
    dstTextField.setBackground(Color.white);
    timezoneTextField.setBackground(Color.white);

//******************************************
    fillColor = new Color(255, 255, 204);
    borderColor = new Color (207,207,207);
    this.getContentPane().setBackground(fillColor);
    this.getContentPane().setForeground(Color.black);


    this.getContentPane().setLayout(new BorderLayout());


    // Each section gets a grey 2-pixel titled border whose title comes from a parameter read
    // above; toppanel's border has no title.
    toppanel.setBorder(new TitledBorder(new LineBorder(new Color (207,207,207),2)));
    headerborder1.setBorder(new TitledBorder(new LineBorder(new Color (207,207,207),2), server_stat));
    headerborder2.setBorder(new TitledBorder(new LineBorder(new Color (207,207,207),2), request_stat));
    headerborder3.setBorder(new TitledBorder(new LineBorder(new Color (207,207,207),2), date_time));
    
    toppanel.setBackground(fillColor);
    toppanel.setLayout(new BorderLayout());

    headerborder1.setBackground(fillColor);
    headerborder2.setBackground(fillColor);
    headerborder3.setBackground(fillColor);



    // Row p1 holds the status field with comm_error beside it; the field shows ok until the first
    // poll reports otherwise.
    p1.add(ntpstatusLabel); 
    p1.add(ntpstatusTextField);
    p1.add(comm_error);
    ntpstatusTextField.setText(ok);


    p1.setBackground(fillColor);
    p2.setBackground(fillColor);
    p3.setBackground(fillColor);
    p5.setBackground(fillColor);
    p6.setBackground(fillColor);



    p2.add(ntpserverLabel);
    
    // panel and panel1 are two-row columns placed side by side in headerborder1: the link label
    // sits above the server label on the left, and the indicator row sits above the primary-server
    // label on the right.
    JPanel panel = new JPanel( new GridLayout(2, 1));
    JPanel panel1 = new JPanel( new GridLayout(2, 1));

    panel.setBackground(fillColor);
    panel1.setBackground(fillColor);


    // The indicator starts green; showentry turns it red when the reply's link flag is not 1.
    p3.add(led);
    led.setColor(Color.green);
    p3.add(spaceLabel);
    p3.add(timequalityLabel);
    p3.add(timequalityTextField);
    p3.add(microsecondLabel);

    p5.add(serverLabel);
    p6.add(primaryLabel);

    panel.add(p2);
    panel.add(p5);

    panel1.add(p3);
    panel1.add(p6);


    // FlowLayout lets both columns sit left to right, where BorderLayout would require choosing a
    // region for each.
    headerborder1.setLayout (new FlowLayout( FlowLayout.LEFT));
    headerborder1.add(panel);
    headerborder1.add(panel1);
    
    
    // Each label and each field gets its own row panel, so the two-row columns built below keep
    // labels and values aligned across both rows.
    p7.add(reqLabel);
    p8.add(reqTextField);

    p9.add(errorLabel);
    p10.add(errorTextField);

    p11.add(resLabel);
    p12.add(resTextField);

    p13.add(lasterrorLabel);
    p14.add(lasterrorTextField);

    p7.setBackground(fillColor);
    p8.setBackground(fillColor);
    p9.setBackground(fillColor);
    p10.setBackground(fillColor);
    p11.setBackground(fillColor);
    p12.setBackground(fillColor);
    p13.setBackground(fillColor);
    p14.setBackground(fillColor);


    p15.add(dateLabel);
    p15.add(dateTextField);
    p15.add(timeLabel);
    p15.add(timeTextField);
    p15.add(dstLabel);
    p15.add(dstTextField);

    p15.setBackground(fillColor);
    p16.setBackground(fillColor);

    // timeList is the lookup from the zone number in the reply to a display name: index 0 is
    // Custom, index 1 the GMT-12:00 entry, and so on in list order. Inserting or reordering
    // entries changes the name shown for every later number.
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

    // These are the four two-row columns of the request section: request and response labels,
    // their values, error and last-error labels, then their values.
    JPanel panel2 = new JPanel( new GridLayout(2, 1));
    JPanel panel3 = new JPanel( new GridLayout(2, 1));
    JPanel panel4 = new JPanel( new GridLayout(2, 1));
    JPanel panel5 = new JPanel( new GridLayout(2, 1));

    panel2.add(p7);
    panel2.add(p11);

    panel3.add(p8);
    panel3.add(p12);

    panel4.add(p9);
    panel4.add(p13);

    panel5.add(p10);
    panel5.add(p14);

    panel2.setBackground(fillColor);
    panel3.setBackground(fillColor);
    panel4.setBackground(fillColor);
    panel5.setBackground(fillColor);

    headerborder2.setLayout (new FlowLayout( FlowLayout.LEFT));

    headerborder2.add(panel2);
    headerborder2.add(panel3);
    headerborder2.add(panel4);
    headerborder2.add(panel5);

    p16.add(timezoneLabel);
    p16.add(timezoneTextField);

    // Two rows: date, time and DST on top, the timezone name below.
    headerborder3.setLayout (new GridLayout( 2,1));
    headerborder3.add(p15);
    headerborder3.add(p16);

    // The sections stack in a three-row grid, so each one gets equal height.
    headerpanel.add(headerborder1);
    headerpanel.add(headerborder2);
    headerpanel.add(headerborder3);

    toppanel.add(p1,BorderLayout.NORTH);
    toppanel.add(headerpanel,BorderLayout.CENTER);

    // Placing toppanel NORTH keeps the form at its preferred height instead of stretching it to
    // the applet's height.
    this.getContentPane().add(toppanel,BorderLayout.NORTH);

    // The first poll runs on the thread calling init, so the form holds data before the update
    // thread's first pass; if this call fails, it only fills comm_error.
    showentry();
  }


  /**
   * Clears isStopped so polling resumes; only the first call creates and starts the update thread,
   * and later calls reuse it because nothing resets updateThread.
   */
  public void start() {
    isStopped = false;
    if (updateThread == null) {
      updateThread = new Thread(this);
      updateThread.start();
    }
  }


  /**
   * Only sets isStopped; run() skips polling while it is set, until start() clears it.
   */
  public void stop() {
    isStopped = true;
  }


  /**
   * Only sets the flag; the thread leaves run after its current sleep, up to refreshRateMillis
   * later, and nothing here interrupts it.
   */
  public void destroy() {
    isDestroyed = true;
  }


  /**
   * Runs on the single update thread made in start, so each showentry call here happens on that
   * thread rather than on the Swing event thread.
   */
  public void run() {
    // iteration only numbers each pass in the console output.
    int iteration = 1;
    // Each pass polls once unless stopped, then sleeps. An interrupt ends only the current sleep, not the loop.
    while ( !isDestroyed) {
      if (!isStopped) {
        showentry();
      }
      
      

      System.out.println("Counter = " + iteration++);
      try {
    	  int sleeper = refreshRateMillis;
        // sleep is static, so it pauses the thread running this loop, which is updateThread
        // itself.
        updateThread.sleep(sleeper);
      } catch (InterruptedException e) {
        System.out.println("Refresh pause: " + e);
      }
    }

    System.out.println("NTPDiag Applet Destroyed");
  }


  /**
   * Performs one complete poll. The reply must be a Vector whose 13 elements are read strictly in
   * order: status, server selector, server, link flag, requests, responses, errors, quality,
   * timezone number, DST flag, last error, date and time. Too few elements, text where parseInt
   * expects a number, or a timezone number outside timeList throws, and the general catch then
   * shows no_response. Fields set before the failure keep their new values.
   */
  void showentry() {

System.out.println("test 11:");
    String server_primary1 = server_primary;
    String server_secondary1 =server_secondary;

System.out.println("Server_primary1:" + server_primary1 + " = " + server_primary);
System.out.println("Server_secondary1:" + server_secondary1 + " = " + server_secondary);


    // The fixed endpoint path is appended to host over plain HTTP on the default port.
    server_url = "http://"+ host +"/unsecure/embedded/xmlrpc";

    try {
      // A new client is created for each poll, and the call sends no arguments; execute waits
      // until the reply or an error arrives.
      XmlRpcClient xmlrpc = new XmlRpcClient(server_url);
      Vector params = new Vector();

      Vector result = 
        (Vector) xmlrpc.execute("ntp.getDiag",params);
      Enumeration e2 = result.elements();
      System.out.println(result.toString());
      
      // First element: status code 2 shows ok, any other number shows nok.
      if (Integer.parseInt(e2.nextElement().toString()) == 2) {
          ntpstatusTextField.setText(ok);
      } else {
          ntpstatusTextField.setText(nok);             
        }

System.out.println("test 12:");
      Integer primary = null;

      // A value of 1 selects the primary name and 2 the secondary; any other number shows Unknown.
      // Both names are the parameter texts copied at the start of this call.
      primary = Integer.parseInt(e2.nextElement().toString());
      if (primary == 1)
      {
          primaryLabel.setText(server_primary1);
          System.out.println("Set Label to:" + server_primary1);

      }
      else if (primary == 2)
      {
          primaryLabel.setText(server_secondary1);
          System.out.println("Set Label to:" + server_secondary1);

}
      else
      {
          primaryLabel.setText("Unknown");
      }

      // Read only to move past this element, so the values after it line up.
      String server = e2.nextElement().toString();

      // Link flag: 1 paints the indicator green and anything else red; setColor alone shows
      // nothing until changeColor requests a repaint.
      if (Integer.parseInt(e2.nextElement().toString()) == 1) {
          led.setColor(Color.green);
        }
        else {
          led.setColor(Color.red);             
        }
      led.changeColor();


      // These four values go in as plain text, in reply order: requests, responses, errors, then
      // time quality.
      reqTextField.setText(e2.nextElement().toString());
      resTextField.setText(e2.nextElement().toString());
      errorTextField.setText(e2.nextElement().toString());
      timequalityTextField.setText(e2.nextElement().toString());
    
      Integer timezone = null;

      // The zone number indexes timeList, so 0 shows Custom and 1 the GMT-12:00 entry; a negative
      // or too-large number throws and the poll ends as a failure.
      timezone = Integer.parseInt(e2.nextElement().toString());
      timezoneTextField.setText(timeList.getItem(timezone));
           
      // A DST flag of 1 shows the on text; any other value shows off.
      if (Integer.parseInt(e2.nextElement().toString()) == 1) {
          dstTextField.setText(on);
        }
        else {
             dstTextField.setText(off);             
        }

      lasterrorTextField.setText(e2.nextElement().toString());
      dateTextField.setText(e2.nextElement().toString());
      timeTextField.setText(e2.nextElement().toString());

      // Clearing the error text on success removes any message left by an earlier failed poll.
      comm_error.setText("");

    } catch (XmlRpcException e) {
      // An XML-RPC fault logs its fault code to the error stream, but the user sees the same
      // no_response text as for any other failure.
      comm_error.setForeground(Color.red);
      comm_error.setText("     " + no_response);
      System.err.println("JavaClient: XML-RPC Fault #" +
                         Integer.toString(e.code) + ": " +
                         e.toString());
      return;

    } catch (Exception e) {
      // Catches every other Exception, including I/O errors, parse failures, a missing element or
      // a reply of the wrong type, so a failed poll does not end the update loop.
      comm_error.setForeground(Color.red);
      comm_error.setText("     " + no_response);
      
      System.err.println("JavaClient: " + e.toString());

      return;

    } finally {
      // Runs after every poll, including the failure returns above, so a collection is requested
      // once per refresh interval.
      System.gc();
    }
  }

	
}
