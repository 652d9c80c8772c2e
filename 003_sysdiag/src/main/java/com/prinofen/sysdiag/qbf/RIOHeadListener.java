/*
 * Refreshes the four status fields of RIOHeaderPanel from the first monitored value, a health word
 * in which bit 15 is module health and bits 14 and 13 are the health of cables A and B. Slots
 * follow the panel's creation order: 0 overall status, 1 cable A, 2 module health, 3 cable B. The
 * unknown and cable B flags are fixed at construction. Once unknown, slots 0 to 2 show S_UNKNOWN
 * in magenta on every update, and without cable B slot 3 always shows not present.
 */
package com.prinofen.sysdiag.qbf;

import java.awt.Color;
import java.awt.TextField;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
* The RIOHeadListener class implements the property change listener for
* the RIO Diagnostics Header Panel of the RIO Diagnostics Tool.
*/

class RIOHeadListener implements PropertyChangeListener
{
	private static final short COMM_HEALTH = (short) 0x8000;
	private static final short CABA_HEALTH = 0x4000;
	private static final short CABB_HEALTH = 0x2000;
	
	TextField[] headarray;
	boolean globalCommHealth;
	boolean globalCableAHealth;
	boolean globalCableBHealth;
	boolean unknown = false;
	boolean secondCable = false;
				
	RIOHeadListener(TextField[] ListDisplay, boolean unknownValue, boolean cableB)
	{
		headarray = ListDisplay;
		unknown = unknownValue;
		secondCable = cableB;
	}
	
	/**
	* State change occurred. Determine what and update the panel.
	*/
	public void propertyChange(PropertyChangeEvent e)
	{
		// Only the "values" property is handled; any other property name leaves the fields
		// untouched.
		if ( e.getPropertyName().equals( "values" ) )
		{
			Number[] numvalues = (Number[])e.getNewValue();
			int index = 0;
			// Only numvalues[0] is read here; RIOGlobListener uses the other two values. Each mask
			// test isolates one bit, so the sign of the short does not matter.
			short globalhealth = numvalues[index].shortValue();
			
			globalCommHealth = ( ( globalhealth & COMM_HEALTH ) == COMM_HEALTH );
			globalCableAHealth = ( ( globalhealth & CABA_HEALTH ) == CABA_HEALTH );
			globalCableBHealth = ( ( globalhealth & CABB_HEALTH ) == CABB_HEALTH );
			
			//  Diagnostics Tool Status (for the RIO)
			if ( !unknown )
			{
				// Overall status is not OK only when both cables are down. For example, 0x2000
				// (only cable B healthy) still shows OK.
				if ( ( !globalCableAHealth ) && ( !globalCableBHealth ) )
				{
					headarray[0].setForeground(Color.red.darker());
					headarray[0].setText( 
						RioStrings.getString( "S_NOTOK" ) );
				}
				else
				{
					headarray[0].setForeground(Color.green.darker());
					headarray[0].setText( 
						RioStrings.getString( "S_OK" ) );
				}
			}
			else
			{
				headarray[0].setForeground( Color.magenta.darker() );
				headarray[0].setText( 
					RioStrings.getString( "S_UNKNOWN" ) );
			}
			
			//  Cable A status
			if ( !unknown )
			{
				if ( globalCableAHealth )
				{
					headarray[1].setForeground(Color.green.darker());
					headarray[1].setText( 
						RioStrings.getString( "S_OK" ) );
				}
				else
				{
					headarray[1].setForeground(Color.red.darker());
					headarray[1].setText( 
						RioStrings.getString( "S_NOTOK" ) );
				}
			}
			else
			{
				headarray[1].setForeground( Color.magenta.darker() );
				headarray[1].setText( 
					RioStrings.getString( "S_UNKNOWN" ) );
			}
			
			// RIOSlave Module Health status
			if ( !unknown )
			{
				if ( globalCommHealth )
				{
					headarray[2].setForeground( Color.green.darker() );
					headarray[2].setText( 
						RioStrings.getString( "S_OK" ) );
				}
				else
				{
					headarray[2].setForeground( Color.red.darker() );
					headarray[2].setText( 
						RioStrings.getString( "S_NOTOK" ) );
				}
			}
			else
			{
				headarray[2].setForeground( Color.magenta.darker() );
				headarray[2].setText( 
					RioStrings.getString( "S_UNKNOWN" ) );
			}

			//  Cable B status
			if ( !secondCable )
			{
				// This is checked before unknown, so a single-cable RIO shows not present even
				// when the panel is unknown.
				headarray[3].setForeground( Color.magenta.darker() );
				headarray[3].setText( 
					RioStrings.getString( "S_NOTPRES" ) );
			}
			else
			{
				if ( !unknown )
				{
					if ( globalCableBHealth )
					{
						headarray[3].setForeground( Color.green.darker() );
						headarray[3].setText( 
							RioStrings.getString( "S_OK" ) );
					}
					else
					{
						headarray[3].setForeground( Color.red.darker() );
						headarray[3].setText( 
							RioStrings.getString( "S_NOTOK" ) );
					}
				}
				else
				{
					headarray[3].setForeground( Color.magenta.darker() );
					headarray[3].setText( 
						RioStrings.getString( "S_UNKNOWN" ) );
				}
			}	
		}	
	}

}
