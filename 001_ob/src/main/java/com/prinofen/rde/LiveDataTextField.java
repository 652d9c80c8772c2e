package com.prinofen.rde;

import SydaVio.GXCell;
import SydaVio.GXStyle;
import SydaVio.GXTextField;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;

//========================================================================
// Ce composant TextField sp\u00e9cialis\u00e9 est utilis\u00e9 pour l'\u00e9dition des cellules de la grille.

class LiveDataTextField extends GXTextField {
   
   /** R\u00e9f\u00e9rence \u00e0 la grille qui \u00e9dite.
	*/
   private LiveDataGrid grid;

   /** La zone de texte a \u00e9t\u00e9 modifi\u00e9e.
	*/
   private boolean bModified;

   /** On est en train d'\u00e9diter.
	*/
   private boolean bActive;

   //================================================================
   // Construction.

   LiveDataTextField (LiveDataGrid mygrid) {
      super(mygrid);
      grid = mygrid;
   }
   
   //============================================================================
   // Callback lorsque l'\u00e9diteur est initialis\u00e9.

   public void onInitGXControl(GXStyle style, GXTextField txt) {
		
      // Reprend la valeur actuelle de la cellule courante dans l'\u00e9diteur.
      if (style.getIncludeValue()) {
         // Reads the raw value of the current cell so editing starts from the value stored in the
         // grid rather than from the value the style would display.
         GXCell currCell = grid().getCurrentCell();
         GXStyle mystyle = new GXStyle();
         grid().getStyleRowCol (currCell.row, currCell.col, mystyle, 2);
         style.setValue (mystyle.getValue(), false);
      }
	  
      // Runs after the value is put into style so the base editor starts with that value.
      super.onInitGXControl(style, txt);

    // Cleared last, because loading the initial value can raise a text change that would otherwise
    // mark the field as modified.
    bModified = false;

   }

   //============================================================================
   // Callback lorsque l'\u00e9diteur est annul\u00e9.

   public boolean onCancelEdit() {
      // Only an edit that has started, meaning a key was pressed, gives up the cell and focus;
      // otherwise the call does nothing but still reports success.
      if (bActive) {
         bActive = false;
         bModified = false;
         grid.deactiveCurrentCell();
         grid.resetFocus();
      }
      return true;
   }

   //============================================================================
   // Callback lorsque l'\u00e9diteur est valid\u00e9.

   public boolean onValidate() {
      bActive = false;
      return true;
   }

   //============================================================================
   // Callback lorsque le texte est modifi\u00e9.

   public void textValueChanged(TextEvent e) {
      bModified = true;
   }

   //============================================================================
   // Une touche est enfonc\u00e9e. <TAB> annule l'\u00e9dition, <ENTER> ferme l'\u00e9diteur
   // sans transmettre l'\u00e9v\u00e8nement ; SHIFT, CAPS LOCK et NUM LOCK sont ignor\u00e9es.
   
   protected void processKeyEvent(KeyEvent e) {
		
      // Any key press marks editing as started, which is what later lets a focus loss or cancel
      // close the cell.
      if (e.getID()==KeyEvent.KEY_PRESSED) {
         bActive = true;
         if (e.getKeyCode()==KeyEvent.VK_TAB) {
            // TAB cancels the edit and then still reaches the base handler below.
            onCancelEdit();
         }
		 else if (e.getKeyCode()==KeyEvent.VK_ENTER) {
            grid.deactiveCurrentCell();
	        grid.resetFocus();
	        // ENTER is consumed here and never reaches the base handler.
	        return;
		 }
         else if (e.getKeyCode()==KeyEvent.VK_SHIFT || 
		   			 e.getKeyCode()==KeyEvent.VK_CAPS_LOCK ||
					 e.getKeyCode()==KeyEvent.VK_NUM_LOCK) {
		    // Modifier keys are dropped so they do not reach the base editor as input.
		    return;
		 }
      }
      super.processKeyEvent(e);
   }

   //============================================================================
   // Fermer la zone sur FocusLost, mais seulement si l'\u00e9dition est en cours.

   protected void processFocusEvent(FocusEvent e) {
		
      if (e.getID()==FocusEvent.FOCUS_LOST) {
         // A focus loss before any key press leaves the cell open; only an edit that has started
         // is closed.
         if (bActive) {
            bActive = false;
            bModified = false;
            grid.deactiveCurrentCell();
         }
      }
      super.processFocusEvent(e);
   }

	/**
	 * True once the text has changed since the editor was initialized; a cancel or a focus loss
	 * during editing resets it.
	 */
	public boolean getModify(){
		return bModified;
	}
}
