package com.prinofen.rde;

import com.prinofen.misc.TextFiles;

import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

/** Manages the set of data template (.rdt) files that are stored in the
 * /rdt directory on the PLC.
 *
 */
class LiveDataRDTList {
    // Signature written as the first line of every data template file,
    // followed by the total row count.  Subsequent lines store one
    // entry per line.
    private static final String RDTSIG = "FCRDT";
    private static final String RDT_DIR = "/rdt";
    private static final String EXTENSION = ".rdt";

    // Location of the password file on the PLC
    private static final String PW_FILE = RDT_DIR + "/password.rde";

    private TextFiles          textFiles;
    private Locale             locale;

    LiveDataRDTList(Locale locale) {
        this.locale = locale;
    }

    /** Opens access to the text files on the given host. */
    void connect(String host) throws IOException {
        textFiles = new TextFiles(host, locale);
    }

    void disconnect() {
        if (textFiles != null)
            textFiles = null;
    }

    /** Gets the password stored on the PLC, or null if the file is empty. */
    String getPassword() throws IOException {
        String[] lines = textFiles.get(PW_FILE);
        if (lines.length > 0)
            return lines[0];
        else
            return null;
    }


    /** Gets the names of the data templates on the PLC. */
    String[] list() throws IOException {
        return textFiles.list(RDT_DIR, EXTENSION);
    }


    /** Gets the data template from the current PLC.
     *  @param name the data template name
     *  @return the data template, or null if the file is empty or has no valid signature
     */
    RDT get(String name) throws IOException {
        RDT r = null;
        String[] lines = textFiles.get(makeFileName(name));
        if (lines.length > 0) {
            String line = lines[0];
            int n = line.indexOf(" ");
            if (n > 0 && RDTSIG.equals(line.substring(0, n))) {
                int total = Integer.parseInt(line.substring(n + 1));
                r = new RDT(total);
                // Read the rest of the lines from the data file
                for (int i = 1; i < lines.length; ++i)
                    r.addEntry(new RDTEntry(lines[i]));
            }
        }
        return r;
    }

    /** Saves the data template on the PLC.
     *  @param name the table name
     *  @param rdt the data template
     */
    void put(String name, RDT rdt) throws IOException {
        Vector entries = rdt.getEntries();
        String[] lines = new String[entries.size() + 1];

        // Prepare the RDT file text
        lines[0] = new StringBuffer(RDTSIG)
            .append(" ")
            .append(rdt.getTotalRows())
            .toString();
        for (int i = 1; i < lines.length; i++)
            lines[i] = entries.elementAt(i - 1).toString();
        textFiles.put(makeFileName(name),
                      lines);
    }


    /** Deletes the named RDT from the PLC.
     *  @param name the RDT to delete
     */
    void delete(String name) throws IOException {
        textFiles.delete(makeFileName(name));
    }

    /** Creates the PLC file name.
     *
     * @param name - the data template name
     */
    private final static String makeFileName(String name) {
        return new StringBuffer(RDT_DIR)
            .append("/")
            .append(name)
            .append(EXTENSION)
            .toString();
    }

}
