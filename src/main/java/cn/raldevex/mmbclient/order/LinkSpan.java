/*
 * Clickable text span that opens an in-app page for the url it was built with. On click the url is
 * parsed into a PageUrlVO, the hosting BaseActivity's fromDetailRmd is set to "0" and
 * PageNavigator opens the page. Nothing is navigated while the fragment has no context.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.PageUrlUtil;
import cn.raldevex.mmbclient.model.PageUrlVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

class LinkSpan extends ClickableSpan
{

  LinkSpan(GoodsDetailFragment fragment, String paramString) {
    this.fragment = fragment;
	this.url = paramString;
  }
  
  public void onClick(View view)
  {
    PageUrlVO localPageUrlVO = PageUrlUtil.parseUrl(this.url);
    if (this.fragment.context != null)
    {
      BaseActivity localBaseActivity = (BaseActivity)this.fragment.getActivity();
      if (localBaseActivity != null) {
        localBaseActivity.fromDetailRmd = "0";
      }
      PageNavigator.navigatePage(localPageUrlVO, (FragmentActivity)this.fragment.context, false, false, null);
    }
  }
  
  public void updateDrawState(TextPaint paramTextPaint)
  {
    // Keeps the default link colour from super but drops the underline and any shadow.
    super.updateDrawState(paramTextPaint);
    paramTextPaint.setUnderlineText(false);
    paramTextPaint.clearShadowLayer();
  }
  
  private String url;
  
  final GoodsDetailFragment fragment;
}
