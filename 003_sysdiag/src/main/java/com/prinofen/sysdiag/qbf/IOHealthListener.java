package com.prinofen.sysdiag.qbf;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.BitSet;

/**
 * Updates the LEDs of one rack from its health word: bit i is the health of slot i+1.
 */
class IOHealthListener implements PropertyChangeListener {
    private String[] names;
    private LEDPanel[] leds;

    IOHealthListener(String[] names, LEDPanel[] leds) {
        this.names = names;
        this.leds = leds;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String propertyname = evt.getPropertyName();
        if (propertyname.equals("value")) {
            BitSet health = (BitSet) evt.getNewValue();
            for (int i = 0; i < names.length && i < leds.length; i++) {
                if (leds[i] == null)
                    continue;
                if (health.get(i))
                    leds[i].setColor(Color.green.darker());
                else if (names[i] != null) {
                    // CPS, ??? and xxx slots have no health of their own and show black.
                    if (names[i].startsWith("CPS") || names[i].startsWith("???") || names[i].startsWith("xxx"))
                        leds[i].setColor(Color.black);
                    else
                        leds[i].setColor(Color.red);
                } else
                    continue;
                leds[i].repaint();
            }
        } else if (propertyname.equals("subscribeStatus")) {
            String results = (String) evt.getNewValue();
            if (results.length() > 0)
                System.out.println(results);
        }
    }
}
