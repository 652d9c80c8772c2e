/*
 * Updates one status text field from a shared BitSet of drop/slot health bits. On a "value" change
 * it picks the bit for this listener's head, drop and slot and shows OK in green or BAD in red; on
 * "subscribeStatus" it prints any non-empty error text.
 */
package com.prinofen.sysdiag.qbf;

import java.awt.Color;
import java.awt.TextField;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.BitSet;

    class DioDropHdrListener implements PropertyChangeListener
    {
        private TextField status; 
        private PageA0 pageA0;
        private short drop;
        private short slotnum;
        private short headslot;

        DioDropHdrListener(TextField t,
                                PageA0 pgA0, 
                                short hslot,
                                short dnum, 
                                short slot) 
        {
            status = t;
            drop = dnum;

            // Stored zero-based, so slot 1 reads bit offset 0 within the drop's 16-bit group.
            slotnum = (short) (slot - 1);
            headslot = hslot;

            pageA0 = pgA0;
        }

        public void propertyChange(PropertyChangeEvent e)
        {
            String estring = e.getPropertyName();

            if (estring.equals("value"))
            {
                BitSet newValue = (BitSet) e.getNewValue();

                //Offset of the selected head in the bit array
                int head = 0;
                // Head offsets step by 65 in the bit index; slot 0 and any slot matching no head
                // also give offset 0. Example: NOM1 head, drop 2, slot 3 gives bit (65+2)*16+2 =
                // 1074.
                if (headslot == pageA0.CPUSlot || headslot == 0)
                    head = 0;
                else if (headslot == pageA0.NOM1Slot)
                    head = 65;
                else if (headslot == pageA0.NOM2Slot)
                    head = 130;
				else if (headslot == pageA0.NOM3Slot)
					head = 195;
				else if (headslot == pageA0.NOM4Slot)
					head = 260;
				else if (headslot == pageA0.NOM5Slot)
					head = 325;
				else if (headslot == pageA0.NOM6Slot)
					head = 390;

                //Read the status bit for this drop and slot
                if (newValue.get((head + drop)*16+slotnum))
                {
					status.setText(DioStrings.getString("OK"));
                    status.setForeground(Color.green.darker());
                }
                else
                {
                    status.setText(DioStrings.getString("BAD"));
                    status.setForeground(Color.red);
                }

                // Re-laying out the parent lets the field resize for the new text; the field must
                // already be inside a container.
                status.invalidate();
                status.getParent().validate();
            }
            else if (estring.equals("subscribeStatus"))
            {
                String sString = (String) e.getNewValue();
                // An empty string means no error, so nothing is printed.
                if (sString.length() > 0)
                {
                    System.out.println("DioDropHdrListener Error: " + sString);
                }
            }
        }
    };
