/*
 * Acts on the two-button dialog shown from GoodsDetailFragment. The left choice only dismisses the
 * dialog. The right choice dismisses it and opens the login page with a Bundle that carries
 * goodsType under "goodstype" and, when there is a product, a return URL under "backto".
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.view.ChoiceActionListener;
import cn.raldevex.mmbclient.view.TwoButtonDialog;

import com.raldevex.android.support.v4.app.FragmentActivity;

class GoodsTypeDialogListener
  implements ChoiceActionListener
{
  final TwoButtonDialog dialog;
  final int goodsType;
  
  GoodsTypeDialogListener(GoodsDetailFragment paramGoodsDetailFragment, TwoButtonDialog dialog, int goodsType){
	  this.fragment = paramGoodsDetailFragment;
	  this.dialog = dialog;
      this.goodsType = goodsType;
	  
  }
  
  
  @Override
  public void onRightChosen()
  {
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
    Bundle localBundle = new Bundle();
    // A goodsId of 0 or below adds no backto entry, so login gets only goodstype.
    if (this.fragment.goodsId > 0) {
      localBundle.putString("backto", ServerUrls.getHtmlProductPageUrl(this.fragment.goodsId));
    }
    LogUtil.logWarn("PageUrlVO.PAGE_PRODUCT====>>>>>>>>>>    " + this.goodsType);
    localBundle.putInt("goodstype", this.goodsType);
    // fragment.context must be a FragmentActivity, or this cast throws.
    PageNavigator.openLogin(localBundle, (FragmentActivity)this.fragment.context,false);
  }
  
  @Override
  public void onLeftChosen()
  {
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
  }
  
  final GoodsDetailFragment fragment;
}
