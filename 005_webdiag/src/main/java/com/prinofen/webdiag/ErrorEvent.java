/*
 * Error event whose source is a message key, such as "error.serverNotRespond".
 */
package com.prinofen.webdiag;

import java.util.EventObject;

public class ErrorEvent extends EventObject {

    public ErrorEvent(Object sourceKeyType) {
        super(sourceKeyType);
    }

}
