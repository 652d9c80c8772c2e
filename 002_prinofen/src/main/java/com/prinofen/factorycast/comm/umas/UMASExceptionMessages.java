/*
 * Resolves UMAS exception keys to localized text from the UMASExceptionStrBundle family. The
 * bundle is loaded lazily on the first get and kept in a static field for all later calls.
 */
package com.prinofen.factorycast.comm.umas;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

class UMASExceptionMessages {

private static final String BUNDLE = "com.prinofen.factorycast.comm.umas.UMASExceptionStrBundle";
	/**
	 * Keeps only the default language with an empty country, so a default of de_DE looks up
	 * UMASExceptionStrBundle_de. Without a language match it falls back to the base
	 * UMASExceptionStrBundle.
	 */
	private static final Locale LOCALE = new Locale(Locale.getDefault().getLanguage(), "");
    private static ResourceBundle messages;
 
	static void init(Locale locale) {
		// Loads only once. Any later call with another locale is ignored, because messages is
		// already set.
		if (messages == null) {
	         messages = ResourceBundle.getBundle(BUNDLE, locale);
		}
	}

	static String get(String key) {
      try {
      	 init(LOCALE);
         return messages.getString(key);
      } catch (MissingResourceException e) {
         // An unknown key returns the key in angle brackets, e.g. "<Foo>", so the exception
         // message still shows which key failed.
         return new StringBuffer("<").append(key).append(">").toString();
      } catch (Exception e) {
         // Any other failure is printed and yields "?", so building an exception message never
         // throws.
         e.printStackTrace();
         return "?";
      }
	}
}
