package com.prinofen.webdiag;

import com.prinofen.webdiag.object.WebDiagData;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.util.ListResourceBundle;
import java.util.Locale;

/**
 * Root class for all applet, opens an XML stream, parses it and places the data into the right handler. Gets the WebDiag
 * data into objects, then into the applets, puts in graphical form, and displays them
 */

public abstract class WebDiagApplet extends Applet implements DataManagerListener, ErrorListener {

    /** Mode is optionnal */
    protected final static boolean mode = true;

    /** String used to display for the users */
    protected ListResourceBundle webdiag;

    /** Refresh delay in milliseconds */
    protected int refresh = 1000;

    /** The user language */
    private String language = "fr";

    /** Datas used to create the connection */
    protected ConnectionData connectionData;

    /** couleur du texte */
    protected static final Color TEXT_COLOR = Color.black;

    /** Application parameter with the refresh delay */
    public static final String REFRESH_PARAMETER = "Refresh";

    /** The 2 letter representing the language preference, for internationalization */
    public static final String LANGUAGE_PARAMETER = "Language";

    /** The connection parameter the period for one connection */
    public static final String CONNECTION_PARAMETER = "Cnx";

    /** Value for connection parameter */
    public static final String KEEP_ALIVE = "keep";

    /** The service called to get the data */
    public static final String SERVICE_PARAMETER = "Service";

    /**
     * Set once the applet has been initialized
     */
    protected boolean initialize = false;

    /** The object controlling the datas */
    protected DataManager manager;

    /** The memory application buffer */
    private Image offscreen;

    /** Font for rendering */
    protected Font font;

    /** Bold Font for rendering */
    protected Font boldFont;

    /** Background color for rendering */
    protected static final Color FILL_COLOR = Color.lightGray;

    /** error message */
    private String error;

    /**
     * Console version
     */
    public WebDiagApplet() {
        System.out.println("WEB DIAGNOSTIC Level E");
    }

    public void setInitialize(boolean initialize) {
        this.initialize = initialize;
    }

    /** begin of the application */
    public void start() {
        super.start();
        setLayout(new BorderLayout());
        setBackground(Color.white);

        // create the font
        font = getGraphics().getFont();
        boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
    }

    /**
     * HTML parameter reading and resource initialization
     */
    public void init() {
        super.init();

        // read the parameters into the class
        readParameters();

        // read the resources
        readResources();

        // Set last so paint does not draw before parameters and strings are ready; a parameter
        // error still reaches this line.
        initialize = true;
    }

    public void stop() {
        super.stop();
        // manager is only created by the subclass start, so a stop before start would fail here.
        manager.setRunning(false);
    }

    /** stop the application */
    public void destroy() {
        super.destroy();
        manager.setRunning(false);
    }

    /**
     * Read HTML input parameters to initialize the correspondant object
     */
    protected void readParameters() {
        try {
            // Read the refresh
            String refreshStr = getParameter(REFRESH_PARAMETER);
            if (refreshStr != null) {
                // A non numeric value keeps the default refresh and the other parameters are still
                // read.
                try {
                    refresh = new Integer(refreshStr).intValue();
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Read the language
            language = getParameter(LANGUAGE_PARAMETER);
            if (language == null) {
                language = Locale.getDefault().getLanguage();
            }

            // Read keep connection alive
            String connection = getParameter(CONNECTION_PARAMETER);
            boolean keepAlive = connection != null && connection.equalsIgnoreCase(KEEP_ALIVE);

            // The service parameter is appended straight to the code base host, so it should start
            // with a slash; a missing parameter adds the text null.
            String service = "http://" + getCodeBase().getHost() + getParameter(SERVICE_PARAMETER);

            // Creates the connection data.
            connectionData = new ConnectionData(service, keepAlive);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reading of the internal externalizes data */
    public void readResources() {
        // Read the appopriated strings for the user
        webdiag = (ListResourceBundle) new WebDiagStrings("com.prinofen.webdiag.resources.WebDiagStrBundle",
                language).getStrings();
    }

    /** service of the applet */
    public void setService(String service) {
        if (connectionData == null) connectionData = new ConnectionData(service, false);
        else connectionData.setService(service);
    }

    /** keep alive parameter for the applet */
    public void setKeepAlive(boolean keepAlive) {
        // With no connection yet an empty service is stored; setService must follow before any
        // load.
        if (connectionData == null) connectionData = new ConnectionData("", keepAlive);
        else connectionData.setKeepAlive(keepAlive);
    }

    /** refresh parameter for the applet */
    public void setRefreshValue(int newRefreshValue) {
        this.refresh = newRefreshValue;
    }

    /** language parameter for the applet */
    public void setLanguage(String newLanguage) {
        this.language = newLanguage;
    }

    /**
     * Applet update(), calls paint(), but without clearing the graphic surface
     * 
     * @param g The graphic display surface
     */
    public void update(Graphics g) {
        // Adds the image off-screen and displays it on the upper left
        // corner
        if (offscreen == null) offscreen = createImage(getSize().width, getSize().height);
        Graphics offscreen1 = offscreen.getGraphics();
        offscreen1.setClip(0, 0, getSize().width, getSize().height);
        paint(offscreen1);
        // Whole frame drawn off screen first, so update never clears the screen and avoids
        // flicker.
        g.drawImage(offscreen, 0, 0, null);
        offscreen1.dispose();

    }

    /** Format the page design */
    public void paint(Graphics g) {
        // The error message
        if (error != null) {
            g.setColor(Color.red);
            // error holds a resource key, not display text, so it must exist in the bundle.
            g.drawString(webdiag.getString(error), 10, 20);
        }
    }

    /**
     * Reset the off-screen image so that it is recreated on the next update
     */
    public void invalidate() {
        super.invalidate();
        offscreen = null;
    }

    /**
     * Pick up an error
     * 
     * @param error The error message
     */
    public void setError(String error) {
        this.error = error;
    }

    public void errorOccured(ErrorEvent e) {
        // The event source carries the error key, such as one from WebDiagErrorMessage.
        this.error = (String) e.getSource();
        this.validate();
        this.repaint();
    }

    public abstract void dataChange(WebDiagData obj);
}
