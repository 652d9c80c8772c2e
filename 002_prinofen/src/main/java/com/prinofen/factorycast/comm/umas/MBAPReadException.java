/*
 * Signals a failed MBAP read, with optional detail text looked up through UMASExceptionMessages.
 */
package com.prinofen.factorycast.comm.umas;

class MBAPReadException extends UMASException {
	MBAPReadException() {
		super("MBAPRead");
	}

	MBAPReadException(String messageText) {
		super("MBAPRead", UMASExceptionMessages.get(messageText));
	}
}
