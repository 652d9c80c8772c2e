package SydaVio;

import java.io.Serializable;

/*
* GXRange: auxiliary class
*/
public class GXRange implements Cloneable, Serializable  {
    /**
     * A default range is invalid until one of the set methods runs.
     */
    public GXRange() {
        m_bValid = false;
    }
    public GXRange(int top, int left, int bottom, int right) {
        setCells(top, left, bottom, right);
    }

    /**
     * Corners may be given in either order; they are normalised so top<=bottom and left<=right.
     */
    public GXRange setCells(int top, int left, int bottom, int right) {
        m_nType = coCells;
        this.left = Math.min(left, right);
        this.right = Math.max(left, right);
        this.top = Math.min(top, bottom);
        this.bottom = Math.max(top, bottom);
        m_bValid = true;
        return this;
    }

    public GXRange setRows(int beginRow, int endRow) {
        m_nType = coRows;
        top = Math.min(beginRow, endRow);
        bottom = Math.max(beginRow, endRow);
        left = right = 0;
        m_bValid = true;
        return this;
    }

    public GXRange setCols(int beginCol, int endCol) {
        m_nType = coCols;
        left = Math.min(beginCol, endCol);
        right = Math.max(beginCol, endCol);
        top = bottom = 0;
        m_bValid = true;
        return this;
    }

    public GXRange setTable() {
        m_nType = coTable;
        m_bValid = true;
        return this;
    }

    /**
     * Turns a row, column or table range into a plain cell range by filling the axes it lacked
     * from the arguments; a cell range keeps its bounds and only the arguments are ignored.
     */
    public GXRange expandRange( int top, int left, int bottom, int right) {
        switch (m_nType) {
          case coCells:
            break;
          case coRows:
            this.left = left;
            this.right = right;
            break;
          case coCols:
            this.top = top;
            this.bottom = bottom;
            break;
          case coTable:
            this.top = top;
            this.bottom = bottom;
            this.left = left;
            this.right = right;
            break;
          default:
            break;
            }
        // After expansion the range is always treated as cells.
        m_nType = coCells;
        return this;
      }

    public int getLeft() { return left; }
    public int getRight() { return right; }
    public int getTop() { return top; }
    public int getBottom() { return bottom; }
    /**
     * Bounds are inclusive, so a range with left 2 and right 4 is 3 wide.
     */
    public int getWidth()    { return right - left + 1; }
    public int getHeight()   { return bottom - top + 1; }

    public boolean unionRange(GXRange r1, GXRange r2) {
        left = Math.min(r1.left, r2.left);
        right = Math.max(r1.right, r2.right);
        top = Math.min(r1.top, r2.top);
        bottom = Math.max(r1.bottom,r2. bottom);
        // The union keeps the outer bounds of both inputs; validity is recomputed, not taken from
        // r1 or r2.
        m_bValid = left <= right && top <= bottom;
        return m_bValid;
    }

    public boolean subtractRange(GXRange r1, GXRange r2) {
        if(r2.right < r1.right) {
          left = Math.max(r1.left, r2.right + 1);
        } else left = r1.left;

        // An axis that r2 spans completely keeps r1's extent; on the other the result keeps r1's
        // size minus r2's size; e.g. r1 columns 0..9 and r2 columns 0..3 give width 10-4=6
        // starting at left.
        boolean bAllCols = r2.left <= r1.left && r2.right >= r1.right;
        right = bAllCols ? r1.right : left + (r1.right - r1.left) - (r2.right - r2.left) - 1;
        if(r2.bottom < r1.bottom) {
          top = Math.max(r1.top, r2.bottom + 1);
        } else top = r1.top;

        boolean bAllRows = r2.top <= r1.top && r2.bottom >= r1.bottom;
        bottom = bAllRows ? r1.bottom : top + (r1.bottom - r1.top) - (r2.bottom - r2.top) - 1;

        m_bValid = left <= right && top <= bottom && !(bAllCols && bAllRows);
        return m_bValid;
    }

    public boolean isValid() {
        // Also rejects negative top or left even when the flag is set.
        if (m_bValid && top <= bottom && left <= right && top >= 0 && left >= 0)
            return true;
        return false;
    }

    public boolean isCells() {
        if (m_nType == coCells && m_bValid) return true;
        return false;
    }

    public boolean isRows() {
        if (m_nType == coRows && m_bValid) return true;
        return false;
    }

    public boolean isCols() {
        if (m_nType == coCols && m_bValid) return true;
        return false;
    }

    public boolean isTable() {
        if (m_nType == coTable && m_bValid) return true;
        return false;
    }

    /**
    * Check if Cell is in range
    *
    * @param row
    * @param col
    * @return bool true if cell is in range
    */
    public boolean isCellInRange(int row, int col) {
        if ( (m_bValid) &&
            (((m_nType == coCols) && (left <= col && col <= right)) ||
            ((m_nType == coRows) && (top <= row && row <= bottom)) ||
            ((m_nType == coTable)) ||
            ((m_nType == coCells) && (top <= row && row <= bottom) && (left <= col && col <= right)))) {
            return true;
        }
        return false;
    }

    /**
    * Checks whether the given range overlaps this one.
    *
    * @param range range to test
    * @return true if the ranges overlap
    */
    public boolean intersects(GXRange range) {
        // Bounds are inclusive, so ranges that share an edge row or column count as
        // overlapping.
        if (range.right < left || range.bottom < top ||
            range.left > right || range.top > bottom)
            return false;
        return true;
    }

    /**
     * Overloads rather than overrides Object.equals, so collections using equals(Object) compare
     * by identity.
     */
    public boolean equals(GXRange r) {
        if (m_nType == r.m_nType && m_bValid == r.m_bValid && top == r.top &&
            bottom == r.bottom && left == r.left && right == r.right)
            return true;
        return false;
    }

    /**
     * Make a shallow copy of the current object
     */
    public synchronized Object clone() {
        try {
        // The copy is shallow, but every field is a primitive, so it is independent of the source.
        return super.clone();
      } catch (CloneNotSupportedException e) {
        // this shouldn't happen, since we are Cloneable
        throw new InternalError();
      }
    }

    public int top;
    public int bottom;
    public int left;
    public int right;
    public int m_nType;  // Cells, multi-rows range, mlti-cols range, entire table
    private static final int coCells      = 0;  // standard simple range "A1:B3"
    private static final int coRows       = 1;  // first and last rows, no colums, "1:5"
    private static final int coCols       = 2;  // first and last cols, no rows, "A:G"
    private static final int coTable      = 3;  // entire table
    boolean m_bValid;
}
