/*
 * Implements a four-function calculator as an AWT panel: a read-only Text display above a
 * four-column GridBagLayout of 17 OBButtons. Button clicks arrive through actionPerformed and key
 * presses through processKeyEvent, and both become one character passed to onEntry. onEntry keeps
 * the running total in m_bdBuffer, the number being typed in m_bdBuffer2 and the pending operator
 * in m_cPrevOp. Each computed result is rounded to m_nAccuracy places and shown, and may be sent
 * to listeners as a DISPLAY event, while equals or enter sends HIDE_ME with the display text. Key
 * entries also start a short thread whose run method flashes the matching button, with m_nCurrent
 * telling it which one.
 */
package ob.combo;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;

import ob.button.Arrow;
import ob.button.OBButton;
import ob.text.Text;

public class CalcPanel extends Panel implements Runnable, ActionListener {

   /**
    * Code of the button run() flashes: 0-9 for digits, 10 dot, 11 plus, 12 minus, 13 times, 14
    * divide, 15 clear, 16 equals; -1 means nothing to flash, and run sets it back to -1 when done.
    */
   private int m_nCurrent = -1;
   /**
    * Running total and left operand of the pending operator; getValue returns it and setValue
    * replaces it.
    */
   private BigDecimal m_bdBuffer = new BigDecimal(0.0d);
   /**
    * Number being typed, built by appending digits to its string form; after a calculation it
    * holds the rounded result that was shown.
    */
   private BigDecimal m_bdBuffer2 = new BigDecimal(0.0d);
   /**
    * Operand reused by equals or enter; every digit updates it, so pressing equals repeatedly
    * applies the pending operator to the same number again.
    */
   private BigDecimal m_bdLastEntered = new BigDecimal(0.0d);
   private double m_dBuffer;
   /**
    * Set after every operator key; the next digit then zeroes m_bdBuffer2 and the display before
    * appending, so a new number starts.
    */
   private boolean m_bClearNow = false;
   /**
    * Marks that the next digit goes after a decimal point; needed because a BigDecimal such as 12
    * carries no trailing dot in its string form.
    */
   private boolean m_bAddDot = false;
   /**
    * Thread that executes this panel's run method to flash a button; a new one is created for each
    * key-driven entry and run sets the field to null.
    */
   private Thread m_tPushButton;
   /**
    * Pending operator, one of "+", "-", "*", "/", or empty for none; it is applied when the next
    * operator, equals or enter arrives.
    */
   private String m_cPrevOp = new String("");
   private OBButton obClear;
   private OBButton obDivide;
   private OBButton obMultiply;
   private OBButton obSubtract;
   private OBButton obAdd;
   private OBButton obEqual;
   private OBButton obDot;
   private OBButton obZero;
   private OBButton obOne;
   private OBButton obTwo;
   private OBButton obThree;
   private OBButton obFour;
   private OBButton obFive;
   private OBButton obSix;
   private OBButton obSeven;
   private OBButton obEight;
   private OBButton obNine;
   /**
    * Head of the AWTEventMulticaster chain; null until a listener is added.
    */
   private java.awt.event.ActionListener actionListener;
   private Text teDisplay;
   /**
    * Toggled on each action coming from an Arrow; see actionPerformed.
    */
   private boolean m_bShowing = false;
   /**
    * Number of decimal places results are rounded to and shown with.
    */
   private int m_nAccuracy = 2;
   /**
    * True while the display holds a computed result rather than typed digits; it blocks backspace
    * and makes a dot start a fresh 0.
    */
   private boolean m_bLastOpWasCalc=false;
   /**
    * True after equals or enter; a digit typed next without an operator in between drops the
    * pending operator and clears this flag.
    */
   private boolean m_bEnterPressed = false;
   /**
    * Width and height given to setSize in the constructor and returned by getWidth and getHeight;
    * setWidth and setHeight only store new values.
    */
   private int m_nWidth = 160;
   private int m_nHeight = 180;
   /**
    * Values for setType; the same numbers are passed on to each OBButton's setType.
    */
   public static final int SQUARE_BUTTONS = 0;
   public static final int ROUND_BUTTONS = 1;
   private int m_nType = ROUND_BUTTONS;
   /**
    * Colors recorded and returned for the digit and operator buttons; only the setters apply a
    * color to the buttons themselves.
    */
   private Color m_cNumbers = SystemColor.controlText;
   private Color m_cFunctions = SystemColor.controlText;
   private boolean m_bDisappearWhenDone = false;
   /**
    * When true, onEntry sends a DISPLAY event with each result; when false, a DISPLAY event is
    * sent from the Arrow branch of actionPerformed instead.
    */
   private boolean m_bSendCalcEvents = true;
   /**
    * True when the last key was +, -, *, / or C; false after digits and after equals or enter.
    */
   private boolean m_bOp = false;
   public static final int CLEAR = 61175;

