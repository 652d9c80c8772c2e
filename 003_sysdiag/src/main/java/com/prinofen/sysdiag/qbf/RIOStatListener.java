package com.prinofen.sysdiag.qbf;

import java.awt.TextField;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Pushes drop status words from the monitor bean into the statistics text fields. Each word
 * carries either two byte-wide counters or a set of error bits for one cable.
 */
class RIOStatListener implements PropertyChangeListener {

    /**
     * Error bit masks within a cable's last-receive-error word. They must match the masks in
     * RIOStatisticsPanel so that start-up and live values agree.
     */
    private final static int SHORT_FRAME = 0x8000;
    private final static short NO_END_FRAME = (short)0x4000;
    private final static short CRC_ERROR = (short)0x0008;
    private final static short ALIGN_ERROR = (short)0x0004;
    private final static short OVERRUN_ERR = (short)0x0002;

    TextField[] statusarray;               // pointer to array of text fields
    boolean badconnect = false;            // initialize as connected okay
    boolean cableB = false;                // initialize as CableA connection
    
    //--------------------------------constructor---------------------------------
    RIOStatListener(TextField[] statusarray, boolean badconnect, boolean cableB){
        this.statusarray = statusarray;      // initialize fields in stat array
        this.badconnect = badconnect;        // update connection status boolean
        this.cableB = cableB;                // cableB status boolean
        // Without cable B the panel has only the A fields: they take the even slots, and fields
        // that are not shown take the B slots.
        if (!cableB) {
            this.statusarray = new TextField[20];
            for (int i = 0; i < 20; i++)
                this.statusarray[i] = (i % 2 == 0) ? statusarray[i / 2] : new TextField();
        }
    } //constructor

    /**
     * Reacts only to the "values" property. The new value is taken as an array of at least seven
     * Numbers, and statusarray as the twenty fields in the order RIOStatisticsPanel builds them
     * with cable B present: A and B alternate for each row.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("values"))
            {
                
                // fill in data from bean
                // update status panels here using current values read

                Number[] statarray = (Number[]) evt.getNewValue();  // values read from the bean
               

                
                statusarray[0].setText(Integer.toString(statarray[0].intValue()));
                statusarray[1].setText(Integer.toString(statarray[0].intValue()));
                
                // Word 1 packs two cable A counters into one 16-bit value. For 0x1234 the low byte
                // gives 52 for field 8 (DMA) and the high byte gives 18 for field 4 (frame size).
                int num = statarray [1].intValue();
                short tempData = (short)( num & 0x00FF);   // get low order byte
                statusarray[8].setText(Short.toString(tempData));
                // The shift keeps any bits above 16 as well; the split is exact only while the
                // word fits in 16 bits.
                tempData = (short) (num >> 8);      // get high order byte
                statusarray[4].setText(Short.toString(tempData));
                
                // Word 2 splits the same way: low byte to field 16 (bad drop A), high byte to
                // field 12 (receive error A).
                num = statarray [2].intValue();
                tempData = (short)( num & 0x00FF);   // get low order byte
                statusarray[16].setText(Short.toString(tempData));
                tempData = (short) (num >> 8);      // get high order byte
                statusarray[12].setText(Short.toString(tempData));
                
                // Word 3 holds cable A's error bits. Each test shows 1 when the bit is set and 0
                // otherwise, in the even (A) field of its row.
                int crcError = ((statarray[3].intValue() & CRC_ERROR) == CRC_ERROR) ? 1 : 0;
                statusarray[10].setText(String.valueOf(crcError));
                
                int shortError = ((statarray[3].intValue() & SHORT_FRAME) == SHORT_FRAME) ? 1 : 0;
                statusarray[2].setText(String.valueOf(shortError));
               
                int noEndError = ((statarray[3].intValue() & NO_END_FRAME) == NO_END_FRAME) ? 1 : 0;
                statusarray[6].setText(String.valueOf(noEndError));
                
                int overRunError = ((statarray[3].intValue() & OVERRUN_ERR) == OVERRUN_ERR) ? 1 : 0;
                statusarray[18].setText(String.valueOf(overRunError));
                
                int alignError = ((statarray[3].intValue() &  ALIGN_ERROR) == ALIGN_ERROR) ? 1 : 0;
                statusarray[14].setText(String.valueOf(alignError));
                
                // Words 4 and 5 repeat the word 1 and word 2 layout for cable B, going to the odd
                // fields one to the right of their A partners.
                num = statarray [4].intValue();
                tempData = (short)( num & 0x00FF);   // get low order byte
                statusarray[9].setText(Short.toString(tempData));
                tempData = (short) (num >> 8);      // get high order byte
                statusarray[5].setText(Short.toString(tempData));
                
                num = statarray [5].intValue();
                tempData = (short)( num & 0x00FF);   // get low order byte
                statusarray[17].setText(Short.toString(tempData));
                tempData = (short) (num >> 8);      // get high order byte
                statusarray[13].setText(Short.toString(tempData));
                
                
                // Word 6 holds cable B's error bits, shown in the odd (B) field of each row.
                crcError = ((statarray[6].intValue() & CRC_ERROR) == CRC_ERROR) ? 1 : 0;
                statusarray[11].setText(String.valueOf(crcError));
                
                shortError = ((statarray[6].intValue() & SHORT_FRAME) == SHORT_FRAME) ? 1 : 0;
                statusarray[3].setText(String.valueOf(shortError));
               
                noEndError = ((statarray[6].intValue() & NO_END_FRAME) == NO_END_FRAME) ? 1 : 0;
                statusarray[7].setText(String.valueOf(noEndError));
                
                overRunError = ((statarray[6].intValue() & OVERRUN_ERR) == OVERRUN_ERR) ? 1 : 0;
                statusarray[19].setText(String.valueOf(overRunError));
                
                alignError = ((statarray[6].intValue() &  ALIGN_ERROR) == ALIGN_ERROR) ? 1 : 0;
                statusarray[15].setText(String.valueOf(alignError));
                
               
            }  // events
       
    }  // propertychange

}  // Listener
