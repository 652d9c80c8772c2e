/*
 * Shows the status, battery, login state and identity of a PLC CPU as read-only labeled fields,
 * two label-field pairs per row over four rows. The constructor fills the fixed values at once
 * from PlcInfo, QuantumCPUInfo and PageA0. Unless info.status is 4, it also registers a
 * MonitorNumber subscription with this panel as its listener. propertyChange then rewrites the
 * status, battery and logged-in fields on each "values" update, and tints them magenta when the
 * subscription reports an error.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.MonitorNumber;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.TextField;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class CPUHeaderPanel extends Panel implements PropertyChangeListener
{
	/**
	 * Kept only to show subscription errors in the browser status bar.
	 */
	private Applet applet;
	private TextField statusField;
	private TextField batteryField;
	private TextField loggedInField;
	private final static int TEXTWIDTH = 11;
	/**
	 * Bit masks tested in propertyChange: DIMAWARE is checked against the fifth value, SNGL_SWP
	 * and BATT_OK against the first.
	 */
	private static final short DIMAWARE = (short)0x2000;
	private static final short SNGL_SWP = (short)0x0200;
	private static final short BATT_OK = (short)0x0010;
	private static final Color myLightGray = new Color(226,226,226);
	private static final Font lclfont = new Font("SansSerif", Font.BOLD, 12);

	CPUHeaderPanel(PlcInfo info, CPUConfigApplet app, CommBean comm)
	{
		applet = app;
		setBackground(Color.white);
		//  Set layout manager and constraints
		GridBagConstraints gridBagCon = new GridBagConstraints();
		GridBagLayout gridBag = new GridBagLayout();
		setLayout(gridBag);
		gridBagCon.anchor = GridBagConstraints.WEST;
		gridBagCon.gridwidth = 1;
		// Status 4 gives every field dark magenta text. Further down, it fills the live fields
		// with S_UNKNOWN and starts no monitor.
		boolean notCfgd = (info.status == 4) ? true : false;
		Color c = (notCfgd) ? Color.magenta.darker() : Color.black;
		//  This panel:  just labels and text.
		//  ROW 1  -- Status, Reference
		createLabel(LocalCPUStrings.getString("S_STATUS"), gridBagCon);
		statusField = createField(TEXTWIDTH, myLightGray, gridBagCon, c);

		createLabel(LocalCPUStrings.getString("S_REFERENCE"), gridBagCon);
		// REMAINDER ends the row after the second label-field pair, and gridwidth is reset to 1
		// before the next row starts.
		gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
		createField(TEXTWIDTH, myLightGray, gridBagCon, c).setText(QuantumCPUInfo.getCpuName(comm));
		//  ROW 2 -- Battery, Product Type
		gridBagCon.gridwidth = 1;
		createLabel(LocalCPUStrings.getString("S_BATTERY"), gridBagCon);
		batteryField = createField(TEXTWIDTH, myLightGray, gridBagCon, c);

		createLabel(LocalCPUStrings.getString("S_PRODTYPE"), gridBagCon);
		gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
		createField(TEXTWIDTH, myLightGray, gridBagCon, c).setText("Quantum");
		//  ROW 3 -- Rack, Exec ID
		gridBagCon.gridwidth = 1;
		createLabel(LocalCPUStrings.getString("S_RACK"), gridBagCon);
		createField(TEXTWIDTH, myLightGray, gridBagCon, c).setText("1");

		createLabel(LocalCPUStrings.getString("S_EXECID"), gridBagCon);
		gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
		// execID is shown in hex; for example, 255 becomes "ff".
		createField(TEXTWIDTH, myLightGray, gridBagCon, c).setText(Integer.toHexString(info.execID));
		//  ROW 4 -- Slot Number, Logged In
		gridBagCon.gridwidth = 1;
		createLabel(LocalCPUStrings.getString("S_SLOT"), gridBagCon);
		TextComponent slot = createField(TEXTWIDTH, myLightGray, gridBagCon, c);

		createLabel(LocalCPUStrings.getString("S_LOGGEDIN"), gridBagCon);
		gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
		loggedInField = createField(TEXTWIDTH, myLightGray, gridBagCon, c);
		if (notCfgd == true) {
			String unknown = LocalCPUStrings.getString("S_UNKNOWN");
			statusField.setText(unknown);
			batteryField.setText(unknown);
			loggedInField.setText(unknown);
			slot.setText(unknown);
		}
		else {
			PageA0 a0 = new PageA0(comm); //Create a page A0 object to use in getting the CPU slot
			// Only slots 1 to 16 are shown as numbers; 0, a negative value or 17 all show "?".
			if((a0.CPUSlot <= 0) || (a0.CPUSlot > 16))
				slot.setText("?");
			else {
				Short sl = new Short(a0.CPUSlot);
				slot.setText(sl.toString());
			}
			//  Start monitoring the CPU status words.
			MonitorNumber modMon = new MonitorNumber(comm.getAdaptor());
			modMon.setAddress("800101");
			modMon.setDatatype((short) 5);
			// propertyChange reads indexes 0, 4 and 41 of each update, so it depends on this
			// subscription delivering at least 42 values.
			modMon.setQuantity((short) 42);
			modMon.addPropertyChangeListener(this);
			modMon.register();
		}
	}  // END CONSTRUCTOR

	public void propertyChange(PropertyChangeEvent ae)
	{
		String propName = ae.getPropertyName();
		if (propName.equals("values")) {
			Number numbers[] = (Number[])ae.getNewValue();
			// Only three values are used: the first holds config bits, the fifth holds stats bits,
			// and the last is a count that drives the logged-in field.
			int config = numbers[0].intValue();
			int stats = numbers[4].intValue();
			int nInRefInf = numbers[41].intValue();
			boolean dimAware = ((stats & DIMAWARE) == DIMAWARE) ? true : false;
			// Any positive stats shows a non-running state: S_NOTCFGD when bit 0x2000 is set,
			// otherwise S_STOPPED. For example, 0x2000 gives S_NOTCFGD and 0x0001 gives S_STOPPED.
			// Zero or negative stats falls through to the config checks.
			if (stats > 0) {
				if (dimAware == true) {
					statusField.setForeground(Color.magenta.darker());
					statusField.setText(LocalCPUStrings.getString("S_NOTCFGD"));
				}
				else {
					statusField.setForeground(Color.red.darker());
					statusField.setText(LocalCPUStrings.getString("S_STOPPED"));
				}
			}
			else if ((config & SNGL_SWP) == SNGL_SWP) {
				// This branch is reached only when stats is not positive; config bit 0x0200 set
				// shows S_SNGLSWP, otherwise S_RUNNING is shown.
				statusField.setForeground(Color.yellow.darker());
				statusField.setText(LocalCPUStrings.getString("S_SNGLSWP"));
			}
			else {
				statusField.setForeground(Color.green.darker());
				statusField.setText(LocalCPUStrings.getString("S_RUNNING"));
			}
			// Bit 0x0010 set in config shows S_LOW in red; when it is clear, S_OK is shown in
			// green.
			boolean battOK = ((config & BATT_OK) == BATT_OK) ? false : true;
			if (battOK) {
				batteryField.setForeground(Color.green.darker());
				batteryField.setText(LocalCPUStrings.getString("S_OK"));
			}
			else {
				batteryField.setForeground(Color.red.darker());
				batteryField.setText(LocalCPUStrings.getString("S_LOW"));
			}
			// A positive count means someone is logged in.
			boolean loggedIn = (nInRefInf > 0) ? true : false;
			if (loggedIn) {
				loggedInField.setForeground(Color.black);
				loggedInField.setText(LocalCPUStrings.getString("S_YES"));
			}
			else {
				loggedInField.setForeground(Color.black);
				loggedInField.setText(LocalCPUStrings.getString("S_NO"));
			}
		}
		else if (propName.equals("subscribeStatus")) {
			// All subscription exceptions reported here.
			String subStatus = (String)ae.getNewValue();
			// An empty status string carries no error and is ignored. A non-empty one goes to the
			// browser status bar and turns the three live fields magenta, leaving their last text
			// in place.
			if (subStatus.length() > 0) {
				applet.showStatus(subStatus);
				statusField.setForeground(Color.magenta);
				batteryField.setForeground(Color.magenta);
				loggedInField.setForeground(Color.magenta);
			}
		}
	} // end propertyChange

	private void createLabel(String labelIt, GridBagConstraints gridBagCon)
	{
		// Labels are right-aligned so each one sits against the field that follows it in the row.
		Label newLabel = new Label(labelIt, Label.RIGHT);
		newLabel.setFont(lclfont);
		add(newLabel, gridBagCon);
	} // end create Label

	private TextField createField(int length, Color faceColor, GridBagConstraints gridBagCon,
				Color textColor)
	{
		TextField newField = new TextField(length);
		newField.setFont(lclfont);
		// The fields only display values; their text is set by code alone.
		newField.setEditable(false);
		newField.setBackground(faceColor);
		newField.setForeground(textColor);
		add(newField, gridBagCon);
		return newField;
	} // end create Field

} // end class CPUHeaderPanel
