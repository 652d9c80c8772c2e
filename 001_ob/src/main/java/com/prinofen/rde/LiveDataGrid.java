/*
 * A spreadsheet-style grid in which each body row watches one device address: the user types an
 * address, the grid offers the datatypes and display formats that address allows, and a per-row
 * LiveDataValue (kept as the row style's data) pushes formatted values and status text back
 * through setValue and setStatus. Typing into the VALUE column writes to the server through
 * SetNumber or SetString. A polling thread, begun by start() and ended by stop(), repaints changed
 * columns every 100 ms and, once scrolling or row edits settle, registers only the on-screen
 * monitors while communication is paused. Row 0 is the header and the last row is a gray reserved
 * row, so addRows and deleteRows renumber every monitor and row heading after the changed block.
 * RDT templates fill rows from file or capture them for saving.
 */
package com.prinofen.rde;

import SydaVio.GXCell;
import SydaVio.GXCore1;
import SydaVio.GXLabel;
import SydaVio.GXStyle;

import com.prinofen.dt.DT;
import com.prinofen.dt.FT;
import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.SetNumber;
import com.prinofen.factorycast.SetRef;
import com.prinofen.factorycast.SetString;
import com.prinofen.namespace.VarLookupInterface;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Vector;

/**
 * Grid methods that touch rows, styles or the modification flags are synchronized on the grid, so
 * the polling thread and the UI never interleave inside them.
 */
class LiveDataGrid extends GXCore1 implements Runnable {
    /**
     * Upper bound on body rows; addRows clamps so that rows never exceeds MAX_ROWS + 2 (header
     * plus reserved row).
     */
    static final int MAX_ROWS = 999;
    /**
     * Body rows run from 1 to rows - 2; for example after the initial addRows(1, 15) rows is 17,
     * body rows are 1..15 and the reserved row is 16.
     */
    private int rows = 2;		//fixed header row, plus one reserved row at the end
    /**
     * Shared by all grids and filled by the constructor, so the static helpers that index it need
     * a grid to have been built first; the index is the format code.
     */
    final static String[] fmtNames = new String[FT.N_FMTS];

    /**
     * Column 0 holds the row headings and is counted in N_COLS.
     */
    private static final int ADDRESS = 1;	//columns
    private static final int TYPE = 2;
    private static final int VALUE = 3;
    private static final int FORMAT = 4;
    private static final int STATUS = 5;
    private static final int N_COLS = 6;

    /**
     * Slot 0 is never filled because the heading column has no caption.
     */
    private static final String[] colHeadings = new String[N_COLS];
    private static final String BLANK = "";
    private static final int DEF_NEW_ROWS = 15;

    private CommBean comm;
    private CommUtil util;
    private LiveDataRDTList rdtFiles;
    private LiveDataMsgArea statusOut;
    private Thread engine;
    /**
     * Set under the grid lock by setValue/setStatus and cleared by run(), which repaints the
     * column in one pass instead of on every update.
     */
    private boolean valueModified;    //set on changes, handled by the polling thread
    private boolean statusModified;
    /**
     * 0 means idle; visibleModified() sets it to 1 and each polling tick increments it, so
     * registration fires after about ten ticks (1 to 11), roughly one second after the last scroll
     * or row change, and every new change restarts the count.
     */
    private short visibleModified;
    /**
     * Starts false, so VALUE cells stay read-only until passwordEntered(true) is called.
     */
    private boolean fPasswordOK;

    /**
     * Monitors currently registered for polling; only registerVisible adds or removes entries.
     */
    private Vector liveValues;        //currently active monitors
    private SetNumber setter;
    private SetString setterStr;

    /**
     * Last body cell the user chose, restored when a column drag ends because dragging moves the
     * current cell onto the header row.
     */
    private GXCell cellBeforeResize = new GXCell(1,1);

    LiveDataGrid(CommBean comm, LiveDataRDTList rdtFiles, LiveDataMsgArea statusOut) {
        this.comm = comm;
        this.rdtFiles = rdtFiles;
        this.statusOut = statusOut;
        util = new CommUtil(comm);
        liveValues = new Vector();
        setter = new SetNumber(comm.getServer());
        setterStr = new SetString(comm.getServer());

        // Headings and format names come from string resources; each construction rewrites these
        // shared static arrays.
        colHeadings[TYPE] = LiveDataStrings.getString("TYPE_COL_LBL");
        colHeadings[ADDRESS] = LiveDataStrings.getString("ADDR_COL_LBL");
        colHeadings[VALUE] = LiveDataStrings.getString("VALUE_COL_LBL");
        colHeadings[FORMAT] = LiveDataStrings.getString("FORMAT_COL_LBL");
        colHeadings[STATUS] = LiveDataStrings.getString("STATUS_COL_LBL");

        // Format code 0 is what getFormatsFromDataType returns for an unknown datatype, so it
        // displays as an empty cell.
        fmtNames[0] = BLANK;
        fmtNames[1] = LiveDataStrings.getString("FMT_BOOL");
        fmtNames[2] = LiveDataStrings.getString("FMT_DEC");
        fmtNames[3] = LiveDataStrings.getString("FMT_HEX");
        fmtNames[4] = LiveDataStrings.getString("FMT_BIN");
        fmtNames[5] = LiveDataStrings.getString("FMT_REAL");
        fmtNames[6] = LiveDataStrings.getString("FMT_ASCII");
        fmtNames[7] = LiveDataStrings.getString("FMT_TIME");
        fmtNames[8] = LiveDataStrings.getString("FMT_DATE");
    }

