/*
 * Pairs an integer id with a Bitmap; the constructor sets only the id, so bmp stays null until
 * assigned.
 */
package game.com.puzzle.bouncingballs;

import android.graphics.Bitmap;

public class BmpWrap {
	public int id; 
	public Bitmap bmp; 
	
	public BmpWrap(int id){
		this.id=id;
	}
}
