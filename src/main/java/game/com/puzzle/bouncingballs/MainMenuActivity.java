/*
 * Runs the game's main menu. onCreate makes the window fullscreen and keeps the screen on, raises
 * the stored unlock level, and initializes the GameConfig and ScoreManager singletons. It then
 * starts the intro music in a ModPlayer and calls setLayout, which sizes each button as a fraction
 * of the screen size in Constant. onClick sends each press to a popup (game mode, about, ball
 * picker), to a music or sound toggle stored in GameConfig, or to a settings column that slides
 * down or up. Lifecycle callbacks pause, resume and release the ModPlayer and bracket the
 * analytics and app-event sessions, while the chosen ball is kept as an int from 1 to 5 in its own
 * preferences file.
 */
package game.com.puzzle.bouncingballs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import game.com.puzzle.bouncingballs.arcade.ScoreManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cybetix.shoot.utils.Constant;
import org.cybetix.shoot.utils.Prefs;

public class MainMenuActivity extends Activity implements OnClickListener {

	private ImageButton btnPlay;
	private ImageButton btnSetting;
	private ImageButton btnMusicOn;
	private ImageButton btnMusicOff;
	private ImageButton btnSoundOn;
	private ImageButton btnSoundOff;
	private ImageButton btnRate;
	private ImageButton btnMore;
	/**
	 * The five ball buttons and check marks are assigned only inside showPopupBubble, and each
	 * opening of the picker reassigns them to the new dialog's views, so they are null before the
	 * picker first opens.
	 */
	private ImageButton btn_ball_popup_01;
	private ImageButton btn_ball_popup_02;
	private ImageButton btn_ball_popup_03;
	private ImageButton btn_ball_popup_04;
	private ImageButton btn_ball_popup_05;
	private ImageView btn_check_ball_01;
	private ImageView btn_check_ball_02;
	private ImageView btn_check_ball_03;
	private ImageView btn_check_ball_04;
	private ImageView btn_check_ball_05;
	private LinearLayout layoutBottom;
	public boolean isDownloadZipFile = false;
	/**
	 * music player
	 **/
	private ModPlayer myModPlayer = null;
	/**
	 * Local copy of GameConfig's music flag, re-read in onCreate, onResume and the music-off click
	 * just before it decides whether the ModPlayer should play.
	 */
	private Boolean musicOn = true;
	/**
	 * True while the settings column is collapsed; a btnSetting click slides the column down when
	 * true and up when false, and flips the flag either way.
	 */
	private Boolean isShow = true;
	/**
	 * Cleared when btnMore's slide starts and set again when it ends; while false, btnSetting
	 * clicks return early, so a second toggle cannot start halfway through a slide.
	 */
	private Boolean isEnable = true;

	/**
	 * File name and key of the preferences entry that holds the selected ball number, written by
	 * save and read by getValue.
	 */
	public static final String PREFS_NAME_BALL = "AOP_PREFS_BALL";
	public static final String PREFS_KEY_BALL = "AOP_PREFS_BALL_String";
	private static InterstitialAd interstitial;
	private AdView adView;
	/**
	 * Highest unlocked level: the larger of the stored "Unlock_level" and "level" values, worked
	 * out in onCreate.
	 */
	private int unLockLevel;

	private SharedPreferences sp;

