/*
 * Base class for writing values. It keeps the values as a Number array, builds and caches the
 * value object for the current value type through SetRefRequest.createValueObject, and sends it
 * with sendValues. A send first discovers the value type from a direct address or the server's
 * symbol table, lets the subclass validate it, optionally checks write access, then sends a
 * SetRefRequest and fires a status event on success. Every change to the values, address or
 * datatype clears the cached object; address and datatype changes also reset the value type so it
 * is discovered again. The server comes from the constructor or from serverChanged.
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.comm.BadDataTypeException;
import com.prinofen.factorycast.comm.ClientHandlerInterface;
import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.InvalidAccessException;
import com.prinofen.factorycast.comm.InvalidAddressException;
import com.prinofen.factorycast.comm.InvalidSymbolTableException;
import com.prinofen.factorycast.comm.NotFoundException;
import com.prinofen.factorycast.comm.Request;
import com.prinofen.factorycast.comm.Response;
import com.prinofen.factorycast.comm.SetRefRequest;
import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.factorycast.comm.UtilInterface;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.vars.VarInfo;

import java.io.Serializable;

public abstract class SetRef extends Ref implements ServerChangeListener, Serializable
{
    static final long serialVersionUID = 2385222702371577736L;
    
	private transient ClientHandlerInterface server;
	private transient VarLookupInterface varLookupAccess;
	/**
	 * Transient and rebuilt on demand, so a deserialized object builds it again on first use.
	 */
	private transient Object valueObj; // cached, local to refresh
	/**
	 * Starts as a single zero, so a new object has quantity 1.
	 */
	private Number[] values = new Number[]
    { new Long( 0 ) };
	String strval;

	//-----------------------------------------------------------------
	//	Constructor
	//-----------------------------------------------------------------
    protected SetRef( short datatype )
	{
		super( datatype );
		return;
	}

    protected SetRef( ClientHandlerInterface server, short datatype )
	{
		super( datatype );
		this.server = server;
		return;
	}

	public short getQuantity()
	{
		return (short) ( ( values != null ) ? values.length : 0 );
	}

	public synchronized void setAddress( String address )
	{
		setValueType( (short) 0 ); // force new value type discovery.
		clearValueObject();
		super.setAddress( address );
	}

	public void enableAccessChecking( VarLookupInterface varLookup )
	{
		varLookupAccess = varLookup;
	}

	public final synchronized void sendValues() throws Exception
	{
		// With no server, the call only logs and returns, with no exception and no status event.
		if ( server == null )
		{
			System.out.println( "SetRef: server == null!" );
			return;
		}
		// If this is a symbol reference, discover what datatype it is.
		setValueType();

		// Ask derived class if it's OK for certain datatype restrictions.
		validateDatatype( getValueType() );

		// Build the write request.
		SetRefRequest request = new SetRefRequest( getAddress(), getValueType(),
			getQuantity(), getValueObject() );

		// Check write access only when it has been enabled.
		if ( varLookupAccess != null )
			checkWriteAccess( request );

		try
		{
			// A nonzero error code becomes an FCIOException carrying the StatusMessages text.
			Response res = server.setRef( request );
			if ( res.getErrorCode() != 0 )
				throw new FCIOException( StatusMessages.get( res.getErrorCode() ) );
		}
		catch ( ClassCastException e )
		{
			// A value object of the wrong type is reported as a bad datatype.
			throw new BadDataTypeException( DT.toName( getDatatype() ) );
		}

		// Before returning, fire off a status to the user that the server
		// has indicated a write success.
		fireStatusPropertyChange();

		return;
	}

	public void doAction()
	{
		try
		{
			sendValues();
		}
		catch ( Exception e )
		{
            // Errors are printed and swallowed, so callers of doAction never see a failure.
            System.out.println( e.getMessage() );
		}
		return;
	}

	public synchronized void serverChanged( ServerChangeEvent evt )
	{
		// Only the server is replaced; a value type already discovered is kept.
		server = evt.getServer();
		return;
	}

	/**
	 * Values to be written; a derived class may supply its own.
	 */
	protected Number[] getNumberValues()
    {
        return values;
    }

	/**
	 * Replaces the values with a single value.
	 */
    protected final synchronized void setNumberValue( Number value )
    {
        setNumberValues( new Number[]
        { value } );
    }

	/**
	 * Replaces all values.
	 */
    protected final synchronized void setNumberValues( Number[] values )
	{
		// The old count is captured before the array is swapped so the quantity event can carry
		// it; PropertyChangeSupport drops that event when the count is unchanged.
		short qty = getQuantity();
		this.values = values;
		clearValueObject();
		fireQuantityPropertyChange( new Short( qty ) );
		fireValuePropertyChange( null );
	}

	/**
	 * Replaces the value at the given index.
	 */
    protected final synchronized void setNumberValues( int iValue, Number value )
	{
		if ( values == null )
			throw new ArrayIndexOutOfBoundsException();

        // An equal value leaves the cache and listeners alone, and an index outside the array
        // throws.
        if ( !value.equals( values[iValue] ) )
		{
            values[iValue] = value;
			clearValueObject();
			fireValuePropertyChange( null );
		}
	}

	/**
	 * Notifies listeners of a quantity change in the fields.
	 */
	protected void fireQuantityPropertyChange( Object oldValue )
	{
		firePropertyChange( "quantity", oldValue, new Short( getQuantity() ) );
		return;
	}

	protected synchronized void setDatatype( short datatype )
	{
		setValueType( (short) 0 ); // force new value type discovery.
		clearValueObject();
		super.setDatatype( datatype );
	}

	/**
	 * Builds and caches the value object for the current value type.
	 */
	protected final synchronized Object getValueObject()
	{
		if ( valueObj == null )
		{
			// Determine what datatype to represent in.
			short valueType = getValueType();

			// Fall back to the requested datatype.
			if ( valueType == (short) 0 )
            {
				// Before sendValues has discovered the type, the object is built from the
				// requested datatype; discovery then clears the cache so the next call rebuilds it
				// with the discovered type.
				valueType = getDatatype();
            }

			valueObj = SetRefRequest.createValueObject( getNumberValues(), valueType );
		}
		return valueObj;
	}

	protected final synchronized void clearValueObject()
	{
		valueObj = null;
		return;
	}

	/**
	 * Discovers the value type from the address or the symbol table.
	 */
	private void setValueType() throws Exception
	{
		// Discovery runs only while the type is 0, which means once after each address or datatype
		// change.
		if ( getValueType() == (short) 0 )
		{
			// Obtain a handle to the Util interface for address parsing.
			UtilInterface utilInterface = server.getUtil();

			if ( utilInterface.isDirectAddress( getAddress() ) )
			{
				// Take whatever datatype the user requested.
				setValueType( getDatatype() );

				// If no datatype was requested, take the datatype
				// derived from the address.
				if ( getValueType() == 0 )
				{
					short datatypes[] = utilInterface.getDataTypesFromAddress( getAddress() );
					// The first datatype the address allows is taken.
					setValueType( datatypes[0] );
				}
			}
			// Otherwise, try symbol lookup.
			else
			{
				// Symbol access needs the server's symbol table.
				VarLookupInterface varLookup = server.isSymbolTableOK() ? server
					.getVarLookup() : null;

				if ( varLookup == null )
					throw new InvalidSymbolTableException();

				// An unknown symbol fails here, before any write request is built.
				VarInfo var = varLookup.get( getAddress() );
				if ( var == null )
					throw new NotFoundException( getAddress() );

				// Convert symbol datatype to an address-style datatype.
				short valueType = DT.getNumericDataType( var.getDataType() );

				// Check to see if this datatype is allowed by concrete class.
				checkDatatype( valueType );

				// Symbol writes are refused while the server is in debug mode.
				if ( server.isDebugModeEnabled() )
					throw new InvalidAccessException( getAddress() );
				else
					setValueType( valueType );
			}

			// Reject this request if we can't determine the datatype.
			if ( getValueType() == (short) 0 )
				throw new InvalidAddressException( getAddress() );

			// Notify the object that we've reset the value object.
			clearValueObject();
		}
		return;
	}

	private void checkWriteAccess( Request request ) throws Exception
	{
		// Obtain a handle to the Util interface for address parsing.
		UtilInterface utilInterface = server.getUtil();

		// Direct address: check the whole range being written.
		if ( utilInterface.isDirectAddress( request.getAddress() ) )
		{
			// For example, quantity 3 of a type spanning 2 references checks 6 references from the
			// normalized start address.
			int numRefs = DT.getNumRefs( request.getDatatype() );

			String full = utilInterface.normalizeAddress( request.getAddress() );

			if ( varLookupAccess.isReadOnly( full, request.getQuantity() * numRefs ) )
			{
				String[] addrs = utilInterface
					.getAddressSeries( request.getAddress(), request.getDatatype(), request.getQuantity() );

				// The message names the first address, followed by " - " and the last address when
				// more than one is written.
				StringBuffer buf = new StringBuffer( addrs[0] );
				if ( addrs.length > 1 )
					buf.append( new StringBuffer( " - " ).append(
						addrs[addrs.length - 1] ).toString() );

				throw new InvalidAccessException( buf.toString() );
			}
		}
		else
		{
			VarInfo sym = varLookupAccess.get( request.getAddress() );
			// Only a symbol that is found and marked read-only is refused.
			if ( sym != null && sym.isReadOnly() )
				throw new InvalidAccessException( request.getAddress() );
		}
	}
}
