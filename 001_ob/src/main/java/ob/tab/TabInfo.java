/*
 * Holds one tab's record: its panel, label, image ID, length and an optional hotkey, plus saved
 * horizontal and vertical scrollbar settings. The set methods store a scrollbar's state and the
 * get methods push it back onto a Scrollbar, so a set call must come first for any get call to
 * apply something.
 */
package ob.tab;

import java.awt.Panel;
import java.awt.Scrollbar;
import java.io.Serializable;

class TabInfo implements Serializable {

    /**
     * The shorter constructors chain here and set the key and modifiers to 0 when they are not
     * given.
     */
    public TabInfo(Panel p, String l, int len, int id, int nKey, int nModifiers) {

        label = l;
        length = len;
        panel = p;
        imgID = id;

        m_nModifiers = nModifiers;
        m_nKey = nKey;
    }
    
    public TabInfo(Panel p, String l, int len, int id, int nKey) {
        this(p, l, len, id, nKey, 0);
    }

    public TabInfo(Panel p, String l, int len, int id) {
        this(p, l, len, id, 0, 0);
    }

    /**
     * Stores the horizontal scrollbar state for this tab.
     */
    public void setHScrollbarInfo(int h, int v, int min, int max) {
        // One flag covers both orientations, so after only a horizontal set, a vertical get still
        // applies the untouched vertical fields, which are all 0.
        m_bInitialized = true;
        m_nHValue = h;
        m_nHVisible = v;
        m_nHMin = min;
        m_nHMax = max;
    }

    /**
     * Applies the stored horizontal state to the given scrollbar if state
     * has been stored and the scrollbar is horizontal.
     */
    public boolean getHScrollbarInfo(Scrollbar scroll) {
        // Returns false and leaves the scrollbar unchanged when nothing is stored or the
        // orientation does not match, so callers can tell whether anything was restored.
        if(m_bInitialized == true && scroll.getOrientation() == Scrollbar.HORIZONTAL) {
            scroll.setValues(m_nHValue, m_nHVisible, m_nHMin, m_nHMax);
            return true;
        }
        return false;
    }

    /**
     * Stores the vertical scrollbar state for this tab.
     */
    public void setVScrollbarInfo(int h, int v, int min, int max) {
        m_bInitialized = true;
        m_nVValue = h;
        m_nVVisible = v;
        m_nVMin = min;
        m_nVMax = max;
    }

    /**
     * Applies the stored vertical state to the given scrollbar if state
     * has been stored and the scrollbar is vertical.
     */
    public boolean getVScrollbarInfo(Scrollbar scroll) {
        if(m_bInitialized == true && scroll.getOrientation() == Scrollbar.VERTICAL) {
            scroll.setValues(m_nVValue, m_nVVisible, m_nVMin, m_nVMax);
            return true;
        }
        return false;
    }

    String label;
    Panel panel;
    int imgID;
    int length;

    // All of the data is here to support both the horizontal and vertical
    // scrollbar.
    boolean m_bInitialized = false; // does this data exist?

    int m_nHMax; // Maximum
    int m_nHMin; // Minimum
    int m_nHValue; // current value (position)
    int m_nHVisible; // size of the scrollbar box

    int m_nVMax; // Maximum for vertical
    int m_nVMin; // Minimum for vertical
    int m_nVValue; // current value (position) for vertical
    int m_nVVisible; // size of the scrollbar box for vertical

    // Hotkey linked to this tab: key code and modifiers.
    int m_nKey = 0;
    int m_nModifiers = 0;
}