    public synchronized void gridInitialUpdate() {
        super.gridInitialUpdate();
        
        // At this point only the header and the reserved row exist; body rows are inserted at the
        // end of this method.
        storeRowCount(rows);
        storeColCount(N_COLS);
        setGridLineColor(Color.gray);
        setBorder(true);
        setMarkCurCol(false);
        setSelectionMode(1);

        setFocusTraversable(true);  //maintain real Tab functionality
        storeRowHeight(0, 25);      //fixed header row

        GXStyle sty = colHeaderStyle();
        setRowStyle(0, sty);
        storeColWidth(0, 30);   //fixed header column
        sty = rowHeaderStyle();
        setColStyle(0, sty);

        //Initialize editable spreadsheet cell styles
        //  TYPE column
        sty = new GXStyle();
        // Choice lists are newline-separated; a lone newline gives an empty list until
        // storeStyleRowCol sets the list for a row from its address.
        sty.setChoice("\n");    //empty initial choice list
        sty.setValue("");       //empty
        // Read-only for the whole column; storeStyleRowCol unlocks TYPE per row once a valid
        // address is entered.
        sty.setReadOnly(true);
        sty.setBackground(Color.white);
        LiveDataComboBox combo = new LiveDataComboBox(this);
        sty.setControl(combo);
        setColStyle(TYPE, sty);

        //  ADDRESS column
        sty = new GXStyle();
        sty.setValue("");       //empty
        // ADDRESS is the only column editable by default; entering an address drives everything
        // else in the row.
        sty.setReadOnly(false);
        sty.setBackground(Color.white);
        LiveDataTextField fld = new LiveDataTextField(this);
        sty.setControl(fld);
        setColStyle(ADDRESS, sty);

        //  VALUE column
        sty = new GXStyle();
        sty.setValue("");       //empty
        sty.setReadOnly(true);
        sty.setBackground(Color.white);
        fld = new LiveDataTextField(this);
        sty.setControl(fld);
        setColStyle(VALUE, sty);

        //  FORMAT column
        sty = new GXStyle();
        sty.setChoice("\n");    //empty initial choice list
        sty.setValue("");       //empty
        sty.setReadOnly(true);
        sty.setBackground(Color.white);
        combo = new LiveDataComboBox(this);
        sty.setControl(combo);
        setColStyle(FORMAT, sty);

        //  STATUS column
        sty = new GXStyle();
        sty.setValue("");                   //empty
        // No read-only flag is set here; the gray background and the label control mark STATUS as
        // display-only.
        sty.setBackground(Color.lightGray); //read only
        GXLabel lbl = new GXLabel(this);
        sty.setControl(lbl);
        storeColWidth(STATUS, 250);
        setColStyle(STATUS, sty);

        //Initialize column headings
        int colNo;
        // One style object is reused for all headings, with only its value changed between stores.
        sty = new GXStyle();
        for (colNo = 1; colNo < N_COLS; colNo++) {
            sty.setValue(colHeadings[colNo]);
            storeStyleRowCol(0, colNo, sty);
        }

        //Style for the reserved row at the end of the grid
        sty = new GXStyle();
        sty.setReadOnly(true);
        sty.setBackground(Color.gray);
        setRowStyle(1, sty);

        // Inserts DEF_NEW_ROWS empty body rows before the reserved row, each given its own
        // LiveDataValue.
        addRows(1, DEF_NEW_ROWS);
    }

//Insert determination of data type, format, etc
    public synchronized boolean storeStyleRowCol(int row, int col, GXStyle style, int modeSave) {
        if (col == ADDRESS) {

            //Get rid of leading/trailing blanks in address string
            GXStyle newSty = new GXStyle();
            // Trims in place, so the stored address is the trimmed text as well.
            style.setValue(style.getValue().trim());
            String address = style.getValue();
            // An empty address clears columns 1-5 and stops the monitor, and the empty text is not
            // stored.
            if (address.length() == 0) {    //deleted
                deactivateRow(row, (LiveDataValue)style.getData());
                return true;
            }

            //Get datatypes/formats possible with this address
            String status = BLANK;
            boolean isReadOnly = true;      //prevent editing
            boolean isValid = true;
            // The first candidate type is the default; a 0 there marks an invalid address, for
            // which getFormatsFromDataType yields {0} and the FORMAT cell shows blank.
            short[] types = util.getDataTypesFromAddress(address);
            short defaultType = types[0];
            int[] fmtCodes = getFormatsFromDataType(defaultType);
            int defaultFmt = fmtCodes[0];
            if (types[0] == 0) {            //invalid address
                status = LiveDataStrings.getFormattedString("INVALID_ADDR", new Object[]{address});
                isValid = false;
            }
            else {                          //valid address
                // Rewrites the cell with the first address of a one-element series for the default
                // type, so the grid shows the form the utility produces.
                address = util.getAddressSeries(address, defaultType, 1)[0];
                style.setValue(address);
                // Only a valid address is looked up; an invalid one keeps VALUE locked.
                isReadOnly = isRegReadOnly(address, defaultType);
            }

            //Set VALUE column for this row
            newSty.setValue(BLANK);
            // VALUE is editable only when the register is writable and the password was accepted;
            // the same test picks the background color.
            newSty.setReadOnly(isReadOnly || !fPasswordOK);
            newSty.setBackground((isReadOnly || !fPasswordOK)? Color.lightGray : Color.white);
            super.storeStyleRowCol(row, VALUE, newSty, 2);

            //Set TYPE column
            newSty = new GXStyle();
            newSty.setChoice(buildDatatypeChoices(types));
            newSty.setValue(DT.typeNames[defaultType]);
            newSty.setReadOnly(!isValid);   //prevent editing if bad address
            super.storeStyleRowCol(row, TYPE, newSty, 2);

            //Set FORMAT column for this row
            newSty = new GXStyle();
            newSty.setChoice(buildFormatChoices(fmtCodes));
            newSty.setValue(fmtNames[defaultFmt]);
            newSty.setReadOnly(!isValid);   //prevent editing if bad address
            super.storeStyleRowCol(row, FORMAT, newSty, 2);

            //Set STATUS column - cleared or error message
            newSty = new GXStyle();
            newSty.setValue(status);
            super.storeStyleRowCol(row, STATUS, newSty, 2);

            //Sync. the LiveDataValue for this row
            LiveDataValue lv = (LiveDataValue)style.getData();
            // The monitor follows the validity check, so an invalid address never stays active
            // from an earlier entry.
            if (isValid)
                lv.activate(address, defaultType, defaultFmt, isReadOnly);
            else
                lv.deactivate();
        }

        else if (col == TYPE) {
            // A type change recomputes read-only status, since the check depends on the datatype's
            // reference count as well as the address.
            short type = getDataTypeFromChoice(style.getValue());

            //Set VALUE column
            LiveDataValue lv = (LiveDataValue)style.getData();
            boolean isReadOnly = isRegReadOnly(lv.getAddress(), type);
            GXStyle newSty = new GXStyle();
            newSty.setReadOnly(isReadOnly || !fPasswordOK);
            newSty.setBackground((isReadOnly || !fPasswordOK)? Color.lightGray : Color.white);
            super.storeStyleRowCol(row, VALUE, newSty, 1);

            //Create new choice list for FORMAT column - fall back to the first format if the current one doesn't fit
            newSty = new GXStyle();
            // Keeps the current format if the new type allows it, otherwise shows the first
            // allowed one; for example a monitor on format 5 switched to a type allowing {2,3,4,6}
            // falls back to 2, while one on format 3 keeps 3 and the FORMAT value is left
            // untouched.
            int[] fmtCodes = getFormatsFromDataType(type);
            int fmtCode = lv.getFormat();
            boolean isWrongFmt = true;
            for (int i = 0; i < fmtCodes.length; i++)
                if (fmtCodes[i] == fmtCode) {
                    isWrongFmt = false;
                    break;
                }
            if (isWrongFmt) {
                fmtCode = fmtCodes[0];
                newSty.setValue(fmtNames[fmtCode]);
            }
            newSty.setChoice(buildFormatChoices(fmtCodes));
            super.storeStyleRowCol(row, FORMAT, newSty, 1);

            //Sync. the LiveDataValue for this row
            lv.activate(null, type, fmtCode, isReadOnly);
        }

        else if (col == FORMAT) {
            LiveDataValue lv = (LiveDataValue)style.getData();
            // Only the monitor's format changes here; the cell text is stored by the final super
            // call.
            lv.setFormat(getFormatFromChoice(style.getValue()));
        }

        else if (col == VALUE) {
            // Entering a value writes it to the device; the displayed value is the edited text
            // until the monitor's next update replaces it.
            LiveDataValue lv = (LiveDataValue)style.getData();
            SetRef setObj;
            Number value;

            // Datatype 9 goes through the string setter together with the monitor's quantity;
            // every other type is parsed into a Number first.
            if (lv.getDatatype() == 9) {    //string
                setterStr.setAddress(lv.getAddress());
                setterStr.setQuantity(lv.getQuantity());
                setterStr.setValue(style.getValue());
                setObj = setterStr;
            }
            else {
                // An empty entry on a numeric type sends nothing and leaves the cell unchanged.
                if (style.getValue().length() == 0)
                    return true;

                try {
                    // Parsing uses the row's current format and datatype; both a null result and a
                    // NumberFormatException are reported as a bad value and the cell keeps its
                    // previous text.
                    value = FT.parseValue(style.getValue(), lv.getFormat(), lv.getDatatype());
                }
                catch (NumberFormatException e) {
                    value = null;
                }

                if (value == null) {
                    statusOut.printErr(LiveDataStrings.getFormattedString("SET_VAL_ERR",
                                   new Object[]{lv.getAddress(),
                                   LiveDataStrings.getFormattedString("SET_VAL_BAD", new Object[]{style.getValue()})}));
                    return true;
                }

                setter.setAddress(lv.getAddress());
                setter.setDatatype(lv.getDatatype());
                setter.setValue(value);
                setObj = setter;
            }

            try {
                // A failed send reports the exception text and skips storing the edited value.
                setObj.sendValues();
            }
            catch (Exception e) {
                statusOut.printErr(LiveDataStrings.getFormattedString("SET_VAL_ERR",
                               new Object[]{lv.getAddress(), e.getMessage()}));
                return true;
            }
            // The success message echoes the entered text and the name of the format it was parsed
            // with.
            statusOut.printMsg(LiveDataStrings.getFormattedString("SET_VAL_OK",
                           new Object[]{lv.getAddress(), style.getValue(), fmtNames[lv.getFormat()]}));
            //polling should continue unimpeded
            visibleModified();
        }

        // Stores the edited cell for every column, including the ADDRESS and TYPE cells normalized
        // above.
        return super.storeStyleRowCol(row, col, style, modeSave);
    }

