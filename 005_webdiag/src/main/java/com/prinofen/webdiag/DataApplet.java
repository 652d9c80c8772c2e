package com.prinofen.webdiag;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;

/**
 * Generic applet based on the Canvas component to display data provided by WebDiag.
 */
public abstract class DataApplet
	extends WebDiagApplet
	implements DataManagerListener, ScrollListener, MouseListener, MouseMotionListener {

		/**
		 * Offset added to the row positions to number each row's first and last variable; it
		 * starts at 0.
		 */
		protected int firstVariableIdent;
		protected ScrollLink scroll;
		/**
		 * Index 0 is the rightmost canvas of the top row; indices rise from right to left, then
		 * continue on the next row down.
		 */
		protected Canvas indics[];
		protected static Color brightGray = new Color(240, 240, 240);
		protected static Color green = new Color(128, 255, 128);

		private Label IP_Info;

		private Color backColor;

	public DataApplet() {
		super();
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}
	
	/**
	 * @see com.prinofen.webdiag.WebDiagApplet#start()
	 */
	public void start() {
		super.start();

		IP_Info = new Label();
		IP_Info.setBounds(9, 26, 100, 20);
		IP_Info.setFont(boldFont);
		IP_Info.setForeground(Color.blue);
		IP_Info.setBackground(Color.white);
		add(IP_Info);

		Cursor cursorMain = new Cursor(Cursor.HAND_CURSOR);
		// Canvas x is 610 - 35 * i, so i = 1 sits at 575 and i = 16 at 50; rows are 45 pixels
		// apart, starting at y 100.
		indics = new Canvas[64];
		int index = 0;
		for (int j = 0; j < 4; j++) {
			for (int i = 1; i <= 16; i++) {
				indics[index] = new Canvas();
				indics[index].setBounds((610 - (35 * i)), 100 + (45 * j), 30, 40);
				indics[index].setCursor(cursorMain);
				indics[index].setBackground(brightGray);
				// Canvases start disabled and light gray until a subclass colors them.
				indics[index].setEnabled(false);
				indics[index].addMouseListener(this);
				indics[index].addMouseMotionListener(this);
				add(indics[index]);
				addMouseMotionListener(this);
				index++;
			}
		}

		scroll = new ScrollLink(650, 100, 30, 170, 16);
		scroll.addListener(this);
		// Null layout keeps the absolute bounds set above; a layout manager would move the
		// components.
		setLayout(null);
		add(scroll);
		scroll.invalidate();
		scroll.repaint();

	}

	/**
	 * @see com.prinofen.webdiag.WebDiagApplet#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		// Clears a 1000-pixel-tall area first, because each hook only paints its own region.
		g.setColor(Color.white);
		g.fillRect(0,0,getWidth(), 1000);
		
		if (initialize) {
			drawTop(g);
			drawCenter(g);
			drawCenterData();
			drawBottom(g);
		}
		super.paint(g);
	}

	public void drawTop(Graphics g) {
		g.setColor(Color.white);
		g.fillRect(0, 0, 650, 45);
	}

	public void drawCenter(Graphics g) {
		FontMetrics fm = g.getFontMetrics();

		//border
		g.setColor(FILL_COLOR);
		g.drawRect(10, 50, getWidth() - 20, 230);

		g.setColor(Color.lightGray);
		g.fillRect(15, 55, getWidth() - 30, 40);

		for (int j = 0; j < 4; j++) {

			//indicator area
			g.setColor(FILL_COLOR);
			g.fillRect(getWidth() - 45, 100 + (45 * j), 30, 40);
			g.fillRect(15, 100 + (45 * j), 30, 40);
			g.setColor(TEXT_COLOR);
			String buf = getParameter("REVERSE_LABELS");
			if (buf != null && buf.equalsIgnoreCase("TRUE")) {
				// With REVERSE_LABELS true, a row's first number goes on the left and its last on
				// the right; otherwise the first sits at the right, matching the canvas index
				// order. For firstVariableIdent 0 and row 2, the numbers are 33 and 48.
				buf = String.valueOf(firstVariableIdent + (j * 16) + 1);
				// Each number is centered on x 30 or x 625 by subtracting half its width.
				g.drawString(buf, (30 - (fm.stringWidth(buf) / 2)), 120 + (45 * j));
				buf = String.valueOf(firstVariableIdent + (j * 16) + 16);
				g.drawString(buf, (getWidth() - 30 - (fm.stringWidth(buf) / 2)), 120 + (45 * j));
			} else {
				buf = String.valueOf(firstVariableIdent + (j * 16) + 1);
				g.drawString(buf, (getWidth() - 30 - (fm.stringWidth(buf) / 2)), 120 + (45 * j));
				buf = String.valueOf(firstVariableIdent + (j * 16) + 16);
				g.drawString(buf, (30 - (fm.stringWidth(buf) / 2)), 120 + (45 * j));
			}
		}
	}

	public void drawBottom(Graphics g) {
		//legend frame
		g.setColor(FILL_COLOR);
		int j = 35;
		g.drawRect(j, 285, getWidth() - 2 * j, 50);

		for (int i = 0; i < 4; i++) {
			// Draws four legend cells 145 pixels apart from x 40, each a 30 by 40 swatch box
			// followed by a 105-wide text box.
			g.drawRect(i * 145 + j + 5, 290, 30, 40);
			g.drawRect(i * 145 + j + 40, 290, 105, 40);
		}
	}
	
	/**
	 * Empty hook that runs between drawCenter and drawBottom; subclasses set canvas colors and
	 * names here.
	 */
	public void drawCenterData(){
		//to override
	}
	/**
	 * @see com.prinofen.webdiag.WebDiagApplet#getWidth()
	 */
	public int getWidth() {
		return 655;
	}

	/**
	 * @see	com.prinofen.webdiag.ScrollListener#scrollValueChange(int)
	 */
	public abstract void scrollValueChange(int firstVarIdent);

	/**
	 * @see	java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent me) {
		// The canvas name is used as the host; GlobalDataApplet stores a variable address there.
		String ip = ((Canvas) me.getSource()).getName();
		// Any exception while building or opening the URL is caught and dropped, so the click then
		// has no visible effect.
		try {
			URL url = new URL("http://" + ip);
			getAppletContext().showDocument(url);
		} catch (Exception ex) {
		}
	}

	/**
	 * @see	java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent me) {
		Canvas c = (Canvas) me.getSource();
		// The color from before the darkening is kept in one shared field, which mouseReleased
		// puts back on the released canvas.
		backColor = c.getBackground();
		c.setBackground(backColor.darker());
	}

	/**
	 * @see	java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent me) {
		Canvas c = (Canvas) me.getSource();
		c.setBackground(backColor);
	}

	/**
	 * @see	java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent me) {
	}

	/**
	 * @see	java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent me) {
	}

	/**
	 * @see	java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
	 */
	public void mouseDragged(MouseEvent me) {
	}

	/**
	 * @see	java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
	 */
	public void mouseMoved(MouseEvent me) {
		// Only an exact Canvas matches, not a subclass; any other source clears the label.
		if (me.getSource().getClass() == Canvas.class) {
			IP_Info.setText(" " + ((Canvas) me.getSource()).getName());
		} else {
			IP_Info.setText("");
		}
	}

}
