/*
 * Reads the remote I/O drop configuration from a TrafficCop once into static tables, and shows it
 * in a six-row header of labels and read-only text fields whose meaning changes between a summary
 * of all drops, one drop and one module. The constructor lays out the grid, recordTrafficCop fills
 * the tables through saveTrafficCop, and then a ModuleHealth is created for later health queries.
 * Rack and multi-drop cards read the tables through the getters, while setMultiDropData,
 * setDropData and setModuleData refill the six fields and call doLabels to swap in the matching
 * label set. Because the tables and the TrafficCop are static, every instance shares the data read
 * by the first constructor.
 */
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

class RioDropsPanel extends Panel {
    private final static short MAX_RIO_HEADS = 1;
    /**
     * MAX_NO_OF_DROPS, MAX_RACKS and MAX_NO_OF_MODULES size every per-drop table; drop, rack and
     * slot numbers from the traffic cop are stored at the number minus 1, so they must stay within
     * 1 to 32, 1 to 5 and 1 to 16.
     */
    private final static short MAX_NO_OF_DROPS = 32;
    private final static short MAX_RACKS = 5;
    private final static short MAX_NO_OF_MODULES = 16;
    private final static short TEXTFIELDSIZE = 10;
    /**
     * DIODROPTYPE marks drops that saveTrafficCop leaves out; BOTH, INPUT and OUTPUT are the
     * values kept in iotype.
     */
    private final static short DIODROPTYPE = 2;
    private final static short BOTH = 2;
    private final static short INPUT = 1;
    private final static short OUTPUT = 0;
    /**
     * MAIN, DROP and MODULE select the label set in doLabels.
     */
    private final static short MAIN = 0;
    private final static short DROP = 1;
    private final static short MODULE = 2;
    /**
     * Static, so it is read only by the first constructor that finds it null; every later panel
     * reuses the same object and the same tables.
     */
    private static TrafficCop tCop;
    private static int trafficcopaddress;
    private static short trafficcoplength;
    /**
     * Drop count reported by the traffic cop, including the drops that saveTrafficCop skips.
     */
    private static short totalnumberofdrops;
    private static short indextodropdesc;
    /**
     * Count of drops kept by saveTrafficCop; it starts at 1 and stays 1 if recordTrafficCop
     * returns before saveTrafficCop runs.
     */
    private static short numberofdrops = 1;
    /**
     * Next free position in dropnumbers while saveTrafficCop runs.
     */
    private static short dropnumberindex = 0;
    /**
     * Head slot of the last drop kept by saveTrafficCop, shown by setMultiDropData.
     */
    private static short crpSlot;
    /**
     * These tables are indexed by drop number minus 1, except dropnumbers, which is packed in
     * traffic-cop order with one entry per kept drop, so getDropNumber takes a position from 0 to
     * numberofdrops-1 and the other getters take a drop index.
     */
    private static short headslotnumbers[] = new short[MAX_NO_OF_DROPS];
    private static short dropnumbers[] = new short[MAX_NO_OF_DROPS];
    private static short droptypes[] = new short[MAX_NO_OF_DROPS];
    private static short configuredmodules[] = new short[MAX_NO_OF_DROPS];
    /**
     * For each drop index, the highest rack number seen among its modules, which getNumberOfRacks
     * reports as the rack count.
     */
    private static short racknumbers[] = new short[MAX_NO_OF_DROPS];

