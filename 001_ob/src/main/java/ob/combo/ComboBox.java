package ob.combo;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Base class to support ComboBox
 *
 */
public class ComboBox extends Panel implements ActionListener, KeyListener, FocusListener, ItemListener, TextListener {
	/** Edit field */
	protected EditField		 m_efSelectedBox;
	/** Drop down panel (listbox or tree, etc). */
	protected DropPanel		 m_dpDropDown;
	/** Message for selection changed */
	public  static final String		SELECTION_CHANGED = "Selection_Changed";
	/** Message for drop down opened */
	public	static final String		DROP_DOWN_OPENED = "Drop_Down_Opened";
	/** Message for drop down closed */
	public	static final String		DROP_DOWN_CLOSED = "Drop_Down_Closed";
	/** Use left alignment for horizontal panel offset. */
	public	static final int			LEFT = 0;
	/** Use right alignment for horizontal panel offset. */
	public	static final int			RIGHT = 1;
	/** Use center alignment for horizontal panel offset. */
	public	static final int			CENTER = 2;
	/** Show panel above the box. */
	public	static final int			ABOVE = 0;
	/** Show panel below the box. */
	public	static final int			BELOW = 1;
	/** No border. */
	public	static final int			NONE = 0;
	/** Raised border style. */
	public	static final int			RAISED = 1;
	/** Normal border style. */
	public	static final int			NORMAL = 2;
	/** Sunken border style. */
	public	static final int			SUNKEN = 3;
	/** Vertical Alignment of the panel (above, below the box). */
	protected int	m_nVerticalAlign = BELOW;
	/** Horizontal Alignment of the panel (left, right, center). */
	protected int	m_nHorizontalAlign = LEFT;
	/** Minimum panel height */
	protected int	m_nMinimumHeight;
	/** Maximum panel height */
	protected int	m_nMaximumHeight;
	/** Constrain width of the panel to be the same as the box */
	protected boolean  m_bConstrainWidth = false;
	/** KeyStrokes sent to the list during edit */
	protected boolean  m_bSendKeystrokes = false;
	/** Hide panel after selection on list */
	protected boolean  m_bHidePanelAfterSelection = true;
	/** Escape character */
	protected int	m_nEscapeCharacter = KeyEvent.VK_ESCAPE;
	/** Drop Down Character */
	protected int	m_nDropDownCharacter = KeyEvent.VK_ENTER;

	ActionListener actionListener;

	/**
	 * This is a base class to support all combo boxes.
	 */
	public ComboBox() {
		super();
		setLayout(null);
	}

	/**
	 * 
	 * @param editComponent class of the edit component
	 * @param dropComponent class of the drop down component
	 */
	public ComboBox(Class editComponent, Class dropComponent) {
		super();
		setLayout(null);
		m_dpDropDown = new DropPanel();
		add(m_dpDropDown) ;
		m_dpDropDown.setVisible(false);
		setDropComponent(dropComponent);

		m_efSelectedBox = new EditField() ;
		m_efSelectedBox.addActionListener(this) ;
		add(m_efSelectedBox) ;
		setEditComponent(editComponent);

		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
	}

