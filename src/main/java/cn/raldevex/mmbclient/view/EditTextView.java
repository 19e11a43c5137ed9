/*
 * A single-line input row whose look is chosen by an integer mode given to the constructor. Both
 * constructors store the mode and then call initViews, which inflates view_edit_text, finds the
 * children and registers this object as click, text-change and focus listener. It then runs
 * applyMode, which sets the hint, left icon, input type, length filter and which optional parts
 * are visible. Last it runs adjustLayoutParams, which sizes those parts and reads the mode again
 * to pick the input width and the clear-button margin. The stored hintText is shared with
 * onFocusChange. Clicks on the code button and the CheckView go to callbacks that are set after
 * construction.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

/**
 * 输入框控件，统一页面输入框
 *
 */
public class EditTextView extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

	private Context context;

	private CheckView checkView;

	EditText inputField;
	/**
	 * 每个界面的输入框有不同的提示，这里保存当前的提示文字
	 */
	private String hintText;
	/**
	 * 界面的类型
	 */
	private int mode;
	private ImageView clearButton;
	private Button codeButton;
	private TextView tipText;
	private View divider;
	private RelativeLayout container;

	/**
	 * 左侧的图标，可能是用户图标，锁，或手机图标
	 */
	private ImageView leftIcon;

	/** 获取验证码按钮的点击回调 */
	private ActionListener confirmListener;
	/** 校验控件的点击回调 */
	private ActionCallback checkListener;

	/**
	 * 根据传入的页面类型，新建输入框对象。
	 */
	public EditTextView(Context context, int mode) {
		super(context);
		// context and mode must be assigned before initViews, because the inflate call, the bitmap
		// lookups and applyMode all read them.
		this.context = context;
		this.mode = mode;
		initViews();
	}

	/**
	 * The attrs are passed only to the superclass; the mode still comes from the argument, not
	 * from XML.
	 */
	public EditTextView(Context context, AttributeSet attrs, int mode) {
		super(context, attrs);
		this.context = context;
		this.mode = mode;
		initViews();

	}

	/**
	 * 初始化控件，设置基本参数，根据不同的页面类型做不同的设置
	 */
	private void initViews() {

		// Inflating into this layout makes the findViewById calls below search the inflated
		// children.
		inflate(context, R.layout.view_edit_text, this);

		this.leftIcon = (ImageView) findViewById(R.id.edit_text_left_img);

		this.inputField = (EditText) findViewById(R.id.edit_text_field);
		// 统一字体大小
		inputField.setTextSize(0, TextSizes.inputTextSize);

		this.clearButton = (ImageView) findViewById(R.id.edit_text_delete_btn);

		// The cache may return null; the ImageView is then left as inflated.
		Bitmap deleteImage = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.delete_icon);
		if (deleteImage != null) {
			clearButton.setImageBitmap(deleteImage);
		}

		this.codeButton = (Button) findViewById(R.id.edit_msg_code_btn);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so these sizes are raw pixels taken from
		// TextSizes.
		codeButton.setTextSize(0, TextSizes.buttonTextSize);

		this.checkView = (CheckView) findViewById(R.id.edit_check_view);
		this.divider = findViewById(R.id.edit_text_left_rule);
		this.container = (RelativeLayout) findViewById(R.id.edit_text_container);
		this.tipText = (TextView) findViewById(R.id.edit_text_tips);
		tipText.setTextSize(0, TextSizes.inputTextSize);
		clearButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		checkView.setOnClickListener(this);
		inputField.addTextChangedListener(this);
		inputField.setOnFocusChangeListener(this);
		// Taps on the surrounding container are not sent to onClick; they go to a separate
		// EditFocusListener built with this view.
		container.setOnClickListener(new EditFocusListener(this));
		// 设置不同界面的默认提示
		applyMode();
		// This must run after applyMode because it branches on the same mode. It edits the
		// existing LayoutParams objects in place instead of calling setLayoutParams.
		adjustLayoutParams();
	}

	/**
	 * 根据不同页面类型设置默认状态
	 */
	private void applyMode() {
		// A mode that matches no branch keeps the inflated defaults and leaves hintText null, so
		// onFocusChange later sets a null hint when focus is lost.
		if (mode == -1) {

			hintText = "用户名5-14位字母数字";
			Bitmap profileIcon = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.user_icon_new);
			if (profileIcon != null) {
				leftIcon.setImageBitmap(profileIcon);
			}
			inputField.setHint(hintText);

		} else if (mode == 0) {
			hintText = "用户名/手机号";
			Bitmap profileIcon = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.user_icon_new);
			if (profileIcon != null) {
				leftIcon.setImageBitmap(profileIcon);
			}
			inputField.setHint(hintText);

		} else if (mode == 8) {

			Bitmap lockImage = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.pwd_lock_icon);
			if (lockImage != null) {
				leftIcon.setImageBitmap(lockImage);
			}
			hintText = "密码";
			inputField.setHint(hintText);
			// Modes 8, 1 and 2 differ only in hint text. All three use the lock icon and input
			// type 129, which modes 6 and 7 also use.
			inputField.setInputType(129);

		} else if (mode == 1) {
			Bitmap lockImage = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.pwd_lock_icon);
			if (lockImage != null) {
				leftIcon.setImageBitmap(lockImage);
			}
			hintText = "密码6-14位字母数字";
			inputField.setHint(hintText);
			inputField.setInputType(129);

		} else if (mode == 2) {
			hintText = "请再次输入密码";
			Bitmap lockImage = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.pwd_lock_icon);
			if (lockImage != null) {
				leftIcon.setImageBitmap(lockImage);
			}
			inputField.setHint(hintText);
			inputField.setInputType(129);

		} else if (mode == 3) {

			hintText = "请输入新手机号";
			Bitmap phoneIcon = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.phone_icon);
			if (phoneIcon != null) {
				leftIcon.setImageBitmap(phoneIcon);
			}
			// setFilters replaces any earlier filters, so an 11-character cap is the only filter
			// on the field.
			inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			inputField.setHint(hintText);
			inputField.setInputType(InputType.TYPE_CLASS_NUMBER);

		} else if (mode == 4) {

			hintText = "请输入手机号";
			// Mode 4 sets the same number input, 11-character cap and phone icon as mode 3; only
			// the hint differs.
			inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			Bitmap phoneIcon = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.phone_icon);
			if (phoneIcon != null) {
				leftIcon.setImageBitmap(phoneIcon);
			}
			inputField.setHint(hintText);

		} else if (mode == 5) {

			hintText = "请输入收到的验证码";
			inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Mode 5 caps input at 4 characters, shows the code button with its label and shows
			// the divider between the field and that button.
			inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
			Bitmap lockImage = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.pwd_lock_icon);
			if (lockImage != null) {
				leftIcon.setImageBitmap(lockImage);
			}
			inputField.setHint(hintText);
			codeButton.setVisibility(View.VISIBLE);
			codeButton.setText("获取验证码");
			divider.setVisibility(View.VISIBLE);

		} else if (mode == 9) {

			hintText = "请输入验证码";
			// Mode 9 also caps input at 4 characters but sets no number input type, and it shows
			// the CheckView instead of the code button.
			inputField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });

			Bitmap lockImage = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.pwd_lock_icon);
			if (lockImage != null) {
				leftIcon.setImageBitmap(lockImage);
			}
			checkView.setVisibility(View.VISIBLE);
			inputField.setHint(hintText);
			divider.setVisibility(View.VISIBLE);

		} else if (mode == 6) {

			hintText = "请输入新的密码";
			tipText.setVisibility(View.VISIBLE);
			tipText.setText("设置新密码：");
			inputField.setHint(hintText);
			inputField.setInputType(129);
			// Modes 6 and 7 hide the left icon and show tipText with a label in its place.
			leftIcon.setVisibility(View.GONE);
			inputField.setHint(hintText);

		} else if (mode == 7) {

			hintText = "请再次输入新的密码";
			tipText.setVisibility(View.VISIBLE);
			tipText.setText("确认密码：");
			inputField.setHint(hintText);
			inputField.setInputType(129);
			leftIcon.setVisibility(View.GONE);
			inputField.setHint(hintText);

		}
	}

	/**
	 * Every size passes through ClientUtils scaling helpers, and the result is written into the
	 * child's params. The row height of 145 is applied to the container, divider, input field,
	 * code button and CheckView alike.
	 */
	private void adjustLayoutParams() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
		RelativeLayout.LayoutParams leftRuleParams;
		RelativeLayout.LayoutParams deleteParams;
		RelativeLayout.LayoutParams imgParams;
		RelativeLayout.LayoutParams editParams;
		RelativeLayout.LayoutParams codeParams;
		RelativeLayout.LayoutParams checkParams;
		params.height = ClientUtils.scaleHeight(145);
		leftRuleParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
		leftRuleParams.width = ClientUtils.scaleWidth(4);
		leftRuleParams.height = ClientUtils.scaleHeight(145);

		imgParams = (RelativeLayout.LayoutParams) leftIcon.getLayoutParams();
		imgParams.width = ClientUtils.scaleWidth(80);
		imgParams.height = ClientUtils.scaleWidthRatio(80, 80);
		imgParams.leftMargin = ClientUtils.scaleWidth(30);
		imgParams.rightMargin = ClientUtils.scaleWidth(30);
		// The clear button's right margin leaves room for the trailing control plus a gap of 30.
		// In mode 9 that is 67+300 = 367, the CheckView width of 337 plus 30. In mode 5 it is
		// 67+200 = 267, the code button width of 237 plus 30. Other modes use the bare 30. Mode 9
		// also narrows the input to 503 from 603.
		if (mode == 9) {
			editParams = (RelativeLayout.LayoutParams) inputField.getLayoutParams();
			editParams.width = ClientUtils.scaleWidth(503);
			editParams.height = ClientUtils.scaleHeight(145);

			deleteParams = (RelativeLayout.LayoutParams) clearButton.getLayoutParams();
			deleteParams.width = ClientUtils.scaleWidth(70);
			deleteParams.height = ClientUtils.scaleWidthRatio(70, 70);
			deleteParams.rightMargin = ClientUtils.scaleWidth(67 + 300);
		} else if (mode == 5) {
			editParams = (RelativeLayout.LayoutParams) inputField.getLayoutParams();
			editParams.width = ClientUtils.scaleWidth(603);
			editParams.height = ClientUtils.scaleHeight(145);

			deleteParams = (RelativeLayout.LayoutParams) clearButton.getLayoutParams();
			deleteParams.width = ClientUtils.scaleWidth(70);
			deleteParams.height = ClientUtils.scaleWidthRatio(70, 70);
			deleteParams.rightMargin = ClientUtils.scaleWidth(67 + 200);
		} else {
			editParams = (RelativeLayout.LayoutParams) inputField.getLayoutParams();
			editParams.width = ClientUtils.scaleWidth(603);
			editParams.height = ClientUtils.scaleHeight(145);

			deleteParams = (RelativeLayout.LayoutParams) clearButton.getLayoutParams();
			deleteParams.width = ClientUtils.scaleWidth(70);
			deleteParams.height = ClientUtils.scaleWidthRatio(70, 70);
			deleteParams.rightMargin = ClientUtils.scaleWidth(30);
		}

		codeParams = (RelativeLayout.LayoutParams) codeButton.getLayoutParams();
		codeParams.width = ClientUtils.scaleWidth(237);
		codeParams.height = ClientUtils.scaleHeight(145);

		checkParams = (RelativeLayout.LayoutParams) checkView.getLayoutParams();
		checkParams.width = ClientUtils.scaleWidth(337);
		checkParams.height = ClientUtils.scaleHeight(145);
		
		((RelativeLayout.LayoutParams)tipText.getLayoutParams()).leftMargin = ClientUtils.scaleWidth(30);
	}

	/** 设置获取验证码按钮的点击回调 */
	public void setOnCodeClickListener(ActionListener listener) {
		// Either callback may stay null; onClick checks for null before calling it.
		confirmListener = listener;
	}

	/** 设置校验控件的点击回调 */
	public void setOnCheckClickListener(ActionCallback callback) {
		checkListener = callback;
	}

	/** 清空edit text中的输入 */
	public void clearInput() {
		// setText("") fires beforeTextChanged, which shows the clear button, and then
		// afterTextChanged with length 0, which hides it again.
		inputField.setText("");
	}

	/**
	 * This callback only hides the button; showing it is left to beforeTextChanged. Together,
	 * after any edit the button is visible exactly when the text is non-empty, even for changes
	 * made while unfocused.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// 如果没有输入内容什么也不显示
		if (s.length() == 0) {
			clearButton.setVisibility(View.GONE);

		}
	}

	/**
	 * This runs before every change, including programmatic setText. afterTextChanged then undoes
	 * it if the result is empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// 输入变化时显示删除按钮

		clearButton.setVisibility(View.VISIBLE);

	}

	/**
	 * The text is trimmed, so whitespace-only input such as "  " gives "" and counts as empty.
	 */
	public String getEditContent() {
		return inputField.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		// Only the code button, the CheckView and the clear button are registered with this
		// listener.
		switch (v.getId()) {
		// 点击了获取验证码按钮
		case R.id.edit_msg_code_btn:
			if (confirmListener != null) {
				confirmListener.onTrigger();
			}
			break;
		case R.id.edit_check_view:
			if(checkListener != null){
				checkListener.onAction();
			}
			break;

		// Clearing goes through clearInput, so the text-watcher callbacks run and leave the clear
		// button hidden.
		case R.id.edit_text_delete_btn:
			clearInput();
			break;
		}
	}

	/**
	 * The hint is cleared while the field has focus and restored from hintText when focus leaves.
	 * On blur the clear button is always hidden.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			// 如果有焦点，不显示提示文字
			inputField.setHint("");
		} else {
			// 如果失去焦点，显示默认的提示
			inputField.setHint(hintText);
		}
		if (hasFocus == false) {
			// 失去焦点，隐藏删除按钮
			clearButton.setVisibility(View.GONE);
		}
		// The check uses the trimmed content. With focus and only whitespace in the field, the
		// button keeps whatever visibility it had before.
		if (hasFocus && getEditContent().length() > 0) {
			// 有焦点，且内容不为空，显示删除按钮
			clearButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Left empty; the TextWatcher interface requires it.
	 */
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
