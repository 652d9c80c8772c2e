/*
 * Builds a column of rows, one per communication bean, whose labels follow the beans through
 * property-change listeners and whose buttons call the beans directly. init does all the wiring:
 * it places and initialises the embedded CommBeanApplet, then registers each bean with it once
 * that bean's address and listeners are set. The monitor's datatype always travels Choice, then
 * DatatypeEditor, then the editor's change event, then MonitorNumber, both for the first value and
 * for each later choice. start, stop and destroy only pass the applet life cycle on to the
 * embedded applet.
 */
package examples;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import com.prinofen.factorycast.AddressEditor;
import com.prinofen.factorycast.CommBeanApplet;
import com.prinofen.factorycast.ConnectPLC;
import com.prinofen.factorycast.DatatypeEditor;
import com.prinofen.factorycast.GetBits;
import com.prinofen.factorycast.MonitorAdapter;
import com.prinofen.factorycast.MonitorNumber;
import com.prinofen.factorycast.SetNumber;

/**
 * The communication beans wired as a page author or bean builder wires them: a CommBeanApplet
 * inside this applet (it takes its host from this applet's code base) hands its CommBean, through
 * addServerChangeListener, to a ConnectPLC, a MonitorNumber shown through a MonitorAdapter, a
 * GetBits and a SetNumber. The monitor's address and datatype are set through AddressEditor and
 * DatatypeEditor.
 */
public class BeansExample extends Applet {
    /**
     * The one source of server changes; every other communication bean is handed to it in init.
     */
    CommBeanApplet commApplet = new CommBeanApplet();
    ConnectPLC connect = new ConnectPLC();
    MonitorNumber monitor = new MonitorNumber();
    MonitorAdapter adapter = new MonitorAdapter();
    GetBits bits = new GetBits();
    SetNumber set = new SetNumber();
    AddressEditor addressEditor = new AddressEditor();
    DatatypeEditor datatypeEditor = new DatatypeEditor();

    Label state = new Label();
    Choice datatype = new Choice();
    Label value = new Label("???");
    Label status = new Label();
    TextField text = new TextField("555", 8);
    Label coils = new Label();

    /**
     * Creates the button with its listener already attached, so each row can add it in a single
     * expression.
     */
    static Button button(String name, ActionListener l) {
        Button b = new Button(name);
        b.addActionListener(l);
        return b;
    }

    public void init() {
        // Zero rows and one column stacks the row panels vertically, however many init adds (four
        // here).
        setLayout(new GridLayout(0, 1));
        Panel row = new Panel(new FlowLayout(FlowLayout.LEFT));
        row.add(commApplet);
        add(row);
        // The host calls init only on this applet, so the embedded applet is initialised by hand
        // once it sits in its row.
        commApplet.init();

        // ConnectPLC: disconnect stops the updates, connect and start bring them back
        connect.setPLC(getCodeBase().getHost());
        commApplet.addServerChangeListener(connect);
        // Shows the state once now; the listener below updates it only on later property changes.
        state.setText("connected: " + connect.isConnected());
        connect.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                state.setText("connected: " + connect.isConnected());
                // Relayout, since the label's text and so its preferred width may have changed.
                validate();
            }
        });
        row.add(new Label("PLC " + connect.getPLC()));
        row.add(button("Disconnect", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                connect.disconnect();
            }
        }));
        row.add(button("Connect", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                connect.connect();
                connect.start();
            }
        }));
        row.add(state);

        // the monitor's address and datatype, set as a bean builder sets them
        addressEditor.setAsText("400001");
        // The editor parses the text, and its value is a String that setAddress takes directly.
        monitor.setAddress((String) addressEditor.getValue());
        String[] tags = datatypeEditor.getTags();
        for (int i = 0; i < tags.length; i++)
            datatype.add(tags[i]);
        // Registered before the setAsText("INT") below, so that first datatype reaches the monitor
        // by the same path as later user choices.
        datatypeEditor.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                monitor.setDatatype(((Short) datatypeEditor.getValue()).shortValue());
            }
        });
        datatypeEditor.setAsText("INT");
        // Must follow the loop that adds the tags, so the Choice has the editor's current text to
        // select.
        datatype.select(datatypeEditor.getAsText());
        datatype.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // The selection goes only to the editor; its listener above is what changes the
                // monitor.
                datatypeEditor.setAsText(datatype.getSelectedItem());
            }
        });

        // the monitor's value and status as strings
        monitor.addPropertyChangeListener(adapter);
        adapter.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                value.setText(adapter.getValue());
                status.setText(adapter.getStatus());
                validate();
            }
        });
        // Handed to the comm applet last, once its address, datatype and adapter are in place.
        commApplet.addServerChangeListener(monitor);
        row = new Panel(new FlowLayout(FlowLayout.LEFT));
        row.add(new Label("MonitorNumber " + addressEditor.getAsText()));
        row.add(datatype);
        row.add(value);
        row.add(status);
        add(row);

        // Same address text as the monitor reads, 400001.
        set.setAddress(addressEditor.getAsText());
        commApplet.addServerChangeListener(set);
        row = new Panel(new FlowLayout(FlowLayout.LEFT));
        row.add(new Label("SetNumber " + set.getAddress()));
        row.add(text);
        row.add(button("Write", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // Non-numeric text such as "abc" makes Integer.valueOf throw; the catch shows
                    // the message in the status label the monitor also writes to, and
                    // String.valueOf turns a null message into "null".
                    set.setValue(Integer.valueOf(text.getText().trim()));
                    set.sendValues();
                } catch (Exception ex) {
                    status.setText(String.valueOf(ex.getMessage()));
                }
                validate();
            }
        }));
        add(row);

        bits.setAddress("000001");
        // Eight bits starting at address 000001, which matches the row's caption.
        bits.setQuantity((short) 8);
        commApplet.addServerChangeListener(bits);
        row = new Panel(new FlowLayout(FlowLayout.LEFT));
        row.add(new Label("GetBits 000001 x8"));
        row.add(button("Read", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    bits.readValues();
                    // Shown only when readValues returns without throwing; otherwise the catch
                    // puts the message in the same label.
                    coils.setText("set: " + bits.getValue());
                } catch (Exception ex) {
                    coils.setText(String.valueOf(ex.getMessage()));
                }
                validate();
            }
        }));
        row.add(coils);
        add(row);
    }

    public void start() {
        // Forwarded so the embedded applet follows this applet's life cycle.
        commApplet.start();
    }

    public void stop() {
        commApplet.stop();
    }

    public void destroy() {
        commApplet.destroy();
    }
}
