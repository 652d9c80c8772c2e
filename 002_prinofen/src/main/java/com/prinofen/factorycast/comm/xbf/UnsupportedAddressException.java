/*
 * Signals an address a 984 write cannot use; the detail key is looked up through
 * XBFExceptionMessages.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.XBFExceptionMessages;

class UnsupportedAddressException extends FCIOException {
	UnsupportedAddressException(String detail) {
		super(XBFExceptionMessages.get("UnsupportedAddress") + ": " + XBFExceptionMessages.get(detail));
	}
}
