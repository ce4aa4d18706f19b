/*
 * Stand-in for Facebook's callback manager: the stand-in share dialog hands its content on to the
 * system, so no result comes back through it.
 */
package com.facebook;

/**
 * Declares no onActivityResult, unlike Facebook's interface.
 */
public interface CallbackManager {

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
			};
		}
	}
}
