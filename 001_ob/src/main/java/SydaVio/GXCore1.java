/*
 * Adds the interactive side of a grid to GXCore: a current cell with an editing control, a
 * selection range with a list of earlier ranges, and a dragging state that the mouse and key
 * handlers share. AWT events enter through processMouseEvent, processMouseMotionEvent and
 * processKeyEvent. mouseMove picks a resize or drag mode from the pointer position, mouseDown and
 * mouseDrag build selections or move guide lines, and mouseUp finishes them. Changing the current
 * cell runs onLeftCurrentCell, then deactiveCurrentCell, which validates the editor and writes its
 * value back, then loads the new style and calls activateCurrentCell. Changes are reported to
 * SydaVioListener objects through processSydaVioEvent.
 */
package SydaVio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import ob.text.Text;



public class GXCore1 extends GXCore {
	/**
	 * Cell that holds the focus. moveTo and setCurrentCell change its row and col in place, while
	 * mouseDown and onCtrlSelection replace the reference. After moveTo, m_gxFirstSelectedCell
	 * points to this same object.
	 */
	protected GXCell    m_gxCurrentCell;          
	/**
	 * Receives the current cell's coordinates when deactivation succeeds and in setCurrentCell.
	 * updateHeaders and activateCurrentCell repaint this position so the old highlight is cleared.
	 */
	protected GXCell    m_gxPreviousCell;         
	/**
	 * Anchor of mouse-drag and Shift selections. Each new range is built from this cell to the
	 * cell under the pointer.
	 */
	protected GXCell    m_gxFirstSelectedCell;    
	/**
	 * Style loaded for the current cell, whose control is the editor. When activateCurrentCell
	 * replaces it, the old object has its includes cleared and is handed back through
	 * recycleStyleObject.
	 */
	protected GXStyle 	m_gxStCurrentCell;

	/**
	 * Values of m_nDraggingState. mouseMove and mouseTarget set the resizing and selection states,
	 * mouseDrag switches on them, and mouseUp and mouseExit return to coNoDragging.
	 */
	public static final int coNoDragging = 0;
	public static final int coSelectedCurCell = 1;
	public static final int coSelectedTable = 2;
	public static final int coDraggingVerticalSelection = 3;
	public static final int coDraggingHorizontalSelection = 4;
	public static final int coDraggingSelection	  = 5;
	public static final int coDraggingVerticalResizing = 6;
	public static final int coDraggingHorizontalResizing = 7;
	public static final int coDraggingDiagonalResizing = 8;
	public static final int coDraggingRows = 9;
	public static final int coDraggingCols = 10;
	public static final int coDraggingCells = 11;
	public static final int coNOP = -1;


	/**
	 * Control of the current cell's style. activateCurrentCell and moveTo refresh it, and
	 * getAwtComponent exposes it only when it is an AWT Component.
	 */
	protected GXControl	m_awtComponent;
	/**
	 * Active selection. Clearing it means assigning a fresh GXRange(), and callers test isValid
	 * before using its bounds.
	 */
	protected GXRange   m_gxSelectionRange;
	/**
	 * Ranges kept from earlier selections, by Ctrl-click or by keyDown when a new move starts.
	 * paintSelectionRange runs whenever this list is non-empty.
	 */
	protected Vector    m_gxRangeList = new Vector(10);
	/**
	 * Pixel rectangle of m_gxSelectionRange. mouseDown and mouseMove use it to hit-test the
	 * selection border.
	 */
	protected Rectangle m_rectSelection;
	/**
	 * One-pixel guide lines for column and row resizing. onMoveTracking paints over the previous
	 * rectangle before drawing the new one, and onEndTracking sets both to null.
	 */
	protected Rectangle m_rectDraggingX;
	protected Rectangle m_rectDraggingY;

	/**
	 * Last cursor passed to setCursor(int). It is compared before each change so the same cursor
	 * is not set again on every mouse move.
	 */
	protected int	m_nCursorType    = Cursor.DEFAULT_CURSOR;
	protected int	m_nDraggingState;
	/**
	 * Index of the row and column being resized. mouseMove sets them when the pointer is near a
	 * cell edge, and getTrackRowID and getTrackColID return them.
	 */
	protected int   m_nRowTracking;
	protected int   m_nColTracking;
	/**
	 * Pixel top or left edge of the tracked row or column. The new size is the mouse position
	 * minus this edge.
	 */
	protected int   m_nTrackingCellX;
	protected int   m_nTrackingCellY;
	/**
	 * Size of the tracked row or column when tracking started. onEndTracking stores it back before
	 * applying the final size.
	 */
	protected int   m_nTrackingRowHeight;
	protected int   m_nTrackingColWidth;
	protected int   m_nXMouse; 
	protected int   m_nYMouse;

	protected boolean m_bModifiedFlag = false;
	/**
	 * True once this component has switched the cursor away from the default. mouseMove and
	 * mouseExit restore the default only when this is set.
	 */
	protected boolean m_bCaptured = false;
	/**
	 * True while a selection drag-and-drop is in progress. mouseDrag then only moves the drag
	 * image, and mouseUp ends it with onSelDragDrop.
	 */
	protected boolean m_bDragnDrop = false;
	/**
	 * Set by mouseMove when the pointer rests on the border band of the current cell and cell
	 * moving is allowed. The next mouseDown then starts a cell drag.
	 */
	protected transient boolean m_bDragCell = false;
	protected boolean m_bInitialized = false;
	/**
	 * True between a successful onStartTracking and onEndTracking. onMoveTracking does nothing
	 * while it is false.
	 */
	protected boolean m_bTracking = false;
	/**
	 * Set once the mouse moves during tracking or drag-and-drop. onEndTracking applies the new
	 * size only when it is set, and mouseExit keeps the cursor while it is set.
	 */
	protected boolean m_bTrackMove = false;
	/**
	 * Set by onDoubleClicked so the following mouseUp only resets the dragging state.
	 */
	protected boolean m_bDoubleClicked = false;
	/**
	 * Set when a press lands on the existing current cell. The matching mouseUp then returns at
	 * once.
	 */
	protected boolean m_bMakeCellActive= false;
	/**
	 * True means the next keyboard move starts a new range from the current cell. Shift moves set
	 * it to false so further moves keep extending m_gxSelectionRange.
	 */
	protected boolean m_bUpdateRange   = true;

	/**
	 * Control id under which registerControls registers the GXTextField editor.
	 */
	public static final int TEXT = 3;

	public GXCore1(){
		this(2, 2);
	}
	/**
	 * Both the current and the previous cell start at (1,1), and no drag is active.
	 */
	public GXCore1(int nRow, int nCol){
		super(nRow, nCol);

		m_gxCurrentCell   = new GXCell(1, 1);
		m_gxPreviousCell  = new GXCell(1, 1);
		m_gxSelectionRange = new GXRange();
		m_nDraggingState  = coNoDragging;
	}


	/**
	 * Makes a GXTextField the control of the table style, so cells that set no control of their
	 * own get a text editor.
	 */
	public void gridInitialUpdate(){
		super.gridInitialUpdate();
		GXStyle style = new GXStyle();
		getTableStyle(style);
		style.setControl(new GXTextField(this));
		setTableStyle(style);    
	}

	public void registerControls(){
		super.registerControls();
		registerControl(new GXTextField(this), TEXT);
	}


	public GXRange getSelectRange(){ return m_gxSelectionRange; }

	public void setSelectRange(GXRange _r){ m_gxSelectionRange = _r; }

	public boolean isReadOnly(){ return getParam().isLockReadOnly(); }

	public void setReadOnly(boolean bReadOnly){
		if (bReadOnly){
			// The editor's text is validated and stored first. An empty GXCell then replaces the
			// current cell.
			deactiveCurrentCell();
			m_gxCurrentCell = new GXCell();

		}
		// The lock is set only after deactivation. onDeactiveCurrentCell returns early when the
		// grid is read-only, so setting it first would skip storing the pending edit.
		getParam().setLockReadOnly(bReadOnly);        
	}

	/**
	 * Mode 0 disables selection, and any other mode enables it.
	 */
	public boolean isSelectionEnabled(){
		if (getParam().getProperties().getSelectionMode() == 0)
			return false;
		else
			return true;
	}    


	/**
	 * Enabling uses mode 3. mouseTarget allows header selections when the mode is not 2 and
	 * cell-range selections when it is not 1, so mode 3 allows both.
	 */
	public void setSelectionEnabled(boolean flag){
		int mode = 0;
		if (flag) mode = 3;
		getParam().getProperties().setSelectionMode(mode);
	}

	public int getSelectionMode(){
		return getParam().getProperties().getSelectionMode();
	}

	public void setSelectionMode(int nMode){
		getParam().getProperties().setSelectionMode(nMode);
	}

	/**
	 * Returns null when the control is not an AWT Component, so every caller must check for null.
	 */
	protected java.awt.Component getAwtComponent(){
		if (m_awtComponent instanceof java.awt.Component) {
			return (java.awt.Component) m_awtComponent;
		} else {
			return null;
		}
	}

	/**
	 * Reads the control from a freshly loaded style rather than from m_gxStCurrentCell. Returns
	 * null when there is no valid current cell.
	 */
	protected GXControl getCurrentCellControl(){
		GXCell gxCell = getCurrentCell();
		if (gxCell == null || !gxCell.isValid())
			return null;
		return getGXControl(gxCell.row, gxCell.col);    
	}
	protected GXControl getGXControl(int nIndex){
		return getParam().getGXControl(nIndex);
	}
	/**
	 * Returns null when getStyleRowCol reports no style for the cell.
	 */
	protected GXControl getGXControl(int nRow, int nCol){
		GXStyle style = getStyleObject();
		if (getStyleRowCol(nRow, nCol, style))
			return style.getControl();
		return null;
	}

	public GXCell getCurrentCell(){ return m_gxCurrentCell; }

	/**
	 * Compares coordinates only. A cell inside a covered block does not match the block's origin.
	 */
	public boolean isCurrentCell(int nRow, int nCol){
		GXCell gxCell = getCurrentCell();
		if (gxCell.row == nRow && gxCell.col == nCol)
			return true;
		else
			return false;
	}


	public String getValueRowCol(int nRow, int nCol){
		GXStyle style = getStyleObject();
		// Reads only the value, through the 4-argument getStyleRowCol with gxCopy as the fourth
		// argument.
		getStyleRowCol(nRow, nCol, style, GXStyle.gxCopy);
		return style.getValue();
	}
	
	/**
	 * Makes (nRow, nCol) current after resolving a covered cell to its cover's origin. Example:
	 * with the current cell at (3,2) and (3,4) inside a cover whose origin is (3,2), the call
	 * returns true at once. Otherwise the current editor must pass validation and deactivation; if
	 * deactivation fails, storeCurrentCell gets the old position and the call returns false. On
	 * success the new style gets a text field if it has no control, the old position goes into
	 * m_gxPreviousCell, and the cell is activated without editing.
	 */
	public boolean setCurrentCell(int nRow, int nCol){

		int    old_row = -1, old_col = -1;
		int    new_row = nRow, new_col = nCol;
		boolean bFail = false;

		GXCell curCell = getCurrentCell();
		if (curCell != null){
			old_row  = curCell.row;
			old_col  = curCell.col;

			// isCellBeCovered gives the origin of the covering block, so a click inside a merged
			// block targets that origin.
			GXCell newCell = isCellBeCovered(nRow, nCol);
			if (newCell != null && newCell.isValid()){
				new_row = newCell.row; new_col = newCell.col;
			}

			if (old_row == new_row && old_col == new_col){
				return true;
			}
		}


		// With false as the first argument, only the current editor is validated and the target
		// cell's enabled state is not checked.
		if (canSelectCurrentCell(false, new_row, new_col, old_row, old_col)){
			if (m_gxStCurrentCell!=null){
				if (!deactiveCurrentCell()){
					setWarningText("Can not deactivate current cell.");
					displayWarningText();
					storeCurrentCell(old_row, old_col);
					bFail = true;
				}
			}
		}
		else{
			setWarningText("Can not select the cell as current cell.");
			displayWarningText();
			bFail = true;
		}


		// Only the upper bounds are checked here. A failed validation or deactivation skips the
		// whole switch.
		if (!bFail && (new_row < getRowCount() && new_col < getColCount())){
			GXStyle style = getStyleObject();
			getStyleRowCol(new_row, new_col, style);

			if (isBaseStyleUsed())
				style.loadBaseStyle();

			if (style.getControl() == null){
				style.setControl(new GXTextField(this));
			}


			// The previous position is copied before it is overwritten so updateHeaders can
			// repaint the old header highlight.
			if (m_gxCurrentCell != null){
				m_gxPreviousCell.row = m_gxCurrentCell.row;
				m_gxPreviousCell.col = m_gxCurrentCell.col;

				m_gxCurrentCell.row = new_row;
				m_gxCurrentCell.col = new_col;
			}
			else
				m_gxCurrentCell = new GXCell(new_row, new_col);

			m_gxStCurrentCell = style;
			activateCurrentCell(false);

		}


		// The headers are repainted only after a successful switch.
		if (!bFail){
			Graphics gr = getGraphics();
			if (gr != null){
				updateHeaders(gr);
				gr.dispose();
			}
		}

		if (bFail)
			return false;

		return true;

	}    

	protected void storeCurrentCell(int row, int col){}

	/**
	 * Decides whether (nRow, nCol) may become current. If nCurRow and nCurCol are the current
	 * cell, its showing editor must pass onValidate. With bCheckTargetCell set, a non-header
	 * target is refused when its style explicitly includes enabled and enabled is false.
	 */
	public boolean canSelectCurrentCell(boolean bCheckTargetCell, 
			int nRow, int nCol,
			int nCurRow, int nCurCol){
		boolean b = true;
		
    	// Rejects a row above getRowCount or a column above getColCount before anything else runs.
    	if (nRow > getRowCount() || nCol > getColCount()){
    		return false;
    	}
		
		// The warning is reset so that displayWarningText, which skips null, reports only what
		// this pass sets.
		setWarningText(null);

		GXCell gxCurCell = getCurrentCell();
		GXStyle gxStCurCell = getCurrentCellStyle();

		// Validation runs only when the caller names the actual current cell as the one being
		// left, and only when its control is showing.
		if (gxCurCell != null && gxCurCell.equals(new GXCell(nCurRow, nCurCol))
				&& gxStCurCell != null){
			GXControl control = gxStCurCell.getControl();
			if (control != null && control instanceof java.awt.Component
					&& ((Component)control).isShowing()){
				b = control.onValidate();
			}
		}

		// Header cells bypass the enabled check.
		if (bCheckTargetCell &&
				nRow >= getHeaderRows() && nCol >= getHeaderCols()){

			GXStyle nextStyle = getStyleObject();
			getStyleRowCol(nRow, nCol, nextStyle);

			// Example: a style that includes enabled with value false makes b false; a style
			// without that include leaves b unchanged.
			b = b && !(nextStyle.getIncludeEnabled() && !nextStyle.getEnabled());

			nextStyle.clearAllIncludes();
			recycleStyleObject(nextStyle);
		}
		return b;
	}

	public GXStyle getCurrentCellStyle(){ return m_gxStCurrentCell; }

	/**
	 * Copies the given style into a pooled object from getStyleObject instead of keeping the
	 * caller's reference. Null clears the current cell style.
	 */
	public void setCurrentCellStyle(GXStyle _style){
		if (_style != null){
			m_gxStCurrentCell = getStyleObject();
			m_gxStCurrentCell.copy(_style);
		} else {
			m_gxStCurrentCell = null;
		}
	}



	protected String m_strWarningText = "";

	public void setWarningText(String a_strText){ m_strWarningText = a_strText; }

	public String getWarningText(){ return m_strWarningText; }

	/**
	 * Sends the warning to GXDebug.msg. Nothing is sent when it was reset to null.
	 */
	public void displayWarningText(){
		if (m_strWarningText != null)
			GXDebug.msg(m_strWarningText);
	}

	/**
	 * Stores the editor's pending value through onDeactiveCurrentCell first, then applies the
	 * style to the selection or, without a valid selection, to the current cell alone, and
	 * repaints everything.
	 */
	public void applyStyleToCurrentRange(GXStyle _style){
		onDeactiveCurrentCell();

		GXRange range = getSelectRange();
		if (range != null && range.isValid()){
			setStyleRange(range, _style, 2, 0);
		} else {
			GXCell cell = getCurrentCell();
			if (cell.isValid()){
				setStyleRange(new GXRange(cell.row, cell.col, 
						cell.row, cell.col), 
						_style, 2, 0);
			}
		}
		repaint();
	}

	/**
	 * The shorter overloads all call the eight-argument form, passing 2 and 0 here, no style
	 * array, and true for the repaint unless a flag is given.
	 */
	public boolean setStyleRange(GXRange _r, GXStyle _style){
		return setStyleRange(_r, _style, 2, 0);
	} 

