/*
 * Handles clicks on first-row category entries with the same call as the second-row handler, code
 * 2 included. It needs the bar's context to be a FragmentActivity.
 */
package cn.raldevex.mmbclient.home;

import android.view.View;

import cn.raldevex.mmbclient.util.HomeViewUtil;

import com.raldevex.android.support.v4.app.FragmentActivity;

class TopCategoryClickListener
  implements View.OnClickListener
{
  final CategoryBar categoryBar;

  TopCategoryClickListener(CategoryBar paramCategoryBar)
  {
    categoryBar = paramCategoryBar;
  }

  @Override
  public void onClick(View paramView)
  {
    HomeViewUtil.openTagLink(paramView, 2, (FragmentActivity)categoryBar.context);
  }
}
