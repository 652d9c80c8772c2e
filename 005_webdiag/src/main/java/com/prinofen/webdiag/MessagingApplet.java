package com.prinofen.webdiag;

import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.object.MessagingConnection;
import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.xml.MessagingHandler;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Enumeration;

/** Applet messaging screen */

public class MessagingApplet extends WebDiagApplet implements MouseListener, ScrollListener {

    /**
     * Rows per page; it is also the scroll step, so one click moves a whole page.
     */
    final int nbMessages = 10;

    /** Object information to display */
    private Messaging messaging;

    private int firstVariableIdent;

    protected ScrollLink scroll;

    /**
     * Widths of the seven columns; they sum to 60+135+90+90+90+100+90 = 655, the width getWidth
     * reports, and every x in the table is a running sum of them.
     */
    private int[] columnsSize = {
            60, 135, 90, 90, 90, 100, 90};

    /**
     * One label per row over the address column; they are created in start, so drawDataCenter
     * relies on start having run.
     */
    private Label[] HyperText;

    public void start() {
        super.start();

        HyperText = new Label[nbMessages];

        // create the address links of the table
        for (int j = 0; j < nbMessages; j++) {
            // Row j's label sits at y 75 + 25j, inside the row that begins at 66 + 25j, from x 70
            // after the first column, and is 135 - 40 = 95 wide.
            int y = 75 + (j * 25);
            int x = 10 + columnsSize[0];

            HyperText[j] = new Label();
            HyperText[j].setBounds(x, y, columnsSize[1] - 40, 12);
            HyperText[j].setCursor(new Cursor(Cursor.HAND_CURSOR));
            HyperText[j].setBackground(Color.white);
            HyperText[j].setFont(boldFont);
            HyperText[j].setForeground(Color.blue);
            HyperText[j].addMouseListener(this);
            add(HyperText[j]);
            // Labels stay disabled and empty until drawDataCenter fills their row.
            HyperText[j].setEnabled(false);
        }

        // add scroll at right of the applet
        scroll = new ScrollLink(660, 70, 30, nbMessages * 24, nbMessages);
        scroll.addListener(this);
        // With a null layout the bounds given to the labels and the scroll are used as set, in
        // place of the BorderLayout set by the base start.
        setLayout(null);
        add(scroll);
        scroll.invalidate();
        scroll.repaint();

        // Start a data manager
        manager = new DataManager(refresh, connectionData, new MessagingHandler());

        manager.addListener(this);
        manager.addErrorListener(this);
        manager.start();
    }

    /**
     * Function automatically call when the network data is modified for all object registered with the
     * dataManager.addListener() method
     */
    public void dataChange(WebDiagData object) {
        this.messaging = (Messaging) object;
        if (messaging != null) {
            validate();
            repaint();
            setError(null);
        }
    }

    public void paint(Graphics g) {
        // initialize is set in init; the data area is skipped until a first Messaging arrives,
        // leaving only any error text.
        if (initialize && messaging != null) {
            // clear data display surface
            g.setColor(Color.white);
            // Clears a band 855 pixels wide, past getWidth, from the top down to y 406.
            g.fillRect(0, 0, getWidth() + 200, 66);
            g.fillRect(0, 66, getWidth() + 200, 340);

            // draw Top information
            drawTop(g);

            // draw center display
            drawCenter(g);

            // redraw data
            drawDataCenter(g);
        }
        // Drawn last so the red error text lies over the table.
        super.paint(g);
    }

    public void drawTop(Graphics g) {
        if (messaging != null) {
            g.setColor(WebDiagApplet.TEXT_COLOR);
            FontMetrics fm = g.getFontMetrics();
            FontMetrics fmBold = g.getFontMetrics(boldFont);

            String nbSend1 = webdiag.getString("messaging.nbSentMessages") + " : ";
            String nbSend2 = String.valueOf(messaging.getNbSendMessages());

            String nbReceive1 = " | " + webdiag.getString("messaging.nbReceivedMessages") + " : ";
            String nbReceive2 = String.valueOf(messaging.getNbReceiveMessages());

            // determine the length of strings
            int nbTransaction1width = fm.stringWidth(nbSend1);
            int nbConnection1width = fm.stringWidth(nbReceive1);
            int nbTransaction2width = fmBold.stringWidth(nbSend2);
            int nbConnection2width = fmBold.stringWidth(nbReceive2);

            // Same centring as one run as in the other applets; here the nbTransaction and
            // nbConnection widths hold the sent and received pieces.
            int largeur = (getWidth() - nbTransaction1width - nbConnection1width - nbTransaction2width - nbConnection2width) / 2;

            // display the line
            g.drawString(nbSend1, largeur, 20);
            g.drawString(nbReceive1, largeur + nbTransaction1width + nbTransaction2width, 20);

            g.setFont(boldFont);
            g.drawString(nbSend2, largeur + nbTransaction1width, 20);
            g.drawString(nbReceive2, largeur + nbTransaction1width + nbTransaction2width + nbConnection1width, 20);
            g.setFont(font);
        }
    }

