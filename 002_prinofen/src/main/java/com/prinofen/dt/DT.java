/*
 * Defines numeric codes for data types and four lookup tables indexed by those codes, which give
 * each type's name, byte size, minimum and maximum. Every accessor clamps a code outside the table
 * range to 0, the undefined entry, so a bad code returns that entry instead of throwing.
 * getNumericDataType folds the bit-string types and EBOOL onto numeric types of the same size.
 * toDT reverses toName with a case-insensitive name search.
 */
package com.prinofen.dt;

public class DT {
	/**
	 * Entry i names code i, so the order here and in the three tables below must match the
	 * constants exactly, all with 26 entries.
	 */
	public static final String[] typeNames = {"","BOOL","SHORT","USHORT","INT","UINT","DINT","UDINT","REAL",
											  "STR","TIME","LONG","ULONG","LREAL","DATE","TOD","DT","BCD8",
											  "BCD16","BCD32","BCD64","BYTE","WORD","DWORD","LWORD","EBOOL"};
	/**
	 * Byte size per type code: STR counts 1, and DT and the other 64-bit types count 8.
	 */
	private final static int typeSizes[] = {1,1,1,1,2,2,4,4,4,1,4,8,8,8,4,4,8,1,2,4,8,1,2,4,8,1};

	/**
	 * Stored as doubles so one table serves integer and floating types alike; the undefined entry
	 * spans the full float range.
	 */
	private final static double typeMinValues[] = {-Float.MAX_VALUE,         // undefined
												   0,                        // BOOL
												   Byte.MIN_VALUE,           // SHORT
												   0,                        // USHORT
												   Short.MIN_VALUE,          // INT
												   0,                        // UINT
												   Integer.MIN_VALUE,        // DINT
												   0,                        // UDINT
												   -Float.MAX_VALUE,         // REAL
												   0,                        // STR
												   0,                        // TIME
												   Long.MIN_VALUE,           // LONG
												   0,                        // ULONG
												   -Double.MAX_VALUE,        // LREAL
												   Integer.MIN_VALUE,        // DATE
												   Integer.MIN_VALUE,        // TOD
												   Long.MIN_VALUE,           // DT
												   Byte.MIN_VALUE,           // BCD8
												   Short.MIN_VALUE,          // BCD16
												   Integer.MIN_VALUE,        // BCD32
												   Long.MIN_VALUE,           // BCD64
												   Byte.MIN_VALUE,           // BYTE
												   Short.MIN_VALUE,          // WORD
												   Integer.MIN_VALUE,        // DWORD
												   Long.MIN_VALUE,           // LWORD
												   0};                       // EBOOL

	/**
	 * The unsigned 32-bit bounds need a long literal, since 4294967295 exceeds int range.
	 */
	private final static double typeMaxValues[] = {Float.MAX_VALUE,          // undefined
													1,						   // BOOL
													Byte.MAX_VALUE,            // SHORT
													255,                      // USHORT
													Short.MAX_VALUE,           // INT
													65535,                    // UINT
													Integer.MAX_VALUE,          // DINT
													4294967295L,              // UDINT
													Float.MAX_VALUE,         // REAL
													255,                      // STR
													4294967295L,              // TIME
													Long.MAX_VALUE,            // LONG
													Long.MAX_VALUE,            // ULONG
													Double.MAX_VALUE,          // LREAL
													Integer.MAX_VALUE,          // DATE
													Integer.MAX_VALUE,          // TOD
													Long.MAX_VALUE,            // DT
													Byte.MAX_VALUE,            // BCD8
													Short.MAX_VALUE,           // BCD16
													Integer.MAX_VALUE,          // BCD32
													Long.MAX_VALUE,            // BCD64
													Byte.MAX_VALUE,            // BYTE
													Short.MAX_VALUE,           // WORD
													Integer.MAX_VALUE,          // DWORD
													Long.MAX_VALUE,            // LWORD
													1};                        // EBOOL
	/**
	 * Each type code equals the index of that type's entry in the tables above.
	 */
	public final static short UNDEFINED = 0;
	public final static short BOOL = 1;
	public final static short SHORT = 2;
	public final static short USHORT = 3;
	public final static short INT = 4;
	public final static short UINT = 5;
	public final static short DINT = 6;
	public final static short UDINT = 7;
	public final static short REAL = 8;
	public final static short STR = 9;
	public final static short TIME = 10;
	public final static short LONG = 11;
	public final static short ULONG = 12;
	public final static short LREAL = 13;
	public final static short DATE = 14;
	public final static short TOD = 15;
	public final static short DT = 16;
	public final static short BCD8 = 17;
	public final static short BCD16 = 18;
	public final static short BCD32 = 19;
	public final static short BCD64 = 20;
	public final static short BYTE = 21;
	public final static short WORD = 22;
	public final static short DWORD = 23;
	public final static short LWORD = 24;
	public final static short EBOOL = 25;

	// Map the byte/word types and EBOOL to the numeric data type of the
	// same size; all other types are returned unchanged.
	static public short getNumericDataType(short dataType) {
		// Example: WORD (22) becomes INT (4), and both are 2 bytes in typeSizes. Any code not
		// listed is returned unchanged, including undefined or out-of-range codes.
		switch (dataType) {
			case BYTE:
				dataType = SHORT;
				break;
			case WORD:
				dataType = INT;
				break;
			case DWORD:
				dataType = DINT;
				break;
			case LWORD:
				dataType = LONG;
				break;
			case EBOOL:
				dataType = BOOL;
				break;
		}
		return dataType;
	}

	/**
	 * Halves the byte size, rounding up: a 1-byte type gives 1, 4-byte DINT gives 2 and 8-byte
	 * LREAL gives 4. An unknown code uses the undefined size of 1 and gives 1.
	 */
	static public int getNumRefs(short type) {
		return (getSize(type) + 1) / 2;
	}

	final static public String toName(short nt) {
		// Negative and too-large codes fall back to the undefined entry instead of throwing.
		if (nt < 0 || nt >= typeNames.length) {
			nt = 0;
		}
		return typeNames[nt];
	}

	final static public short toDT(String s) {
		// The search starts at 1 so the undefined entry is never matched; an unmatched name
		// returns 0, UNDEFINED.
		for (short i=1; i < typeNames.length; i++) {
			if (s.equalsIgnoreCase(typeNames[i]))
				return i;
		}
		return 0;
	}

	final static public int getSize(short nt) {
		if (nt < 0 || nt >= typeSizes.length) {
			nt = 0;
		}
		return typeSizes[nt];
	}

	/**
	 * Clamps like getSize, so an unknown code yields the undefined entry's bound,
	 * -Float.MAX_VALUE.
	 */
	final static public double minValue(short nt) {
		if (nt < 0 || nt >= typeMinValues.length) {
			nt = 0;
		}
		return typeMinValues[nt];
	}
	
	/**
	 * Pairs with minValue for range checks; an unknown code yields Float.MAX_VALUE.
	 */
	final static public double maxValue(short nt) {
		if (nt < 0 || nt >= typeMaxValues.length) {
			nt = 0;
		}
		return typeMaxValues[nt];
	}
}
