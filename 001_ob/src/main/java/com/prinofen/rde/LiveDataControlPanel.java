/*
 * Builds a left-aligned control strip with a host field and six buttons. Connect and disconnect go
 * through the applet, while start, stop, suspend and resume call the CommBean directly. The panel
 * listens to the bean's property changes. Apart from the connect handler, enabled states change
 * only in propertyChange, so the bean's "connected", "started" and "suspended" events keep the
 * controls in step.
 */
package com.prinofen.rde;

import com.prinofen.factorycast.CommBean;

import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class LiveDataControlPanel extends Panel implements PropertyChangeListener
{
	private		TextField plcname = new TextField(20);
	private	Button connButton, disconnButton,
				startButton, stopButton, suspendButton, resumeButton;
	private	CommBean comm;
	private	LiveDataApplet applet;

	class ConnectAdaptor implements java.awt.event.ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			connButton.setEnabled(false);
			plcname.setEnabled(false);
			// Both controls are disabled before the blocking connect call and re-enabled only when
			// it reports failure. On success they stay disabled, and their later state is left to
			// the "connected" property event.
			if(!applet.connect(plcname.getText()))
			{
				connButton.setEnabled(true);
				plcname.setEnabled(true);
			}
		}
	}

	class DisconnectAdaptor implements java.awt.event.ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// No button is changed here; the bean's "connected" event is what re-enables connect
			// and the host field.
			applet.disconnect();
		}
	}

	class StartAdaptor implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			comm.start();
		}
	}

	class StopAdaptor implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			comm.stop();
		}
	}

	class SuspendAdaptor implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				comm.suspend();
			}
			catch(Exception ex) {ex.printStackTrace();}
		}
	}

	class ResumeAdaptor implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				comm.resume();
			}
			catch(Exception ex) {ex.printStackTrace();}
		}
	}

	LiveDataControlPanel(CommBean comm, LiveDataApplet applet)
	{
		this.comm = comm;
		this.applet = applet;
		comm.addPropertyChangeListener(this);
		Label lblPLC = new Label("PLC:");
		lblPLC.setAlignment(Label.RIGHT);
		connButton = new Button(LiveDataStrings.getString("CONN_LBL"));
		disconnButton = new Button(LiveDataStrings.getString("DISCONN_LBL"));
		startButton = new Button(LiveDataStrings.getString("START_LBL"));
		stopButton = new Button(LiveDataStrings.getString("STOP_LBL"));
		suspendButton = new Button(LiveDataStrings.getString("SUSPEND_LBL"));
		resumeButton = new Button(LiveDataStrings.getString("RESUME_LBL"));
		//--Add listeners
		connButton.addActionListener(new ConnectAdaptor());
		disconnButton.addActionListener(new DisconnectAdaptor());
		startButton.addActionListener(new StartAdaptor());
		stopButton.addActionListener(new StopAdaptor());
		suspendButton.addActionListener(new SuspendAdaptor());
		resumeButton.addActionListener(new ResumeAdaptor());
		//-- set initial enabled status
		disconnButton.setEnabled(false);
		startButton.setEnabled(false);
		stopButton.setEnabled(false);
		suspendButton.setEnabled(false);
	 	resumeButton.setEnabled(false);
		//-- add  to control
		FlowLayout layout = new FlowLayout();
		layout.setAlignment(FlowLayout.LEFT);
		setBackground(Color.lightGray);
		setLayout(layout);
		add(lblPLC);
		add(plcname);
		add(connButton);
		add(disconnButton);
		add(startButton);
		add(stopButton);
		// Resume is laid out before suspend.
		add(resumeButton);
		add(suspendButton);
	}

	void setHostName(String name)
	{
		plcname.setText(name);
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		String strPropName = evt.getPropertyName();
		if(strPropName.equals("started"))
		{
			// Each branch casts the new value to Boolean, so the bean must send Boolean values for
			// these names. With started true while connected, start is disabled and stop enabled;
			// while disconnected both stay off.
			boolean bStarted = ((Boolean)evt.getNewValue()).booleanValue();
			startButton.setEnabled(!bStarted &&
					comm.isConnected());
			stopButton.setEnabled(bStarted &&
					comm.isConnected());
		}
		else if(strPropName.equals("suspended"))
		{
			boolean bSuspended = ((Boolean)evt.getNewValue()).booleanValue();
			suspendButton.setEnabled(
				!bSuspended && comm.isConnected() );
			resumeButton.setEnabled(
				bSuspended && comm.isConnected() );
		}
		else if(strPropName.equals("connected"))
		{
			// A connection change recomputes every button from the bean's current state. For
			// example, reconnecting while the bean reports started and not suspended enables
			// disconnect, stop and suspend, and disables connect, start and resume.
			boolean bConnected = ((Boolean)evt.getNewValue()).booleanValue();
			connButton.setEnabled(!bConnected);
			plcname.setEnabled(!bConnected);
			disconnButton.setEnabled(bConnected);
			startButton.setEnabled(bConnected &&
					!comm.isStarted());
			stopButton.setEnabled(bConnected &&
					comm.isStarted());
			suspendButton.setEnabled(bConnected &&
					!comm.isSuspended());
		 	resumeButton.setEnabled(bConnected &&
		 			comm.isSuspended());
		}
	}
}
