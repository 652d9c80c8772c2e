/*
 * Base of the self-drawing, scrolling widgets (grid, tabs, drop lists). It owns a vertical and a
 * horizontal scrollbar whose ranges come from getMaxTopRow and getMaxLeftCol, and hands their
 * moves to onTopRowChanged and onLeftColChanged. Subclasses paint in draw(Graphics); paint and
 * update go through it, optionally by way of an off-screen image.
 */
package ob.obbase;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class OBBase extends Panel implements AdjustmentListener {

    protected Scrollbar vs;
    protected Scrollbar hs;

    protected boolean m_bHideVScrollbar = false;
    protected boolean m_bHideHScrollbar = false;
    /**
     * Shows both bars even when there is nothing to scroll; hidden bars stay hidden.
     */
    boolean m_bAlwaysShowScrollbars = false;

    protected int m_nVScrollbarWidth = 16;
    protected int m_nHScrollbarHeight = 16;

    /**
     * true draws into an off-screen image first and copies it to the screen in one step.
     */
    protected boolean m_bDoubleBuffering = false;
    private transient Image m_imgBuffer;

    public OBBase() {
        super();
        vs = new Scrollbar(Scrollbar.VERTICAL);
        hs = new Scrollbar(Scrollbar.HORIZONTAL);
        // The thickness is given at once: subclasses read the bars' bounds before the first layout.
        vs.setSize(m_nVScrollbarWidth, m_nVScrollbarWidth);
        hs.setSize(m_nHScrollbarHeight, m_nHScrollbarHeight);
        vs.addAdjustmentListener(this);
        hs.addAdjustmentListener(this);
        add(vs);
        add(hs);
        // subclasses handle the mouse, keys and focus in their processXxxEvent methods
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
                | AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        if (e.getAdjustable() == vs)
            onTopRowChanged(vs.getValue());
        else if (e.getAdjustable() == hs)
            onLeftColChanged(hs.getValue());
    }

    /**
     * A scrollbar's peer shows itself when it is made, whatever the scrollbar's own visibility, so
     * a hidden bar is hidden again once the peers exist.
     */
    public void addNotify() {
        super.addNotify();
        if (!vs.isVisible()) {
            vs.setVisible(true);
            vs.setVisible(false);
        }
        if (!hs.isVisible()) {
            hs.setVisible(true);
            hs.setVisible(false);
        }
    }

    /**
     * Sets the scroll ranges and shows each bar only when it has something to scroll, then places
     * the bars again.
     */
    public void doLayout() {
        updateScrollbar();
        Dimension d = getSize();
        int w = vs.isVisible() ? m_nVScrollbarWidth : 0;
        int h = hs.isVisible() ? m_nHScrollbarHeight : 0;
        vs.setBounds(d.width - m_nVScrollbarWidth, 0, m_nVScrollbarWidth, d.height - h);
        hs.setBounds(0, d.height - m_nHScrollbarHeight, d.width - w, m_nHScrollbarHeight);
    }

    /**
     * Paint hook: subclasses draw themselves here.
     */
    public void draw(Graphics g) {
    }

    public Scrollbar getHScrollbar() {
        return hs;
    }

    public int getHScrollbarHeight() {
        return m_nHScrollbarHeight;
    }

    /**
     * Largest value of the horizontal bar; 0 means nothing to scroll.
     */
    protected int getMaxLeftCol() {
        return 0;
    }

    /**
     * Largest value of the vertical bar; 0 means nothing to scroll.
     */
    protected int getMaxTopRow() {
        return 0;
    }

    public Scrollbar getVScrollbar() {
        return vs;
    }

    public int getVScrollbarWidth() {
        return m_nVScrollbarWidth;
    }

    public void hideHScrollbar() {
        m_bHideHScrollbar = true;
        hs.setVisible(false);
    }

    public void hideVScrollbar() {
        m_bHideVScrollbar = true;
        vs.setVisible(false);
    }

    protected void onLeftColChanged(int nNewLeftCol) {
    }

    protected void onTopRowChanged(int nNewTopRow) {
    }

    public void paint(Graphics g) {
        if (!m_bDoubleBuffering) {
            draw(g);
            return;
        }
        Dimension d = getSize();
        if (d.width <= 0 || d.height <= 0)
            return;
        if (m_imgBuffer == null || m_imgBuffer.getWidth(this) != d.width
                || m_imgBuffer.getHeight(this) != d.height)
            m_imgBuffer = createImage(d.width, d.height);
        if (m_imgBuffer == null) {
            draw(g);
            return;
        }
        Graphics og = m_imgBuffer.getGraphics();
        Rectangle r = g.getClipBounds();
        if (r != null)
            og.clipRect(r.x, r.y, r.width, r.height);
        draw(og);
        og.dispose();
        g.drawImage(m_imgBuffer, 0, 0, this);
    }

    public void setAlwaysShowScrollbars(boolean bShow) {
        m_bAlwaysShowScrollbars = bShow;
    }

    public void setHScrollbarHeight(int nHeight) {
        m_nHScrollbarHeight = nHeight;
        hs.setSize(hs.getSize().width, nHeight);
        invalidate();
    }

    public void setVScrollbarWidth(int nWidth) {
        m_nVScrollbarWidth = nWidth;
        vs.setSize(nWidth, vs.getSize().height);
        invalidate();
    }

    /**
     * Redraws the whole component now.
     */
    public void update() {
        Graphics g = getGraphics();
        if (g != null) {
            paint(g);
            g.dispose();
        }
    }

    /**
     * Paints without clearing first, which avoids flicker.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Redraws the given rectangle only.
     */
    public void update(Graphics g, int x, int y, int w, int h) {
        if (g == null)
            return;
        g.clipRect(x, y, w, h);
        paint(g);
    }

    /**
     * Gives each bar the range 0 to getMaxTopRow / getMaxLeftCol. A bar is shown when it has a
     * range or always-show is on, never after it was hidden.
     */
    protected void updateScrollbar() {
        int nMaxTop = Math.max(0, getMaxTopRow());
        int nMaxLeft = Math.max(0, getMaxLeftCol());
        int nTop = Math.min(vs.getValue(), nMaxTop);
        int nLeft = Math.min(hs.getValue(), nMaxLeft);
        boolean bTopMoved = nTop != vs.getValue();
        boolean bLeftMoved = nLeft != hs.getValue();
        // AWT reaches at most maximum - visible, so the maximum is one past the last value.
        vs.setValues(nTop, 1, 0, nMaxTop + 1);
        hs.setValues(nLeft, 1, 0, nMaxLeft + 1);
        vs.setVisible(!m_bHideVScrollbar && (m_bAlwaysShowScrollbars || nMaxTop > 0));
        hs.setVisible(!m_bHideHScrollbar && (m_bAlwaysShowScrollbars || nMaxLeft > 0));
        // A shrunk range moves the view back with the bar.
        if (bTopMoved)
            onTopRowChanged(nTop);
        if (bLeftMoved)
            onLeftColChanged(nLeft);
    }
}
