/*
 * Image filter that replaces each red, green and blue value c with 255 minus c and keeps alpha, so
 * colours come out inverted.
 */
package ob.button;

import java.awt.image.RGBImageFilter;

public class GrayFilter extends RGBImageFilter {

    public GrayFilter() {
        canFilterIndexColorModel = true;
    }

    public int filterRGB(int x, int y, int rgb) {
        int Alpha = (rgb & 0xff000000);
        int Red = (rgb & 0x00ff0000);
        int Green = (rgb & 0x0000ff00);
        int Blue = (rgb & 0x000000ff);
        return Alpha | (-Red + 0x00ff0000) | (-Green + 0x0000ff00) | (-Blue + 0x000000ff);
    }
}
