/*
 * Base for the string bundles; subclasses give their locale and key-value table.
 */
package com.prinofen.webdiag;

import java.util.ListResourceBundle;
import java.util.Locale;

public abstract class WebDiagResourceBundle extends ListResourceBundle {

    public abstract Locale getLocale();

    public abstract Object[][] getContents();

}
