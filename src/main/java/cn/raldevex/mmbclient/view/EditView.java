/*
 * An editable row with a left label, an input field, a clear button and a bottom line, configured
 * after construction through setters. Both constructors run initLayout, which inflates view_edit,
 * sizes the header, registers this object as clear-button click, text and focus listener, and
 * sizes the children. contentText, set by setContentText, is the starting value. The clear button
 * stays hidden while the text equals it, both after each edit and on gaining focus. hintText is
 * kept so onFocusChange can put the hint back after clearing it on focus, and every text change is
 * reported to the input callback if one is set.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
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
 * 广泛使用的关于编辑项的视图
 * 
 */
public class EditView extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
	/**编辑内容的默认值*/
	private String contentText;
	/**输入框默认提示*/
	private String hintText;
	private Context context;
	
	/**获取焦点时的回调*/
	private ViewCallback focusListener;
	/**输入内容变化时的回调*/
	private ViewTextCallback inputFinishListener;
	
	private EditText editText;
	private RelativeLayout deleteButton;
	private ImageView iconView;
	private TextView leftLabel;
	private View bottomLine;

	public EditView(Context context) {
		super(context);
		initLayout(context);
	}

	public EditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	/**
	 * inflateViews must come first, because every later step uses the views it finds.
	 */
	private void initLayout(Context context) {
		this.context = context;
		inflateViews();
		adjustHeader();
		bindListeners();
		adjustLayoutParams();
	}

	private void bindListeners() {
		deleteButton.setOnClickListener(this);
		editText.addTextChangedListener(this);
		editText.setOnFocusChangeListener(this);
	}

	private void inflateViews() {

		inflate(context, R.layout.view_edit, this);

		this.leftLabel = (TextView) findViewById(R.id.edit_left_label);
		leftLabel.setTextSize(0, TextSizes.contentTextSize);
		this.editText = (EditText) findViewById(R.id.edit_input_field);
		editText.setTextSize(0, TextSizes.contentTextSize);
		this.deleteButton = (RelativeLayout) findViewById(R.id.edit_right_button);
		this.iconView = (ImageView) findViewById(R.id.right_button_icon);
		Bitmap deleteImage = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.delete_icon);
		if (deleteImage != null) {
			iconView.setImageBitmap(deleteImage);
		}
		this.bottomLine = findViewById(R.id.edit_bottom_line);

	}

	private void adjustHeader() {
		// The header gets a fixed height of 150 here; setMultiLine later replaces it with
		// WRAP_CONTENT.
		findViewById(R.id.edit_header).getLayoutParams().height = ClientUtils.scaleHeight(150);
		
		findViewById(R.id.edit_header).setPadding(ClientUtils.scaleWidth(40), 0, 0, 0);
	}

	private void adjustLayoutParams() {

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftLabel.getLayoutParams();
		params.width = ClientUtils.scaleWidth(200);
		params.leftMargin = ClientUtils.scaleWidth(5);

		params = (RelativeLayout.LayoutParams) editText.getLayoutParams();
		params.leftMargin = ClientUtils.scaleWidth(5);

		params = (RelativeLayout.LayoutParams) deleteButton.getLayoutParams();
		params.width = ClientUtils.scaleWidth(115);
		// Both the width and the height use scaleWidth, so the button area is square, as is the
		// 50x50 icon below.
		params.height = ClientUtils.scaleWidth(115);

		params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
		params.width = ClientUtils.scaleWidth(50);
		params.height = ClientUtils.scaleWidth(50);

		params = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
		params.height = ClientUtils.scaleHeight(3);
	}
	
	/**
	 * Call this after construction. It lets the header grow with its content and adds vertical
	 * padding. The horizontal padding of 10 is raw pixels. setLineSpacing(1.5f, 1) adds 1.5 px to
	 * each line and keeps the multiplier at 1.
	 */
	public void setMultiLine(){
		((LinearLayout.LayoutParams) ((RelativeLayout) findViewById(R.id.edit_header)).getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		editText.setPadding(10, ClientUtils.scaleHeight(30), 10, ClientUtils.scaleHeight(30));
		editText.setLineSpacing(1.5f, 1);
	}
	
	/**
	 * The clear button shows only for text that is non-empty and differs from contentText. For
	 * example, with contentText "abc", typing "abcd" shows it and deleting back to "abc" hides it.
	 * With contentText null, any non-empty text shows it. The comparison is on the untrimmed text.
	 */
	@Override
	public void afterTextChanged(Editable content) {
		// 显示或者隐藏右侧删除按钮
		if (content.length() == 0) {
			deleteButton.setVisibility(View.GONE);

		} else {
			// 初始值没有修改之前不能删除
			if (content.toString().equals(contentText)) {
				deleteButton.setVisibility(View.GONE);
			} else {
				deleteButton.setVisibility(View.VISIBLE);
			}
		}
		// The callback fires on every change, including those from setContentText and clearText.
		if (inputFinishListener != null) {
			inputFinishListener.onViewTextSelected(this, content.toString());
		}
	}

	/**
	 * The cursor goes to the index equal to the trimmed length. That is the true end only when the
	 * text has no leading or trailing whitespace: "ab " puts it at 2, before the space.
	 */
	public void moveCursorToEnd() {
		String content = getInputContent();
		if (!TextUtils.isEmpty(content)) {
			editText.setSelection(content.length());
		}

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	/** 清除输入内容 */
	public void clearText() {
		editText.setText("");
	}

	public EditText getEditText() {
		return editText;
	}

	/** 获取输入内容 */
	public String getInputContent() {
		// The text is trimmed, so whitespace-only input counts as empty here and in onFocusChange.
		return editText.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		// Only the clear button is registered with this listener; any other id falls to the empty
		// default.
		switch (v.getId()) {
		case R.id.edit_right_button:
			clearText();
			break;

		default:
			break;
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// 获取焦点
			editText.setHint("");
			if (focusListener != null) {
				focusListener.onViewSelected(this);
			}
			// The length check uses the trimmed text, but the comparison with contentText uses the
			// raw text, the same as in afterTextChanged.
			if (getInputContent().length() > 0 && !editText.getText().toString().equals(contentText)) {
				deleteButton.setVisibility(View.VISIBLE);
			} else {
				deleteButton.setVisibility(View.GONE);
			}
		} else {
			// 失去焦点，隐藏删除按钮并显示hint文字
			editText.setHint(hintText);
			deleteButton.setVisibility(View.GONE);

		}
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	/** 设置是否显示底部的边线 */
	public void setBottomLineVisibility(boolean isDisplay) {
		if (isDisplay) {
			bottomLine.setVisibility(View.VISIBLE);
		} else {
			bottomLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置content的文字
	 * */
	public void setContentText(String content) {
		// contentText is set before setText. The afterTextChanged call that setText triggers then
		// already sees the new starting value and keeps the clear button hidden.
		contentText = content;
		editText.setText(content);
	}

	/** 设置右侧是否可以删除 */
	public void setDeleteBtnVisibility(boolean isDisplay) {
		if (isDisplay) {
			deleteButton.setVisibility(View.VISIBLE);

		} else {
			deleteButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置编辑控件是否可以enable
	 * */
	public void setEditTextEnabled(boolean enable) {
		// Guards the call, so it only reaches the EditText once the field has been assigned.
		if (editText != null) {
			editText.setEnabled(enable);
		}
	}

	/**
	 * 设置编辑控件获取焦点的模式
	 * */
	public void setEditTextFocusState(boolean enable) {
		// Clearing focus triggers onFocusChange with false, which restores the hint and hides the
		// clear button before focusability is turned off.
		if (enable) {
			editText.requestFocus();
		} else {
			editText.clearFocus();
		}
		editText.setFocusable(enable);
		editText.setFocusableInTouchMode(enable);
	}

	/**
	 * The hint is stored for onFocusChange and also applied at once, even if the field is focused
	 * at the time.
	 */
	public void setHintText(String text) {
		hintText = text;
		editText.setHint(text);
	}

	/** 设置允许输入的内容长度 */
	public void setInputTextLength(int length) {
		// This replaces all existing filters with a single length cap.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}

	public void setLeftText(String leftText) {
		leftLabel.setText(leftText);
	}

	/** 设置编辑框获取焦点时的回调 */
	public void setOnEditTextGetFocusListener(ViewCallback callback) {
		focusListener = callback;
	}

	/** 设置编辑框输入内容变化时的回调 */
	public void setOnInputFinishListener(ViewTextCallback listener) {
		// Despite the name, the listener is called on every text change, through afterTextChanged.
		inputFinishListener = listener;
	}

}
