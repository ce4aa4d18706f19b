/*
 * Builds one page of the level selector, a three-column grid of 48 levels for the page number
 * passed in through ARG_PAGE. create stores that number in the fragment arguments, onCreate reads
 * it back, and onCreateView builds a LevelAdapter. The adapter reads unlock progress and star
 * counts from the "puzzle_bubble" SharedPreferences. Tapping an unlocked level saves its 0-based
 * index under "level", starts PuzzleBubbleSingleGameActivity and finishes the host activity;
 * tapping a locked level vibrates and plays a locked animation. Page numbers are 0-based, level
 * numbers are 1-based, and the stored keys are 0-based.
 */
package game.com.puzzle.bouncingballs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cybetix.shoot.utils.Constant;

@SuppressLint("NewApi")
public class ScreenSlidePageFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	/**
	 * The argument key for the page number this fragment represents.
	 */
	public static final String ARG_PAGE = "page";

	/**
	 * The fragment's page number, which is set to the argument value for
	 * {@link #ARG_PAGE}.
	 */
	private int mPageNumber;
	/**
	 * Created in onCreateView; onItemClick uses it, which only happens once the grid exists.
	 */
	private LevelAdapter mLevelAdapter;


	/**
	 * Factory method for this fragment class. Constructs a new fragment for the
	 * given page number.
	 */
	public static ScreenSlidePageFragment create(int pageNumber) {
		// The page number goes into the arguments Bundle so it survives when the system re-creates
		// the fragment with the no-argument constructor.
		ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The public no-argument constructor is required so the framework can re-instantiate the
	 * fragment.
	 */
	public ScreenSlidePageFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the fragment to have been built by create; without arguments, getArguments
		// returns null.
		mPageNumber = getArguments().getInt(ARG_PAGE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout containing the level grid.
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.levelselector, container, false);
		int verticalSpacing, cellWidth;

		// With SCREEN_W 1080, the vertical spacing is 75 px and each cell is 280 px (280.8
		// truncated).
		verticalSpacing = (int) (Constant.SCREEN_W * 0.07);
		cellWidth = (int) (Constant.SCREEN_W * 0.26);



		//grid layout gridlevel
		GridView grid_level_frame = (GridView) rootView.findViewById(R.id.grid_levelselector);

		grid_level_frame.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		grid_level_frame.setNumColumns(3);
		grid_level_frame.setVerticalSpacing(verticalSpacing);
		grid_level_frame.setGravity(Gravity.CENTER);
		grid_level_frame.setOnItemClickListener(this);
		grid_level_frame.setOnItemSelectedListener(this);

		// Level numbers depend on mPageNumber, which onCreate has already set by the time this
		// runs.
		mLevelAdapter = new LevelAdapter(getActivity(), R.layout.levelselector_level, R.id.tv_levelselector_level, cellWidth, mPageNumber);

		grid_level_frame.setAdapter(mLevelAdapter);

		return rootView;
	}

	/**
	 * Returns the page number represented by this fragment object.
	 */

	public int getPageNumber() {
		return mPageNumber;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		view.setSelected(true);
		SoundManager.btnSound(getActivity(), R.raw.click);

		LevelInfo levelInfo = mLevelAdapter.getItem(position);
		if(levelInfo.isUnlocked()) {
			Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.levelselector_level_sel);
			view.startAnimation(a);
			// Store the selected level and start the game
			Intent intent = new Intent(getActivity(), PuzzleBubbleSingleGameActivity.class);
			SharedPreferences sp= getActivity().getSharedPreferences("puzzle_bubble", Context.MODE_PRIVATE);
			// Saves the 0-based index, so level 50 is stored as 49; commit writes synchronously,
			// so the value is saved before the game activity starts.
			sp.edit().putInt("level", (levelInfo.mLevel - 1)).commit();
			startActivity(intent);
			// Finishing the host activity means Back from the game does not return to this
			// selector.
			getActivity().finish();
			view.startAnimation(a);
		} else {
			Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
			// A short 100 ms buzz signals that the tapped level is locked.
			v.vibrate(100);

			Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.levelselector_level_locked);
			view.startAnimation(a);
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {}



	/**
	 * Value holder for one grid cell: the 1-based level number, whether it is playable, and its
	 * earned star count.
	 */
	public class LevelInfo {
		private boolean mUnlocked;
		private int mLevel;
		private int star;
		public LevelInfo(int level, boolean unlocked, int star) {
			mLevel = level;
			mUnlocked = unlocked;
			this.star = star;
		}

		public int getLevel() {
			return mLevel;
		}

		public boolean isUnlocked() {
			return mUnlocked;
		}

		public int getStar() {
			return star;
		}
	}

	/**
	 * The adapter's own ArrayAdapter list stays empty; getCount and getItem are overridden to
	 * serve mLevelInfos, and super.getView is used only to inflate or reuse the cell layout.
	 */
	class LevelAdapter extends ArrayAdapter<LevelInfo> {

		private Activity mContext;
		private final SparseArray<LevelInfo> mLevelInfos;
		private int pageNumber;
		private int width;

		public LevelAdapter(Activity pContext, int resource, int textViewResourceId, int width, int pageNumber) {
			super(pContext, resource, textViewResourceId);
			mContext = pContext;
			this.width = width;
			mLevelInfos = new SparseArray<LevelInfo>();
			this.pageNumber = pageNumber;

			SharedPreferences sp = getActivity().getSharedPreferences("puzzle_bubble", Context.MODE_PRIVATE);
            // With no saved progress maxLevel is 0, so only level 1 is unlocked.
            int maxLevel = sp.getInt("Unlock_level", 0);
            // 48 levels per page, which makes 16 rows in the three-column grid.
            int total = 4 * 12;
            int star =0;
            for (int i = 1 ; i <= total ; ++i) {
				// Converts a 1-based cell to a global level, for example page 1 with i = 2 gives
				// 48 + 2 = 50.
				int level =(total * pageNumber + i);
				// A level is unlocked when it is at most maxLevel + 1, so maxLevel 5 unlocks
				// levels 1 to 6. Stars are read only for unlocked levels, using the 0-based key;
				// locked levels pass along the last value read, which populateView never shows.
				if(level<=(maxLevel+1))
					star=sp.getInt(String.format("LevelStar_%d",level-1),0);

                // Keys run from 1 to 48, which is why getItem adds 1 to the position.
                mLevelInfos.put(i, new LevelInfo(level,
                        level <= (maxLevel+1),
                        star
                ));
            }
		}

		/**
		 * Fills a possibly recycled cell; every visual property is set in both branches so old
		 * state does not carry over. With width 280, bottomNum is 70, widthStar and marginBottom
		 * are 56, marginLeft is 33, and the text size is 44.8.
		 */
		private View populateView(View view, int position) {


			LevelInfo levelInfo = getItem(position);

			RelativeLayout frameLayout = (RelativeLayout) view.findViewById(R.id.frameLayout);
			frameLayout.getLayoutParams().height = width;
			frameLayout.getLayoutParams().width = width;
			TextView textView = (TextView) view.findViewById(R.id.tv_levelselector_level);
			textView.setBackgroundResource(R.drawable.levelselector_level);
			textView.getLayoutParams().height = width;
			textView.getLayoutParams().width = width;

			ImageView star1 = (ImageView)view.findViewById(R.id.imgStar1);
			ImageView star2 = (ImageView)view.findViewById(R.id.imgStar2);
			ImageView star3 = (ImageView)view.findViewById(R.id.imgStar3);

			if (levelInfo.isUnlocked()) {
				int bottomNum, widthStar, marginBottom, marginLeft;
				bottomNum = (int)(width * .25);
				widthStar = (int)(width * .2);
				marginBottom = (int)(width * .2);
				marginLeft = (int)(width * .12);

				int numStar = levelInfo.getStar();

				textView.setEnabled(true);
				textView.setBackgroundResource(R.drawable.unlocked);
				textView.setText(String.valueOf(levelInfo.getLevel()));
				textView.setTextSize((float) (width * .16));
				Typeface font = Typeface.createFromAsset(mContext.getAssets(),
						"fonts/ds_digib.ttf");
				textView.setTypeface(font);
				textView.setPadding(0, 0, 0, bottomNum);
				// star visible;
				star1.setVisibility(View.VISIBLE);
				star1.getLayoutParams().height = widthStar;
				star1.getLayoutParams().width = widthStar;
				// Every star starts off and is lit below according to numStar; for example numStar
				// 2 lights star1 and star2.
				star1.setBackgroundResource(R.drawable.star_off);
				((ViewGroup.MarginLayoutParams) star1.getLayoutParams()).leftMargin = marginLeft;
				((ViewGroup.MarginLayoutParams) star1.getLayoutParams()).bottomMargin = marginBottom;

				star2.setVisibility(View.VISIBLE);
				star2.getLayoutParams().height = widthStar;
				star2.getLayoutParams().width = widthStar;
				star2.setBackgroundResource(R.drawable.star_off);
				((ViewGroup.MarginLayoutParams) star2.getLayoutParams()).bottomMargin = marginLeft;

				star3.setVisibility(View.VISIBLE);
				star3.setBackgroundResource(R.drawable.star_off);
				star3.getLayoutParams().height = widthStar;
				star3.getLayoutParams().width = widthStar;
				((ViewGroup.MarginLayoutParams) star3.getLayoutParams()).rightMargin = marginLeft;
				((ViewGroup.MarginLayoutParams) star3.getLayoutParams()).bottomMargin = marginBottom;

				if(numStar>0) star1.setBackgroundResource(R.drawable.star);
				if(numStar>1) star2.setBackgroundResource(R.drawable.star);
				if(numStar>2) star3.setBackgroundResource(R.drawable.star);

			} else {
				// Locked cells hide all stars and clear the number, showing only the locked
				// background.
				star1.setVisibility(View.GONE);
				star2.setVisibility(View.GONE);
				star3.setVisibility(View.GONE);
				textView.setEnabled(false);
				textView.setBackgroundResource(R.drawable.locked);
				textView.setText("");
			}


			return view;
		}

		@Override
		public int getCount() {
			// Always 48 while the map is filled.
			return mLevelInfos.size();
		}

		@Override
		public LevelInfo getItem(int position) {
			// Level keys start at 1
			return mLevelInfos.get(position + 1);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			return populateView(view, position);
		}

		@Override
		public void notifyDataSetChanged() {
			// Clears the map before notifying, so getCount then returns 0 and the grid empties;
			// entries are rebuilt only when a new adapter is constructed.
			mLevelInfos.clear();
			super.notifyDataSetChanged();
		}
	}
}