	public boolean setStyleRange(GXRange _r, GXStyle _style, int _vi, int _typeID, 
			boolean bUpdate){

		return setStyleRange(_r, _style, _vi, _typeID, null, 0, 0, bUpdate);
	}       
	public boolean setStyleRange(GXRange _r, GXStyle _style, int _vi, int _typeID){
		return setStyleRange(_r, _style, _vi, _typeID, null, 0, 0, true);
	}

	public boolean setStyleRange(GXRange _r, GXStyle _style, int _vi, int _typeID, GXStyle[] _array, int _index, int _length){

		return setStyleRange(_r, _style, _vi, _typeID, _array, _index, _length, true);
	}

	/**
	 * Returns false only for a null range. A non-null _style goes to the whole rows, the whole
	 * columns, the table style or each cell of the range. A null _style takes one style per row,
	 * column or cell from _array. Null array entries are stored with mode 4 and the others with
	 * mode 1.
	 */
	public boolean setStyleRange(GXRange _r, GXStyle _style, int _vi, int _typeID, GXStyle[] _array, int _index, int _length, boolean _update){
		if (_r == null)
			return false;
		boolean b = true;


		if (_style == null)
		{
			if (_r.isRows()){
				for (int i=_r.top; i<=_r.bottom; i++)
					setRowStyle(i, _array[i-_r.top]);
			} else if (_r.isCols()){
				for (int i=_r.left; i<=_r.right; i++)
					setColStyle(i, _array[i-_r.left]);
			} else {
				for (int r=_r.top; r<=_r.bottom; r++)
					for (int c=_r.left; c<=_r.right; c++){
						// Cells are read from _array row by row. Example: with top 2, left 3 and
						// width 4, cell (3,5) uses index (3-2)*4+(5-3)=6.
						int i = (r-_r.top)*_r.getWidth()+(c-_r.left);
						if (_array[i] == null)
							storeStyleRowCol(r, c, _array[i], 4, _typeID);
						else
							storeStyleRowCol(r, c, _array[i], 1, _typeID);
					}
			}
		} 
		else
		{

			// isRows and isCols are tested before isTable, so a range that reports both whole rows
			// and the table takes the row branch.
			if (_r.isRows()){
				for (int i=_r.top; i<=_r.bottom; i++)
					setRowStyle(i, _style);
			} else if (_r.isCols()){
				for (int i=_r.left; i<=_r.right; i++)
					setColStyle(i, _style);
			} else if (_r.isTable()){
				setTableStyle(_style);
			} else {
				for (int r=_r.top; r<=_r.bottom; r++)
					for (int c=_r.left; c<=_r.right; c++)
						storeStyleRowCol(r, c, _style, 1);
			}
		}

		// With _update false, as onSaveStyle passes, the stored style is not repainted.
		if (_update)
			repaintRange(_r);

		return b;
	}

	/**
	 * Paints the range at once through getGraphics and update instead of queueing a repaint. It
	 * does nothing when the range maps to no rectangle or no Graphics is available.
	 */
	protected void repaintRange(GXRange _r){
		Rectangle rect = calcRectFromRange(_r);
		if (rect == null)
			return;

		Graphics gr = getGraphics();
		if (gr != null){
			try{
				update(gr, rect.x, rect.y, rect.width, rect.height);
			}
			catch(Exception e){}
			gr.dispose();
		}
	}

	public boolean getModifiedFlag(){ return m_bModifiedFlag; }

	public void setModifiedFlag(){ m_bModifiedFlag = true; }

	public void setModifiedFlag(boolean _a){ m_bModifiedFlag = _a; }

	/**
	 * For the current cell, while its control is showing, the control's state is first loaded into
	 * m_gxStCurrentCell, the same call onDeactiveCurrentCell makes before it reads the value. Its
	 * value and choice are then copied into _style, so callers see unsaved edits. If any of these
	 * objects is null, the NullPointerException is caught and the stored style is returned
	 * unchanged.
	 */
	public boolean getStyleRowCol(int nRow, int nCol, GXStyle _style, int _vi, int _typeID){
		if (!super.getStyleRowCol(nRow, nCol, _style, _vi, _typeID))
			return false;

		try{
			// getAwtComponent returns null when no AWT control is attached. The resulting
			// exception takes the catch path below.
			if (m_gxCurrentCell.equals(new GXCell(nRow,nCol))
					&& getAwtComponent().isShowing()){
				m_gxStCurrentCell.getControl().onSetGXStyle(m_gxStCurrentCell, false);
				_style.setValue(m_gxStCurrentCell.getValue(), false);
				_style.setChoice(m_gxStCurrentCell.getChoice(), false);
				return true;        
			}
		} catch (NullPointerException e){}

		return true;
	}

	/**
	 * A cell counts as not visible when it lies beyond the last visible row or column, is in a
	 * hidden row or column, or is covered by a block whose origin is another cell.
	 */
	protected synchronized boolean isVisibleCell(GXCell _cell){
		boolean b = false;
		b = _cell.row > getLastVisibleRow() || _cell.col > getLastVisibleCol();
		b = b || (isColHidden(_cell.col) || isRowHidden(_cell.row));
			
		// Example: (5,3) inside a cover whose origin is (5,2) is not visible, while (5,2) itself
		// is.
		b = b || ((isCellBeCovered(_cell.row, _cell.col) != null)
				&& !isCellBeCovered(_cell.row, _cell.col).equals( _cell ));
		
		return (!b);
	}

	/**
	 * Calls the one-argument storeRowHeight for rows nFirstRow up to but not including nLastRow,
	 * then refreshes the scrollbars. Example: hideRows(2,5) affects rows 2, 3 and 4.
	 */
	public boolean hideRows(int nFirstRow, int nLastRow){
		int r;
		for (r=nFirstRow; r<nLastRow; r++)
			storeRowHeight(r);

		updateScrollbar();
		return true;        
	}

	public boolean hideCols(int nFirstCol, int nLastCol){
		int c;
		for (c=nFirstCol; c<nLastCol; c++)
			storeColWidth(c);

		updateScrollbar();
		return true;
	}

	/**
	 * Sets each column in the range to the widest unwrapped text of its cells. A range of whole
	 * rows covers every column, and a range of whole columns covers every row.
	 */
	public void resizeColWidthsToFit(GXRange r, boolean bRepaint){
		if (!r.isValid())
			return;

		// Whole-row ranges cover every column, and whole-column ranges cover every row.
		int nMinCol = r.isRows() ? 0 : r.left;
		int nMaxCol = r.isRows() ? getColCount()-1 : r.right;
		int nMinRow = r.isCols() ? 0 : r.top;
		int nMaxRow = r.isCols() ? getRowCount()-1 : r.bottom;

		for (int c=nMinCol; c<=nMaxCol; c++){
			// Columns of width zero are skipped, so hidden columns stay hidden.
			if (getColWidth(c) == 0)
				continue;

			int s = 0;
			for (int ar=nMinRow; ar<=nMaxRow; ar++){
				GXStyle _style = new GXStyle();
				if (getStyleRowCol(ar, c, _style)){
					Dimension dimSize = getCellSize(_style, 0, false);
					if (dimSize.width > s){
						s = dimSize.width;
					}
				}
			}

			// The width is capped at three quarters of the grid width. Example: with a grid 800
			// wide and a widest cell of 640, the column gets 600. A column whose cells are all
			// empty gets the default width.
			if (s > 3*m_nGridWidth/4){
				s = 3*m_nGridWidth/4;
			}

			if (s == 0){
				s = getDefaultColWidth();
			}
			storeColWidth(c, s);
		}

		// Repaints from the range's top-left corner to the grid's bottom-right, because changing a
		// width shifts every column to its right.
		if (bRepaint){
			Rectangle rc = calcRectFromRange(r);
			Graphics gr = getGraphics();
			if (gr != null){
				update(gr, rc.x, rc.y, m_nGridWidth-rc.x, m_nGridHeight-rc.y);
				gr.dispose();
			}
		}
		return;
	}

	/**
	 * Measures a cell's text with the style's font, or with the grid font when the style sets
	 * none. The width is the longest line plus 25 pixels, and the height is the line height times
	 * the line count plus 4. Example: three lines at 14 pixels give a height of 46. A null value
	 * yields 0x0, which the resize methods turn into the default size.
	 */
	protected Dimension getCellSize(GXStyle style, int nWidth, boolean bKeepWidth){
		if (style.getValue() != null){
			Vector vtLines = null;
			int nMaxLineLength = 0;
			Font fnt = null;

			// The style's font is used only when the style includes one and it is non-null.
			if (style.getIncludeFont() && style.getFont() != null)
				fnt = style.getFont();
			else
				fnt = getFont();

			FontMetrics fm = getFontMetrics(fnt);
			// With bKeepWidth the text is wrapped at nWidth; otherwise the width argument is 0 and
			// the wrap flag is false.
			if (bKeepWidth){
				vtLines = Text.wrapText(style.getValue(), nWidth, true, fm);
			} else {
				vtLines = Text.wrapText(style.getValue(), 0, false, fm);
			}
			for (int i=0; i<vtLines.size(); i++){
				String line = (String)vtLines.elementAt(i);
				// Each line's width is measured twice, once for the test and once for the
				// assignment.
				if (fm.stringWidth(line) + 25 > nMaxLineLength){
					nMaxLineLength = fm.stringWidth(line) + 25;
				}
			}
			// Example: three lines at a font height of 14 give 14*3+4 = 46 pixels.
			int nHeight = fm.getHeight() * vtLines.size() + 4;
			return new Dimension(nMaxLineLength, nHeight);
		} else {
			return new Dimension(0, 0);
		}
	}

	/**
	 * Sets row heights from text wrapped at each column's current width, capped at three quarters
	 * of the grid height. Rows of height zero are skipped, and rows whose cells are all empty get
	 * the default height.
	 */
	public void resizeRowHeightsToFit(GXRange r, boolean bRepaint){
		if (!r.isValid())
			return;

		int nMinCol = r.isRows() ? 0 : r.left;
		int nMaxCol = r.isRows() ? getColCount()-1 : r.right;
		int nMinRow = r.isCols() ? 0 : r.top;
		int nMaxRow = r.isCols() ? getRowCount()-1 : r.bottom;

		for (int ar=nMinRow; ar<=nMaxRow; ar++){
			if (getRowHeight(ar) == 0)
				continue;

			int s = 0;
			for (int c=nMinCol; c<=nMaxCol; c++){
				GXStyle _style = new GXStyle();
				if (getStyleRowCol(ar, c, _style)){
					// The text is wrapped at the column's width, so a narrower column produces a
					// taller row.
					Dimension dimSize = getCellSize(_style, getColWidth(c), true);
					if (dimSize.height > s)
						s = dimSize.height;
				}
			}
			if (s > 3*m_nGridHeight/4)
				s = 3*m_nGridHeight/4;

			if (s == 0)
				s = getDefaultRowHeight();

			storeRowHeight(ar, s);
		}

		if (bRepaint){
			Rectangle rc = calcRectFromRange(r);
			Graphics gr = getGraphics();
			if (gr != null){
				update(gr, rc.x, rc.y, m_nGridWidth-rc.x, m_nGridHeight-rc.y);
				gr.dispose();
			}
		}
	}

	/**
	 * Converts a pixel position into a cell by adding the widths and heights of rows and columns
	 * that are not hidden until the running edge passes the point. Hidden rows and columns add no
	 * size but still advance the index. Example: with left inset 0 and widths 40, 60, 60, x=70
	 * stops with _c=2, giving column 1. A point past the last column gives the last column. A cell
	 * inside a cover is replaced by the cover's origin.
	 */
	protected GXCell calcValidClientRowColFromPt(int nXPosition, int nYPosition){

		int _r = 0;
		int _c = 0;

		int nRowCount = getRowCount();
		int nColCount = getColCount();


		int _left, _top;
		Insets ins = getInsets();		

    	_left = ins.left;       		
    	_top  = ins.top;

		// The loop stops only after the column containing the point, so the final index is one
		// past the answer, and the return value subtracts one.
		while (_left <= nXPosition && _c < nColCount){
			if (!isColHidden(_c)){
				_left += getColWidth(_c);                 
			} 
			_c++;
		}

		while (_top <= nYPosition && _r < nRowCount){
			if (!isRowHidden(_r)){
				_top += getRowHeight(_r);
			} 
			_r++;            
		}

		// Covers are searched linearly, and the first cover containing the cell wins.
		for (int i=0; i<getCoverCount(); i++){
			GXCover cover = getCoverAt(i);
			if (cover.getRange().isCellInRange(_r-1, _c-1))
				return cover.getCell();
		}

		return new GXCell(_r-1, _c-1);
	}    

	/**
	 * Runs the grid's own mouse handlers before passing the event on to super, so registered
	 * listeners still receive it.
	 */
	protected synchronized void processMouseEvent(MouseEvent event) {

		Dimension dimSize = getSize();
		Point point = event.getPoint();

		switch (event.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			mouseDown  (event, point.x, point.y);
			break;
		case MouseEvent.MOUSE_RELEASED:
			mouseUp   (event, point.x, point.y);
			break;              

		case MouseEvent.MOUSE_ENTERED:
			mouseEnter (event, point.x, point.y);
			break;
		case MouseEvent.MOUSE_EXITED:
			mouseExit(event, point.x, point.y);
			break;       
		}
		// super is called after the handler, so listeners see the event after the grid has updated
		// its state.
		super.processMouseEvent(event);
	}

	protected void  processMouseMotionEvent(MouseEvent e){
		Dimension dimSize = getSize();
		Point point = e.getPoint();

		switch (e.getID()) {
		case MouseEvent.MOUSE_MOVED:
			mouseMove(e, point.x, point.y);
			break;
		case MouseEvent.MOUSE_DRAGGED:
			mouseDrag(e, point.x, point.y);
			break;
		}
		super.processMouseMotionEvent(e);
	}

	/**
	 * During drag-and-drop, pressing Ctrl redraws the drag image in duplicate mode and releasing
	 * it redraws it in move mode. Other key presses go to keyDown, and outside a drag Ctrl
	 * releases still call printDragImg. oldX and oldY are the drag position used for that redraw.
	 */
	protected void processKeyEvent(KeyEvent event) {
		int nKeyCode = event.getKeyCode();
		if (event.getID() == KeyEvent.KEY_PRESSED){
			// Key presses during drag-and-drop do not move the current cell.
			if (m_bDragnDrop){
				if (nKeyCode == KeyEvent.VK_CONTROL){
					printDragImg(oldX, oldY, true, true, true);
				}               
			} else {
				keyDown(event, nKeyCode);    
			}
		} else if (event.getID() == KeyEvent.KEY_RELEASED){
			if (nKeyCode == KeyEvent.VK_CONTROL){
				printDragImg(oldX, oldY, true, true, false);
			}
		}

		// When the grid is not focus traversable, Tab is consumed so AWT does not move the focus
		// away; keyDown already used it to move between cells.
		if (event.getKeyChar() == '\t' && !m_bIsFocusTraversable){
			event.consume();
		}

		super.processKeyEvent(event);
	}

	/**
	 * When false, processFocusEvent returns without calling super, so registered FocusListeners
	 * also miss the event. activateCurrentCell and onMoveCurControl clear it around their own
	 * focus requests.
	 */
	protected boolean m_bProcessFocusEvent = true;
	
	protected void setProcessFocusEvent(boolean flag){
		m_bProcessFocusEvent = flag;
	}
	
	/**
	 * Maps focus gained and lost onto gotFocus and lostFocus, which update m_bHasFocus for
	 * paintFocusRect and repaint the grid.
	 */
	protected void     processFocusEvent(FocusEvent e) {   
	    if (!m_bProcessFocusEvent){
	    	return;
	    }
    
	    switch(e.getID()) {   
	    case FocusEvent.FOCUS_GAINED:   
	    	gotFocus();
	    	break;   
	    case FocusEvent.FOCUS_LOST:   
	    	lostFocus();
	    	break;   
	    }   
	    super.processFocusEvent(e);   
	}   

	/**
	 * False by default, which lets keyDown use Tab to move between cells.
	 */
	boolean m_bIsFocusTraversable = false;
	
	public boolean isFocusTraversable(){
		return m_bIsFocusTraversable;
	}
	
	public void setFocusTraversable(boolean bIsFocusTraversable){
		m_bIsFocusTraversable = bIsFocusTraversable;
	}

	boolean m_bHasFocus = false;
	
	/**
	 * paintFocusRect draws the focus frame only while m_bHasFocus is set or the editor is showing.
	 */
	public void  gotFocus() {
		m_bHasFocus = true;
		Component com = getAwtComponent();		
		update();
	}

	public void  lostFocus(){
		m_bHasFocus = false;

		update();         
	}   

	public void focusGained(FocusEvent e) {
	}
	
