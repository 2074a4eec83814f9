/*
 * A full-screen canvas that serves as a game menu plus three extra pages: scrolling text, a music
 * on/off setting and a high score. m_mode picks which one paint draws and how keyPressed reacts.
 * showMsg, showSet and showHighScore switch to a page, and the right soft key brings the menu
 * back. Picking a menu entry reports its index and label to the MenuListener, and close reports -1
 * before returning to the previous screen. The menu list scrolls through a window of lines_display
 * rows tracked by topline_display and endline_display.
 */
package solrevik;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * <p>Title: 菜单界面</p>
 * <p>Description: 通过menu_str内容来实现菜单显示</p>
 */
public class Menu extends FullCanvas {

    private MIDlet m_midlet;
    private Displayable m_dis;
    private MenuListener m_lis;

    private int CANVAS_WIDTH = getWidth();
    private int CANVAS_HEIGHT = getHeight();

    private int m_leftKey;
    private int m_rightKey;

    /**
     * paint and keyPressed read menu_str[0], so the array needs at least one entry.
     */
    public String[] menu_str;
    private Font checkFont = Font.getFont(Font.FACE_SYSTEM,
                                          Font.STYLE_BOLD, Font.SIZE_SMALL);
    private Font uncheckFont = Font.getFont(Font.FACE_SYSTEM,
                                            Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private int current_line = 0;
    private int top_line = 20;
    private int height_line = checkFont.getHeight() + 2;
    private int init_top = 20;
    //可以显示内容的行数
    private int lines_display = (CANVAS_HEIGHT - height_line - 4 - 20) /
            height_line;
    //换行要显示的首行与尾行
    private int topline_display = 0;
    private int endline_display = topline_display + lines_display - 1;

    private int checkColor = 0x33cc66;
    private int uncheckColor = 0xffffff;
    private int titleColor = 0xffff00;
    private int selectBGColor = 0x073f3f;

    private int bgColor = 0;
    private int fontColor = 0xffffff;


    private int barallColor = 0xffff00;
    private int barColor = 0x63652a;


    private final int MODE_HELP = 1;
    private final int MODE_MENU = 0;
    private final int MODE_SET = 3;
    private final int MODE_HIGHSCORE = 55;

    private boolean setting = true;
    private int m_mode = MODE_MENU;

    private String m_title;
    private String m_content;    
    
    public String[] highScoreNames=new String[5];
	public int highScore;

    //显示滚动条变量
    private int m_row_current = 0;//当前行
    private int top = 5;
    private int m_left_txt = 10;
    private int m_top_txt = top + 20;

    /**
     * The text page's clip leaves 10 px at each side and 48 px of height for the title and
     * soft-key line, and starts at m_top_txt = 25.
     */
    private int m_clip_width = CANVAS_WIDTH - 20;
    private int m_clip_height = CANVAS_HEIGHT - 28 - 19 - 1;
    private String m_str_return = "_";

    private int m_fontHeight = uncheckFont.getHeight();
    /**
     * This is the width of two characters, so clip width / m_fontWidth counts pairs of small-font
     * characters per row.
     */
    private int m_fontWidth = uncheckFont.stringWidth("aa");

    private int m_num_per_row;//每行放置字的个数
    private int m_num_count;//总共放置字的个数

    private int m_row_count;//信息列表总行数
    private int m_row_count_display;//显示的行数
    /*************************************************************************/
    public Menu(MIDlet midlet, Displayable preDis,
                MenuListener menulis, String[] menu_str, int leftKey, int rightKey) {
        m_midlet = midlet;
        m_dis = preDis;
        m_lis = menulis;
        this.menu_str = menu_str;
        m_leftKey = leftKey;
        m_rightKey = rightKey;
    }

    public void setItem(int index, String name) {
        menu_str[index] = name;
        repaint();
    }

    protected void paint(Graphics g) {
        g.setColor(bgColor);
        g.fillRect(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);
        g.setColor(fontColor);
        g.setClip(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);
        g.setFont(checkFont);
        g.setColor(titleColor);

        switch (m_mode) {
        case MODE_MENU:
            // The menu and high-score pages write their own m_title on each paint. The text and
            // setting pages show the title passed to showMsg or showSet.
            m_title = "-=菜单=-";
            g.drawString(m_title, CANVAS_WIDTH / 2, 2,
                         Graphics.HCENTER | Graphics.TOP);

            g.setClip(0, height_line + 1, CANVAS_WIDTH,
                      lines_display * height_line + 10); //限定菜单项显示区域
            // Shifts the list up by whole rows so that row topline_display lands at init_top. E.g.
            // topline_display 2 with height_line 15 gives top_line = -10, and the clip hides the
            // rows above.
            top_line = init_top - topline_display * height_line; //根据首显示行计算起始位置
            g.setColor(selectBGColor);
            g.fillRect(0, top_line - 2 + current_line * height_line,
                       CANVAS_WIDTH, height_line);
            for (int i = 0; i < menu_str.length; ++i) {
                if (i == current_line) {
                    g.setColor(checkColor);
                    g.setFont(checkFont);
                    g.drawString("* " + menu_str[i] + " *", CANVAS_WIDTH /
                                 2,
                                 top_line + height_line * i,
                                 Graphics.HCENTER | Graphics.TOP);
                }
                else {
                    g.setColor(uncheckColor);
                    g.setFont(uncheckFont);
                    g.drawString(menu_str[i], CANVAS_WIDTH / 2,
                                 top_line + height_line * i,
                                 Graphics.HCENTER | Graphics.TOP);
                }
            }
            g.setColor(barallColor);
            if (menu_str.length > lines_display) { //显示滚动条
                g.setColor(barColor);
                // The list area's height is split evenly over the items, and the thumb moves one
                // slice per selected item. E.g. 5 rows of 15 px give 85 px, so 8 items give 10 px
                // slices and item 3 puts the thumb at y = 50.
                g.fillRect(CANVAS_WIDTH - 5 + 1,
                           init_top +
                           (lines_display * height_line + 10) / menu_str.length *
                           current_line, 3,
                           (lines_display * height_line + 10) / menu_str.length);
            }
            g.setClip(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);
            g.setColor(titleColor);
            g.drawString("选择", 2, CANVAS_HEIGHT - 2,
                         Graphics.BOTTOM | Graphics.LEFT);
            // The right soft key "返回" is shown, and handled in keyPressed, only when the first
            // entry is "返回游戏".
            if (menu_str[0].equals("返回游戏")) {
                g.drawString("返回", CANVAS_WIDTH - 2, CANVAS_HEIGHT - 2,
                             Graphics.BOTTOM | Graphics.RIGHT);
            }
            break;
        case MODE_HELP:
            g.setColor(bgColor);
            g.fillRect(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);
            g.setColor(titleColor);
            g.drawString(m_title, CANVAS_WIDTH / 2, top,
                         Graphics.HCENTER | Graphics.TOP);
            g.drawString("回菜单", CANVAS_WIDTH, CANVAS_HEIGHT - 2,
                         Graphics.BOTTOM | Graphics.RIGHT);
            g.setClip(m_left_txt, m_top_txt, m_clip_width, m_clip_height);
            g.setColor(fontColor);

            String str_tmp;
            int str_start = 0;
            int str_end = 0;
            m_row_count = 0;
            int num_per_row_sub = 0;
            int left_sub = m_fontWidth;

            // For "客服信息" and "游戏排行" the row length is doubled here. showMsg already doubled it for
            // "游戏排行", so that title ends up with four times the base count.
            int num_per_row = m_num_per_row;
            if (m_title.equals("客服信息")||
                    m_title.equals("游戏排行")) { //这两种信息每行字数加倍
                num_per_row = m_num_per_row * 2;
            }

            // Each row ends when it reaches num_per_row characters, at a "_" marker, or at the
            // last character.
            for (int i = 0; i < m_num_count; i++) {
                num_per_row_sub++; //不足整行字的个数
                if (num_per_row_sub == num_per_row || //换行
                    m_content.substring(i, i + 1).equals(m_str_return) ||
                    (i == m_num_count - 1)) {
                    //已经到最末一个字
                    str_end = (i == m_num_count - 1) ? m_num_count : i;
                    str_tmp = m_content.substring(str_start, str_end);
                    // Rows are placed relative to m_row_current, so each scroll step moves every
                    // row up by m_fontHeight + 5 and the clip hides the rest.
                    g.
                            drawString(str_tmp, m_left_txt + left_sub,
                                       m_top_txt +
                                       (m_row_count - m_row_current) *
                                       (m_fontHeight + 5),
                                       Graphics.LEFT | Graphics.TOP);
                    // A "_" marker is left out of the output because the next row starts after it.
                    // The row after it is indented by m_fontWidth, like the very first row; other
                    // breaks continue with no indent.
                    if (m_content.substring(i, i + 1).equals(m_str_return)) {
                        str_start = str_end + 1;
                        left_sub = m_fontWidth;
                        num_per_row_sub = 0;
                    }
                    else {
                        str_start = str_end;
                        left_sub = 0;
                        num_per_row_sub = 0;
                    }
                    // m_row_count is rebuilt on every paint and is the bound keyPressed uses for
                    // scrolling down, so the limit follows the last painted text.
                    m_row_count++;
                }
            }
            g.setClip(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);
            break;
        case MODE_SET:
            g.setColor(bgColor);
            g.fillRect(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);
            g.setColor(titleColor);
            g.drawString(m_title, CANVAS_WIDTH / 2, top,
                         Graphics.HCENTER | Graphics.TOP);
            g.drawString("设置", 2, CANVAS_HEIGHT - 2,
                         Graphics.BOTTOM | Graphics.LEFT);
            g.drawString("回菜单", CANVAS_WIDTH, CANVAS_HEIGHT - 2,
                         Graphics.BOTTOM | Graphics.RIGHT);
            g.setColor(uncheckColor);
            g.setFont(uncheckFont);
            if (setting) {
                g.drawString("音乐: 开", CANVAS_WIDTH / 2, 50,
                             Graphics.HCENTER | Graphics.TOP);
            }
            else {
                g.drawString("音乐: 关", CANVAS_WIDTH / 2, 50,
                             Graphics.HCENTER | Graphics.TOP);
            }
            break;
        case MODE_HIGHSCORE:
        	m_title = "-=最高记录=-";
            g.
                drawString(m_title, CANVAS_WIDTH / 2,2, Graphics.HCENTER | Graphics.TOP);     
            g.drawLine(5, height_line, CANVAS_WIDTH-5, height_line);
            g.drawString("回菜单", CANVAS_WIDTH, CANVAS_HEIGHT - 2,
                    Graphics.BOTTOM | Graphics.RIGHT);
            
            g.setColor(255, 255, 255);
        	
        	g.drawString("目前的最高成绩:", 0, 60, Graphics.LEFT | Graphics.TOP);       	
        	
        		g.drawString(""+highScore, 50, 90, Graphics.LEFT | Graphics.TOP);      	
        	
  
        	break;
        }
    }

    protected void keyPressed(int keycode) {
        int action = getGameAction(keycode);

        switch (m_mode) {
        case MODE_MENU:
            switch (action) {
            case Canvas.UP:
                current_line--;
                // Wrapping from the top selects the last item and sets the window so that it is
                // the bottom row. E.g. 8 items and 5 rows give rows 3–7; with fewer items than
                // rows the window starts at 0.
                if (current_line < 0) { //当为首行，再按向上键，看菜单项个数，显示选中最后一项
                    current_line = menu_str.length - 1;
                    endline_display = menu_str.length - 1;
                    topline_display = endline_display - lines_display + 1;
                    if (topline_display < 0) {
                        topline_display = 0;
                    }
                }
                else if (current_line < topline_display) {
                    topline_display--;
                    endline_display--;
                }
                break;
            case Canvas.DOWN:
                current_line++;
                if (current_line >= menu_str.length) { //当为末行，再按向下键，显示选首行的第一项
                    current_line = 0;
                    topline_display = 0;
                    endline_display = topline_display + lines_display - 1;
                }
                else if (current_line > endline_display) {
                    topline_display++;
                    endline_display++;
                }
                break;
            default:
                break;
            }
            // Both the left soft key and FIRE pick the highlighted entry and pass its index and
            // label to the listener.
            if (keycode == m_leftKey || action == Canvas.FIRE) {
                m_lis.menuAction(current_line, menu_str[current_line]);
            }
            if (menu_str[0].equals("返回游戏") ) {
                // The right soft key reports index 0, but with the label of the highlighted entry.
                if (keycode==m_rightKey) m_lis.menuAction(0,menu_str[current_line]);
            }
            break;
        case MODE_HELP:
            if (keycode == m_leftKey) {
            }
            else if (keycode == m_rightKey) {
                m_mode = MODE_MENU;
            }
            else {
                //        	上下键更改对应起始位置
                if (action == Canvas.UP) {
                    if (m_row_current > 0)
                        m_row_current--;
                }
                if (action == Canvas.DOWN) {
                    // Scrolling stops once the last m_row_count_display rows are on screen;
                    // m_row_count comes from the latest paint.
                    if (m_row_current < (m_row_count - m_row_count_display))
                        m_row_current++;
                }
            }
            break;
        case MODE_SET:
            if (keycode == m_leftKey) {
                // The left soft key toggles the music flag that getSet returns, and the page stays
                // open.
                setting = !setting;
                m_mode = MODE_SET;
            }
            else if (keycode == m_rightKey)
                m_mode = MODE_MENU;
            break;
        case MODE_HIGHSCORE:
            if (keycode == m_rightKey)
                m_mode = MODE_MENU;
            break;
        }
        // Every key press repaints, even keys that no mode handles.
        repaint();
    }

    public void open() {
        Display.getDisplay(m_midlet).setCurrent(this);
    }

    public void close() {
        // With no listener, close does nothing, and it does not switch back to m_dis either.
        if (m_lis != null) {
            m_lis.menuAction(-1, null);
            Display.getDisplay(m_midlet).setCurrent(m_dis);
        }
    }

    public void showSet(String title, boolean set) {
        m_title = title;
        setting = set;
        m_mode = MODE_SET;
        repaint();
    }

    public boolean getSet() {
        return setting;
    }

    public void showMsg(String title, String msg) { //显示滚动页面信息
        m_title = title;
        m_content = msg;
        // Row length depends on the title: a fixed 13 for "中国手机游戏中心", twice the base for "游戏排行",
        // and otherwise clip width / m_fontWidth. E.g. a 108 px clip with m_fontWidth 10 gives 10.
        if (m_title.equals("中国手机游戏中心")) {
            m_num_per_row = 13;
        }
        else if (m_title.equals("游戏排行")) {
        	m_num_per_row = (m_clip_width / m_fontWidth)*2;
        } else{
            m_num_per_row = (m_clip_width / m_fontWidth);
        }
        m_num_count = m_content.length();
        // Visible rows are m_fontHeight + 5 px each, and scrolling goes back to the first row
        // whenever a message is shown.
        m_row_count_display = m_clip_height / (m_fontHeight + 5);
        m_row_current = 0;
        m_mode = MODE_HELP;
        repaint();
    }
    
    public void showHighScore(int score) {
    	highScore=score;
    	m_mode = MODE_HIGHSCORE;
        repaint();
}
    
}
