/*
 * Stacks two labels supplied by the caller in a light-yellow panel, the number label on top and
 * the address label below, both set to a bold 14-point serif font.
 */
package com.prinofen.sysdiag.qbf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;

class DigitalAddrPanel extends Panel {
  DigitalAddrPanel( Label addrLabel, Label numLabel ) {
    final Color myLightYellow = new Color( 240, 243, 187 );
    final Font f = new Font( "TimesRoman", Font.BOLD, 14);

    setLayout( new BorderLayout() );

    setBackground( myLightYellow );
    addrLabel.setFont( f );
    add( addrLabel, "South" );
    numLabel.setFont( f );
    add( numLabel, "North" );
  }
}
