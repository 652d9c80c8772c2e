/*
 * Holds a grid's look-and-behaviour settings: display flags, tracking, float, merge and selection
 * modes, and a table of named colours. The constructor fills the colour table and resets the main
 * flags, so a new instance is ready to use. The boolean setters return this so calls can be
 * chained, while the mode setters return nothing. Mode values are plain ints, checked against the
 * public constants only by callers. GXLabel reads the black/white flag and the thick-frame flag
 * when painting cells.
 */
package SydaVio;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.Serializable;

public class GXProperties implements Serializable
{
	/**
	 * When true, GXLabel fills every cell white regardless of style or grid background.
	 */
	boolean m_bBlackWhite ;
	boolean m_bMarkCurRow ;
	boolean m_bMarkCurCol ;
	boolean m_b3DHead ;
	/**
	 * Controls the extra inner line of raised frames in GXLabel. setDefaultSetting does not reset
	 * it.
	 */
	boolean	m_bThickFrame = false ;
	boolean	m_bDisplayVertLines ;
	boolean	m_bDisplayHorzLines ;


	/**
	 * Selection scopes; the default m_nSelectionMode of 3 is nAll.
	 */
	public static final int nNone = 0 ;
	public static final int nHeaderOnly = 1 ;
	public static final int nCellOnly = 2 ;
	public static final int nAll = 3 ;

	int	m_nSelectionMode = 3 ;



	/**
	 * Resize tracking modes used for both column widths and row heights; both default to single
	 * tracking.
	 */
	public static final int modeNoTrack = 0 ;
	public static final int modeSingleTrack = 1 ;
	public static final int modeAllTrack = 2 ;

	int m_nTrackColWidthMode = modeSingleTrack ;

	int m_nTrackRowHeightMode = modeSingleTrack ;


	/**
	 * Float-cell modes; floating starts disabled.
	 */
	public static final int nFloatDisabled = 0 ;
	public static final int nFloatEnabled = 1 ;


	int m_nFloatCellMode = nFloatDisabled ;




	/**
	 * Merge-cell modes; merging starts disabled.
	 */
	public static final int nMergeDisabled = 0 ;
	public static final int nMergeHorzOnly = 1 ;
	public static final int nMergeVertOnly = 2 ;
	public static final int nMergeBothDir = 3 ;

	int m_nMergeCellMode = nMergeDisabled ;

	/**
	 * Auto scroll and header-only sizing both default to true and are not touched by
	 * setDefaultSetting.
	 */
	boolean	m_bAutoScroll = true ;

	boolean	m_bSizingOnlyHeaders = true ;


	/**
	 * setDefaultColors can write into m_arColors because Java runs field initializers before the
	 * constructor body, so the array already exists.
	 */
	public GXProperties()
	{
		setDefaultColors() ;
		setDefaultSetting() ;
	}


	/**
	 * Fifteen slots, but only indexes 0 to 12 have names and defaults; slots 13 and 14 stay null
	 * unless set through setColor.
	 */
	Color[] m_arColors = new Color[coNumColors];
	static final int coNumColors = 15 ;
	public static final int colorGridLine = 0 ;
	public static final int colorSizeLine = 1 ;
	public static final int color3DButton = 2 ;
	public static final int color3DButtonText = 3 ;
	public static final int colorSelectionRect = 4 ;
	public static final int colorControl = 5 ;
	public static final int colorControl_Text = 6 ;
	public static final int colorControl_Highlight = 7 ;
	public static final int colorControl_LT_Highlight = 8 ;
	public static final int colorControl_Shadow = 9 ;
	public static final int colorControl_DK_Shadow = 10 ;
	public static final int colorFocusRect = 11 ;
	public static final int colorDraggingRect = 12 ;



	public boolean getBlackWhite() { return m_bBlackWhite ; }
	/**
	 * Each no-argument setter turns its flag on; the boolean overload can also turn it off.
	 */
	public GXProperties setBlackWhite() { m_bBlackWhite = true ; return this ; }
	public GXProperties setBlackWhite(boolean bBlackWhite)
		{ m_bBlackWhite = bBlackWhite ; return this ; }

	public boolean getMarkCurRow() { return m_bMarkCurRow ; }
	public GXProperties setMarkCurRow()
		{ m_bMarkCurRow = true ; return this ; }
	public GXProperties setMarkCurRow(boolean bMarkCurRow)
		{ m_bMarkCurRow = bMarkCurRow ; return this ; }