   /** Sent with each calculated result shown in the display **/
   public static final int DISPLAY = 61176;

   /** Sent when the user hits equal or enter, carrying the text in the display **/
   public static final int HIDE_ME = 61177;

	/**
	 * Creates the display and buttons and registers this panel as listener on every button. It
	 * lays them out so the display spans the top row, the operators fill the second row, and the
	 * digits sit in a three-by-three block with zero and dot below; plus and equals each span two
	 * rows.
	 */
	public CalcPanel() {
      // Let's first get the layout manager set
      setLayout(new GridBagLayout());
      obClear = new OBButton("C");
      obDivide = new OBButton("/");
      obMultiply = new OBButton("*");
      obSubtract = new OBButton("-");
      obAdd = new OBButton("+");
      obEqual = new OBButton("=");
      obDot = new OBButton(".");
      obZero = new OBButton("0");
      obOne = new OBButton("1");
      obTwo = new OBButton("2");
      obThree = new OBButton("3");
      obFour = new OBButton("4");
      obFive = new OBButton("5");
      obSix = new OBButton("6");
      obSeven = new OBButton("7");
      obEight = new OBButton("8");
      obNine = new OBButton("9");
      teDisplay = new Text("0.");
      teDisplay.setHAlign(2); // For numbers
      teDisplay.setEditable(false);
      teDisplay.setVAlign(3);
      // Applies the default round style to all buttons; the guard in setType lets a value equal to
      // the current type through.
      setType(m_nType);
      obClear.addActionListener(this);
      obDivide.addActionListener(this);
      obMultiply.addActionListener(this);
      obSubtract.addActionListener(this);
      obAdd.addActionListener(this);
      obEqual.addActionListener(this);
      obDot.addActionListener(this);
      obZero.addActionListener(this);
      obOne.addActionListener(this);
      obTwo.addActionListener(this);
      obThree.addActionListener(this);
      obFour.addActionListener(this);
      obFive.addActionListener(this);
      obSix.addActionListener(this);
      obSeven.addActionListener(this);
      obEight.addActionListener(this);
      obNine.addActionListener(this);
      obClear.setBackground(SystemColor.control);
      obDivide.setBackground(SystemColor.control);
      obMultiply.setBackground(SystemColor.control);
      obSubtract.setBackground(SystemColor.control);
      obAdd.setBackground(SystemColor.control);
      obEqual.setBackground(SystemColor.control);
      obDot.setBackground(SystemColor.control);
      obZero.setBackground(SystemColor.control);
      obOne.setBackground(SystemColor.control);
      obTwo.setBackground(SystemColor.control);
      obThree.setBackground(SystemColor.control);
      obFour.setBackground(SystemColor.control);
      obFive.setBackground(SystemColor.control);
      obSix.setBackground(SystemColor.control);
      obSeven.setBackground(SystemColor.control);
      obEight.setBackground(SystemColor.control);
      obNine.setBackground(SystemColor.control);

      // Lets processKeyEvent receive key presses even when no KeyListener is registered.
      enableEvents(AWTEvent.KEY_EVENT_MASK);

      // Arguments read x, y, width, height, fill, anchor, weightx, weighty, then top, left, bottom
      // and right insets. Fill 1 is GridBagConstraints.BOTH, so each component fills its cell; the
      // display gets a 4-pixel gap below, and 2-pixel insets separate neighbouring buttons but not
      // the outer edges.
      constrain(this, teDisplay, 0, 0, 4, 1, 1, GridBagConstraints.CENTER, 0, 0, 0, 0, 4, 0);
      constrain(this, obClear, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 0, 0, 2, 2);
      constrain(this, obDivide, 1, 1, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 0, 2, 2, 2);
      constrain(this, obMultiply, 2, 1, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 0, 2, 2, 2);
      constrain(this, obSubtract, 3, 1, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 0, 2, 2, 2);
      constrain(this, obSeven, 0, 2, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 2, 0, 2, 2);
      constrain(this, obEight, 1, 2, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 2, 2, 2, 2);
      constrain(this, obNine, 2, 2, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 2, 2, 2, 2);
      constrain(this, obAdd, 3, 2, 1, 2, 1, GridBagConstraints.CENTER, 0, 0, 2, 2, 2, 0);
      constrain(this, obFour, 0, 3, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 2, 0, 2, 2);
      constrain(this, obFive, 1, 3, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 2, 2, 2, 2);
      constrain(this, obSix, 2, 3, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 2, 2, 2, 2);
      constrain(this, obOne, 0, 4, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 2, 0, 2, 2);
      constrain(this, obTwo, 1, 4, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 2, 2, 2, 2);
      constrain(this, obThree, 2, 4, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 2, 2, 2, 2);
      constrain(this, obEqual, 3, 4, 1, 2, 1, GridBagConstraints.CENTER, 0, 0, 2, 2, 0, 0);
      // Zero spans the two left columns, leaving column 2 for the dot.
      constrain(this, obZero, 0, 5, 2, 1, 1, GridBagConstraints.CENTER, 0, 0, 2, 0, 0, 2);
      constrain(this, obDot, 2, 5, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 2, 2, 0, 2);
      // Now we make sure the thing actually sizes itself out
      setSize(m_nWidth, m_nHeight);
      invalidate();
      validate();
      enableEvents(AWTEvent.FOCUS_EVENT_MASK);
	}

