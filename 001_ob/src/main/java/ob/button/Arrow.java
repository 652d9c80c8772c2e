/*
 * Draws a direction glyph on a BBase button: BBase.paint paints the face and then calls
 * drawButton, which picks a triangle from the orientation code and scales it from the button
 * height. FIRST and LAST add a solid bar beside a left or right triangle. The colour setters and
 * setOrientation repaint at once.
 */
package ob.button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

public class Arrow extends BBase implements Serializable {
	/**
	 * Orientation codes for drawButton; a value outside 1 to 6 draws no glyph.
	 */
	public static final int UP				= 1;
	public static final int DOWN			= 2;
	public static final int LEFT			= 3;
	public static final int RIGHT			= 4;
	public static final int FIRST			= 5;
	public static final int LAST			= 6;

	public Color m_cEnabled					= Color.black;
	public Color m_cDisabled 				= Color.darkGray;
	int m_nOrientation;
	
	public Arrow() {
		this(LEFT);
	}
	public Arrow(int nOrientation) {
		// The orientation is also handed to the base as an Integer user object, so getObject
		// returns it; setOrientation does not update that object.
		super(new Integer(nOrientation));
		m_nOrientation = nOrientation;
	}

	public void setOrientation(int nOrientation) {
		m_nOrientation = nOrientation;
		repaint();
	}
	
	public int getOrientation() { return m_nOrientation; }
	
	public void setArrowColor(Color c) { m_cEnabled = c; repaint(); }
	public Color getArrowColor() { return m_cEnabled; }

	public void setDisableArrowColor(Color c) { m_cDisabled = c; repaint(); }
	public Color getDisableArrowColor() { return m_cDisabled; }

	/**
	 * The glyph is sized from the height only, so it stays the same size on a wider button. For a
	 * 16x16 UP button the triangle gets x=4, y=10, size=4, which gives a base 8 pixels wide on row
	 * 10 and the tip on row 7.
	 */
	public void drawButton(Graphics g, boolean bPushed) {
		Dimension dm = super.getSize();
		switch (m_nOrientation) {
		case UP :
			drawTriangle(g, (dm.width/2)-(dm.height/4), (dm.height*5/8), (dm.height/4), UP, isEnabled());
			break;
		case DOWN :
			drawTriangle(g, (dm.width/2)-(dm.height/4), (dm.height*3/8), (dm.height/4), DOWN, isEnabled());
			break;
		case LEFT :
			drawTriangle(g, (dm.width/2)+(dm.height/8), (dm.height/4), (dm.height/4), LEFT, isEnabled());
			break;
		case RIGHT :
			drawTriangle(g, (dm.width/2)-(dm.height/8), (dm.height/4), (dm.height/4), RIGHT, isEnabled());
			break;
		case FIRST :
			// The left triangle's tip sits near the centre and a 3-pixel-wide bar, half the height
			// tall, is drawn just to its right.
			drawTriangle(g, (dm.width/2)-1, (dm.height/4), (dm.height/4), LEFT, isEnabled());
			if(isEnabled()) g.setColor(m_cEnabled); else g.setColor(m_cDisabled);
			g.fillRect((dm.width/2)+2, (dm.height/4), 3, (dm.height/2)); break;
		case LAST :
			drawTriangle(g, (dm.width/2)+1, (dm.height/4), (dm.height/4), RIGHT, isEnabled());
			if(isEnabled()) g.setColor(m_cEnabled); else g.setColor(m_cDisabled);
			g.fillRect((dm.width/2)-4, (dm.height/4), 3, (dm.height/2)); break;
		}
	}

	/**
	 * Draws size lines, each one pixel further along the axis and 2 pixels shorter. With LEFT,
	 * x=10, y=4, size=4, the first line is at x=10 from y=4 to 11 and the last is at x=7 from y=7
	 * to 8, which gives a tip pointing left.
	 */
	private void drawTriangle(Graphics g, int x, int y, int size, int orientation, boolean bEnable) {
		if(bEnable) g.setColor(m_cEnabled); else g.setColor(m_cDisabled);
		for (int i=0; i<size; i++) 
			switch (orientation) {
			case UP :	
				g.drawLine(x+i, y-i, x+2*size-i-1, y-i); break;
			case DOWN : 
				g.drawLine(x+i, y+i, x+2*size-i-1, y+i); break;
			case LEFT : 
				g.drawLine(x-i, y+i, x-i, y+2*size-i-1); break;
			case RIGHT : 
				g.drawLine(x+i, y+i, x+i, y+2*size-i-1); break;
			}
	}
}
