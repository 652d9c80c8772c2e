package SydaVio;

import java.awt.Graphics;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import ob.combo.ComboBoxOld;

/**
 * Combo box used as a cell editor; it forwards mouse moves and actions to the grid like the grid's
 * own controls.
 */
public class GXComboBox extends ComboBoxOld implements GXControl
{
	GXCore1 m_sydaVio;

	public GXComboBox(GXCore1 pGrid)
	{
		m_sydaVio = pGrid;

		// Add the same mouse action, action events as the grid
		addMouseMotionListener(new GXMouseMoveCommands(pGrid));
		addActionListener(new GXActionCommands(pGrid));

		// Set the drop-down character for the combo-box
		setDropDownCharacter (40);
	}

	public GXCore1 grid() { return m_sydaVio; }

	public boolean getModify() { return true; }

	/**
	 * With bRefresh the control is reloaded from the style; otherwise the style is filled from the
	 * control's items and selection.
	 */
	public void onSetGXStyle(GXStyle pStyle, boolean bRefresh)
	{
		if (bRefresh)
			onInitGXControl(pStyle, this);
		else
		{
			String sItem = new String();
			String sData;
			int i = 0;

			for (i = 0; i < countItems(); i++)
			{
				sData = getItem(i).toString();
				// Items are joined with a trailing newline each, the same separator
				// onInitGXControl splits on.
				sItem = sItem + sData + "\n";
			}

			// Load the string into the style.
			pStyle.setChoice(sItem, false);

			// Load the current value into the style.
			Object oCurrent = getCurrentItem();
			// With no selection the style keeps its previous value.
			if (oCurrent != null)
				pStyle.setValue(oCurrent.toString(), false);
		}
	}

	/**
	 * Rebuilds the items of pControl from the style's newline-separated choice list; empty tokens
	 * are dropped by the tokenizer.
	 */
	public void onInitGXControl(GXStyle pStyle, GXComboBox pControl)
	{
		pControl.clear();

		try
			{
			StringTokenizer	tokenizer;
			String tempString;

			tokenizer = new StringTokenizer (pStyle.getChoice(), "\n");

			while (tokenizer.hasMoreTokens())
				{
				tempString = tokenizer.nextToken();
				pControl.addItem(tempString);
				}
			// The current item is only taken from the style while the control is hidden, so a
			// visible editor keeps what the user picked.
			if (!isShowing())
				pControl.setCurrentItem(pStyle.getValue());
			}
		catch (NullPointerException e)
			{
			}

		// Each colour and the font fall back to the grid's own when the style does not include
		// them.
		if (pStyle.getIncludeBackground())
			pControl.setBackground(pStyle.getBackground());
		else
			pControl.setBackground(grid().getBackground());

		if (pStyle.getIncludeForeground())
			pControl.setTopText(pStyle.getForeground());
		else
			pControl.setTopText(grid().getForeground());

		if (pStyle.getIncludeFont())
			pControl.setFont(pStyle.getFont());
		else
			pControl.setFont(grid().getFont());
	}

	public boolean onValidate()
	{
		return true;
	}

	public boolean onCancelEdit()
	{
		return true;
	}

	public void draw(	Graphics g, 
			Rectangle r, int row, int col, GXStyle pStyle)
	{
		// Nothing to paint for an empty rectangle or a missing style.
		if (r.width <= 0 || r.height <= 0 || pStyle == null)
			return;

		// As the combo box is a heavyweight control, don't paint if it is the edit control assigned to the current cell
		// and it is showing.
		GXCell cell = new GXCell(row, col);
		

		// The cell is still in edit mode, don't draw on top of it.
		// We need to draw if this is a print graphics
		if (cell.equals(grid().getCurrentCell()) && isShowing() && !(g instanceof PrintGraphics))
			return;

		//The cell is not in edit mode any more, but need repaint.
		// Let the label's draw command do the job (control 1 is the label).
		((GXLabel)grid().getGXControl(1)).draw(g, r, row, col, pStyle);
	}

	/**
	 * Navigation keys from the edit field go to the grid so the user can leave the cell; other
	 * keys keep the combo box behaviour.
	 */
	public void keyPressed(KeyEvent e)
	{
		// Navigation keys typed in the edit component are passed on to the grid.
		if (e.getSource().equals(getEditComponent()))
		{
			switch (e.getKeyCode())	{

				// For Tab, Shift+Tab Key
				case KeyEvent.VK_TAB:

				// For Enter Key
				case KeyEvent.VK_ENTER:

				// For PageUp Key
				case KeyEvent.VK_PAGE_UP:

				// For PageDown Key
				case KeyEvent.VK_PAGE_DOWN:

				// For Left Key
				case KeyEvent.VK_LEFT:

				// For Right Key
				case KeyEvent.VK_RIGHT:

					{
					grid().keyDown(e, e.getKeyCode());
					}
					break;
				default:
					super.keyPressed(e);
			}
		}
		else
			super.keyPressed(e);
	}
}
