/*
 * An AWT tab control that keeps one TabInfo per tab in the pages vector (label, measured pixel
 * length, image id, hot key and page panel) and shows the panel of the selected tab. Selection
 * state lives in selected, prev and start (the first visible tab). The mouse, key, hot-key and
 * on...Button handlers change selected and then call changePage or onMouseUp. Those hide the
 * previous panel with deleteCurrentPage before setCurrentPage shows the new one, an order that is
 * required because setCurrentPage refuses while panel is non-null. draw picks one of six painters
 * by m_nStyle, while setBounds lays out the arrow buttons, the page panel and the MTOP rows, so
 * geometry setters re-apply the current bounds. In BOTTOM style the pages sit in the inner frame
 * panel under scrollbars whose positions are saved per tab into TabInfo and restored from it.
 */
package ob.tab;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import ob.button.Arrow;
import ob.obbase.OBBase;

/** 
 * Tabs. Derive Class from Scrollbars drawTopTab(); drawBottomTab();
 * drawLeftTab(); drawRightTab(); drawNoteBookTab(); drawMTopTab();
 */
public class Tabs extends OBBase implements Serializable {

    /**
     * Replaces all tabs with new tabs labelled by the given strings.
     * @param ss String[]
     */
    public void setTabs(String[] ss) {
	// Hides the active panel before the list is cleared; passing -1 skips saving scrollbar state,
	// because the old indexes are about to vanish.
	deleteCurrentPage(-1);
	// Only the vector is cleared; panels added earlier stay children of this container, hidden.
	pages.removeAllElements();
	// The first addPage finds panel null and shows its panel; every later call only adds its panel
	// as a hidden child, because setCurrentPage returns early once a panel is active.
	for (int i = 0; i < ss.length; i++)
	    addPage(ss[i], new Panel());
	// Clamps the old selection into the new range; with an empty array size-1 is -1, and the next
	// check turns that into 0.
	if (selected >= pages.size())
	    selected = pages.size() - 1;
	if (selected < 0)
	    selected = 0;
	// addPage has already shown tab 0, so a non-zero selection must swap panels. Example: selected
	// was 2 and five labels are given, so panel 0 is hidden and panel 2 is shown.
	if (selected > 0) {
	    deleteCurrentPage(-1);
	    setCurrentPage(((TabInfo) pages.elementAt(selected)).panel);
	}
	// prev must match the shown tab so that the next change hides the correct panel and saves
	// scrollbar state under the right index.
	prev = selected;
	repaint();
    }

    /**
     * Returns the tabs.
     * @return String[]
     */
    public String[] getTabs() {
	return null;
    }

    /**
     * Adds the defined tab, at the end of the tabs.<br>
     * @param label String
     * @param panel Panel
     */
    public void addPage(String label, Panel panel) {
	// Passes -1 as the image id, so no icon is drawn unless an image was registered under -1.
	addPage(label, -1, panel);
    }
    
    /**
     * Adds the defined tab, with hot key, at the end of the tabs.<br>
     * @param label String
     * @param panel Panel
     */
    public void addPage(String label, Panel panel, int hotKey, int nModifiers) {
    // The hot-key overloads pass -1 as the image id, and onHotKey ignores key code 0, so a hot key
    // of 0 means none.
    addPage(label, -1, panel, hotKey, nModifiers);
    }
    /**
     * Adds the defined tab, with hot key, at the end of the tabs.<br>
     * @param label String
     * @param panel Panel
     */
    public void addPage(String label, Panel panel, int hotKey) {
    addPage(label, -1, panel, hotKey, 0);
    }
    
    /**
     * Adds the defined tab with icon, at the end of the tabs.<br>
     * @param label String
     * @param imgID int
     * @param panel Panel
     */
    public void addPage(String label, int imgID, Panel panel) {
	addPage(label, imgID, panel, 0, 0);
    }
    
    /**
     * Adds the defined tab with icon and hot key, at the end of the tabs.<br>
     * @param label String
     * @param imgID int
     * @param panel Panel
     */
    public void addPage(String label, int imgID, Panel panel, int hotKey) {
    addPage(label, imgID, panel, hotKey, 0);
    }
    
    /**
     * Adds the defined tab with icon and hot key, at the end of the tabs.<br>
     * @param label String
     * @param imgID int
     * @param panel Panel
     */
    public void addPage(String label, int imgID, Panel panel, int hotKey, int nModifiers) {
	// getGraphics returns null until the component has a peer; then the length stays 0 and
	// addNotify later fills it in through measureTabs.
	Graphics graphics = getGraphics();
	Image image = getImage(imgID);
	int length = 0;
	if (graphics != null) {
	    fontMetrics = getFontMetrics(graphics.getFont());
	    // Width is the text plus the label indent on both sides. Example: text 40 px and indent 5
	    // give 50; if the label holds "&" before another character, the width of '&' (say 8) is
	    // removed, giving 42.
	    length = fontMetrics.stringWidth(label) + 2*m_nLabelIndent;
	    int idx = label.indexOf("&");
	    // drawLabelWithHotKey does not draw an '&' that has a following character, so its width is
	    // left out; a trailing '&' is drawn literally and is counted.
	    if (idx >= 0 && idx < label.length() - 1){
	    	length -= fontMetrics.charWidth('&');
	    }
	    
	    // The extra 3 px is the gap drawLabel leaves between the icon and the text.
	    if (image != null)
		length += image.getWidth(this) + 3;
	    graphics.dispose();
	}
	pages.addElement(new TabInfo(panel, label, length, imgID, hotKey, nModifiers));
	// Each page panel also gets a HotKeyCmd key listener, besides the one the constructor puts on
	// the control itself.
	panel.addKeyListener(new HotKeyCmd(this));
	// Shows the panel only if no panel is active; otherwise it is added as a hidden child and
	// waits to be selected.
	setCurrentPage(panel);
    }

	public void addNotify() {
		super.addNotify();
		// The peer now exists, so getGraphics can succeed and tabs added before this point get
		// real widths.
		measureTabs();
	}

	/**
	 * Recomputes every tab length with the same formula as addPage and setLabelAt; it does nothing
	 * without a Graphics.
	 */
	protected void measureTabs() {
		Graphics graphics = getGraphics();
		if (graphics == null)
			return;
		int size = pages.size();
		for (int i = 0; i < size; i++) {
			String label = ((TabInfo) pages.elementAt(i)).label;
			Image image = getImage(((TabInfo) pages.elementAt(i)).imgID);
			fontMetrics = getFontMetrics(graphics.getFont());
			int length = fontMetrics.stringWidth(label) + 2*m_nLabelIndent;
			int idx = label.indexOf("&");
			if (idx >= 0 && idx < label.length() - 1){
				length -= fontMetrics.charWidth('&');
			}

			if (image != null)
				length += image.getWidth(this) + 3;
			((TabInfo) pages.elementAt(i)).length = length;
		}
		graphics.dispose();
		// Reset size
		Rectangle rect = getBounds();
		// Re-applying the same bounds runs the setBounds override, which re-lays out the buttons,
		// the panel and the MTOP rows with the new lengths.
		this.setBounds(rect.x, rect.y, rect.width, rect.height);
		// drawMTopTab checks this flag and measures lazily until it is set.
		m_bMeasured = true;
	}
    
