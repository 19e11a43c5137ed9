/*
 * Handles the server reply to a wish-list request started from GoodsDetailFragment, hiding the
 * loading indicator first on every path. A successful, non-empty reply is parsed into
 * fragment.wishResult, whose resCode decides the callUpdateWantState call, and any server message
 * is shown as a toast. A failed request or empty body shows a resource-string toast instead.
 */
package cn.raldevex.mmbclient.order;

import android.view.View;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.JsonParser;

class FavoriteCallback
  implements InputStreamCallback
{
  /**
   * Set at construction and passed on unchanged as the add argument of every callUpdateWantState
   * call.
   */
  final boolean add;
  
  FavoriteCallback(GoodsDetailFragment paramGoodsDetailFragment, boolean paramBoolean) {
	  this.fragment = paramGoodsDetailFragment;
	  this.add = paramBoolean;
  }
  
  public void onGetInputStreamComplete(String paramString, int paramInt)
  {
    this.fragment.hideLoading();
    if ((paramInt == HttpRequestTask.STATE_SUCCESS) && (!DisplayTextUtils.isNullOrEmpty(paramString))) {
      try {
	      this.fragment.wishResult = JsonParser.parseBaseResponse(paramString);
	      if (this.fragment.wishResult != null)
	      {	    	  
		      // resCode 0 passes false and 1 passes true as the last argument; any other code
		      // leaves the want state untouched but still shows the message.
		      if (this.fragment.wishResult.resCode == 0) {
		    	  GoodsDetailFragment.callUpdateWantState(fragment, this.add, false);
		      }
		      else if (this.fragment.wishResult.resCode == 1) {
		    	  GoodsDetailFragment.callUpdateWantState(fragment, this.add, true);
		      }
		      if (!DisplayTextUtils.isNullOrEmpty(this.fragment.wishResult.message)) {
		        ClientUtils.showToast(this.fragment.context, this.fragment.wishResult.message);
		      }	
	      }      
	      if ((this.fragment.networkWrongView != null) && (this.fragment.networkWrongView.getVisibility() == View.VISIBLE)) {
	    	  this.fragment.networkWrongView.setVisibility(View.GONE);
	      }
      }catch (Exception e) {
      	// A parse or UI exception shows a fixed toast and updates the state with false, as for
      	// resCode 0.
      	ClientUtils.showToast(this.fragment.context, "加入心愿单失败哦");
      	GoodsDetailFragment.callUpdateWantState(fragment, this.add, false);
      	e.printStackTrace();
      }             
    } else {
      ClientUtils.showToast(this.fragment.context, this.fragment.getResources().getString(R.string.favorite_callback_string1));
    }
  }

  final GoodsDetailFragment fragment;
}
