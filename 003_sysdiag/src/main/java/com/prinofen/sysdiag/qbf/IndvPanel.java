/*
 * Builds one clickable card: an image button loaded from the applet's code base under /images/, an
 * optional read-only product label, an optional health LED and, for two product names, a number
 * label. Clicks on the image go through the nested listener, which sends the card's number to the
 * listener given at construction and then sets a wait cursor. Callers reach the LED through
 * getLEDPanel to update it.
 */
package com.prinofen.sysdiag.qbf;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class IndvPanel extends Panel {
	// Cartouche et Led Health
	private static final Font labelFont = new java.awt.Font("SansSerif", Font.BOLD, 12);
	private static final Color lightGray=new Color(226, 226, 226);
	/**
	 * Stays null unless led_status was true, so getLEDPanel can return null.
	 */
	private LEDPanel healthPanel;
	/**
	 * Gets one ActionEvent per mouse release on the image, whose command string is the card
	 * number.
	 */
	private ActionListener cardlistener;
	private static final String imagePath="/images/";
	private static final Font littlefont= new java.awt.Font("SansSerif", Font.BOLD, 9);

    // constructor, to create cartouches
    // arguments: the applet and panel data
    IndvPanel( Applet applet, int number, String building_block_image_name, boolean led_status, String text_label, String status_text, ActionListener card_listener ) {



		cardlistener=card_listener;

		// The number label is to be displayed for CRA 93x / 21x configs only
		Label numLabel = new Label( Integer.toString(number), Label.RIGHT );
		numLabel.setFont( labelFont );
		numLabel.setBackground(Color.lightGray);
		numLabel.setForeground(Color.black);

		Panel cardPanel = new Panel();
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints gridBagConstr = new GridBagConstraints();
		cardPanel.setLayout(gridBag);
	    // Every component uses this one constraint object and the same cell (1,13), so they
	    // overlap. Insets such as 22 down and 5 right place the LED over the image. setConstraints
	    // copies the current values, so later changes do not affect components already set.
	    gridBagConstr.gridx = 1;
		gridBagConstr.gridy = 13;
		gridBagConstr.fill = GridBagConstraints.NONE;
		gridBagConstr.anchor = GridBagConstraints.NORTHWEST;

		// Create and put the text label...
		if (!((text_label == null) || (text_label.equals("CRA 93x") || text_label.equals("CRA 21x") ||(text_label.equals("???-???"))))) {
			TextField libType;
			libType = new TextField(text_label,5);
			libType.setBackground(Color.black);
			libType.setForeground(Color.yellow);
			libType.setEditable(false);
			libType.setFont(IndvPanel.littlefont);
			gridBagConstr.insets = new Insets(0,0,0,0);
			gridBag.setConstraints(libType, gridBagConstr);
			cardPanel.add(libType);
		}

		// if enabled, create and put the health led
		if (led_status) {
			healthPanel = new LEDPanel( Color.black );
			gridBagConstr.insets = new Insets(22,5,0,0);
			gridBag.setConstraints(healthPanel, gridBagConstr);
			cardPanel.add(healthPanel);
		}

		// For "???-???" the LED is still created but hidden.
		if ("???-???".equals(text_label) && healthPanel != null) {
			healthPanel.setVisible(false);
		}
		// create the listener
		IOModuleListener ioModuleListener = new IOModuleListener(this);

		// Cartouche
	    Image image = applet.getImage(applet.getCodeBase(), imagePath + building_block_image_name );
	    ImageButtonX panelImg = new ImageButtonX(image,applet);
		panelImg.instanceNumber = number;
		panelImg.setStatusText(status_text);

		// A null or "???-???" name gets the placeholder "xxx 000 00" and no mouse listener, so the
		// card does not react to clicks.
		if (!(text_label == null || text_label.equals("???-???"))) {
			panelImg.productName = text_label;
		    panelImg.addMouseListener( ioModuleListener );
		} else {
			panelImg.productName = "xxx 000 00";
		}

		// And put the cartouche
		gridBagConstr.insets = new Insets(0,0,0,0);
		gridBag.setConstraints(panelImg, gridBagConstr);
		if ("CRA 93x".equals(text_label) || "CRA 21x".equals(text_label)){
			gridBagConstr.anchor = GridBagConstraints.WEST;
			gridBagConstr.fill = GridBagConstraints.NONE;
			// Negative padding shrinks the number label below its preferred size.
			gridBagConstr.ipadx = -10;
			gridBagConstr.ipady = -8;
			gridBag.setConstraints(numLabel, gridBagConstr);
			cardPanel.add(numLabel);
		}
		cardPanel.add(panelImg);

		gridBagConstr.anchor = GridBagConstraints.WEST;
		gridBagConstr.fill = GridBagConstraints.NONE;
		gridBag.setConstraints( this, gridBagConstr );

	   	add(cardPanel);
    } // IndvPanel(..)


    // returns the LED panel, in order to be able to accede to its status
    public LEDPanel getLEDPanel() {
	return healthPanel;
    }



	public Insets getInsets(){
		// Negative left and right insets widen the content area by 6 pixels on each side.
		return new Insets(0, -6,0,-6);
	}

    // nested class notifying the card listener when a cartouche is clicked
    // extends the mouse listener adapter
    static class IOModuleListener extends java.awt.event.MouseAdapter {
		private IndvPanel panel;

		public void mouseReleased( MouseEvent event ) {
	    	// The cast relies on this listener being added only to the ImageButtonX image.
	    	ImageButtonX sourcePanelImage = (ImageButtonX)event.getComponent();
	    	// notify parent panel : to redraw data
			String cardNum = new Integer(sourcePanelImage.instanceNumber).toString();

			// Card 3 sends the command "3"; the event's source is this listener, not the image.
			panel.cardlistener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED, cardNum));

			// The wait cursor is skipped for the placeholder name and for names starting with
			// "CPS".
			if (!( sourcePanelImage.productName.equals("xxx 000 00")) && !(sourcePanelImage.productName.startsWith("CPS")) )
				sourcePanelImage.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    	}

		public void mouseEntered( MouseEvent event ) {
			ImageButtonX sourcePanelImage = (ImageButtonX)event.getComponent();

			// The hand cursor shows only when a status text was set and the name does not start
			// with "CPS".
			if (sourcePanelImage.statusText != null)
				if( !(sourcePanelImage.productName.startsWith("CPS")) )
					sourcePanelImage.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}

	    IOModuleListener( IndvPanel src ) {
			super();
			// Keeps the owning panel so mouseReleased can reach its card listener.
			panel = src;
	    } // IOModuleListener(..)

    } // IOModuleListener

} // class IndvPanel