    public void drawCenter(Graphics g) {
        // write the table

        String[] tableTitle = new String[7];
        tableTitle[0] = webdiag.getString("messaging.table.connection");
        tableTitle[1] = webdiag.getString("messaging.table.remoteAddresse");
        tableTitle[2] = webdiag.getString("messaging.table.remotePort");
        tableTitle[3] = webdiag.getString("messaging.table.localPort");
        tableTitle[4] = webdiag.getString("messaging.table.nbSentMessages");
        tableTitle[5] = webdiag.getString("messaging.table.nbReceivedMessages");
        tableTitle[6] = webdiag.getString("messaging.table.nbError");

        int temp = 0;
        int y = 30;
        g.setColor(WebDiagApplet.FILL_COLOR);
        // Outer frame from y 30 and 284 high; below the header, the ten rows end at 66 + 9 * 25 +
        // 24 = 315.
        g.drawRect(0, y, this.getWidth() + 1, 284);

        // update the table title
        for (int i = 0; i < 7; i++) {
            // color of the square
            g.setColor(WebDiagApplet.FILL_COLOR);
            // Column x positions run 0, 60, 195, 285, 375, 465, 565; each header cell is outlined
            // and then filled one pixel inside the outline.
            g.drawRect(temp + 1, y + 1, columnsSize[i] - 1, 34);
            g.fillRect(temp + 2, y + 2, columnsSize[i] - 2, 33);

            // string
            g.setColor(WebDiagApplet.TEXT_COLOR);
            g.drawString(tableTitle[i], temp + 5, y + 20);
            temp = temp + columnsSize[i];
        }

        g.setColor(WebDiagApplet.FILL_COLOR);
        // draw table
        for (int j = 0; j < nbMessages; j++) {
            // Rows start at 66 and are 25 apart, matching the row positions used by clear, the
            // labels and drawDataCenter.
            y = 66 + (j * 25);
            temp = 0;
            for (int i = 0; i < 7; i++) {
                g.drawRect(temp + 1, y, columnsSize[i] - 1, 24);
                temp = temp + columnsSize[i];
            }
        }
    }

    /**
     * Clear data
     * 
     * @param g
     */
    protected void clear(Graphics g) {
        g.setColor(Color.white);
        for (int j = 0; j < nbMessages; j++) {
            int temp = 0;
            for (int i = 0; i < 7; i++) {
                // Fills each cell interior white, two pixels in from the left edge and one from
                // the top, leaving the grid lines drawn by drawCenter.
                g.fillRect(temp + 1 + 1, 66 + (j * 25) + 1, columnsSize[i] - 3, 22);
                temp = temp + columnsSize[i];
            }
        }
    }

    /** draw data */
    public void drawDataCenter(Graphics g) {
        int position;
        g.setColor(WebDiagApplet.TEXT_COLOR);
        position = 0;

        // messaging must be non-null here, which paint checks first; at most nbMessages
        // connections are read from firstVariableIdent.
        Enumeration enumObj = messaging.getConnections(firstVariableIdent, nbMessages);
        while (enumObj.hasMoreElements() && position < nbMessages) {
            // The baseline is 20 below the row top, so the first row's text is at y 86.
            int y = 66 + 20 + (position * 25);
            int x = 10;

            MessagingConnection connection = (MessagingConnection) enumObj.nextElement();

            // Row number counted across pages: with firstVariableIdent 10, the first row shows 11.
            g.drawString(String.valueOf(position + 1 + firstVariableIdent), x, y);
            x += columnsSize[0];
            HyperText[position].setEnabled(true);
            // The address column is shown by the label, not drawn, so x only steps over it.
            HyperText[position].setText(connection.getAddress());

            x += columnsSize[1];
            g.drawString(String.valueOf(connection.getRemotePort()), x, y);

            x += columnsSize[2];
            g.drawString(String.valueOf(connection.getLocalPort()), x, y);

            x += columnsSize[3];
            g.drawString(String.valueOf(connection.getNbSendMessages()), x, y);

            x += columnsSize[4];
            g.drawString(String.valueOf(connection.getNbReceiveMessages()), x, y);

            x += columnsSize[5];
            g.drawString(String.valueOf(connection.getNbErrors()), x, y);

            g.setFont(font);

            position++;
        }

        // Rows without a connection get an empty, disabled label, so no address from an earlier
        // page stays in them.
        for (; position < nbMessages; position++) {
            HyperText[position].setEnabled(false);
            HyperText[position].setText("");
        }
    }

    /**
     * Fixed width equal to the column total; drawTop centres on it and paint clears past it.
     */
    public int getWidth() {
        return 655;
    }

    /**
     * With 25 connections a start of 20 is accepted and shows rows 21 to 25; a start of 30 sets
     * the position back to 30 / 10 - 1 = 2.
     */
    public void scrollValueChange(int newPos) {
        // Any start below the connection count is accepted, even if only one row would be filled;
        // otherwise the scroll steps back one page. It steps back, too, until messaging is set.
        if (messaging != null && (newPos < messaging.getNbConnectionsObjet())) {
            this.firstVariableIdent = newPos;
            repaint();
        }
        else scroll.setPosition((newPos / nbMessages) - 1);
    }

    public void mouseClicked(MouseEvent e) {
        String address = ((Label) e.getSource()).getText();
        try {
            // The label text is used as host and path; a malformed URL or a failing showDocument
            // is ignored.
            URL url = new URL("http://" + address);
            getAppletContext().showDocument(url);
        }
        catch (Exception ex) {
            ;
        }
    }

    /**
     * A pressed label turns black and goes back to blue on release.
     */
    public void mousePressed(MouseEvent e) {
        ((Label) e.getSource()).setForeground(Color.black);
    }

    public void mouseReleased(MouseEvent e) {
        ((Label) e.getSource()).setForeground(Color.blue);
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

}
