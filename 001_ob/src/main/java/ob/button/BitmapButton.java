/*
 * Draws a button that shows an image with a caption beside it, or the image alone, with the
 * image-and-caption group centered in the component. paint picks one of three looks: style 1 draws
 * its own bevel just around the image, a borderless button that is not hovered gets a flat fill,
 * and everything else goes through the superclass paint. The first two call drawButton directly,
 * and drawButton does the layout. The Graphics from the first paint is kept and reused for font
 * metrics by SizeToFit and style-1 paint, so SizeToFit needs at least one paint beforehand.
 */
package ob.button;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.net.URL;

public class BitmapButton extends BBase {

    /**
     * Image drawn by drawButton; while it is null, SizeToFit, style-1 paint and drawButton do
     * nothing.
     */
    Image imgBitmap;
    /**
     * Caption text; an '&' in it marks the next character as the action key, see setCaption.
     */
    String m_cCaption;
    /**
     * One of UP, DOWN, LEFT, RIGHT or CENTER, naming the side of the caption where the image sits;
     * UP puts the image above the text.
     */
    private int m_nAlignment = 0;
    /**
     * Last height passed through this class's setSize, returned by getHeight instead of the
     * component's own height.
     */
    private int m_nHeight;
    private int m_nWidth;
    /**
     * Pixel gap between image and caption, used both by SizeToFit and by the layout in paint and
     * drawButton.
     */
    private int m_nSpaceBetween = 4;
    /**
     * 1 selects the bevel-around-image style in paint; any other value uses the normal border
     * paths.
     */
    private int m_n3DStyle = 0;
    /**
     * Whether the button has a permanent border; when false, m_bDrawBorder decides whether one is
     * drawn.
     */
    private boolean m_bBorder = true;
    // border is drawn while the mouse is over a borderless button
    private boolean m_bDrawBorder = true;

    /**
     * Alignment values for setAlignment; CENTER shows the image alone and hides the caption.
     */
    public static final int UP = 0;
    public static final int DOWN = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;
    public static final int CENTER = 4;

    public static final int AROUND_BUTTON = 0;
    public static final int AROUND_BITMAP = 1;
    /**
     * Graphics captured on the first paint call; SizeToFit and style-1 paint read font metrics
     * from it.
     */
    Graphics graphics;


    public BitmapButton() {
        // Starts with no image and the caption "Empty", so drawButton draws nothing until
        // setBitmap or setBitmapURL supplies an image.
        this(null, "Empty");
    }

    public BitmapButton(Image bmp, String caption) {
        super(bmp);
        imgBitmap = bmp;
        setCaption(caption);

        //let's give it reasonable defaults
        setFont(new Font("Helvetica", Font.PLAIN, 10));
        setForeground(Color.black);
    }

    public void setAlignment(int newAlignment) {
        // An unchanged value returns early and skips the repaint.
        if (m_nAlignment == newAlignment)
            return;
        m_nAlignment = newAlignment;
        repaint();
    }

    public int getAlignment() {
        return m_nAlignment;
    }

    public void setBitmap(Image bmp) {
        // No repaint is triggered, so the new image appears on the next paint.
        imgBitmap = bmp;
    }

    public Image getBitmap() {
        return imgBitmap;
    }

    public void setBitmapURL(URL iURL) {
        // Blocks until MediaTracker has finished loading; an interrupted wait is ignored and falls
        // through to the error check.
        Image image_temp = getToolkit().getImage(iURL);
        MediaTracker mediatrack = new MediaTracker(this);
        try {
            mediatrack.addImage(image_temp, 0);
            mediatrack.waitForAll();
        } catch (InterruptedException e) {
        }
        String image_str = null;
        try {
            // On a load error a message is printed and the current image stays; the AWTException
            // is caught at once and only routes control to the print.
            if (mediatrack.isErrorAny() == true) {
                image_str = image_temp.toString();
                throw new AWTException(new StringBuffer("error loading image ").append(image_str).toString());
            }
        } catch (AWTException e) {
            System.err.println(new StringBuffer("Error loading image ").append(image_str).toString());
            return;
        }
        imgBitmap = image_temp;
    }

