/*
 * Stores a grid's row and column counts and its styles at four levels: one table style, per-row
 * and per-column base styles, and a sparse row-by-column array of cell styles, together with
 * covers and float and merge cell pools. Row operations shift the row base array and the outer
 * cell array together, while column operations shift the column base array and every existing
 * row's cell array, so indexes stay aligned. storeStyleRowCol stores a clone or merges into a
 * style already held, and getStyleRowCol reports whether any level supplied values.
 */
package SydaVio;

import java.io.Serializable;
import java.util.Vector;

public class GXData implements Serializable
{
	int m_nRows = 0;
	int m_nCols = 0;

	// Holds the table-wide style if there is one
	GXStyle m_gxTableStyle;

	// Holds 0 or more row based styles that were uniquely assigned to this row.
	GXPtrArray m_apRowBaseStyle = new GXPtrArray();

	// Holds 0 or more column based styles that were uniquely assigned to this column.
	GXPtrArray m_apColBaseStyle = new GXPtrArray();

	// Holds the cell based styles for the grid, a 2D array of GXStyle objects.
    GXPtrArray m_apagxCellStyle = new GXPtrArray();

	// Holds one cover object for each cell that is covered for this grid.
	Vector m_vCovers = new Vector();

	// Holds all float cells in it.
	GXSpanCellPool m_FloatCellsPool = new GXSpanCellPool();

	// Holds all merge cells in it.
	GXSpanCellPool m_MergeCellsPool = new GXSpanCellPool();

	public int getRowCount()
	{
		return m_nRows;
	}

	public int getColCount()
	{
		return m_nCols;
	}

	/**
	 * Shrinking removes rows from nRows up to the last one, and growing appends at the end; for
	 * example, 10 rows set to 7 calls storeRemoveRows(7, 9), which removes 3.
	 */
	public boolean storeRowCount(int nRows)
	{
		if (nRows < m_nRows)
			storeRemoveRows(nRows, m_nRows - 1);
		else if (nRows > m_nRows)
			storeInsertRows(m_nRows, nRows - m_nRows);

		return true;
	}
	
	public boolean storeColCount(int nCols)
	{
		if (nCols < m_nCols)
			storeRemoveCols(nCols, m_nCols - 1);
		else if (nCols > m_nCols)
			storeInsertCols(m_nCols, nCols - m_nCols);
		
		return true;
	}

	/**
	 * Inserts null placeholders into both the row base array and the outer cell array; column
	 * arrays are untouched because each row holds its own.
	 */
	public boolean storeInsertRows(int nIndex, int nCount)
	{
		int i = nIndex;
		int j = nCount;

		m_apRowBaseStyle.insertAt(i, null, j);
		m_apagxCellStyle.insertAt(i, null, j);
		m_nRows += nCount;
		return true;
	}

	public boolean storeInsertCols(int nIndex, int nCount)
	{
		// Rows without a cell array are skipped; storeStyleRowCol creates one when a cell in that
		// row is first styled.
		int nCIndex, nC = m_apagxCellStyle.getUpperBound();
		GXPtrArray ptrRowAry = null;

		int i = nIndex, j = nCount;

		m_apColBaseStyle.insertAt(i, null, j);
		for (nCIndex = 0; nCIndex <= nC; nCIndex++)
		{
			ptrRowAry = (GXPtrArray) m_apagxCellStyle.getAt(nCIndex);
			if (ptrRowAry != null)
				ptrRowAry.insertAt(i, null, j);
		}

		m_nCols += nCount;

		return true;
	}

	boolean storeRemoveRows(int nFirstIndex, int nLastIndex)
	{
		int i = nFirstIndex;
		// The count includes both ends, so rows 3 to 5 removes 3 rows.
		int j = nLastIndex - nFirstIndex + 1;

		m_apRowBaseStyle.deleteAt(i, j);
		m_apagxCellStyle.deleteAt(i, j);
		// The count is clamped to the current total, so the row count cannot drop below zero.
		m_nRows -= Math.min(nLastIndex - nFirstIndex + 1, m_nRows);

		return true;
	}
	
	boolean storeRemoveCols(int nFirstIndex, int nLastIndex)
	{
		int nCIndex, nC = m_apagxCellStyle.getUpperBound();
		GXPtrArray ptrRowAry = null;

		int i = nFirstIndex;
		int j = nLastIndex - nFirstIndex + 1;

		m_apColBaseStyle.deleteAt(i, j);
		for (nCIndex = 0; nCIndex <= nC; nCIndex++)
		{
			ptrRowAry = (GXPtrArray) m_apagxCellStyle.getAt(nCIndex);
			if (ptrRowAry != null)
				ptrRowAry.deleteAt(i, j);
		}
		m_nCols -= Math.min(nLastIndex - nFirstIndex + 1, m_nCols);

		return true;
	}
	
