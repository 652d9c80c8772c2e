/*
 * German status texts for StatusMessages, picked by ResourceBundle.getBundle when the language is
 * de. It has the same keys as the base StatusStrBundle. Because StatusMessages reads defStatusMsg
 * from the XBF bundle, Fehler {0} becomes the text for codes without an entry.
 */
package com.prinofen.factorycast.comm;

import java.util.ListResourceBundle;

/** Resource Bundle containing status message text */
public class StatusStrBundle_de extends ListResourceBundle
{
    /** Status message text pairs.  Use the message number as the string key. */
    private static final Object[][]  strings = {
        { "defStatusMsg", "Fehler {0}" },
        { "1", "Unzulässiger Modbus-Funktionscode" },
        { "2", "Unzulässige Datenadresse " },
        { "3", "Unzulässiger Datenwert" },
        { "257", "Unzulässiger Modbus-Programmbefehl" },
        { "258", "Unzulässige Adresse bzw. unzulässiger Adreßbereich für Modbus-Programmbefehl" },
        { "263", "Unzulässige Referenznummer bzw. unzulässiger Referenzbereich für Modbus-Programmbefehl" },
        { "264", "Unzulässiger Parameter im Modbus-Programmbefehl" },
        { "514", "IEC-Programm nicht verfügbar" },
        { "515", "IEC-Programmsymbol nicht verfügbar" },
        { "516", "Antwort außerhalb des Telegrammbereichs" },
        { "517", "Unzulässiger Parameter für \u201eLesen-Service" },
        { "518", "Unzulässiger Parameter für \u201eSchreiben-Service" },
        { "519", "Controller im Online-Änderungsmodus für \u201eLesen-Service" },
        { "520", "Controller im Online-Änderungsmodus für \u201eSchreiben-Service" },
        { "521", "\u201eMemor Protect-Schalter des Controllers ist eingeschaltet" },
        { "522", "IEC-Programm hat eine unterschiedliche Version" },
        { "0", "OK" },
        { "256", "OK" },
        { "512", "OK" }
    };
    /**
     * ListResourceBundle builds its lookup from these pairs; a key missing here would be looked up
     * in the parent bundle instead.
     */
    public Object[][]   getContents() {
        return strings;
    }
}
