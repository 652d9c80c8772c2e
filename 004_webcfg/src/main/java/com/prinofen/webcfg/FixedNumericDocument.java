package com.prinofen.webcfg;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/** This class limits the number of characters that one can insert into a JTextField. */
class FixedNumericDocument extends PlainDocument {

    /** Maximum number of characters the field can hold, and whether
     * only numeric input is accepted.
     */
    private int maxLength = 12;
    /**
     * While true, each inserted string must parse as an int on its own, so "-" or "+" typed alone
     * is rejected.
     */
    private boolean numericOnly = false;

    /** Constructs a blank document.
     *  @param slength Number of characters accepted in the field.
     */
    public FixedNumericDocument(int slength) {
            maxLength = slength;
    }

    /** Overrides the original insertString method of javax.swing.text.
     *  @param offs The starting offset >= 0.
     *  @param str The string to insert.
     *  @param a The attributes for the inserted content.
     *  @exception BadLocationException The given insert position is not a valid position within the document
     */
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

        // Check if the length of the string exceeds the maximum number of chars allowed; if it exceeds a beep is emitted.
        if ((getLength() + str.length()) > maxLength) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        // When numericOnly is set, only accept integer input.
		try {
			// Parsing happens before super.insertString, so a rejected string never reaches the
			// document.
			if (numericOnly)
		        Integer.parseInt(str);
			super.insertString(offs, str, a);
        }
        catch (NumberFormatException e) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
    }
}
