/*
 * A combo box whose edit part is a CurrencyFieldEditField and whose drop part is a
 * CalcPanelDropDown, both chosen by class name. Almost every method forwards to the edit field.
 * The only state kept here is the flag for hiding the panel when an operation is done, which this
 * class only stores and returns.
 */
package ob.combo;

import ob.text.Text;

public class Calculator 
	extends ComboBox
{
	protected CurrencyFieldEditField cfcEditor;
	protected CalcPanelDropDown cpcDropDown;
	boolean m_bHidePanelWhenOpDone = true;

	public Calculator()
	{
		try
		{
			// A ClassNotFoundException is swallowed, so the casts below rely on both names
			// resolving.
			setEditClasses(Class.forName("ob.combo.CurrencyFieldEditField"),
							Class.forName("ob.combo.CalcPanelDropDown"));
		}
		catch (ClassNotFoundException cnfe)
		{
		}

		// The casts assume ComboBox built instances of the classes passed to setEditClasses.
		cfcEditor = (CurrencyFieldEditField)getEditComponent();
		cfcEditor.setBorderStyle(0);

		cpcDropDown = (CalcPanelDropDown)getDropComponent();
	}

	public int getCents() {  return cfcEditor.getCents(); }

	public String getData()
	{
		return cfcEditor.getData();
	}

	public String getDisplayString() { return cfcEditor.getDisplayString(); }

	public int getDollars()
	{
		return cfcEditor.getDollars();
	}

	public int getFirstDataPos() { return cfcEditor.getFirstDataPos(); }

	public int getHAlign()
	{
		return cfcEditor.getHAlign();
	}

	public boolean getHidePanelWhenOperationDone() { return m_bHidePanelWhenOpDone; }

	public int getLastDataPos() { return cfcEditor.getLastDataPos(); }

	public String getMask()
	{
		return cfcEditor.getMask();
	}

	/**
	 * The modified flag is read through the Text type.
	 */
	public boolean getModified() { return ((Text)cfcEditor).getModified(); }

	public int getSelectionEnd() { return cfcEditor.getSelectionEnd(); }

	public int getSelectionStart() { return cfcEditor.getSelectionStart(); }

	public void select(int selStart,int selEnd)
	{
		cfcEditor.select(selStart,selEnd);
	}

	public void setData(String sData)
	{
		cfcEditor.setData(sData);
	}

	public void setData(String sData,boolean bDispl)
	{
		cfcEditor.setData(sData,bDispl);
	}

	public void setHAlign(int alignVal)
	{
		cfcEditor.setHAlign(alignVal);
	}

	public void setHidePanelWhenOperationDone(boolean bHide)
	{
		m_bHidePanelWhenOpDone = bHide;
	}

	public void setMask(String sMask) { cfcEditor.setMask(sMask); }

	public void setModified(boolean bMod)
	{
		((Text)cfcEditor).setModified(bMod);
	}
}
