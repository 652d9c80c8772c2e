package com.prinofen.rde;

import com.prinofen.factorycast.CommBean;
import com.prinofen.namespace.VerInfo;

import java.applet.Applet;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

/**
 * The main applet class to hold the top panel and grid panel, and optional
 * control panel
 * @param HOST The FactoryCast host name. If this param is not provided, the
 *        applet tries to use the document's host
 * @param CONN If this param is true, the applet tries to connect to the system
 *        on loading. Default is true.
 * @param CPNL If this param is true, the applet displays a control panel with
 *        buttons to control connection and running state. Default is false.
 * @param AUTO_LOGIN If true, connect to the host without showing the log in
 *        dialog.
 * @param TEMPLATE The template in RDT format to be loaded on connection.
 * @param POLLING_DELAY Optional polling delay passed to the comm bean.
 */
public class LiveDataApplet extends Applet implements Runnable
{
	private CommBean			comm;
	private LiveDataRDTList		rdtFiles;
	private LiveDataTopPanel	topPanel;
	private LiveDataGrid		grid;
	private LiveDataMsgArea		statusOut;
	private LiveDataControlPanel ctrlPanel;

	/**
	 * Builds the layout in a fixed order: top panel, grid, status line, then the optional control
	 * panel, each one row lower.
	 */
	public void init()
	{
		//-- Set locale (language only, country forced to empty string)
		Locale locale = Locale.getDefault();
		String lang = locale.getLanguage();
		// Only the language is kept so that string lookup does not depend on the country.
		setLocale(new Locale(lang, ""));

		String strConn = getParameter("CONN");
		boolean bConnect = true;
		if (strConn != null)
			bConnect = strConn.equalsIgnoreCase("TRUE");
		String strCpnl = getParameter("CPNL");
		boolean bControlPanel = false;
		if (strCpnl != null) bControlPanel = strCpnl.equalsIgnoreCase("TRUE");

		// Must run before any getString call below and before the panels are built, since they
		// read labels.
		LiveDataStrings.init(getLocale());
		showStatus(LiveDataStrings.getString("LOADING_RES"));
		// create commbean
		comm = new CommBean(getLocale());
		// create others
		rdtFiles = new LiveDataRDTList(getLocale());
		statusOut = new LiveDataMsgArea();
		// The grid and top panel share comm, rdtFiles and statusOut, so these must exist first.
		grid = new LiveDataGrid(comm, rdtFiles, statusOut);
		topPanel = new LiveDataTopPanel(comm, grid, rdtFiles, statusOut);

		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(new GridBagLayout());
		//Add top panel
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.gridx = 0;
		// Only the grid row gets vertical weight, so extra height goes to the grid alone.
		gbc.weighty = 0.0;
		gbc.gridy = 0;
		add(topPanel, gbc);
		//Add grid panel
		gbc.weighty = 1.0;
		gbc.gridy++;
		add(grid, gbc);
		//Add status line
		gbc.weighty = 0.0;
		gbc.gridy++;
		add(statusOut, gbc);
		if (bControlPanel)
		{
			ctrlPanel = new LiveDataControlPanel(comm, this);
			gbc.gridy++;
			add(ctrlPanel, gbc);
		}
		// Connecting runs on its own thread so that init returns without waiting on the network.
		if (bConnect) (new Thread(this)).start(); // connect
	} // init

	public void start()
	{
		grid.start();
		try
		{
			comm.resume();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void stop()
	{
		topPanel.notifyStop();
		try
		{
			// Polling is suspended before the grid stops, the reverse of the order in start.
			comm.suspend();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		grid.stop();
	} // stop

	public void destroy()
	{
		disconnect();
	} // destroy

	/**
	 * Host falls back to the code base host when HOST is absent.
	 */
	public void run()
	{
		String hostName = getParameter("HOST");
		if (hostName == null)
		{
			URL url = getCodeBase();
			hostName = url.getHost();
		}
		if (connect(hostName))
		{
			//-- load template
			String strTemplate = getParameter("TEMPLATE");
			// An empty TEMPLATE is treated the same as a missing one.
			if (strTemplate != null && strTemplate.length() > 0)
			{
				topPanel.setRDT(strTemplate);
				grid.loadTemplate(strTemplate);
			}
			//-- set hostname to control panel if valid
			if (ctrlPanel != null) ctrlPanel.setHostName(hostName);
		}
	} // run

	/**
	 * Returns false only when the comm connect or start fails; later failures are reported or
	 * ignored but still return true.
	 */
	boolean connect(String hostName)
	{
		topPanel.setWaitCursor();
		showStatus(LiveDataStrings.getString("READING_SYMBOLS"));

		try
		{
			// set polling delay if parm is present in html file
			String strPollingDelay = getParameter("POLLING_DELAY");
			if (strPollingDelay != null)
			{
				try
				{
					// A value that is not a number is logged and the connect goes on with the
					// default delay.
					comm.setPollingDelay(Integer.parseInt(strPollingDelay));
				}
				catch (NumberFormatException except)
				{
					System.err
							.println("NumberFormatException setting polling delay time: "
									+ except.getMessage());
				}
			}
			comm.connect(hostName, false);
			comm.start();
		}
		catch (Exception connect_e)
		{
			Object[] oParam = new Object[1];
			oParam[0] = connect_e.getMessage();
			statusOut.printErr(LiveDataStrings.getFormattedString(
					"CONNECT_ERROR", oParam));
			showStatus("");
			topPanel.setDefaultCursor();
			// The cursor and status are restored here because the normal path that resets them is
			// skipped.
			return false;
		}

		try
		{
			VerInfo versInfo = comm.getServer().getProgramInfo();
			if (versInfo != null)
			{
				Object[] oParam = new Object[1];
				oParam[0] = versInfo.toDisplayString();
				String strInfo = LiveDataStrings.getFormattedString(
						"PROG_INFO_IS", oParam);
				topPanel.showInfo(strInfo);
			}
			else topPanel.showInfo(LiveDataStrings.getString("PROG_INFO_NA"));
		}
		catch (Exception ex)
		{
			statusOut.printErr(ex.getMessage());
		}
		try
		{
			// An IOException here is ignored, so connecting still succeeds without the template
			// list.
			rdtFiles.connect(hostName);
		}
		catch (IOException ex)
		{}
		String autoLogin = getParameter("AUTO_LOGIN");
		// Only "TRUE", with case ignored, skips the log in dialog.
		boolean bAutoLogin = autoLogin != null
				&& autoLogin.equalsIgnoreCase("TRUE");
		showStatus(LiveDataStrings.getString("READING_RDTDIR"));
		topPanel.connect(false, bAutoLogin);
		showStatus("");
		topPanel.setDefaultCursor();
		return true;
	} // connect

	/**
	 * The panels are cleared before the comm bean is disconnected; a failure there is only
	 * printed.
	 */
	void disconnect()
	{
		topPanel.disconnect();
		rdtFiles.disconnect();
		statusOut.setText("");
		topPanel.showInfo("");
		try
		{
			comm.disconnect();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	} // disconnect
}
