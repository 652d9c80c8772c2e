/*
 * Base status text bundle for StatusMessages. Its keys are decimal status codes as strings plus
 * defStatusMsg, a MessageFormat pattern whose {0} receives the code. ResourceBundle.getBundle
 * falls back to this class when no language-specific subclass matches, and it is the parent that
 * supplies any key a subclass lacks.
 */
package com.prinofen.factorycast.comm;

import java.util.ListResourceBundle;

/** Resource Bundle containing status message text */
public class StatusStrBundle extends ListResourceBundle
{
    /** Status message text pairs.  Use the message number as the string key. */
    private static final Object[][]  strings = {
        { "defStatusMsg", "Error {0}" },
        { "1", "Illegal Modbus function code" },
        { "2", "Illegal data address" },
        { "3", "Illegal data value" },
        { "257", "Illegal Modbus program command" },
        { "258", "Illegal address or address range for Modbus program command" },
        { "263", "Illegal reference number or reference range for Modbus program command" },
        { "264", "Illegal parameter in Modbus program command" },
        { "514", "IEC program not available" },
        { "515", "IEC program symbol not available" },
        { "516", "Response out of telegram-range" },
        { "517", "Illegal parameter for 'Read Service'" },
        { "518", "Illegal parameter for 'Write Service'" },
        { "519", "Controller in Online-change mode for 'Read Service'" },
        { "520", "Controller in Online-change mode for 'Write Service'" },
        { "521", "Controller's 'Memory Protect' switch is on" },
        { "522", "IEC Program has a different version" },
        { "0", "OK" },
        { "256", "OK" },
        { "512", "OK" }
    };
    
    /**
     * Returns the static array itself; ListResourceBundle builds its key lookup from these pairs.
     */
    public Object[][] getContents()
    {
        return strings;
    }
}
