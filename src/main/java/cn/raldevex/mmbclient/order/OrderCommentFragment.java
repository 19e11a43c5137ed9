/*
 * Shows the comment page for one order, whose id comes from the "orderId" argument. onCreateView
 * wires the views, restores any cached draft for that order from the file store, and fetches the
 * order info; LoadOrderCallback then builds a notice box, one CommentItemView per goods entry and
 * a rating header. Item edits re-save the draft, item clicks open a popup that starts the camera
 * or gallery through the hosting BaseActivity, and setUploadResult hands the picked image to the
 * clicked item. The header's confirm runs submitComment, which posts everything as JSON for
 * CommentSubmitCallback to handle.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.mmbclient.util.image.ImageLoader2;
import cn.raldevex.mmbclient.view.CommentItemView;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.EvaluationView;
import cn.raldevex.mmbclient.view.LoadingDialog;
import cn.raldevex.mmbclient.view.NetworkWrongView;
import cn.raldevex.mmbclient.model.OrderAddCommentVO;
import cn.raldevex.mmbclient.model.OrderGoodsInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论订单
 */
public class OrderCommentFragment extends MenuFragment implements View.OnClickListener {

    private View rootView;
    private String orderId;
    /**
     * Package-visible so the callbacks can show toasts; it stays null until onCreateView.
     */
    Context context;

    private LinearLayout commentContainer;

    private EvaluationView headerView;
    /**
     * One view per goods entry in orderData.orderGoodsInfos, in the same order; it stays null
     * until buildGoodsViews runs with a non-empty list, so saveComment does nothing before then.
     */
    private List<CommentItemView> goodsViews;
    /**
     * Image source popup: GoodsCommentListener shows it, and the buttons, the background click,
     * setUploadResult and hidePopup hide it.
     */
    RelativeLayout popupLayout;

    private LinearLayout buttonContainer;
    private TextView cameraButton;
    private TextView galleryButton;
    private TextView cancelButton;

    private ImageLoader2 imageLoader;

    /**
     * Handed to the submit task and dismissed by CommentSubmitCallback.
     */
    LoadingDialog loadingDialog;
    private NetworkWrongView networkWrongView;
    /**
     * Cached draft for this order, or null when none was found; passed to every item view and to
     * the header.
     */
    private OrderAddCommentVO addedComment;
    /**
     * Loading view for the order-info request, shown by loadOrder and hidden by LoadOrderCallback.
     */
    DialogView dialogView;

    /**
     * Set to true by CommentSubmitCallback just before it finishes the activity.
     */
    public boolean submitted = false;


    /**
     * 当前正在上传的图片所属的评论的序号
     */
    int currentIndex;

    /**
     * 当前点击的商品
     */
    OrderGoodsInfo currentGoodsComment;

    /**
     * Parsed order info set by LoadOrderCallback; submitComment reads it without a null check, so
     * submission requires the order to have loaded.
     */
    OrderAddCommentVO orderData;

