/*
 * Builds an applet's rack diagnostic view: one image button per slot, each with a short label and
 * an LED health indicator. The constructor takes the highest occupied slot from several sources
 * (the cached status page, TrafficCop drop descriptors, the configuration extension's slot lists
 * and the local rack module list) and rounds it up to a rack size of 4, 6, 10 or 16. It then
 * labels the slots in a fixed order, so a later source overwrites an earlier one for the same
 * slot, and registers monitors that recolour the CPU and RIO LEDs. This panel flips its own cards
 * between the rack view and digital or analog detail panels, while drop managers go into the
 * caller's outer card container. The static caches are filled by the first construction and reused
 * by every later instance.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.GetBool;
import com.prinofen.factorycast.GetInt;
import com.prinofen.factorycast.GetUInt;
import com.prinofen.factorycast.MonitorBool;
import com.prinofen.factorycast.MonitorUInt;
import com.prinofen.factorycast.comm.xbf.ENetStatistics;
import com.prinofen.factorycast.comm.xbf.ENetStats;
import com.prinofen.sysdiag.MessageDisplay;
import com.prinofen.sysdiag.RowLayout;

import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Handles the named "RIO" and "DIO" commands and also events whose source is a module button.
 */
class MainPanel extends Panel implements ActionListener {

	private static final Color myLightYellow = new Color(0xF0, 0xF3, 0xBB);
	private static final String CFG_DATA = "800048";
	private static final short DIMAWARE = 0x2000;
	/**
	 * Bit of the CPU status word; getCPUHealth treats the CPU as healthy only when this bit is
	 * clear.
	 */
	private static final short RUNLITE = 0x0040;
	/**
	 * Bit of the word read at "800105"; rioHealth becomes true only when this bit is clear.
	 */
	private static final short HEADFAIL = 0x0010;
	private static final short MBII = 0x0002;
	/**
	 * Values stored in ImageButtonX.prodType; a module matched from the ID table gets prodType 0
	 * instead.
	 */
	private static final short CPU = 0x0001;
	private static final short NOE = 0x0002;
	private static final short NOM = 0x0003;
	private static final short CPS = 0x0004;
	private static final short RIO = 0x0005;
	private static final short CRP811 = 0x0006;
	private static final int STATEOFFSET = 2;
	private static final int SLOTOFFSET = 6;
	private static final int MAXNOES = 6;
	/**
	 * Static caches: each is created only while null, so the first MainPanel fills them and all
	 * later instances share them.
	 */
	private static ConfigExtension configExt = null;
	private static PageA0 pageA0 = null;
	private static ModuleList rackInfo = null;
	private static ModuleIDs modIDList = null;
	/**
	 * Set at most once, from the first non-network drop whose head slot equals the CPU slot;
	 * passed as the head slot to the detail panels.
	 */
	private static short cpuHeadSlot = (short) 0;
	private ModuleHealth modHealth;
	private TrafficCop myCop;
	private DigitalPanel digitalPanel;
	private AnalogPanel analogPanel;
	/**
	 * One-based slot of the Ethernet module this applet is connected to, or 0; the constructor
	 * resets it before use.
	 */
	private short myNoeSlot = 0x0080;
	private Locale mylocale;
	/**
	 * Indexed by slot minus one; only the first slotCount entries are filled.
	 */
	private LEDPanel[] healthPanel =  new LEDPanel[16];

	private long starttime;

	private long endtime;

	/**
	 * Set at the end of the constructor so the back-button listener can flip card2 on this panel.
	 */
	private MainPanel mainPage;

	private Panel panel = new Panel();
	/**
	 * Layout of this panel, holding the "mainpane", "digital" and "analog" cards.
	 */
	private CardLayout card2 = new CardLayout();

	private MenuListener menuListener;

	private ModuleListener moduleListener;

	private CPUModListener cpuModListener;
	private HECPUModListener hecpuModListener;
	private CRPModListener crpModListener;

