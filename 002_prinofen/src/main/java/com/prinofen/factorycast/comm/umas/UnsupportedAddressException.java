/*
 * UMAS exception for an address a UMAS request cannot use. Its message comes from the
 * "UnsupportedAddress" key.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.XBFExceptionMessages;

class UnsupportedAddressException extends UMASException {
	UnsupportedAddressException() {
		super("UnsupportedAddress");
	}
	
	UnsupportedAddressException(String detail) {
		// The detail is itself a key, translated through XBFExceptionMessages before it is
		// appended after the colon.
		super("UnsupportedAddress", XBFExceptionMessages.get(detail));
	}
}
