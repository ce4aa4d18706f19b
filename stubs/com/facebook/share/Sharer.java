/*
 * Stand-in for Facebook's sharer, which names the result of a share.
 */
package com.facebook.share;

public interface Sharer {

	/**
	 * Carries no post id, unlike Facebook's.
	 */
	class Result {
	}
}
