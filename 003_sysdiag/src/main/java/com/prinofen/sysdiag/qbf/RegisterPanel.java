/*
 * Builds a light yellow panel of eight rows, each a hidden label on the left and a hidden
 * read-only field on the right. It stores them into the caller's arrays so the caller can fill and
 * show them.
 */
package com.prinofen.sysdiag.qbf;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

class RegisterPanel extends Panel

{


    private Color myLightYellow =new Color(240,243,187);
    private Font lclfont = new Font("Dialog", Font.BOLD, 12);

 
 /**
  * Each array must hold at least start + 8 slots; with start 8, rows 0 to 7 fill slots 8 to 15,
  * and a shorter array throws ArrayIndexOutOfBoundsException.
  */
 RegisterPanel(Label[] labels, TextField [] data, int start)

    {
		super();
		setBackground(myLightYellow);

		int i;
		GridBagConstraints screen = new GridBagConstraints();

		GridBagLayout grid1= new GridBagLayout();
		setLayout(grid1);
		screen.anchor = GridBagConstraints.NORTH;
		screen.fill = GridBagConstraints.HORIZONTAL;
		screen.gridwidth = 1;
		screen.gridheight = 1;
		screen.gridy = 0;

		for (i=start; i<(start + 8); ++i)
		{
			screen.gridx = 0;   //  left side
			labels[i]= createLabel("000000", screen);  // used a dummy value for size

			screen.gridx = 1;   // right side
			data[i] = createField(7, screen,Color.blue,Color.lightGray);
			screen.gridy++;  // move down a row
		} //add each label
	}

    private Label createLabel(String text, GridBagConstraints screen)
    {
        Label lclLabel = new Label(text, Label.CENTER);
        lclLabel.setFont(lclfont);
        // Hidden like its field, so a row shows only once both are made visible.
        lclLabel.setVisible(false);
        add(lclLabel,screen);
        return lclLabel;

    }  //createLabel


    private TextField createField(int length, GridBagConstraints screen, Color fontColor, Color theColor)
    {
        TextField lclField = new TextField(5);
        lclField.setFont(lclfont);
        lclField.setForeground(fontColor);      
        lclField.setBackground(theColor);
        lclField.setEditable(false);
        lclField.setVisible(false);  // start hidden
        add(lclField, screen);
    
        return lclField;

   }// createField


}  // registerpanel
