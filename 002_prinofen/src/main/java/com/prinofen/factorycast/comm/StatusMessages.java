/*
 * Turns numeric protocol status codes into localized text. Negative codes are looked up by
 * absolute value in the UMAS bundle and all others in the XBF bundle. A code with no text yields
 * the default pattern filled with the number. Both bundles load lazily through init on the first
 * lookup and stay in static fields afterwards.
 */
package com.prinofen.factorycast.comm;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Represents the Protocol Status Messages as ResourceBundle list.
 * The get() method is used to get status text.
 *
 */
public class StatusMessages
{
    /**
     * Class Name of XBF Resourcebundle
     */
    private static final String XBF_BNDL = "com.prinofen.factorycast.comm.StatusStrBundle";
    
    /**
     * Class Name of UMAS Resourcebundle
     */
    private static final String UMAS_BNDL = "com.prinofen.factorycast.comm.umas.StatusStrBundle";
    
    /**
     * The Locale language
     */
    private static final Locale LOCALE = new Locale(Locale.getDefault().getLanguage(), "");
    
    /**
     * The key for the default message in the ResourceBundle
     */
    private static final String defMsgKey = "defStatusMsg";
    
    /**
     * Hardcoded default message
     */
    private static final String defEngMsg = "Error {0}";
    
    /**
     * The default message in the ResourceBundle
     */
    private static String defMsg = defEngMsg;
    
    /**
     * Static reference to the XBF Resourcebundle
     */
    private static ResourceBundle xbfMessages = null;
    
    /**
     * static reference to the UMAS Resourcebundle
     */
    private static ResourceBundle umasMessages = null;
    
    /**
     * Get the appropriate protocol messages list.
     */
    public static synchronized void init(Locale locale)
    {
        // A bundle loads only while its field is null; if getBundle throws, the field stays null
        // and the next call tries again.
        if(xbfMessages == null)
        {
            xbfMessages = ResourceBundle.getBundle(XBF_BNDL, locale);
            if(xbfMessages != null)
            {
                try
                {
                    // The default pattern comes only from the XBF bundle; without that key the
                    // hardcoded pattern stays in place.
                    defMsg = xbfMessages.getString(defMsgKey);
                }
                catch(MissingResourceException ignore)
                { }
            }
        }
        
        if(umasMessages == null)
        {
            // If this load throws, get falls back to the default message even for positive codes,
            // since init runs before any lookup.
            umasMessages = ResourceBundle.getBundle(UMAS_BNDL, locale);
        }
    }
    
    /**
     * Get a Status Message
     * @param   number  The number of the status message to retrieve
     * @return  String  The status message
     */
    public static synchronized String get(Number number)
    {
        return get(number.intValue());
    }
    
    /**
     * Get a Status Message
     * @param   number  The number of the status message to retrieve
     * @return  String  The status message
     */
    public static String get(int number)
    {
        try {
            // LOCALE keeps only the default language, so a bundle is never chosen by country.
            init(LOCALE);
            // all the loading and instatiation of the bundles
            // may produce a MissingResourceException
            
            // select correct MessageBundle
            if (number<0) {
                // E.g. -3 reads key 3 from the UMAS bundle, while 3 reads key 3 from the XBF
                // bundle.
                return umasMessages.getString(String.valueOf(-number));
            } 
            else 
            {
                return xbfMessages.getString(String.valueOf(number));
            }
        }
        catch(MissingResourceException e) {
            // no text for this number, fall back to the default message
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        // if we get to here, there was a problem getting the status
        Object[] params = { new Integer(number) };
        // E.g. code 4 has no entry, so when the German bundle is loaded the result is Fehler 4.
        return MessageFormat.format(defMsg, params);
    }
}
