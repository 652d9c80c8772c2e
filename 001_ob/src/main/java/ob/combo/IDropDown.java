/*
 * Contract for a selectable popup: a close hook plus selection by value.
 */
package ob.combo;

import java.awt.ItemSelectable;

public interface IDropDown extends ItemSelectable
{

    public abstract void onCloseDropDown();
    public abstract void selectItem(Object obj);
}
