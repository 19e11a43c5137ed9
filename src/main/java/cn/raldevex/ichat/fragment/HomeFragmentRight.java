/*
 * Two-tab page holding a history list and a collect list in a ViewPager. onCreate builds
 * HistoryFragment at index 0 and CollectFragment at index 1, both given this fragment's own
 * arguments. onCreateView wires the tab labels and the page listener, and initData attaches the
 * pager adapter. Tapping a label moves the pager and onPageSelected then restyles both labels, so
 * the positions in onClick, onPageSelected and the list order must agree.
 */
package cn.raldevex.ichat.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.ichat.R;
import cn.raldevex.ichat.adapter.CollectAndHistoryAdapter;
import cn.raldevex.ichat.util.Logger;
import cn.raldevex.ichat.util.MmbUtil;
import cn.raldevex.ichat.util.PaintUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentRight extends BaseFragment implements OnPageChangeListener, OnClickListener {

	private View mView;
	// UI
	private ViewPager pager;
	private LinearLayout navLLOut;
	private TextView historyTv;// 浏览足迹
	private TextView collectTv;// 商品收藏

	private List<BaseFragment> framentList;// 浏览，收藏下的容器
	private BaseFragment historyFragment;
	private BaseFragment collectFragment;

	private CollectAndHistoryAdapter adapter;

	/**
	 * Hides BaseFragment.mContext; this class uses this field, set from getActivity() in onCreate.
	 */
	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();

		framentList = new ArrayList<BaseFragment>();

		Bundle b = getArguments();
		
		historyFragment = new HistoryFragment();//浏览足迹的fragment
		// Both children share one Bundle, so their BaseFragment.onCreate re-applies the same title
		// and flags, and each reads its global ids only when this bundle is non-null.
		historyFragment.setArguments(b);
		collectFragment = new CollectFragment();//商品收藏
		collectFragment.setArguments(b);
		
		framentList.add(historyFragment);
		framentList.add(collectFragment);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_home_right, container, false);

		initView();

		relayout();

		initListener();

		return mView;
	}

	// 初始化视图
	private void initView() {
		pager = (ViewPager) mView.findViewById(R.id.pager);
		navLLOut = (LinearLayout) mView.findViewById(R.id.navLLOut);

		historyTv = (TextView) mView.findViewById(R.id.historyTv);
		historyTv.setText("浏览足迹");
		// The size is in raw pixels, taken as given from PaintUtil.
		historyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_46);

		collectTv = (TextView) mView.findViewById(R.id.collectTv);
		collectTv.setText("商品收藏");
		collectTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, PaintUtil.fontS_46);

		collectTv.setOnClickListener(this);
		historyTv.setOnClickListener(this);
	}

	// 为视图重新布局
	private void relayout() {
		// 155 is a height in design pixels; uiHeightPxToScreenPx scales it to this screen, and the
		// params object is changed in place.
		int topH = 155;// 顶部条高度

		LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) historyTv.getLayoutParams();

		LinearLayout.LayoutParams navParams = (LinearLayout.LayoutParams) navLLOut.getLayoutParams();
		navParams.height = MmbUtil.uiHeightPxToScreenPx(topH);

	}

	// 为视图添加事件监听
	private void initListener() {
		pager.setOnPageChangeListener(this);
	}

	// 为ViewPager设置适配器
	public void initData() {
		// Must run after onCreateView: if pager is still null the adapter is built but not
		// attached, and later calls do nothing because adapter is no longer null.
		if (adapter == null) {
			adapter = new CollectAndHistoryAdapter(getFragmentManager(),mContext, framentList);
			if (pager != null) {
				pager.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		// Runs when the page changes, including through setCurrentItem in onClick; the first page
		// shown does not trigger it, so the initial label styles come from the layout.
		Logger.d("onPageSelected===>" + position);
		switch (position) {
		case 0:
			// The selected label gets the #FA791E background and white text, the other a white
			// background and #969696 text; any position other than 0 or 1 changes nothing.
			historyTv.setBackgroundColor(Color.parseColor("#FA791E"));
			 historyTv.setTextColor(Color.parseColor("#FFFFFF"));

			collectTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
			collectTv.setTextColor(Color.parseColor("#969696"));

			break;
		case 1:
			collectTv.setBackgroundColor(Color.parseColor("#FA791E"));
			collectTv.setTextColor(Color.parseColor("#FFFFFF"));

			historyTv.setBackgroundColor(Color.parseColor("#FFFFFF"));
			historyTv.setTextColor(Color.parseColor("#969696"));

			break;

		}
	}

	@Override
	public void onClick(View view) {
		// Tapping the label of the page already shown does not call onPageSelected, so the styles
		// stay as they are.
		if (view == historyTv) {
			if (pager != null) {
				pager.setCurrentItem(0);
			}

		}
		if (view == collectTv) {

			if (pager != null) {
				pager.setCurrentItem(1);
			}

		}
	}

}