   /**
    * Mouse path: each button source is mapped to the character the keyboard would send, so onEntry
    * handles both paths alike.
    */
   public void actionPerformed(ActionEvent e) {
      if(e.getSource() instanceof OBButton) {
         Character cKey;
         if(e.getSource() == obZero) {
            cKey = new Character('0');
         } else if(e.getSource() == obOne) {
            cKey = new Character('1');
         } else if(e.getSource() == obTwo) {
            cKey = new Character('2');
         } else if(e.getSource() == obThree) {
            cKey = new Character('3');
         } else if(e.getSource() == obFour) {
            cKey = new Character('4');
         } else if(e.getSource() == obFive) {
            cKey = new Character('5');
         } else if(e.getSource() == obSix) {
            cKey = new Character('6');
         } else if(e.getSource() == obSeven) {
            cKey = new Character('7');
         } else if(e.getSource() == obEight) {
            cKey = new Character('8');
         } else if(e.getSource() == obNine) {
            cKey = new Character('9');
         } else if(e.getSource() == obDot) {
            cKey = new Character('.');
         } else if(e.getSource() == obAdd) {
            cKey = new Character('+');
         } else if(e.getSource() == obSubtract) {
            cKey = new Character('-');
         } else if(e.getSource() == obMultiply) {
            cKey = new Character('*');
         } else if(e.getSource() == obDivide) {
            cKey = new Character('/');
         } else if(e.getSource() == obClear) {
            cKey = new Character('c');
         } else {
            // Among the buttons this panel listens to, only obEqual reaches here; onEntry treats a
            // newline the same as '='.
            cKey = new Character('\n');
         }
         // The event itself is passed on; onEntry starts a flash thread only when its ID is not
         // ACTION_PERFORMED.
         onEntry(e, cKey.charValue());
      } else if(e.getSource() instanceof Arrow) {
         // Only on a toggle from hidden to showing, and only when per-result events are off, is
         // the total reported once here.
         if(m_bShowing && !m_bSendCalcEvents) {
            // We need to cut the bigdecimal off at a specific accuracy.
            BigInteger bi = m_bdBuffer.movePointRight(m_nAccuracy).toBigInteger();
            m_bdBuffer = new BigDecimal(bi, m_nAccuracy);
            // NumberFormat uses the default locale, so this text can differ from the display; in a
            // US locale 1234.5 is sent as "1,234.50".
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(m_nAccuracy);
            nf.setMinimumFractionDigits(m_nAccuracy);
            String cBuffer = nf.format(m_bdBuffer.doubleValue());
            processActionEvent(new ActionEvent(this, DISPLAY, cBuffer));
         }
         m_bShowing = !m_bShowing;
      }
   }

   public void addActionListener(ActionListener l) {
      // AWTEventMulticaster.add chains listeners and copes with a null head or a null listener.
      actionListener = AWTEventMulticaster.add(actionListener, l);
   }

    private void constrain(Container container, Component component,
        int grid_x, int grid_y,
        int grid_width, int grid_height) {
        // Shorthand that places a component without fill, anchored northwest, with zero weights
        // and no insets.
        constrain(container, component, grid_x, grid_y,
            grid_width, grid_height,
            GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
            0.0, 0.0, 0, 0, 0, 0);
    }

