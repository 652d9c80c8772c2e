package com.prinofen.rde;

import SydaVio.GXCell;
import SydaVio.GXRange;

import com.prinofen.dt.DT;
import com.prinofen.factorycast.CommBean;
import com.prinofen.navigator.VarSelect;
import com.prinofen.navigator.VarSelectEvent;
import com.prinofen.navigator.VarSelectOwner;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.IOException;

/**
 * The top area of the Live Data display contains these panels (cards):
 * <ul>
 * <li>main
 * <li>save table
 * <li>delete table
 * <li>insert rows
 * <li>cut rows
 * <li>enter password
 * </ul>
 */
class LiveDataTopPanel extends Panel  {
  //===========================================================================
  // static members
  //===========================================================================
  private static final int MAX_INS_ROWS = 100;

  //===========================================================================
  // instance members
  //===========================================================================
  //NLS text on datatype & format Choice boxes
  private static final String LIST_FILLER = "------------";
  // communications bean for my PLC needs
  private CommBean comm;
  // PLC communications utilitity for my PLC needs
  private CommUtil util;
  // my data table
  private LiveDataGrid grid;
  // my persistent saved table
  private LiveDataRDTList rdtFiles;
  // output destination for status messages
  private LiveDataMsgArea statusOut;
  // table of correspondence used between Cut and Paste operations
  private RDT cutRows;
  // my screen layout
  private CardLayout cards = new CardLayout(8, 8);
    private TopCard topCard = new TopCard(this);
    private SaveCard saveCard = new SaveCard(this);
    private DeleteCard delCard = new DeleteCard(this);
    private InsRowCard insRowCard = new InsRowCard(this);
    private CutRowCard cutRowCard = new CutRowCard(this);
    /**
     * Each card is built with this panel as owner, so a card must not use owner fields such as
     * comm, grid or rdtFiles in its constructor; those are set only later in the LiveDataTopPanel
     * constructor.
     */
    private PasswordCard pwCard = new PasswordCard(this);

  //===========================================================================
  // constructors
  //===========================================================================
  /**
   * Constructor
   */
  LiveDataTopPanel(
        CommBean comm,
        // data table we're to fill
        LiveDataGrid grid,
        // persistent saved data
        LiveDataRDTList rdtFiles,
        // where to report errors
        LiveDataMsgArea statusOut
        ) {
    // save my context
    this.comm = comm;
    this.grid = grid;
    this.rdtFiles = rdtFiles;
    this.statusOut = statusOut;
    // The utility wraps the same bean the cards suspend and resume, so address lookups and polling
    // control share one connection.
    this.util = new CommUtil(comm);

    // paint all with the same color
    setBackground(Color.lightGray);
    // get ready to show/hide multiple screens
    setLayout(cards);
    // install all screen components we'll ever use
    add(topCard, "TOP");  //NLS canonical name
    add(saveCard, "SAVE");  //NLS canonical name
    add(delCard, "DELETE");  //NLS canonical name
    add(insRowCard, "INS_ROW");  //NLS canonical name
    add(cutRowCard, "CUT_ROW");  //NLS canonical name
    // These names must match the strings passed to showCard; CardLayout shows nothing for an
    // unknown name and gives no error.
    add(pwCard, "PASSWORD");  //NLS canonical name
    // and this screen is first
    showTopCard();
  } // end method

  //===========================================================================
  // support methods
  //===========================================================================
  //
  // Errors reading the list of saved tables or the password are reported
  // on the status output.
  //
  void connect(
        // true if symbols are available for lookup
        boolean fSymbolsOK,
        // true if the password is already known to be correct
        boolean fPasswordOK) {
    // fill the list of saved tables
    try {
      // A failure here leaves the saved-table list enabled but holding only the new-table entry,
      // because refresh enables the list in its finally block.
      topCard.connect(fSymbolsOK);
    } catch (IOException ex) {
      Object[] args = { ex.getMessage() };
      statusOut.printErr(LiveDataStrings.getFormattedString("RDT_ERROR",  //NLS constant
            args));
    }
    // activate the capabilities that depend on a correct password
    try {
      // The password step is tried even when the table list failed, so one I/O error does not also
      // block the password feature.
      pwCard.connect(fPasswordOK);
      // Skipped when reading the stored password throws, so the password button stays disabled
      // after that failure.
      topCard.pwordButton.setEnabled(true);
    } catch (IOException ex) {
      Object[] args = { ex.getMessage() };
      statusOut.printErr(LiveDataStrings.getFormattedString("PASSWORD_ERROR",  //NLS constant
            args));
    }
  } // end method

  /**
   * Tears down in the reverse order of connect: password features first, then the list and lookup
   * button.
   */
  void disconnect() {
    // password-protected actions are no longer allowed
    topCard.pwordButton.setEnabled(false);
    // Clears the stored password and disables password actions in both the grid and the top card.
    pwCard.disconnect();
    // make sure all buttons get disabled and all lists get cleared
    topCard.disconnect();
  } // end method

  void notifyStop() {
    // Only closes the variable selection window; the list and buttons keep their state, unlike
    // disconnect.
    topCard.notifyStop();
  } // end method

