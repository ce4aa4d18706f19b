/*
 * Hosts a level-selection screen of 14 swipeable pages, each a ScreenSlidePageFragment built by
 * the inner adapter. Swipes and the back/next image buttons both move the pager, and every move
 * refreshes the "n/14" counter and, through buttonBackNext, which arrow buttons show. createlayout
 * assigns btnBack, btnNext and txtFrame, which the page listener and buttonBackNext use, and it
 * reads the pager's current item, so it runs after the adapter is attached. Widget sizes are
 * fractions of Constant.SCREEN_W and SCREEN_H. A banner ad loads during creation, and Back returns
 * to MainMenuActivity.
 */
package game.com.puzzle.bouncingballs;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cybetix.shoot.utils.Constant;

public class LevelSlideActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static, so one instance is shared by every instance of this activity; it is created and
	 * loaded in admobInterstitial.
	 */
	private static InterstitialAd interstitial;
	private AdView adView;
	/**
	 * The number of level pages to show.
	 */
	private static final int NUM_PAGES = 14;

	/**
	 * The pager widget, which handles animation and allows swiping horizontally
	 * to access previous and next pages.
	 */
	private ViewPager mPager;

	/**
	 * The pager adapter, which provides the pages to the view pager widget.
	 */
	private PagerAdapter mPagerAdapter;
	private ImageButton btnBack, btnNext;
	private TextView txtFrame;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_slide);
		
		// Instantiate a ViewPager and a PagerAdapter.
		mPager = (ViewPager) findViewById(R.id.pager);
		// getFragmentManager is the platform manager, which matches the support-v13
		// FragmentStatePagerAdapter that works with android.app.Fragment.
		mPagerAdapter = new ScreenSlidePagerAdapter(getFragmentManager());
		mPager.setAdapter(mPagerAdapter);

		// Fires after swipes and after setCurrentItem calls; it reads txtFrame, which createlayout
		// assigns before any page change can happen.
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@SuppressLint("NewApi")
			@Override
			public void onPageSelected(int position) {
				// The counter is shown 1-based: page index 0 shows "1/14" and index 13 shows
				// "14/14".
				txtFrame.setText(String.format("%d/%d",
						mPager.getCurrentItem() + 1, NUM_PAGES));

				buttonBackNext(mPager.getCurrentItem());
			}
		});

		createlayout();

		admobBanner();
	}

	private void admobBanner(){
		//call admob banner initialize
		adView = (AdView) findViewById(R.id.adView);
		// Marks the emulator as a test device, so test ads are served when running there.
		AdRequest adRequestBanner = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		adView.loadAd(adRequestBanner);
	}

	private void admobInterstitial(){
		//call admob interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(this.getResources().getString(R.string.admob_interstitial));


		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// Shows the interstitial as soon as it finishes loading.
				interstitial.show();
			}
		});
	}

	private void createlayout() {
		// All sizes scale with the screen: with SCREEN_H 1920, the bottom padding is 57 and the
		// top margin is (int)326.4 = 326.
		int paddingTop = (int) (Constant.SCREEN_H * 0.03);
		
		//layout top level
		RelativeLayout topLayout=(RelativeLayout)findViewById(R.id.topLayout);
		topLayout.getLayoutParams().width=(int)(Constant.SCREEN_W*0.95);
		((ViewGroup.MarginLayoutParams) topLayout.getLayoutParams()).topMargin=(int)(Constant.SCREEN_H*0.17);
		topLayout.setPadding(0, 0, 0, paddingTop);
				
		// With SCREEN_W 1080 this gives 162 px square buttons, a 460 px wide counter (162 * 2.84 =
		// 460.08) and a text size of 56.7 sp.
		int imgWidth = (int) (Constant.SCREEN_W * 0.15);
		
		// Button back
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.getLayoutParams().height = imgWidth;
		btnBack.getLayoutParams().width = imgWidth;
		btnBack.setOnClickListener(this);
		
		// Button next
		btnNext = (ImageButton) findViewById(R.id.btnNextBack);
		btnNext.getLayoutParams().height = imgWidth;
		btnNext.getLayoutParams().width = imgWidth;
		btnNext.setOnClickListener(this);
		
		// Text
		txtFrame = (TextView) findViewById(R.id.txtFrame);
		txtFrame.getLayoutParams().height = imgWidth;
		txtFrame.getLayoutParams().width = (int) (imgWidth * 2.84);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/ds_digib.ttf");
		txtFrame.setTypeface(font);
		txtFrame.setText(String.format("%d/%d", mPager.getCurrentItem() + 1,
				NUM_PAGES));

		txtFrame.setTextSize((float) (imgWidth*0.35));
		txtFrame.setTextColor(Color.WHITE);

		// Sets the starting visibility; on page 0 Back is hidden.
		buttonBackNext(mPager.getCurrentItem());
	}

	@Override
	public void onClick(View v) {
		// Sound
		SoundManager.btnSound(this.getApplicationContext(), R.raw.click);
		
		// Buttons hidden at the ends keep these moves within pages 0 to 13; the page listener
		// repeats the same text and button refresh when the page actually changes.
		switch (v.getId()) {
		case R.id.btnBack:
			mPager.setCurrentItem(mPager.getCurrentItem() - 1);
			txtFrame.setText(String.format("%d/%d", mPager.getCurrentItem() + 1,
					NUM_PAGES));
			buttonBackNext(mPager.getCurrentItem());
			break;

		case R.id.btnNextBack:
			mPager.setCurrentItem(mPager.getCurrentItem() + 1);
			txtFrame.setText(String.format("%d/%d", mPager.getCurrentItem() + 1,
					NUM_PAGES));
			buttonBackNext(mPager.getCurrentItem());

			break;
		}
	}

	/**
	 * Page 0 hides Back, page 13 (NUM_PAGES - 1) hides Next, and any page in between shows both
	 * buttons.
	 */
	private void buttonBackNext(int currentPage) {
		if (currentPage != 0 && currentPage != NUM_PAGES - 1) {
			btnBack.setVisibility(View.VISIBLE);
			btnNext.setVisibility(View.VISIBLE);
		} else if (currentPage == 0) {
			btnBack.setVisibility(View.GONE);
			btnNext.setVisibility(View.VISIBLE);
		} else {
			btnBack.setVisibility(View.VISIBLE);
			btnNext.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Goes up to MainMenuActivity and finishes this activity, instead of using the default
		// back-stack pop.
		NavUtils.navigateUpTo(LevelSlideActivity.this,new Intent(this, MainMenuActivity.class));

	}

	/**
	 * A simple pager adapter that represents NUM_PAGES ScreenSlidePageFragment objects,
	 * in sequence.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * A state adapter, so fragments for off-screen pages can be destroyed with their state
		 * saved; getItem is asked for a fresh fragment whenever a page is needed again.
		 */
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The 0-based position, 0 to 13, becomes the fragment's page number.
			return ScreenSlidePageFragment.create(position);
		}

		@Override
		public int getCount() {
			return NUM_PAGES;
		}
	}
}