    private void constrain(Container container, Component component,
        int grid_x, int grid_y,
        int grid_width, int grid_height,
        int fill, int anchor, double weightx, double weighty,
        int top, int left, int bottom, int right) {

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = grid_x;
        gbc.gridy = grid_y;
        gbc.gridwidth = grid_width;
        gbc.gridheight = grid_height;
        gbc.fill = fill;
        gbc.anchor = anchor;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        // Insets are replaced only when their sum is positive; otherwise the default zero insets
        // of GridBagConstraints remain.
        if ((top + left + bottom + right) > 0) {
            gbc.insets = new Insets(top, left, bottom, right);
        }
        ((GridBagLayout)container.getLayout()).setConstraints(component, gbc);

        container.add(component);
    }

    /* Padding sensitive constrain overload */
    private void constrain(Container container, Component component,
        int grid_x, int grid_y,
        int grid_width, int grid_height,
        int top, int left, int bottom, int right)  {

        // Same as the four-int shorthand, but with explicit insets.
        constrain(container, component, grid_x, grid_y,
            grid_width, grid_height,
            GridBagConstraints.NONE, GridBagConstraints.NORTHWEST,
            0.0, 0.0, top, left, bottom, right);
    }

   /** Gets the current display accuracy, which is by default set to 2 (two decimal places) **/
   public int getAccuracy() {
      return m_nAccuracy;
   }

   /** Returns whether this panel will assume it's correct to disappear when the user enters equals **/
   public boolean getDisappearWhenDone() {
      return m_bDisappearWhenDone;
   }

   /** Returns the color of all the non numerical buttons **/
   public Color getFunctionColor() {
      return m_cFunctions;
   }

   public int getHeight() {
      // Returns the stored m_nHeight, not the current laid-out height of the panel.
      return m_nHeight;
   }

   public java.awt.Dimension getMinimumSize() {
      // Fixed at 140 by 180; getPreferredSize returns the same, while the constructor sizes the
      // panel to 160 by 180.
      return new Dimension(140, 180);
   }

   /** Returns the color of all the numerical buttons **/
   public Color getNumberColor() {
      return m_cNumbers;
   }

   public java.awt.Dimension getPreferredSize() {
      return getMinimumSize();
   }

   /**
    * Returns whether a DISPLAY event is sent with every calculated result.
    */
   public boolean getSendCalcEvents() {
      return m_bSendCalcEvents;
   }

   /** The type of buttons this panel has. ROUND_BUTTONS and SQUARE_BUTTONS will be returned **/
   public int getType() {
      return m_nType;
   }

   /**
    * Returns the current value (decimal value) on the calculator.
    */
   public double getValue() {
      // Reflects the total only; digits typed since the last operator are not included until an
      // operator, equals or enter is processed.
      return m_bdBuffer.doubleValue();
   }

   public int getWidth() {
      // Returns the stored m_nWidth, not the current laid-out width.
      return m_nWidth;
   }

   /**
    * Removes the last typed character from the display and rebuilds m_bdBuffer2 from what is left;
    * ignored while a computed result is shown.
    */
   public void onBackSpace() {
      if(m_bLastOpWasCalc) return;
      // A dot pressed but not yet followed by a digit is cancelled first.
      m_bAddDot = false;
      String cToUse;
      String cVal = teDisplay.getText();
      if(cVal.length()<2) return;
      if(cVal.length()>2) { // with two characters or fewer the display resets itself to 0
         // Whole numbers show with a trailing dot, so "12." drops the digit before the dot and
         // becomes "1."; "1.5" becomes "1." and sets m_bAddDot so the next digit lands after the
         // dot.
         if(cVal.charAt(cVal.length()-1) == '.') {
            cToUse = cVal.substring(0,cVal.length()-2);
            String cNew = new StringBuffer(cToUse).append(".").toString();
            cVal = cNew;
         } else {
            cVal = cVal.substring(0,cVal.length()-1);
            if(cVal.charAt(cVal.length()-1)=='.') {
               m_bAddDot = true;
            } 
         }
         // BigDecimal accepts a trailing dot, so "1." parses to 1.
         m_bdBuffer2 = new BigDecimal(cVal);
      } else {
         // A two-character display such as "5." resets to zero.
         cVal = "0.";
         m_bdBuffer2 = new BigDecimal(0.0);
      }
      teDisplay.setText(cVal);
   }

