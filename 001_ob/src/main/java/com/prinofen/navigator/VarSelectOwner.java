/*
 * The owner of a VarSelect dialog: it gets the variables chosen in the dialog and is told when
 * the dialog closes.
 */
package com.prinofen.navigator;

import java.util.EventListener;

public interface VarSelectOwner extends EventListener
{
	void varSelectionPerformed( VarSelectEvent event );

	void varSelectClosed();
}
