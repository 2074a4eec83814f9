/*
 * Turns painting into data the tests can compare. A Menu or Displayable_loading is painted by
 * calling paint directly onto a fresh Image of the screen's size. Every Image is then read row by
 * row, pixel (x, y) at y * width + x, and count tallies one colour.
 */
package solrevik;

import javax.microedition.lcdui.Image;

/** What a screen paints, read back as 0xRRGGBB pixels. */
class Pixels {
    static int[] of(Image image) {
        int w = image.getWidth();
        int[] rgb = new int[w * image.getHeight()];
        image.getRGB(rgb, 0, w, 0, 0, w, image.getHeight());
        for (int i = 0; i < rgb.length; i++) {
            // getRGB returns an alpha byte as well, and clearing it lets pixels equal plain
            // 0xRRGGBB constants.
            rgb[i] &= 0xffffff;
        }
        return rgb;
    }

    static int[] of(Menu menu) {
        Image image = Image.createImage(menu.getWidth(), menu.getHeight());
        menu.paint(image.getGraphics());
        return of(image);
    }

    static int[] of(Displayable_loading loading) {
        Image image = Image.createImage(loading.getWidth(), loading.getHeight());
        loading.paint(image.getGraphics());
        return of(image);
    }

    static int count(int[] rgb, int colour) {
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            if (rgb[i] == colour) {
                n++;
            }
        }
        return n;
    }
}