	/**
	 *
	 * @param event java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		// Only the "PullDownButton" command toggles the panel; other action commands are ignored.
		if(event.getActionCommand() != null && event.getActionCommand().equals("PullDownButton")) {
			if(m_dpDropDown.isShowing()){
				hideDropDown();
				((Component)getEditComponent()).requestFocus();
			} else {
				showDropDown();
			}
		}
	}
	/**
	 *
	 * @param listener java.awt.event.ActionListener
	 */
	public void addActionListener(ActionListener listener) {
		actionListener = AWTEventMulticaster.add(actionListener, listener);
	}
	/**
	 *
	 * @param event java.awt.event.FocusEvent
	 */
	public void focusGained(FocusEvent event) {
	}
	/**
	 *
	 * @param event java.awt.event.FocusEvent
	 */
	public void focusLost(FocusEvent event) {
	}
	/**
	 *
	 * @return java.awt.Color
	 */
	public Color getBorderColor() {
		return m_dpDropDown.getBorderColor();
	}
	/**
	 *
	 * @return java.awt.Insets
	 */
	public Insets getBorderInsets() {
		return m_dpDropDown.getBorderInsets();
	}
	/**
	 *
	 * @return int
	 */
	public int getBorderStyle() {
		return m_dpDropDown.getBorderStyle();
	}
	/**
	 *
	 * @return int
	 */
	public int getButtonAlignment() {
		return m_efSelectedBox.getButtonAlignment();
	}
	/**
	 *
	 * @return int
	 */
	public int getButtonWidth() {
		return m_efSelectedBox.getButtonWidth();
	}
	/**
	 *
	 * @return boolean
	 */
	public boolean getConstrainWidth() {
		return m_bConstrainWidth;
	}
	/**
	 *
	 * @return IDropDown
	 */
	public IDropDown getDropComponent() {
		return m_dpDropDown.getDropComponent();
	}
	/**
	 *
	 * @return int
	 */
	public int getDropDownCharacter() {
		return m_nDropDownCharacter;
	}
	/**
	 * Whether the edit component is editable.
	 * @return boolean
	 */
	public boolean getEditable() {
		IEditCombo edit = getEditComponent();
		if(edit != null) {
			return edit.getEditable();
		} else {
			return false;
		}
	}
	/**
	 *
	 * @return IEditCombo
	 */
	public IEditCombo getEditComponent() {
		return m_efSelectedBox.getEditComponent();
	}
	/**
	 *
	 * @return int
	 */
	public int getEscapeCharacter() {
		return m_nEscapeCharacter;
	}
	/**
	 *
	 * @return boolean
	 */
	public boolean getHidePanelAfterSelection() {
		return m_bHidePanelAfterSelection;
	}
	/**
	 *
	 * @return int
	 */
	public int getHorizontalAlignment() {
		return m_nHorizontalAlign;
	}
	/**
	 *
	 * @return int
	 */
	public int getMaximumHeight() {
		return m_nMaximumHeight;
	}
	/**
	 *
	 * @return int
	 */
	public int getMinimumHeight() {
		return m_nMinimumHeight;
	}
	/**
	 *
	 * @return java.awt.Dimension
	 */
	public Dimension getMinimumSize() {
		return(new Dimension(60, 20));
	}
	/**
	 *
	 * @return java.awt.Dimension
	 */
	public Dimension getPreferredSize() {
		return(new Dimension(160, 25));
	}
	/**
	 *
	 * @return boolean
	 */
	public boolean getSendKeystrokes() {
		return m_bSendKeystrokes;
	}
	/**
	 *
	 * @return int
	 */
	public int getVerticalAlignment() {
		//Get own bounds
		Rectangle rec = getBounds();
		getFontMetrics(getFont()).getHeight();
		Dimension dim = m_dpDropDown.getPreferredSize();
		int nHeight = dim.height;
		// The parent's bounds are used as the space available for the panel, so the panel is
		// always placed inside the parent, never outside it.
		Rectangle recTotal = getParent().getBounds();
		int nReturn = BELOW;
		if(m_nVerticalAlign == BELOW) {
			// With BELOW preferred, the panel goes below if it fits there, else above if it fits
			// there; if neither fits, a 25 pixel strip decides, and below is the last resort.
			if((recTotal.height > (rec.y + rec.height + nHeight))) {
				nReturn = BELOW;
			} else if((rec.y - nHeight) > 0) {
				nReturn = ABOVE;
			} else {
				//what to show 25 pixels ...
				if((recTotal.height > (rec.y + rec.height + 25))) {
					nReturn = BELOW;
				} else if((rec.y - 25) > 0) {
					nReturn = ABOVE;
				} else {
					// Neither side has even 25 pixels free; the panel still opens below and is cut
					// by the parent.
					nReturn = BELOW;
				}
			}
		} else {
			// With ABOVE preferred, the same checks run in reverse order, and above is the last
			// resort.
			if((rec.y - nHeight) > 0) {
				nReturn = ABOVE;
			} else if((recTotal.height > (rec.y + rec.height + nHeight))) {
				nReturn = BELOW;
			} else {
				if((rec.y - 25) > 0) {
					nReturn = ABOVE;
				} else if((recTotal.height > (rec.y + rec.height + 25))) {
					nReturn = BELOW;
				} else {
					nReturn = ABOVE;
				}
			}
		}
		return nReturn;
	}
	/**
	 * Hide the drop down panel if it is showing.
	 */
	protected void hideDropDown() {
		// The panel is hidden, the drop component is told it closed, and the pull-down button is
		// toggled, all before DROP_DOWN_CLOSED is sent, so listeners see the panel already closed.
		if(m_dpDropDown.isShowing()) {
			m_dpDropDown.setVisible(false);
			getDropComponent().onCloseDropDown();
			m_efSelectedBox.togglePullDown();
			getParent().remove(m_dpDropDown);
			processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, DROP_DOWN_CLOSED));
		}
	}
	/**
	 * Is the component focus traversable?
	 * @return boolean Always false; focus goes to the edit component.
	 */
	public boolean isFocusTraversable() {
		return false;
	}
	/**
	 *
	 * @param event java.awt.event.ItemEvent
	 */
	public void itemStateChanged(ItemEvent event) {
		Object item = event.getItem();
		// A null item still sends SELECTION_CHANGED but leaves the edit text unchanged.
		if(item != null) {
			Object newItem = prepareData(item, false);
			getEditComponent().setItem(newItem);
		}
		processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, SELECTION_CHANGED));
		if(m_bHidePanelAfterSelection) {
			hideDropDown();
			((Component)getEditComponent()).requestFocus();
		}
	}
	/**
	 *
	 * @param event java.awt.event.KeyEvent
	 */
	public void keyPressed(KeyEvent event) {
		// Escape is checked first, so it closes an open panel wherever the key event came from.
		if(event.getKeyCode() == m_nEscapeCharacter && m_dpDropDown.isShowing()) {
			hideDropDown();
			((Component)getEditComponent()).requestFocus();
		} else if(event.getSource().equals((Component)getEditComponent()) && event.getKeyCode() == m_nDropDownCharacter
				&& !m_dpDropDown.isShowing()) {
			showDropDown();
		} else if(event.getSource() == getEditComponent() && m_bSendKeystrokes) {
			try {
				((KeyListener)getDropComponent()).keyPressed(event);
			} catch(Exception ex) {
				System.out.println("Did you implement the key listener for the drop down?");
			}
		}
	}
	/**
	 *
	 * @param event java.awt.event.KeyEvent
	 */
	public void keyReleased(KeyEvent event) {
	}
	/**
	 *
	 * @param event java.awt.event.KeyEvent
	 */
	public void keyTyped(KeyEvent event) {
	}
	/**
	 * Show the drop down when the edit component is not editable.
	 */
	protected void onEditMouseDown() {
		if(!getEditable()) {
			showDropDown();
		}
	}
	/**
	 * Called when the text of the edit component changes.
	 */
	protected void onTextValueChanged() {
	}
	/**
	 *
	 * @param gr java.awt.Graphics
	 */
	public void paint(Graphics gr) {
		Dimension dim = getSize();
		gr.setColor(SystemColor.controlShadow);
		gr.drawLine(0, 0, dim.width, 0);
		gr.drawLine(0, 0, 0, dim.height);

		gr.setColor(SystemColor.controlDkShadow);
		gr.drawLine(1, 1, dim.width - 1, 1);
		gr.drawLine(1, 1, 1, dim.height - 1);

		gr.setColor(SystemColor.controlHighlight);
		gr.drawLine(2, dim.height - 2, dim.width - 2, dim.height - 2);
		gr.drawLine(dim.width - 2, 2, dim.width - 2, dim.height - 2);

		gr.setColor(SystemColor.controlLtHighlight);
		gr.drawLine(dim.width - 1, 1, dim.width - 1, dim.height - 1);
		gr.drawLine(1, dim.height - 1, dim.width - 1, dim.height - 1);
		return;
	}
	/**
	 *
	 * @param obj java.lang.Object
	 * @param fEditObject boolean
	 * @return java.lang.Object
	 */
	protected Object prepareData(Object obj, boolean fEditObject) {
		return obj;
	}
	/**
	 *
	 * @param ev java.awt.event.ActionEvent
	 */
	protected void processActionEvent(ActionEvent ev) {
		if (actionListener != null) {
			actionListener.actionPerformed(ev);
		}
	}
	/**
	 *
	 * @param listener java.awt.event.ActionListener
	 */
	public void removeActionListener(ActionListener listener) {
		actionListener = AWTEventMulticaster.remove(actionListener, listener);
	}
	public void requestFocus() {
		if(!isFocusTraversable()){
			((Component)getEditComponent()).requestFocus();
		} else {
			super.requestFocus();
		}
	}
	/**
	 *
	 * @param color java.awt.Color
	 */
	public void setBorderColor(Color color) {
		m_dpDropDown.setBorderColor(color);
	}
	/**
	 *
	 * @param ins java.awt.Insets
	 */
	public void setBorderInsets(Insets ins) {
		m_dpDropDown.setBorderInsets(ins);
	}
	/**
	 *
	 * @param nStyle int
	 */
	public void setBorderStyle(int nStyle) {
		m_dpDropDown.setBorderStyle(nStyle);
	}
	/**
	 *
	 * @param x int
	 * @param y int
	 * @param nWidth int
	 * @param height int
	 */
	public void setBounds(int x, int y, int nWidth, int height) {
		// The panel is placed from the box's bounds when it opens, so an open panel is closed
		// before the box moves or changes size.
		hideDropDown();
		super.setBounds(x, y, nWidth, height);
		// The edit field fills the box except for the 2 pixel bevel that paint draws on each side.
		m_efSelectedBox.setBounds(2, 2, nWidth-4, height - 4);
	}
	/**
	 *
	 * @param nAlignment int
	 */
	public void setButtonAlignment(int nAlignment) {
		m_efSelectedBox.setButtonAlignment(nAlignment);
	}
	/**
	 *
	 * @param nWidth int
	 */
	public void setButtonWidth(int nWidth) {
		m_efSelectedBox.setButtonWidth(nWidth);
	}
	/**
	 *
	 * @param bConstrain boolean
	 */
	public void setConstrainWidth(boolean bConstrain) {
		m_bConstrainWidth = bConstrain;
	}
	/**
	 *
	 * @param newClass java.lang.Class
	 */
	public void setDropComponent(Class newClass) {
		// Every failure here, whether a null class, no no-arg constructor, not an IDropDown, or
		// not a Component, leaves the current drop component as it is.
		if(newClass == null) {
			return;
		}
		Object obj = null;
		try {
			obj = newClass.newInstance();
		} catch(Exception ex) {
			System.out.println("Can not create object of " + newClass.getName());
			System.out.println(ex.toString());
			return;
		}
		if(!(obj instanceof IDropDown)) {
			System.out.println("The class " + newClass.getName() +
				" does not implement IDropDown.");
			return;
		}
		if(!(obj instanceof Component)) {
			System.out.println("The drop component must be derived from Component.");
			return;
		}
		((Component)obj).addFocusListener(this);
		((Component)obj).addKeyListener(this);
		((IDropDown)obj).addItemListener(this);
		setDropComponent((IDropDown)obj);
	}
	/**
	 *
	 * @param dropComponent IDropDown
	 */
	public void setDropComponent(IDropDown dropComponent) {
		m_dpDropDown.setDropComponent(dropComponent);
	}
	/**
	 *
	 * @param nChar int
	 */
	public void setDropDownCharacter(int nChar) {
		m_nDropDownCharacter = nChar;
	}
	/**
	 * Set whether the edit component is editable.
	 * @param fEditable boolean
	 */
	public void setEditable(boolean fEditable) {
		IEditCombo edit = getEditComponent();
		if(edit != null) {
			edit.setEditable(fEditable);
		}
	}
	/**
	 *
	 * @param editComponent class of the edit component
	 * @param dropComponent class of the drop down component
	 */
	public void setEditClasses(Class editComponent, Class dropComponent) {
		// Builds the same parts as the two-argument constructor, for boxes made with the
		// no-argument one; calling it again adds new panels and leaves the old ones in place.
		m_dpDropDown = new DropPanel();
		add(m_dpDropDown) ;
		m_dpDropDown.setVisible(false);
		setDropComponent(dropComponent);

		m_efSelectedBox = new EditField() ;
		m_efSelectedBox.addActionListener(this) ;
		add(m_efSelectedBox) ;
		setEditComponent(editComponent);

		enableEvents(AWTEvent.FOCUS_EVENT_MASK);
	}
	/**
	 *
	 * @param newClass java.lang.Class
	 */
	public void setEditComponent(Class newClass) {
		if(newClass == null) {
			return;
		}
		Object obj = null;
		try {
			obj = newClass.newInstance();
		} catch(Exception ex) {
			System.out.println("Can not create object of " + newClass.getName());
			return;
		}
		if(!(obj instanceof IEditCombo)) {
			System.out.println("The class " + newClass.getName() +
				" does not implement IEditCombo.");
			return;
		}
		if(!(obj instanceof Component)) {
			System.out.println("The edit component must be derived from Component.");
			return;
		}
		// Listeners are attached only when the edit component can take focus, so a component that
		// cannot take focus gets no key, text or mouse handling from the box.
		if(((Component)obj).isFocusTraversable()) {
			((IEditCombo)obj).addTextListener(this);
			((Component)obj).addKeyListener(this);
			((Component)obj).addMouseListener(new MouseCmd(this));
		}
		setEditComponent((IEditCombo)obj);
	}
	/**
	 *
	 * @param editComponent IEditCombo
	 */
	public void setEditComponent(IEditCombo editComponent) {
		m_efSelectedBox.setEditComponent(editComponent);
	}
	/**
	 *
	 * @param nChar int
	 */
	public void setEscapeCharacter(int nChar) {
		m_nEscapeCharacter = nChar;
	}
	/**
	 *
	 * @param hide boolean
	 */
	public void setHidePanelAfterSelection(boolean hide) {
		m_bHidePanelAfterSelection = hide;
	}
	/**
	 *
	 * @param align int
	 */
	public void setHorizontalAlignment(int align) {
		// Values that are out of range or equal to the current one are ignored.
		if((align != m_nHorizontalAlign) && (align == LEFT || align == CENTER ||
			align == RIGHT)) {
			m_nHorizontalAlign = align;
		} else {
			return;
		}
	}
	/**
	 *
	 * @param nHeight int
	 */
	public void setMaximumHeight(int nHeight) {
		// Any value below 1 turns the height limit off.
		if(nHeight < 1) {
			m_nMaximumHeight = 0;
		} else {
			m_nMaximumHeight = nHeight;
		}
	}
	/**
	 *
	 * @param nHeight int
	 */
	public void setMinimumHeight(int nHeight) {
		m_nMinimumHeight = nHeight;
	}
	/**
	 *
	 * @param bSend boolean
	 */
	public void setSendKeystrokes(boolean bSend) {
		m_bSendKeystrokes = bSend;
	}
	/**
	 *
	 * @param align int
	 */
	public void setVerticalAlignment(int align) {
		if((align != m_nVerticalAlign) && (align == ABOVE || align == BELOW)) {
			m_nVerticalAlign = align;
		} else {
			return;
		}
	}
	/**
	 *
	 * @param vis boolean
	 */
	public void setVisible(boolean vis) {
		// Hide the panel first, because it sits in the parent and would stay on screen when only
		// the box is hidden.
		if(!vis) {
			hideDropDown();
		}
		m_efSelectedBox.setVisible(vis);
		super.setVisible(vis);
	}
	/**
	 * Position and show the drop down panel.
	 */
	protected void showDropDown() {
		if(m_dpDropDown.isShowing()) {
			return;
		}
		// The drop component selects the current edit item before it is shown, so the list opens
		// on the current value.
		Object obj = prepareData(getEditComponent().getItem(), true);
		getDropComponent().selectItem(obj);
		Rectangle rec = getBounds();
		Dimension dim = m_dpDropDown.getPreferredSize();
		int nX;
		// With a constrained width the panel always keeps the box's left edge and width, and the
		// horizontal alignment is ignored.
		if(m_bConstrainWidth) {
			nX = rec.x;
		} else {
			if(getHorizontalAlignment() == RIGHT) {
				nX = (rec.x + rec.width - dim.width);
			} else if(getHorizontalAlignment() == CENTER) {
				// Centers the panel under the box: with a box at x=10 and 100 wide, and a panel
				// 160 wide, nX = 10 + 50 - 80 = -20.
				nX = (rec.x + (rec.width / 2) - (dim.width / 2));
			} else  {
				nX = rec.x;
			}
		}
		int nWidth;
		if(m_bConstrainWidth) {
			nWidth = rec.width;
		} else {
			nWidth = dim.width;
		}
		int nHeight = dim.height;
		if(nHeight < m_nMinimumHeight) {
			nHeight = m_nMinimumHeight;
		}
		// A maximum of 0 means no limit. Because the maximum is applied after the minimum, it wins
		// when the minimum is larger: with dim.height 300, minimum 50 and maximum 120, the panel
		// is 120 high.
		if(nHeight > m_nMaximumHeight && m_nMaximumHeight > 0) {
			nHeight = m_nMaximumHeight;
		}
		int nY;
		if(getVerticalAlignment() == ABOVE) {
			nY = (rec.y - nHeight);
		} else {
			nY = (rec.y + rec.height);
		}
		m_dpDropDown.setBounds(nX, nY, nWidth, nHeight);
		// The panel is added to the parent at index 0 so it is painted over the other siblings;
		// hideDropDown removes it from the parent again.
		getParent().add(m_dpDropDown, 0) ;
		m_dpDropDown.validate();
		m_dpDropDown.setVisible(true);
		m_dpDropDown.requestFocus();
		m_efSelectedBox.togglePullDown();
		processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, DROP_DOWN_OPENED));
	}
	/**
	 *
	 * @param event java.awt.event.TextEvent
	 */
	public void textValueChanged(TextEvent event) {
		onTextValueChanged();
	}
	/**
	 *
	 * @param gr java.awt.Graphics
	 */
	public void update(Graphics gr) {
		// update only repaints and never clears the background first.
		paint(gr);
	}
}
