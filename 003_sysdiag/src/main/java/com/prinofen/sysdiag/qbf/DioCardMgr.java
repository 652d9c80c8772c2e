package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.sysdiag.SeparatorPanel;

import java.applet.Applet;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

/*  This class is created to allow proper navigation for the
* DIO drop cards: the multi-drop card, the rack card and the
* digital/analog module panels. The transitions between cards
* are done by this card manager.
*
* The purpose of this card manager is that it will keep track of
* all the interdependent cards.
*/

class DioCardMgr extends Panel
{

//Setup constants
	private static final Color lightYellow = new Color(240,243,187);
	/**
	 * Constants MAIN, DROP and MODULE are the values of whichcard and the levels accepted by
	 * setTitle.
	 */
	private static final short DIO_DROP_TYPE=2;
	private static final short MAIN=0;
	private static final short DROP=1;
	private static final short MODULE=2;

	/**
	 * Upper bound used by NextButtonListener when stepping through racks; with the value 1 a drop
	 * only ever shows its first rack card.
	 */
	private static short numberOfRacks=1;        //Max number of racks

	private CardLayout cardlayout;   //This the card manager for this class
	private CommBean comm;
	private Applet parent;
	private TrafficCop tcop;

    private Panel titlepanel;       //Panel for the title
    private Label titleLabel;
    private Panel buttonPanel;      //Panel for the navigator buttons
    private Button backbutton;       //Prev button
    private Button nextbutton;      //Next button

	private CardLayout parentcard;
	private Panel parentcontainer;

    private DioMainCardPanel mainPanel;  //Has dioMultiDropCard & dioRackCard
	private DioDropsPanel diodropsPanel;
	private DioRackCard rackpanel;  //This is for the drops and rack
	private AnalogPanel analogPanel;   //Panel for analog modules
	private DigitalPanel digitalPanel; //Panel for digital modules

	//Other data
	private short whichcard;  
	private short currentRack; //what is the current rack on a specific drop
	/**
	 * Set only when the selected head slot is found among the drops; when false the constructor
	 * builds no children and the panel stays empty.
	 */
	boolean match=false;
	private short hindex;
	private String cardName;
//Selection data
	private short headselected;
	private String headname;
	private short dropnumber;
	private short modulenumber;
    private PageA0 pageA0;
	
