/*
 * Records spanned cell ranges in two sparse grids: m_SpanCols indexed by row then column, and
 * m_SpanRows indexed by column then row, where each covered cell holds the first index of its span
 * along the inner axis. storeSpanCellsRowCol writes or erases a range in both grids through
 * storeSpanCellsRowColImp, and getSpanCellsRowCol reads spans back through getSpanCellsRowColImp,
 * which walks along equal values to find where a span ends.
 */
package SydaVio;

import java.io.Serializable;

public class GXSpanCellPool implements Serializable {
    public GXSpanCellPool() {
    }
    public void makeEmpty() {
        m_SpanCols.removeAllElements(); 
        m_SpanRows.removeAllElements();
    }
    public void initFromRangeList(GXPtrArray pRanges) {
        makeEmpty();
        int count = pRanges.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                GXRange rg = (GXRange)pRanges.getAt(i);
                // Skips a range that fails to store and goes on with the later ranges.
                storeSpanCellsRowCol(rg.top, rg.left, rg.bottom, rg.right, true);
            }
        }
    }  
    /**
     * Clears only the grid chosen by bLevel1, yet stores each range into both grids, so the other
     * grid keeps its earlier entries except where new ranges overwrite them.
     */
    public void initFromRangeList(GXPtrArray pRanges, boolean bLevel1) {
        if( bLevel1 ) {
            m_SpanRows.removeAllElements();
        } else {
            m_SpanCols.removeAllElements(); 
        }
        int count = pRanges.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                GXRange rg = (GXRange)pRanges.getAt(i);
                storeSpanCellsRowCol(rg.top, rg.left, rg.bottom, rg.right, true);
            }
        }
    }
    public boolean getSpanCellsRowCol(int nRow, int nCol, GXRange pRange, boolean bLevel1) {
        if( bLevel1 ) {
            return getSpanCellsRowColImp(nRow, nCol, pRange, true, m_SpanRows);
        } else {
            return getSpanCellsRowColImp(nRow, nCol, pRange, false, m_SpanCols);
        }
    }  
    public boolean getSpanCellsRowCol(int nRow, int nCol, GXRange pRange) {
        // Both lookups always run; when both find a span, the row-grid result overwrites every
        // bound the column-grid lookup wrote.
        boolean bCol = getSpanCellsRowColImp(nRow, nCol, pRange, false, m_SpanCols);
        boolean bRow = getSpanCellsRowColImp(nRow, nCol, pRange, true, m_SpanRows);
        if (bCol || bRow) { return true; }
        else { return false; }
    }
    /**
     * Returns true if either grid changed; an exception, such as from a negative index, is caught
     * and reported as false.
     */
    public boolean storeSpanCellsRowCol(int from_row, int from_col, int to_row, int to_col,boolean bStore) {
        try {
            boolean bCol = storeSpanCellsRowColImp(from_row, from_col, to_row, to_col, bStore, m_SpanCols);
            boolean bRow = storeSpanCellsRowColImp(from_col, from_row, to_col, to_row, bStore, m_SpanRows);
            if (bCol || bRow) { return true; }
            else { return false; }
        } catch(Exception e) {
            return false;
        }
    }
    GXPtrArray m_SpanCols = new GXPtrArray();
    GXPtrArray m_SpanRows = new GXPtrArray();

    /**
     * Writes the span through (nRow, nCol) to pRange as a one-row or one-column strip, setting
     * only its four bounds. E.g. a row holding start value 2 in columns 2..5, queried at column 4:
     * startRange=2, the scan moves endRange from 5 to 6, so left=2 and right=5.
     */
    public static boolean getSpanCellsRowColImp(int nRow, int nCol, GXRange pRange, boolean bLevel1, GXPtrArray pa) {
        int fromRow = 0;
        int fromCol = 0;
        int toRow = 0;
        if( bLevel1 ) {
            // The row grid is indexed column first, so nRow and nCol swap roles.
            fromRow = nCol; fromCol = nRow; toRow = nCol;
        } else {
            fromRow = nRow; fromCol = nCol; toRow = nRow;
        }
        Object pRow = null;
        Object pValue = null;
        if (fromRow < pa.size()) {
            pRow = pa.getAt(fromRow);
        }
        if( pRow != null) {
          if(fromCol < ((GXPtrArray)pRow).size()) {
            pValue = ((GXPtrArray)pRow).getAt(fromCol);
          }
        }
        if( pValue != null) {
            // the stored value is the first index of the span
            int startRange = ((Integer)pValue).intValue();
            int endRange = fromCol + 1;
            while(endRange < ((GXPtrArray)pRow).size() && (pValue.equals(((GXPtrArray)pRow).getAt(endRange)))) ++endRange;
            if(bLevel1) {
                pRange.right = toRow;
                pRange.left = toRow;
                pRange.top = startRange;
                pRange.bottom = endRange - 1;
            } else {
                pRange.bottom = toRow;
                pRange.top = toRow;
                pRange.left = startRange;
                pRange.right = endRange - 1;
            }
            return true;
        }
        return false;
    }
    public static boolean storeSpanCellsRowColImp(int from_row, int from_col, int to_row, int to_col,boolean bStore, GXPtrArray pa) {
        boolean bAction = false;
        if(bStore) {
          // A range one cell wide on the inner axis is not stored in this grid; since the row grid
          // gets swapped axes, a single-column span lands only there and a single cell lands in
          // neither.
          if(from_col == to_col) return false;
        }
        for (int row = from_row; row <= to_row; row++) {
          int col = from_col;
          GXPtrArray pRow = null;
          if (row < pa.size()) {
            pRow = (GXPtrArray)pa.getAt(row);
          }
          if(pRow == null) {
            if(bStore) {
              pRow = new GXPtrArray();
              pa.setAtGrow(row, pRow);
            } else continue;
          }
          // Read before overwriting: it is the start value of any older span at from_col, whose
          // cells beyond to_col the loop below erases.
          Object pValue = null;
          if (pRow != null) {
            if( col < pRow.size()) {
              pValue = pRow.getAt(col);
            }
          }
          if(bStore) {
          while( col <= to_col) {
              pRow.setAtGrow(col++, new Integer(from_col)) ;
          }
          while(pValue != null && col < pRow.size() && (pValue.equals(pRow.getAt(col)))) {
            pRow.setAt(col++, null);
          }
          bAction = true;
          } else {
            // Erasing clears the run of equal values starting at from_col; rows with no array were
            // skipped above.
            if( pValue != null ) {
              while(col < pRow.size() && (pValue.equals( pRow.getAt(col)))) {
                pRow.setAt(col++, null);
              }
              bAction = true;
            }
          }
        }
        return bAction;
      }
}