    // highest configured slot number of each rack
    private static short highestslotnumber[][] = new short[MAX_NO_OF_DROPS][MAX_RACKS];
    /**
     * Number of modules per rack whose personality was found in modIDList; unrecognised modules
     * are not counted.
     */
    private static short modsperrack[][] = new short[MAX_NO_OF_DROPS][MAX_RACKS];
    /**
     * The per-module tables are indexed by [drop index][rack number - 1][slot number - 1]; an
     * entry that no module filled stays 0, null or false, which is how moduleslotnumber marks an
     * empty slot for RioRackCard.
     */
    private static short moduleracknumber[][][] =
        new short[MAX_NO_OF_DROPS][MAX_RACKS][MAX_NO_OF_MODULES];
    private static short moduleslotnumber[][][] =
        new short[MAX_NO_OF_DROPS][MAX_RACKS][MAX_NO_OF_MODULES];
    /**
     * Input and output start references copied from the traffic cop, which initmodulevars shows in
     * the product and drm fields.
     */
    private static short moduleinputs[][][] =
        new short[MAX_NO_OF_DROPS][MAX_RACKS][MAX_NO_OF_MODULES];
    private static short moduleoutputs[][][] =
        new short[MAX_NO_OF_DROPS][MAX_RACKS][MAX_NO_OF_MODULES];
    /**
     * analog and iotype are filled only by initmodulevars, so before a module has been shown
     * getAnalog returns false and getIOType returns 0, which equals OUTPUT.
     */
    private static boolean analog[][][] =
        new boolean[MAX_NO_OF_DROPS][MAX_RACKS][MAX_NO_OF_MODULES];
    private static short iotype[][][] =
        new short[MAX_NO_OF_DROPS][MAX_RACKS][MAX_NO_OF_MODULES];

    /**
     * Raw personality codes; their hex text is the lookup key into modIDList.
     */
    private static short modulepersonality[][][] =
        new short[MAX_NO_OF_DROPS][MAX_RACKS][MAX_NO_OF_MODULES];
    /**
     * Module name, or a placeholder for unrecognised modules: "???-???" when set by saveTrafficCop
     * and "Unknown" when set by initmodulevars.
     */
    private static String personalitystrings[][][] =
        new String[MAX_NO_OF_DROPS][MAX_RACKS][MAX_NO_OF_MODULES];
    private static String descstrings[][][] =
        new String[MAX_NO_OF_DROPS][MAX_RACKS][MAX_NO_OF_MODULES];
    /**
     * Label texts for the MAIN, DROP and MODULE views, six entries each to match labels; they are
     * built once per class, so texts read before RioStrings.init keep its not-loaded message.
     */
    private static String maintextarray[];
    private static String droptextarray[];
    private static String moduletextarray[];
    /**
     * Value fields of the header; what each means follows the label set chosen by doLabels, for
     * example product shows the product type for a drop but the input start reference for a
     * module.
     */
    private TextField status = new TextField(TEXTFIELDSIZE);
    private TextField rack = new TextField(TEXTFIELDSIZE);
    private TextField slot = new TextField(TEXTFIELDSIZE);
    private TextField reference = new TextField(TEXTFIELDSIZE);
    private TextField product = new TextField(TEXTFIELDSIZE);
    private TextField drm = new TextField(TEXTFIELDSIZE);
    private Label labels[] = new Label[6];
    private ModuleIDs modIDList;
    ModuleHealth modHealth;
    /**
     * Places labels in grid columns 0 and 2 and values in columns 1 and 3 over three rows, then
     * reads the traffic cop before creating ModuleHealth, because ModuleHealth is told whether
     * that TrafficCop is valid.
     */
    RioDropsPanel(String hostname, Applet applet, CommBean o, ModuleIDs ml) {
        modIDList = ml;
        initmaintextarray();
        initdroptextarray();
        initmoduletextarray();
        Font font = new Font("SansSerif", Font.BOLD, 12);
        Color lightGray = new Color(226, 226, 226);

        status.setBackground(lightGray);
        status.setFont(font);
        status.setEditable(false);
        rack.setBackground(lightGray);
        rack.setFont(font);
        rack.setEditable(false);
        slot.setBackground(lightGray);
        slot.setFont(font);
        slot.setEditable(false);
        reference.setBackground(lightGray);
        reference.setFont(font);
        reference.setEditable(false);
        product.setBackground(lightGray);
        product.setFont(font);
        product.setEditable(false);
        drm.setBackground(lightGray);
        drm.setFont(font);
        drm.setEditable(false);
        for (int i = 0;i<labels.length;i++)
        {
            labels[i] = new Label();
            labels[i].setFont(font);
        }

        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1;
        gbc.weighty = 0.0;
        gbc.gridx = 1;
        gbc.gridy = 0;
        this.add(status, gbc);
        gbc.gridy++;
        this.add(rack, gbc);
        gbc.gridy++;
        this.add(slot, gbc);
        gbc.gridx = 3;
        gbc.gridy = 0;
        this.add(reference, gbc);
        gbc.gridy++;
        this.add(product, gbc);
        gbc.gridy++;
        this.add(drm, gbc);
        // The right inset set here separates every label from its value; the left inset added
        // later applies only to the second label column, pushing it away from the first value
        // column.
        gbc.insets.right = 10;
        gbc.gridx = 0;
        gbc.gridy = 0;
        this.add(labels[0], gbc);
        gbc.gridy++;
        this.add(labels[1], gbc);
        gbc.gridy++;
        this.add(labels[2], gbc);
        gbc.insets.left = 30;
        gbc.gridx = 2;
        gbc.gridy = 0;
        this.add(labels[3], gbc);
        gbc.gridy++;
        this.add(labels[4], gbc);
        gbc.gridy++;
        this.add(labels[5], gbc);

        applet.showStatus("Accessing Traffic Cop...");
        recordTrafficCop(o);
        applet.showStatus("Reading I/O health...");
        modHealth = new ModuleHealth(o, tCop.isTCopValid());
        applet.showStatus("         "); // erase the status
    }
    /**
     * Entries 4 and 5 label the product and drm fields as input and output start references,
     * matching what initmodulevars writes into them.
     */
    private void initmoduletextarray() {
        if (moduletextarray == null) {
            moduletextarray = new String[6];
            moduletextarray[0] = RioStrings.getString("STATUS");
            moduletextarray[1] = RioStrings.getString("RACK");
            moduletextarray[2] = RioStrings.getString("SLOT");
            moduletextarray[3] = RioStrings.getString("REFERENCE");
            moduletextarray[4] = RioStrings.getString("INPUTSTARTREF");
            moduletextarray[5] = RioStrings.getString("OUTPUTSTARTREF");
        }

    }