	/**
	 * Startup order matters: screen metrics, preferences and GameConfig must be ready before
	 * setLayout reads sizes and music or sound flags.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The Facebook SDK is initialized here so that the AppEventsLogger calls in onResume and
		// onPause have an initialized SDK to report to.
		FacebookSdk.sdkInitialize(getApplicationContext());
		// Fills Constant.SCREEN_W and SCREEN_H, which setLayout, the popups and the slide
		// animations multiply by fixed fractions; it must run before any of them.
		Constant.setScreen(getApplicationContext());
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The splash layout holds every menu button that setLayout looks up by id.
		setContentView(R.layout.splash);
		
		
		
		// Each of the following blocks runs sample input through MCrypt, Aes128 or ApiCrypter and
		// logs the result; each catches its own Exception, so a failure only prints a stack trace
		// and startup carries on.
		MCrypt mcrypt = new MCrypt();
		try {
			String encrypted = MCrypt.bytesToHex( mcrypt.decrypt("Text to Encrypt") );
			Log.v("", String.format("aaaaa:%s", encrypted));
		} catch (Exception e) {
			e.printStackTrace(); 
			Log.v("", String.format("aaaaa:%s", "aaaa"));
		}
		
		
		Aes128 aes128 = new Aes128();
		try {
			String encrypted = "5538f72199dd7c85d346c71112480b3b89df9689b463265c8f4b8ad543fe9ffcf9e9a9169116c4a07ef46090db750647fcdd19c598671ae07393ebf7fdedf958b121ea8d07bae4e7e96b57ae3d1a406e830383c695ed5fccc116ed3eb5635d172ea4f0201ede1320d9ab2858ace4fec0ed1618f59c251f69b26065d351b8ce7e999575dfde98a47c3e74bf11781a01e3";
			Log.v("", String.format("aaaaa:%s", encrypted));
			
			
			// The decrypted bytes become a String and are cut to the first 138 characters; a
			// shorter result makes substring throw, which the catch below absorbs.
			byte[] result = aes128.decrypt(encrypted.trim());
			String decryptStr = new String(result); 
			Log.v("", String.format("aaaaa:%s", decryptStr));
			decryptStr = decryptStr.substring(0, 138);
			Log.v("", String.format("aaaaa:%s", decryptStr));
			
			Log.v("", String.format("aaaaa:%d", decryptStr.length()));
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		
		
		
		MCrypt mcryptEncrypt = new MCrypt();
		try {
			MCrypt.bytesToHex(mcryptEncrypt.encrypt("Text to Encrypt"));
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		
		
		
		ApiCrypter apiCrypter = new ApiCrypter();
		try {
			String encryptedRequest = ApiCrypter.bytesToHex(apiCrypter.encrypt("aaaaaaaaaaa"));
			Log.v("", String.format("encryptedRequest:%s", encryptedRequest));
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		

		// Unlock progress lives in the "puzzle_bubble" file; the stored unlock level is raised to
		// the stored level when that is higher.
		sp = getSharedPreferences("puzzle_bubble", Context.MODE_PRIVATE);
		unLockLevel = sp.getInt("Unlock_level", 0);
		int level = sp.getInt("level", 0);
		// Example: Unlock_level 3 and level 5 give unLockLevel 5, which is written back; with
		// level 2 it stays 3 and nothing is written. commit writes synchronously before the menu
		// appears.
		if(level > unLockLevel){
			unLockLevel = level;
			sp.edit().putInt("Unlock_level", unLockLevel).commit();
		}

		// Both singletons are initialized with this activity before the isMusicOn read below and
		// before setLayout reads the music and sound flags.
		GameConfig.getInstance().init(this);
		ScoreManager.getInstance().init(this);

		musicOn = GameConfig.getInstance().isMusicOn();

		// The player is built with the current music flag, so a player created while music is off
		// holds that flag from the start.
		myModPlayer = new ModPlayer(this, R.raw.introzik, musicOn, false);
		// Stored preferences are loaded first, then the no-ads flag is reset to false on every
		// launch of this menu.
		Prefs.LoadPrefs(getApplicationContext());
		Prefs.setNoAds(false);
		
		setLayout();
		
	}

	/**
	 * Finds the AdView in the current layout and loads a banner; the request marks the emulator as
	 * a test device. R.id.adView must exist in the content view.
	 */
	private void admobBanner() {
		// Look up the AdView as a resource and load a request.
		
		adView = (AdView) this.findViewById(R.id.adView);

		AdRequest adRequestBanner = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequestBanner);
	}
	/**
	 * Creates a fresh interstitial with the unit id from resources and starts loading it; the
	 * listener shows the ad as soon as loading finishes, with no further call needed.
	 */
	private void admobInterstitial(){
		// Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial));

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    interstitial.setAdListener(new AdListener() {
	    	 @Override
	      public void onAdLoaded() {
	        super.onAdLoaded();
	        interstitial.show();
	      }
	 });
	}

	/**
	 * All sizes are fractions of the screen. With SCREEN_W 720 and SCREEN_H 1280: imgWidth 134,
	 * imgWidthSmall 120, marginTop 38, marginRight 32, imgBottom 25, play button 259 square with
	 * top margin 576, small margins 51 top and 36 right.
	 */
	private void setLayout() {

		int imgWidth = (int) (Constant.SCREEN_W * 0.187);
		int marginTop = (int) (Constant.SCREEN_H * 0.03);

		int imgWidthSmall = (int) (imgWidth * 0.9);
		int marginRight = (int) (Constant.SCREEN_W * 0.045);
		int imgBottom = (int) (Constant.SCREEN_H * 0.02);

		int imgWidthPlay = (int) (Constant.SCREEN_W * 0.36);
		int marginTopPlay = (int) (Constant.SCREEN_H * 0.45);
		
		int marginTopSmaill = (int) (Constant.SCREEN_H * 0.04);
		int marginRightSmaill = (int) (Constant.SCREEN_W * 0.05);

		// The MarginLayoutParams casts here, and the RelativeLayout.LayoutParams cast in the slide
		// animation, require these buttons' parent layouts to supply margin layout params.
		btnPlay = (ImageButton) findViewById(R.id.btnPlay);
		btnPlay.setOnClickListener(this);
		btnPlay.getLayoutParams().height = imgWidthPlay;
		btnPlay.getLayoutParams().width = imgWidthPlay;
		((ViewGroup.MarginLayoutParams) btnPlay.getLayoutParams()).topMargin = marginTopPlay;
		
		

		btnSetting = (ImageButton) findViewById(R.id.btnSetting);
		btnSetting.setOnClickListener(this);
		btnSetting.getLayoutParams().height = imgWidth;
		btnSetting.getLayoutParams().width = imgWidth;
		((ViewGroup.MarginLayoutParams) btnSetting.getLayoutParams()).topMargin = marginTop;
		((ViewGroup.MarginLayoutParams) btnSetting.getLayoutParams()).rightMargin = marginRight;

		// The on and off buttons of each pair get the same size and margins; musicVisible and
		// soundVisible keep exactly one of each pair visible.
		btnMusicOn = (ImageButton) findViewById(R.id.btnMusicOn);
		btnMusicOn.setOnClickListener(this);
		btnMusicOn.getLayoutParams().height = imgWidthSmall;
		btnMusicOn.getLayoutParams().width = imgWidthSmall;
		((ViewGroup.MarginLayoutParams) btnMusicOn.getLayoutParams()).topMargin = marginTopSmaill;
		((ViewGroup.MarginLayoutParams) btnMusicOn.getLayoutParams()).rightMargin = marginRightSmaill;

		btnMusicOff = (ImageButton) findViewById(R.id.btnMusicOff);
		btnMusicOff.setOnClickListener(this);
		btnMusicOff.getLayoutParams().height = imgWidthSmall;
		btnMusicOff.getLayoutParams().width = imgWidthSmall;
		((ViewGroup.MarginLayoutParams) btnMusicOff.getLayoutParams()).topMargin = marginTopSmaill;
		((ViewGroup.MarginLayoutParams) btnMusicOff.getLayoutParams()).rightMargin = marginRightSmaill;

		btnSoundOn = (ImageButton) findViewById(R.id.btnSoundOn);
		btnSoundOn.setOnClickListener(this);
		btnSoundOn.getLayoutParams().height = imgWidthSmall;
		btnSoundOn.getLayoutParams().width = imgWidthSmall;
		((ViewGroup.MarginLayoutParams) btnSoundOn.getLayoutParams()).topMargin = marginTopSmaill;
		((ViewGroup.MarginLayoutParams) btnSoundOn.getLayoutParams()).rightMargin = marginRightSmaill;

		btnSoundOff = (ImageButton) findViewById(R.id.btnSoundOff);
		btnSoundOff.setOnClickListener(this);
		btnSoundOff.getLayoutParams().height = imgWidthSmall;
		btnSoundOff.getLayoutParams().width = imgWidthSmall;
		((ViewGroup.MarginLayoutParams) btnSoundOff.getLayoutParams()).topMargin = marginTopSmaill;
		((ViewGroup.MarginLayoutParams) btnSoundOff.getLayoutParams()).rightMargin = marginRightSmaill;

		btnRate = (ImageButton) findViewById(R.id.btnRate);
		btnRate.setOnClickListener(this);
		btnRate.getLayoutParams().height = imgWidthSmall;
		btnRate.getLayoutParams().width = imgWidthSmall;
		((ViewGroup.MarginLayoutParams) btnRate.getLayoutParams()).topMargin = marginTopSmaill;
		((ViewGroup.MarginLayoutParams) btnRate.getLayoutParams()).rightMargin = marginRightSmaill;

		btnMore = (ImageButton) findViewById(R.id.btnMore);
		btnMore.setOnClickListener(this);
		btnMore.getLayoutParams().height = imgWidthSmall;
		btnMore.getLayoutParams().width = imgWidthSmall;
		((ViewGroup.MarginLayoutParams) btnMore.getLayoutParams()).topMargin = marginTopSmaill;
		((ViewGroup.MarginLayoutParams) btnMore.getLayoutParams()).rightMargin = marginRightSmaill;

		// Icon state comes from GameConfig, so the menu shows the flags saved by earlier sessions.
		musicVisible(getMusicOn());
		soundVisible(getSoundOn());

		layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);
		// The bottom column is one button wide and 2.5 buttons tall, e.g. 335 pixels for imgWidth
		// 134.
		layoutBottom.getLayoutParams().height = (int) (imgWidth * 2.5);
		layoutBottom.getLayoutParams().width = imgWidth;
		((ViewGroup.MarginLayoutParams) layoutBottom.getLayoutParams()).bottomMargin = imgBottom;
		((ViewGroup.MarginLayoutParams) layoutBottom
				.getLayoutParams()).rightMargin = marginRight;

		// These two buttons get click handlers only; their size comes from the layout XML.
		findViewById(R.id.btnFacebook).setOnClickListener(this);
		findViewById(R.id.btnOption).setOnClickListener(this);


	}

	
	
	/**
	 * The player is paused rather than released here, so onResume can continue the same track.
	 */
	@Override
	public void onPause() {
		super.onPause();
		AppEventsLogger.deactivateApp(this);
		if (myModPlayer != null) {
			myModPlayer.pausePlay();
		}

	}
	/**
	 * An existing player resumes only when music is on; a missing one is rebuilt with the current
	 * flag. The music icon is refreshed so a flag change made while the activity was paused shows
	 * here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		AppEventsLogger.activateApp(this);
		
		if (myModPlayer != null) {
			musicOn = GameConfig.getInstance().isMusicOn();
			if (musicOn)
				myModPlayer.unPausePlay();
		} else {
			musicOn = GameConfig.getInstance().isMusicOn();
			myModPlayer = new ModPlayer(this, R.raw.introzik, musicOn, false);
		}

		musicVisible(getMusicOn());

	}

	/**
	 * Nulling the field after destroying the player lets onResume and the music-off click see the
	 * null and build a new player.
	 */
	private void cleanUpModPlayer(){
    	if(myModPlayer != null){
    		myModPlayer.destroyMusicPlayer();
    		myModPlayer = null;
    	}
    }

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * The click sound plays for every press, including a settings press that is ignored mid-slide.
	 * Only btnMore sets the Intent, which is started after the switch.
	 */
	@Override
	public void onClick(View v) {
		SoundManager.btnSound(getApplicationContext(), R.raw.click);

		Intent i = null;
		switch (v.getId()) {
		case R.id.btnRate:
			showPopupAbout();
			break;
		case R.id.btnFacebook:
			shareLink();
			break;
		case R.id.btnPlay:
			showPopupMode();
			break;
		// The "on" icon is visible while music plays, so pressing it turns music off: the flag is
		// stored first, then the icons swap and the player pauses.
		case R.id.btnMusicOn:
			setMusicOn(false);
			musicVisible(getMusicOn());
			
			if(myModPlayer != null){
				myModPlayer.pausePlay();
			}
			break;
		// The flag is stored as true first, so the re-read musicOn is true and an existing player
		// unpauses; a null player is rebuilt. After the if-else the field is never null, so
		// setMusicOn runs on a live player.
		case R.id.btnMusicOff:
			setMusicOn(true);
			musicVisible(getMusicOn());
			if (myModPlayer != null) {
				musicOn = GameConfig.getInstance().isMusicOn();
				if (musicOn)
					myModPlayer.unPausePlay();
			} else {
				musicOn = GameConfig.getInstance().isMusicOn();
				myModPlayer = new ModPlayer(this, R.raw.introzik, musicOn, false);
			}
			myModPlayer.setMusicOn(true);
			break;
		case R.id.btnSoundOn:
			setSoundOn(false);
			soundVisible(getSoundOn());
			break;
		case R.id.btnSoundOff:
			setSoundOn(true);
			soundVisible(getSoundOn());
			break;
		case R.id.btnMore:
			i = new Intent(Intent.ACTION_VIEW,
					Uri.parse(getResources().getString(R.string.more_apps)));
			break;
		// While a slide runs (isEnable false) the press is ignored and the method returns. Down
		// flips isShow after starting, up flips before starting; the animations never read isShow,
		// so the order has no effect.
		case R.id.btnSetting:
			if(isEnable){
				if(isShow){
					eventAnimationSettingDown();
					isShow = !isShow;
					
				}else{
					isShow = !isShow;
					eventAnimationSettingUp();
				}
			}else{
				return;
			}
			break;
		case R.id.btnOption:
			showPopupBubble();
			break;
		default:
			break;
		}
		// If no activity can handle the store link, the exception is swallowed and the menu stays
		// as it is.
		if (i != null) {
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				// No app store on this device: nothing to open.
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Releasing the player here stops the music for good and frees it; a later onResume on a new
	 * instance builds its own.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUpModPlayer();
	}

	/**
	 * The analytics session opened in onStart is closed here, so the two calls stay paired for
	 * each visible period.
	 */
	@Override
	public void onStop() {
		super.onStop();

		// Google analytics
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Google analytics
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onActivityResult(int request, int response, Intent data) {
		super.onActivityResult(request, response, data);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// logs the SHA hash of each signing certificate
	public void hash() {
		// "SHA" is the standard Java alias for SHA-1; each signing certificate's digest is
		// Base64-encoded and logged on its own line.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.v("====Hash Key===",
						"====Hash Key===:"
								+ Base64.encodeToString(md.digest(),
										Base64.DEFAULT));
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Exactly one of the pair is visible: the "on" icon when music is enabled, the "off" icon
	 * otherwise; soundVisible below follows the same rule.
	 */
	private void musicVisible(boolean visible) {
		if (visible) {
			btnMusicOn.setVisibility(View.VISIBLE);
			btnMusicOff.setVisibility(View.GONE);
		} else {
			btnMusicOn.setVisibility(View.GONE);
			btnMusicOff.setVisibility(View.VISIBLE);
		}
	}

	private void soundVisible(boolean visible) {
		if (visible) {
			btnSoundOn.setVisibility(View.VISIBLE);
			btnSoundOff.setVisibility(View.GONE);
		} else {
			btnSoundOn.setVisibility(View.GONE);
			btnSoundOff.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * These static wrappers synchronize on the class object, which serializes calls through them
	 * only, not other direct GameConfig access.
	 */
	public static synchronized boolean getMusicOn() {
		return GameConfig.getInstance().isMusicOn();
	}

	public static synchronized void setMusicOn(boolean mo) {
		GameConfig.getInstance().setMusicOn(mo);
	}

	public static synchronized boolean getSoundOn() {
		return GameConfig.getInstance().isSoundOn();
	}

	public static synchronized void setSoundOn(boolean mo) {
		GameConfig.getInstance().setSoundOn(mo);
	}

	/**
	 * positive opens this app's store page, negative only dismisses, and neutral closes the
	 * activity.
	 */
	private void showDialog(int title, String msg, String positive,
			String negative, String neutral) {
		// Each button handler dismisses the dialog itself; the title is a string resource id,
		// while the message and labels are plain strings.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(msg);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positive,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Opens this app's own store page, built from getPackageName; without an
						// app store the exception is swallowed and the dialog still closes.
						try {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id="
											+ getPackageName())));
						} catch (ActivityNotFoundException e) {
							// No app store on this device: nothing to open.
						}
						alertDialog.dismiss();
					}
				});
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, negative,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						alertDialog.dismiss();
					}
				});
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, neutral,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Dismisses first, then finishes the activity, which leads to onDestroy
						// and the release of the music player.
						alertDialog.dismiss();
						finish();
					}
				});

		alertDialog.show();
	}

	
	// stores the selected ball in the shared preferences
	public void save(Context context, int flag) {
		// commit writes synchronously, so a getValue call right after a pick already sees the new
		// number.
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME_BALL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(PREFS_KEY_BALL, flag);
		editor.commit();
	}
	
	/**
	 * Returns 1 when no ball has been saved yet, so the first opening of the picker checks ball 1.
	 */
	public int getValue(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFS_NAME_BALL, Context.MODE_PRIVATE);
		return settings.getInt(PREFS_KEY_BALL, 1);
	}

	/**
	 * The dialog is shown before its views are resized. With SCREEN_W 720: panel 717 by 815, close
	 * button 72 square, marginClose 107 with top margin 234, and each ball slot 95 square.
	 */
	private void showPopupBubble() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.popup_bubble);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.show();
		RelativeLayout main_layout = (RelativeLayout) alertDialog
				.findViewById(R.id.main_layout_buble);
		
		int widthLayout = (int) (Constant.SCREEN_W * 0.997);
		int hightLayout = (int) (widthLayout * 1.1369);
		main_layout.getLayoutParams().height = hightLayout;
		main_layout.getLayoutParams().width = widthLayout;

		ImageButton btnClosePopup = (ImageButton) alertDialog
				.findViewById(R.id.btnClosePopup);

		btnClosePopup.getLayoutParams().width = (int) (widthLayout * 0.101);
		btnClosePopup.getLayoutParams().height = (int) (widthLayout * 0.101);
		
		int marginClose = (int) (widthLayout * 0.15);
		
		((ViewGroup.MarginLayoutParams) btnClosePopup
				.getLayoutParams()).topMargin = (int) (marginClose * 2.196);
		((ViewGroup.MarginLayoutParams) btnClosePopup
				.getLayoutParams()).rightMargin = marginClose;

		// Closing only dismisses the dialog; the ball choice is already saved at the moment of
		// each pick.
		btnClosePopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.btnSound(alertDialog.getContext(), R.raw.click);
				alertDialog.dismiss();
			}
		});
		RelativeLayout layout_buble_01 = (RelativeLayout) alertDialog
				.findViewById(R.id.layout_buble_01);
		// Every slot is 11.7 percent of the panel height; only the margin multipliers differ. Ball
		// 1 with margin 107 gets bottom margin 209 and left margin 213.
		int widthLayoutBubble01 = (int) (hightLayout * 0.117);
		layout_buble_01.getLayoutParams().height = widthLayoutBubble01;
		layout_buble_01.getLayoutParams().width = widthLayoutBubble01;
		
		int margin_ball_01 = (int) (widthLayout * 0.15);
		
		((ViewGroup.MarginLayoutParams) layout_buble_01
				.getLayoutParams()).bottomMargin = (int) (margin_ball_01 * 1.956);
		((ViewGroup.MarginLayoutParams) layout_buble_01
				.getLayoutParams()).leftMargin = (int) (margin_ball_01 * 1.999);
		
		btn_check_ball_01 = (ImageView) alertDialog
				.findViewById(R.id.btn_check_ball_01);
		
		btn_ball_popup_01 = (ImageButton) alertDialog
				.findViewById(R.id.btn_ball_popup_01);
		// Each ball handler saves its number, then shows only its own check mark. It can use check
		// mark fields assigned further down, because clicks only arrive after this method has
		// assigned all five.
		btn_ball_popup_01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.btnSound(alertDialog.getContext(), R.raw.click);
				save(alertDialog.getContext(), 1);
				btn_check_ball_01.setVisibility(View.VISIBLE);
				btn_check_ball_02.setVisibility(View.GONE);
				btn_check_ball_03.setVisibility(View.GONE);
				btn_check_ball_04.setVisibility(View.GONE);
				btn_check_ball_05.setVisibility(View.GONE);
			}
		});
		
		
		RelativeLayout layout_buble_02 = (RelativeLayout) alertDialog
				.findViewById(R.id.layout_buble_02);
		int widthLayoutBubble02 = (int) (hightLayout * 0.117);
		layout_buble_02.getLayoutParams().height = widthLayoutBubble02;
		layout_buble_02.getLayoutParams().width = widthLayoutBubble02;
		
		int margin_ball_02 = (int) (widthLayout * 0.15);
		
		((ViewGroup.MarginLayoutParams) layout_buble_02
				.getLayoutParams()).bottomMargin = (int) (margin_ball_02 * 1.226);
		((ViewGroup.MarginLayoutParams) layout_buble_02
				.getLayoutParams()).leftMargin = (int) (margin_ball_02 * 2.999);
		
		btn_check_ball_02 = (ImageView) alertDialog
				.findViewById(R.id.btn_check_ball_02);
		btn_ball_popup_02 = (ImageButton) alertDialog
				.findViewById(R.id.btn_ball_popup_02);
		btn_ball_popup_02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.btnSound(alertDialog.getContext(), R.raw.click);
				save(alertDialog.getContext(), 2);
				btn_check_ball_01.setVisibility(View.GONE);
				btn_check_ball_02.setVisibility(View.VISIBLE);
				btn_check_ball_03.setVisibility(View.GONE);
				btn_check_ball_04.setVisibility(View.GONE);
				btn_check_ball_05.setVisibility(View.GONE);
			}
		});
		
		
		RelativeLayout layout_buble_03 = (RelativeLayout) alertDialog
				.findViewById(R.id.layout_buble_03);
		int widthLayoutBubble03 = (int) (hightLayout * 0.117);
		layout_buble_03.getLayoutParams().height = widthLayoutBubble03;
		layout_buble_03.getLayoutParams().width = widthLayoutBubble03;
		
		int marginBall03 = (int) (widthLayout * 0.15);
		
		((ViewGroup.MarginLayoutParams) layout_buble_03
				.getLayoutParams()).bottomMargin = (int) (marginBall03 * 1.956);
		((ViewGroup.MarginLayoutParams) layout_buble_03
				.getLayoutParams()).rightMargin = (int) (marginBall03 * 1.891);
		
		btn_check_ball_03 = (ImageView) alertDialog
				.findViewById(R.id.btn_check_ball_03);
		btn_ball_popup_03 = (ImageButton) alertDialog
				.findViewById(R.id.btn_ball_popup_03);
		btn_ball_popup_03.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.btnSound(alertDialog.getContext(), R.raw.click);
				save(alertDialog.getContext(), 3);
				btn_check_ball_01.setVisibility(View.GONE);
				btn_check_ball_02.setVisibility(View.GONE);
				btn_check_ball_03.setVisibility(View.VISIBLE);
				btn_check_ball_04.setVisibility(View.GONE);
				btn_check_ball_05.setVisibility(View.GONE);
			}
		});
		
		
		RelativeLayout layout_buble_04 = (RelativeLayout) alertDialog
				.findViewById(R.id.layout_buble_04);
		int widthLayoutBubble04 = (int) (hightLayout * 0.117);
		layout_buble_04.getLayoutParams().height = widthLayoutBubble04;
		layout_buble_04.getLayoutParams().width = widthLayoutBubble04;
		
		int marginBall04 = (int) (widthLayout * 0.15);
		
		((ViewGroup.MarginLayoutParams) layout_buble_04
				.getLayoutParams()).bottomMargin = (int) (marginBall04 * 2.996);
		((ViewGroup.MarginLayoutParams) layout_buble_04
				.getLayoutParams()).rightMargin = (int) (marginBall04 * 3.321);
		
		btn_check_ball_04 = (ImageView) alertDialog
				.findViewById(R.id.btn_check_ball_04);
		btn_ball_popup_04 = (ImageButton) alertDialog
				.findViewById(R.id.btn_ball_popup_04);
		btn_ball_popup_04.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.btnSound(alertDialog.getContext(), R.raw.click);
				save(alertDialog.getContext(), 4);
				btn_check_ball_01.setVisibility(View.GONE);
				btn_check_ball_02.setVisibility(View.GONE);
				btn_check_ball_03.setVisibility(View.GONE);
				btn_check_ball_04.setVisibility(View.VISIBLE);
				btn_check_ball_05.setVisibility(View.GONE);
			}
		});
		
		RelativeLayout layout_buble_05 = (RelativeLayout) alertDialog
				.findViewById(R.id.layout_buble_05);
		int widthLayoutBubble05 = (int) (hightLayout * 0.117);
		layout_buble_05.getLayoutParams().height = widthLayoutBubble05;
		layout_buble_05.getLayoutParams().width = widthLayoutBubble05;
		
		int marginBall05 = (int) (widthLayout * 0.15);
		
		((ViewGroup.MarginLayoutParams) layout_buble_05
				.getLayoutParams()).bottomMargin = (int) (marginBall05 * 2.996);
		((ViewGroup.MarginLayoutParams) layout_buble_05
				.getLayoutParams()).rightMargin = (int) (marginBall05 * 2.281);
		
		btn_check_ball_05 = (ImageView) alertDialog
				.findViewById(R.id.btn_check_ball_05);
		btn_ball_popup_05 = (ImageButton) alertDialog
				.findViewById(R.id.btn_ball_popup_05);
		btn_ball_popup_05.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SoundManager.btnSound(alertDialog.getContext(), R.raw.click);
				save(alertDialog.getContext(), 5);
				btn_check_ball_01.setVisibility(View.GONE);
				btn_check_ball_02.setVisibility(View.GONE);
				btn_check_ball_03.setVisibility(View.GONE);
				btn_check_ball_04.setVisibility(View.GONE);
				btn_check_ball_05.setVisibility(View.VISIBLE);
			}
		});
		
		
		// Sets the starting check from the saved number; a value outside 1 to 5 leaves every check
		// mark as the layout XML defines it.
		switch (getValue(alertDialog.getContext())) {
		case 1:
			btn_check_ball_01.setVisibility(View.VISIBLE);
			btn_check_ball_02.setVisibility(View.GONE);
			btn_check_ball_03.setVisibility(View.GONE);
			btn_check_ball_04.setVisibility(View.GONE);
			btn_check_ball_05.setVisibility(View.GONE);
			break;
		case 2:
			btn_check_ball_01.setVisibility(View.GONE);
			btn_check_ball_02.setVisibility(View.VISIBLE);
			btn_check_ball_03.setVisibility(View.GONE);
			btn_check_ball_04.setVisibility(View.GONE);
			btn_check_ball_05.setVisibility(View.GONE);
			break;
		case 3:
			btn_check_ball_01.setVisibility(View.GONE);
			btn_check_ball_02.setVisibility(View.GONE);
			btn_check_ball_03.setVisibility(View.VISIBLE);
			btn_check_ball_04.setVisibility(View.GONE);
			btn_check_ball_05.setVisibility(View.GONE);
			break;
		case 4:
			btn_check_ball_01.setVisibility(View.GONE);
			btn_check_ball_02.setVisibility(View.GONE);
			btn_check_ball_03.setVisibility(View.GONE);
			btn_check_ball_04.setVisibility(View.VISIBLE);
			btn_check_ball_05.setVisibility(View.GONE);
			break;
		case 5:
			btn_check_ball_01.setVisibility(View.GONE);
			btn_check_ball_02.setVisibility(View.GONE);
			btn_check_ball_03.setVisibility(View.GONE);
			btn_check_ball_04.setVisibility(View.GONE);
			btn_check_ball_05.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	/**
	 * Same frame as the mode popup: with SCREEN_W 720 the panel is 710 by 934, and the close
	 * button is 106 square with 106 top and right margins.
	 */
	private void showPopupAbout() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.popup_about);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.show();
		RelativeLayout main_layout = (RelativeLayout) alertDialog
				.findViewById(R.id.main_layout);
		
		int widthLayout = (int) (Constant.SCREEN_W * 0.987);
		int hightLayout = (int) (widthLayout * 1.3155);
		main_layout.getLayoutParams().height = hightLayout;
		main_layout.getLayoutParams().width = widthLayout;

		ImageButton btnClosePopup = (ImageButton) alertDialog
				.findViewById(R.id.btnClosePopup);

		btnClosePopup.getLayoutParams().width = (int) (widthLayout * 0.15);
		btnClosePopup.getLayoutParams().height = (int) (widthLayout * 0.15);
		
		int marginClose = (int) (widthLayout * 0.15);
		
		((ViewGroup.MarginLayoutParams) btnClosePopup
				.getLayoutParams()).topMargin = marginClose;
		((ViewGroup.MarginLayoutParams) btnClosePopup
				.getLayoutParams()).rightMargin = marginClose;

		btnClosePopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.btnSound(alertDialog.getContext(), R.raw.click);
				alertDialog.dismiss();
			}
		});

	}

	/**
	 * With SCREEN_W 720 the panel is 710 by 934, and the square mode box is 483 wide with a bottom
	 * margin of 112. Each of the three mode buttons dismisses the dialog and starts its own game
	 * activity.
	 */
	private void showPopupMode() {
		final Dialog alertDialog = new Dialog(this);
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.setContentView(R.layout.popup_mode);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.show();
		RelativeLayout main_layout = (RelativeLayout) alertDialog
				.findViewById(R.id.main_layout);
		
		int widthLayout = (int) (Constant.SCREEN_W * 0.987);
		int hightLayout = (int) (widthLayout * 1.3155);
		main_layout.getLayoutParams().height = hightLayout;
		main_layout.getLayoutParams().width = widthLayout;

		int widthlayoutMode = (int) (widthLayout * 0.681);
		LinearLayout layoutMode = (LinearLayout) alertDialog.findViewById(R.id.layoutMode);
		layoutMode.getLayoutParams().width = widthlayoutMode;
		layoutMode.getLayoutParams().height = widthlayoutMode;
		
		((ViewGroup.MarginLayoutParams) layoutMode
				.getLayoutParams()).bottomMargin = (int) (hightLayout * 0.12);

		ImageButton btnClosePopup = (ImageButton) alertDialog
				.findViewById(R.id.btnClosePopup);

		btnClosePopup.getLayoutParams().width = (int) (widthLayout * 0.15);
		btnClosePopup.getLayoutParams().height = (int) (widthLayout * 0.15);
		
		int marginClose = (int) (widthLayout * 0.15);
		
		((ViewGroup.MarginLayoutParams) btnClosePopup
				.getLayoutParams()).topMargin = marginClose;
		((ViewGroup.MarginLayoutParams) btnClosePopup
				.getLayoutParams()).rightMargin = marginClose;

		btnClosePopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.btnSound(alertDialog.getContext(), R.raw.click);
				alertDialog.dismiss();
			}
		});
		
		ImageButton btnPuzzle = (ImageButton) alertDialog.findViewById(R.id.btnPuzzle);
		btnPuzzle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.btnSound(alertDialog.getContext(), R.raw.click);
				alertDialog.dismiss();
				// The Puzzle button dismisses before starting its activity and the other two start
				// first; in all three cases the dialog ends up closed.
				Intent i = new Intent(alertDialog.getContext(),PuzzleBubbleSingleGameActivity.class);
				startActivity(i);
				
			}
		});
		
		ImageButton btnArcade = (ImageButton) alertDialog.findViewById(R.id.btnArcade);
		btnArcade.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.btnSound(alertDialog.getContext(), R.raw.click);
				Intent i = new Intent(alertDialog.getContext(),
						PuzzleBubbleArcadeGameActivity.class);
				startActivity(i);
				alertDialog.dismiss();
			}
		});
		
		ImageButton btnClassic = (ImageButton) alertDialog.findViewById(R.id.btnClassic);
		btnClassic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.btnSound(alertDialog.getContext(), R.raw.click);
				Intent i = new Intent(alertDialog.getContext(), LevelSlideActivity.class);
				startActivity(i);
				alertDialog.dismiss();
			}
		});

	}

	/**
	 * Back never closes the menu directly; only the dialog's neutral "Quit" button calls finish.
	 */
	@Override
	public void onBackPressed() {
		showDialog(R.string.text_quitgame, "If you enjoy this game, please rate it. Thanks :)", "Rate", "Cancel", "Quit");
	}

	/**
	 * TranslateAnimation moves only the drawing, and fillAfter false would let the view snap back.
	 * onAnimationEnd clears the animation and adds the same amount to topMargin so the new
	 * position holds. The view's layout params must be RelativeLayout.LayoutParams.
	 */
	private void animationAmaountToMoveDown(final ImageButton view, final int amountToMoveDown) {

		TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
				amountToMoveDown);
		anim.setFillAfter(false);
		anim.setDuration(400);
		// btnMore stands for the whole slide: all six animations last 400 ms and start together,
		// so its end re-enables the settings button.
		if(view == btnMore){
			isEnable = false;
		}
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.clearAnimation();
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view
						.getLayoutParams();
				lp.topMargin += amountToMoveDown;
				view.setLayoutParams(lp);
				if(view == btnMore){
					isEnable = true;
				}
			}
		});
		view.startAnimation(anim);

	}

	/**
	 * Steps are 13 percent of screen height, spaced one step apart per row. With SCREEN_H 1280 the
	 * step is 166: music moves 166, sound 332, rate 498 and more 664.
	 */
	private void eventAnimationSettingDown() {
		int amount = (int) (Constant.SCREEN_H * 0.13);
		animationAmaountToMoveDown(btnMusicOff, amount);
		animationAmaountToMoveDown(btnMusicOn, amount);
		animationAmaountToMoveDown(btnSoundOn, amount * 2);
		animationAmaountToMoveDown(btnSoundOff, amount * 2);
		animationAmaountToMoveDown(btnRate, amount * 3);
		animationAmaountToMoveDown(btnMore, amount * 4);
	}
	
	/**
	 * Uses the same integer step, negated, so each top margin returns exactly to its value before
	 * the slide down.
	 */
	private void eventAnimationSettingUp() {
		int amount = (int) (Constant.SCREEN_H * 0.13);
		animationAmaountToMoveDown(btnMusicOff, -amount);
		animationAmaountToMoveDown(btnMusicOn, -amount);
		animationAmaountToMoveDown(btnSoundOn, amount * -2);
		animationAmaountToMoveDown(btnSoundOff, amount * -2);
		animationAmaountToMoveDown(btnRate, amount * -3);
		animationAmaountToMoveDown(btnMore, amount * -4);
	}
	
	/**
	 * The shared link is this app's store page, built from getPackageName and handed to
	 * ShareSocialNetwork for the Facebook share.
	 */
	public void shareLink(){
		String shareUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
		new ShareSocialNetwork(this, shareUrl).FacebookShare();
		
	}
	
}
