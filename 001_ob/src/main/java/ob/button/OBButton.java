/*
 * Draws a button's text label, either horizontally centered or rotated to run vertically. Vertical
 * text is drawn off screen at the swapped size, rotated pixel by pixel, and cached as an unpushed
 * and a pushed image. setEnabled, setBounds and setSize throw the cache away so the next paint
 * rebuilds it. An '&' in the label marks the action key, and enabled and disabled states use
 * separate text colours.
 */
package ob.button;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class OBButton extends BBase {
    String m_strLabel;
    Color m_cText = SystemColor.controlText;
    Color m_cDisabledText = Color.darkGray;
    /**
     * HORIZONTAL or VERTICAL; setTextOrientation ignores other values and neither clears the
     * cached images nor repaints.
     */
    int m_nTextOrientation = HORIZONTAL;

    /**
     * Cached rotated label images, built lazily by makeVerticalImages for the size and enabled
     * state current at that moment.
     */
    private transient Image imgVerticalPushed;
    private transient Image imgVerticalUnpushed;

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;


    public OBButton(String label) {
        super(label);
        setLabel(label);
    }

    public OBButton() {
        this("button");
    }

    public void setTextOrientation(int nOrientation) {
        if (nOrientation != HORIZONTAL && nOrientation != VERTICAL)
            return;
        m_nTextOrientation = nOrientation;
    }

    public int getTextOrientation() {
        return m_nTextOrientation;
    }


    public void setLabel(String label) {
        if (label == null)
            return;
        m_strLabel = label;
        // Invalidate the cached images.
        imgVerticalPushed = null;
        imgVerticalUnpushed = null;
        String cTemp = label.toUpperCase();
        int i = cTemp.indexOf("&");
        // The label is uppercased before searching, so "&Cancel" sets 'C'; a trailing '&' sets no
        // key, and a null label is ignored.
        if (i < 0 || i >= cTemp.length()-1)
            return;
        char c = cTemp.charAt(i + 1);
        setActionKey(c);
    }

    public String getLabel() {
        return m_strLabel;
    }


    public void setTextColor(Color c) {
        m_cText = c;
    }

    public Color getTextColor() {
        return m_cText;
    }


    public void setDisabledTextColor(java.awt.Color c) {
        m_cDisabledText = c;
    }

    public java.awt.Color getDisabledTextColor() {
        return m_cDisabledText;
    }


    // Overridden methods.
    public void drawButton(Graphics g, boolean bPushed) {
        if (m_nTextOrientation == HORIZONTAL)
            drawHorizontalButton(g, bPushed);
        else
            drawVerticalButton(g, bPushed);
    }

    private void drawHorizontalButton(Graphics g, boolean bPushed) {
        Dimension size = super.getSize();
        if (m_strLabel == null) return;
        FontMetrics fm = g.getFontMetrics();
        // Example: an 80x24 button, text 40 wide and font height 14 give x = 20 and baseline
        // 12+7-2 = 17.
        int cy = fm.getHeight();
        int cx = 0;
        int xOffset = 0;
        int yOffset = 0;
        cx = size.width / 2 - fm.stringWidth(m_strLabel) / 2;
        cy = size.height / 2 + cy / 2 - 2;
        // When bPushed is true the text shifts one pixel right and down.
        if (bPushed) {
            xOffset = 1;
            yOffset = 1;
        }
        // The label is skipped when the font is taller than the button or when the centred text
        // would start at or left of the edge.
        if (size.height > fm.getHeight() && cx + xOffset > 0) {
            if (isEnabled())
                g.setColor(m_cText);
            else
                g.setColor(m_cDisabledText);
            drawLabelWithHotKey(g, m_strLabel, cx + xOffset, cy + yOffset);
        }
    }


    public void setEnabled(boolean bEnabled) {
        super.setEnabled(bEnabled);
        // Invalidate the cached images.
        imgVerticalPushed = null;
        imgVerticalUnpushed = null;
    }

    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        // Invalidate the cached images.
        imgVerticalPushed = null;
        imgVerticalUnpushed = null;
    }

    public void setSize(int w, int h) {
        super.setSize(w, h);
        // Invalidate the cached images.
        imgVerticalPushed = null;
        imgVerticalUnpushed = null;
    }

    private void drawVerticalButton(Graphics g, boolean bPushed) {
        // Make sure we have the images.
        if (imgVerticalPushed == null || imgVerticalUnpushed == null)
            makeVerticalImages(g);
        // Display the button.
        if (m_strLabel == null) return;
        // bPushed picks the image drawn with the one-pixel shift; both go 2 pixels in, matching the
        // 4 pixels trimmed in makeVerticalImages.
        if (bPushed)
            g.drawImage(imgVerticalPushed, 2, 2, this);
        else
            g.drawImage(imgVerticalUnpushed, 2, 2, this);
    }

    private void makeVerticalImages(Graphics g) {
        Image tempImg;
        Graphics tempG;
        Dimension size = super.getSize();
        // The off-screen strip is laid out before rotation, so its width comes from the button
        // height and its height from the button width, each less 4 for a 2-pixel margin.
        int mTextWidth = size.height - 4;
        int mTextHeight = size.width - 4;
        if (m_strLabel == null) return;
        // Get the size of the label.
        FontMetrics fm = g.getFontMetrics();
        // Draw the unpushed image.
        tempImg = createImage(mTextWidth, mTextHeight);
        tempG = tempImg.getGraphics();
        tempG.setFont(g.getFont());
        //label or bitmap
        int cy = fm.getHeight();
        int cx = 0;
        cx = mTextWidth / 2 - fm.stringWidth(m_strLabel) / 2;
        cy = mTextHeight / 2 + cy / 2 - 2;
        // If the text does not fit, the temporary image is left undrawn but is still rotated and
        // cached.
        if (mTextHeight > fm.getHeight() && cx > 0) {
            tempG.setColor(getButtonFaceColor());
            tempG.fillRect(0, 0, mTextWidth, mTextHeight);

            if (isEnabled())
                tempG.setColor(m_cText);
            else
                tempG.setColor(m_cDisabledText);
            drawLabelWithHotKey(tempG, m_strLabel, cx, cy);
        }
        tempG.dispose();
        // Make the image.
        imgVerticalUnpushed = rotateImage(tempImg, mTextWidth, mTextHeight);
        // Draw the pushed image.
        tempImg = createImage(mTextWidth, mTextHeight);
        tempG = tempImg.getGraphics();
        tempG.setFont(g.getFont());
        //label or bitmap
        cx += 1;
        cy += 1;
        if (mTextHeight > fm.getHeight() && cx > 0) {
            tempG.setColor(getButtonFaceColor());
            tempG.fillRect(0, 0, mTextWidth, mTextHeight);

            if (isEnabled())
                tempG.setColor(m_cText);
            else
                tempG.setColor(m_cDisabledText);
            drawLabelWithHotKey(tempG, m_strLabel, cx, cy);
        }
        tempG.dispose();
        // Make the image.
        imgVerticalPushed = rotateImage(tempImg, mTextWidth, mTextHeight);
    }

    private Image rotateImage(Image img, int w, int h) {
        // The grab returns pixels row by row, w to a row.
        int pixels[] = new int[w * h];
        PixelGrabber pg = new PixelGrabber(img, 0, 0, w, h, pixels, 0, w);
        try {
            if (pg.grabPixels()) {
                int wh = w * h;
                int rotatedPixels[] = new int[wh];
                for (int i = 0; i < wh; i++) {
                    int x = i % w;
                    int y = i / w;
                    // Source pixel (x, y) goes to row w-1-x, column y of an image h wide and w
                    // tall: a quarter turn counterclockwise, so horizontal text reads upward. With
                    // w=3 and h=2, the top-right pixel (2,0) lands at row 0, column 0.
                    rotatedPixels[(w - x - 1) * h + y] = pixels[(y * w) + x];
                }
                return createImage(new MemoryImageSource(h, w, rotatedPixels, 0, h));
            }
        } catch (Exception e) {
            System.out.println("rotate image error.");
            return null;
        }
        return null;
    }

    public Dimension getPreferredSize() {
        Graphics g = getGraphics();
        FontMetrics fm = (g != null) ? g.getFontMetrics() : null;
        if (g != null)
            g.dispose();
        // getGraphics needs a displayable component; without one, or without a label, the minimum
        // size is used. A size already set is returned as it is; otherwise the result is the text
        // width plus 20 by the font height plus 10.
        if (m_strLabel == null || g == null) return getMinimumSize();
        Dimension size = getSize();
        if (size.width > 0 && size.height > 0)
            return size;
        int cy = fm.getHeight();
        int cx = fm.stringWidth(m_strLabel);
        return new Dimension(cx + 20, cy + 10);
    }

}
