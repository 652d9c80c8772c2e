/*
 * Shows the states of global data variables in the DataApplet grid. start launches a DataManager
 * with a GlobalDataHandler, and dataChange stores the parsed GlobalData and repaints. The top
 * lines give the overall status and the subscription and publication counts. drawCenterData colors
 * up to 64 canvases from firstVariableIdent by variable status and names each one with its
 * address, and drawBottom adds a four-color legend. scrollValueChange accepts a new first variable
 * only while the last grid row would still hold variables.
 */
package com.prinofen.webdiag;

import com.prinofen.webdiag.object.GlobalData;
import com.prinofen.webdiag.object.GlobalDataVariable;
import com.prinofen.webdiag.object.WebDiagData;
import com.prinofen.webdiag.xml.GlobalDataHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Enumeration;

/**
 * GlobalData Statistics
 */
public class GlobalDataApplet extends DataApplet {

	/**
	 * Holds the last data received. It is read by the paint methods and by scrollValueChange,
	 * which steps the scroll position back while it is null.
	 */
	private GlobalData globalData;
	
	//colors
	private final static Color NONCOFIGURE_COLOR = brightGray;
	private final static Color SUBVARIABLE_COLOR = green;
	private final static Color PUBVARIABLE_COLOR = Color.black;
	private final static Color DEFAULT_COLOR = Color.red;
	
	public void dataChange(WebDiagData data){
		globalData = (GlobalData)data;
		// Non-null data clears any shown error before repainting; with null data, each hook skips
		// its subclass part and only the base frame is drawn.
		if (data != null){
			setError(null);
			validate();
			repaint();
		}
	}
	
	public void start(){
		super.start();

		manager = new DataManager(refresh,connectionData,new GlobalDataHandler());
		manager.addListener(this);
		manager.addErrorListener(this);
		manager.start();
	}

	public void drawTop(Graphics g) {
		super.drawTop(g);
		if (globalData != null) {
			//Status
			g.setColor(TEXT_COLOR);
			FontMetrics fm = g.getFontMetrics();
			FontMetrics fm2 = g.getFontMetrics(boldFont);

			String labelStatus = webdiag.getString("globalData.status.label") + " : ";
			String valueStatus = null;
			// Only status 1 shows the ok text; any other value shows nok.
			if (globalData.getStatus() == 1)
				valueStatus = webdiag.getString("globalData.status.ok");
			else
				valueStatus = webdiag.getString("globalData.status.nok");

			int StatusLen = fm.stringWidth(labelStatus);
			int StatusLenValue = fm2.stringWidth(valueStatus);
			// Centers the label and its bold value on 655; for widths 120 and 35, the start is
			// (655 - 155) / 2 = 250.
			int startStatusPos = (getWidth() - StatusLen - StatusLenValue) / 2;
			
			g.drawString(labelStatus, startStatusPos, 20);
			g.setFont(boldFont);
			g.drawString(valueStatus, startStatusPos + StatusLen, 20);
			g.setFont(font);

			// nb subscription and publication
			String labelSub = webdiag.getString("globalData.nbSubscription") + " : ";
			String valueSub = String.valueOf(globalData.getNbSubscriptions());
			String labelPub = " | " + webdiag.getString("globalData.nbPublication") + " : ";
			String valuePub = String.valueOf(globalData.getNbPublications());

			int labelSubLen = fm.stringWidth(labelSub);
			int labelPubLen = fm.stringWidth(labelPub);
			int valueSubLen = fm2.stringWidth(valueSub);
			int valuePubLen = fm2.stringWidth(valuePub);

			int start = (getWidth() - labelSubLen - labelPubLen - valueSubLen - valuePubLen) / 2;
			g.drawString(labelSub, start, 40);
			g.drawString(labelPub, start + labelSubLen + valueSubLen, 40);
			g.setFont(boldFont);
			g.drawString(valueSub, start + labelSubLen, 40);
			g.drawString(valuePub, start + labelSubLen + valueSubLen + labelPubLen, 40);
			g.setFont(font);

		}

	}

