/*
 * Shows one live PLC value as three side-by-side AWT labels (caption, value, units), all
 * configured from applet parameters. initParams reads every setting, optionally under a name
 * prefix, and initLabels then applies them and installs LiveLabelLayout. start locates the single
 * LiveLabelMgrApplet, takes its CommBean and subscribes a MonitorNumber to the configured address.
 * Value events are formatted as ON/OFF words or through FT.formatValue, optionally scaled, and
 * subscription status events switch the value text between the error and normal colors.
 */
package com.prinofen.factorycast;

import com.prinofen.dt.DT;
import com.prinofen.dt.FT;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * LiveLabelApplet shows a monitored value between a label and its units.
 * It must be used in conjunction with a LiveLabelMgrApplet.
 */
public class LiveLabelApplet extends Applet implements PropertyChangeListener
{
	/**
	 * fmtLookupTable is indexed by data-type code, so DT.typeNames must have at least 17 entries
	 * or the static initializer fails on index 16.
	 */
	private static final int	N_DTYPES = DT.typeNames.length;
	/**
	 * Maps a data-type code to a default index into fmtNames; codes not set below stay 0, whose
	 * name is the empty string.
	 */
	private static final int []	fmtLookupTable = new int[N_DTYPES];
	/**
	 * Index 5 is never filled and stays null; the FORMAT lookup in initParams tolerates this
	 * because equalsIgnoreCase(null) returns false.
	 */
	private static final String [] fmtNames = new String[9];

	/**
	 * fontNames holds the accepted parameter spellings and fontTable the AWT logical font names at
	 * the same index.
	 */
	private static final String [] fontNames = new String[3];
	private static final String [] fontTable = new String[3];
	private static final int FONT_SERIF      = 0;
	private static final int FONT_SANSSERIF  = 1;
	private static final int FONT_MONOSPACE  = 2;
	private static final int N_FONTS         = 3;

	private static final String [] alignNames = new String[3];
	/**
	 * Paired by index with alignNames, so "CENTER" at index 1 selects Label.CENTER.
	 */
	private static final int [] alignTable = new int[3];
	private static final int ALIGN_LEFT      = 0;
	private static final int ALIGN_CENTER    = 1;
	private static final int ALIGN_RIGHT     = 2;
	private static final int N_ALIGN         = 3;

	static
	{
		// default format per data type
		fmtLookupTable[1]  = 1;
		fmtLookupTable[2]  = 2;
		fmtLookupTable[3]  = 2;
		fmtLookupTable[4]  = 2;
		fmtLookupTable[5]  = 2;
		fmtLookupTable[6]  = 2;
		fmtLookupTable[7]  = 2;
		fmtLookupTable[8]  = 2;
		fmtLookupTable[10] = 7;
		fmtLookupTable[14] = 8;
		fmtLookupTable[15] = 8;
		fmtLookupTable[16] = 8;

		fmtNames[0] = "";
		fmtNames[1] = "BOOL";
		fmtNames[2] = "DEC";
		fmtNames[3] = "HEX";
		fmtNames[4] = "BIN";
		fmtNames[6] = "ASCII";
		fmtNames[7] = "TIME";
		fmtNames[8] = "DATE";

		fontNames[0] = "SERIF";
		fontNames[1] = "SANSSERIF";
		fontNames[2] = "MONOSPACE";

		fontTable[0] = "Serif";
		fontTable[1] = "SansSerif";
		fontTable[2] = "Monospaced";

		alignNames[0] = "LEFT";
		alignNames[1] = "CENTER";
		alignNames[2] = "RIGHT";

		alignTable[0] = Label.LEFT;
		alignTable[1] = Label.CENTER;
		alignTable[2] = Label.RIGHT;
	}

	private String address = "";
	private String label = "";
	private String units = "";

	private String onWord = "ON";
	private String offWord = "OFF";

	private short idDataType = 0;
	/**
	 * Index into fmtNames; the default 2 is "DEC", and 1 ("BOOL") switches display to
	 * onWord/offWord.
	 */
	private int idFormat = 2;

