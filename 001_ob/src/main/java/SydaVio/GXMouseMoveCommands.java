/*
 * Sends mouse motion to the grid, shifting each event point by the current cell's rectangle origin
 * so the grid gets grid coordinates. A drag first sets the grid's dragging state to 5 before
 * forwarding.
 */
package SydaVio;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.Serializable;


public class GXMouseMoveCommands extends MouseMotionAdapter implements Serializable
{
	GXCore1 m_sydaVio;

	public GXMouseMoveCommands( GXCore1 sydaVio )
		{ m_sydaVio = sydaVio ; }


	public void mouseMoved( MouseEvent  e )
	{
		Point	p = e.getPoint() ;
		Rectangle	r ;
		GXCell gxCell = m_sydaVio.getCurrentCell() ;
	
		r = m_sydaVio.calcRectFromRowCol( gxCell.row, gxCell.col ) ;
		// The event point is relative to the current cell. Adding the cell origin turns, for
		// example, (3, 4) in a cell at (90, 22) into (93, 26).
		p.x += r.x ;
		p.y += r.y ;
		m_sydaVio.mouseMove( e, p.x, p.y); 
	}

	public void mouseDragged( MouseEvent  e)
	{
		m_sydaVio.m_nDraggingState = 5; // dragging

		GXCell gxCell = m_sydaVio.getCurrentCell() ;
		Rectangle r = m_sydaVio.calcRectFromRowCol( gxCell.row, gxCell.col ) ;
		Point p = e.getPoint() ;
		p.x += r.x;
		p.y += r.y;
		m_sydaVio.mouseDrag( e, p.x, p.y);
	}
}
