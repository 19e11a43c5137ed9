/*
 * Shows a form that takes a comment code and an 11-character purchase phone number for one order
 * and sends them to the server for checking. onCreate reads the orderId argument. onCreateView
 * then inflates the layout, finds the views, sizes them and wires the listeners. The listener and
 * callback classes in this package read the package-private fields here (the inputs,
 * progressDialog, orderId and the inherited context), so these must be set before any of them
 * fires.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.view.LoadingDialog;

public class CommentCodeFragment extends MenuFragment {
	// 评论码输入框
	EditText commentInput;
	// 购买手机号输入框
	EditText phoneInput;
	// 清除评论码按钮
	ImageView clearCommentButton;
	// 清除手机号按钮
	ImageView clearPhoneButton;
	private View rootView;
	// 提交按钮
	private TextView submitButton;
	private LinearLayout commentRow;
	private LinearLayout phoneRow;
	private TextView commentLabel;
	private TextView phoneLabel;
	/**
	 * Created in findViews and handed to each HttpRequestTask; CodeVerifyCallback dismisses it
	 * when the reply arrives.
	 */
	LoadingDialog progressDialog;
	private View divider;
	/**
	 * Stays null when the fragment was created without an arguments bundle, and is put into the
	 * check URL as is.
	 */
	String orderId;

	/**
	 * Each input gets its own HintFocusListener, which keeps that field's hint in the view's tag
	 * while it is focused.
	 */
	private void bindHintOnFocus(EditText edit) {
		edit.setOnFocusChangeListener(new HintFocusListener(this));
	}

	private void setTextsAndHints() {
		commentLabel.setText("评论码：");
		phoneLabel.setText("购买手机号：");
		commentInput.setHint("请输入评论码");
		phoneInput.setHint("请输入购买手机号");
	}

	private void bindListeners() {
		clearCommentButton.setOnClickListener(new ClearCommentClickListener(
				this));
		clearPhoneButton
				.setOnClickListener(new ClearPhoneClickListener(this));
		commentInput.addTextChangedListener(new CommentInputWatcher(this));
		phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
		bindHintOnFocus(commentInput);
		bindHintOnFocus(phoneInput);
	}

	private void loadClearIcons() {
		BitmapResourceCache.setImageResource(context,
				R.drawable.portal_delete_button, clearCommentButton);
		BitmapResourceCache.setImageResource(context,
				R.drawable.portal_delete_button, clearPhoneButton);
	}

	private void bindSubmitListener() {
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * COMPLEX_UNIT_PX means the TextSizes values are applied as raw pixel counts, with no density
	 * conversion.
	 */
	private void applyTextSizes() {
		commentLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
		commentInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
		phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
		phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
	}

	/**
	 * Numbers are design units turned into screen pixels by ClientUtils.scaleWidth and
	 * scaleHeight, e.g. 45 for the side margins of the button and both rows. The casts require the
	 * submit button, phone row and divider to sit in a LinearLayout; any other parent would throw
	 * ClassCastException.
	 */
	private void applyLayoutSizes() {
		LayoutParams submitBtnParams = (LayoutParams) submitButton
				.getLayoutParams();
		submitBtnParams.leftMargin = ClientUtils.scaleWidth(45);
		submitBtnParams.rightMargin = ClientUtils.scaleWidth(45);
		commentRow.setPadding(ClientUtils.scaleWidth(45), 0, ClientUtils.scaleWidth(45), 0);
		phoneRow.setPadding(ClientUtils.scaleWidth(45), 0, ClientUtils.scaleWidth(45), 0);
		LayoutParams pRowParams = (LayoutParams) phoneRow.getLayoutParams();
		pRowParams.bottomMargin = ClientUtils.scaleHeight(100);

		commentLabel.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(50), 0,
				ClientUtils.scaleHeight(50));
		phoneLabel.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(50), 0,
				ClientUtils.scaleHeight(50));
		// Writing the width into the existing params needs no setLayoutParams call, because the
		// view has not been laid out yet while the fragment builds it.
		commentInput.getLayoutParams().width = ClientUtils.scaleWidth(580);
		phoneInput.getLayoutParams().width = ClientUtils.scaleWidth(580);
		commentInput.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(50), 0,
				ClientUtils.scaleHeight(50));
		phoneInput.setPadding(ClientUtils.scaleWidth(20), ClientUtils.scaleHeight(50), 0,
				ClientUtils.scaleHeight(50));

		submitButton.setPadding(0, ClientUtils.scaleHeight(30), 0, ClientUtils.scaleHeight(30));
		clearCommentButton.getLayoutParams().width = ClientUtils.scaleWidth(50);
		clearPhoneButton.getLayoutParams().width = ClientUtils.scaleWidth(50);
		LayoutParams dividerParams = (LayoutParams) divider.getLayoutParams();
		dividerParams.height = ClientUtils.scaleHeight(3);
		dividerParams.leftMargin = ClientUtils.scaleWidth(45);
	}

	private void findViews() {
		commentRow = (LinearLayout) rootView
				.findViewById(R.id.commentCodeInputRow);
		phoneRow = (LinearLayout) rootView.findViewById(R.id.phoneInputRow);
		commentLabel = (TextView) rootView.findViewById(R.id.commentCodeLabel);
		phoneLabel = (TextView) rootView.findViewById(R.id.phoneNumLabel);
		commentInput = (EditText) rootView
				.findViewById(R.id.commentCodeInputText);
		phoneInput = (EditText) rootView.findViewById(R.id.phoneNumINputText);
		submitButton = (TextView) rootView
				.findViewById(R.id.commentCodeSubmitBtn);

		clearCommentButton = (ImageView) rootView
				.findViewById(R.id.btnClearCode);
		clearPhoneButton = (ImageView) rootView.findViewById(R.id.btnClearPhone);
		divider = rootView.findViewById(R.id.commentCodeDivider);
		// Built from context, so findViews only works after context has been assigned.
		progressDialog = new LoadingDialog(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			orderId = bundle.getString("orderId");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.order_comment_login, container,
				false);
		// Setting even a null click listener makes the root clickable, so taps on empty areas are
		// consumed here and do not reach views underneath.
		rootView.setOnClickListener(null);
		setupViews(rootView);
		// Must come before findViews and loadClearIcons, which both use context.
		context = getActivity();
		findViews();
		applyTextSizes();
		applyLayoutSizes();
		bindSubmitListener();
		loadClearIcons();
		bindListeners();
		setTextsAndHints();
		return rootView;
	}

	/**
	 * Checks run in order and stop at the first failure: an empty code, then an empty phone, then
	 * any phone length other than 11. For example, the 10-character "1380013800" is rejected, but
	 * only the length is tested, not whether the characters are digits.
	 */
	protected void submit() {
		String commentCode = commentInput.getText().toString();
		String phoneNum = phoneInput.getText().toString();
		if (TextUtils.isEmpty(commentCode)) {
			ClientUtils.showToast(context, "评论码不能为空！");
		} else if (TextUtils.isEmpty(phoneNum)) {
			ClientUtils.showToast(context, "购买手机号不能为空！");
		} else if (phoneNum.length()!=11) {
			ClientUtils.showToast(context, "购买手机号长度输入不正确！");
		} else {
			// Hides the keyboard tied to the comment input before the request starts.
			ClientUtils.hideKeyboard(context, commentInput);
			HttpRequestTask requestTask = new HttpRequestTask(context,
					progressDialog);
			String url = ServerUrls.getCheckCommentCodeUrl(orderId,
					commentCode, phoneNum);
			// The URL carries orderId, the code and the phone number; the reply is handled by
			// CodeVerifyCallback.
			requestTask.execute(url);
			requestTask.setListener(new CodeVerifyCallback(this));
		}

	}
}
