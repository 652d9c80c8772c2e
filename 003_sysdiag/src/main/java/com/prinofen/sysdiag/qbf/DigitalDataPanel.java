/*
 * Builds a grid of numbered AWT labels, one per digital point, and stores each new label in the
 * caller's array so other code can recolor it later. Labels run down columns of eight, and each
 * one is added to this panel through createLabel.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.MonitorNumber;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;

class DigitalDataPanel extends Panel {
	private MonitorNumber monitorBean;
	private DigitalListener digitalListener;
	/**
	 * One font object is shared by every label this panel creates.
	 */
	private Font lblfont = new Font("Dialog", Font.BOLD, 12);

	// ----------------------------------------------
	// Constructor
	// ----------------------------------------------

	DigitalDataPanel(Label[] labelArray2, int number) {
		// The same constraints object is reused for every label, so a gridx change carries over to
		// all the labels that follow it.
		GridBagConstraints constraints = new GridBagConstraints();
		GridBagLayout gbLayout = new GridBagLayout();
		setLayout(gbLayout);
		constraints.fill = GridBagConstraints.BOTH;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;

		int i;

		// a new column is started every 8 labels
		for (i = 0; i < number; i++) {
			constraints.gridwidth = 1;
			// gridx starts at GridBagConstraints.RELATIVE (-1), so the step at i = 0 gives column
			// 0 and the step at i = 8 gives column 1; 32 labels fill columns 0 to 3.
			if (((i) % 8) == 0)
				constraints.gridx++;
			// With number 32, indices 25 to 31 get width REMAINDER, so each of them ends its row.
			if (i > (number - 8))
				constraints.gridwidth = GridBagConstraints.REMAINDER;
			// Label text counts from 1, and background and foreground are both black, so the
			// number stays hidden until a caller recolors the foreground.
			labelArray2[i] = createLabel(Integer.toString(i + 1), constraints, gbLayout, Color.black, Color.black);
		}

	}

	// --------------------------------------------------
	// used to create a label with specific parameters
	// --------------------------------------------------
	Label createLabel(String strLabel, GridBagConstraints gc, GridBagLayout gb, Color backcolor, Color forecolor) {

		Label lbl = new Label(strLabel, Label.CENTER);
		lbl.setFont(lblfont);
		lbl.setBackground(backcolor);
		lbl.setForeground(forecolor);
		// GridBagLayout keeps its own copy of gc, so the caller can keep changing the same
		// constraints object after this call.
		gb.setConstraints(lbl, gc);
		add(lbl);
		return lbl;
	}
}
