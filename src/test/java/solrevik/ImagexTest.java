/*
 * Tests Imagex against a sheet whose 16x16 frames each hold one flat colour, so the colour found
 * at a pixel tells which frame was drawn there. The tests check which source areas createImagex
 * rejects, that frames are numbered row by row and placed as the anchor says, and how prevFrame,
 * nextFrame and a frame sequence step through them.
 */
package solrevik;

import dorvanor.Game;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import static org.junit.Assert.*;

public class ImagexTest {
    /** A 64x32 sheet of 16x16 frames, frame i filled with colour(i). */
    private static Image sheet;

    @BeforeClass
    public static void makeSheet() throws InterruptedException {
        Game.boot();
        sheet = Image.createImage(64, 32);
        Graphics g = sheet.getGraphics();
        for (int i = 0; i < 8; i++) {
            g.setColor(colour(i));
            g.fillRect(i % 4 * 16, i / 4 * 16, 16, 16);
        }
    }

    private static int colour(int frame) {
        // Multiples of 0x102030 stay distinct and below white for all eight frames; for example,
        // frame 5 is 0x60C120.
        return 0x102030 * (frame + 1);
    }

    /** The colour at (x, y) after the sprite's current frame is drawn at (40, 40) with the anchor. */
    private static int drawn(Imagex sprite, int anchor, int x, int y) {
        Image screen = Image.createImage(80, 80);
        sprite.draw(screen.getGraphics(), 40, 40, anchor);
        return Pixels.of(screen)[y * 80 + x];
    }

    private static void refused(int originx, int originy, int width, int height) {
        try {
            Imagex.createImagex(sheet, originx, originy, width, height, 16, 16);
            fail("accepted " + originx + "," + originy + " " + width + "x" + height);
        } catch (IllegalArgumentException e) {
        }
    }

    @Test
    public void refusesAreasThatAreNotWholeFramesInsideTheImage() {
        // Each call fails for one reason: a negative origin, a zero width, an area reaching x 80
        // on the 64-wide sheet, and a width of 24 that is no whole number of 16-pixel frames.
        refused(-1, 0, 16, 16);
        refused(0, 0, 0, 16);
        refused(16, 0, 64, 16);
        refused(0, 0, 24, 16);
    }

    @Test
    public void framesAreNumberedRowByRowAndDrawnWhereTheAnchorSays() {
        Imagex sprite = Imagex.createImagex(sheet, 0, 0, 64, 32, 16, 16);
        int topLeft = Graphics.TOP | Graphics.LEFT;
        sprite.setFrame(5);
        assertEquals(colour(5), drawn(sprite, topLeft, 40, 40));
        assertEquals(colour(5), drawn(sprite, topLeft, 55, 55));
        // x 56 is one pixel past a 16-pixel frame drawn from 40, so it keeps the new image's
        // white.
        assertEquals(0xffffff, drawn(sprite, topLeft, 56, 40));
        assertEquals(colour(5), drawn(sprite, Graphics.HCENTER | Graphics.VCENTER, 32, 32));
        assertEquals(colour(5), drawn(sprite, Graphics.HCENTER | Graphics.VCENTER, 47, 47));
        assertEquals(colour(5), drawn(sprite, Graphics.RIGHT | Graphics.BOTTOM, 39, 39));
        assertEquals(colour(5), drawn(sprite, Graphics.RIGHT | Graphics.BOTTOM, 24, 24));
    }

    @Test
    public void framesWrapAndFollowTheSequence() {
        Imagex sprite = Imagex.createImagex(sheet, 0, 16, 64, 16, 16, 16);
        sprite.prevFrame();
        // This sprite is the sheet's second row, so its frames 0 to 3 are sheet frames 4 to 7, and
        // prevFrame from frame 0 wraps to sheet frame 7.
        assertEquals(colour(7), drawn(sprite, 0, 40, 40));
        sprite.nextFrame();
        assertEquals(colour(4), drawn(sprite, 0, 40, 40));
        sprite.setFrameSequence(new int[] {3, 1});
        sprite.setFrame(1);
        // In sequence {3, 1}, position 1 shows sprite frame 1, which is sheet frame 5; nextFrame
        // then wraps to position 0, sprite frame 3, sheet frame 7.
        assertEquals(colour(5), drawn(sprite, 0, 40, 40));
        sprite.nextFrame();
        assertEquals(colour(7), drawn(sprite, 0, 40, 40));
    }
}