	/**
	 * Stores the editor's value when the component that lost focus is still showing. A source that
	 * is not a Component throws a ClassCastException, which the catch turns into a plain return.
	 */
	public void focusLost(FocusEvent e) {
		try {
			if (!((Component)e.getSource()).isShowing()){
				return;
			}
			deactiveCurrentCell();
		}
		catch(Exception ex){
			return;
		}
	}

	protected boolean mouseEnter(MouseEvent e, int nXPosition, int nYPosition){
		return false;
	}

	protected boolean isValidCell(GXCell cell){
    	if ((cell != null)&& cell.isValid() && ((cell.row  < getRowCount())
  			  && (cell.col  < getColCount()))){
    		return true;
    	} else {
    		return false;
    	}
    }
	
	transient boolean  m_bMouseDown = false;

	/**
	 * A press first requests focus, and presses outside the grid area stop there. For an editable
	 * grid, Shift or Ctrl presses extend or add selections. A double click fires DOUBLE_CLICKED
	 * and calls onDoubleClicked. A press on the selection's border band or on a header of the
	 * selection starts drag-and-drop, and a press on the current cell opens its editor. Any other
	 * press leaves the current cell, clears the selection, makes the clicked cell current and
	 * anchor, and lets mouseTarget pick the selection or resize mode.
	 */
	protected boolean mouseDown(MouseEvent e, int nXPosition, int nYPosition){
		m_bMouseDown = true;
		requestFocus();
		if (   nXPosition <   0 
				|| nXPosition >   m_nGridWidth 
				|| nYPosition <   0
				|| nYPosition >   m_nGridHeight)
			return true;

		GXCell curCell = calcValidClientRowColFromPt(nXPosition, nYPosition);
		// Clicks that map beyond the data's columns or rows are ignored.
		if (curCell.col >= m_gxParam.getData().getColCount()
				|| curCell.row > m_gxParam.getData().getRowCount()){
			return true;
		}

		// Shift and Ctrl selections are available only when the grid is editable and selection is
		// enabled.
		if (!isReadOnly()){
			if (e.isShiftDown() && isSelectionEnabled()){
				onShiftSelection(curCell);
				return true;
			} else if (e.isControlDown() && isSelectionEnabled()){
				if (!m_bDragnDrop){
					onCtrlSelection(curCell);
				}
				return true;

			} 
		}

		// A double click does not change the current cell. m_bDoubleClicked, set by
		// onDoubleClicked, makes the next mouseUp do nothing else.
		if (e.getClickCount() == 2){
			processSydaVioEvent( new SydaVioEvent(this, SydaVioEvent.DOUBLE_CLICKED, curCell));
			return onDoubleClicked(curCell.row, curCell.col);
		} else {
			if (!isReadOnly()){
	
				m_rectSelection = calcRectFromRange(m_gxSelectionRange);               
				// The full-table selection is excluded from drag-and-drop.
				if (m_rectSelection != null && m_rectSelection.contains(nXPosition, nYPosition) && !m_gxSelectionRange.isTable()){
	
					// Here isMoveRows and isMoveCols return false, so presses on a row or column
					// header inside the selection end here.
					if ((curCell.col == 0 && !isMoveRows()) 
							|| (curCell.row == 0 && !isMoveCols())){
						return true;
					}
					
	                // The inner rectangle is the selection shrunk by 3 pixels on every side.
	                // Example: selection (100,50,80,40) gives inner (103,53,74,34), so a press at
	                // x=101 lies on the border band and starts a drag.
	                Rectangle rectCell = new Rectangle(
	                    			m_rectSelection.x + 3, 
	                    			m_rectSelection.y + 3,
	                    			m_rectSelection.width - 6,
	                    			m_rectSelection.height- 6);
	                
					// A drag starts from a header cell of the selection, or from a data cell
					// within the 3-pixel border band.
					if (curCell.row < getHeaderRows() || curCell.col < getHeaderCols()
							|| !rectCell.contains(nXPosition, nYPosition)  ){ 
						if (!m_bCaptured || m_nCursorType != Cursor.MOVE_CURSOR ){
							setCursor(Cursor.MOVE_CURSOR);
							m_nCursorType = Cursor.MOVE_CURSOR;
							m_bCaptured = true;
						}                       
						m_bDragnDrop = true;
		
						onSelDragStart(curCell.row, curCell.col, nXPosition, nYPosition);
						return true;
					}
				}
		
		
				// m_bDragCell was set by mouseMove over the current cell's border band, so this
				// press drags that single cell.
				if (m_bCaptured && m_bDragCell){ 
					m_bDragnDrop = true;
					onSelDragStart(curCell.row, curCell.col, nXPosition, nYPosition); 
					m_nDraggingState = coDraggingCells;
					return true;           
				}   
		
				m_bMakeCellActive = false;
				// A press on the existing current cell opens the editor and forwards the press to
				// it. m_bMakeCellActive makes the matching mouseUp return at once.
				if (curCell.equals(m_gxCurrentCell)){
					m_bMakeCellActive = true;

					activateCurrentCell(true);
					Component awtComp = getAwtComponent();
					if (awtComp != null && awtComp.isShowing()){
						awtComp.dispatchEvent(e);      
					}
					return true;
				}
			}
		}    


		// onLeftCurrentCell can veto leaving the cell; here it only fires LEAVE_CURRENT_CELL and
		// returns true.
		if (m_gxCurrentCell != null && !onLeftCurrentCell(m_gxCurrentCell.row, m_gxCurrentCell.col)){
			return true;
		}


		int nLastCurRow = -1;
		int nLastCurCol = -1;
		if (m_gxCurrentCell != null){
			nLastCurRow = m_gxCurrentCell.row;
			nLastCurCol = m_gxCurrentCell.col;        
		}

		// The old editor is validated and the target's enabled flag is checked. On refusal the
		// press is consumed and dragging is reset.
		if (!canSelectCurrentCell(true, curCell.row, curCell.col, 
				nLastCurRow, nLastCurCol)){
			m_nDraggingState = coNoDragging;
			return true;
		}

		// A plain click drops both the active selection and the saved ranges.
		if (m_gxSelectionRange.isValid() || m_gxRangeList.size() > 0)
			clearSelection();


		// Deactivation runs while m_gxCurrentCell still names the old cell, so the editor's value
		// is written to the old coordinates.
		deactiveCurrentCell();

		// The clicked cell becomes both the current cell and the anchor, as the same object.
		m_gxCurrentCell       = curCell;
		m_gxFirstSelectedCell = curCell;


		// mouseTarget either draws the resize guide lines or starts a header or cell selection,
		// depending on the state mouseMove left behind.
		mouseTarget(curCell, nXPosition, nYPosition);
		// When mouseMove had armed a resize, the cell is not activated, so the following drag
		// resizes instead of editing.
		if (m_nDraggingState != coDraggingHorizontalResizing 
				&& m_nDraggingState != coDraggingVerticalResizing 
				&& m_nDraggingState != coDraggingDiagonalResizing ){
			Rectangle rectCurCell = calcRectFromRowCol(
					m_gxCurrentCell.row, 
					m_gxCurrentCell.col);

			// The mouse position is passed relative to the cell's top-left corner.
			activateCurrentCell( e, nXPosition - rectCurCell.x, nYPosition - rectCurCell.y);

			onCurrentCellChanged(m_gxCurrentCell.row, m_gxCurrentCell.col);
		}
		return true;
	}

	/**
	 * Acts on the state mouseMove left behind. Resize states get their first guide lines; the
	 * top-left header cell selects the table, a row or column header cell selects that row or
	 * column and starts header dragging, and a data cell starts an empty range that mouseDrag
	 * fills. Header selections require a selection mode other than 2, cell ranges a mode other
	 * than 1, and an editable grid.
	 */
	private void mouseTarget(GXCell curCell, int nXPosition, int nYPosition){
		Graphics gr = getGraphics();
		if (gr == null)
			return;

		gr.clipRect(getInsets().left, getInsets().top, m_nGridWidth, m_nGridHeight);
		gr.setColor(getSizeLineColor());

		// The widths of row 0 and column 0 are used as offsets, so guide lines start past the
		// header row and header column.
		int nRowHeight = getRowHeight(0);
		int nColWidth  = getColWidth(0);

		// A diagonal resize draws both a horizontal and a vertical guide line.
		if (m_nDraggingState == coDraggingDiagonalResizing){
			if (   onStartTracking(
					m_nRowTracking,
					m_nColTracking,
					coDraggingDiagonalResizing)){
				m_rectDraggingY = new Rectangle(getInsets().left + nColWidth, 
						nYPosition, 
						m_nGridWidth - nColWidth, 
						1);
				gr.fillRect(m_rectDraggingY.x, 
						m_rectDraggingY.y, 
						m_rectDraggingY.width, 
						m_rectDraggingY.height);

				m_rectDraggingX = new Rectangle(nXPosition, 
						getInsets().top + nRowHeight, 
						1, 
						m_nGridHeight - nRowHeight);
				gr.fillRect(m_rectDraggingX.x, 
						m_rectDraggingX.y, 
						m_rectDraggingX.width, 
						m_rectDraggingX.height);


			}
			gr.dispose();
			return;
		}

		if  (m_nDraggingState == coDraggingVerticalResizing){
			if (onStartTracking(m_nRowTracking, m_nColTracking, coDraggingVerticalResizing)){
				m_rectDraggingY = new Rectangle(getInsets().left + nColWidth, 
						nYPosition, 
						m_nGridWidth - nColWidth, 
						1);
				gr.fillRect(m_rectDraggingY.x, 
						m_rectDraggingY.y, 
						m_rectDraggingY.width, 
						m_rectDraggingY.height);

			}
			gr.dispose();
			return;
		}
		if  (m_nDraggingState == coDraggingHorizontalResizing){
			if (onStartTracking(m_nRowTracking, m_nColTracking, coDraggingHorizontalResizing)){
				m_rectDraggingX = new Rectangle(nXPosition, 
						getInsets().top + nRowHeight, 
						1, 
						m_nGridHeight - nRowHeight);
				gr.fillRect(m_rectDraggingX.x, 
						m_rectDraggingX.y, 
						m_rectDraggingX.width, 
						m_rectDraggingX.height);
			}
			gr.dispose();
			return;
		}

		// Only index 0 is treated as a header here, whatever getHeaderRows and getHeaderCols
		// return.
		if (curCell.col < 1 && curCell.row < 1){
			if (isSelectionEnabled()  && getSelectionMode() != 2 && !isReadOnly()){
				m_gxSelectionRange.setTable();

				update();
			}    
		} else if (curCell.col < 1) {
			if (isSelectionEnabled() && getSelectionMode() != 2 && !isReadOnly()){
				m_gxSelectionRange.setRows(curCell.row, curCell.row);


				m_nDraggingState = coDraggingVerticalSelection;
				Rectangle rect = calcRectFromRange(m_gxSelectionRange);
				gr.clipRect(rect.x, rect.y, rect.width, rect.height);

				update(gr, rect.x, rect.y, rect.width, rect.height);


			}	    
		} else if (curCell.row < 1){
			if (isSelectionEnabled() && getSelectionMode() != 2 && !isReadOnly()){
				m_gxSelectionRange.setCols(curCell.col, curCell.col);

				m_nDraggingState = coDraggingHorizontalSelection;
				Rectangle rect = calcRectFromRange(m_gxSelectionRange);
				gr.clipRect(rect.x, rect.y, rect.width, rect.height);

				update(gr, rect.x, rect.y, rect.width, rect.height);

			}    
		} else {
			// The range starts empty. mouseDrag fills it from the anchor to the cell under the
			// pointer.
			if (isSelectionEnabled() && getSelectionMode() != 1 && !isReadOnly()){
				m_nDraggingState    = coDraggingSelection;
				m_gxSelectionRange = new GXRange();
			}                
		}
		gr.dispose();
	}

	/**
	 * With drag-and-drop active, only the drag image and onSelDragMove are updated. Otherwise the
	 * dragging state chooses the action. Selection states rebuild the range from the anchor to the
	 * pointer cell, scroll it into view when auto-scroll is on, and repaint only when the range
	 * changed. Resize states pass the mouse position to onMoveTracking.
	 */
	protected boolean mouseDrag(MouseEvent event, int nXPosition, int nYPosition){
		
		if (m_bDragnDrop){
			
			GXCell cell = new GXCell();
			// Row drags take the row at x=0 and column drags the column at y=0, so only the
			// relevant axis follows the pointer.
			if (m_nDraggingState == coDraggingRows)
				cell = calcValidClientRowColFromPt(0, nYPosition);
			else if (m_nDraggingState == coDraggingCols)
				cell = calcValidClientRowColFromPt(nXPosition, 0);	
			else
				cell = calcValidClientRowColFromPt(nXPosition, nYPosition);	
			printDragImg(nXPosition, nYPosition, true, true, event.isControlDown());
			// The target passed on is the cell under the pointer offset by the selection's height
			// and width.
			onSelDragMove(cell.row + m_gxSelectionRange.getHeight(),
					      cell.col + m_gxSelectionRange.getWidth());
			m_bTrackMove = true;

			return true;
		}

		switch(m_nDraggingState){
		case coDraggingVerticalSelection:
			GXCell curCell = calcValidClientRowColFromPt(nXPosition, nYPosition);

			if (getParam().getProperties().isAutoScroll()){
				scrollToView(curCell.row, curCell.col);
			}

			GXRange newSelectionRange = new GXRange();
			newSelectionRange.setRows(m_gxFirstSelectedCell.row, curCell.row);

			// Comparing first avoids a repaint on every motion event while the pointer stays in
			// the same cell.
			if (!m_gxSelectionRange.equals(newSelectionRange)){

				GXRange gxLastSelectionRange = m_gxSelectionRange;
				m_gxSelectionRange = newSelectionRange;

				printMark(gxLastSelectionRange, m_gxSelectionRange);
			}
			break;
		case coDraggingHorizontalSelection:
			GXCell curCell2 = calcValidClientRowColFromPt(nXPosition, nYPosition);

			if (getParam().getProperties().isAutoScroll()){
				scrollToView(curCell2.row, curCell2.col);
			}

			GXRange newSelectionRange2 = new GXRange();
			newSelectionRange2.setCols(m_gxFirstSelectedCell.col, curCell2.col);

			if (!m_gxSelectionRange.equals(newSelectionRange2)){

				GXRange gxLastSelectionRange = m_gxSelectionRange;
				m_gxSelectionRange = newSelectionRange2;

				printMark(gxLastSelectionRange, m_gxSelectionRange);
			}
			break;
		case coDraggingSelection:
			GXCell curCell3 = calcValidClientRowColFromPt(nXPosition, nYPosition);
			if (getParam().getProperties().isAutoScroll()){
				scrollToView(curCell3.row, curCell3.col);
			}

			GXRange newSelectionRange3 = new GXRange(m_gxFirstSelectedCell.row,
													 m_gxFirstSelectedCell.col,
													 curCell3.row,
													 curCell3.col);
			
			if (!m_gxSelectionRange.equals(newSelectionRange3)){

				GXRange gxLastSelectionRange = m_gxSelectionRange;
				m_gxSelectionRange = newSelectionRange3;

				printMark(gxLastSelectionRange, m_gxSelectionRange);
			}
			break;
		case coDraggingDiagonalResizing:
			// Positions more than 3 pixels before the tracked edge are ignored, and so is the move
			// when column tracking is disabled. Example: with the edge at x=200, x=198 passes (-2
			// >= -3) while x=196 is dropped.
			if ((nXPosition-m_nTrackingCellX >= -3) &&
					(nYPosition-m_nTrackingCellY >= -3) &&
					(getParam().getProperties().getTrackColWidthMode() != 0)){
				onMoveTracking(m_nRowTracking, m_nColTracking, 
						new Dimension(nXPosition, nYPosition));
			}
			break;    
		case coDraggingVerticalResizing:
			// Vertical tracking passes the last column's x position from the base class as the
			// width part of the Dimension.
			if ((nYPosition-m_nTrackingCellY >= -3) &&
					(getParam().getProperties().getTrackRowHeightMode() != 0)){
				onMoveTracking(m_nRowTracking, 
						m_gxCurrentCell.col, 
						new Dimension(m_nXLastCol, nYPosition) );
			}
			break;
		case coDraggingHorizontalResizing:
			if ((nXPosition-m_nTrackingCellX >= -3) &&
					(getParam().getProperties().getTrackColWidthMode() != 0)){
				onMoveTracking(m_gxCurrentCell.row,
						m_nColTracking,
						new Dimension(nXPosition, m_nYLastRow) );
			}             
			break;         
		}
		return true;
	}

