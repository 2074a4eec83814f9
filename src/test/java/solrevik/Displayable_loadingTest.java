/*
 * Drives a Displayable_loading through a timed load and reads its painting back, to check how far
 * the progress bar is drawn and whether text stands above it.
 */
package solrevik;

import dorvanor.Game;
import org.junit.Test;

import static org.junit.Assert.*;

public class Displayable_loadingTest {
    /** How many pixels above the bar's row are not the white screen. */
    private static int textAbove(int[] rgb, int width) {
        int bar = 0;
        // Finds the first bar-coloured pixel; with no bar pixel at all, this throws
        // ArrayIndexOutOfBoundsException.
        while (rgb[bar] != 0xAB9D) {
            bar++;
        }
        int n = 0;
        // bar - bar % width rounds down to the start of the bar's row, so only rows wholly above
        // it are counted; for example, bar 1250 at width 240 gives 1200.
        for (int i = 0; i < bar - bar % width; i++) {
            if (rgb[i] != 0xffffff) {
                n++;
            }
        }
        return n;
    }

    @Test(timeout = 20000)
    public void paintsTheBarAsFarAsLoadedAndTheTextAboveIt() throws InterruptedException {
        Game.boot();
        // 100 is no whole number of 7-pixel steps: the bar must still fill, or stop() never returns.
        Displayable_loading loading = new Displayable_loading(100, 1, 7, 0, 0, "游戏加载中...");
        loading.start();
        Thread.sleep(3000);
        // The first paint of the second stage starts the bar from nothing.
        assertEquals(0, Pixels.count(Pixels.of(loading), 0xAB9D));
        loading.stop();
        loading.setShowMsg("");
        int[] full = Pixels.of(loading);
        assertEquals(100, Pixels.count(full, 0xAB9D));
        assertEquals(0, textAbove(full, loading.getWidth()));
        loading.setShowMsg("加载完成");
        assertTrue(textAbove(Pixels.of(loading), loading.getWidth()) > 0);
    }
}
