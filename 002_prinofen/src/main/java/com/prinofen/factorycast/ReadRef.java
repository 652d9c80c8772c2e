/*
 * Base of the reference readers (GetRef, MonitorRef): the value count and multiple-ranks flag of
 * the request, and the primitive array of the last values received. setValues stores a new array
 * and lets the subclass fire its value events.
 */
package com.prinofen.factorycast;

import java.io.Serializable;

public abstract class ReadRef extends Ref implements Serializable
{
	private short cQty = 1;
	private boolean fMultipleRanks;
	private transient Object values;

	protected ReadRef( short dataType )
	{
		super( dataType );
	}

	public short getQuantity()
	{
		return cQty;
	}

	public void setQuantity( short quantity )
	{
		setQuantity( quantity, isMultipleRanks() );
	}

	public synchronized void setQuantity( short quantity, boolean multipleRanks )
	{
		Short old = new Short( cQty );
		cQty = quantity;
		fMultipleRanks = multipleRanks;
		firePropertyChange( "quantity", (Object) old, new Short( cQty ) );
	}

	public boolean isMultipleRanks()
	{
		return fMultipleRanks;
	}

	protected void setValues( Object values )
	{
		Object old = this.values;
		this.values = values;
		fireValuePropertyChange( old );
	}

	protected Object getValueObject()
	{
		return values;
	}
}