    public URL getBitmapURL() {
        // Always returns null; the URL given to setBitmapURL is not stored.
        return null;
    }

    public void setBorder(boolean bBorder) {
        // Turning the border off also clears the hover flag, so the button starts borderless until
        // the mouse enters; turning it on leaves the flag alone, which paint never needs because
        // it checks m_bBorder first.
        m_bBorder = bBorder;
        if (!bBorder)
            m_bDrawBorder = false;
        repaint();
    }

    public boolean getBorder() {
        return m_bBorder;
    }

    //size stuff just calls same methods in base class but
    // remembers them for later editing
    public void setHeight(int nHeight) {
        // Goes through setSize so the stored fields stay in step; the width kept is the last one
        // stored, 0 until a width has been set.
        setSize(m_nWidth, nHeight);
    }

    public int getHeight() {
        return m_nHeight;
    }

    public void setWidth(int nWidth) {
        setSize(nWidth, m_nHeight);
    }

    public int getWidth() {
        return m_nWidth;
    }

    /**
     * Records the size before passing it on, so getWidth and getHeight report the values given
     * through this method.
     */
    public void setSize(int width, int height) {
        m_nWidth = width;
        m_nHeight = height;
        super.setSize(width, height);
    }

    //other common stuff
    public void setSpaceBetween(int nSpace) {
        m_nSpaceBetween = nSpace;
    }

    public int getSpaceBetween() {
        return m_nSpaceBetween;
    }

    public void setCaption(String cCaption) {
        // A null caption is ignored and the old caption kept.
        if (cCaption == null)
            return;
        m_cCaption = cCaption;
        String cTemp = cCaption.toUpperCase();
        // The caption is uppercased before searching, so the key is always the uppercase letter:
        // "&Open" gives 'O', "Save &as" gives 'A'. Only the first '&' counts, and a trailing '&'
        // sets no key.
        int i = cTemp.indexOf("&");
        if (i < 0 || i >= cTemp.length()-1)
            return;
        char c = cTemp.charAt(i + 1);
        setActionKey(c);
    }

    public String getCaption() {
        return m_cCaption;
    }

    public void SizeToFit() {
        if (imgBitmap == null) return;
        // graphics is set by paint, so this must run after the button has painted once.
        FontMetrics fm = graphics.getFontMetrics(getFont());
        //large enough to hold bitmap and text
        int nHeight, nWidth;
        int biHeight = imgBitmap.getHeight(this);
        int biWidth = imgBitmap.getWidth(this);
        // Example for UP with font height 12, gap 4, a 16x16 image and a caption 30 pixels wide:
        // height 12+4+16 = 32, width max(30,16) = 30, and the padding below makes it 34 wide and
        // 36 high.
        if (m_nAlignment == UP || m_nAlignment == DOWN) {
            nHeight = fm.getHeight() + m_nSpaceBetween + biHeight;
            nWidth = Math.max(fm.stringWidth(m_cCaption), biWidth);
        } else if (m_nAlignment == LEFT || m_nAlignment == RIGHT) {
            nHeight = Math.max(fm.getHeight(), biHeight);
            nWidth = fm.stringWidth(m_cCaption) + m_nSpaceBetween + biWidth;
        } else { //CENTER or any other alignment: bitmap only
            nHeight = biHeight;
            nWidth = biWidth;
        }
        // Add some padding.
        nWidth += 4;
        nHeight += 4;
        // The padded size goes through setSize, so getWidth and getHeight report it.
        setSize(nWidth, nHeight);
    }

    public void set3DStyle(int setStyle) {
        // Any int is stored; only 1 changes how paint draws.
        m_n3DStyle = setStyle;
        repaint();
    }

    public int get3DStyle() {
        return m_n3DStyle;
    }

