/*
 * Test helpers that boot DorvanorMIDlet in MicroEmulator's Headless emulator and reach its
 * screens. start makes a fresh game. screen and openMenu build on start by waiting until the game
 * screen or the menu is current, and boot starts a game only when none is running. Every helper
 * goes through the static DorvanorMIDlet.instance, so the tests share one running game and replace
 * it rather than hold games of their own.
 */
package dorvanor;

import com.nokia.mid.ui.FullCanvas;
import org.microemu.app.Headless;
import solrevik.Menu;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Boots the real DorvanorMIDlet in MicroEmulator's Headless emulator, inside the test JVM.
 */
public class Game
{
    /**
     * Starts a new game, ending the one before; returns while its loading screen shows.
     * MicroEmulator makes a MIDlet current only at startApp, and with the system class loader
     * a resource loaded by a plain thread before then is not found: a start whose init thread
     * died that way is made again.
     */
    public static DorvanorMIDlet start() throws InterruptedException
    {
        for (int i = 0; ; i++)
        {
            if (DorvanorMIDlet.instance != null)
            {
                DorvanorMIDlet.quitApp();
            }
            Headless.main(new String[] {"--appclassloader", "system", "dorvanor.DorvanorMIDlet"});
            DorvanorMIDlet midlet = DorvanorMIDlet.instance;
            Thread init = midlet.m_initThread;
            init.join(500);
            // Returns when the init thread is still running after half a second, when m_initThread
            // has been cleared, or on the tenth try (i == 9). Only a thread that ended while the
            // field was still set leads to another start.
            if (init.isAlive() || midlet.m_initThread == null || i == 9)
            {
                return midlet;
            }
        }
    }

    public static Displayable current()
    {
        return Display.getDisplay(DorvanorMIDlet.instance).getCurrent();
    }

    /** Waits, 20 seconds at most, for a screen of that type to be current. */
    public static Displayable await(Class type) throws InterruptedException
    {
        // 400 polls of 50 ms make the 20 seconds. On timeout, whatever screen is current is
        // returned, so a caller's cast or assert fails rather than this method.
        for (int i = 0; i < 400 && !type.isInstance(current()); i++)
        {
            Thread.sleep(50);
        }
        return current();
    }

    /** A new game, once its game screen is current. */
    public static DorvanorScreen screen() throws InterruptedException
    {
        start();
        return (DorvanorScreen) await(DorvanorScreen.class);
    }

    public static void press(DorvanorScreen screen, int keyCode)
    {
        screen.keyPressed(keyCode);
    }

    /** A new game's menu, opened with the left soft key. */
    public static Menu openMenu() throws InterruptedException
    {
        press(screen(), FullCanvas.KEY_SOFTKEY1);
        return (Menu) await(Menu.class);
    }

    /** Makes sure a game runs, so that screens and images can be made. */
    public static void boot() throws InterruptedException
    {
        if (DorvanorMIDlet.instance == null)
        {
            screen();
        }
    }
}
