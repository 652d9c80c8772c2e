package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.MonitorNumber;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Grid of label and field pairs for one or two cables, filled once from RIOCommInfo and then
 * updated by RIOStatListener. Fields go into statarray in creation order, so any reordering here
 * must be matched by the indices in the listener.
 */
class RIOStatisticsPanel extends Panel
{
    private static final Font columnFont = new Font("Arial", Font.BOLD, 14);
    private static final Font statsLabelFont = new Font("Dialog", Font.BOLD, 12);
    private static final Font fieldFont = new Font("Dialog", Font.BOLD, 12);
    private static final Color myLightGray = new Color(226,226,226);
    private static final Color myLightYellow = new Color(240,243,187);
    private static final int TEXTWIDTH = 6;
    /**
     * Bit masks for the lastRcvLanError words. SHORT_FRAME shares bit 15 with COMM_HEALTH.
     */
    private static final short COMM_HEALTH = (short)0x8000;
    private final static int SHORT_FRAME = 0x8000;
    private final static short NO_END_FRAME = (short)0x4000;
    private final static short CRC_ERROR = (short)0x0008;
    private final static short ALIGN_ERROR = (short)0x0004;
    private final static short OVERRUN_ERR = (short)0x0002;
    /**
     * Static, but each panel's constructor sets it afresh from its own status info.
     */
    private static boolean unknown = false;      // color boolean for no RIO data

    /**
     * Twenty slots: ten rows times two cables. With a single cable only the first ten are filled.
     */
    private TextField[]	statarray = new TextField[20];  // array of text fields
    private MonitorNumber monitorBean;	         // monitor the status number data

    // create a listener
    private RIOStatListener rioStatListener;
    
    private int temp;    // temp int
    private int statIndex;   // index into array 

