/*
 * Adapts the masked DateField to the IEditCombo contract so it can act as a combo's editing part.
 * Items go in as Strings through setData and come back from getData.
 */
package ob.combo;

import java.awt.event.TextListener;

import ob.mask.DateField;

public class DateFieldEditField extends DateField implements IEditCombo
{
    /**
     * Text listeners are accepted but not registered anywhere.
     */
    @Override
	public void addTextListener(TextListener l)
    {
    }

    @Override
	public boolean getEditable()
    {
        return super.isEditable();
    }

    @Override
	public int getFirstDataPos()
    {
        return super.getFirstDataPos();
    }

    @Override
	public Object getItem()
    {
        return getData();
    }

    @Override
	public int getLastDataPos()
    {
        return super.getLastDataPos();
    }

    @Override
	public void setEditable(boolean b)
    {
        super.setEditable(b);
    }

    @Override
	public void setItem(Object o)
    {
        // Non-String values, including null, are ignored and leave the current data as it is.
        if(!(o instanceof String))
            return;

        setData((String)o);
    }
}
