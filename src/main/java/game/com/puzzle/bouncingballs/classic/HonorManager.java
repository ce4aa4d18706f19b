/*
 * Holds two string constants named after honors.
 */
package game.com.puzzle.bouncingballs.classic;

public class HonorManager {

	public static final String Greenhorn = "7c07eac2ee4645d3";
	public static final String Scout = "67dbd380708a6f75";

}