	DioCardMgr(Locale locs, CommBean mainComm, Applet par, 
	               PageA0 pgA0, ModuleIDs myIDs, 
	               CardLayout prcard, Panel prpanel, 
	               short hselected, String hname,
	               TrafficCop tc)
	{

        DioStrings.init(locs);

		comm=mainComm;
		parent=par;
        pageA0 = pgA0;
		parentcard=prcard;
		parentcontainer=prpanel;

		headselected=hselected;
		headname=hname;
		tcop = tc;

		//Test for proper Slot selected
		String dtitle = DioStrings.getString("DEFAULTTITLE");
		diodropsPanel=
			new DioDropsPanel(dtitle,par,comm,
			                  myIDs,headselected,headname,tcop); 

		// A negative index means the selected head has no DIO drops, so none of the layout below
		// is created.
		hindex=diodropsPanel.getHeadSlotIndex(headselected);

		if (hindex >=0)
		{
			match=true;
			//drops have been confirmed to exist then go ahead and create these objects
			GridBagConstraints gbcon = new GridBagConstraints();
			GridBagLayout gblay= new GridBagLayout();

			setBackground(Color.white);
			setLayout(gblay);
	
			gbcon.anchor=GridBagConstraints.WEST;
			gbcon.fill=GridBagConstraints.BOTH;
			gbcon.gridwidth=1;
			gbcon.gridheight=1;
			gbcon.gridx=0; //column 0
			gbcon.insets = new Insets(0,0,10,0);
			gbcon.gridy=0; //row 0
			titlepanel=new Panel();

			gblay.setConstraints(titlepanel,gbcon);
			titleLabel=new Label(dtitle,Label.CENTER);
			titleLabel.setFont(new Font("TimesRoman",Font.BOLD,16));

			titlepanel.add(titleLabel);

			add(titlepanel);
	
			//Drops panel
			gbcon.gridwidth=1;
			gbcon.gridy++; //row 1
			gbcon.anchor=GridBagConstraints.WEST;
			gbcon.fill=GridBagConstraints.BOTH;

			gblay.setConstraints(diodropsPanel,gbcon);
			add(diodropsPanel);

			gbcon.gridy++; //row 2

            SeparatorPanel separator=new SeparatorPanel();
		
            gblay.setConstraints(separator,gbcon);
            add(separator);

			gbcon.gridy++; //row 3
			//The buttonPanel will control the Back buttons
			buttonPanel=new Panel();
			
			//Negative insets pull the button panel closer to its neighbours
			gbcon.insets = new Insets(-5,0,-5,0);

			gblay.setConstraints(buttonPanel,gbcon);

			buttonPanel.setBackground(lightYellow);
			add(buttonPanel);  //Button Navigation panel always visible
        
            backbutton = new Button(" < ");  //Prev button

            PrevButtonListener prevListener = new PrevButtonListener();

			buttonPanel.add(backbutton);

 			// Row 4 holds the card area, and its nonzero weights make it the only row that takes
 			// up extra space when the panel grows.
 			gbcon.gridy++; //row 4
			gbcon.gridwidth=GridBagConstraints.REMAINDER;
			gbcon.insets = new Insets(0,0,0,0);
			gbcon.fill=GridBagConstraints.BOTH;
			gbcon.weightx=65.0;
			gbcon.weighty=65.0;

            //Start by creating the front most panel and work your
            //way down the series of cards.

            DioCardListener listener=new DioCardListener();
            mainPanel=
                new DioMainCardPanel(this,
                                         par,
                                         diodropsPanel,
                                         listener);
			gblay.setConstraints(mainPanel,gbcon);
			
			add(mainPanel);

			
		}
	}
	/**
	 * clevel is MAIN, DROP or MODULE; any other value leaves the label text unchanged but still
	 * revalidates the title panel.
	 */
	private void setTitle(short clevel)
	{
		//can set the title according to the level
		String title;
        String dtitle = DioStrings.getString("DEFAULTTITLE");

		if (clevel==MAIN)
		{
			title = dtitle.concat(DioStrings.getString("DROPSFOR"));
			// hindex 0 titles the CPU head, 1 titles NOM1, and every higher index is titled NOM2.
			if (hindex ==0)
				titleLabel.setText((title.concat(DioStrings.getString("CPU"))));
			else if (hindex == 1)
				titleLabel.setText((title.concat(DioStrings.getString("NOM1"))));
			else
				titleLabel.setText((title.concat(DioStrings.getString("NOM2"))));
		}
		else if (clevel==DROP)
		{
			titleLabel.setText(dtitle.concat
							   (DioStrings.getString("FORDROP")).concat
							   (Integer.toString(dropnumber)));
		}
		else if (clevel==MODULE)
		{
			title=((dtitle.concat(DioStrings.getString("FORDROP"))).concat
				   (Integer.toString(dropnumber))).concat(DioStrings.getString("FORSLOT"));

			titleLabel.setText((title.concat(Integer.toString(modulenumber))));
			
		}
		titleLabel.invalidate();
		titlepanel.validate();

	}
	/**
	 * ind is a 1-based module number, and the lookup uses 0-based drop and module positions. Type
	 * 1 gives "I", type 0 gives "O", and any other type gives "B".
	 */
	private String getIO(short ind)
	{
		short ttype= (diodropsPanel.getIOType
		(hindex,(short)( dropnumber-1),(short)(ind-1)));

		if (ttype==1)
		return "I";
		else if (ttype==0)
		return "O";
		else
		return "B";

	}

//Main Panel

    static class DioMainCardPanel extends Panel
    {
        private DioCardMgr owner;
        DioMainCardPanel(DioCardMgr d,
                               Applet par,
                               DioDropsPanel diodropsPanel,
                               DioCardListener listener)
        {
            owner=d;

            // The owner's card layout is created here, so the owner cannot show cards until this
            // constructor has run.
            owner.cardlayout=new CardLayout(); 
            setLayout(owner.cardlayout);
  
             //initialize "MAIN" to show first if any...
            owner.whichcard=MAIN;
            // setTitle writes to titleLabel, so the owner must have built its title panel before
            // this panel is created.
            owner.setTitle(owner.whichcard);
            DioMultiDropCard diomultiPanel=
                new DioMultiDropCard(par, owner.comm, diodropsPanel, owner.hindex, listener);

            add("diomain",diomultiPanel);

           //Panels for the module views
            owner.digitalPanel = new DigitalPanel(owner.comm, owner.tcop, owner.backbutton);
            add("digital", owner.digitalPanel);
            
            owner.analogPanel = new AnalogPanel(owner.comm, owner.tcop, owner.backbutton);
            add("analog", owner.analogPanel);

            owner.cardName="diomain";
            owner.cardlayout.show(this,owner.cardName);

            // The back button is created before this panel, so its listener is attached here,
            // once, after the cards exist.
            owner.backbutton.addActionListener(owner.new PrevButtonListener());

        }
    }

