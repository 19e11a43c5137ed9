/*
 * Inflates a menu button with a scaled background image, a text label and a corner badge, and lets
 * callers drive the badge either as a count or as a "new" marker. The constructor runs initViews,
 * which sizes every child from design units through ClientUtils and hides the badge. The two
 * setShoppingCarCount overloads and setSurprisedNumCount all write the same badge TextView, so
 * whichever runs last decides its text and visibility. getShoppingCarCount reads that text back.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.MenuVO;

/**
 * 菜单项视图，带数量角标
 */
public class MenuCartItemView extends RelativeLayout {
	
	private RelativeLayout headerLayout;
	private RelativeLayout imageTextLayout		;
	/**
	 * 背景图
	 */
	private ImageView bgImageView;
	/**
	 * 数量角标
	 */
	private TextView cartCountView;
	
	/**
	 * Kept so that later calls can resize the badge after initViews without looking up its layout
	 * params again.
	 */
	private RelativeLayout.LayoutParams countLayoutParams;
	/**
	 * 文本标签
	 */
	private TextView labelView;
	/**
	 * 对应的菜单
	 */
	public MenuVO currentMenu;
	
	private Context context;
	/**
	 * Cache used to fetch the shared badge background bitmap each time the badge is shown.
	 */
	private BitmapResourceCache imageLoader;
	
	/**
	 * Badge side length in design units, passed through ClientUtils scaling for both width and
	 * height.
	 */
	int countSize = 50;
	
	/*标志常量*/
	public static int STATE_NORMAL = 0;
	
	public static int STATE_SELECTED = 1;
	
	public static int STATE_ALERT = 2;

	/**
	 * Field initialisers run before the constructor body, so both sizes are ready when initViews
	 * reads them.
	 */
	final private int bgWidth = ClientUtils.scaleWidth(69);
	private final int bgHeight = ClientUtils.scaleWidthRatio(69,65);
	
	public MenuCartItemView(Context context, int buttonState, String label) {
		super(context);
		this.context = context;
		initViews(context, buttonState, label);
	}
	
	private void initViews(Context context, int buttonState, String label) {
		inflate(context, R.layout.icf_btn_menu, this);
		imageLoader = BitmapResourceCache.getInstance(context);
		headerLayout = (RelativeLayout)findViewById(R.id.header_btn_yiwu);
		RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams)headerLayout.getLayoutParams();
		headerLayoutParams.height =ClientUtils.scaleHeight(150);
		headerLayout.setPadding(0, ClientUtils.scaleHeight(15), 0, ClientUtils.scaleHeight(5));
		
