/*
 * A floating menu button that shows only inside a start/end time window and either opens a page or
 * fans out sub-menu items. setFloatMenuData decides visibility, schedules delayed icon loads, and
 * builds at most five sub-item views that it adds to the parent. onClick then either calls
 * setSubMenuData to slide those views open or closed, or opens the menu URL. Several calls cast
 * getParent() to RelativeLayout, so the button must sit directly inside one. subMenuOpen,
 * subMenuViews, validSubItems and the two margins are shared by the build, toggle and click paths,
 * and until setFloatMenuData stores data a click only records tracking.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.model.FloatMenuListVO;
import cn.raldevex.mmbclient.model.PageUrlVO;
import cn.raldevex.mmbclient.model.SubMenuVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮动菜单
 */

public class CustomButtonLayout extends LinearLayout implements
		android.view.View.OnClickListener,
		ItemClickListener {
	ImageView imageView;
	TextView textView;
	private FloatMenuListVO menuData;
	private List<SubMenuVO> subItems;
	/**
	 * Sub items whose start and end times include the current time. setFloatMenuData rebuilds this
	 * list, and in onClick its size decides whether a click toggles the sub-menu or opens the URL.
	 */
	private List<SubMenuVO> validSubItems = new ArrayList<SubMenuVO>();
	/**
	 * True while the sub-menu is shown. Each setSubMenuData call flips it, and it is forced back
	 * to false when setFloatMenuData rebuilds the item views.
	 */
	public boolean subMenuOpen = false;

	/**
	 * Position used for the button and the opened items on each toggle or URL open. Nothing in
	 * this class assigns it, so whatever value is set from outside is the one that applies.
	 */
	public int topMargin = 0;
	public int leftMargin = 0;

	/**
	 * Item views currently added to the parent layout, in sub-menu order. An item's index decides
	 * how far it slides.
	 */
	List<ActivityItemView> subMenuViews = new ArrayList<ActivityItemView>();

	Context context;

	public CustomButtonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public CustomButtonLayout(Context context) {
		super(context);
		this.context = context;
		initView(context);

	}

	/**
	 * Inflates the button layout into this view, sizes the icon to a scaled 150-by-150 square, and
	 * routes clicks on the whole button to onClick.
	 */
	private void initView(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = layoutInflater.inflate(R.layout.cutom_menu_button_layout,
				CustomButtonLayout.this);
		imageView = (ImageView) v.findViewById(R.id.iv);
		textView = (TextView) v.findViewById(R.id.tv);
		textView.setTextSize(0, context.getResources().getDimension(
				R.dimen.text18sp));
		// These params are edited in place without a setLayoutParams call. Since this runs during
		// construction, the new size is used at the first layout.
		LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) imageView
				.getLayoutParams();
		imageView
				.setBackgroundResource(R.drawable.icon_float_menu);
		textView.setText("活动");
		textView.setTextColor(Color.WHITE);
		llParams.width = ClientUtils.scaleWidth(150);
		llParams.height = ClientUtils.scaleWidth(150);
		setOnClickListener(this);
	}

	/**
	 * Toggles the sub-menu. The list is only checked for null and its entries are never read,
	 * because the animated views come from subMenuViews. Opening tints the parent translucent
	 * white and makes it clickable with a ButtonClickListener. Closing clears the tint and
	 * clickability and plays each slide with the opposite sign.
	 */
	private void setSubMenuData(List<SubMenuVO> items) {
		if (items != null && !subMenuOpen) {
			subMenuOpen = true;
			((RelativeLayout) getParent())
					.setBackgroundColor(0x99ffffff);
			((RelativeLayout) getParent()).setClickable(true);

			((RelativeLayout) getParent())
					.setOnClickListener(new ButtonClickListener(this));

			for (int i = 0; i < subMenuViews.size(); i++) {
				android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ClientUtils.scaleWidth(150),
						ClientUtils.scaleWidth(150));
				// The same params object goes to the item and, on the next line, to this button,
				// so each item starts stacked exactly on the button before it slides.
				lp.setMargins(leftMargin, topMargin, 0, 0);
				subMenuViews.get(i).setLayoutParams(lp);
				setLayoutParams(lp);

				// y is the item's vertical centre measured from topMargin. A view that has never
				// been laid out reports height 0, which makes y equal to topMargin.
				int x = topMargin;
				int y = x + subMenuViews.get(i).getHeight() / 2;

				// Items whose centre lies past half of (screenHeight - statusBarHeight) open
				// upward, others downward. Item i moves (i + 1) steps of scaleHeight(150), so item
				// 0 moves one step and item 2 moves three.
				if (y > (AppState.screenHeight - AppState.statusBarHeight) / 2) {
					animateSubMenuItem(subMenuViews.get(i), 0,
							-ClientUtils.scaleHeight(150) * (i + 1), i);
				} else {

					animateSubMenuItem(subMenuViews.get(i), 0,
							ClientUtils.scaleHeight(150) * (i + 1), i);
				}
			}
		} else if (items != null && subMenuOpen) {
			subMenuOpen = false;
			((RelativeLayout) getParent()).setBackgroundColor(0x00000000);
			((RelativeLayout) getParent()).setClickable(false);
			for (int i = 0; i < subMenuViews.size(); i++) {

				int x = topMargin;
				int y = x + subMenuViews.get(i).getHeight() / 2;

				// Same test as on opening, but with the translation signs swapped, so an item that
				// slid up now slides down and the reverse.
				if (y > (AppState.screenHeight - AppState.statusBarHeight) / 2) {
					animateSubMenuItem(subMenuViews.get(i), 0,
							ClientUtils.scaleHeight(150) * (i + 1), i);
				} else {
					animateSubMenuItem(subMenuViews.get(i), 0,
							-ClientUtils.scaleHeight(150) * (i + 1), i);
				}
			}
		}
	}

	@Override
	public void onItemPressed() {
		// Sends an item press through the normal click path, so it is tracked and toggles the
		// sub-menu just like a tap on the button.
		performClick();
	}

	/**
	 * Parses the tag as a page URL and opens it only when a current page exists and parsing gave a
	 * result. The context must be a FragmentActivity because of the cast. A selectedKey equal to
	 * the tag is cleared whether or not a page opened.
	 */
	public void openMenuItem(Context context, String tag) {
		PageUrlVO pageUrlVO = PageUrlUtil.parseUrl(tag);
		if (ClientUtils.getCurrentPage() != null && pageUrlVO != null) {
			// 打开菜单对应的页面
			PageNavigator.openPageChecked(true, pageUrlVO,
					(FragmentActivity) context, false, false, null);
		}
		if (!TextUtils.isEmpty(selectedKey) && selectedKey.equals(tag)) {
			selectedKey = "";
		}
	}

	/**
	 * Slides v vertically from f to tof over 200 ms, and setFillAfter keeps the view drawn at the
	 * end offset. This button is disabled as soon as any slide starts, and the listener receives
	 * both the view and its position.
	 */
	void animateSubMenuItem(final View v, float f, float tof, final int position) {
		TranslateAnimation t = new TranslateAnimation(0, 0, f, tof);
		t.setDuration(200);
		t.setFillAfter(true);
		setEnabled(false);
		t.setAnimationListener(new ButtonAnimationListener(this, v,position));
		v.startAnimation(t);
	}

	@Override
	public void onTagSelected(String selectedKey) {
		// Stored for openMenuItem, which clears it when the tag it opens matches.
		this.selectedKey = selectedKey;
	}

	public ImageView getIv() {
		return imageView;
	}

	public TextView getTv() {
		return textView;
	}

	/**
	 * Null until onTagSelected runs. TextUtils.isEmpty in openMenuItem covers both null and empty.
	 */
	String selectedKey;

	@Override
	public void onClick(View v) {
		// Records a tracking event labelled with the button text before any menu handling.
		if (v != null
				&& !TextUtils.isEmpty(textView.toString())) {
			ClientUtils.trackClick(
					context,
					"浮动菜单-" + textView.getText().toString());
		}
		// Only a top-level menu, one whose parentId is "0", reacts; getParentId must not return
		// null here.
		if (menuData != null && menuData.getParentId().equals("0")) {
			// Exactly one of this branch and the next runs per click. With sub-menu data and at
			// least one valid item the menu toggles; otherwise the URL opens. Example: a sub-menu
			// whose items have all expired leaves validSubItems empty, so the click opens the URL.
			if (menuData.getSubMenu() != null
					&& validSubItems.size() > 0) {
				setSubMenuData(menuData.getSubMenu());
			}

			/**
			 * 没下级菜单就跳url
			 */
			if ((menuData.getSubMenu() != null && validSubItems.size() == 0)
					|| menuData.getSubMenu() == null) {
				String url = menuData.getUrl();
				openMenuItem(context, url);
				// Resets the button to the stored margins after opening the page, using the same
				// params as the toggle path.
				android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ClientUtils.scaleWidth(150),
						ClientUtils.scaleWidth(150));
				lp.setMargins(leftMargin, topMargin, 0, 0);
				setLayoutParams(lp);
			}
		}
	}

	/**
	 * Hides the button, icon and label first, so the button stays hidden on null data, missing
	 * dates, an expired window or an unparsable date. Dates are parsed as epoch milliseconds and
	 * compared with the current time. When the button is shown, this stores the data, posts the
	 * icon load and, if sub items exist, rebuilds validSubItems and the item views from scratch.
	 */
	public void setFloatMenuData(FloatMenuListVO data) {
		setVisibility(View.GONE);
		if (imageView != null) {
			imageView.setVisibility(View.GONE);
		}
		if (textView != null) {
			textView.setVisibility(View.GONE);
		}
		try {
			if (data != null
					&& !DisplayTextUtils.isNullOrEmpty(data.getStartDate())
					&& !DisplayTextUtils.isNullOrEmpty(data.getEndDate())
					&& Long.parseLong(data.getStartDate()) <= System
							.currentTimeMillis()
					&& Long.parseLong(data.getEndDate()) >= System
							.currentTimeMillis()) {
				// A stricter test than the one above. A start or end exactly equal to the current
				// millisecond passes the outer test but lands in the else branch, so the button
				// stays hidden.
				if (Long.parseLong(data.getStartDate()) < System
						.currentTimeMillis()
						&& Long.parseLong(data.getEndDate()) > System
								.currentTimeMillis()) {
					setVisibility(View.VISIBLE);
					menuData = data;
					subItems = menuData.getSubMenu();
					ImageLoader2 imageLoader = new ImageLoader2();
					imageLoader.init(getContext());
					imageLoader.setListener(new ButtonImageCallback(this,data));
					if (data.getIco() != null && !data.getIco().equals("")) {
						// The icon load runs 3000 ms later and only for a non-empty icon path. The
						// callback is set on the loader before the task is posted.
						imageView.postDelayed(new ButtonImageLoadTask(this,imageLoader,data), 3000);
					}
					if (subItems != null && subItems.size() > 0) {
						if (validSubItems != null) {
							validSubItems.clear();
						}

						// Removes the views from a previous call and resets the parent overlay, so
						// repeated calls neither stack items nor leave the menu marked open.
						if (subMenuViews != null && subMenuViews.size() > 0) {
							for (ActivityItemView itemView : subMenuViews) {
								((RelativeLayout) getParent()).removeView(itemView);
							}
							subMenuViews.clear();
							subMenuOpen = false;
							RelativeLayout layout = ((RelativeLayout) getParent());
							if (layout != null) {
								layout.setBackgroundColor(0x00000000);
								layout.setClickable(false);
							}
						}

						// subItems is the same list as data.getSubMenu(), so index i picks the
						// same item in both.
						for (int i = 0; i < subItems.size(); i++) {
							try {
								if (!DisplayTextUtils
										.isNullOrEmpty(subItems.get(i)
												.getStartDate())
										&& !DisplayTextUtils
												.isNullOrEmpty(subItems.get(i)
														.getEndDate())
										&& Long.parseLong(subItems.get(i)
												.getStartDate()) <= System
												.currentTimeMillis()
										&& Long.parseLong(subItems.get(i)
												.getEndDate()) >= System
												.currentTimeMillis()) {
									// This window test is inclusive at both ends, unlike the
									// strict test for the main menu.
									validSubItems.add(subItems.get(i));
								} else {
									continue;
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
								// An unparsable date ends the loop, so items after it get no view
								// and are not counted as valid.
								break;
							}

							// 动态加入
							ActivityItemView itemView = new ActivityItemView(
									context);
							// The item keeps its URL in its own tag and its name in the label's
							// tag.
							itemView.setTag(data.getSubMenu().get(i).getUrl());
							itemView
									.setListener(CustomButtonLayout.this);
							itemView.getTv().setTag(
									data.getSubMenu().get(i).getName());
							ImageLoader2 imageLoader2 = new ImageLoader2();
							imageLoader2.init(getContext());
							imageLoader2
									.setListener(new ButtonTextCallback(this,itemView));
							String imageUrl = data.getSubMenu().get(i)
									.getIco();
							if (imageUrl != null && !imageUrl.equals("")) {
								// Each item icon loads after 3200 ms, which is 200 ms after the
								// main icon's task.
								itemView.getIv().postDelayed(
										new ButtonIconLoadTask(CustomButtonLayout.this,imageLoader2,imageUrl, itemView),
										3200);
							}
							// Items start hidden in the parent's bottom-left corner, with scaled
							// margins of 55 from the left and 150 from the bottom. setSubMenuData
							// later moves them to the button's margins.
							android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									ClientUtils.scaleWidth(150),
									ClientUtils.scaleWidth(150));
							lp.setMargins(ClientUtils.scaleWidth(55), 0, 0,
									ClientUtils.scaleHeight(150));
							lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
							itemView.setLayoutParams(lp);
							itemView.setVisibility(View.GONE);

							// The view for the sixth valid item is built but never added, so at
							// most 5 items appear. With 7 valid items, validSubItems holds 6 and
							// subMenuViews holds 5.
							if (subMenuViews.size() >= 5) {
								break;
							}
							if (subMenuViews != null) {
								subMenuViews.add(itemView);
							}
							((RelativeLayout) getParent()).addView(itemView);

							requestLayout();
						}
					}
				} else {
					// Reached only in the exact-boundary case described above.
					setVisibility(View.GONE);
				}
			}
		} catch (NumberFormatException e) {
			// A malformed menu date is logged and the button stays hidden.
			e.printStackTrace();
		}
	}

}
