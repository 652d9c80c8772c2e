/*
 * Shows SMTP diagnostics, fetched from an XML-RPC server, in an applet's text fields and a red or
 * green LED. init reads the host and all label texts from applet parameters, builds the layout and
 * fetches once. start launches one background thread that calls showentry every refreshRateMillis
 * while the applet is not stopped, until destroy. The applet lifecycle and the poller share state
 * only through the volatile isStopped and isDestroyed flags. showentry reads the server's reply
 * list in a fixed order and maps each entry to one field.
 */
package com.prinofen.webcfg;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

public class SMTPDiagClient extends JApplet implements Runnable {

    /**
     * Rebuilt from host on every showentry call, so a changed host takes effect on the next poll.
     */
    private static String server_url = "";
    String host;
    private JTextField smtpstatusTextField = new JTextField(5);
    private JTextField smtpipTextField = new JTextField(10);
    private JTextField sentTextField = new JTextField(8);
    private JTextField reponseTextField = new JTextField(8);
    private JTextField errorTextField = new JTextField(8);
    private JTextField lastheaderTextField = new JTextField(8);
    private JTextField lasterrorTextField = new JTextField(8);
    private JTextField nbofsecTextField = new JTextField(8);
    private JTextField nboftimesTextField = new JTextField(8);
    private JLabel smtpstatusLabel;
    private JLabel smtpipLabel;
    private JLabel connstatusLabel;
    private JLabel sentLabel;
    private JLabel responseLabel;
    private JLabel errorLabel;
    private JLabel lasterrorLabel;
    private JLabel lastheaderLabel;
    private JLabel nbofsecLabel;
    private JLabel nboftimesLabel;
    JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p7 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p8 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p9 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p10 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p11 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p12 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p13 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p14 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p15 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel p16 = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel headerpanel1 = new JPanel(new GridLayout(3, 1));
    private Color borderColor;
    private Color fillColor;
    private Color textfieldColor = new Color(235, 235, 235);
    JPanel headerborder1 = new JPanel(new BorderLayout());
    JPanel headerpanel = new JPanel(new BorderLayout());
    JPanel toppanel = new JPanel();
    /**
     * A 15x15 colour square inside a 2-pixel frame, so the LED takes 19x19 pixels in the layout.
     */
    Led led = new Led(this, 15, 15);
    private String firstIp;
    private String portnumber;
    private String login;
    private String passw;
    /**
     * Texts taken from applet parameters: ok or nok goes into the status field, and no_response is
     * shown beside it when a fetch fails other than by an XML-RPC fault.
     */
    private String ok, nok, no_response;
    private String errorstring = "";
    private String hexstring = "hex";
    private Thread updateThread;
    /**
     * Volatile because start, stop and destroy write these flags on the applet's thread while run
     * reads them on updateThread; isStopped starts true so nothing is polled before start.
     */
    private volatile boolean isDestroyed = false;
    private volatile boolean isStopped = true;
    private boolean isAppletRunnable = false;
    /**
     * Pause between polls in milliseconds, 5000 ms = 5 seconds.
     */
    private int refreshRateMillis = 5000;
    /**
     * Empty after a successful fetch, red error text after a failed one.
     */
    private JLabel comm_error = new JLabel("");

    public SMTPDiagClient() {
    }

