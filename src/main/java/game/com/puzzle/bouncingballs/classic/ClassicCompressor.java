/*
 * Tracks how far the compressor has come down and draws it. The steps counter is the only state
 * saved to and restored from a Bundle. Height is set in the constructor and changed only by
 * moveDown(float), and painting reads only height.
 */
package game.com.puzzle.bouncingballs.classic;

import android.graphics.Canvas;
import android.os.Bundle;

import game.com.puzzle.bouncingballs.BmpWrap;

public class ClassicCompressor {

	/**
	 * Counts moveDown() calls, and getMoveDown() reports it.
	 */
	int steps, deltaHeight;
	float height;

	private BmpWrap compressorHead;
	private BmpWrap compressor;

	public ClassicCompressor(BmpWrap compressorHead, BmpWrap compressor, float height) {
		this.compressorHead = compressorHead;
		this.compressor = compressor;
		this.steps = 0;
		this.height = height;
	}

	public void saveState(Bundle map) {
		map.putInt("compressor-steps", steps);
	}

	public void restoreState(Bundle map) {
		steps = map.getInt("compressor-steps");
	}

	/**
	 * Changes only the counter and leaves the drawn height as it is.
	 */
	public void moveDown() {
		steps++;
	}

	public void moveDown(float dh) {
		height += dh;
	}

	public int getMoveDown() {
		return steps;
	}

	/**
	 * Draws 15 segments in each of two columns (x 235 and 391), stacking upward 28 units apart
	 * from height - 25, then the head at x 160. Each unscaled value is multiplied by scale and
	 * shifted by the offset.
	 */
	public void paint(Canvas canvas, double scale, int x_offset, int y_offset) {
		for (int i = 0; i < 15; i++) {
			canvas.drawBitmap(compressor.bmp, (float) (235 * scale + x_offset),
					(float) ((height - 25 - 28.0 * i) * scale + y_offset), null);
			canvas.drawBitmap(compressor.bmp, (float) (391 * scale + x_offset),
					(float) ((height - 25 - 28.0 * i) * scale + y_offset), null);
		}
		canvas.drawBitmap(compressorHead.bmp, (float) (160 * scale + x_offset), (float) ((height - 25) * scale + y_offset),
				null);
	}

}
