/*
 * Wraps one WebDiagResourceBundle and turns string ids into display text. The constructor resolves
 * the bundle once. getString and getFormattedString both read that single bundle, and neither
 * throws for a missing id: each returns the id wrapped in angle brackets.
 */
package com.prinofen.webdiag;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WebDiagStrings
{
         /**
          * Constants for the default value returned when a string id is not found.
          */
    public static final String _notloaded = "<string webdiag not loaded>";
            /**
         * The ResourceBundle used for the translation.
         */
    private WebDiagResourceBundle _bundle;


    /**
         * Constructor.
         *  @param bundleName ResourceBundle name.
         *  @param aLanguage Locale to use.
     */
        public WebDiagStrings(String bundleName,Locale aLanguage)
        {
                Class c;
                _bundle = (WebDiagResourceBundle)ResourceBundle.getBundle(bundleName,aLanguage);
                Locale l = _bundle.getLocale();
       
                try{
                        // A bundle is kept only if it reports exactly the requested locale. For
                        // example, with the resources WebDiagStrBundle as base name,
                        // Locale("de","DE") finds the _de table, whose Locale("de","") is not
                        // equal, so the class named bundleName is loaded instead.
                        if(l.equals(aLanguage)==false) {
                                c = Class.forName(bundleName);
                                // If loading or instantiating that class fails, the exception is
                                // dropped and the getBundle result stays.
                                _bundle = (WebDiagResourceBundle) c.newInstance();
                        }
                }catch(ClassNotFoundException e){
                }catch(IllegalAccessException e){
                }catch(InstantiationException e){
                }
        }

        /**
          * Constructor.
          *  @param bundleName ResourceBundle name.
          *  @param language Locale to use.
         */
     public WebDiagStrings(String bundleName,String language)
        {
                this(bundleName,new Locale(language,""));
      }


    public ResourceBundle getStrings()
    {
        return _bundle;
    }


    public String getString(String strId)
    {
        try{
            return (_bundle != null ? _bundle.getString(strId) : _notloaded);
                }catch(MissingResourceException e){
                // A missing id comes back as "<id>", for example "<scroll.up>".
                return new StringBuffer("<").append(strId).append(">").toString();
                }
        }

    public String getFormattedString(String strId,Object[] parameters)
    {
        try{
            // The stored text is a MessageFormat pattern. {0}, {1} are filled from parameters, and
            // single quotes act as escapes.
            return (_bundle != null ? MessageFormat.format(_bundle.getString(strId),parameters) : _notloaded);
                }catch (MissingResourceException e){
                return new StringBuffer("<").append(strId).append(">").toString();
                }
        }
}
