/*
 * Runs the RIO status page as an applet. init picks the locale language, loads both string tables
 * and opens the CommBean link. When RIOCommStatus reports valid RIO info, it stacks a title, a
 * header, a separator, the statistics and a global comm panel in one grid column. Each panel gets
 * the same comm, cable B flag, RIOCommInfo and drop status address, so all share one link and one
 * status snapshot. The browser's later start, stop and destroy calls resume, suspend and
 * disconnect that same link, which init creates before anything else can fail.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.sysdiag.MessageDialog;
import com.prinofen.sysdiag.MessageDisplay;
import com.prinofen.sysdiag.Separator;
import com.prinofen.sysdiag.SeparatorPanel;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Locale;

public class RIOStatusApplet extends Applet {

    private CommBean comm;

    /**
     * Passed as the cable B flag to every panel; the shown code never changes it from true, so the
     * panels lay out both A and B cable columns.
     */
    static boolean cableBThere = true;
    
    private RIOCommInfo rioStatusInfo;

    private MessageDialog messageDialog;

    public void init() {
        // Keeps only the language of the default locale with an empty country, so string lookups
        // go by language alone.
        setLocale(new Locale(Locale.getDefault().getLanguage(), ""));
       
        RioStrings.init(getLocale());
        MessageStrings.init(getLocale());
        comm = new CommBean(getLocale());
        rioStatusInfo = new RIOCommInfo();    // new RIO info
       
        try
        {
            String server = getParameter("server");
           
            if (server == null)
            	// no server parameter: use the host the applet was loaded from
            	comm.connect(getCodeBase().getHost(), false);
            else
            	comm.connect(server, false);
            comm.start();
        }

        catch (Exception e)
        {
            // A failed connect is reported in a dialog but init carries on; whether any panels are
            // built is then decided by RIOCommStatus.
            String errorString = MessageStrings.getString("M_COMMERR");
            String errorString1 = e.getMessage();
            new MessageDisplay(this, errorString, errorString1);
           
        }
        
        //------------------create a RIOCommStatus Class--------------------------------------
        
        RIOCommStatus rioCommStatus = new RIOCommStatus(comm,this, rioStatusInfo);
      
         
        // The layout is built only with valid RIO info; otherwise the browser status line shows
        // the comm error and the applet stays empty.
        if (rioCommStatus.rioInfoValid){
        	
      	    String dropStatusAddress = rioCommStatus.getDropStatusAddress();
        		
         
            GridBagConstraints constraints = new GridBagConstraints();
            GridBagLayout grid = new GridBagLayout();

	        Panel panel;
	
	        new Separator(5);
	
	        setLayout(grid);
	        constraints.fill = GridBagConstraints.BOTH;
	        constraints.insets = new Insets(0, 0, 0, 0);
	        constraints.anchor = GridBagConstraints.WEST;
	        constraints.gridwidth = 1;
	        constraints.gridheight = 1;
	        constraints.gridx = 0;
	        constraints.gridy = 0;
	
	        // Title
	
	        panel = new Panel();
	        // A title applet parameter overrides the title from the string table.
	        String s = getParameter("title");
	        if (s == null) {
	            s = RioStrings.getString("S_TITLE");
	        	
	        }
	        Label title = new Label(s, Label.CENTER);
	      
	        title.setFont(
	        new Font("TimesRoman", Font.BOLD, 16));
	
	        title.setBackground(Color.white);
	        panel.add(title);
	        grid.setConstraints(panel, constraints);
	        add(panel);
	    
	        
	        constraints.anchor = GridBagConstraints.NORTH;
	
	        constraints.insets = new Insets(0, 0, 10, 0);
	
	        // setConstraints stores its own copy, so the one constraints object can be changed and
	        // reused; each gridy step puts the next panel on the row below.
	        constraints.gridy++;
	
	        //------------------------------Header Panel-------
	
	        panel = new RIOHeaderPanel(comm, cableBThere, rioStatusInfo,dropStatusAddress);
	        grid.setConstraints(panel, constraints);
	        add(panel);
	        
	       
	    
	
	        //------------------------------------Separator panel------------
	      
	        constraints.gridy++;
	
	        panel = new SeparatorPanel();
	        grid.setConstraints(panel, constraints);
	        add(panel);
	
	        
	
	        //----------------------------Statistics Panel---------------------------
	
	        constraints.fill = GridBagConstraints.BOTH;
	
	        constraints.insets = new Insets(0, 0, 0, 0);
	
	        constraints.anchor = GridBagConstraints.WEST;
	
	        constraints.gridy++;
	
	        panel = new RIOStatisticsPanel(comm, cableBThere, rioStatusInfo,dropStatusAddress);
	        grid.setConstraints(panel, constraints);
	        add(panel);
	  
	      
	        constraints.fill = GridBagConstraints.BOTH;
	        constraints.insets = new Insets(0, 0, 0, 0);
	        constraints.anchor = GridBagConstraints.WEST;
	       
	       
	        constraints.gridy++;
	
	        	        
	        //-------------Global Comms info panel-------------
	
	        panel = new RIOGlobalCommPanel(comm, cableBThere, rioStatusInfo, dropStatusAddress);
	        grid.setConstraints(panel, constraints);
	        add(panel);
	
	        setBackground(Color.white);
      }
      else
      	showStatus(MessageStrings.getString("M_COMMERR"));  // error reading RIO device
     
    }

    /**
     * The browser calls this when the page is shown; a failed resume is only printed, so the
     * applet stays up.
     */
    public void start() {
        try {
            
            comm.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stop() {
        try {
            
            comm.suspend();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void destroy() {
        try {

            // Ends the link when the applet is unloaded, after which start can no longer resume
            // it.
            comm.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
	}
