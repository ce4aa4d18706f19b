/*
 * Wraps one looping MediaPlayer for a song. The constructor creates it and may start it, the music
 * flag pauses and resumes it, and destroyMusicPlayer releases it. No other method may be called
 * after destroyMusicPlayer.
 */
package game.com.puzzle.bouncingballs;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Loops one raw song; it plays at once when music is on and it does not start paused.
 */
public class ModPlayer {

	private MediaPlayer mPlayer;
	private boolean musicOn;

	/**
	 * Only musicOn true with startPaused false starts the song at once. Any other pair leaves it
	 * loaded but silent until unPausePlay.
	 */
	public ModPlayer(Context context, int rawId, boolean musicOn, boolean startPaused) {
		this.musicOn = musicOn;
		mPlayer = MediaPlayer.create(context, rawId);
		mPlayer.setLooping(true);
		if (musicOn && !startPaused) {
			mPlayer.start();
		}
	}

	public void pausePlay() {
		// Pausing a player that never started would put it in its error state.
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	public void unPausePlay() {
		mPlayer.start();
	}

	/**
	 * Turning music on always resumes the song. Turning it off pauses it only if it is playing.
	 */
	public void setMusicOn(boolean musicOn) {
		this.musicOn = musicOn;
		if (musicOn) {
			unPausePlay();
		} else {
			pausePlay();
		}
	}

	public void destroyMusicPlayer() {
		mPlayer.release();
		mPlayer = null;
	}
}
