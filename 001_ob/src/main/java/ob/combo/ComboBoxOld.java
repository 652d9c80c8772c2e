/*
 * A combo box whose edit part is a ColorEditField and whose drop part is a ComboBase list, both
 * built by the ComboBox constructor from classes looked up by name once and cached in static
 * fields. Item calls are forwarded to the list, while setCurrentItemAtIndex keeps the edit text
 * and the list selection in step. Enter ends editing instead of reaching the base key handling.
 * When adding text is enabled, a non-empty entry is appended to the list and ITEM_ADDED is sent to
 * action listeners.
 */
package ob.combo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import ob.text.Text;

public class ComboBoxOld extends ComboBox
{
	public static final String ITEM_ADDED		= "Item_Added";
	public static final String BEGIN_EDITING	= "Begin_Editing";
	public static final String CANCEL_EDITING	= "Cancel_Editing";

	public static final int UP				= 1;
	public static final int DOWN		= 2;
	/**
	 * These hide the inherited LEFT and RIGHT alignment values of 0 and 1, so inside this class
	 * and through ComboBoxOld they mean 3 and 4. setHorizontalAlignment accepts only 0 to 2, so
	 * passing these leaves the alignment unchanged.
	 */
	public static final int LEFT		= 3;
	public static final int RIGHT	= 4;

	protected ComboBase	list;
	private ColorEditField  text;
    private Color colBorder = SystemColor.control;
	private Color colText = SystemColor.controlText;
	int nIndentTop = 4;
	int nIndentLeft = 4;
	int nIndentText = 7;

	boolean	m_bAddTextContentToList = false;
	int		m_nVisibleItems = 10;

	public ComboBoxOld()
	{
		// Each class is resolved on the first construction and reused afterwards; a class that
		// cannot be found surfaces as NoClassDefFoundError from classForName.
		super(colorEditFieldClass != null ? colorEditFieldClass : (colorEditFieldClass = classForName("ob.combo.ColorEditField")), comboBaseClass != null ? comboBaseClass : (comboBaseClass = classForName("ob.combo.ComboBase")));
		list = (ComboBase)getDropComponent();
		text = (ColorEditField)getEditComponent();
		// With width constrained, showDropDown places the list at the box's x and gives it the
		// box's width, ignoring horizontal alignment.
		setConstrainWidth(true);
		
	}
/// ITEMS ------------------------------------------------------------------------------------------------
// Add an item to the listing
	public synchronized void addItem(Object oItem)
		{
		list.addItem(oItem);
		}
	public synchronized void addItem(Object oItem, int nIndex)
		{
		list.addItem(oItem, nIndex);
		}
		
				/**
				* Replace an item in the listing
				* @param oNewItem new item
				* @param nIndex position of the item to replace
				*/
	public synchronized void replaceItem(Object oNewItem, int nIndex)
		{
		list.replaceItem(oNewItem, nIndex);
		}

	public void clear()
		{
		list.clear();
		}

	public int countItems()
		{
		return list.countItems();
		}

	public synchronized void delItem(int nIdx)
		{
		list.delItem(nIdx);
		}
	public synchronized void delItems(int nStart, int nEnd)
		{
		list.delItems(nStart, nEnd);
		}
		
	public boolean getAddTextContentToList()
		{
		return m_bAddTextContentToList;
		}
	public Object getCurrentItem()
		{
		return list.getItem(getCurrentItemIndex());
		}
	public int getCurrentItemIndex()
		{
		return list.getSelectedIndex();
		}
	public Object getItem(int nIndex)
		{
		return list.getItem(nIndex);
		}
	public int getLeftIndent()
		{
		return nIndentLeft;
		}
	public Dimension getMinimumSize()
		{
		return(new Dimension(60, 25));
		}
	public Dimension getPreferredSize()
		{
		// An unsized box, for example 0 by 0, reports the 60 by 25 minimum; once laid out it
		// reports its current size.
		Dimension dim = getSize();
		if(dim.width > 0 && dim.height > 0)
			return dim;
		else
			return(getMinimumSize());
		}
	public int getScrollbarWidth()
		{
		return list.getVScrollbarWidth();
		}