		imageTextLayout = (RelativeLayout)findViewById(R.id.icf_rl);
		RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams)imageTextLayout.getLayoutParams();
		rlParams.height = ClientUtils.scaleHeight(80) ;
		
		bgImageView = (ImageView)findViewById(R.id.icf_bg_imageview);
		RelativeLayout.LayoutParams bgLayoutParams = (RelativeLayout.LayoutParams)bgImageView.getLayoutParams();
		bgLayoutParams.topMargin = ClientUtils.scaleHeight(20);
		bgLayoutParams.width = bgWidth;
		bgLayoutParams.height = bgHeight;
		
		cartCountView = (TextView)findViewById(R.id.tv_shopping_car_count);
		/*大小为50，向左偏移25*/
		cartCountView.setVisibility(View.GONE);
		countLayoutParams = (RelativeLayout.LayoutParams)cartCountView.getLayoutParams();
		countLayoutParams.width = ClientUtils.scaleWidth(countSize);
		countLayoutParams.height = ClientUtils.scaleWidthRatio(countSize,countSize);
		countLayoutParams.leftMargin = ClientUtils.scaleWidth(-25);
		labelView = (TextView)findViewById(R.id.icf_label);
		labelView.setVisibility(View.VISIBLE);
		labelView.setText(label);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeLarge);
		RelativeLayout.LayoutParams labelViewParams = (RelativeLayout.LayoutParams)labelView.getLayoutParams();
		labelViewParams.height = ClientUtils.scaleHeight(55);
	}

	/**
	 * 获取该menu对应的MenuVO
	 * */
	public MenuVO getCurrentMenu() {
		return currentMenu;
	}

	/**
	 * 获取该控件的背景ImageView
	 * */
	public ImageView getBgImageView() {
		return bgImageView;
	}

	/**
	 * 获取该控件的TextView
	 * */
	public TextView getTextViewLabel() {
		return labelView;
	}

	/**
	 * 获取该控件的RelativeLayout
	 * */
	public RelativeLayout getRelativeLayout() {
		return headerLayout;
	}

	/**
	* 获取图文布局
	* */
	public RelativeLayout getImageAndTextRL(){
		return imageTextLayout;
	}


	/**
	 * 获取购物车数量
	 * 
	 * @return String 购物车数量
	 */
	public String getShoppingCarCount() {
		// Empty or whitespace-only text gives null. After setShoppingCarCount(0) the text is "0",
		// so a hidden badge still returns "0" rather than null.
		String count = cartCountView.getText().toString().trim();
		if(TextUtils.isEmpty(count)) {
			return null;
		}
		return count;
	}

	/**
	 * 设置购物车数量
	 * */
	public void setShoppingCarCount(int count) {
		
		if(cartCountView != null) {
			// Only zero hides the badge. Any other value, negatives included, is shown; for
			// example -3 displays as "-3".
			if((count ==0)) {
				cartCountView.setText(String.valueOf(count));
				cartCountView.setVisibility(View.GONE);
			} else {
				// With a null context nothing changes, and the badge stays as it was.
				if(context != null){
					if(imageLoader != null){
							Bitmap bitmap = imageLoader.getBitmap(R.drawable.cx_none_more);
							if(bitmap != null){
								// The background is replaced only when the cache returns a bitmap;
								// otherwise the layout's own background stays.
								cartCountView.setBackgroundDrawable(new BitmapDrawable(bitmap));
							}
					}
					
					cartCountView.setVisibility(View.VISIBLE);
					/**
					 * 超过99显示99+
					 */
					if(count > 99) {
						cartCountView.setText("99+");
						// Re-applies the badge size from initViews. For 150 the text above is
						// "99+", while 42 goes to the else branch and shows "42".
						countLayoutParams.width = ClientUtils.scaleWidth(countSize);
						countLayoutParams.height = ClientUtils.scaleWidthRatio(countSize, countSize);
						
					} else {
						cartCountView.setText(String.valueOf(count));
					}
				}
			}
		}
	}
	
	/**
	 * 设置购物车数量
	 * */
	public void setShoppingCarCount(String count) {
		// Unlike the int overload there is no 99+ cap, and any other string is shown as given:
		// "150" displays as "150", and "00" or " " still show the badge.
		if(count== null || count.equals("") || count.equals("0")) {
			cartCountView.setText(String.valueOf(0));
			cartCountView.setVisibility(View.GONE);
		} else {
			cartCountView.setText(count);
			if(imageLoader != null){
					Bitmap bitmap = imageLoader.getBitmap(R.drawable.cx_none_more);
					if(bitmap != null){
						cartCountView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
			}
			cartCountView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置右上角是否显示new标记
	 * */
	public void setSurprisedNumCount(boolean hasSurprised) {
		// false hides the badge but leaves its text, so getShoppingCarCount still returns the last
		// count or "new".
		if(!hasSurprised) {
			cartCountView.setVisibility(View.GONE);
		} else {
			LogUtil.logWarn("run here！！！！！！hasSurprised");
			cartCountView.setVisibility(View.VISIBLE);
			// The badge is reused for the "new" marker, overwriting any count set earlier; a later
			// setShoppingCarCount call replaces it again.
			countLayoutParams.width = ClientUtils.scaleWidth(countSize);
			countLayoutParams.height = ClientUtils.scaleWidth(countSize);
			cartCountView.setText("new");
			if(imageLoader != null){
				Bitmap bitmap = imageLoader.getBitmap(R.drawable.cx_none_more);
				if(bitmap != null){
					cartCountView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
		}
	}
	
	public void setCurrentMenu(MenuVO currentMenu) {
		this.currentMenu = currentMenu;
	}


}