    //Row-0 cells are selectable only while dragging a column width
    public boolean canSelectCurrentCell(boolean bSelect, int row, int col, int curRow, int curCol) {
        // The column-drag state needs to select header cells; otherwise the header row cannot be
        // selected.
        if (row <= 0 && m_nDraggingState != coDraggingHorizontalResizing)
            return false;
        else
            return true;
    }

    /**
     * Header-row changes are ignored; a heading-column click is remembered as column 1 so a later
     * restore lands on a data cell, and only a data cell clears the selection.
     */
    protected void onCurrentCellChanged(int newRow, int newCol) {
        if (newRow > 0) {   //remember the cell to restore after a column resize
            cellBeforeResize.row = newRow;
            cellBeforeResize.col = (newCol > 0)? newCol : 1;
            if (newCol > 0)
                clearSelection();
        }
    }

    protected boolean onTrackColWidthEnd(int colNo, int newWidth) {
        // Returns the cursor to the body cell that was current before the drag moved it onto the
        // header row.
        setCurrentCell(cellBeforeResize.row, cellBeforeResize.col);
        return true;
    }

    protected boolean onTrackColWidth(int colNo) {
        // Only data columns can be resized; the heading column keeps the width set in
        // gridInitialUpdate.
        if (colNo <= 0)  //header column cannot be resized
            return false;
        else
            return true;
    }
    protected boolean onTrackRowHeight(int row) {
        return false;   //disallow
    }