	public Text getTextControl()
		{
		return text;
		}
	public int getTextIndent()
		{
		return nIndentText;
		}
	public int getTopIndent()
		{
		return nIndentTop;
		}
	public int getVisibleItems()
		{
		return m_nVisibleItems;
		}
	public void keyPressed(KeyEvent ev)
		{
		// Enter is consumed here, so with the default drop-down character, which is also Enter,
		// that key never opens the list; Escape and other keys still go to the base handler.
		if(ev.getKeyCode() == KeyEvent.VK_ENTER)
				onEndEditing();
		else
				super.keyPressed(ev);
		}
	protected void onEditMouseDown()
		{
		if(getEditable()) {
				// Editable text starts editing and notifies listeners instead of opening the list.
				processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, BEGIN_EDITING));
				}
		else {
				showDropDown();
				}
		}

	public void onEndEditing()
		{
		String strTempText = text.getText();
		if(getAddTextContentToList() &&
			strTempText != null)
			 {
			// Empty text is not added, but the same text is appended again on every Enter, since
			// no duplicate check is made.
			if(strTempText.length() < 1 ) return;
			addItem(strTempText);
			processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ITEM_ADDED));
			}
		}
	public void setAddTextContentToList(boolean bAdd)
		{
		m_bAddTextContentToList = bAdd;
		}

	public void setCurrentItem(Object oItem)
		{
		text.setItem(oItem);
		}
	public void setCurrentItemAtIndex(int nIndex)
		{
		// Out-of-range indexes, including -1, are ignored without changing the text or the
		// selection.
		if(nIndex >= 0 && nIndex < list.countItems())
			 {
			text.setItem(list.getItem(nIndex));
			list.select(nIndex);
			repaint();
			}
		}

		/**
				* Set font for textfield and listing
				* @param font java.awt.Font
				*/
	public void setFont(Font font)
		{
		super.setFont(font);
		list.setFont(font);
		}
	public void setLeftIndent(int nIndentLeft)
		{
		this.nIndentLeft = nIndentLeft;
		repaint();
		}

		/**
				* Set vertical scrollbar width
				* @param nWidth width, ignored if not positive
				*/
	public void setScrollbarWidth(int nWidth)
		{
		if(nWidth > 0)
				list.setVScrollbarWidth(nWidth);
		}
	public void setTextColor(Color color)
		{
		list.colText = color;
		}

	public void setTextIndent(int nIndentText)
		{
		this.nIndentText = nIndentText;
		repaint();
		}

	public void setTextSelBGColor(Color color)
		{
		list.colSelTextBG = color;
		}
	public void setTextSelColor(Color color)
		{
		list.colSelText = color;
		}

	public void setTopIndent(int nIndentTop)
		{
		this.nIndentTop = nIndentTop;
		repaint();
		}
	public void setTopText(Color colForeground)
		{
		text.setForeground(colForeground);
		}
	public void setVisibleItems(int nValue)
		{
		m_nVisibleItems = nValue;
		list.setVisibleItems(nValue);
		}
	public synchronized void setItems(String[] strArrayItems)
		{
		// Items are appended to what the list already holds; call clear first to replace them.
		for(int nPos =0; nPos < strArrayItems.length; nPos++)
			list.addItem(strArrayItems[nPos]);
		}
	public String[] getItems()
		{
		int nTotalItems = list.countItems();
		String[] strItems = new String[nTotalItems];
		for(int nPos = 0; nPos < nTotalItems; nPos++)
			{
			Object oItem = list.getItem(nPos);
			// A null item stays null in the array rather than becoming a string.
			strItems[nPos] = oItem != null ? oItem.toString() : null;
			}
		return strItems;
		}
	// Cached component classes, loaded by name on first use
	static Class colorEditFieldClass;
	static Class comboBaseClass;
	
	static Class classForName(String name)
		{
		try
			{
			return Class.forName(name);
			}
		catch(ClassNotFoundException cnfe)
			{
			throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
	}
