package com.prinofen.sysdiag;

import java.util.ListResourceBundle;

/**
 * English messages of the diagnostic applets' error boxes; the base bundle for every locale.
 */
public class MessageStrBundle extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
	// LOCALIZE THIS

		{"M_COMMERR", "Communication with the PLC failed"},
		{"M_BADURL", "Bad page address"},
		{"M_ADDRERR", "Error reading address "},
	};
}