   /**
    * Central state machine: digits extend m_bdBuffer2 and a dot arms m_bAddDot. An operator,
    * equals, enter or C applies the pending operator to the total, then rounds, shows and reports
    * the result, and records the new operator.
    */
   private void onEntry(AWTEvent e, char c) {
      String cVal = new Character(c).toString();
      if(Character.isDigit(c)) {
         // A digit straight after equals or enter starts a new calculation, so the old pending
         // operator is dropped.
         if(!m_bOp && m_bEnterPressed) {
            m_cPrevOp = "";
         }
         if(m_bClearNow) {
            m_bdBuffer2 = new BigDecimal(0.0);
            m_bClearNow = false;
            teDisplay.setText("0.");
         }
         // The digit's value doubles as the flash code for run.
         m_nCurrent = Integer.parseInt(cVal);
         if(m_bAddDot) {
            // With a pending dot, 12 followed by digit 5 becomes "12.5"; otherwise digits append,
            // so 12 then 3 gives 123, and a leading zero, as in "07", parses away to 7.
            m_bdBuffer2 = new BigDecimal(new StringBuffer(m_bdBuffer2.toString()).append(".").append(m_nCurrent).toString());
            m_bAddDot=false;
         } else {
            m_bdBuffer2 = new BigDecimal(new StringBuffer(m_bdBuffer2.toString()).append(m_nCurrent).toString());
         }
         // Start our button pushing thread:
         if(e.getID() != ActionEvent.ACTION_PERFORMED) {
            m_tPushButton = new Thread(this);
            m_tPushButton.start();
         }
         // Every digit updates the operand that equals will reuse.
         m_bdLastEntered = m_bdBuffer2;
         String cDub = m_bdBuffer2.toString();
         int nDot;
         // Scans back for a dot; whole numbers get one appended, so 123 shows as "123.", matching
         // the "0." of the empty display.
         for(nDot = cDub.length()-1; nDot>=0 && cDub.charAt(nDot)!='.'; nDot--) {}
         if(nDot<0) {
            cDub = new StringBuffer(cDub).append(".").toString();
         }
         teDisplay.setText(cDub);
         m_bLastOpWasCalc = false;
         if(m_bEnterPressed) {
            m_bEnterPressed = false;
         }
         m_bOp = false;
         return;
      }
      if(cVal.equals(".")) {
         // After a result, a '0' is entered first; with m_bClearNow set, this zeroes the typed
         // number and shows "0.".
         if(m_bLastOpWasCalc) {
            // After a calculation, a new number is started with a leading 0
            onEntry(e,'0');
         }
         // A second dot in one number is ignored; the display changes only when the next digit
         // arrives.
         if(m_bdBuffer2.toString().indexOf('.')==-1) {
            m_bAddDot=true;   
         }
         // Start our button-pressing thread:
         if(e.getID() != java.awt.event.ActionEvent.ACTION_PERFORMED) {
            m_nCurrent = 10;
            m_tPushButton = new Thread(this);
            m_tPushButton.start();
         }
         return;
      }
      // C is matched case-insensitively, so a key press of 'C' or 'c' clears.
      if(cVal.equals("+") || cVal.equals("-") || cVal.equals("*") || cVal.equals("=") || cVal.equals("/") || cVal.equalsIgnoreCase("c") || cVal.equals("\n")) {
         m_bOp = false;
         if(!cVal.equals("=") && !cVal.equals("\n")) {
            m_bOp = true;
         }
         if(m_cPrevOp.equals("=")) m_bdBuffer2 = new BigDecimal(0.0);
         double nVal = m_bdBuffer2.doubleValue();
         // First operator of a calculation: the typed number becomes the total and the typed
         // buffer resets, so 5 then + makes m_bdBuffer 5.
         if(m_bOp && (m_bdBuffer.compareTo(new BigDecimal(0.0))==0 || m_cPrevOp=="")) {
            m_bdBuffer2 = new BigDecimal(0.0);
            m_bdBuffer = new BigDecimal(nVal);
         }
         // An operator right after a result skips the arithmetic, so pressing + then * only swaps
         // the pending operator.
         if(m_bLastOpWasCalc && !cVal.equals("=") && !cVal.equals("\n")) {
            // Save the last number enetered:
            m_bdLastEntered = m_bdBuffer2;
            if(m_bLastOpWasCalc && m_bEnterPressed) {
               m_bdLastEntered = m_bdBuffer2;
            }
         } else {
            BigDecimal dVal;
            // Equals and enter reuse m_bdLastEntered, so with accuracy 2, 5 + 3 = shows 8.00 and a
            // second = shows 11.00.
            if(cVal.equals("=") || cVal.equals("\n")) {
               m_bEnterPressed = true;
               dVal = m_bdLastEntered;
            } else {
               dVal = new BigDecimal(nVal);
               m_bEnterPressed = false;
            }

            if(m_cPrevOp.equals("+")) {
               m_bdBuffer = m_bdBuffer.add(dVal);
            } else if(m_cPrevOp.equals("-")) {
               m_bdBuffer = m_bdBuffer.subtract(dVal);
            } else if(m_cPrevOp.equals("*")) {
               m_bdBuffer = m_bdBuffer.multiply(dVal);
            } else if(m_cPrevOp.equals("/")) {
               // A typed zero divisor leaves the total unchanged; otherwise the quotient keeps two
               // decimal places rounded half up, whatever m_nAccuracy is, so 10 / 3 gives 3.33.
               if(nVal != 0d) {
                  m_bdBuffer = m_bdBuffer.divide(dVal, 2, BigDecimal.ROUND_HALF_UP);
               }
            } else if(!m_bOp) {
               // With no pending operator, equals or enter makes the typed number the total.
               m_bdBuffer = m_bdBuffer2;
            }
            // Now we need to round up to the range of the display
            // (For example, if the display is set to display 5 decimal places, the calculator must round up accordingly).
            BigDecimal bdRound = m_bdBuffer.movePointRight(m_nAccuracy+1);
            BigInteger bi = bdRound.toBigInteger();
            BigInteger bi2;
            if(bdRound.doubleValue()<0) {
               bi2 = bi.add(new BigInteger("-1"));
            } else {
               bi2 = bi.add(new BigInteger("1"));
            }
            BigInteger bi3 = bi2.divide(new BigInteger("10"));
            // The rounded value replaces the typed buffer, so it is what a following operator
            // picks up.
            m_bdBuffer2 = new BigDecimal(bi3);
            m_bdBuffer2 = m_bdBuffer2.movePointLeft(m_nAccuracy);
            
            String cTemp = new String("");
            String cTemp2 = new StringBuffer(cTemp).append(m_bdBuffer2).toString();

            // Listeners get the plain BigDecimal string, such as "8.00", before the display is
            // updated.
            if(m_bSendCalcEvents) {
               processActionEvent(new ActionEvent(this, DISPLAY, cTemp2));
            }
            teDisplay.setText(cTemp2);
            
            m_bLastOpWasCalc = true;
         }
         // Each operator records itself as the pending one and, for key entries, sets its flash
         // code, 11 to 14.
         if(cVal.equals("+")) {
            if(e.getID() != ActionEvent.ACTION_PERFORMED) {
               // Start our button pushing thread:
               m_nCurrent = 11;
               m_tPushButton = new Thread(this);
               m_tPushButton.start();
            }
            m_cPrevOp = "+";
         } else if(cVal.equals("-")) {
            if(e.getID() != ActionEvent.ACTION_PERFORMED) {
               // Start our button pushing thread:
               m_nCurrent = 12;
               m_tPushButton = new Thread(this);
               m_tPushButton.start();
            }
            m_cPrevOp = "-";
         } else if(cVal.equals("*")) {
            if(e.getID() != ActionEvent.ACTION_PERFORMED) {
               // Start our button pushing thread:
               m_nCurrent = 13;
               m_tPushButton = new Thread(this);
               m_tPushButton.start();
            }
            m_cPrevOp = "*";
         } else if(cVal.equals("/")) {
            if(e.getID() != ActionEvent.ACTION_PERFORMED) {
               // Start our button pushing thread:
               m_nCurrent = 14;
               m_tPushButton = new Thread(this);
               m_tPushButton.start();
            }
            m_cPrevOp = "/";
         } else if(cVal.equalsIgnoreCase("c")) {
            // The arithmetic above has already run, so a C typed right after a number first
            // applies the pending operator, which can send a DISPLAY event. Only then are both
            // buffers and the pending operator zeroed.
            if(e.getID() != ActionEvent.ACTION_PERFORMED) {
               // Start our button pushing thread:
               m_nCurrent = 15;
               m_tPushButton = new Thread(this);
               m_tPushButton.start();      
            }
            m_cPrevOp = "";
            m_bdBuffer = new BigDecimal(0.0);
            m_bdBuffer2 = new BigDecimal(0.0);
            teDisplay.setText("0.");
         } else if(cVal.equals("\n") ||  cVal.equals("=")) {
            if(e.getID() != ActionEvent.ACTION_PERFORMED) {
               // Start our button pushing thread:
               m_nCurrent = 16;
               m_tPushButton = new Thread(this);
               m_tPushButton.start();      
            }
            // Listeners receive HIDE_ME with the display text after every equals or enter,
            // whatever m_bDisappearWhenDone holds.
            processActionEvent(new ActionEvent(this, HIDE_ME, teDisplay.getText()));
         }
         // Any operator key makes the next digit begin a new number.
         m_bClearNow = true;
      }
   }

