/*
 * English UMAS exception texts, chosen for English default locales. Its entries equal the base
 * UMASExceptionStrBundle, so both give the same message for every key.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.ListResourceBundle;

public class UMASExceptionStrBundle_en extends ListResourceBundle {
	/**
	 * The twelve keys must match those passed to UMASException constructors, or
	 * UMASExceptionMessages.get returns the key in angle brackets.
	 */
	private static final Object[][] strings = {
			{"MBAPRead", "MBAP/TCP read error"},
			{"EOFMBAP", "Unexpected EOF reading MBAP header"},
			{"IncompleteMBAP", "Incomplete MBAP header"},
			{"EOFUMAS", "Unexpected EOF reading UMAS response"},
			{"IncompleteUMAS", "Incomplete UMAS response"},
			{"IllegalReferenceType", "Illegal object type"},
			{"MismatchDT", "Incompatible with data type"},
			{"IllegalWrite", "Illegal for write operation"},
			{"UnknownType", "Unknown type"},
			{"InvalidSize", "Invalid object size"},
			{"UnsupportedAddress", "Unsupported address for UMAS request"},
			{"OffsetAddress", "Address not word-aligned"}
	};

	/**
	 * ListResourceBundle reads these pairs once to build its lookup.
	 */
	public Object[][] getContents() { return strings; }
}
