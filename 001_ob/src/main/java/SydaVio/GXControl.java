/*
 * Contract for cell controls: draw a cell, sync with a style, and validate or cancel edits.
 */
package SydaVio;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface GXControl 
{
	public boolean getModify ();

	public void draw (Graphics g, Rectangle r, int row, int col, GXStyle pStyle);
	public void onSetGXStyle(GXStyle pStyle, boolean bRefresh);

	public boolean onValidate();
	public boolean onCancelEdit ();
}