   /**
    * Paints a raised frame: dark shadow on the bottom and right edges, highlight on the top and
    * left edges, plus an inner highlight rectangle 4 pixels in.
    */
   public void paint(Graphics g) {
      java.awt.Dimension d = getSize();
      int x = 0, y = 0;
      int width = d.width;
      int height = d.height;

      g.setColor(SystemColor.control);
      g.fillRect(0, 0, width, height);

      g.setColor(SystemColor.controlDkShadow);
      g.drawLine(x, y + height - 1, x + width, y + height - 1);
      g.drawLine(x + width - 1, y, x + width - 1, y + height);

      g.setColor(SystemColor.controlLtHighlight);
      g.drawLine(x, y, x + width, y);
      g.drawLine(x, y, x, y + height);
      g.drawRect(x + 4, y + 4, width - 8, height - 8);
   }

   protected void processActionEvent(java.awt.event.ActionEvent e) {
      // Delivers the event synchronously, on the calling thread, to every chained listener;
      // nothing happens when none is registered.
      if(actionListener != null) {
         actionListener.actionPerformed(e);
      }
   }

   public void processKeyEvent(KeyEvent k) {
      // Only KEY_PRESSED is handled; backspace edits the display, and any other character goes to
      // onEntry, which ignores characters it does not recognise.
      if(k.getID()==KeyEvent.KEY_PRESSED) {
         if(k.getKeyChar()=='\b') {
            onBackSpace();
         } else {
            onEntry(k, k.getKeyChar());
         }
      }
      // Passes the event on so registered KeyListeners still receive it.
      super.processKeyEvent(k);
   }