	public boolean getMarkCurCol() { return m_bMarkCurCol ; }
	public GXProperties setMarkCurCol()
		{ m_bMarkCurCol = true ; return this ; }
	public GXProperties setMarkCurCol(boolean bMarkCurCol)
		{ m_bMarkCurCol = bMarkCurCol ; return this ; }

	public boolean getDraw3DHead() { return m_b3DHead ; }
	public GXProperties setDraw3DHead() { m_b3DHead = true ; return this ; }
	public GXProperties setDraw3DHead(boolean b3DHead)
		{ m_b3DHead = b3DHead ; return this ; }

	public boolean isThickFrame() { return m_bThickFrame ; }
	public GXProperties setThickFrame() { m_bThickFrame = true ; return this ; }
	public GXProperties setThickFrame(boolean bThick)
		{ m_bThickFrame = bThick ; return this ; }

	public boolean getDisplayVertLines() { return m_bDisplayVertLines ; }
	public GXProperties setDisplayVertLines() 
		{ m_bDisplayVertLines = true ; return this ; }
	public GXProperties setDisplayVertLines(boolean bDisplay)
		{ m_bDisplayVertLines = bDisplay ; return this; }

	public boolean getDisplayHorzLines() { return m_bDisplayHorzLines ; }
	public GXProperties setDisplayHorzLines() 
		{ m_bDisplayHorzLines = true ; return this ; }
	public GXProperties setDisplayHorzLines(boolean bDisplay)
		{ m_bDisplayHorzLines = bDisplay ; return this; }

	/**
	 * Indexes outside 0 to 14 throw ArrayIndexOutOfBoundsException. Index 13 or 14 returns null
	 * until a colour is stored there.
	 */
	public Color getColor(int nColor) { return m_arColors[nColor] ; }
	public GXProperties setColor(int nColor, Color clr)
		{ m_arColors[nColor] = clr ; return this ; }

	public void setTrackColWidthMode(int nMode) { m_nTrackColWidthMode = nMode ; }
	public int getTrackColWidthMode() { return m_nTrackColWidthMode ; }

	public void setTrackRowHeightMode(int nMode) { m_nTrackRowHeightMode = nMode ; }
	public int getTrackRowHeightMode() { return m_nTrackRowHeightMode ; }

	public void setFloatCellsMode(int nMode) { m_nFloatCellMode = nMode ; }
	public int getFloatCellsMode() { return m_nFloatCellMode ; }

	public void setMergeCellsMode(int nMode) { m_nMergeCellMode = nMode ; }
	public int getMergeCellsMode() { return m_nMergeCellMode ; }

	public boolean isAutoScroll() { return m_bAutoScroll ; }
	public void setAutoScroll(boolean bAutoScroll) { m_bAutoScroll = bAutoScroll ; }

	public boolean isSizingOnlyHeaders() { return m_bSizingOnlyHeaders ; }
	public void setSizingOnlyHeaders(boolean bSize) { m_bSizingOnlyHeaders = bSize ; }

	public int getSelectionMode() { return m_nSelectionMode ; }
	public void setSelectionMode(int nSelectionMode) { m_nSelectionMode = nSelectionMode ; }



	
	/**
	 * The control, shadow and highlight entries use AWT SystemColor values, so they follow the
	 * desktop theme. Grid, size, focus and dragging lines use fixed colours.
	 */
	public void setDefaultColors()
	{
		m_arColors[colorGridLine] = Color.lightGray;
		m_arColors[colorSizeLine] = Color.red;
		m_arColors[color3DButton] = SystemColor.control ;
		m_arColors[color3DButtonText] = SystemColor.controlText ;
		m_arColors[colorSelectionRect] = SystemColor.textHighlight ;
		m_arColors[colorControl] = SystemColor.control ;
		m_arColors[colorControl_Text] = SystemColor.controlText ;
		m_arColors[colorControl_Highlight] = SystemColor.controlHighlight ;
		m_arColors[colorControl_LT_Highlight] = SystemColor.controlLtHighlight ;
		m_arColors[colorControl_Shadow] = SystemColor.controlShadow ;
		m_arColors[colorControl_DK_Shadow] = SystemColor.controlDkShadow ;
		m_arColors[colorFocusRect] = Color.black ;
		m_arColors[colorDraggingRect] = Color.lightGray;
	}

	/**
	 * Resets only these six flags; the thick frame, the modes and the other booleans keep their
	 * current values.
	 */
	public void setDefaultSetting()
	{
		m_bBlackWhite = false ;
		m_bMarkCurRow = true ;
		m_bMarkCurCol = true ;
		m_b3DHead = true ;

		m_bDisplayVertLines = true ;
		m_bDisplayHorzLines = true ;
	}
}
