/*
 * Signals a failed MBAP read; the detail key is looked up through XBFExceptionMessages.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.XBFExceptionMessages;

class MBAPReadException extends FCIOException {
	MBAPReadException(String messageText) {
		super(XBFExceptionMessages.get("MBAPRead") + ": " + XBFExceptionMessages.get(messageText));
	}
}