	public void drawCenter(Graphics g) {

		super.drawCenter(g);
		if (globalData != null) {
			FontMetrics fm = g.getFontMetrics();
			g.setColor(Color.black);
			String ip_board_label = null;
			// The text is centered in the gray band that DataApplet.drawCenter fills from y 55 to
			// 95.
			ip_board_label = webdiag.getString("globalData.status.label");
			int len = fm.stringWidth(ip_board_label);
			g.drawString(ip_board_label, (getWidth() - len) / 2, 75);
		}

	}

	public void drawBottom(Graphics g) {

		super.drawBottom(g);
		if (globalData != null) {
			// These offsets line up with the cells that DataApplet.drawBottom draws: swatches fill
			// from x 41, 145 apart and one pixel inside each 30 by 40 box, and the text starts at
			// x 80 in the 105-wide box.
			int j = 35;
			g.setColor(TEXT_COLOR);
			g.drawString(webdiag.getString("globalData.nonConfigured"), j + 45, 310);
			g.drawString(webdiag.getString("globalData.subVariable"), j + 190, 310);
			g.drawString(webdiag.getString("globalData.pubVariable"), j + 335, 310);
			g.drawString(webdiag.getString("globalData.default"), j + 480, 310);

			g.setColor(NONCOFIGURE_COLOR);
			g.fillRect(j + 6, 291, 29, 39);
			g.setColor(SUBVARIABLE_COLOR);
			g.fillRect(j + 151, 291, 29, 39);
			g.setColor(PUBVARIABLE_COLOR);
			g.fillRect(j + 296, 291, 29, 39);
			g.setColor(DEFAULT_COLOR);
			g.fillRect(j + 441, 291, 29, 39);
		}
	}
	
	public void drawCenterData(){
		if (globalData != null){
			int j = 0;
			// Enumeration order sets the canvas index, so the first variable lands on the
			// rightmost canvas of the top row.
			Enumeration globalDataEnum = globalData.getVariables(firstVariableIdent,64);
			while (globalDataEnum.hasMoreElements()){
				GlobalDataVariable variable = (GlobalDataVariable)globalDataEnum.nextElement();
				// Status 1 and 3 enable a canvas for clicking, while 0, 2 and 4 disable it. Status
				// 4 also writes a red D on the canvas's own graphics. Any other value leaves the
				// color and enabled state as they were, though the name is still updated.
				switch (variable.getStatus()) {
					case 0 :
						indics[j].setEnabled(false);
						indics[j].setBackground(NONCOFIGURE_COLOR);
						break;
					case 1 :
						indics[j].setEnabled(true);
						indics[j].setBackground(SUBVARIABLE_COLOR);
						break;
					case 2 :
						indics[j].setEnabled(false);
						indics[j].setBackground(PUBVARIABLE_COLOR);
						break;
					case 3 :
						indics[j].setEnabled(true);
						indics[j].setBackground(DEFAULT_COLOR);	
						break;
					case 4 :
						indics[j].setEnabled(false);
						indics[j].setBackground(PUBVARIABLE_COLOR);
						Graphics g = indics[j].getGraphics();
						g.setColor(Color.red);
						g.setFont(new Font(boldFont.getName(), boldFont.getStyle(), 30));
						g.drawString("D", 3, 32);
						break;
				}
				indics[j].setName(variable.getAddress());
				// Canvases past the last variable returned keep their earlier color and name.
				j++;
			}
		}
	}

	/**
	 * @see com.prinofen.webdiag.DataApplet#scrollValueChange(int)
	 */
	public void scrollValueChange(int firstVarIdent) {
		//Scroll while the last row still holds variables,
		//otherwise step the scroll position back
		if (globalData != null && (firstVarIdent + 48) < globalData.getNbVariables()) {
			// With 100 variables, a request of 48 gives 48 + 48 = 96, which is below 100, so it is
			// accepted.
			firstVariableIdent = firstVarIdent;
			repaint();
		} else {
			// With 100 variables, a request of 64 gives 112, so the position becomes 64 / 16 - 1 =
			// 3.
			scroll.setPosition((firstVarIdent / 16) - 1);
		}
	}
}
