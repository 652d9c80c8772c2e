/*
 * Signals that an address's location or size prefix, or its data type, matches no known object;
 * optional detail text comes from UMASExceptionMessages.
 */
package com.prinofen.factorycast.comm.umas;

class IllegalReferenceTypeException extends UMASException {
	IllegalReferenceTypeException() {
		super("IllegalReferenceType");
	}

	IllegalReferenceTypeException(String detailedMessage) {
		super("IllegalReferenceType", UMASExceptionMessages.get(detailedMessage));
	}
}
