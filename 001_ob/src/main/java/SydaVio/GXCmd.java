/*
 * Base for grid commands whose execute receives the grid and one of the do, rollback, undo or redo
 * modes.
 */
package SydaVio;

import java.io.Serializable;

public abstract class GXCmd implements Serializable
{
	public static final int gxDo = 0;
	public static final int gxRollback = 1;
	public static final int gxUndo = 2;
	public static final int gxRedo = 3;

	public abstract boolean execute(GXCore1 pGrid, int undo);
}
