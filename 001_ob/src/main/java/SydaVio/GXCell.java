/*
 * A row and column pair naming one grid cell, where the default -1 in both fields marks no cell.
 */
package SydaVio;

import java.io.Serializable;

public class GXCell implements Serializable
{
	public int row, col;
	
	public GXCell() { row = col = -1; }
	public GXCell(int r, int c) { row = r; col = c; }

	public final boolean equals(GXCell a)
	{
		if (a == null)
			return false;

		if (a.row == row && a.col == col)
			return true;

		return false;
	}

	public final boolean isValid()
	{	
		// Any negative index, not only -1, makes the cell invalid; zero is a valid row or column.
		if (row < 0 || col < 0)
			return false;
		else
			return true;
	}

	public synchronized Object clone()
	{
		try
		{
			// A shallow copy is enough because both fields are plain ints.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
	}

	public String toString()
	{
		return getClass().getName() + "[row=" + row + ",col=" + col + "]";
	}
}
