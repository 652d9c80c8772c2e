/*
 * Contract for a combo's editing part: get or set the shown item, editability, and text listeners.
 */
package ob.combo;

import java.awt.event.TextListener;

public interface IEditCombo
{
    public abstract void addTextListener(TextListener textlistener);
    public abstract boolean getEditable();
    public abstract Object getItem();
    public abstract void setEditable(boolean flag);
    public abstract void setItem(Object obj);
}