   public void removeActionListener(ActionListener l) {
      // Removing a listener that was never added leaves the chain as it is.
      actionListener = AWTEventMulticaster.remove(actionListener, l);
   }

   /**
    * Runs on the flash thread: looks up the button for m_nCurrent, shows it pressed for about 100
    * milliseconds, then releases it; codes outside 0 to 16 flash the zero button.
    */
   public void run() {
   	try {
         // Returns at once when there is no code, and the resets at the end are then skipped.
         if(m_nCurrent == -1) return;
         OBButton aPush;
         if(m_nCurrent == 0) {
            aPush = obZero;
         } else if(m_nCurrent == 1) {
            aPush = obOne;
         } else if(m_nCurrent == 2) {
            aPush = obTwo;
         } else if(m_nCurrent == 3) {
            aPush = obThree;
         } else if(m_nCurrent == 4) {
            aPush = obFour;
         } else if(m_nCurrent == 5) {
            aPush = obFive;
         } else if(m_nCurrent == 6) {
            aPush = obSix;
         } else if(m_nCurrent == 7) {
            aPush = obSeven;
         } else if(m_nCurrent == 8) {
            aPush = obEight;
         } else if(m_nCurrent == 9) {
            aPush = obNine;
         } else if(m_nCurrent == 10) {
            aPush = obDot;
         } else if(m_nCurrent == 11) {
            aPush = obAdd;
         } else if(m_nCurrent == 12) {
            aPush = obSubtract;
         } else if(m_nCurrent == 13) {
            aPush = obMultiply;
         } else if(m_nCurrent == 14) {
            aPush = obDivide;
         } else if(m_nCurrent == 15) {
            aPush = obClear;
         } else if(m_nCurrent == 16) {
            aPush = obEqual;
         } else {
            aPush = obZero;
         }
         aPush.setPushed(true);
         aPush.repaint();
         try { Thread.sleep(100); } catch (InterruptedException e) { e.printStackTrace(); }
         aPush.setPushed(false);
         aPush.repaint();
	   } catch(Exception e) { e.printStackTrace(); }
      // Clears the code and the thread field, so nothing is flashed again until a new code is set.
      m_nCurrent = -1;
      m_tPushButton = null;
   }