    public void processMouseEvent(MouseEvent e) {
        // Special code to implement a mouse over effect if there is no 
        // border.
        if (e.getID() == MouseEvent.MOUSE_ENTERED) {
            // Enter and exit events always return in these branches and never reach
            // super.processMouseEvent; only a borderless button reacts, by toggling the hover
            // border.
            if (m_bBorder)
                return;
            m_bDrawBorder = true;
            repaint();
            return;
        } else if (e.getID() == MouseEvent.MOUSE_EXITED) {
            if (m_bBorder)
                return;
            m_bDrawBorder = false;
            repaint();
            return;
        }
        super.processMouseEvent(e);
    }

    public void update(Graphics g) {
        // Calls paint without clearing first; the style-1 and borderless paths fill the whole area
        // themselves.
        paint(g);
    }

    public void paint(Graphics g) {
        // Only the first Graphics is kept, and later paints keep reading metrics from it.
        if (graphics == null)
            graphics = g;
        if (m_n3DStyle == 1) {
            // draw a special looking style-1 button
            if (imgBitmap == null) return;
            // bRaised is true when the button is not pushed; it decides which edges get highlight
            // or shadow and is passed on to drawButton.
            boolean bRaised = !getPushed();
            int biHeight = imgBitmap.getHeight(this);
            int biWidth = imgBitmap.getWidth(this);
            FontMetrics fm = graphics.getFontMetrics(getFont());
            Dimension size = super.getSize();
            int biX = 0;
            int biY = 0;
            // Same image position that drawButton computes, so the bevel frames the drawn image.
            if (m_nAlignment == UP) {
                int nHeight = biHeight + m_nSpaceBetween + fm.getHeight();
                biX = size.width / 2 - biWidth / 2;
                biY = size.height / 2 - nHeight / 2;
            } else if (m_nAlignment == DOWN) {
                int nHeight = biHeight + m_nSpaceBetween + fm.getHeight();
                biX = size.width / 2 - biWidth / 2;
                biY = size.height / 2 - nHeight / 2 + fm.getHeight() + m_nSpaceBetween;
            } else if (m_nAlignment == LEFT) {
                int nWidth = biWidth + m_nSpaceBetween + fm.stringWidth(m_cCaption);
                biX = size.width / 2 - nWidth / 2;
                biY = size.height / 2 - biHeight / 2;
            } else if (m_nAlignment == RIGHT) {
                int nWidth = biWidth + m_nSpaceBetween + fm.stringWidth(m_cCaption);
                biX = size.width / 2 - nWidth / 2 + fm.stringWidth(m_cCaption) + m_nSpaceBetween;
                biY = size.height / 2 - biHeight / 2;
            } else if (m_nAlignment == CENTER) {
                biX = size.width / 2 - biWidth / 2;
                biY = size.height / 2 - biHeight / 2;
            }
            // The bevel lies 2 pixels outside the image on every side, 4 pixels larger in each
            // dimension; a 16x16 image at (12,4) gets a frame from (10,2) to (30,22).
            biX -= 2;
            biY -= 2;
            int w = biWidth + 4;
            int h = biHeight + 4;
            // clear the contents of the button
            g.setColor(getButtonFaceColor());
            g.fillRect(0, 0, getSize().width, getSize().height);
            // m_bDrawBorder is checked as well, so a borderless button shows the bevel while
            // hovered.
            if (m_bBorder || m_bDrawBorder) {
                // highlight lines
                g.setColor(SystemColor.controlLtHighlight);
                // Unpushed: light top and left edges, shadows bottom and right with the dark
                // shadow outermost; pushed swaps them so the image looks pressed in.
                if (bRaised) {
                    g.drawLine(biX, biY, biX + w, biY);
                    g.drawLine(biX, biY, biX, biY + h);
                } else {
                    g.drawLine(biX + 1, biY + h - 1, biX + w - 1, biY + h - 1);
                    g.drawLine(biX + w - 1, biY + 1, biX + w - 1, biY + h - 1);
                }
                // shadow lines
                g.setColor(SystemColor.controlShadow);
                if (bRaised) {
                    g.drawLine(biX + 1, biY + h - 1, biX + w - 1, biY + h - 1);
                    g.drawLine(biX + w - 1, biY + 1, biX + w - 1, biY + h - 1);
                } else {
                    g.drawLine(biX, biY, biX + w - 1, biY);
                    g.drawLine(biX, biY, biX, biY + h - 1);
                }
                // dark shadow lines
                g.setColor(SystemColor.controlDkShadow);
                if (bRaised) {
                    g.drawLine(biX, biY + h, biX + w, biY + h);
                    g.drawLine(biX + w, biY, biX + w, biY + h);
                } else {
                    g.drawLine(biX + 1, biY + 1, biX + w - 2, biY + 1);
                    g.drawLine(biX + 1, biY + 1, biX + 1, biY + h - 2);
                }
            }
            // Draw the bitmap and text
            drawButton(g, bRaised);
        } else {
            // Borderless and not hovered: a flat fill with no frame, then the image and caption.
            if (!m_bBorder && !m_bDrawBorder) {
                // Paint a button without border.
                g.setColor(m_c3DFace);
                Dimension size = getSize();
                g.fillRect(0, 0, size.width, size.height);
                drawButton(g, !getPushed());
            } else {
                // Draw the button.
                super.paint(g);
            }
        }
    }

