/*
 * English texts for UMAS status codes, keyed by the code's decimal text. For example,
 * getString("135") yields "Bad sequence". ResourceBundle.getBundle picks this table for English
 * locales. It carries the same thirty keys as the other StatusStrBundle tables.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.ListResourceBundle;

public class StatusStrBundle_en extends ListResourceBundle {
	/**
	 * Only listed codes resolve. An unlisted code such as 200 makes getString search the parent
	 * bundle, then throw MissingResourceException. Keys must stay strings, since getString looks
	 * them up by string.
	 */
	private static final Object[][] strings = {
		{"128", "Generic communication error"},
		{"129", "PLC is reserved by someone else"},
		{"130", "PLC must be reserved"},
		{"131", "Unknown request code"},
		{"132", "Unknown object"},
		{"133", "Response could not be built"},
		{"134", "Request has invalid parameters"},
		{"135", "Bad sequence"},
		{"136", "Response too big for available response buffer"},
		{"137", "Module is not configured"},
		{"138", "Action is not permitted on the object"},
		{"144", "Memory error"},
		{"145", "Access error (read only)"},
		{"146", "Object in use (not accessible)"},
		{"147", "Out of bounds"},
		{"148", "Invalid length"},
		{"149", "Not existing"},
		{"150", "In-use error"},
		{"151", "Invalid data"},
		{"152", "Object not initialized"},
		{"160", "Application/PLC compatibility error"},
		{"161", "Application/PLC compatibility error"},
		{"176", "Wrong PLC mode"},
		{"177", "Mode locked"},
		{"178", "Internal timeout"},
		{"179", "Watchdog timer elapsed"},
		{"240", "Diagnostic buffer error"},
		{"241", "Trace buffer error"},
		{"242", "OS problem"},
		{"255", "General error"}
	};

	/**
	 * ListResourceBundle builds its key lookup from these pairs.
	 */
	public Object[][] getContents() { return strings; }
}
