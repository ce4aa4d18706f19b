/*
 * Stand-in for the cipher that the menu hides a string of its own with: its key is not part of
 * this source, so decrypt only throws.
 */
package game.com.puzzle.bouncingballs;

public class Aes128 {

	public byte[] decrypt(String code) throws Exception {
		throw new Exception("The key of Aes128 is not part of this source");
	}
}
