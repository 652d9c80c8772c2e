/*
 * Shows the I/O scanning state received from a DataManager: a centred status line and a centred
 * transaction and connection count line at the top, a title, a grid of up to 64 indicators
 * coloured by each variable's status, and a colour legend at the bottom. start creates the manager
 * with an IOScanningHandler and registers this applet for both data and error events. Each
 * non-null dataChange stores the new IOScanning, clears the error and repaints. The draw methods
 * and drawCenterData read that stored object and skip their data while it is null, and
 * scrollValueChange moves the first variable shown.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.object.IOScanning;
import com.prinofen.webdiag.object.IOScanningVariable;
import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.xml.IOScanningHandler;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;

/** Applet ioScanning screen */

public class IOScanningApplet extends DataApplet implements DataManagerListener {

    // Constants
    private static final Color NONCONFIGURE_COLOR = DataApplet.brightGray;

    private static final Color SCANNING_COLOR = DataApplet.green;

    /**
     * Unscanned shares brightGray with non-configured, so in the grid the two differ only in
     * whether the indicator is enabled, and the legend has no unscanned cell.
     */
    private static final Color UNSCANNING_COLOR = DataApplet.brightGray;

    /**
     * Used for status 3 and for the third legend cell.
     */
    private static final Color DEFAULT_COLOR = Color.red;

    /** Object information to display */
    private IOScanning ioScanning;

    /**
     * Function automatically call when the network data is modified for all object registered with the
     * dataManager.addListener() method
     */
    public void dataChange(WebDiagData object) {
        // A null object still replaces the stored one but triggers no repaint, so the draw methods
        // skip their data from the next paint until a non-null update arrives.
        this.ioScanning = (IOScanning) object;
        if (ioScanning != null) {
            setError(null);
            validate();
            repaint();
        }
    }

    public void start() {
        super.start();

        // Start a data manager
        manager = new DataManager(refresh, connectionData, new IOScanningHandler());
        manager.addListener(this);
        manager.addErrorListener(this);
        manager.start();
    }

    // Methods for graphics representation

    public void drawTop(Graphics g) {
        super.drawTop(g);

        // draw the status of object
        if (ioScanning != null) {
            g.setColor(WebDiagApplet.TEXT_COLOR);
            FontMetrics fm = g.getFontMetrics();
            FontMetrics fmBold = g.getFontMetrics(boldFont);

            // first string of the status line
            String status1 = webdiag.getString("ioScanning.status.label") + " : ";
            String status2 = null;
            // Only status 1 counts as ok; any other value shows the nok string.
            if (ioScanning.getStatus() == 1) status2 = webdiag.getString("ioScanning.status.ok");
            else status2 = webdiag.getString("ioScanning.status.nok");

            // Label and value are centred as one run: with a width of 640, a plain label of 100
            // and a bold value of 40, the label starts at 250 and the value at 350.
            int largeur1 = fm.stringWidth(status1);
            int largeur2 = fmBold.stringWidth(status2);

            // display the status line
            g.drawString(status1, ((getWidth() - largeur1 - largeur2) / 2), 20);
            g.setFont(boldFont);
            g.drawString(status2, ((getWidth() - largeur1 - largeur2) / 2) + largeur1, 20);
            // Restores the plain font so the next line's labels are drawn in the font fm measured.
            g.setFont(font);

            // second string of the transaction and connection line
            String nbTransaction1 = webdiag.getString("ioScanning.nbTransaction") + " : ";
            String nbTransaction2 = String.valueOf(ioScanning.getNbTransactions());

            String nbConnection1 = " | " + webdiag.getString("ioScanning.nbConnection") + " : ";
            String nbConnection2 = String.valueOf(ioScanning.getNbConnections());

            // determine the lengh of strings
            int nbTransaction1width = fm.stringWidth(nbTransaction1);
            int nbConnection1width = fm.stringWidth(nbConnection1);
            int nbTransaction2width = fmBold.stringWidth(nbTransaction2);
            int nbConnection2width = fmBold.stringWidth(nbConnection2);

            // Start x that centres label, value, separator label and value as one run; each piece
            // is then placed after the summed widths of the pieces before it.
            int largeur = (getWidth() - nbTransaction1width - nbConnection1width - nbTransaction2width - nbConnection2width) / 2;

            // display the second line
            g.drawString(nbTransaction1, largeur, 40);
            // Both plain labels are drawn before switching to bold, at offsets that already leave
            // room for the bold values, so the font changes only twice for the line.
            g.drawString(nbConnection1, largeur + nbTransaction1width + nbTransaction2width, 40);
            g.setFont(boldFont);
            g.drawString(nbTransaction2, largeur + nbTransaction1width, 40);
            g.drawString(nbConnection2, largeur + nbTransaction1width + nbTransaction2width + nbConnection1width, 40);
            g.setFont(font);
        }
    }

