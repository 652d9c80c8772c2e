/*
 * Paints a grid cell as a plain text label and takes no part in editing: it never reports a
 * change, accepts every validation and ignores style updates. draw fills the background, writes
 * the text and then draws the frame, in that order, so the text and the border sit on top of the
 * fill. Text is split by Text.wrapText to the cell width less the indent on both sides. Lines are
 * drawn downward until the next one would overflow the cell. Colours, font, alignment and frame
 * type come from the style, with the grid's colours as fallbacks.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Vector;

import ob.text.Text;

public class GXLabel implements GXControl, Serializable
{
	GXCore	m_sydaVio ;
	
	public GXLabel(GXCore grid)
		{ m_sydaVio = grid ; }

	public GXCore grid() { return m_sydaVio ; }

	public boolean getModify() { return false ; }

	public void onSetGXStyle( GXStyle gxStyle, boolean bDefault ) {}
	public boolean onValidate() { return true ; }
	public boolean onCancelEdit() { return false ; }


	/**
	 * Left and right text margin in pixels; the usable text width is the cell width minus twice
	 * this value.
	 */
	int m_nIndent = 5 ;
	public int getIndent() { return m_nIndent ; }
	public void setIndent(int nIndent) { m_nIndent = nIndent ; }


	/**
	 * Returns at once for an empty or negative rectangle. The font is swapped only when the style
	 * carries one, and the old font is restored afterwards so later painting on the same Graphics
	 * keeps its font.
	 */
	public synchronized void draw( Graphics gc, Rectangle r, int nRow, int nCol, GXStyle gxStyle)
	{
		Font font = null ;
		if(r.width <= 0 || r.height <= 0)
			return ;

		if( gxStyle.getIncludeFont() )
		{
			font = gc.getFont() ;
			gc.setFont( gxStyle.getFont() ) ;
		}

		drawBackground(gc, r.x, r.y, r.width, r.height, gxStyle );

		drawValue(gc, r.x, r.y, r.width, r.height, gxStyle );

		drawFrame(gc, r.x, r.y, r.width, r.height, gxStyle );

		if( font != null )
			gc.setFont(font) ;
	}

	protected void drawBackground(Graphics gc, int left, int top,
		int width, int height, GXStyle gxStyle )
	{
		// Passes bForce as false, so a grid set to a transparent background gets no fill on normal
		// painting.
		drawBackground(gc, left, top, width, height, gxStyle, false) ;
	}

	protected void drawBackground(Graphics gc, int left, int top,
		int width, int height, GXStyle gxStyle, boolean bForce )
	{
		// nOp is 0 in black/white mode, which below forces a white fill whatever the style says.
		int nOp = grid().getParam().getProperties().getBlackWhite() ? 0 : 1 ;
		Color bgClr = Color.white ;
		// With no vertical or horizontal grid line, the fill grows by one pixel in that direction.
		// For example, a 90x22 cell is filled as 91x23 when neither kind of line is drawn.
		if( !grid().getDrawVLine() ) width++ ;
		if( !grid().getDrawHLine() ) height++ ;

		// The transparent check comes after the size adjustment but before any colour is set, so a
		// skipped fill leaves the Graphics colour untouched.
		if(!bForce && grid().getParam().isTransparentBackground()) return ;

		// black/white mode and printing always use a white background
		if( nOp == 0 || gc instanceof PrintGraphics ) bgClr = Color.white ;
		else bgClr = gxStyle.getIncludeBackground() ?
			gxStyle.getBackground() : grid().getBackground() ;
		gc.setColor( bgClr ) ;
		gc.fillRect(left, top, width, height) ;
	}

	protected void drawValue( Graphics gp, int left, int top, int width, int height, GXStyle gxStyle )
	{
		// Nothing is painted when the style carries no value.
		if(!gxStyle.getIncludeValue() || gxStyle.getValue()=="") return ;

		FontMetrics fm ;
		int	j ;
		int nIndent = getIndent() ;
		String buffer ;
		int	x = left ;
		int	y = top ;
		fm = gp.getFontMetrics() ;

		if( gxStyle.getIncludeForeground() && gxStyle.getForeground() != null)
			gp.setColor( gxStyle.getForeground() ) ;
		else gp.setColor( grid().getForeground() ) ;

		boolean bWrap = gxStyle.getWrapText() ;
		// For a 90-pixel cell with indent 5, lines are wrapped to 90 - 10 = 80 pixels.
		Vector vrTexts = Text.wrapText( gxStyle.getValue(), width - (nIndent <<1), bWrap, fm ) ;
		int nInc = fm.getHeight() ;

		// stop once the next line no longer fits into the cell
		for( int i = 0; i < vrTexts.size() && y + nInc <= top + height; i ++, y += nInc )
		{
			buffer = (String)vrTexts.elementAt(i) ;
			// An unwrapped line wider than the usable width is shortened. Prefixes grow one
			// character at a time until one is wider than the space, and the line is cut at that
			// length.
			if( !bWrap && fm.stringWidth( buffer ) > width - (nIndent<<1) )
			{
				for( j = 1; j < buffer.length() &&
					fm.stringWidth( buffer.substring(0, j) ) <= width-(nIndent<<1); j ++ ) ;

				buffer = buffer.substring(0, j) ;
			}

			int x1 ;

			// Without an alignment in the style, left alignment (1) applies. Only right (2) and
			// centre (3) need the measured string width.
			int nAlignStyle = gxStyle.getIncludeHorizontalAlignment() ? gxStyle.getHorizontalAlignment() : 1 ;
			
			int nStringWidth = ( nAlignStyle == 3 || nAlignStyle == 2 ) ? fm.stringWidth( buffer ) : 0 ;
			switch(nAlignStyle)
			{
				case 2: // right
					// Right alignment keeps one indent on the right: a 40-pixel string in a
					// 90-pixel cell with indent 5 starts at x + 45.
					x1 = x + (width-nStringWidth-nIndent) ;
					break ;

				case 3: // center
					// Centring ignores the indent: a 40-pixel string in a 90-pixel cell starts at
					// x + 25.
					x1 = x + ((width/2) - nStringWidth/2) ;
					break ;

				default:
					x1 = x + nIndent ;
					break ;
			}

			// Vertical alignment applies only to a single line. Several lines always stack from
			// the top, each baseline one font height below y, less the descent, plus one.
			if (vrTexts.size() == 1 && gxStyle.getVerticalAlignment() == 3) // middle
				gp.drawString( buffer, x1, y+(nInc/2)-fm.getDescent()+height/2) ;
			else if (vrTexts.size() == 1 && gxStyle.getVerticalAlignment() == 2) // bottom
				gp.drawString( buffer, x1, y+height-fm.getDescent()) ;
			else
				gp.drawString( buffer, x1, y+nInc-fm.getDescent()+1) ;
		}
	}

	protected void drawFrame( Graphics gc, int left, int top, int width, int height, GXStyle gxStyle )
	{
		// -1 matches no case below, so a style without a frame setting gets no border.
		int	n3DCell = -1 ;

		if( gxStyle.getIncludeDraw3dFrame() )
				n3DCell = gxStyle.getDraw3dFrame() ;

		switch( n3DCell ) {
			// Each edge takes its colour from the style's border array, indexed 0 top, 3 right, 2
			// bottom, 1 left.
			case 1: // borders taken from the style
			{
				gc.setColor( gxStyle.getBorders(0) ) ; // top
				gc.drawLine( left, top, left + width, top ) ;
				gc.setColor( gxStyle.getBorders(3) ) ; // right
				gc.drawLine(left+width-1, top, left+width-1, top+height) ;
				gc.setColor( gxStyle.getBorders(2) ) ; // bottom
				gc.drawLine(left, top+height-1, left+width, top+height-1) ;
				gc.setColor( gxStyle.getBorders(1) ) ; // left
				gc.drawLine(left, top+height, left, top ) ;
			} break ;

			// Light highlight on the top and left with dark shadow on the bottom and right makes
			// the cell look raised. A thick frame adds a second, inner line in the softer
			// highlight and shadow colours.
			case 2: { // raised
					
				gc.setColor(grid().getControlLtHighlightColor()) ;
				gc.drawLine(left, top, left+width-1, top) ;
				gc.drawLine(left, top, left, top+height-1) ;

				if( grid().isThickFrame() ) {
					gc.setColor(grid().getControlHighlightColor()) ;
					gc.drawLine(left+1, top+1, left+width-2, top+1) ;
					gc.drawLine(left+1, top+1, left+1, top+height-2) ;
				}
					
				gc.setColor(grid().getControlDKShadowColor()) ;
				gc.drawLine(left, top+height-1, left+width-1, top+height-1) ;
				gc.drawLine(left+width-1, top, left+width-1, top+height-1) ;

				if( grid().isThickFrame() ) {
					gc.setColor(grid().getControlShadowColor()) ;
					gc.drawLine(left+1, top+height-2, left+width-2, top+height-2) ;
					gc.drawLine(left+width-2, top+1, left+width-2, top+height-2) ;
				}
			} break ;

			// Reverses the raised colours so the cell looks pressed in. There is no inner line,
			// even for a thick frame.
			case 3: // sunken
			{
				gc.setColor(grid().getControlDKShadowColor()) ;
				gc.drawLine(left, top, left+width-1, top) ;
				gc.drawLine(left, top, left, top+height-1) ;
				gc.setColor(grid().getControlLtHighlightColor()) ;
				gc.drawLine(left, top+height-1, left+width-1, top+height-1) ;
				gc.drawLine(left+width-1, top, left+width-1, top+height-1) ;
			} break ;
		}

	}


}