    /**
     * Builds the rows in a fixed order: start-up, short frame, frame size, no EOF, DMA, CRC,
     * receive, align, bad drop, overrun. Each row is an A field followed by a B field when cableB
     * is set.
     */
    RIOStatisticsPanel(CommBean comm, boolean cableB, RIOCommInfo rioStatusInfo, String dropStatusAddress)
    {
        
        // With either the RIO or the TCop data not valid, every field is drawn in dark magenta to
        // mark its value as not current.
        unknown = !rioStatusInfo.rioPresent ||
            !rioStatusInfo.TCopValid;
        
        setBackground(myLightYellow);
        // The same constraints object is reused for every component. Gridwidth and insets carry
        // over from one add to the next, so each row must reset them before use.
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout grid = new GridBagLayout();
        setLayout(grid);
        constraints.anchor = GridBagConstraints.WEST;       	
        constraints.gridwidth = 1;
        

        // Statistics panel and description labels
        
        //   Statistics group label
        constraints.gridwidth = 1;
        Label statLabel = new Label(RioStrings.getString("S_DESC"),Label.RIGHT);
        statLabel.setForeground(Color.blue.darker());
        statLabel.setFont(columnFont);
        grid.setConstraints(statLabel, constraints);
        add(statLabel);
        
        // Create Cable label A
        constraints.gridwidth = 1;
        Label cableLabel = new Label(RioStrings.getString("S_LABELA"), Label.LEFT);
        cableLabel.setFont(statsLabelFont);
        grid.setConstraints(cableLabel, constraints);
        add(cableLabel);
       
        if (cableB){
        	//  Create Cable label B
        	constraints.gridwidth = 1;
        	cableLabel = new Label(RioStrings.getString("S_LABELB"), Label.LEFT);
        	cableLabel.setFont(statsLabelFont);
        	grid.setConstraints(cableLabel, constraints);
        	add(cableLabel);
        }
        else {
			// Without cable B the header's B column is left out. A blank label and a right margin
			// keep the two column groups apart.
			cableLabel.setText("       "); // add some space to left to offset
			    constraints.insets = new Insets(0,0,0,30); // margin at right
        }
        
        // separate lane err description from stat errors below
        constraints.gridwidth = 1;
        statLabel = new Label(RioStrings.getString("S_LANERR"),Label.RIGHT);
        statLabel.setForeground(Color.blue.darker());
        statLabel.setFont(columnFont);
        grid.setConstraints(statLabel, constraints);
        add(statLabel);
        
        // Create Cable label A
        constraints.gridwidth = 1;
        cableLabel = new Label(RioStrings.getString("S_LABELA"), Label.LEFT);
        cableLabel.setFont(statsLabelFont);
        if (!cableB){
        	// Without cable B this A header closes the header row.
        	constraints.gridwidth = GridBagConstraints.REMAINDER;   //End Row
        	cableLabel.setText("       "); // offset
        }
        
        grid.setConstraints(cableLabel, constraints);
        add(cableLabel);
           
        if (cableB){
        	//  Create Cable label B
        	constraints.gridwidth = 1;
        	cableLabel = new Label(RioStrings.getString("S_LABELB"), Label.LEFT);
        	cableLabel.setFont(statsLabelFont);
        	// REMAINDER ends the grid row, so the next component starts a new line.
        	constraints.gridwidth = GridBagConstraints.REMAINDER;   //End Row
        	
        	constraints.insets = new Insets(0,0,0,10);  // margin at right
        	
        	grid.setConstraints(cableLabel, constraints);
        	add(cableLabel);
        }
        

        
         // Create Label and fields of cable A  (to left of B cable)
        
        // -------- Label/Field pairs column A
        
        constraints.gridwidth = 1;
        //  Create RIO start up label in first column after description
        
        // set label and field
        createLabel(RioStrings.getString("S_STARTUP"), constraints, grid);   // start up
        TextField textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        if (unknown)
        	textFieldA.setForeground(Color.magenta.darker());
        // The start-up code is shown in hex without a prefix; the B field shows the same code.
        textFieldA.setText(Integer.toHexString(rioStatusInfo.startUpCode));
        statarray[statIndex] = textFieldA;
        ++statIndex;
        
        if (cableB){
        	//create field for cable B to right of cableA 
        	textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        	if (unknown)
            	textFieldA.setForeground(Color.magenta.darker());
        	textFieldA.setText(Integer.toHexString(rioStatusInfo.startUpCode));
        	statarray[statIndex] = textFieldA;   // add cableB start up
            ++statIndex;
        }
        
        //   Create short frame label after start up label 
        
        createLabel(RioStrings.getString("S_SHORTFRM"), constraints, grid);  //  short frame
        // With one cable, the second pair on each line is the end of the row. With two, the B
        // field after it ends the row instead.
        if (!cableB)
        	constraints.gridwidth = GridBagConstraints.REMAINDER;             // last if no cable B

        //  create field after last label based on whether cable B exists or not
        textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        if (unknown)
        	textFieldA.setForeground(Color.magenta.darker());
        
        // Only the bit matters: 1 when it is set in the last receive error word, 0 otherwise.
        temp = ((rioStatusInfo.cableARcvErr.lastRcvLanError & SHORT_FRAME) == SHORT_FRAME) ? 1 : 0;
        textFieldA.setText(String.valueOf(temp));
        statarray[statIndex] = textFieldA;   // add cableA short frame
        ++statIndex;
        
        if (cableB){
            // add a short frame for the B cable 
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.insets = new Insets(0,0,0,10); // margin at right
            textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
            if (unknown)
            	textFieldA.setForeground(Color.magenta.darker());
            temp = ((rioStatusInfo.cableBRcvErr.lastRcvLanError & SHORT_FRAME) == SHORT_FRAME) ? 1 : 0;
            textFieldA.setText(String.valueOf(temp));
            statarray[statIndex] = textFieldA;   // add cableB short frame
            ++statIndex;
       } // cable B
       
        //  frame size stats for cableA
        constraints.gridwidth = 1;
        
        createLabel(RioStrings.getString("S_FRMERR"), constraints, grid);     // frame size
        textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        if (unknown)
        	textFieldA.setForeground(Color.magenta.darker());
        textFieldA.setText(String.valueOf(rioStatusInfo.cableARcvErr.frameSizeErrorCount));
        statarray[statIndex] = textFieldA;   // add cableA frame size count
        ++statIndex;
        
        //create field 
        if (cableB){
        	// create frame SIZE error field for cable  B
        	textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        	if (unknown)
            	textFieldA.setForeground(Color.magenta.darker());
        	textFieldA.setText(String.valueOf(rioStatusInfo.cableBRcvErr.frameSizeErrorCount));
        	statarray[statIndex] = textFieldA;   // add cableB frame size count
            ++statIndex;
       }
   
        createLabel(RioStrings.getString("S_NOEOF"), constraints, grid);           // No EOF label
        if (!cableB)
            constraints.gridwidth = GridBagConstraints.REMAINDER;   // last if no cable B
        
        textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        temp = ((rioStatusInfo.cableARcvErr.lastRcvLanError & NO_END_FRAME) == NO_END_FRAME) ? 1 : 0;
        if (unknown)
         	textFieldA.setForeground(Color.magenta.darker());
        textFieldA.setText(String.valueOf(temp));             // no EOF field
        statarray[statIndex] = textFieldA;   // add cableA EOF frame
        ++statIndex; 
        
        if (cableB){
            // add no EOF frame for the B cable 
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.insets = new Insets(0,0,0,10); // margin at right
            textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
            if (unknown)
            	textFieldA.setForeground(Color.magenta.darker());
            temp = ((rioStatusInfo.cableBRcvErr.lastRcvLanError & NO_END_FRAME) == NO_END_FRAME) ? 1 : 0;
            textFieldA.setText(String.valueOf(temp));      // no EOF field B
            statarray[statIndex] = textFieldA;   // add cableB End of frame
            ++statIndex;

       } // cable B
        
        //   DMA Overrun component
        constraints.gridwidth = 1;
        createLabel(RioStrings.getString("S_DMAOVR"), constraints, grid);     // DMA label A
        textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        if (unknown)
        	textFieldA.setForeground(Color.magenta.darker());
        textFieldA.setText(String.valueOf(rioStatusInfo.cableARcvErr.dmaRcvCount));
        statarray[statIndex] = textFieldA;   // add cableA dma frame count
        ++statIndex;
        
        // DMA overrun for cable B
        
        if (cableB){
        	// create DMA field for cable B
        	textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        	if (unknown)
            	textFieldA.setForeground(Color.magenta.darker());
        	textFieldA.setText(String.valueOf(rioStatusInfo.cableBRcvErr.dmaRcvCount));
        	statarray[statIndex] = textFieldA;   // add cableB dma frame count
            ++statIndex;
       }
        
        // CRC Error component
        
        createLabel(RioStrings.getString("S_CRC"), constraints, grid);        // crc label A
        if (!cableB)
        	constraints.gridwidth = GridBagConstraints.REMAINDER;   // last if no cable B
        
        textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        if (unknown)
        	textFieldA.setForeground(Color.magenta.darker());
        temp = ((rioStatusInfo.cableARcvErr.lastRcvLanError & CRC_ERROR) == CRC_ERROR) ? 1 : 0;
        textFieldA.setText(String.valueOf(temp));        // crc field
        statarray[statIndex] = textFieldA;   // add cableA crc error
        ++statIndex;
        
        if (cableB){
        	 // add a crc error for the B cable
        	constraints.gridwidth = GridBagConstraints.REMAINDER;
        	constraints.insets = new Insets(0,0,0,10); // margin at right
        	textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        	if (unknown)
        		textFieldA.setForeground(Color.magenta.darker());
        	temp = ((rioStatusInfo.cableBRcvErr.lastRcvLanError & CRC_ERROR) == CRC_ERROR) ? 1 : 0;
        	textFieldA.setText(String.valueOf(temp));
        	statarray[statIndex] = textFieldA;   // add cableB crc error
        	++statIndex;
       } // cable B
        
        constraints.gridwidth = 1;
        
        // receiver error component 
       
        createLabel(RioStrings.getString("S_RCVERR"), constraints, grid);         // receive label A
        textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        if (unknown)
        	textFieldA.setForeground(Color.magenta.darker());
        textFieldA.setText(String.valueOf(rioStatusInfo.cableARcvErr.rcvErrorCount));                  // receive field A
        statarray[statIndex] = textFieldA;   // add cableA receive error
        ++statIndex;
        
        
        if (cableB){
            // rcv error stats for cableB 
            textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
            if (unknown)
            	textFieldA.setForeground(Color.magenta.darker());
            textFieldA.setText(String.valueOf(rioStatusInfo.cableBRcvErr.rcvErrorCount));
            statarray[statIndex] = textFieldA;   // add cableB receive error
            ++statIndex;
       } //cable B
        
        // align error field 
       
        createLabel(RioStrings.getString("S_ALIGN"), constraints, grid);
        if (!cableB)
        	constraints.gridwidth = GridBagConstraints.REMAINDER;   // last if no cable B
        
        textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        if (unknown)
        	textFieldA.setForeground(Color.magenta.darker());
        temp = ((rioStatusInfo.cableARcvErr.lastRcvLanError & ALIGN_ERROR) == ALIGN_ERROR) ? 1 : 0;
        textFieldA.setText(String.valueOf(temp));
        statarray[statIndex] = textFieldA;   // add cableA align error
        ++statIndex;
        
        if (cableB){
        	// create align field for cableB
        	constraints.gridwidth = GridBagConstraints.REMAINDER;
        	constraints.insets = new Insets(0,0,0,10); // margin at right
        	textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        	if (unknown)
        		textFieldA.setForeground(Color.magenta.darker());
        	temp = ((rioStatusInfo.cableBRcvErr.lastRcvLanError & ALIGN_ERROR) == ALIGN_ERROR) ? 1 : 0;
        	textFieldA.setText(String.valueOf(temp)); 
        	statarray[statIndex] = textFieldA;   // add cableB align error
            ++statIndex;
      }
        
        constraints.gridwidth = 1;
       
        // bad drop component
        
        String dropLabel = RioStrings.getString("S_BADDROP");
        
        // The last line gets a bottom margin to separate the panel from the one below it.
        if (!cableB)
            constraints.insets = new Insets(0,0,20,30);   // margin at bottom and right
        else
            constraints.insets = new Insets(0,0,10,0);    // margin at bottom
        
        createLabel(dropLabel, constraints, grid);   // bad drop number
        
        textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        if (unknown)
        	textFieldA.setForeground(Color.magenta.darker());
        textFieldA.setText(String.valueOf(rioStatusInfo.cableARcvErr.badDropCount));	// bad drop
        statarray[statIndex] = textFieldA;   // add cableA bad drop count
        ++statIndex;
        
        
        if (cableB){
        	// create baddrop field for cable B
        	textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        	if (unknown)
            	textFieldA.setForeground(Color.magenta.darker());
            textFieldA.setText(String.valueOf(rioStatusInfo.cableBRcvErr.badDropCount));
            statarray[statIndex] = textFieldA;   // add cableB bad drop count
            ++statIndex;
       } // cable B
       
        // overun error component
        
        createLabel(RioStrings.getString("S_OVRRUNS"), constraints, grid);              // overrun label A
        
        if (!cableB){
        	constraints.gridwidth = GridBagConstraints.REMAINDER;   // last if no cable B
            constraints.insets = new Insets(0,0,20,30);   // margin at bottom and right
        }
        
        textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
        if (unknown)
           	textFieldA.setForeground(Color.magenta.darker());
        temp = ((rioStatusInfo.cableARcvErr.lastRcvLanError & OVERRUN_ERR) == OVERRUN_ERR) ? 1 : 0;
        textFieldA.setText(String.valueOf(temp));                     // overrun field
        statarray[statIndex] = textFieldA;   // add cableA overrun
        ++statIndex;
        
        if (cableB) {
            // add an over run  error for the B cable
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.insets = new Insets(0,0,10,0); // margin at bottom
            textFieldA = createField(TEXTWIDTH,myLightGray, constraints, grid);
            if (unknown)
            	textFieldA.setForeground(Color.magenta.darker());
            temp = ((rioStatusInfo.cableBRcvErr.lastRcvLanError & OVERRUN_ERR) == OVERRUN_ERR) ? 1 : 0;
            textFieldA.setText(String.valueOf(temp));
            statarray[statIndex] = textFieldA;   // add cableB overrun
         } // cable B
        
        // create a RIOStatListener so values can be updated when new values from bean
        rioStatListener = new RIOStatListener(statarray,unknown, cableB);
        
        //----------- create our monitorbean to listen for events-----
        monitorBean = new MonitorNumber(comm.getAdaptor());
        monitorBean.addPropertyChangeListener(rioStatListener);   	   	 // now set listener
        monitorBean.setAddress(dropStatusAddress);     // set drop address
        monitorBean.setQuantity((short)10);			              // length of read
        // Datatype code passed straight to the bean; it has to match how MonitorNumber interprets
        // the words.
        monitorBean.setDatatype((short)5);
        monitorBean.register();
        // Event based reads from the bean so no need to autoread here
       
        
    } // constructor
    
    //----------------------------createLabel ----------------------------------------
            
    void createLabel(String labelname, GridBagConstraints constraints, GridBagLayout grid)
    {
       
        Label label = new Label(labelname, Label.RIGHT);
        label.setFont(statsLabelFont);
        grid.setConstraints(label, constraints);
        add(label);
        
    } // createLabel
    
    //----------------------------createField ----------------------------------------
    TextField createField(int width, Color tempColor,GridBagConstraints constraints, GridBagLayout grid)
    {
        TextField field = new TextField(width);
        field.setFont(fieldFont);
        field.setEditable(false);
        field.setBackground(Color.white);
        grid.setConstraints(field, constraints);
        add(field);
        return field;
    }// create field
    
} // StatisticsPanel