  // show "busy"
  void setWaitCursor() {
    // The wait cursor is set on the grid and message area too, since they sit outside this panel
    // and would otherwise keep their own cursor.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    grid.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    statusOut.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  } // end method

  void setDefaultCursor() {
    setCursor(Cursor.getDefaultCursor());
    grid.setCursor(Cursor.getDefaultCursor());
    statusOut.setCursor(Cursor.getDefaultCursor());
  } // end method

  /**
   * Writes to the label on the second row of the top card; the text stays until the next call.
   */
  void showInfo(
        // text describing what happened on the last operation
        String summaryLine) {
    topCard.infoOut.setText(summaryLine);
  } // end method

  void setRDT(
        // RDT to be selected
        String rdtToSelect) {
    // The name should already be in the list; Choice.select with an unknown string leaves the
    // selection unchanged.
    topCard.setRDT(rdtToSelect);
  } // end method

  void showTopCard() {
    cards.show(this, "TOP");  //NLS canonical name
  } // end method

  /**
   * Any other name leaves the current card showing.
   */
  void showCard(
        // valid: TOP, SAVE, DELETE, INS_ROW, CUT_ROW, PASSWORD
        String whichCard) {
    cards.show(this, whichCard);
  } // end method

  //===========================================================================
  // helper classes (in alphabetical order)
  //===========================================================================
  //---------------------------------------------------------------------------
  // helper class TopCard -- top input area
  //---------------------------------------------------------------------------
  static class TopCard
  extends Panel
  implements ItemListener, VarSelectOwner {
    // my creator I can always count on to be there
    private LiveDataTopPanel owner;
    // text of Choice element we put first in list of saved RDTs
    private final String NEW_RDT;
    // variable selection dialog
    private VarSelect varSelect;
    // true means varSelect window is current
    private boolean fVarSelectOpen;
    // true means a password has been received & it's correct
    private boolean fPasswordOK;
    // true means symbols are available for lookup
    private boolean fSymbolsOK;
    // names of saved tables
    private Choice rdtList;
    // LiveDataGrid action bars
    // persist displayed table
    private Button saveButton;
    // delete currently displayed table
    private Button deleteButton;
    // open the variable selection dialog
    private Button lookupButton;
    // insert rows into the table
    private Button insertRowButton;
    // cut rows from the table
    private Button cutRowButton;
    // paste previously cut rows
    private Button pasteRowButton;
    // pop up a sub-window
    private Button pwordButton;
    // receives summary lines: what happened last
    private Label infoOut;

    /**
     * Builds the main row of the top area: the saved-table list, the action buttons, and a summary
     * line below them.
     */
    TopCard(LiveDataTopPanel owner) {
      // remember my creator in case I need to ask questions later
      this.owner = owner;
      // Always the first entry in rdtList, so list position 0 means an unsaved table.
      this.NEW_RDT = LiveDataStrings.getString("RDT_NEW_ITEM");  //NLS constant
      // Where to store all the names of all the tables stored on disk.
      this.rdtList = new Choice();
      this.saveButton = new Button(LiveDataStrings.getString("SAVE_BTN_LBL"));  //NLS text for button
      this.deleteButton = new Button(LiveDataStrings.getString("DELETE_BTN_LBL"));  //NLS text for button
      this.lookupButton = new Button(LiveDataStrings.getString("LOOKUP_BTN_LBL"));  //NLS text for button
      this.insertRowButton = new Button(LiveDataStrings.getString("INS_ROW_BTN_LBL"));  //NLS text for button
      this.cutRowButton = new Button(LiveDataStrings.getString("CUT_ROW_BTN_LBL"));  //NLS text for button
      this.pasteRowButton = new Button(LiveDataStrings.getString("PASTE_ROW_BTN_LBL"));  //NLS text for button
      // Disabled below until connect reads the stored password without error.
      this.pwordButton = new Button(LiveDataStrings.getString("PWORD_BTN_LBL"));  //NLS text for button
      this.infoOut = new Label();

      saveButton.addActionListener(new SaveAdaptor());
      deleteButton.addActionListener(new DeleteAdaptor());
      lookupButton.addActionListener(new LookupAdaptor());
      insertRowButton.addActionListener(new InsertRowAdaptor());
      cutRowButton.addActionListener(new CutRowAdaptor());
      pasteRowButton.addActionListener(new PasteRowAdaptor());
      pwordButton.addActionListener(new PWordAdaptor());

      // initial state of input components
      saveButton.setEnabled(false);
      deleteButton.setEnabled(false);
      lookupButton.setEnabled(false);
      // Enabled only by CutRowCard after a cut that leaves a current row.
      pasteRowButton.setEnabled(false);
      pwordButton.setEnabled(false);
      // Registered before the placeholder items are added, so they never cause a table load;
      // programmatic add and select do not fire item events in AWT.
      rdtList.addItemListener(this);
      rdtList.setEnabled(false);
      // need to put something in the List or preferred size will be wrong
      rdtList.add("");  //NLS text for listbox
      // The wide sample entry sizes the Choice for names up to SaveCard's 8-character limit;
      // refresh replaces both entries at connect time.
      rdtList.add("WWWWWWWW");  //NLS constant
      // paint all with the same color
      setBackground(Color.lightGray);
      // this panel gets a special layout
      setLayout(new GridBagLayout());
      // the array of required cell constraints
      GridBagConstraints gc;
      // the set of constraint properties that don't change
      gc = new GridBagConstraints();
      // These insets apply to every cell, since the same constraints object is reused for each
      // add.
      gc.insets.left = 3;
      gc.insets.right = 3;
      gc.insets.top = 4;
      gc.gridheight = 1;
      gc.gridwidth = 1;
      // first row: the list and the buttons side by side
      gc.gridx = 0;
      gc.gridy = 0;
      add(rdtList, gc);
      gc.gridx++;
      add(saveButton, gc);
      gc.gridx++;
      add(deleteButton, gc);
      gc.gridx++;
      add(insertRowButton, gc);
      gc.gridx++;
      add(cutRowButton, gc);
      gc.gridx++;
      add(pasteRowButton, gc);
      gc.gridx++;
      add(pwordButton, gc);
      // After the loop gridx is 7, one past the last button; gridx is reset to 0 below, so this
      // increment does nothing.
      gc.gridx++;
      // summary line spans 8 cells
      gc.gridwidth = 8;
      // enlarge if necedssary
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.gridx = 0;
      // on the second row
      gc.gridy = 1;
      add(infoOut, gc);
    } // end method

    /**
     * -- allow database use as soon as we can
     */
    synchronized void connect(boolean fSymbolsOK)
          throws IOException {
      // mark my symbol access as being OK
      this.fSymbolsOK = fSymbolsOK;
      // lookup is possible once symbols are available and no dialog is open
      lookupButton.setEnabled(fSymbolsOK && !fVarSelectOpen);
      // read off the names we currently have stored on disk
      refresh(null);
    } // end method

    /**
     * The list is left empty and disabled until the next connect calls refresh.
     */
    synchronized void disconnect() {
      // close open varSelect window if current
      if (fVarSelectOpen) {
        // hideMe is expected to lead to varSelectClosed, which clears fVarSelectOpen.
        varSelect.hideMe();
      }
      // make sure all buttons get disabled and all lists get cleared
      rdtList.setEnabled(false);
      rdtList.removeAll();
      // make sure that all buttons that need a program will get
      // disabled right away
      fSymbolsOK = false;
      // Set after fSymbolsOK is cleared, so a varSelectClosed call during the hide cannot
      // re-enable lookup.
      lookupButton.setEnabled(false);
    } // end method

    synchronized void notifyStop() {
      // close open varSelect window if current
      if (fVarSelectOpen) {
        varSelect.hideMe();
      }
    } // end method

    /**
     * Rebuilds the list from storage. whichOne null leaves the new-table entry selected and delete
     * disabled.
     */
    synchronized void refresh(
          // which table to pre-select
          String whichOne)
    throws IOException {
      // Delete stays off during the rebuild, so it never points at a name that is gone.
      deleteButton.setEnabled(false);
      rdtList.setEnabled(false);
      rdtList.removeAll();
      // we can always ask to build a new table
      rdtList.add(NEW_RDT);
      try {
        // however many saved RDTs exist, list their names
        String[] rdtNames = owner.rdtFiles.list();
        for (int i = 0; i < rdtNames.length; i++) {
          rdtList.add(rdtNames[i]);
        }
      } finally {
        rdtList.setEnabled(true);
      }
      // select the requested table, if any
      if (whichOne != null) {
        // Pre-selecting here fires no item event, so the grid is not reloaded; the caller already
        // shows this table.
        rdtList.select(whichOne);
        // password-required actions are now legal with this table
        deleteButton.setEnabled(fPasswordOK);
      }
    } // end method

    synchronized void setRDT(
          // RDT requested is already saved
          String rdtToSelect) {
      rdtList.select(rdtToSelect);
      // password-required actions are now legal with this table
      // - except requesting to delete the dummy "New table" row
      deleteButton.setEnabled(fPasswordOK && !rdtList.getSelectedItem().equals(NEW_RDT));
    } // end method

    /**
     * -- enable or disable action bar items that require a password
     */
    synchronized void passwordEntered(
          // true if the password is correct
          boolean fPasswordOK) {
      // The flag is kept so later selections in itemStateChanged and refresh can re-enable delete
      // by themselves.
      this.fPasswordOK = fPasswordOK;
      saveButton.setEnabled(this.fPasswordOK);
      // don't make them delete the dummy "New table" row
      deleteButton.setEnabled(this.fPasswordOK && !rdtList.getSelectedItem().equals(NEW_RDT));
    } // end method

    //-------------------------------------------------------------------------
    // implement VarSelectOwner callbacks
    //-------------------------------------------------------------------------
    public void varSelectionPerformed(VarSelectEvent event) {
      // Called from the dialog without taking this panel's lock.
      owner.grid.insertVariables(event.getSelection());
    } // end method

    public synchronized void varSelectClosed() {
      fVarSelectOpen = false;
      // reactivate lookup button only if symbols still available
      lookupButton.setEnabled(fSymbolsOK);
    } // end method

    //-------------------------------------------------------------------------
    // implement ItemListener callback
    //-------------------------------------------------------------------------
    public synchronized void itemStateChanged(ItemEvent event) {
      // Choice sends only SELECTED events in practice; the check keeps out any DESELECTED event.
      if (event.getStateChange() == ItemEvent.SELECTED) {
        String whichOne = rdtList.getSelectedItem();
        // if they selected a different table from the list
        // - this no longer is a legal operation until they
        //   re-select
        deleteButton.setEnabled(false);
        // Choosing the new-table entry only clears the grid and leaves the comm bean running.
        if (whichOne.equals(NEW_RDT)) {
          // clear the table
          owner.grid.reset();
          // and don't try to load anything
          return;
        }
        // have to wait to put it up
        // - suspend polling operations underway, if any
        // - ignore any exception from the suspend
        owner.setWaitCursor();
        try {
          owner.comm.suspend();
        } catch (Exception ex) { }
        // - load the selected table
        try {
          owner.grid.loadTemplate(whichOne);
        } finally {
          // - undo the harmless suspend
          try {
            owner.comm.resume();
          } catch (Exception ex) { }
          // The cursor is restored even if the load throws, and resume runs before it either way.
          owner.setDefaultCursor();
        }
        // the loaded table may now be deleted
        deleteButton.setEnabled(fPasswordOK);
      } // end if
    } // end method

    //-------------------------------------------------------------------------
    // implement ActionListener callbacks
    //-------------------------------------------------------------------------
    class SaveAdaptor
    implements ActionListener {
      public void actionPerformed(ActionEvent event) {
        // one change to the topCard at a time
        synchronized (owner.topCard) {
          String currentName = rdtList.getSelectedItem();
          // The new-table entry is passed as "" so SaveCard insists on a fresh name instead of
          // offering the placeholder text.
          owner.saveCard.display(currentName.equals(NEW_RDT) ? "" : currentName);  //NLS constant
        } // end synchronized
      } // end method
    } // end class

    class DeleteAdaptor
    implements ActionListener {
      public void actionPerformed(ActionEvent event) {
        // one change to the topCard at a time
        synchronized (owner.topCard) {
          // Reachable only when delete is enabled, so the selection is always a saved name and
          // never the new-table entry.
          owner.delCard.display(rdtList.getSelectedItem());
        } // end synchronized
      } // end method
    } // end class

    class LookupAdaptor
    implements ActionListener {
      /**
       * The dialog is built once and reused; later clicks only show it again.
       */
      public void actionPerformed(ActionEvent event) {
        // one change to the topCard at a time
        synchronized (owner.topCard) {
          // disable the button while the dialog is open
          lookupButton.setEnabled(false);
          // if we've never been shown before
          if (varSelect == null) {
            // find my containing Frame
            Container ancestor = getParent();
            // Walks up until a Frame is found; with no Frame ancestor, getParent eventually
            // returns null and the cast loop throws.
            while (!(ancestor instanceof Frame))
              ancestor = ((Component)ancestor).getParent();
            // This card is passed as the VarSelectOwner, so selections and close events come back
            // to varSelectionPerformed and varSelectClosed.
            varSelect = new VarSelect((Frame)ancestor, owner.topCard, false, true);
            try {
              // If the lookup fails, the dialog is still shown, but with no lookup set.
              varSelect.initSelection(owner.comm.getVarLookup());
            } catch (Exception e) {
              e.printStackTrace();
            }
          } // end if
          // mark the dialog as open
          fVarSelectOpen = true;
          // The flag is set before showing, so a close callback during showMe leaves it correctly
          // false.
          varSelect.showMe();
        } // end synchronized
      } // end method
    } // end class

    class InsertRowAdaptor
    implements ActionListener {
      public void actionPerformed(ActionEvent event) {
        // one change to the topCard at a time
        synchronized (owner.topCard) {
          // if a row is current, we can ask them how many rows to add
          if (owner.grid.getCurrentCell().row > 0)
            owner.insRowCard.display();
          // otherwise have to beep at them
          else Toolkit.getDefaultToolkit().beep();
        } // end synchronized
      } // end method
    } // end class

    /**
     * Works out the rows to cut and asks for confirmation; nothing is removed until CutRowCard
     * confirms.
     */
    class CutRowAdaptor
    implements ActionListener {
      public void actionPerformed(ActionEvent event) {
        // one change to the topCard at a time
        synchronized (owner.topCard) {
          // supply defaults if no range is now marked
          GXRange range;
          // The grid lock keeps the selection and current cell consistent while both are read.
          synchronized (owner.grid) {
            range = owner.grid.getSelectRange();
            // without a marked range, use the current row
            if (range.top <= 0) {
              // This writes into the range object the grid returned; whether that changes the
              // grid's own selection depends on SydaVio.
              range.top = range.bottom = owner.grid.getCurrentCell().row;
            }
          }
          // if any row is marked, we can ask them (to confirm) what to do
          if (range.top <= 0 || range.bottom < range.top) {
            // otherwise have to beep at them
            Toolkit.getDefaultToolkit().beep();
          } else {
            owner.cutRowCard.display(range.top, range.bottom);
          }
        } // end synchronized
      } // end method
    } // end class

    class PasteRowAdaptor
    implements ActionListener {
      public void actionPerformed(ActionEvent event) {
        // one change to the topCard at a time
        synchronized (owner.topCard) {
          // if anything was recently cut
          if (owner.cutRows != null) {
            // insert those rows at the current row
            synchronized (owner.grid) {
              // The grid is locked so the current row cannot move between addRows and
              // inputTemplate.
              GXCell current = owner.grid.getCurrentCell();
              // only if a row is current
              if (current.row > 0) {
                // record how many rows were actually added
                owner.cutRows.setTotalRows(
                      owner.grid.addRows(
                            current.row, owner.cutRows.getTotalRows()));
                // Rows are 1-based in the grid but the template offset is 0-based; row 3 becomes
                // offset 2.
                owner.grid.inputTemplate(
                      owner.cutRows,
                      // change over to 0-base here
                      current.row - 1);
              // otherwise have to beep at them
              } else Toolkit.getDefaultToolkit().beep();
            } // end synchronized
          } // end if anything was recently cut
        } // end synchronized
      } // end method
    } // end class

    class PWordAdaptor
    implements ActionListener {
      public void actionPerformed(ActionEvent event) {
        // one change to the topCard at a time
        synchronized (owner.topCard) {
          owner.pwCard.display();
        } // end synchronized
      } // end method
    } // end class
  } // end helper class TopCard

  //---------------------------------------------------------------------------
  // helper class SaveCard -- don't overwrite files without asking
  //---------------------------------------------------------------------------
  static class SaveCard
  extends Panel
  implements ActionListener, TextListener {
    // my creator I can always count on to be there
    private LiveDataTopPanel owner;
    //NLS set of all legal characters for first position in an RDT name
    private final String LEGAL_START;
    //NLS set of all legal chars for every position except first in an RDT name
    private final String LEGAL_OTHER;
    //NLS how long can an RDT name be
    private final int MAX_LEN;
    // name the table had when this card was shown
    private String oldRdtName;
    // name they're going to assign to the table being saved
    private TextField nameEntered;
    // save the table
    private Button applyButton;
    // don't save after all
    private Button backButton;

    /**
     * Name rules: 1 to 8 characters, a letter first, then letters, digits, '_', '$' or '-'.
     * Letters are checked without regard to case.
     */
    SaveCard(LiveDataTopPanel owner) {
      // remember my creator in case I need to ask questions later
      this.owner = owner;
      this.LEGAL_START = "abcdefghijklmnopqrstuvwxyz";  //NLS constant
      this.LEGAL_OTHER = "0123456789_$-";  //NLS constant
      this.MAX_LEN     = 8;  //NLS constant
      // The field is wider than the 8-character limit, so a full name fits without scrolling.
      this.nameEntered = new TextField(12);
      this.applyButton = new Button(LiveDataStrings.getString("OK_BTN_LBL"));  //NLS text for button
      this.backButton  = new Button(LiveDataStrings.getString("CANCEL_BTN_LBL"));  //NLS text for button

      applyButton.addActionListener(this);
      backButton .addActionListener(this);
      nameEntered.addActionListener(this);
      nameEntered.addTextListener  (this);
      // The key filter blocks bad keystrokes, and textValueChanged checks the whole text again,
      // which also covers pasted text.
      nameEntered.addKeyListener(new NameFilter(this));
      Label promptLabel = new Label(LiveDataStrings.getString("NAME_PROMPT"));  //NLS text for label
      Container buttonPanel = new Panel();
      buttonPanel.add(applyButton);
      buttonPanel.add(backButton);
      // paint all with the same color
      setBackground(Color.white);
      // the array of required cell constraints
      GridBagConstraints gc;
      // this panel gets a special layout
      gc = new GridBagConstraints();
      setLayout(new GridBagLayout());
      // force all components to take as much horizontal space as available
      // - divided amongst components using these weights
      gc.gridheight = 1;
      gc.gridwidth = 1;
      gc.weightx = 1.0;
      // first row
      gc.gridy = 0;
      // the prompt is right-aligned in its cell
      gc.anchor = GridBagConstraints.EAST;
      gc.gridx = 0;
      add(promptLabel, gc);
      // the entry field is left-aligned in its cell
      gc.anchor = GridBagConstraints.WEST;
      gc.gridx ++;
      add(nameEntered, gc);
      // enlarge panel if necessary, even 2-to-1
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.weightx = 2.0;
      gc.gridwidth = 2;
      // the first item is placed at the left edge of the panel body
      gc.gridx = 0;
      gc.gridy ++;
      add(buttonPanel, gc);
    } // end method

    /**
     * -- type name
     */
    void display(
          // "" to insist on a new name, or the old name to save over
          String oldRdtName) {
      // remember in order to avoid rebuilding the table Choice unless the
      // name was changed
      this.oldRdtName = oldRdtName;
      // if page name is supplied, they can just press OK to accept this name
      nameEntered.setText(oldRdtName);
      // The card is shown before requestFocus, because AWT cannot focus a component on a hidden
      // card.
      owner.showCard("SAVE");  //NLS constant
      // if page name is not supplied
      // - can't auto-select Apply button as the shortcut -- would make 'Save'
      //   with no name equivalent to 'Cancel'
      // - besides, we want to force them to pick a name
      if (oldRdtName.length() > 0) {
        applyButton.requestFocus();
        applyButton.setEnabled(true);
      } else {
        nameEntered.requestFocus();
        applyButton.setEnabled(false);
      }
    } // end method

    //-------------------------------------------------------------------------
    // implement own callbacks
    //-------------------------------------------------------------------------
    public void actionPerformed(ActionEvent event) {
      // they want to advance to the next stage
      if (event.getSource() != backButton) {
        // Any source other than Cancel lands here, including Enter in the text field; the
        // isEnabled check below lets Enter save only a legal name.
        String currentName = nameEntered.getText();
        // stay on this card while the name is not legal
        if (!applyButton.isEnabled()) {
          return;
        }
        // Disabled at once so a second Enter or click cannot start another save while this one
        // runs.
        applyButton.setEnabled(false);
        owner.setWaitCursor();
        // suspend polling operations underway, if any
        // - ignore any exception from the suspend
        try {
          owner.comm.suspend();
        } catch (Exception e2) { }
        // save the table under the entered name
        try {
          // Rows 1 to MAX_ROWS are requested, meant to cover the whole table; a longer table would
          // be truncated, depending on outputTemplate.
          RDT template = owner.grid.outputTemplate(1, LiveDataGrid.MAX_ROWS);
          owner.rdtFiles.put(currentName, template);
          // only if name is new
          if (!currentName.equals(oldRdtName)) {
            // Saving over the same name needs no list rebuild. A new name is added and selected,
            // which also enables delete when the password is correct.
            owner.topCard.refresh(currentName);
          }
        } catch (IOException ex) {
          Object[] args = { ex.getMessage() };
          owner.statusOut.printErr(LiveDataStrings.getFormattedString("SAVE_ERROR",  //NLS constant
                args));
        } finally {
          // undo the harmless suspend
          try {
            owner.comm.resume();
          } catch (Exception ignore) { }
          owner.setDefaultCursor();
        }
      } // end if they want to advance to the next stage
      // The top card comes back after a save, an error, or Cancel, but not while OK is disabled,
      // because of the early return.
      owner.showTopCard();
      owner.topCard.saveButton.requestFocus();
    } // end method

    public void textValueChanged(TextEvent ignore) {
      // disable button until we decide it's OK
      boolean fLegal = false;
      String currentName = nameEntered.getText();
      // must have at least 1 char and not exceed the length limit
      if (currentName.length() > 0 && currentName.length() <= MAX_LEN) {
          // must start with a letter
          if (LEGAL_START.indexOf(Character.toLowerCase(currentName.charAt(0))) >= 0) {
          // only letters, digits and a few special chars after that
          fLegal = true;
          // Starts at 1 because the first character was already checked against LEGAL_START only.
          // Example: "a1$" passes; "1ab" fails on the first character.
          for (int i = 1; i < currentName.length(); i++) {
            if (LEGAL_START.indexOf(Character.toLowerCase(currentName.charAt(i))) < 0 &&
                  LEGAL_OTHER.indexOf(Character.toLowerCase(currentName.charAt(i))) < 0) {
              fLegal = false;
              break;
            } // end if illegal char characters
          } // end for all chars after first
        } // end if legal first char
      } // end OK length
      applyButton.setEnabled(fLegal);
    } // end method

    //---------------------------------------------------------------------
    // helper class NameFilter -- perform input validation as they type
    //---------------------------------------------------------------------
    static class NameFilter
    extends KeyAdapter {
      private SaveCard card;
      /**
       * Filters keystrokes before they reach the field; a consumed event is never inserted.
       */
      NameFilter(SaveCard card) {
        this.card = card;
      } // end method
      public void keyTyped(KeyEvent event) {
        // Lowercased so upper-case letters pass the same check as lower case.
        char ch = Character.toLowerCase(event.getKeyChar());
        // allow tab and backspace
        if (ch == '\t' || ch == '\b') {  //NLS char literal
          return;
        // reject when the name is full
        // - unless some selected text will be replaced
        } else if (card.nameEntered.getText().length() >= card.MAX_LEN &&
              card.nameEntered.getSelectedText().length() == 0) {
          event.consume();
          Toolkit.getDefaultToolkit().beep();
        // reject illegal characters
        } else if (card.LEGAL_START.indexOf(ch) < 0 &&
              card.LEGAL_OTHER.indexOf(ch) < 0) {
          // Control keys other than tab and backspace, such as Enter, are also consumed here. The
          // Enter action event comes from the key press, not this key-typed event, so it still
          // fires.
          event.consume();  // makes TextField ignore keyed char
          Toolkit.getDefaultToolkit().beep();
        }
      } // end method
    } // end helper class NameFilter
  } // end helper class SaveCard

  //---------------------------------------------------------------------------
  // helper class DeleteCard -- confirm deletion of a saved table
  //---------------------------------------------------------------------------
  static class DeleteCard
  extends Panel
  implements ActionListener {
    // my creator I can always count on to be there
    private LiveDataTopPanel owner;
    // who do I want to delete
    private String rdt;
    // basic info and key question
    private Label confirmLbl;
    // delete the table
    private Button applyButton;
    // don't delete after all
    private Button backButton;

    /**
     * Confirmation card for deleting one saved table.
     */
    DeleteCard(LiveDataTopPanel owner) {
      // remember my creator in case I need to ask questions later
      this.owner = owner;
      this.confirmLbl = new Label();
      this.applyButton = new Button(LiveDataStrings.getString("YES_BTN_LBL"));  //NLS text for button
      this.backButton  = new Button(LiveDataStrings.getString("NO_BTN_LBL"));  //NLS text for button
      applyButton.addActionListener(this);
      backButton .addActionListener(this);
      confirmLbl.setAlignment(Label.CENTER);
      Container buttonPanel = new Panel();
      buttonPanel.add(applyButton);
      buttonPanel.add(backButton);
      // paint all with the same color
      setBackground(Color.white);
      // divide into 2 rows, no matter how big (or small) the panel
      setLayout(new GridLayout(2,1));
      add(confirmLbl);
      add(buttonPanel);
    } // end method

    /**
     * The name is kept for actionPerformed, since the list selection could change in the meantime.
     */
    void display(String rdt) {
      // remember for when OK is pressed
      this.rdt = rdt;
      Object[] args = { rdt };
      confirmLbl.setText(LiveDataStrings.getFormattedString("DELETE_PROMPT",  //NLS constant
            args));
      owner.showCard("DELETE");  //NLS constant
      // default to the Yes button
      applyButton.requestFocus();
    } // end method

    //-------------------------------------------------------------------------
    // implement ActionListener callback
    //-------------------------------------------------------------------------
    public void actionPerformed(ActionEvent event) {
      // they confirmed the deletion
      if (event.getSource() == applyButton) {
        // show busy while deleting
        // - suspend polling operations underway, if any
        // - ignore any exception from the suspend
        owner.setWaitCursor();
        try {
          owner.comm.suspend();
        } catch (Exception ex) { }
        // delete the saved table, then refresh the list and clear the display
        try {
          // Storage is deleted before the UI changes; if delete fails, the list and grid stay as
          // they were.
          owner.rdtFiles.delete(rdt);
          // Rebuilding with null selects the new-table entry and leaves delete disabled.
          owner.topCard.refresh(null);
          owner.grid.reset();
        } catch (IOException ex) {
          Object[] args = { ex.getMessage() };
          owner.statusOut.printErr(LiveDataStrings.getFormattedString("DELETE_ERROR",  //NLS constant
                args));
        } finally {
          // undo the harmless suspend
          try {
            owner.comm.resume();
          } catch (Exception ignore) { }
          owner.setDefaultCursor();
        }
      } // end if they didn't back out
      // either way, return to the top card
      owner.showTopCard();
      // Delete is now disabled after a successful delete, and AWT usually ignores a focus request
      // on a disabled button.
      owner.topCard.deleteButton.requestFocus();
    } // end method
  } // end helper class DeleteCard

  //---------------------------------------------------------------------------
  // helper class InsRowCard -- add a bunch of contiguous addresses at once
  //---------------------------------------------------------------------------
  static class InsRowCard
  extends Panel
  implements ItemListener, ActionListener, TextListener {
    // my creator I can always count on to be there
    private LiveDataTopPanel owner;
    // how many consecutive addresses they require
    private TextField quantity;
    // first address to insert
    private TextField start;
    // data types available for the start address
    private Choice typeList;
    // select the format used to display this datatype
    private Choice formatList;
    // insert the rows
    private Button applyButton;
    // don't insert after all
    private Button backButton;
    // first data type found for the last start address
    private short idLastDataType;
    // true means we have a valid start address
    private boolean fHaveAddress;
    // true means the start address is empty
    private boolean fEmptyAddress;
    // true means not too few & not too many
    private boolean fHaveQuantity;

    /**
     * Inserts up to MAX_INS_ROWS rows: either consecutive addresses from a start address with a
     * chosen type and format, or blank rows when the address is empty.
     */
    InsRowCard(LiveDataTopPanel owner) {
      // remember my creator in case I need to ask questions later
      this.owner = owner;
      this.quantity = new TextField(6);
      this.start = new TextField(20);
      this.typeList = new Choice();
      this.formatList = new Choice();
      this.applyButton = new Button(LiveDataStrings.getString("OK_BTN_LBL"));  //NLS text for button
      this.backButton  = new Button(LiveDataStrings.getString("CANCEL_BTN_LBL"));  //NLS text for button
      // 0 means no valid data type, matching the check in textValueChanged.
      this.idLastDataType = 0;

      applyButton.addActionListener(this);
      backButton .addActionListener(this);
      start.addTextListener(this);
      typeList.addItemListener(this);
      quantity.addTextListener(this);
      typeList.add(LIST_FILLER);
      formatList.add(LIST_FILLER);
      Object[] args = { String.valueOf(MAX_INS_ROWS) };
      Label quantPromptLabel = new Label(LiveDataStrings.getFormattedString("NUM_ROW_PROMPT", args));  //NLS constant
      Label startPromptLabel = new Label(LiveDataStrings.getString("START_ADDR_PROMPT"));  //NLS text for label
      Label typePromptLabel = new Label(LiveDataStrings.getString("DATATYPE_PROMPT"));  //NLS text for label
      Label formatPromptLabel = new Label(LiveDataStrings.getString("FORMAT_PROMPT"));  //NLS text for label
      Container buttonPanel = new Panel();
      buttonPanel.add(applyButton);
      buttonPanel.add(backButton);
      // paint all with the same color
      setBackground(Color.white);
      // the array of required cell constraints
      GridBagConstraints gc;
      // this panel gets a special layout
      gc = new GridBagConstraints();
      setLayout(new GridBagLayout());
      // force all components to take as much horizontal space as available
      // - divided amongst components using these weights
      gc.gridheight = 1;
      gc.gridwidth = 1;
      gc.weightx = 1.0;
      // first row
      gc.gridy = 0;
      // the prompt is right-aligned in its cell
      gc.anchor = GridBagConstraints.EAST;
      gc.gridx = 0;
      add(startPromptLabel, gc);
      // the entry field is left-aligned in its cell
      gc.anchor = GridBagConstraints.WEST;
      gc.gridx ++;
      add(start, gc);
      // see previous pair
      gc.anchor = GridBagConstraints.EAST;
      gc.gridx ++;
      add(typePromptLabel, gc);
      // see previous pair
      gc.anchor = GridBagConstraints.WEST;
      gc.gridx ++;
      add(typeList, gc);
      // see previous pair
      gc.anchor = GridBagConstraints.EAST;
      gc.gridx ++;
      add(formatPromptLabel, gc);
      // see previous pair
      gc.anchor = GridBagConstraints.WEST;
      gc.gridx ++;
      add(formatList, gc);
      gc.gridy ++;
      // the prompt is right-aligned in its cell
      gc.anchor = GridBagConstraints.EAST;
      gc.gridx = 0;
      add(quantPromptLabel, gc);
      // the entry field is left-aligned in its cell
      gc.anchor = GridBagConstraints.WEST;
      gc.gridx ++;
      add(quantity, gc);
      // enlarge panel if necessary, even 6-to-1!
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.weightx = 6.0;
      // equal that of next 6 columns
      gc.gridwidth = 6;
      gc.gridx ++;
      add(buttonPanel, gc);
    } // end method

    /**
     * -- type address
     */
    void display() {
      // no starting addr. is OK but not the same as 1 nonsense char
      fHaveAddress = false;
      fEmptyAddress = true;
      fHaveQuantity = true;
      // disable lists until an address is entered
      typeList.setEnabled(false);
      // Without this reset, a type list from the last open would stay, while idLastDataType could
      // skip the rebuild.
      typeList.removeAll();
      typeList.add(LIST_FILLER);
      formatList.setEnabled(false);
      formatList.removeAll();
      formatList.add(LIST_FILLER);
      // setText fires textValueChanged with the start field as source. idLastDataType may already
      // be 0, so the lists are not rebuilt, but fEmptyAddress is recalculated.
      start.setText("");
      quantity.setText("1");
      applyButton.setEnabled(true);
      owner.showCard("INS_ROW");  //NLS constant
      applyButton.requestFocus();
    } // end method

    //-------------------------------------------------------------------------
    // implement TextListener callbacks
    //-------------------------------------------------------------------------
    public void textValueChanged(TextEvent event) {
      // if the change was in the start address
      if (event.getSource() == start) {
        String theAddress = start.getText().trim();
        fEmptyAddress = theAddress.length() == 0;
        // The code relies on at least one element being returned; element 0 is the main type, and
        // 0 there means the address is invalid.
        short[] dataTypes = owner.util.getDataTypesFromAddress(theAddress);
        short idDataType = dataTypes[0];
        // if it's a new set of types
        if (idDataType != idLastDataType) {
          idLastDataType = idDataType;
          typeList.removeAll();
          formatList.removeAll();
          // 0 means no valid data type
          fHaveAddress = idDataType != 0;
          if (fHaveAddress) {
            for (int i = 0; i < dataTypes.length; i++)
              typeList.add(DT.typeNames[dataTypes[i]]);
            // Formats follow the main type at first; itemStateChanged refreshes them when another
            // type is chosen.
            int[] formats = LiveDataGrid.getFormatsFromDataType(idDataType);
            for (int i = 0; i < formats.length; i++)
              formatList.add(LiveDataGrid.fmtNames[formats[i]]);
          } else {
            // restore initial state as a landmark
            typeList.add(LIST_FILLER);
            formatList.add(LIST_FILLER);
          }
          typeList.setEnabled(fHaveAddress);
          formatList.setEnabled(fHaveAddress);
        } // end if change
      // the change must have been in the quantity
      } else {
        // may throw NFE (which means insufficient info to insert rows)
        try {
          // Accepts 1 to MAX_INS_ROWS, 1 to 100 here. "0", "101" or "abc" disable OK.
          int quantity = Integer.parseInt(this.quantity.getText().trim());
          fHaveQuantity = quantity > 0 && quantity <= MAX_INS_ROWS;
        } catch (NumberFormatException nfe) {
          fHaveQuantity = false;
        }
      } // end if address or quantity
      // OK needs a good quantity and either a valid address or an empty one; a typed but invalid
      // address blocks it.
      applyButton.setEnabled((fHaveAddress || fEmptyAddress) && fHaveQuantity);
    } // end method

    //-------------------------------------------------------------------------
    // implement ItemListener callback
    //-------------------------------------------------------------------------
    public void itemStateChanged(ItemEvent event) {
      if (event.getStateChange() == ItemEvent.SELECTED) {
        // the newly selected type may display in a different way
        int[] formats = LiveDataGrid.getFormatsFromDataType(
  LiveDataGrid.getDataTypeFromChoice(typeList.getSelectedItem()));
        formatList.removeAll();
        for (int i = 0; i < formats.length; i++)
          formatList.add(LiveDataGrid.fmtNames[formats[i]]);
      } // end if selection
    } // end method

    //-------------------------------------------------------------------------
    // implement ActionListener callbacks
    //-------------------------------------------------------------------------
    public void actionPerformed(ActionEvent event) {
      // if they didn't back out
      if (event.getSource() == applyButton) {
        // Safe to parse because OK is enabled only when fHaveQuantity is true.
        int quantity = Integer.parseInt(this.quantity.getText().trim());
        if (fHaveAddress) {
          String theAddress = start.getText().trim();
          short idDataType = LiveDataGrid.getDataTypeFromChoice(
                typeList.getSelectedItem());
          // Produces one address per row, starting at the typed address and stepping by the chosen
          // type. For example, quantity 3 gives three addresses.
          String[] addrSeries = owner.util.getAddressSeries(
                theAddress, idDataType, quantity);
          owner.grid.insertAddresses(
                addrSeries, typeList.getSelectedItem(), formatList.getSelectedItem());
        } else {
          // Row 0 is passed here, unlike paste, which passes the current row.
          owner.grid.addRows(0, quantity);
        }
      }
      owner.showTopCard();
      owner.topCard.insertRowButton.requestFocus();
    } // end method
  } // end helper class InsRowCard

  //---------------------------------------------------------------------------
  // helper class CutRowCard -- cut a bunch of contiguous rows at once
  //---------------------------------------------------------------------------
  static class CutRowCard
  extends Panel
  implements ActionListener {
    // my creator I can always count on to be there
    private LiveDataTopPanel owner;
    // smallest row number in range to cut
    private int topRow;
    // largest row number in range to cut
    private int btmRow;
    // basic info and key question
    private Label confirmLbl;
    // cut the rows
    private Button applyButton;
    // don't cut after all
    private Button backButton;

    /**
     * Confirmation card for cutting the rows topRow through btmRow, both inclusive and 1-based.
     */
    CutRowCard(LiveDataTopPanel owner) {
      // remember my creator in case I need to ask questions later
      this.owner = owner;
      this.confirmLbl = new Label();
      this.applyButton = new Button(LiveDataStrings.getString("YES_BTN_LBL"));  //NLS text for button
      this.backButton  = new Button(LiveDataStrings.getString("NO_BTN_LBL"));  //NLS text for button
      applyButton.addActionListener(this);
      backButton .addActionListener(this);
      confirmLbl.setAlignment(Label.CENTER);
      Container buttonPanel = new Panel();
      buttonPanel.add(applyButton);
      buttonPanel.add(backButton);
      // paint all with the same color
      setBackground(Color.white);
      // divide into 2 rows, no matter how big (or small) the panel
      setLayout(new GridLayout(2,1));
      add(confirmLbl);
      add(buttonPanel);
    } // end method

    void display(
          // first row to cut
          int topRow,
          // last row to cut
          int btmRow) {
      // remember for when OK is pressed
      this.topRow = topRow;
      this.btmRow = btmRow;
      // one prompt for a single row, another for a range
      if (topRow == btmRow) {
        Object[] args = { String.valueOf(topRow) };
        confirmLbl.setText(LiveDataStrings.getFormattedString("CUT_ROW_PROMPT",  //NLS constant
              args));
      } else {
        Object[] args = { String.valueOf(topRow), String.valueOf(btmRow) };
        confirmLbl.setText(LiveDataStrings.getFormattedString("CUT_ROWS_PROMPT",  //NLS constant
              args));
      }
      owner.showCard("CUT_ROW");  //NLS constant
      // default to the Yes button
      applyButton.requestFocus();
    } // end method

    //-------------------------------------------------------------------------
    // implement ActionListener callback
    //-------------------------------------------------------------------------
    public void actionPerformed(ActionEvent event) {
      // if they didn't back out
      if (event.getSource() == applyButton) {
        // any time a cut is done, any previous cut is forgotten forever
        synchronized (owner.grid) {
          // The rows are copied out before they are deleted, under one grid lock, so paste gets
          // exactly what was removed.
          owner.cutRows = owner.grid.outputTemplate(
                topRow, btmRow);
          // Any earlier cut is replaced, not merged.
          owner.grid.deleteRows(topRow, btmRow);
        }
        // paste is possible only with cut rows and a current row
        owner.topCard.pasteRowButton.setEnabled(
              owner.cutRows != null &&
              owner.grid.getCurrentCell().row > 0);
      } // end if they didn't back out
      // either way, return to the top card
      owner.showTopCard();
      // Focus goes back to the button that opened this card, the same for every card.
      owner.topCard.cutRowButton.requestFocus();
    } // end method
  } // end helper class CutRowCard

  //---------------------------------------------------------------------------
  // helper class PasswordCard -- enable modification of LiveDataGrid
  //---------------------------------------------------------------------------
  static class PasswordCard
  extends Panel
  implements ActionListener {
    // my creator I can always count on to be there
    private LiveDataTopPanel owner;
    // stored password to compare with
    private String password;
    // password typed by the user
    private TextField pwEntered;
    // check the password
    private Button applyButton;
    // leave without checking
    private Button backButton;

    /**
     * Checks a typed password against the one read from storage.
     */
    PasswordCard(LiveDataTopPanel owner) {
      // remember my creator in case I need to ask questions later
      this.owner = owner;
      this.pwEntered = new TextField(16);
      this.applyButton = new Button(LiveDataStrings.getString("OK_BTN_LBL"));  //NLS text for button
      this.backButton  = new Button(LiveDataStrings.getString("CANCEL_BTN_LBL"));  //NLS text for button

      pwEntered.addActionListener(this);
      applyButton.addActionListener(this);
      backButton .addActionListener(this);
      Label promptLabel = new Label(LiveDataStrings.getString("PASSWORD_PROMPT"));  //NLS text for label
      Container buttonPanel = new Panel();
      buttonPanel.add(applyButton);
      buttonPanel.add(backButton);
      // hide what they're typing
      pwEntered.setEchoChar('*');
      // paint all with the same color
      setBackground(Color.white);
      // the array of required cell constraints
      GridBagConstraints gc;
      // this panel gets a special layout
      gc = new GridBagConstraints();
      setLayout(new GridBagLayout());
      // force all components to take as much horizontal space as available
      // - divided amongst components using these weights
      gc.gridheight = 1;
      gc.gridwidth = 1;
      gc.weightx = 1.0;
      // first row
      gc.gridy = 0;
      // the prompt is right-aligned in its cell
      gc.anchor = GridBagConstraints.EAST;
      gc.gridx = 0;
      add(promptLabel, gc);
      // the entry field is left-aligned in its cell
      gc.anchor = GridBagConstraints.WEST;
      gc.gridx ++;
      add(pwEntered, gc);
      // enlarge panel if necessary, even 2-to-1
      gc.fill = GridBagConstraints.HORIZONTAL;
      gc.weightx = 2.0;
      gc.gridwidth = 2;
      // the first item is placed at the left edge of the panel body
      gc.gridx = 0;
      gc.gridy ++;
      add(buttonPanel, gc);
    } // end method

    void connect(
          // true if the password is already known to be correct
          boolean fPasswordOK)
    throws IOException {
      // if we were told up front that they have the correct password,
      // enable all password-protected operations as soon as we can
      if (fPasswordOK) {
        // Enabled before the stored password is read, so a read failure after this still leaves
        // the features on.
        owner.grid.passwordEntered(true);
        owner.topCard.passwordEntered(true);
      }
      // read the stored password
      password = owner.rdtFiles.getPassword();
    } // end method

    void disconnect() {
      // forget the password and disable password-protected operations
      password = null;
      owner.grid.passwordEntered(false);
      owner.topCard.passwordEntered(false);
    } // end method

    void display() {
      pwEntered.setText("");
      owner.showCard("PASSWORD");  //NLS constant
      // Cleared on every open so an earlier entry is never sent again.
      pwEntered.requestFocus();
    } // end method

    //-------------------------------------------------------------------------
    // implement ActionListener callback
    //-------------------------------------------------------------------------
    public synchronized void actionPerformed(ActionEvent event) {
      // if they didn't CANCEL, continue
      if (event.getSource() != backButton) {
        // skip this code if the stored password couldn't be read
        if (password != null) {
          // An exact, case-sensitive comparison.
          boolean fPasswordOK = password.equals(pwEntered.getText());
          // A wrong entry also disables features that an earlier correct entry had enabled.
          owner.grid.passwordEntered(fPasswordOK);
          owner.topCard.passwordEntered(fPasswordOK);
          if (!fPasswordOK) {
            // an empty entry counts as cancelling
            if (pwEntered.getText().length() > 0) {
              owner.statusOut.printErr(LiveDataStrings.getString("PASSWORD_INVALID"));  //NLS constant
            } else {
              owner.statusOut.printMsg(LiveDataStrings.getString("PASSWORD_CANCELLED"));  //NLS constant
            }
          } else {
            owner.statusOut.printMsg(LiveDataStrings.getString("PASSWORD_OK"));  //NLS constant
          }
        } // end if a stored password is available
      } // end if user didn't CANCEL
      // regardless: show the top card & focus the button
      owner.showTopCard();
      owner.topCard.pwordButton.requestFocus();
    } // end method
  } // end helper class PasswordCard
} // end class LiveDataTopPanel
