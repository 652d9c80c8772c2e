/*
 * Builds the white header panel of four read-only status fields, two per row: overall status,
 * cable A, module health and cable B. The constructor sets each field once from the RIOCommInfo
 * snapshot and stores it in headarray in that order. It then gives the array to RIOHeadListener
 * and registers a MonitorNumber on three values seven past the base address, so later health words
 * repaint the same slots.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.MonitorNumber;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
* The RIOHeaderPanel class defines the 
* RIOSlave Status Header Panel of the RIO Diagnostics Tool.
*/

class RIOHeaderPanel extends Panel
{
	private final static Color myLightGray = new Color(226, 226, 226);
	private final static Font fieldFont = new Font("Dialog", Font.BOLD, 12);

	// Width of the text fields in this panel
	private final static int TEXTWIDTH =  12;	
	private boolean unknown = false;
	private MonitorNumber monitorBean;
	private RIOHeadListener rioHeadListener;
	/**
	 * Five slots, of which four are filled; RIOHeadListener uses indices 0 to 3 in the order the
	 * fields are created here.
	 */
	private TextField[] headarray = new TextField[5];
	private int item_index;

	RIOHeaderPanel( CommBean bean, boolean cableB, 
		RIOCommInfo ci_info, String baseAddr )
	{
		Label num_title = new Label( 
			RioStrings.getString( "NumTitleLbl" ), Label.RIGHT );
		setBackground( Color.white );

		GridBagConstraints constraint = new GridBagConstraints();
		GridBagLayout gridLayout = new GridBagLayout();
		setLayout( gridLayout );

		constraint.anchor = GridBagConstraints.WEST;

		// Unknown if either condition holds, like the per-cable checks below.
		if ( ( !ci_info.rioPresent ) || ( !ci_info.TCopValid ) )
			unknown = true;

		//  Status
		constraint.gridwidth = 1;
		createLabel( RioStrings.getString( "S_STATUS" ),
			constraint, gridLayout );

		TextField field = createField( TEXTWIDTH, myLightGray, 
			constraint, gridLayout );
		headarray[item_index] = field;
		item_index++;

		// Checks run in priority order: absent RIO, then bad TCop, then both cables down, and one
		// healthy cable is enough for OK. On its updates the listener shows S_UNKNOWN instead of
		// the specific absent or bad-TCop text.
		if ( !ci_info.rioPresent )
		{
			field.setForeground( ( Color.magenta ).darker() );
			field.setText( RioStrings.getString( "S_NOTCFGD" ) );
		}
		else if ( ( !ci_info.TCopValid ) )
		{
			field.setForeground( ( Color.magenta ).darker() );
			field.setText( RioStrings.getString( "S_BADTCOP" ) );
		}
		else if ( !ci_info.globalCableAHealth && !ci_info.globalCableBHealth )
		{
			field.setForeground( Color.red.darker() );
			field.setText( RioStrings.getString( "S_NOTOK" ) );
		}
		else
		{
			field.setForeground( Color.green.darker() );
			field.setText( RioStrings.getString( "S_OK" ));
		}

		//  Cable A Status
		createLabel( RioStrings.getString( 
			"S_CABLEA" ), constraint, gridLayout );

		// REMAINDER ends each row after its second field, giving two label/field pairs per row.
		constraint.gridwidth = GridBagConstraints.REMAINDER;

		field = createField( TEXTWIDTH, myLightGray, 
			constraint, gridLayout );
		headarray[item_index] = field;
		item_index++;

		if ( !ci_info.rioPresent || !ci_info.TCopValid )
		{
			field.setForeground( Color.magenta.darker() );
			field.setText( RioStrings.getString( "S_UNKNOWN" ) );
		}
		else if ( ci_info.globalCableAHealth )
		{
			field.setForeground( Color.green.darker() );	
			field.setText( RioStrings.getString( "S_OK" ));
		}
		else
		{
			field.setForeground( Color.red.darker() );	
			field.setText( RioStrings.getString( "S_NOTOK" ));
		}

		//  Module Health Status
		constraint.gridwidth = 1;
		createLabel( 
			RioStrings.getString( "S_MODHLTH" ),
			constraint, gridLayout );

		// At construction this slot reflects the snapshot bit even when the panel is unknown;
		// RIOHeadListener shows S_UNKNOWN here on its updates.
		field = createField( TEXTWIDTH, myLightGray, 
			constraint, gridLayout );
		headarray[item_index] = field;
		item_index++;

		// Module health is bit 15 of the health word, as in the listener.
		if ( !ci_info.globalCommHealth )
		{
			field.setForeground( Color.red.darker() );	
			field.setText( RioStrings.getString( "S_NOTOK" ));
		}
		else
		{
			field.setForeground( Color.green.darker() );
			field.setText( RioStrings.getString( "S_OK" ));
		}

		//  Cable B Status
		createLabel( RioStrings.getString( 
			"S_CABLEB" ), constraint, gridLayout );

		constraint.gridwidth = GridBagConstraints.REMAINDER;

		field = createField( TEXTWIDTH, myLightGray, 
			constraint, gridLayout );
		headarray[item_index] = field;
		item_index++;

		// Cable B absence is tested first, so a one-cable RIO reads not present rather than
		// unknown, as in the listener.
		if ( !cableB )
		{
			field.setForeground( Color.magenta.darker() );
			field.setText( RioStrings.getString( "S_NOTPRES" ) );
		}
		else if ( ( !ci_info.rioPresent ) || ( !ci_info.TCopValid ) )
		{
			field.setForeground( Color.magenta.darker() );
			field.setText( RioStrings.getString( "S_UNKNOWN" ) );
		}
		else if ( ci_info.globalCableBHealth )
		{
			field.setForeground( Color.green.darker() );	
			field.setText( RioStrings.getString( "S_OK" ));
		}
		else
		{
			field.setForeground( Color.red.darker() );	
			field.setText( RioStrings.getString( "S_NOTOK" ));
		}

		//  Add listeners 
		rioHeadListener = new RIOHeadListener( headarray, unknown, cableB );
		monitorBean = new MonitorNumber( bean.getAdaptor() );
		monitorBean.addPropertyChangeListener( rioHeadListener );
		// baseAddr must be a decimal integer. For example, "100" monitors from 107, the same
		// address RIOGlobalCommPanel uses, and RIOHeadListener reads only the first of the three
		// values.
		int start_addr = ( Integer.valueOf( baseAddr ) ).intValue();
		//  Global Comm Health address
		start_addr += 7;
		monitorBean.setAddress( (Integer.toString( start_addr ) ) );
		monitorBean.setQuantity( (short)3 );			
		monitorBean.setDatatype( (short)5 );
		monitorBean.register();	
	}

	/**
	 * Labels here use the bold field font, unlike the plain row-label font in RIOGlobalCommPanel.
	 */
	void createLabel( String text, GridBagConstraints constraints,
		GridBagLayout gridBag )
	{
		Label label = new Label( text, Label.RIGHT );
		label.setFont( fieldFont );
		gridBag.setConstraints( label, constraints );	
		add( label );
	}

	/**
	 * Creates a read-only field of the given width and background and adds it with the current
	 * constraints. It returns the field so the caller can store it in headarray.
	 */
	TextField createField( int width, Color color,		
		GridBagConstraints constraints, GridBagLayout gridBag )
	{
		TextField field = new TextField( width );
		field.setFont( fieldFont );
		field.setEditable( false );
		field.setBackground( color );
		gridBag.setConstraints( field, constraints );	
		add( field );
		return ( field );
	}
}
