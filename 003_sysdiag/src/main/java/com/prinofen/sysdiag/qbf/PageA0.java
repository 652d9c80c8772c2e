package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.GetInt;
import com.prinofen.factorycast.GetNumber;

/**
 * PageA0 class
 * This class reads page A0 to determine the slot numbers of the CPU and the
 *   NOM modules on the local drop.
 */
class PageA0 {

/**
 * Memory table locations of page A0 and of the extended table used to
 * decide how many words to read.
 */
    private static final String PAGEA0_START = "816000000";
    private static final String TABLE4_START = "816000195";

    short quantity;
    short CPUSlot;
    short NOM1Slot;
    short NOM2Slot;
    short NOM3Slot;
    short NOM4Slot;
    short NOM5Slot;
    short NOM6Slot;

/**
 * PageA0 Constructor
 * @param comm - The communications bean
 */
    PageA0(CommBean comm) {
        // This probe only tests whether the extended table is readable. Success selects a 455-word
        // read, and failure falls back to 195 words.
        GetInt gi = new GetInt(comm.getServer());
        gi.setAddress(TABLE4_START);
        try {
            gi.readValues();
            quantity = 455;
        } catch (Exception e) {
            quantity = 195;
        }

        /* Read in Page A0 */
        GetNumber tGet = new GetNumber(comm.getServer());
        tGet.setAddress(PAGEA0_START);
        tGet.setQuantity(quantity);
        tGet.setDatatype((short) 5);
        try {
          tGet.readValues();
          Number[] numbers = tGet.getValues();
          CPUSlot = numbers[0].shortValue();
          // Each NOM block is 65 words apart: 0 is the CPU, and 65, 130, 195, 260, 325 and 390 are
          // NOM 1 through 6.
          NOM1Slot = numbers[65].shortValue();
          NOM2Slot = numbers[130].shortValue();
          // With only 195 words read, NOM 3 to 6 stay at 0.
          if(quantity <= 195) return;
          NOM3Slot = numbers[195].shortValue();
          NOM4Slot = numbers[260].shortValue();
          NOM5Slot = numbers[325].shortValue();
          NOM6Slot = numbers[390].shortValue();

        } catch (Exception e) {
            e.printStackTrace();
        }
     }
}
