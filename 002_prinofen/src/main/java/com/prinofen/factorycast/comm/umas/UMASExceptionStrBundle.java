/*
 * Base table of UMAS exception texts, in English. ResourceBundle.getBundle uses it when the
 * locale's language has no UMASExceptionStrBundle_xx class, and as the parent those classes search
 * for missing keys. Its keys are the strings UMASException constructors receive, e.g.
 * "OffsetAddress".
 */
package com.prinofen.factorycast.comm.umas;

import java.util.ListResourceBundle;

public class UMASExceptionStrBundle extends ListResourceBundle {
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
	 * Supplies the twelve key/text pairs to ListResourceBundle.
	 */
	public Object[][] getContents() { return strings; }
}
