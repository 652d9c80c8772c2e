/*
 * Groups what a grid needs to run: its data, styles map, properties and registered cell controls,
 * plus default and minimum sizes, header and frozen counts, and move, undo and lock flags. The
 * constructor leaves data, styles map and properties null, so callers must set them before use;
 * GXLabel reaches the properties through getParam().getProperties(). Frozen row and column counts
 * are clamped so they never fall below the header counts. Setters for the three shared objects
 * return this for chaining.
 */
package SydaVio;

import java.io.Serializable;
import java.util.Hashtable;

public class SydaVioParam implements Serializable
{
	GXData m_gxData ;
	GXStylesMap m_gxStylesMap ;

	GXControlList m_gxControlList ;
	GXProperties m_gxProperties ;

	/**
	 * Per-row heights and per-column widths, each created with room for 10 entries.
	 */
	Hashtable	m_RowHeights ;
	Hashtable	m_ColWidths ;
	int			m_nDefaultHeight ;
	int			m_nDefaultWidth ;
	int			m_nMinHeight ;
	int			m_nMinWidth ;

	int			m_nHeaderRows ;
	int			m_nHeaderCols ;

	int			m_nFrozenRows ;
	int			m_nFrozenCols ;

	int			m_nFrozenRowIndex ;
	int 		m_nFrozenColIndex ;

	boolean 	m_bUndoEnabled ;
	boolean		m_bMoveRows ;
	boolean		m_bMoveCols ;
	boolean		m_bMoveCells ;

	
	public SydaVioParam()
	{
		m_gxData = null ;
		m_gxStylesMap = null ;
		m_gxProperties = null ;

		// Default row height 22 and column width 90 pixels; the minimums below are 18 and 30.
		m_nDefaultHeight = 22 ;
		m_nDefaultWidth = 90 ;

		m_nMinHeight = 18 ;
		m_nMinWidth = 30 ;

		m_RowHeights = new Hashtable(10) ;
		m_ColWidths = new Hashtable(10) ;

		m_nHeaderRows = 1 ;
		m_nHeaderCols = 1 ;

		// Frozen counts start equal to the header counts, the smallest value the getters allow.
		m_nFrozenRows = 1 ;
		m_nFrozenCols = 1 ;

		m_nFrozenRowIndex = 0 ;
		m_nFrozenColIndex = 0 ;

		m_bUndoEnabled = false ;
		m_bMoveRows = true ;
		m_bMoveCols = true ;
		m_bMoveCells = false;

		m_gxControlList = new GXControlList() ;
	}


	public int getHeaderRows() { return m_nHeaderRows ; }
	public void setHeaderRows(int nHeaderRows) { m_nHeaderRows = nHeaderRows ; }

	public int getHeaderCols() { return m_nHeaderCols ; }
	public void setHeaderCols(int nHeaderCols) { m_nHeaderCols = nHeaderCols ; }

	public boolean getMoveRows() { return m_bMoveRows; }
	public boolean getMoveCols() { return m_bMoveCols; }
	public void setMoveRows(boolean bMoveRows) { m_bMoveRows = bMoveRows; }
	public void setMoveCols(boolean bMoveCols) { m_bMoveCols = bMoveCols; }
	public boolean getMoveCells() { return m_bMoveCells; }
	public void setMoveCells(boolean bMoveCells) { m_bMoveCells = bMoveCells; }

	/**
	 * The getter clamps again because the header count can rise after the frozen count was set.
	 * For example, setFrozenRows(1) with one header row stores 1, and after setHeaderRows(3)
	 * getFrozenRows returns 3.
	 */
	public int getFrozenRows() { return m_nFrozenRows < m_nHeaderRows ? m_nHeaderRows : m_nFrozenRows ; }
	public void setFrozenRows(int nFrozenRows) { m_nFrozenRows = nFrozenRows < m_nHeaderRows ? m_nHeaderRows : nFrozenRows ; }

	public int getFrozenCols() { return m_nFrozenCols < m_nHeaderCols ? m_nHeaderCols : m_nFrozenCols ; }
	public void setFrozenCols(int nFrozenCols) { m_nFrozenCols = nFrozenCols < m_nHeaderCols ? m_nHeaderCols : nFrozenCols ; }

	public int getFrozenRowIndex() { return m_nFrozenRowIndex ; }
	public void setFrozenRowIndex(int nFrozenRowIndex) { m_nFrozenRowIndex = nFrozenRowIndex ; } 

	public int getFrozenColIndex() { return m_nFrozenColIndex ; }
	public void setFrozenColIndex(int nFrozenColIndex) { m_nFrozenColIndex = nFrozenColIndex ; }

	public GXData getData() { return m_gxData ; }
	public SydaVioParam setData(GXData rData) { m_gxData = rData ; return this ; }

	public GXStylesMap getStylesMap() { return m_gxStylesMap ; }
	public SydaVioParam setStylesMap(GXStylesMap rStylesMap) { m_gxStylesMap = rStylesMap ; return this ; }

	public GXProperties getProperties() { return m_gxProperties ; } 
	public SydaVioParam setProperties(GXProperties rProperties) { m_gxProperties = rProperties ; return this ; }

	/**
	 * When true, GXLabel skips the cell fill unless the fill is forced.
	 */
	public boolean isTransparentBackground() { return m_bTransparentBg ; }
	public void setTransparentBackground(boolean bTransparent) { m_bTransparentBg = bTransparent ; }
	boolean m_bTransparentBg = false ;


	/**
	 * Binds a control to a style id, so getGXControl can later find it by that same id.
	 */
	public void registerControl(GXControl gxControl, int nGXStyle)
		{ m_gxControlList.put(gxControl, nGXStyle) ; }

	/**
	 * Returns what the control list reports for removing the control under that style id.
	 */
	public boolean unregisterControl(int nGXStyle)
		{ return m_gxControlList.remove(nGXStyle) ; }
		
	public GXControl getGXControl(int nGXStyle)
		{ return m_gxControlList.getGXControl(nGXStyle) ; }
		
	public GXControlList getGXControlList()	
		{ return m_gxControlList ; }


	public boolean isLockReadOnly() { return m_bLockReadOnly ; }
	public void setLockReadOnly(boolean bLock) { m_bLockReadOnly = bLock ; }
	boolean m_bLockReadOnly = false ;

	/**
	 * Defaults to true.
	 */
	public boolean isBaseStyleUsed() { return m_bIsBaseStyleUsed ; }
	public void setBaseStyleUsed(boolean bIsBaseStyleUsed) { m_bIsBaseStyleUsed = bIsBaseStyleUsed ; }
	boolean m_bIsBaseStyleUsed = true ;

	public void enableUndo(boolean bEnable) { m_bUndoEnabled = bEnable ; }
	public boolean getEnableUndo() { return m_bUndoEnabled ; }

	public int getMinColWidth() { return m_nMinWidth ; }
	public int getMinRowHeight() { return m_nMinHeight ; }

	public void setMinColWidth(int nWidth) { m_nMinWidth = nWidth ; }
	public void setMinRowHeight(int nHeight) { m_nMinHeight = nHeight ; }


	boolean 	m_bUpdateLocked = false ;
}
