/*
 * Builds and runs a feedback form with a header image, a 300-character content box with a counter,
 * phone, QQ and captcha fields, and a row of image slots. onCreateView binds and sizes the views.
 * loadFeedbackConfig then either shows a cached header image URL or asks the server for one, and
 * draws a captcha on the device. Small listener classes hold this fragment and read or write its
 * package-visible fields and methods: ConfigLoadListener calls parseConfig, and TagActionListener
 * edits tagsBuffer and tagList and calls createTagView. submitFeedback checks the inputs, encodes
 * them and sends them with tagsBuffer in one HTTP request.
 */
package cn.raldevex.mmbclient.order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldevex.ichat.util.StringUtil;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.CheckCodeUtil;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.NetworkTypeUtil;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.mmbclient.util.image.ImageLoader;
import cn.raldevex.mmbclient.view.CheckView;
import cn.raldevex.mmbclient.view.OneButtonDialog;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.EditView;
import cn.raldevex.mmbclient.view.ImageUploadView;
import cn.raldevex.mmbclient.view.ViewCallback;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈fragment
 */
public class FeedbackFragment extends MenuFragment implements View.OnClickListener, ViewCallback {
	
	/**
	 * Overlay shown while an HTTP request is running; it is only switched through
	 * setLoadingVisible.
	 */
	private DialogView loadingView;

	ScrollView scrollView;
	private ImageView feedbackImage;
	private RelativeLayout imageContainer;
	private EditText contentEdit;
	TextView countText;
	LinearLayout tagContainer;
	EditView phoneEdit;
	EditView qqEdit;
	private RelativeLayout contactLayout;
	EditView captchaEdit;
	private CheckView captchaView;
	RelativeLayout tipLayout;
	private LinearLayout actionLayout;
	private TextView takePhotoText;
	private TextView pickPhotoText;
	private TextView cancelText;
	FragmentActivity activity;
	/**
	 * Text collected for uploaded images, appended by TagActionListener.onBody and sent as one URL
	 * parameter on submit; null means none and is sent as an empty string.
	 */
	StringBuffer tagsBuffer;

	private ImageLoader imageLoader;

	private int imageWidth = 0;
	private int imageHeight = 0;
	private SharedPreferences prefs;

	/**
	 * Shown after the typed-character count; initialCountText is its zero form, "0 / 300字".
	 */
	final String countSuffix = " / 300字";

	private final String initialCountText = 0 + countSuffix;

	/**
	 * Enforced through the LengthFilter on contentEdit, and matches the 300 written in
	 * countSuffix.
	 */
	private final int maxLength = 300;

	/**
	 * Characters of the captcha now on screen, replaced on every refresh and compared with the
	 * user's entry in submitFeedback.
	 */
	private char[] captchaChars;

	/**
	 * Distinct tags added through addTag, in order; set to null by resetForm and cleared when
	 * createTagView gets a negative index.
	 */
	ArrayList<String> tagList;

	/**
	 * Main-thread handler used to delay the scroll to the focused field.
	 */
	private Handler handler = new Handler();

