package examples;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import com.prinofen.factorycast.LiveLabelApplet;
import com.prinofen.factorycast.LiveLabelMgrApplet;

/**
 * A LiveLabel page in one window: the invisible LiveLabelMgrApplet and four LiveLabelApplets,
 * each given its params and code base through its own AppletStub, with an AppletContext that
 * lists the page's applets. The code base is the JNLP page's (where javaws loaded this class's jar
 * from), or the first argument, e.g. http://127.0.0.1/.
 */
public class LiveLabelExample {

    /**
     * The page: its applets in the order they stand on it.
     */
    static class Page implements AppletContext {
        final Vector applets = new Vector();

        public Enumeration getApplets() {
            return applets.elements();
        }

        public Applet getApplet(String name) {
            for (int i = 0; i < applets.size(); i++) {
                Applet a = (Applet) applets.elementAt(i);
                if (name.equals(a.getParameter("NAME")))
                    return a;
            }
            return null;
        }

        public AudioClip getAudioClip(URL url) {
            return null;
        }

        public Image getImage(URL url) {
            return Toolkit.getDefaultToolkit().getImage(url);
        }

        public void showDocument(URL url) {
        }

        public void showDocument(URL url, String target) {
        }

        public void showStatus(String status) {
            System.out.println(status);
        }

        public void setStream(String key, InputStream stream) {
        }

        public InputStream getStream(String key) {
            return null;
        }

        public Iterator getStreamKeys() {
            return new Vector().iterator();
        }
    }

    /**
     * One applet's tag on the page: its code base and params (names as the page writes them,
     * case ignored).
     */
    static class Tag implements AppletStub {
        final URL codeBase;
        final Page page;
        final Hashtable params = new Hashtable();

        Tag(URL codeBase, Page page, String[] nameValues) {
            this.codeBase = codeBase;
            this.page = page;
            for (int i = 0; i + 1 < nameValues.length; i += 2)
                params.put(nameValues[i].toUpperCase(), nameValues[i + 1]);
        }

        public boolean isActive() {
            return true;
        }

        public URL getDocumentBase() {
            return codeBase;
        }

        public URL getCodeBase() {
            return codeBase;
        }

        public String getParameter(String name) {
            return (String) params.get(name.toUpperCase());
        }

        public AppletContext getAppletContext() {
            return page;
        }

        public void appletResize(int width, int height) {
        }
    }

    static Applet place(Page page, URL codeBase, Applet applet, String[] params) {
        applet.setStub(new Tag(codeBase, page, params));
        page.applets.addElement(applet);
        return applet;
    }

    /**
     * The code base of the JNLP page that javaws started this from: the folder of this class's
     * jar, which the page names relative to its code base. (IcedTea-Web on JDK 17 refuses a
     * sandboxed program the package javax.jnlp, so its BasicService is out of reach.)
     */
    static URL jnlpCodeBase() throws Exception {
        // jar:http://host/examples.jar!/examples/LiveLabelExample.class
        String s = LiveLabelExample.class.getResource("LiveLabelExample.class").toString();
        return new URL(new URL(s.substring("jar:".length(), s.indexOf("!/"))), ".");
    }

    public static void main(String[] args) throws Exception {
        URL codeBase = (args.length > 0) ? new URL(args[0]) : jnlpCodeBase();
        Page page = new Page();

        place(page, codeBase, new LiveLabelMgrApplet(), new String[] {"POLLING_DELAY", "100"});
        place(page, codeBase, new LiveLabelApplet(), new String[] {
            "ADDRESS", "400001", "DATATYPE", "INT", "LABEL", "Tank level", "UNITS", "%",
            "GAIN", "0.5", "BIAS", "-10", "LABEL_WIDTH", "120", "FONT_BOLD", "TRUE"});
        place(page, codeBase, new LiveLabelApplet(), new String[] {
            "ADDRESS", "000001", "DATATYPE", "BOOL", "LABEL", "Pump", "ON_WORD", "RUNNING",
            "OFF_WORD", "STOPPED", "LABEL_WIDTH", "120", "FOREGRND", "blue"});
        place(page, codeBase, new LiveLabelApplet(), new String[] {
            "ADDRESS", "400010", "DATATYPE", "UINT", "FORMAT", "HEX", "LABEL", "Status word",
            "LABEL_WIDTH", "120", "FONT_NAME", "MONOSPACE", "BACKGRND", "#E0E0FF"});
        // beyond the device's registers; finds the manager through the manager class's list
        place(page, codeBase, new LiveLabelApplet(), new String[] {
            "ADDRESS", "420000", "DATATYPE", "INT", "LABEL", "Missing", "LABEL_WIDTH", "120",
            "ERROR_COLOR", "red", "GLOBAL_COMM_MGR", "TRUE"});

        final Frame frame = new Frame("LiveLabel page");
        frame.setLayout(new GridLayout(0, 1));
        for (int i = 0; i < page.applets.size(); i++) {
            Applet a = (Applet) page.applets.elementAt(i);
            a.init();
            // the manager has no place on the page
            if (i > 0)
                frame.add(a);
        }
        final Vector applets = page.applets;
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                for (int i = applets.size() - 1; i >= 0; i--) {
                    Applet a = (Applet) applets.elementAt(i);
                    a.stop();
                    a.destroy();
                }
                System.exit(0);
            }
        });
        frame.setSize(360, 160);
        frame.setVisible(true);

        // each applet starts on its own thread, as in a browser
        for (int i = 0; i < page.applets.size(); i++) {
            final Applet a = (Applet) page.applets.elementAt(i);
            new Thread(new Runnable() {
                public void run() {
                    a.start();
                }
            }).start();
        }
    }
}