	private boolean fScale = false;
	private float gain = 1.0F;
	private float bias = 0.0F;

	private Color foregrnd = Color.black;
	private Color backgrnd = Color.lightGray;
	private Color error = Color.magenta;

	private String fontName = "SansSerif";
	private int fontStyle = Font.PLAIN;
	private int fontSize = 12;

	/**
	 * A negative width means size from the label's minimum width; LiveLabelLayout then stores the
	 * measured width here, so it is measured only once.
	 */
	private int labelWidth = -1;
	private int unitsWidth = -1;

	private int labelAlign = Label.LEFT;
	private int valueAlign = Label.LEFT;
	private int unitsAlign = Label.LEFT;

	private MonitorNumber monitor;
	private Label labelLbl = new Label();
	private Label valueLbl = new Label();
	private Label unitsLbl = new Label();
	private CommBean comm;

	class LiveLabelLayout implements LayoutManager
	{
		public LiveLabelLayout ()
		{
		}

		public void layoutContainer (Container target)
		{
			Dimension sz = target.getSize();

			// Uses the label's minimum size at first layout, so the label text should be set
			// (initLabels) before the first layout pass.
			if (labelWidth < 0)
			{
				labelWidth = labelLbl.getMinimumSize().width;
			}
			if (unitsWidth < 0)
			{
				unitsWidth = unitsLbl.getMinimumSize().width;
			}
			// The value gets whatever width remains, e.g. width 300 with label 80 and units 40
			// gives 180; it is clamped at 0 when label and units alone exceed the width.
			int valueWidth = Math.max(0, sz.width - (labelWidth + unitsWidth));

			int x = 0;
			labelLbl.setBounds(x, 0, labelWidth, sz.height);
			x += labelWidth;

			valueLbl.setBounds(x, 0, valueWidth, sz.height);
			x += valueWidth;

			unitsLbl.setBounds(x, 0, unitsWidth, sz.height);
		}

		public Dimension preferredLayoutSize (Container target)
		{
			// Reports the container's current size as both preferred and minimum, so the page's
			// applet size decides the layout.
			Dimension sz = target.getSize();
			return sz;
		}

		public Dimension minimumLayoutSize (Container target)
		{
			Dimension sz = target.getSize();
			return sz;
		}

		public void addLayoutComponent (String name, Component comp)
		{
		}

		public void removeLayoutComponent (Component comp)
		{
		}
	}

	public void init ()
	{
		// Parameters must be read before initLabels, which applies them to the labels and fonts.
		initParams("");
		initLabels();
	}