    /**
     * In the drop view the reference field holds the read-only flag and drm the rack count, as
     * setDropData writes them.
     */
    private void initdroptextarray() {
        if (droptextarray == null) {
            droptextarray = new String[6];
            droptextarray[0] = RioStrings.getString("STATUS");
            droptextarray[1] = RioStrings.getString("RACK");
            droptextarray[2] = RioStrings.getString("HEADSLOT");
            droptextarray[3] = RioStrings.getString("READONLY");
            droptextarray[4] = RioStrings.getString("PRODUCTTYPE");
            droptextarray[5] = RioStrings.getString("NUMBEROFRACKS");
        }

    }

    /**
     * Summary labels used by setMultiDropData, where drm shows the number of drops.
     */
    private void initmaintextarray() {
        if (maintextarray == null) {
            maintextarray = new String[6];
            maintextarray[0] = RioStrings.getString("STATUS");
            maintextarray[1] = RioStrings.getString("RACK");
            maintextarray[2] = RioStrings.getString("HEADSLOT");
            maintextarray[3] = RioStrings.getString("REFERENCE");
            maintextarray[4] = RioStrings.getString("PRODUCTTYPE");
            maintextarray[5] = RioStrings.getString("NUMBEROFDROPS");
        }

    }

    /**
     * Fills the summary view with fixed rack, reference and product texts, the given drop count in
     * drm and the head slot saved in crpSlot.
     */
    void setMultiDropData(CommBean o, short drops) {
        status.setText(RioStrings.getString("OK"));
        status.setForeground(Color.green.darker());
        rack.setText("1");
        reference.setText("CRP 93x 00");
        product.setText(RioStrings.getString("QUANTUM"));
        drm.setText(new Integer(drops).toString());
        slot.setText(new Integer(crpSlot).toString());
        doLabels(MAIN);
    }

