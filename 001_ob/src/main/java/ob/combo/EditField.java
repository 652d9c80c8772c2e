/*
 * Places an IEditCombo editor, which must also be a Component, beside an arrow button on the left
 * or right, under a null layout. reshapeEditField gives the button m_nButtonWidth pixels and the
 * editor the rest of the width. It runs after setBounds, an alignment or width change, and an
 * editor swap. Button presses are passed on to listeners added through addActionListener.
 */
package ob.combo;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ob.button.Arrow;

public class EditField extends Panel implements ActionListener
{
    protected Arrow pullDownButton;
    protected IEditCombo editComponent;
    protected static final int LEFT = 0;
    protected static final int RIGHT = 1;
    /**
     * Takes LEFT (0) or RIGHT (1).
     */
    private int m_nButtonAlignment = RIGHT;
    protected int m_nButtonWidth = 17;
    protected boolean m_bEditable = true;
    protected static final String PULLDOWN_BUTTON = "PullDownButton";
    ActionListener actionListener;

    public EditField()
    {
        super();
        setLayout(null);
        // Starts in orientation 2; togglePullDown swaps between 1 and 2.
        pullDownButton = new Arrow(2);
        pullDownButton.addActionListener(this);
        pullDownButton.setActionCommand(PULLDOWN_BUTTON);
        add(pullDownButton);
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        // Only the arrow's events are passed on. The same event object is forwarded, so its source
        // stays the button and its command stays PULLDOWN_BUTTON.
        if(actionEvent.getSource() == pullDownButton)
           processActionEvent(actionEvent);
    }

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

    protected int getButtonAlignment()
    {
        return m_nButtonAlignment;
    }

    protected int getButtonWidth()
    {
        return m_nButtonWidth;
    }

    protected boolean getEditable()
    {
        return m_bEditable;
    }

    protected IEditCombo getEditComponent()
    {
        return editComponent;
    }

	protected void processActionEvent(ActionEvent e)
	{
		if (actionListener != null)
			actionListener.actionPerformed(e);
	}

	public void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

    /**
     * With RIGHT alignment and a width of 120, the editor gets x 0 to 103 and the button gets the
     * last 17 px. Without an editor, a message is printed and only the button is laid out.
     */
    public void reshapeEditField()
    {
        if(editComponent == null)
            System.out.println("please create edit component!");

        Dimension dim = getSize();
        int width = dim.width;
        int height = dim.height;

        if(m_nButtonAlignment == RIGHT)
        {
            if(editComponent != null)
                ((Component)editComponent).setBounds(0, 0, width - m_nButtonWidth, height);

            pullDownButton.setBounds(width - m_nButtonWidth, 0, m_nButtonWidth, height);
        }else
        {
            pullDownButton.setBounds(0, 0, m_nButtonWidth, height);
            if(editComponent != null)
                ((Component)editComponent).setBounds(m_nButtonWidth, 0, width - m_nButtonWidth, height);
        }
    }

    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        reshapeEditField();
    }

    protected void setButtonAlignment(int alignment)
    {
        // Values other than 0 and 1 are ignored, and an unchanged value skips the relayout.
        if(alignment != 0 && alignment != RIGHT)
            return;

        if(alignment == m_nButtonAlignment)
            return;

        m_nButtonAlignment = alignment;
        reshapeEditField();
    }

    protected void setButtonWidth(int width)
    {
        // Negative widths are ignored. A width of 0 is allowed and gives the editor the full
        // width.
        if(width < 0)
            return;

        if(m_nButtonWidth == width)
        {
            return;
        } else
        {
            m_nButtonWidth = width;
            reshapeEditField();
            return;
        }
    }

    /**
     * Only records the flag; it is not passed to the editor component.
     */
    protected void setEditable(boolean editable)
    {
       m_bEditable = editable;
    }

    protected void setEditComponent(IEditCombo component)
    {
        // The old editor is removed first. The new one must be a non-null Component, or the cast
        // or the add fails.
        if(editComponent != null)
            remove((Component)editComponent);

        editComponent = component;
        add((Component)editComponent);
        reshapeEditField();
    }

    protected void togglePullDown()
    {
        if(pullDownButton.getOrientation() == 1)
        {
            pullDownButton.setOrientation(2);
            return;
        } else
        {
            pullDownButton.setOrientation(1);
            return;
        }
    }

    /**
     * The button and triangle colours are stored on the arrow itself.
     */
    public void setButtonColor(Color col)
    {
        pullDownButton.setButtonFaceColor(col);
    }

    public Color getButtonColor()
    {
        return pullDownButton.getButtonFaceColor();
    }

    public void setTriangleColor(Color col)
    {
        pullDownButton.setArrowColor(col);
    }

    public Color getTriangleColor()
    {
        return pullDownButton.getArrowColor();
    }

}
