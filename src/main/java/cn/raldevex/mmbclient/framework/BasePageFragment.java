/*
 * Abstract page fragment whose subclasses must load data, refresh, and accept results by request
 * code and target id.
 */
package cn.raldevex.mmbclient.framework;

import com.raldevex.android.support.v4.app.Fragment;

/**
 * Page Fragment基类
 */
public abstract class BasePageFragment extends Fragment {
    public abstract void loadData();

    public abstract void refresh();

    public abstract void onResult(int requestCode, String targetForResultId, String data);
}
