/*
 * Starts the application by showing a loading screen, building the game screen on a second thread,
 * then swapping it in; the constructor launches both, run completes the switch, and quitApp ends
 * the MIDlet through the static instance.
 */
package dorvanor;

import solrevik.Displayable_loading;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DorvanorMIDlet extends MIDlet implements Runnable
{
    /**
     * Set by the constructor so the static quitApp can reach the MIDlet; cleared by quitApp.
     */
    public static DorvanorMIDlet instance;
	public volatile Thread m_initThread = null;
    private DorvanorScreen displayable;
    public Displayable_loading d_loading;
	public DorvanorMIDlet()
    {
        instance = this;
        d_loading = new Displayable_loading(100,1,10,0,0,"游戏加载中...");
        m_initThread = new Thread(this);
        Display.getDisplay(this).setCurrent(d_loading);
        d_loading.start();
		m_initThread.start();
    }
    public void startApp() { }
    // Builds the game screen in the background while the loading screen is shown
    public void run()
    {
        displayable = new DorvanorScreen();
        // Stopped only after the game screen exists, so loading stays visible throughout the
        // build.
        d_loading.stop();
        m_initThread = null;
        Display.getDisplay(this).setCurrent(displayable);
    }
	public void pauseApp() {}
    public void destroyApp(boolean unconditional) {}
    public static void quitApp()
    {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }
}
