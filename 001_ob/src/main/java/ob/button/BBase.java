/*
 * Abstract AWT canvas button that paints a raised or sunken rectangle or oval face and leaves the
 * glyph to the subclass's drawButton. A mouse press or an action-key press sets the shared pushed
 * flag and repaints; the matching release clears the flag and sends one ActionEvent to the
 * multicast listener. In continue mode a press also starts a background thread that keeps firing
 * events, with a shrinking delay, while m_bFireEvent is set. Releasing or losing focus clears that
 * flag, and losing focus also drops the thread.
 */
package ob.button;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;

public abstract class BBase extends Canvas implements Runnable, Serializable, KeyListener {
	/**
	 * User object given at construction; the base class only stores and returns it.
	 */
	Object 						obj = null;
	boolean 					pushed  = false;		// 눌려져 버튼인가 아닌가

	public static final int RECT = 0;
	public static final int CIRCLE = 1;
	int m_nType;

	boolean m_bIsFocusTraversable		= false;
	boolean m_bHasFocus					= false;
	boolean m_bShowFocus				= false;
	String actionCommand;
	int m_nActionKey					= KeyEvent.VK_SPACE;
	ActionListener actionListener;
	Color m_c3DFace 					= SystemColor.control;

	private boolean m_bContinueType		= false;
	/**
	 * Written by the event handlers and read by the timer thread on every wake-up to decide
	 * whether to fire.
	 */
	private transient volatile boolean m_bFireEvent= false;

	/**
	 * Base repeat delay in milliseconds; nWait restarts from it after each release so every new
	 * press begins at the slow rate.
	 */
	private int nSleepTime 				= 1000;
	private int nWait 					= nSleepTime;
	private transient Thread timer;

	public BBase(Object obj) {
		this.obj = obj;

		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
		enableEvents(AWTEvent.KEY_EVENT_MASK);
	}
	
	public void setType(int type) {
		// Only RECT (0) and CIRCLE (1) are accepted; any other value is ignored and nothing is
		// repainted.
		if ((type!=0)&&(type!=1)) return;
		if (m_nType == type) return;
		m_nType = type;
		repaint();
	}
	public int getType() { return m_nType; }


	public void setButtonFaceColor(Color c) { m_c3DFace = c; repaint(); }
	public Color getButtonFaceColor() { return m_c3DFace; }
	
	public void paint(Graphics g) {	
		Dimension dm = getSize();

		// The face is drawn raised when not pushed and sunken when pushed, one pixel inside the
		// bounds, before the subclass glyph goes on top.
		paintButton(g, 0, 0, dm.width-1, dm.height-1, !pushed);
		drawButton(g, pushed);
	}
	

	public void setObject(Object obj) {this.obj = obj;}
	public Object getObject() {return obj;}
	public boolean getPushed() {return pushed;}
	public void setPushed(boolean pushed) {this.pushed = pushed;}

	public abstract void drawButton(Graphics g, boolean bPushed);

