/*
 * Handles the reply to a sheep request. A null string or invalid JSON shows a toast and hides the
 * sheep. Otherwise the reply's iSucceed value is passed to the view's listener.
 */
package cn.raldevex.mmbclient.view;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.InputStreamCallback;
import cn.raldevex.mmbclient.util.LogUtil;

/**
 * Handles a response string. Every failure path hides the sheep view and clears
 * AppState.isSheepClickBusy, so a later click is not ignored.
 */
class SheepResponseCallback
  implements InputStreamCallback
{
  final SheepIsComming sheepView;
  
  SheepResponseCallback(SheepIsComming paramSheepIsComming)
  {
    this.sheepView = paramSheepIsComming;
  }
  
  public void onGetInputStreamComplete(String paramString, int paramInt)
  {
    if (paramString == null)
    {
      // The toast is skipped when the view has no context, but the view is still hidden.
      if (this.sheepView.context != null) {
        Toast.makeText(this.sheepView.context, this.sheepView.getResources().getString(R.string.favorite_callback_string1), 0).show();
      }
      this.sheepView.setVisibility(8);
      AppState.isSheepClickBusy = false;
      return;
    }
    LogUtil.logWarn("jsonString----" + paramString);
    try
    {
      // optInt returns 0 when iSucceed is missing or not a number, so such a reply is passed on as
      // 0.
      int succeed = new JSONObject(paramString).optInt("iSucceed");
      if (this.sheepView.listener != null)
      {
        // When a listener receives the code, this method returns without clearing the busy flag;
        // the flag is cleared here only when no listener is set.
        this.sheepView.listener.getSucceed(succeed);
        return;
      }
      AppState.isSheepClickBusy = false;
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      if (this.sheepView.context != null) {
        Toast.makeText(this.sheepView.context, this.sheepView.getResources().getString(R.string.favorite_callback_string1), 0).show();
      }
      this.sheepView.setVisibility(8);
      AppState.isSheepClickBusy = false;
    }
  }
}
