/*
 * Root of the reference hierarchy. It holds the address, the requested datatype and the datatype
 * actually seen from the server, and it owns the bound-property support that subclasses fire
 * through. Subclasses supply the value object and the "value" event, and checkDatatype and
 * validateDatatype together decide whether a value type is accepted.
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public abstract class Ref implements Serializable
{

	static final long serialVersionUID = 8742209513681298795L;

	private String address;

	private short idDataType;

	/**
	 * Transient, so it is 0 again after deserialization; SetRef treats 0 as not yet discovered.
	 */
	private transient short idValueType;

	private PropertyChangeSupport boundSupport = 
		new PropertyChangeSupport(this);

	//-----------------------------------------------------------------
	//	Constructor
	//-----------------------------------------------------------------
	protected Ref( short idDataType )
	{
		address = "";
		this.idDataType = idDataType;
		return;
	}

	/**
	 * Always reports success.
	 */
	public int getStatus()
	{
		return 0;
	}
	public String getAddress()
	{
		return address;
	}

	public short getDatatype()
	{
		return idDataType;
	}

	public short getValueType()
	{
		return idValueType;
	}

	public void setAddress( String address )
	{
		String old = this.address;
		this.address = address;
		// No event reaches listeners when the new address equals the old one.
		firePropertyChange( "address", (Object) old, this.address );
		return;
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		boundSupport.addPropertyChangeListener( listener );
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		boundSupport.removePropertyChangeListener( listener );
	}

	protected void firePropertyChange( String propertyName, Object oldValue, Object newValue )
	{
		boundSupport.firePropertyChange( propertyName, oldValue, newValue );

		return;
	}

	protected void setDatatype( short idDataType )
	{
		Short old = new Short( this.idDataType );
		this.idDataType = idDataType;
		firePropertyChange( "datatype", (Object) old, new Short( this.idDataType ) );
		return;
	}

	/**
	 * Unlike the other setters, this fires no event.
	 */
	protected void setValueType( short idValueType )
	{
		this.idValueType = idValueType;
		return;
	}

	/**
	 * Derived class provides its value object.
	 */
	protected abstract Object getValueObject();

	/**
	 * Derived class fires its "value" property change.
	 */
	protected abstract void fireValuePropertyChange( Object oldValue );

	/**
	 * Derived class can place further restrictions on what datatypes
	 * can be used. Default implementation accepts every datatype.
	 */
	protected void validateDatatype( short idDataType ) throws BadDataTypeException
	{
		return;
	}

	protected final void checkDatatype( short valueDatatype )
		throws BadDataTypeException
	{
		// A requested datatype of 0 accepts every value type. Otherwise the types must match: a
		// request for type A passes a value of type A and throws, naming A, for a value of type B.
		if ( idDataType != 0 && idDataType != valueDatatype )
			throw new BadDataTypeException( DT
				.toName( idDataType ) );

		return;
	}

	/**
	 * Notifies listeners of a successful transfer (status 0).
	 */
	protected final void fireStatusPropertyChange()
	{
		// The null old value makes every call reach listeners, even a repeat of the same status.
		firePropertyChange( "status", null, new Integer( 0 ) );
		return;
	}

}
