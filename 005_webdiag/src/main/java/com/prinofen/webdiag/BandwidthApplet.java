/*
 * Shows bandwidth shares as one horizontal stacked bar, with a centered line of the four values
 * written below it. start creates a DataManager that polls with a BandwidthHandler and registers
 * this applet for both data and errors. Each dataChange stores the new Bandwidth and repaints.
 * paint then clears the top strip, writes the values at y 145 and draws the bar from the stored
 * object. Every position is computed from the fixed width of 760 that getWidth returns.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.object.Bandwidth;
import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.xml.BandwidthHandler;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Bandwidth Information
 */
public class BandwidthApplet extends WebDiagApplet {
	
	/**
	 * Last value delivered by the manager; paint draws none of its own content while it is null.
	 */
	private Bandwidth bandwidth;
	
	// Colors used for the histogram graphics
	private static final Color GLOBALDATA_COLOR = Color.blue;
	private static final Color IOSCANNING_COLOR = Color.yellow;
	private static final Color MESSAGING_COLOR = Color.green;
	private static final Color OTHER_COLOR = Color.gray;
	
	
	public void start(){
		super.start();

		// Listeners are registered before the manager thread starts so they receive its first
		// poll; callbacks arrive on that thread.
		manager = new DataManager(refresh,connectionData,new BandwidthHandler());
		manager.addListener(this);
		manager.addErrorListener(this);
		manager.start();
	}
	
	
	/**
	 * A null delivery sets bandwidth to null and skips the repaint; a non-null one clears any
	 * shown error and repaints.
	 */
	public void dataChange(WebDiagData data){
		bandwidth = (Bandwidth)data;
		if (bandwidth != null){
			setError(null);
			validate();
			repaint();
		}
	}	
	
	public void paint (Graphics g){
        if ((initialize) && (bandwidth != null) ){
            //top do not refresh
            g.setColor(Color.white);
            g.fillRect (0, 0, getWidth(), 29);
            
            //bottom : label & value
            drawBottom(g);
            drawCenter(g);
        }
        super.paint(g);
	}
	
	public void drawBottom(Graphics g){
		g.setColor(Color.white);
		g.fillRect(0, 120,getWidth(), 40);
		g.setColor(TEXT_COLOR);

		FontMetrics fm = g.getFontMetrics();
		FontMetrics fm2 = g.getFontMetrics(boldFont);

		String labelGlobalData = webdiag.getString("bandwidth.globalData") + " : ";
		String valueGlobalData = String.valueOf(bandwidth.getGlobalDataBandwidth());
		
		String labelScanIO = " | "+ webdiag.getString("bandwidth.ioScanning") + " : ";
		String valueScanIO = String.valueOf(bandwidth.getIoScanningBandwidth());

		String labelMessaging = " | " + webdiag.getString("bandwidth.messaging") + " : ";
		String valueMessaging= String.valueOf(bandwidth.getMessagingBandwidth());

		String labelOther = " | " + webdiag.getString("bandwidth.other") + " : ";
		String valueOther= String.valueOf(bandwidth.getOther());

		int labelGlobalDataW = fm.stringWidth(labelGlobalData);
		int valueGlobalDataW = fm2.stringWidth(valueGlobalData);
		int labelScanIOW = fm.stringWidth(labelScanIO);
		int valueScanIOW = fm2.stringWidth(valueScanIO);
		int labelMessagingW = fm.stringWidth(labelMessaging);
		int valueMessagingW = fm2.stringWidth(valueMessaging);
		int labelOtherW = fm.stringWidth(labelOther);
		int valueOtherW = fm2.stringWidth(valueOther);

		// Centers the whole line by subtracting the eight widths from 760 and halving; labels are
		// measured in the plain font and values in the bold one. For widths summing to 500, startX
		// is (760 - 500) / 2 = 130.
		int startX = (getWidth() - labelGlobalDataW
				- valueGlobalDataW
				- labelScanIOW
				- valueScanIOW
				- labelMessagingW
				- valueMessagingW 
				- labelOtherW
				- valueOtherW) / 2;
		
		// Labels are drawn first in the current font, each placed after all earlier labels and
		// values, which leaves gaps that the bold values below fill.
		g.drawString(labelGlobalData,startX,145);
		g.drawString(labelScanIO,startX + labelGlobalDataW + valueGlobalDataW,145);
		g.drawString(labelMessaging,startX + labelGlobalDataW + valueGlobalDataW + labelScanIOW + valueScanIOW,145);
		g.drawString(labelOther,startX + labelGlobalDataW + valueGlobalDataW + labelScanIOW + valueScanIOW+ labelMessagingW + valueMessagingW,145);
		
		g.setFont(boldFont);
		g.drawString(valueGlobalData,startX + labelGlobalDataW,145);
		g.drawString(valueScanIO,startX + labelGlobalDataW + valueGlobalDataW + labelScanIOW,145);
		g.drawString(valueMessaging,startX + labelGlobalDataW + valueGlobalDataW + labelScanIOW + valueScanIOW + labelMessagingW,145);
		g.drawString(valueOther,startX + labelGlobalDataW + valueGlobalDataW + labelScanIOW + valueScanIOW + labelMessagingW + valueMessagingW + labelOtherW,145);
        // Restores the plain font so later drawing on this Graphics is not bold.
        g.setFont(font);		

	}

	public void drawCenter(Graphics g){
		//border
		g.setColor(Color.black);
		g.draw3DRect(0,30,getWidth()-2,100,true);
		g.draw3DRect(1,31,getWidth()-4,98,true);

		g.setColor(GLOBALDATA_COLOR);
		// Each segment is value * 758 / 100 pixels wide in integer math, so a value of 100 spans
		// the inner width; a value of 25 gives 18950 / 100 = 189.
		g.fillRect(2, 32, (bandwidth.getGlobalDataBandwidth() * (getWidth()-2)/100), 97);
				
		g.setColor(IOSCANNING_COLOR);
		// Each later segment starts after the sum of the widths before it, so the colors stack
		// left to right as global data, I/O scanning, messaging, other.
		g.fillRect(1+(bandwidth.getGlobalDataBandwidth()* (getWidth()-2)/100), 32, (bandwidth.getIoScanningBandwidth() * (getWidth()-2)/100), 97);
		g.setColor(MESSAGING_COLOR);
		g.fillRect(1+(bandwidth.getGlobalDataBandwidth()* (getWidth()-2)/100)+(bandwidth.getIoScanningBandwidth() * (getWidth()-2)/100), 32, (bandwidth.getMessagingBandwidth() * (getWidth()-2)/100), 97);
		
		g.setColor(OTHER_COLOR);
		g.fillRect(1+(bandwidth.getGlobalDataBandwidth()* (getWidth()-2)/100)+(bandwidth.getIoScanningBandwidth() * (getWidth()-2)/100)+(bandwidth.getMessagingBandwidth() * (getWidth()-2)/100), 32, (bandwidth.getOther() * (getWidth()-2)/100), 97);
	}
	
	/**
	 * @see com.prinofen.webdiag.WebDiagApplet#getWidth()
	 */
	public int getWidth() {
		// This fixed width drives all layout here, whatever the real component size is.
		return 760;
	}

}