    public void init() {


        // Without a document base, init stops before building the UI or doing the first fetch.
        if (getDocumentBase() == null) {
            System.out.println("Failed reading DocumentBase");
            return;
        }
        host = getParameter("HOST");
        // Without a HOST parameter, the host that served the applet's code is used, and showentry
        // sends its XML-RPC call there.
        if (host == null) {
            host = getCodeBase().getHost();
        }
        ok = getParameter("ok");
        nok = getParameter("nok");
        smtpstatusLabel = new JLabel(getParameter("smtp_stat"));
        // The leading spaces set the IP label apart from the LED before it on the same row.
        smtpipLabel = new JLabel("        " + getParameter("smtp_ip"));
        connstatusLabel = new JLabel(getParameter("conn_stat"));
        sentLabel = new JLabel(getParameter("smtp_sent"));
        responseLabel = new JLabel(getParameter("smtp_resp"));
        errorLabel = new JLabel(getParameter("smtp_error"));
        lasterrorLabel = new JLabel(getParameter("smtp_lasterr"));
        lastheaderLabel = new JLabel(getParameter("smtp_header"));
        nbofsecLabel = new JLabel(getParameter("smtp_nofsec"));
        nboftimesLabel = new JLabel(getParameter("smtp_noftimes"));
        no_response = getParameter("no_response");
        System.out.println("Response Label is : " + no_response);
        fillColor = new Color(255, 255, 204);
        borderColor = new Color(207, 207, 207);
        this.setBackground(fillColor);
        this.getContentPane().setBackground(fillColor);
        this.getContentPane().setForeground(Color.black);
        this.getContentPane().setLayout(new BorderLayout());
        headerborder1.setBorder(new LineBorder(new Color(207, 207, 207), 2));
        toppanel.setBorder(new LineBorder(new Color(207, 207, 207), 2));
        toppanel.setBackground(fillColor);
        toppanel.setLayout(new BorderLayout());
        headerborder1.setBackground(fillColor);
        p1.add(smtpstatusLabel);
        p1.add(smtpstatusTextField);
        p1.add(comm_error);
        // Shows "OK" until the first fetch replaces it with the ok or nok text.
        smtpstatusTextField.setText(""+"OK");
        p1.setBackground(fillColor);
        p2.setBackground(fillColor);
        p3.setBackground(fillColor);
        p5.setBackground(fillColor);
        p4.setBackground(fillColor);
        p6.setBackground(fillColor);
        p7.setBackground(fillColor);
        p8.setBackground(fillColor);
        p9.setBackground(fillColor);
        p10.setBackground(fillColor);
        p11.setBackground(fillColor);
        p12.setBackground(fillColor);
        p13.setBackground(fillColor);
        p14.setBackground(fillColor);
        p15.setBackground(fillColor);
        p16.setBackground(fillColor);
        p2.add(connstatusLabel);
        p2.add(led);
        p2.add(smtpipLabel);
        p2.add(smtpipTextField);
        // Left grid holds seven labels and right grid seven fields; row n of one lines up with row
        // n of the other, and the 6-pixel gap on the right helps match the heights of the label
        // panels.
        JPanel topleftpanel = new JPanel(new GridLayout(7, 1));
        JPanel toprightpanel = new JPanel(new GridLayout(7, 1, 0, 6));
        topleftpanel.setBackground(fillColor);
        toprightpanel.setBackground(fillColor);

        p3.add(sentLabel);

        p4.add(errorLabel);

        p5.add(lasterrorLabel);

        p6.add(lastheaderLabel);
        p7.add(sentTextField);
        p8.add(errorTextField);
        p9.add(lasterrorTextField);
        p10.add(lastheaderTextField);
        p11.add(nbofsecLabel);
        p12.add(nboftimesLabel);
        p13.add(nbofsecTextField);
        p14.add(nboftimesTextField);
        p15.add(responseLabel);
        p16.add(reponseTextField);
        // Label order: sent, response, error, last error, header, seconds, times; toprightpanel
        // must add its fields in the same order.
        topleftpanel.add(p3);
        topleftpanel.add(p15);
        topleftpanel.add(p4);
        topleftpanel.add(p5);
        topleftpanel.add(p6);
        topleftpanel.add(p11);
        topleftpanel.add(p12);

        // Each add moves the field out of the p7–p16 panel it was placed in above, since a Swing
        // component has only one parent.
        toprightpanel.add(sentTextField);
        toprightpanel.add(reponseTextField);
        toprightpanel.add(errorTextField);
        toprightpanel.add(lasterrorTextField);
        toprightpanel.add(lastheaderTextField);
        toprightpanel.add(nbofsecTextField);
        toprightpanel.add(nboftimesTextField);
        JPanel diagpanel = new JPanel();
        diagpanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        diagpanel.add(topleftpanel);
        diagpanel.add(toprightpanel);
        diagpanel.setBackground(fillColor);
        headerborder1.setLayout(new BorderLayout());
        headerborder1.add(p2, BorderLayout.NORTH);
        headerborder1.add(diagpanel, BorderLayout.CENTER);
        headerpanel.add(headerborder1);
        headerpanel.setBackground(fillColor);
        toppanel.add(p1, BorderLayout.NORTH);
        toppanel.add(headerpanel, BorderLayout.CENTER);
        this.getContentPane().add(toppanel, BorderLayout.NORTH);

        // Fills the fields once during init, before the polling thread is started.
        showentry();

    }
//end of init()   

    /**
     *
     * Called when this applet is started.
     *
     */
    public void start() {
        // The thread is created once and kept across stop/start; stop only sets isStopped, which
        // makes run() skip polling until start clears it again.
        isStopped = false;
        // The thread is created only on the first start; later starts just clear isStopped.
        if (updateThread == null) {
            updateThread = new Thread(this);
            updateThread.start();
        }
    }

//end of start()    

