/*
 * Replacement for the support-v13 library's pager adapter of android.app.Fragment pages, which no
 * registry here serves: each page that the pager asks for is added as a fragment, and removed when
 * the pager lets it go, with its saved state kept for when it comes back.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {

	private final FragmentManager mFragmentManager;
	private FragmentTransaction mCurTransaction = null;
	private final SparseArray<Fragment> mFragments = new SparseArray<Fragment>();
	private final SparseArray<Fragment.SavedState> mSavedState = new SparseArray<Fragment.SavedState>();

	public FragmentStatePagerAdapter(FragmentManager fm) {
		mFragmentManager = fm;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = mFragments.get(position);
		if (fragment != null) {
			return fragment;
		}
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		fragment = getItem(position);
		fragment.setInitialSavedState(mSavedState.get(position));
		mFragments.put(position, fragment);
		mCurTransaction.add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		// Unlike the support library, which saves state only for a fragment that is still added
		// and stores null otherwise, this stub saves state without that check.
		mSavedState.put(position, mFragmentManager.saveFragmentInstanceState(fragment));
		mFragments.remove(position);
		mCurTransaction.remove(fragment);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			mFragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
