/*
 * Lets a currency field serve as a combo box edit component, exchanging values as
 * dollars-and-cents strings; text listeners are never registered.
 */
package ob.combo;

import java.awt.event.TextListener;

import ob.mask.CurrencyField;

public class CurrencyFieldEditField extends CurrencyField implements IEditCombo
{
  public CurrencyFieldEditField()
  {
    super();
  }

  public void addTextListener(TextListener l)
  {
  }

  public boolean getEditable()
  {
    return super.isEditable();
  }

  public int getFirstDataPos()
  {
    return super.getFirstDataPos();
  }

  public Object getItem()
  {
    int nDollars = getDollars();
    int nCents = getCents();
    // For 5 dollars and 7 cents this gives 5.7, which the next step pads to 5.07.
    String strVal = nDollars + "." + nCents;
    // cents always take two digits
    if(nCents >= 0 && nCents < 10)
      strVal = nDollars + ".0" + nCents;
    return strVal;
  }

  public int getLastDataPos()
  {
    return super.getLastDataPos();
  }

  public void setEditable(boolean fEditable)
  {
    super.setEditable(fEditable);
  }

  public void setItem(Object objItem)
  {
    // Items that are not strings are ignored.
    if(!(objItem instanceof String))
      return;
    setData((String)objItem);
  }
}
