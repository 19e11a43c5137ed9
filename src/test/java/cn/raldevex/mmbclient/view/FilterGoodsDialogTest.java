/*
 * Checks that FilterGoodsDialog, on confirm, reports the checked filter value as a query fragment
 * and a display name. One color group with values 3 and 5 is set after showWithAnimation. The
 * looper is then idled so the grid has its children before one is clicked.
 */
package cn.raldevex.mmbclient.view;

import static org.junit.Assert.assertEquals;

import cn.raldevex.mmbclient.page.BaseActivity;

import android.widget.GridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.FilterContentVO;
import cn.raldevex.mmbclient.model.FilterInfoVO;

/** The flash-sale page's filter dialog: the checked values come back as the page's query. */
@RunWith(RobolectricTestRunner.class)
public class FilterGoodsDialogTest {

	@Test
	public void handsOnTheCheckedValues() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		final String[] result = new String[2];
		FilterGoodsDialog dialog = new FilterGoodsDialog(activity, new FilterResultListener() {
			@Override
			public void onFilterChanged(String filter, String filterName) {
				result[0] = filter;
				result[1] = filterName;
			}
		});
		FilterContentVO red = new FilterContentVO(3, "红色");
		FilterContentVO blue = new FilterContentVO(5, "蓝色");
		FilterInfoVO color = new FilterInfoVO("color", new ArrayList<FilterContentVO>(Arrays.asList(red, blue)));
		color.setFilterName("颜色");
		List<FilterInfoVO> groups = new ArrayList<FilterInfoVO>();
		groups.add(color);
		dialog.showWithAnimation();
		dialog.setData(groups, false, "", false);
		ShadowLooper.idleMainLooper();
		GridView grid = (GridView) dialog.findViewById(R.id.filter_goods_gv);
		// the first item is the "全部" the dialog puts in front
		grid.getChildAt(1).findViewById(R.id.temp1).performClick();
		dialog.findViewById(R.id.confirm_btn).performClick();
		// The fragment joins the group key and the picked id: color and 3 give &color=3. The name
		// is the value's label, not the group name.
		assertEquals("&color=3", result[0]);
		assertEquals("红色", result[1]);
	}
}