	/**
	 * Moves the block of rows to nNewPos in both arrays; the row count does not change.
	 */
	boolean storeMoveRows(int nFirstIndex, int nLastIndex, int nNewPos)
	{
		int i = nFirstIndex;
		int j = nLastIndex - nFirstIndex + 1;
		int k = nNewPos;

		m_apRowBaseStyle.move(i, j, k);
		m_apagxCellStyle.move(i, j, k);

		return true;
	}
	
	/**
	 * The same block move is applied to the column base array and to each existing row of cell
	 * styles.
	 */
	boolean storeMoveCols(int nFirstIndex, int nLastIndex, int nNewPos)
	{
		int nCIndex, nC = m_apagxCellStyle.getUpperBound();
		GXPtrArray ptrRowAry = null;

		int i = nFirstIndex;
		int j = nLastIndex - nFirstIndex + 1;
		int k = nNewPos;

		m_apColBaseStyle.move(i, j, k);
		for (nCIndex = 0; nCIndex <= nC; nCIndex++)
		{
			ptrRowAry = (GXPtrArray) m_apagxCellStyle.getAt(nCIndex);
			if (ptrRowAry != null)
				ptrRowAry.move(i, j, k);
		}

		return true;
	}
	
	public boolean storeStyleRowCol(int nRow, int nCol, GXStyle pStyle)
	{
		return storeStyleRowCol(nRow, nCol, pStyle, 0, 0);
	}
	
	public boolean storeStyleRowCol(int nRow, int nCol, GXStyle pStyle, int nFlag)
	{
		return storeStyleRowCol(nRow, nCol, pStyle, nFlag, 0);
	}

	// iProperty: 0 = cell, -1 = column, -2 = row, -3 = table
	public boolean storeStyleRowCol(int nRow, int nCol, GXStyle pStyle, int nFlag, int iProperty)
	{
		// Row and column must lie within the grid
		GXDebug.assert_(nRow <= m_nRows && nCol <= m_nCols);

		int nRIndex = nRow, nCIndex = nCol;
		GXStyle sp = null;
		GXPtrArray ptrRowAry = null;		

		// A null style is only allowed together with flag 4
		if (pStyle == null)
			GXDebug.assert_(nFlag == 4);
		else
			GXDebug.assert_(nFlag != 4);

		// A negative iProperty stores a base style: the table style is replaced by a clone, while
		// a row or column style is merged with changeStyle when one exists, cloned in otherwise,
		// and cleared when pStyle is null.
		if (iProperty < 0)
		{
			// For a base style the unused coordinate must be 0.
			GXDebug.assert_(nRIndex == 0 || nCIndex == 0);
			if (iProperty == -3)
			{
				if (pStyle != null)
					m_gxTableStyle = (GXStyle) pStyle.clone ();
				else 
					m_gxTableStyle = null;
			}
			else if (iProperty == -1)
			{
				if (nCIndex <= m_apColBaseStyle.getUpperBound())
					sp = (GXStyle) m_apColBaseStyle.getAt(nCIndex);

				if (pStyle == null)
				{
					if (sp != null)
						m_apColBaseStyle.setAtGrow(nCIndex, null);
				}
				else if (sp != null)
					sp.changeStyle(pStyle, nFlag);
				else 
					m_apColBaseStyle.setAtGrow(nCIndex, (GXStyle) (pStyle).clone());
			}

			else if (iProperty == -2)
			{
				if (nRIndex <= m_apRowBaseStyle.getUpperBound())
					sp = (GXStyle) m_apRowBaseStyle.getAt(nRIndex);
				
				if (pStyle == null)
				{
					if (sp != null)
						m_apRowBaseStyle.setAtGrow(nRIndex, null);
				}
				else if (sp != null)
					sp.changeStyle(pStyle, nFlag);
				else 
					m_apRowBaseStyle.setAtGrow(nRIndex, (GXStyle) pStyle.clone());
			}
			
		}
		
		else // pStyle can be anything from NULL to non-NULL
		{
			// Clearing a cell only nulls an existing slot; it never grows either array.
			if (pStyle == null)
			{
				if (nRIndex <= m_apagxCellStyle.getUpperBound())
				{
					ptrRowAry = (GXPtrArray) m_apagxCellStyle.getAt(nRIndex);
					
					if (ptrRowAry != null && nCIndex <= ptrRowAry.getUpperBound())
						ptrRowAry.setAt(nCIndex, null);
				}
			}
			
			else
			{
				if (nRIndex <= m_apagxCellStyle.getUpperBound())
					ptrRowAry = (GXPtrArray) m_apagxCellStyle.getAt(nRIndex);
				
				// See if the row already exists
				if (ptrRowAry == null)
				{
					// First time for this row, Create new 
					ptrRowAry = new GXPtrArray();
					// This branch is also reached when nRIndex is past the outer array's upper
					// bound, so setAtGrow is used rather than setAt.
					m_apagxCellStyle.setAtGrow(nRIndex, ptrRowAry);
				}
				
				if (ptrRowAry != null && nCIndex <= ptrRowAry.getUpperBound())
					sp = (GXStyle) ptrRowAry.getAt(nCIndex);

				// An existing cell style is merged in place under nFlag, and a new cell gets a
				// clone, so the caller's pStyle object itself is not stored.
				if (sp != null)
				{
					sp.changeStyle(pStyle, nFlag);
				}
				else // first time for this cell
				{
					// Add the new
					ptrRowAry.setAtGrow(nCIndex, (GXStyle) pStyle.clone());
				}
			}
		}

		return true;

	}

