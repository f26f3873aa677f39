/*
 * Pages through gallery images. Each page is a new ImageView loaded with the item's image, with no
 * progress bar. It is added to the pager's container and removed again when the pager drops that
 * page.
 */
package com.talbenex.yasernaji.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talbenex.yasernaji.App;
import com.talbenex.yasernaji.models.Gallery;

import java.util.ArrayList;

/** One full-page image per gallery item. */
public class GalleryPagerAdapter extends PagerAdapter {
	private Activity act;
	private ArrayList<Gallery> list;

	public GalleryPagerAdapter(Activity act, ArrayList<Gallery> list) {
		this.act = act;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(act);
		App.loadImg(act, list.get(position).getImage(), null, iv);
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object page) {
		// The page object is the ImageView itself, so removal and isViewFromObject both work by
		// identity.
		container.removeView((View) page);
	}

	@Override
	public boolean isViewFromObject(View view, Object page) {
		return view == page;
	}
}
