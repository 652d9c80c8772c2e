/*
 * Edits the text of the current grid cell: a style is loaded into the field, edited text goes back
 * into the style, and key presses are either handled locally or handed to the grid. onSetGXStyle
 * drives loading and saving through onInitGXControl, textValueChanged tracks edits in bModified,
 * processKeyEvent filters keys against m_nMaxLength and reports accepted keys to the grid, and
 * draw leaves the cell being edited to the live field while other cells are painted through the
 * grid's control 1.
 */
package SydaVio;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.PrintGraphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

import ob.text.MultiText;

/**
 * Multiline text control used for editing grid cells.
 */
public class GXTextField extends MultiText implements GXControl, TextListener {
    GXCore1 m_sydaVio;
    /**
     * Maximum text length taken from the style; -1 means no limit.
     */
    int m_nMaxLength = -1;

    public GXTextField(GXCore1 pGrid) {
        m_sydaVio = pGrid;
        addTextListener(this);
        setHAlign(1);
        setBorderStyle(0);
        setInsets(new Insets( 1, 3, 1, 3 ));
        setAllowHScroll( true );  //change scroll behaviour
        setAllowEnter(false);
        setAutoWrap(false);
    }

    public GXCore1 grid() {
        return m_sydaVio;
    }

    boolean bModified = false;
    /**
     * Any text change marks the field modified; loading a style's value clears this flag.
     */
    public void textValueChanged(TextEvent e) {
        bModified = true;
    }
    public boolean getModify() {
        return bModified;
    }

    /**
     * Resets alignment, border, scrolling, Enter and wrapping to the constructor's defaults, then
     * applies only the attributes the style includes; value and colours without an include flag
     * fall back to empty text and the grid's colours.
     */
    public void onInitGXControl( GXStyle pStyle, GXTextField pTextField) {
        pTextField.setHAlign(1);
        pTextField.setVAlign(1);
        pTextField.setBorderStyle(0);
        setAllowHScroll( true );  //change scroll behaviour
        setAllowEnter(false);
        setAutoWrap(false);
        if( pStyle.getIncludeFont() ) {
            pTextField.setFont(pStyle.getFont());
        }
        if( pStyle.getIncludeValue() ) {
            pTextField.setText(pStyle.getValue());
        } else {
            pTextField.setText("");
        }
        if( pStyle.getIncludeWrapText() ) {
            pTextField.setAutoWrap(pStyle.getWrapText());
        }
        if( pStyle.getIncludeAllowEnter() ) {
            pTextField.setAllowEnter(pStyle.getAllowEnter());
        }
        if( pStyle.getIncludeDraw3dFrame() ) {
            pTextField.setBorderStyle(pStyle.getDraw3dFrame());
        }
        if( pStyle.getIncludeHorizontalAlignment() ) {
            pTextField.setHAlign(pStyle.getHorizontalAlignment());
        }
        if( pStyle.getIncludeVerticalAlignment() ) {
            pTextField.setVAlign(pStyle.getVerticalAlignment());
        }
        if( pStyle.getIncludeBackground() ) {
            pTextField.setBackground(pStyle.getBackground());
        } else {
            pTextField.setBackground(grid().getBackground());
        }
        if( pStyle.getIncludeForeground() ) {
            pTextField.setForeground(pStyle.getForeground());
        } else {
            pTextField.setForeground(grid().getForeground());
        }
        if( pStyle.getIncludeMaxLength() ) {
            m_nMaxLength = pStyle.getMaxLength();
        } else {
            m_nMaxLength = -1;
        }
    }
    public void onSetGXStyle( GXStyle pStyle, boolean bWrite) {
      if(bWrite) {
        onInitGXControl(pStyle, this);
        // Cleared after loading so that a text event raised by setText during the load is not
        // counted as an edit.
        super.setModified(false);
        bModified = false;
      } else {
        pStyle.setValue(super.getText(), false);
      }
    }
    public boolean onCancelEdit() {// restore the value stored in the cell style
        setText(grid().getCurrentCellStyle().getValue());
        return true;
    }
    public boolean onValidate() {
        return true;
    }
    public boolean onValidateString( String strEntered) {
        return true;
    }
    public void onInvalidKeyPressed(char ch) {
    }
    public void draw(Graphics gc, Rectangle rect, int row, int col, GXStyle pStyle) {
        GXCell cell = grid().getCurrentCell();
        // Paints through the grid's control 1 unless this is the current cell, the field is
        // showing and output is not a printer; in that case nothing is drawn here and the field
        // itself shows the cell.
        if((cell==null) || !((cell.row == row) && (cell.col == col) && isShowing() && !(gc instanceof PrintGraphics)))
          ((GXLabel)grid().getGXControl(1)).draw(gc, rect, row, col, pStyle);
    }

    /**
     * Process key events
     *
     * @param e java.awt.KeyEvent
     */
    protected void processKeyEvent(KeyEvent e) {
        // Only key presses are handled; other key events return here without reaching MultiText.
        if (e.getID() != KeyEvent.KEY_PRESSED) return;
        int nKey = e.getKeyCode();
        switch (nKey) {
            case KeyEvent.VK_ESCAPE:    // Esc
            case KeyEvent.VK_TAB:
            case KeyEvent.VK_PAGE_DOWN:
            case KeyEvent.VK_PAGE_UP:
              {
                grid().keyDown( e, e.getKeyCode());
                return;
            }
            // Left and Right go to the grid only at the start or end of the text; elsewhere they
            // move the cursor in the field.
            case KeyEvent.VK_LEFT:
              if( getCursorPos() != 0 ) break;
              grid().keyDown( e, e.getKeyCode());
              return;
            case KeyEvent.VK_RIGHT:
              if( !isCursorOnEndPos()) break;
              grid().keyDown( e, e.getKeyCode());
              return;
            // Up and Down stay in the field only when Enter or wrapping is enabled and the cursor
            // is not at the start for Up or the end for Down.
            case KeyEvent.VK_UP:
              if((isAllowEnter() || isAutoWrap()) && getCursorPos() != 0) break;
              grid().keyDown( e, e.getKeyCode());
              return;
            case KeyEvent.VK_DOWN:
              if( (isAllowEnter() || isAutoWrap() ) && !isCursorOnEndPos() ) break;
              grid().keyDown( e, e.getKeyCode());
              return;
            case KeyEvent.VK_ENTER:
              if( isAllowEnter() ) break;
              grid().keyDown(e, e.getKeyCode());
              return;
        }
        // E.g. with m_nMaxLength 5 and text "abcde", typing x fails the length test and goes to
        // onInvalidKeyPressed, while arrows, Delete, Backspace and Enter still pass.
        boolean bTest = (m_nMaxLength == -1 || (getText() == null) || (getText().length() < m_nMaxLength) ||
                        (nKey == KeyEvent.VK_DOWN) || (nKey == KeyEvent.VK_UP) ||
                        (nKey == KeyEvent.VK_LEFT) || (nKey == KeyEvent.VK_RIGHT) ||
                        (nKey == KeyEvent.VK_DELETE) || (nKey == KeyEvent.VK_BACK_SPACE)
                        || (nKey == KeyEvent.VK_ENTER)
                        );
        if (bTest && onValidateString(getText() + e.getKeyChar())) {
            super.processKeyEvent(e);

            GXCell cell = grid().getCurrentCell();
            // Reported for every accepted key, including cursor moves that stayed in the field.
            grid().onTextModified(cell.row, cell.col);
        } else {
            onInvalidKeyPressed(e.getKeyChar());
        }
      }
}
