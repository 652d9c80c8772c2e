/*
 * Pairs a cell with a range and keeps the cell inside that range.
 */
package SydaVio;

import java.io.Serializable;

public class GXCover implements Serializable
{
	GXCell cell;
	GXRange range;

	public GXCover()
	{
		cell = new GXCell();
		range = new GXRange();
	}
	
	public GXCover(GXCell c, GXRange r)
	{
		cell = c;
		range = r;
	}

	public GXCell getCell() { return cell; }
	/**
	 * A cell outside the current range is silently ignored; setRange below applies the same check
	 * the other way round.
	 */
	public void setCell(GXCell c) 
	{
		if (!range.isCellInRange(c.row,c.col))
		return;
		cell = c; 
	}

	public GXRange getRange() { return range; }
	public void setRange(GXRange r)
	{
		if (!r.isCellInRange(cell.row,cell.col))
		return;
		range = r; 
	}
}
