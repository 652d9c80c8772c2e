/*
 * Draws a button as one of three images, chosen on every paint in drawButton and stretched by
 * default to fill the bounds. setBounds recomputes the stretched size from the bounds and the
 * image offset. getPreferredSize falls back from the current size to the up image's size and then
 * to the base minimum. setImageURL loads a new up image and waits for it.
 */
package ob.button;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

public class ImgButton extends BBase {

    /**
     * Offset of the image inside the button; it stays 0 in this class, so setBounds makes the
     * stretched image exactly as large as the bounds.
     */
    int imgx;
    int imgy;
    /**
     * Stretched image size, 28x28 until the first setBounds.
     */
    int imgw = 28;
    int imgh = 28;
    boolean m_bExpandImage = true; //bool: if true image is resized to fit bounds

    Image UpImage;
    Image DownImage;
    Image DisImage;


    public ImgButton(String label, Image upimage) {
        super(label);
        UpImage = upimage;
        DownImage = null;
        DisImage = null;
    }

    public ImgButton(String label, Image upimage, Image downimage) {
        super(label);
        UpImage = upimage;
        DownImage = downimage;
        DisImage = null;
    }

    public ImgButton(String label, Image upimage, Image downimage, Image disimage) {
        super(label);
        UpImage = upimage;
        DownImage = downimage;
        DisImage = disimage;
    }

    //methods
    public void addNotify() {
        super.addNotify();
    }

    //Button overrides to get it all to work
    public void drawButton(Graphics g, boolean bPushed) {
        // The first match wins: the down image when bPushed and present, then the disabled image
        // when disabled, otherwise the up image. A missing down or disabled image falls back to the
        // up image.
        if (bPushed && DownImage != null) {
            if (m_bExpandImage)
                g.drawImage(DownImage, imgx, imgy, imgw, imgh, this);
            else
                g.drawImage(DownImage, imgx, imgy, this);
        } else if (!isEnabled() && DisImage != null) {
            if (m_bExpandImage)
                g.drawImage(DisImage, imgx, imgy, imgw, imgh, this);
            else
                g.drawImage(DisImage, imgx, imgy, this);
        } else {
            if (m_bExpandImage)
                g.drawImage(UpImage, imgx, imgy, imgw, imgh, this);
            else
                g.drawImage(UpImage, imgx, imgy, this);
        }

    }

    public Image getDisabledImage() {
        return DisImage;
    }

    public Image getDownImage() {
        return DownImage;
    }

    public boolean getExpandImage() {
        return m_bExpandImage;
    }

    public URL getImageURL() {
        // Always returns null; setImageURL does not store the URL.
        return null;
    }

    public Dimension getPreferredSize() {
        Dimension d = getSize();
        // A size already set wins; otherwise the up image's own size is used once it is known,
        // because getWidth and getHeight return -1 while it is still loading.
        if (d.width > 0 && d.height > 0)
            return d;
        //if image is empty use minimum size
        if (UpImage != null) {
            int w = UpImage.getWidth(this);
            int h = UpImage.getHeight(this);
            if (w > 0 && h > 0)
                return new Dimension(w, h);
        }
        return getMinimumSize();
    }

    public Image getUpImage() {
        return UpImage;
    }

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // Example: bounds 40x30 with offsets 0 give a 40x30 image area.
        imgh = height - 2 * imgy;
        imgw = width - 2 * imgx;
        repaint();
    }

    public void setDisabledImage(Image image) {
        DisImage = image;
    }

    public void setDownImage(Image image) {
        DownImage = image;
    }

    public void setExpandImage(boolean expand) {
        if (m_bExpandImage != expand) {
            m_bExpandImage = expand;
            repaint();
        }
    }

    public void setImageURL(URL iurl) {
        String image_str = null;
        Image image_temp;
        image_temp = getToolkit().getImage(iurl);
        MediaTracker mediatrack = new MediaTracker(this);
        try {
            mediatrack.addImage(image_temp, 0);
            mediatrack.waitForAll();
        } catch (InterruptedException e) {
        }

        try {
            // On a load error only a message is printed and the up image stays unchanged; a
            // successful load is not followed by a repaint either.
            if (mediatrack.isErrorAny() == true) {
                image_str = image_temp.toString();
                throw new AWTException(new StringBuffer("error loading image ").append(image_str).toString());
            }
        } catch (AWTException e) {
            System.err.println(new StringBuffer("Error loading image ").append(image_str).toString());
            return;
        }
        UpImage = image_temp;
    }

    public void setUpImage(Image image) {
        UpImage = image;
    }
}
