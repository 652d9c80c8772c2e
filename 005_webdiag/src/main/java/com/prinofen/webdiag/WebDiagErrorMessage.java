/*
 * Resource keys that paint looks up in the string bundle for error text.
 */
package com.prinofen.webdiag;

/** Internationalization error message */
public interface WebDiagErrorMessage {

    public static final String XML_FORMAT_EXCEPTION = "error.xmlFormatException";

    public static final String SERVER_NOT_RESPONDING_EXCEPTION = "error.serverNotRespond";

}
