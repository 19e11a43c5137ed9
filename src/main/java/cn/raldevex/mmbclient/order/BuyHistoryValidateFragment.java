/*
 * Lets the user confirm their account by picking a goods item they bought recently, then sends
 * that choice to the server. onCreate reads a BuyHistoryVO from the arguments; onCreateView
 * inflates the layout, and initView binds the views, fills the grid, sets click handling and
 * scales the layout. The chosen id lives in the static selectedGoodsId, which is reset to 0 on
 * every resume, and 0 means nothing has been picked. submitValidation sends the request, and
 * ValidateLoadListener passes the reply to handleValidateResult. That method either leaves for the
 * phone binding page or shows an error dialog.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.adapter.BuyHistoryAdapter;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.view.OneButtonDialog;
import cn.raldevex.mmbclient.view.LoadingDialog;
import cn.raldevex.mmbclient.model.BuyHistoryItemVO;
import cn.raldevex.mmbclient.model.BuyHistoryVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择购买记录中的商品以对账户进行验证
 *
 */
public class BuyHistoryValidateFragment extends MenuFragment implements
        View.OnClickListener {
    /**
     * Static, so it can be set without a reference to this fragment; a value of 0 blocks
     * submission.
     */
    public static int selectedGoodsId; // 被选中的商品ID
    private BuyHistoryVO buyHistory;
    private TextView titleText;
    private GridView gridView;
    private Button validateButton;// 验证按钮
    private TextView cancelText;// 取消索引
    private final String logTag = "BuyHisValidateFragment";

    // ----填充Grid
    private void populateGrid() {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
        validateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonSize);
        cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.linkSize);

        // Without history items the grid stays empty and only a format-error toast appears.
        if (buyHistory != null) {
            ArrayList<BuyHistoryItemVO> chooseItems = buyHistory.items;
            LogUtil.logDebugTagged(logTag, "---判断数据并进行填充-------> gridView:" + gridView);
            if (chooseItems != null && chooseItems.size() > 0) {
                BuyHistoryAdapter adapter = new BuyHistoryAdapter(context,
                        chooseItems);
                gridView.setAdapter(adapter);
            } else {
                ClientUtils.showToast(context, "数据格式错误");
            }
        } else {
            ClientUtils.showToast(context, "数据格式错误");
        }
    }

    /**
     * bindViews must run first, since each later step reads the bound views.
     */
    private void initView(View rootView) {
        bindViews(rootView);
        populateGrid();
        bindClickListeners();
        adjustLayout();//布局适配
    }


    /**
     * 处理验证结果
     */
    void handleValidateResult(String result) throws JSONException {
        // 去掉UTF-8 BOM
        String tempData;
        // A leading byte order mark, U+FEFF, would make JSONObject parsing fail, so one leading
        // mark is cut off.
        if (result.startsWith("\uFEFF")) {
            tempData = result.substring(1);
        } else {
            tempData = result;
        }
        JSONObject jb = new JSONObject(tempData);
        // A missing resCode counts as 0, which is failure, and a missing msg falls back to a
        // default text on either branch.
        int resCode = 0;
        if (jb.has("resCode")) {
            resCode = jb.getInt("resCode");
        }
        String msg = null;
        if (jb.has("msg")) {
            msg = jb.getString("msg");
        }
        if (resCode == 1) {
            if (TextUtils.isEmpty(msg)) {
                msg = "验证通过";
            }
            ClientUtils.showToast(context, msg);
            // context is cast to BaseActivity, so this fragment must be hosted by one; the
            // activity is finished and the phone binding page is opened with argument 2.
            BaseActivity bca = (BaseActivity) context;
            bca.finish();
            PageNavigator.openBindPhone(2, bca); // 跳转到绑定手机号码
        } else {
            if (TextUtils.isEmpty(msg)) {
                msg = "操作失败";
            }
            showErrorDialog(msg);
        }
    }

    /**
     * 绑定点击监听
     */
    private void bindClickListeners() {
        validateButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    private void showErrorDialog(String erropMsg) {
        OneButtonDialog choiceDialog = new OneButtonDialog(context, erropMsg);
        choiceDialog.show();

        // The listener only dismisses the dialog, leaving the user on the grid to pick again.
        choiceDialog.setListener(new ValidateDialogCancelListener(this, choiceDialog));
    }


    /**
     * 布局适配
     */
    private void adjustLayout() {
        // 验证标题区域布局适配
        RelativeLayout.LayoutParams titleLP = (RelativeLayout.LayoutParams) titleText
                .getLayoutParams();
        // All sizes are design units that ClientUtils scales to the current screen.
        titleLP.leftMargin = ClientUtils.scaleWidth(45);
        titleLP.topMargin = ClientUtils.scaleHeight(30);

        // 商品Grid的布局适配
        RelativeLayout.LayoutParams gridLP = (RelativeLayout.LayoutParams) gridView
                .getLayoutParams();
        gridLP.leftMargin = ClientUtils.scaleWidth(35);
        gridLP.rightMargin = ClientUtils.scaleWidth(35);
        gridLP.topMargin = ClientUtils.scaleHeight(50);
        gridView.setHorizontalSpacing(ClientUtils.scaleWidth(30));
        gridView.setVerticalSpacing(ClientUtils.scaleHeight(50));

        // 验证按钮的布局
        RelativeLayout.LayoutParams buttonLP = (RelativeLayout.LayoutParams) validateButton.getLayoutParams();
        buttonLP.height = ClientUtils.scaleHeight(130);
        buttonLP.leftMargin = ClientUtils.scaleWidth(45);
        buttonLP.topMargin = ClientUtils.scaleHeight(10);
        buttonLP.rightMargin = ClientUtils.scaleWidth(45);

        // 取消索引的布局
        RelativeLayout.LayoutParams indexLP = (RelativeLayout.LayoutParams) cancelText.getLayoutParams();
        // The same scaled padding on every side enlarges the cancel text's tap area.
        int indexPadding = ClientUtils.scaleWidth(10);
        cancelText.setPadding(indexPadding, indexPadding, indexPadding,
                indexPadding);
        indexLP.topMargin = ClientUtils.scaleHeight(30);
        indexLP.rightMargin = ClientUtils.scaleWidth(40);
    }

    private void submitValidation() {
        // 0 is the value onResume resets to, so the user must pick an item again after each return
        // to this page.
        if (selectedGoodsId == 0) {
            ClientUtils.showToast(context, "请选择您近期购买过的物品");
        } else {
            // 提交验证请求
            LoadingDialog loadingDialog = new LoadingDialog(context);
            // The loading dialog goes to both the task and the listener, and the listener
            // dismisses it when the reply arrives.
            HttpRequestTask validateTask = new HttpRequestTask(context,
                    loadingDialog);
            validateTask.setListener(new ValidateLoadListener(this, loadingDialog));

            String urlString = ServerUrls.getValidateBuyHistoryUrl(2,
                    selectedGoodsId);
            validateTask.execute(urlString);
        }
    }

    /**
     * 布局与视图绑定
     */
    private void bindViews(View rootView) {
        titleText = (TextView) rootView.findViewById(R.id.buy_history_validate_title_text);
        gridView = (GridView) rootView.findViewById(R.id.buy_history_grid_view);
        validateButton = (Button) rootView.findViewById(R.id.buy_history_validate_button);
        cancelText = (TextView) rootView
                .findViewById(R.id.buy_history_inde_text);

    }

    /**
     * 点击处理
     */
    @Override
    public void onClick(View v) {
        // Both actions use context as the hosting activity, so nothing happens without one.
        if (context != null) {
            switch (v.getId()) {
                case R.id.buy_history_validate_button:
                    // 验证按钮
                    submitValidation();
                    break;
                case R.id.buy_history_inde_text: {
                    // 取消按钮
                    FragmentActivity bca = (FragmentActivity) context;
                    bca.finish();
                    PageNavigator.openReBindPhone(bca);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context is filled from the hosting activity only if it has not already been set.
        if (context == null) {
            context = getActivity();
        }
        // 获取传递过来的参数
        Bundle bundle = getArguments();
        // Without a buyHistory argument the field stays null, and populateGrid only shows an error
        // toast.
        if (bundle != null && bundle.containsKey("buyHistory")) {
            buyHistory = (BuyHistoryVO) bundle.getSerializable("buyHistory");
        }
    }

    /**
     * 填充页面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container,
                savedInstanceState);
        View mainView = inflater.inflate(R.layout.buy_history_validate, container,
                false);
        mainView.setOnClickListener(null);

        setupViews(mainView);

        initView(mainView);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        selectedGoodsId = 0; // 每一次恢复的时候将商品ID置为0
    }
}
