/*
 * Provides the core of an AWT grid component: grid state lives in one SydaVioParam (styles map,
 * cell data, display properties, row heights and column widths), and this class reads and writes
 * it through accessors. Cell appearance is built by merging a cell's stored style with row,
 * column, table, header and standard styles, and drawing uses those merged styles. draw walks the
 * visible rows, drawRow walks the visible columns of each row, and each cell is painted through
 * the control set in its style. The scroll position m_nTopRow and m_nLeftCol is read by the
 * hidden-row and hidden-column tests, rectangle maths and painting, and scroll and updateScrollbar
 * change it. Covers, spans, selection, focus, headers and frozen panes are empty hooks here, left
 * for subclasses to fill.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.util.Vector;

import ob.obbase.OBBase;

public class GXCore extends OBBase {

  /**
   * Every accessor goes through this object, so setParam swaps data, styles, properties and sizes
   * together in one step.
   */
  protected SydaVioParam m_gxParam; // grid view parameters
  /**
   * Pixel size of the cell area without scrollbars and insets, recomputed by reshape and
   * setBounds; the visible-row and visible-column walks stop at it, and draw clips to it.
   */
  protected int   m_nGridWidth;   // width of grid
  protected int   m_nGridHeight;  // height of grid
  /**
   * First scrolling row shown below the frozen rows; rows from the frozen count up to m_nTopRow-1
   * count as hidden in isRowHidden, and scroll and updateScrollbar are the methods that change it.
   */
  int   m_nTopRow;            // number of the top row
  /**
   * Column counterpart of m_nTopRow, read by isColHidden and changed by scroll and
   * updateScrollbar.
   */
  int   m_nLeftCol;           // number of the left column
  protected int   m_nYLastRow;
  protected int   m_nXLastCol;

  /**
   * When true, getInsets returns 2 pixels on each side and draw paints a frame inside them.
   */
  boolean m_bWithBorder = false;

  // Kind of controls
  public static final int LABEL = 1;
  public static final int IMAGE = 2;

  /**
   * Operation codes passed as nOperation to updateCovers by the move, remove and insert methods.
   */
  public static final int MOVE = 0;
  public static final int DELETE = 1;
  public static final int INSERT = 2;

  // span ranges collected while drawing rows
  protected GXPtrArray m_rgList;
  /**
   * Transient, so it is not serialized; recycleStyleObject recreates it when it is null, and
   * getStyleObject falls back to a new GXStyle in that case.
   */
  transient Vector m_GXStylePool;   // pool of recycleable GXStyle objects

  /**
   * Default grid of 2 rows and 2 columns.
   */
  public GXCore() {
    this(2, 2);
  }

  /**
   * The styles map, data and properties are set before registerControls because registerControl
   * reaches them through getParam; the counts are stored in the data directly, since
   * updateScrollbar is left until addNotify.
   */
  public GXCore(int nRows, int nCols) {
    m_gxParam = new SydaVioParam();
    GXStylesMap sm = new GXStylesMap();
    sm.setDefaultStyles();
    m_gxParam.setStylesMap(sm).setData(new GXData()).setProperties(new GXProperties());
    registerControls();
    m_gxParam.getData().storeRowCount(nRows);
    m_gxParam.getData().storeColCount(nCols);
    m_rgList = new GXPtrArray();
    m_GXStylePool = new Vector();
  }

  public SydaVioParam getParam() {
    return m_gxParam;
  }

  /**
   * Only swaps the reference; nothing is repainted and the scrollbars are not resynced here.
   */
  public void setParam(SydaVioParam gxParam) {
    m_gxParam = gxParam;
  }

  // Grid Control Functions
  public void registerControls() {
    // Register the standard controls
    registerControl(new GXLabel(this), LABEL);
  }

  /**
   * Runs once the peer exists: the table style is stored first, then the scrollbars are synced to
   * the current row and column counts.
   */
  public void addNotify() {
    super.addNotify();
    gridInitialUpdate();
    updateScrollbar();
  }

  /**
   * Copies the standard style into a new object with mode 2, sets a plain 12-point Dialog font on
   * it and stores it as the table-level style.
   */
  public void gridInitialUpdate() {
    GXStyle stdStyle = new GXStyle();
    stdStyle.changeStyle(standardStyle(), 2);
    stdStyle.setFont(new Font("Dialog", Font.PLAIN, 12));
    setTableStyle(stdStyle);
  }

  /**
   * The control is kept in the param keyed by nType, for example LABEL for the GXLabel set up in
   * registerControls.
   */
  public void registerControl(GXControl pControl, int nType) {
    getParam().registerControl(pControl, nType);
  }

  public boolean unregisterControl(int nType) {
    return getParam().unregisterControl(nType);
  }

  // take a style from the pool, or create a new one if the pool is empty
  protected synchronized GXStyle getStyleObject() {
    // Pops the last element, so the pool works as a stack; the method is synchronized on this
    // component, like draw, so two callers cannot pop the same object.
    if (m_GXStylePool != null && m_GXStylePool.size() >= 1) {
      int last = m_GXStylePool.size() - 1;
      GXStyle style = (GXStyle) m_GXStylePool.elementAt(last);
      m_GXStylePool.removeElementAt(last);
      return style;
    }
    return new GXStyle();
  }

  // return a style to the pool (at most 50 are kept)
  protected void recycleStyleObject(GXStyle style) {
    if (m_GXStylePool == null) {
      m_GXStylePool = new Vector();
    }
    if (style != null && m_GXStylePool.size() < 50) {
      m_GXStylePool.addElement(style);
    }
  }

  public boolean isTransparentBackground() {
    return getParam().isTransparentBackground();
  }

  public void setTransparentBackground(boolean flag) {
    getParam().setTransparentBackground(flag);
  }



  // display state of current row or col of the grid
  public void setMarkCurRow(boolean f) {
    // Only stores the flag in the properties; nothing is repainted here.
    m_gxParam.getProperties().setMarkCurRow(f);
  }

  public boolean getMarkCurRow() {
    return m_gxParam.getProperties().getMarkCurRow();
  }

  public void setMarkCurCol(boolean f) {
    m_gxParam.getProperties().setMarkCurCol(f);
  }

  public boolean getMarkCurCol() {
    return m_gxParam.getProperties().getMarkCurCol();
  }

  // Update state properties
  public boolean isLockUpdate() {
    return m_gxParam.m_bUpdateLocked;
  }

  /**
   * Returns the previous state so a caller can restore it afterwards; while the lock is set, draw
   * returns without painting anything.
   */
  public boolean setLockUpdate(boolean fLock) {
    boolean fWereLocked = m_gxParam.m_bUpdateLocked;
    m_gxParam.m_bUpdateLocked = fLock;
    return fWereLocked;
  }

  // With border appearance properties
  public synchronized void setBorder(boolean fBorder) {
    // Repaints only when the flag actually changes. The insets change along with it, but
    // m_nGridWidth and m_nGridHeight are recomputed only on the next reshape or setBounds.
    if (m_bWithBorder != fBorder) {
      m_bWithBorder = fBorder;
      repaint();
    }
  }

  public boolean isBorder() {
    return m_bWithBorder;
  }

  // Appearance properties
  public void set3DButtonColor(Color rgbColor) {
    // Color slot 2 is also pushed into both header styles as their background, so header cells
    // pick it up when their styles are merged.
    m_gxParam.getProperties().setColor(2, rgbColor);
    colHeaderStyle().setBackground(rgbColor);
    rowHeaderStyle().setBackground(rgbColor);

  }

  public Color get3DButtonColor() {
    return m_gxParam.getProperties().getColor(2);
  }

  public void set3DButtonTextColor(Color rgbColor) {
    // Color slot 3 is also pushed into both header styles as their foreground.
    m_gxParam.getProperties().setColor(3, rgbColor);
    colHeaderStyle().setForeground(rgbColor);
    rowHeaderStyle().setForeground(rgbColor);
  }

  public Color get3DButtonTextColor() {
    return m_gxParam.getProperties().getColor(3);
  }

  public void setGridLineColor(Color rgbColor) {
    // Slots used by these setters: 0 grid lines (read by drawGridLines), 1 size line, 2 and 3
    // header buttons, 4 selection rectangle, 5 control (read by drawBorder), 6 control text, 7 and
    // 8 highlights, 9 shadow, 10 dark shadow (read by drawBorder).
    m_gxParam.getProperties().setColor(0, rgbColor);
  }

  public Color getGridLineColor() {
    return m_gxParam.getProperties().getColor(0);
  }

  public void setSizeLineColor(Color rgbColor) {
    m_gxParam.getProperties().setColor(1, rgbColor);
  }

  public Color getSizeLineColor() {
    return m_gxParam.getProperties().getColor(1);
  }

  public void setSelectionRectColor(Color rgbColor) {
    m_gxParam.getProperties().setColor(4, rgbColor);
  }

  public Color getSelectionRectColor() {
    return m_gxParam.getProperties().getColor(4);
  }

  public void setControlColor(Color rgbColor) {
    m_gxParam.getProperties().setColor(5, rgbColor);
  }

  public Color getControlColor() {
    return m_gxParam.getProperties().getColor(5);
  }

  public void setControlTextColor(Color rgbColor) {
    m_gxParam.getProperties().setColor(6, rgbColor);
  }

  public Color getControlTextColor() {
    return m_gxParam.getProperties().getColor(6);
  }

  public void setControlHighlightColor(Color rgbColor) {
    m_gxParam.getProperties().setColor(7, rgbColor);
  }

  public Color getControlHighlightColor() {
    return m_gxParam.getProperties().getColor(7);
  }

  public void setControlLtHighlightColor(Color rgbColor) {
    m_gxParam.getProperties().setColor(8, rgbColor);
  }

  public Color getControlLtHighlightColor() {
    return m_gxParam.getProperties().getColor(8);
  }

  public void setControlShadowColor(Color rgbColor) {
    m_gxParam.getProperties().setColor(9, rgbColor);
  }

  public Color getControlShadowColor() {
    return m_gxParam.getProperties().getColor(9);
  }

  public void setControlDKShadowColor(Color rgbColor) {
    m_gxParam.getProperties().setColor(10, rgbColor);
  }

  public Color getControlDKShadowColor() {
    return m_gxParam.getProperties().getColor(10);
  }

  public void setDrawHLine(boolean bHLine) {
    m_gxParam.getProperties().setDisplayHorzLines(bHLine);
  }

  public boolean getDrawHLine() {
    return m_gxParam.getProperties().getDisplayHorzLines();
  }

  public void setDrawVLine(boolean bVLine) {
    m_gxParam.getProperties().setDisplayVertLines(bVLine);
  }

  public boolean getDrawVLine() {
    return m_gxParam.getProperties().getDisplayVertLines();
  }

  public boolean get3DButtons() {
    return m_gxParam.getProperties().getDraw3DHead();
  }

  public void set3DButtons(boolean bEnable) {
    // Also sets the 3D frame of both header styles: 2 when enabled, 0 when disabled.
    m_gxParam.getProperties().setDraw3DHead(bEnable);
    if (bEnable) {
      colHeaderStyle().setDraw3dFrame(2);
      rowHeaderStyle().setDraw3dFrame(2);
    }
    else {
      colHeaderStyle().setDraw3dFrame(0);
      rowHeaderStyle().setDraw3dFrame(0);
    }
  }

  public boolean isThickFrame() {
    return m_gxParam.getProperties().isThickFrame();
  }

  public void setThickFrame(boolean thickFrame) {
    boolean isThickFrame = isThickFrame();
    // The condition is true only when the requested value differs from the stored one, and the
    // grid is redrawn at once only if it is showing.
    if ((isThickFrame && !thickFrame) || (!isThickFrame && thickFrame)) {
      m_gxParam.getProperties().setThickFrame(thickFrame);
      if (isShowing())
        update();
    }
  }

  public void setDrawingTechnique(boolean bOffScreenBuffering) {
    // Passing true clears the inherited m_bDoubleBuffering flag, and passing false sets it.
    m_bDoubleBuffering = !bOffScreenBuffering;
  }

  // row and column headers properties
  public int getHeaderRows() {
    // Header rows decide which cells get header styles when styles are merged; frozen rows, set
    // separately, decide which rows stay fixed while scrolling.
    return m_gxParam.getHeaderRows();
  }

  public void setHeaderRows(int nRows) {
    m_gxParam.setHeaderRows(nRows);
  }

  public int getHeaderCols() {
    return m_gxParam.getHeaderCols();
  }

  public void setHeaderCols(int nCols) {
    m_gxParam.setHeaderCols(nCols);
  }

  // Base-style properties
  public boolean isBaseStyleUsed() {
    return getParam().isBaseStyleUsed();
  }

  public void setBaseStyleUsed(boolean bUsed) {
    getParam().setBaseStyleUsed(bUsed);
  }


  // Cell value functions
  public boolean setValueRange(GXRange RRange, String pstrValue) {
    // Both bounds are inclusive, and each cell is stored on its own through setCellValue; a range
    // with top greater than bottom stores nothing and still returns true.
    for (int nRow = RRange.top; nRow <= RRange.bottom; nRow++) {
      for (int nCol = RRange.left; nCol <= RRange.right; nCol++) {
        setCellValue(new GXCell(nRow, nCol), pstrValue);
      }
    }
    return true;
  }

  public void setCellValue(int nRow, int nCol, String pstrValue) {
    // Loads the cell's own stored style into a pooled object, sets only the value, and stores it
    // back with mode 2, so the other attributes of that cell style are written back along with it.
    GXStyle style = getStyleObject();
    getStyleRowCol(nRow, nCol, style, 2);
    if (style == null) {
      style = getStyleObject();
    }
    style.setValue(pstrValue);
    storeStyleRowCol(nRow, nCol, style, 2);
  }

  public void setCellValue(GXCell cCell, String pstrValue) {
    GXStyle style = getStyleObject();
    // Same as the row and column overload, with the position taken from the GXCell.
    getStyleRowCol(cCell.row, cCell.col, style, 2);
    if (style == null) {
      style = getStyleObject();
    }
    style.setValue(pstrValue);
    storeStyleRowCol(cCell.row, cCell.col, style, 2);
  }

  public String getCellValue(int nRow, int nCol) {
    // The value is read from the cell's own stored style only; row, column and table styles are
    // not merged in.
    GXStyle style = getStyleObject();
    getStyleRowCol(nRow, nCol, style, 2);
    if (style == null) {
      return null;
    }
    return style.getValue();
  }

  // Cell Choice functions
  public void setCellChoice(int nRow, int nCol, String pstrChoice) {
    // Works like setCellValue, but sets the choice attribute instead of the value.
    GXStyle style = getStyleObject();
    getStyleRowCol(nRow, nCol, style, 2);
    if (style == null) {
      style = getStyleObject();
    }
    style.setChoice(pstrChoice);
    storeStyleRowCol(nRow, nCol, style, 2);
  }

  public void setCellChoice(GXCell cCell, String pstrChoice) {
    GXStyle style = getStyleObject();
    getStyleRowCol(cCell.row, cCell.col, style, 2);
    if (style == null) {
      style = getStyleObject();
    }
    style.setChoice(pstrChoice);
    storeStyleRowCol(cCell.row, cCell.col, style, 2);
  }

  public String getCellChoice(int nRow, int nCol) {
    // The choice is read from the cell's own stored style only, like getCellValue.
    GXStyle style = getStyleObject();
    getStyleRowCol(nRow, nCol, style, 2);
    if (style == null) {
      return null;
    }
    return style.getChoice();
  }


  // Cell Clearing functions
  public void clearCells(GXRange RRange, boolean bValues) {
    // clear values or grid cells style
    if (bValues) {
      // clear values
      for (int nRow = RRange.top; nRow <= RRange.bottom; nRow++) {
        for (int nCol = RRange.left; nCol <= RRange.right; nCol++) {
          // Clearing values loads the cell style, drops the value and choice include flags, and
          // stores the rest back, so the other attributes survive.
          GXStyle pStyle = getStyleObject();
          getStyleRowCol(nRow, nCol, pStyle, 2);
          pStyle.setIncludeValue(false);
          pStyle.setIncludeChoice(false);
          storeStyleRowCol(nRow, nCol, pStyle, 2, 0);
        }
      }
    }
    else {
      // clear style
      for (int nRow = RRange.top; nRow <= RRange.bottom; nRow++) {
        for (int nCol = RRange.left; nCol <= RRange.right; nCol++) {
          // Mode 4 with a null style removes the whole cell-level style, the same call shape
          // setRowStyle and setColStyle use for removal.
          storeStyleRowCol(nRow, nCol, null, 4, 0);
        }
      }
    }
  }


  // Styles Properties
  public GXStyle standardStyle() {
    // The cell styling code merges these three styles: header styles for header cells and the
    // standard style last in composeStyleRowCol; set3DButtonColor and set3DButtons also change the
    // header styles through these getters.
    return m_gxParam.getStylesMap().getStandardStyle();
  }

  public GXStyle rowHeaderStyle() {
    return m_gxParam.getStylesMap().getRowHeaderStyle();
  }

  public GXStyle colHeaderStyle() {
    return m_gxParam.getStylesMap().getColHeaderStyle();
  }

  // table styling functions
  public boolean setTableStyle(GXStyle style) {
    // Source types used throughout: -3 at (0,0) is the table level, -2 with column 0 is a row
    // style, -1 with row 0 is a column style, and 0 is a single cell.
    return m_gxParam.getData().storeStyleRowCol(0, 0, style, 2, -3);
  }

  public boolean getTableStyle(GXStyle style) {
    return getStyleRowCol(0, 0, style, 2, -3);
  }

  // Rows and columns styling functions
  public boolean setRowStyle(int nRow, GXStyle pStyle) {
    // A null style removes the row-level style with mode 4; any other style is stored with mode 2.
    if (pStyle == null) {
      return m_gxParam.getData().storeStyleRowCol(nRow, 0, null, 4, -2);
    }
    else {
      return m_gxParam.getData().storeStyleRowCol(nRow, 0, pStyle, 2, -2);
    }
  }

  public boolean getRowStyle(int nRow, GXStyle pStyle) {
    return getStyleRowCol(nRow, 0, pStyle, 2, -2);
  }

  public boolean setColStyle(int nCol, GXStyle pStyle) {
    // Same as setRowStyle for the column-level style at row 0.
    if (pStyle == null) {
      return m_gxParam.getData().storeStyleRowCol(0, nCol, null, 4, -1);
    }
    else {
      return m_gxParam.getData().storeStyleRowCol(0, nCol, pStyle, 2, -1);
    }
  }

  public boolean getColStyle(int nCol, GXStyle pStyle) {
    return getStyleRowCol(0, nCol, pStyle, 2, -1);
  }


  // Cell styling functions
  public boolean storeStyleRowCol(int nRow, int nCol, GXStyle pStyle) {
    // Defaults to mode 0 and cell source type 0.
    return m_gxParam.getData().storeStyleRowCol(nRow, nCol, pStyle, 0, 0);
  }

  public boolean storeStyleRowCol(int nRow, int nCol, GXStyle pStyle, int modeSave) {
    return m_gxParam.getData().storeStyleRowCol(nRow, nCol, pStyle, modeSave, 0);
  }

  public boolean storeStyleRowCol(int nRow, int nCol, GXStyle pStyle, int modeSave, int nSourceType) {
    return m_gxParam.getData().storeStyleRowCol(nRow, nCol, pStyle, modeSave, nSourceType);
  }

  // composit styling functions combine the styles for the table
  public boolean composeStyleRowCol(int nRow, int nCol, GXStyle pStyle) {
    // Layers, in order: the cell's own style, which must exist or false comes back at once; the
    // row style when the column is past the header columns; the column style when the row is past
    // the header rows; the table style when both hold; the base style if used; the row header
    // style when nRow <= header rows; the column header style when nCol <= header cols; and last
    // the standard style. Example with 1 header row and 1 header column: cell (3,4) gets cell, row
    // 3, column 4, table and standard; cell (1,4) gets cell, row 1, the row header and standard.
    int nHeadCols = getHeaderCols(); // number of columns to shift
    int nHeadRows = getHeaderRows(); // number of rows to shift

    // nothing in the pStyle matrixes (header of grid)
    if (!getStyleRowCol(nRow, nCol, pStyle, 2, 0)) {
      return false;
    }

    if (nCol > nHeadCols) {
      getStyleRowCol(nRow, 0, pStyle, 0, -2);
    }
    if (nRow > nHeadRows) {
      getStyleRowCol(0, nCol, pStyle, 0, -1);
    }
    if (nRow > nHeadRows && nCol > nHeadCols) {
      getStyleRowCol(0, 0, pStyle, 0, -3);
    }
    if (isBaseStyleUsed()) {
      pStyle.loadBaseStyle();
    }
    if (nRow <= nHeadRows) {
      pStyle.changeStyle(rowHeaderStyle(), 0);
    }
    if (nCol <= nHeadCols) {
      pStyle.changeStyle(colHeaderStyle(), 0);
    }
    pStyle.changeStyle(standardStyle(), 0);

    return true;
  }

  public boolean getStyleRowCol(int nRow, int nCol, GXStyle Style) {
    // a real cell takes its own style only
    if (nRow >= getHeaderRows() && nCol >= getHeaderCols()) {
      return getStyleRowCol(nRow, nCol, Style, 0, 0);
    }

    // Preset for a header cell
    if (nCol < getHeaderCols()) {
      Style.changeStyle(rowHeaderStyle(), 0);
      Style.setControl(new GXLabel(this));
    }
    else if (nRow < getHeaderRows()) {
      Style.changeStyle(colHeaderStyle(), 0);
      Style.setControl(new GXLabel(this));
    }

    // Is the style set for the cell ?
    GXStyle pStyleCell = getStyleObject();
    // Any style stored for the header cell itself is then merged on top with mode 1; header cells
    // always yield true.
    if (getStyleRowCol(nRow, nCol, pStyleCell, 2)) {
      Style.changeStyle(pStyleCell, 1);
    }

    return true;
  }

  public boolean getStyleRowCol(int nRow, int nCol, GXStyle pStyle, int modeSave) {
    return getStyleRowCol(nRow, nCol, pStyle, modeSave, 0);
  }

  public boolean getStyleRowCol(int nRow, int nCol, GXStyle pStyle, int modeSave, int nSourceType) {
    // wrong parameters nRow, nCol
    if (nRow < 0 || nCol < 0) {
      return false;
    }

    if (!m_gxParam.getData().getStyleRowCol(nRow, nCol, pStyle, modeSave, nSourceType)) {
      return false;
    }

    return true;
  }



  // Table buffer functions
  public int getRowCount() {
    return m_gxParam.getData().getRowCount();
  }

  public int getColCount() {
    return m_gxParam.getData().getColCount();
  }

  public boolean storeRowCount(int nRows) {
    // Changes only the data; setRowCount does the same and then resyncs the scrollbars, which may
    // also clamp m_nTopRow.
    return m_gxParam.getData().storeRowCount(nRows);
  }

  public void setRowCount(int nRows) {
    m_gxParam.getData().storeRowCount(nRows);
    updateScrollbar();
  }

  public boolean storeColCount(int nCols) {
    return m_gxParam.getData().storeColCount(nCols);
  }

  public void setColCount(int nCols) {
    m_gxParam.getData().storeColCount(nCols);
    updateScrollbar();
  }

  // Inserting and removing rows and columns functions
  public boolean storeInsertRows(int nRowNo, int nRows) {
    // Updates the data, with no height list and no base row.
    return storeInsertRows(nRowNo, nRows, null, 0, -1, true);
  }

  public boolean storeInsertRows(int nRowNo, int nRows, int[] pHeightList, int nBaseRowNo, int nCount, boolean bUpdateData) {
    // Every structural store method calls deactiveCurrentCell before it touches data; it always
    // returns true here.
    deactiveCurrentCell();
    boolean bResult=true;

    // change row count
    if (bUpdateData) {
      bResult = m_gxParam.getData().storeInsertRows(nRowNo, nRows);
    }
    if (bResult) {
      // insert row heights
      int d;
      // Read after the data insert, so this count already includes the new rows. The heights from
      // nRowNo onward are saved before the defaults are written, because the defaults overwrite
      // those same indexes and the shifted rows would otherwise read the default.
      int nSaveRows = getRowCount();
      int[] pRowHeights=new int[nSaveRows - nRowNo];
      for (d=nRowNo; d < nSaveRows; d++) {
        pRowHeights[d-nRowNo] = getRowHeight(d);
      }
      // set every new row to default height
      for (d=nRowNo; d < nRowNo + nRows; d++) {
        // Stores the default as an explicit value, so these rows keep this pixel height even if
        // the default changes later.
        storeRowHeight(d, getDefaultRowHeight());
      }
      // set old row heights for rows that were shifted
      for (d=nRowNo; d < nSaveRows; d++) {
        storeRowHeight(d + nRows, pRowHeights[d-nRowNo]);
      }

      updateCovers(nRowNo, nRows, 0, INSERT, true);
      updateScrollbar();
    }

    return bResult;
  }

  public boolean storeInsertCols(int nColNo, int nCols) {
    return storeInsertCols(nColNo, nCols, null, 0, -1, true);
  }

  /**
   * Column version of storeInsertRows, with one difference described at the condition below.
   */
  public boolean storeInsertCols(int nColNo, int nCols, int[] pWidthList, int nBaseColNo, int nCount, boolean bUpdateData) {
    deactiveCurrentCell();
    boolean bResult=true;

    // change col count
    if (bUpdateData) {
      bResult = m_gxParam.getData().storeInsertCols(nColNo, nCols);
    }

    // there are no columns to be shifted - finished
    int nSaveCols = getColCount();
    // Widths are shifted only when columns exist after the inserted block. Example: 10 columns
    // after inserting 3 at index 7 gives 7 < 7, so no widths move and no cover update runs;
    // inserting at 6 does shift. The scrollbars are updated in either case once the insert
    // succeeds.
    if (bResult && nColNo < nSaveCols - nCols) {
      // insert column widths
      int d;
      int[] pColWidths=new int[nSaveCols - nColNo];
      for (d=nColNo; d < nSaveCols; d++) {
        pColWidths[d-nColNo] = getColWidth(d);
      }
      // set every new column to default width
      for (d=nColNo; d < nColNo + nCols; d++) {
        storeColWidth(d, getDefaultColWidth());
      }
      // set old column widths for columns that were shifted
      for (d=nColNo; d < nSaveCols; d++) {
        storeColWidth(d + nCols, pColWidths[d-nColNo]);
      }

      updateCovers(nColNo, nCols, 0, INSERT, false);
    }
    if (bResult) {
      updateScrollbar();
    }
    return bResult;
  }

  public boolean storeRemoveRows(int nRowNo, int nRows) {
    return storeRemoveRows(nRowNo, nRows, true);
  }

  /**
   * Row heights are moved up over the removed rows, the trailing rows are reset, and then the
   * selection and cover hooks and the scrollbars are updated, in that order.
   */
  public boolean storeRemoveRows(int nRowNo, int nRows, boolean bUpdateData) {
    deactiveCurrentCell();
    boolean bResult=true;
    // the count before the removal, so the heights of the last rows are moved up too
    int nSaveRows = getRowCount();

    // change row count
    if (bUpdateData) {
      bResult = m_gxParam.getData().storeRemoveRows(nRowNo, nRows);
    }
    if (bResult) {
      // remove row heights
      int d;

      // move all rows heights to overwrite this ones being removed
      for (d=nRows+1; d < nSaveRows; d++) {
        storeRowHeight(d + nRowNo - nRows-1, getRowHeight(d));
      }

      // set the new rows added to the bottom to the default height
      for (d=nSaveRows-nRows + nRowNo-1; d < nSaveRows; d++) {
        // With bUpdateData, -1 deletes the map entry so the row falls back to the default height;
        // otherwise an explicit 0 height is stored.
        if (bUpdateData) {
          storeRowHeight(d, -1);
        }
        else {
          storeRowHeight(d, 0);
        }
      }

      // selection shift
      shiftSelectionRange(nRowNo, nRows, 0, 1, true);
      // fix up the alter list for objects smaller than removed area
      updateCovers(nRowNo, nRows, 0, DELETE, true);
      // update the scroll bars since we removed rows again
      updateScrollbar();
    }

    return bResult;
  }

  public boolean storeRemoveCols(int nColNo, int nCols) {
    return storeRemoveCols(nColNo, nCols, true);
  }

  /**
   * Column version of storeRemoveRows, with the same order of steps and the same -1 versus 0 rule
   * for the trailing columns.
   */
  public boolean storeRemoveCols(int nColNo, int nCols, boolean bUpdateData) {
    deactiveCurrentCell();
    boolean bResult=true;
    // the count before the removal, so the widths of the last columns are moved up too
    int nSaveCols = getColCount();

    // change col count
    if (bUpdateData) {
      bResult = m_gxParam.getData().storeRemoveCols(nColNo, nCols);
    }
    if (bResult) {
      // change column widths
      int d;

      // move all column widths to overwrite this ones being removed
      for (d=nCols+1; d < nSaveCols; d++) {
        storeColWidth(d + nColNo - nCols-1, getColWidth(d));
      }

      // set the new columns added to the end to the default width
      for (d=nSaveCols-nCols + nColNo-1; d < nSaveCols; d++) {
        // -1 deletes the width entry so the default width applies; 0 is stored as an explicit zero
        // width.
        if (bUpdateData) {
          storeColWidth(d, -1);
        }
        else {
          storeColWidth(d, 0);
        }
      }

      // selection shift
      shiftSelectionRange(nColNo, nCols, 0, 1, false);
      // fix up the alter list for objects smaller than removed area
      updateCovers(nColNo, nCols, 0, DELETE, false);
      // update the scroll bars since we removed columns again
      updateScrollbar();
    }

    return bResult;
  }

  // Moving rows and columns functions
  public boolean storeMoveCols(int nBaseColNo, int nNoCols, int nDestColNo) {
    return storeMoveCols(nBaseColNo, nNoCols, nDestColNo, 0, -1, true);
  }

  public boolean storeMoveCols(int nBaseColNo, int nNoCols, int nDestColNo, boolean bUpdateData) {
    return storeMoveCols(nBaseColNo, nNoCols, nDestColNo, 0, -1, bUpdateData);
  }

  /**
   * The data move happens first; then the widths in the affected span are saved into an array and
   * rewritten in two passes whose index arithmetic depends on the direction, and then the
   * selection and cover hooks run with MOVE.
   */
  public boolean storeMoveCols(int nBaseColNo, int nNoCols, int nDestColNo, int nBaseRowNo, int nCount, boolean bUpdateData) {
    boolean bResult=true;
    deactiveCurrentCell();

    // change col count
    if (bUpdateData) {
      bResult = m_gxParam.getData().storeMoveCols(nBaseColNo, nNoCols, nDestColNo);
    }
    if (bResult) {

      // change column widths
      int d;
      int nStartBlock, nEndBlock, nEndOfSource;

      // nothing to move
      if (nBaseColNo == nDestColNo) {
        // This check comes after the data move, so when bUpdateData is true the data call has
        // already run before false is returned.
        return false ;
      }

      // Create an array (big enough) to store col widths
      nStartBlock = Math.min(nBaseColNo, nDestColNo);    // advanced starting block val
      nEndBlock = Math.max(nNoCols, nDestColNo);;        // advanced ending block val
      nEndOfSource = nStartBlock == nDestColNo ? nBaseColNo : nNoCols;  // Need to know where the source block was ended
      int[] pWidthArray=new int[Math.abs(nEndBlock-nStartBlock+1)];

      // save the column Widths
      for (d=nStartBlock; d <= nEndBlock; d++) {
        pWidthArray[d-nStartBlock] = getColWidth(d);
      }

      // adjust Widths: now make the adjustment
      if (nBaseColNo < nDestColNo) {
        // move from left to right
        for (d=nStartBlock; d < nStartBlock + nEndBlock-nEndOfSource; d++) {
          storeColWidth(d, pWidthArray[d+nEndOfSource-2*nStartBlock+1]);
        }
        for (d=nStartBlock + nEndBlock-nEndOfSource; d <= nEndBlock; d++) {
          storeColWidth(d, pWidthArray[d-nStartBlock-nEndBlock+nEndOfSource]);
        }
      }
      else {
        // move from right to left;
        for (d=nStartBlock+1; d <= nStartBlock + nEndBlock-nEndOfSource + 1; d++) {
          storeColWidth(d, pWidthArray[d+nEndOfSource-2*nStartBlock-1]);
        }
        for (d=nStartBlock + nEndBlock-nEndOfSource + 2; d <= nEndBlock; d++) {
          storeColWidth(d, pWidthArray[d-nStartBlock-nEndBlock+nEndOfSource-1]);
        }
      }

      // selection shift
      shiftSelectionRange(nBaseColNo, nNoCols, nDestColNo, 0, false);

      // fix up the alter list for objects smaller than removed area
      updateCovers(nBaseColNo, nNoCols, nDestColNo, MOVE, false);
    }

    return bResult;
  }

  public boolean storeMoveRows(int nBaseRowNo, int nNoRows, int nDestRowNo) {
    return storeMoveRows(nBaseRowNo, nNoRows, nDestRowNo, 0, -1, true);
  }

  public boolean storeMoveRows(int nBaseRowNo, int nNoRows, int nDestRowNo, boolean bUpdateData) {
    return storeMoveRows(nBaseRowNo, nNoRows, nDestRowNo, 0, -1, bUpdateData);
  }

  /**
   * Row version of storeMoveCols: heights are saved from the span and rewritten by direction, then
   * the selection and cover hooks run with MOVE.
   */
  public boolean storeMoveRows(int nBaseRowNo, int nNoRows, int nDestRowNo, int nBaseColNo, int nCount, boolean bUpdateData) {
    deactiveCurrentCell();
    boolean bResult = true;

    // change row count
    if (bUpdateData) {
      bResult = m_gxParam.getData().storeMoveRows(nBaseRowNo, nNoRows, nDestRowNo);
    }
    if (bResult) {

      // change row heights
      int d;
      int nStartBlock, nEndBlock, nEndOfSource;

      // nothing to move
      if (nBaseRowNo == nDestRowNo) {
        return false ;
      }

      // Create an array (big enough) to store row heights
      nStartBlock = Math.min(nBaseRowNo, nDestRowNo);    // advanced starting block val
      nEndBlock = Math.max(nNoRows, nDestRowNo);        // advanced ending block val
      nEndOfSource = nStartBlock == nDestRowNo ? nBaseRowNo : nNoRows;  // Need to know where the source block was ended
      int[] pHeightArray=new int[Math.abs(nEndBlock-nStartBlock+1)];

      // save row heights
      for (d=nStartBlock; d <= nEndBlock; d++) {
        pHeightArray[d-nStartBlock] = getRowHeight(d);
      }

      // adjust heights: now make the adjustment
      if (nBaseRowNo < nDestRowNo) {
        // move from top to bottom
        for (d=nStartBlock; d < nStartBlock + nEndBlock-nEndOfSource; d++) {
          storeRowHeight(d, pHeightArray[d+nEndOfSource-2*nStartBlock+1]);
        }
        for (d=nStartBlock + nEndBlock-nEndOfSource; d <= nEndBlock; d++) {
          storeRowHeight(d, pHeightArray[d-nStartBlock-nEndBlock+nEndOfSource]);
        }
      }
      else {
        // move from bottom to top;
        for (d=nStartBlock+1; d <= nStartBlock + nEndBlock-nEndOfSource + 1; d++) {
          storeRowHeight(d, pHeightArray[d+nEndOfSource-2*nStartBlock-1]);
        }
        for (d=nStartBlock + nEndBlock-nEndOfSource + 2; d <= nEndBlock; d++) {
          storeRowHeight(d, pHeightArray[d-nStartBlock-nEndBlock+nEndOfSource-1]);
        }
      }

      // selection shift
      shiftSelectionRange(nBaseRowNo, nNoRows, nDestRowNo, 0, true);

      // fix up the alter list for objects smaller than removed area
      updateCovers(nBaseRowNo, nNoRows, nDestRowNo, MOVE, true);
    }

    return bResult;
  }

  // Cell Editing
  public synchronized boolean deactiveCurrentCell() {
    // Always succeeds here; subclasses that edit cells can override it to close the current edit.
    return true;
  }


  // Cell Property functions
  protected int height_DPtoLP(int height) {
    // Identity conversions: every stored height or width passes through a DPtoLP method and every
    // read through an LPtoDP method, so overriding both pairs gives a different pixel mapping
    // without changing the callers.
    return height;
  }

  protected int width_DPtoLP(int width) {
    return width;
  }

  protected int height_LPtoDP(int height) {
    return height;
  }

  protected int width_LPtoDP(int width) {
    return width;
  }

  public boolean storeDefaultRowHeight(int height) {
    // The default applies only to rows without an explicit entry in m_RowHeights.
    m_gxParam.m_nDefaultHeight = height_DPtoLP(height);
    return true;
  }

  public boolean storeDefaultColWidth(int width) {
    m_gxParam.m_nDefaultWidth = width_DPtoLP(width);
    return true;
  }

  public int getDefaultRowHeight() {
    // Returned by getRowHeight for any row without an explicit entry.
    return height_LPtoDP(m_gxParam.m_nDefaultHeight);
  }

  public boolean setDefaultRowHeight(int height, int startRow, int rows) {

    m_gxParam.m_nDefaultHeight = height_DPtoLP(height);
    return true;
  }

  public int getDefaultColWidth() {
    // Returned by getColWidth for any column without an explicit entry.
    return width_LPtoDP(m_gxParam.m_nDefaultWidth);
  }

  public boolean setDefaultColWidth(int width, int startCol, int cols) {
    m_gxParam.m_nDefaultWidth = width_DPtoLP(width);
    return true;
  }

  public int getRowHeight(int nRow) {
    Integer nHeight;
    // An explicit entry keyed by the row index wins; otherwise the default is used. Example: after
    // storeRowHeight(3, 30), row 3 gives 30 and row 4 the default.
    if ( (nHeight = (Integer)m_gxParam.m_RowHeights.get(new Integer(nRow))) != null) {
      return height_LPtoDP(nHeight.intValue());
    }
    return getDefaultRowHeight();
  }

  public int getColWidth(int nCol) {
    Integer nWidth;
    if ( (nWidth = (Integer)m_gxParam.m_ColWidths.get(new Integer(nCol))) != null) {
      return width_LPtoDP(nWidth.intValue());
    }
    return getDefaultColWidth();
  }

  public boolean storeRowHeight(int nRow) {
    // Stores an explicit height of 0 for the row.
    return storeRowHeight(nRow, 0);
  }

  public boolean storeRowHeight(int nRow, int nHeight) {
    // A negative height deletes the entry, so the default applies again; 0 and above are stored,
    // and 0 stores a row of zero height.
    if (nHeight >= 0) {
      m_gxParam.m_RowHeights.put(new Integer(nRow), new Integer(height_DPtoLP(nHeight)));
    }
    else {
      m_gxParam.m_RowHeights.remove(new Integer(nRow));
    }
    return true;
  }

  public boolean setRowHeight(int nStartRow, int nEndRow, int nHeight, int[] pHeightList, int nBaseRowNo, int nCount) {
    // An end of 0 means a single row: setRowHeight(2, 0, 25, null, 0, 0) sets only row 2. An end
    // before the start returns false without changes. A height list is read from index 0 for
    // nStartRow, so rows 2 to 4 need at least 3 entries; the grid is repainted afterwards.
    if (nEndRow == 0) {
      nEndRow = nStartRow;
    }
    if (nEndRow < nStartRow) {
      return false;
    }
    for (int row=nStartRow; row <= nEndRow; row++) {
      if (pHeightList != null) {
        storeRowHeight(row, pHeightList[row-nStartRow]);
      }
      else {
        storeRowHeight(row, nHeight);
      }
    }

    repaint();
    return true;
  }

  public boolean storeColWidth(int nCol) {
    return storeColWidth(nCol, 0);
  }

  public boolean storeColWidth(int nCol, int nWidth) {
    // Same rules as storeRowHeight: a negative width deletes the entry and 0 or more is stored.
    if (nWidth >= 0) {
      m_gxParam.m_ColWidths.put(new Integer(nCol), new Integer(width_DPtoLP(nWidth)));
    }
    else {
      m_gxParam.m_ColWidths.remove(new Integer(nCol));
    }
    return true;
  }

  public boolean setColWidth(int nStartCol, int nEndCol, int nWidth, int[] pWidthList, int nBaseColNo, int nCount) {

    // Same range rules as setRowHeight, but there is no repaint here.
    if (nEndCol == 0) {
      nEndCol = nStartCol;
    }
    if (nEndCol < nStartCol) {
      return false;
    }
    for (int col=nStartCol; col <= nEndCol; col++) {
      if (pWidthList != null) {
        storeColWidth(col, pWidthList[col-nStartCol]);
      }
      else {
        storeColWidth(col, nWidth);
      }
    }

    return true;
  }

  public boolean isRowHidden(int nRow) {
    int headRows = getFrozenRows();
    int topRow = getTopRow();
    // Rows from the frozen count up to the row before the top row have scrolled away. Example with
    // 1 frozen row and top row 4: rows 1, 2 and 3 are hidden, while row 0 and rows 4 and up are
    // not.
    if (headRows<=nRow && nRow < topRow) {
      return true;
    }
    return false;
  }


  public boolean isColHidden(int nCol) {
    int headCols = getFrozenCols();
    int leftCol = getLeftCol();
    // Same rule for columns, using the frozen columns and m_nLeftCol.
    if (headCols<=nCol && nCol < leftCol) {
      return true;
    }
    return false;
  }

  public int getTopRow() {
    return m_nTopRow;
  }

  public int getLeftCol() {
    return m_nLeftCol;
  }

  public int getMaxLeftCol() {
    int seeCol=getColCount() - 1;
    int currentX= getInsets().left;

    int headCols = getFrozenCols();
    int wFixedCols=0;
    for (int d=0; d < headCols; d++) {
      wFixedCols += getColWidth(d);
    }
    // Sums widths from the last column leftward until the scrolling width (grid width minus frozen
    // columns) is filled; if every column fits, the result is 0 and no scrolling is possible.
    // Example: 300 pixels, no frozen columns, no insets and 10 columns of 50: the walk stops with
    // seeCol 3 and currentX 300, giving 3 - 0 + 3 = 6.
    while (currentX < m_nGridWidth - wFixedCols && seeCol > 0) {
      currentX += getColWidth(seeCol);
      seeCol--;
    }
    if (currentX < m_nGridWidth - wFixedCols) {
      return 0;
    }
    return seeCol-headCols+3;
  }

  public int getMaxTopRow() {
    int seeRow=getRowCount() - 1;
    int currentY= getInsets().top;

    int headRows = getFrozenRows();
    int hFixedRows=0;
    for (int d=0; d < headRows; d++) {
      hFixedRows += getRowHeight(d);
    }

    // Same walk over row heights from the bottom up; the result is the vertical scrollbar maximum
    // and the clamp limit in updateScrollbar.
    while (currentY < m_nGridHeight - hFixedRows && seeRow > 0) {
      currentY += getRowHeight(seeRow);
      seeRow--;
    }
    if (currentY < m_nGridHeight - hFixedRows) {
      return 0;
    }
    return seeRow-headRows+3;
  }

  public int getLastVisibleRow() {
    int row=0;
    int rowCount=getRowCount();
    int currentY=getInsets().top;
    // Accumulates heights from row 0; a hidden block is skipped by jumping to m_nTopRow-1, after
    // which row++ lands on the top row without adding height. Example: grid height 100, rows of
    // 30, none hidden: after rows 0 to 3 the total is 120, the loop exits with row 4, and 3 is
    // returned for the partly shown row; if every row fits, rowCount is returned.
    while (row < rowCount && currentY <= m_nGridHeight) {
      if (isRowHidden(row)) {
        row = m_nTopRow-1;
      }
      else {
        currentY += getRowHeight(row);
      }
      row++;
    }
    if (currentY > m_nGridHeight) {
      return row-1;
    }
    return row;
  }

  public int getLastVisibleCol() {
    int col=0;
    int colCount=getColCount();
    int currentX=getInsets().left;
    // Column counterpart of getLastVisibleRow, stopping once the total passes m_nGridWidth.
    while (col < colCount && currentX <= m_nGridWidth) {
      if (isColHidden(col)) {
        col = m_nLeftCol-1;
      }
      else {
        currentX += getColWidth(col);
      }
      col++;
    }
    if (currentX > m_nGridWidth) {
      return col-1;
    }
    return col;
  }

  public int getHLineExtend() {
    int col=0;
    int colCount=getColCount();
    int currentX=getInsets().left;
    // Same walk as getLastVisibleCol, but it returns the x of the last pixel covered by the shown
    // columns; draw puts the right edge line there and clears everything to its right.
    while (col < colCount && currentX <= m_nGridWidth) {
      if (isColHidden(col)) {
        col = m_nLeftCol-1;
      }
      else {
        currentX += getColWidth(col);
      }
      col++;
    }
    return currentX-1;
  }

  public int getVLineExtend() {
    int row=0;
    int rowCount=getRowCount();
    int currentY=getInsets().top;
    // Row counterpart: the y of the last pixel covered, used for the bottom edge line and the
    // clear below it.
    while (row < rowCount && currentY <= m_nGridHeight) {
      if (isRowHidden(row)) {
        row = m_nTopRow-1;
      }
      else {
        currentY += getRowHeight(row);
      }
      row++;
    }
    return currentY-1;
  }




  // Covered cells: overridable, no cell is covered here
  protected GXCell isCellBeCovered(int nRowMov, int nColMov) {
    // With these defaults, no cell is covered and every cell is visible, so drawRow draws each
    // cell on its own.
    return null;
  }

  protected boolean isVisibleCell(GXCell Cell) {
    return true;
  }

  /**
   * Called by the insert, remove and move methods with INSERT, DELETE or MOVE, with checkRows true
   * for row operations.
   */
  protected void updateCovers(int nBaseLimitNo, int nNoShift, int nDestShift, int nOperation, boolean checkRows) {
    // overridable; does nothing here
  }

  protected void paintCovers(Graphics g) {
    // overridable; does nothing here
  }

  public boolean setUncoverCellsRowCol(int nBaseRowNo, int nBaseColNo, int nRowNo, int nColNo) {
    // overridable; does nothing here
    return false;
  }

  public boolean setCoverCellsRowCol(int nRowCover, int nColCover, int nRowIdNo, int nColIdNo, int nRows, int nCols)
  {
    // overridable; does nothing here
    return false;
  }

  protected int getCoverCount() {
    // overridable; does nothing here
    return 0;
  }
  protected GXCover getCoverAt(int pos) {
    // overridable; does nothing here
    return null;
  }

  // selection rectangle alter functions
  protected void shiftSelectionRange(int nBaseSel, int nNoShift, int nDestShift, int nShiftFlag, boolean bIsRowSel) {
    // overridable; does nothing here
  }

  // Frozen rows and columns
  public int getFrozenRows() {
    // The frozen count offsets the scroll position in scroll and updateScrollbar, and marks where
    // the hidden rows start in isRowHidden.
    return m_gxParam.getFrozenRows();
  }

  public void setFrozenRows(int nRows) {
    m_gxParam.setFrozenRows(nRows);
  }

  public int getFrozenCols() {
    return m_gxParam.getFrozenCols();
  }

  public void setFrozenCols(int nCols) {
    m_gxParam.setFrozenCols(nCols);
  }

  public void frozenCols() {
    // overridable; does nothing here
  }

  public void frozenRows() {
    // overridable; does nothing here
  }

  public void unfrozenCols() {
    // overridable; does nothing here
  }

  public  void unfrozenRows() {
    // overridable; does nothing here
  }



  public Rectangle calcRectFromRowCol(int nRow, int nCol) {
    return calcRectFromRowCol(nRow, nCol, nRow, nCol);
  }

  public Rectangle calcRectFromRange(GXRange range) {
    // Null or invalid ranges give null. Row ranges reach the last visible column, column ranges
    // the last visible row, and the table both.
    if (range == null || !range.isValid()){
      return null;
    }
    if (range.isCells()){
      return calcRectFromRowCol(range.top, range.left, range.bottom, range.right);
    }
    if (range.isRows()){
      return calcRectFromRowCol(range.top, 0, range.bottom, getLastVisibleCol());
    }
    if (range.isCols()){
      return calcRectFromRowCol(0, range.left, getLastVisibleRow(), range.right);
    }
    if (range.isTable()){
      return calcRectFromRowCol(0, 0, getLastVisibleRow(), getLastVisibleCol());
    }
    // Reached only for a range that is none of the four kinds; it asserts and then returns null.
    GXDebug.assert__2(0L);
    return null;
  }


  public Rectangle calcRectFromRowCol(int rowFirst, int colFirst, int rowLast, int colLast) {
    Insets insets = getInsets();
    int currentX=insets.left;
    int currentY=insets.top;
    int width=0, height=0;

    // do not get invalid positions of cells
    rowLast = Math.min(rowLast, getRowCount()-1);
    colLast = Math.min(colLast, getColCount()-1);

    // find x coordinate of left column
    for (int col = 0; col < colFirst; col++) {
      if (!isColHidden(col)) {
        currentX += getColWidth(col);
      }
      else {
        col =m_nLeftCol-1;
      }
    }

    // find y coordinate of top row
    for (int row = 0; row < rowFirst; row++) {
      if (!isRowHidden(row)) {
         currentY += getRowHeight(row);
      }
      else {
         row =m_nTopRow-1;
      }
    }

    // find combined width of all columns inclusive
    for (int col = colFirst; col <= colLast; col++) {
      if (!isColHidden(col)) {
        width += getColWidth(col);
      }
    }

    // find combined height of all rows inclusive
    for (int row = rowFirst; row <= rowLast; row++) {
      if (!isRowHidden(row)) {
        height += getRowHeight(row);
      }
    }

    // construct a rectangle bounding that range
    return (
      new Rectangle(
        getInsets().left,
        getInsets().top,
        m_nGridWidth,
        m_nGridHeight)).
        intersection(new Rectangle(currentX,currentY,width-1,height-1));
  }



  public synchronized void scroll(int orient, int nPos) {
    // nPos is a scrollbar value, so the new top row is the frozen count plus nPos. A fast path
    // that copies pixels is chosen by a string comparison of the java.version property; otherwise,
    // or with a transparent background, the whole scrolling area is repainted.
    boolean bFastScroll = false;
    String version=System.getProperty("java.version");

    if (version.lastIndexOf('.')>0) {
      bFastScroll = version.compareTo("1.1.2")>=0;
    }

    if (orient== Scrollbar.VERTICAL) {

      int nTopRowNew = getFrozenRows() + nPos;
      // A subclass can veto the change in onTopRowChange, which leaves the position unchanged.
      if (!onTopRowChange(nTopRowNew)) {
        return;
      }
      int nOldTopRow = m_nTopRow;

      Rectangle oldCellsRect=null;

      // the old cells are those that will be lost
      if (nTopRowNew > m_nTopRow){
        int nYLastRow = getLastVisibleRow()-1;
        if (nYLastRow > nTopRowNew){
          oldCellsRect = calcRectFromRowCol(nTopRowNew, 0, nYLastRow, 0);
        }
      }
      else{
        // Scrolling up: m_nTopRow is set first, so the rectangle of the old top row is measured at
        // its new, lower position.
        m_nTopRow = nTopRowNew;
        oldCellsRect = calcRectFromRowCol(nOldTopRow, 0, nOldTopRow, 0);
      }
      m_nTopRow = nTopRowNew;

      Rectangle topCellsRect = calcRectFromRowCol(getFrozenRows(), 0);

      if (bFastScroll && oldCellsRect!=null && !isTransparentBackground()) {

        // Example: 1 frozen row, rows 20 pixels high, top row moving from 1 to 3: the kept rows
        // start at y 60, the first scrolling slot is at y 20, so the area is copied up by 40 and
        // only the strip freed at the bottom is redrawn.
        if (nTopRowNew > nOldTopRow) {
          Graphics g = getGraphics();
          if (g == null)
            return;

          // copy cells below top row
          g.copyArea(getInsets().left, oldCellsRect.y, m_nGridWidth, oldCellsRect.height,
            0, topCellsRect.y - oldCellsRect.y);

          // update cells at the end
        update(g, getInsets().left, topCellsRect.y + oldCellsRect.height, m_nGridWidth, getInsets().top + m_nGridHeight - topCellsRect.y-oldCellsRect.height);

          g.dispose();
        }
        else {
          // The kept area is copied down from the top slot to where the old top row now sits, and
          // only the strip opened above it is redrawn.
          Graphics g = getGraphics();
          if (g == null)
            return;

          // copy cells below top row
          g.copyArea(getInsets().left, topCellsRect.y, m_nGridWidth, getInsets().top + m_nGridHeight - oldCellsRect.y,
            0, oldCellsRect.y - topCellsRect.y);

          // update cells at beginning
          update(g, getInsets().left, topCellsRect.y, m_nGridWidth, oldCellsRect.y - topCellsRect.y + 1);

          g.dispose();
        }
      }
      else {
        repaint(getInsets().left, topCellsRect.y, m_nGridWidth, getInsets().top + m_nGridHeight - topCellsRect.y);
      }
    }

    else if (orient == Scrollbar.HORIZONTAL) {
      // Same steps as the vertical branch, using columns, x offsets and m_nLeftCol.
      int nLeftColNew = getFrozenCols() + nPos;
      if (!onLeftColChange(nLeftColNew)) {
        return;
      }
      int nOldLeftCol = m_nLeftCol;

      Rectangle oldCellsRect=null;

      // the old cells are those that will be lost
      if (nLeftColNew > m_nLeftCol){
        int nXLastCol = getLastVisibleCol()-1;
        if (nXLastCol > nLeftColNew){
          oldCellsRect = calcRectFromRowCol(0, nLeftColNew, 0, nXLastCol);
        }
      }
      else{
        m_nLeftCol = nLeftColNew;
        oldCellsRect = calcRectFromRowCol(0, nOldLeftCol, 0, nOldLeftCol);
      }
      m_nLeftCol = nLeftColNew;

      Rectangle leftCellsRect = calcRectFromRowCol(0, getFrozenCols());

      if (bFastScroll && oldCellsRect!=null && !isTransparentBackground()) {

        if (nLeftColNew > nOldLeftCol) {
          Graphics g = getGraphics();
          if (g == null)
            return;

          // copy cells right of the left column
          g.copyArea(oldCellsRect.x, getInsets().top, oldCellsRect.width, m_nGridHeight,
            leftCellsRect.x - oldCellsRect.x, 0);

          // update cells at the end
          update(g, leftCellsRect.x + oldCellsRect.width, getInsets().top, getInsets().left + m_nGridWidth  - leftCellsRect.x-oldCellsRect.width, m_nGridHeight);

          g.dispose();
        }
        else {
          Graphics g = getGraphics();
          if (g == null)
            return;

          // copy cells right of the left column
          g.copyArea(leftCellsRect.x, getInsets().top, getInsets().left + m_nGridWidth - oldCellsRect.x, m_nGridHeight,
            oldCellsRect.x - leftCellsRect.x, 0);

          // update cells at beginning
          update(g, leftCellsRect.x, getInsets().top, oldCellsRect.x - leftCellsRect.x + 1, m_nGridHeight);

          g.dispose();
        }
      }
      else {
        repaint(leftCellsRect.x, getInsets().top, getInsets().left + m_nGridWidth - leftCellsRect.x, m_nGridHeight);
      }
    }
  }

  /**
   * Veto hook for a new left column; returning false cancels the scroll.
   */
  protected boolean onLeftColChange(int leftCol) {
    return true;
  }

  /**
   * Scrolls first, then lets the current control follow the new position.
   */
  protected void onLeftColChanged(int nColPos) {
    scroll(Scrollbar.HORIZONTAL, nColPos);
    onMoveCurControl();
  }

  /**
   * Veto hook for a new top row; returning false cancels the scroll.
   */
  protected boolean onTopRowChange(int topRow) {
    return true;
  }

  protected void onTopRowChanged(int nRowPos) {
    scroll(Scrollbar.VERTICAL, nRowPos);
    onMoveCurControl();
  }



  // Drawing Implementation
  public synchronized void draw(Graphics g) {

    // Nothing is painted while updates are locked.
    if (isLockUpdate())
      return;

    getSize();

    drawCorner(g);

    if (m_bWithBorder) {
      drawBorder(g);
    }

    // just for overflow...
    g.clipRect(getInsets().left, getInsets().top, m_nGridWidth, m_nGridHeight);
    int nRows = m_gxParam.getData().getRowCount();
    int currentY=getInsets().top;
    int rowHeight=0;
    Rectangle rectClip = g.getClipBounds();
    // currentY is advanced by the previous row's height before the current one is read, so the
    // first drawn row starts at the top inset. After a hidden block jump, rowHeight still holds
    // the last frozen row, so with 1 frozen row of 20 and top row 4, row 4 is drawn at y 20.
    for (int row = 0; row < nRows; row++) {
      if (isRowHidden(row)) {
        row = m_nTopRow-1;
      }
      else { // not hidden entirely, draw it
        currentY += rowHeight;
        rowHeight=getRowHeight(row);
        // Rows that start below the clip end the loop; rows that end above the clip are skipped
        // without being drawn.
        if (currentY> rectClip.y + rectClip.height) {
          break;
        }
        if (currentY + rowHeight >= rectClip.y) {
          drawRow(g, row, currentY, rowHeight);
        }
      } // visible row
    } // for rows

    int xBase, yBase;      // Grid control coordinates
    yBase = getInsets().top;
    xBase = getInsets().left;

    int xExtend = getHLineExtend();
    int yExtend = getVLineExtend();

    // complete the drawing of the grid for areas behind the cells
    g.drawLine(xExtend, yBase, xExtend, yExtend);           // vertical right
    g.drawLine(xBase, yExtend, xExtend, yExtend);           // horizontal bottom

    // Overlays are painted after the cells in this order: headers, covers, selection and the focus
    // rectangle on top.
    updateHeaders(g, true);
    paintCovers(g);
    paintSelectionRange(g);
    paintFocusRect(g);

    // The space right of and below the last grid line is cleared so pixels left from a larger
    // layout do not remain.
    if (m_nGridWidth - xExtend > 0) {
      g.clearRect(xExtend+1, yBase, m_nGridWidth-xExtend + xBase, m_nGridHeight);
    }
    if (m_nGridHeight - yExtend > 0) {
      g.clearRect(xBase, yExtend+1, m_nGridWidth, m_nGridHeight-yExtend + yBase);
    }
  }

  protected void drawRow(Graphics g, int row, int currentY, int rowHeight) {
    int nCols = getColCount();
    int currentX=getInsets().left;
    int colWidth=0;
    Rectangle rectClip = g.getClipBounds();

    // One pooled style serves every cell in the row; clearAllIncludes after each cell keeps
    // attributes from leaking into the next, and the style goes back to the pool at the end.
    GXStyle Style = getStyleObject();

    for (int col = 0; col < nCols; col++) {
      if (isColHidden(col)) {
        col = m_nLeftCol-1;
      }
      else {
        // Columns use the same walk as rows in draw: widths accumulate before each read, a hidden
        // block is jumped over, and the loop stops past the right edge of the clip.
        currentX += colWidth;
        colWidth=getColWidth(col);
        if (currentX> rectClip.x + rectClip.width) {
          break;
        }
        if (currentX + colWidth >= rectClip.x) {
          if (isCellBeCovered(row, col)==null) {
            // test if cell is part of a span
            GXRange rang = getSpanCellsRowCol(row, col);
            if (rang != null) {
              m_rgList.add_2(rang); // remember this range
            }
            else {
              getStyleRowCol(row, col, Style);
              if (isBaseStyleUsed()) {
                Style.loadBaseStyle();
              }

              // draw controls, formatting, lines
              drawCell(g, row, col, currentX, currentY, colWidth, rowHeight, Style);
              drawGridLines(g, currentX, currentY, colWidth, rowHeight);
              Style.clearAllIncludes();
            }
          } // covered cell
        }
      } // visible cell
    } // for cols
    recycleStyleObject(Style);
  }

  protected GXRange getSpanCellsRowCol(int nRow, int nCol) {
     // overridable; no spans here
     return null;
  }


  protected void drawCell(Graphics g, int nRow, int nCol, int currentX, int currentY, int cellWidth, int cellHeight, GXStyle Style) {
    // Cells whose style has no control are left unpainted; the rectangle is one pixel short on
    // each axis so the neighbouring grid lines are not painted over.
    if (Style.getControl() != null) {

      Style.doPaint(g, new Rectangle(currentX, currentY, cellWidth-1, cellHeight-1), nRow, nCol);
    }
  }

  protected void drawGridLines(Graphics g, int currentX, int currentY, int cellWidth, int cellHeight) {
    // Lines are drawn one pixel above and left of the cell; the bottom and right edges come from
    // the neighbouring cells or from the closing lines in draw.
    g.setColor(getGridLineColor());
    if (getDrawHLine()) {
      g.drawLine(currentX - 1, currentY - 1, currentX + cellWidth - 1, currentY - 1);
    }
    if (getDrawVLine()) {
      g.drawLine(currentX - 1, currentY - 1, currentX - 1, currentY + cellHeight - 1);
    }
  }

  protected void onMoveCurControl() {
    // overridable; does nothing here
  }


  protected void drawCorner(Graphics g) {
    Dimension size = getSize();
    g.setColor(SystemColor.control);
    // Fills the corner right of and below the cell area, where the two scrollbars meet, with the
    // system control color.
    g.fillRect(m_nGridWidth+getInsets().left, m_nGridHeight+getInsets().top, size.width-m_nGridWidth, size.height-m_nGridHeight);
  }

  protected void drawBorder(Graphics g) {
    Dimension size = getSize();

    g.setColor(getControlColor());
    // A sunken 3D rectangle, an inner rectangle and dark top and left inner edges fill the 2-pixel
    // inset that getInsets reserves for the border.
    g.draw3DRect(0, 0, size.width - 1, size.height - 1, false);
    g.drawRect(1, 1, size.width - 3, size.height - 3);

    g.setColor(getControlDKShadowColor());
    g.drawLine(1, 1, size.width - 2, 1);
    g.drawLine(1, 1, 1, size.height - 3);
  }

  protected void paintFocusRect(Graphics offScrGraphics) {
    // overridable; does nothing here
  }

  protected void paintSelectionRange(Graphics offScrGraphics) {
    // overridable; does nothing here
  }

  protected void updateHeaders(Graphics offScrGraphics, boolean bCoveredCellsOnly) {
    // overridable; does nothing here
  }

  public void invalidateTable() {
    // mark the component as invalid
    invalidate();
    // now force a redraw
    repaint();
  }

  public void invalidateRows(int nFirstRow, int nLastRow) {
    // Accepts the bounds in either order; any index outside the grid ignores the whole call.
    int nFirstRow_ = Math.min(nFirstRow, nLastRow);
    int nLastRow_ = Math.max(nFirstRow, nLastRow);
    if (nFirstRow_ < 0 || nLastRow_ >= getRowCount()) {
      return;
    }
    GXRange range = new GXRange();
    range.setRows(nFirstRow_, nLastRow_);
    // A row range reaches the last visible column; the area is redrawn at once through update
    // rather than queued.
    Rectangle rect = calcRectFromRange(range);

    // repaint the area of the rows
    Graphics g = getGraphics();
    if (g != null) {
      update(g, rect.x, rect.y, rect.width, rect.height);
      g.dispose();
    }
  }

  public void invalidateCols(int nFirstCol, int nLastCol){
    // Column version of invalidateRows; the area reaches the last visible row and is redrawn at
    // once.
    int nFirstCol_ = Math.min(nFirstCol, nLastCol);
    int nLastCol_ = Math.max(nFirstCol, nLastCol);
    if (nFirstCol_ < 0 || nLastCol_ >= getColCount()) {
      return;
    }
    GXRange range = new GXRange();
    range.setCols(nFirstCol_, nLastCol_);
    Rectangle rect = calcRectFromRange(range);

    // repaint the area of the columns
    Graphics g = getGraphics();
    if (g != null) {
      update(g, rect.x, rect.y, rect.width, rect.height);
      g.dispose();
    }
  }

  public synchronized Dimension getPreferredSize() {
    // Reports the current size once it is positive on both axes, and the minimum size of 100 by 50
    // before that.
    Dimension size = getSize();
    if (size.width > 0 && size.height > 0)
      return size;
    else
      return getMinimumSize();
  }

  public synchronized Dimension getMinimumSize() {
    return new Dimension(100,50);
  }

  /**
   * Recomputes the grid area as the component size minus the scrollbars and the leading insets.
   * Scrollbar space is always reserved when a SydaVioView ancestor owns the scrollbars.
   */
  public void reshape(int left, int top, int width, int height) {
    super.reshape(left, top, width, height);
    Insets insets=getInsets();

    Component parent = getParent();
    // Climbs the parents until a SydaVioView or the top-level container is found.
    while (parent!=null && parent.getParent()!=null && !(parent instanceof SydaVioView)) {
      parent = parent.getParent();
    }
    boolean fGridParent = (parent!=null && parent instanceof SydaVioView);
    int wScroll = (!m_bHideVScrollbar || fGridParent)?getVScrollbar().bounds().width:0;
    int hScroll = (!m_bHideHScrollbar || fGridParent)?getHScrollbar().bounds().height:0;
    // Only the left and top insets are subtracted here, while setBounds subtracts all four.
    m_nGridWidth = width-wScroll-insets.left;
    m_nGridHeight = height-hScroll-insets.top;

    // A new grid size can change the scroll maximum, so the scrollbars are resynced before they
    // are placed.
    updateScrollbar();
    doLayout();
  }

  public void setBounds(int left, int top, int width, int height) {
    super.setBounds(left, top, width, height);
    Insets insets=getInsets();

    Component parent = getParent();
    while (parent!=null && parent.getParent()!=null && !(parent instanceof SydaVioView)) {
      parent = parent.getParent();
    }
    boolean fGridParent = (parent!=null && parent instanceof SydaVioView);
    int wScroll = (!m_bHideVScrollbar || fGridParent)?getVScrollbar().getBounds().width:0;
    int hScroll = (!m_bHideHScrollbar || fGridParent)?getHScrollbar().getBounds().height:0;
    // Example: width 400, a 16-pixel vertical scrollbar and a border give 400 - 16 - 2 - 2 = 380.
    m_nGridWidth = width-wScroll-insets.left-insets.right;
    m_nGridHeight = height-hScroll-insets.top-insets.bottom;

    updateScrollbar();
    doLayout();
  }

  public synchronized void doLayout() {
    // Only this grid's own scrollbars are placed, right of and below the cell area, using the
    // inherited bar sizes; a hidden bar is left where it is.
    if (!m_bHideVScrollbar) {
      getVScrollbar().setBounds(getInsets().left + m_nGridWidth, getInsets().top,  m_nVScrollbarWidth, m_nGridHeight);
    }
    if (!m_bHideHScrollbar) {
      getHScrollbar().setBounds(getInsets().left, getInsets().top + m_nGridHeight, m_nGridWidth, m_nHScrollbarHeight);
    }
  }

  public Insets getInsets() {
    if (m_bWithBorder) {
      // A new Insets object is returned on each call, 2 pixels per side when the border is on.
      return new Insets(2,2,2,2);
    }
    return new Insets(0,0,0,0);
  }

  /**
   * Uses the scrollbar of the nearest SydaVioView ancestor when there is one, so that the view and
   * this grid share a single scrollbar.
   */
  public Scrollbar getHScrollbar() {
    Component parent = getParent();
    while (parent!=null && parent.getParent()!=null && !(parent instanceof SydaVioView)) {
      parent = parent.getParent();
    }
    if (parent!=null&& parent instanceof SydaVioView) {
      return ((SydaVioView) parent).getHScrollbar();
    }
    return super.getHScrollbar();
  }

  /**
   * Like getHScrollbar: the vertical scrollbar of the nearest SydaVioView ancestor is used when
   * there is one.
   */
  public Scrollbar getVScrollbar() {
    Component parent = getParent();
    while (parent!=null && parent.getParent()!=null && !(parent instanceof SydaVioView)) {
      parent = parent.getParent();
    }
    if (parent!=null && parent instanceof SydaVioView) {
      return ((SydaVioView) parent).getVScrollbar();
    }
    return super.getVScrollbar();
  }

  synchronized protected void updateScrollbar() {
    int m_nHeaderRows = getFrozenRows();
    int m_nHeaderCols = getFrozenCols();
    Scrollbar hScrollbar=getHScrollbar();
    Scrollbar vScrollbar=getVScrollbar();
    int vos=vScrollbar.getValue();
    int hos=hScrollbar.getValue();
    // A position beyond the new maximum is clamped, and the top row is moved with it. Example:
    // maximum 6, value 8 and 1 frozen row give value 6 and top row 7; a value within range leaves
    // m_nTopRow unchanged.
    if (vos>=getMaxTopRow()) {
      m_nTopRow = getMaxTopRow()+m_nHeaderRows;
      vos = getMaxTopRow();
    }
    if (hos>=getMaxLeftCol()) {
      m_nLeftCol = getMaxLeftCol()+m_nHeaderCols;
      hos = getMaxLeftCol();
    }
    // Visible amount 1 and minimum 0, with the maximum from getMaxTopRow; the grid is redrawn
    // right away if it is showing.
    vScrollbar.setValues(vos, 1, 0, getMaxTopRow());
    hScrollbar.setValues(hos, 1, 0, getMaxLeftCol());

    if (isShowing())
      update();
  }

}
