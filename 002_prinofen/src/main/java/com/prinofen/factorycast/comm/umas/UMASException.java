/*
 * Base exception for UMAS errors. Each constructor turns a message key into localized text through
 * UMASExceptionMessages.get. The constructors are protected, so only subclasses or this package
 * create instances, passing one of the UMASExceptionStrBundle keys.
 */
package com.prinofen.factorycast.comm.umas;

import com.prinofen.factorycast.comm.FCIOException;

import java.text.MessageFormat;

public class UMASException extends FCIOException {
	protected UMASException(String key) {
		super(UMASExceptionMessages.get(key));
	}

	protected UMASException(String key, String detail) {
		// Appends the caller's detail after a colon, e.g. "Invalid object size: 12".
		super(UMASExceptionMessages.get(key) + ": " + detail );
	}

	protected UMASException(String key, Object[] parameters) {
		// MessageFormat fills placeholders such as {0} in the looked-up text with parameters[0]
		// and onward.
		super(MessageFormat.format(UMASExceptionMessages.get(key), parameters));
	}
}
