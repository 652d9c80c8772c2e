/*
 * Wraps Vector with index helpers that read past the end as null and grow the list with null
 * padding when writing beyond it. insertAt pads with nulls up to the target index, setAtGrow
 * builds on it, and move relocates a block by inserting placeholders, copying into them and
 * deleting the old slots.
 */
package SydaVio;

import java.util.Vector;

public class GXPtrArray extends Vector {
  public Object getAt(int offset) { if (offset < size()) return super.elementAt(offset); else return null; }
  public void setAt(int offset, Object newElement) { super.setElementAt(newElement, offset); }
  public void setAtGrow(int offset, Object newElement) { if (offset < size()) super.setElementAt(newElement, offset); else insertAt(offset, newElement); }
  public int addTail(Object p) { addElement(p); return size() - 1; }
  public void add_2(Object p) { addElement(p); }
  /**
   * When offset is past the end, nulls fill the gap first; e.g. size 2 and offset 5 insert three
   * nulls, then the element lands at index 5, giving size 6.
   */
  public void insertAt(int offset, Object newElement) {
    int nOldSize = size();
    if (offset > nOldSize)
      insertAt(nOldSize, null, offset-nOldSize);
    insertElementAt(newElement, offset);
  }
  public void insertAt(int offset, Object newElement, int nCount) {
    for (int i = 0; i < nCount ; i++)
      insertAt(offset, newElement);
  }
  public void insertAt(int startIndex, GXPtrArray pNewArray) {
    int count = pNewArray.size();      int i = 0;
    for(i = 0; i < count; i++) { //  Insert pNewArray at startIndex
      insertAt(i+startIndex, pNewArray.getAt(i));
    }
  }
  public int getUpperBound() { return size()-1; }
  /**
   * Removes at the same offset each pass, so count consecutive elements go; once the list ends at
   * offset, the remaining passes do nothing.
   */
  public void deleteAt(int offset, int count) {
    for (int i =0 ; i < count; i++)
      try {
        if (offset < size()) removeElementAt(offset);
      } catch(Exception e) {
      } 
  }

  ///////////////////////////////////////////////////////////////////////////
  //  Moves cols elements starting at m_from to the position after m_to
  ///////////////////////////////////////////////////////////////////////////
  public void move(int m_from, int cols, int m_to) {
    if (m_to == m_from || cols == 0 || !(getUpperBound() >= m_from || getUpperBound() >= m_to) ) return;
    // E.g. m_from=3, cols=2, m_to=0 on [a,b,c,d,e,f]: the placeholders inserted at 1 push d,e to
    // 5,6, hence the shift; copying gives [a,d,e,b,c,d,e,f] and deleting at 5 leaves
    // [a,d,e,b,c,f].
    if (m_to < m_from)
      m_from += cols;
    insertAt(m_to + 1, null, cols);
    for (int i = 0; m_from + i <= getUpperBound() && i < cols; i++) {
      if (getAt(m_from+i) != null)
        setAt(m_to + 1 + i, getAt(m_from+i));
    }
    if (m_from <= getUpperBound())
      deleteAt(m_from, Math.min(cols, getUpperBound() - m_from + 1));
  }
}
