/*
 * Supplies the main pager's three fixed pages: video, joke and picture fragments for positions 0,
 * 1 and 2. It keeps a weak list of each fragment it creates, so the activity can reach them by
 * index.
 */
package com.brirenix.wuliao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirenix.boringcore.fragment.BoringBaseFragment2;
import com.brirenix.wuliao.ui.fragment.JokeFragment;
import com.brirenix.wuliao.ui.fragment.PictureFragment;
import com.brirenix.wuliao.ui.fragment.VideoFragment;
import com.ralmeza.common.ui.base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Weak references, so the list never keeps a fragment alive. Entries are kept in creation
	 * order.
	 */
	private List<WeakReference<BaseFragment>> fragments = new ArrayList<WeakReference<BaseFragment>>();

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int pos) {
		BoringBaseFragment2 frag = null;
		switch (pos) {
		case 0:
			frag = new VideoFragment();
			break;
		case 1:
			frag = new JokeFragment();
			break;
		case 2:
			frag = new PictureFragment();
			break;
		default:
			break;
		}
		cacheFragment(frag);
		return frag;
	}

	@Override
	public int getCount() {
		return 3;
	}
	
	private void cacheFragment(BaseFragment frag){
		// Walks backwards so that removing an entry does not shift indexes still to be visited.
		for(int i = fragments.size() -1; i >= 0; -- i){
			if(fragments.get(i).get() == null){
				fragments.remove(i);
			}
		}
		fragments.add(new WeakReference<BaseFragment>(frag));
	}
	
	/**
	 * index counts list entries in creation order. An index past the end gives null, and a cleared
	 * entry is removed before null is returned.
	 */
	public BaseFragment getCachedFragment(int index){
		if(index >= fragments.size()){
			return null;
		} else {
			BaseFragment frag = fragments.get(index).get();
			if(frag == null){
				fragments.remove(index);
			} 
			return frag;
		}
	}

}
