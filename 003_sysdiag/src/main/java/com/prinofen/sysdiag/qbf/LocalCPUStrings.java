package com.prinofen.sysdiag.qbf;

import com.prinofen.sysdiag.SysDiagStrings;

import java.util.Locale;

class LocalCPUStrings {
    private static final String bundleName = "CPUStrBundle";
    private static final String notloaded = "<string resources\tnot\tloaded>";

    private static SysDiagStrings strings; // the local string resource

    // NB: In all cases, MUST call init() prior to using the strings, so they
    // will be available for generating error messages.

    static void init(Locale locale) {
	// Only the first call sets the locale; later calls with another locale are ignored.
	if (strings == null)
	    strings = new SysDiagStrings( bundleName, locale );
    }

    // Get the string (if the base hasn't been initialized, alleviate the NPException)
    static String getString(String key) {
	// Before init() this returns a fixed marker instead of throwing, so error messages can still
	// be built.
	if (strings!=null)
	    return strings.getString(key);
	else
	    return notloaded;
    }

    // Get a formatted string (if the base hasn't been initialized, avoid the NPException)
    static String getFormattedString(String key, Object[] args) {
	// Same fallback as getString; args are not used when strings are not loaded.
	if (strings!=null)
	    return strings.getFormattedString(key, args);
	else
	    return notloaded;
    }

}
