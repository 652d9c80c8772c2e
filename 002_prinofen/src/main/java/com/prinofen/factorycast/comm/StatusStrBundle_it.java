/*
 * Italian status texts, chosen by ResourceBundle.getBundle for the language it. The keys match the
 * base bundle, and Errore {0} is the pattern that StatusMessages fills with an unknown code.
 */
package com.prinofen.factorycast.comm;

import java.util.ListResourceBundle;

/** Resource Bundle containing status message text */
public class StatusStrBundle_it extends ListResourceBundle
{
    /** Status message text pairs.  Use the message number as the string key. */
    private static final Object[][]  strings = {
        { "defStatusMsg", "Errore {0}" },
        { "1", "Codice funzione Modbus non valido" },
        { "2", "Indirizzo dati non valido" },
        { "3", "Valore dati non valido" },
        { "257", "Comando di programma Modbus non valido" },
        { "258", "Indirizzo o intervallo di indirizzo per il comando di programma Modbus non valido" },
        { "263", "Numero di riferimento o intervallo di riferimento per il comando di programma Modbus non valido" },
        { "264", "Parametro nel comando di programma Modbus non valido" },
        { "514", "Programma IEC non disponibile" },
        { "515", "Simbolo programma IEC non disponibile" },
        { "516", "Risposta fuori dell'intervallo di telegramma" },
        { "517", "Parametro non valido per 'Servizio di lettura'" },
        { "518", "Parametro non valido per 'Servizio di scrittura'" },
        { "519", "Controller in modalità di Modifica in linea per 'Servizio di lettura'" },
        { "520", "Controller in modalità di Modifica in linea per 'Servizio di scrittura'" },
        { "521", "Commutatore 'Protezione memoria' del controller acceso" },
        { "522", "Il programma IEC ha una versione diversa" },
        { "0", "OK" },
        { "256", "OK" },
        { "512", "OK" }
    };
    
    /**
     * Returns the shared static pairs; ListResourceBundle builds its lookup from them, and a key
     * absent here would be taken from the parent bundle.
     */
    public Object[][]   getContents()
    {
        return strings;
    }
}