    /**
     * dropnumber is 1-based; for 0 the fields keep their previous text and only the labels switch
     * to the drop set. The rack count is the highest rack number seen, so a drop with modules in
     * racks 1 and 3 shows 3.
     */
    void setDropData(int dropnumber, int rack) {
        if (dropnumber != 0) {
            status.setText(RioStrings.getString("OK"));
            status.setForeground(Color.green.darker());
            this.rack.setText((new Integer(rack)).toString());
            this.rack.setForeground(Color.black);
            if (is800IO((short) (dropnumber - 1)))
                product.setText("800 Series");
            else
                this.product.setText(RioStrings.getString("QUANTUM"));
            product.setForeground(Color.black);
            short dropindex = (short) (dropnumber - 1);
            short rackCount = getNumberOfRacks(dropindex);
            this.drm.setText(new Integer(rackCount).toString());
            drm.setForeground(Color.black);
            // Under the READONLY label in this view.
            this.reference.setText("FALSE ");
            reference.setForeground(Color.black);
            slot.setText(
                (new Integer(headslotnumbers[dropnumber - 1])).toString());
            slot.setForeground(Color.black);
        }
        doLabels(DROP);
    }
    /**
     * The rack field is set here and again inside initmodulevars, except for slot 0, where
     * initmodulevars returns before its own rack update.
     */
    void setModuleData(
        CommBean o,
        short dropnumber,
        short rack,
        short slot) {
        this.rack.setText((new Integer(rack)).toString());
        initmodulevars(o, dropnumber, rack, slot);
        doLabels(MODULE);
    }
    /**
     * Takes the 0-based drop index.
     */
    short getNumberOfRacks(short dropnumber) {
        return racknumbers[dropnumber];
    }
    /**
     * Largest highest-slot value over all racks of the drop index; 0 when the drop has no stored
     * module.
     */
    short getHighestSlotNumber(short dropnumber) {
        short highest = 0;
        for (int i = 0; i < MAX_RACKS; i++)
            if (highestslotnumber[dropnumber][i] > highest)
                highest = highestslotnumber[dropnumber][i];
        return highest;
    }
    /**
     * Highest configured slot of one rack; both arguments are 0-based indexes.
     */
    short getSlotNumber(
        short dropnumber,
        short racknumber) {
        return (highestslotnumber[dropnumber][racknumber]);
    }
    /**
     * Unlike most getters here, this one takes the 1-based drop number.
     */
    short getHeadSlot(short dropnumber) {
        return (headslotnumbers[dropnumber - 1]);
    }
    /**
     * Returns the stored slot number for a 0-based slot index, which is index + 1 when a module
     * was configured there and 0 otherwise; RioRackCard relies on the 0 to draw an empty slot.
     */
    short getSlotNumber(
        short dropnumber,
        short racknumber,
        short slotnumber) {
        return (moduleslotnumber[dropnumber][racknumber][slotnumber]);
    }
    short getRackNumber(
        short dropnumber,
        short racknumber,
        short slotnumber) {
        return (moduleracknumber[dropnumber][racknumber][slotnumber]);
    }
    /**
     * Takes a position in the packed dropnumbers list, not a drop index.
     */
    short getDropNumber(short dropnumber) {
        return (dropnumbers[dropnumber]);
    }
    short getDropType(short dropnumber) {
        return (droptypes[dropnumber]);
    }
    TrafficCop getTrafficCop() {
        return tCop;
    }
    short getNumberOfDrops() {
        return (numberofdrops);
    }
    short getNumberOfModules(
        short dropnumber,
        short racknumber) {
        // A negative drop index, such as drop number 0 minus 1, gives 0 instead of indexing the
        // array.
        if (dropnumber >= 0)
            return (modsperrack[dropnumber][racknumber]);
        else
            return 0;
    }
    String getPersonality(
        short dropnumber,
        short racknumber,
        short slotnumber) {
        // Returns null for a negative drop or slot index; a valid index with no stored name also
        // gives null.
        if (dropnumber >= 0
            && slotnumber >= 0
            && racknumber <= MAX_RACKS)
            return (
                personalitystrings[dropnumber][racknumber][slotnumber]);
        else
            return null;
    }
    String getDesc(
        short dropnumber,
        short racknumber,
        short slotnumber) {
        if (dropnumber >= 0
            && slotnumber >= 0
            && racknumber <= MAX_RACKS)
            return (
                descstrings[dropnumber][racknumber][slotnumber]);
        else
            return null;
    }
    /**
     * Drop type 0 counts as 800 I/O; a drop index that saveTrafficCop never filled also holds 0
     * and so also reads as 800 I/O.
     */
    boolean is800IO(short dropnumber) {
        if (dropnumber >= 0
            && dropnumber<= MAX_NO_OF_DROPS
            && droptypes[dropnumber] == 0
        )
            return true;
        else
            return false;
    }
    short getIOType(short dropnumber, short racknumber, short modnumber) {
        if (dropnumber >= 0 && modnumber >= 0)
            return iotype[dropnumber][racknumber][modnumber];
        else
            return 0;
    }
    boolean getAnalog(short dropnumber, short racknumber, short modnumber) {
        if (dropnumber >= 0 && modnumber >= 0)
            return analog[dropnumber][racknumber][modnumber];
        else
            return false;
    }
    /**
     * Shows one module and caches its name, analog flag and I/O direction from modIDList for
     * getPersonality, getAnalog and getIOType.
     */
    private void initmodulevars(
        CommBean o,
        short dropnumber,
        short racknumber,
        short slotnumber) {
        // All three arguments are 1-based; a slot of 0 has no module entry, so only the unknown
        // status and the slot are shown for it.
        short dropindex = (short) (dropnumber - 1);
        short slotindex = (short) (slotnumber - 1);
        short rackindex = (short) (racknumber - 1);
        // For slot 0 the indexes would be -1, so the table is read only for a non-zero slot.
        short slot = slotnumber != 0 ? moduleslotnumber[dropindex][rackindex][slotindex] : 0;
        // modHealth.getHealth receives the 1-based drop and rack numbers and a RioDropHdrListener
        // holding the status field and the module's slot.
        if (slotnumber != 0)
            modHealth.getHealth(
                            dropnumber,
                            racknumber,
                            new RioDropHdrListener(status, slot));
        else {
            status.setText(RioStrings.getString("UNKNOWN"));
            this.slot.setText((new Integer(slot)).toString());
            return;
        }
        this.rack.setText((new Integer(racknumber)).toString());
        this.slot.setText((new Integer(slot)).toString());
        // The key is the lower-case hex of the personality code, for example code 26 becomes "1a";
        // findStringIndex also takes the drop type, and a result equal to modIDList.counter means
        // no match.
        String ps =
            Integer.toHexString(
                (int) modulepersonality[dropindex][rackindex][slotindex]);
        int index = modIDList.findStringIndex(ps, droptypes[dropindex]);
        if (index != modIDList.counter) {
            reference.setText(modIDList.name[index]);
            reference.setForeground(Color.black);
            personalitystrings[dropindex][rackindex][slotindex] = modIDList.name[index];
            analog[dropindex][rackindex][slotindex] = modIDList.analog[index];
            // For example, a module with 2 input bytes and 0 output bytes becomes INPUT, and one
            // with neither becomes OUTPUT.
            if (modIDList.inBytes[index] > 0 && modIDList.outBytes[index] > 0)
                iotype[dropindex][rackindex][slotindex]= BOTH;
            else if (modIDList.inBytes[index] > 0)
                iotype[dropindex][rackindex][slotindex] = INPUT;
            else
                iotype[dropindex][rackindex][slotindex] = OUTPUT;
        } else {
            reference.setText(RioStrings.getString("UNKNOWN"));
            // The magenta colour stays until a known module or another call sets the
            // foreground.
            reference.setForeground(Color.magenta);
            personalitystrings[dropindex][rackindex][slotindex] = "Unknown";
        }
        // In the module view product and drm carry the input and output start references.
        this.product.setText((new Integer(
            moduleinputs[dropindex][rackindex][slotindex])).toString());
        this.drm.setText((new Integer(
            moduleoutputs[dropindex][rackindex][slotindex])).toString());
    }
    /**
     * Runs only while tCop is null; a zero address, length or drop count stops before
     * saveTrafficCop, leaving the tables at their initial values with tCop already set, so later
     * panels do not read again.
     */
    private void recordTrafficCop(CommBean o) {
        if (tCop == null) {
            tCop = new TrafficCop(o);
            trafficcopaddress = tCop.getTCopAddress();
            if (trafficcopaddress == 0)
            return;
            trafficcoplength = tCop.getTCopLength();
            if (trafficcoplength == 0)
            return;
            totalnumberofdrops = tCop.getTCopDrops();
            if (totalnumberofdrops == 0)
            return;
            saveTrafficCop();
        }
    }
    /**
     * Example: drops 1, 2 (type 1), 3 (type 2) and 4 (type 0) keep only 2 and 4, giving
     * dropnumbers {2, 4}, numberofdrops 2, droptypes[1] = 1 and droptypes[3] = 0. The tables are
     * not cleared first, which holds because recordTrafficCop calls this only once.
     */
    private boolean saveTrafficCop() {
        indextodropdesc = 3;
        numberofdrops = 0;
        dropnumberindex = 0;
        for (short d = 0; d < totalnumberofdrops; d++) {
            short dropnumber = (short) TrafficCop.dDescArray[d].dropNumber;
            short droptype = (short) TrafficCop.dDescArray[d].dropType;
            if ((droptype == DIODROPTYPE) ||(dropnumber==1))
            // DIO drops and drop 1 are skipped
                ;
            else {
                // crpSlot is overwritten by every kept drop, so it ends with the head slot of the
                // last one.
                short headslotnumber = (short) TrafficCop.dDescArray[d].headSlotNum;
                crpSlot = headslotnumber;
                short dropindex = (short) (dropnumber - 1);
                headslotnumbers[dropindex] = headslotnumber;
                dropnumbers[dropnumberindex] =  dropnumber;
                droptypes[dropindex] = droptype;
                dropnumberindex++;
                numberofdrops++;
                configuredmodules[dropindex] =
                    TrafficCop.dDescArray[d].numModulesCfgd;

                for (int m = 0; m < configuredmodules[dropindex]; m++) {

                    short modslotnumber =
                        TrafficCop.dDescArray[d].mDescArray[m].slot;
                    short modracknumber =
                        (short) TrafficCop.dDescArray[d].mDescArray[m].rack;

                    if (modslotnumber == 0 || modracknumber == 0) {
                        // bad data--skip this module
                    } else {
                        //Remember that modules in the traffic cop start at 1 and
                        // above so I need to decrement by 1

                        short slotindex = (short) (modslotnumber - 1);
                        short rackindex = (short) (modracknumber - 1);
                        moduleracknumber[dropindex][rackindex][slotindex] =
                            modracknumber;
                        // Keeps the maximum, so modules in racks 1 and 3 give 3 even with no
                        // module in rack 2.
                        if (modracknumber > racknumbers[dropindex])
                            racknumbers[dropindex] = modracknumber;
                        moduleslotnumber[dropindex][rackindex][slotindex] =
                            modslotnumber;
                        if (highestslotnumber[dropindex][rackindex]
                            < modslotnumber)
                            highestslotnumber[dropindex][rackindex] =
                                modslotnumber;
                        short mps =    (short) TrafficCop.dDescArray[d].mDescArray[m].modulePerson;
                        modulepersonality[dropindex][rackindex][slotindex] = mps;
                        // Unrecognised personalities are stored as "???-???" with no description
                        // and are left out of modsperrack.
                        String ps = Integer.toHexString(mps);
                        int index = modIDList.findStringIndex(ps, droptypes[dropindex]);
                        if (index != modIDList.counter) {
                            personalitystrings[dropindex][rackindex][slotindex] = modIDList.name[index];
                            descstrings[dropindex][rackindex][slotindex] = modIDList.desc[index];
                            modsperrack[dropindex][rackindex]++;
                        }
                        else
                            personalitystrings[dropindex][rackindex][slotindex] = "???-???";
                        moduleinputs[dropindex][rackindex][slotindex] =  (short) TrafficCop.dDescArray[d].mDescArray[m].inStartReference;
                        moduleoutputs[dropindex][rackindex][slotindex] =   (short) TrafficCop.dDescArray[d].mDescArray[m].outStartReference;
                    }
                }
            }
        }
        return (true);
    }
    /**
     * Any value other than MAIN or DROP selects the module labels; each array has six entries, one
     * per label.
     */
    private void doLabels(int what)
    {
        String array[];
        switch (what)
        {
            case MAIN:
                array = maintextarray;
                break;
            case DROP:
                array = droptextarray;
                break;
            default:
                array = moduletextarray;
        }
        for (int i = 0 ;i<array.length; i++)
        {
            labels[i].setText(array[i]);
        }

    }
    /**
     * Gives the grid 30-pixel left and right margins.
     */
    public Insets getInsets() {
        return new Insets(0, 30, 0, 30);
    }
}