	private MLPrevButtonListener backButtonListener;

	private URL docBase;

	protected Label[] label1 = new Label[16];

	private boolean rioHealth = false;

	private MonitorUInt monitorBean;
	
	private MonitorBool monitorRunStopHECPU;
	private ModuleDescriptor modDesc = new ModuleDescriptor();

	private ImageButtonX[] module;
	
	/**
	 * Name of the card last shown; the back-button listener reads it to decide which layout to
	 * step back in.
	 */
	private String cardName = "mainpane";
	
	private CommBean comm;
	
	private Applet applet;
	
	/**
	 * Outer layout and container supplied by the caller, used for the RIO and distributed I/O drop
	 * pages.
	 */
	private CardLayout card;
	
	private Panel cardcontainer;
	
	private Panel buttonpanel;
	
	private Button backbutton;
	
	private String server;

	/**
	 * Lazily resolved through classForName and then reused for every later extension lookup.
	 */
	static Class eNetStatisticsClass;
	
	
	MainPanel(Applet applet, CommBean comm, Locale mylocale, String server, Panel buttonpanel, Button backbutton, CardLayout card, Panel cardcontainer, TrafficCop myCop) {

		super();

		// slot collects the highest one-based slot number reported by any source, and each source
		// only counts values from 1 to 16.
		short slot = (short) 0;
		byte headSlotNum = (byte) 0;
		byte rioSlot = (byte) 0;
		short noeSlot = 0;
		int slotCount = 0;
		this.comm = comm;

		this.applet = applet;
		
		this.server = server;
		
		this.backbutton = backbutton;
		
		this.buttonpanel = buttonpanel;
		
		this.card = card;
		
		this.cardcontainer = cardcontainer;

		this.mylocale = mylocale;
		this.myCop = myCop;

		applet.getCodeBase();
		docBase = applet.getDocumentBase();

		/* Set background color of this panel. */
		this.setBackground(Color.cyan);

			// Status-bar messages report the progress of the slow remote reads that follow.
			applet.showStatus(ControllerStrings.getString("S_MDESC"));
			
			if (modIDList == null)
				modIDList = new ModuleIDs(mylocale, server);
        	
			// Module list of rack 1, drop 1, cached like modIDList.
			if (rackInfo == null)
				rackInfo = myCop.getModuleList((short)1,(short)1);
			
			applet.showStatus(ControllerStrings.getString("S_MHEALTH"));
			modHealth =
				new ModuleHealth(comm, myCop.isTCopValid());
		
            applet.showStatus(ControllerStrings.getString("S_MSTATUS"));

			// PageA0 contains status about the State RAM
			if (pageA0 == null) {
				// Read only on the first construction; its CPU slot raises slot when it is within
				// 1..16.
				pageA0 = new PageA0( comm);

				if (pageA0.CPUSlot > 0 && pageA0.CPUSlot <= 16) {
					if (pageA0.CPUSlot > slot)
						slot = pageA0.CPUSlot;
				}
			} 

			// TrafficCop.dDescArray is read from index 0 up to this count.
			short tCopDrops = myCop.getTCopDrops();

			// Now, get dropInfo
			for (short i = 0;i < tCopDrops;i++) {

				DropDescriptor dDesc = TrafficCop.dDescArray[i];

				headSlotNum = dDesc.headSlotNum;
				if (headSlotNum > 0 && headSlotNum <= 16) {
					if (headSlotNum > slot)
						slot = headSlotNum;
				}

				/* For HE CPUs, we are seeing network description for CPU. Get the
				 * correct head slot number CPU is plugged into.
				 */
				// drop type 2 is a network drop
				if (dDesc.dropType != 2 &&
					headSlotNum == pageA0.CPUSlot &&
					cpuHeadSlot == 0) {
					cpuHeadSlot = pageA0.CPUSlot;
				}

				// The first non-network drop headed outside the CPU slot becomes the RIO slot; the
				// rioSlot test keeps later drops from replacing it.
				if (dDesc.dropType != 2 &&
					headSlotNum > 0 &&
					headSlotNum != pageA0.CPUSlot &&
					rioSlot == (byte) 0) {

					rioSlot = headSlotNum;
					// read CRP health
					GetUInt getmod = new GetUInt( comm.getServer());
					getmod.setAddress("800105");
					
					// A failed read leaves rioHealth false, so the LED stays black.
					try { 
						getmod.readValues();

						if ( (getmod.getValue() & HEADFAIL) == 0)
							rioHealth = true;
					} catch(Exception ex) {}


				}
			}

			if (configExt == null)
				configExt = new ConfigExtension(comm, applet);

			// Only the first getNOECount entries of this array are considered.
			short[] noeSlotList = configExt.getNOESlotList();
			for(int i=0;i<configExt.getNOECount();i++) {
				if(noeSlotList[i] > 0 && noeSlotList[i] <= 16){
					if(noeSlotList[i] > slot)
						slot = noeSlotList[i];					
				}
			}

			//check for profibus slots
			short[] profiSlotList = configExt.getProfibusSlotList();
			for (int i=0; i<profiSlotList.length; i++) {
				if (profiSlotList[i]>0 && profiSlotList[i]<=16) {
					if (profiSlotList[i]>slot)
						slot=profiSlotList[i];
				}
			}
			// Do a preliminary scan of the local rack
			for (int i = 0;i < 16; i++) {

				// Any personality other than 0x7FFF counts as an occupied slot.
				if (rackInfo.moduleList[i].personality != (short) 0x7FFF) {
					if (i + 1 > slot)
						slot = (short) (i + 1);
				}
			}

			// Rounds the highest slot up to a rack size; for example slot 7 gives 10 and slot 3
			// gives 4, while slot 0 gives 0 and no buttons are built.
			if (slot > 10 && slot <= 16)
				slotCount = 16;
			else if (slot > 6 && slot <= 10)
				slotCount = 10;
			else if (slot > 4 && slot <= 6)
				slotCount = 6;
			else if (slot > 0 && slot <= 4)
				slotCount = 4;
			else
				slotCount = slot;

			module = new ImageButtonX[slotCount];
		
			// img is used for known modules, img2 for unknown slots and img3 for the HE CPU.
			Image img = applet.getImage(docBase, "/images/module.gif");
			Image img2 = applet.getImage(docBase, "/images/empty.gif");
			Image img3 = applet.getImage(docBase, "/images/hiendcpu.gif");

			for (byte i = 0; i < slotCount; i++) {

				module[i] = new ImageButtonX(img, applet);
				// Zero-based index; the click handlers add 1 to get the slot number.
				module[i].instanceNumber = i;
			}

			if(modIDList.counter > 0) { 
				Short id = null;
				Short id1 = null;

				applet.showStatus(ControllerStrings.getString("S_CHECKIO"));
				for (int i = 0; i < slotCount; i++) {

					// match the slot's personality against the known module IDs
					id = Short.valueOf(Integer.toHexString(rackInfo.moduleList[i].personality), 16);
					// The personality becomes a hex string that is parsed back, and the table id
					// is parsed the same way. For example, 0x0123 becomes "123" and then 0x123,
					// which equals the entry "0123", so leading zeros in the table do not matter.
					// Entries flagged is800IO are skipped, and the first match wins.
					for (int j = 0; j < modIDList.counter; j++) {
					   		
						id1 = Short.valueOf(modIDList.id[j], 16);
						if (id.equals(id1) && !modIDList.is800IO[j]) {
						    			
							module[i].setStatusText(modIDList.desc[j]);
							module[i].productName =  modIDList.name[j];
							module[i].prodType = 0;
							module[i].inputBytes = modIDList.inBytes[j];
							module[i].outputBytes = modIDList.outBytes[j];
							module[i].analogType = modIDList.analog[j];
							module[i].moduleId = id1;
							break;	
						}
					}
				}
			}
				
			// Search for NOMs
			{
				for (short i = 0;i < tCopDrops;i++) {
					DropDescriptor dDesc = TrafficCop.dDescArray[i];
					if (dDesc.dropType == 2) {
						headSlotNum = dDesc.headSlotNum;
						// The network drop's head slot indexes module directly, which assumes that
						// slot lies within slotCount.
						if (headSlotNum > 0 && headSlotNum <= 16 && headSlotNum != pageA0.CPUSlot) {
							module[headSlotNum-1].setStatusText("NETWORK OPTION MODULE");
							module[headSlotNum-1].productName = "NOM 2xx 0x";
							module[headSlotNum-1].prodType = NOM;
						}
					}
				}
			}

			// Applied after the ID and network-drop passes, so the CPU labelling overrides them
			// for this slot.
			if (pageA0.CPUSlot > 0) {

				module[pageA0.CPUSlot-1].setStatusText(ControllerStrings.getString("S_CPUMOD"));
				module[pageA0.CPUSlot-1].productName =  QuantumCPUInfo.getCpuName(comm);
				module[pageA0.CPUSlot-1].prodType = CPU;
				module[pageA0.CPUSlot-1].setupMenuItem(ControllerStrings.getString("S_CPUITEM"));
				module[pageA0.CPUSlot-1].setupMenuItem(ControllerStrings.getString("S_MBPITEM"));

				// The placeholder name hides the following slot in the layout loop, but only if
				// that slot gets no status text from a later pass.
				if (QuantumCPUInfo.isHECPU(comm)) {
					// HE CPU occupies the next slot as well
					if (pageA0.CPUSlot < slotCount)
						module[pageA0.CPUSlot].productName = "2NDSLOTHECPU";
					module[pageA0.CPUSlot-1].setImage(img3);
				}


			}
			
			// Overrides any earlier labelling of the RIO head slot.
			if (rioSlot > 0) {
				module[rioSlot-1].setStatusText(ControllerStrings.getString("S_RIOHEAD"));
				module[rioSlot-1].productName = "CRP 93x 00";
				module[rioSlot-1].prodType = RIO;
				module[rioSlot-1].setupMenuItem(ControllerStrings.getString("S_RIOSTTITEM"));
				module[rioSlot-1].setupMenuItem(ControllerStrings.getString("S_RIODRPITEM"));
			}
			
			// initializing the modules with status text "CRP 811 00"
			for (int i=0;i<profiSlotList.length;i++) {
				short Slot = profiSlotList[i];
				// CRP and NOE slots are bounded by slotCount rather than 16, so they never index
				// past the module array.
				if (Slot>0 && Slot<=slotCount) {
					module[Slot-1].setStatusText(ControllerStrings.getString("S_CRP811"));
					module[Slot-1].productName ="CRP 811 00";
					module[Slot-1].prodType = CRP811;
				}
			}

			// The first listed NOE slot within slotCount becomes the default; the IP match below
			// may replace it.
			myNoeSlot = (short)0;
			for (int i = 0;i < configExt.getNOECount() ;i++) {
					
				noeSlot = noeSlotList[i];
				if (noeSlot > (short)0 && noeSlot <= slotCount) {
					module[noeSlot-1].setStatusText(ControllerStrings.getString("S_NOE"));
					module[noeSlot-1].productName = "NOE xx1 x0";
					module[noeSlot-1].prodType = NOE;
					if (myNoeSlot == 0)
						myNoeSlot = noeSlot;
				}	

			}

			// Stays 0 if the statistics lookup fails, which selects the first naming branch when
			// an NOE slot exists.
			int ethernetModule = 0;
			try {
				ENetStatistics statExt =
					(ENetStatistics) comm.getServer().getExtension(
						eNetStatisticsClass != null
							? eNetStatisticsClass
							: (eNetStatisticsClass =
								classForName("com.prinofen.factorycast.comm.xbf.ENetStatistics")));
				ENetStats stats = statExt.getNetworkStatistics();
				
				// module type is in the upper nibble of the status byte
				ethernetModule = (int)(stats.moduleStatus & 0x00FF);
				// For example, a moduleStatus of 0x00A5 is masked to 0xA5 and shifted to 0x0A.
				ethernetModule = (int)(ethernetModule >> 4);
				// build the IP of the connected module to find its slot
				short[] localIP = stats.ipAddress;
				// The address is built from the last array element to the first, so it reads in
				// the same order as the configured address strings.
				StringBuffer controllerID = new StringBuffer("");
				controllerID.append(localIP[3]).append(".").append(localIP[2]).append(".");
				controllerID.append(localIP[1]).append(".").append(localIP[0]);
				
				// A configured module whose address equals the connected one replaces the default
				// NOE slot chosen above.
				for(int j=0;j<configExt.getNOECount();j++){
					if(configExt.getIpAddr(j).equals(controllerID.toString())){
						myNoeSlot = configExt.getNOESlot(j);
						break;
					}
					
				}
				
			} catch (Exception ex) {
				// Errors are only printed; construction goes on with the values gathered so far.
				ex.printStackTrace();
			}
			
		// Refines the name of the connected module by its type code; any other code keeps the
		// generic label from the NOE loop.
		if (myNoeSlot > 0) {	
				if (ethernetModule == 0) {

					module[myNoeSlot-1].productName = "NOE 211 10";
					module[myNoeSlot-1].setStatusText("10MB FACTORYCAST MODULE");
				} else if (ethernetModule == 3) {
					
					module[myNoeSlot-1].productName = "NOE 771 00";
					module[myNoeSlot-1].setStatusText("10/100MB ETHERNET MODULE");

				} else if (ethernetModule == 0x0A) {

					module[myNoeSlot-1].productName = "NOE 771 10";
					module[myNoeSlot-1].setStatusText("10/100MB FACTORYCAST MODULE");

				} else if (ethernetModule == 0x0B) {
				
					module[myNoeSlot-1].productName = "NOE 771 01";
					module[myNoeSlot-1].setStatusText("10/100MB ETHERNET MODULE");
	
				} else if (ethernetModule == 0x0C) {

					module[myNoeSlot-1].productName = "NOE 771 11";
					module[myNoeSlot-1].setStatusText("10/100MB FACTORYCAST MODULE");

				} else if (ethernetModule == 0x0D) {

					module[myNoeSlot-1].productName = "NWM 100 00";
					module[myNoeSlot-1].setStatusText("10/100MB FACTORYCAST HMI MODULE");

				}
			}

		// With type code 7 on an HE CPU, the CPU slot becomes the connected-module slot, which
		// turns its LED green and adds an Ethernet menu item.
		if (ethernetModule == 7 && pageA0.CPUSlot > 0 && QuantumCPUInfo.isHECPU(comm)) {
				myNoeSlot = pageA0.CPUSlot;
				module[pageA0.CPUSlot-1].setupMenuItem(ControllerStrings.getString("S_ETHSTAITEM"));
			}

			setLayout(card2);
			Panel panel = new Panel();
			panel.setLayout(new RowLayout(0));
			 //grid layout with wrap spacing
			 GridBagConstraints gbc = new GridBagConstraints();
			 // One GridBagLayout and one constraints object serve every slot pane, so the insets,
			 // fill and anchor are reset before each add.
			 GridBagLayout gbl = new GridBagLayout();

			 String [] namesArray = new String [slotCount];
			 Panel pane;
			 String name = null;
			 Font labFont = new Font("SansSerif",Font.BOLD,9);

			 gbc.gridwidth = 1;
			 gbc.gridheight = 1;
			 gbc.gridx = 1;
			 gbc.gridy = 1;


			 // Read once and applied to the LED of every CPU slot.
			 boolean cpuHealth = getCPUHealth();

			 for (int i=0; i< slotCount;i++) {
				 pane = new Panel();
				 pane.setLayout(gbl);
			 	 // A labelled slot takes its label from the first 7 characters of productName and
			 	 // its type prefix from the first 3; for example, "CRP 811 00" gives "CRP 811" and
			 	 // "CRP".
			 	 if(module[i].getStatusText() != null) {

					name = module[i].productName.substring(0,3);
					label1[i] = new ModuleLabel(module[i].productName.substring(0,7),labFont);
				 } else if(module[i].productName.equals("2NDSLOTHECPU")) {
					module[i].productName = "???";
					name = "???";
					label1[i] = new Label();
					label1[i].setVisible(false);
					label1[i].setEnabled(false);
					module[i].setVisible(false);
					module[i].setEnabled(false);
					pane.setVisible(false);
					pane.setEnabled(false);
				 } else {
			 	 	
					// An unlabelled slot shows the empty image with the unknown status text.
					name = ("???");
					label1[i] = new Label();
					module[i].setImage(img2);
					module[i].setStatusText(ControllerStrings.getString("S_UNKNOWN"));
				 }

				 gbc.insets = new Insets(0,2,0,2);
				 gbc.fill = GridBagConstraints.HORIZONTAL;
				 gbc.anchor = GridBagConstraints.NORTH;
				 pane.add(label1[i],gbc);

				 // ID-table names starting with "CPS" get the CPS product type here, after
				 // labelling.
				 if (name.equals("CPS")) {
					module[i].prodType = CPS;
				 }
							
				 //create appropriate health panel
				 if( ((i == (myNoeSlot - 1)) && (myNoeSlot != 0)) || 
					 (module[i].prodType==RIO && rioHealth) ||
					 (module[i].prodType==CPU && cpuHealth)){
					 // Green marks the connected Ethernet slot, a healthy RIO head or a healthy
					 // CPU; every other slot starts black.
					 healthPanel[i] = new LEDPanel(Color.green);
				 } else {
					 healthPanel[i] = new LEDPanel(Color.black);
				 }
				 healthPanel[i].setBackground(Color.black);

				 // Unknown slots hide their LED and label but keep the empty-image button visible.
				 if(name.equals("???")) {
					 healthPanel[i].setVisible(false);
					 label1[i].setVisible(false);
				 }

				 gbc.insets = new Insets(19,5,0,0);
				 gbc.fill = GridBagConstraints.NONE;
				 gbc.anchor = GridBagConstraints.NORTHWEST;
				 pane.add(healthPanel[i],gbc);
				 // listener for clicks on the module buttons
				 moduleListener = new ModuleListener(applet, this,backbutton);

				 // CPU LEDs follow a live monitor: an HE CPU watches the bit at "%S12" and any
				 // other CPU watches the word at "800101". The monitorBean field holds only the
				 // monitor registered last.
				 if (module[i].prodType == CPU) {
					 
					 if ( QuantumCPUInfo.isHECPU(comm) ) {
						 hecpuModListener = 
							new HECPUModListener(healthPanel[i]);

						 monitorRunStopHECPU = new MonitorBool(comm.getAdaptor());
						 monitorRunStopHECPU.addPropertyChangeListener(hecpuModListener);
						 monitorRunStopHECPU.setAddress("%S12");
						 monitorRunStopHECPU.setQuantity((short)1);
						 monitorRunStopHECPU.register();
	
					 } else {

						 cpuModListener = 
							new CPUModListener(healthPanel[i]);
						 monitorBean = new MonitorUInt(comm.getAdaptor());
						 monitorBean.addPropertyChangeListener(cpuModListener);
						 monitorBean.setAddress("800101");
						 monitorBean.setQuantity((short)1);
						 monitorBean.register();
					 } 
				 } else if (module[i].prodType == RIO) {

					// RIO LEDs are monitored only when the RIO communication info is valid; the
					// watched word lies 7 past the drop status address, so "1000" would become
					// "1007".
					RIOCommInfo rioInfo = new RIOCommInfo();

					RIOCommStatus rioCommStat = new RIOCommStatus(comm, applet, rioInfo);

					if (rioCommStat.rioInfoValid) {

						crpModListener = 
							new CRPModListener(healthPanel[i]);

						monitorBean = new MonitorUInt(comm.getAdaptor());

						monitorBean.addPropertyChangeListener(crpModListener);

						int addr = Integer.valueOf(rioCommStat.getDropStatusAddress());

						addr = addr + 7;

						monitorBean.setAddress(Integer.toString(addr));
						monitorBean.setQuantity((short)1);
						monitorBean.register();

					}

				 }					 
				 module[i].addMouseListener(moduleListener);
					
					// Collects one name per slot, with placeholders already renamed to "???", for
					// the IOHealthListener below.
					namesArray[i] = module[i].productName;

					//adjust position of image
				 gbc.insets = new Insets(0,0,0,0);
				 gbc.fill = GridBagConstraints.NONE;
				 gbc.anchor = GridBagConstraints.WEST;
				 pane.add(module[i],gbc);
				 panel.add(pane);
			 }
					
			// Add panel to applet
			add(panel, "mainpane");
      // Requests the health of rack 1, drop 1; the listener receives the slot names and LED panels
      // to update.
      modHealth.getHealth((short) 1, (short) 1, 
			 new IOHealthListener(namesArray,healthPanel));
		
		this.setBackground(myLightYellow);

		applet.showStatus(ControllerStrings.getString("S_CTRLDATA"));

		// The detail panels are built after the rack card and added as the "digital" and "analog"
		// cards.
		analogPanel = new AnalogPanel(comm, myCop,backbutton);
		digitalPanel = new DigitalPanel(comm, myCop,backbutton);
		
		add(digitalPanel, "digital");
		add(analogPanel, "analog");

		cardName = "mainpane";
		card2.show(this, cardName);
		mainPage = this;
		
			applet.showStatus(ControllerStrings.getString("S_COMPLETE"));

			// Adds this instance's listener to the shared back button, which starts hidden and is
			// made visible when a detail card opens.
			if (backButtonListener == null) {
				backButtonListener = new MLPrevButtonListener();
				backbutton.addActionListener(backButtonListener);
			}
	}	

