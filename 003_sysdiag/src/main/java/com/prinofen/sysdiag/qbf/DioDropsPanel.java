package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Description:
 * Contains all the information on DIO drops that are configured. This includes
 * traffic cop, drop, and module info. 
 */

class DioDropsPanel extends Panel {

  private static final short MAX_DIO_HEADS = 3;
  private static final short MAX_NO_OF_DROPS = 64;
  private static final short MAX_RACKS = 1;
  private static final short MAX_NO_OF_MODULES = 16;
  private static final short TEXTFIELDSIZE = 10;
  private static final short DIODROPTYPE = 2;
  private static final short INPUT = 1;
  private static final short OUTPUT = 0;
  private static final short MAIN = 0;
  private static final short DROP = 1;
  private static final short MODULE = 2;

  private static PageA0 pageA0;
  private static TrafficCop tCop;
  private static int tcopAddress;
  private static short tcopLength;
  private static short totalNumOfDrops;
  private static short numberofdrops[] = new short[MAX_DIO_HEADS];
  private static short headslotnumbers[] = new short[MAX_DIO_HEADS];
  private static short cpuHeadSlot;
  private static int nom1_slot_num = -1;
  // slot of the second NOM head
  private static int nom2_slot_num = -1;
  private static short cpu_dropNumberIndex;
  private static short nom1_dropNumberIndex;
  private static short nom2_dropNumberIndex;
  /**
   * Per-drop tables are indexed [head][drop number - 1], except dropnumbers, which is filled in
   * order of arrival per head.
   */
  private static short dropnumbers[][] = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS];
  private static short configuredmodules[][] = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS];
  private static short racknumbers[][] = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS];
  private static short readflgs[][] = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS];
  private static short highestslotnumber[][] = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS];
  /**
   * Per-module tables are indexed [head][drop number - 1][slot - 1], so a slot above 16 or below 1
   * runs outside the array.
   */
  private static short moduleracknumber[][][] = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
  private static short moduleslotnumber[][][] = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
  private static short moduleinputs[][][] = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
  private static short moduleoutputs[][][] = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
  private static boolean analog[][][] = new boolean[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
  private static short iotype[][][] = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
  private static short modulepersonality[][][] = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
  private static String personalitystrings[][][] = new String[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
  private static String descstrings[][][] = new String[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];

  private static String[] maintextarray;
  private static String[] droptextarray;
  private static String[] moduletextarray;

  private TextField status = new TextField(TEXTFIELDSIZE);
  private TextField rack = new TextField(TEXTFIELDSIZE);
  private TextField slot = new TextField(TEXTFIELDSIZE);
  private TextField reference = new TextField(TEXTFIELDSIZE);
  private TextField product = new TextField(TEXTFIELDSIZE);
  private TextField drm = new TextField(TEXTFIELDSIZE);
  private Label[] labels = new Label[6];

  // list of I/O module names/descriptions
  private ModuleIDs modIDList;
  private String headname;
  private short headselected;

  DIOModuleHealth modHealth;


  /**
   * Builds the panel with six read-only fields and six labels, then loads the traffic cop and
   * health data. The label text is set later by the set*Data methods.
   */
  DioDropsPanel(String commName, Applet applet, CommBean comm, ModuleIDs modIDList, int headSlot, String hdname, TrafficCop tCop) {
    this.modIDList = modIDList;
    headselected = (short) headSlot;

    headname = hdname;
    this.tCop = tCop;
    initmaintextarray();
    initdroptextarray();
    initmoduletextarray();

    // PageA0 is static and built only once, so later panels reuse the first CommBean passed in.
    if (pageA0 == null) {
      pageA0 = new PageA0(comm);
    }

    Font font = new Font("SansSerif", Font.BOLD, 12);
    Color txtfld = new Color(226, 226, 226);

    status.setBackground(txtfld);
    status.setFont(font);
    status.setEditable(false);
    rack.setBackground(txtfld);
    rack.setFont(font);
    rack.setEditable(false);
    slot.setBackground(txtfld);
    slot.setFont(font);
    slot.setEditable(false);
    reference.setBackground(txtfld);
    reference.setFont(font);
    reference.setEditable(false);
    product.setBackground(txtfld);
    product.setFont(font);
    product.setEditable(false);
    drm.setBackground(txtfld);
    drm.setFont(font);
    drm.setEditable(false);
    for (int i = 0; i < labels.length; i++) {
      labels[i] = new Label();
      labels[i].setFont(font);
    }

    setLayout(new GridBagLayout());
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridwidth = 1;
    gridBagConstraints.gridheight = 1;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0;
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    add(status, gridBagConstraints);
    gridBagConstraints.gridy++;
    add(rack, gridBagConstraints);
    gridBagConstraints.gridy++;
    add(slot, gridBagConstraints);

    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    add(reference, gridBagConstraints);
    gridBagConstraints.gridy++;
    add(product, gridBagConstraints);
    gridBagConstraints.gridy++;
    add(drm, gridBagConstraints);

    gridBagConstraints.insets.right = 10;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    add(labels[0], gridBagConstraints);
    gridBagConstraints.gridy++;
    add(labels[1], gridBagConstraints);
    gridBagConstraints.gridy++;
    add(labels[2], gridBagConstraints);

    // Insets are set on the shared constraints and are kept for every add after this one, so the
    // right-hand labels get both the right and left gaps.
    gridBagConstraints.insets.left = 30;
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    add(labels[3], gridBagConstraints);
    gridBagConstraints.gridy++;
    add(labels[4], gridBagConstraints);
    gridBagConstraints.gridy++;
    add(labels[5], gridBagConstraints);

    applet.showStatus("Accessing Traffic Cop...");
    recordTrafficCop(comm);

    applet.showStatus("Reading Distributed I/O health...");
    modHealth = new DIOModuleHealth(comm);
    applet.showStatus("         ");

  }

  /**
   * The three text arrays are static and filled only once. Each must hold six entries, one per
   * label, or doLabels writes past the labels array.
   */
  private void initmoduletextarray() {
    if (moduletextarray == null) {
      moduletextarray = new String[6];
      moduletextarray[0] = DioStrings.getString("STATUS");
      moduletextarray[1] = DioStrings.getString("RACK");
      moduletextarray[2] = DioStrings.getString("SLOT");
      moduletextarray[3] = DioStrings.getString("REFERENCE");
      moduletextarray[4] = DioStrings.getString("INPUTSTARTREF");
      moduletextarray[5] = DioStrings.getString("OUTPUTSTARTREF");
    }
  }

  private void initdroptextarray() {
    if (droptextarray == null) {
      droptextarray = new String[6];
      droptextarray[0] = DioStrings.getString("STATUS");
      droptextarray[1] = DioStrings.getString("RACK");
      droptextarray[2] = DioStrings.getString("HEADSLOT");
      droptextarray[3] = DioStrings.getString("READONLY");
      droptextarray[4] = DioStrings.getString("PRODUCTTYPE");
      droptextarray[5] = DioStrings.getString("NUMBEROFMODULES");
    }
  }

  private void initmaintextarray() {
    if (maintextarray == null) {
      maintextarray = new String[6];
      maintextarray[0] = DioStrings.getString("STATUS");
      maintextarray[1] = DioStrings.getString("RACK");
      maintextarray[2] = DioStrings.getString("HEADSLOT");
      maintextarray[3] = DioStrings.getString("REFERENCE");
      maintextarray[4] = DioStrings.getString("PRODUCTTYPE");
      maintextarray[5] = DioStrings.getString("NUMBEROFDROPS");
    }
  }

  /**
   * Fills the fields for the head view. The status is always shown as OK and the rack is always
   * shown as 1.
   */
  void setMultiDropData(CommBean comm, short numberofdrops) {
    status.setText(DioStrings.getString("OK"));
    status.setForeground(Color.green.darker());
    rack.setText("1");
    slot.setText(new Integer(headselected).toString());
    reference.setText(headname);
    product.setText(DioStrings.getString("QUANTUM"));
    drm.setText(new Integer(numberofdrops).toString());
    doLabels(MAIN);
  }

  /**
   * mainIndex and dropIndex arrive 1-based. A dropIndex of 0 leaves the fields unchanged and only
   * swaps the labels to the drop set.
   */
  void setDropData(int mainIndex, int dropIndex, int moduleIndex) {
    mainIndex -= 1;
    dropIndex -= 1;

    if (dropIndex != -1) {

      status.setText(DioStrings.getString("OK"));
      status.setForeground(Color.green.darker());

      // rack of this drop
      rack.setText(new Integer(racknumbers[mainIndex][dropIndex]).toString());
      rack.setForeground(Color.black);

      product.setText(DioStrings.getString("QUANTUM"));
      product.setForeground(Color.black);

      // Here the drop index is used as a [drop number - 1] slot in configuredmodules, which
      // matches how saveTrafficCop stores that table.
      drm.setText(new Integer(getNumberOfModules((short) mainIndex, (short) dropIndex)).toString());
      drm.setForeground(Color.black);

      // read-only flag of the drop
      if (readflgs[mainIndex][dropIndex] == 1) {
        reference.setText("TRUE ");
      } else {
        reference.setText("FALSE ");
      }
      reference.setForeground(Color.black);

      slot.setText(new Integer(headslotnumbers[mainIndex]).toString());
      slot.setForeground(Color.black);
    }
    doLabels(DROP);
  }

  /**
   * drop and module are 1-based. Module 0 stands for the CRA module and gets UNKNOWN status with
   * no health monitoring.
   */
  void setModuleData(CommBean comm, short drop, short unused, short module) {
    // head index of the selected head: CPU head is 0, NOM1 head 1, NOM2 head 2
    initmodulevars(comm, getHeadSlotIndex(headselected), drop, module);
    doLabels(MODULE);
  }

  // get highest slot number of this drop
  short getHighestSlotNumber(short head, short drop) {
    return highestslotnumber[head][drop];
  }

  /**
   * Returns the index of the head slot in headslotnumbers, or -1 if none matches. Unused entries
   * hold 0, so a slot of 0 matches the first unused head.
   */
  short getHeadSlotIndex(short head_slot) {
    for (int i = 0; i < MAX_DIO_HEADS; i++) {
      if (head_slot == headslotnumbers[i]) {
        return (short) i;
      }
    }
    return -1;
  }

  short getCPUHeadSlot() {
    return cpuHeadSlot;
  }

  short getHeadSlot(short head) {
    return headslotnumbers[head];
  }

  /**Used to get slot number of the module.
   * @returns the slot number the module is in.
   * @param short head The TrafficCop index of the Head the Module is on
   * @param short drop The TrafficCop index of the Drop the Module is on
   * @param short module The TrafficCop index of the Module
   */
  short getSlotNumber(short head, short drop, short module) {
    return moduleslotnumber[head][drop][module];
  }

  /**Used to get rack number of the module.
   * @returns the rack number the module is in.
   * @param short head The TrafficCop index of the Head the Module is on
   * @param short drop The TrafficCop index of the Drop the Module is on
   * @param short module The TrafficCop index of the Module
   */
  short getRackNumber(short head, short drop, short module) {
    return moduleracknumber[head][drop][module];
  }

  /**Used to get the drop number of the drop.
   * @returns the drop number (address) of this CRA module.
   * @param short head The TrafficCop index of the Head the Module is on
   * @param short drop The TrafficCop index of the Drop the Module is on
   */
  short getDropNumber(short head, short drop) {
    return dropnumbers[head][drop];
  }

  TrafficCop getTrafficCop() {
    return tCop;
  }

  /**Used to get the number of drops on this head
   * @returns the number of drops configured on this head
   * @param short head The TrafficCop index of the Head the Module is on
   */
  short getNumberOfDrops(short head) {
    return numberofdrops[head];
  }

  /**Used to get the number of modules on this drop
   * @returns the number of modules configured on this drop
   * @param short dropnumber The TrafficCop index of the Drop
   */
  short getNumberOfModules(short head, short dropnumber) {
    // A negative drop index gives 0 modules, so the "no drop selected" case yields an empty count.
    if (dropnumber >= 0) {
      return configuredmodules[head][dropnumber];
    } else
      return (short) 0;
  }

  /**Used to get the personality name of the module
   * @returns the personality name of the module, or null for a negative index
   * @param short dropnumber The TrafficCop index of the Drop
   */
  String getPersonality(short head, short dropnumber, short module) {
    if (dropnumber >= 0 && module >= 0) {
      return personalitystrings[head][dropnumber][module];
    } else
      return null;
  }

  /**Used to get the description of the module
   * @returns the description of the module, or null for a negative index
   * @param short dropnumber The TrafficCop index of the Drop
   */
  String getDesc(short head, short dropnumber, short module) {
    if (dropnumber >= 0 && module >= 0) {
      return descstrings[head][dropnumber][module];
    } else
      return null;
  }

  short getIOType(short head, short drop, short module) {
    if (drop >= 0 && module >= 0) {
      return iotype[head][drop][module];
    } else {
      return (short) 0;
    }
  }

  boolean getAnalog(short head, short drop, short module) {
    if (drop >= 0 && module >= 0) {
      return analog[head][drop][module];
    } else {
      return false;
    }
  }

  /**Used to initialize the global module variables including health.
   * @param CommBean comm The bean
   * @param head_slot The index of the Head (module in CPU Slot or in NOM Slot)
   * @param dropnumber The TrafficCop index of the Drop
   */
  private void initmodulevars(CommBean comm, short head_slot, short dropnumber, short modulenumber) {
    // With modulenumber 0, modIndex is -1, so only the status is set for the CRA module.
    short dropIndex = (short) (dropnumber - 1);
    short modIndex = (short) (modulenumber - 1);
    short mainIndex = head_slot;
    if (modulenumber != 0) {
      short slot_num = moduleslotnumber[mainIndex][dropIndex][modIndex];
      // Setup the health of the selected module/drop if it's not the CRA module
      short  monitor_slot_num = this.headslotnumbers[mainIndex];
      DioDropHdrListener listener = new DioDropHdrListener(status, pageA0, monitor_slot_num, dropnumber, slot_num);
      modHealth.setupMonitoring(listener, pageA0.quantity);

    } else {
      status.setText(DioStrings.getString("UNKNOWN"));
      return;
    }
    rack.setText("1");
    slot.setText(new Integer(moduleslotnumber[mainIndex][dropIndex][modIndex]).toString());
    // The personality is looked up as lowercase hex text with no leading zeros. A lookup that
    // returns modIDList.counter means the personality was not found.
    String PTemp = Integer.toHexString(modulepersonality[mainIndex][dropIndex][modIndex]);
    int modIndex2 = modIDList.findStringIndex(PTemp, (short) 2);
    if (modIndex2 != modIDList.counter) {
      reference.setText(modIDList.name[modIndex2]);
      reference.setForeground(Color.black);
      personalitystrings[mainIndex][dropIndex][modIndex] = modIDList.name[modIndex2];
      descstrings[mainIndex][dropIndex][modIndex] = modIDList.desc[modIndex2];

      analog[mainIndex][dropIndex][modIndex] = modIDList.analog[modIndex2];
      // iotype is 2 for a module with both inputs and outputs, 1 for inputs only, and 0 otherwise.
      if (modIDList.inBytes[modIndex2] > 0 && modIDList.outBytes[modIndex2] > 0) {
        iotype[mainIndex][dropIndex][modIndex] = 2;
      } else if (modIDList.inBytes[modIndex2] > 0) {
        iotype[mainIndex][dropIndex][modIndex] = 1;
      } else {
        iotype[mainIndex][dropIndex][modIndex] = 0;
      }
    } else {
      reference.setText(DioStrings.getString("UNKNOWN"));
      reference.setForeground(Color.magenta);
      personalitystrings[mainIndex][dropIndex][modIndex] = "Unknown";
    }
    // The product and drm fields are reused here for the input and output start references,
    // matching the module label set.
    product.setText(new Integer(moduleinputs[mainIndex][dropIndex][modIndex]).toString());
    drm.setText(new Integer(moduleoutputs[mainIndex][dropIndex][modIndex]).toString());
  }

  /**Used record all Traffic Cop data from the controller.
   * @param CommBean comm The bean used to access the controller
   */
  private void recordTrafficCop(CommBean comm) {
    // A TrafficCop is built only when none was given or kept from before. If its address or length
    // is 0, loading stops and the tables stay as they were.
    if (tCop == null) {
      tCop = new TrafficCop(comm);
      if ((tcopAddress = tCop.getTCopAddress()) == 0)
        return;
      if ((tcopLength = tCop.getTCopLength()) == 0)
        return;
    }
    // With no drops, saveTrafficCop is skipped and the tables keep any earlier data.
    if ((totalNumOfDrops = tCop.getTCopDrops()) == 0)
      return;
    saveTrafficCop();
  }

  /**
   * This method flattens all Traffic Cop data into the global 3 dimensional arrays;
   * by [head#][drop#][slot#].
   */
  private boolean saveTrafficCop() {
    short drop;
    boolean nomSlotSeen = false;
    /* zero out the number of drops of each head (max == 3)*/
    short[] numberofdrops;
    numberofdrops = this.numberofdrops;
    // The drop counts, order indices and per-drop and per-module entries are cleared before loading.
    dropnumbers = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS];
    configuredmodules = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS];
    racknumbers = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS];
    readflgs = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS];
    highestslotnumber = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS];
    moduleracknumber = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
    moduleslotnumber = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
    moduleinputs = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
    moduleoutputs = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
    analog = new boolean[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
    iotype = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
    modulepersonality = new short[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
    personalitystrings = new String[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
    descstrings = new String[MAX_DIO_HEADS][MAX_NO_OF_DROPS][MAX_NO_OF_MODULES];
    numberofdrops[2] = 0;
    // NOM2 configured drops.
    numberofdrops[1] = 0;
    // NOM1 configured drops.
    numberofdrops[0] = 0;
    // CPU configured drops.

    // zero out the current index for each drop number for each head
    cpu_dropNumberIndex = 0;
    nom1_dropNumberIndex = 0;
    // NOM1 drop number index.
    nom2_dropNumberIndex = 0;
    // NOM2 drop number index.

    // assign each DIO drop to its head;
    // they can be on CPU headslot, NOM1 headslot, NOM2 headslot
    for (short i = 0; i < totalNumOfDrops; i++) {
      drop = (short) TrafficCop.dDescArray[i].dropNumber;

      short drop_type = (short) TrafficCop.dDescArray[i].dropType;
      if (drop_type != DIODROPTYPE) {
        // not a DIO drop
        continue;
      } else {
        short head_slot_num = (short) TrafficCop.dDescArray[i].headSlotNum;
        int NOMfound = 0;
        int CPUfound = 1;
        // Head slot 0 or the CPU slot maps to head 0. The stored slot becomes the PageA0 CPU slot,
        // while cpuHeadSlot keeps the raw value.
        if (head_slot_num == 0 || pageA0.CPUSlot == head_slot_num) {
          // got CPU DIO drop; keep the slot as given by the traffic cop
          CPUfound = 1;
          cpuHeadSlot = head_slot_num;
          head_slot_num = pageA0.CPUSlot;
          NOMfound = 0;
        } else if (nomSlotSeen == false || nom1_slot_num == head_slot_num) {
          // the first NOM head slot seen is NOM1
          NOMfound = 1;
          nomSlotSeen = true;
          nom1_slot_num = head_slot_num;
        } else {
          // any other head slot is NOM2
          NOMfound = 2;
          nom2_slot_num = head_slot_num;
        }
        if (NOMfound > 3) {
          return false;
        }
        // Drop numbers are 1-based. For example, drop 5 is stored at index 4, and drop 0 or above
        // 64 falls outside the array.
        drop = (short) (drop - 1);
        headslotnumbers[NOMfound] = head_slot_num;
        this.numberofdrops[NOMfound]++;
        if (TrafficCop.dDescArray[i].readOnly == true)
          readflgs[NOMfound][drop] = 1;
        else
          readflgs[NOMfound][drop] = 0;
        if (NOMfound == 0) {
          dropnumbers[NOMfound][cpu_dropNumberIndex] = (short) TrafficCop.dDescArray[i].dropNumber;
          cpu_dropNumberIndex++;
        } else if (NOMfound == 1) {
          dropnumbers[NOMfound][nom1_dropNumberIndex] = (short) TrafficCop.dDescArray[i].dropNumber;
          nom1_dropNumberIndex++;
        } else {
          dropnumbers[NOMfound][nom2_dropNumberIndex] = (short) TrafficCop.dDescArray[i].dropNumber;
          nom2_dropNumberIndex++;
        }

        configuredmodules[NOMfound][drop] = (short) TrafficCop.dDescArray[i].numModulesCfgd;

        // record each module configured on this drop
        short slotnumber, racknumber;
        // Modules are stored by slot - 1, not by k. For example, a module in slot 3 lands at index
        // 2, and racknumbers ends up holding the rack of the last module.
        for (int k = 0; k < TrafficCop.dDescArray[i].numModulesCfgd; k++) {
          slotnumber = (short) TrafficCop.dDescArray[i].mDescArray[k].slot;
          racknumber = (short) TrafficCop.dDescArray[i].mDescArray[k].rack;
          int modslotnumber = (short) (slotnumber - 1);
          int modracknumber = (short) (racknumber - 1);
          moduleracknumber[NOMfound][drop][modslotnumber] = (short) TrafficCop.dDescArray[i].mDescArray[k].rack;
          racknumbers[NOMfound][drop] = ((short) TrafficCop.dDescArray[i].mDescArray[k].rack);
          moduleslotnumber[NOMfound][drop][modslotnumber] = (short) TrafficCop.dDescArray[i].mDescArray[k].slot;

          //to get the highest slot number of this drop
          if (highestslotnumber[NOMfound][drop] < (short) TrafficCop.dDescArray[i].mDescArray[k].slot) {
            highestslotnumber[NOMfound][drop] = (short) TrafficCop.dDescArray[i].mDescArray[k].slot;
          }
          short mod_personality = (short) TrafficCop.dDescArray[i].mDescArray[k].modulePerson;
          modulepersonality[NOMfound][drop][modslotnumber] = mod_personality;
          String HexValue = Integer.toHexString(mod_personality);
          int modIndex = modIDList.findStringIndex(HexValue, (short) 2);
          if (modIndex != modIDList.counter) {
            personalitystrings[NOMfound][drop][modslotnumber] = modIDList.name[modIndex];
            descstrings[NOMfound][drop][modslotnumber] = modIDList.desc[modIndex];
          } else {
            // An unknown personality is marked "???-???", which DioHealthListener draws as a black
            // LED rather than red.
            personalitystrings[NOMfound][drop][modslotnumber] = "???-???";
          }

          moduleinputs[NOMfound][drop][modslotnumber] = (short) TrafficCop.dDescArray[i].mDescArray[k].inStartReference;
          moduleoutputs[NOMfound][drop][modslotnumber] = (short) TrafficCop.dDescArray[i].mDescArray[k].outStartReference;
        }
      }
    }
    return true;
  }

  /**create the labels on the panel as put in set*Data switch between labels so edit is easier
   * @param labelState int the state of the labels to draw , see Constants
   */
  private void doLabels(int labelState) {
    String[] curtextarray;
    if (labelState == MAIN)
      curtextarray = maintextarray;
    else if (labelState == DROP)
      curtextarray = droptextarray;
    else
      curtextarray = moduletextarray;

    // The loop runs over the text array length, which is six to match the six labels.
    for (int i = 0; i < curtextarray.length; i++)
      labels[i].setText(curtextarray[i]);
  }

  public java.awt.Insets getInsets() {
    return new Insets(0, 30, 0, 30);
  }

}
