/*
 * A dialog to pick variables of the PLC program's symbol table. In its plain form it lists no
 * symbols: initSelection does nothing, showMe shows the dialog, and hideMe (or closing the
 * window) hides it and tells the owner.
 */
package com.prinofen.navigator;

import com.prinofen.namespace.VarLookupInterface;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class VarSelect extends Dialog
{
	private VarSelectOwner owner;

	/**
	 * @param  modal     true for a modal dialog
	 * @param  multiple  true to allow choosing several variables at once
	 */
	public VarSelect( Frame parent, VarSelectOwner owner, boolean modal, boolean multiple )
	{
		super( parent, modal );
		this.owner = owner;
		addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				hideMe();
			}
		} );
		setSize( 300, 300 );
	}

	public void initSelection( VarLookupInterface varLookup ) throws Exception
	{
	}

	public void showMe()
	{
		setVisible( true );
	}

	public void hideMe()
	{
		setVisible( false );
		owner.varSelectClosed();
	}
}
