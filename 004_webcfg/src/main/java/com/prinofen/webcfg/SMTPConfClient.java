/*
 * Edits a remote SMTP configuration over XML-RPC from inside a web page. init reads every visible
 * text from applet parameters, builds the entry form and several message cards in one CardLayout,
 * and then calls showentry. showentry either refills the form from the values captured at the last
 * Save press or fetches the stored configuration with smtp.getConf. Save validates the address,
 * port and up to three from/to/subject headers and packs them into a positional Vector for
 * smtp.saveConf, while the delete button sends a default configuration in the same layout. Every
 * outcome is shown through display, and the try-again buttons set not_safe_to_save to choose
 * between restoring and reloading.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * All UI state lives in instance fields, and every button listener ends by switching cards through
 * display or showentry.
 */
public class SMTPConfClient
    extends JApplet 
{
	/**
	 * Endpoint of the XML-RPC service, rebuilt by the reload branch of showentry from host; Save
	 * and the delete confirmation reuse it, so they depend on the first showentry call in init
	 * having set it.
	 */
	private static String server_url;
	/**
	 * Taken from the HOST applet parameter, or from the code base host when that parameter is
	 * absent.
	 */
	String host;
		// Field declarations
		private JTextField ipTextField = new JTextField(10);
		private JTextField portTextField = new JTextField(8);

		/**
		 * The three numbered sets of from, subject and to fields form three mail headers; the
		 * numeral picks header slot 1, 2 or 3 in both the load and the save vectors.
		 */
		private JTextField fromTextField1 = new JTextField(new FixedNumericDocument(32), "", 25);
		private JTextField fromTextField2 = new JTextField(new FixedNumericDocument(32), "", 25);
		private JTextField fromTextField3 = new JTextField(new FixedNumericDocument(32), "", 25);

		private JTextField subjectTextField1 = new JTextField(new FixedNumericDocument(32), "", 25);
		private JTextField subjectTextField2 = new JTextField(new FixedNumericDocument(32), "", 25);
		private JTextField subjectTextField3 = new JTextField(new FixedNumericDocument(32), "", 25);
		
		/**
		 * The wider to fields take a comma-separated list of addresses, which validateEmail checks
		 * one at a time.
		 */
		private JTextField toTextField1 = new JTextField(new FixedNumericDocument(128), "", 75);
		private JTextField toTextField2 = new JTextField(new FixedNumericDocument(128), "", 75);
		private JTextField toTextField3 = new JTextField(new FixedNumericDocument(128), "", 75);

		

		private JLabel ipLabel = new JLabel();
		private JLabel portLabel = new JLabel();
		private JLabel fromLabel1 = new JLabel();
		private JLabel toLabel1 = new JLabel();
		private JLabel subjectLabel1 = new JLabel();
		private JLabel fromLabel2 = new JLabel();
		private JLabel toLabel2 = new JLabel();
		private JLabel subjectLabel2 = new JLabel();
		private JLabel fromLabel3 = new JLabel();
		private JLabel toLabel3 = new JLabel();
		private JLabel subjectLabel3 = new JLabel();
   
    /**
     * Holds the server address and port row at the top of the entry card.
     */
    JPanel p11=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header11=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header12=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header13=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header14=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header15=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header16=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel headerpanel11=new JPanel(new GridLayout(3,1));
	JPanel headerpanel12=new JPanel(new GridLayout(3,1));	

	JPanel header21=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header22=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header23=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header24=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header25=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header26=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel headerpanel21=new JPanel(new GridLayout(3,1));
	JPanel headerpanel22=new JPanel(new GridLayout(3,1));	

	JPanel header31=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header32=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header33=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header34=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header35=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel header36=new JPanel(new FlowLayout(FlowLayout.LEFT));
	JPanel headerpanel31=new JPanel(new GridLayout(3,1));
	JPanel headerpanel32=new JPanel(new GridLayout(3,1));	

	JPanel dataPanel = new JPanel();
	private Color borderColor;
	private Color fillColor;

   	private Color textfieldColor=new Color(235, 235, 235);
	JPanel paramborder = new JPanel();
    JPanel headerborder1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel headerborder2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel headerborder3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel headerpanel = new JPanel(new GridLayout(3,1));
    JPanel entrypanel = new JPanel();
    JPanel buttonpanel = new JPanel();
    JPanel passwborder = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel enablepanel = new JPanel(new FlowLayout(FlowLayout.LEFT,20,2));
    JPanel loginpanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private JCheckBox passwCheckBox;
    private JLabel loginLabel=new JLabel();
    private JLabel passwLabel=new JLabel();
    private JTextField loginTextField=new JTextField(new FixedNumericDocument(12), "", 10);
    private JPasswordField  passwField=new JPasswordField(new FixedNumericDocument(12), "", 10);
    
    /**
     * One CardLayout swaps the whole applet between the entry form and the message cards; the
     * string constants below are the card keys passed to cardpanel.add and to display.
     */
    private CardLayout cardLayout = new CardLayout();
    private JPanel cardpanel = new JPanel();

	private static final String ENTRY = "entry";		//main panel
	private static final String DISABLE = "disable";
	private static final String PORT = "port";	//port error
	private static final String SAVED = "saved";
	private static final String SAVEERROR = "saveerror";
	private static final String ERROR = "error";	//error panel
	private static final String WRONGIP = "iperror";	//IP error panel
	private static final String WRONGPASS = "passerror";//password error panel
	private static final String NOCONF = "noconf";	//no conf panel
	
    private JButton savebutton =  new JButton();
    private JButton cancelbutton = new JButton();
    private JButton clearbutton = new JButton();
    private JLabel clearLabel = new JLabel("        ");

    private JButton savedbutton = new JButton();
    
    private JButton ipbutton = new JButton();
    private JButton passbutton = new JButton();
    
    
    private JLabel savedlabel=new JLabel();
    private JLabel errorlabel=new JLabel();
    
    
    
    
    

	/**
	 * Each message card uses the same layout: a bordered outer panel whose south region holds a
	 * 2x1 grid of a centred message row above a centred button row.
	 */
	private JPanel ipborder = new JPanel();
	private JPanel ippanel = new JPanel();
	private JPanel ippanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
	private JPanel ippanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
	
	private JPanel portborder = new JPanel();
	private JPanel portpanel = new JPanel();
	private JPanel portpanel1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
	private JPanel portpanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
	
    
	private JButton primaryipbutton = new JButton();
	private JButton  portbutton = new JButton();
	private JLabel invalidIP1massege= new JLabel();
	private JLabel portmassege= new JLabel();
	
	
	private JPanel savedborder=new JPanel();
	private JPanel savedpanel=new JPanel();
	private JPanel savedpanel1=new JPanel(new FlowLayout(FlowLayout.CENTER));
	private JPanel savedpanel2=new JPanel(new FlowLayout(FlowLayout.CENTER));
	
	private JPanel noconfborder=new JPanel();
	private JPanel noconfpanel=new JPanel();
	private JPanel noconfpanel1=new JPanel(new FlowLayout(FlowLayout.CENTER));;
	private JPanel noconfpanel2=new JPanel(new FlowLayout(FlowLayout.CENTER));
	private JLabel noconfLabel=new JLabel();
	private JButton noconfyesbutton=new JButton();
	private JButton noconfcancelbutton=new JButton();
	
	private JPanel errorborder=new JPanel();
	private JPanel errorpanel=new JPanel();
	private JPanel errorpanel1=new JPanel(new FlowLayout(FlowLayout.CENTER));;
	private JPanel errorpanel2=new JPanel(new FlowLayout(FlowLayout.CENTER));
	private JButton errorbutton=new JButton();
	private JLabel errormassege=new JLabel("");
	
	private JPanel saveerrorborder=new JPanel();
	private JPanel saveerrorpanel=new JPanel();
	private JPanel saveerrorpanel1=new JPanel(new FlowLayout(FlowLayout.CENTER));;
	private JPanel saveerrorpanel2=new JPanel(new FlowLayout(FlowLayout.CENTER));
	JButton saveerrorbutton=new JButton();
	private JLabel saveerrorLabel=new JLabel("");
	
	private JPanel servicedisableborder=new JPanel();
	private JPanel servicedisablepanel=new JPanel();
	private JPanel disablepanel1=new JPanel(new FlowLayout(FlowLayout.CENTER));;
	private JPanel disablepanel2=new JPanel(new FlowLayout(FlowLayout.CENTER));
	private JButton disablebutton=new JButton();
	private JLabel disableLabel=new JLabel();
    
    /**
     * First value returned by smtp.getConf: 0 shows the disable card, 1 makes the form read-only,
     * and any other value makes it editable.
     */
    int webenable;
    /**
     * When this is 1 after a load, the authentication checkbox is ticked and login and password
     * become editable.
     */
    int passwenable;
    private String currentLength;
    private String temp;
    private String firstIp;
    private String portnumber;
    private String login;
    private String passw;
    private String from;
    private String to;
    private String subject;
    private String server_conf;
    private String mail_header;
    private String enable;
    private String mail_syntax;
    private String fromstring; 			// From field validation string
    private String fromtostr;			//Please complete "from" field and "to" field
    private String del_conf;
    private String yes;
    private String you_sure;
    /**
     * Set by the validators to the page text that describes the most recent failure; the save
     * listener shows it after the header number.
     */
    private String errorstring="";
	private String ok;
    private String try_again;
    private String passw_aut;
    
    /**
     * The temp_ fields are a snapshot of the form taken on each Save press; showentry writes them
     * back when not_safe_to_save is set, so a failed save returns the user to what they typed and
     * not to the stored configuration.
     */
    int temp_cbox_status;
    /**
     * Stays null until Save is first pressed; the error-card buttons test it to learn whether a
     * snapshot exists.
     */
    private String temp_ip;
    private String temp_port;
    private String temp_login;
    private String temp_passw;
    private String temp_from1;
    private String temp_from2;
    private String temp_from3;
    private String temp_to1;
    private String temp_to2;
    private String temp_to3;
    private String temp_subject1;
    private String temp_subject2;
    private String temp_subject3;    
    
    /**
     * One-shot flag that showentry reads and clears: true restores the snapshot, false reloads
     * from the server.
     */
    private boolean not_safe_to_save=false;
    
    Label info_1= new Label("");
    /**
     * Every card is built before the final showentry call, and that order matters, because
     * showentry both sets server_url and shows a card.
     */
    public void init() 
    {
        	
        	// Without a document base the applet returns before building any UI, so the content
        	// pane stays empty.
        	if (getDocumentBase()==null) 
	    {
	    	System.out.println("Failed reading DocumentBase"); 
	    	return; 
	    }
		host =getParameter("HOST");
		if  (host == null) 
		host  =  getCodeBase().getHost(); 
		

		// Every caption comes from a page parameter; getParameter returns null for any parameter
		// the page does not supply.
		ok=getParameter("ok");
		enable=getParameter("enable");	
		from=getParameter("from");	
		to=getParameter("to");
		del_conf=getParameter("del_conf");
		clearbutton.setText(del_conf);
		yes= getParameter("yes");
		noconfyesbutton.setText(yes);
		noconfcancelbutton.setText(getParameter("cancel"));
		you_sure=getParameter("you_sure");
		noconfLabel.setText(you_sure);
		subject=getParameter("subject");
		mail_syntax=getParameter("mail_syntax");
		fromstring = getParameter("fromstring");
		fromtostr=getParameter("fromtostr");
		try_again=getParameter("try_again");
		server_conf=getParameter("server_conf");
		passw_aut=getParameter("passw_aut");
		mail_header=getParameter("mail_header");
		savebutton.setText(getParameter("save"));
		cancelbutton.setText(getParameter("cancel"));
		ipLabel.setText(getParameter("iplabel"));
		// The leading spaces push the port, login and password labels away from the field before
		// them in the same FlowLayout row.
		portLabel.setText("      "+getParameter("port"));
		loginLabel.setText("      "+getParameter("login"));
		passwLabel.setText("      "+getParameter("pass"));
		// The checkbox is created here rather than at its declaration because its caption is the
		// enable parameter read just above.
		passwCheckBox = new JCheckBox(enable);
		savedlabel.setText(getParameter("saved_succes"));
		savedbutton.setText(ok);
		saveerrorbutton.setText(ok);
		ipbutton.setText(try_again);
		primaryipbutton.setText(try_again);
		portbutton.setText(try_again);
		passbutton.setText(try_again);
		errorbutton.setText(try_again);
		invalidIP1massege.setText(getParameter("msg1"));
		portmassege.setText(getParameter("msg2"));
		disablebutton.setText(try_again);
		errorbutton.setText(try_again);
		// The declared label is replaced by a new instance here, and disablepanel1 adds it only
		// further down, so the new instance is the one shown.
		disableLabel=new JLabel(getParameter("disable"));

		fromLabel1.setText(from);
		fromLabel2.setText(from);
		fromLabel3.setText(from);
		
		toLabel1.setText(to);
		toLabel2.setText(to);
		toLabel3.setText(to);

		subjectLabel1.setText(subject);
		subjectLabel2.setText(subject);
		subjectLabel3.setText(subject);
		
		fromTextField1.setFont(new Font("Serif", Font.PLAIN, 11));
		fromTextField2.setFont(new Font("Serif", Font.PLAIN, 11));
		fromTextField3.setFont(new Font("Serif", Font.PLAIN, 11));
		toTextField1.setFont(new Font("Serif", Font.PLAIN, 11));
		toTextField2.setFont(new Font("Serif", Font.PLAIN, 11));
		toTextField3.setFont(new Font("Serif", Font.PLAIN, 11));
		subjectTextField1.setFont(new Font("Serif", Font.PLAIN, 11));
		subjectTextField2.setFont(new Font("Serif", Font.PLAIN, 11));
		subjectTextField3.setFont(new Font("Serif", Font.PLAIN, 11));
		// fillColor and borderColor have to be set before the panel setup below, which reads them
		// for backgrounds and borders.
		fillColor = new Color(255,255,204);
		borderColor = new Color(207,207,207);
		getContentPane().setBackground(fillColor);
		getContentPane().setForeground(Color.black);
		cardpanel.setBorder(new LineBorder (borderColor, 2));

		getContentPane().setLayout(new BorderLayout());






// ***************************FIRST PANEL****************************//

		p11.add(ipLabel);
		p11.add(ipTextField);
		p11.add(portLabel);
		p11.add(portTextField);
		p11.setBackground(fillColor);
		// Address and port sit on top and authentication below, inside a titled border whose
		// caption comes from server_conf.
		paramborder.setBorder(new TitledBorder (new LineBorder (borderColor, 2),server_conf));
		passwborder.setBorder(new TitledBorder (new LineBorder (borderColor, 2),passw_aut));
		paramborder.setLayout(new BorderLayout());
		passwborder.setBackground(fillColor);
		loginpanel.setBackground(fillColor);
		enablepanel.setBackground(fillColor); 
		enablepanel.add(passwCheckBox);

		// Ticking makes login and password editable on white, and unticking makes them read-only
		// on the same grey that showentry uses for the disabled state.
		passwCheckBox.addActionListener(new java.awt.event.ActionListener() 
		{ 	
			public void actionPerformed(ActionEvent event) {
			System.out.println("Password enable/disenable");
			if (passwCheckBox.isSelected())
			{loginTextField.setEditable(true);    
			passwField.setEditable(true);
			loginTextField.setBackground(Color.white);
			passwField.setBackground(Color.white);
			}
			else
			{loginTextField.setEditable(false);    
			passwField.setEditable(false);   
			loginTextField.setBackground(new Color(207,207,207));
			passwField.setBackground(new Color(207,207,207));
			// Only the unticking path re-shows the entry card.
			display(ENTRY); }    
    		}
		});

		
	    enablepanel.add(loginLabel);
	    enablepanel.add(loginTextField);
	    enablepanel.add(passwLabel);
	    enablepanel.add(passwField);

		passwborder.add(enablepanel);

		passwborder.add(loginpanel);
		paramborder.add(p11,BorderLayout.NORTH);
		paramborder.add(passwborder,BorderLayout.CENTER);
		paramborder.setBackground(fillColor);

		passwCheckBox.setBackground(fillColor);




// ***************************SECOND PANEL****************************//
		header11.add(fromLabel1);

		header12.add(toLabel1);
		
		header13.add(subjectLabel1);
		
		header14.add(fromTextField1);
		
		header15.add(toTextField1);
		
		header16.add(subjectTextField1);


		//**********************************

		header21.add(fromLabel2);

		header22.add(toLabel2);
		
		header23.add(subjectLabel2);
		
		header24.add(fromTextField2);
		
		header25.add(toTextField2);
		
		header26.add(subjectTextField2);

		//**************************************

		header31.add(fromLabel3);

		header32.add(toLabel3);
		
		header33.add(subjectLabel3);
		
		header34.add(fromTextField3);
		
		header35.add(toTextField3);
		
		header36.add(subjectTextField3);

		//******************************	


		headerpanel11.add(header11);
		headerpanel11.add(header12);
		headerpanel11.add(header13);

		headerpanel12.add(header14);
		headerpanel12.add(header15);
		headerpanel12.add(header16);
		
		//********************************

		headerpanel21.add(header21);
		headerpanel21.add(header22);
		headerpanel21.add(header23);

		headerpanel22.add(header24);
		headerpanel22.add(header25);
		headerpanel22.add(header26);
		
		//********************************

		headerpanel31.add(header31);
		headerpanel31.add(header32);
		headerpanel31.add(header33);

		headerpanel32.add(header34);
		headerpanel32.add(header35);
		headerpanel32.add(header36);
		
		//**************************************







		headerborder1.setBorder(new TitledBorder (new LineBorder (borderColor, 2),mail_header+" 1"));
		headerborder2.setBorder(new TitledBorder (new LineBorder (borderColor, 2),mail_header+" 2"));
		headerborder3.setBorder(new TitledBorder (new LineBorder (borderColor, 2),mail_header+" 3"));
		headerborder1.setBackground(fillColor);
		headerborder2.setBackground(fillColor);
		headerborder3.setBackground(fillColor);


		header11.setBackground(fillColor);
		header12.setBackground(fillColor);
		header13.setBackground(fillColor);
		header14.setBackground(fillColor);
		header15.setBackground(fillColor);
		header16.setBackground(fillColor);
		header21.setBackground(fillColor);
		header22.setBackground(fillColor);
		header23.setBackground(fillColor);
		header24.setBackground(fillColor);
		header25.setBackground(fillColor);
		header26.setBackground(fillColor);
		header31.setBackground(fillColor);
		header32.setBackground(fillColor);
		header33.setBackground(fillColor);
		header34.setBackground(fillColor);
		header35.setBackground(fillColor);
		header36.setBackground(fillColor);





		headerborder1.add(headerpanel11);
		headerborder1.add(headerpanel12);
		headerborder2.add(headerpanel21);
		headerborder2.add(headerpanel22);
		headerborder3.add(headerpanel31);
		headerborder3.add(headerpanel32);
		entrypanel.setLayout(new BorderLayout());
		entrypanel.setBackground(fillColor);
		headerpanel.add(headerborder1);
		headerpanel.add(headerborder2);
		headerpanel.add(headerborder3);


		

// ***************************THIRD PANEL****************************//
		buttonpanel.add(savebutton);
 		// Save first copies every field into the temp_ snapshot, so any later failure can restore
 		// it. It then checks the address before the port, and the headers in slot order, stopping
 		// at the first failure.
 		savebutton.addActionListener(new java.awt.event.ActionListener()        
    		{ 	
       			public void actionPerformed(ActionEvent event) {
				temp_ip = ipTextField.getText();
				temp_port = portTextField.getText();
				temp_login = loginTextField.getText();
				temp_passw = passwField.getText();
					
				// The checkbox state is sent as the integer 1 or 0.
				if (passwCheckBox.isSelected()) 
					temp_cbox_status=1;
				else 	temp_cbox_status=0;
				
				temp_from1 = fromTextField1.getText();
				temp_from2 = fromTextField2.getText();
				temp_from3 = fromTextField3.getText();
				
				
				temp_to1 = toTextField1.getText().trim();
				temp_to2 = toTextField2.getText();
				temp_to3 = toTextField3.getText();
				
				temp_subject1 = subjectTextField1.getText();
				temp_subject2 = subjectTextField2.getText();
				temp_subject3 = subjectTextField3.getText();  
   				System.out.println("save pressed");
				Vector in = new Vector();
				// validateIP has to pass before ipToLong runs, because ipToLong expects numeric
				// dot-separated octets no larger than 255; the port is likewise checked before
				// Integer.parseInt sees it.
				if (!validateIP(temp_ip))    display(WRONGIP);
				else if (!validatePort( temp_port)) display (PORT);
				else
				{
long ips_long = ipToLong(temp_ip);
int port_int = Integer.parseInt(temp_port);
Integer ipint=new Integer ((int) ips_long);
Integer portint=new Integer(port_int);
// The vector order is what smtp.saveConf receives: address, port, auth flag, login, password,
// header mask, then from, to and subject for slots 1, 2 and 3, fifteen entries in all.
in.addElement(ipint);
in.addElement(portint);
in.addElement(new Integer(temp_cbox_status));

in.addElement(new String(temp_login));

in.addElement(new String(temp_passw));

// Bits 0, 1 and 2 mark which from fields are non-empty; with slots 1 and 3 filled the mask is 1 +
// 4 = 5.
int temp_header=0;
if (temp_from1.length()>0)temp_header++;
if (temp_from2.length()>0)temp_header+=2;
if (temp_from3.length()>0)temp_header+=4;
System.out.println("Header:"+temp_header);
in.addElement(new Integer(temp_header));

// Each triple is appended only after it passes. A failing slot falls to its matching else branch
// below, which names that slot in errorlabel, and nothing is sent.
if (validateMailHeader(temp_from1, temp_to1,temp_subject1))
{
in.addElement(new String(temp_from1));
in.addElement(new String(temp_to1));
in.addElement(new String(temp_subject1));
if (validateMailHeader(temp_from2, temp_to2,temp_subject2))
{
	in.addElement(new String(temp_from2));
	in.addElement(new String(temp_to2));
	in.addElement(new String(temp_subject2));
	if (validateMailHeader(temp_from3, temp_to3,temp_subject3))
	{
		in.addElement(new String(temp_from3));
		in.addElement(new String(temp_to3));
		in.addElement(new String(temp_subject3));
		//copy of the values with the password masked, for console output
		Vector logged = new Vector(in);
		logged.setElementAt("****", 4);
System.out.println("smtp configuration ...");
try {
System.out.println("zack1 ...");
System.out.println("Saving these values:"+logged);
XmlRpcClient server = new
	XmlRpcClient(server_url);
System.out.println("zack1 ...");
// A reply that is not an Integer makes this cast throw ClassCastException, which reaches the
// generic catch and shows the save error card.
Integer result = (Integer) server.execute("smtp.saveConf", in);
System.out.println("zack3 ...");
// A result of 0 means success; any other code is written on the save error card, and the listener
// returns before the SAVED card.
if(result.intValue() == 0)
	System.out.println("save successfull");
else
{
	saveerrorLabel.setText("JavaClient: smtp.saveConf returned " + result);
	display(SAVEERROR);
	return;
}
}
catch (XmlRpcException exception) {
    // The XmlRpcException code and text go both to stderr and to the save error card, whose OK
    // button then restores the snapshot.
    System.err.println("JavaClient: XML-RPC Fault #" +
 	Integer.toString(exception.code) + ": " +
 		exception.toString());
    saveerrorLabel.setText("JavaClient: XML-RPC Fault #" +
 	Integer.toString(exception.code) + ": " +
 		exception.toString());
    display(SAVEERROR); 	
    return;
  	
}
catch (Exception exception) {
    System.err.println("JavaClient: " + exception.toString());
  saveerrorLabel.setText("JavaClient: " + exception.toString());
	display(SAVEERROR); 	
  	
    return;
}
//for output testing only
System.out.println(logged.toString());
			// Reached only after a result of 0; the OK button of the SAVED card reloads the
			// configuration from the server.
			display(SAVED);
		}	//all field validated successfully
		else {
				System.out.println("Error String is:"+errorstring);
				// errorstring holds the message set by whichever validator failed: fromstring for
				// a bad from field, fromtostr for a half-filled slot, or mail_syntax for a bad to
				// address.
				errorlabel.setText(mail_header+" 3:  "+errorstring);
				display(ERROR);
		}   	//field3 is not validated 
			}	
			else
			{
				System.out.println("Error String is:"+errorstring);
				errorlabel.setText(mail_header+" 2:  "+errorstring);
				display(ERROR);
			}
		}
		else
		{
			System.out.println("Error String is:"+errorstring);
			errorlabel.setText(mail_header+" 1:  "+errorstring);
			display(ERROR);
		}	//field1 is not validated
				
		}

		
    		}
		});
		buttonpanel.add(cancelbutton);
		// not_safe_to_save is false here, because it is only set true just before a showentry call
		// that clears it, so Cancel discards edits by reloading from the server.
		cancelbutton.addActionListener(new java.awt.event.ActionListener() 
		{ 	
			public void actionPerformed(ActionEvent event) {
			System.out.println("Cancel pressed");
				showentry();}
    		});
		buttonpanel.add(clearLabel);
		buttonpanel.add(clearbutton);
		// Clear only asks for confirmation; the reset is sent by the yes listener of the NOCONF
		// card.
		clearbutton.addActionListener(new java.awt.event.ActionListener() 
		{ 	
			public void actionPerformed(ActionEvent event) 
				{
 	  			display(NOCONF);
 	  		}

    		});
    	System.out.println("test 4:");	
    		buttonpanel.setBackground(fillColor);

		// The entry card stacks the server and authentication settings, the three headers, and the
		// button row.
		entrypanel.add(paramborder,BorderLayout.NORTH);
		entrypanel.add(headerpanel,BorderLayout.CENTER);
		entrypanel.add(buttonpanel,BorderLayout.SOUTH);
		
// ***************************FOURTH PANEL**************************//
		
		//savedlabel +ok
		savedborder.setBorder(new LineBorder (borderColor, 2));
		// The 50-pixel gaps and the south placement leave the message and button in the lower part
		// of the card.
		savedborder.setLayout(new BorderLayout(50, 50));
		savedborder.setBackground(fillColor);
		savedborder.setSize(100,100);
	  	
	  	savedpanel.setBackground(fillColor);
	  	savedpanel1.setBackground(fillColor);
	  	savedpanel2.setBackground(fillColor);
	  	savedpanel.setLayout(new GridLayout(2,1));
		savedpanel1.add(savedlabel);
    	savedpanel2.add(savedbutton);
    	System.out.println("test 5:");	
		// Returns to the form through a reload, so it shows what the server stored.
		savedbutton.addActionListener(new java.awt.event.ActionListener() 
		{ 	
			public void actionPerformed(ActionEvent event) {
			System.out.println("Saved pressed");
			showentry();}
    		});
		savedpanel.add(savedpanel1);
    	savedpanel.add(savedpanel2);
		savedborder.add(savedpanel,BorderLayout.SOUTH);
	  	
	 
// ***************************SIXTH PANEL****************************//
		//errorlabel + tryagain
		errorborder.setBorder(new LineBorder (borderColor, 2));
		errorborder.setLayout(new BorderLayout(50, 50));
		errorborder.setBackground(fillColor);
	  	
	  	errorpanel.setBackground(fillColor);
	  	errorpanel1.setBackground(fillColor);
	  	errorpanel2.setBackground(fillColor);
	  	errorpanel.setLayout(new GridLayout(2,1));
		errorpanel1.add(errorlabel);
    	errorpanel2.add(errorbutton);
		// The error card also appears when loading fails. temp_ip is null until Save has been
		// pressed, so in that case this button retries the load rather than restoring an empty
		// snapshot.
		errorbutton.addActionListener(new java.awt.event.ActionListener() 
		{ 	
			public void actionPerformed(ActionEvent event) {
			System.out.println("Try again pressed(error)");
			not_safe_to_save=(temp_ip != null);
				showentry();}
    		});
		errorpanel.add(errorpanel1);
		errorpanel.add(errorpanel2);
		errorborder.add(errorpanel,BorderLayout.SOUTH);
		//***************** end sixth panel ***************//
		
		
		
 // **************************SEVENTH PANEL*****************************//
		
		
		
		//noconflabel	yes cancel
		noconfborder.setBorder(new LineBorder (borderColor, 2));
		noconfborder.setLayout(new BorderLayout(50, 50));
		noconfborder.setBackground(fillColor);
		noconfborder.setSize(100,100);
	  	
	  	noconfpanel.setBackground(fillColor);
	  	noconfpanel1.setBackground(fillColor);
	  	noconfpanel2.setBackground(fillColor);
	  	noconfpanel.setLayout(new GridLayout(2,1));
		noconfpanel1.add(noconfLabel);
    	noconfpanel2.add(noconfyesbutton);
    	System.out.println("test 5:");	
		// Sends a default configuration in the same fifteen-entry layout the save listener uses:
		// address 0, port 25, authentication off, empty login and password, and header mask 0.
		noconfyesbutton.addActionListener(new java.awt.event.ActionListener() 
		{ 	
			public void actionPerformed(ActionEvent event) {
			Vector in = new Vector();
			in.addElement (new Integer(0));
			in.addElement (new Integer(25));
			in.addElement (new Integer(0));
			in.addElement (new String(""));
			in.addElement (new String(""));
			in.addElement (new Integer(0));
			// Nine empty strings fill from, to and subject for all three slots.
			for (int i=0;i<9;i++){ in.addElement (new String(""));}
			System.out.println("smtp configuration ...");
				try {
					System.out.println("zack1 ...");
					System.out.println("Saving these values:"+in);
					XmlRpcClient server = new XmlRpcClient(server_url);

					System.out.println("zack1 ...");
					// The result is handled exactly as in the save listener: 0 continues, any
					// other value or an exception shows the save error card.
					Integer result = (Integer) server.execute("smtp.saveConf", in);

					System.out.println("zack3 ...");
					if(result.intValue() == 0)
					System.out.println("save successfull");
					else
					{
					saveerrorLabel.setText("JavaClient: smtp.saveConf returned " + result);
					display(SAVEERROR);
					return;
					}
				}
				catch (XmlRpcException exception) {
				System.err.println("JavaClient: XML-RPC Fault #" +
 				Integer.toString(exception.code) + ": " +
 				exception.toString());
				saveerrorLabel.setText("JavaClient: XML-RPC Fault #" +
 				Integer.toString(exception.code) + ": " +
 				exception.toString());
				display(SAVEERROR); 	
				return;
  	
				}
				catch (Exception exception) {
				System.err.println("JavaClient: " + exception.toString());
				saveerrorLabel.setText("JavaClient: " + exception.toString());
				display(SAVEERROR); 	
				return;
				}
				//for output check only
				System.out.println(in.toString());
			// After a successful reset, showentry reloads so the form shows the defaults the
			// server now holds.
			showentry();
			
			
			}
    	});
		noconfpanel2.add(noconfcancelbutton);
		
		// Returns to the form through a reload; nothing is sent.
		noconfcancelbutton.addActionListener(new java.awt.event.ActionListener() 
		{ 	
			public void actionPerformed(ActionEvent event) {
			System.out.println("Default pressed");
				showentry();}
    		});
		
		noconfpanel.add(noconfpanel1);
    	noconfpanel.add(noconfpanel2);
		noconfborder.add(noconfpanel,BorderLayout.SOUTH);
// ******************************** END SEVENTH PANEL **********************************//
 // **************************SIXTH.1 PANEL*****************************//
		
		//saveerrorLabel +ok
		System.out.println("test 6.1:");
		saveerrorborder.setBorder(new LineBorder (borderColor, 2));
		saveerrorborder.setLayout(new BorderLayout(50, 50));
		saveerrorborder.setBackground(fillColor);
		saveerrorborder.setSize(100,100);
	  	
	  	saveerrorpanel.setBackground(fillColor);
	  	saveerrorpanel1.setBackground(fillColor);
	  	saveerrorpanel2.setBackground(fillColor);
	  	saveerrorpanel.setLayout(new GridLayout(2,1));
		saveerrorpanel1.add(saveerrorLabel);
    	saveerrorpanel2.add(saveerrorbutton);
    	System.out.println("test 5:");	
		// Follows the same restore rule as the button on the error card: when a snapshot exists,
		// the form is refilled from it.
		saveerrorbutton.addActionListener(new java.awt.event.ActionListener() 
		{ 	
			public void actionPerformed(ActionEvent event) {
			System.out.println("Save Error pressed");
			not_safe_to_save=(temp_ip != null);
			showentry();}
    		});
		saveerrorpanel.add(saveerrorpanel1);
    	saveerrorpanel.add(saveerrorpanel2);
		saveerrorborder.add(saveerrorpanel,BorderLayout.SOUTH);
	  	
// **************************SIXTH.5 PANEL*****************************//
		
		//invalidIPmassege + try again

		ipborder.setBorder(new LineBorder (borderColor, 2));
		ipborder.setLayout(new BorderLayout(50, 50));
		ipborder.setBackground(fillColor);
	  	
	  	ippanel.setBackground(fillColor);
	  	ippanel1.setBackground(fillColor);
	  	ippanel2.setBackground(fillColor);
	  	ippanel.setLayout(new GridLayout(2,1));
		ippanel1.add(invalidIP1massege);
    	ippanel2.add(primaryipbutton);
		// The IP and port cards are reached only from Save, after the snapshot was taken, so these
		// buttons always restore it.
		primaryipbutton.addActionListener(new java.awt.event.ActionListener() 
		{ 	
			public void actionPerformed(ActionEvent event) {
			System.out.println("Try again pressed(wrong ip)");
			not_safe_to_save=true;
			showentry();}
    		});
		ippanel.add(ippanel1);
		ippanel.add(ippanel2);
		ipborder.add(ippanel,BorderLayout.SOUTH);
// **************************SIXTH.6 PANEL*****************************//
		//portmassege+try again
		portborder.setBorder(new LineBorder (borderColor, 2));
		portborder.setLayout(new BorderLayout(50, 50));
		portborder.setBackground(fillColor);
	  	
	  	portpanel.setBackground(fillColor);
	  	portpanel1.setBackground(fillColor);
	  	portpanel2.setBackground(fillColor);
	  	portpanel.setLayout(new GridLayout(2,1));
		portpanel1.add(portmassege);
    	portpanel2.add(portbutton);
		portbutton.addActionListener(new java.awt.event.ActionListener() 
		{ 	
			public void actionPerformed(ActionEvent event) {
			System.out.println("Try again pressed(wrong ip)");
			not_safe_to_save=true;
			showentry();}
    		});
		portpanel.add(portpanel1);
		portpanel.add(portpanel2);
		portborder.add(portpanel,BorderLayout.SOUTH);
//*********************** END SIXTH.6 PANEL ***************************//
 // **************************SIXTH.2 PANEL*****************************//	
		//disablelabel + try again
		servicedisableborder.setBorder(new LineBorder (borderColor, 2));
		servicedisableborder.setLayout(new BorderLayout(50, 50));
		servicedisableborder.setBackground(fillColor);
	  	
	  	servicedisablepanel.setBackground(fillColor);
	  	disablepanel1.setBackground(fillColor);
	  	disablepanel2.setBackground(fillColor);
	  	servicedisablepanel.setLayout(new GridLayout(2,1));
		disablepanel1.add(disableLabel);
    	disablepanel2.add(disablebutton);
		// Try again queries the server again, which shows this card once more while the service
		// still reports 0.
		disablebutton.addActionListener(new java.awt.event.ActionListener() 
		{ 	
			public void actionPerformed(ActionEvent event) {
			System.out.println("Try again pressed");
			showentry();}
    		});
		servicedisablepanel.add(disablepanel1);
		servicedisablepanel.add(disablepanel2);
		servicedisableborder.add(servicedisablepanel,BorderLayout.SOUTH);
// **************************FINAL PANEL LAYOUT ******************************//
		cardpanel.setLayout(cardLayout);
		cardpanel.add(ENTRY, entrypanel);//entry panel
		cardpanel.add(SAVED, savedborder);//saved successfull
		cardpanel.add(WRONGIP, ipborder);//invalid ip
		cardpanel.add(SAVEERROR, saveerrorborder);//save error
		cardpanel.add(ERROR, errorborder);//error
		cardpanel.add(NOCONF, noconfborder);
		cardpanel.add(PORT, portborder);//invalid port
		cardpanel.add(DISABLE, servicedisableborder);//service disable
		System.out.println("test 9:");
		getContentPane().add(cardpanel,BorderLayout.CENTER);
 
    	System.out.println("test 10:");	   
    	    		// not_safe_to_save is still false on this first call, so it loads from the
    	    		// server and sets server_url.
    	    		showentry();  
    
    }
	/**
	 * Shows the named card and moves keyboard focus to that card's main button; cards with no
	 * branch here, such as ENTRY, PORT and SAVEERROR, leave focus where it was.
	 */
	void display(String name)
	{
		cardLayout.show(cardpanel, name);
		if(name.equals(SAVED))
			savedbutton.requestFocus();
		else if(name.equals(WRONGIP))
			primaryipbutton.requestFocus();
		else if(name.equals(WRONGPASS))
			passbutton.requestFocus();
		else if (name.equals(DISABLE))
			disablebutton.requestFocus();
		else if (name.equals(ERROR))
			errorbutton.requestFocus();
		else if (name.equals(NOCONF))
			noconfcancelbutton.requestFocus();
		
	}
	
	/**
	 * Depending on not_safe_to_save, either refills the form from the last Save snapshot or
	 * fetches the stored configuration and applies the enable mode.
	 */
	void showentry()
{
	
	// Restore branch: writes back every snapshot field, including the checkbox, then clears the
	// flag so that the next call reloads.
	if (not_safe_to_save)
	{
		ipTextField.setText(temp_ip);
		portTextField.setText(temp_port);
		loginTextField.setText(temp_login);
		passwField.setText(temp_passw);
		fromTextField1.setText(temp_from1);		
		fromTextField2.setText(temp_from2);
		fromTextField3.setText(temp_from3);
		subjectTextField1.setText(temp_subject1);
		subjectTextField2.setText(temp_subject2);
		subjectTextField3.setText(temp_subject3);
		toTextField1.setText(temp_to1);
		toTextField2.setText(temp_to2);
		toTextField3.setText(temp_to3);
		if(temp_cbox_status==1)
			 	passwCheckBox.setSelected(true);
		else	passwCheckBox.setSelected(false);
		display(ENTRY);
		not_safe_to_save=false;
		return;		
	}
	else
	{
	System.out.println("test 11:");
	// The URL is rebuilt on every reload from host and a fixed path.
	server_url = "http://" + host +
	"/unsecure/embedded/xmlrpc";
	try {
	XmlRpcClient server = new
	XmlRpcClient(server_url);
	// getConf takes no arguments and returns a positional Vector that is read strictly in order
	// below: enable state, address, port, auth flag, login, password, one more integer, then from,
	// to and subject for slots 1 to 3.
	Vector out = (Vector) server.execute("smtp.getConf", new Vector());
	
	Enumeration e = out.elements(); 
	
	// Each element passes through toString and parseInt. A non-numeric value, or a reply with too
	// few elements, throws and ends on the error card through the generic catch.
	webenable = Integer.parseInt(e.nextElement().toString());
	
	System.out.println("test 12:");
	// Disabled: shows the disable card and returns before any field is filled.
	if  (webenable == 0) 
		{
		display(DISABLE);
		return;
		}
	 
        // Read-only mode disables the buttons, the checkbox and every header field, and makes the
        // address, login and password fields non-editable.
        if (webenable == 1)
            {
		savebutton.setEnabled(false);
		cancelbutton.setEnabled(false);
		clearbutton.setEnabled(false);
    	     	ipTextField.setEditable(false);
    	     	loginTextField.setEditable(false);
	     	passwField.setEditable(false);
		passwCheckBox.setEnabled(false);
		fromTextField1.setEnabled(false);		
		fromTextField2.setEnabled(false);
		fromTextField3.setEnabled(false);
		toTextField1.setEnabled(false);
		toTextField2.setEnabled(false);
		toTextField3.setEnabled(false);
		subjectTextField1.setEnabled(false);
		subjectTextField2.setEnabled(false);
		subjectTextField3.setEnabled(false);
		
             	passwCheckBox.setEnabled(false);
 
            } 
        else 
            {
                    // Editable mode first resets authentication to off, with grey login and
                    // password; the passwenable check below turns them back on when the stored
                    // flag is 1.
                    savebutton.setEnabled(true);
		cancelbutton.setEnabled(true);
		clearbutton.setEnabled(true);
    	     	ipTextField.setEditable(true);
    	     	loginTextField.setEditable(false);
	     	passwField.setEditable(false);
		loginTextField.setBackground(new Color(207,207,207));
		passwField.setBackground(new Color(207,207,207));
		passwCheckBox.setEnabled(true);
		fromTextField1.setEnabled(true);		
		fromTextField2.setEnabled(true);
		fromTextField3.setEnabled(true);
		toTextField1.setEnabled(true);
		toTextField2.setEnabled(true);
		toTextField3.setEnabled(true);
		subjectTextField1.setEnabled(true);
		subjectTextField2.setEnabled(true);
		subjectTextField3.setEnabled(true);
		
                passwCheckBox.setEnabled(true);
 
                	passwCheckBox.setSelected(false);
            }

	System.out.println("test 13:");

	// The address arrives as a signed int; longToIp adds 256 to a negative top octet, so
	// -1062731510 comes back as 192.168.1.10.
	firstIp= longToIp(Integer.parseInt(e.nextElement().toString()));

	ipTextField.setText(firstIp);
	portnumber=e.nextElement().toString();
	portTextField.setText(portnumber);
	passwenable = Integer.parseInt(e.nextElement().toString());
	if (passwenable==1){
	passwCheckBox.setSelected(true);
			loginTextField.setBackground(Color.white);
			passwField.setBackground(Color.white);
	 loginTextField.setEditable(true);
	 passwField.setEditable(true);}
	login=(e.nextElement().toString());
	loginTextField.setText(login);
	passw=(e.nextElement().toString());
	passwField.setText(passw);

	// This integer occupies the position where the save vector carries the header mask; reading it
	// moves the enumeration on to the slot 1 from field.
	int cbox_status=Integer.parseInt(e.nextElement().toString());
			
	fromTextField1.setText(e.nextElement().toString());
	toTextField1.setText(e.nextElement().toString());
	subjectTextField1.setText(e.nextElement().toString());
	fromTextField2.setText(e.nextElement().toString());
	toTextField2.setText(e.nextElement().toString());
	subjectTextField2.setText(e.nextElement().toString());
	fromTextField3.setText(e.nextElement().toString());
	toTextField3.setText(e.nextElement().toString());
	subjectTextField3.setText(e.nextElement().toString());
	//for output check only
	System.out.println("get successfull");
	// ENTRY is shown only after every element has been read; a failure part way through leaves the
	// earlier fields filled but shows the error card.
	display(ENTRY);
	
	}	//try server.execute
	
	
	
	catch (XmlRpcException exception) {
    	// Load failures go to the general error card, whose try-again button reloads when no
    	// snapshot exists.
    	errorlabel.setText("JavaClient: XML-RPC Fault #" +
 	      Integer.toString(exception.code) + ": " +
 	      exception.toString());

    	System.err.println("JavaClient: XML-RPC Fault #" +
 	    	Integer.toString(exception.code) + ": " +
 	    	exception.toString());
    	display(ERROR);    
    	return;
  	}
	catch (Exception exception) {    
        errorlabel.setText("JavaClient: " + exception.toString());

  	System.err.println("JavaClient: " + exception.toString());
  	display(ERROR);
    	return;
	}
	}	//else
}	//function  
    /**
     * Splits a 32-bit address into four octets, high octet first. A negative input, as produced by
     * the int cast on save, has its top octet corrected by adding 256: for -1062731510 the shift
     * gives -64, which becomes 192, followed by 168, 1 and 10.
     */
    public static String 
    longToIp(long longIp) 
    { 
        long octet3 = longIp >> 24; 
        final long octet2 = (longIp >> 16) & 0xFF; 
        final long octet1 = (longIp >> 8) & 0xFF; 
        final long octet0 = longIp & 0xFF; 
	// Only the top octet needs this, because the other three are masked with 0xFF and already lie
	// between 0 and 255.
	if (octet3<0)
            octet3=octet3+256;
        return "" + octet3 + "." + octet2 + "." + octet1 + "." + octet0; 
    } 

    public static long 
    ipToLong(String ip) 
    { 

        StringTokenizer  tokenizer=new StringTokenizer(ip,".");
        String ipString="";
	while( tokenizer.hasMoreTokens()) {
	int tempint=Integer.parseInt(tokenizer.nextToken().trim());
        // Single-digit hex values are padded with a 0 so each octet fills exactly two digits; an
        // octet above 255 would give three digits and shift the rest, which is why the save
        // listener runs validateIP first.
        ipString=ipString.concat(Integer.toHexString(tempint).length()==1?("0"+Integer.toHexString(tempint)):Integer.toHexString(tempint));	
	}
	return Long.parseLong(ipString, 16); 
    } 

static boolean validateIP(String address)
	{
		if(address.equals("127.0.0.1"))
		{
			return false;
		} 
		// Exactly three dots are required, because StringTokenizer drops empty parts and the reads
		// below would ignore a fifth octet.
		int count = charCount(address, '.');
		if(count != 3) 
		{
			return false;
		}
		
		int octet1, octet2, octet3, octet4;
		StringTokenizer st = new StringTokenizer(address, ".");
		// With three dots but an empty part, as in 1..2.3, only three tokens exist, so the fourth
		// nextElement throws and the catch returns false; non-numeric parts fail the same way
		// through parseInt.
		try 
		{
			octet1 =  Integer.parseInt(((String)st.nextElement()).trim());
			octet2 =  Integer.parseInt(((String)st.nextElement()).trim());
			octet3 = Integer.parseInt(((String)st.nextElement()).trim());
			octet4 = Integer.parseInt(((String)st.nextElement()).trim());
		} 
		catch(Exception e) 
		{
			return false;
		}
		
		if(octet1>=0 && octet1<224 && 
		   octet2>=0 && octet2<=255 && 
		   octet3>=0 && octet3<=255 && 
		   octet4>=0 && octet4<255) 
		{
			return true;
		}
		return false;
	}
	// This function accepts a string and a character and returns the number
	//	of that character in that string
	private static int charCount(String address, char toFind)
	{
		int count = 0;
		for(int i=0; i<address.length(); i++) 
		{
			if(address.charAt(i) == toFind) 
			{
				count++;
			}
		}
		return count;
	}
	/**
	 * Accepts 1 to 65535. Empty, null or non-numeric text throws in parseInt and returns false,
	 * and values such as 0 or 70000 fail the range test.
	 */
	boolean validatePort(String portNum)
	{
		try 
		{
			int val = Integer.parseInt(portNum);
			if(val > 0 && val <= 65535) 
			{
				return true;
			}			
		}
		catch(Exception e) {
			return false;
		}
		return false;
	}
	/**
	 * Allows only ASCII letters, digits, '@', '.', '-' and '_'. The ranges cover digits (between
	 * '/' and ':'), lower case (between '`' and '{') and '@' plus upper case (between '?' and
	 * '['). A space or any other character sets errorstring to fromstring, and an empty string
	 * passes.
	 */
	boolean validatefromfield(String FromField)
	{
		for (int i=0;i<FromField.length();i++)
	 	{
	 		int tmpChar=FromField.charAt(i);
	 		if  (!(
	    	       	 tmpChar=='@'
	    	    	|| tmpChar=='.'
	            	||(tmpChar>'/' && tmpChar<':')
	            	||(tmpChar>'`'&& tmpChar<'{')
	            	||(tmpChar>'?'&& tmpChar<'[')
	            	|| tmpChar=='-'
	            	|| tmpChar=='_'
	               ))
	            	       	 {
	            	       	 	errorstring=fromstring; 
	            	       	 return false;}
	            	       	  
	    }
	    return true;
	}
	
	/**
	 * A slot is valid when from and to are both empty, meaning the slot is unused, or when both
	 * are filled and each passes its check; exactly one filled sets errorstring to fromtostr. The
	 * subject is never examined.
	 */
	boolean validateMailHeader(String from, String to,String subject)
	{
	 
	    if (from.length()>=1&& to.length()>=1 )
	    { 
	    	if (validatefromfield(from)&& validateEmail(to) )return true;
		else {return false;}	
     	 	}
	else if (from.length()==0 && to.length()==0 ) return true;
	else 
	{
		errorstring=fromtostr;
		return false;
	}
	}
		
	/**
	 * Splits the to text on commas, trims each address and requires every one to pass
	 * isEmailSyntaxCorrect, stopping at the first failure; StringTokenizer skips empty pieces
	 * between commas.
	 */
	boolean validateEmail(String to)
		{
	StringTokenizer tokE=null;  
	String currentPart="";
	tokE=new StringTokenizer(to,",");//Get all addresses separated by ','
	
	
    	while(tokE.hasMoreTokens())
  	{
  	currentPart=((String)tokE.nextElement()).trim();
  	System.out.println("one mail ");
	
	if (isEmailSyntaxCorrect(currentPart)!=true)
	{
		return false;
	} 
	} 
	return true; 
	}
		boolean isEmailSyntaxCorrect(String to)
	{
	try 
	{
	StringTokenizer tok=new StringTokenizer(to,"@");
	String part1 =	"";
	String part2 =	"";
	part1 = (String)tok.nextElement();
	part2 = (String)tok.nextElement();
	// Every failing branch sets errorstring to mail_syntax before returning false, so the save
	// listener has a message to show.
	if (part1.length()>=1 && part2.length()>=3 )
	{
		System.out.println("second part extension is"+part2);
		for (int i=0;i<part1.length();i++)
	 	{
	 		int tmpChar=part1.charAt(i);
	 		if  (!(
              		tmpChar=='.'
              		|| tmpChar=='-'
              		||(tmpChar>'/' && tmpChar<':')
              		||(tmpChar>'`'&& tmpChar<'{')
              		||(tmpChar>'?'&& tmpChar<'[')
              		|| tmpChar=='_'
              )) 
               	{
               		System.out.println("Email(first part) is Not alphanumeric or '.' or '_' ");
               	errorstring=mail_syntax;
               	return false;
		}
    	}
    	for (int i=0;i<part2.length();i++)
	{
		int tmpChar=part2.charAt(i);
	 	if  (!(
              		tmpChar=='.'
              		|| tmpChar=='-'
              		||(tmpChar>'/' && tmpChar<':')
              		||(tmpChar>'`'&& tmpChar<'{')
              		||(tmpChar>'?'&& tmpChar<'[')
              		|| tmpChar=='_'
              		)) 
               	{
		System.out.println("Email(second part) is Not alphanumeric or '.' or '-' ");
               	errorstring=mail_syntax;
                return false;
               		}
		}
	if (ispart2correct(part2)!=true)
		{return false;}
	
	}
	
	else {errorstring=mail_syntax;return false;}
	}
	catch(NoSuchElementException e) 
	{
	System.out.println("NoSuchElementException called:");
	errorstring=mail_syntax;
	return false;
	 } 
	
return true;
} 

/**
 * Requires the domain to split on dots into at least two pieces: ab.c passes, while localhost has
 * no second piece, so nextElement throws and the catch sets errorstring to mail_syntax.
 */
boolean ispart2correct(String part2)
{
	String name2="";
	try{
		StringTokenizer tok=new StringTokenizer(part2,".");
		name2=(String)tok.nextElement();
		int len2=name2.length();
		if (!(len2>=1)) 
			{
				
				return false;
			}
		len2=((String)tok.nextElement()).length();
		if (!(len2>=1))
		  { 
		  	
		  	return false;
		   	}
		
	
	}
	catch(NoSuchElementException e) 
	{
	System.out.println("NoSuchElementException called:");
	errorstring=mail_syntax;
	return false;
	 } 
	
return true;
}

} //applet