    public void drawButton(Graphics g, boolean bPushed) {
        // Without an image nothing is drawn, not even the caption.
        if (imgBitmap == null) return;
        Dimension size = super.getSize();
        int biHeight = imgBitmap.getHeight(this);
        int biWidth = imgBitmap.getWidth(this);
        //draw label / bitmap
        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics(getFont());
        int biX = 0;
        int biY = 0;
        int labelX = 0;
        int labelY = 0;
        // UP example: a 40x40 component, 16x16 image, font height 12 and gap 4 give a group height
        // of 32, the image at (12,4) and the label baseline at 20+16-4 = 32.
        if (m_nAlignment == UP) {
            int nHeight = biHeight + m_nSpaceBetween + fm.getHeight();
            biX = size.width / 2 - biWidth / 2;
            biY = size.height / 2 - nHeight / 2;
            labelX = size.width / 2 - fm.stringWidth(m_cCaption) / 2;
            labelY = size.height / 2 + nHeight / 2 - m_nSpaceBetween;
        } else if (m_nAlignment == DOWN) {
            int nHeight = biHeight + m_nSpaceBetween + fm.getHeight();
            biX = size.width / 2 - biWidth / 2;
            biY = size.height / 2 - nHeight / 2 + fm.getHeight() + m_nSpaceBetween;
            labelX = size.width / 2 - fm.stringWidth(m_cCaption) / 2;
            labelY = size.height / 2 - nHeight / 2 + fm.getHeight();
        } else if (m_nAlignment == LEFT) {
            int nWidth = biWidth + m_nSpaceBetween + fm.stringWidth(m_cCaption);
            biX = size.width / 2 - nWidth / 2;
            biY = size.height / 2 - biHeight / 2;
            labelX = size.width / 2 - nWidth / 2 + biWidth + m_nSpaceBetween;
            labelY = size.height / 2 + fm.getHeight() / 2;
        } else if (m_nAlignment == RIGHT) {
            int nWidth = biWidth + m_nSpaceBetween + fm.stringWidth(m_cCaption);
            biX = size.width / 2 - nWidth / 2 + fm.stringWidth(m_cCaption) + m_nSpaceBetween;
            biY = size.height / 2 - biHeight / 2;
            labelX = size.width / 2 - nWidth / 2;
            labelY = size.height / 2 + fm.getHeight() / 2;
        } else if (m_nAlignment == CENTER) {
            biX = size.width / 2 - biWidth / 2;
            biY = size.height / 2 - biHeight / 2;
        }
        g.drawImage(imgBitmap, biX, biY, this);
        // Draw the label.
        if (m_nAlignment != CENTER) {
            g.setColor(getForeground());
            drawLabelWithHotKey(g, m_cCaption, labelX, labelY);
        }
    }

}