	/**
	 * Ignored unless a mouseDown came first. The checks run in order: a double click, a finished
	 * drag-and-drop, a press that opened the editor, a resize (passed to onEndTracking), and a
	 * selection drag, after which the grid is repainted. Finally, with no selection and a
	 * non-empty value, a Text editor is opened and the release is forwarded to it in cell
	 * coordinates.
	 */
	protected boolean mouseUp(MouseEvent event, int nXPosition, int nYPosition){
		if (!m_bMouseDown){
			return true;
		}
		m_bMouseDown = false;

		// A double click already ran onDoubleClicked, so the release only resets dragging.
		if (m_bDoubleClicked){
			m_bDoubleClicked = false;
			m_nDraggingState = coNoDragging;
			return true;
		}

		// The drop position and the Ctrl state go to onSelDragDrop, where Ctrl selects duplicating
		// instead of moving.
		if (m_bDragnDrop){
			m_bDragnDrop = false;
			m_bDragCell  = false;
			onSelDragDrop(nXPosition, nYPosition, event.isControlDown());
			return true;
		}    

		// The press already activated the editor, so nothing else is done.
		if (m_bMakeCellActive){
			m_bMakeCellActive = false;
			return true; 
		} 

		if (m_bTracking){
			if (m_nDraggingState == coDraggingDiagonalResizing){
				// Sizes are measured from the tracked edge and clamped at zero. Example: with the
				// edge at 200, a release at 185 gives width 0.
				onEndTracking(m_nRowTracking, m_nColTracking, 
						new Dimension(
								Math.max(nXPosition-m_nTrackingCellX, 0),
								Math.max(nYPosition-m_nTrackingCellY, 0) ));
				return true; 
			}
			else if (m_nDraggingState == coDraggingHorizontalResizing ){
				// Column tracking passes row 0 and a zero height, since only the width matters.
				onEndTracking(0, m_nColTracking, 
						new Dimension(Math.max(nXPosition-m_nTrackingCellX, 0), 0));
				return true;
			} 
			else if (m_nDraggingState == coDraggingVerticalResizing){
				onEndTracking(m_nRowTracking, 0, 
						new Dimension(0, Math.max(nYPosition-m_nTrackingCellY, 0) ));
				return true;
			}
		}

		// Ending a selection drag resets the state and repaints, so the selection is drawn in its
		// final form.
		if (m_nDraggingState == coDraggingVerticalSelection || 
				m_nDraggingState == coDraggingHorizontalSelection ||
				m_nDraggingState == coDraggingSelection){
			m_nDraggingState = coNoDragging;
			update();

		}

		if (m_gxCurrentCell.isValid()){
			Rectangle rectCurCell = calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);
			Component awtComp = getAwtComponent();
			// The editor is opened on release only when it is a Text component, there is no
			// selection or saved range, and the current value is non-empty.
			if (awtComp != null && awtComp instanceof Text  && !m_gxSelectionRange.isValid()
					&& m_gxRangeList.size() == 0
					&& ( m_gxStCurrentCell.getValue() != null && 
					m_gxStCurrentCell.getValue().length() > 0)){ 
				activateCurrentCell(true);

				// The event is moved into the editor's coordinate space before it is dispatched.
				event.translatePoint(-rectCurCell.x, -rectCurCell.y);

				awtComp.dispatchEvent(event);      
			}
		}

