/*
 * Holds the values PlcInfo reads from the PLC without change. The only exceptions are the family
 * word, which is split into two bytes, and the reference bytes, which are turned into text. All
 * fields are set once in the constructor and have no setters.
 */
package com.prinofen.factorycast.comm.umas;

/**
 * Contains the information about the PLC
 */
public class PlcInfoUMAS {

	/**
	 * Processor family, low order byte.
	 * Type, high order
	 */
	private short family;
 
	/**
	 * Processor type byte.
	 */
	private short type;
	private int plcID;
	private int plcModel;
	private int prodVer;
	private int patchVer;
	private int fwVer;
	private long hwID;
	private long crashcode;
	private String reference;

	PlcInfoUMAS(
		int	iFamilyType,
		int	iPlcId,
		int	iPlcModel,
		int	iProdVer,
		int	iPatchVers,
		int	iFwVers,
		long lHwId,
		long lCrashCode,
		byte[] abReferenceBytes) {

		// The low byte is the family and the high byte the type; e.g. 0x0203 gives family 3 and
		// type 2.
		family = (short)(iFamilyType & 0xFF);
		type = (short)((iFamilyType >> 8) & 0xFF);
		plcID = iPlcId;
		plcModel = iPlcModel;
		prodVer = iProdVer;
		patchVer = iPatchVers;
		fwVer = iFwVers;
		hwID = lHwId;
		crashcode = lCrashCode;
		// Decoded with the platform's default charset.
		reference = new String(abReferenceBytes);
	}

	/**
	 * Processor family, low order byte.
	 */
	public final short getFamily() {
		return family;
	}

	/**
	 * Processor type byte.
	 */
	public final short getType() {
		return type;
	}

	public final int getPlcID() {
		return plcID;
	}

	public final int getPlcModel() {
		return plcModel;
	}

	public final int getProdVer() {
		return prodVer;
	}

	public final int getPatchVer() {
		return patchVer;
	}

	public final int getFwVer() {
		return fwVer;
	}

	/**
	 * Hardware Id.
	 */
	public final long getHwID() {
		return hwID;
	}

	/**
	 * Crash code value reported by the PLC.
	 */
	public final long getCrashCode() {
		return crashcode;
	}

	public final String getReference() {
		return reference;
	}
}