    /**
     * Removes the tab at index, and the
     * panel associated with it.<br>
     * @param index int
     */
    public void removePageAt(int index) {
	// Out-of-range indexes are ignored.
	if (index < 0 || index >= pages.size())
	    return;
	// Only the tab entry is removed. The panel stays a child of this container.
	boolean shift = index <= selected;
	// When the removed tab is at or before the selection, either the selected index shifts or its
	// panel goes away, so the shown panel is hidden first, saving scrollbar state under prev.
	if (shift)
	    deleteCurrentPage(prev);
	pages.removeElement(pages.elementAt(index));
	// Example: with selected 3, removing tab 1 gives selected 2, and the same panel is shown
	// again; removing tab 3 keeps selected at 3, which now names the next tab.
	if (index < selected)
	    selected--;

	// Removing the last tab while it is selected moves the selection back one; an empty list
	// leaves selected at -1.
	if (selected >= pages.size())
	    selected = pages.size() - 1;
	if (shift) {
	    // With no tabs left nothing is shown and prev becomes -1, which deleteCurrentPage later
	    // treats as "do not save".
	    if (selected >= 0)
		setCurrentPage(((TabInfo) pages.elementAt(selected)).panel);
	    prev = selected;
	}
	repaint();
    }
    /**
     * Sets tabs' style.<br>
     * @param newStyle int
     */
    public void setStyle(int newStyle) {
	m_nStyle = newStyle;
	// Cached rotated label images depend on the style's rotation direction, so they are discarded.
	if (labelImgs != null)
	    labelImgs.clear();
	// Re-applying the current bounds runs the setBounds override, which places buttons and panel,
	// shows or hides the scrollbars, and rebuilds MTOP rows for the new style.
	Rectangle rect = getBounds();
	this.setBounds(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Gets tabs' style.<br>
     */
    public int getStyle() {
	return m_nStyle;
    }

    /**
     * Sets horizontal offset of the tabs.<br>
     * @param offset int
     */
    public void setXOffset(int offset) {
	m_nXOffset=offset;
	// Same bounds re-applied so the setBounds override moves buttons and panel to the new offset;
	// the other geometry setters below follow this pattern.
	Rectangle rect = getBounds();
	this.setBounds(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Gets horizontal offset of the tabs.<br>
     */
    public int getXOffset() {
	return m_nXOffset;
    }

    /**
     * Sets vertical offset of the tabs.<br>
     * @param offset int
     */
    public void setYOffset(int offset) {
	m_nYOffset=offset;
	Rectangle rect = getBounds();
	this.setBounds(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Gets vertical offset of the tabs.<br>
     */
    public int getYOffset() {
	return m_nYOffset;
    }

    /**
     * Sets position of first tab.<br>
     * @param offset int
     */
    public void setFirstTabPos(int offset) {
	m_nFirstTabPos=offset;
	Rectangle rect = getBounds();
	this.setBounds(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Gets position of first tab.<br>
     */
    public int getFirstTabPos() {
	return m_nFirstTabPos;
    }

    /**
     * Sets height of the tabs.<br>
     */
    public void setTabHeight(int nHeight) {
	m_nTabHeight = nHeight;
	Rectangle rect = getBounds();
	this.setBounds(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Gets height of the tabs.<br>
     */
    public int getTabHeight() {
	return m_nTabHeight;
    }

    /**
     * Sets indent of the labels.<br>
     * @param offset int
     */
    public void setLabelIndent(int offset) {
	// Only stored; tab lengths keep the old indent until measureTabs, setLabelAt or calcTabWidth
	// recomputes them.
	m_nLabelIndent = offset;
    }

    /**
     * Gets indent of the labels.<br>
     */
    public int getLabelIndent() {
	return m_nLabelIndent;
    }

    /**
     * Gets index of selected tab.<br>
     */
    public int getSelectedTabIndex() {
	return selected;
    }
    
    /**
     * Sets current page to index.<br>
     */
    public void setCurrentPageAt(int i) {
	// An out-of-range index or the current selection does nothing, so no action event is fired for
	// a no-op.
	if (i >= 0 && i < pages.size() && i != selected){
	    selected = i;
        changePage();
    }
    }
    
    /**
     * Returns the current page.<br>
     */
    public int getCurrentPageAt() {
    	return selected;
    }

    /**
     * Returns the panel at index.<br>
     */
    public Panel getPanelAt(int i) {
	if (i >= 0 && i < pages.size())
	    return ((TabInfo) (pages.elementAt(i))).panel;
	return null;
    }

    /**
     * Replace the panel at index with the new panel.<br>
     */
    public void setPanelAt(int i, Panel p) {
	// Only the TabInfo entry changes; if this tab is active, the panel already on screen stays
	// until the tab is selected again.
	if (i >= 0 && i < pages.size())
	    ((TabInfo) (pages.elementAt(i))).panel = p;
	else return;
	this.repaint();
    }

    /**
     * Gets label of the tab at index.<br>
     * @param index int
     */
    public String getLabelAt(int index) {
	if (index >= 0 && index < pages.size())
	    return ((TabInfo) (pages.elementAt(index))).label;
	return null;
    }

    /**
     * Sets label of the tab at index.<br>
     * @param index int
     * @param label String
     */
    public void setLabelAt(int index, String label) {
	if (index < 0 || index >= pages.size())
	    return;
	((TabInfo) (pages.elementAt(index))).label = label;
	
	// Re-measures just this tab with the same formula as addPage; without a Graphics its length
	// becomes 0.
	Graphics graphics = getGraphics();
	Image image = getImage(((TabInfo) (pages.elementAt(index))).imgID);
	int length = 0;
	if (graphics != null) {
	    fontMetrics = getFontMetrics(graphics.getFont());
	    length = fontMetrics.stringWidth(label) + 2*m_nLabelIndent;
	    int idx = label.indexOf("&");
	    if (idx >= 0 && idx < label.length() - 1){
	    	length -= fontMetrics.charWidth('&');
	    }
	    if (image != null)
		length += image.getWidth(this) + 3;
	    graphics.dispose();
	}
	((TabInfo) (pages.elementAt(index))).length = length;
	this.repaint();
    }

    /**
     * Gets image ID of the tab at index.<br>
     * @param index int
     */
    public int getImgIDAt(int index) {
	if (index >= 0 && index < pages.size())
	    return ((TabInfo) (pages.elementAt(index))).imgID;
	// -1 is returned for an out-of-range index.
	return -1;
    }

    /**
     * Sets image of the tab at index.<br>
     * @param index int
     * @param id int
     */
    public void setImgIDAt(int index, int id) {
	// The tab length is not recomputed here, so the icon's width is counted only at the next
	// measurement.
	if (index >= 0 && index < pages.size())
	    ((TabInfo) (pages.elementAt(index))).imgID = id;
	else return;
	this.repaint();
    }

    /**
	 * Gets Hotkey of the tab at index.<br>
	 * 
	 * @param index int
	 */
    public int getHotKeyAt(int index) {
	// -1 signals an out-of-range index; setHotKeyAt and the modifier setter silently ignore bad
	// indexes.
	if (index >= 0 && index < pages.size())
	return ((TabInfo)(pages.elementAt(index))).m_nKey;
	return -1;
    }

    /**
	 * Sets Hotkey of the tab at index.<br>
	 * 
	 * @param index int
	 * @param key int
	 */
    public void setHotKeyAt(int index, int key) {
	if (index >= 0 && index < pages.size())
	((TabInfo)(pages.elementAt(index))).m_nKey = key;
	else
	return;
    }

    /**
	 * Gets Hotkey Modifiers of the tab at index.<br>
	 * 
	 * @param index int
	 */
    public int getHotKeyModifiersAt(int index) {
	if (index >= 0 && index < pages.size())
	return ((TabInfo)(pages.elementAt(index))).m_nModifiers;
	return -1;
    }
	 
    /**
	 * Sets Hotkey Modifiers of the tab at index.<br>
	 * 
	 * @param index int
	 * @param nModifiers int
	 */
    public void setHotKeyModifiersAt(int index, int nModifiers) {
	if (index >= 0 && index < pages.size())
	((TabInfo)(pages.elementAt(index))).m_nModifiers = nModifiers;
	else
	return;
    }

    /**
     * Sets and image with id.<br>
     * @param id int
     * @param img Image
     */
    public void setImage(int id, Image img) {
	// Null images are ignored; an existing image with the same id is replaced.
	if (img != null)
	    m_imgList.put(new Integer(id), img);
    }

    /**
     * Gets the image with id.<br>
     * @param id int
     */
    public Image getImage(int id) {
	return (Image)m_imgList.get(new Integer(id));
    }

    /**
     * Caches rotated side-label images keyed by label text plus the bold flag, e.g. "Files" and
     * true give "Filestrue", so each label has a bold and a plain entry.
     */
    private void setLabelImage(String key, Image img, boolean bold) {
	if (labelImgs == null)
	    labelImgs = new Hashtable(10);
	if (img != null)
	    labelImgs.put(key+bold, img);
    }
    private Image getLabelImage(String key, boolean bold) {
	if (labelImgs != null)
	    return (Image)labelImgs.get(key+bold);
	else
	    return null;
    }

    /**
     * Sets whether the active page is kept visible when the selection changes.<br>
     */
    public void setKeepActivePageVisible(boolean keepVisible) {
	// When false, changePage only repaints the tabs: it neither swaps panels nor fires the action
	// event.
	m_bKeepActivePageVisible = keepVisible;
    }

    /**
	 * All sub class should implement this method to draw itself.<br>
	 * 
	 * @param graphics Graphics
	 */
    public synchronized void draw(Graphics graphics) {
	// m_bCalcSize starts true and is set again by setFont and by calcTabWidth when an image width
	// is not yet known, so lengths are re-measured on a later paint.
	if (m_bCalcSize) {
	    m_bCalcSize = false;
	    calcTabWidth();    
	}
	// An unknown style value draws nothing.
	switch (m_nStyle) {
	case TOP:
	    drawTopTab(graphics);
	    break;
	case BOTTOM:
	    drawBottomTab(graphics);
	    break;
	case RIGHT:
	    drawRightTab(graphics);
	    break;
	case LEFT:
	    drawLeftTab(graphics);
	    break;
	case NOTEBOOK:
	    drawNoteBookTab(graphics);
	    break;
	case MTOP:
	    drawMTopTab(graphics);
	    break;
	}
    }

	/**
	 * Registers an ActionListener to receive action events fired by the tabs.
	 */
    public void addActionListener(ActionListener listener) {
	// AWTEventMulticaster chains listeners, so every registered one receives each event.
	actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    /**
     * Removes an ActionListener from the Tabs.<br>
     */
    public void removeActionListener(ActionListener listener) {
	actionListener = AWTEventMulticaster.remove(actionListener,	listener);
    }

    /**
     * process action event for this class.<br>
     */
    protected void processActionEvent(ActionEvent e) {
	if (actionListener != null)
	    actionListener.actionPerformed(e);
    }

    /**
     * process mouse event for this class.<br>
     */
    protected synchronized void processMouseEvent(MouseEvent e) {
	Dimension dim = getSize();
	Point pt = e.getPoint();

	Rectangle rect;

	switch (e.getID()) {
	case MouseEvent.MOUSE_PRESSED:
	// Taking focus on press lets the arrow keys and hot keys act on the tabs afterwards.
	requestFocus();
	    Rectangle view = super.getBounds();
	    nXMouse = pt.x;
	    // Hit area for the sizing grip that drawBottomTab paints at tabLen: 5 px wide and 21 px
	    // tall, starting 23 px above the bottom. Example: height 300 covers y 277 to 298.
	    rect = new Rectangle(tabLen, (view.height - 25 + 2), 5, 21);
	    // Recording whether the press started on the grip keeps the matching release from also
	    // selecting a tab.
	    m_bSizing = rect.contains(pt.x, pt.y);
	    break;
	case MouseEvent.MOUSE_RELEASED:
	    // Releases over either scrollbar are not tab clicks.
	    if (getVScrollbar().getBounds().contains(pt.x, pt.y))
		return;
	    if (getHScrollbar().getBounds().contains(pt.x, pt.y))
		return;
	    // setSelected hit-tests and updates selected, so the event fires only when a different tab
	    // was hit.
	    if (!m_bSizing && (setSelected(pt.x, pt.y) != -1)
		&& (prev != selected)) {
		// Swaps the panels before listeners are told, so they see the new page.
		onMouseUp();
		// to send action
		processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
		    actionCommand));
		this.update();
	    }
	    // Releasing over the grip restores the cursor and ends sizing.
	    if (m_bCaptured && tabLen < pt.x && pt.x < tabLen + 5) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		m_bCaptured = false;
		m_bSizing = false;
	    }
	    break;
	case MouseEvent.MOUSE_EXITED:
	    // Leaving the control resets the cursor unless a drag is in progress.
	    if (m_bCaptured && !m_bSizing) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); // default
		m_bCaptured = false;
	    }
	    break;
	}
	// Passing the event on lets registered mouse listeners still receive it.
	super.processMouseEvent(e);
    }

    void onMouseUp() {
	// In TOP and BOTTOM styles start advances until the selected tab lies before the last fully
	// visible one. Example: max 200 and lengths of 60 from start 0 fit tabs 0 to 2; selecting 2
	// moves start to 1, where tabs 1 to 3 fit. In TOP without buttons the loop does not run.
	if (m_nStyle == TOP || m_nStyle == BOTTOM) {
	    while (((m_bShowButtons) || (m_nStyle == BOTTOM))
		&& (selected >= getLastVisibleTab()))
		start++;
	    // first and left are re-enabled whenever they were disabled, without checking for index 0.
	    if (!first.isEnabled()) {
		first.setEnabled(true);
		first.repaint();
	    }
	    if (!left.isEnabled()) {
		left.setEnabled(true);
		left.repaint();
	    }
	}
	// Hiding before showing is required because setCurrentPage does nothing while panel is set.
	deleteCurrentPage(prev);
	setCurrentPage(((TabInfo) (pages.elementAt(selected))).panel);
	prev = selected;
    }

    /**
     * Hides buttons.<br>
     */
    public void hideButtons() {
	// Only the TOP style can hide its buttons; setBounds always shows them in BOTTOM.
	if (m_nStyle != TOP)
	    return;
	// m_bShowButtons also widens the TOP tab strip in drawTopTab and getTabBounds, since no space
	// is kept for the buttons.
	m_bShowButtons = false;
	first.setVisible(false);
	left.setVisible(false);
	right.setVisible(false);
	last.setVisible(false);
    }

    /**
     * Show buttons.<br>
     */
    public void showButtons() {
	if (m_nStyle != TOP)
	    return;
	m_bShowButtons = true;
	first.setVisible(true);
	left.setVisible(true);
	right.setVisible(true);
	last.setVisible(true);
    }

    protected void disableButton(Arrow button) {
	// Button states only change while the buttons are shown.
	if (!m_bShowButtons)
	    return;
	// A backward move disables first and left once index 0 is reached and re-enables the forward
	// pair. Example: with five tabs, reaching 0 disables first and left; reaching 4 through right
	// disables right and last.
	if (button == left || button == first) {
	    if (selected == 0) {
		first.setEnabled(false);
		left.setEnabled(false);
		first.repaint();
		left.repaint();
	    }
	    if (!right.isEnabled()) {
		right.setEnabled(true);
		right.repaint();
	    }
	    if (!last.isEnabled()) {
		last.setEnabled(true);
		last.repaint();
	    }
	}
	if (button == right || button == last) {
	    if (selected == pages.size() - 1) {
		right.setEnabled(false);
		last.setEnabled(false);
		right.repaint();
		last.repaint();
	    }
	    if (!first.isEnabled()) {
		first.setEnabled(true);
		first.repaint();
	    }
	    if (!left.isEnabled()) {
		left.setEnabled(true);
		left.repaint();
	    }
	}
    }

    /**
     * process mouse motion event for this class.<br>
     */
    protected void processMouseMotionEvent(MouseEvent e) {
	Dimension dim = getSize();
	Point pt = e.getPoint();

	Rectangle rect;

	switch (e.getID()) {
	// Hovering over the sizing grip switches to a resize cursor; m_bCaptured tracks which cursor
	// is set so it is changed only on entering or leaving.
	case MouseEvent.MOUSE_MOVED: {
	    Rectangle view = super.getBounds();
	    rect = new Rectangle(tabLen, (view.height - 25 + 2), 5, 21);
	    if (rect.contains(pt.x, pt.y) && !m_bCaptured) {
		setCursor(new Cursor(Cursor.W_RESIZE_CURSOR));
		m_bCaptured = true;
	    }
	    if (!rect.contains(pt.x, pt.y) && m_bCaptured) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		m_bCaptured = false;
	    }
	    break;
	}
	case MouseEvent.MOUSE_DRAGGED:
	    // Dragging resizes only after the cursor was captured over the grip, and m_bSizing then
	    // blocks tab selection on release.
	    if (m_bCaptured) {
		m_bSizing = true;
		Rectangle view = getBounds();
		// The tab area width stays above 40 and at most 30 px short of the control's width.
		// Example: tabLen 240, press at 242, drag to 262 gives tabLen 260; with width 300 the
		// upper limit is 270.
		if (tabLen + pt.x - nXMouse > 40
		    && tabLen + pt.x - nXMouse <= view.width - 30) {
		    tabLen = tabLen + pt.x - nXMouse;
		    nXMouse = pt.x;
		    // layoutComp moves the horizontal scrollbar so it starts just right of the new grip
		    // position.
		    layoutComp();
		    int h = getHScrollbarHeight();
		    // Only the bottom strip, from the end of the button beam across the scrollbar height,
		    // is redrawn during the drag.
		    Rectangle rectUpdate =
			new Rectangle(m_nBeamSize, view.height - h - 2,
			    view.width - m_nBeamSize, h + 2);
		    Graphics g = getGraphics();
		    this.update(g,rectUpdate.x,rectUpdate.y,rectUpdate.width,rectUpdate.height);
		    if (g != null)
			g.dispose();
		}
	    }
	    break;
	}
	super.processMouseMotionEvent(e);
    }
    
    /**
     * Searches depth-first in component order: a visible, enabled child container is searched
     * before that child itself is tested, and the first visible, enabled, focus-traversable
     * component found wins. If none is found, the container itself is returned when it qualifies,
     * otherwise null.
     */
    protected Component getFirstTravComp(Container container)
    {
    	int num = container.getComponentCount();
    	if(num>0)
    	{
    		Component comp;
    		for(int i=0;i<num;i++)
    		{
    			comp = container.getComponent(i);
    			if((comp instanceof Container)&&comp.isVisible()&&comp.isEnabled())
    			{
    				Component result = getFirstTravComp((Container)comp);
    				if(result!=null)
    					return result;
    			}
    			if(comp.isVisible()&&comp.isEnabled()&&comp.isFocusTraversable())
    				return comp;
    		}
    	}
		if(container.isVisible()&&container.isEnabled()&&
			container.isFocusTraversable())
			return container;
    	return null;
    }//getFirstTravComp
    
	/**
	 * process key event for this class.<br>
	 */
	 protected void processKeyEvent(KeyEvent e){
		// Only key presses are handled here; all other key events go straight to the superclass.
		if(e.getID()==KeyEvent.KEY_PRESSED){
			// Tab or Enter moves focus into the active page
			if((e.getKeyCode()== KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_ENTER) && panel != null){
				// panel is checked for null first, because the cast and the search read it directly.
				Component comp = getFirstTravComp((Container)panel);
				if(comp!=null)
				{
					comp.requestFocus();
					e.consume();
					return;
				}
			}
	
	   if (m_nStyle == TOP || m_nStyle == BOTTOM || m_nStyle == NOTEBOOK) {
			// In horizontal styles, Up acts as Right and Down acts as Left. In LEFT and RIGHT
			// styles, Up acts as Left and Down acts as Right.
			if(e.getKeyCode()==KeyEvent.VK_RIGHT || e.getKeyCode()==KeyEvent.VK_UP){
		onRightButton();
			}else if(e.getKeyCode()==KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_DOWN){
		onLeftButton();
			}
	   } else if (m_nStyle == MTOP) {
			if(e.getKeyCode()==KeyEvent.VK_RIGHT || e.getKeyCode()==KeyEvent.VK_UP){
		if (selected < numOfPages -1) {
		selected++;
		// Exchanging position between tabs
		if (m_nStyle == MTOP)
		        switchLevel();
		changePage();
		}
			}else if(e.getKeyCode()==KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_DOWN){
		if (selected > 0) {
		selected--;
			// Exchanging position between tabs
			if (m_nStyle == MTOP)
			switchLevel();
		changePage();
		}
			}
	   } else if (m_nStyle == LEFT || m_nStyle == RIGHT) {
			if(e.getKeyCode()==KeyEvent.VK_LEFT || e.getKeyCode()==KeyEvent.VK_UP){
		onLeftButton();
			}else if(e.getKeyCode()==KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_DOWN){
		onRightButton();
			}
	   }
	}// if(e.getID()==KeyEvent.KEY_PRESSED)
	// Also reached after a consumed Tab or Enter is skipped, so listeners get every other key
	// press.
	super.processKeyEvent(e);
    }//processKeyEvent

	/**
	 * Swaps the whole row holding the selected tab with row level, the row drawn lowest and
	 * touching the page. Example: positions [1,1,0,0], level 1, selected 2: the tmp row is 0, so
	 * the result is [0,0,1,1].
	 */
	protected void switchLevel() {
		if (position[selected] != level) {
			int tmp = position[selected];
			for (int i = 0; i < numOfPages; i++) {
				if (position[i] == tmp) {
					position[i] = level;
				} else if (position[i] == level) {
					position[i] = tmp;
				}
			}
		}
	}
    /**
     * onHotKey.<br>
     */
    protected void onHotKey(KeyEvent e){
    	// Matching uses the raw key code and the modifier mask of the event.
    	int nHotKeyModifiers = e.getModifiers();
	int nHotKeyKey = e.getKeyCode();

    	// Events without a key code, such as typed characters, never match a tab.
    	if(nHotKeyKey==0) return;

    	  int i, count, j;
    	  count = pages.size();
    	  for(j=0; j<count; j ++){
    		  TabInfo tab = (TabInfo)pages.elementAt(j);
			// A tab with modifiers 0 matches the key with any modifiers held; otherwise the masks
			// must be equal. Tabs are scanned in order, so for duplicate keys the lowest index
			// wins.
			if (tab.m_nKey == nHotKeyKey && (tab.m_nModifiers == nHotKeyModifiers
			|| tab.m_nModifiers == 0)) {
			i = selected = j;
	// In TOP and BOTTOM styles start is moved so the tab shows: back to i if it lies before start,
	// or forward to i capped at the last start index that still fills the strip.
	if (m_nStyle == TOP || m_nStyle == BOTTOM) {
			// Adjusting visible tabs
			if (i < start)
			start = i;
			else if (i > getLastVisibleTab()) {
			int nLastIndex = getLastIndex(getSize().width);
			if (i < nLastIndex)
			start = i;
			else
			start = nLastIndex;
			}
	}
    	// Unlike setCurrentPageAt, pressing the hot key of the tab already selected still goes
    	// through changePage, which fires the event in keep-visible mode.
    	changePage();
    		// Brings the four buttons in line with the new selection: at 0 first and left are off,
    		// at the last tab right and last are off, otherwise all are on.
    		if(m_bShowButtons){
    			if(selected==0){
	//		disable first and left
	if (first.isEnabled()) {
		first.setEnabled(false);
		first.repaint();
		}
		if (left.isEnabled()) {
		left.setEnabled(false);
		left.repaint();
		}
		if (!right.isEnabled()) {
		right.setEnabled(true);
		right.repaint();
	 }
	if (!last.isEnabled()) {
		last.setEnabled(true);
		last.repaint();
	}
	}
	else if(selected==pages.size()-1){
		// disable right and last
		if (!first.isEnabled()) {
		        first.setEnabled(true);
		        first.repaint();
		}
		if (!left.isEnabled()) {
		        left.setEnabled(true);
		        left.repaint();
		}
		if (right.isEnabled()) {
		        right.setEnabled(false);
		        right.repaint();
		}
		if (last.isEnabled()) {
		        last.setEnabled(false);
		        last.repaint();
		}
		}else{
	// all buttons enabled
	if (!first.isEnabled()) {
		first.setEnabled(true);
		first.repaint();
	    }
	    if (!left.isEnabled()) {
		left.setEnabled(true);
		left.repaint();
	    }
	    if (!right.isEnabled()) {
		right.setEnabled(true);
		right.repaint();
	    }
	    if (!last.isEnabled()) {
		last.setEnabled(true);
		last.repaint();
	    }
	}
	}
    			// Stops at the first matching tab.
    			return;
    		}
    	  }
    }
    
	protected void processFocusEvent(FocusEvent e) {
		switch (e.getID()) {
		case FocusEvent.FOCUS_GAINED:
			// The flag makes drawButton and drawBottomTab paint the dotted focus rectangle on the
			// selected tab, so both focus changes repaint.
			m_bHasFocus = true;
			repaint();
			break;
		case FocusEvent.FOCUS_LOST:
			m_bHasFocus = false;
			repaint();
			break;
		}//switch(e.getID())
		super.processFocusEvent(e);
	}//processFocusEvent(FocusEvent e)
	public boolean isFocusTraversable() {
		// Always true so keyboard traversal can land on the control itself.
		return true;
	}//isFocusTraversable
	
    /**
     * Event handler for the LeftButton.<br>
     */
    protected void onLeftButton() {
	if (selected > 0) {
	    synchronized (this) {
		// In TOP and BOTTOM styles the strip scrolls back one tab when the selection would move
		// before start.
		if (m_nStyle == TOP || m_nStyle == BOTTOM)
		    if (selected <= start)
			start--;
		selected--;
		// Reaching the first tab always shows the strip from the beginning.
		if (selected == 0)
		    start = 0;
	    }
	    changePage();
	}
	// Runs even when nothing moved, so the buttons are re-synced to the current selection.
	disableButton(left);
    }

    /**
     * Event handler for the RightButton.<br>
     */
    protected void onRightButton() {
	int count = pages.size();
	if (selected < count - 1) {
	    // set last tab to visible
	    synchronized (this) {
		selected++;
		if (m_nStyle == TOP || m_nStyle == BOTTOM) {
		    // Scrolls until the new selection lies before the last fully visible tab, as in
		    // onMouseUp.
		    while (selected >= getLastVisibleTab())
			start++;
		}
	    }
	    // The painters recompute this value on their next pass.
	    lastVisiblePage = selected;
	    changePage();
	}
	disableButton(right);
    }

    /**
     * Returns the index of the last tab, counting from start, that fits entirely; the limit is the
     * strip width less the button beam, both X offsets and the first-tab offset in TOP, and the
     * tab area (tabLen) in other styles, and BOTTOM adds m_nTiltedWidth per tab. Example: width
     * 400, beam 80, X offset 10, first position 25 give max 275; lengths 100,100,100 return 1.
     */
    int getLastVisibleTab() {
	Dimension dim = getSize();
	int count = pages.size();
	int spacing = 0;
	if (m_nStyle == BOTTOM)
	    spacing = m_nTiltedWidth;
	int width = 0;
	int max = 0;
	if (m_nStyle == TOP)
	    max = dim.width - m_nBeamSize - 2 * m_nXOffset - m_nFirstTabPos;
	else
	    max = tabLen - m_nBeamSize - 5;

	int i;
	for (i = start; i < count; i++) {
	    int x = ((TabInfo) pages.elementAt(i)).length;
	    if (width + x > max) {
		return i - 1;
	    }
	    width += x;
	    width += spacing;
	}
	return i; // Note: this may equal "count" (i value out of bounds)
    }

    /**
     * Event handler for the FirstButton.<br>
     */
    protected void onFirstButton() {
	// Nothing happens, and no event fires, if the strip and the selection are already at the
	// start.
	if (start > 0 || selected > 0) {
	    start = 0;
	    selected = 0;
	    changePage();
	}
	disableButton(first);
    }

    /**
     * Event handler for the LastButton.<br>
     */
    protected void onLastButton() {
	Dimension dim = getSize();
	// getLastIndex is evaluated first in either branch and refreshes numOfPages, so the comparison
	// with numOfPages uses the current count.
	if (start < getLastIndex(dim.width) || selected < numOfPages - 1) {
	    // start becomes the first index from which the remaining tabs fill the strip, so the last
	    // tab is shown.
	    start = getLastIndex(dim.width);
	    selected = numOfPages - 1;
	    lastVisiblePage = selected;
	    changePage();
	}
	disableButton(last);
    }

    synchronized void changePage() {
	// With no tabs there is no panel to show.
	if (pages.size() < 1)
	    return;
	// Repaints the tab strip for the new selection before the panel swap.
	this.update();
	if (m_bKeepActivePageVisible) {
	    synchronized (this) {
		// The previous panel must be hidden first, since setCurrentPage does nothing while one is
		// active; its scrollbar state is saved under prev.
		deleteCurrentPage(prev);
		setCurrentPage(((TabInfo) (pages.elementAt(selected))).panel);
	    }
	    prev = selected;

	    // The action event fires only in keep-visible mode, after the new panel is shown.
	    processActionEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
		actionCommand));
	}
    }

    public void setBounds(int x, int y, int width, int height) {
	// Super is called first so that getSize, used below and in calcTabWidth, returns the new size.
	super.setBounds(x, y, width, height);
	// Set buttons
	switch (m_nStyle) {
	case TOP:
	    // In TOP style the four buttons sit at the right end of the strip, each a quarter of
	    // m_nBeamSize wide, inset from the right by m_nYOffset. Example: width 400, beam 80, Y
	    // offset 10 put first at 310, left at 330, right at 350 and last at 370, each 20 wide.
	    first.setBounds(width - m_nBeamSize - m_nYOffset, m_nYOffset + 1,
		m_nBeamSize / 4, m_nTabHeight - 3);
	    last.setBounds(width - m_nBeamSize / 4 - m_nYOffset, m_nYOffset + 1,
		m_nBeamSize / 4, m_nTabHeight - 3);
	    left.setBounds(width - 3 * m_nBeamSize / 4 - m_nYOffset, m_nYOffset + 1,
		m_nBeamSize / 4, m_nTabHeight - 3);
	    right.setBounds(
		width - m_nBeamSize / 2 - m_nYOffset,
		m_nYOffset + 1,
		m_nBeamSize / 4,
		m_nTabHeight - 3);
	    if (panel != null)
		panel.setBounds(
		    m_nXOffset + 2,
		    m_nYOffset + m_nTabHeight + 1,
		    width - 2 * m_nXOffset - 3,
		    height - 2 * m_nYOffset - m_nTabHeight - 4);
	    break;
	case BOTTOM :
	    // In BOTTOM style the buttons sit at the left of the scrollbar row in the order first,
	    // left, right, last. With beam 80 they start at x 2, 22, 42 and 62, and the tilted tabs
	    // start right after the beam.
	    int h = getHScrollbarHeight(); //Always assume horizontal
	    first.setBounds(2, height - h - 2, m_nBeamSize / 4, h);
	    last.setBounds(2 + 3 * m_nBeamSize / 4, height - h - 2, m_nBeamSize / 4, h);
	    left.setBounds(2 + m_nBeamSize / 4, height - h - 2, m_nBeamSize / 4, h);
	    right.setBounds(2 + m_nBeamSize / 2, height - h - 2, m_nBeamSize / 4, h);
	    break;
	case RIGHT :
	    // Re-measuring for the new size may switch LEFT, RIGHT and NOTEBOOK styles into image-only
	    // tabs.
	    calcTabWidth();
	    if (panel != null)
		panel.setBounds(
		    m_nXOffset + 2,
		    m_nYOffset + 3,
		    width - 2 * m_nXOffset - m_nTabHeight - 4,
		    height - 2 * m_nYOffset - 5);
	    break;
	case LEFT :
	    calcTabWidth();
	    if (panel != null)
		panel.setBounds(
		    m_nXOffset + m_nTabHeight + 2,
		    m_nYOffset + 3,
		    width - 2 * m_nXOffset - m_nTabHeight - 3,
		    height - 2 * m_nYOffset - 5);
	    break;
	case NOTEBOOK:
	    calcTabWidth();
	    if (panel != null)
		panel.setBounds(
		    m_nXOffset + 2,
		    m_nYOffset + 2,
		    width - 2 * m_nXOffset - 3,
		    height - 2 * m_nYOffset - m_nTabHeight - 3);
	    break;
	case MTOP:
	    // Rows are filled from the last tab backwards, wrapping when a tab would pass width minus
	    // m_nFirstTabPos. Example: width 300, first position 25, four tabs of 100: tabs 3 and 2
	    // fit row 0, tab 1 wraps to row 1, so positions are [1,1,0,0] and level is 1. Rows swapped
	    // by switchLevel are reset here.
	    level = 0;
	    int xpost = m_nFirstTabPos;
	    numOfPages = pages.size();
	    position = new int[numOfPages];
	    //Compute the layout
	    for (int i = numOfPages - 1; i >= 0; i--) {
		int len = ((TabInfo) pages.elementAt(i)).length;
		if (xpost + len > width - m_nFirstTabPos) {
		    xpost = m_nFirstTabPos;
		    level++;
		}
		position[i] = level;
		xpost += len + 1;
	    }
	    // The panel starts below all level+1 rows: with Y offset 10 and tab height 20, two rows
	    // put its top at 51.
	    if (panel != null)
		panel.setBounds(
			m_nXOffset + 2,
			m_nYOffset + (level + 1) * m_nTabHeight + 1,
			width - 2 * m_nXOffset - 3,
			height - 2 * m_nYOffset - (level + 1) * m_nTabHeight - 4);
		break;
	}; 
	// Only the BOTTOM style shows scrollbars.
	if (m_nStyle == BOTTOM) {
	    setAlwaysShowScrollbars(true);
	    getHScrollbar().setVisible(true);
	    getVScrollbar().setVisible(true);
	} else {
	    setAlwaysShowScrollbars(false);
	    getHScrollbar().setVisible(false);
    	    getVScrollbar().setVisible(false);
	}
    
	// Buttons show in BOTTOM style always, and in TOP style unless hideButtons was called.
	if (m_nStyle == BOTTOM || (m_nStyle == TOP && m_bShowButtons)) {
	    first.setVisible(true);
	    last.setVisible(true);
	    left.setVisible(true);
	    right.setVisible(true);
	} else {
	    first.setVisible(false);
	    last.setVisible(false);
	    left.setVisible(false);
	    right.setVisible(false);
	}
	this.repaint();
    }

    protected void updateScrollbar() {
	// Scrollbar ranges are only maintained in BOTTOM style.
	if (m_nStyle == BOTTOM)
	    super.updateScrollbar();
    }

    public int getMaxTopRow() {
	if (panel != null && this != null ) {

	    // The scroll range is the amount by which the page exceeds the view plus a 50 px margin,
	    // never below 0. Example: page 500 tall and view 300 give 250.
	    int height = panel.getSize().height;

	    int viewHeight = this.getSize().height;
	    int num = height - viewHeight +50;
	    if(num>0) return num;
	}
	return 0;
    }

    public int getMaxLeftCol() {
	if (panel != null && this != null)
	    {
		// Same formula as getMaxTopRow, applied to widths.
		int width = panel.getSize().width;
		int viewWidth = this.getSize().width;
		int num = width - viewWidth + 50;
		if(num>0) return num;
   	    }
	    return 0;
    }

    protected boolean setCurrentPage(Panel newPanel) {
	Dimension size = this.getSize();
	if (newPanel == null)
	    return false;
	else {
	    // Makes newPanel a hidden child of the control, or of frame in BOTTOM style, so that it
	    // exists in the hierarchy even when it cannot be shown yet.
	    if (m_nStyle != BOTTOM) {
		if (newPanel.getParent() != this) {
		    this.add(newPanel);
		    newPanel.setVisible(false);
		}
	    } else {
		if (newPanel.getParent() != frame) {
	    	    frame.add(newPanel);
		    newPanel.setVisible(false);
		}
	    }
	    // Refuses while a page is active; callers must call deleteCurrentPage first, otherwise the
	    // new panel stays hidden and false is returned.
	    if (panel != null) {
		return false;
	    }
	    try {
		panel = newPanel;
		// The BOTTOM style has no case here: the page keeps its own bounds inside the null-layout
		// frame and is moved by the scrollbars instead.
		switch (m_nStyle) {
		case TOP:
		    panel.setBounds(
			m_nXOffset + 2,
			m_nYOffset + m_nTabHeight + 1,
			size.width - 2 * m_nXOffset - 3,
			size.height - 2 * m_nYOffset - m_nTabHeight - 4);
		    break;
		case RIGHT:
		    panel.setBounds(
			m_nXOffset + 2,
			m_nYOffset + 3,
			size.width - 2 * m_nXOffset - m_nTabHeight - 4,
			size.height - 2 * m_nYOffset - 5);
		    break;
		case LEFT:
		    panel.setBounds(
			m_nXOffset + m_nTabHeight + 2,
			m_nYOffset + 3,
			size.width - 2 * m_nXOffset - m_nTabHeight - 3,
			size.height - 2 * m_nYOffset - 5);
		    break;
		case NOTEBOOK:
		    if (panel != null)
			panel.setBounds(
			    m_nXOffset + 2,
			    m_nYOffset + 2,
			    size.width - 2 * m_nXOffset - 3,
			    size.height - 2 * m_nYOffset - m_nTabHeight - 3);
		    break;
		case MTOP:
		    panel.setBounds(
			    m_nXOffset + 2,
			    m_nYOffset + (level + 1) * m_nTabHeight + 1,
			    size.width - 2 * m_nXOffset - 3,
			    size.height - 2 * m_nYOffset - (level + 1)
				    * m_nTabHeight - 4);
		}
		// Validating before making the panel visible lays out its children for the new size.
		panel.validate();
	    panel.setVisible(true);
		int index = getSelectedTabIndex();
	// In BOTTOM style the scrollbar values saved for this tab are pushed back; when the TabInfo
	// calls report false, updateScrollbar is asked to recompute them.
	boolean hasScrollbar = (m_nStyle==BOTTOM?getScrollbarInfoAt(index):true);
		if (!hasScrollbar && m_nStyle == BOTTOM) {
		    updateScrollbar();
		}
	    } catch (Exception e) {
		// Any exception is printed and swallowed, and true is still returned.
		System.out.println(e.toString());
	    }
	    return true;
		}
	}

    /**
     * Returns false when no page is active.
     */
    protected boolean deleteCurrentPage(int lastIndex) {
	if (panel == null)
	    return false;
	panel.setVisible(false);
	panel = null;
		// In BOTTOM style the current scrollbar value, visible amount, minimum and maximum are
		// stored in the tab at lastIndex so setCurrentPage can restore them; -1 or an out-of-range
		// index skips saving.
		if (lastIndex >= 0 && lastIndex < pages.size() && m_nStyle == BOTTOM) {
	Scrollbar bar = getHScrollbar();
	setHScrollbarInfoAt(bar.getValue(), bar.getVisibleAmount(), 
	    bar.getMinimum(), bar.getMaximum(), lastIndex);
	bar = getVScrollbar();
	setVScrollbarInfoAt(bar.getValue(), bar.getVisibleAmount(),
	    bar.getMinimum(), bar.getMaximum(), lastIndex);
    }
	    return true;
	}

    protected int setSelected(int x, int y) {
	if (pages.size() == 0)
	    return -1;
	// Hit-testing uses numOfPages from the last draw or setBounds and skips tabs before start.
	for (int i = start; i < numOfPages; i++){
			if (getTabBounds(i, m_nStyle).contains(x, y) ){
	selected = i;
				// and if the notebook style is MTOP, we need to switch the position
				// between tabs
			if (m_nStyle == MTOP && position[i] != level) {
		int tmp = position[i];
		for (int j = start; j < numOfPages; j++) {
			if (position[j] == tmp) {
			position[j] = level;
			} else if (position[j] == level) {
			position[j] = tmp;
			}
		 }
	      }
		    return selected;
		}
	}//for
	return -1;
	}

    protected Rectangle getTabBounds(int index, int style) {
	Rectangle rect = new Rectangle();
	// Out-of-range indexes yield an empty rectangle, which contains no point.
	if( index < start || index > numOfPages )	
	    return rect;
	    switch (style) {
	    case TOP:
		rect.y = m_nYOffset;
		rect.x = m_nFirstTabPos;
		// TOP tabs are laid end to end from m_nFirstTabPos. Example: first position 25 and lengths
		// 60 and 70 put tab 1 at x 85. The width is clipped to the space left before the buttons,
		// or before the right offset when they are hidden.
		for (int i = start; i < index; i++)
		    rect.x += ((TabInfo) (pages.elementAt(i))).length;
		int tmpWidth = m_bShowButtons?(getSize().width - m_nBeamSize - 2 * m_nXOffset
			- rect.x):(getSize().width - 2 * m_nXOffset - rect.x);
		rect.width = Math.min(((TabInfo) (pages.elementAt(index))).length,tmpWidth);
		rect.height = m_nTabHeight;
		break;
	    case BOTTOM:
		rect.y = getSize().height - getHScrollbarHeight() ;
		// BOTTOM tabs start half a tilt past the button beam and advance by length plus tilt.
		// Example: beam 80, tilt 10 put tab 0 at x 85, with width length + 10.
		rect.x = m_nBeamSize + m_nTiltedWidth/2;
		for (int i = start; i < index; i++)
		    rect.x
			+= ((TabInfo) (pages.elementAt(i))).length
			    + m_nTiltedWidth;

		rect.width =
		    ((TabInfo) (pages.elementAt(index))).length + m_nTiltedWidth ;
		rect.height = m_nTabHeight;
		break;
	    case RIGHT:
		Dimension s = getSize();
		// Side tabs stack downward from the Y offset plus the first-tab offset, with m_nTabHeight
		// as their thickness.
		rect.y = m_nYOffset + m_nFirstTabPos;
		rect.x = s.width - m_nTabHeight - m_nXOffset;
		for (int i = start; i < index; i++)
		    rect.y += ((TabInfo) (pages.elementAt(i))).length;
		rect.width = m_nTabHeight;
		rect.height = ((TabInfo) (pages.elementAt(index))).length;
		break;
	    case LEFT:
		rect.y = m_nYOffset + m_nFirstTabPos;
		rect.x = m_nXOffset; 
		for (int i = start; i < index; i++)
		    rect.y += ((TabInfo) (pages.elementAt(i))).length;
		rect.width = m_nTabHeight;
		rect.height = ((TabInfo) (pages.elementAt(index))).length;
		break;
	    case NOTEBOOK:
		rect.y = getSize().height - m_nTabHeight - m_nYOffset;
		rect.x = m_nFirstTabPos;
		for (int i = start; i < index; i++)
		    rect.x += ((TabInfo) (pages.elementAt(i))).length;
		rect.width = ((TabInfo) (pages.elementAt(index))).length;
		rect.height = m_nTabHeight;
		break;
	    case MTOP:
		Dimension rcSize = getSize();
		// An MTOP tab's row comes from position, and its x sums only earlier tabs in the same row.
		// The last tab of a row stretches to the right edge less m_nFirstTabPos, matching
		// drawMTopTab.
		rect.y = position[index] * m_nTabHeight + m_nYOffset;
		rect.x = m_nFirstTabPos;
		for (int i = start; i < index; i++) {
		    if (position[index] == position[i]) {
			rect.x += ((TabInfo) (pages.elementAt(i))).length;
		    }
		}
		rect.width = ((TabInfo) (pages.elementAt(index))).length;
		if (index == numOfPages - 1
		    || position[index + 1] != position[index])
		    rect.width = rcSize.width - rect.x - m_nFirstTabPos;
		rect.height = m_nTabHeight;
		break;
	    }
	    return rect;
	}

        protected void drawTopTab(Graphics graphics)
    {
	// Paint order is: background strip, then unselected tabs left to right, then the partial next
	// tab, then the page board, and the selected tab last.
	Dimension size = getSize();
	int pageLength = 0;
	int xpos = m_nFirstTabPos;
	int selectedX = 0;
	numOfPages = pages.size();
	if( numOfPages == 0 )
	    return;
	//	Draw the background board
	graphics.setColor( getBackground() );
	graphics.fillRect( m_nXOffset, m_nYOffset -2, 
	    size.width - 2 * m_nXOffset, m_nTabHeight + 5);
	//	Draw the visible tabs and the half tab
	lastVisiblePage = 0;
	// Drawing stops at the first tab that would pass the button beam, or the right offset when
	// buttons are hidden. If even the start tab does not fit, lastVisiblePage becomes start-1, so
	// the selected tab is not redrawn.
	for(int i=start; i<numOfPages; i++ ) 
	{
	    pageLength = ((TabInfo)pages.elementAt(i)).length;
	    if( m_bShowButtons && 
		xpos + pageLength > size.width - m_nBeamSize - m_nXOffset	) 
	    {
		if( i == start )
		    lastVisiblePage = i - 1;
		break;
	    }
	    // do not show any buttons, calculate the tabs in display
	    if( !m_bShowButtons &&
		xpos + pageLength > size.width - 2 * m_nXOffset )	
	    {
		if( i == start )
		    lastVisiblePage = i - 1;
		break;
	    }
	    drawTab( graphics, (TabInfo)pages.elementAt(i), xpos, m_nYOffset, pageLength, m_nTabHeight - 3, TOP, false );
	    if( i == selected )
		selectedX = xpos;
	    lastVisiblePage = i;	
	    xpos += pageLength + 1;
	}
	// The partial tab appears only when buttons are shown, scrolling can still reveal more tabs,
	// and another tab follows; it fills the space left before the beam.
	if( m_bShowButtons && start < getLastIndex( size.width ) 
	    && pages.size() > lastVisiblePage +1 )
	{
	    m_bHalfTabDrawed = true;
	    drawHalfTab( graphics, 
		(TabInfo)pages.elementAt(lastVisiblePage + 1 ), 
		xpos, m_nYOffset, 
		size.width - m_nBeamSize - 2*m_nXOffset -xpos, 
		m_nTabHeight-1, TOP);
	}
	else
	    m_bHalfTabDrawed = false;	
	//	Draw the button board
	drawButton( graphics, null, m_nXOffset - 1, 
	    m_nYOffset + m_nTabHeight -2, 
	    size.width - 2 * m_nXOffset + 2 , 
	    size.height - 2 * m_nYOffset - m_nTabHeight + 1, -1, false );
	// draw current tab
	pageLength = ((TabInfo)pages.elementAt(selected)).length;
	// The selected tab is redrawn 2 px larger on every side but the bottom so it overlaps the
	// board's top edge, and only when it is in the visible range.
	if( selected >= start && selected <= lastVisiblePage )
	    drawTab( graphics, (TabInfo)pages.elementAt(selected), 
		selectedX - 2, m_nYOffset - 2, 
		pageLength + 2, m_nTabHeight -1, TOP, true );	
    }

    
	// Draw top tab mode
	protected void drawMTopTab(Graphics graphics) {
	// Measures lazily when no measurement has run or when tabs were added since position was
	// built; measureTabs re-applies bounds, which rebuilds position.
	if (!m_bMeasured || position.length != pages.size())
	measureTabs();
	Dimension size = getSize();
	int pageLength = 0;
	int xpos = m_nFirstTabPos;
	int ypos = m_nYOffset;
	// mark the table's x origin
	int selectedX = 0;
	numOfPages = pages.size();
	if (numOfPages == 0)
	return;
	// Draw the background board
	graphics.setColor(getBackground());
	graphics.fillRect(m_nXOffset, m_nYOffset - 2, size.width - 2 * m_nXOffset,
	m_nTabHeight + 5);
	// Draw the visible tabs
	for (int j = 0; j <= level; j++) {
	 for (int i = 0; i < numOfPages; i++) {
		//"pagelength" for each tab 
		    pageLength = ((TabInfo) pages.elementAt(i)).length;
		ypos = m_nYOffset + j * m_nTabHeight;
		if (position[i] == j) {
		        if (i == numOfPages - 1 || position[i + 1] != j)
		        pageLength = size.width - xpos - m_nFirstTabPos;
		        if (i != selected) // Don't draw the selected tab right now
		        drawTab(graphics, (TabInfo) pages.elementAt(i), xpos, ypos,
		        pageLength, m_nTabHeight - 2, TOP, false);
			if (i == selected) {
			selectedX = xpos;
			}
			xpos += pageLength + 1;
		      }
		    }
			// Each row starts again at the first-tab offset.
			xpos = m_nFirstTabPos;
	}//for
	// Draw the button board
	drawButton(graphics, null, m_nXOffset - 1, ypos + m_nTabHeight - 2,
			    size.width - 2 * m_nXOffset + 2, size.height - m_nYOffset - ypos
			    - m_nTabHeight + 2, -1, false);
	    // draw current tab
	    pageLength = ((TabInfo) pages.elementAt(selected)).length;
	    // The selected tab gets the same stretch as in the row pass, so the overlay covers its
	    // drawn width.
	    if (selected == numOfPages - 1
		|| position[selected + 1] != position[selected])
		pageLength = size.width - selectedX - m_nFirstTabPos;
	if (selected >= start) {
	ypos = m_nYOffset + position[selected] * m_nTabHeight;
		drawTab(graphics, (TabInfo) pages.elementAt(selected), selectedX - 2,
	    ypos - 2, pageLength + 2, m_nTabHeight - 1, TOP, true);
	}
	}
    /**
     * Grows the tab 2 px toward the panel side, and drawButton leaves out that edge so the tab
     * appears open to the page; NOTEBOOK uses BOTTOM, and other side values draw nothing.
     */
    protected void drawTab(Graphics graphics, TabInfo tabInfo, int x, int y,
	int cx, int cy, int side, boolean onTop) {
	switch (side) {
	    case TOP :
		drawButton(
		    graphics,
		    tabInfo,
		    x,
		    y,
		    cx,
		    cy + 2,
		    TOP,
		    onTop);
		break;
	    case BOTTOM :
		drawButton(graphics, tabInfo, x, y - 2, cx, cy + 2, BOTTOM, onTop);
		break;
	    case RIGHT :
		drawButton(graphics, tabInfo, x - 2, y, cx + 2, cy, RIGHT, onTop);
		break;
	    case LEFT :
		drawButton(graphics, tabInfo, x - 2, y, cx + 2, cy, LEFT, onTop);
		break;
	}
    }

    protected void drawHalfTab(Graphics graphics, TabInfo tabInfo, int x, int y,
	int cx, int cy, int side)
    {
	// The partial tab gets a highlight on its top and left, and a dark arc at its right edge where
	// it is cut.
	graphics.setColor( SystemColor.control );
	graphics.fillRect( x, y, cx, cy + 2 );
	graphics.setColor( SystemColor.controlLtHighlight );
	graphics.drawLine( x, y, x+cx, y );
	graphics.drawLine( x, y, x, y+cy );
	graphics.setColor( SystemColor.controlDkShadow );
	graphics.drawArc( x + cx -4, y,	5,cy-1, -45, 150 );
	//	Draw the image,only leftJustify supported
    Image img = getImage(tabInfo.imgID);
    int imgWidth = 0;	
    int imgHeight = 0;
    //	Draw the image
    if( img != null )
    {
		// The icon is drawn only if it fits inside the clipped width.
		imgWidth = img.getWidth(this);
		int imgHeight2 = img.getHeight(this);

		//	Draw the image, only leftJustify supported
		if (imgWidth < cx - 2 * m_nLabelIndent)
			graphics.drawImage(img, x + m_nLabelIndent, y + cy / 2 - imgHeight2
			/ 2, this);
    }
    //	Draw the label
    String label = tabInfo.label;
	int endIndex = 0;
    // endIndex grows while the prefix fits, so it ends one past the last fitting prefix. Example:
    // width 80, indent 5, no icon give a limit of 67; with 10 px characters prefixes up to 60 fit,
    // endIndex ends at 7 and is then trimmed to 6.
    for(endIndex = 0; endIndex < label.length() && 
		fontMetrics.stringWidth(label.substring( 0, endIndex ) ) <= cx  - 2 * m_nLabelIndent - imgWidth - 3;
	    endIndex ++ );
	//	Adjust endIndex to the right position, if the char
	//	identified by the endIndex is the hot key (&),
	//	RightAdjust it for displaying the hot key.
	if( label.indexOf("&") >= 0 && label.indexOf("&") < endIndex );
	else if(endIndex > 0 && endIndex < label.length())
		endIndex--;

    if( img != null )
	    x += imgWidth + 3;
	    //	Draw the label in plain font.
	    boolean changed = false;
    	    Font curFont = graphics.getFont();
	    // The partial tab always uses a plain font.
	    if( curFont.isBold() ) {
    	    	graphics.setFont( new Font(curFont.getName(), Font.PLAIN, curFont.getSize() ));
    	    	changed = true;
    	    }//if( curFont.isBold() )
        graphics.setColor( SystemColor.controlText );
	    // The baseline uses textHigh, measured from the default font in the constructor, not from
	    // the current font.
	    drawLabelWithHotKey( graphics, label.substring(0, endIndex), 
			x + m_nLabelIndent, 
			y + cy / 2 + textHigh / 2 - 3 );
	    if(changed)
	    	    graphics.setFont( curFont );
    }
    protected void drawButton(Graphics graphics, TabInfo tabInfo, int x, int y,
	int cx, int cy, int side, boolean onTop) {
	// Draws a 3D bevel: light top and left edges, shadow and dark shadow bottom and right edges.
	// The edge on side is left out so a tab joins the page; -1 draws all four edges, as for the
	// page board.
	graphics.setColor(SystemColor.control);
	graphics.fillRect(x + 1, y + 1, cx - 1, cy - 1);
	graphics.setColor(SystemColor.controlLtHighlight);
	if (side != BOTTOM)
	graphics.drawLine(x + 1, y, x + cx - 2, y);
	if (side != RIGHT)
	graphics.drawLine(x, y + 1, x, y + cy - 2);
	graphics.setColor(SystemColor.controlShadow);
	if (side != TOP)
	graphics.drawLine(x + 1, y + cy - 1, x + cx - 1, y + cy - 1);
	if (side != LEFT)
	graphics.drawLine(x + cx - 1, y + 1, x + cx - 1, y + cy - 1);
	graphics.setColor(SystemColor.controlDkShadow);
	if (side != TOP)
	graphics.drawLine(x + 2, y + cy, x + cx - 1, y + cy);
	if (side != LEFT)
	graphics.drawLine(x + cx, y + 2, x + cx, y + cy - 1);

	// Labels and focus marks are drawn only for tabs; the board passes null.
	if (tabInfo != null) {
	graphics.setColor(SystemColor.controlText);
	drawLabel(graphics, tabInfo, x, y, cx, cy, side, onTop);
	// Only the selected tab gets the dotted focus rectangle.
	if (m_bHasFocus&&onTop){
	    drawFocusRect( graphics, x+1, y+1, cx-2, cy-2 );
	}
	}
	}
	
    protected void drawFocusRect( Graphics graphics, int x, int y, int cx, int cy )
    {
	// Four dotted lines, 1 px dots every 3 px, inset 2 px inside the given box.
	drawDotLine( graphics, x+2, y+2, cx-4, 1, 2, true); // top
	drawDotLine( graphics, x+2, y+cy-2, cx-4, 1, 2, true ); //bottom
	drawDotLine( graphics, x+2, y+2, cy-4, 1, 2, false ); //left
	drawDotLine( graphics, x+cx-2, y+2, cy-4, 1, 2, false ); //right	
    }
    protected void drawDotLine( Graphics graphics, int x, int y, 
	    				int length,		//	length of the line
	    				int dotLen, int space, boolean horz )
    {
	    	int curPos=0;
	    	int endPos = horz?(x+length):(y+length);
	    	// Each step draws a dot dotLen long, then skips space pixels. Example: x 10, length
	    	// 10, dotLen 1, space 2 start dots at 10, 13, 16 and 19.
	    	for( curPos = horz?x:y; curPos < endPos; curPos += dotLen + space )
	    	{
	    	    if(horz)
	    		graphics.drawLine( curPos, y, curPos+dotLen, y );
	    	    else
	    		graphics.drawLine( x, curPos, x, curPos + dotLen );
	    	}    	
    }
    private void drawLabel( Graphics graphics, TabInfo tabInfo, int x, int y, int cx, int cy, int side, boolean onTop )
    {
    	String label = tabInfo.label;
    	//	Draw the image, only LeftJustify supported
    	Image img = getImage(tabInfo.imgID);
    	int imgWidth = 0;	
    	int imgHeight = 0;
    	if( img != null )
    	{
    	    // Side tabs center the icon across the tab at the top, keeping 3 px below it for the
    	    // text. Horizontal tabs put the icon after the indent, vertically centered, with a 3
    	    // px gap after it.
    	    if( side == LEFT || side == RIGHT )
    	    {
    		imgWidth = img.getWidth(this);
    		imgHeight = img.getHeight(this) + 3;
    		graphics.drawImage( img, x + cx/2 - imgWidth /2, y + m_nLabelIndent, this );
    	    }
    	    else 
    	    {
    		imgHeight = img.getHeight(this);
    		imgWidth = img.getWidth(this) + 3;
    		graphics.drawImage( img, x + m_nLabelIndent, y + cy/2 - imgHeight/2, this );
    	    }
    	}
    	// Set by calcTabWidth when the labels do not fit, so only icons are drawn.
    	if(m_bDrawImgOnly) return;
    	//	Draw the label
    	if( side == LEFT || side == RIGHT )
    	    drawSideLabel( graphics, label, x + 2, y + m_nLabelIndent + imgHeight, 
				    cx - 4, cy - 2*m_nLabelIndent - imgHeight, onTop);
    	else {
		boolean changed = false;
	    	Font curFont = graphics.getFont();
		FontMetrics fm = getFontMetrics(curFont);
	    	// The selected tab is drawn bold and the others plain; the original font is restored
	    	// afterwards.
	    	if( curFont.isBold() && !onTop ) 
	    	{
	    	    graphics.setFont( new Font( curFont.getName(), Font.PLAIN, curFont.getSize() ) );
	    	    changed = true;
	    	}
	    	if( !curFont.isBold() && onTop ) 
	    	{
	    	    graphics.setFont( new Font( curFont.getName(), Font.BOLD, curFont.getSize() ) );
	    	    changed = true;
	    	}
		int textHigh = fm.getHeight();
	    	drawLabelWithHotKey( graphics, label, 
					x + m_nLabelIndent + imgWidth, 
					y + cy / 2 + textHigh / 2 - 3 );
	    	if(changed)
	    	    graphics.setFont( curFont );
	}
    }//private void drawLabel(Graphics graphics, TabInfo tabInfo, int x, int y, int cx, int cy, int side, boolean onTop)
    
  private void drawSideLabel(Graphics graphics,String label,
   int x, int y, int cx, int cy, boolean onTop){
    // Side labels are rendered once horizontally, rotated and cached per label and weight;
    // setStyle and setFont clear the cache.
    Image buffer = getLabelImage(label, onTop);
    try {
      if (buffer == null) {
        // The buffer is as long as the tab and as wide as its thickness, since it is rotated 90
        // degrees afterwards.
        int w = cy;
	      int h = cx;
	      buffer = createImage(w, h);
	      Graphics g = buffer.getGraphics();
	      Font font = graphics.getFont();
	      g.setFont(font);
	      g.setColor(SystemColor.control);
	      g.fillRect(0, 0, w, h);
	      g.setColor(SystemColor.controlText);
	      drawLabelWithHotKey(g, label, 0, h/2+textHigh/4);
	      // Both weights are rendered in one pass: first the current font's weight, then the
	      // opposite one, so a later selection change finds its image cached. rotateImage copies
	      // into a fresh array, so reusing buffer does not alter the first cached image.
	      setLabelImage(label, rotateImage(buffer, w, h, m_nStyle), font.isBold());
	      if(font.isBold())
	      	font = new Font(font.getName(), Font.PLAIN, font.getSize());
	      else
	      	font = new Font(font.getName(), Font.BOLD, font.getSize());
	      g.setFont(font);
	      g.setColor( SystemColor.control );
	      g.fillRect( 0, 0, w, h );
	      g.setColor( SystemColor.controlText );
	      drawLabelWithHotKey( g, label, 0, h/2+textHigh/4 );
	      g.dispose();
	      setLabelImage(label, rotateImage(buffer, w, h, m_nStyle), font.isBold());
	      // Fetches whichever of the two weights matches onTop.
	      buffer = getLabelImage(label, onTop);
      }
      // The selected tab's label is shifted 1 px right.
      if(onTop)
        graphics.drawImage(buffer, x+1, y, this);
      else
        graphics.drawImage(buffer, x, y, this);
    } catch (Exception e) {
    }
  }
    
    protected void drawLabelWithHotKey(Graphics pDC,
    	String label, 	//	draw label with hot key. hot key is the '&' char
    	int x, int y ) {
    	if( label == null ) return;
    	    int idx = label.indexOf("&");		//	get the position of '&', it is the hot key. 
    	    // Only the first '&' is treated, and only when a character follows. Example: "Save
    	    // &As" is drawn as "Save As" with a line under 'A' 1 px below the baseline; a trailing
    	    // '&' is drawn as is.
    	    if( idx >= 0 && idx < label.length()-1 )
    	    {
    		FontMetrics fm = pDC.getFontMetrics();
    		String sLeft = label.substring( 0, idx );
    		String sRight = label.substring( idx + 1 );
    		int leftWidth = fm.stringWidth( sLeft );
    		int rightWidth = fm.charWidth( sRight.charAt(0) );
    		pDC.drawString( sLeft + sRight, x, y );
    		pDC.drawLine( x + leftWidth, y + 1, 
    				x + leftWidth + rightWidth, y + 1 );
    	    }
    	    else
    	    {
    		pDC.drawString( label, x, y );
    	    }
	}
	
	private Image rotateImage(Image img,int w,int h,int style)
    {
      int[] pixels = new int[w*h];
      // Grabs w by h pixels into pixels, row by row; the result is h wide and w tall.
      PixelGrabber pg = new PixelGrabber(img,0,0,w,h,pixels,0,w);	//	get the pixels 
      try {
	int [] tmp;
    	if (pg.grabPixels()) {
	    tmp = new int[w*h];
	    for( int i=0; i<w*h; i++ ) 
	    {
		int x = i%w;	//	translate it into x and y position
	      	int y = i/w;
    	      	// RIGHT maps source (x,y) to row x, column h-1-y, a clockwise turn; LEFT maps it
    	      	// to row w-1-x, column y, a counterclockwise turn. Example: w 3, h 2, RIGHT sends
    	      	// pixel (0,0) to index 1, the top-right corner.
    	      	if (style == RIGHT) 
		  tmp[x*h + h - y -1] = pixels[y*w+x];		//	rotate the image 90 degrees
    		else 
		  tmp[(w-x-1)*h + y] = pixels[y*w+x];
	    }
    	} else return null;
    	// null is returned when the grab fails or throws.
    	return createImage( new MemoryImageSource(h, w, tmp, 0, h) );
      } catch (Exception e) {
	System.out.println("rotate image error.");
      }
      return null;
    }//rotateImage
    protected void drawBottomTab(Graphics graphics) {
	Dimension size = getSize();
	int pageLength = 0;
	int xpos = m_nBeamSize;
	int savePos = 0;
	int saveLength = 0;
	int height = 0;
	int y = 0;
	numOfPages = pages.size();
	if (numOfPages == 0)
	    return;
	xpos = m_nBeamSize;
	m_bHalfTabDrawed = false;

	Component vbox = getVScrollbar();
	Component hbox = getHScrollbar();

	// The tabs share the horizontal scrollbar's row; y is the top of that row.
	height = hbox.getSize().height;
	y = size.height - height - 2;

	int h = getHScrollbarHeight();
	graphics.setColor( SystemColor.control );
	graphics.fillRect(m_nBeamSize, size.height - h - 2, size.width - m_nBeamSize, h );

	for (int i = start; i < numOfPages; i++) {
	    pageLength = ((TabInfo) (pages.elementAt(i))).length;
	    // Tabs stop before a tilted tab would run under the vertical scrollbar.
	    if( xpos + pageLength + 2*m_nTiltedWidth > size.width - vbox.getSize().width )
		break;

	    // A tab crossing the boundary computed from both scrollbar widths is recorded as the
	    // partial tab.
	    if( xpos < size.width - hbox.getSize().width - vbox.getSize().width &&
		xpos + pageLength + 2*m_nTiltedWidth > size.width - hbox.getSize().width - vbox.getSize().width )
		{
		    lastVisiblePage = i;
		    m_bHalfTabDrawed = true;
		}
			
	    // The selected tab is skipped here and drawn last so its background-colored body sits on
	    // top.
	    if( i != selected )
		drawTiltTab( graphics, SystemColor.control, xpos, pageLength, y, hbox.getSize().height - 1, 
		    ((TabInfo)pages.elementAt(i)) );
	    else{
		savePos = xpos;
		saveLength = pageLength;
	    }
	    xpos += pageLength + m_nTiltedWidth ;
	}

	//	Draw the line for buttom tabs.
	graphics.setColor( Color.black );
	// The black line along the top of the row acts as the top edge for all the tilted tabs.
	graphics.drawLine( 2, y, size.width - 4, y );

	// The selected tab is drawn in the page background color so it looks joined to the page, but
	// only if it fit and is not scrolled past.
	if (savePos + saveLength + 2*m_nTiltedWidth <= size.width - vbox.getSize().width && selected >= start ) {
	    drawTiltTab( graphics, getBackground(), savePos, saveLength, y, hbox.getSize().height - 1,
		((TabInfo)pages.elementAt(selected)));
	    if( m_bHasFocus ) {
		drawFocusRect( graphics, savePos + m_nTiltedWidth, y, saveLength, hbox.getSize().height - 1 );		
	    }
	}

	graphics.setColor( SystemColor.control );
	graphics.draw3DRect( 0,0, size.width-1, size.height-1,false );
	graphics.drawRect( 1,1, size.width-3, size.height-3 );
	graphics.setColor( SystemColor.controlDkShadow );
	graphics.drawLine( 1,1, size.width-2,1 );
	graphics.drawLine( 1,1, 1, size.height - 3 );
	graphics.setColor( SystemColor.control );

	// Paints the 5 px sizing grip at tabLen, the same spot the mouse handlers hit-test.
	h = getHScrollbarHeight();
	graphics.fillRect(tabLen, size.height - h - 2, 5, h );
	graphics.setColor( Color.black );
	graphics.drawRect(tabLen, size.height - h - 2, 5, h-1 );
    }

    protected void drawLeftTab(Graphics graphics) {
	Dimension size = getSize();
	int pageLength = 0;
	int ypos = m_nFirstTabPos;
	int savePos = 0;
	numOfPages = pages.size();
	if (numOfPages == 0)
	    return;
	//	Draw the tabs, the selected tab is drawn again on top afterwards
	lastVisiblePage = 0;
	// Tabs stack downward and stop when the next one would pass the bottom Y offset.
	for (int i = start; i < numOfPages; i++) {
	    pageLength = ((TabInfo) (pages.elementAt(i))).length;
	    if (m_nYOffset + ypos + pageLength > size.height - m_nYOffset) 
		break;
	    //	Draw the tab
	    drawTab(graphics, (TabInfo) (pages.elementAt(i)), m_nXOffset,
		m_nYOffset + ypos, m_nTabHeight, pageLength, LEFT, false);
	    if (i == selected)
		savePos = ypos;
	    lastVisiblePage = i;
	    ypos += pageLength + 1;
	}

	//	Draw the buttom button
	drawButton(graphics, null, m_nXOffset + m_nTabHeight - 1, m_nYOffset,
	    size.width - 2 * m_nXOffset - m_nTabHeight + 2, 
	    size.height - 2 * m_nYOffset, -1, false);
	//	Draw the selected tab
	pageLength = ((TabInfo) (pages.elementAt(selected))).length;
	// The selected tab is redrawn 2 px thicker and 3 px longer, shifted up 2 px, so it covers its
	// neighbours' edges.
	if (selected >= start && selected <= lastVisiblePage)
	    drawTab(
		graphics,
		(TabInfo) (pages.elementAt(selected)),
		m_nXOffset - 2,
		m_nYOffset + savePos - 2,
		m_nTabHeight + 2,
		pageLength + 3,
		LEFT,
		true);
    }

    protected void drawRightTab(Graphics graphics) {
	Dimension size = getSize();
	int pageLength = 0;
	int ypos = m_nFirstTabPos;
	int savePos = 0;
	numOfPages = pages.size();
	if (numOfPages == 0)
	    return;
	//	Draw the tabs, the selected tab is drawn again on top afterwards
	lastVisiblePage = 0;
	// Same as drawLeftTab, mirrored: the tab column sits at the right edge and the board to its
	// left.
	for (int i = start; i < numOfPages; i++) {
	    pageLength = ((TabInfo) (pages.elementAt(i))).length;
	    if (m_nYOffset + ypos + pageLength > size.height - m_nYOffset) 
		break;
	    //	Draw the tab
	    drawTab(
		graphics,
		(TabInfo) (pages.elementAt(i)),
		size.width - m_nTabHeight - m_nXOffset - 1,
		m_nYOffset + ypos,
		m_nTabHeight,
		pageLength,
		RIGHT,
		false);
	    if (i == selected)
		savePos = ypos;
	    lastVisiblePage = i;
	    ypos += pageLength + 1;
	}

	//	Draw the buttom button
	drawButton(graphics, null, m_nXOffset -1, m_nYOffset, 
	    size.width - 2 * m_nXOffset - m_nTabHeight + 1,	
	    size.height - 2 * m_nYOffset, -1, false);
	//	Draw the selected tab
	pageLength = ((TabInfo) (pages.elementAt(selected))).length;
	if (selected >= start && selected <= lastVisiblePage)
	    drawTab(
		graphics,
		(TabInfo) (pages.elementAt(selected)),
		size.width - m_nTabHeight - m_nXOffset - 1,
		m_nYOffset + savePos - 2,
		m_nTabHeight + 2,
		pageLength + 3,
		RIGHT,
		true);
    }

	/** 
	 * Method drawTiltTab. Draws a tilt tab at x, y position
	 * @param graphics
	 * @param bkColor
	 * @param x
	 * @param width
	 * @param y
	 * @param height
	 * @param tabInfo
	 */
    protected void drawTiltTab(Graphics graphics, Color bkColor, int x, int width, int y, int height, TabInfo tabInfo )
    {
	// Builds a trapezoid whose top spans width plus two tilts and whose bottom is inset one tilt
	// on each side. Example: x 80, width 50, tilt 10 give a top from 80 to 150 and a bottom from
	// 90 to 140.
	xpoints[0] = x; ypoints[0] = y; 
	xpoints[1] = x + width + 2*m_nTiltedWidth; ypoints[1] = y; 
	xpoints[2] = x + width + m_nTiltedWidth; ypoints[2] = y + height-1;
	xpoints[3] = x + m_nTiltedWidth; ypoints[3] = y + height-1;
	p = new Polygon(xpoints,ypoints,4);
    
	graphics.setColor(bkColor);
	graphics.fillPolygon(p);
    
	graphics.setColor( SystemColor.controlText );
	drawLabelWithHotKey( graphics, tabInfo.label, 
	    x+m_nTiltedWidth+4, y+textHigh-3 );

	// Only the slanted sides and the bottom are outlined; the top edge is the line drawBottomTab
	// draws across the row.
	graphics.setColor( Color.black );
	graphics.drawLine( x, y, x+m_nTiltedWidth, y+height);
	graphics.drawLine( x+m_nTiltedWidth, y+height, x+width+m_nTiltedWidth, y+height );
	graphics.drawLine( x+width+m_nTiltedWidth, y+height, x+width+2*m_nTiltedWidth,y );
    }
    
	// Draw Note Book Tabs
	protected void drawNoteBookTab(Graphics graphics) {
	Dimension size = getSize();
	int pageLength = 0;
	int xpos = m_nFirstTabPos;
	int selectedX = 0;
	numOfPages = pages.size();
	if (numOfPages == 0)
		return;
	// Tabs run along the bottom edge and use the BOTTOM side, so each tab opens upward into the
	// board above it.
	int ypos = size.height - m_nTabHeight - m_nYOffset;
	lastVisiblePage = 0;
	for (int i = start; i < numOfPages; i++) {
	    pageLength = ((TabInfo) pages.elementAt(i)).length;
	    if (xpos + pageLength > size.width - 2 * m_nXOffset) {
		// draw over view, do not draw tab
		if (i == start)
		    lastVisiblePage = i - 1;
		break;
	    }
	    drawTab(graphics, (TabInfo) pages.elementAt(i),
		    xpos, ypos, pageLength,
		    m_nTabHeight - 3, BOTTOM, false);
	    if (i == selected)
			selectedX = xpos;
	    lastVisiblePage = i;
	    xpos += pageLength + 1;
	}//for
	// Draw the button board
	drawButton(graphics, null, m_nXOffset - 1, m_nYOffset - 1,
	    size.width - 2 * m_nXOffset + 2, size.height - 2 * m_nYOffset - m_nTabHeight + 2,
	    -1, false);
	pageLength = ((TabInfo) pages.elementAt(selected)).length;
	// The selected tab is redrawn 1 px lower and larger, over the board edge.
	if (selected >= start && selected <= lastVisiblePage)
	    drawTab(graphics, (TabInfo) pages.elementAt(selected),
	    	selectedX - 2, ypos + 1,
	    	pageLength + 2, m_nTabHeight - 1,
	    	BOTTOM, true);
	    }
    
    public void onTopRowChanged(int row) {
		onVScrollbar();
	}

	public void onLeftColChanged(int x) {
		onHScrollbar();
	}

	private void onVScrollbar() {
		// Moves the page up by the scrollbar value: 120 places it at y -120 inside frame. The
		// horizontal handler does the same for x.
		Point pt = panel.getLocation();
		int value = getVScrollbar().getValue();
		panel.setLocation(pt.x, -value);
	}

	private void onHScrollbar() {
		Point pt = panel.getLocation();
		int value = getHScrollbar().getValue();
		panel.setLocation(-value, pt.y);
	}

	private void calcTabWidth() {
		// Measures with the component's font rather than a Graphics font; the image-only flag is
		// reset each time.
		fontMetrics = getFontMetrics(getFont());
		int length = 0;
		int sum = 0;
		m_bDrawImgOnly = false;
		for (int j = 0; j < pages.size(); j++) {
			TabInfo tab = (TabInfo) pages.elementAt(j);
			String label = tab.label;
			Image img = getImage(tab.imgID);
			length = fontMetrics.stringWidth(label) + 2*m_nLabelIndent;
			int idx = label.indexOf("&");
			if (idx >= 0 && idx < label.length() - 1){
				length -= fontMetrics.charWidth('&');
			}

			if (img != null) {
				length += img.getWidth(this) + 3;
				// A width of 0 or less means the image has not loaded, so m_bCalcSize makes the
				// next draw measure again.
				if(img.getWidth(this)<=0)
					m_bCalcSize = true;
			}
			tab.length = length;
			sum += length;
		}
		if (m_nStyle == LEFT || m_nStyle == RIGHT) {
			// When the side tabs' total length exceeds the height less 3 Y offsets and the
			// first-tab offset, every tab shrinks to the indents plus its icon height and only
			// icons are drawn. Example: height 300, Y offset 10, first position 25 allow 245 px.
			if (sum > getSize().height - 3 * m_nYOffset - m_nFirstTabPos) {
				for (int j = 0; j < pages.size(); j++) {
					TabInfo tab = (TabInfo) pages.elementAt(j);
					Image img = getImage(tab.imgID);
					length = 2*m_nLabelIndent;
					if (img != null) {
					if (m_nStyle == NOTEBOOK)
						length += img.getWidth(this);
					else
						length += img.getHeight(this);
					}
					tab.length = length;

				}
				m_bDrawImgOnly = true;
				return;
			}//if( sum > getSize().height - 3*m_nYOffset - m_nFirstTabPos )
		}
		if (m_nStyle == NOTEBOOK) {
			// NOTEBOOK does the same against the width, shrinking tabs to the indents plus the
			// icon width.
			if (sum > getSize().width - 3 * m_nXOffset - m_nFirstTabPos) {
			for (int j = 0; j < pages.size(); j++) {
			TabInfo tab = (TabInfo) pages.elementAt(j);
			Image img = getImage(tab.imgID);
			length = 2*m_nLabelIndent;
			if (img != null)
				length += img.getWidth(this);
				tab.length = length;
				}
				m_bDrawImgOnly = true;
				return;
				}
		}
	}
	public void setFont(Font font){
		// Null is ignored; a new font forces re-measuring and drops rotated labels rendered with
		// the old one.
		if(font != null){
			super.setFont(font);
			m_bCalcSize=true;
			if (labelImgs != null)
				labelImgs.clear();
		}//if(font != null)
	}//setFont
	public void setBackground(Color bg){
		super.setBackground(bg);
		try{
			// The constructor calls this before frame exists, hence the null check; in BOTTOM
			// style the inner frame takes the same color.
			if(frame == null || m_nStyle!=BOTTOM)
				return;
			frame.setBackground(bg);
		}catch ( NullPointerException e){
			return;
		}
	}
	protected void layoutComp() {
		if (m_nStyle != BOTTOM)
			return;
		Dimension rcSize = getSize();
		int cx = rcSize.width;
		int cy = rcSize.height;
		int w = getVScrollbarWidth();
		int h = getHScrollbarHeight();
		// Example: size 400 by 300, scrollbars 16 px, tabLen 240 give frame (2,2,380,280), the
		// vertical bar at (382,2,16,280) and the horizontal bar at (245,282,137,16), just right of
		// the grip.
		frame.setBounds( 2, 2, cx - w - 4, cy - h - 4 );
		getVScrollbar().setBounds(cx - w - 2, 2, w, cy - h - 4);
		getHScrollbar().setBounds(tabLen+5, cy- h - 2, cx - tabLen - w - 7, h);
	}//layoutComp
	public void doLayout(){
		// Overriding doLayout keeps the BorderLayout from placing the children; outside BOTTOM
		// style they are placed by setBounds.
		if (m_nStyle==BOTTOM)
			layoutComp();
	}

	/**
	 * Walks back from the last tab adding lengths until the sum exceeds the limit, and returns the
	 * index after the tab that overflowed, capped at the last index, or 0 when everything fits.
	 * Example: limit 275 and four tabs of 100 stop at i 1, so 2 is returned. It also refreshes
	 * numOfPages.
	 */
	private int getLastIndex(int cx) {
	    numOfPages =pages.size();
	    int spacing = 0;
	    if( m_nStyle == BOTTOM )
		spacing = m_nTiltedWidth;
	    int max = 0;
	    if( m_nStyle == TOP )
		max = cx -  m_nBeamSize - 2* m_nXOffset - m_nFirstTabPos; 
	    else
		max = tabLen - m_nBeamSize - 5;
	    int i =numOfPages;
	    int width = 0;
	    while( i > 0 && width <= max )
	    {
		i --;
		width += ((TabInfo)pages.elementAt(i)).length + spacing; 
	    }
	    if( width > max )
	    {
		return ((i+1)>=numOfPages?numOfPages-1:i+1);
	    }	    
	    return 0;
	}
    /** 
     * Method setHScrollbarInfoAt.
     * @param value
     * @param visible
     * @param min
     * @param max
     * @param index
     */
    protected void setHScrollbarInfoAt(int value, int visible, int min, int max, int index ) 
    {
		((TabInfo)pages.elementAt(index)).setHScrollbarInfo( value, visible, min, max );
    }//setHScrollbarInfoAt(int,int,int,int,int)

    /** 
     * Method getHScrollbarInfoAt.
     * @param bar
     * @param index
     * @return boolean
     */
    protected boolean getHScrollbarInfoAt(Scrollbar bar, int index)
    {
		return ((TabInfo)pages.elementAt(index)).getHScrollbarInfo(bar);
    }//getHScrollbarInfoAt(Scrollbar, int)

    /** 
     * Method setVScrollbarInfoAt.
     * @param value
     * @param visible
     * @param min
     * @param max
     * @param index
     */
    protected void setVScrollbarInfoAt(int value, int visible, int min, int max, int index ) 
    {
		((TabInfo)pages.elementAt(index)).setVScrollbarInfo( value, visible, min, max );
	}//setVScrollbarInfoAt(int,int,int,int,int)

    /** 
     * Method getVScrollbarInfoAt.
     * @param bar
     * @param index
     * @return boolean
     */
    protected boolean getVScrollbarInfoAt(Scrollbar bar, int index)
    {
	return ((TabInfo)pages.elementAt(index)).getVScrollbarInfo(bar);
    }//getVScrollbarInfoAt(Scrollbar, int)
	
	protected boolean getScrollbarInfoAt(int index ){
		// && short-circuits, so the vertical values are not applied when the horizontal call
		// returns false.
		return getHScrollbarInfoAt(getHScrollbar(),index)&&getVScrollbarInfoAt(getVScrollbar(),index);
	}//
	/**
	 * On OS names other than "Windows NT" and "Windows 95" every cursor but the default becomes
	 * MOVE_CURSOR. The cursor is set on the top-level ancestor when that is a Frame; other
	 * ancestors are ignored through the caught cast exception. The handlers above pass Cursor
	 * objects and so call Component.setCursor instead.
	 */
	void setCursor(int cursor){
		  if (!OSName.equals("Windows NT") && !OSName.equals("Windows 95"))
		    if(cursor != Frame.DEFAULT_CURSOR)
		      cursor = Cursor.MOVE_CURSOR;

		  Container parent = null;
   	  Component p = (Component)this.getParent();
		  if(p == null )
   	    return;          
   	  do
     {
		parent = (Container)p;
		p = parent.getParent();
     }while (p != null );
     try{
	((Frame)parent).setCursor(new Cursor(cursor));
     }catch(ClassCastException e){return;}
	}//setCursor
	public Dimension getMinimumSize(){
		// The minimum size is fixed at 200 by 100 regardless of tabs.
		return new Dimension(200, 100);
	}
    //  ------------------------------ Constructor ------------------------------
    public Tabs(){
    	this(TOP);
    }
  public Tabs(boolean top){
    // Builds a TOP control, then setStyle re-applies bounds so scrollbar and button visibility
    // match the chosen style.
    this(TOP);
    if(top)
      setStyle(TOP);
    else
      setStyle(BOTTOM);
  } // Tabs()

  /**
   * Tabs' constructor.<br>
   */
  public Tabs(int style) {
    m_nStyle = style;
	setLayout(new BorderLayout());
	// Runs while frame is still null, which setBackground checks for.
	this.setBackground(Color.white);
	// frame has a null layout so BOTTOM pages keep their own bounds and can be scrolled by
	// relocation.
	frame = new Panel();
	frame.setLayout(null);
	this.add(frame);
	// Each arrow carries an action command ("left", "right", "first", "last") and reports to one
	// shared ButtonCommand.
	ButtonCommand cmd = new ButtonCommand(this);
	left = new Arrow(3);
	right = new Arrow(4);
	left.setActionCommand("left");
	left.addActionListener(cmd);
	right.setActionCommand("right");
	right.addActionListener(cmd);
	this.add(left);
	this.add(right);
	first = new Arrow(5);
	last = new Arrow(6);
	first.setActionCommand("first");
	first.addActionListener(cmd);
	last.setActionCommand("last");
	last.addActionListener(cmd);
	this.add(first);
	this.add(last);

	xpoints = new int[4];
	ypoints = new int[4];
	
	// textHigh comes from the default font and stays fixed; the tilted, partial and side labels
	// place their baselines with it.
	fontMetrics = getFontMetrics(deffont);
	textHigh = fontMetrics.getHeight();
	// labelImgs is still null here, so setFont's cache clear is skipped.
	this.setFont(deffont);

	m_imgList = new Hashtable(10);
	labelImgs = new Hashtable(10);

	hideHScrollbar();
	hideVScrollbar();
	// A HotKeyCmd listens on the control itself; addPage adds one to each page panel too.
	this.addKeyListener( new HotKeyCmd(this) );

    } //Tabs(int)

  public static final int TOP      = 1;
  public static final int BOTTOM   = 2;
  public static final int RIGHT    = 3;
  public static final int LEFT     = 4;
  public static final int NOTEBOOK = 5;
  public static final int MTOP     = 6;
  
  /**
   * TabInfo entries in display order; indexes in selected, prev, start and position refer to it.
   */
  protected Vector pages = new Vector();
  protected int m_nStyle = TOP;   // style of the tab
  /**
   * The shown page; null means none is active, which setCurrentPage requires before it will show
   * another.
   */
  Component panel;    // currently active panel
  Panel frame;


  Hashtable m_imgList;
  /**
   * Not serialized; setLabelImage recreates it when it is null.
   */
  transient Hashtable labelImgs;		//	maps label plus bold flag to the rotated label image
  Arrow left, right, first, last;

  Font deffont = new Font("Courier", Font.BOLD, 12);
  FontMetrics fontMetrics;
  /**
   * The geometry fields are public, and writing them directly skips the relayout the setters
   * perform.
   */
  public int m_nXOffset = 10;
  public int m_nYOffset = 10;
  public int m_nTabHeight = 20;
  public int m_nFirstTabPos = 25;
  public int m_nBeamSize = 80;
  public int m_nTiltedWidth = 10;
  public int m_nLabelIndent = 5;

  String OSName = System.getProperty("os.name");
  ActionListener actionListener;
  String actionCommand = "SELECTION_CHANGE";  //	actionCommand when tabs selected.
  boolean m_bKeepActivePageVisible = true;
  boolean m_bCaptured = false;
  boolean m_bCalcSize = true;

  boolean m_bDrawImgOnly = false;
  boolean m_bMeasured = false;        // tab lengths measured

  int numOfPages;
  int nXMouse;      /* Last x position of cursor while sizing the tab area */
  /**
   * Initially 3 times the beam (240); dragging the grip keeps it between 40 and the width less 30.
   */
  int tabLen = 3*m_nBeamSize;       // width of the tab area in bottom style
  int selected;
  int prev;         /* previous selected tab index */
  int start;        // first visible tab index
  int lastVisiblePage;
  /**
   * setBounds resets it to 0 and counts wraps in MTOP style; the initial 1 applies until then.
   */
  int level = 1;    // highest row index in MTOP style
  int[] position;   // row of each tab in MTOP style
  int[] xpoints;    // used for tilt
  int[] ypoints;    // used for tilt  
  Polygon p;        // used for tilt
  /**
   * The constructor overwrites this with the default font's height.
   */
  int textHigh = 20;
  boolean m_bSizing = false;
  boolean m_bHalfTabDrawed = false;
  boolean m_bShowButtons = true;
  boolean m_bHasFocus = false;

} // class Tabs