	public boolean getStyleRowCol(int nRow, int nCol, GXStyle pStyle)
	{
		return getStyleRowCol(nRow, nCol, pStyle, 0, 0);
	}

	public boolean getStyleRowCol(int nRow, int nCol, GXStyle pStyle, int nFlag)
	{
		return getStyleRowCol(nRow, nCol, pStyle, nFlag, 0);
	}

	// iProperty: 0 = cell, -1 = column, -2 = row, -3 = table
	public boolean getStyleRowCol(int nRow, int nCol, GXStyle pStyle, int nFlag, int iProperty)
	{
		GXDebug.assert_(nRow <= m_nRows && nCol <= m_nCols);
		
		int nRIndex = nRow, nCIndex = nCol;
		GXStyle sp = null;
		GXPtrArray ptrRowAry = null;
		boolean bFound = false;

		// For a cell, the cell, row, column and table styles are merged in that order
		// (the base styles only with flag 0); any other property asks for that single level.
		if (iProperty == 0)
		{
			// At cell level, an index past either bound or a missing row array simply means there
			// is no cell style.
			if (nRIndex <= m_apagxCellStyle.getUpperBound())
				ptrRowAry = (GXPtrArray) m_apagxCellStyle.getAt(nRIndex);
			
			if (ptrRowAry != null && nCIndex <= ptrRowAry.getUpperBound())
				sp = (GXStyle) ptrRowAry.getAt(nCIndex);
			
			if (sp != null)
			{
				pStyle.changeStyle(sp, nFlag);
				bFound = true;
			}
		}

		// With iProperty -2 only the row style is read and its presence decides the result; with 0
		// it is merged only when nFlag is 0.
		if (iProperty == 0 || iProperty == -2)
		{
			if (nRIndex <= m_apRowBaseStyle.getUpperBound())
				sp = (GXStyle) m_apRowBaseStyle.getAt(nRIndex);
			
			if (iProperty == -2)
			{
				if (sp != null)
				{
					pStyle.changeStyle(sp, nFlag);
					return true;
				}
				else
					return false;

			}
			
			else if (sp != null && nFlag == 0)
			{
				pStyle.changeStyle(sp, nFlag);
				bFound = true;
			}
		}

		// The column and table levels follow the same pattern; for example, flag 0 with a cell
		// style and a table style set merges both and returns true.
		if (iProperty == 0 || iProperty == -1)
		{
			if (nCIndex <= m_apColBaseStyle.getUpperBound())
				sp = (GXStyle) m_apColBaseStyle.getAt(nCIndex);

			if (iProperty == -1)
			{
				if (sp != null)
				{
					pStyle.changeStyle(sp, nFlag);
					return true;
				}
				else
					return false;
			}
			else if (sp != null && nFlag == 0)
			{
				pStyle.changeStyle(sp, nFlag);
				bFound = true;
			}
		}

		if (iProperty == 0 || iProperty == -3)
		{
			sp = m_gxTableStyle;

			if (iProperty == -3)
			{
				if (sp != null)
				{
					pStyle.changeStyle(sp, nFlag);
					return true;
				}
				else
					return false;
			}
			else if (sp != null && nFlag == 0)
			{
				pStyle.changeStyle(sp, nFlag);
				bFound = true;
			}
		}

		// True when any level was merged; false means pStyle was not changed.
		return bFound;
	}

	public GXCover getFirstCover()
	{
		// Throws when there are no covers, because elementAt(0) is called on an empty Vector.
		return (GXCover) m_vCovers.elementAt(0);
	}

	public GXCover getCoverAt(int index)
	{
		return (GXCover) m_vCovers.elementAt(index);
	}

	public int getCoverCount()
	{
		return m_vCovers.size();
	}
	
	/**
	 * Removes only the first cover whose cell matches by row and column; a null argument matches
	 * nothing.
	 */
	public boolean removeCover(GXCell cell)
	{
		for (int i=0; i<m_vCovers.size(); i++)
		if (((GXCover)getCoverAt(i)).cell.equals(cell))
			{
			m_vCovers.removeElementAt(i);
			return true;
			}
		return false;
	}

	public void addCover(GXCover cover)
	{
		m_vCovers.addElement(cover);
	}

	/**
	 * index must lie between 0 and the cover count, as Vector.insertElementAt requires.
	 */
	public void insertCoverAt(GXCover cover, int index)
	{
		m_vCovers.insertElementAt(cover,index);
	}
	

	public GXSpanCellPool getFloatCellsPool() 
	{
		return m_FloatCellsPool;
	}
	public GXSpanCellPool getMergeCellsPool()
	{ 
		return m_MergeCellsPool; 
	}
}
