/*
 * Handles the reply to a goods-detail request and fills GoodsDetailFragment.secondGoodsVo. The
 * request status is recorded first, and then failures and empty bodies return with nothing else
 * done. On a parsed result the views are reset, the cart panel's dialog is hidden and its name
 * updated, the stored values are attached and the goods data is bound, after which the sync thread
 * starts. Any exception shows the network error view with its login button and hides the loading
 * indicator.
 */
package cn.raldevex.mmbclient.order;

import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;
import cn.raldevex.mmbclient.util.ServerUrls;

class PriceCallback
  implements InputStreamCallback
{
  final Float price;
  final int quantity;
  final HttpRequestTask requestType;
  
  PriceCallback(GoodsDetailFragment paramGoodsDetailFragment, HttpRequestTask paramHttpRequestTask, int paramInt, Float paramFloat) {
	  this.fragment = paramGoodsDetailFragment; 
	  this.requestType = paramHttpRequestTask;
	  this.quantity = paramInt;
	  this.price = paramFloat;
	  
  }
  
  public void onGetInputStreamComplete(String paramString, int paramInt)
  {
    // Recording happens before the success check, so failed requests are recorded too, but only
    // while the fragment has a context.
    if (this.fragment.context != null) {
      ClientUtils.recordRequestStatus(paramInt, this.fragment.context, this.requestType, ServerUrls.getJdDetailUrl(this.fragment.goodsId, ClientUtils.getNetworkType(this.fragment.context), this.fragment.pageUrlDefault), paramString);
    }
    if ((paramInt != HttpRequestTask.STATE_SUCCESS) || (DisplayTextUtils.isNullOrEmpty(paramString))) {
      // hideLoading is not called on this path.
      return;
    }
    try
    {
      this.fragment.secondGoodsVo = JsonParser.parseGoodsDetail(paramString);
      if (this.fragment.secondGoodsVo != null)
      {
    	this.fragment.resetViews();
    	
        if ((this.fragment.cartPanel != null) && (this.fragment.cartPanel.dialogView != null))
        {
          this.fragment.cartPanel.dialogView.setDialogViewBg(this.fragment.context);
          this.fragment.cartPanel.dialogView.setVisibility(View.GONE);
        }
        if ((this.fragment.cartPanel != null) && (this.fragment.cartPanel.nameText != null) && (!TextUtils.isEmpty(this.fragment.secondGoodsVo.getGoodsName()))) {
          this.fragment.cartPanel.nameText.setText(this.fragment.secondGoodsVo.getGoodsName());
        }
        this.fragment.secondGoodsVo.setGoodsId(this.quantity);
        // Float concatenation turns 12.5f into "12.5", and a null price into "null".
        this.fragment.secondGoodsVo.displayPrice = ("" + this.price);
        GoodsDetailFragment.callBindGoodsData(this.fragment, true);
      }
      if ((this.fragment.networkWrongView != null) && (this.fragment.networkWrongView.getVisibility() == View.VISIBLE)) {
    	  this.fragment.networkWrongView.setVisibility(View.GONE);
      }
      // Reached even when parseGoodsDetail returns null, as long as nothing threw.
      this.fragment.startSyncThread();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      if (this.fragment.context != null)
      {
        if (this.fragment.networkWrongView != null)
        {
          this.fragment.networkWrongView.setVisibility(View.VISIBLE);
          this.fragment.loginButton.setVisibility(View.VISIBLE);
        }
      }
      this.fragment.hideLoading();
    }
  }
  
  final GoodsDetailFragment fragment;
};
