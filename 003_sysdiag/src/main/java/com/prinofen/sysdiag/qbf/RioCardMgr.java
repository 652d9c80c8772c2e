package com.prinofen.sysdiag.qbf;

import com.prinofen.factorycast.CommBean;
import com.prinofen.sysdiag.SeparatorPanel;

import java.applet.Applet;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

/**
  Top level panel for managing multi-dropped RIO summary screen, 
  analog/digital detailed screen and interactions between these 
  screen panels. Layout contains a GridBagLayout with a panel for
  the titles and another for the buttons.

  The GUI is managed by a card layout. This manager is responsible
  for initialzing the layout and related data and passing it down
  to the various analog/digital/rack panel cards.

  Multi-dropped screen is a summary view for all drops. This screen
  lists each drop, the number of active IO, and whether any IO
  problems occur. The user can select a given drop to see the 
  next level of multi-dropped screen detail.

  The rackpanel is a summary view for a rack of I/O modules and a
  list of module status. The user can view details on each of the 
  I/O modules selected.

  The RioMainCardPanel class is the container for the card layout.
  It is made up of 3 modes: 
    1) Main summary for multi-drop view 
    2) Main detailed for digital I/O 
    3) Main detailed for analog I/O 
  */
public class RioCardMgr extends Panel
{
  RioCardMgr(Locale locale, 
      CommBean comm, 
      Applet parent, 
      ModuleIDs moduleIDs, 
      CardLayout parentcard, 
      Panel parentcontainer)
  {
    GridBagConstraints c = new GridBagConstraints();
    GridBagLayout gbl = new GridBagLayout();

    RioStrings.init(locale);
    this.comm = comm;
    this.parent = parent;
    this.parentcard = parentcard;
    this.parentcontainer = parentcontainer;

    setBackground(Color.white);
    setLayout(gbl);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.BOTH;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.gridx = 0;
    c.insets = new Insets(0,0,10,0); // push down panel below this a little
    c.gridy = 0;

    titlepanel = new Panel();
    title = RioStrings.getString("DEFAULTTITLE");
    gbl.setConstraints(titlepanel, c);
    l1 = new Label(title, Label.CENTER);
    l1.setFont(new Font("TimesRoman", Font.BOLD, 16));
    titlepanel.add(l1);
    add(titlepanel);

    c.gridwidth = 1;
    c.gridy++;
    riodropsPanel = new RioDropsPanel(title, parent, comm, moduleIDs);
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.BOTH;
    gbl.setConstraints(riodropsPanel, c);
    add(riodropsPanel);

    c.gridy++;
    SeparatorPanel separator = new SeparatorPanel();
    gbl.setConstraints(separator, c);
    add(separator);

    c.gridy++;
    buttonPanel = new Panel();
    c.insets = new Insets(-5,0,-5,0); // move this panel up a little
    gbl.setConstraints(buttonPanel, c);
    buttonPanel.setBackground(lightYellow);
    add(buttonPanel);
    backbutton = new Button(" < ");
    // the back button's listener is attached by RioMainCardPanel
    new PrevButtonListener();
    buttonPanel.add(backbutton);

    c.gridy++;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = new Insets(0,0,0,0);
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 65;
    c.weighty = 65;
    RioCardListener cardlistener = new RioCardListener();
    mainPanel = new RioMainCardPanel(this, 
        parent, 
        riodropsPanel, 
        cardlistener);
    gbl.setConstraints(mainPanel, c);
    add(mainPanel);
  }


