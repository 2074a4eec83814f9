/*
 * Tests Menu in two ways: through the running game's own menu, reached with Game helpers, and on
 * menus the tests build with no MIDlet or screen, whose listener records each report in index and
 * label. Results are read from paintings: highlight finds the selection bar by its colour, and
 * rows groups light grey text pixels into lines. Each paint goes through Pixels into a fresh
 * Image. A new menu starts with item 0 highlighted, and UP from there wraps to the last item.
 */
package solrevik;

import com.nokia.mid.ui.FullCanvas;
import dorvanor.DorvanorMIDlet;
import dorvanor.DorvanorScreen;
import dorvanor.Game;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.microedition.lcdui.Canvas;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class MenuTest {
    private static final int LEFT = FullCanvas.KEY_SOFTKEY1;
    private static final int RIGHT = FullCanvas.KEY_SOFTKEY2;

    /** What a test's own menu reported last. */
    private int index = -2;
    private String label;
    private final MenuListener listener = (i, l) -> { index = i; label = l; };

    @BeforeClass
    public static void boot() throws InterruptedException {
        Game.boot();
    }

    private static void press(Menu menu, int action) {
        // Menu takes raw key codes, so each game action is turned into the code this canvas
        // assigns to it.
        menu.keyPressed(menu.getKeyCode(action));
    }

    /** The top of the highlighted item's bar, or -1 where no list is painted. */
    private static int highlight(Menu menu) {
        int[] rgb = Pixels.of(menu);
        for (int y = 0; y < menu.getHeight(); y++) {
            // Only column 0 is read, so this relies on the bar colour 0x073f3f reaching the left
            // edge.
            if (rgb[y * menu.getWidth()] == 0x073f3f) {
                return y;
            }
        }
        return -1;
    }

    /** The rows of white (anti-aliased: grey) text of a message page, each as {top, right, bottom}. */
    private static List<int[]> rows(Menu menu) {
        int[] rgb = Pixels.of(menu);
        int w = menu.getWidth();
        List<int[]> rows = new ArrayList<int[]>();
        boolean inRow = false;
        for (int y = 0; y < menu.getHeight(); y++) {
            int right = -1;
            for (int x = 0; x < w; x++) {
                int c = rgb[y * w + x];
                // Keeps pixels whose red and blue bytes match and exceed 0x40, which takes in
                // white and anti-aliased greys; c >> 16 is red alone only because Pixels clears
                // the alpha byte.
                if (c >> 16 == (c & 0xff) && c >> 16 > 0x40) {
                    right = x;
                }
            }
            // Consecutive rows holding text merge into one entry: its right end keeps the furthest
            // text pixel, and its bottom follows the last row.
            if (right >= 0 && !inRow) {
                rows.add(new int[] {y, right, y});
            } else if (right >= 0) {
                int[] row = rows.get(rows.size() - 1);
                row[1] = Math.max(row[1], right);
                row[2] = y;
            }
            inRow = right >= 0;
        }
        return rows;
    }

    private static String repeat(String s, int n) {
        // Builds n NUL characters and replaces each with s, so repeat("国", 3) is "国国国".
        return new String(new char[n]).replace("\0", s);
    }

    private Menu page(String title, String text) {
        Menu menu = new Menu(null, null, listener, new String[] {"返回游戏"}, LEFT, RIGHT);
        menu.showMsg(title, text);
        return menu;
    }

    // The jobs, through the game's own menu.

    @Test
    public void theHighScorePageShowsWhatFireScoredOnTheGameScreen() throws InterruptedException {
        DorvanorScreen screen = Game.screen();
        Game.press(screen, screen.getKeyCode(Canvas.FIRE));
        Game.press(screen, screen.getKeyCode(Canvas.FIRE));
        Game.press(screen, LEFT);
        Menu menu = (Menu) Game.await(Menu.class);
        // From item 0, two UPs wrap to item 4 and then to item 3, 最高记录, whose page receives the
        // score of 2.
        press(menu, Canvas.UP);
        press(menu, Canvas.UP);
        press(menu, Canvas.FIRE);
        assertEquals(2, menu.highScore);
    }

    @Test
    public void upAndDownMoveTheHighlightAndTheSoftKeysReturnToTheGame() throws InterruptedException {
        Menu menu = Game.openMenu();
        int top = highlight(menu);
        press(menu, Canvas.DOWN);
        press(menu, Canvas.DOWN);
        press(menu, Canvas.UP);
        // row is one item's height in pixels, because two DOWNs and one UP leave the bar on item
        // 1.
        int row = highlight(menu) - top;
        assertTrue(row > 0);
        press(menu, Canvas.DOWN);
        assertEquals(top + 2 * row, highlight(menu));
        press(menu, Canvas.UP);
        press(menu, Canvas.UP);
        press(menu, Canvas.FIRE);
        assertTrue(Game.await(DorvanorScreen.class) instanceof DorvanorScreen);
        menu.open();
        Game.await(Menu.class);
        press(menu, Canvas.DOWN);
        // RIGHT is passed as a raw code and returns to the game even with item 1 highlighted,
        // because item 0 of this menu is 返回游戏.
        menu.keyPressed(RIGHT);
        assertTrue(Game.await(DorvanorScreen.class) instanceof DorvanorScreen);
    }

    @Test
    public void theSettingsPageTurnsMusicOffAndOn() throws InterruptedException {
        Menu menu = Game.openMenu();
        press(menu, Canvas.DOWN);
        // LEFT on item 1 opens the settings page, which paints no list; each further LEFT flips
        // the setting.
        menu.keyPressed(LEFT);
        assertEquals(-1, highlight(menu));
        menu.keyPressed(LEFT);
        assertFalse(menu.getSet());
        menu.keyPressed(LEFT);
        assertTrue(menu.getSet());
        menu.keyPressed(RIGHT);
        assertTrue(highlight(menu) >= 0);
    }

    @Test
    public void theHelpPageOpensAndGoesBackToTheMenu() throws InterruptedException {
        Menu menu = Game.openMenu();
        press(menu, Canvas.DOWN);
        press(menu, Canvas.DOWN);
        int[] list = Pixels.of(menu);
        press(menu, Canvas.FIRE);
        assertEquals(-1, highlight(menu));
        assertTrue(rows(menu).size() > 1);
        menu.keyPressed(RIGHT);
        // Leaving the help page repaints the list exactly as before, highlight included.
        assertArrayEquals(list, Pixels.of(menu));
    }

    @Test
    public void quitEndsTheMIDlet() throws InterruptedException {
        Menu menu = Game.openMenu();
        // UP wraps from item 0 to item 4, 退出游戏.
        press(menu, Canvas.UP);
        press(menu, Canvas.FIRE);
        assertNull(DorvanorMIDlet.instance);
    }

    // The rules under them, on menus of the tests' own.

    @Test
    public void aLongListScrollsItsWindowAndWraps() {
        // The labels are filled in after construction through menu_str, so this relies on the menu
        // painting from that array.
        Menu menu = new Menu(null, null, listener, new String[30], LEFT, RIGHT);
        for (int i = 0; i < 30; i++) {
            menu.menu_str[i] = "项" + i;
        }
        int top = highlight(menu);
        int bottom = top;
        int visible = 1;
        // Presses DOWN until the bar stops moving: visible then equals the number of items that
        // fit, and bottom holds the lowest bar position.
        for (; ; visible++) {
            press(menu, Canvas.DOWN);
            if (highlight(menu) == bottom) {
                break;
            }
            bottom = highlight(menu);
        }
        assertTrue(visible < 30);
        // After visible presses the highlight sits on item visible, the first one outside the
        // first window.
        menu.keyPressed(LEFT);
        assertEquals(visible, index);
        press(menu, Canvas.DOWN);
        // Going further down scrolls the list, so the bar stays on the bottom line.
        assertEquals(bottom, highlight(menu));

        menu = new Menu(null, null, listener, menu.menu_str, LEFT, RIGHT);
        // UP from item 0 of a fresh menu wraps to item 29, and the window jumps so that it shows
        // on the bottom line.
        press(menu, Canvas.UP);
        assertEquals(bottom, highlight(menu));
        menu.keyPressed(LEFT);
        assertEquals(29, index);
        press(menu, Canvas.DOWN);
        assertEquals(top, highlight(menu));
        menu.keyPressed(LEFT);
        assertEquals(0, index);
        // 0x63652a shows with 30 items but not with two, so it is painted only when the list is
        // longer than its window.
        assertTrue(Pixels.count(Pixels.of(menu), 0x63652a) > 0);

        menu = new Menu(null, null, listener, new String[] {"一", "二"}, LEFT, RIGHT);
        assertEquals(0, Pixels.count(Pixels.of(menu), 0x63652a));
    }

    @Test
    public void theRightKeyReportsIndexZeroOnlyUnderReturnToGame() {
        Menu menu = new Menu(null, null, listener, new String[] {"返回游戏", "游戏设置"}, LEFT, RIGHT);
        press(menu, Canvas.DOWN);
        menu.keyPressed(RIGHT);
        assertEquals(0, index);
        assertEquals("游戏设置", label);

        index = -2;
        menu = new Menu(null, null, listener, new String[] {"开始游戏", "游戏设置"}, LEFT, RIGHT);
        // With no 返回游戏 as item 0, the right key reports nothing and index keeps -2.
        menu.keyPressed(RIGHT);
        assertEquals(-2, index);
        // setItem relabels item 1, and the next report carries the new text.
        menu.setItem(1, "声音设置");
        press(menu, Canvas.DOWN);
        menu.keyPressed(LEFT);
        assertEquals("声音设置", label);
    }

    @Test
    public void messageRowsBreakAtTheMarkerAndTheTitlesRowLength() {
        // The first row of a paragraph is indented by one character and holds 12.
        assertEquals(2, rows(page("中国手机游戏中心", repeat("国", 25))).size());
        // 25 characters fill two rows and 27 need a third, which puts a full row at 13 or 14
        // characters after the 12 of the indented first row.
        assertEquals(3, rows(page("中国手机游戏中心", repeat("国", 27))).size());
        // _ starts a new paragraph, so even this short text takes two rows.
        assertEquals(2, rows(page("中国手机游戏中心", "国国_国")).size());
    }

    @Test
    public void aMessagePageScrollsNoFurtherThanItsFirstAndLastRows() {
        Menu menu = page("游戏帮助", repeat("国_", 30) + "国国国国国");
        List<int[]> first = rows(menu);
        // The lowest row painted whole; a clipped one may stand below it.
        int[] lowestWhole = first.get(0);
        for (int[] row : first) {
            // Full-height rows are the unclipped ones; the last of them in list order is the
            // lowest.
            if (row[2] - row[0] == lowestWhole[2] - lowestWhole[0]) {
                lowestWhole = row;
            }
        }
        for (int i = 0; i < 40; i++) {
            press(menu, Canvas.DOWN);
            Pixels.of(menu); // repainted after each key, as the emulator does: paint counts the rows
        }
        List<int[]> last = rows(menu);
        int[] lowest = last.get(last.size() - 1);
        // The last paragraph, 国国国国国, is wider than the single 国 rows, so the page did reach its
        // end.
        assertTrue(lowest[1] > first.get(0)[1]);
        // The last row ends up where the lowest whole row of the first page stood, so the page
        // scrolls no further than its end.
        assertEquals(lowestWhole[0], lowest[0]);
        assertEquals(lowestWhole[2], lowest[2]);
        for (int i = 0; i < 40; i++) {
            press(menu, Canvas.UP);
        }
        // After 40 UPs the first row is back at its first-page position.
        assertEquals(first.get(0)[0], rows(menu).get(0)[0]);
    }

    @Test
    public void aDoubledPageKeepsItsRowsWhenPaintedAgain() {
        Menu menu = page("客服信息", repeat("国", 60));
        int[] before = Pixels.of(menu);
        // UP at the top changes nothing, so the repaint must match the first paint pixel for
        // pixel.
        press(menu, Canvas.UP);
        assertArrayEquals(before, Pixels.of(menu));
    }
}