    /**
     * 添加订单的 整个 头部 的界面
     *
     * @param comment
     */
    private void addHeader(OrderAddCommentVO comment) {
        // The headerView check keeps the header to one instance; it is appended after the notice
        // and goods views, so it sits at the bottom of the container.
        if (commentContainer != null && headerView == null) {
            headerView = new EvaluationView(context, comment);
            // Confirming in the header triggers submitComment through OrderRefreshListener.
            headerView.setListener(new OrderRefreshListener(this));
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);
            commentContainer.addView(headerView);
        }
    }

    /**
     * Requires findViews to have run, since networkWrongView is used without a null check.
     */
    void setNetworkWrongVisible(boolean visible) {
        if (visible) {
            networkWrongView.setVisibility(View.VISIBLE);
        } else {
            networkWrongView.setVisibility(View.GONE);
        }
    }

    private void initImageLoader() {
        imageLoader.setListener(new ImageScaleListener(this));
    }

    private void loadCachedComment() {
        FileObjectStore<OrderAddCommentVO> fileStore = new FileObjectStore<OrderAddCommentVO>();
        // The file key must match the one saveComment writes, or saved drafts are never found.
        ArrayList<OrderAddCommentVO> list = fileStore.loadList(context, "addcommmentinfo");
        if (list != null && list.size() > 0) {
            for (OrderAddCommentVO temp : list) {
                LogUtil.logWarn("mOrderId==============" + orderId + "     " + temp.orderId);
                // 需判断orderId是否存在，并且是否相等，两个条件同时满足才可以
                if (temp.orderId != null && orderId != null && temp.orderId.equals(orderId)) {
                    addedComment = temp;
                    break;
                }
            }
        }
        LogUtil.logWarn("mOrderAddCommentVO==========" + addedComment);

        // Without a connection, the loading view is hidden and the error view shown, so the retry
        // button becomes the way to load the order.
        if (ClientUtils.isNetworkConnected(context)) {
            loadOrder();
        } else {
            if (dialogView != null && dialogView.getVisibility() == View.VISIBLE) {
                dialogView.setVisibility(View.GONE);
            }

            ClientUtils
                    .showToast(context, context.getResources().getString(R.string.network_is_not_available));
            setNetworkWrongVisible(true);
        }
    }

    private void bindListeners() {
        // The retry listener re-checks connectivity before calling loadOrder.
        networkWrongView.getBtnLoad().setOnClickListener(new OrderCommentRetryClickListener(this));


        popupLayout.setOnClickListener(new HidePopupClickListener(this));
        // The three buttons share this fragment's onClick, which switches on the view id.
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void findViews() {
        commentContainer = (LinearLayout) rootView.findViewById(R.id.order_add_comments_container);
        networkWrongView = (NetworkWrongView) rootView.findViewById(R.id.wv_error);
        dialogView = (DialogView) rootView.findViewById(R.id.dialog_view);

        // Created here and later handed to the submit task, so findViews must run before any
        // submission.
        loadingDialog = new LoadingDialog(context);

        popupLayout = (RelativeLayout) rootView.findViewById(R.id.popup_layout);
        buttonContainer = (LinearLayout) rootView.findViewById(R.id.image_button_container);
        cameraButton = (TextView) rootView.findViewById(R.id.camera_button);
        galleryButton = (TextView) rootView.findViewById(R.id.gallery_button);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel_button);

        cameraButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonText);
        galleryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonText);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonText);
    }

    private void adjustLayout() {
        buttonContainer.setPadding(ClientUtils.scaleWidth(45), 0, ClientUtils.scaleWidth(45), 0);
        // The casts assume the buttons sit in a LinearLayout; the margins are changed on the
        // existing params objects, and all sizes go through ClientUtils scaling.
        LayoutParams layoutParams = (LayoutParams) cameraButton.getLayoutParams();
        layoutParams.topMargin = ClientUtils.scaleHeight(50);
        layoutParams.bottomMargin = ClientUtils.scaleHeight(26);
        LayoutParams layoutParams2 = (LayoutParams) cancelButton.getLayoutParams();
        layoutParams2.topMargin = ClientUtils.scaleHeight(26);
        layoutParams2.bottomMargin = ClientUtils.scaleHeight(26);
        cameraButton.setPadding(0, ClientUtils.scaleHeight(30), 0, ClientUtils.scaleHeight(30));
        galleryButton.setPadding(0, ClientUtils.scaleHeight(30), 0, ClientUtils.scaleHeight(30));
        cancelButton.setPadding(0, ClientUtils.scaleHeight(30), 0, ClientUtils.scaleHeight(30));
    }

    // 拍照
    private void openCamera() {
        String state = Environment.getExternalStorageState();
        // The photo file is written to external storage, so no capture starts without mounted
        // media.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ((BaseActivity) context).photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    "photo_" + System.currentTimeMillis() + ".jpg"));
            // The target URI is kept on the activity so its result handling can find the photo;
            // each capture gets a timestamped file name in the external storage root, and request
            // code 3 marks the capture result.
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, ((BaseActivity) context).photoUri);
            ((BaseActivity) context).startActivityForResult(intent1, 3);
        } else {
            Toast.makeText(context, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    // 相册选取
    private void openGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Both branches start the same chooser and differ only in the request code: 5 from API 19
        // on and 4 below, so the activity can tell the two results apart.
        if (Build.VERSION.SDK_INT >= 19) {
            ((BaseActivity) context).startActivityForResult(Intent.createChooser(
                    intent, "使用以下应用"), 5);
        } else {
            ((BaseActivity) context).startActivityForResult(Intent.createChooser(intent, "使用以下应用"),
                    4);
        }
    }

    /**
     * Snapshots the current header and item inputs into a new OrderAddCommentVO and writes it to
     * the cached list, replacing any entry with the same order id. It does nothing until the order
     * has loaded, since goodsViews, headerView and orderData must all be set. Example: a cached
     * list [A, X, B], where X has this order id, becomes [A, B, X'].
     */
    public void saveComment() {
        if (context != null && headerView != null && goodsViews != null
                && orderData != null && orderId != null) {
            FileObjectStore<OrderAddCommentVO> fileStore = new FileObjectStore<OrderAddCommentVO>();
            ArrayList<OrderAddCommentVO> list = fileStore.loadList(context, "addcommmentinfo");
            OrderAddCommentVO orderComment = new OrderAddCommentVO();
            orderComment.orderId = orderId;
            orderComment.eval1 = headerView.getEval1();
            orderComment.eval2 = headerView.getEval2();
            orderComment.qq = headerView.getEditQQText();

            // Entries follow goodsViews order, one per item view.
            ArrayList<OrderGoodsInfo> infoList = new ArrayList<>();
            for (CommentItemView view : goodsViews) {
                OrderGoodsInfo info = new OrderGoodsInfo();
                info.commentContent = view.getSavedCommentContent();
                info.score = view.getScore();
                info.mLocalImgPath = view.getPicPath();
                info.mUploadImgPath = view.getUploadImgPath();
                info.commentStatus = view.getDegree();
                infoList.add(info);
            }
            orderComment.orderGoodsInfos = infoList;

            if (list == null) {
                list = new ArrayList<OrderAddCommentVO>();
            } else if (list != null && list.size() > 0) {
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    OrderAddCommentVO temp = list.get(i);
                    if (temp.orderId != null && temp.orderId.equals(orderId)) {
                        index = i;
                        break;
                    }
                }

                if (index >= 0) {
                    list.remove(index);
                }
            }
            list.add(orderComment);

            LogUtil.logWarn("orderComment=============" + orderComment.toString());
            LogUtil.logWarn("list=============" + list.toString());

            fileStore.saveList(context, "addcommmentinfo", list);
        }
    }

    /**
     * Routes an uploaded image result to the item last clicked, using the currentIndex set by
     * GoodsCommentListener; currentIndex must lie within goodsViews, and the popup is hidden
     * before the item is updated.
     */
    public void setUploadResult(String imgPath, int statusCode) {
        if (goodsViews != null && goodsViews.size() > 0) {
            CommentItemView view = goodsViews.get(currentIndex);
            if (view != null) {
                if (popupLayout != null) {
                    popupLayout.setVisibility(View.GONE);
                }
                view.onPicSelected(imgPath, statusCode);
            }
        }
    }

    /**
     * Checks every item, builds the JSON body and posts it; the first item with invalid content
     * stops the submission before anything is sent.
     */
    protected void submitComment() {
        if (goodsViews != null && goodsViews.size() > 0) {
            for (CommentItemView view : goodsViews) {
                if (view != null) {
                    String content = view.getCommentContent();
                    // The code treats the marker "failed!" from getCommentContent as invalid text,
                    // and the toast asks for 5 to 500 characters.
                    if (content != null && content.equals("failed!")) {
                        if (context != null) {
                            ClientUtils.showToast(context, "评论内容需大于5个字小于500个字！");
                        }
                        return;
                    }
                }
            }
        }

        // Read without a null check, so orderData must already be loaded.
        List<OrderGoodsInfo> list = orderData.orderGoodsInfos;
        JSONObject json = new JSONObject();
        try {
            // Ids, qq and the upload path pass through StringUtils.encode, while the ratings and
            // the comment text are put as returned.
            json.put("id", StringUtils.encode(orderId));
            if (headerView != null) {
                json.put("qq", StringUtils.encode(headerView.getEditQQText()));
                json.put("eval_1", headerView.getEval1());
                json.put("eval_2", headerView.getEval2());
            }

            if (goodsViews != null && goodsViews.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                int count = 0;
                for (CommentItemView view : goodsViews) {
                    if (view != null) {
                        // Each view's getCurIndex selects its goods entry in
                        // orderData.orderGoodsInfos, which supplies goods_id and main_id; count
                        // keeps the array dense when a null view is skipped.
                        OrderGoodsInfo goodsInfo = list.get(view.getCurIndex());
                        JSONObject json2 = new JSONObject();
                        json2.put("goods_id", StringUtils.encode(String.valueOf(goodsInfo.goodsId)));
                        json2.put("main_id", StringUtils.encode(String.valueOf(goodsInfo.mainId)));
                        json2.put("goods_eval", view.getScore());
                        json2.put("goods_cmt_cnt", view.getCommentContent());
                        json2.put("img_upload_path", StringUtils.encode(view.getUploadImgPath()));
                        jsonArray.put(count, json2);
                        ++count;
                    }
                }
                json.put("goods_evals", jsonArray);
            }
        } catch (JSONException e) {
            // After a JSONException, the request still goes out with the fields added so far.
            e.printStackTrace();
        }

        // The body is form-style: "json=" followed by the JSON text.
        HttpRequestTask task = new HttpRequestTask(context, loadingDialog);
        task.setListener(new CommentSubmitCallback(this));
        task.execute(ServerUrls.getAddCommentUrl(),
                "json=" + json.toString());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, orderId stays null; loadCachedComment then matches no draft and
        // saveComment does nothing.
        Bundle args = getArguments();
        if (args != null) {
            orderId = args.getString("orderId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 关联布局
        rootView = inflater.inflate(R.layout.order_add_comments_page, container, false);
        // Setting any listener, even null, makes the root clickable, so touches on empty areas are
        // consumed by this page.
        rootView.setOnClickListener(null);
        // Set before the image loader, views and LoadingDialog are created, since each of them
        // needs it.
        context = getActivity();
        imageLoader = new ImageLoader2();
        imageLoader.init(context);

        setupViews(rootView);

        initImageLoader();
        // Order matters: findViews fills the fields that bindListeners, adjustLayout and
        // loadCachedComment use, and loadCachedComment runs last because it may start the request
        // or show the error view.
        findViews();
        bindListeners();
        adjustLayout();
        loadCachedComment();
        return rootView;
    }

    /**
     * 请求订单的评论信息
     */
    protected void loadOrder() {
        // The loading view stays up until LoadOrderCallback hides it.
        if (dialogView != null && dialogView.getVisibility() == View.GONE) {
            dialogView.setVisibility(View.VISIBLE);
        }

        // No dialog is passed here, because dialogView is the loading indicator; the URL also
        // serves as requestParam for the callback's status recording.
        HttpRequestTask task = new HttpRequestTask(getActivity(), null);
        String requestParam = ServerUrls.getCommentInfoUrl(orderId);
        task.setListener(new LoadOrderCallback(this, task, requestParam));
        task.execute(requestParam);
    }

    /**
     * 显示提示文字和各商品的评论视图
     */
    protected void buildGoodsViews() {
        // i is passed to each CommentItemView as its position in the goods list; for example, the
        // third goods entry gets 2.
        int i = 0;
        String notice = orderData.notice;
        // The notice box is added only for a non-empty notice, and it goes first in the container.
        if (!TextUtils.isEmpty(notice)) {
            LinearLayout container = new LinearLayout(context);
            container.setBackgroundColor(context.getResources().getColor(R.color.color_f3f3f7));
            container.setPadding(ClientUtils.scaleWidth(30), ClientUtils.scaleHeight(30),
                    ClientUtils.scaleWidth(30), ClientUtils.scaleHeight(30));
            container.setOrientation(LinearLayout.VERTICAL);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            params.bottomMargin = ClientUtils.scaleHeight(30);
            container.setLayoutParams(params);

            final TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.color_ee2222));
            textView.setLineSpacing(ClientUtils.scaleHeight(16), 1);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.noticeText);
            LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textViewParams);
            textView.setText(notice);
            container.addView(textView);
            if (commentContainer != null) {
                commentContainer.addView(container);
            }
        }

        List<OrderGoodsInfo> list = orderData.orderGoodsInfos;
        if (list != null && list.size() > 0) {
            // goodsViews is created only for a non-empty list; with no goods it stays null, and
            // submitComment then sends only the order id and the header fields.
            goodsViews = new ArrayList<CommentItemView>();
            for (OrderGoodsInfo goodsInfo : list) {
                //此处的显示的个数为网络请求接口返回的数据的个数(行数)
                final CommentItemView commentItemView = new CommentItemView(context,
                        goodsInfo, imageLoader, i, addedComment);
                // Each item reports to this fragment through GoodsCommentListener, which saves the
                // draft on change and records the clicked index.
                commentItemView.setItemListener(new GoodsCommentListener(this));
                goodsViews.add(commentItemView);
                if (commentContainer != null) {
                    commentContainer.addView(commentItemView);
                }
                ++i;
            }
        }

        // The header is built even when there are no goods, and it receives the cached draft,
        // which may be null.
        addHeader(addedComment);
    }

    public boolean isNetworkWrongShowing() {
        return networkWrongView != null
                && networkWrongView.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns true only when a visible popup was hidden, and false when nothing changed.
     */
    public boolean hidePopup() {
        if (popupLayout != null && popupLayout.getVisibility() == View.VISIBLE) {
            popupLayout.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // Each of the three buttons hides the popup first; camera and gallery then start their
        // picker, and cancel does nothing more.
        switch (v.getId()) {
            case R.id.camera_button:
                if (popupLayout != null) {
                    popupLayout.setVisibility(View.GONE);
                }
                openCamera();
                break;
            case R.id.gallery_button:
                if (popupLayout != null) {
                    popupLayout.setVisibility(View.GONE);
                }
                openGallery();
                break;
            case R.id.cancel_button:
                if (popupLayout != null) {
                    popupLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
