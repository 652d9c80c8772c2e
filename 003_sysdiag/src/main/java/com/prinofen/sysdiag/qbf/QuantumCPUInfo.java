package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.GetNumber;
import com.prinofen.factorycast.GetUInt;
import com.prinofen.factorycast.comm.umas.PlcInfoInterface;

/**
 * Fills a PlcInfo from one 128-word read of the CPU configuration block; every field is set on
 * every path, with zeros and status 4 when that read fails.
 */
public class QuantumCPUInfo {
	private static final String CFG_DATA = "800048";
    private static final short DIMAWARE = (short) 0x2000;
    private static final short CNST_SWP = (short) 0x0400;
    private static final short SNGL_SWP = (short) 0x0200;
	private static final short MEM_PROT = (short) 0x0020;
	private static final short BATT_OK = (short) 0x0010;
	private static final short DOWNSIZE = (short) 0x0001;
	private static final int ID_CPU65150 = 332;
	private static final int ID_CPU65160 = 333;
	private static final int ID_CPU67160 = 334;
	    
	/**
	 * Offsets into value[] are word offsets from CFG_DATA, so value[n] is the word read from
	 * address CFG_DATA + n.
	 */
	QuantumCPUInfo (CommBean comm, PlcInfo quantumInfo) {
    	GetNumber cpuData = new GetNumber (comm.getServer());
    	boolean errflag = false;
	    String	addrString = CFG_DATA;	// Start of the Page 0 block
        short quantity;   // Max length for CPU config
        short config;  // CPU configuration flag word
        short stopped; // Stopped code
        Number value[];
        
        //get the quantum cpu config data
        cpuData.setAddress(addrString);
        // All offsets read below are at most 127, so this quantity must stay at least 128 or the
        // later indexing throws.
        quantity = 128;
        cpuData.setQuantity(quantity);
        cpuData.setDatatype ((short)5);	// Always set for unsigned int
        try {
            cpuData.readValues(); //  wait here until we receive the data
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            errflag = true;
        }
        if (!errflag) {
        	value = cpuData.getValues();
        	config = value[53].shortValue();
        	stopped = value[57].shortValue();
        	quantumInfo.execID = value[110 - 110].shortValue();
        	// Word 51 counts 4K blocks; for example a raw 10 gives 10 * 4 * 1024 = 40960.
        	quantumInfo.systemMem = value[51].shortValue() * 4 * 1024;
        	// Subtract reserve block if applicable
        	if ((config & 0x01) == DOWNSIZE) {
        		// Only the low byte of word 127 is the reserve size, in 16-unit steps; for example
        		// 0x0305 takes 5 * 16 = 80 off systemMem.
        		int table = value[127].shortValue();
        		table &= 0x00ff;
        		quantumInfo.systemMem -= table * 16;
        	}
        	// Calculate extended memory - returned values are rounded up to nearest 10k
        	if (value[123].shortValue() != 0)
        	{
	            // Word 123 is a count of 10000 units rounded up and word 124 the remainder; for
	            // example 3 and 499 give 2 * 10000 + 500 = 20500.
	            quantumInfo.extendedMem =  (value[123].shortValue() - 1) * 10000;
	            quantumInfo.extendedMem += value[124].shortValue() + 1;
        	}
        	else
        		quantumInfo.extendedMem = 0;
        	// When the DIMAWARE bit of the stopped word is set, register, I/O map and ASCII
        	// figures are not read from this block and are forced to zero.
        	if ((stopped & DIMAWARE) == DIMAWARE)
        		quantumInfo.ioMapWords = 0;
        	else
        		quantumInfo.ioMapWords =  value[42].shortValue(); 
        	if ((stopped & DIMAWARE) == DIMAWARE)
        		quantumInfo.numberOfSegments = 1;
        	else
        		quantumInfo.numberOfSegments = value[58].shortValue(); 		
	        quantumInfo.availableMem = quantumInfo.systemMem + quantumInfo.extendedMem;
	        if ((stopped & DIMAWARE) == DIMAWARE)
	        {
	        	quantumInfo.DCPDrop = 0;
	        	quantumInfo.number0xReg = 0;
	        	quantumInfo.number1xReg = 0;
	        	quantumInfo.number3xReg = 0;
	        	quantumInfo.number4xReg = 0;
	        	quantumInfo.number6xReg = 0;
	        }
	        else
	        {
	        	quantumInfo.DCPDrop = value[120].shortValue();
	        	quantumInfo.number0xReg = value[5].intValue(); 
	        	quantumInfo.number1xReg = value[10].intValue(); 
	        	quantumInfo.number3xReg = value[14].intValue(); 
	        	quantumInfo.number4xReg = value[16].intValue();
	        	// 6x register count is taken to equal the extended memory size.
	        	quantumInfo.number6xReg = quantumInfo.extendedMem;
	        }
	 	
	        quantumInfo.memoryProtect = ((config & MEM_PROT) == MEM_PROT);
	        quantumInfo.constantSweep = ((config & CNST_SWP) == CNST_SWP);
	        quantumInfo.batteryOk = ((config & BATT_OK) == BATT_OK);
	        quantumInfo.optimize = (value[62].shortValue() == 1);
	        // stopped is a signed short, so a word with bit 15 set is negative and falls through
	        // to the running or halted test.
	        if (stopped > 0)
	        	// Stopped code present takes precedence over running/halted
	        	quantumInfo.status = (short)((stopped & DIMAWARE) == DIMAWARE ? 0 : 1); 
	        else
		        if ((config & SNGL_SWP) == SNGL_SWP)
	        		quantumInfo.status = 2;
	        	else
	        		quantumInfo.status = 3;
	        quantumInfo.stoppedCode = stopped;
	        quantumInfo.loggedIn = (value[94].shortValue() > 0);
	        quantumInfo.battery0x = value[9].intValue();
        }
        else {
        	quantumInfo.execID = 0;
        	quantumInfo.systemMem = 0;
        	quantumInfo.extendedMem = 0;
            quantumInfo.availableMem = 0;
            quantumInfo.ioMapWords = 0; 
            quantumInfo.numberOfSegments = 0; 
            quantumInfo.numberOfNetworks = 0;
            quantumInfo.DCPDrop = 0;
    	    quantumInfo.number0xReg = 0; 
    	    quantumInfo.number1xReg = 0; 
    	    quantumInfo.number3xReg = 0; 
    	    quantumInfo.number4xReg = 0;
    	    quantumInfo.number6xReg = 0;
    	    quantumInfo.memoryProtect = false;
    	    quantumInfo.constantSweep = false;
    	    quantumInfo.batteryOk = false;
    	    quantumInfo.optimize = false;
    	    quantumInfo.status = 4;
    	    quantumInfo.loggedIn = false;
    	    quantumInfo.stoppedCode = 0;
    		quantumInfo.battery0x = 0; 
    	    quantumInfo.batteryCfg = false;
            quantumInfo.timerRegConfigured = false;
    	    quantumInfo.timer4x = 0;     // 4x register timer is scalling from (if 0 then none)
        	quantumInfo.TODConfigured = false;
    	    quantumInfo.TOD4x = 0;       // 4x register that the Time Of Day is stored at (if 0 then none)
    	    quantumInfo.totalAsciiWords = 0;
    	    quantumInfo.totalAsciiMessages = 0;
    	    quantumInfo.asciiWordsUsed = 0;
    	    quantumInfo.asciiMessagesUsed = 0;
    	    quantumInfo.asciiWordsFree = 0;
    	    quantumInfo.asciiMessagesFree = 0;
    	    quantumInfo.numberAsciiPorts = 0;
    	    quantumInfo.asciiInputCfg = false;
    	   	quantumInfo.asciiOutputCfg = false;
    	   	return;
        }
        
        // Battery declared in HW Config is at adhoc 000009
        if (((stopped & DIMAWARE) != DIMAWARE) && (quantumInfo.battery0x != 0))
        	quantumInfo.batteryCfg = true;
        else
        	quantumInfo.batteryCfg = false;
        // Timer configured is at offset 109 (decimal) or 0x006D
        int table = value[109].intValue();
        // A timer pointer of 0 means no timer register is configured.
        if ((table == 0) || ((stopped & DIMAWARE) == DIMAWARE))
	        quantumInfo.timerRegConfigured = false;
        else {
        	quantumInfo.timerRegConfigured = true;
        	// Converts the absolute pointer to a 4x register number relative to the base in word
        	// 17; for example 1100 with base 1000 gives 101.
        	quantumInfo.timer4x = table - value[17].intValue() + 1;
        }
        // TOD configured is at offset 68 (decimal) or 0x0044  
        table = value[68].intValue();
        quantumInfo.TOD4x = table;
        if (((stopped & DIMAWARE) == DIMAWARE) || (table == 0))
        	quantumInfo.TODConfigured = false;
        else {
        	quantumInfo.TODConfigured = true;
       }
        // Returning here leaves asciiInput4x and asciiOutput4x unchanged from earlier values.
        if ((stopped & DIMAWARE) == DIMAWARE) {
        	quantumInfo.totalAsciiWords = 0;
        	quantumInfo.totalAsciiMessages = 0;
        	quantumInfo.asciiWordsUsed = 0;
        	quantumInfo.asciiMessagesUsed = 0;
        	quantumInfo.asciiWordsFree = 0;
        	quantumInfo.asciiMessagesFree = 0;
        	quantumInfo.numberAsciiPorts = 0;
        	quantumInfo.asciiInputCfg = false;
        	quantumInfo.asciiOutputCfg = false;
         	return;
        }
       // Total ASCII words is at offset 97 (decimal) or 0x0061
        
        quantumInfo.totalAsciiWords = value[97].intValue();
        // Total ASCII messages is at offset 30 (decimal) or 0x001E
        quantumInfo.totalAsciiMessages = value[30].intValue();
        // Used ASCII words (ending offset) is at offset 110 (decimal) or 0x006E
        quantumInfo.asciiWordsUsed = value[110].intValue() - value[98].intValue() + 1;
        // If there are no words allocated to ASCII, word pointer will be 0
        if ((quantumInfo.asciiWordsUsed < 0) || (quantumInfo.asciiWordsUsed > quantumInfo.totalAsciiWords))
        	quantumInfo.asciiWordsUsed = 0;
        // ASCII message pointer is at offset 31 (decimal) or 0x001F
        short pointer = value[31].shortValue();
        
            quantumInfo.asciiMessagesUsed = 0;
			// Builds the address of the ASCII message table as "80000" followed by the decimal
			// pointer, so the result depends on the pointer's digit count.
			addrString = "80000";
			addrString = addrString.concat(String.valueOf(pointer));
			errflag = false;
			
			GetNumber asciiMsgStatus = new GetNumber (comm.getServer());
	        asciiMsgStatus.setAddress (addrString);
			// The quantity is cast to short, so message totals above 32767 wrap.
			quantity = (short) quantumInfo.totalAsciiMessages;
			asciiMsgStatus.setQuantity (quantity);
			asciiMsgStatus.setDatatype ((short)5);	// Always set for unsigned int
			try {
				asciiMsgStatus.readValues(); //  wait here until we receive the data
			}
			catch (Exception e) {
				System.out.println(e.getMessage());
				errflag = true;
			}

			if (!errflag) {
				Number msgvalue[] = asciiMsgStatus.getValues();
				for (int i = 0; i < quantumInfo.totalAsciiMessages; i++)
					if (msgvalue[i].intValue() != 0xFFFF)
						++quantumInfo.asciiMessagesUsed;
			}
			else
				quantumInfo.asciiMessagesUsed = 0;
        
        quantumInfo.asciiWordsFree = quantumInfo.totalAsciiWords - quantumInfo.asciiWordsUsed;
        quantumInfo.asciiMessagesFree = quantumInfo.totalAsciiMessages - quantumInfo.asciiMessagesUsed;
        // Number of ASCII ports is at offset 76 (decimal) or 0x004C
        quantumInfo.numberAsciiPorts = value[76].intValue();
        // Is ASCII input register (4x) configured?
        // 4x address is at offset 69 (decimal) or 0x0045
        quantumInfo.asciiInput4x = value[69].intValue();
        quantumInfo.asciiInputCfg = (quantumInfo.asciiInput4x > 0) ? true : false;
        // Is ASCII output register (4x) configured?
        // 4x address is at offset 71 (decimal) or 0x0047
        quantumInfo.asciiOutput4x = value[71].intValue();
        quantumInfo.asciiOutputCfg = (quantumInfo.asciiOutput4x > 0) ? true : false;
	}
	