		return true;    
	}

	/**
	 * Sets the cursor and arms drag modes while the pointer moves. The checks run in order:
	 * current-cell border for cell moves, selection border for selection drags, then cell edges
	 * within 3 pixels for resizing. Because onStartTracking runs here, hovering an edge already
	 * records the starting size, fires the start event and sets m_nDraggingState. Nothing is armed
	 * while the table is selected or within 4 pixels of the top or left inset.
	 */
	protected boolean mouseMove(java.awt.event.MouseEvent e, int nXPosition, int nYPosition){
		if (m_gxSelectionRange != null && m_gxSelectionRange.isTable()){
			return true;    
		}   

		// The first 4 pixels past the insets are excluded, so the grid's outer edge never starts a
		// resize.
		if (nXPosition < getInsets().left + 4 || nYPosition < getInsets().top + 4){
			return true;
		}   

		GXCell curMouseCell = calcValidClientRowColFromPt(nXPosition, nYPosition);
		Rectangle rectCell = calcRectFromRowCol(curMouseCell.row, curMouseCell.col);

		// The cell-move cursor is offered only when there is no selection, moving cells is
		// allowed, and the editor is not showing.
		if (m_gxSelectionRange==null || !m_gxSelectionRange.isValid()){
			if (isMoveCells() && curMouseCell.equals(m_gxCurrentCell)
					&& rectCell.contains(nXPosition, nYPosition)
					&& getAwtComponent() != null 
					&& !getAwtComponent().isShowing()  ){

				Rectangle rectCurCell = new Rectangle(rectCell.x + 3,
						rectCell.y + 3,
						rectCell.width  - 6,
						rectCell.height - 6);

				// Only data cells qualify, and only within the 3-pixel band inside the cell
				// border.
				if (curMouseCell.row >= getHeaderRows() 
						&& curMouseCell.col >= getHeaderCols()
						&& !rectCurCell.contains(nXPosition, nYPosition) ){
					if (!m_bCaptured || m_nCursorType != Cursor.MOVE_CURSOR ){
						setCursor(Cursor.MOVE_CURSOR);
						m_nCursorType = Cursor.MOVE_CURSOR;
						m_bCaptured = true;
						m_bDragCell = true;
					}
					return true;
				} 	
			} else {
				m_bDragCell = false;
			}
		}

		m_rectSelection = calcRectFromRange(m_gxSelectionRange);
		// Header cells of the selection qualify only when moving rows or columns is allowed, and
		// data cells only when moving cells is allowed.
		if (m_rectSelection != null && m_rectSelection.contains(nXPosition, nYPosition) && !m_gxSelectionRange.isTable()
				&& (curMouseCell.col != 0 || isMoveRows())
				&& (curMouseCell.row != 0 || isMoveCols())
				&& (curMouseCell.row < getHeaderRows() || curMouseCell.col < getHeaderCols() || isMoveCells())){

			Rectangle rectCurCell = new Rectangle(
					m_rectSelection.x + 3, 
					m_rectSelection.y + 3, 
					m_rectSelection.width - 6,
					m_rectSelection.height- 6 );                

			// Header row and column cells of the selection qualify anywhere; data cells only on
			// the border band.
			if (curMouseCell.row == 0 || 
				curMouseCell.col == 0 || 
				(curMouseCell.row >= getHeaderRows() && curMouseCell.col >= getHeaderCols()
				    && !rectCurCell.contains(nXPosition, nYPosition)) )
			 		    	{           
				if (!m_bCaptured || m_nCursorType != Cursor.MOVE_CURSOR ){
					setCursor(Cursor.MOVE_CURSOR);
					m_nCursorType = Cursor.MOVE_CURSOR;
					m_bCaptured = true;
				}                        
				return true;      
			} 
		}

		int nColTrackingX = 0;
		int nRowTrackingY = 0;                

		// Near a cell's left edge the column to resize is the nearest column to the left with
		// non-zero width. Example: col 3 at x=120, col 2 width 0, col 1 width 50 gives tracked col
		// 1 with its left edge at 120-50=70.
		if (Math.abs(nXPosition - rectCell.x) < 3){
			int nPrevHiddenCol = curMouseCell.col - 1;
			while (nPrevHiddenCol >= 0 && getColWidth(nPrevHiddenCol) == 0){
				nPrevHiddenCol--;
			}
			m_nColTracking = nPrevHiddenCol;
			m_nTrackingCellX = rectCell.x - getColWidth(m_nColTracking);


			nColTrackingX = 1;            
		} else if (Math.abs(rectCell.x + rectCell.width - nXPosition) < 3){
			m_nColTracking = curMouseCell.col;
			m_nTrackingCellX = rectCell.x;
			nColTrackingX = 1;                 

		}     

		// Rows follow the same rule: the top edge tracks the nearest visible row above, and the
		// bottom edge tracks the hovered row.
		if (Math.abs(nYPosition - rectCell.y) < 3){
			int nPrevHiddenRow = curMouseCell.row - 1;
			while (nPrevHiddenRow >= 0 && getRowHeight(nPrevHiddenRow) == 0) 
				nPrevHiddenRow--;
			m_nRowTracking = nPrevHiddenRow;
			m_nTrackingCellY = rectCell.y - getRowHeight(m_nRowTracking);

			nRowTrackingY = 1;
		} else if (Math.abs(rectCell.y + rectCell.height - nYPosition) < 3){
			m_nRowTracking = curMouseCell.row;
			m_nTrackingCellY = rectCell.y;
			nRowTrackingY = 1;

		}

		// A diagonal resize needs both edges near and neither index 0. Otherwise a single axis is
		// tried, with the hovered cell's other index passed to onStartTracking.
		if (nColTrackingX != 0 && nRowTrackingY != 0 && 
				m_nColTracking != 0 && m_nRowTracking != 0
				&& onStartTracking(m_nRowTracking, m_nColTracking, coDraggingDiagonalResizing)){
			m_nDraggingState = coDraggingDiagonalResizing;

			if (!m_bCaptured || m_nCursorType != Cursor.NE_RESIZE_CURSOR){
				setCursor(Cursor.NE_RESIZE_CURSOR);
			}
			m_bCaptured = true;
		} else if (nColTrackingX != 0
				&& onStartTracking(curMouseCell.row, m_nColTracking, coDraggingHorizontalResizing)){
			m_nDraggingState = coDraggingHorizontalResizing;
			if (!m_bCaptured || m_nCursorType != Cursor.W_RESIZE_CURSOR){
				setCursor(Cursor.W_RESIZE_CURSOR);
			}
			m_bCaptured = true;
		} else if (nRowTrackingY != 0
				&& onStartTracking(m_nRowTracking, curMouseCell.col, coDraggingVerticalResizing)){
			m_nDraggingState = coDraggingVerticalResizing;
			if (!m_bCaptured || m_nCursorType != Cursor.N_RESIZE_CURSOR){
				setCursor(Cursor.N_RESIZE_CURSOR);
			}
			m_bCaptured = true;
		} else {
			// No edge was found, so any armed mode is cleared and the default cursor is restored
			// once.
			m_nDraggingState = coNoDragging;
			if (m_bCaptured){
				setCursor(Cursor.DEFAULT_CURSOR);
			}
			m_bCaptured = false;
		}

		return true;
	}

	/**
	 * Leaving the component resets the cursor and dragging state, except while a resize or drag
	 * has already moved.
	 */
	protected boolean mouseExit(MouseEvent event, int nXMouse, int nYMouse){
		if (m_bCaptured && !m_bTrackMove ){
			m_nDraggingState = coNoDragging;
			setCursor(Cursor.DEFAULT_CURSOR);
			m_bCaptured = false;
		}
		return true;
	}


	/**
	 * setCursor(int) keeps a non-default cursor type only when os.name is exactly "Windows NT" or
	 * "Windows 95"; on other systems it shows the move cursor instead. m_nCursorType records the
	 * substituted value.
	 */
	String OSName = System.getProperty("os.name");
	protected void setCursor(int type){
		m_nCursorType = type;

		try{
			if (!(OSName.equals("Windows NT")|| OSName.equals("Windows 95"))){
				if(type != Cursor.DEFAULT_CURSOR)
					m_nCursorType = Cursor.MOVE_CURSOR;
			}               
		}
		catch(Exception e){}
		setCursor(Cursor.getPredefinedCursor(m_nCursorType));
	}

	/**
	 * Resets both the active range and the saved list, creating the list if it is null, then
	 * repaints everything.
	 */
	public void clearSelection(){
		m_gxSelectionRange = new GXRange();
		if(m_gxRangeList == null)
			m_gxRangeList = new Vector(10);
		m_gxRangeList.removeAllElements();

		update();
	}

	/**
	 * Builds a range from the anchor to the clicked cell. Without an anchor, a copy of the current
	 * cell is used when it is valid, or else the clicked cell. Only the union of the old and new
	 * ranges is repainted.
	 */
	protected void onShiftSelection(GXCell curCell){
		if (m_gxFirstSelectedCell == null)
			m_gxFirstSelectedCell = m_gxCurrentCell.isValid() ? new GXCell(m_gxCurrentCell.row, m_gxCurrentCell.col) : curCell;
		GXRange lastSelectionRange = m_gxSelectionRange;
		m_gxSelectionRange = new GXRange(m_gxFirstSelectedCell.row, m_gxFirstSelectedCell.col, curCell.row, curCell.col);

		printMark(lastSelectionRange, m_gxSelectionRange);
	}


	/**
	 * Keeps the active selection, or the current cell as a one-cell range, in m_gxRangeList and
	 * starts a new selection at the clicked cell. The header corner selects the table, column 0 a
	 * row, row 0 a column, and a data cell an empty range filled by dragging. The clicked cell
	 * then becomes current and anchor without onLeftCurrentCell or canSelectCurrentCell.
	 */
	protected void onCtrlSelection(GXCell curCell){
		if (m_bDragnDrop){
			return;
		}

		GXRange range;
		// A valid selection is moved to the list and replaced with an empty one, so both are
		// painted.
		if (m_gxSelectionRange.isValid()){
			m_gxRangeList.addElement(m_gxSelectionRange);
			m_gxSelectionRange = new GXRange();
		} else if (m_gxCurrentCell.isValid())
		{
			range = new GXRange(
					m_gxCurrentCell.row, 
					m_gxCurrentCell.col,
					m_gxCurrentCell.row, 
					m_gxCurrentCell.col);

			m_gxRangeList.addElement(range);

			Rectangle r = calcRectFromRange(range);
			Graphics gr = getGraphics();
			if (gr != null){
				update(gr, r.x, r.y, r.width, r.height);
				gr.dispose();
			}
		} 

		// Index 0 of a row or column is the header here, as in mouseTarget.
		if (curCell.col == 0){
			if (curCell.row == 0)
				m_gxSelectionRange.setTable();
			else{                                  
				m_gxSelectionRange.setRows(curCell.row, curCell.row);
				m_nDraggingState = coDraggingVerticalSelection;
			}    
		} else {     
			if (curCell.row == 0){     
				m_gxSelectionRange.setCols(curCell.col, curCell.col);     
				m_nDraggingState = coDraggingHorizontalSelection;
			} else {
				m_nDraggingState = coDraggingSelection;
				m_gxSelectionRange = new GXRange();
			} 
		}

		m_rectSelection = calcRectFromRange(m_gxSelectionRange);

		m_gxFirstSelectedCell = curCell;
		// Deactivation runs before m_gxCurrentCell changes, so any pending edit is saved to the
		// old cell.
		deactiveCurrentCell();

		m_gxCurrentCell = curCell;

		// The new cell's style is loaded into the existing m_gxStCurrentCell object rather than a
		// new pooled one.
		getStyleRowCol(curCell.row, curCell.col, m_gxStCurrentCell);

		activateCurrentCell(false);

		Graphics gr = getGraphics();
		if (gr != null){
			updateHeaders(gr);
			gr.dispose();
		}
	}


	/**
	 * Adjusts m_gxSelectionRange around a block of indices from nStartRow to nEndRow; bRows
	 * chooses rows or columns. With nShiftFlag 1, a selection wholly after the block moves back by
	 * its size, and one reaching into or past the block is cleared. Example: block 3..5 and
	 * selection rows 8..9 give rows 5..6. With nShiftFlag 0, the selection becomes a block of the
	 * same span placed at nFixRow.
	 */
	protected void shiftSelectionRange(int nStartRow, int nEndRow, int nFixRow, int nShiftFlag, boolean bRows){
		// Blocks that touch index 0 leave the selection unchanged.
		if (nShiftFlag == 1 && bRows){
			if (Math.min(nStartRow, nEndRow) < 1  ) return;
			if (m_gxSelectionRange != null
					&& m_gxSelectionRange.top > Math.max(nStartRow, nEndRow)){
				m_gxSelectionRange.setRows(m_gxSelectionRange.top - Math.abs(nStartRow - nEndRow) - 1, 
						m_gxSelectionRange.bottom - Math.abs(nStartRow - nEndRow) - 1);
				return;
			}
			else if (m_gxSelectionRange == null || m_gxSelectionRange.bottom >= Math.min(nStartRow, nEndRow)){ 
				m_gxSelectionRange = new GXRange();
			}
		} else if (nShiftFlag == 1 && !bRows){
			if (Math.min(nStartRow, nEndRow) < 1 ) return;
			if (m_gxSelectionRange != null 
					&& m_gxSelectionRange.left > Math.max(nStartRow, nEndRow)){
				m_gxSelectionRange.setCols(m_gxSelectionRange.left - Math.abs(nStartRow - nEndRow) - 1, 
						m_gxSelectionRange.right - Math.abs(nStartRow - nEndRow) - 1);
				return;
			}
			else if (m_gxSelectionRange == null || m_gxSelectionRange.right >= Math.min(nStartRow, nEndRow)){
				m_gxSelectionRange = new GXRange();
			}
		} else if ( nShiftFlag == 0 && !bRows ){
			// When nFixRow lies after nStartRow, the new columns run from nFixRow back by the
			// span; otherwise they start at nFixRow + 1.
			if (nFixRow > nStartRow) {
				m_gxSelectionRange.setCols(nFixRow, nFixRow - Math.abs(nStartRow - nEndRow));
			} else {
				m_gxSelectionRange.setCols(nFixRow + 1, nFixRow + 1 + Math.abs(nStartRow - nEndRow));
			}    
		} else if ( nShiftFlag == 0 && bRows  ){
			if (nFixRow > nStartRow) {
				m_gxSelectionRange.setRows(nFixRow, nFixRow - Math.abs(nStartRow - nEndRow));
			} else {
				m_gxSelectionRange.setRows(nFixRow + 1, nFixRow + 1 + Math.abs(nStartRow - nEndRow));
			}    
		}
	}

	/**
	 * Rebuilds the selection from the anchor to the cell under the point. bUpdateRange makes a
	 * cell rectangle; otherwise bRows chooses whole rows or whole columns. It scrolls when
	 * auto-scroll is on and repaints only on change.
	 */
	protected void dragSelect(int nXPosition, int nYPosition, boolean bUpdateRange, boolean bRows){
			
		GXCell curCell = calcValidClientRowColFromPt(nXPosition, nYPosition);

		if (getParam().getProperties().isAutoScroll()){
			scrollToView(curCell.row, curCell.col);
		}

		GXRange newSelectionRange = new GXRange();   
		// bUpdateRange takes precedence, so bRows matters only when it is false.
		if (bUpdateRange)
			newSelectionRange = new GXRange(
					m_gxFirstSelectedCell.row, m_gxFirstSelectedCell.col, 
					curCell.row,               curCell.col );
		else if (bRows)
			newSelectionRange.setRows(m_gxFirstSelectedCell.row, curCell.row);
		else
			newSelectionRange.setCols(m_gxFirstSelectedCell.col, curCell.col);


		if (!m_gxSelectionRange.equals(newSelectionRange)){

			GXRange lastSelectionRange = m_gxSelectionRange;
			m_gxSelectionRange = newSelectionRange;

			printMark(lastSelectionRange, m_gxSelectionRange);
		}
	}

	/**
	 * Draws nothing here. processKeyEvent and mouseDrag call it with the drag position and the
	 * Ctrl state.
	 */
	protected void printDragImg(int x, int y, boolean bXOR, boolean bClearSource, boolean bDuplicate){}

	/**
	 * These return false here, which stops mouseDown and mouseMove from arming row, column or cell
	 * moves.
	 */
	public boolean isMoveRows(){ return false; }

	public boolean isMoveCols(){ return false; }

	public boolean isMoveCells(){ return false; }

	/**
	 * These drag-and-drop hooks accept every step and change nothing here.
	 */
	protected boolean  onSelDragStart(int nRow, int nCol, int nXMouse, int nYMouse){ return true; }
	protected boolean  onSelDragMove(int nRow, int nCol) { return true; }
	protected boolean onSelDragDrop(int nRow, int nCol, boolean bDuplicate) { return true; }


	/**
	 * When set, onStartTracking refuses any resize whose row and column are both above 0, so only
	 * header edges can be dragged.
	 */
	public boolean isSizingOnlyHeaders(){
		return getParam().getProperties().isSizingOnlyHeaders();
	}

	public void setSizingOnlyHeaders(boolean b){
		getParam().getProperties().setSizingOnlyHeaders(b);
	}

	/**
	 * Applies a dragged row height. m_gxStCurrentCell is set to null so the next activation
	 * reloads it. Mode 2 gives every non-header row the height, raised to the minimum row height;
	 * mode 1 changes only nRow; other modes change nothing.
	 */
	protected void onChangedRowHeightPerDragging(int nRow, int nHeight){
		m_gxStCurrentCell = null;

		int mode = getParam().getProperties().getTrackRowHeightMode();
		// Example in mode 2: a height of 5 with a minimum of 12 sets every data row to 12.
		if (mode == 2){
			int nMinHeight = getParam().getMinRowHeight();               

			if (nHeight <= nMinHeight)
				nHeight = nMinHeight;              

			for (int r=getHeaderRows();r<getRowCount();r++)
				storeRowHeight(r, nHeight);
		} else if ( mode == 1) {
			// In mode 1, heights below 3 call the one-argument storeRowHeight, as hideRows does;
			// otherwise the exact height is stored.
			if (nHeight < 3 )
				storeRowHeight(nRow);
			else
				storeRowHeight(nRow, nHeight);
		}
	}

	/**
	 * Column counterpart of onChangedRowHeightPerDragging, using the column tracking mode and the
	 * minimum column width.
	 */
	protected void onChangedColWidthPerDragging(int nCol, int nWidth){

		m_gxStCurrentCell = null;               

		int mode = getParam().getProperties().getTrackColWidthMode();
		if (mode  == 2){
			int nMinWidth = getParam().getMinColWidth();             

			if (nWidth <= nMinWidth)
				nWidth = nMinWidth;                

			for (int c=getHeaderCols();c<getColCount();c++)
				storeColWidth(c, nWidth );
		} else if ( mode == 1) {
			if (nWidth < 3 )
				storeColWidth(nCol);
			else
				storeColWidth(nCol, nWidth);
		}
	}

	/**
	 * Arms a resize of the given type and returns true, setting m_nDraggingState and m_bTracking.
	 * It returns false under header-only sizing for data cells, when a track hook refuses, or when
	 * the tracking mode for that axis is 0. m_bTrackMove is reset first.
	 */
	protected boolean onStartTracking(int nRow, int nCol, int type){
		m_bTrackMove = false;

		// Data cells are refused under header-only sizing.
		if (nRow > 0 && nCol > 0 && isSizingOnlyHeaders())
			return false;

		// The Start hooks run before the mode checks, so the starting size is recorded and the
		// start event fired even when the mode check then refuses.
		if (type == coDraggingHorizontalResizing)
			if (!onTrackColWidth(nCol) || !onTrackColWidthStart(nCol))
				return false;
		if (type == coDraggingVerticalResizing)
			if (!onTrackRowHeight(nRow) || !onTrackRowHeightStart(nRow))
				return false;

		// A mode of 0 disables tracking on that axis; a diagonal resize needs both modes non-zero.
		if ((type == coDraggingHorizontalResizing || type == coDraggingDiagonalResizing) 
				&& getParam().getProperties().getTrackColWidthMode() == 0)
			return false;

		if ((type == coDraggingVerticalResizing || type == coDraggingDiagonalResizing) 
				&& getParam().getProperties().getTrackRowHeightMode() == 0)
			return false;

		m_nDraggingState = type;
		m_bTracking      = true;
		return true;
	}



	/**
	 * Handles one drag step of a resize. The old guide line is erased and redrawn at the mouse
	 * position, the new size (mouse minus tracked edge) is applied live, and, unless the mode is
	 * 2, the affected header strip is repainted. Example: edge at 70 and mouse at 150 give width
	 * 80.
	 */
	protected boolean onMoveTracking(int nRow, int nCol, Dimension dimMousePos){
		if (!m_bTracking)
			return true;

		m_bTrackMove = true;
		boolean b = false;
		// Diagonal resizing skips the Move hooks; horizontal and vertical call them and stop if
		// they refuse.
		if (m_nDraggingState == coDraggingDiagonalResizing)
			b = true;
		else if (m_nDraggingState == coDraggingHorizontalResizing)
			b =onTrackColWidthMove(nCol, dimMousePos.width);
		else if (m_nDraggingState == coDraggingVerticalResizing)
			b =onTrackRowHeightMove(nRow, dimMousePos.height);

		if (!b)
			return true;

		// The position is not applied while a double click is being handled.
		if (m_bDoubleClicked)
			return true;

		// The header row height and header column width offset the guide lines, as in mouseTarget.
		int nRowHeight = getRowHeight(0);
		int nColWidth  = getColWidth(0);


		Graphics gr = getGraphics();
		if (gr == null)
			return true;

		// In XOR mode, filling the same rectangle twice restores the pixels, so the first fills
		// erase the previous guide lines.
		gr.setColor(getBackground());
		gr.setXORMode(getSizeLineColor());

		if (m_nDraggingState == coDraggingHorizontalResizing || m_nDraggingState == coDraggingDiagonalResizing){
			if (m_rectDraggingX != null)
				gr.fillRect(m_rectDraggingX.x, m_rectDraggingX.y, m_rectDraggingX.width, m_rectDraggingX.height);
		}
		if (m_nDraggingState == coDraggingVerticalResizing || m_nDraggingState == coDraggingDiagonalResizing){
			if (m_rectDraggingY != null)
				gr.fillRect(m_rectDraggingY.x, m_rectDraggingY.y, m_rectDraggingY.width, m_rectDraggingY.height);
		}
		// The new guide line is a one-pixel column at the mouse x, running from below the header
		// row to the bottom of the grid.
		if (m_nDraggingState == coDraggingHorizontalResizing || m_nDraggingState == coDraggingDiagonalResizing){
			m_rectDraggingX = new Rectangle(dimMousePos.width, getInsets().top + nRowHeight, 
					1,
					m_nGridHeight - nRowHeight);
			gr.fillRect(m_rectDraggingX.x, m_rectDraggingX.y, m_rectDraggingX.width, m_rectDraggingX.height);
		}

		if (m_nDraggingState == coDraggingVerticalResizing || m_nDraggingState == coDraggingDiagonalResizing){
			m_rectDraggingY = new Rectangle(getInsets().left + nColWidth, dimMousePos.height, 
					m_nGridWidth - nColWidth,
					1);
			gr.fillRect(m_rectDraggingY.x, m_rectDraggingY.y, m_rectDraggingY.width, m_rectDraggingY.height);
		}

		int trackingMode;
		if (m_nDraggingState == coDraggingHorizontalResizing || m_nDraggingState == coDraggingDiagonalResizing){
			// The size is applied on every step, so the grid updates while the mouse is still
			// down.
			onChangedColWidthPerDragging(m_nColTracking, dimMousePos.width - m_nTrackingCellX);

			trackingMode = getParam().getProperties().getTrackColWidthMode();
			if (trackingMode != 2){
				// Only the header strip from the tracked edge to the right end is repainted; mode
				// 2 changes every column, so the strip is skipped there.
				Rectangle rect = new Rectangle(m_nTrackingCellX,
						getInsets().top, 
						getInsets().left + m_nGridWidth - m_nTrackingCellX, 
						nRowHeight);
				// A fresh Graphics is fetched so update draws in normal paint mode rather than the
				// XOR mode set above.
				gr.dispose();
				gr = getGraphics();
				if (gr != null)
					update(gr, rect.x, rect.y, rect.width, rect.height);
			}
		}

		if (m_nDraggingState == coDraggingVerticalResizing || m_nDraggingState == coDraggingDiagonalResizing){
			// Row sizes follow the same steps, measured from the tracked top edge.
			onChangedRowHeightPerDragging(m_nRowTracking, dimMousePos.height - m_nTrackingCellY);

			trackingMode = getParam().getProperties().getTrackRowHeightMode();
			if (trackingMode != 2){
				Rectangle rect = new Rectangle(getInsets().left, m_nTrackingCellY, nColWidth, getInsets().top + m_nGridHeight - m_nTrackingCellY);
				if (gr != null)
					gr.dispose();
				gr = getGraphics();
				if (gr != null)
					update(gr, rect.x, rect.y, rect.width, rect.height);
			}
		}

		if (gr != null)
			gr.dispose();
		return true;
	}

	/**
	 * Clears every cell of the range. With bDelValue, each cell's style is stored again without
	 * value and choice, keeping its other attributes; otherwise a null style is stored with mode
	 * 4. An open editor for a cell in the range is emptied, and the range is repainted.
	 */
	public void clearCells(GXRange _r, boolean bDelValue){
		// The style is read with mode 2 and stored back with the same mode, so only the dropped
		// includes change.
		if (bDelValue){
			for (int r=_r.top; r<=_r.bottom; r++)
				for (int c=_r.left; c<=_r.right; c++){
					GXStyle _style = getStyleObject();
					getStyleRowCol(r, c, _style, 2);
					_style.setIncludeValue(false);
					_style.setIncludeChoice(false);

					storeStyleRowCol(r, c, _style, 2, 0);
				}            
		} else {
			for (int r=_r.top; r<=_r.bottom; r++)
				for (int c=_r.left; c<=_r.right; c++)
					storeStyleRowCol(r, c, null, 4, 0);
		}

		// Clears the open editor's value when the current cell lies in the range.
		GXCell cell = getCurrentCell();
		if (cell != null && cell.isValid() && _r.isCellInRange(cell.row, cell.col)){
			getCurrentCellStyle().setValue("");
		}

		Rectangle r = calcRectFromRange(_r);

		if (r != null)
			repaint(r.x, r.y, r.width, r.height);
	}

	/**
	 * Finishes a resize. Nothing happens while the editor is showing. The current cell is reset to
	 * an empty GXCell. The final size is applied only when the End hook agrees and the mouse
	 * actually moved, after which the tracking fields, guide lines and selection are cleared.
	 */
	protected void onEndTracking(int nRow, int nCol, Dimension dimSize){
		// Returning here leaves m_bTracking and the dragging state unchanged.
		if (getAwtComponent() != null && getAwtComponent().isShowing()){
			return;
		}


		// The current cell is reset, so no cell is current after a resize.
		m_gxCurrentCell = new GXCell();

		if (m_nDraggingState == coDraggingHorizontalResizing || m_nDraggingState == coDraggingDiagonalResizing){
			// The starting width is stored back first, then setColWidth applies the final width
			// and onChangedColWidthPerDragging applies the tracking mode.
			if (onTrackColWidthEnd(nCol, dimSize.width) && m_bTrackMove){
				storeColWidth(m_nColTracking, m_nTrackingColWidth);
				setColWidth(m_nColTracking, m_nColTracking, dimSize.width, null, 0, 0); 
				m_nTrackingColWidth = 0;            

				onChangedColWidthPerDragging(m_nColTracking, dimSize.width);            
			}
		}
		if (m_nDraggingState == coDraggingVerticalResizing || m_nDraggingState == coDraggingDiagonalResizing){
			if (onTrackRowHeightEnd(nRow, dimSize.height) && m_bTrackMove){
				storeRowHeight(m_nRowTracking, m_nTrackingRowHeight);
				setRowHeight(m_nRowTracking, m_nRowTracking, dimSize.height, null, 0, 0); 
				m_nTrackingRowHeight = 0;

				onChangedRowHeightPerDragging(m_nRowTracking, dimSize.height);            
			}
		}     

		// Scrollbars are recomputed only when a size actually changed.
		if (m_bTrackMove){
			updateScrollbar();
			update();
		} else{
			update();
		}

		// The guide lines are dropped, so the next resize does not erase lines that are no longer
		// drawn.
		m_rectDraggingY = null;
		m_rectDraggingX = null;
		m_bTrackMove    = false;
		m_bTracking     = false;

		// The selection is reset after every resize.
		m_gxSelectionRange = new GXRange();
		m_rectSelection    = null;

	}

	protected boolean onTrackColWidth(int nCol){ return true; }
	/**
	 * Records the column's width at the start, which onEndTracking writes back, and fires
	 * SIZE_COLUMN_START.
	 */
	protected boolean onTrackColWidthStart(int nCol){
		m_nTrackingColWidth = getColWidth(nCol);
		processSydaVioEvent( new SydaVioEvent( this, SydaVioEvent.SIZE_COLUMN_START, new Integer(nCol)));
		return true;
	}

	/**
	 * Fires SIZE_COLUMN on every drag step and accepts it; returning false would skip that step's
	 * redraw.
	 */
	protected boolean onTrackColWidthMove(int nCol, int nXPotision){
		processSydaVioEvent( new SydaVioEvent( this, SydaVioEvent.SIZE_COLUMN, new Integer(nCol)));
		return true;
	}

	protected boolean onTrackColWidthEnd(int nCol, int nXPotision){
		processSydaVioEvent( new SydaVioEvent( this, SydaVioEvent.SIZE_COLUMN_FINISHED, new Integer(nCol)));
		return true;
	}


	protected boolean onTrackRowHeight(int nRow){ return true; }
	/**
	 * Row counterpart: records the starting height and fires SIZE_ROW_START.
	 */
	protected boolean onTrackRowHeightStart(int nRow){
		m_nTrackingRowHeight = getRowHeight(nRow);
		processSydaVioEvent( new SydaVioEvent( this, SydaVioEvent.SIZE_ROW_START, new Integer(nRow)));
		return true;
	}

	protected boolean onTrackRowHeightMove(int nRow, int nYPotision){
		processSydaVioEvent( new SydaVioEvent( this, SydaVioEvent.SIZE_ROW, new Integer(nRow)));
		return true;
	}

	protected boolean onTrackRowHeightEnd(int nRow, int nYPotision){
		processSydaVioEvent( new SydaVioEvent( this, SydaVioEvent.SIZE_ROW_FINISHED, new Integer(nRow)));
		return true;
	}

	public void setTrackColWidthMode(int nType){
		getParam().getProperties().setTrackColWidthMode(nType);
	}

	public int getTrackColWidthMode(){
		return getParam().getProperties().getTrackColWidthMode();
	}

	public void setTrackRowHeightMode(int nType){
		getParam().getProperties().setTrackRowHeightMode(nType);
	}

	public int getTrackRowHeightMode(){
		return getParam().getProperties().getTrackRowHeightMode();
	}

	public int getTrackColID(){
		return m_nColTracking;
	}

	public int   getTrackRowID(){
		return m_nRowTracking;
	}

	/**
	 * Used by mouseDown after a new current cell is chosen. It loads the cell's style, gives it a
	 * text field if it has no control, recycles the old style and takes the control as
	 * m_awtComponent. It then activates the cell and forwards the press to the control if it is
	 * showing. The headers are repainted unless the table is selected.
	 */
	protected void activateCurrentCell(MouseEvent e, int nXMouse, int nYMouse){
		if (!m_gxCurrentCell.isValid())
			return;

		GXStyle _style = getStyleObject();
		getStyleRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col, _style);
		if (_style.getControl() == null){
			_style.setControl(new GXTextField(this));
		}

		// The old style is cleared and returned to the pool before the reference is replaced.
		if (m_gxStCurrentCell != null){

			m_gxStCurrentCell.clearAllIncludes();
			recycleStyleObject(m_gxStCurrentCell);
		}
		m_gxStCurrentCell = _style;

		m_awtComponent = m_gxStCurrentCell.getControl();

		// Text controls are activated without edit mode here; mouseUp opens them on release when
		// the cell has a value.
		activateCurrentCell(!(m_awtComponent instanceof Text));

		// Any exception from forwarding the press is ignored.
		try{
			if (m_awtComponent instanceof Component && ((Component)m_awtComponent).isShowing() ){
				((Component)m_awtComponent).dispatchEvent(e);
			}
		}
		catch(Exception ex){}

		// Header highlights are skipped while the whole table is selected.
		Graphics gr = getGraphics();
		if (gr != null && (m_gxSelectionRange == null || !m_gxSelectionRange.isTable())){ 
			updateHeaders(gr);            
		}
		if (gr != null)
			gr.dispose();

	}

	/**
	 * Shows the current cell's control over the cell. It loads the style if none is held, returns
	 * false when there is no control, passes the style to the control and places it on the cell's
	 * bounds. The control is made visible and enabled only for editing an editable cell; otherwise
	 * it is hidden. It repaints the current and previous cells and sets the focus, then scrolls
	 * the cell into view when auto-scroll is on.
	 */
	public synchronized boolean activateCurrentCell(boolean bEdit){
		GXCell curCell = getCurrentCell();
		GXStyle cellStyle = getCurrentCellStyle();

		// Read-only combines the grid lock with the style's own read-only flag, taken from the
		// style held before any reload below.
		boolean bReadOnly = isReadOnly() || (cellStyle != null && cellStyle.getReadOnly());

		// Without a held style, one is loaded from the grid and becomes m_gxStCurrentCell.
		if (cellStyle == null){
			cellStyle = getStyleObject();
			getStyleRowCol(curCell.row, curCell.col, cellStyle);
			if (cellStyle == null){
				return false;
			} else {
				if (m_gxStCurrentCell != null){
					m_gxStCurrentCell.clearAllIncludes();
					recycleStyleObject(m_gxStCurrentCell);
				}

				m_gxStCurrentCell = cellStyle;
			}
		}

		GXControl control = cellStyle.getControl();
		if (control == null)
			return false;

		if (isBaseStyleUsed())
			cellStyle.loadBaseStyle();

		// The second argument true pushes the style into the control, the opposite direction from
		// onDeactiveCurrentCell's false.
		control.onSetGXStyle(cellStyle, true);

		Rectangle rect = calcRectFromRowCol(curCell.row, curCell.col);

		// The control is added as a child only when it is editable; a read-only control only gets
		// its bounds and visibility set. Exceptions, such as a control that is not a Component,
		// are ignored.
		try{
			if (((Component)control).getParent() != this
					&& !bReadOnly){
				add((Component)control);
			}

			((Component)control).setBounds(rect.x, rect.y, rect.width, rect.height);

			// GXExControl types manage their own focus through doGetFocus; other controls are
			// shown and enabled only for editing.
			if (control instanceof GXExControl){
				((GXExControl)control).doGetFocus(bEdit);
			} else if (bEdit && !bReadOnly){
				((Component)control).setVisible(true);
				((Component)control).enable();
			} else {
				((Component)control).setVisible(false);
				((Component)control).disable();
			}
		}
		catch(Exception e){}

		// Without editing, the cell itself is repainted to show its focus frame.
		if (!bEdit){
			Graphics gr = getGraphics();
			if (gr != null){
				// The repaint area reaches 2 pixels outside the cell's top-left and 3 past its
				// bottom-right, so the focus frame paintFocusRect draws outside the cell is
				// included.
				gr.clipRect(rect.x-2, rect.y-2, rect.width+5, rect.height+5);
				update(gr, rect.x-2, rect.y-2, rect.width+5, rect.height+5);
				gr.dispose();

			}
		}

		// Repaints the previous cell so its focus frame is removed.
		GXCell lastPosition = m_gxPreviousCell;

		Rectangle rectLastCell = null;
		{
			Graphics grLast = getGraphics();
			if (grLast != null){
				rectLastCell = calcRectFromRowCol(lastPosition.row, lastPosition.col);

				grLast.clipRect(rectLastCell.x-2, rectLastCell.y-2, rectLastCell.width + 5, rectLastCell.height + 5);
				update(grLast, rectLastCell.x-2, rectLastCell.y-2, rectLastCell.width + 5, rectLastCell.height + 5);

				grLast.dispose();
			}
		}


		// focus events stay suppressed while the editing control owns the focus
		setProcessFocusEvent(false);
		// While editing, the control takes the focus and focus events stay off; otherwise the grid
		// takes it and focus processing is turned back on.
		if (!bReadOnly && bEdit && control instanceof Component)
		{
			((Component)control).requestFocus();
		}
		else{
			requestFocus();
			setProcessFocusEvent(true);
		}
		
		m_awtComponent = m_gxStCurrentCell.getControl();

		// scrollToView may move the grid, so positions computed above may be stale.
		if (isAutoScroll()){
			int nOldTopRow  = m_nTopRow;
			int nOldLeftCol = m_nLeftCol;

			scrollToView(curCell.row, curCell.col);

			// No scroll happened, so the repaints above are already correct.
			if (nOldTopRow == m_nTopRow && nOldLeftCol == m_nLeftCol){
				return true;
			}

			lastPosition = m_gxPreviousCell;

			Graphics grCurrent = getGraphics(); 
			if (grCurrent != null){
				rect = calcRectFromRowCol(lastPosition.row, lastPosition.col);
				grCurrent.clipRect(rect.x-2, rect.y-2, rect.width+5,rect.height+5);
				update(grCurrent, rect.x-2, rect.y-2, rect.width+5, rect.height+5);
				grCurrent.dispose();              
			}         
		}           

		return true;
	}

	/**
	 * Returns the selection when a Shift move is extending it (m_bUpdateRange false). Otherwise it
	 * returns a one-cell range at the current cell, from which a new range starts.
	 */
	protected GXRange getStartRange(){
		if (m_gxSelectionRange.isValid() && !m_bUpdateRange)
			return m_gxSelectionRange;
		else
			return new GXRange(m_gxCurrentCell.row, m_gxCurrentCell.col,
					m_gxCurrentCell.row, m_gxCurrentCell.col);        
	}

	protected int oldX = -1;
	protected int oldY = -1;

	/**
	 * Keyboard handling for the current cell; nothing happens without a valid one. Arrow keys move
	 * or extend, Tab moves right or left, Enter moves right unless the style allows Enter, Escape
	 * cancels the edit, and Page Up/Down move a page and extend with Shift. Other keys without
	 * Ctrl or Alt open the editor and forward the key, so typing starts editing. In nEXLLike mode,
	 * a selection that no longer holds the current cell is cleared.
	 */
	protected boolean keyDown(KeyEvent event, int nKeyCode){
		if (m_gxCurrentCell == null || !m_gxCurrentCell.isValid())
			return true;

		// The starting range is captured before the move, since moves change m_gxCurrentCell.
		GXRange fromRange = getStartRange();

		// Shift counts only when it is the sole modifier. Example: Shift+Ctrl gives
		// SHIFT_MASK|CTRL_MASK, which is not equal to SHIFT_MASK.
		boolean bShiftDown = (event.getModifiers() == InputEvent.SHIFT_MASK);

		// A finished selection is kept in m_gxRangeList when the next key starts a new one; the
		// Shift key alone does not do this.
		if (m_bUpdateRange && m_gxSelectionRange.isValid()
				&& nKeyCode != KeyEvent.VK_SHIFT )
			m_gxRangeList.addElement(m_gxSelectionRange);

		switch (nKeyCode){
		case KeyEvent.VK_LEFT:
			onMoveCurrentCell(KeyEvent.VK_LEFT, bShiftDown, fromRange);
			break;
		case KeyEvent.VK_RIGHT:
			onMoveCurrentCell(KeyEvent.VK_RIGHT, bShiftDown, fromRange);
			break;
		case KeyEvent.VK_UP:
			onMoveCurrentCell(KeyEvent.VK_UP, bShiftDown, fromRange);
			break;
		case KeyEvent.VK_DOWN:
			onMoveCurrentCell(KeyEvent.VK_DOWN, bShiftDown, fromRange);
			break;
		// Tab is handled here only when the grid is not focus traversable. It consumes the event
		// and ends any range extension.
		case KeyEvent.VK_TAB:
			if (!m_bIsFocusTraversable){
				m_bUpdateRange = true;
				if (!bShiftDown){
					moveToNextCell(KeyEvent.VK_RIGHT);
					update();
				} else {
					moveToNextCell(KeyEvent.VK_LEFT);
					update();
				}

				event.consume();
			}             
			break;
		// With getAllowEnter false, Enter moves to the next cell to the right; with it true, the
		// key goes nowhere here.
		case KeyEvent.VK_ENTER:
			m_bUpdateRange = true;

			if (m_gxStCurrentCell != null && !m_gxStCurrentCell.getAllowEnter()){
				moveToNextCell(KeyEvent.VK_RIGHT);
			}
			break;
		// Escape lets the control revert its edit; the current cell stays.
		case KeyEvent.VK_ESCAPE:
			if (m_gxStCurrentCell != null){
				GXControl control = m_gxStCurrentCell.getControl();
				if (control != null)
					control.onCancelEdit();
			}
			break;
		// Page Up moves about a page up, through nextCell.
		case KeyEvent.VK_PAGE_UP:
			if (moveToNextCell(KeyEvent.VK_PAGE_UP)){                
				// If the new row lies among the frozen rows, the vertical scrollbar is moved back
				// to its minimum so those rows show.
				int nHiddenRows = getFrozenRows();
				Scrollbar v = getVScrollbar();
				if (getCurrentCell().row < nHiddenRows && v.getValue() != v.getMinimum()){
					int newValue = v.getMinimum();
					v.setValue(newValue);
					scroll(1, newValue);
				}

				// Without Shift, the next move starts a new range.
				if (!bShiftDown){
					m_bUpdateRange = true;
				} else {
					if (m_bUpdateRange){
						m_bUpdateRange = false;
					}

					// Extending keeps the range's columns and moves the nearer row edge to the new
					// row. Example: range rows 10..12, cols 2..3, with the cursor now at row 4,
					// gives rows 4..12.
					if (m_gxCurrentCell.row < fromRange.top){
						m_gxSelectionRange = new GXRange(m_gxCurrentCell.row, 
								fromRange.left, 
								fromRange.bottom, 
								fromRange.right);
					} else {
						m_gxSelectionRange = new GXRange(fromRange.top, 
								fromRange.left, 
								m_gxCurrentCell.row, 
								fromRange.right);
					}
					printMark(fromRange, m_gxSelectionRange);
				}
			}


			break;
		case KeyEvent.VK_PAGE_DOWN:
			if (moveToNextCell(KeyEvent.VK_PAGE_DOWN)){                
				if (!bShiftDown){
					m_bUpdateRange = true; 
				} else {
					if (m_bUpdateRange){
						m_bUpdateRange = false;
					}

					// Page Down mirrors Page Up: a row below the range becomes the new bottom;
					// otherwise it becomes the new top.
					if (m_gxCurrentCell.row > fromRange.bottom){
						m_gxSelectionRange = new GXRange(fromRange.top, 
								fromRange.left, 
								m_gxCurrentCell.row, 
								fromRange.right);
					} else {
						m_gxSelectionRange = new GXRange(m_gxCurrentCell.row, 
								fromRange.left, 
								fromRange.bottom, 
								fromRange.right);
					}
					printMark(fromRange, m_gxSelectionRange);
				}
			}
			break;
		// Keys with Ctrl or Alt as the sole modifier are not forwarded, so shortcuts do not type
		// into the cell.
		default:
			if (event.getModifiers() != InputEvent.CTRL_MASK 
					&& event.getModifiers() != InputEvent.ALT_MASK){
				activateCurrentCell(true);
				Component awtComp = getAwtComponent();
				if (awtComp != null){
					awtComp.dispatchEvent(event);
				}
			}
		}

		// nEXLLike mode keeps a selection only while it contains the current cell.
		if (   getFocusRectType() == nEXLLike
				&& m_gxSelectionRange != null 
				&& m_gxSelectionRange.isValid()
				&& !m_gxSelectionRange.isCellInRange(m_gxCurrentCell.row, m_gxCurrentCell.col)){
			clearSelection();
		}
		return true;
	}

	/**
	 * Moves one cell in the arrow's direction. Without Shift, the next move starts a new range;
	 * with Shift, the range from fromRange is updated and the changed area repainted. Nothing
	 * happens when no cell can be reached.
	 */
	protected void onMoveCurrentCell(int nKeyCode, boolean bShiftDown, GXRange fromRange){
		if (moveToNextCell(nKeyCode)){                
			if (!bShiftDown){
				m_bUpdateRange = true; 
			} else {
				updateRange(fromRange, nKeyCode);                
				printMark(fromRange, m_gxSelectionRange);
			}
		}

	}


	/**
	 * Returns false when nextCell finds no other cell in that direction, and otherwise moves there
	 * with moveTo.
	 */
	public boolean moveToNextCell(int nKeyCode){
		int curRow = m_gxCurrentCell.row; 
		int curCol = m_gxCurrentCell.col;

		boolean bSuccess = true;

		GXCell nextCell = new GXCell(curRow, curCol);
		nextCell = nextCell(nextCell, nKeyCode);	

		// nextCell returns its input cell when no candidate exists, so equality means no move.
		if (nextCell.equals(m_gxCurrentCell)){        
			bSuccess =false;
		} else {
			moveTo(nextCell.row, nextCell.col);            
		}  
		return bSuccess;
	}



	/**
	 * Grows or shrinks the Shift-selection after the cursor moved. If the cursor passed the
	 * range's edge in the direction of travel, the range is joined with the cursor's cell.
	 * Otherwise one side is moved to the cursor. Example: rows 2..5 with the cursor moved up to
	 * row 4 inside the range gives rows 2..4.
	 */
	protected void updateRange(GXRange range, int nKeyCode){
		if (!isSelectionEnabled())
			return;

		if (m_bUpdateRange){
			m_bUpdateRange = false;
		}

		GXRange result = new GXRange();
		GXRange currentRange = new GXRange(m_gxCurrentCell.row, 
				m_gxCurrentCell.col, 
				m_gxCurrentCell.row, 
				m_gxCurrentCell.col);
		// Each case checks the edge in the key's direction, for example the bottom for VK_DOWN.
		if (  (nKeyCode == KeyEvent.VK_DOWN && m_gxCurrentCell.row > range.bottom)
				|| (nKeyCode == KeyEvent.VK_RIGHT && m_gxCurrentCell.col > range.right)
				|| (nKeyCode == KeyEvent.VK_UP   && m_gxCurrentCell.row < range.top)
				|| (nKeyCode == KeyEvent.VK_LEFT && m_gxCurrentCell.col < range.left)){
			if (result.unionRange(range,currentRange))
				m_gxSelectionRange = result;
		} else {                
			// Example for VK_DOWN inside the range: rows 2..5 with the cursor on row 3 give rows
			// 3..5.
			switch(nKeyCode){
			case KeyEvent.VK_LEFT:
				m_gxSelectionRange = new GXRange(range.top, range.left, range.bottom,m_gxCurrentCell.col);
				break;
			case KeyEvent.VK_UP:
				m_gxSelectionRange = new GXRange(range.top, range.left,m_gxCurrentCell.row,range.right);
				break;
			case KeyEvent.VK_RIGHT:
				m_gxSelectionRange = new GXRange(range.top, m_gxCurrentCell.col,range.bottom,range.right);
				break;
			case KeyEvent.VK_DOWN:
				m_gxSelectionRange = new GXRange(m_gxCurrentCell.row, range.left,range.bottom,range.right);
				break;
			}
		}           
	}


	/**
	 * Repaints only the union of the old and new ranges, widened by 2 pixels at the top-left and 3
	 * at the bottom-right for the frame. It does nothing while selection is disabled.
	 */
	protected void printMark(GXRange formerRange, GXRange newRange){
		if (!isSelectionEnabled())
			return;

		Rectangle updateRect = this.calcRectFromRange(newRange);
		// An invalid former range contributes no area.
		if (formerRange.isValid()){
			updateRect = updateRect.union(calcRectFromRange(formerRange));
		}

		Graphics gr = getGraphics();
		if (gr != null){
			update(gr, 
					updateRect.x -2, updateRect.y - 2, 
					updateRect.width +5, updateRect.height + 5);
			gr.dispose(); 
		}
	}

	/**
	 * Finds the next selectable cell from curCell in the key's direction. Zero-size rows and
	 * columns and cells refused by canSelectCurrentCell are skipped. A covered cell is accepted,
	 * as its cover's origin, only if that origin lies beyond curCell in the direction of travel.
	 * Example: moving right from (3,2), the origin of a cover over columns 2..4, passes columns 3
	 * and 4 and lands on (3,5). If nothing qualifies, the arrow keys return curCell.
	 */
	public GXCell nextCell(GXCell curCell, int nKeyCode){
		GXCell cell = new GXCell();

		switch (nKeyCode){
		case KeyEvent.VK_LEFT:
			// Left and up stop at the first data column or row, so headers are never chosen.
			for (int c=curCell.col-1; c>=getHeaderCols(); c--){
				cell = isCellBeCovered(curCell.row, c);     
				// The cover's origin must lie past curCell, which skips the remaining cells of the
				// block curCell belongs to.
				if (cell != null 
						&& cell.col < curCell.col
						&& canSelectCurrentCell(true, cell.row, cell.col, 
								m_gxCurrentCell.row, m_gxCurrentCell.col)){
					return cell;
				} else if (cell == null && getColWidth(c) > 0 
						&& canSelectCurrentCell(true, curCell.row, c,
								m_gxCurrentCell.row, m_gxCurrentCell.col)){     
					return new GXCell(curCell.row, c);
				} 
			}          
			return curCell;
		case KeyEvent.VK_UP:
			for (int r=curCell.row-1; r>=getHeaderRows(); r--){
				cell = isCellBeCovered(r, curCell.col);     
				if (cell != null 
						&& cell.row < curCell.row
						&& canSelectCurrentCell(true, cell.row, cell.col, 
								m_gxCurrentCell.row, m_gxCurrentCell.col)){
					return cell;
				} else if (cell == null && getRowHeight(r) > 0
						&& canSelectCurrentCell(true, r, curCell.col,
								m_gxCurrentCell.row, m_gxCurrentCell.col)){
					return new GXCell(r, curCell.col);
				} 
			}                     
			return curCell;
		case KeyEvent.VK_RIGHT:
			for (int c=curCell.col+1; c<getColCount(); c++){
				cell = isCellBeCovered(curCell.row, c);     
				if (cell != null 
						&& cell.col > curCell.col
						&& canSelectCurrentCell(true, cell.row, cell.col, 
								m_gxCurrentCell.row, m_gxCurrentCell.col)){
					return cell;
				} else if (cell == null && getColWidth(c) > 0 && !isColHidden(c)
						&& canSelectCurrentCell(true, curCell.row, c,
								m_gxCurrentCell.row, m_gxCurrentCell.col)){     
					return new GXCell(curCell.row, c);
				} 
			}            
			return curCell;
		case KeyEvent.VK_DOWN:
			for (int r=curCell.row+1; r<getRowCount(); r++){
				cell = isCellBeCovered(r, curCell.col);     
				if (cell != null 
						&& cell.row > curCell.row
						&& canSelectCurrentCell(true, cell.row, cell.col, 
								m_gxCurrentCell.row, m_gxCurrentCell.col)){
					return cell;
				} else if (cell == null && getRowHeight(r) > 0 && !isRowHidden(r)
						&& canSelectCurrentCell(true, r, curCell.col,
								m_gxCurrentCell.row, m_gxCurrentCell.col)){
					return new GXCell(r, curCell.col);
				} 
			}                    
			return curCell;
		case KeyEvent.VK_PAGE_DOWN:

			// Sums the height of the frozen rows, which are subtracted from the page.
			int nHiddenRows3 = 0; 
			int nHiddenRows4 = getFrozenRows();        
			for (int i=0;i<nHiddenRows4;i++)
				nHiddenRows3 += getRowHeight(i);            
			int nRow2      = getLastVisibleRow();
			int nSumHeight = 0; 
			// Starting at the last visible row, rows are added until they fill a page: the grid
			// height minus the horizontal scrollbar and the frozen rows. Example: 400 - 16 - 20
			// leaves 364 pixels.
			while (nRow2 < getRowCount() && nSumHeight<m_nGridHeight - getHScrollbar().bounds().height -nHiddenRows3){                        
				nSumHeight += getRowHeight(nRow2); 
				nRow2++;              
			}            

			// Steps back to the last row that fit inside the page.
			nRow2--;

			// From there the scan goes down to the first selectable row.
			while(nRow2 < getRowCount()){                
				cell = isCellBeCovered(nRow2, curCell.col);         
				if (cell != null 
						&& cell.row > curCell.row
						&& canSelectCurrentCell(true, cell.row, cell.col, 
								m_gxCurrentCell.row, m_gxCurrentCell.col)){
					return cell;
				} else if (cell == null && getRowHeight(nRow2) > 0
						&& !isRowHidden(nRow2)
						&& canSelectCurrentCell(true, nRow2, curCell.col,
								m_gxCurrentCell.row, m_gxCurrentCell.col))
				{
					return new GXCell(nRow2, curCell.col);
				}
				nRow2++;
			}         
			// nothing selectable below: continue with the search from the top row
		case KeyEvent.VK_PAGE_UP:
			// Page Up walks up from the top row by one page height, then scans upward to the first
			// data row for a selectable cell.
			int nHiddenRows = 0;
			int nHiddenRows2 = getFrozenRows();
			for (int i=0;i<nHiddenRows2;i++)
				nHiddenRows += getRowHeight(i);

			int nRow = getTopRow();
			int counter2 = 0;
			// The walk stops at row 0 or once a page of height has been passed; the increment
			// below undoes the final step.
			while (nRow>0 && counter2<m_nGridHeight - getHScrollbar().bounds().height - nHiddenRows){
				counter2 += getRowHeight(nRow);                
				nRow--;              
			}
			nRow++;

			// If nothing qualifies, the last value of cell is returned.
			while(nRow >= getHeaderRows()){
				cell = isCellBeCovered(nRow, curCell.col);

				if (cell != null 
						&& cell.row < curCell.row
						&& canSelectCurrentCell(true, cell.row, cell.col, 
								m_gxCurrentCell.row, m_gxCurrentCell.col)){
					return cell;
				} else if (cell == null && getRowHeight(nRow) > 0 
						&& canSelectCurrentCell(true, nRow, curCell.col,
								m_gxCurrentCell.row, m_gxCurrentCell.col)){
					return new GXCell(nRow, curCell.col);
				} 
				nRow--;
			}      

			return cell;
		}         
		return cell;
	}


	/**
	 * Makes (nRow, nCol) current. Header cells and cells outside the grid are refused, as is a
	 * leave vetoed by onLeftCurrentCell or a failed deactivation. The style is reloaded into
	 * m_gxStCurrentCell and the coordinates are updated in place. The headers are repainted, the
	 * cell is activated without editing, CURRENT_CELL_CHANGED is fired, and the anchor is set to
	 * the same cell object.
	 */
	public boolean moveTo(int nRow, int nCol){
		if (nRow < getHeaderRows() || nRow >= getRowCount())
			return false;

		if (nCol < getHeaderCols() || nCol >= getColCount())
			return false;

		GXCell curCell = getCurrentCell();
		// The leave hook runs before deactivation, so a veto leaves the editor untouched.
		if (!onLeftCurrentCell(curCell.row, curCell.col))
			return false;


		// A failed validation keeps the editor open on the old cell.
		if (!deactiveCurrentCell())
			return false;

		// The held style object is reused after its includes are cleared, rather than taking a new
		// one from the pool.
		if (m_gxStCurrentCell == null){
			m_gxStCurrentCell = getStyleObject();
		} else {
			m_gxStCurrentCell.clearAllIncludes();
		}
		getStyleRowCol(nRow, nCol, m_gxStCurrentCell);

		// The existing object is changed in place, so anything holding the same reference also
		// sees the new coordinates.
		if (m_gxCurrentCell == null)
			m_gxCurrentCell = new GXCell(nRow, nCol);
		else{
			m_gxCurrentCell.row = nRow;
			m_gxCurrentCell.col = nCol;
		}

		try{
			Graphics gr = getGraphics();
			if (gr != null){
				updateHeaders(gr);
				gr.dispose();
			}
		}
		catch (Exception e) {}

		try{
			activateCurrentCell(false);
		}
		catch (Exception e) {}

		// m_awtComponent is set from the new style even when activation threw.
		m_awtComponent = m_gxStCurrentCell.getControl();
		onCurrentCellChanged(nRow, nCol);


		// Anchor and current cell are now the same object, so later Shift selections start here.
		m_gxFirstSelectedCell = m_gxCurrentCell;

		return true;
	}


	/**
	 * Moves within the current column.
	 */
	public boolean moveTo( int nRow )
	{
		return moveTo(nRow, m_gxCurrentCell.col);
	}




	/**
	 * Saves and closes the editor of the current cell through onDeactiveCurrentCell. It returns
	 * false for an invalid current cell, and an exception there is logged and counts as failure.
	 * On success the position is copied into m_gxPreviousCell.
	 */
	public synchronized boolean deactiveCurrentCell(){
		boolean bSuccess = false;

		GXCell curCell = getCurrentCell();  

		// Without a valid current cell there is nothing to close, and the result is false.
		if (curCell.isValid()){

			try{
				bSuccess = onDeactiveCurrentCell();

			}
			catch(Exception e){
				GXDebug.msg("deactive " + e.toString());
			}

			// The previous cell is updated only on success, so a refused move keeps the header
			// highlight.
			if (bSuccess) {
				m_gxPreviousCell.row = curCell.row;
				m_gxPreviousCell.col = curCell.col;
			}
		}

		return bSuccess;
	}   

	/**
	 * Returns true without saving when no editor is showing or the cell is read-only. Otherwise
	 * the control must validate; if it was modified, its state is merged into the cell's stored
	 * style and CELL_VALUE_CHANGED is fired. The control is then hidden. Returns false when
	 * validation fails or the style includes no control.
	 */
	protected synchronized boolean onDeactiveCurrentCell(){
		GXStyle cellStyle = getCurrentCellStyle();

		GXCell curCell = getCurrentCell();
		Component awtComp = getAwtComponent();
		// No showing editor means there is nothing to save.
		if (awtComp == null || !awtComp.isShowing()){
			return true;
		}

		// Read-only cells never write back, even when a control is showing.
		if (isReadOnly() || (cellStyle != null && cellStyle.getReadOnly())){
			return true;
		}


		if (cellStyle != null && cellStyle.getIncludeControl()){

			GXControl control = cellStyle.getControl();

			// A failed validation returns false and keeps the control visible, so callers stay on
			// this cell.
			if (control.onValidate()){

				// Unmodified controls are only hidden, so the stored style is not rewritten.
				if (control.getModify()){
					control.onSetGXStyle(cellStyle, false);

					// The stored style is read with mode 2 and only value, choice, user attributes
					// and data are overlaid, so other stored attributes stay.
					GXStyle copyStyle = getStyleObject();
					if (!getStyleRowCol(curCell.row, curCell.col, copyStyle, 2)){
						copyStyle = getStyleObject();
					}

					// Only attributes the editing style includes are copied, so a control that
					// never set a choice leaves the stored choice as it was.
					if (cellStyle.getIncludeValue()){
						copyStyle.setValue(cellStyle.getValue(), false);
					}      
					if (cellStyle.getIncludeChoice()){
						copyStyle.setChoice(cellStyle.getChoice(), false);
					}
					if (cellStyle.getIncludeUserAttrs()){
						copyStyle.setUserAttrs(cellStyle.getUserAttrs());                    
					}
					if (cellStyle.getIncludeData()){
						copyStyle.setData(cellStyle.getData());
					}

					// Stored and repainted like any one-cell range, using the same arguments as
					// applyStyleToCurrentRange.
					setStyleRange(new GXRange(curCell.row, curCell.col, 
							curCell.row, curCell.col), 
							copyStyle, 2, 0);

					copyStyle.clearAllIncludes();
					recycleStyleObject(copyStyle);

                    
					// mergeCell does nothing here and runs after each saved edit.
					mergeCell(curCell.row, curCell.col);

					processSydaVioEvent( new SydaVioEvent(this, SydaVioEvent.CELL_VALUE_CHANGED, curCell));

				}

			}
			else {
				return false;
			}

			// GXExControl types release focus through doLoseFocus; other AWT controls are hidden.
			if (control instanceof GXExControl){
				((GXExControl)control).doLoseFocus();
			} else if( control instanceof Component ){
				((Component)control).setVisible(false); 
			}
			return true;
		}


		// A style that does not include a control counts as failure.
		return false;
	}   

	/**
	 * Called after each saved edit; it does nothing here.
	 */
	protected synchronized void mergeCell(int nRow, int nCol){
		return;
	}
	/**
	 * Stores one cell's style without repainting, passing false as the update flag.
	 */
	protected void onSaveStyle(int nRow, int nCol, 
			GXStyle _style, int _vi){

		setStyleRange(new GXRange(nRow, nCol, nRow, nCol),
				_style, 2, 0, false);
	}

	/**
	 * The previous cell's headers are painted first and the current cell's last, so where they
	 * share a header the current highlight wins.
	 */
	protected void updateHeaders(Graphics gr){    
		updateHeaders(gr, false);
		updateHeaders(gr, true);
	}

	/**
	 * Repaints the row header (column 0) and column header (row 0) of the previous or current
	 * cell. Cells with row or column 0 or below are skipped. For the previous cell, a header is
	 * repainted only when the current cell left that row or column. Exceptions are ignored.
	 */
	protected void updateHeaders(Graphics grArg, boolean bCurrent){      
		GXCell   cell;
		if (bCurrent){        
			cell = m_gxCurrentCell;
		} else {
			cell = m_gxPreviousCell;
		}

		try{
			// Header cells and invalid cells (index 0 or below) have no header highlight.
			if (cell == null || cell.row <= 0 || 
					cell.col <= 0){   
				return;
			}

			// The row header is drawn only when current-row marking is on and the grid has a
			// header column.
			if (getMarkCurRow()  
					&& (bCurrent || (m_gxCurrentCell.row != m_gxPreviousCell.row))
					&& getHeaderCols() > 0) {
				updateHeader(grArg, cell.row, 0, bCurrent);  
			} 

			// The column header needs current-column marking and a header row.
			if (getMarkCurCol() &&
					(bCurrent || (m_gxCurrentCell.col != m_gxPreviousCell.col))){
				if (getHeaderRows() > 0){
					updateHeader(grArg, 0, cell.col, bCurrent);
				} else {
					return;
				}
			} else {
				return;
			}
		}

		catch(Exception e){}

	}

	/**
	 * Paints one header cell, or the origin of the cover holding it. Non-current headers get 3D
	 * frame 2 when get3DButtons is on, and current headers a flat frame. A selected current header
	 * is tinted in XOR with the selection color. The style is returned to the pool afterwards.
	 */
	protected void updateHeader(Graphics grArg, int nRow, int nCol, boolean bCurrent){        
		GXCell cover = isCellBeCovered(nRow, nCol);
		GXStyle cellStyle = getStyleObject();
		if (cover == null){
			getStyleRowCol(nRow, nCol, cellStyle);
		} else {
			getStyleRowCol(cover.row, cover.col, cellStyle);
		}

		// The current header is drawn flat so it stands out from raised 3D headers.
		if (get3DButtons() && !bCurrent){
			cellStyle.setDraw3dFrame(2);
		} else {
			cellStyle.setDraw3dFrame(0);
		}

		if (cover == null){
			Rectangle rectCell  = calcRectFromRowCol(nRow, nCol);
			if (isBaseStyleUsed())  
				cellStyle.loadBaseStyle();

			cellStyle.doPaint(grArg, rectCell, nRow, nCol);
			// XOR with the selection color tints the header, and setPaintMode restores normal
			// drawing.
			if (isCellBeSelected(nRow, nCol) && bCurrent){
				grArg.setColor(getBackground());
				grArg.setXORMode(getSelectionRectColor());
				grArg.fillRect(rectCell.x, rectCell.y, rectCell.width, rectCell.height);
				grArg.setPaintMode();
			}
		} else {
			Rectangle rectCell  = calcRectFromRowCol(cover.row, cover.col);

			// Covered blocks shrink by one pixel when grid lines are off.
			if (!getDrawVLine())
				rectCell.width--;
			if (!getDrawHLine())
				rectCell.height--;

			if (isBaseStyleUsed())  
				cellStyle.loadBaseStyle();

			cellStyle.doPaint(grArg, rectCell, cover.row, cover.col); 

			if (isCellBeSelected(cover.row, cover.col) && bCurrent){
				grArg.setColor(getBackground());
				grArg.setXORMode(getSelectionRectColor());
				grArg.fillRect(rectCell.x, rectCell.y, rectCell.width, rectCell.height);
				grArg.setPaintMode();
			} 
		}
		cellStyle.clearAllIncludes();
		recycleStyleObject(cellStyle);
	}

	/**
	 * Fires LEAVE_CURRENT_CELL and allows the leave. Returning false from an override stops
	 * mouseDown and moveTo from leaving.
	 */
	protected boolean onLeftCurrentCell(int nRow, int nCol){
		processSydaVioEvent( new SydaVioEvent(this, SydaVioEvent.LEAVE_CURRENT_CELL, new GXCell(nRow, nCol)));

		return true;
	}

	/**
	 * Fires CURRENT_CELL_CHANGED from mouseDown and moveTo.
	 */
	protected void onCurrentCellChanged(int nRow, int nCol){
		processSydaVioEvent( new SydaVioEvent( this, SydaVioEvent.CURRENT_CELL_CHANGED, new GXCell(nRow, nCol)));
	}
	public void setAutoScroll(boolean bAutoScroll){
		getParam().getProperties().setAutoScroll(bAutoScroll);
	}

	public boolean isAutoScroll(){
		return getParam().getProperties().isAutoScroll();
	}


	/**
	 * Scrolls so (nRow, nCol) is shown and fires the top-row or left-column event for each scroll.
	 * A hidden row is brought to the top: the new value is the scrollbar value minus the top row
	 * plus nRow, for example 10 - 11 + 5 = 4. A row at or below the last visible row scrolls down
	 * by the overshoot, for example last visible 20 and target 23 add 4. Values are clamped to the
	 * scrollbar's range.
	 */
	public void scrollToView(int nRow, int nCol){
		int nLastVisibleRow  = getLastVisibleRow();
		int nLastVisibleCol  = getLastVisibleCol();

		Scrollbar h = getHScrollbar();
		Scrollbar v = getVScrollbar();

		// The new value is not below the scrollbar minimum.
		if (isRowHidden(nRow)){
			int newValue = (v.getValue()-getTopRow())+nRow;
			if (newValue <= v.getMinimum())
				newValue = v.getMinimum();
			v.setValue(newValue);
			scroll(1, newValue);
			onTopRowChanged(newValue);
		}
		// The target must be above the last visible row; touching that row counts as out of view.
		if (nRow > nLastVisibleRow - 1){
			int newValue = v.getValue() + nRow - nLastVisibleRow + 1;



			// Overshooting the maximum, or targeting getRowCount(), scrolls to the maximum.
			if (newValue > v.getMaximum() || nRow == getRowCount())
				newValue = v.getMaximum(); 

			v.setValue(newValue); 
			scroll(1, newValue);               
			onTopRowChanged(newValue);
		}
		// Columns follow the same arithmetic on the horizontal scrollbar.
		if (isColHidden(nCol)){
			int newValue = (h.getValue()-getLeftCol())+nCol;
			if (newValue <= h.getMinimum())
				newValue = h.getMinimum();
			h.setValue(newValue);
			scroll(0, newValue);
			onLeftColChanged(newValue);
		}

		// The same overshoot rule as rows, clamped at the horizontal maximum.
		if (nCol > nLastVisibleCol - 1){
			int newValue = h.getValue() + nCol - nLastVisibleCol + 1;

			if (newValue > h.getMaximum())
				newValue = h.getMaximum();
			h.setValue(newValue);
			scroll(0, newValue);
			onLeftColChanged(newValue);
		}		
	}

	/**
	 * The base class scrolls first and then LEFT_COL_CHANGED is fired with the new position.
	 */
	protected void onLeftColChanged(int nHorizontalPos){
		super.onLeftColChanged(nHorizontalPos);
		processSydaVioEvent( new SydaVioEvent(this, SydaVioEvent.LEFT_COL_CHANGED, new Integer(nHorizontalPos)));
	}

	protected void onTopRowChanged(int nVerticalPos){
		super.onTopRowChanged(nVerticalPos);
		processSydaVioEvent( new SydaVioEvent(this, SydaVioEvent.TOP_ROW_CHANGED, new Integer(nVerticalPos)));       
	}


	/**
	 * Focus frame styles for m_nFocusRectType. nEXLLike also clears selections that lose the
	 * current cell and draws the frame around the whole selection.
	 */
	public static int nNorm = 1;
	public static int nEXLLike = 2;

	/**
	 * Starts as nNorm, which draws a one-pixel frame around the current cell only.
	 */
	int m_nFocusRectType = nNorm;

	public void setFocusRectType(int type){
		m_nFocusRectType = type;
	}

	public int getFocusRectType(){
		return m_nFocusRectType;
	}

	public void setFocusRectColor( Color clr )
	{
		m_gxParam.getProperties().setColor( 11,  clr);
	}

	public Color getFocusRectColor() 
	{
		return  m_gxParam.getProperties().getColor( 11 );
	}

	/**
	 * Draws the focus frame only while the grid has focus or the editor is showing. The frame goes
	 * around the current data cell when it is visible, or, in nEXLLike mode, around the selection
	 * when it contains the current cell. nEXLLike adds an outer frame and a 5x5 handle at the
	 * bottom-right corner.
	 */
	protected void paintFocusRect(Graphics grCur){
		
		if (!m_bHasFocus && (getAwtComponent() == null 
				|| !(getAwtComponent()).isShowing() )){
			return;
		}

		
		// In nEXLLike mode a selection reaching into the scrolled view also qualifies, even when
		// the current cell is hidden.
		if ((m_gxCurrentCell.isValid()
				&& isVisibleCell(m_gxCurrentCell)
				&& m_gxCurrentCell.row >= getHeaderRows() 
				&& m_gxCurrentCell.col >= getHeaderCols() 
		) || (
					getFocusRectType() == nEXLLike
					&& m_gxSelectionRange!=null
					&& m_gxSelectionRange.bottom >= Math.max(getHeaderRows(), m_nTopRow)
					&& m_gxSelectionRange.right >= Math.max(getHeaderCols(), m_nLeftCol)
	
		)){

			// The whole selection is framed only in nEXLLike mode and only when it contains the
			// current cell.
			Rectangle rectCurCell = 
				(     getFocusRectType() == nEXLLike 
						&& m_gxSelectionRange != null 
						&& m_gxSelectionRange.isValid()
						&& m_gxSelectionRange.isCellInRange(m_gxCurrentCell.row, m_gxCurrentCell.col)
				)
				? calcRectFromRange(m_gxSelectionRange)
				: calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);

			grCur.setColor(getFocusRectColor());
			grCur.drawRect(rectCurCell.x, rectCurCell.y, rectCurCell.width - 1, rectCurCell.height - 1);
			// The outer frame lies 2 pixels outside the inner one. The handle is filled at the
			// bottom-right corner and outlined in the background color.
			if (getFocusRectType() == nEXLLike){

				grCur.drawRect(
						rectCurCell.x                                        -2, 
						rectCurCell.y                                        -2, 
						rectCurCell.width                                    +3, 
						rectCurCell.height                                   +3);
				grCur.fillRect(
						rectCurCell.x + rectCurCell.width                    -2, 
						rectCurCell.y + rectCurCell.height                   -2, 
						5, 5);

				grCur.setColor(getBackground());
				grCur.drawRect(
						rectCurCell.x + rectCurCell.width                    -3, 
						rectCurCell.y + rectCurCell.height                   -3, 
						7, 7);
			}
		}
	}

	/**
	 * Tints selected cells in XOR with the selection color, excluding the current cell, which
	 * keeps its normal look. Rows and columns outside the clip bounds are skipped. On a hidden row
	 * or column the walk jumps to m_nTopRow or m_nLeftCol. Tinting tests only m_gxSelectionRange.
	 */
	protected void paintSelectionRange(Graphics gr)
	{
		if ((m_gxSelectionRange != null && m_gxSelectionRange.isValid())  ||
				m_gxRangeList.size() >0){

			Rectangle rClip = gr.getClipBounds();
			Dimension dDim = getSize();
			
			int nRowCount = m_gxParam.getData().getRowCount();
			int nColCount = m_gxParam.getData().getColCount();

			gr.setColor(getBackground());
			gr.setXORMode(getSelectionRectColor());
			int nX = getInsets().left;
			int nY = getInsets().top;
			int nHeight = 0;
			// The walk stops at the component's height or the data row count, whichever comes
			// first.
			for (int _r = 0; _r < nRowCount && nY < dDim.height; _r++){
				nX = getInsets().left;
				int nWidth = 0;

				// A hidden row sends the loop to m_nTopRow, and hidden columns likewise to
				// m_nLeftCol.
				if (isRowHidden(_r)){
					_r = m_nTopRow-1;
					continue;
				}

				nY += nHeight;
				nHeight = getRowHeight(_r);

				// Rows starting below the clip area end the walk, and rows ending above it are
				// skipped.
				if (nY > rClip.y + rClip.height) break;
				if (nY + nHeight < rClip.y || nY > rClip.y + rClip.height)
					continue;

				for (int _c = 0; _c < nColCount && nX < dDim.width; _c++)
				{
					if (isColHidden(_c)){
						_c = m_nLeftCol-1;
						continue;
					}

					nX += nWidth;
					nWidth = getColWidth(_c);

					if (nX > rClip.x + rClip.width) break;

					if (nX + nWidth < rClip.x)  continue;   
					
					// The current cell is excluded so the editor area keeps its normal colors.
					if (isCellBeSelected(_r,_c) 
							&& ! new GXCell(_r, _c).equals(m_gxCurrentCell)
						)
					{

						// One pixel is left off each side so the grid lines are not tinted.
						gr.fillRect(nX, nY, nWidth - 1, nHeight - 1);
					}
				}
			}
			gr.setPaintMode();
			return;
		}
	}

	/**
	 * Keeps the editor over the current cell after scrolling. When the cell is out of view, the
	 * editor is moved to the component's bottom-right corner and the grid takes focus with focus
	 * events off, so handlers do not run.
	 */
	protected synchronized void onMoveCurControl(){
		Component awtComp = getAwtComponent();
		if (awtComp != null){      
			GXCell curCell = getCurrentCell();

			if (isVisibleCell(curCell)){
				Rectangle rectCell = calcRectFromRowCol(m_gxCurrentCell.row, m_gxCurrentCell.col);
				awtComp.setBounds(rectCell.x, rectCell.y, rectCell.width, rectCell.height);
			}else{
				// Moved off the visible area instead of hidden, so the control keeps its state.
				awtComp.setLocation(getSize().width, getSize().height);
				setProcessFocusEvent(false);
				requestFocus();
				setProcessFocusEvent(true);

			}
		}       
	}   

	/**
	 * Tests only m_gxSelectionRange, not the saved ranges.
	 */
	protected boolean isCellBeSelected(int nRow, int nCol){
		if (m_gxSelectionRange.isValid() && m_gxSelectionRange.isCellInRange(nRow, nCol))                 
			return true;
		else
			return false;
	}


	/**
	 * These control hooks accept every event and change nothing here.
	 */
	protected boolean onClickedButton(int nRow, int nCol){
		return true;
	}

	protected boolean onClickedListBox(int nRow, int nCol){
		return true;
	}

	protected boolean onClickedComboBox(int nRow, int nCol){
		return true;
	}

	protected boolean onClickedSpinner(int nRow, int nCol){
		return true;
	}

	protected boolean onMaskEditModified(int nRow, int nCol){
		return true;
	}

	protected boolean onTextModified(int nRow, int nCol){
		return true;
	}

	protected boolean onClickedDateField(int nRow, int nCol){
		return true;
	}

	protected boolean onClickedTimeField(int nRow, int nCol){
		return true;
	}

	protected boolean onClickedCurrencyField(int nRow, int nCol){
		return true;
	}

	protected boolean onClickedCheckbox(int nRow, int nCol){
		return true;
	}

	/**
	 * Records the double click for mouseUp. When the cursor shows a column or row resize, a
	 * zero-size column to the left or row above is restored to the default size. Example: a double
	 * click on column 4's left edge while column 3 has width 0 gives column 3 the default width.
	 */
	protected boolean onDoubleClicked(int nRow, int nCol){
		m_bDoubleClicked = true;

		// The cursor type stands for the edge mouseMove found under the pointer.
		if (m_nCursorType == Cursor.W_RESIZE_CURSOR){
			if (getColWidth(nCol-1) == 0){
				storeColWidth(nCol-1, getDefaultColWidth());
				repaint();
			}
		}  
		else if (m_nCursorType == Cursor.N_RESIZE_CURSOR){
			if (getRowHeight(nRow-1) == 0){
				storeRowHeight(nRow-1, getDefaultRowHeight());
				repaint();
			}
		}
		return true;
	}    

	/**
	 * Registered listeners, in order of addition; adding the same one twice delivers each event
	 * twice.
	 */
	Vector        sydaVioListener = new Vector(10);

	public void    addSydaVioListener(SydaVioListener listener ){
		sydaVioListener.addElement(listener);
	}

	public void    removeSydaVioListener(SydaVioListener listener ){
		sydaVioListener.removeElement(listener);
	}   
	/**
	 * Copies the listeners inside a lock on the vector, then calls them outside it, so a listener
	 * can add or remove listeners during dispatch.
	 */
	public void    processSydaVioEvent( SydaVioEvent evt ){
		SydaVioListener[] array = new SydaVioListener[ sydaVioListener.size() ];    

		// Listeners are copied under the vector's own lock.
		synchronized( sydaVioListener ){
			for( int i=0; i < sydaVioListener.size(); i++ ){
				array[i] = (SydaVioListener)sydaVioListener.elementAt(i);
			}
		}

		// Listeners run on the caller's thread, often while a mouse or key handler is in progress.
		for( int i=0; i < array.length; i++ ){
			array[i].onSydaVioEvent(evt);
		}
	}

	/**
	 * Inserts nWidth columns at nCol through storeInsertCols. When array is given, its first
	 * nWidth entries become the new columns' widths, so it must hold at least nWidth values.
	 */
	public boolean insertCols(int nCol, int nWidth, int[] array, int _vi, int _storeID){
		if (!storeInsertCols(nCol, nWidth))
			return false;           

		// Without array, the widths set by storeInsertCols stay.
		if (array != null){
			for (int i=0;i<nWidth;i++){
				storeColWidth(nCol+i, array[i]);
			}
		}

		return true;    

	}

	/**
	 * These remove and move methods call the store layer directly and return its result; _vi and
	 * _storeID are not used here.
	 */
	public boolean  removeCols(int nCol, int nWidth, int _vi, int _storeID){
		return storeRemoveCols(nCol, nWidth);         
	}

	public boolean insertRows(int nRow, int nHeight, int[] array, int _vi, int _storeID){
		if (!storeInsertRows(nRow, nHeight))
			return false;

		if (array != null){
			for (int i=0;i<nHeight;i++){
				storeRowHeight(nRow+i, array[i]);
			}
		}

		return true;           

	}

	public boolean removeRows(int nRow, int nHeight, int _vi, int _storeID){
		return storeRemoveRows(nRow, nHeight);            
	}

	public boolean moveCols(int nFirstCol, int nLastCol, int nCol, int _vi, int _storeID){
		return storeMoveCols(nFirstCol, nLastCol, nCol);                
	}

	public boolean moveRows(int nFirstRow, int nLastRow, int nRow, int _vi, int _storeID){
		return storeMoveRows(nFirstRow, nLastRow, nRow);                
	}
	

	/**
	 * Both return true without changing the grid.
	 */
	public boolean setFloatCellRowCol(GXRange _range, boolean _bCut, int _f){
		return true;
	}

	public boolean setMergeCellRowCol(GXRange _range, boolean _cut, int _f){
		return true;                 
	}



}