  /**
    Set the behavior of the title label for a given view. 
    level - RioCardMgr.MAIN = Multi-drop screen 
            RioCardMgr.DROP = Rack screen for a given drop in multi-drop screen 
            RioCardMgr.MODULE = Analog/Digital detailed screen 

    Bean data for the drop and rack are pulled in from the 
    the RioCardMgr instance having set them earlier as click events 
    occured to navigate to the analog/digital screens.
  */
  void setTitle(short level)
  {
    // Cards number drops, racks and slots from 1, so a title reads e.g. "…drop 3 rack 2 slot 4"
    // with the stored 1-based values as they are.
    title = RioStrings.getString("DEFAULTTITLE");
    if (level == MAIN)
    {
      l1.setText(title);
    }
    else if (level == DROP)
    {
      String msg = title;
      msg = msg.concat(RioStrings.getString("FORDROPNO"));
      msg = msg.concat(Integer.toString(dropnumber));
      msg = msg.concat(RioStrings.getString("RACKNO"));
      msg = msg.concat(Integer.toString(currentRack));
      l1.setText(msg);
    }
    else if (level == MODULE)
    {
      String msg = title;
      msg = msg.concat(RioStrings.getString("FORDROPNO"));
      msg = msg.concat(Integer.toString(dropnumber));
      msg = msg.concat(RioStrings.getString("RACKNO"));
      msg = msg.concat(Integer.toString(currentRack));
      msg = msg.concat(RioStrings.getString("SLOTNO"));
      msg = msg.concat(Integer.toString(modulenumber));
      l1.setText(msg);
    }
    // Invalidate then validate the title panel so the label is re-laid out for the longer or
    // shorter text.
    l1.invalidate();
    titlepanel.validate();
  }


  /**
    Get the I/O capability for a given slot. 
    @return - Inputs = "I" 
            - Outputs = "O" 
            - Both In and Out = "B"
  */
  String getIO(short slot)
  {
    // The drops panel indexes from 0 while the GUI numbers from 1, so drop 3, rack 2, slot 4 is
    // queried as (2, 1, 3).
    short type = riodropsPanel.getIOType((short) (dropnumber-1), (short) (currentRack-1), (short) (slot-1));
    return (type == 1) ?
      "I" :
      (type == 0) ? "O" : "B";
  }


  // bean data for number of racks in a given drop
  private short numberofracks;
  // rack currently shown by the GUI in a given drop
  private short currentRack; 
  // bean data for the currently selected drop in mulit-dropped screen
  private short dropnumber; 
  // bean data for the currently selected module in a given rack
  private short modulenumber;

  private CardLayout cardlayout;
  // parent card layout manager passed in from Rio Result panel
  private CardLayout parentcard;
  // parent container panel from Rio result panel
  private Panel parentcontainer; 
  // current card showing 
  private String cardName; 
  private Applet parent;
  // main card panel for the layout
  private RioMainCardPanel mainPanel;
  // GUI pieces
  private CommBean comm;
  private String title;
  private Label l1;
  private Button backbutton, nextbutton;
  private RioDropsPanel riodropsPanel;
  private Panel titlepanel, buttonPanel;
  private RioRackCard[] rackpanel = new RioRackCard[5];
  private AnalogPanel analogPanel;
  private DigitalPanel digitalPanel;

  private static final short MAIN = 0;
  private static final short DROP = 1;
  private static final short MODULE = 2;
  // which card is currently showing?
  private short whichcard;

  // background color for the button bar
  private static final Color lightYellow = new Color(240, 243, 187);
  private static final short MAX_DROPS = 32;
  private static final short MAX_MODULES = 16;


  // top level action listener for the container cards
  class RioCardListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      RioCardMgr.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      if (whichcard == MAIN)
      {
        //
        // ***   show drop page for drop number selected from main multi-dropped view  
        //   *** 
        String dropnum = e.getActionCommand();
        // The action command carries the 1-based drop number as text; a non-numeric command throws
        // NumberFormatException before any state changes.
        dropnumber = (new Integer(dropnum)).shortValue();
        whichcard = DROP;
        // Each drop opens on its first rack.
        currentRack = 1;

        riodropsPanel.setDropData(dropnumber, currentRack);
        riodropsPanel.validate();
        numberofracks = riodropsPanel.getNumberOfRacks((short) (dropnumber-1));
        setTitle(whichcard);

        // Rack 1 is always built; racks 2 to 5 are added below only when the drop reports that
        // many.
        rackpanel[0] = new RioRackCard(parent, 
            riodropsPanel, 
            dropnumber, 
            (short) 1, 
            this);

        cardName = "rack1";
        // The card name must be "rack" plus the rack number; the back and next listeners rebuild
        // names in that form to show them.
        mainPanel.add(cardName, rackpanel[0]);
        cardlayout.show(mainPanel, cardName);