    //Cells changing positions on-screen sets visibleModified
    protected synchronized void onTopRowChanged(int newTopRow) {
        // Scrolling changes which rows are on screen, so it restarts the registration countdown.
        super.onTopRowChanged(newTopRow);
        visibleModified();
    }

// Capture keys: Shift is swallowed, Enter acts as Home
    protected boolean keyDown(KeyEvent event, int key) {
        // Shift is consumed here and never reaches the grid; Enter is rewritten into Home and the
        // key code read back from the event.
        if (key == KeyEvent.VK_SHIFT)
            return true;
        else if (key == KeyEvent.VK_ENTER) {
            event.setKeyCode(KeyEvent.VK_HOME);
            key = event.getKeyCode();
        }
        return super.keyDown(event, key);
    }

//Data monitoring thread: repaints changed columns and re-registers the visible rows
//some polling intervals after the visible area changed
    public void run() {
        // The loop ends when stop() clears engine. Sleeping happens outside the lock so UI calls
        // are not blocked; only flag handling and repaint requests hold it.
        final int RUN_TIME = 100;
        final int MOD_THRESH = 10;
        while (engine != null) {
            try {Thread.sleep(RUN_TIME);}
            catch (InterruptedException e) {}

            boolean doVisible = false;
            synchronized(this) {
                if (valueModified) {
                    valueModified = false;
                    invalidateCols(VALUE, VALUE);
                }
                if (statusModified) {
                    statusModified = false;
                    invalidateCols(STATUS, STATUS);
                }

                // The count only advances once visibleModified() has armed it; reaching 11 disarms
                // it and triggers one registration.
                if (visibleModified > 0 && ++visibleModified > MOD_THRESH) {
                    visibleModified = 0;
                    doVisible = true;
                }
            }
            // registerVisible runs outside the grid lock because it pauses communication before
            // taking the lock itself.
            if (doVisible)
                registerVisible();
        }
    }
    void start() {
        // Only one polling thread exists at a time; a second start() is ignored while one runs.
        if (engine == null) {
            engine = new Thread(this);
            engine.start();
        }
    }
    void stop() {
        // Clearing engine first lets the loop exit on its next check; join then waits up to one
        // sleep interval plus any registration in progress.
        if (engine != null) {
            Thread tmp = engine;
            engine = null;
            try {tmp.join();}
            catch (InterruptedException e) {}
        }
    }

//Value and status accessors for LiveDataValue instances to call
    synchronized void setValue(LiveDataValue lv, Number num) {
        synchronized (lv) {
            if (lv.isActive()) {
                // The number is formatted with the monitor's current format and datatype at the
                // moment it arrives.
                String val = FT.formatValue(num, lv.getFormat(), lv.getDatatype());
                setValue(lv.getRow(), val);
            }
        }
    }
    synchronized void setValue(LiveDataValue lv, String val) {
        synchronized (lv) {
            if (lv.isActive())
                setValue(lv.getRow(), val);
        }
    }
    synchronized void setStatus(LiveDataValue lv, String val) {
        synchronized (lv) {
            if (lv.isActive())
                setStatus(lv.getRow(), val);
        }
    }

