/*
 * Keeps a reference current through server push. register builds a GetRefRequest from the address,
 * quantity, datatype and ranks flag, and hands this object to the ValueAdaptor with the callback
 * name "updateValue"; the adaptor then delivers ValueChangeEvents to updateValue. Changing the
 * address, quantity or datatype while registered deregisters and registers again, so the request
 * stays in step, and serverChanged moves the registration to a new adaptor. Registration,
 * subscription and the status message are fired as bound properties. updateValue locks
 * updateControl rather than this object, so it never waits on the synchronized registration
 * methods.
 */
package com.prinofen.factorycast;

import com.prinofen.factorycast.comm.FCIOException;
import com.prinofen.factorycast.comm.GetRefRequest;
import com.prinofen.factorycast.comm.StatusMessages;
import com.prinofen.factorycast.comm.ValueAdaptor;
import com.prinofen.factorycast.comm.ValueChangeEvent;

import java.io.Serializable;

public abstract class MonitorRef extends ReadRef 
	implements ServerChangeListener, Serializable 
{

	static final long serialVersionUID = 6151484835299385166L;
	
	/**
	 * Passed to the adaptor both when registering and when deregistering; it names the updateValue
	 * method below.
	 */
	private static final String callbackName = "updateValue";
	/**
	 * Status comparisons use equals, so any message equal to this one counts as no error.
	 */
	private static final String OK = new String();

	private UpdateControl updateControl = new UpdateControl();

	private transient ValueAdaptor adaptor;
	/**
	 * Returned by registerEventHandler and needed by deregisterEventHandler to find this
	 * registration.
	 */
	private transient int xactID; // used to identify callback request to adaptor

	private transient boolean fRegistered; // property
	private transient boolean fSubscribed; // property
	private transient String subscribeMsg; // property

	/**
	 * When true, status and value events are fired with a null old value.
	 */
	protected transient boolean fInitialUpdate;

	protected MonitorRef( short datatype )
	{
		super( datatype );
		return;
	}

	protected MonitorRef( ValueAdaptor adaptor, short valueType )
	{
		super( valueType );
		this.adaptor = adaptor;
		return;
	}

	public boolean isRegistered()
	{
		return fRegistered;
	}

	public boolean isSubscribed()
	{
		return fSubscribed;
	}

	public String getSubscribeStatus()
	{
		return ( subscribeMsg != null ) ? subscribeMsg : OK;
	}

	public synchronized void setAddress( String address )
	{
		if ( !address.equals( getAddress() ) )
		{
			super.setAddress( address );
			// Reregister with new address.
			if ( fRegistered )
			{
				// Deregistering first is required, because register returns at once while the flag
				// is still set.
				deregister();
				register();
			}
		}
	}

	public synchronized void setQuantity( short quantity, boolean multipleRanks )
	{
		if ( quantity != getQuantity() 
			|| multipleRanks != isMultipleRanks() )
		{
			super.setQuantity( quantity, multipleRanks );
			// Reregister with new quantity.
			if ( fRegistered )
			{
				deregister();
				register();
			}
		}
	}

	public synchronized void register()
	{
		// Without an adaptor nothing happens and the item stays unregistered; serverChanged
		// registers it once an adaptor arrives.
		if ( adaptor == null )
			return;

		if ( fRegistered )
			return; // item is already registered.

		GetRefRequest request = new GetRefRequest( getAddress(), getQuantity(),
			getDatatype(), isMultipleRanks() );

		setRegistered( true );

		xactID = adaptor.registerEventHandler( this, callbackName, request );
		return;
	}

	public synchronized void deregister()
	{
		if ( adaptor == null )
			return;

		if ( !fRegistered )
			return; // item isn't registered.

		// A failed deregistration is only logged; the flags below are cleared either way.
		if ( !adaptor.deregisterEventHandler( this, callbackName,
			xactID ) )
		{
			System.out
				.println( "MonitorRef.deregister(): Item not found by adaptor!" );
		}

		setSubscribed( false );
		setRegistered( false );

		return;
	}

	//-----------------------------------------------------------------
	//	ServerChangeListener (interface)
	//-----------------------------------------------------------------
	public synchronized void serverChanged( ServerChangeEvent evt )
	{
		if ( fRegistered )
			deregister();

		// A null adaptor from the event leaves the item deregistered.
		adaptor = evt.getAdaptor();

		// Reregister this item with new server.
		if ( adaptor != null )
			register();

		return;
	}

	public void updateValue( ValueChangeEvent evt )
	{
		synchronized ( updateControl )
		{
			// By default, treat this as an initial update (no old value is sent).
			fInitialUpdate = true;

			try
			{
				int txResult = evt.getStatus();

				// Code 65536 sets the status from a char array without touching the subscription,
				// 65537 drops the subscription, and every other code is handled in the default
				// branch.
				switch ( txResult )
				{
					case ValueAdaptor.SUBSCRIPTION_REJECTED:
						char[] err = (char[]) evt.getValue();
						setSubscribeStatus( new String( err ) );
						break;

					case ValueAdaptor.SUBSCRIPTION_CANCELLED:
						setSubscribed( false );
						break;

					default:

						// Only updates coming from our own adaptor count as initial updates.
						fInitialUpdate = ( evt.getSource() == adaptor );
						// Events from another source are ignored until this item is subscribed; an
						// event from this item's own adaptor always goes through and counts as
						// initial.
						if ( !fSubscribed && !fInitialUpdate )
							break;

						setSubscribed( true );

						if ( txResult == ValueAdaptor.SUBSCRIPTION_UNAVAILABLE )
						{
							char[] msg = (char[]) evt.getValue();
							setSubscribeStatus( new String( msg ) );
						}
						else
							if ( txResult != 0 )
							{
								// Other nonzero codes are turned into text by StatusMessages, and
								// no value is applied.
								setSubscribeStatus( StatusMessages.get( txResult ) );
							}
							else
							{
								try
								{
									checkDatatype( evt.getDatatype() );

									// Let the derived class reject the datatype.
                                    validateDatatype(evt.getDatatype());

									// Remember what datatype the server is sending us, once both
									// checks pass.
									setValueType( evt.getDatatype() );
								}
								catch ( FCIOException e )
								{
									// A datatype mismatch or rejection becomes the status message,
									// and the value is not applied.
									setSubscribeStatus( e.getMessage() );
									break;
								}

								// Recovering from an error status counts as an initial update.
								if ( !getSubscribeStatus().equals( OK ) )
									fInitialUpdate = true;

								setValues( evt.getValue() );
								setSubscribeStatus( OK );

								// Initial update? Send transition notice.
								if ( fInitialUpdate ) 
                                    fireStatusPropertyChange();
							}

						break;
				}
			}
			catch ( Exception e )
			{
				// Exceptions are printed and not passed back to the caller.
				e.printStackTrace();
			}
		}

		return;
	}

	protected synchronized void setDatatype( short datatype )
	{
		if ( datatype != getDatatype() )
		{
			super.setDatatype( datatype );
			// Factor the new datatype into the registration.
			if ( fRegistered )
			{
				deregister();
				register();
			}
		}
	}

	private void setRegistered( boolean fRegistered )
	{
		// PropertyChangeSupport drops the event when the old and new values are equal, so setting
		// the same flag again notifies no one.
		Boolean old = new Boolean( this.fRegistered );
		this.fRegistered = fRegistered;
		firePropertyChange( "registered", (Object) old, new Boolean( this.fRegistered ) );

		return;
	}

	private void setSubscribed( boolean fSubscribed )
	{
		Boolean old = new Boolean( this.fSubscribed );
		this.fSubscribed = fSubscribed;
		firePropertyChange( "subscribed", (Object) old, new Boolean( this.fSubscribed ) );

		return;
	}

	private void setSubscribeStatus( String subscribeMsg )
	{
		String old = ( fInitialUpdate ) ? null : this.subscribeMsg;
		this.subscribeMsg = subscribeMsg;
		firePropertyChange( "subscribeStatus", (Object) old, this.subscribeMsg );	
		return;
	}
}
