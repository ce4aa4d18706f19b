/*
 * Stand-in for the cipher that the menu hides a string of its own with: its key is not part of
 * this source, so encrypt only throws.
 */
package game.com.puzzle.bouncingballs;

public class ApiCrypter {

	public byte[] encrypt(String text) throws Exception {
		throw new Exception("The key of ApiCrypter is not part of this source");
	}

	public static String bytesToHex(byte[] data) {
		return MCrypt.bytesToHex(data);
	}
}
