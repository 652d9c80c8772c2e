/*
 * Turns property-change events into an OK/BAD display for one slot in a text field: a "value"
 * event carries a BitSet of slot states, and a "subscribeStatus" event carries a communication
 * error message, which is printed to standard error.
 */
package com.prinofen.sysdiag.qbf;

import java.awt.Color;
import java.awt.TextField;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.BitSet;

class RioDropHdrListener implements PropertyChangeListener 
{
    RioDropHdrListener(TextField s, short slot)
    {
        status = s;
        slotnum = slot;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        String prop = e.getPropertyName();
        if (prop.equals("value")) 
        {
            BitSet value = (BitSet) e.getNewValue();
            // Slot numbers are 1-based, so slot 3 reads bit 2; zero or a negative slot would index
            // before the set, so it is only reported.
            if (slotnum > 0)
            {
                if (value.get(slotnum-1))
                {
                    status.setText(RioStrings.getString("OK"));
                    status.setForeground(Color.green.darker());
                }
                else
                {
                    status.setText(RioStrings.getString("BAD"));
                    status.setForeground(Color.red);
                }
            }
            else
            {
                System.err.println("RioDropHdrListener Error: Invalid slot number '" + slotnum + "'");
            }
        }
        else if (prop.equals("subscribeStatus")) 
        {
            String str = (String) e.getNewValue();
            // An empty status string means no error, so nothing is printed.
            if (str.length() > 0)
            {
                System.err.println("RioDropHdrListener communication error: " + str);
            }
        }
    }
    private TextField status;
    private short slotnum;
}
