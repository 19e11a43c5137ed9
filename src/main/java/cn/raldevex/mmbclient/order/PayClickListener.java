/*
 * Leads to the service chat. It needs a context and goods data, reports the click through
 * CimEntryHelper and drops rapid repeats. It then shows a login prompt or opens the service.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.util.ChatNavigationUtil;
import cn.raldevex.mmbclient.util.CimEntryHelper;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.UserSessionUtils;

class PayClickListener implements View.OnClickListener {
	final GoodsDetailFragment fragment;

	PayClickListener(GoodsDetailFragment goodsDetailFragment) {
		fragment = goodsDetailFragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.context == null || fragment.goodsVo == null) {
			return;
		}
		if (fragment.goodsVo != null) {
			CimEntryHelper.reportCateClick(fragment.getActivity(),
					2,
					2,
					fragment.goodsVo.goodsId, null,
					fragment.goodsVo.stockLevel);
		}
		// The report above runs before this check, so rapid repeats are still reported.
		if (ClientUtils.isRapidClick()) {
			return;
		}
		if (!UserSessionUtils.hasNewOpu(fragment.context)) {
			// resumeAction is a static field on GoodsDetailFragment, so the value 2 outlives this
			// listener while the login prompt, carrying the product page URL, is shown.
			GoodsDetailFragment.resumeAction = 2;
			ChatNavigationUtil.showLoginPrompt(fragment.context,
					1,
					ServerUrls.getHtmlProductPageUrl(fragment.goodsId),
					fragment.goodsVo.goodsId);
		} else {
			if (null != fragment.headAnimLayout) {
				fragment.headAnimLayout.setMsgVisible(false);
			}
			ChatNavigationUtil.gotoService(fragment.getActivity(),
					1,
					fragment.goodsVo.goodsId);
		}

	}

}