	public void initParams (String prefix)
	{
		// prefix lets item properties be read relative to a prefix,
		// e.g. "0.GAIN".
		String str;

		str = getParameter(prefix + "ADDRESS");
		if (str != null)
		{
			address = str;
		}

		str = getParameter(prefix + "LABEL");
		if (str != null)
		{
			label = str;
		}

		str = getParameter(prefix + "UNITS");
		if (str != null)
		{
			units = str;
		}

		str = getParameter(prefix + "ON_WORD");
		if (str != null)
		{
			onWord = str;
		}

		str = getParameter(prefix + "OFF_WORD");
		if (str != null)
		{
			offWord = str;
		}

		// data type 9 is not accepted; fall back to 0
		str = getParameter(prefix + "DATATYPE");
		if (str != null)
		{
			// Only a code of exactly 9 is replaced with 0; that is the code
			// GetNumber.validateDatatype refuses.
			idDataType = DT.toDT(str);
			if (idDataType == 9)
			{
				idDataType = 0;
			}
		}

		// force format from this parameter; must do this
		// after setting data type
		str = getParameter(prefix + "FORMAT");
		if (str != null)
		{
			// Starts at 1 so the empty name at index 0 never matches; an unknown FORMAT name keeps
			// the current idFormat (2 by default) rather than the data-type default.
			for (int i = 1; i < fmtNames.length; i++)
			{
				if (str.equalsIgnoreCase(fmtNames[i]))
				{
					idFormat = i;
					break;
				}
			}
		}
		// no format specified -- use default based on data type
		else if ((idDataType > 0) && (idDataType < N_DTYPES))
		{
			idFormat = fmtLookupTable[idDataType];
		}

		// scaling
		str = getParameter(prefix + "GAIN");
		if (str != null)
		{
			try
			{
				// A successful GAIN or BIAS enables scaling; an unparsable value leaves both gain
				// and fScale unchanged.
				gain = new Float(str).floatValue();
				fScale = true;
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}

		str = getParameter(prefix + "BIAS");
		if (str != null)
		{
			try
			{
				bias = new Float(str).floatValue();
				fScale = true;
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}

		// colors
		str = getParameter(prefix + "FOREGRND");
		if (str != null)
		{
			// A name lookupColor cannot resolve returns null and keeps the default color.
			Color color = AppletColorTable.lookupColor(str);
			if (color != null)
			{
				foregrnd = color;
			}
		}

		str = getParameter(prefix + "BACKGRND");
		if (str != null)
		{
			Color color = AppletColorTable.lookupColor(str);
			if (color != null)
			{
				backgrnd = color;
			}
		}

		str = getParameter(prefix + "ERROR_COLOR");
		if (str != null)
		{
			Color color = AppletColorTable.lookupColor(str);
			if (color != null)
			{
				error = color;
			}
		}

		// font
		str = getParameter(prefix + "FONT_NAME");
		if (str != null)
		{
			for (int i = 0; i < N_FONTS; i++)
			{
				// An unmatched FONT_NAME keeps "SansSerif".
				if (str.equalsIgnoreCase(fontNames[i]))
				{
					fontName = fontTable[i];
					break;
				}
			}
		}

		str = getParameter(prefix + "FONT_BOLD");
		if ((str != null) && (str.equalsIgnoreCase("TRUE")))
		{
			// Style bits are added to the current style, so bold plus italic gives Font.BOLD +
			// Font.ITALIC.
			fontStyle += Font.BOLD;
		}

		str = getParameter(prefix + "FONT_ITALIC");
		if ((str != null) && (str.equalsIgnoreCase("TRUE")))
		{
			fontStyle += Font.ITALIC;
		}

		str = getParameter(prefix + "FONT_SIZE");
		if (str != null)
		{
			try
			{
				fontSize = Integer.parseInt(str);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}

		// size of label and units panels
		str = getParameter(prefix + "LABEL_WIDTH");
		if (str != null)
		{
			try
			{
				// An explicit width here turns off automatic measurement in LiveLabelLayout.
				labelWidth = Integer.parseInt(str);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}

		str = getParameter(prefix + "UNITS_WIDTH");
		if (str != null)
		{
			try
			{
				unitsWidth = Integer.parseInt(str);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}

		// alignment
		str = getParameter(prefix + "LABEL_ALIGN");
		if (str != null)
		{
			for (int i = 0; i < N_ALIGN; i++)
			{
				if (str.equalsIgnoreCase(alignNames[i]))
				{
					labelAlign = alignTable[i];
					break;
				}
			}
		}

		str = getParameter(prefix + "VALUE_ALIGN");
		if (str != null)
		{
			for (int i = 0; i < N_ALIGN; i++)
			{
				if (str.equalsIgnoreCase(alignNames[i]))
				{
					valueAlign = alignTable[i];
					break;
				}
			}
		}

		str = getParameter(prefix + "UNITS_ALIGN");
		if (str != null)
		{
			for (int i = 0; i < N_ALIGN; i++)
			{
				if (str.equalsIgnoreCase(alignNames[i]))
				{
					unitsAlign = alignTable[i];
					break;
				}
			}
		}
	}

	public void initLabels ()
	{
		labelLbl.setAlignment(labelAlign);
		labelLbl.setText(label);

		valueLbl.setAlignment(valueAlign);
		// The value shows "???" until the first "value" event arrives.
		valueLbl.setText("???");

		unitsLbl.setAlignment(unitsAlign);
		unitsLbl.setText(units);

		setBackground(backgrnd);
		setForeground(foregrnd);
		setFont(new Font(fontName, fontStyle, fontSize));

		setLayout(new LiveLabelLayout());

		add(labelLbl);
		add(valueLbl);
		add(unitsLbl);
	}

	public Dimension getMinimumSize ()
	{
		// Width 0 lets the page decide the width; only the value label's font height sets the
		// minimum.
		return new Dimension(0, valueLbl.getMinimumSize().height);
	}

	public Dimension getPreferredSize ()
	{
		return new Dimension(0, valueLbl.getPreferredSize().height);
	}

	public void start ()
	{
		CommBean commBean = null;

		// Global attr
		String str = getParameter("GLOBAL_COMM_MGR");
		// With GLOBAL_COMM_MGR true, the search uses the class's static manager list instead of
		// the applet context.
		boolean fUseApplet = (str != null)
			? str.equalsIgnoreCase("TRUE") : false;

		// findCommMgr can block this start call for up to about a minute while it polls.
		LiveLabelMgrApplet mgr = LiveLabelMgrApplet.findCommMgr(fUseApplet
			? null : getAppletContext());
		if (mgr != null)
		{
			commBean = mgr.getCommBean();
			// Resubscribes only when the manager's CommBean differs, so repeated browser start
			// calls on the same bean do not register a second monitor.
			if (comm != commBean)
			{
				start(commBean);
				comm = commBean;

				// Tells the manager a client changed, which leads to a CommBean restart once
				// changes have stopped for a while.
				mgr.clientModified();
			}
		}
		else
		{
			setErrorState();
		}
	}

	public void start (CommBean commBean)
	{
		// Removes the old monitor's registration and listener so it cannot keep updating this
		// label.
		if (monitor != null)
		{
			monitor.deregister();
			monitor.removePropertyChangeListener(this);
		}

		monitor = new MonitorNumber(commBean.getAdaptor());
		monitor.addPropertyChangeListener(this);

		// Data type and address are set before register so the subscription uses them.
		monitor.setDatatype(idDataType);
		monitor.setAddress(address);

		monitor.register();
	}

	public void setErrorState ()
	{
		valueLbl.setForeground(error);
	}

	public void propertyChange (PropertyChangeEvent evt)
	{
		String evtName = evt.getPropertyName();
		if (evtName.equals("value"))
		{
			Number nValue = (Number) evt.getNewValue();
			String valueStr = "";
			if (idFormat == 1)
			{
				// Any nonzero value, e.g. 2 or -1, shows onWord.
				boolean fState = (nValue.longValue() == 0)
					? false : true;
				valueStr = fState ? onWord : offWord;
			}
			else
			{
				short dt = monitor.getValueType();
				// Scaling applies only in format 2 ("DEC"), and the result is passed as code 8,
				// the code getNumberValues uses for float arrays. For example, gain 0.5 and bias
				// 10 turn 40 into 30.0.
				if (fScale && (idFormat == 2))
				{
					dt = 8;
					nValue = new Float((nValue.floatValue()*gain) + bias);
				}
				valueStr = FT.formatValue(nValue, idFormat, dt);
			}

			// Adds one space on the value side that faces a label aligned toward it, so the texts
			// do not touch; only one of the two cases applies.
			if ((labelAlign == Label.RIGHT) && (valueAlign == Label.LEFT))
			{
				valueStr = " " + valueStr;
			}
			else if ((valueAlign == Label.RIGHT) && (unitsAlign == Label.LEFT))
			{
				valueStr = valueStr + " ";
			}

			valueLbl.setText(valueStr);
		}
		else if (evtName.equals("subscribeStatus"))
		{
			String status = (String) evt.getNewValue();
			// A nonempty status is treated as an error; an empty one restores the normal value
			// color.
			if (status.length() > 0)
			{
				printError(status);
			}
			else
			{
				valueLbl.setForeground(foregrnd);
			}
		}
	}

	private void printError (String error)
	{
		setErrorState();

		System.out.println("LiveLabelApplet "+label+
							" (" + address + "): " + 
							error);
	}
}
