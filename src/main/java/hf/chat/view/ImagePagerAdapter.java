/*
 * Backs the picture pager with exactly one page: every request for an item builds a new
 * ImageDetailFragment from the context and drawable handed in at construction, which UIPictureShow
 * prepares before creating the pager.
 */
package hf.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import hf.chat.picture.ImageDetailFragment;

class ImagePagerAdapter extends FragmentStatePagerAdapter {

	Drawable drawable;
	Context mContext;
	
	final UIPictureShow picture;
	public ImagePagerAdapter(UIPictureShow picture,FragmentManager fm,Drawable drawable,Context context) {
		super(fm);
		this.picture=picture;
		this.drawable=drawable;
		this.mContext=context;
	}

	@Override
	public int getCount() {
		// Fixed at one page, so the pager only asks for position 0 and getItem ignores its
		// position.
		return  1;
	}

	@Override
	public Fragment getItem(int position) {
		return ImageDetailFragment.newInstance(mContext,drawable);
	}
}
