/*
 * Callback that hands a chosen MenuVO to its implementer.
 */
package cn.raldevex.mmbclient.framework;

import cn.raldevex.mmbclient.model.MenuVO;

public interface ResultCallback {
    void onResult(MenuVO menu);
}
