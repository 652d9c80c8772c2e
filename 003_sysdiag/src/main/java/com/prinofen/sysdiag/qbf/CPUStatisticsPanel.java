/*
 * Builds a read-only grid of PLC memory, register-range and ASCII statistics from a PlcInfo
 * snapshot, then keeps four of its fields updated from controller words. The constructor fills
 * every other field once. Only when the PLC is not offline (status 4) does it register a
 * MonitorNumber on ten words starting at 800101, with this panel as listener. propertyChange
 * decodes each "values" update into the stop-code, memory-protect, constant-sweep and optimize
 * fields. On a non-empty subscribe status it reports the text through the applet and turns those
 * four fields magenta. createLabel and createField add components in call order, so the order of
 * calls in the constructor is the grid order.
 */
package com.prinofen.sysdiag.qbf;

import com.prinofen.dt.FT;
import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.MonitorNumber;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.TextField;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class CPUStatisticsPanel extends Panel implements PropertyChangeListener {
  private static final Font columnFont =
      new Font("SansSerif", Font.BOLD, 14);
  private static final Font lclfont =
      new Font("SansSerif", Font.BOLD, 12);
  private static final Color myLightYellow = new Color(240, 243, 187);
  /**
   * Kept only so propertyChange can call showStatus when the monitor reports a subscribe error.
   */
  private Applet applet;
  /**
   * Column width, in characters, of the narrow value fields; the register-range column uses 12
   * instead.
   */
  private static final int TEXTWIDTH = 6;
  // bits of the first control word
  private static final short MEM_PROT = (short) 0x20;
  private static final short CNST_SWP = (short) 0x400;

  /**
   * These four fields are kept so propertyChange can fill them from control words after
   * construction; every other field gets its text once in the constructor.
   */
  private TextField stopCodesField;
  private TextField memProtectField;
  private TextField sweepField;
  private TextField optimizeField;

  CPUStatisticsPanel( PlcInfo plcInfo,
                      CPUConfigApplet applet,
                      CommBean bean ) {
    this.applet = applet;
    setBackground(  myLightYellow );

    // Stays false if the server query throws, so the register labels are then shown without the
    // bracketed mnemonic.
    boolean showMark = false;
    try {
      showMark = bean.getServer().isUMASSupported();
    } catch( Exception e ) { e.printStackTrace(); }

    GridBagConstraints constraints = new GridBagConstraints();
    setLayout( new GridBagLayout() );
    constraints.anchor = GridBagConstraints.WEST;

    // Status 4 counts as offline: every field is drawn in dark magenta, and the four monitored
    // fields later get the unknown text instead of a subscription.
    boolean offline = plcInfo.status == 4;
    Color fgcolor = Color.black;
    if ( offline )
      fgcolor = Color.magenta.darker();

    // Each heading spans two cells so that it sits over one label-and-field pair; the third
    // heading uses REMAINDER to close the header row.
    constraints.gridwidth = 2;
    Component component = new Label( LocalCPUStrings.getString( "S_DESC" ),
                                     Label.RIGHT );
    component.setFont( columnFont );	
    add( component, constraints );
    component = new Label( LocalCPUStrings.getString( "S_REGS" ),
                           Label.RIGHT );
    component.setFont( columnFont );	
    add( component, constraints );

    constraints.gridwidth = GridBagConstraints.REMAINDER;
    // This right inset is never reset between rows, so it applies to every later component until
    // the tenth row replaces the insets. GridBagLayout copies the constraints on add, so changing
    // this shared object afterwards does not move components already placed.
    constraints.insets = new Insets( 0, 0, 0, 10 );
    component = new Label( LocalCPUStrings.getString( "S_ASCII" ),
                           Label.RIGHT );
    component.setFont( columnFont );	
    add( component, constraints );
    // Each following row has six cells, made of three label-field pairs; the last field of a row
    // uses REMAINDER to end it, and gridwidth then goes back to 1.
    constraints.gridwidth = 1;

    // second line
    createLabel( LocalCPUStrings.getString( "S_SYSMEM" ), constraints );
    // The integer division happens before the concatenation, so 65536 bytes shows as 64 followed
    // by the KB text.
    createField( TEXTWIDTH,
                 Color.white,
                 constraints,
                 fgcolor ).setText( plcInfo.systemMem / 1024 +
                                    LocalCPUStrings.getString( "S_KB" ) );

    if ( showMark )
      createLabel( "0xxxxx (%M)", constraints );
    else
      createLabel( "0xxxxx", constraints );
    TextField field = createField( 12, Color.white, constraints, fgcolor );
    if ( plcInfo.number0xReg == 0 )
      field.setText( LocalCPUStrings.getString( "S_UNKNOWN" ) );
    else {
      // Adding 1000000 and dropping the first digit pads the count to six digits: 1536 gives
      // 1001536, then 001536, shown as 000001-001536.
      String number0xReg = String.valueOf( plcInfo.number0xReg + 1000000 );
      field.setText(  "000001-" + number0xReg.substring( 1 ) );
    }

    createLabel( LocalCPUStrings.getString( "S_TOTWDS" ), constraints );
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets( 0, 0, 0, 10 );
    createField( TEXTWIDTH, Color.white, constraints, fgcolor ).setText( String.valueOf( plcInfo.totalAsciiWords ) );
    constraints.gridwidth = 1;

    // third line
    createLabel( LocalCPUStrings.getString( "S_EXTMEM" ), constraints );
    createField( 6, Color.white, constraints, fgcolor ).setText( plcInfo.extendedMem / 1024 +
                                    LocalCPUStrings.getString( "S_KB" ) );

    if ( showMark )
      createLabel( "1xxxxx (%I)", constraints );
    else
      createLabel( "1xxxxx", constraints );
    field = createField( 12, Color.white, constraints, fgcolor );
    if ( plcInfo.number1xReg == 0 )
      field.setText( LocalCPUStrings.getString( "S_UNKNOWN" ) );
    else {
      // Here the added base supplies the leading 1 itself and nothing is dropped, so 512 shows as
      // 100001-100512.
      String number1xReg = String.valueOf( plcInfo.number1xReg + 100000 );
      field.setText( "100001-" + number1xReg );
    }

    createLabel( LocalCPUStrings.getString( "S_TOTMSG" ), constraints );
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets( 0, 0, 0, 10 );
    createField( TEXTWIDTH, Color.white, constraints, fgcolor )
        .setText( String.valueOf( plcInfo.totalAsciiMessages ) );
    constraints.gridwidth = 1;

    // fourth line
    createLabel( LocalCPUStrings.getString( "S_FREEMEM" ), constraints );
    createField( TEXTWIDTH, Color.white, constraints, fgcolor ).setText( String.valueOf( plcInfo.availableMem ) );

    if ( showMark )
      createLabel( "3xxxxx (%IW)", constraints );
    else
      createLabel( "3xxxxx", constraints );
    field = createField( 12, Color.white, constraints, fgcolor );
    if ( plcInfo.number3xReg == 0 )
      field.setText( LocalCPUStrings.getString( "S_UNKNOWN" ) );
    else {
      // Same scheme with a 300000 base: 256 shows as 300001-300256.
      String number3xReg = String.valueOf( plcInfo.number3xReg + 300000 );
      field.setText( "300001-" + number3xReg );
    }

    createLabel( LocalCPUStrings.getString( "S_USEDWDS" ), constraints );
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets( 0, 0, 0, 10 );
    createField( TEXTWIDTH, Color.white, constraints, fgcolor )
        .setText( String.valueOf( plcInfo.asciiWordsUsed ) );
    constraints.gridwidth = 1;

    // fifth line
    createLabel( LocalCPUStrings.getString( "S_IOMAP" ), constraints );
    createField( TEXTWIDTH, Color.white, constraints, fgcolor ).setText( String.valueOf( plcInfo.ioMapWords ) );

    if ( showMark )
      createLabel( "4xxxxx (%MW)", constraints );
    else
      createLabel( "4xxxxx", constraints );
    field = createField( 12, Color.white, constraints, fgcolor );

    if ( plcInfo.number4xReg == 0 ) {
      field.setText( LocalCPUStrings.getString( "S_UNKNOWN" ) );
    } else {
      // With the 400000 base, 1872 shows as 400001-401872.
      String number4xReg = String.valueOf( plcInfo.number4xReg + 400000 );
      field.setText( "400001-" + number4xReg );
    }

    createLabel( LocalCPUStrings.getString( "S_USEDMSG" ), constraints );
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets( 0, 0, 0, 10 );
    createField( TEXTWIDTH, Color.white, constraints, fgcolor )
        .setText( String.valueOf( plcInfo.asciiMessagesUsed ) );
    constraints.gridwidth = 1;

    // sixth line
    createLabel( LocalCPUStrings.getString( "S_SEGMENTS" ), constraints );
    createField( TEXTWIDTH, Color.white, constraints, fgcolor )
        .setText( String.valueOf( plcInfo.numberOfSegments ) );

    createLabel( "6xxxxx", constraints );
    field = createField( 12, Color.white, constraints, fgcolor );
    // The extended-memory test comes first, so with no extended memory the range reads none even
    // if a 6x count is present.
    if ( plcInfo.extendedMem == 0 )
      field.setText( LocalCPUStrings.getString( "S_NONE" ) );
    else if ( plcInfo.number6xReg == 0 )
      field.setText( LocalCPUStrings.getString( "S_UNKNOWN" ) );
    else {
      // This range starts at 600000 rather than 600001, so its end is the count minus one: 10000
      // gives 600000-609999.
      String number6xReg =
          String.valueOf( plcInfo.number6xReg - 1 + 600000 );
      field.setText( "600000-" + number6xReg );
    }

    createLabel( LocalCPUStrings.getString( "S_FREEWDS" ), constraints );
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets( 0, 0, 0, 10 );
    createField( TEXTWIDTH, Color.white, constraints, fgcolor )
        .setText( String.valueOf( plcInfo.asciiWordsFree ) );
    constraints.gridwidth = 1;

    // seventh line
    createLabel( LocalCPUStrings.getString( "S_DROPID" ), constraints );
    createField( TEXTWIDTH, Color.white, constraints, fgcolor )
        .setText( String.valueOf( plcInfo.DCPDrop ) );

    createLabel( LocalCPUStrings.getString( "S_BATTCOIL" ), constraints );
    field = createField( 12, Color.white, constraints, fgcolor );
    // The coil address is padded to six digits the same way as the 0x range, so 25 shows as
    // 000025; when not configured, the dash placeholder is shown.
    if ( plcInfo.batteryCfg )
      field.setText( ( String.valueOf( plcInfo.battery0x + 1000000 ) ).substring( 1 ) );
    else
      field.setText( "0-----" );

    createLabel( LocalCPUStrings.getString( "S_FREEMSG" ), constraints );
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets( 0, 0, 0, 10 );
    createField( TEXTWIDTH, Color.white, constraints, fgcolor )
        .setText( String.valueOf( plcInfo.asciiMessagesFree ) );
    constraints.gridwidth = 1;

    // eighth line
    createLabel( LocalCPUStrings.getString( "S_MEMPROT" ), constraints );
    memProtectField = createField( 6, Color.white, constraints, fgcolor );

    createLabel( LocalCPUStrings.getString( "S_TIMREG" ), constraints );
    field = createField( 12, Color.white, constraints, fgcolor );
    // Configured register offsets are shown as 4x addresses: a timer offset of 10 gives 400010;
    // the TOD and ASCII in/out fields below follow the same rule.
    if ( plcInfo.timerRegConfigured )
      field.setText( String.valueOf( 4 * 100000 + plcInfo.timer4x ) );
    else
      field.setText( "4-----" );

    createLabel( LocalCPUStrings.getString( "S_ASCIIPORT" ), constraints );
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets( 0, 0, 0, 10 );
    createField( TEXTWIDTH, Color.white, constraints, fgcolor )
        .setText( String.valueOf( plcInfo.numberAsciiPorts ) );
    constraints.gridwidth = 1;

    // ninth line
    createLabel( LocalCPUStrings.getString( "S_CNSTSWP" ), constraints );
    sweepField = createField( 6, Color.white, constraints, fgcolor );

    createLabel( LocalCPUStrings.getString( "S_TODCLK" ), constraints );
    field = createField( 12, Color.white, constraints, fgcolor );
    if ( plcInfo.TODConfigured )
      field.setText( String.valueOf( 4 * 100000 + plcInfo.TOD4x ) );
    else
      field.setText( "4-----" );

    createLabel( LocalCPUStrings.getString( "S_ASCIIN" ), constraints );
    constraints.insets = new Insets( 0, 0, 0, 10 );
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    field = createField( TEXTWIDTH, Color.white, constraints, fgcolor );

    if ( plcInfo.asciiInputCfg ) {
      field.setText( String.valueOf( 4 * 100000 + plcInfo.asciiInput4x ) );
    } else
      field.setText( "4-----" );
    constraints.gridwidth = 1;

    // tenth line
    constraints.insets = new Insets( 0, 0, 10, 0 );
    createLabel( LocalCPUStrings.getString( "S_OPTIMIZE" ), constraints );
    optimizeField = createField( 6, Color.white, constraints, fgcolor );

    createLabel( LocalCPUStrings.getString( "S_STOPCODE" ), constraints );
    stopCodesField = createField( 12, Color.white, constraints, fgcolor );
    createLabel( LocalCPUStrings.getString( "S_ASCIOUT" ), constraints );
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    // The final field needs both the bottom and the right inset.
    constraints.insets = new Insets( 0, 0, 10, 10 );
    field = createField( 6, Color.white, constraints, fgcolor );

    if ( plcInfo.asciiOutputCfg )
      field.setText( String.valueOf( 4 * 100000 + plcInfo.asciiOutput4x ) );
    else
      field.setText( "4-----" );

    // No monitor is registered when offline, so the four monitored fields are filled with the
    // unknown text here instead.
    if ( offline ) {
      String unknown = LocalCPUStrings.getString( "S_UNKNOWN" );
      stopCodesField.setText( unknown );
      memProtectField.setText( unknown );
      sweepField.setText( unknown );
      optimizeField.setText( unknown );
    }
    else {
      MonitorNumber monControlWords = new MonitorNumber( bean.getAdaptor() );
      // Ten consecutive words are read from 800101; propertyChange uses indexes 0, 4 and 9 of each
      // update, so the quantity must stay at least 10.
      monControlWords.setAddress( "800101" );
      monControlWords.setQuantity( ( short ) 10 );
      monControlWords.setDatatype( ( short )5 ); // default for FactoryLink
      // This panel is the listener, so every update from the monitor arrives in propertyChange.
      monControlWords.addPropertyChangeListener( this );
      monControlWords.register();
    }
  }

  // create a label in this GridLayout
  private void createLabel( String text, GridBagConstraints constraints ) {
    // Right-aligned and given the panel background, so each label sits flush against the field
    // added after it.
    Component label = new Label( text, Label.RIGHT  );
    label.setFont( lclfont );
    label.setBackground( myLightYellow );
    add( label, constraints );
  }

  // create a textField in this GridLayout
  private TextField createField( int size,
                                 Color bkgrdColor,
                                 GridBagConstraints constraints,
                                 Color fgcolor ) {
    // The field is a read-only display whose size argument sets its column width; returning it
    // lets the caller set its text or keep it for later updates.
    TextField field = new TextField( size );
    field.setFont( lclfont );
    field.setEditable( false );
    field.setBackground( bkgrdColor );
    field.setForeground( fgcolor );
    add( field, constraints );
    return( field );
  }

  /**
   * Handles two events from the control-word monitor: "values" delivers the ten words as a Number
   * array, and "subscribeStatus" delivers an error text that is empty when there is nothing to
   * report.
   */
  public void propertyChange( PropertyChangeEvent evt ) {
    String propertyName = evt.getPropertyName();
    if ( propertyName.equals( "values" ) ) {
      Number[] cntrlWords = ( Number[] )evt.getNewValue();

      int systemWord = cntrlWords[0].intValue();
      int optimizeWord = cntrlWords[9].intValue();

      // Word 4 is shown as hex with a 0x prefix; the datatype value 5 selects the hex format in
      // FT.formatValue.
      stopCodesField.setText( "0x"
                              + FT.formatValue( cntrlWords[4],
                                                3,
                                                ( short )5 ) ); // 5=HEX
      // A set 0x20 bit in word 0 shows the off text and a clear bit shows the on text; the sweep
      // bit below maps the other way round.
      boolean memProtectOn = (systemWord & MEM_PROT) == MEM_PROT;
      if ( memProtectOn )
        memProtectField.setText( LocalCPUStrings.getString( "S_OFF" ) );
      else
        memProtectField.setText( LocalCPUStrings.getString( "S_ON" ) );
              
      // Bit 0x400 of word 0 drives the sweep field; for example, a word of 0x420 has both this bit
      // and the memory-protect bit set.
      boolean sweepOn = (systemWord & CNST_SWP) == (short) CNST_SWP;
      if ( sweepOn )
        sweepField.setText( LocalCPUStrings.getString( "S_ON" ) );
      else
        sweepField.setText( LocalCPUStrings.getString( "S_OFF" ) );
      // Only the exact value 1 in word 9 counts as optimized; any other value, 2 included, shows
      // the no text.
      boolean optimized = optimizeWord == 1;
      if ( optimized )
        optimizeField.setText( LocalCPUStrings.getString( "S_YES" ) );
      else
        optimizeField.setText( LocalCPUStrings.getString( "S_NO" ) );
    }
    else if ( propertyName.equals( "subscribeStatus" ) ) {
      String status = ( String )evt.getNewValue();

      // An empty status means there is no error and changes nothing.
      if ( status.length() > 0 ) {
        applet.showStatus( status );

        // Only the four monitored fields turn magenta; the fields filled once at construction keep
        // their colour.
        stopCodesField.setForeground( Color.magenta );
        memProtectField.setForeground( Color.magenta );
        sweepField.setForeground( Color.magenta );
        optimizeField.setForeground( Color.magenta );
      }
    }
  }
}