    synchronized void visibleModified() {
        // Re-arms the countdown at its start, deferring registration until changes stop for about
        // ten ticks.
        visibleModified = 1;
    }

    void resetFocus() {
        setProcessFocusEvent(false);
        requestFocus();
        setProcessFocusEvent(true);
    }

//Password management
    synchronized void passwordEntered(boolean passwordOK) {
        fPasswordOK = passwordOK;
        GXStyle sty = new GXStyle();
        sty.setReadOnly(!fPasswordOK);
        sty.setBackground(fPasswordOK? Color.white : Color.lightGray);

        int nullRefRow = rows - 1;
        for (int i = 1; i < nullRefRow; i++)
            if (!(getMonitor(i)).isReadOnly())
                super.storeStyleRowCol(i, VALUE, sty, 1);
        invalidateCols(VALUE, VALUE);
    }

//Row management
    synchronized int reset() {
        // Replaces all body rows with DEF_NEW_ROWS fresh ones.
        return reset(DEF_NEW_ROWS);
    }
    synchronized int reset(int rowsToAdd) {
        // deleteRows clamps MAX_ROWS down to the last body row, so this removes every body row;
        // the return value is how many rows addRows reports.
        deleteRows(1, MAX_ROWS);
        return addRows(1, rowsToAdd);
    }

    synchronized int addRows(int startRow, int rowsToAdd) {
        clearSelection();
        // Example: with rows at 17 at most 999 + 2 - 17 = 984 more rows fit.
        int maxRowsToAdd = MAX_ROWS + 2 - rows;	//a null reference row is always reserved at end of grid
        if (rowsToAdd > maxRowsToAdd)
            rowsToAdd = maxRowsToAdd;
        // A startRow of 0 or less means insert at the current row; if that is still the header no
        // rows are inserted.
        if (startRow <= 0)
            startRow = (getCurrentCell()).row;
        if (startRow <= 0 || rowsToAdd <= 0)
            return rowsToAdd;

        // The new rows sit at startRow..startRow+rowsToAdd-1 and the old rows from startRow down
        // shift below them; for example three rows at 5 with rows 17 give new rows 5-7, old rows
        // moved to 8-18, and the reserved row at 19.
        insertRows(startRow, rowsToAdd, null, 0, 0);
        rows += rowsToAdd;
        int endOfInitRows = startRow + rowsToAdd;
        for (int i = startRow; i < endOfInitRows; i++)
            initRow(i);
        int nullRefRow = rows - 1;
        // Moved rows carry their monitors along, so each monitor and heading is renumbered to its
        // new position.
        for (int i = endOfInitRows; i < nullRefRow; i++) {
            (getMonitor(i)).setRow(i);
            setRowHeading(i);
        }
        invalidateCols(0, 0);
        setCurrentCell(startRow, 1);
        // The cell may have been current already, its cached style then that of the row that
        // stood there before: reload it from the row that stands there now.
        setCurrentCellStyle(null);
        activateCurrentCell(false);
        // Monitors on moved rows must be re-registered for what is now on screen.
        visibleModified();
        return rowsToAdd;
    }