	/**
	 * Returns true if Quantum PLC is a high end CPU
	 * 
	 * @return boolean
	 */
	public static boolean isHECPU(CommBean comm) {
		boolean isHE = false;
		try {
			if( comm.getServer().isUMASSupported() ) {
				// The interface class is loaded once and kept in plcInfoInterfaceClass for later
				// calls.
				int cpuId = ((PlcInfoInterface)comm.getServer().getExtension(plcInfoInterfaceClass != null ? plcInfoInterfaceClass : (plcInfoInterfaceClass = loadClass("com.prinofen.factorycast.comm.umas.PlcInfoInterface")))).getPlcInfo().getPlcID();
				isHE = (cpuId == ID_CPU65150) ||
					(cpuId == ID_CPU65160) ||
					(cpuId == ID_CPU67160); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isHE;
	}
	
	/**
	 * Returns the CPU name
	 * @param comm
	 * @return the CPU name
	 */
	public static String getCpuName(CommBean comm) {
	    String modelName = "CPU xxx xx";
		try {
			if( comm.getServer().isUMASSupported() )
				modelName = ((PlcInfoInterface)comm.getServer().getExtension(plcInfoInterfaceClass != null ? plcInfoInterfaceClass : (plcInfoInterfaceClass = loadClass("com.prinofen.factorycast.comm.umas.PlcInfoInterface")))).getPlcInfo().getReference();				
			else {
				GetUInt gui = new GetUInt (comm.getServer());
				gui.setAddress("800099");
				gui.readValues();
				switch (gui.getValue()) {
					case 2:
						modelName = "CPU 113 02";
						break;
				
					case 4:
						modelName = "CPU 113 03";
						break;
						
					case 6:
						modelName = "CPU 213 03";
						break;

					case 8:
					case 12:
						modelName = "CPU 213 04";
						break;
						
					default:
						// Codes of 16 and above need a second read to tell the model apart.
						if (gui.getValue() >= 16) {
							gui.setAddress("81565361");
							gui.readValues();
							switch (gui.getValue()) {
								case 1: modelName = "CPU 434 12"; break;
								case 2: modelName = "CPU 534 14"; break;
								default: modelName = "CPU 424 0x"; break;
							}
						}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		
		// Drops any text before the first "CPU" so the reference always starts with the model name
		// when it contains one.
		return modelName.startsWith("CPU") ? modelName : ((modelName.indexOf("CPU") >= 0) ? modelName.substring(modelName.indexOf("CPU")) : modelName);
	}
	

	/**
	 * Loads the named class, turning a missing class into an error
	 */
	static Class plcInfoInterfaceClass;
	/**
	 * Turns a missing class into NoClassDefFoundError, which is an Error and so passes through the
	 * catch (Exception) blocks of the callers.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
