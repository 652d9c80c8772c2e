/*
 * The variables chosen in a VarSelect dialog.
 */
package com.prinofen.navigator;

import java.util.EventObject;

public class VarSelectEvent extends EventObject
{
	private String[] selection;

	public VarSelectEvent( Object source, String[] selection )
	{
		super( source );
		this.selection = selection;
	}

	/**
	 * @return  the names of the chosen variables
	 */
	public String[] getSelection()
	{
		return selection;
	}
}
