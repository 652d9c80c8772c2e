/*
 * Combo that pairs a TextEditField editor with a ListBoxDropDown list. The two classes are passed
 * to setEditClasses, then read back through getEditComponent and getDropComponent and cast. List
 * contents and list styling go to the drop-down, while the current item and the top text colour go
 * to the editor. addItem and setCurrentItem accept Strings only.
 */
package ob.combo;

import java.awt.Color;
import java.awt.Font;

import ob.listbox.ListItem;

public class ListComboBox extends ComboBox
{
    protected TextEditField tecEditor;
    protected ListBoxDropDown lbcDropper;

    public ListComboBox()
    {
      try
      {
        // A ClassNotFoundException is swallowed, so the casts below rely on the base class still
        // returning components of these types.
        setEditClasses (Class.forName("ob.combo.TextEditField"), Class.forName("ob.combo.ListBoxDropDown"));
      }
      catch (ClassNotFoundException cfe) {}

      tecEditor = (TextEditField) this.getEditComponent();
      tecEditor.setBorderStyle(0);

      lbcDropper = (ListBoxDropDown) this.getDropComponent();
    }

    /**
     * Synchronized on the combo, like the indexed overload and setItems.
     */
    public synchronized void addItem(Object obj)
    {
        if (!(obj instanceof String))
            return;

        lbcDropper.addItem(obj, -1);
    }

    public synchronized void addItem(Object obj, int i)
    {
        if (!(obj instanceof String))
            return;

        lbcDropper.addItem((String)obj, i);
    }

    public void clear()
    {
        lbcDropper.clear();
    }

    public int countItems()
    {
        return lbcDropper.countItems();
    }

    public void delItem(int i)
    {
        lbcDropper.delItem(i);
    }

    public void delItems(int start, int end)
    {
        lbcDropper.delItems(start, end);
    }

    /**
     * Returns the editor's text, not the list selection. After typing or setCurrentItem, it can
     * differ from getCurrentItemIndex.
     */
    public Object getCurrentItem()
    {
        return(tecEditor.getText());
    }

    public int getCurrentItemIndex()
    {
        return lbcDropper.getSelectedIndex();
    }

    public Object getItem(int i)
    {
        return lbcDropper.getItem(i);
    }

    public int getLeftIndent()
    {
        return lbcDropper.getLeftIndent();
    }

    public int getScrollbarWidth()
    {
        return lbcDropper.getVScrollbarWidth();
    }

    public Color getTextColor()
    {
        return lbcDropper.getTextColor();
    }

    public int getTextIndent()
    {
        return lbcDropper.getTextIndent();
    }

    public Color getTextSelBGColor()
    {
        return lbcDropper.getHighlightTextBgColor();
    }

    public Color getTextSelColor()
    {
        return lbcDropper.getHighlightTextColor();
    }

    public int getTopIndent()
    {
        return lbcDropper.getTopIndent();
    }

    public Color getTopText()
    {
        return tecEditor.getForeground();
    }

    /**
     * When the flag is false, a ListItem is turned into its text. Any exception, such as a
     * ClassCastException for another type or a NullPointerException for null, is caught, and the
     * object is returned unchanged.
     */
    protected Object prepareData(Object obj, boolean flag)
    {
        if (!flag)
        {
            try
            {
                return ((ListItem)obj).getText();
            }
                catch (Exception e) {}
        }

        return obj;
    }

    /**
     * Non-Strings are ignored. Only the editor changes; the list selection is left as it is.
     */
    public void setCurrentItem(Object obj)
    {
        if (!(obj instanceof String))
            return;

        tecEditor.setItem((String)obj);
    }

    /**
     * Selects the entry in the list, then copies its text into the editor so both show the same
     * item.
     */
    public void setCurrentItemAtIndex(int index)
    {
        lbcDropper.select(index);
        setCurrentItem(lbcDropper.getItemAt(index).getText());
    }

    /**
     * Applies the font to the combo, the editor and the list so all three match.
     */
    @Override
	public void setFont(Font font)
    {
        super.setFont(font);
        tecEditor.setFont(font);
        lbcDropper.setFont(font);
    }

    public void setLeftIndent(int i)
    {
        lbcDropper.setLeftIndent(i);
    }

    public void setScrollbarWidth(int i)
    {
        lbcDropper.setVScrollbarWidth(i);
    }

    public void setTextColor(Color c)
    {
        lbcDropper.setTextColor(c);
    }

    public void setTextIndent(int i)
    {
        lbcDropper.setTextIndent(i);
    }

    public void setTextSelBGColor(Color c)
    {
        lbcDropper.setHighlightTextBgColor(c);
    }

    public void setTextSelColor(Color c)
    {
        lbcDropper.setHighlightTextColor(c);
    }

    public void setTopIndent(int i)
    {
        lbcDropper.setTopIndent(i);
    }

    /**
     * Sets the editor's text colour, which getTopText reads back.
     */
    public void setTopText(Color c)
    {
        tecEditor.setForeground(c);
    }

    public synchronized void setItems(String[] items)
    {
      lbcDropper.setItems(items);
    }

   public String[] getItems()
   {
      return lbcDropper.getItems();
   }
}
