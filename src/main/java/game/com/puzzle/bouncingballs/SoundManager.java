/*
 * Plays game sound effects through a SoundPool of up to four simultaneous streams, loading nine
 * clips at construction and addressing them by array position 0 to 8. Effect playback is gated by
 * PuzzleBubbleSingleGameActivity.getSoundOn() and scaled to the current music volume. Button
 * clicks use a separate static MediaPlayer gated by GameConfig. cleanUp releases the pool, after
 * which playSound must not be called.
 */
package game.com.puzzle.bouncingballs;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SoundManager
{
	Context context;	
	private SoundPool soundPool;
	private int[] sm;

	public SoundManager(Context context)
	{
		this.context = context;
		// Set up the sound pool.
		soundPool = new SoundPool(4, // 4 simultaneous sounds
				AudioManager.STREAM_MUSIC, // stream type
				0); // quality - not used, reserved for future use.

		sm = new int[9];


		// Callers pass these positions to playSound, for example 2 for launch and 4 for rebound.
		// SoundPool loads asynchronously, so a sound requested right after construction may not
		// play.
		sm[0] = soundPool.load(context, R.raw.applause, 1);
		sm[1] = soundPool.load(context, R.raw.lose, 1);
		sm[2] = soundPool.load(context, R.raw.launch, 1);	
		sm[3] = soundPool.load(context, R.raw.destroy_group, 1);
		sm[4]  = soundPool.load(context, R.raw.rebound, 1);  
		sm[5]  = soundPool.load(context, R.raw.stick, 1);
		sm[6] = soundPool.load(context, R.raw.hurry , 1);
		sm[7]  = soundPool.load(context, R.raw.newroot_solo, 1);	
		sm[8] = soundPool.load(context, R.raw.noh, 1);
	}

	  public final void playSound(int sound)
	{
		if (PuzzleBubbleSingleGameActivity.getSoundOn())
		{
			/* The next 4 lines calculate the current volume in a scale of 0 to 1 */
			AudioManager mgr = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Volume is the music stream's level as a fraction, e.g. a level of 9 out of 15 gives
			// 0.6 for both channels.
			float volume = streamVolumeCurrent / streamVolumeMax;
			/* Play the sound with the correct volume */
			soundPool.play(sm[sound], volume, volume, 1, 0, 1f);
		}
	}
	private static MediaPlayer mpBtn;

	// ============================
	// Sound for Button
	// ============================
	public static void btnSound(Context ctx,int sound)
	{
		if (GameConfig.getInstance().isSoundOn())
		{
			// Only one button player exists at a time: the previous one is released before a new
			// clip is created.
			if(mpBtn!= null){
				mpBtn.release();
				mpBtn = null;
			}
			mpBtn = MediaPlayer.create(ctx, sound);
			mpBtn.start();
			mpBtn.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{

				@Override
				public void onCompletion(MediaPlayer mp)
				{
					mpBtn.release();
				}
			});
		}
	}

	public final void cleanUp()

	{
		sm = null;
		context = null;
		soundPool.release();

		soundPool = null;

	}
}
