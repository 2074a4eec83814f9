/*
 * Stand-in for Nokia's UI API class com.nokia.mid.ui.FullCanvas, which no registry serves.
 * A Canvas that takes the whole screen, so that the soft keys reach keyPressed.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's FullCanvas, this stub declares only the two soft-key codes, without KEY_SOFTKEY3
 * or the other key constants.
 */
public abstract class FullCanvas extends Canvas {

    /** 左软键，MicroEmulator 默认设备发出的键码 */
    public static final int KEY_SOFTKEY1 = -6;
    /** 右软键 */
    public static final int KEY_SOFTKEY2 = -7;

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
