package com.prinofen.sysdiag.qbf;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A module picture in a rack slot. Carries what the rack views know of the module, the popup menu
 * items offered for it, and a status text shown in the browser's status bar while the mouse is
 * over it.
 */
class ImageButtonX extends Canvas {
    int instanceNumber;
    String productName = "???";
    short prodType;
    int inputBytes;
    int outputBytes;
    boolean analogType;
    Short moduleId;
    String statusText;
    int itemIndex;
    MenuItem[] itemList = new MenuItem[4];

    private Image image;
    private Applet applet;

    ImageButtonX(Image img, Applet applet) {
        image = img;
        this.applet = applet;
        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                if (statusText != null)
                    ImageButtonX.this.applet.showStatus(statusText);
            }
        });
    }

    void setImage(Image img) {
        image = img;
        invalidate();
        repaint();
    }

    void setStatusText(String text) {
        statusText = text;
    }

    String getStatusText() {
        return statusText;
    }

    void setupMenuItem(String label) {
        itemList[itemIndex++] = new MenuItem(label);
    }

    public Dimension getPreferredSize() {
        int w = image.getWidth(this);
        int h = image.getHeight(this);
        if (w <= 0 || h <= 0)
            return new Dimension(32, 96);
        return new Dimension(w, h);
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public void paint(Graphics g) {
        g.drawImage(image, 0, 0, this);
    }

    /**
     * Once the picture's size is known, the rack is laid out again around it.
     */
    public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
        if ((flags & (WIDTH | HEIGHT)) != 0 && getParent() != null) {
            invalidate();
            getParent().validate();
        }
        return super.imageUpdate(img, flags, x, y, w, h);
    }
}
