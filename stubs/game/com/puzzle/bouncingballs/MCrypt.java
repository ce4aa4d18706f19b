/*
 * Stand-in for the cipher that the menu hides a string of its own with: its key is not part of
 * this source, so encrypt and decrypt only throw.
 */
package game.com.puzzle.bouncingballs;

public class MCrypt {

	public byte[] encrypt(String text) throws Exception {
		throw new Exception("The key of MCrypt is not part of this source");
	}

	public byte[] decrypt(String code) throws Exception {
		throw new Exception("The key of MCrypt is not part of this source");
	}

	public static String bytesToHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
