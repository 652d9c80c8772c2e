/*
 * Hosts one IDropDown component under a null layout, with an optional raised or sunken 3D border.
 * Setting the component, the style or the insets runs reDoDropPanel, which resizes the panel to
 * the component's preferred size and places the component inside the border. Later setBounds calls
 * stretch the component over the panel minus the insets. update calls paint without clearing
 * first.
 */
package ob.combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;

public class DropPanel extends Panel
{
    IDropDown dropComponent;
    private static final int NONE = 0;
    private static final int RAISED = 1;
    private static final int NORMAL = 2;
    private static final int SUNKEN = 3;
    /**
     * 0 draws no border, 1 draws a raised border, and any other value draws a sunken one.
     * setBorderStyle takes the raw int.
     */
    protected int m_nBorderStyle = NONE;
    protected Color m_cBorderColor = SystemColor.control;
    protected int m_nNumberShown = 4;
    protected Insets m_inInsets = new Insets(2,2,2,2);

    public DropPanel()
    {
        super();
        setLayout(null);
    }

    protected Color getBorderColor()
    {
        return m_cBorderColor;
    }

    protected Insets getBorderInsets()
    {
        return m_inInsets;
    }

    protected int getBorderStyle()
    {
        return m_nBorderStyle;
    }

    protected IDropDown getDropComponent()
    {
        return dropComponent;
    }

    public Dimension getPreferredSize()
    {
        // Before a component is set, a fixed 80x50 is reported.
        if(dropComponent == null)
            return new Dimension(80, 50);

        // Adds the insets to the component's size: a 100x60 component with 2-px insets gives
        // 104x64. The component must also be a Component.
        Dimension dim = ((Component)dropComponent).getPreferredSize();
        return new Dimension(dim.width + m_inInsets.left + m_inInsets.right,
                                                        dim.height + m_inInsets.top +
                                                                m_inInsets.bottom);
    }

    public void paint(Graphics graphics)
    {
        Rectangle bounds = getBounds();

        // With no border, nothing is painted here, and the child covers the panel.
        if(m_nBorderStyle == 0)
            return;

        if(m_nBorderStyle != 0)
        {
            graphics.setColor(m_cBorderColor);
            // Fills the inner area with the border colour, then draws the bevel over the same
            // rectangle.
            graphics.fillRect(1, 1, bounds.width - 2, bounds.height - 2);
            graphics.draw3DRect(1, 1, bounds.width - 2, bounds.height - 2,
														m_nBorderStyle == 1);
        }
    }

    /**
     * Requires dropComponent to be non-null. Only the current component is kept as a child.
     */
    private void reDoDropPanel()
    {
        Dimension dim = ((Component)dropComponent).getPreferredSize();
        Rectangle bounds = getBounds();
        removeAll();
        // This goes through the overridden setBounds, which first places the child at the plain
        // insets. The lines below then place it again with one extra pixel on each side: a 100x60
        // preferred size with 2-px insets puts the child at (3,3), sized 94x54.
        setBounds(bounds.x, bounds.y, dim.width, dim.height);
        if(m_nBorderStyle == 0)
            ((Component)dropComponent).setBounds(0, 0, dim.width, dim.height);
        else
            ((Component)dropComponent).setBounds(m_inInsets.left + 1,
																							m_inInsets.top + 1,
                                              dim.width - m_inInsets.left -
                                                      m_inInsets.right - 2,
                                              dim.height - m_inInsets.top -
                                                      m_inInsets.bottom - 2);
        // The child is added after its bounds are set, and the null layout keeps them.
        add((Component)dropComponent);
        invalidate();
        validate();
        repaint();
    }

    /**
     * Passes focus to the drop component, so one must have been set.
     */
    public void requestFocus()
    {
        ((Component)dropComponent).requestFocus();
    }

    protected void setBorderColor(Color color)
    {
        m_cBorderColor = color;
        repaint();
    }

    protected void setBorderInsets(Insets insets)
    {
        m_inInsets = insets;
        reDoDropPanel();
    }

    protected void setBorderStyle(int style)
    {
        m_nBorderStyle = style;
        reDoDropPanel();
    }

    public void setBounds(int x, int y, int width, int height)
    {
        super.setBounds(x, y, width, height);
        // Nothing more to lay out until a drop component has been set.
        if(dropComponent == null)
            return;
        // Unlike reDoDropPanel, this does not add the extra 1-px margin, so the child fills the
        // panel exactly minus the insets.
        if(m_nBorderStyle == 0)
            ((Component)dropComponent).setBounds(0, 0, width, height);
        else
            ((Component)dropComponent).setBounds(m_inInsets.left, m_inInsets.top,
                                                 width - m_inInsets.left -
                                                 m_inInsets.right, height -
                                                 m_inInsets.top - m_inInsets.bottom);
        invalidate();
        validate();
    }

    protected void setDropComponent(IDropDown component)
    {
        dropComponent = component;
        reDoDropPanel();
    }

    /**
     * Skips the default background clear and only paints, so with style 0 nothing is drawn.
     */
    public void update(Graphics graphics)
    {
		paint(graphics);
    }
}