	/**
	 * Reads the CPU state once: for an HE CPU the bit value itself, otherwise true when RUNLITE is
	 * clear, so a word of 0x0040 gives false and 0x0000 gives true. Any read error gives false.
	 */
	private boolean getCPUHealth() {

		boolean healthy = false;
		try { 
			if ( QuantumCPUInfo.isHECPU(comm) ) {
				GetBool bn = new GetBool(comm.getServer());
				bn.setAddress("%S12");
				bn.readValues();
				healthy = bn.getValue();
			} else {
				GetInt gi = new GetInt( comm.getServer());
				gi.setAddress("800101");
				gi.readValues();
				healthy = ( (gi.getValue() & RUNLITE) != RUNLITE );
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return healthy;
	}

/**
 * The "RIO" command builds a new RioCardMgr on every click, adds it to the outer container and
 * shows it.
 */
public void actionPerformed(ActionEvent event) {

		if (event.getActionCommand() == "RIO") {

			RioCardMgr rioCardMgr = new RioCardMgr(mylocale, comm, applet, modIDList, card, cardcontainer);
			cardName = "riodrops";
			cardcontainer.add(rioCardMgr, cardName);
			card.show(cardcontainer, cardName);
			return;
		}
		if (event.getActionCommand() == "DIO") {

			// the modifiers carry the slot number of the NOM
			short key = (short) event.getModifiers();

			// The slot number from the modifiers is turned back into an array index.
			String nomName = module[(short)(key-1)].productName;

			DioCardMgr dioCardMgr =
				new DioCardMgr(mylocale, comm, applet, pageA0, modIDList, card,cardcontainer, key,nomName, myCop);

			// The drop page is shown only when the manager reports a match; otherwise the click
			// has no effect.
			if(dioCardMgr.match){
				cardName = "diodrops";
				cardcontainer.add(dioCardMgr, cardName);
				card.show(cardcontainer, cardName);
				return;
			}else{
				dioCardMgr = null;
				return;
			}
		}
		
			
		// Every other event is taken to come from a module button.
		ImageButtonX module = (ImageButtonX) event.getSource();

			// Modules with input or output bytes open the detail card for rack 1, drop 1 and the
			// clicked slot, choosing digital or analog by analogType, and show the back button.
			if (module.inputBytes > 0 || module.outputBytes > 0) {

			backbutton.setVisible(true);
			buttonpanel.invalidate();
			buttonpanel.getParent().validate();
			int rack = 1;
			int drop = 1;// hardcode always C drop
			short slot = (short) (module.instanceNumber +1);
			if (!module.analogType) {
				cardName = "digital";
				digitalPanel.showActualModule(
					cpuHeadSlot,
					(short)drop,
					(short)rack,
					(short)slot,
					comm,
					(short) 1,
					module.productName);
			} else {
				cardName = "analog";
				analogPanel.showActualModule(
					cpuHeadSlot,
					(short)drop,
					(short)rack,
					slot,
					comm,
					(short) 1,
					module.productName);
			}
			card2.show(this, cardName);
		} else {
			//digital modules with 0 inputs & 0 outputs
			cardName = "local";
			if (module.productName.startsWith("NOM")) {
				DioCardMgr dioCardMgr =
					new DioCardMgr(mylocale, comm, applet, pageA0, modIDList,card, cardcontainer,(short)(module.instanceNumber+1),module.productName , myCop);
				if(dioCardMgr.match){
					cardName = "diodrops";
					cardcontainer.add(dioCardMgr, cardName);
					card.show(cardcontainer, cardName);
					return;
				}else{
					dioCardMgr = null;
				}
			}
			// Only the button in the connected module's slot opens the Ethernet page, in the same
			// browser frame and relative to the document base; a bad URL shows a message.
			if ((module.productName.startsWith("NOE")||module.productName.startsWith("NWM")) && myNoeSlot == module.instanceNumber+1){
				try { 
					URL target = new URL(applet.getDocumentBase(), "ethernet.htm");
					AppletContext browser = applet.getAppletContext();
					browser.showDocument(target, "_self");
				} catch ( MalformedURLException ex) {
					MessageDisplay m = new
					MessageDisplay(applet, MessageStrings.getString("M_BADURL"),ex.getMessage());
					ex.printStackTrace();
				}
			}
		}

		}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers need no try
	 * block.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

		/**
		 * Moves back one level: a detail card returns to the rack card on this panel, and a drop
		 * page returns to the outer "local" card; both hide the back button. Any other card name
		 * only triggers the garbage collector call.
		 */
		class MLPrevButtonListener implements ActionListener {
		
			String tmp;

				public void actionPerformed(ActionEvent event) {
					
					if(cardName == "digital" || cardName == "analog") {
						cardName = "mainpane";
						card2.show(mainPage, cardName);	
						backbutton.setVisible(false);
					} else if(cardName == "riodrops"|| cardName == "diodrops") {
						cardName = "local";
						card.show(cardcontainer, cardName);
						backbutton.setVisible(false);
					}
					System.gc();
					
				}
			}

}
