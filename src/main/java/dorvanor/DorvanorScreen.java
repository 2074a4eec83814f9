/*
 * Runs the game's one playing screen: it paints a black field with the current frame of a 16x16
 * sprite in its centre, the score above it and a menu hint in the lower left. Keys drive it. The
 * left soft key hands control to the Menu, FIRE adds a point and steps the sprite one frame, and
 * every key press triggers a repaint. The Menu calls menuAction back by item position to close
 * itself, show its settings, help or high-score page, or quit the MIDlet.
 */
package dorvanor;

import com.nokia.mid.ui.FullCanvas;
import solrevik.Imagex;
import solrevik.Menu;
import solrevik.MenuListener;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import java.io.IOException;

/**
 * 游戏画面：显示角色和分数，左软键打开菜单
 */
public class DorvanorScreen extends FullCanvas implements MenuListener
{
    private Menu menu;
    private Imagex role;//角色精灵
    private int score = 0;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

    public DorvanorScreen()
    {
        // Item 0 "返回游戏" turns on the menu's right key.
        menu = new Menu(DorvanorMIDlet.instance, this, this,
                new String[] {"返回游戏", "游戏设置", "游戏帮助", "最高记录", "退出游戏"},
                KEY_SOFTKEY1, KEY_SOFTKEY2);
        try
        {
            // 四帧 16x16 横排
            role = Imagex.createImagex(Image.createImage("/res/role.png"), 0, 0, 64, 16, 16, 16);
        }
        catch (IOException e)
        {
            // A missing or unreadable sprite sheet stops construction here, because paint and
            // keyPressed both use role without a null check.
            throw new RuntimeException(e.toString());
        }
    }

    protected void paint(Graphics g)
    {
        int width = getWidth();
        int height = getHeight();
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        role.draw(g, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        // drawFrame leaves the clip on the frame.
        g.setClip(0, 0, width, height);
        g.setFont(font);
        g.setColor(0xffffff);
        g.drawString("分数: " + score, width / 2, 2, Graphics.HCENTER | Graphics.TOP);
        g.setColor(0xffff00);
        g.drawString("菜单", 2, height - 2, Graphics.BOTTOM | Graphics.LEFT);
    }

    protected void keyPressed(int keyCode)
    {
        if (keyCode == KEY_SOFTKEY1)
        {
            menu.open();
        }
        else if (getGameAction(keyCode) == FIRE)
        {
            score++;
            role.nextFrame();
        }
        repaint();
    }

    // Goes by index: the menu's right key reports 0 with the highlighted item's label.
    public void menuAction(int index, String label)
    {
        switch (index)
        {
        case 0:
            menu.close();
            break;
        case 1:
            menu.showSet("游戏设置", menu.getSet());
            break;
        case 2:
            menu.showMsg("游戏帮助", "左软键: 打开菜单_确定键: 加一分_上下键: 选择菜单项_左软键或确定键: 进入_右软键: 返回");
            break;
        case 3:
            // The score is read at the moment the item is chosen, so the page shows the points
            // scored on this screen so far.
            menu.showHighScore(score);
            break;
        case 4:
            DorvanorMIDlet.quitApp();
            break;
        }
    }
}
