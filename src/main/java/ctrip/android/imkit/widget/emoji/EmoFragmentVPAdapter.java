/*
 * Supplies a fixed, ordered list of emoji fragments to a ViewPager, one fragment per page, through
 * FragmentPagerAdapter. The list is held by reference, so getCount and getItem always read the
 * caller's current list. getItem returns the existing fragment instances and never creates new
 * ones.
 */
package ctrip.android.imkit.widget.emoji;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.List;

public class EmoFragmentVPAdapter extends FragmentPagerAdapter {

	/**
	 * One BaseEmoFragment per page, in page order; a null list would make getCount throw.
	 */
	private List<BaseEmoFragment> datas = null;

	public EmoFragmentVPAdapter(FragmentManager fm, List<BaseEmoFragment> datas) {
		super(fm);
		this.datas = datas;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		if (ASMUtils.getInterface("1d93e23829a8a3f95afd96136408cc41", 3) != null) {
			ASMUtils.getInterface("1d93e23829a8a3f95afd96136408cc41", 3).accessFunc(3, new Object[]{container, new Integer(position), object}, this);
			return;
		}
		// Only delegates to FragmentPagerAdapter, which detaches the page's fragment rather than
		// removing it, so the same instance is shown again when the page returns.
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {

		if (ASMUtils.getInterface("1d93e23829a8a3f95afd96136408cc41", 2) != null) {
			return (Integer) ASMUtils.getInterface("1d93e23829a8a3f95afd96136408cc41", 2).accessFunc(2, new Object[0], this);
		}
		return datas.size();
	}

	@Override
	public Fragment getItem(int position) {

		if (ASMUtils.getInterface("1d93e23829a8a3f95afd96136408cc41", 1) != null) {
			return (Fragment) ASMUtils.getInterface("1d93e23829a8a3f95afd96136408cc41", 1).accessFunc(1, new Object[]{new Integer(position)}, this);
		}
		// Returns the caller's instance for this position; FragmentPagerAdapter calls this only
		// when the fragment for that page is not already in the FragmentManager.
		return datas.get(position);
	}

}
