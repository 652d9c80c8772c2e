/*
 * Static access to the error-box messages; SysDiagStrings prefixes its own package, so this loads
 * com.prinofen.sysdiag.MessageStrBundle.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.sysdiag.SysDiagStrings;

import java.util.Locale;

class MessageStrings {
    private static SysDiagStrings strings;
    private static final String  bundleName = "MessageStrBundle";
    static void init(Locale locale) {
        // Only the first init loads the bundle; its locale stays.
        if (strings == null)
            strings = new SysDiagStrings(bundleName, locale);
    }
    static String getString(String key) {
        if (strings != null) {
            return strings.getString(key);
        }
        return "<string resources not loaded>";
    }
}
