/*
 * Shows Ethernet transmit, receive and fault counters from an ENetStats snapshot as a read-only
 * grid of labels and text fields. The constructor builds the layout once, with a localized label
 * beside each counter field. Each later call to refresh writes new counter values into the same
 * fields and sets one text color for all of them. The panel draws a line along its top edge and
 * keeps fixed insets around its contents.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.comm.xbf.ENetStats;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Each text field is created by its field initializer, which runs before the constructor body, so
 * the add calls below always receive non-null components.
 */
class StatPanel extends Panel {
	private static final Font headerFont = new Font("TimesRoman",Font.BOLD,14);
	private static final Font labelFont = new Font("TimesRoman",Font.BOLD,12);
	private static final Font fieldFont = new Font("Dialog",Font.BOLD,12);
    private static final Color lightYellow = new Color(240,243,187);
   
    private EnetApplet applet;
	/**
	 * Uses six grid columns: labels sit in even columns 0, 2 and 4, and each group's values sit in
	 * the odd column to its right. Row 0 holds the three headers, and counters fill rows 1 to 6.
	 */
	StatPanel() {
	    GridBagConstraints gbc = new GridBagConstraints();
	    setLayout( new GridBagLayout() );
	    gbc.gridwidth = 1;
	    gbc.gridheight = 1;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
        // Setting weightx to 1.0 on every component spreads extra width across all six columns.
        // Setting weighty to 0 keeps the rows from growing taller when the panel is resized.
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    add(newLabel("TRANSTAT", headerFont),gbc);
	    gbc.gridy++;
	    add(newLabel("TRANSMITS", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("TRETRY", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("LOSTCAR", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("LATECOLL", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("TBUFERRS", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("UNDERFLOW", labelFont),gbc);
	    gbc.gridy++;
	    
	    gbc.gridx = 2;
	    gbc.gridy = 0;
	    add(newLabel("RSTATS", headerFont),gbc);
		gbc.gridy++;
	    add(newLabel("RCVS", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("FRAMINGERRS", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("OVERFLOW", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("CRC", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("RBUFERRS", labelFont),gbc);
	    gbc.gridy++;
	    // The label row for this group is padded to six entries so that all three groups have the
	    // same height.
	    add(newLabel("NULLSTRING", labelFont),gbc);
	    gbc.gridy++;
	    
	    gbc.gridx = 4;
	    gbc.gridy = 0;
	    add(newLabel("FCTERRS", headerFont),gbc);
	    gbc.gridy++;
	    add(newLabel("MISSED", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("COLLERRS", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("TTIMEOUTS", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("MEMERRS", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("PCRESTARTS", labelFont),gbc);
	    gbc.gridy++;
	    add(newLabel("NULLSTRING", labelFont),gbc);
	    gbc.gridy++;
	    
	    // Fields use fill BOTH and labels use fill HORIZONTAL, so only the fields can also fill
	    // their cells vertically. Value rows start at 1 so each field lines up with its label in
	    // the column to its left.
	    gbc.fill = GridBagConstraints.BOTH;
	    gbc.gridx = 1;
	    gbc.gridy = 1;
	    add(transmits, gbc);
	    gbc.gridy++;
	    add(transretries, gbc);
	    gbc.gridy++;
	    add(lostcarrier, gbc);
	    gbc.gridy++;
	    add(latecollision, gbc);
	    gbc.gridy++;
	    add(transerrors, gbc);
	    gbc.gridy++;
	    add(silounderflow, gbc);
	    gbc.gridy++;
	    
	    gbc.gridx = 3;
	    gbc.gridy = 1;
	    add(receives, gbc);
	    gbc.gridy++;
	    add(framingerrs, gbc);
	    gbc.gridy++;
	    add(overflowerrs, gbc);
	    gbc.gridy++;
	    add(crcerrs, gbc);
	    gbc.gridy++;
	    add(receiverrs, gbc);
	    gbc.gridy++;
	    // blank1 sits beside the padding label and is never written by refresh, so it stays empty.
	    add(blank1, gbc);
	    gbc.gridy++;
	    
	    gbc.gridx = 5;
	    gbc.gridy = 1;
	    add(missedpackets, gbc);
	    gbc.gridy++;
	    add(collisionerrs, gbc);
	    gbc.gridy++;
	    add(transmittimeouts, gbc);
	    gbc.gridy++;
	    add(memoryerrors, gbc);
	    gbc.gridy++;
	    add(pcnetrestrts, gbc);
	    gbc.gridy++;
	    // blank2 fills the padding row of the third group in the same way as blank1.
	    add(blank2, gbc);
	    gbc.gridy++;
	    
	}
	private TextField transtats;
	private TextField transmits = newTextField();
	private TextField transretries = newTextField();
	private TextField lostcarrier = newTextField();
	private TextField latecollision = newTextField();
	private TextField transerrors = newTextField();
	private TextField silounderflow = newTextField();
	private TextField recvstats;
	private TextField receives = newTextField();
	private TextField framingerrs = newTextField();
	private TextField overflowerrs = newTextField();
	private TextField crcerrs = newTextField();
	private TextField receiverrs = newTextField();
	private TextField blank1 = newTextField();
	private TextField fcterrors;
	private TextField missedpackets = newTextField();
	private TextField collisionerrs = newTextField();
	private TextField transmittimeouts = newTextField();
	private TextField memoryerrors = newTextField();
	private TextField pcnetrestrts = newTextField();
	private TextField blank2 = newTextField();
   
	/**
	 * Replaces the default paint, which draws nothing for a plain Panel. It draws a separator
	 * along row 0 across the current width, and the child components are painted separately.
	 */
	public void paint(Graphics g) {
	    g.drawLine(0,0,getSize().width,0);
	}
	/**
	 * Sets fixed margins of 5 pixels on the top, left and right and 3 pixels on the bottom, which
	 * GridBagLayout keeps clear when it places components.
	 */
	public Insets getInsets() {
	    return new Insets(5,5,3,5);
	}
	/**
	 * stats is dereferenced directly, so it must not be null. Each long counter is shown as
	 * decimal text through Long.toString. For example, an xmtBufferErr of 12 shows "12" in the
	 * field beside the TBUFERRS label.
	 */
	void refresh(ENetStats stats, boolean flag) {
	    // The flag sets one color for all sixteen counter fields: magenta when true and black when
	    // false.
	    Color c = flag? Color.magenta : Color.black;
	    transmits.setText(Long.toString(stats.xmtInterrupts));
	    transmits.setForeground(c);
	    transretries.setText(Long.toString(stats.xmitRetries));
	    transretries.setForeground(c);
	    lostcarrier.setText(Long.toString(stats.xmitLostCarrier));
	    lostcarrier.setForeground(c);
	    latecollision.setText(Long.toString(stats.xmtLateCollision));
	    latecollision.setForeground(c);
	    transerrors.setText(Long.toString(stats.xmtBufferErr));
	    transerrors.setForeground(c);
	    silounderflow.setText(Long.toString(stats.xmtSiloUnderflow));
	    silounderflow.setForeground(c);
	    receives.setText(Long.toString(stats.rcvInterrupts));
	    receives.setForeground(c);
	    framingerrs.setText(Long.toString(stats.rcvFrameErr));
	    framingerrs.setForeground(c);
	    overflowerrs.setText(Long.toString(stats.rcvOverflowErr));
	    overflowerrs.setForeground(c);
	    crcerrs.setText(Long.toString(stats.rcvCrcErr));
	    crcerrs.setForeground(c);
	    receiverrs.setText(Long.toString(stats.rcvBufferErr));
	    receiverrs.setForeground(c);
	    missedpackets.setText(Long.toString(stats.missedPacketErr));
	    missedpackets.setForeground(c);
	    collisionerrs.setText(Long.toString(stats.collisionErr));
	    collisionerrs.setForeground(c);
	    transmittimeouts.setText(Long.toString(stats.xmtTimeoutErr));
	    transmittimeouts.setForeground(c);
	    memoryerrors.setText(Long.toString(stats.memoryErr));
	    memoryerrors.setForeground(c);
	    pcnetrestrts.setText(Long.toString(stats.restartCount));
	    pcnetrestrts.setForeground(c);
	}
	/**
	 * Every value field has 6 columns, a white background and the bold Dialog font. It is not
	 * editable, so users can read the values but not change them.
	 */
	private final TextField newTextField() {
	    TextField tf = new TextField(6);
	    tf.setBackground(Color.white);
	    tf.setFont(fieldFont);
	    tf.setEditable(false);
	    return tf;
	}
	/**
	 * The label text is not the key itself. It is the result of EnetStrings.getString for that
	 * key, and the font argument tells headers apart from counter labels.
	 */
	private final Label newLabel(String key, Font font) {
	    Label label = new Label(EnetStrings.getString(key));
	    label.setForeground(Color.black);
	    label.setBackground(lightYellow);
	    label.setFont(font);
	    return label;
	}
}