	public void setActionCommand(String nActionCommand) { this.actionCommand= nActionCommand; }
	public String getActionCommand() { 
		// The ActionEvents built in this class carry the raw field, so their command is null when
		// none was set, unlike this getter.
		if (actionCommand==null) return "BBase"; else return actionCommand; 
	}
	public void setActionKey(int actionKey) { this.m_nActionKey = actionKey; }
	public int getActionKey() { return m_nActionKey; }
	public void setShowFocus(boolean bShowFocus) { this.m_bShowFocus = bShowFocus; }
	public boolean getShowFocus() { return m_bShowFocus; }

 	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}	

	/**
	 * A release fires only if pushed is still set, so a press followed by a focus loss produces no
	 * event. In continue mode the release also fires one final event after the repeats stop.
	 */
	protected void processEvent(AWTEvent e) {
		switch(e.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			if (m_bIsFocusTraversable) requestFocus(); 
			pushed = true;
			repaint();
			if (m_bContinueType) start();	
			
			break;
		case MouseEvent.MOUSE_RELEASED:
			if (m_bContinueType) {m_bFireEvent=false;nWait=nSleepTime;	}

			if(pushed) {
				pushed = false;
				processActionEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,actionCommand));
				repaint();
			}
			break;
		}
		super.processEvent(e);
	}
	
	protected void processKeyEvent(KeyEvent e) {
		if (e.getKeyCode() == m_nActionKey) {
			if (e.getID()==KeyEvent.KEY_PRESSED) {
				pushed = true;
				repaint();
				if (m_bContinueType) start();
			}
			else if (e.getID()==KeyEvent.KEY_RELEASED) {
				if (m_bContinueType) {m_bFireEvent=false;nWait=nSleepTime;	}

				if(pushed) {
					pushed = false;
					processActionEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,actionCommand));	
					repaint();
				}
			}
		}
		super.processKeyEvent(e);
	}

	protected void processFocusEvent(FocusEvent e) {
		switch(e.getID()) {
		case FocusEvent.FOCUS_GAINED:
			m_bHasFocus = true;repaint();
			break;
		case FocusEvent.FOCUS_LOST:
			pushed = false;
			m_bHasFocus = false;
			
			repaint();
			// Stops and forgets the timer thread, so the next press in continue mode starts a new
			// one.
			if (m_bContinueType && timer!=null) {stop();timer.interrupt();timer=null;}
			
			break;
		}
		super.processFocusEvent(e);
	}

	public void setFocusTraversable(boolean bEnable) { m_bIsFocusTraversable = bEnable; }
	public boolean isFocusTraversable() { return m_bIsFocusTraversable; }

	protected void processActionEvent(ActionEvent e) {
		if(actionListener != null) {
			actionListener.actionPerformed(e);
		}
	}
	
	public Dimension getPreferredSize() {
		Dimension dm = getSize();
		
		// The current size is used once the component has been laid out; before that both sides
		// are 0 and the 20x20 minimum is reported.
		if (dm.width > 0 && dm.height > 0)
			return dm;
		else
			return getMinimumSize();
	}

	public Dimension getMinimumSize() {
		return new Dimension(20, 20);
	}

	/**
	 * In the RECT case, raised draws highlight on the top and left and shadow and dark shadow on
	 * the bottom and right; sunken swaps them.
	 */
	private void paintButton(Graphics g, int x, int y, int nWidth, int nHeight, boolean up) {	
		g.setColor(m_c3DFace);

		if (m_nType == RECT) {
			g.fillRect(x, y, nWidth-1, nHeight-1);

			
			// these are the 3d border colors 
			g.setColor(SystemColor.controlLtHighlight);
			if (up) { // 하이라이트 
				g.drawLine(x, y, x+nWidth, y); 	// horizontal top 
				g.drawLine(x, y, x, y+nHeight); 	// vertical left 
			}
			else { 
				g.drawLine(x+1, y+nHeight-1, x+nWidth-1, y+nHeight-1); 
				g.drawLine(x+nWidth-1, y+1, x+nWidth-1, y+nHeight-1); 
			}
			
			// 그림자 
			g.setColor(SystemColor.controlShadow);
			if (up) {
				g.drawLine(x+1, y+nHeight-1, x+nWidth-1, y+nHeight-1); 
				g.drawLine(x+nWidth-1, y+1, x+nWidth-1, y+nHeight-1); 
			}		
			else {
				g.drawLine(x, y, x+nWidth-1, y); 
				g.drawLine(x, y, x, y+nHeight-1); 
			}

			g.setColor(SystemColor.controlDkShadow);
			if (up) {		
				g.drawLine(x, y+nHeight, x+nWidth, y+nHeight); 
				g.drawLine(x+nWidth, y, x+nWidth, y+nHeight); 
			}
			else {
				g.drawLine(x+1, y+1, x+nWidth-2, y+1); 
				g.drawLine(x+1, y+1, x+1, y+nHeight-2); 
			}

			if (m_bHasFocus&&m_bShowFocus) drawFocusRect(g, x, y, nWidth, nHeight);
		}
		else {
			Dimension dm = getSize();
			g.setColor(m_c3DFace.darker());
			// The darker shadow oval shows one pixel past the face oval at (1,1). On a 20x20
			// button, unpushed puts the shadow at (2,2), so it shows at the bottom right; pushed
			// puts it at (0,0), so it shows at the top left.
			if (!pushed)
				g.fillOval(2, 2, dm.width-4, dm.height-4);
			else
				g.fillOval(0, 0, dm.width-4, dm.height-4);
			g.setColor(m_c3DFace);
			g.fillOval(1, 1, dm.width-4, dm.height-4);
		}
	}

	protected void drawFocusRect(Graphics g, int x, int y, int width, int height) {
		drawDotLine(g, x+2, y+2, width-4, 1, 2, true);
		drawDotLine(g, x+2, y+height-2, width-4, 1, 2, true);

		drawDotLine(g, x+2, y+2, height-4, 1 , 2, false);		
		drawDotLine(g, x+width-2, y+2, height-4, 1 , 2, false);		
	}

	/**
	 * i1 is the dash length and i2 the gap, so each step moves i1+i2. For x=2, length=16, i1=1,
	 * i2=2 the dashes start at 2, 5, 8, 11, 14 and 17, and each drawLine covers two pixels.
	 */
	protected void drawDotLine(Graphics g, int x, int y, int length, int i1, int i2, boolean horizontal) {
		int len = horizontal ? x+length : y+length;
		for (int i=(horizontal ? x : y) ; i < len; i=i+i1+i2) {
			if (horizontal) g.drawLine(i, y, i+i1, y);
			else g.drawLine(x, i, x, i+i1);
		}
	}

	/**
	 * Only the first ampersand counts. It is removed and the character after it is underlined one
	 * pixel below the baseline, so "&Open" draws "Open" with "O" underlined. When there is no
	 * ampersand, or it is the last character, the label is drawn unchanged.
	 */
	protected void drawLabelWithHotKey(Graphics g, String label, int x, int y) {
		if (label == null) return;

		int i = label.indexOf("&");
		if (i<0 || i>=label.length()-1) {
			g.drawString(label, x,  y);
			return;
		}

		FontMetrics fm = g.getFontMetrics();
		String label1 = label.substring(0, i);
		String label2 = label.substring(i+1);
		int x1 = fm.stringWidth(label1);
		int wx = fm.charWidth(label2.charAt(0));

		g.drawString(label1 + label2, x,  y);
		g.drawLine(x+x1, y + 1, x+x1+wx, y + 1);
	}

	public boolean isContinueType() { return m_bContinueType; }
	public void setContinueType(boolean continueType){
		// Leaving continue mode clears any pending repeat, so the thread stops firing even if a
		// press is still held.
		if (m_bContinueType) {m_bFireEvent=false;nWait=nSleepTime;	}

		m_bContinueType = continueType; 
	}
	
	/**
	 * Only one thread is ever created while timer is non-null; later presses just set the fire
	 * flag again.
	 */
	private void start() {
		if (timer == null) {
			timer = new Thread(this);
			timer.setDaemon(true);

			nWait = nSleepTime;
			timer.start();
		}
		m_bFireEvent = true;
	}
	private void stop() {
		m_bFireEvent=false;
		nWait=nSleepTime;
	}

	public void removeNotify() {
		if (timer!=null) {stop();timer.interrupt();timer=null;}
		super.removeNotify();
	}

	public void run() {
		while(true) { 
			try { 
				// While the flag is set the delay halves before each sleep, down to a floor of 50:
				// 1000 gives sleeps of 500, 250, 125, 62, then 50 from then on. While the flag is
				// false the delay stays at nSleepTime and firing is skipped; an interrupt ends the loop.
				nWait = m_bFireEvent ? (nWait/2>50 ? nWait/2 : 50) : nSleepTime;
				Thread.sleep(nWait);
			} catch (InterruptedException e) {return;}
 		
 			if (m_bFireEvent) EventQueue.invokeLater(new Runnable() {
 				public void run() {
 					if (m_bFireEvent) processActionEvent(new ActionEvent(BBase.this,ActionEvent.ACTION_PERFORMED,actionCommand));
 				}
 			});
		}
	}

	public void keyTyped(KeyEvent e) {}
	/**
	 * Mirrors the key branch of processKeyEvent for use when the button is registered as its own
	 * KeyListener.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == m_nActionKey) {
			pushed = true;
			repaint();
			if (m_bContinueType) start();	
		}
	}
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == m_nActionKey) {
			if (m_bContinueType) {m_bFireEvent=false;nWait=nSleepTime;	}

			if(pushed) {
				pushed = false;
				processActionEvent(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,actionCommand));
				repaint();
			}
		}
	}
}
