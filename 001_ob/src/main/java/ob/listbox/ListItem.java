package ob.listbox;

/**
 * One row of a SortableListBox: its text and whether it is selected.
 */
public class ListItem {

    String m_sText;
    boolean m_bSelected = false;

    public ListItem(String sText) {
        m_sText = (sText == null) ? "" : sText;
    }

    public String getText() {
        return m_sText;
    }
}