        // The rackpanel array holds five cards, so a drop reporting more than five racks gets no
        // next button and only rack 1.
        if ((numberofracks > 1) && (numberofracks <= 5))
        {
          // create and add next button to the button panel only if there are
          // more than one rack of modules for this drop.
          nextbutton = new Button(" > ");
          nextbutton.addActionListener(new NextButtonListener());
          buttonPanel.add(nextbutton);
          buttonPanel.validate();

          if (numberofracks >= 2)
          {
            rackpanel[1] = new RioRackCard(parent, riodropsPanel, dropnumber, (short) 2, this);
            mainPanel.add("rack2", rackpanel[1]);
          }

          if (numberofracks >= 3)
          {
            rackpanel[2] = new RioRackCard(parent, riodropsPanel, dropnumber, (short) 3, this);
            mainPanel.add("rack3", rackpanel[2]);
          }

          if (numberofracks >= 4) 
          {
            rackpanel[3] = new RioRackCard(parent, riodropsPanel, dropnumber, (short) 4, this);
            mainPanel.add("rack4", rackpanel[3]);
          }

          if (numberofracks == 5) 
          {
            rackpanel[4] = new RioRackCard(parent, riodropsPanel, dropnumber, (short) 5, this);
            mainPanel.add("rack5", rackpanel[4]);
          }
        }
      }
      else if (whichcard == DROP)
      {
        //
        // ***   show detailed page for module(digital/analog) or cps selected from 
        //       rack page.
        //   ***     
        riodropsPanel.setDropData(dropnumber, currentRack);

        String modnum = e.getActionCommand();
        modulenumber = (new Integer(modnum)).shortValue();

        // Convert the 1-based drop, rack and module numbers to the 0-based indices the drops and
        // rack panels expect.
        short drop = (short) (dropnumber-1);
        short rack = (short) (currentRack-1);
        String modtype = rackpanel[rack].getPersonality(drop, 
            rack, 
            (short) (modulenumber-1), 
            whichcard);
        // Only the first three characters of the personality are compared; a string shorter than
        // three throws StringIndexOutOfBoundsException.
        String truncModType = modtype.substring(0,3);

        // Power supplies and unknown modules have no detail view, so the click is ignored and the
        // rack view stays current with whichcard still DROP.
        if (truncModType.equalsIgnoreCase("CPS") ||
            truncModType.equals("???") == true ||
            truncModType.equalsIgnoreCase("unk") == true)
        {
          RioCardMgr.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
          return;
        }
        else
        {
          whichcard = MODULE;
        }

        riodropsPanel.setModuleData(comm, dropnumber, currentRack, modulenumber);
        riodropsPanel.validate();

        short dtype = riodropsPanel.getDropType(drop);
        short headslot = riodropsPanel.getHeadSlot(dropnumber);
        short headitem = riodropsPanel.getSlotNumber(drop, 
            rack, 
            (short) (modulenumber-1));

        if (riodropsPanel.getAnalog(drop, 
              rack, 
              (short) (modulenumber-1)) == false)
        {
          cardName = "digital";
          digitalPanel.showActualModule(headslot, 
              dropnumber, 
              currentRack, 
              headitem, 
              comm, 
              dtype,
              modtype);
        }
        else
        {
          cardName = "analog";
          analogPanel.showActualModule(headslot, 
              dropnumber, 
              currentRack, 
              headitem, 
              comm, 
              dtype,
              modtype);
        }

        cardlayout.show(mainPanel, cardName);
        setTitle(whichcard);
        // The next button is hidden while a module detail is shown and made visible again when
        // backing out to the rack.
        if (nextbutton != null) nextbutton.setVisible(false);
      }
      RioCardMgr.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }




  /**
    <pre>
    Layout the components into  a card layout to change dynamically between
    views.
    </pre>
  */
  static class RioMainCardPanel extends Panel
  {
    RioMainCardPanel(RioCardMgr mgr, 
        Applet parent, 
        RioDropsPanel dp,
        RioCardListener cardlistener)
    {
      cardmgr = mgr;

      // The manager's cardlayout is created here, not in the manager's constructor, so every
      // cardlayout.show call depends on this panel having been built first.
      cardmgr.cardlayout = new CardLayout();
      setLayout(cardmgr.cardlayout);

      // Main multi-drop
      cardmgr.whichcard = MAIN;
      cardmgr.setTitle(cardmgr.whichcard);
      add("main", new RioMultiDropCard(parent, cardmgr.comm, dp, cardlistener));

      // digital
      cardmgr.digitalPanel = new DigitalPanel(cardmgr.comm, 
          dp.getTrafficCop(),
          cardmgr.backbutton);
      add("digital", cardmgr.digitalPanel);
      // analog
      cardmgr.analogPanel = new AnalogPanel(cardmgr.comm, dp.getTrafficCop(),
          cardmgr.backbutton);
      add("analog", cardmgr.analogPanel);


      cardmgr.cardName = "main";
      cardmgr.cardlayout.show(this, "main");
      // The back button's listener is attached only here, after the detail panels that were given
      // the button exist.
      cardmgr.backbutton.addActionListener(cardmgr.new PrevButtonListener());
    }
    private RioCardMgr cardmgr;
  }


  // define the action for the previous button
  class PrevButtonListener implements ActionListener
  {
    String tmp;

    public void actionPerformed(ActionEvent e)
    { 
      // Identity comparison works here because cardName is only ever set to these same literals
      // for the detail views.
      if (cardName == "digital" || cardName == "analog")
      {
        riodropsPanel.setDropData(dropnumber, currentRack);
        riodropsPanel.validate();
        setTitle(DROP);
        whichcard = DROP;
        // Return to the rack the module was opened from, e.g. "rack2".
        cardName = new StringBuffer("rack").append(currentRack).toString();
        cardlayout.show(mainPanel, cardName);
        if (nextbutton != null) nextbutton.setVisible(true);
      }
      else // rack
      {
        // currentRack is 0 only on the multi-drop screen, so back from there leaves this manager
        // for the parent "local" card.
        if (currentRack > 0)
        {
          --currentRack;
          // Backing past rack 1 returns to the multi-drop view and discards every rack card so the
          // next drop selection builds fresh ones.
          if (currentRack == 0) // going to multi-dropped screen
          {
            whichcard = MAIN;
            riodropsPanel.setMultiDropData(comm, riodropsPanel.getNumberOfDrops());
            riodropsPanel.validate();
            setTitle(whichcard);
            cardlayout.show(mainPanel, "main");
            cardName = "main";

            // Removing the next button here keeps a later drop with several racks from adding a
            // second one.
            if (nextbutton != null) buttonPanel.remove(nextbutton);

            if (rackpanel[0] != null) mainPanel.remove(rackpanel[0]);
            if (rackpanel[1] != null) mainPanel.remove(rackpanel[1]);
            if (rackpanel[2] != null) mainPanel.remove(rackpanel[2]);
            if (rackpanel[3] != null) mainPanel.remove(rackpanel[3]);
            if (rackpanel[4] != null) mainPanel.remove(rackpanel[4]);
            int n;
            for (n=0; n < 5; n++) 
            {
              rackpanel[n] = null;
            }
          }
          else
          {
            // Moving back from the last rack re-enables next, which the next listener disabled on
            // reaching it.
            nextbutton.setEnabled(true);
            riodropsPanel.setDropData(dropnumber, currentRack);
            riodropsPanel.validate();
            whichcard = DROP;
            setTitle(whichcard);
            cardName = new StringBuffer("rack").append(currentRack).toString();
            cardlayout.show(mainPanel, cardName);
          }
        }
        else
        {
          // go back to top level
          cardName = "local"; 
          parentcard.show(parentcontainer, cardName);
        }
      }

      System.gc(); 
    }
  }


  // define the action for the next button
  class NextButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    { 
      //
      // *** show next page for given rack
      //  ***
      if (currentRack < numberofracks)
      {
        ++currentRack;
        // On the last rack, e.g. rack 3 of 3, next is disabled; the back listener re-enables it.
        if (currentRack == numberofracks)
        {
          nextbutton.setEnabled(false);
        }
        riodropsPanel.setDropData(dropnumber, currentRack);
        setTitle(DROP);
        cardName = new StringBuffer("rack").append(currentRack).toString();
        cardlayout.show(mainPanel, cardName);
      }
    }
  }
}
