/*
 * Fetches a module configuration file from the server and parses each data line into parallel
 * arrays of name, id, description, byte counts and type flags, then answers id lookups against
 * them. All parsing happens in the constructor. counter marks how many slots hold parsed modules,
 * and findStringIndex searches only those slots.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.misc.TextFiles;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public class ModuleIDs {

    /**
     * Contains the strings/IDs/descriptions parsed from "Gcnftcop.sys" so the
     * indexes on all arrays match to any particular module.
     */
    public String[] desc;
    public String[] name;
    public String[] id;

    /**
     * Discrete input/output counts. The index matches the name, description and
     * id indexes to the exact module number.
     */
    public int[] inBytes;
    public int[] outBytes;

    /**
     * Flags to specify analog or digital module, and 800IO or Quantum module.
     */
    public boolean[] analog;
    public boolean[] is800IO;

    /**
     * Counter is incremented as modules are added.
     */
    public int counter;
    static final String delimiters = ",;";

    private Locale locale;
    private String host;

    String[] lines;

    public ModuleIDs(Locale loc, String serverName) {

        TextFiles tf = new TextFiles(serverName, loc);

        try {
            // On a read failure the constructor returns early. The arrays stay null and counter
            // stays 0, so findStringIndex then returns 0 for any item.
            lines = tf.getHTTP("/conf/Gcnftcop.sys");
        } catch (IOException exc) {
            System.out.println(exc.getMessage());
            return;
        }

        final String delim1 = ";";
        String name800 = new String();
        StringTokenizer st1;
        char target = delim1.charAt(0);
        counter = 0;

        // The arrays are sized by line count, which is only an upper bound, because skipped lines
        // take no slot.
        desc = new String[lines.length];
        name = new String[lines.length];
        id = new String[lines.length];
        inBytes = new int[lines.length];
        outBytes = new int[lines.length];
        analog = new boolean[lines.length];
        is800IO = new boolean[lines.length];

        for (int i = 0; i < name.length; i++) {

            String temp = (String)lines[i];
            // Empty lines and lines starting with a semicolon are skipped.
            if (temp.length() != 0 && temp.charAt(0) != target) {
                int onName = 1;
                // Fields split on commas or semicolons, and onItem is the field position. Field 2
                // is read but never stored. A non-numeric field 1, 3, 4 or 6 throws
                // NumberFormatException out of the constructor.
                st1 = new StringTokenizer(lines[i], delimiters);
                int onItem = 0;
                while (st1.hasMoreTokens()) {
                    temp = st1.nextToken();

                    // remove leading whitespace from token                        
                    while (temp.startsWith(" ") && temp.length() > 1) {
                        temp = temp.substring(1);
                    }
                    if (onItem == 0 && onName == 1) {
                        name800 = temp;
                        onName = 0;
                        name[counter] = name800;
                    } else if (onItem == 1) {                        
                        // A field 1 value below 103 is stored in hex and marks an 800IO entry; for
                        // example, 20 becomes id 14.
                        if ((Integer.valueOf(temp)).intValue() < 103) {
                            int number800 = (Integer.valueOf(temp)).intValue();
                            id[counter] = Integer.toHexString(number800);
                            is800IO[counter] = true;
                        }
                    } else if (onItem == 3) {
                        inBytes[counter] = (Integer.valueOf(temp)).intValue();
                    } else if (onItem == 4) {
                        outBytes[counter] = (Integer.valueOf(temp)).intValue();
                    } else if (onItem == 5) {
                        desc[counter] = temp;
                    } else if (onItem == 6) {
                        if ((Integer.valueOf(temp)).intValue() > 0) {
                            analog[counter] = true;
                        } else {
                            analog[counter] = false;
                        }
                    } else if (onItem == 7 && (temp.startsWith("L")
                      || temp.startsWith("E"))) {
                        // A field 7 such as L0012 or E0012 loses its letter and leading zeros to
                        // give id 12. This replaces any hex id from field 1 and clears the 800IO
                        // flag. At least one digit is kept, so L000 gives 0.
                        temp = temp.substring(1);
                        while (temp.startsWith("0") && temp.length() > 1) {
                            temp = temp.substring(1);
                        }
                        id[counter] = temp;
                        is800IO[counter] = false;
                    } else if (onItem == 7 && (temp.startsWith("S"))) {
                        temp = temp.substring(1);
                        while (temp.startsWith("0") && temp.length() > 1) {
                            temp = temp.substring(1);
                        }
                        id[counter] = temp;
                        is800IO[counter] = false;
                        // An S entry also drops the first four characters of the name.
                        name[counter] = name800.substring(4);
                    }
                    onItem++;
                }
                counter++;
            }
        }
    }

    // Returns the index of the matching ID. Returns counter if not found.
    public int findStringIndex(String item, short isIO800) {
        // An isIO800 of 0 matches only 800IO entries, a positive value matches only the others,
        // and a negative value matches nothing. Slots with a null id never match, and because a
        // miss returns the first unused slot, callers must compare the result against counter.
        for (int i = 0; i < counter; i++) {
            if (item.equalsIgnoreCase(id[i])) {
                if (isIO800 == 0 && is800IO[i]) return i;
                if (isIO800 > 0 && !is800IO[i]) return i;
            }
        }
        return counter;
    }

}
