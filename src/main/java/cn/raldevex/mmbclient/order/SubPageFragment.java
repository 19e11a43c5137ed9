package cn.raldevex.mmbclient.order;

import cn.raldevex.mmbclient.framework.MenuFragment;

/**
 * 二级页面的基类
 */
public abstract class SubPageFragment extends MenuFragment {
}
