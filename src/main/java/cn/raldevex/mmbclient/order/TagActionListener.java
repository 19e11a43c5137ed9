/*
 * Handles callbacks from the image slots in the fragment's tag container, reading and writing
 * FeedbackFragment fields directly. onCode hides the keyboard and shows the tip layout.
 * onCodeAndBody removes the entry named by code and body. onBody appends a result and adds a new
 * slot while fewer than three exist.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.view.ImageUploadView;
import cn.raldevex.mmbclient.view.ResultCallback;

class TagActionListener implements ResultCallback {
	
	final FeedbackFragment page;
	
	TagActionListener(FeedbackFragment page) {
		this.page = page;
	}

	@Override
	public void onCode(int code) {
		if (page.phoneEdit != null) {
			ClientUtils.hideKeyboard(page.activity, page.phoneEdit);
		}
		if (page.tipLayout != null) {
			page.tipLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCodeAndBody(int code, StringBuffer body) {
		if (page.tagsBuffer == null) {
			page.tagsBuffer = new StringBuffer();
		}
		// Removal works by substring, so every occurrence of body's text is cut out of the buffer.
		if (page.tagsBuffer.toString().contains(body.toString())) {
			page.tagsBuffer = new StringBuffer(page.tagsBuffer.toString().replace(body.toString(), ""));
		}
		if (page.tagList != null) {
			try {
				page.tagList.remove(code);
			} catch (Exception e) {
				page.tagList.remove(0);
				e.printStackTrace();
			}
		}
		if (page.tagContainer != null) {				
			int childCount = page.tagContainer.getChildCount();
			// Slots with two or more children are removed first, then the view at index code; when
			// that index is out of range, the first child is removed instead.
			for (int i = 0; i < childCount; i++) {
				ImageUploadView tagLayout = (ImageUploadView) page.tagContainer.getChildAt(i);
				if (tagLayout != null && tagLayout.getChildCount() >= 2) {
					page.tagContainer.removeView(tagLayout);
				}	
			}
			
			try {
				page.tagContainer.removeViewAt(code);
			} catch (Exception e) {
				e.printStackTrace();
				page.tagContainer.removeViewAt(0);
			}
			
			onBody(null);
		}
	}

	@Override
	public void onBody(StringBuffer body) {
			
		if (body != null) {
			if (page.tagsBuffer == null) {
				page.tagsBuffer = new StringBuffer();
			}
			page.tagsBuffer.append(body);
		}
		
		int childCount = page.tagContainer.getChildCount();
		if (page.tagContainer != null && childCount < 3 && childCount >= 0) {
			// With 0 children this passes -1, which makes createTagView use index 0 and clear
			// tagList.
			ImageUploadView tagLayout = page.createTagView((childCount - 1));
			if (tagLayout != null) {
				page.tagContainer.addView(tagLayout);
			}
		}
	}
	
}
