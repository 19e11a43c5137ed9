/*
 * Shows a full-width dialog that lists text options of one type (1 to 4) and hands the tapped
 * option to a TextCallback. onCreate inflates option_picker and runs initViews, whose setupViews
 * picks the source. With a network connection it starts an HttpRequestTask whose reply goes to a
 * LoadCallback; without one it loads the list cached on disk for that type. parseOptions turns a
 * JSON array of objects into option names, shows them and caches them per type. A row tap goes
 * through OptionItemClickListener to onOptionPicked, which dismisses the dialog and reports the
 * text.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.order.ProfileEditFragment;
import cn.raldevex.mmbclient.framework.TitleBarView;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选项选择对话框
 */
public class OptionPickerDialog extends Dialog implements View.OnClickListener{

	private DialogView dialogView;
	
	private RelativeLayout titleBar, cancelArea;
	private ImageButton closeButton; // 关闭按钮
	private TextView titleText; // 标题
	private ListView optionList; // 用于显示选项的列表框
	
	/**
	 * Null until onCreate assigns it from getContext(), so methods that use it work only after the
	 * dialog is created.
	 */
	private Context context;
	
	private FileObjectStore<ArrayList<String>> localOptionsCache; // 本地缓存工具类
	
	private ArrayList<String> parsedOptions = null; // 网络请求解析到的数据
	private ArrayList<String> localOptions = null; // 本地加载到的数据
	
	private int optionType; // 选项类型 1:工作 2:收入 3:婚姻 4:学历
	private TextCallback optionSelectedListener;
	
	private BitmapResourceCache imageHelper;