    public void drawCenter(Graphics g) {
        super.drawCenter(g);

        if (ioScanning != null) {
            FontMetrics fm = g.getFontMetrics();
            // write the number of input
            g.setColor(WebDiagApplet.TEXT_COLOR);
            String title = webdiag.getString("ioScanning.title");
            // The title is centred on the applet width at y 75.
            g.drawString(title, ((getWidth() - fm.stringWidth(title)) / 2), 75);
        }
    }

    public void drawBottom(Graphics g) {
        // The legend box starts at x 100 and y 285 and is 440 by 50; its three cells are 145
        // apart, each a 30 by 40 swatch followed by a 105 by 40 text frame.
        int y = 300 - 15;
        g.setColor(WebDiagApplet.FILL_COLOR);

        int x = 0;
        x += 100;
        g.drawRect(x, y, 440, 50);

        // draw big square, color square and string inside
        for (int i = 0; i < 3; i++) {
            g.drawRect(x + 5 + 145 * i, y + 5, 30, 40);
            g.drawRect(x + 40 + 145 * i, y + 5, 105, 40);
        }

        if (ioScanning != null) {
            g.setColor(WebDiagApplet.TEXT_COLOR);
            g.drawString(webdiag.getString("ioScanning.nonConfigured"), x + 40 + 5, y + 25);
            g.drawString(webdiag.getString("ioScanning.scanned"), x + 40 + 5 + 145, y + 25);
            g.drawString(webdiag.getString("ioScanning.default"), x + 40 + 5 + 290, y + 25);

            // draw console color
            g.setColor(NONCONFIGURE_COLOR);
            // Each fill starts one pixel inside its swatch outline and is one pixel smaller, so
            // the outline stays visible; the second fill is at x + 151, that is x + 5 + 145 + 1.
            g.fillRect(x + 6, y + 6, 29, 39);
            g.setColor(SCANNING_COLOR);
            g.fillRect(x + 151, y + 6, 29, 39);
            g.setColor(DEFAULT_COLOR);
            g.fillRect(x + 296, y + 6, 29, 39);
        }
    }

    public void drawCenterData() {
        int indic = 0;
        if (ioScanning != null) {
            // Asks for at most 8 * 8 = 64 variables from firstVariableIdent; indics is filled from
            // index 0 in the order they are returned.
            Enumeration enumObj = ioScanning.getVariables(this.firstVariableIdent, 8 * 8);
            while (enumObj.hasMoreElements()) {
                IOScanningVariable variable = (IOScanningVariable) enumObj.nextElement();
                // A status outside 0 to 3 leaves the indicator's enabled state and colour as they
                // were, though its name is still set below.
                switch (variable.getStatus()) {
                    case 0:
                        indics[indic].setEnabled(false);
                        indics[indic].setBackground(NONCONFIGURE_COLOR);
                        break;
                    case 1:
                        indics[indic].setEnabled(true);
                        indics[indic].setBackground(SCANNING_COLOR);
                        break;
                    case 2:
                        indics[indic].setEnabled(true);
                        indics[indic].setBackground(UNSCANNING_COLOR);
                        break;
                    case 3:
                        indics[indic].setEnabled(true);
                        indics[indic].setBackground(DEFAULT_COLOR);
                        break;
                }

                // name of the unput/output
                indics[indic].setName(variable.getAddress());
                // Indicators past the last returned variable are not reset here and keep their
                // previous state.
                indic++;
            }
        }
    }

    /**
     * With 100 variables, a start of 48 is accepted because 48 + 48 = 96 < 100; a start of 64
     * gives 112, so the position is set back to 64 / 16 - 1 = 3.
     */
    public void scrollValueChange(int newPos) {

        // Only accepts a new start while 48 more variables remain after it; otherwise the scroll
        // position is pulled back one step, assuming a 16 item step. It is pulled back, too, until
        // ioScanning is set.
        if (ioScanning != null && (newPos + (8 * 2 * 3) < ioScanning.getNbVariables())) {
            this.firstVariableIdent = newPos;
            repaint();
        }
        else scroll.setPosition((newPos / (8 * 2)) - 1);
    }

}
