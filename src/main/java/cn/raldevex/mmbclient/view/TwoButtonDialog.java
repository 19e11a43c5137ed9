/*
 * A dialog shows a message above two radio-button options, and choosing one calls the matching
 * ChoiceActionListener method through ChoiceCheckListener. The constructors only store the texts.
 * Views are found, filled and sized in onCreate. The public option fields, setFirstText and
 * setSecondText therefore need the dialog to have been created, for example after show().
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;

public class TwoButtonDialog extends Dialog {

	private String message = null;	//要显示的消息
	
	private RelativeLayout container = null;	//对话框内容容器
	private TextView titleView = null;	//标题TextView
	private View divider = null;	//分隔条
	private RadioGroup optionGroup = null;	//选项按钮容器
	/**
	 * Bound to R.id.rightButton, so checking it calls onRightChosen.
	 */
	public RadioButton firstOption = null;	//右钮
	/**
	 * Bound to R.id.leftButton, so checking it calls onLeftChosen.
	 */
	public RadioButton secondOption = null;	//左钮
	
	/**
	 * Empty by default, and bindData then keeps the button text from the layout.
	 */
	private String firstText = "";
	private String secondText = "";
	
	/**
	 * Package-visible so ChoiceCheckListener can read it; it may stay null, and a choice then
	 * calls nothing.
	 */
	ChoiceActionListener listener = null;
	
	/**
	 * 构造函数
	 * @param context
	 */
	public TwoButtonDialog(Context context) {
		super(context, R.style.PopupDialog);
	}
	public TwoButtonDialog(Context context, String m){
		this(context);
		
		message = m;
	}
	public TwoButtonDialog(Context context, String m, String firstStr,String secondStr){
		this(context);
		
		message = m;
		firstText = firstStr;
		secondText = secondStr;
	}
	
	/**
	 * 排列视图
	 */
	private void layoutViews(){
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
		layoutParams.width = ClientUtils.scaleWidth(920);
		layoutParams.height = ClientUtils.scaleHeight(420);
		
		int margin = ClientUtils.scaleWidth(40);
		RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		titleParams.topMargin = ClientUtils.scaleHeight(50);
		// Chained assignment: the left and right title margins both get the same scaled 40.
		titleParams.leftMargin =
		titleParams.rightMargin = margin;
		
		RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
		dividerParams.height = ClientUtils.scaleHeight(3);
		dividerParams.topMargin =
		dividerParams.bottomMargin = ClientUtils.scaleHeight(50);
		
		android.widget.RadioGroup.LayoutParams params = (android.widget.RadioGroup.LayoutParams) firstOption.getLayoutParams();
		params.leftMargin = ClientUtils.scaleWidth(50);
		params.bottomMargin = ClientUtils.scaleHeight(60);
		params.height = ClientUtils.scaleHeight(120);
		
		params = (android.widget.RadioGroup.LayoutParams) secondOption.getLayoutParams();
		params.leftMargin = margin;
		params.rightMargin = ClientUtils.scaleWidth(50);
		params.bottomMargin = ClientUtils.scaleHeight(60);
		params.height = ClientUtils.scaleHeight(120);
	}
	
	/**
	 * 绑定数据
	 */
    private void bindData(){
    	titleView.setText(message);
    	
    	if(!TextUtils.isEmpty(firstText)){
    		firstOption.setText(firstText);
    	}
    	if(!TextUtils.isEmpty(secondText)){
    		secondOption.setText(secondText);
    	}
    	// RadioGroup fires only when the checked button changes, so tapping the already-checked
    	// option again calls no listener method.
    	optionGroup.setOnCheckedChangeListener(new ChoiceCheckListener(this));
    }
    
    /**
     * 查找视图
     */
    private void findViews(){
    	container = (RelativeLayout) findViewById(R.id.container);
    	titleView = (TextView) findViewById(R.id.titleTextView);
    	titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, TextSizes.dialogTextSize);
    	
    	divider = findViewById(R.id.divider);
    	optionGroup = (RadioGroup) findViewById(R.id.options);
    	firstOption = (RadioButton) findViewById(R.id.rightButton);
    	firstOption.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, TextSizes.dialogTextSize);
    	secondOption = (RadioButton) findViewById(R.id.leftButton);
    	secondOption.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, TextSizes.dialogTextSize);
    	
    }
    
    /**
     * 设置action Listener
     */
    public void setListener(ChoiceActionListener linstener){
    	this.listener=linstener;
    }
    /**
     * Overrides the text set by bindData; secondOption is null until onCreate has run.
     */
    public void setSecondText(String str) {
    	this.secondOption.setText(str);
	}
    public void setFirstText(String str) {
    	this.firstOption.setText(str);
	}
    
    /**
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The layout must be set before findViews, and findViews fills the fields that bindData
    	// and layoutViews use.
    	setContentView(R.layout.choicedialog_two_button);
		findViews();
		bindData();
		
		layoutViews();
		
		// Unlike AnimatedToggleDialog, a touch outside closes this dialog.
		setCanceledOnTouchOutside(true);
    }

}
