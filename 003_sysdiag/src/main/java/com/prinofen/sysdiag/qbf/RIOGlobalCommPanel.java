/*
 * Builds the yellow global communications panel: a grid of labelled read-only fields for
 * communication status, health, error, lost-communication, no-response and retry counts, with a
 * second cable column only when cable B is configured. The constructor fills each field once from
 * the RIOCommInfo snapshot and stores it in commarray in creation order. It then hands that array
 * to a RIOGlobListener and registers a MonitorNumber on three values starting seven past the base
 * address. On each "values" event the listener rewrites the same fields, so the creation order
 * here and the slot order the listener expects must stay in step.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.MonitorNumber;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
* The RIOGlobalCommPanel class defines the RIOSlave Global Communications 
* Panel of the RIO Diagnostics Tool.
*/

class RIOGlobalCommPanel extends Panel
{
	public final static Font columnFont = new Font("Arial", Font.BOLD, 14);
	public final static Font statsLabelFont = new Font("TimesRoman", Font.PLAIN, 12);
	private final static Font fieldFont = new Font("Dialog", Font.BOLD, 12);
	public final static Color myLightGray = new Color(226, 226, 226);
	public final static Color myLightYellow = new Color(240, 243, 187);

	/**
	 * Fields in creation order. With cable B nine slots are filled: A status, B status, health, A
	 * and B error counts, lost comm, A and B no-response counts, retries. Without cable B six are
	 * filled and the remaining slots stay null.
	 */
	private TextField[] commarray = new TextField[20];
	private MonitorNumber monitorBean;
	private RIOGlobListener rioGlobListener;
	/**
	 * Next free slot in commarray; it is advanced right after each field is stored.
	 */
	private int item_index;

	// Width of the text fields in this panel
	private final static int TEXTWIDTH =  6;
	private boolean unknown = false;

