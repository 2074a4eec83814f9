/*
 * Shows a loading screen in two phases driven by its own thread. For about two seconds only the
 * first image is painted. Then the screen switches to a progress bar with a caption, and the
 * thread grows the bar every 50 ms. paint and run hand off through the flags first, second and
 * delayDone, so the bar starts moving about four seconds after start. stop() blocks until the bar
 * is full and the thread has exited, and then drops the images.
 */
package solrevik;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*******************************************************************************
 * 加载画面：在加载过程中显示图片和动画。
 */
public class Displayable_loading extends FullCanvas implements Runnable {
	
	public int all_width;//进度条总长度
	public int all_height;//进度条的高度
	public int step_length;//进度条步长
	public int color_out;//进度条外部的颜色
	public int color_in;//进度条内部的颜色
	
	//显示文字信息
	private String str_Text = "";
	private int step_num;//进度条步数
	private volatile int now_position = 0;//进度条当前长度
	private int x;//起始位置
	private int y;//起始位置
	private int roll_direction = 0;
	private int color_bg = 0xffffff;
	private Font myfont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	
	private Image img_logo;//logo图片
	private Image img_box;//背景图片
	private Image img_first;//第一阶段图片
	private Image img_second;//第二阶段图片
	
    private boolean first = true;//第一阶段
    private boolean second = true;
    private boolean delayDone = true;
	private boolean running = false;
	private volatile boolean actrun = false;
	
	
    Thread thread = new Thread(this);//进度条动画线程

	public Displayable_loading(int _all_width, int _all_height,
			int _step_length, int _color_out, int _color_in, String _str_Text) {
		all_width = _all_width;
		all_height = _all_height;
		step_length = _step_length;
		// Zero means "use the default" for both colours, so pure black cannot be chosen for
		// either.
		color_out = _color_out != 0 ? _color_out : 0x626466;
		color_in = _color_in != 0 ? _color_in : 0xAB9D;
		str_Text = _str_Text.equals("") ? "读取......" : _str_Text;
		initPara();
		jbInit();
	}
	
    
    //设置显示的文字信息
	public void setShowMsg(String text) {
		str_Text = text;
	}

	private void initPara() {
		step_num = all_width / step_length;
		// Centres the bar horizontally and puts it 30 px below the middle; e.g. a 128-wide screen
		// and a 100-wide bar give x = 14.
		x = (this.getWidth() - all_width) / 2;
		y = this.getHeight() / 2 +30;

	}

	private void jbInit() {

		try {

			img_logo = Image.createImage("/res/logo.png");//logo图片
			img_first = Image.createImage("/res/first.png");
			img_box = img_first;
			img_second = img_first;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void paint(Graphics g) {


		if (first) {
			// 一阶段 显示首屏图片
			if (img_first != null)
				g.drawImage(img_first, 0, 0, 0);
			return;
		} else if (second) {
			g.setColor(color_bg);
			g.fillRect(0, 0, 128, 128);
			second = false;
			now_position = 0;
			delayDone = false;
		}

		if (img_box != null) {
			g.drawImage(img_box, 0, 0, 0);
			g.drawImage(img_second, 0, 0, 0);
		}
		// 二阶段 进度条外框、已加载部分和上方的文字
		g.setColor(color_out);
		g.drawRect(x, y, all_width, all_height);
		g.setColor(color_in);
		g.fillRect(x, y, now_position, all_height);
		g.setFont(myfont);
		g.setColor(color_out);
		g.drawString(str_Text, x + all_width / 2, y - 2, Graphics.HCENTER | Graphics.BOTTOM);
    }

	//启动加载画面
	public void start() {
		running = true;
		// The one Thread object made at construction is started here, so a second call to start()
		// makes Thread.start throw.
		this.thread.start();

	}

	//停止加载画面
	public void stop() {
		// Spins until run() has filled the bar, then until run() has left its loop. It returns
		// only after the animation thread ends and can no longer touch the images nulled below.
		while (now_position < all_width) {

		}
		running = false;
		while (actrun) {
		}
		img_logo = null;
		img_box = null;
		img_first = null;
		img_second = null;
		this.thread = null;
		System.gc();

	}

	// 这儿用线程线程实现动画
	public void run() {
		
		actrun = true;
		for (;;) {
			try {
				if (!delayDone) {
					Thread.sleep(2000);
					delayDone = true;
				}
				if (first) {
					
					Thread.sleep(2000);
					first = false;

				} else if (Thread.currentThread() == thread) {

					// The bar advances a step at a time, the last step cut to what is left, so it
					// ends at all_width, where stop() waits for it. Example: width 100, step 7 goes
					// from 98 to 100.
					if (now_position < all_width) {
						now_position = Math.min(now_position + step_length, all_width);
					}
				

				}
				Thread.sleep(50);
				repaint();
				// serviceRepaints makes the pending paint run now, so the phase switch in paint
				// clears delayDone before the next pass of the loop reads it.
				serviceRepaints();
				if (!running) {
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		actrun = false;

	}
}
