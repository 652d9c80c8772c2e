/*
 * Forwards action events from grid controls to the grid as button, combo-box or text callbacks for
 * the current cell.
 */
package SydaVio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import ob.button.OBButton;
import ob.combo.ComboBox;
import ob.text.Text;

public class GXActionCommands implements ActionListener, Serializable
{
	GXCore1 m_sydaVio;
	public GXActionCommands(GXCore1 pGrid)
	{
		m_sydaVio = pGrid;
	}

	public void actionPerformed(ActionEvent e)
	{
		// The event carries no cell, so the grid's current cell is used; sources of any other type
		// are ignored.
		GXCell cell = m_sydaVio.getCurrentCell();

		if (e.getSource() instanceof OBButton)
		{
			m_sydaVio.onClickedButton(cell.row, cell.col);
		}
		else if (e.getSource() instanceof ComboBox)
		{
			m_sydaVio.onClickedComboBox(cell.row, cell.col);
		}
		else if (e.getSource() instanceof Text)
		{
			m_sydaVio.onTextModified(cell.row, cell.col);
		}
	}
}