	// 当前获得焦点的输入项：1 手机号，2 验证码，3 QQ号
	int selectedField = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, container, false);
		// Passing null still marks the root as clickable, so the root itself consumes taps on its
		// empty areas.
		view.setOnClickListener(null);
		// Later code also casts this host to BaseActivity to start the camera and the picker, so
		// the host must be both types.
		activity = (FragmentActivity) getActivity();
		setupViews(view);
		setupView(view);
		return view;
	}
	
	/**
	 * Builds one square image slot, 220 scaled units wide and tall, with a 40-unit right margin
	 * and a TagActionListener attached. A negative index becomes 0 and also clears tagList;
	 * TagActionListener takes this path when it asks for a slot in an empty container (0 children
	 * gives -1). Any exception is printed and null is returned, so callers check for null.
	 */
	ImageUploadView createTagView(int index) {
		
		try {
			if (index < 0) {
				index = 0;
				if (tagList != null) {
					tagList.clear();
				}
			}

			int width = ClientUtils.scaleWidth(220);
			int height = width;
			
			LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(width, height);
	
			ImageUploadView tagLayout = new ImageUploadView(activity, index);
			tagLayout.setBackgroundColor(Color.WHITE);
			
			tagLayoutParams.rightMargin = ClientUtils.scaleWidth(40);
			tagLayout.setLayoutParams(tagLayoutParams);
			tagLayout.setCallback(new TagActionListener(this));

			return tagLayout;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	/**
	 * The header is 1080 scaled units wide, with its height from scaleWidthRatio(1080, 390). A URL
	 * cached in the application_config preferences is shown at once. Otherwise, only when a
	 * network is connected, the config is fetched with the cached version string, which is empty
	 * the first time, and the image arrives later through ConfigLoadListener. Offline, the header
	 * is hidden. The captcha is drawn in every case.
	 */
	private void loadFeedbackConfig() {

		// 获取意见反馈图
		imageWidth = ClientUtils.scaleWidth(1080);
		imageHeight = ClientUtils.scaleWidthRatio(1080, 390);

		prefs = activity.getSharedPreferences("application_config", 0);
		String imgUrl = prefs.getString("feed_back_img_url", "");
		String feedbackVersion = prefs.getString("feed_back_version", "");
		if (TextUtils.isEmpty(imgUrl)) {
			if (ClientUtils.isNetworkConnected(activity)) {
				// 默认没有更新图
				imageLoader = new ImageLoader();
				// The loader must exist before the config answer arrives, because
				// loadFeedbackImage does nothing while imageLoader is null.
				imageLoader.init(activity);
				fetchConfig(feedbackVersion);
			} else {
				feedbackImage.setVisibility(View.GONE);
			}
		} else {
			imageLoader = new ImageLoader();
			imageLoader.init(activity);
			loadFeedbackImage(imgUrl);
		}
		// 获取验证码图片
		refreshCaptcha();
	}

	/**
	 * Only switches between VISIBLE and GONE. A view in another state, such as INVISIBLE, is left
	 * unchanged, and nothing happens before bindViews has assigned loadingView.
	 */
	void setLoadingVisible(boolean isVisible) {
		if (loadingView != null) {
			if (isVisible) {
				if (loadingView.getVisibility() == View.GONE) {
					loadingView.setVisibility(View.VISIBLE);
				}
			} else {
				if (loadingView.getVisibility() == View.VISIBLE) {
					loadingView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 刷新验证码
	 */
	final void refreshCaptcha() {
		// The characters are generated on the device and kept in captchaChars, so submitFeedback
		// verifies them without a server round trip; each refresh replaces the old value.
		captchaChars = CheckCodeUtil.generateCheckChars();
		captchaView.setCheckCodeGetFailedTxt(false);
		captchaView.setCheckChars(captchaChars);
		captchaView.setIsClickToRefresh(true);
	}
	
	/**
	 * Must run after bindViews, because every field used here is assigned there. The three
	 * EditViews report focus to onViewSelected through this fragment's ViewCallback.
	 */
	private void bindListeners() {
		

		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
		contentEdit.setOnTouchListener(new ContentTouchListener(this));
		phoneEdit.setOnEditTextGetFocusListener(this);
		captchaEdit.setOnEditTextGetFocusListener(this);
		qqEdit.setOnEditTextGetFocusListener(this);
		tipLayout.setOnClickListener(new HideTipClickListener(this));
		
		takePhotoText.setOnClickListener(this);
		pickPhotoText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
	}
	
	/**
	 * Resets the row to a single empty slot at index 0; tagList and tagsBuffer are not touched
	 * here.
	 */
	private void refreshTagViews() {
		if (tagContainer != null) {
			tagContainer.removeAllViews();
			ImageUploadView tagView = createTagView(0);
			if (tagView != null) {
				tagContainer.addView(tagView);
			}
		}
	}
	
	/**
	 * Needs mounted external storage. The output file is named from the current time and its URI
	 * is stored as photoUri on the BaseActivity host, which receives the result under request code
	 * 3.
	 */
	private void openCamera() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// 下面这句指定调用相机拍照后的照片存储的路径
			((BaseActivity) activity).photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "mmb_" + System.currentTimeMillis() + ".jpg"));
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, ((BaseActivity) activity).photoUri);
			((BaseActivity) activity).startActivityForResult(cameraIntent, 3);
		} else {
			Toast.makeText(activity, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens a chooser for any openable image. The request code tells the host which platform range
	 * it ran on: 5 on Android 4.4 (KitKat) and later, 4 before.
	 */
	private void pickImage() {
		
		Intent intent = new Intent();

		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 4.4 以上
			((BaseActivity) activity).startActivityForResult(Intent.createChooser(intent, "使用以下应用"), 5);
		} else {
			((BaseActivity) activity).startActivityForResult(Intent.createChooser(intent, "使用以下应用"), 4);
		}
	}
	
	/**
	 * Order matters: views are bound first, config loading then uses feedbackImage and
	 * captchaView, and listeners are attached last.
	 */
	private void setupView(View view) {
		bindViews(view);
		
		loadFeedbackConfig();
		bindListeners();
	}

	/**
	 * Checks run in this order: content non-empty, phone non-empty, QQ either empty or digits
	 * only, captcha matching captchaChars. The first failure shows a toast and stops the submit.
	 * For example, QQ "12a" fails the ^\d+$ test, while an empty QQ passes. Values that pass are
	 * encoded and combined with tagsBuffer and the network type into one URL, the loading view is
	 * shown, and the response goes to PageUpdateCallback.
	 */
	private void submitFeedback() {
		
		if (activity != null) {
			
			String feedbackContent = contentEdit.getText().toString();
			String phone = phoneEdit.getInputContent();
			String qqNumber = qqEdit.getInputContent();
			String checkCode = captchaEdit.getInputContent();
			boolean verifyResult = CheckCodeUtil.verifyCheckCode(checkCode, captchaChars);
			if (TextUtils.isEmpty(feedbackContent)) {
				ClientUtils.showToast(activity, "还没有填写内容哦~");
			} else {
				
				if (TextUtils.isEmpty(phone)) {
					ClientUtils.showToast(activity, "请填写正确的手机号");
				} else if (StringUtil.isNotEmpty(qqNumber) && !qqNumber.matches("^\\d+$")) {
					ClientUtils.showToast(activity, "请填写正确的QQ号");
				} else if (!verifyResult) {
					ClientUtils.showToast(activity, "请填写正确的验证码");
				} else {
					feedbackContent = StringUtils.encode(feedbackContent);
					phone = StringUtils.encode(phone);
					qqNumber = StringUtils.encode(qqNumber);
					int networkType = NetworkTypeUtil.getNetworkType(activity);
					// 提交反馈
					HttpRequestTask publishTask = new HttpRequestTask(activity, null);
					publishTask.execute(ServerUrls.getFeedbackUrl(feedbackContent, phone, qqNumber, tagsBuffer == null ? "" : tagsBuffer.toString(), networkType));
					setLoadingVisible(true);
					publishTask.setListener(new PageUpdateCallback(this));
				}
			}
		}
	}
	
	/**
	 * Finds each view and sizes it with ClientUtils.scaleWidth, scaleHeight and scaleWidthRatio.
	 */
	private void bindViews(View view) {
		setupViews(view);
		
		loadingView = (DialogView) view.findViewById(R.id.loading_view);

		int height = ClientUtils.scaleHeight(150);
		// Loading dialog height is AppState.screenHeight minus the scaled 150 px.
		int dialogHeight = AppState.screenHeight - height;

		loadingView.setDialogHeight(dialogHeight);
		
		
		scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
		feedbackImage = (ImageView) view.findViewById(R.id.feedback_img_view);
		imageContainer = (RelativeLayout) view.findViewById(R.id.feedback_img_container);
		View divider2 = view.findViewById(R.id.divider2);
		View dividerLine3 = view.findViewById(R.id.divider_line3);
		contentEdit = (EditText) view.findViewById(R.id.content_edit);
		contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentTextSize);
		// Caps typed or pasted text at maxLength, 300 characters.
		contentEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
		countText = (TextView) view.findViewById(R.id.count_text);
		countText.setText(initialCountText);
		countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.countTextSize);
		View divider4 = view.findViewById(R.id.divider4);
		phoneEdit = (EditView) view.findViewById(R.id.phone_edit);
		// Phone entry is limited to 11 characters, QQ to 12 below and the captcha to 4.
		phoneEdit.setInputTextLength(11);
		phoneEdit.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		phoneEdit.setLeftText("手机号码");
		phoneEdit.setHintText("请输入手机号码");
		qqEdit = (EditView) view.findViewById(R.id.qq_edit);
		qqEdit.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
		qqEdit.setHintText("请输入QQ号码");
		qqEdit.setLeftText("QQ号码");
		qqEdit.setInputTextLength(12);
		contactLayout = (RelativeLayout) view.findViewById(R.id.contact_info_layout);
		captchaEdit = (EditView) view.findViewById(R.id.captcha_edit);
		captchaEdit.setLeftText("验证码");
		captchaEdit.setHintText("填写右侧验证码");
		captchaEdit.setInputTextLength(4);
		captchaEdit.setBottomLineVisibility(false);
		tipLayout = (RelativeLayout) view.findViewById(R.id.tip_layout);
		actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
		takePhotoText = (TextView) view.findViewById(R.id.take_photo_text);
		pickPhotoText = (TextView) view.findViewById(R.id.pick_photo_text);
		cancelText = (TextView) view.findViewById(R.id.cancel_text);

		takePhotoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		pickPhotoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);

		tagContainer = (LinearLayout) view.findViewById(R.id.image_tag_container);

		// Each cast of getLayoutParams here and below must match the parent type in
		// fragment_feedback, or a ClassCastException is thrown.
		LinearLayout.LayoutParams tagLayoutParams = (LinearLayout.LayoutParams) tagContainer.getLayoutParams();

		tagLayoutParams.width = ClientUtils.scaleWidth(1080);
		tagLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		int adjustHeight = ClientUtils.scaleHeight(50);
		int adjustWidth = ClientUtils.scaleWidth(40);
		tagContainer.setPadding(adjustWidth, adjustHeight, adjustWidth, adjustHeight);

		// Runs only after tagContainer is assigned and padded, because it puts the first empty
		// slot inside it.
		refreshTagViews();
		
		captchaView = (CheckView) view.findViewById(R.id.verify_code_view);
		captchaView.setOnClickListener(this);
		View dividerLine4 = view.findViewById(R.id.divider_line4);
		Button submitBtn = (Button) view.findViewById(R.id.submit_btn);
		submitBtn.setOnClickListener(this);
		submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);

		// Initial header box, the same size as imageWidth and imageHeight used for loading;
		// FeedbackImageListener resizes it to the real bitmap's proportions once the image
		// arrives.
		RelativeLayout.LayoutParams imageParams = (android.widget.RelativeLayout.LayoutParams) feedbackImage.getLayoutParams();
		imageParams.width = ClientUtils.scaleWidth(1080);
		imageParams.height = ClientUtils.scaleWidthRatio(1080, 390);

		RelativeLayout.LayoutParams imageContainerParams = (android.widget.RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
		imageContainerParams.width = ClientUtils.scaleWidth(1080);
		imageContainerParams.height = ClientUtils.scaleHeight(530);
		imageContainerParams.topMargin = ClientUtils.scaleHeight(30);


		int verticalPadding = ClientUtils.scaleWidth(30);
		int horizontalPadding = ClientUtils.scaleWidth(60);

		RelativeLayout.LayoutParams contentParams = (android.widget.RelativeLayout.LayoutParams) contentEdit.getLayoutParams();
		contentParams.width = ClientUtils.scaleWidth(1080);
		contentParams.height = ClientUtils.scaleHeight(390);
		contentEdit.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

		RelativeLayout.LayoutParams countParams = (android.widget.RelativeLayout.LayoutParams) countText.getLayoutParams();
		countParams.topMargin = ClientUtils.scaleHeight(15);
		countParams.rightMargin = ClientUtils.scaleWidth(45);

		LinearLayout.LayoutParams contactLayoutParams = (android.widget.LinearLayout.LayoutParams) contactLayout.getLayoutParams();
		contactLayoutParams.height = ClientUtils.scaleHeight(150);

		RelativeLayout.LayoutParams captchaParams = (android.widget.RelativeLayout.LayoutParams) captchaView.getLayoutParams();
		captchaParams.width = ClientUtils.scaleWidth(250);
		captchaParams.height = ClientUtils.scaleWidthRatio(250, 105);
		captchaParams.rightMargin = ClientUtils.scaleWidth(40);

		divider2.getLayoutParams().height = ClientUtils.scaleHeight(3);
		dividerLine3.getLayoutParams().height = ClientUtils.scaleHeight(3);
		divider4.getLayoutParams().height = ClientUtils.scaleHeight(3);
		dividerLine4.getLayoutParams().height = ClientUtils.scaleHeight(3);

		RelativeLayout.LayoutParams submitParams = (android.widget.RelativeLayout.LayoutParams) submitBtn.getLayoutParams();
		submitParams.width = ClientUtils.scaleWidth(990);
		submitParams.height = ClientUtils.scaleWidthRatio(990, 130);
		submitParams.leftMargin = ClientUtils.scaleWidth(40);
		submitParams.topMargin = ClientUtils.scaleHeight(90);
		submitParams.rightMargin = ClientUtils.scaleWidth(40);

		actionLayout.setPadding(ClientUtils.scaleWidth(45), 0, ClientUtils.scaleWidth(45), 0);
		android.widget.LinearLayout.LayoutParams takePhotoTextParams = (android.widget.LinearLayout.LayoutParams) takePhotoText.getLayoutParams();
		takePhotoTextParams.topMargin = ClientUtils.scaleHeight(50);
		takePhotoTextParams.bottomMargin = ClientUtils.scaleHeight(26);
		android.widget.LinearLayout.LayoutParams cancelTextParams = (android.widget.LinearLayout.LayoutParams) cancelText.getLayoutParams();
		cancelTextParams.topMargin = ClientUtils.scaleHeight(26);
		cancelTextParams.bottomMargin = ClientUtils.scaleHeight(26);

		takePhotoText.setPadding(0, ClientUtils.scaleHeight(30), 0, ClientUtils.scaleHeight(30));
		pickPhotoText.setPadding(0, ClientUtils.scaleHeight(30), 0, ClientUtils.scaleHeight(30));
		cancelText.setPadding(0, ClientUtils.scaleHeight(30), 0, ClientUtils.scaleHeight(30));
	}

	/**
	 * 重置表单
	 */
	final void resetForm() {
		// Clears every input and sets tagsBuffer and tagList to null before rebuilding one empty
		// slot; the captcha is not regenerated here.
		contentEdit.setText("");
		phoneEdit.clearText();
		captchaEdit.clearText();
		qqEdit.clearText();
		tagsBuffer = null;
		tagList = null;
		refreshTagViews();
	}

	/**
	 * Skipped when no activity is attached. It shows the loading view and requests the config for
	 * the cached version; ConfigLoadListener hides the view again and passes a successful body to
	 * parseConfig.
	 */
	private void fetchConfig(String feedbackVersion) {
		if (activity != null) {
			HttpRequestTask configTask = new HttpRequestTask(activity, null);
			setLoadingVisible(true);
			configTask.execute(ServerUrls.getFeedbackImgUrl(feedbackVersion));
			configTask.setListener(new ConfigLoadListener(this));
		}
	}

	/**
	 * Shows the server message in a one-button dialog, or a built-in thank-you text when the
	 * message is empty; DialogActionListener handles the button.
	 */
	private void showResultDialog(String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = "感谢您对乐选商城提出宝贵的意见，您的意见会是我们不懈前进的动力";
		}
		OneButtonDialog dialog = new OneButtonDialog(activity, msg);
		dialog.show();
		dialog.setListener(new DialogActionListener(this, dialog));
	}

	@Override
	public void onViewSelected(View view) {
		// Any other view id keeps the previous selectedField but still schedules the scroll 500 ms
		// later.
		int viewId = view.getId();
		switch (viewId) {
		case R.id.phone_edit:
			selectedField = 1;
			break;
		case R.id.captcha_edit:
			selectedField = 2;
			break;
		case R.id.qq_edit:
			selectedField = 3;
			break;
		}
		handler.postDelayed(new ScrollToSelectedRunnable(this), 500);
	}

	protected void parseConfig(String json) throws JSONException {
		// 此处需要去掉json串开头的BOM，否则解析会出错
		if (json.startsWith("\uFEFF")) {
			json = json.substring(1);
		}
		JSONObject jsonObject = new JSONObject(json);
		// imgUrl and v are each saved only when present. When imgUrl is missing, null is passed on
		// and the header is hidden. A malformed body throws JSONException, which
		// ConfigLoadListener swallows. commit writes synchronously on the calling thread.
		SharedPreferences.Editor editor = prefs.edit();
		String imgUrl = null;
		if (jsonObject.has("imgUrl")) {
			imgUrl = jsonObject.getString("imgUrl");
			editor.putString("feed_back_img_url", imgUrl);
		}
		if (jsonObject.has("v")) {
			String versionStr = jsonObject.getString("v");
			editor.putString("feed_back_version", versionStr);
		}
		editor.commit();
		// 加载反馈url
		loadFeedbackImage(imgUrl);
	}

	/**
	 * An empty URL hides the header. Otherwise the view is shown and the bitmap is loaded at
	 * imageWidth by imageHeight, and FeedbackImageListener then resizes the view or hides it on
	 * failure. A null imageLoader leaves the view unchanged.
	 */
	public void loadFeedbackImage(String imgUrl) {
		if (TextUtils.isEmpty(imgUrl)) {
			feedbackImage.setVisibility(View.GONE);
		} else if (imageLoader != null) {
			feedbackImage.setVisibility(View.VISIBLE);
			feedbackImage.setScaleType(ImageView.ScaleType.CENTER);
			imageLoader.setListener(new FeedbackImageListener(this));
			imageLoader.display(imgUrl, feedbackImage, imageWidth, imageHeight, 0);
		}
	}

	/**
	 * Adds the tag to tagList only once, then hands it to the last slot with that slot's index and
	 * the whole list. For example, with two slots the tag goes to the slot at index 1. The tip
	 * layout is hidden at the same time.
	 */
	public void addTag(String tag) {
		if (tagList == null) {
			tagList = new ArrayList<String>();
		}
		if (!tagList.contains(tag)) {
			tagList.add(tag);
		}
		
		if (tagContainer != null) {
			int childCount = tagContainer.getChildCount();
			if (childCount > 0) {
				ImageUploadView resultView = (ImageUploadView) tagContainer.getChildAt(childCount - 1);
				if (resultView != null) {
					if (tipLayout != null) {
						tipLayout.setVisibility(View.GONE);
					}
					resultView.addImage(tag, (childCount - 1), tagList);
				}
			}		
		}
	}

	/**
	 * Treats rescode 0 as success and opens the result dialog. A missing rescode stays -1 and,
	 * like any other value, shows msg, or a default retry toast when msg is empty.
	 */
	protected void handleSubmitResult(String json) throws JSONException {
		// 此处需要去掉json串开头的BOM，否则解析会出错
		if (json.startsWith("\uFEFF")) {
			json = json.substring(1);
		}
		JSONObject jsonObject = new JSONObject(json);
		int code = -1;
		String msg = null;
		if (jsonObject.has("rescode")) {
			code = jsonObject.getInt("rescode");
		}
		if (jsonObject.has("msg")) {
			msg = jsonObject.getString("msg");
		}
		// 反馈成功
		if (code == 0) {
			showResultDialog(msg);
		} else {
			if (TextUtils.isEmpty(msg)) {
				msg = "反馈失败，请重试";
			}
			ClientUtils.showToast(activity, msg);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.submit_btn:
			submitFeedback();
			break;
		case R.id.verify_code_view:
			refreshCaptcha();
			break;
		case R.id.take_photo_text:
			if (tipLayout != null) {
				tipLayout.setVisibility(View.GONE);
			}
			openCamera();
			break;
		case R.id.pick_photo_text:
			if (tipLayout != null) {
				tipLayout.setVisibility(View.GONE);
			}
			pickImage();
			break;
		case R.id.cancel_text:
			if (tipLayout != null) {
				tipLayout.setVisibility(View.GONE);
			}
			break;
		}
	}

	
}
