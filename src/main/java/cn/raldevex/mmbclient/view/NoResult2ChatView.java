package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.model.SecretItemInfo;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.ImageDefaults;
import cn.raldevex.mmbclient.util.image.ImageLoader2;

/**
 * Under an empty search result: the customer-service entry ("search" entry settings) that a tap
 * opens (NoResultClickListener), and the title of the recommendations below it.
 */
public class NoResult2ChatView extends LinearLayout {
	Context context;
	ImageView imageView;
	private final View chatLayout;
	private final TextView titleView;
	private final TextView descView;
	private final TextView labelView;
	private final View rmdTitleView;
	private ImageLoader2 imageLoader;

	public NoResult2ChatView(Context context) {
		this(context, null);
	}

	public NoResult2ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.no_result_chat_view, this, true);
		chatLayout = findViewById(R.id.no_result_chat_layout);
		imageView = (ImageView) findViewById(R.id.no_result_chat_image);
		titleView = (TextView) findViewById(R.id.no_result_chat_title);
		descView = (TextView) findViewById(R.id.no_result_chat_desc);
		labelView = (TextView) findViewById(R.id.no_result_chat_label);
		rmdTitleView = findViewById(R.id.no_result_rmd_title);
		chatLayout.setOnClickListener(new NoResultClickListener(this));
	}

	/**
	 * Fills the entry from its settings and shows it; a null item hides it.
	 */
	public void setData(SecretItemInfo item) {
		if (item == null) {
			setChatViewState(false);
			return;
		}
		titleView.setText(item.title);
		descView.setText(TextUtils.isEmpty(item.description) ? item.subtitle : item.description);
		labelView.setText(item.label);
		labelView.setVisibility(TextUtils.isEmpty(item.label) ? View.GONE : View.VISIBLE);
		showHead(item.imgUrl);
		setChatViewState(true);
	}

	public void setChatViewState(boolean visible) {
		chatLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Puts the head of the customer service the user last chatted with on the entry, else the
	 * default head.
	 */
	public void setChatViewData(Context context) {
		showHead(ClientUtils.getHeadPicKey(context));
	}

	private void showHead(String url) {
		if (TextUtils.isEmpty(url)) {
			ImageDefaults.setRoundedDefault(context, imageView);
			return;
		}
		if (imageLoader == null) {
			imageLoader = new ImageLoader2();
			imageLoader.init(context);
			imageLoader.setListener(new NoResultImageCallback(this));
		}
		imageView.setTag(url);
		imageLoader.display(url, imageView, ClientUtils.scaleWidth(90), ClientUtils.scaleWidth(90), 0);
	}

	/** Shows or hides the title over the recommendations. */
	public void setRmdPartState(boolean show) {
		rmdTitleView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
