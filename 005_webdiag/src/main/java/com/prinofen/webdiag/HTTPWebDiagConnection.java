package com.prinofen.webdiag;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Connection HTTP Permet : de connecter au service de lecture des donnees optimisation gestion de timeout plusieur
 * connexion en meme temps
 */

public class HTTPWebDiagConnection {
    private static final boolean debug = false;
    /** The service used to request the datas */
    private URL url;
    /** le temps de connection maximal **/
    private final static int TIMEOUT = 10000;

    private ConnectionData connectionData;

    /** A thread used to create a timeout on the input connection */
    class LoadURL implements Runnable {

        /**
         * Written by the loader thread and read by the waiting caller, so every access goes
         * through this object's monitor.
         */
        private InputStream input;

        /** Set by the caller under this object's monitor once it has stopped waiting for the input. */
        private boolean abandoned;

        LoadURL() {
            // The constructor starts the load at once, so the caller must lock this object right
            // after creating it to wait for the result.
            new Thread(this).start();
        }

        synchronized InputStream getInput() {
            return input;
        }

        public void run() {
            InputStream in = null;
            try {

                // Any failure to open the stream is swallowed; the waiting caller then sees a null
                // input and reports it as an IOException.
                URLConnection connection = url.openConnection();
                connection.setUseCaches(false);
                in = connection.getInputStream();

            }
            catch (Exception e) {}

            // notify to the method getXMLData that we finish reading
            synchronized (this) {
                // Set under the lock before notify so a caller woken by notify, or arriving late,
                // always sees the final value.
                if (abandoned) {
                    if (in != null) {
                        try {
                            in.close();
                        }
                        catch (IOException e) {}
                    }
                    return;
                }
                input = in;
                notify();
            }
        }
    }

    public HTTPWebDiagConnection(ConnectionData connectionData) {
        this.connectionData = connectionData;
        try {
            // A malformed service string leaves url null, so a later load fails and getXMLData
            // throws IOException.
            url = new URL(connectionData.getService());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** return the input stream of the connection */
    public InputStream getXMLData()
            throws IOException {
        // start loading the URL in its own thread
        LoadURL loader = new LoadURL();
        InputStream input;

        // look for whether input is available or it timed out
        synchronized (loader) {
            // Checked under the lock because the loader may already have finished; waiting then
            // would block for the full timeout.
            if (loader.getInput() == null) {
                try {
                    // Waits at most TIMEOUT (10000 ms); a spurious wakeup or interrupt falls
                    // through to the same null check below.
                    loader.wait(TIMEOUT);
                }
                catch (InterruptedException e) {}
            }
            input = loader.getInput();
            if (input == null) {
                loader.abandoned = true;
            }
        }
        // A null stream means either the timeout expired or the load failed; both are reported the
        // same way. A loader thread that is still running is not stopped, but closes any stream it opens later.
        if (input == null) {
            throw new IOException();
        }
        return input;
    }
}