	/**
	 * Only stores the type; views and data are set up in onCreate when the dialog is first shown.
	 */
	public OptionPickerDialog(Context context, int optionType) {
		super(context, R.style.dialog);
		this.optionType = optionType;
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews(View view) {
		
		// Must run before setupViews, which uses the imageHelper obtained here.
		findViews(view);

		setupViews(view);
		
		applyTitleBarSizes();
		
		bindListeners();
	}

	/**
	 * 解析网络请求返回的json数据
	 */
	void parseOptions(String strResult) throws JSONException {
		
		// Removes a leading byte order mark that would otherwise come before the opening bracket.
		if (strResult.startsWith("\uFEFF")) {  
			strResult = strResult.substring(1);  
		}  
		
		JSONArray jsonArray = new JSONArray(strResult);
		if (jsonArray == null || jsonArray.length() == 0) {
			return;
		}

		int len = jsonArray.length();
		parsedOptions = new ArrayList<String>();
		JSONObject jsonObject;
		String optionDesc;
		Object obj;
		for (int i = 0; i < len; i++) {
			obj = jsonArray.get(i);
			jsonObject = (JSONObject) obj;

			if (jsonObject.has("name")) { // 提取选项描述
				optionDesc = jsonObject.getString("name");
				parsedOptions.add(optionDesc);
			}	
		}
		
		if (parsedOptions.size() > 0) {
			showOptions(parsedOptions);
			if (localOptionsCache == null) {
				localOptionsCache = new FileObjectStore<ArrayList<String>>();
			}
			// Types outside 1 to 4 are shown but not cached.
			if (optionType == 1) { // 缓存到本地文件中
				localOptionsCache.saveObject(context, "occupation_data", parsedOptions);
			} else if (optionType == 2) {
				localOptionsCache.saveObject(context, "income_data", parsedOptions);
			} else if (optionType == 3) {
				localOptionsCache.saveObject(context, "marriage_data", parsedOptions);
			} else if (optionType == 4) {
				localOptionsCache.saveObject(context, "cultural_data", parsedOptions);
			} 		
		} else {
			ClientUtils.showToast(context, context.getResources().getString(R.string.options_data_invalid));
		}
	}
	
	/**
	 * 展示获取到的选项
	 */
	private void showOptions(ArrayList<String> options) {
		// The adapter wraps the given list itself, so row positions index that list, which
		// onOptionPicked relies on.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.spinner_text_view, options);
		optionList.setAdapter(adapter);
	}
	
	/**
	 * 设置对话框是否可见
	 * 
	 * @param visible
	 *            true表示可见
	 */
	void setDialogVisible(boolean visible) {
		// Switches only between VISIBLE and GONE; a view left INVISIBLE is not changed either way.
		if (dialogView != null) {
			if (visible) {
				if (dialogView.getVisibility() == View.GONE) {
					dialogView.setVisibility(View.VISIBLE);
				}				
			} else {
				if (dialogView.getVisibility() == View.VISIBLE) {
					dialogView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 绑定关闭区域和列表项的点击监听
	 */
	private void bindListeners() {
		cancelArea.setOnClickListener(this);
		optionList.setOnItemClickListener(new OptionItemClickListener(this));
	}
	
    private void findViews(View contentView) {
    	
    	imageHelper = BitmapResourceCache.getInstance(context);
    	
		dialogView = (DialogView) contentView.findViewById(R.id.option_dialog_view);
		dialogView.setFullScreen();
		
		titleBar = (RelativeLayout) contentView.findViewById(R.id.option_title_bar);
		cancelArea = (RelativeLayout) contentView.findViewById(R.id.option_close_area);
		closeButton = (ImageButton) contentView.findViewById(R.id.option_close_button);
		titleText = (TextView) contentView.findViewById(R.id.option_title_text);

		optionList = (ListView) contentView.findViewById(R.id.optionList);
	}
    
    /**
	 * 应用标题栏的尺寸
	 */
	private void applyTitleBarSizes() {
		RelativeLayout.LayoutParams lp;
		
		lp = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
		lp.height = TitleBarView.TITLE_ROW_HEIGHT;
		
		lp = (RelativeLayout.LayoutParams) cancelArea.getLayoutParams();
		lp.width = TitleBarView.BUTTON_WIDTH;
		lp.height = TitleBarView.BUTTON_HEIGHT;
		
		lp = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
		lp.width = TitleBarView.BADGE_WIDTH;
		lp.height = TitleBarView.BADGE_HEIGHT;
		
		lp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
		lp.width=ClientUtils.scaleWidth(750); // 设置标题文本控件的宽度
	}
    
    /**
     * 初始化和设置控件
     */
	private void setupViews(View contentView) {
		// getLayoutParams is non-null here because onCreate calls setContentView, which gives the
		// content view match-parent params, before initViews runs.
		contentView.getLayoutParams().width = AppState.screenWidth; // 设置对话框版面的宽度
		if (imageHelper != null) {
			Bitmap image = imageHelper.getBitmap(R.drawable.pic_titlebar_dialog_close);
			if (image != null) {
				closeButton.setBackgroundDrawable(new BitmapDrawable(image));
			}
		}
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);
		optionList.setDividerHeight(ClientUtils.scaleHeight(2)); // 设置分隔线高度
		
		if (ClientUtils.isNetworkConnected(context)) {
			loadOptionsFromNetwork();
		} else {
			// Offline, the cached list for the type is read; a type outside 1 to 4 leaves
			// localOptions null and ends in the failure toast.
			localOptionsCache = new FileObjectStore<ArrayList<String>>(); 
			if (optionType == 1) {
				localOptions = localOptionsCache.loadObject(context, "occupation_data");
			} else if (optionType == 2) {
				localOptions = localOptionsCache.loadObject(context, "income_data");
			} else if (optionType == 3) {
				localOptions = localOptionsCache.loadObject(context, "marriage_data");
			} else if (optionType == 4) {
				localOptions = localOptionsCache.loadObject(context, "cultural_data");
			}
			
			if (localOptions != null && localOptions.size() != 0) {
				showOptions(localOptions);
			} else {
				ClientUtils.showToast(context, context.getResources().getString(R.string.launch_failed));
			}
		}
	}
	
	/**
	 * 从网络获取选项
	 */
	final void loadOptionsFromNetwork() {
		// Makes the dialog view visible and requests this type's option list from the URL built by
		// ServerUrls.getBirthOrJobUrl.
		HttpRequestTask task = new HttpRequestTask(context, null);
		setDialogVisible(true);
		task.execute(ServerUrls.getBirthOrJobUrl(true, optionType));
		task.setListener(new LoadCallback(this));
	}
	
	/**
	 * 显示网络问题
	 */
	final void showNetworkError() {
		if (context != null) {
			// Button handling is left to an OptionRetryListener, which is given both this dialog
			// and the prompt.
			final TwoButtonDialog cd = new TwoButtonDialog(context, "网络不太给力，请检查重试");
			cd.show();
			cd.setFirstText("重试");
			cd.setSecondText("返回上一级");
			cd.setListener(new OptionRetryListener(this, cd));
		}
	}
	
	/**
	 * 以动画效果显示对话框
	 */
	public void showWithAnimation() {
		// The animation style is set on the window before show(), so it applies to the opening.
		getWindow().setWindowAnimations(R.style.caption_dialog);
		show();
	}
	
	/**
	 * 选项被选中后的响应
	 * 
	 * @param position 选中选项所在的位置
	 */
	protected void onOptionPicked(int position) {
		// Dismisses first and then reports; with no listener, the tap only closes the dialog.
		this.dismiss();
		if (optionSelectedListener != null) {
			String option = "";
			// picks from the list that is shown, even if the network state changed since
			if (parsedOptions != null) {
				option = parsedOptions.get(position);
			} else {
				option = localOptions.get(position);
			}
			optionSelectedListener.onTextChosen(option); // 通知监听器更新选项
		}
	}
	
	/**
	 * 设置选中选项的监听事件
	 */
	public void setOptionSelectedListener(TextCallback listener) {
		optionSelectedListener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.option_close_area:
			this.dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Sets ProfileEditFragment.birthdayLoading to true each time this dialog stops, whatever
		// option type it showed.
		ProfileEditFragment.birthdayLoading = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getContext();
		// Inflated without a parent, so the view gets its layout params from setContentView.
		View contentView = LayoutInflater.from(context).inflate(R.layout.option_picker, null);
		setContentView(contentView);
		initViews(contentView);	
	}

}
