/*
 * Supplies English texts for UMAS status codes as a ListResourceBundle, each keyed by the code
 * written in decimal.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.ListResourceBundle;

/**
 * This class provides the status code strings for UMAS.
 */

public class StatusStrBundle extends ListResourceBundle {

    /**
     * Keys are strings, so a lookup must use the decimal text of the code, such as "130". Codes
     * that are not listed, such as 139 to 143, have no entry, and getString then throws
     * MissingResourceException. Codes 160 and 161 share one text.
     */
    private static final Object [][] strings =
            {
			{"128", "Generic communication error"},
            {"129", "PLC is reserved by someone else"},             
            {"130", "PLC must be reserved"}, 
            {"131", "Unknown request code"}, 
            {"132", "Unknown object"}, 
            {"133", "Response could not be built"}, 
            {"134", "Request has invalid parameters"},
            {"135", "Bad sequence"}, 
            {"136", "Response too big for available response buffer"}, 
            {"137", "Module is not configured"},
            {"138", "Action is not permitted on the object"},
            {"144", "Memory error"}, 
            {"145", "Access error (read only)"}, 
            {"146", "Object in use (not accessible)"},
            {"147", "Out of bounds"}, 
            {"148", "Invalid length"}, 
            {"149", "Not existing"},
            {"150", "In-use error"},
            {"151", "Invalid data"}, 
            {"152", "Object not initialized"},
            {"160", "Application/PLC compatibility error"},
            {"161", "Application/PLC compatibility error"},
            {"176", "Wrong PLC mode"}, 
            {"177", "Mode locked"}, 
            {"178", "Internal timeout"}, 
            {"179", "Watchdog timer elapsed"}, 
            {"240", "Diagnostic buffer error"},
            {"241", "Trace buffer error"},
            {"242", "OS problem"},
            {"255", "General error"}
            };
            
    /**
     * ListResourceBundle reads this array to build its lookup table; the same array instance is
     * returned on every call.
     */
    public Object [][] getContents() {
        return strings;
    }
}
