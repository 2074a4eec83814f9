/*
 * Cuts a rectangular region of one image into a grid of equal frames and draws one frame at a time
 * by clipping. createImagex records each frame's top-left offset in row-major order. An optional
 * sequence map from setFrameSequence remaps the frame number used by draw and drawFrame. nextFrame
 * and prevFrame cycle curFrame through 0 to seqLen - 1.
 */
package solrevik;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 按帧切分图片的简易精灵
 */
public class Imagex {

	private static final int   ANCHOR     = Graphics.TOP | Graphics.LEFT;
	

	
	
	/** 原始偏移坐标x */
	protected int[]   rawLocx;
	/** 原始偏移坐标y */
	protected int[]   rawLocy;

	/** 精灵序列映射表，默认映射到原始序列 */
	public int[]    seqMap;
	/** 精灵序列长度 */
	public int      seqLen;
	/** 当前精灵编号 */
	public int      curFrame;

	public Image    src;
	public int      w;
	public int      h;

	private Imagex() {
	}

	/**
	 * 创建精灵
	 * @param rawImg       原始图片
	 * @param originx      分帧的起始横坐标
	 * @param originy      分帧的起始纵坐标
	 * @param width        分帧的总宽度
	 * @param height       分帧的总高度
	 * @param frameWidth   图片的单帧宽度，分帧的总宽度必须是单帧宽度的倍数。
	 * @param frameHeight  图片的单帧高度，分帧的总高度必须是单帧高度的倍数。
	 * @return 创建的 Imagex 对象
	 * @throws IllegalArgumentException
	 *             入参 1) 起始坐标小于 0; 2) 尺寸不大于 0; 3) 分帧区域超出原始图片;
	 *             4) 总尺寸不是帧尺寸的倍数.
	 */
	public static Imagex createImagex(Image rawImg,
									  int originx, int originy, int width, int height, 
									  int frameWidth, int frameHeight) {
		int rawWidth = rawImg.getWidth();
		int rawHeight = rawImg.getHeight();
		if (originx < 0 
				|| originy < 0 
				|| width <= 0 
				|| height <= 0
				|| originx + width > rawWidth
				|| originy + height > rawHeight
				|| frameWidth <= 0
				|| frameHeight <= 0) {
			throw new IllegalArgumentException();
		}
		if (width % frameWidth != 0 || height % frameHeight != 0) {
			throw new IllegalArgumentException();
		}
		Imagex tmpImagex = new Imagex();
		tmpImagex.src = rawImg;
		tmpImagex.w = frameWidth;
		tmpImagex.h = frameHeight;
		// Frames are numbered row by row. E.g. a 64×32 region of 16×16 frames gives 4 per row and
		// 2 rows, so frame 5 (row 1, column 1) sits at originx + 16, originy + 16.
		int hFrameNum = width / frameWidth;
		int vFrameNum = height / frameHeight;
		int frameNum = hFrameNum * vFrameNum;
		tmpImagex.rawLocx = new int[frameNum];
		tmpImagex.rawLocy = new int[frameNum];
		for (int i = vFrameNum; --i >=0;) {
			for (int j = hFrameNum; --j >=0;) {
				int index = i * hFrameNum + j;
				tmpImagex.rawLocx[index] = originx + frameWidth * j;
				tmpImagex.rawLocy[index] = originy + frameHeight * i;
			}
		}
		tmpImagex.seqLen = frameNum;
		return tmpImagex;

	}

	public int getFrame() {
		return curFrame;
	}

	public int getFrameSequenceLength() {
		return seqLen;
	}
	
	public int getRawFrameCount() {
		return rawLocx.length;
	}
	
	/**
	 * Wraps around in both directions using seqLen, which is the raw frame count until
	 * setFrameSequence replaces it with the map's length.
	 */
	public void nextFrame() {
		if (++curFrame >= seqLen) {
			curFrame = 0;
		}
	}

	public void prevFrame() {
		if (--curFrame < 0) {
			curFrame = seqLen - 1;
		}
	}

	public void setFrame(int sequenceNum) {
		curFrame = sequenceNum;
	}

	public void setFrameSequence(int[] sequence) {
		seqLen = sequence.length;
		seqMap = sequence;
	}

	public void draw(Graphics g, int x, int y, int anchor) {
		drawFrame(g, curFrame, x, y, anchor);
	}

	public void drawFrame(Graphics g, int frame, int x, int y, int anchor) {

		// Turns the anchor into a top-left corner using the frame size, not the image size; e.g.
		// HCENTER with w = 16 moves x left by 8.
		if ((anchor & Graphics.HCENTER) != 0) {
			x = x - w / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x = x - w;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y = y - h / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y = y - h;
		}
		if (seqMap != null) {
			frame = seqMap[frame];
		}
		// Clipping to one frame and shifting the whole image back by that frame's offset leaves
		// only that cell visible. The clip is still set to this rectangle when the method returns.
		g.setClip(x, y, w, h);
		g.drawImage(src, x - rawLocx[frame], y - rawLocy[frame], ANCHOR);
	}

}