    /**
     * The range is inclusive and clamped to the last body row, so the reserved row is never
     * removed; for example with rows 17, deleteRows(1, 999) removes rows 1-15 and leaves rows at
     * 2.
     */
    synchronized void deleteRows(int startRow, int endRow) {
        clearSelection();
        int last = rows - 1;
        if (endRow >= last) {
            endRow = last - 1;
            if (endRow < startRow)
                return;
        }
        LiveDataValue lv;
        for (int i = startRow; i <= endRow; i++) {
            lv = getMonitor(i);
            lv.deactivate();
            // Row 0 detaches the monitor: setValue/setStatus ignore row 0 and registerVisible
            // deregisters it on its next pass.
            lv.setRow(0);
        }
        removeRows(startRow, endRow, 0, 0);
        rows -= endRow - startRow + 1;

        int nullRefRow = rows - 1;
        // Rows below the removed block moved up, so their monitors and headings are renumbered.
        for (int i = startRow; i < nullRefRow; i++) {
            (getMonitor(i)).setRow(i);
            setRowHeading(i);
        }
        invalidateCols(0, 0);
        setCurrentCell(startRow, 1);
        // The cell may have been current already, its cached style then that of the row that
        // stood there before: reload it from the row that stands there now.
        setCurrentCellStyle(null);
        activateCurrentCell(false);
        visibleModified();
    }

//RDT file input and output.  outputTemplate() accepts 1-based inclusive range.
    void loadTemplate(String filename) {
        // A template that cannot be parsed comes back as null and is reported as corrupt; I/O
        // errors report the exception text.
        try {
            RDT rdt = rdtFiles.get(filename);
            if (rdt == null) {
                statusOut.printErr(LiveDataStrings.getFormattedString("ERR_RDT_FILE",
                               new Object[]{filename, LiveDataStrings.getString("CORRUPT_RDT")}));
            }
            else {
                // The grid lock is held across both calls so the polling thread cannot register
                // rows between clearing and filling.
                synchronized (this) {   //atomic for both reset() and inputTemplate()
                    // Stores back how many rows actually fit, so inputTemplate skips entries
                    // numbered beyond them.
                    rdt.setTotalRows(reset(rdt.getTotalRows()));
                    inputTemplate(rdt, 0);
                }
            }
        }
        catch (IOException e) {
            statusOut.printErr(LiveDataStrings.getFormattedString("ERR_RDT_FILE",
                           new Object[]{filename, e.getMessage()}));
        }
    }
    /**
     * Entry rows are 1-based within the template and offset by startRow; entries outside
     * 1..totalRows are skipped.
     */
    synchronized void inputTemplate(RDT rdt, int startRow) {
        Vector mapping = rdt.getEntries();
        int totalRead = rdt.getTotalRows();
        RDTEntry item;
        GXStyle sty;
        for (int i = 0; i < mapping.size(); i++) {
            item = (RDTEntry)mapping.elementAt(i);
            int dstRow = item.getRow();
            if (dstRow < 1 || dstRow > totalRead)
                continue;

            dstRow += startRow;
            sty = new GXStyle();
            // The row's LiveDataValue is copied into the new style so the storeStyleRowCol
            // override can reach it.
            getRowStyle(dstRow, sty);   //the row style holds the row's LiveDataValue
            GXStyle newSty = new GXStyle();
            newSty.setValue(item.getAddress());
            newSty.setData(sty.getData());
            // ADDRESS is stored first because it resets TYPE and FORMAT to defaults; a nonzero
            // file type then recomputes the format list before the file format is applied.
            if (!item.isVariable()) {   //don't disturb address/datatype from variable names
                storeStyleRowCol(dstRow, ADDRESS, newSty, 1);

                short filedataType = item.getDataType();
                if (filedataType != 0) {
                    newSty.setValue(DT.typeNames[filedataType]);
                    storeStyleRowCol(dstRow, TYPE, newSty, 1);
                }
            }

            int filedataFmt = item.getFormat();
            // Format code 0 means none was saved and leaves the default chosen for the address.
            if (filedataFmt != 0) {
                newSty.setValue(fmtNames[filedataFmt]);
                storeStyleRowCol(dstRow, FORMAT, newSty, 1);
            }
        }
        invalidateTable();
    }

