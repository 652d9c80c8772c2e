/*
 * Asks the user whether to save through a dialog with Yes and Cancel buttons, and records the
 * pressed button in the public choice field. The constructor builds and shows the dialog. When it
 * is modal, the constructor returns only after the dialog closes, so callers can read choice right
 * after construction.
 */
package com.prinofen.webcfg;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NewDialog extends JDialog {

private JButton yes;
private JButton cancel;
private JPanel p1;
private JPanel p2;	
	/**
	 * Stays "No" if the dialog is closed without pressing either button, for example with the
	 * window's close control.
	 */
	public String choice = "No";

	public NewDialog(JFrame c,boolean modal){
		super(c,modal);
		Container cp = getContentPane();
		cp.setLayout(new GridLayout(2,1));
		p1=new JPanel(new FlowLayout(FlowLayout.CENTER));
		p2=new JPanel(new FlowLayout(FlowLayout.CENTER));
		p1.add(new JLabel("Woud you like to save ?"));
		yes= new JButton("Yes");
		p2.add(yes);
		yes.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					choice="Yes";
					dispose();
							}
					});
		cancel=new JButton("Cancel");
		p2.add(cancel);
		cancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					choice="Cancel";
					dispose();
							}
					});
		cp.add(p1);
		cp.add(p2);
		this.setSize(250,150);
		this.setLocation(new Point(400,400));
		show();
		pack();
		}
}
