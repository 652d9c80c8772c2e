package com.prinofen.sysdiag;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives access to one of the string bundles of this package, named by its short name
 * ("RIOStrBundle"). A key the bundle lacks comes back as "<key>" instead of failing.
 */
public class SysDiagStrings {
    private ResourceBundle bundle;

    public SysDiagStrings(String bundleName, Locale locale) {
        bundle = ResourceBundle.getBundle(SysDiagStrings.class.getPackage().getName() + "." + bundleName, locale);
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return new StringBuffer("<").append(key).append(">").toString();
        }
    }

    public String getFormattedString(String key, Object[] args) {
        try {
            return MessageFormat.format(bundle.getString(key), args);
        } catch (MissingResourceException e) {
            return new StringBuffer("<").append(key).append(">").toString();
        }
    }
}