    /**
     * Clamps endRow like deleteRows and returns null when the range holds no body rows.
     */
    synchronized RDT outputTemplate(int startRow, int endRow) {
        int last = rows - 1;
        if (endRow >= last) {
            endRow = last - 1;
            if (endRow < startRow)
                return null;
        }
        // Entries are numbered 1..totalRows relative to startRow, and rows with an empty address
        // are skipped without renumbering, so gaps survive a save and reload.
        int totalRows = endRow - startRow + 1;
        RDT rdt = new RDT(totalRows);
        RDTEntry item;
        GXStyle sty;
        String address, name;

        for (int i = 0; i < totalRows; i++) {
            int srcRow = startRow + i;

            name = null;
            sty = new GXStyle();
            getStyleRowCol(srcRow, ADDRESS, sty, 2);
            address = sty.getValue();
            if ((name == null || name.length() <= 0) && (address == null || address.length() <= 0))
                continue;

            sty = new GXStyle();
            getStyleRowCol(srcRow, FORMAT, sty, 2);
            // A format name that matches none of fmtNames is saved as 0.
            int fileFmt = getFormatFromChoice(sty.getValue());

            if (name != null && name.length() > 0)
                item = new RDTEntry(i + 1, name, fileFmt);
            else {  //normal RDT entry rows are 1-based
                sty = new GXStyle();
                getStyleRowCol(srcRow, TYPE, sty, 2);
                short fileType = getDataTypeFromChoice(sty.getValue());
                item = new RDTEntry(i + 1, address, fileType, fileFmt);
            }
            rdt.addEntry(item);
        }
        return rdt;
    }

    synchronized void insertVariables(String[] varNames) {
    }
    synchronized void insertAddresses(String[] addresses, String datatype, String format) {
        // Inserts one row per address at the current row and fills each through the
        // storeStyleRowCol override, so every address is validated like typed input.
        GXCell beforeCell = getCurrentCell();
        if (beforeCell.row <= 0 || addresses.length <= 0)   //fixed row is not insertable
            return;

        // rowsAdded may be smaller than addresses.length when the grid is near MAX_ROWS; the
        // remaining addresses are dropped.
        int rowsAdded = addRows(beforeCell.row, addresses.length);
        int currRow = beforeCell.row;

        GXStyle sty, newSty;
        for (int i = 0; i < rowsAdded; i++) {
            sty = new GXStyle();
            getRowStyle(currRow++, sty);
            newSty = new GXStyle();
            newSty.setValue(addresses[i]);
            newSty.setData(sty.getData());
            storeStyleRowCol(i + beforeCell.row, ADDRESS, newSty, 1);

            // datatype and format are display names; TYPE is set before FORMAT so the format is
            // checked against the new type's list.
            newSty.setValue(datatype);
            storeStyleRowCol(i + beforeCell.row, TYPE, newSty, 1);

            newSty.setValue(format);
            storeStyleRowCol(i + beforeCell.row, FORMAT, newSty, 1);
        }
        // currRow ends one past the last filled row.
        invalidateRows(beforeCell.row, currRow - 1);
    }

///////////////////// static helper methods /////////////////////

//Return a list of possible data format codes (indices into fmtNames) for the specified datatype
    final static int[] getFormatsFromDataType(short dataType) {
        // The first code in each list is the default the ADDRESS branch selects; an unlisted
        // datatype gets a single code 0, the blank format.
        int[] fmtCodes;
        switch(dataType) {
        case 1:
        case 25:
            fmtCodes = new int[1];
            fmtCodes[0] = 1;    //boolean
            break;
        case 2:
        case 4:
        case 6:
            fmtCodes = new int[4];
            fmtCodes[0] = 2;    //decimal
            fmtCodes[1] = 3;    //hex
            fmtCodes[2] = 4;    //binary
            fmtCodes[3] = 6;    //ASCII
            break;
        case 3:
        case 5:
        case 7:
            fmtCodes = new int[5];
            fmtCodes[0] = 2;    //decimal
            fmtCodes[1] = 3;    //hex
            fmtCodes[2] = 4;    //binary
            fmtCodes[3] = 6;    //ASCII
            fmtCodes[4] = 7;    //time
            break;
        case 8:
            fmtCodes = new int[1];
            fmtCodes[0] = 5;    //real
            break;
        case 9:
            fmtCodes = new int[1];
            fmtCodes[0] = 6;    //ASCII
            break;
        case 10:
            fmtCodes = new int[2];
            fmtCodes[0] = 7;    //time
            fmtCodes[1] = 2;    //decimal
            break;
        case 14:
        case 15:
        case 16:
            fmtCodes = new int[2];
            fmtCodes[0] = 8;    //date
            fmtCodes[1] = 3;    //hex
            break;
        case 21:
        case 22:
        case 23:
            fmtCodes = new int[4];
            fmtCodes[0] = 3;    //hex
            fmtCodes[1] = 4;    //binary
            fmtCodes[2] = 2;    //decimal
            fmtCodes[3] = 6;    //ASCII
            break;
        default:
            fmtCodes = new int[1];
        }
        return fmtCodes;
    }