	//This listener is assigned to go through and re-assign the cards when
	//the button has been clicked 
    class DioCardListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // At MAIN the action command is the chosen drop number. At DROP it is the 1-based
            // module slot. A command that is not numeric throws NumberFormatException.
            if (whichcard==MAIN)
			{
				currentRack = 1;
	            dropnumber=(new Integer(e.getActionCommand())).shortValue();
		        whichcard=DROP;

				diodropsPanel.setDropData((short) (hindex+1), 
				                          dropnumber, 
				                          currentRack);

				diodropsPanel.validate();
				
				setTitle(whichcard);

                // Only rack 1 gets a card here; the card is named "diorack1" to match the
                // "diorack"+currentRack names used by the navigation buttons.
                rackpanel = 
                    new DioRackCard(parent, 
                                  comm, 
                                  pageA0,
                                  diodropsPanel, 
                                  (short) (hindex+1), 
                                  dropnumber, 
                                  (short) 1,
                                  this);
        
				cardName="diorack1";

                mainPanel.add(cardName,rackpanel);
                cardlayout.show(mainPanel,cardName);

            }
            else if (whichcard==DROP)
            {
				diodropsPanel.setDropData(
				(short) (hindex+1), dropnumber, currentRack);

                modulenumber=
                (new Integer(e.getActionCommand())).shortValue();

				//Check for CPS here.

				short modslot=(short)(modulenumber-1);
				short dropslot=(short)(dropnumber-1);

				String nameid=
                    rackpanel.getPersonality(hindex,dropslot,
											 modslot,whichcard);
				// substring(0,3) throws if the personality string is shorter than three
				// characters.
				String nameup=nameid.substring(0,3);

				// CPS, "???" and "unk" modules keep the view at DROP level and show no module
				// panel.
				if (nameup.equalsIgnoreCase("CPS") ||
					nameup.equals("???") ||
					nameup.equalsIgnoreCase("unk"))
				{
					//No Action supported on CPS or unknown
				}
				else
				{
					whichcard=MODULE;
				
					diodropsPanel.setModuleData(comm, dropnumber, 
											currentRack,modulenumber);
					diodropsPanel.validate();
					
					short modtype=MODULE;
					short slotnum=
						diodropsPanel.getSlotNumber(hindex,dropslot,
													modslot);
              		short hslot=headselected;

					//Pass this CPU slot if info is available
					if (headname.startsWith("CPU"))
						hslot=diodropsPanel.getCPUHeadSlot();

					//Pick proper Panel, digital or analog

					boolean is_Analog=diodropsPanel.
						getAnalog(hindex,dropslot,modslot);
						
					if (is_Analog != true)
					{
						cardName = "digital";
						digitalPanel.showActualModule(hslot, 
													  dropnumber, 
													  currentRack,slotnum, 
													  comm, modtype, nameid);
					}
					else
					{
						cardName = "analog";
						analogPanel.showActualModule(hslot, 
													 dropnumber,
													 currentRack,slotnum,
													 comm,modtype, nameid);
					}

                    cardlayout.show(mainPanel,cardName);
                    setTitle(whichcard);
                    if (nextbutton != null)
                        nextbutton.setVisible(false);
				}
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

//Button control

    class NextButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            //Be sure rack count is on proper level
            if (currentRack < numberOfRacks)
            {
                ++currentRack;    //This will position the proper control

          		if (currentRack==numberOfRacks)
           			nextbutton.setEnabled(false);

				diodropsPanel.setDropData(
					hindex+1, dropnumber, currentRack);
								
				setTitle(DROP);
				cardName="diorack"+currentRack;
				cardlayout.show(mainPanel,cardName);
			}
        }
    }

//Class to take back control and set it to the proper level

    class PrevButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {

            // The == test compares references. It matches because cardName is only ever given
            // these same string literals.
            if (cardName=="digital" || cardName=="analog")
            {
                //Need to Show a Rack Card from here
                diodropsPanel.setDropData
                        (hindex+1,dropnumber,currentRack);
                diodropsPanel.validate();

                setTitle(DROP);
                whichcard=DROP;
				cardName="diorack"+currentRack;
				cardlayout.show(mainPanel,cardName);
				// the module card took the shared health monitor; the rack's LEDs follow it again
				diodropsPanel.modHealth.setupMonitoring(rackpanel.healthListener, pageA0.quantity);

                if (nextbutton != null)
                    nextbutton.setVisible(true);
            }
            else if (currentRack > 0)
            {
				//return to beginning rack list
                --currentRack;

				if (currentRack ==0)
				{
                	whichcard = MAIN;
					diodropsPanel.setMultiDropData(comm,
                                        diodropsPanel.getNumberOfDrops
										(hindex)); 

					diodropsPanel.validate();
					setTitle(whichcard);

					//Show the new Card based on the whichcards state selected
					cardName="diomain";
					cardlayout.show(mainPanel,cardName);

					if (nextbutton != null)
					buttonPanel.remove(nextbutton);  //Next button

					//Drop card because on a different drop

					if (rackpanel !=null)
						mainPanel.remove(rackpanel);
					rackpanel=null;
	
				}
               
            }
            else //main card control  rack panel control
            {
                //lose this current view in panel
                cardName="local";

                //Show the parent's local card
                parentcard.show(parentcontainer,cardName);

            }
			
			//perform a garbage collection here to clean up memory.

			System.gc();

        }
    }
}
