/*
 * Signals a reference type that the operation or data type does not allow; the detail key is
 * looked up through XBFExceptionMessages.
 */
package com.prinofen.factorycast.comm.xbf;

import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.XBFExceptionMessages;

class IllegalReferenceTypeException extends FCIOException {
	IllegalReferenceTypeException(String detailedMessage) {
		super(XBFExceptionMessages.get("IllegalReferenceType") + ": " + XBFExceptionMessages.get(detailedMessage));
	}
}
