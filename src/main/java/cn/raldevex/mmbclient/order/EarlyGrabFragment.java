/*
 * Hosts a two-page pager, a GrabListFragment followed by a RecommendListFragment, under a header
 * with two tab labels and a sliding indicator bar. onCreate reads the starting page from the
 * arguments. onCreateView then inflates the layout and runs initData, which looks up the views,
 * builds the pager, wires the reload button and sizes the header bars. Tab clicks only move the
 * pager, and page changes are reported to GrabPageChangeListener. animateIndicator slides the bar
 * and gives the tab selection flags to AnimationEndListener, and refreshCurrentPage asks the
 * visible page to refresh itself.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.FragmentTabAdapter;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.BasePageFragment;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.NeedViewPager;
import cn.raldevex.mmbclient.view.NetworkWrongView;

import com.raldevex.android.support.v4.app.Fragment;
import com.raldevex.android.support.v4.app.FragmentActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 提前抢购
 */
public class EarlyGrabFragment extends MenuFragment implements
		View.OnClickListener {

	private View rootView;
	private NetworkWrongView networkErrorView;

	private RelativeLayout headerLayout;// 底部空间指示
	private View indicatorView, underlineView;// 底部控件
	private TextView tabSelectedView, tabAllView;// 底部标题

	FragmentActivity activity;

	private GrabListFragment grabFragment;

	private RecommendListFragment recommendFragment;

	private NeedViewPager viewPager;

	/**
	 * Pager positions of the two pages, matching the order in which setupViewPager adds
	 * grabFragment and recommendFragment to the list.
	 */
	private final int tabIndexFirst = 0, tabIndexSecond = 1;
	/**
	 * Page shown first, read from the arguments in onCreate; it stays 0 when the key is absent.
	 */
	private int initialTab = 0;

	/**
	 * The two flags are applied independently, so passing opposite values keeps exactly one label
	 * highlighted.
	 */
	void setTabSelectedState(final boolean tabSelectedState,
			final boolean tabAllState) {
		this.tabSelectedView.setSelected(tabSelectedState);
		this.tabAllView.setSelected(tabAllState);
	}

	/**
	 * 初始化
	 */
	private void initData() {

		this.imageCache = BitmapResourceCache
				.getInstance(this.activity);

		// findViews must run first, because setupViewPager, bindListeners and adjustLayoutSizes
		// all dereference the view fields it assigns.
		findViews();

		setupViewPager();

		bindListeners();

		adjustLayoutSizes();
	}

	/**
	 * Requires findViews to have assigned networkErrorView, otherwise this throws a
	 * NullPointerException.
	 */
	private void bindListeners() {
		// 异常时重新加载
		this.networkErrorView.getBtnLoad().setOnClickListener(
				new ReloadClickListener(this));
	}

	/**
	 * 初始化ViewPager
	 */
	private void setupViewPager() {
		setTitleText("明星单品提前抢");

		final ArrayList<Fragment> list = new ArrayList<Fragment>();
		this.grabFragment = new GrabListFragment();
		this.recommendFragment = new RecommendListFragment();
		list.add(this.grabFragment);
		list.add(this.recommendFragment);
		// Without a child manager no adapter or page listener is set, but the task below is still
		// posted.
		if (getChildFragmentManager() != null) {
			final FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(
					this.getChildFragmentManager(), list);
			this.viewPager.setAdapter(fragmentTabAdapter);
			// A limit equal to the page count (2) keeps the off-screen page alive, so switching
			// tabs does not rebuild it.
			this.viewPager.setOffscreenPageLimit(list.size());
			this.viewPager.setOnPageChangeListener(new GrabPageChangeListener(this));

			this.tabSelectedView.setSelected(true);
			this.viewPager.setCurrentItem(this.initialTab);
		}

		// Posting to the pager's queue defers the task until after the current layout pass.
		this.viewPager.post(new RefreshTask(this));
	}

	/**
	 * 适配不同分辨率大小
	 */
	private void adjustLayoutSizes() {
		((RelativeLayout.LayoutParams) this.headerLayout.getLayoutParams()).height = ClientUtils
				.scaleHeight(150);
		// The indicator is half the underline width because there are two tabs. For example, a
		// screenWidth of 1080 gives a 540 px indicator under a 1080 px line.
		this.indicatorView.getLayoutParams().width = AppState.screenWidth / 2;
		// The bar heights go through ClientUtils.scaleHeight like the header's 150, so all three
		// scale by the same rule.
		this.indicatorView.getLayoutParams().height = ClientUtils
				.scaleHeight(6);
		this.underlineView.getLayoutParams().width = AppState.screenWidth;
		this.underlineView.getLayoutParams().height = ClientUtils
				.scaleHeight(3);
	}

	private void findViews() {
		this.headerLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.header_layout);
		this.viewPager = (NeedViewPager) this.rootView
				.findViewById(R.id.bottom_viewpager);

		this.tabSelectedView = (TextView) this.rootView
				.findViewById(R.id.tv_tabpop_selected);
		this.tabSelectedView.setOnClickListener(this);
		this.tabSelectedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tabTextSize);

		this.tabAllView = (TextView) this.rootView
				.findViewById(R.id.tv_tabpop_all);
		this.tabAllView.setOnClickListener(this);
		this.tabAllView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tabTextSize);

		this.networkErrorView = (NetworkWrongView) this.rootView
				.findViewById(R.id.networkerror_view);

		// 选中状态下的一条线
		this.indicatorView = this.rootView.findViewById(R.id.tab_indicator);

		// 下划线
		this.underlineView = this.rootView.findViewById(R.id.tab_underline);
	}

	/**
	 * Gets the visible page through the adapter's instantiateItem and casts it to
	 * BasePageFragment, so every page the adapter holds must extend BasePageFragment.
	 */
	public void refreshCurrentPage() {
		if (this.viewPager != null) {
			final int currentPage = this.viewPager.getCurrentItem();
			final Object fragmentObject = this.viewPager.getAdapter()
					.instantiateItem(this.viewPager, currentPage);
			if (fragmentObject != null) {
				final BasePageFragment fragment = (BasePageFragment) fragmentObject;
				fragment.refresh();
			}
		}
	}

	/**
	 * 切换时底部指示器动画
	 * 
	 * @param fromXDelta
	 * @param toXDelta
	 */
	public void animateIndicator(final boolean tabSelected,
			final boolean tabAll, final int fromXDelta, final int toXDelta) {

		// The bar moves only horizontally, from fromXDelta to toXDelta pixels relative to its
		// laid-out spot; for example, 0 to screenWidth/2 slides it from under the first label to
		// under the second.
		final Animation animation = new TranslateAnimation(fromXDelta,
				toXDelta, 0, 0);

		if (animation != null) {
			animation
					.setAnimationListener(new AnimationEndListener(this, tabSelected, tabAll));
		}
		// fillAfter keeps the bar at toXDelta after the 50 ms run instead of snapping back to its
		// layout position.
		animation.setFillAfter(true);
		animation.setDuration(50);
		this.indicatorView.startAnimation(animation);
	}

	@Override
	public void onClick(final View v) {
		// A label tap only changes the pager's current item; the labels' selected state is not
		// touched here.
		switch (v.getId()) {
		case R.id.tv_tabpop_selected:
			if (this.viewPager != null) {
				this.viewPager.setCurrentItem(this.tabIndexFirst);

			}
			break;
		case R.id.tv_tabpop_all:
			if (this.activity != null) {
				// Only the second label's click is reported to click tracking.
				ClientUtils.trackClick(this.activity, "提前抢---明日抢购");
			}
			if (this.viewPager != null) {
				this.viewPager.setCurrentItem(this.tabIndexSecond);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		// The starting page comes from the goToAdOrMsg argument, defaulting to 0; arguments must
		// have been set before the fragment is created.
		this.initialTab = args.getInt("goToAdOrMsg", 0);
	}

	/**
	 * @see com.raldevex.android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 *      android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.layout_earlygrab_main, container,
				false);

		// setupViews runs on the inflated root before initData looks up views inside it.
		setupViews(this.rootView);

		// setOnClickListener, even with null, makes the root clickable, so taps on empty areas are
		// consumed by the root instead of reaching views behind it.
		this.rootView.setOnClickListener(null);
		// activity must be assigned before initData, which passes it to
		// BitmapResourceCache.getInstance.
		this.activity = (FragmentActivity) getActivity();
		initData();
		return this.rootView;
	}

	/**
	 * @see com.raldevex.android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping these references keeps the destroyed fragment from holding the activity, the
		// child pages and the view tree reachable.
		this.activity = null;
		this.grabFragment = null;
		this.recommendFragment = null;
		this.rootView = null;
	}

	/**
	 * @see com.raldevex.android.support.v4.app.Fragment#onDetach()
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// remove the dangling child manager
		try {
			// Reflection on the support Fragment's mChildFragmentManager field sets it to null, so
			// a later getChildFragmentManager builds a fresh manager. A missing field or denied
			// access is rethrown unchecked.
			final Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (final NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (final IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Statistical analysis of pages to leave
	 * 
	 * @see com.raldevex.android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Statistical page
		com.c.a.MobclickAgent.onPageEnd("提前抢主页面");
	}

	/**
	 * Statistical analysis of pages to enter
	 * 
	 * @see com.raldevex.android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Uses the same page label as onPause, so each start report is paired with an end report.
		com.c.a.MobclickAgent.onPageStart("提前抢主页面");
	}

}
