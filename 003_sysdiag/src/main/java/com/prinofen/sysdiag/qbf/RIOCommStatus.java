/*
 * Reads a remote I/O status block from the PLC and decodes it into an RIOCommInfo plus 32
 * RIODropInfo entries, all within the constructor. The steps run in order: a 10-word read at
 * 800097, the traffic-cop check in validTrafficCop, a one-word read at 800051 that yields the
 * block's address, then a 106-word read from that address. A failed read or a set traffic-cop bit
 * ends in zeroOutRioCommInfo, and rioInfoValid, which getRIODropStatus checks, stays false.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.GetNumber;
import com.prinofen.sysdiag.MessageDisplay;

import java.applet.Applet;

public class RIOCommStatus {
   	private CommBean comm;
	RIOCommInfo rioCommInfo;
	String dropStatusAddress;
	private static final String PAGE0_START = "800048";
	private static final String MACH_CONFIG = "800097";
	private static final String DROP_ADDR = "800051";
	private static final String MACH_STATUS = "800105";
	private static final short TCOP_BIT = (short)0x4000;
	private static final short COMM_HEALTH = (short)0x8000;
	private static final short CABA_HEALTH = (short)0x4000;
	private static final short CABB_HEALTH = (short)0x2000;
	private static final short LOST_COMM_CTR = (short)0x0f00;
	private static final short CUM_RETRY_CTR = (short)0x00ff;
	private static final int offset = 97;
	private GetNumber getStatusVals;
	private GetNumber getRioVals;
	private Number dropAddress;
	private int dropNo;
	private int indexVal;
	private Number rioStatusArray[] = new Number [10];
	private Number dropStatusArray[] = new Number [10];
	/**
	 * 32 slots match the drop loop: words 10 to 105 give (106 - 10) / 3 = 32 drops; slots stay
	 * null unless that loop runs.
	 */
	protected RIODropInfo rioDropInfo[] = new RIODropInfo [32];
	/**
	 * Set before decoding and reset by the catch if decoding throws, so it ends true only when the
	 * whole drop loop finished.
	 */
	protected boolean rioInfoValid = false;
	private boolean validTCop;
	private Applet thisApplet;


	RIOCommStatus(CommBean comm, Applet a, RIOCommInfo info) {

		thisApplet = a;

		getStatusVals = new GetNumber (comm.getServer());
        getStatusVals.setAddress (MACH_CONFIG);
        getStatusVals.setQuantity ((short) 10);
        getStatusVals.setDatatype ((short)5);

        try {
        	getStatusVals.readValues();  // wait for read values
            rioStatusArray = getStatusVals.getValues();
            // Set as soon as the 800097 read returns without throwing, so the check below passes
            // whenever this line is reached.
            info.rioPresent = true;
    	
	        if (info.rioPresent) {
		        // A set traffic-cop bit or a failed status read gives false, which skips the drop
		        // reads and clears info at the end of this branch.
		        info.TCopValid = validTrafficCop(comm);
        
		        if (info.TCopValid) {
			        getRioVals = new GetNumber (comm.getServer());
			        getRioVals.setAddress(DROP_ADDR);
			        getRioVals.setQuantity((short)1);
			        getRioVals.setDatatype((short) 5);
			        
			        try {
			        	getRioVals.readValues();
			        	dropAddress = getRioVals.getValue();
			        
				        // Prefixes "80" to the string form of the number read at 800051; an
				        // Integer 4000 gives "804000".
				        dropStatusAddress = "80".concat(String.valueOf(dropAddress));
				        getRioVals.setAddress(dropStatusAddress);
				        // 10 global words (indexes 0 to 9) followed by 32 drops of three words
				        // each.
				        getRioVals.setQuantity((short)106);
				        getRioVals.setDatatype((short) 5);
				        
				        try {
				        	getRioVals.readValues();
				        	dropStatusArray = getRioVals.getValues();
				        	rioInfoValid = true;
				        
					        info.startUpCode = dropStatusArray[0].shortValue();
				
					    // get the two received error status values:

					        short temp1 =  dropStatusArray[1].shortValue();
					        // Each word packs two counters, low byte first and high byte second:
					        // 0x0305 gives dmaRcvCount 5 and frameSizeErrorCount 3. The byte casts
					        // are signed, so a byte of 200 is stored as -56.
					        info.cableARcvErr.dmaRcvCount = (byte)temp1;
					        info.cableARcvErr.frameSizeErrorCount = (byte)(temp1 >> 8);
					        temp1 =  dropStatusArray[2].shortValue();
					        info.cableARcvErr.badDropCount = (byte)temp1;
					        info.cableARcvErr.rcvErrorCount = (byte)(temp1 >> 8);
					        info.cableARcvErr.lastRcvLanError =  dropStatusArray[3].shortValue();
					        
					        temp1 =  dropStatusArray[4].shortValue();
					        info.cableBRcvErr.dmaRcvCount = (byte)temp1;
					        info.cableBRcvErr.frameSizeErrorCount = (byte)(temp1 >> 8);
					        temp1 =  dropStatusArray[5].shortValue();
					        info.cableBRcvErr.badDropCount = (byte)temp1;
					        info.cableBRcvErr.rcvErrorCount = (byte)(temp1 >> 8);
					        info.cableBRcvErr.lastRcvLanError =  dropStatusArray[6].intValue();
					        
					    // get the global status values:
					        
					        temp1 =  dropStatusArray[7].shortValue();
					        // Bits 15, 14 and 13 are the comm, cable A and cable B health flags,
					        // bits 8 to 11 the lost-comm counter (0 to 15) and the low byte the
					        // retry counter (0 to 255); 0xC305 gives comm and cable A healthy,
					        // cable B not, lost-comm 3 and retries 5.
					        info.globalCommHealth = ((short)(temp1 & COMM_HEALTH) == COMM_HEALTH);
					        info.globalCableAHealth = ((short)(temp1 & CABA_HEALTH) == CABA_HEALTH);
					        info.globalCableBHealth = ((short)(temp1 & CABB_HEALTH) == CABB_HEALTH);
					        info.globalLostCommCtr = (temp1 & LOST_COMM_CTR) >> 8;
					        info.globalTotalRetryCtr = (int)temp1 & CUM_RETRY_CTR;
				      
					        temp1 =  dropStatusArray[8].shortValue();
					        info.cableACumErr.noResponseCount = (byte)temp1;
					        info.cableACumErr.frameErrorCount = (byte)(temp1 >> 8); 
					        temp1 =  dropStatusArray[9].shortValue();
					        info.cableBCumErr.noResponseCount = (byte)temp1;
					        info.cableBCumErr.frameErrorCount = (byte)(temp1 >> 8); 
				      
					    // get the status values associated with each drop (three words per drop):
					        dropNo = 0;
					        // indexVal steps 10, 13, ..., 103, giving 32 passes with dropNo 0 to
					        // 31; the last drop reads words 103 to 105.
					        indexVal = 10;
					    while (indexVal < 106)
				        {
					            // A new object per drop, so startUpCode keeps its default of 0.
					            rioDropInfo[dropNo] = new RIODropInfo();
					            short temp =  dropStatusArray[indexVal].shortValue();
					            rioDropInfo[dropNo].commHealth = ((short)(temp & COMM_HEALTH) == COMM_HEALTH);
					            rioDropInfo[dropNo].cableAHealth = ((short)(temp & CABA_HEALTH) == CABA_HEALTH);
					            rioDropInfo[dropNo].cableBHealth = ((short)(temp & CABB_HEALTH) == CABB_HEALTH);
					            rioDropInfo[dropNo].cumulativeRetryCtr = (int)temp & CUM_RETRY_CTR;
					            // Same layout as the global word at index 7, but the bits 8 to 11
					            // field goes to retryExhaustedCtr.
					            rioDropInfo[dropNo].retryExhaustedCtr = (temp & LOST_COMM_CTR) >> 8;
				       
					            temp =  dropStatusArray[indexVal + 1].shortValue();
					            rioDropInfo[dropNo].cableACumErr.noResponseCount = (byte)temp;
					            rioDropInfo[dropNo].cableACumErr.frameErrorCount = (byte)(temp >> 8);
					            temp =  dropStatusArray[indexVal + 2].shortValue();
					            rioDropInfo[dropNo].cableBCumErr.noResponseCount = (byte)temp;
					            rioDropInfo[dropNo].cableBCumErr.frameErrorCount = (byte)(temp >> 8);
					            dropNo++;
					            indexVal = indexVal + 3;
					          }
					        // Returning here skips the zeroOutRioCommInfo call after the
					        // traffic-cop branch, keeping the decoded values.
					        return;
				        }
				        catch (Exception e) {
				        	// Covers a failed 106-word read and any exception while decoding; the
				        	// error is shown in a MessageDisplay and info is cleared.
				        	String msg = MessageStrings.getString("M_COMMERR");
			  	        	String detail = e.getMessage();  	
			  	        	new MessageDisplay(thisApplet, msg, detail);
			  	        	rioInfoValid = false;
			  	        	zeroOutRioCommInfo(info);
			  	        	e.printStackTrace();
			  	        	return;
				        }
			        }
			        catch (Exception e) {
			        	// Covers a failure reading 800051 or building the next read;
			        	// dropStatusAddress may stay null.
			        	String msg = MessageStrings.getString("M_COMMERR");
		  	        	String detail = e.getMessage();  	
		  	        	new MessageDisplay(thisApplet, msg, detail);
		  	        	rioInfoValid = false;
		  	        	zeroOutRioCommInfo(info);
		  	        	e.printStackTrace();
		  	        	return;
			        }
		        }  //tcop bit true
		        zeroOutRioCommInfo(info);
		        return;
	        } //rioPresent
	        zeroOutRioCommInfo(info);
        }
        catch (Exception e) {
        	// Reached when the 800097 read fails; this path logs to standard error instead of
        	// opening a MessageDisplay.
        	String msg = MessageStrings.getString("M_ADDRERR") + DROP_ADDR;
        	System.err.println("Communications Error: " + msg);
        	zeroOutRioCommInfo(info);
        	rioInfoValid = false;
        	e.printStackTrace();
        }
    }

	/**
	 * Returns true only when the 0x4000 bit of the status word is clear, so 0x0001 gives true and
	 * 0x4001 false; a failed read also returns false.
	 */
	boolean validTrafficCop(CommBean comm) {
		GetNumber getTcopStatus = new GetNumber (comm.getServer());
		Number tcopStatus;
		getTcopStatus.setAddress(MACH_STATUS);
		getTcopStatus.setQuantity((short)1);
		getTcopStatus.setDatatype((short) 5);
		
		try {
			getTcopStatus.readValues();
			tcopStatus = getTcopStatus.getValue();
			
			// Traffic Cop bit is bit 14 of register at 800105
			if ((tcopStatus.shortValue() & TCOP_BIT) == 0x0000)
				return true;
			else
				return false;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}	
	
	/**
	 * Leaves rioPresent, TCopValid, the two global counters and cable A's lastRcvLanError
	 * unchanged.
	 */
	void zeroOutRioCommInfo (RIOCommInfo rioInfo) {
		
		rioInfo.startUpCode = 0;
		rioInfo.globalCommHealth = false;
		rioInfo.globalCableAHealth = false;
		rioInfo.globalCableBHealth = false;
		
		rioInfo.cableARcvErr.frameSizeErrorCount = 0;
    rioInfo.cableARcvErr.badDropCount = 0;
    rioInfo.cableARcvErr.rcvErrorCount = 0;
    rioInfo.cableARcvErr.dmaRcvCount = 0;
    
    rioInfo.cableBRcvErr.dmaRcvCount = 0;
    rioInfo.cableBRcvErr.frameSizeErrorCount = 0;
    rioInfo.cableBRcvErr.badDropCount = 0;
    rioInfo.cableBRcvErr.rcvErrorCount = 0;
    rioInfo.cableBRcvErr.lastRcvLanError = 0;

		rioInfo.cableACumErr.noResponseCount = 0;
    rioInfo.cableACumErr.frameErrorCount = 0; 
    rioInfo.cableBCumErr.noResponseCount = 0;
    rioInfo.cableBCumErr.frameErrorCount = 0;
	}

	/**
	 * Looks up rioDropInfo[dropID], so dropID must be between 0 and 31; it returns null when
	 * the drop read failed.
	 */
	public RIODropInfo getRIODropStatus (short dropID) {
		// Any index outside 0 to 31 throws ArrayIndexOutOfBoundsException.
		if (rioInfoValid)
			return rioDropInfo[dropID];
		else {
			return null;
		}
	}
    
	/**
	 * Null until the 800051 read succeeds; once set it stays, even if the 106-word read then
	 * fails.
	 */
	public String getDropStatusAddress () {
		return dropStatusAddress;
	}

}