	/**
	 * baseAddr must parse as a decimal int, or Integer.valueOf throws NumberFormatException at the
	 * end of construction, after all widgets have been added.
	 */
	RIOGlobalCommPanel( CommBean bean, boolean cableB,
		RIOCommInfo ci_info, String baseAddr ) 
	{
		setBackground( myLightYellow );
		
		// The panel is marked unknown when the RIO is absent or the TCop is invalid; every value
		// is then drawn in magenta.
		if ( ( !ci_info.rioPresent ) || ( !ci_info.TCopValid ) )
			unknown = true;

		// One constraints object is reused for every component. GridBagLayout.setConstraints
		// stores a copy, so later changes affect only components added afterwards, and settings
		// such as insets carry over until reassigned.
		GridBagConstraints constraint = new GridBagConstraints();
		GridBagLayout gridLayout = new GridBagLayout();
		setLayout(gridLayout); 

		//  Global Communications Statistics
		constraint.anchor = GridBagConstraints.NORTH;
		constraint.gridwidth = 2;
		Label glbl_title = 
			new Label( 
				RioStrings.getString( "S_GLOBCOMM" ), 
				Label.RIGHT );
		glbl_title.setFont( columnFont );
		glbl_title.setForeground( ( Color.blue ).darker() );			
		// REMAINDER makes the title the last cell of its row, so it alone occupies the first row.
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		gridLayout.setConstraints( glbl_title, constraint );
		add( glbl_title );

		//  'Blank'	
		constraint.anchor = GridBagConstraints.WEST;
		constraint.gridwidth = 1;
		// Blank label fills the row-label column of the cable heading row.
		Label glbl_spacer = new Label( "          ", Label.RIGHT );
		glbl_spacer.setFont( statsLabelFont );
		gridLayout.setConstraints( glbl_spacer, constraint );
		add( glbl_spacer );
		constraint.gridwidth = 1;

		//  Cable IDs
		Label labelA = new Label( 
			RioStrings.getString( "S_LABELA" ), Label.LEFT );
		labelA.setFont( statsLabelFont );
		// With one cable the A heading is blanked to spaces and closes the row itself, leaving a
		// single field column.
		if ( !cableB )
		{
			constraint.gridwidth = GridBagConstraints.REMAINDER;
			constraint.insets = new Insets( 0, 0, 0, 10 );
				labelA.setText( "       " );
		}
		gridLayout.setConstraints( labelA, constraint );
		add( labelA );
		// With cable B its heading becomes the row's last cell, so the two headings sit over the
		// two field columns.
		if ( cableB ) 
		{
			constraint.gridwidth = 1;
			Label labelB = new Label( 
				RioStrings.getString( "S_LABELB" ), 
				Label.LEFT );
			labelB.setFont( statsLabelFont );
			constraint.gridwidth = GridBagConstraints.REMAINDER;
			constraint.insets = new Insets( 0, 0, 0, 10 );
			gridLayout.setConstraints( labelB, constraint );
			add( labelB );
		}

		//  Data rows - global comm status, global comm health,
		//		... detected comm error count, lost comm count, no responses, retries
		constraint.gridwidth = 1;

		//  Global Comm Status
		createLabel( RioStrings.getString( "S_GBLCOMSTS" ), 
			constraint, gridLayout );
		TextField field = 
			createField( TEXTWIDTH, myLightGray, constraint, gridLayout );
		// Slot 0 holds cable A status: red when unhealthy, green when healthy, with magenta
		// overriding either when unknown.
		commarray[item_index] = field;
		item_index++;

		if ( !ci_info.globalCableAHealth )
		{
			field.setForeground( Color.red.darker() );
			if ( unknown )
				field.setForeground( Color.magenta.darker() );
			field.setText( RioStrings.getString( "S_NOTOK" ) );
		}
		else
		{
			field.setForeground( Color.green.darker() );
			if ( unknown )
			{
				field.setForeground( Color.magenta.darker() );
				field.setText( RioStrings.getString( "S_UNKNOWN" ) );
			}
			else
				field.setText( RioStrings.getString( "S_OK" ) );
		}

		// Slot 1 exists only with cable B. Without it every later field moves down one slot, and
		// RIOGlobListener maps them back to its nine-slot layout.
		if ( cableB ) 
		{
			field = createField( TEXTWIDTH, myLightGray, constraint, gridLayout );
			commarray[item_index] = field;
			item_index++;

			if ( !ci_info.globalCableBHealth )
			{
				field.setForeground( Color.red.darker() );
				if ( unknown )
					field.setForeground( Color.magenta.darker() );
				field.setText( RioStrings.getString( "S_NOTOK" ) );
			}
			else
			{
				field.setForeground( Color.green.darker() );
				if ( unknown )
				{
					field.setForeground( Color.magenta.darker() );
					field.setText( RioStrings.getString( "S_UNKNOWN" ) );
				}
				else	
					field.setText( RioStrings.getString( "S_OK" ) );
			}
		}

		//  Global Comm Health
		createLabel( RioStrings.getString( "S_GBLCOMHLTH" ), 
			constraint, gridLayout );
		// The health field ends the first data row. Its right inset of 10 stays on the shared
		// constraints and also applies to the error-count row that follows.
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		constraint.insets = new Insets( 0, 0, 0, 10 );

		field = createField( TEXTWIDTH, myLightGray, constraint, gridLayout );
		commarray[item_index] = field;
		item_index++;

		if ( !ci_info.globalCommHealth )
		{
			field.setForeground( Color.red.darker() );
			if ( unknown )
				field.setForeground( Color.magenta.darker() );
			field.setText( RioStrings.getString( "S_NOTOK" ) );
		}
		else
		{
			field.setForeground( Color.green.darker() );
			if ( unknown )
			{
				field.setForeground( Color.magenta.darker() );
				field.setText( RioStrings.getString( "S_UNKNOWN" ) );
			}
			else	
				field.setText( RioStrings.getString( "S_OK" ) );
		}		

		//  Detected Comm Error Count
		constraint.gridwidth = 1;
		createLabel( RioStrings.getString( "S_DETERRCNT" ), 
			constraint, gridLayout );
		field = createField( TEXTWIDTH, myLightGray, constraint, gridLayout );
		commarray[item_index] = field;
		item_index++;

		// Initial error counts come from the snapshot. RIOGlobListener later replaces them with
		// the high byte of the second monitored value (cable A) and of the third (cable B).
		field.setText( String.valueOf( ci_info.cableACumErr.frameErrorCount ) );
		if ( unknown ) 
			field.setForeground( Color.magenta.darker() );

		if ( cableB ) 
		{
			field = createField( TEXTWIDTH, myLightGray, constraint, gridLayout );
			commarray[item_index] = field;
			item_index++;

			field.setText( String.valueOf( ci_info.cableBCumErr.frameErrorCount ) );
			if ( unknown ) 
				field.setForeground( Color.magenta.darker() );
		}

		//  Lost Comm Count global
		createLabel( RioStrings.getString( "S_LOSTCOMM" ), 
			constraint, gridLayout );
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		constraint.insets = new Insets( 0, 0, 0, 10 );
		field = createField( TEXTWIDTH, myLightGray, constraint, gridLayout );
		commarray[item_index] = field;
		item_index++;

		// The listener later recomputes lost comm and retries from the health word, using bits 8
		// to 11 and bits 0 to 7. For example, 0x8305 gives a lost count of 3 and 5 retries.
		if ( unknown ) 
			field.setForeground( Color.magenta.darker() );
		field.setText( String.valueOf( ci_info.globalLostCommCtr ) );

		//  No Responses 
		constraint.gridwidth = 1;
		// A bottom inset of 10 leaves space under the last row.
		constraint.insets = new Insets( 0, 0, 10, 0 );
		createLabel( RioStrings.getString( "S_NORESPCNT" ), 
			constraint, gridLayout );
		field = createField( TEXTWIDTH, myLightGray, constraint, gridLayout );
		commarray[item_index] = field;
		item_index++;

		// No-response counts are later replaced by the low byte of the same monitored values that
		// carry the error counts.
		field.setText( String.valueOf( ci_info.cableACumErr.noResponseCount ) );
		if ( unknown ) 
			field.setForeground( Color.magenta.darker() );

		if ( cableB ) 
		{
			field = createField( TEXTWIDTH, myLightGray, constraint, gridLayout );
			commarray[item_index] = field;
			item_index++;

			field.setText( String.valueOf( ci_info.cableBCumErr.noResponseCount ) );
			if ( unknown ) 
				field.setForeground( Color.magenta.darker() );
		}

		//  Total Retry Count global
		createLabel( RioStrings.getString( "S_RETRYCNT" ), 
			constraint, gridLayout );
		constraint.gridwidth = GridBagConstraints.REMAINDER;
		// The final field gets both bottom and right insets of 10 because it is the last cell of
		// the last row.
		constraint.insets = new Insets( 0, 0, 10, 10 );
		field = createField( TEXTWIDTH, myLightGray, constraint, gridLayout );
		commarray[item_index] = field;
		item_index++;

		if ( unknown ) 
			field.setForeground( Color.magenta.darker() );
		field.setText( String.valueOf( ci_info.globalTotalRetryCtr ) );

		//  Add listeners
		rioGlobListener = new RIOGlobListener( commarray, unknown, cableB );
		// The listener keeps the unknown flag fixed at this point and never recomputes it from
		// incoming values, so an unknown panel stays magenta.
		monitorBean = new MonitorNumber( bean.getAdaptor() );
		monitorBean.addPropertyChangeListener( rioGlobListener );
		// Worked example: baseAddr "100" gives address 107. The quantity of 3 matches the three
		// entries numvalues[0] to numvalues[2] that RIOGlobListener reads.
		int start_addr = ( Integer.valueOf( baseAddr ) ).intValue();
		//  Global Comm Health address
		start_addr += 7;
		monitorBean.setAddress( (Integer.toString( start_addr ) ) );
		monitorBean.setQuantity( (short)3 );			
		monitorBean.setDatatype( (short)5 );
		monitorBean.register();	
	}

	/**
	 * Adds a right-aligned label in the row-label font with the current constraints; callers set
	 * gridwidth beforehand.
	 */
	void createLabel( String text, GridBagConstraints constraints,
		GridBagLayout gridBag )
	{
		Label label = new Label( text, Label.RIGHT );
		label.setFont( statsLabelFont );
		gridBag.setConstraints( label, constraints );	
		add( label );
	}

	/**
	 * Adds a read-only field of the given column width and background with the current
	 * constraints. It returns the field so the caller can store it and set its initial text and
	 * colour.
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