    /**
     *
     * Called when this applet is stopped.
     *
     */
    public void stop() {
        // The thread keeps looping and sleeping; only the fetch in run is skipped.
        isStopped = true;
    }

//end of stop()
    /**
     *
     * Called when this applet is destroyed.
     *
     */
    public void destroy() {
        // run exits after its current sleep ends, up to refreshRateMillis later.
        isDestroyed = true;
    }

//end of destroy()
    /**
     *
     * Applet run method; this runs in a separate thread and periodically
     *
     * refreshes the SMTP diagnostic values until the applet is destroyed.
     *
     */
    public void run() {
        // Used only for the log line counting loop passes.
        int counter = 1;
        while (!isDestroyed) {
            if (!isStopped) {
                showentry();
            }
            System.out.println("Counter = " + counter++);
            try {
                // sleep is static and pauses the calling thread, which is updateThread itself; an
                // interrupt is logged and the loop goes on.
                updateThread.sleep(refreshRateMillis);
            } catch (InterruptedException ignore) {
                System.out.println("Refresh pause: " + ignore);
            }
        }
        System.out.println("SMTPDiag Applet Destroyed");
    }

//end of run()        
    void showentry() {
        System.out.println("ShowEntry Called");

        Integer value;
        server_url = "http://" + host + "/unsecure/embedded/xmlrpc";
        try {
            XmlRpcClient client = new XmlRpcClient(server_url);
            Vector<Object> params = new Vector<Object>();
            // Calls smtp.getDiag with no arguments and reads ten values in order: status, IP as an
            // int, connection state, sent, response, error, last error code, last header, seconds,
            // times. A shorter list makes nextElement throw; the generic catch handles it, and
            // fields set before that point keep their new values.
            Vector<?> list1 = (Vector<?>) client.execute("smtp.getDiag", params);
            Enumeration<?> iterator = list1.elements(); 
            value = Integer.parseInt(iterator.nextElement().toString());
            String cli_socket;
            // A status of 2 shows the ok text; any other number shows nok.
            if (value == 2) {
                cli_socket = ok;
                smtpstatusTextField.setText(cli_socket);
            } else {
                cli_socket = nok;
                smtpstatusTextField.setText(cli_socket);
                System.out.println("test 12:");
            }
            value = (new Integer(iterator.nextElement().toString()));
            // The IP arrives packed into one int, high byte first.
            String smtp_ip_addr = intToIp(value.intValue());
            smtpipTextField.setText(smtp_ip_addr);
            System.out.println("" + value.intValue() + "=" + smtpipTextField.getText());
            value = (new Integer(iterator.nextElement().toString()));
            // The LED turns green only when the connection value is 2; changeColor then repaints
            // it.
            if(value.intValue()==2){
            led.setColor(Color.green);
            }else{
                led.setColor(Color.red);
            }
            led.changeColor();
            sentTextField.setText(iterator.nextElement().toString());
            reponseTextField.setText(iterator.nextElement().toString());
            errorTextField.setText(iterator.nextElement().toString());
            value = (new Integer(iterator.nextElement().toString()));
            // Last error as four hex digits: 26 gives "1a", padded to "00001a", cut to "001a",
            // shown as "001ahex". Larger values keep only the low four digits, so -1 ("ffffffff")
            // shows "ffffhex".
            String errtemp = Integer.toHexString(value.intValue());
            errtemp = "0000" + errtemp;
            lasterrorTextField.setText(errtemp.substring(errtemp.length() - 4) + "hex");
            lastheaderTextField.setText(iterator.nextElement().toString());
            nbofsecTextField.setText(iterator.nextElement().toString());
            nboftimesTextField.setText(iterator.nextElement().toString());
            // Clears any message left by an earlier failed fetch.
            comm_error.setText("");
        } catch (XmlRpcException exception) {
            // An XML-RPC fault shows the fault text in red beside the status; the fields keep
            // the last values.
            String displString = "JavaClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString();
            comm_error.setForeground(Color.red);
            comm_error.setText("     " + displString);
            System.err.println("JavaClient: XML-RPC Fault #" + Integer.toString(exception.code) + ": " + exception.toString());
            return;
        } catch (Exception exception) {
            comm_error.setForeground(Color.red);
            comm_error.setText("     "+no_response);
            String displString = "JavaClient: " + exception.toString();
            System.err.println("JavaClient: " + exception.toString());
            return;
        } finally {
            // Runs on success and after either catch's return.
            System.gc();
        }
    }

    public static String intToIp(int i) {
        if ((i >> 24) < 0) {
            return String.valueOf(((i >> 24) + 256)) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + (i & 0xFF);
        }
        return String.valueOf((i >> 24)) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + (i & 0xFF);
    }

    /**
     * Small canvas drawn as a filled square of activeColor inside a 2-pixel frame.
     */
    static class Led extends Canvas {

        private final SMTPDiagClient owner;
        int rectWidth;
        int rectHeight;
        /**
         * Set by setColor; shown only when the next repaint runs paint.
         */
        Color activeColor;

        Led(SMTPDiagClient owner, int rectWidth, int rectHeight) {
            this.owner = owner;
            this.rectWidth = rectWidth;
            this.rectHeight = rectHeight;
        }

        public Dimension getPreferredSize() {
            // Preferred size equals minimum so layouts keep the LED at its given pixel size plus
            // the frame.
            return this.getMinimumSize();
        }

        /**
         * Adds 2 pixels per side for the frame, so 15x15 becomes 19x19.
         */
        public Dimension getMinimumSize() {
            return new Dimension(this.rectWidth + 4, this.rectHeight + 4);
        }

        void setColor(Color color) {
            activeColor = color;

        }

        /**
         * repaint only schedules paint; the new colour appears when AWT calls it.
         */
        void changeColor() {
            repaint();
        }

        public void paint(Graphics g) {
            setForeground(Color.black);
            //drawing outer rectangle     
            g.fillRect(0, 0, rectWidth + 4, rectHeight + 4);
            //filling inner rectangle with the active color   
            g.setColor(activeColor);
            // Offsetting by 2 and keeping the inner size leaves a 2-pixel frame of the first fill
            // on every side.
            g.fillRect(2, 2, rectWidth, rectHeight);
        }//end of paint() 
    }//end of Led
}
