package cn.raldevex.mmbclient.page;

import android.os.Bundle;

import cn.raldevex.mmbclient.util.FragmentNavigator;

/**
 * 地址页
 * 
 */
public class AddressInfoActivity extends BaseActivity {

    /**
     * 设置地址页面
     */
    private void setContentView() {
        // The address page content comes from FragmentNavigator; this activity sets no layout itself.
        FragmentNavigator.showAddressManage(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
