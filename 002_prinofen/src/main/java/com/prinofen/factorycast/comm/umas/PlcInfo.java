/*
 * Sends the get-PLC-info request through the shared ClientHandler and unpacks the fixed-layout
 * reply into a PlcInfoUMAS.
 */
package com.prinofen.factorycast.comm.umas;

class PlcInfo extends Extension implements PlcInfoInterface {
	final private static byte UMAS_GET_PLC_INFO = 2;
	
	PlcInfo() {
	}

	PlcInfo(ClientHandler server) {
		this.server = server;
	}			

	public PlcInfoUMAS getPlcInfo() throws Exception {
		PlcInfoUMAS lPlcInfo;

		// Holding the handler's lock keeps startRequest, processRequest and every unmap read
		// together, because they all work on one shared packet.
		synchronized (server) {
			// Send Req to PLC, will get exception if the PLC returns an error status.
			startRequest(UMAS_GET_PLC_INFO);
			processRequest();

			// Unpack fields from response packet
			int iFamily = unmapWordUnsigned();
			int iPlcId = unmapWordUnsigned();
			int iVersion = unmapWordUnsigned();
			unmapWordUnsigned();	// Skipped field
			int iProdVer = unmapWordUnsigned();
			int iPatchVers = unmapWordUnsigned();
			int iFwVers = unmapWordUnsigned();
			long lHwId = unmapDWordUnsigned();
			long lCrashCode = unmapDWordUnsigned();

			// Get the length of the PLC reference.
			short iPlcRefLen = unmapByteUnsigned();

			// The reference is exactly as long as the preceding length byte says, 0 to 255 bytes.
			byte abData[] = new byte[iPlcRefLen];
			unmapBytes(abData, 0, iPlcRefLen);

			lPlcInfo = new PlcInfoUMAS(iFamily, iPlcId, iVersion, iProdVer, iPatchVers,
					iFwVers, lHwId, lCrashCode, abData);
	    }
		return lPlcInfo;
	}
}
