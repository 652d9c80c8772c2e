/*
 * Shows the live register values of one analog module in a 32-row grid. showActualModule asks the
 * TrafficCop for the module's I/O sizes and start references. It then hides every row and reveals
 * the rows it needs, and registers up to two MonitorNumber beans, one for output registers and one
 * for input registers. Each bean feeds a RegisterListener that writes values into its own run of
 * text fields. stopMonitors must run before new monitors are made and when the back button is
 * pressed, so that old beans stop updating the fields.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.MonitorNumber;

import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Shows up to 32 registers of one analog module, outputs (4x) first and inputs (3x) after, one
 * register number and live value per row, and keeps live monitors on them.
 */
class AnalogPanel extends Panel implements ActionListener {

    private final static Color myLightYellow = new Color(240, 243, 187);
    private final static int number = 32;
    /**
     * Static, so the cop passed to the most recent constructor replaces the one used by every
     * other AnalogPanel.
     */
    private static TrafficCop myCop;
    private Label[] labelArray = new Label[number];
    private TextField[] dataArray = new TextField[number];
    private MonitorNumber monitorInBean;
    private MonitorNumber monitorOutBean;
    private RegisterListener inListener;
    private RegisterListener outListener;
    private CommBean comm;
    private Label titleLabel;

    AnalogPanel(CommBean comm, TrafficCop c, Button back) {
        super();
        this.comm = comm;
        myCop = c;
        if (myCop == null)
            myCop = new TrafficCop(comm);

        setBackground(myLightYellow);
        GridBagConstraints constraints = new GridBagConstraints();
        setLayout(new GridBagLayout());
        Panel p1 = new Panel();
        titleLabel = new Label("Analog Screen  -  Drop # xx Rack # xx Slot # xxx ", Label.CENTER);
        titleLabel.setFont(new Font("TimesRoman", Font.BOLD, 16));
        p1.add(titleLabel);
        constraints.anchor = GridBagConstraints.CENTER;
        constraints.gridx = 1;
        constraints.gridy = 1;
        add(p1, constraints);
        // four columns of eight registers
        Panel dataPanel = new Panel();
        dataPanel.setLayout(new FlowLayout());
        // showActualModule depends on these four panels having filled every slot of labelArray and
        // dataArray.
        for (int i = 0; i < number; i += 8)
            dataPanel.add(new RegisterPanel(labelArray, dataArray, i));
        Panel dataInsidePanel = new Panel();
        dataInsidePanel.setLayout(new FlowLayout());
        dataInsidePanel.add(new ThreeDBorder(dataPanel, 4, 0));
        constraints.gridy++;
        add(dataInsidePanel, constraints);
        back.addActionListener(this);
    }

    void showActualModule(short headSlot, short drop, short rack, short slot, CommBean comm, short dropType, String label) {
        titleLabel.setText(label + ": " + "Drop " + drop + "  Rack " + rack + "  Slot " + slot);
        // The old beans must be stopped first, or their listeners would keep writing into rows
        // about to be reused.
        stopMonitors();
        for (int i = 0; i < number; i++) {
            labelArray[i].setVisible(false);
            dataArray[i].setVisible(false);
        }
        ModuleDescriptor modDesc = myCop.getModuleIO(headSlot, drop, rack, slot, dropType);
        // With no module descriptor, only the first row shows, as a magenta "?".
        if (modDesc == null) {
            labelArray[0].setText("?");
            labelArray[0].setForeground(Color.magenta);
            labelArray[0].setVisible(true);
            validate();
            return;
        }
        // Byte counts are rounded up to whole registers: 5 bytes give 3 registers.
        int numOut = (modDesc.numOutputBytes + 1) / 2;
        int numIn = (modDesc.numInputBytes + 1) / 2;
        // Outputs take rows first and inputs get what remains: 20 output and 20 input registers
        // give 20 and 12.
        if (numOut > number)
            numOut = number;
        if (numOut + numIn > number)
            numIn = number - numOut;
        if (numOut > 0)
            monitorOutBean = monitor("4", modDesc.outStartReference, numOut, 0, outListener = new RegisterListener(0));
        if (numIn > 0)
            monitorInBean = monitor("3", modDesc.inStartReference, numIn, numOut, inListener = new RegisterListener(numOut));
        validate();
    }

    private MonitorNumber monitor(String type, int start, int count, int pos, RegisterListener l) {
        for (int i = 0; i < count; i++) {
            // Adding 100000 and dropping the leading digit zero-pads the offset to five digits:
            // start 12 gives "4" + "00012" = "400012". This only holds for offsets below 100000.
            labelArray[pos + i].setText(type + Integer.toString(start + i + 100000).substring(1));
            labelArray[pos + i].setForeground(Color.black);
            labelArray[pos + i].setVisible(true);
            dataArray[pos + i].setText("");
            dataArray[pos + i].setVisible(true);
        }
        // One bean covers the whole run, starting at the first register, with count as its
        // quantity.
        MonitorNumber mn = new MonitorNumber(comm.getAdaptor());
        mn.setAddress(type + Integer.toString(start + 100000).substring(1));
        mn.setDatatype((short) 5);
        mn.setQuantity((short) count);
        mn.addPropertyChangeListener(l);
        // Updates start reaching the listener only after register is called.
        mn.register();
        return mn;
    }

    private void stopMonitors() {
        if (monitorOutBean != null) {
            // Deregistering comes before the listener is removed, and the field is cleared, so a
            // second call does nothing.
            monitorOutBean.deregister();
            monitorOutBean.removePropertyChangeListener(outListener);
            monitorOutBean = null;
        }
        if (monitorInBean != null) {
            monitorInBean.deregister();
            monitorInBean.removePropertyChangeListener(inListener);
            monitorInBean = null;
        }
    }

    /**
     * The back button stops both monitors so no updates reach a hidden panel.
     */
    public void actionPerformed(ActionEvent ae) {
        stopMonitors();
    }

    /**
     * Writes each monitored value into the fields from its first position on.
     */
    class RegisterListener implements PropertyChangeListener {
        private int pos;

        RegisterListener(int pos) {
            this.pos = pos;
        }

        public void propertyChange(PropertyChangeEvent evt) {
            // Other properties, such as a subscription status, are ignored.
            if (evt.getPropertyName().equals("values")) {
                Number[] values = (Number[]) evt.getNewValue();
                // The row limit stops a values array longer than expected from running past the 32
                // fields.
                for (int i = 0; i < values.length && pos + i < number; i++)
                    dataArray[pos + i].setText(values[i].toString());
            }
        }
    }
}
