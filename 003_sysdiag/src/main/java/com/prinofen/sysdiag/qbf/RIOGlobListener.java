package com.prinofen.sysdiag.qbf;

import java.awt.Color;
import java.awt.TextField;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
* The RIOGlobListener class implements the property change listener for the 
* RIO Diagnostics Global Communications Panel of the RIO Diagnostics Tool.
*/

class RIOGlobListener implements PropertyChangeListener
{
	/**
	 * Bit 15 of the first register; the cast is needed because 0x8000 does not fit a short, so the
	 * stored value is negative.
	 */
	private static final short COMM_HEALTH = (short) 0x8000;
	private static final short CABA_HEALTH = 0x4000;
	private static final short CABB_HEALTH = 0x2000;
	/**
	 * Bits 11-8 hold a 4-bit lost-communication count, so the panel shows 0 to 15.
	 */
	private static final short LOST_COMM_CTR = 0x0F00;
	/**
	 * The low byte holds the cumulative retry count, so the panel shows 0 to 255.
	 */
	private static final short CUM_RETRY_CTR = 0x00FF;
	
	/**
	 * Field slots follow the creation order in RIOGlobalCommPanel with cable B; without it the
	 * constructor spreads the panel's fields to those slots, and fields that are not shown take
	 * the cable B slots.
	 */
	TextField[] fieldarray;
	boolean globalCommHealth;
	boolean globalCableAHealth;
	boolean globalCableBHealth;
	boolean unknown = false;
	boolean secondCable = false;
				
	RIOGlobListener(TextField[] fieldArray, boolean unknownValue, boolean cableB)
	{
		fieldarray = fieldArray;
		if ( !cableB )
			fieldarray = new TextField[] { fieldArray[0], new TextField(), fieldArray[1],
				fieldArray[2], new TextField(), fieldArray[3], fieldArray[4], new TextField(),
				fieldArray[5] };
		unknown = unknownValue;
		secondCable = cableB;
	}
	
	/**
	* State change occurred. Determine what and update the panel.
	*/
	public void propertyChange(PropertyChangeEvent e)
	{
		// Only the "values" property carries register data; other property names are ignored.
		if ( e.getPropertyName().equals( "values" ) )
		{
			// Three registers arrive in this order: global health word, cable A error word, cable
			// B error word.
			Number[] numvalues = ( Number[] )e.getNewValue();
			int index = 0;
			// shortValue keeps the 16-bit pattern, so bit 15 makes the short negative without
			// affecting the masks.
			short globalhealth = numvalues[index].shortValue();
			
			// Comparing against the mask instead of against zero still holds for the sign bit,
			// since both sides are the same negative short.
			globalCommHealth = ( ( globalhealth & COMM_HEALTH ) == COMM_HEALTH );
			globalCableAHealth = ( ( globalhealth & CABA_HEALTH ) == CABA_HEALTH );
			globalCableBHealth = ( ( globalhealth & CABB_HEALTH ) == CABB_HEALTH );
			
			//  Extract the global communications health of each Cable 
			//  (bits 14, 13)
			if ( !globalCableAHealth )
			{
				fieldarray[0].setForeground(Color.red.darker());
				if ( unknown )
					fieldarray[0].setForeground( Color.magenta.darker() );
				fieldarray[0].setText( 
					RioStrings.getString( "S_NOTOK" ) );
			}
			else
			{
				if ( unknown )
				{
					fieldarray[0].setForeground( 
						Color.magenta.darker() );
					fieldarray[0].setText( 
						RioStrings.getString( "S_UNKNOWN" ) );
				}
				else
				{
					fieldarray[0].setText( 
						RioStrings.getString( "S_OK" ) );
					fieldarray[0].setForeground(Color.green.darker());
				}
			}
			// Slot 1 exists as a cable B field only when the panel was built with cable B.
			if ( secondCable )
			{
				if ( !globalCableBHealth )
				{
					fieldarray[1].setForeground(Color.red.darker());
					if ( unknown )
						fieldarray[1].setForeground( Color.magenta.darker() );
					fieldarray[1].setText( 
						RioStrings.getString( "S_NOTOK" ) );
				}
				else
				{
					if ( unknown )
					{
						fieldarray[1].setForeground( 
							Color.magenta.darker() );
						fieldarray[1].setText( 
							RioStrings.getString( "S_UNKNOWN" ) );
					}
					else
					{
						fieldarray[1].setForeground(Color.green.darker());
						fieldarray[1].setText( 
							RioStrings.getString( "S_OK" ) );
					}
				}
			}
			if ( !globalCommHealth )
			{
				fieldarray[2].setForeground(Color.red.darker());
				if ( unknown )
					fieldarray[2].setForeground( Color.magenta.darker() );
				fieldarray[2].setText( 
					RioStrings.getString( "S_NOTOK" ) );
			}
			else
			{
				fieldarray[2].setForeground(Color.green.darker());
				if ( unknown )
				{
					fieldarray[2].setForeground( Color.magenta.darker() );
					fieldarray[2].setText( 
						RioStrings.getString( "S_UNKNOWN" ) );
				}
				else
					fieldarray[2].setText( 
						RioStrings.getString( "S_OK" ) );
			} 
						
			//  Update count of lost communications (0x0F00)
			fieldarray[5].setText( 
				 Integer.toString( ( globalhealth & LOST_COMM_CTR ) >> 8 ) );
						
			//  Extract the total retry count (0x00FF)
			fieldarray[8].setText( 
				Integer.toString( globalhealth & CUM_RETRY_CTR ) );
						
			//  Cable A frame error counter
			int value0 = numvalues[1].intValue();
			// Low byte of the word goes to slot 6 and high byte to slot 3; for 0x0A02 that is 2
			// and 10.
			fieldarray[6].setText( Short.toString( (short) ( value0 & 0xff ) ) );
			// The shift is signed, but only bits above 15 could affect the result, and they are
			// lost in the short cast.
			fieldarray[3].setText( Short.toString( (short) ( value0 >> 8 ) ) );
						
			//  Cable B frame error counter
			int value1 = numvalues[2].intValue();
			fieldarray[7].setText( Short.toString( (short) ( value1 & 0xff ) ) );
			fieldarray[4].setText( Short.toString( (short) ( value1 >> 8 ) ) );	
		}
	}
}