    final static short getDataTypeFromChoice(String chosen) {
        return DT.toDT(chosen);
    }

    final static int getFormatFromChoice(String chosen) {
        // Searches from 1, so an empty or unknown name returns 0; chosen must not be null.
        for (int i = 1; i < FT.N_FMTS; i++)
            if (chosen.equals(fmtNames[i]))
                return i;
        return 0;
    }

///////////////////// helper methods /////////////////////

//Row initialization sets the LiveDataValue for each cell of this row
    private final void initRow(int row) {
        // The row style's data is where every monitor lives; getMonitor reads it back by row.
        LiveDataValue data = new LiveDataValue(this, row, comm);
        GXStyle sty = new GXStyle();
        sty.setData(data);
        setRowStyle(row, sty);
        setRowHeading(row);
    }
    private final void setRowHeading(int row) {
        GXStyle sty = new GXStyle();
        // Column 0 shows the row number, which is why moved rows are re-headed after inserts and
        // deletes.
        sty.setValue(String.valueOf(row));
        super.storeStyleRowCol(row, 0, sty, 1);
    }

//Clears the cells of a row and stops its monitor
    private final void deactivateRow(int row, LiveDataValue lv) {
        GXStyle sty;
        // Each of columns 1-5 is rewritten from its current style through super, so this class's
        // column logic is not rerun.
        for (int col = 1; col < N_COLS; col++) {
            sty = new GXStyle();
            getStyleRowCol(row, col, sty, 2);
            super.storeStyleRowCol(row, col, sty, 3);
        }
        lv.deactivate();
    }
    private final LiveDataValue getMonitor(int row) {
        GXStyle sty = new GXStyle();
        getRowStyle(row, sty);
        return (LiveDataValue)sty.getData();
    }

    private final void setValue(int row, String val) {
        // Row 0 belongs to a detached monitor and is ignored; repaint is left to the polling
        // thread through the flag.
        if (row > 0) {
            GXStyle sty = new GXStyle();
            sty.setValue(val);
            super.storeStyleRowCol(row, VALUE, sty, 1);
            valueModified = true;
        }
    }
    private final void setStatus(int row, String msg) {
        if (row > 0) {
            GXStyle sty = new GXStyle();
            sty.setValue(msg);
            super.storeStyleRowCol(row, STATUS, sty, 1);
            statusModified = true;
        }
    }

//Registers the monitors of the visible rows and deregisters the others, with communication paused
    private final void registerVisible() {
        // Communication is paused before the grid lock is taken and resumed only if it was
        // running.
        boolean restartEngine = comm.isStarted();
        if (restartEngine)
            comm.stop();
        synchronized(this) {
            //Compute first and last row values
            int firstRow = getTopRow();
            // Example: a top row of 0 becomes 1, and with rows 17 a last visible row of 16 becomes
            // 15, keeping the range inside the body rows.
            if (firstRow <= 0)
                firstRow = 1;
            int endFix = rows - 1;
            int lastRow = getLastVisibleRow();
            if (lastRow >= endFix)
                lastRow = endFix - 1;

            //Go backwards deleting LiveDataValue entries off-screen or totally inactive
            LiveDataValue lv;
            // Walking backwards lets removeElementAt shrink the vector without skipping the next
            // entry.
            for (int i = liveValues.size() - 1; i >= 0; i--) {
                lv = (LiveDataValue)liveValues.elementAt(i);
                int row = lv.getRow();
                if (row == 0 || row < firstRow || row > lastRow) {
                    lv.deregister();
                    liveValues.removeElementAt(i);
                }
            }

            //Register the monitors now on-screen
            for (int i = firstRow; i <= lastRow; i++) {
                lv = getMonitor(i);
                // A monitor is added to liveValues only when register() returns true.
                if (lv.register())
                    liveValues.addElement(lv);
            }
        }
        if (restartEngine)
            comm.start();
    }

    private final boolean isRegReadOnly(String address, short dataType) {
        // Any failure in the lookup treats the register as read-only, so VALUE stays locked.
        try {VarLookupInterface lookup = comm.getVarLookup();
            // Connected without a symbol table (loadSymbols false), no address is protected.
            return lookup != null && lookup.isReadOnly(
                        util.normalizeAddress(address), DT.getNumRefs(dataType));}
        catch (Exception e) {
        	e.printStackTrace();
            return true;
        }
    }

//GXCombo helpers - \n is separator
    private static final String buildDatatypeChoices(short[] types) {
        // Each name is followed by a newline, in the order of the array, so the first entry is the
        // default.
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < types.length; i++)
            b.append(DT.typeNames[types[i]]).append("\n");
        return b.toString();
    }
    private static final String buildFormatChoices(int[] fmtCodes) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < fmtCodes.length; i++)
            b.append(fmtNames[fmtCodes[i]]).append("\n");
        return b.toString();
    }
}