   /** Sets the accuracy for calculating and displaying. Useful if you only want a few decimal places in your display **/
   public void setAccuracy(int nAccuracy) {
      // Not validated; it takes effect from the next calculated result or Arrow report.
      m_nAccuracy = nAccuracy;
   }

   /** Sets whether this panel will assume it's correct to disappear when the user enters equals **/
   public void setDisappearWhenDone(boolean bSet) {
      m_bDisappearWhenDone = bSet;
   }

   /** Sets the color of all the non numerical buttons **/
   public void setFunctionColor(Color cSet) {
      // Applies to C, /, *, -, + and =; the dot is coloured with the digits.
      obClear.setTextColor(cSet);
      obDivide.setTextColor(cSet);
      obMultiply.setTextColor(cSet);
      obSubtract.setTextColor(cSet);
      obAdd.setTextColor(cSet);
      obEqual.setTextColor(cSet);
      m_cFunctions = cSet;
   }

   public void setHeight(int nHeight) {
      m_nHeight = nHeight;
   }

   /** Sets the color of all the numerical butons **/
   public void setNumberColor(Color cSet) {
      // Applies to the dot and the ten digit buttons.
      obDot.setTextColor(cSet);
      obZero.setTextColor(cSet);
      obOne.setTextColor(cSet);
      obTwo.setTextColor(cSet);
      obThree.setTextColor(cSet);
      obFour.setTextColor(cSet);
      obFive.setTextColor(cSet);
      obSix.setTextColor(cSet);
      obSeven.setTextColor(cSet);
      obEight.setTextColor(cSet);
      obNine.setTextColor(cSet);
      m_cNumbers = cSet;
   }

   /**
    * Sets whether a DISPLAY event is sent with every calculated result.
    */
   public void setSendCalcEvents(boolean bSet) {
      m_bSendCalcEvents = bSet;
   }

   /** The type of buttons this panel has.  ROUND_BUTTONS or SQUARE_BUTTONS **/
   public void setType(int nType) {
      // Ignores a value that differs from the current type and is neither constant; otherwise each
      // button gets type 1 for ROUND_BUTTONS and 0 for SQUARE_BUTTONS.
      if(m_nType != nType && nType != ROUND_BUTTONS && nType != SQUARE_BUTTONS) return;
      m_nType = nType;
      if(m_nType == ROUND_BUTTONS) {
         obClear.setType(1);
         obDivide.setType(1);
         obMultiply.setType(1);
         obSubtract.setType(1);
         obAdd.setType(1);
         obEqual.setType(1);
         obDot.setType(1);
         obZero.setType(1);
         obOne.setType(1);
         obTwo.setType(1);
         obThree.setType(1);
         obFour.setType(1);
         obFive.setType(1);
         obSix.setType(1);
         obSeven.setType(1);
         obEight.setType(1);
         obNine.setType(1);
      } else {
         obClear.setType(0);
         obDivide.setType(0);
         obMultiply.setType(0);
         obSubtract.setType(0);
         obAdd.setType(0);
         obEqual.setType(0);
         obDot.setType(0);
         obZero.setType(0);
         obOne.setType(0);
         obTwo.setType(0);
         obThree.setType(0);
         obFour.setType(0);
         obFive.setType(0);
         obSix.setType(0);
         obSeven.setType(0);
         obEight.setType(0);
         obNine.setType(0);
      }
   }

   /** Sets the current display value (ASCII).  This will also set the buffer value **/
   public void setValue(String cVal) {
      // Throws NumberFormatException if cVal is not a valid BigDecimal string; the text is shown
      // as given, not rounded to the accuracy.
      m_bdBuffer = new BigDecimal(cVal);
      m_bdBuffer2 = new BigDecimal(0d);
      teDisplay.setText(cVal);
      // Leaves the panel as if a result had just been shown: no pending operator and backspace
      // blocked, and the next digit starts a new number from zero.
      m_cPrevOp = "";
      m_bEnterPressed = true;
      m_bOp = false;
      m_bLastOpWasCalc = true;

   }
   public void setWidth(int nWidth) {
      // Only stores the value; the constructor read m_nWidth once, so this changes what getWidth
      // returns, not the panel's size.
      m_nWidth = nWidth;
   }
}
