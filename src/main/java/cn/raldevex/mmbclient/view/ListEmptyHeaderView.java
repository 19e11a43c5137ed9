/*
 * Header shown above an empty list, with an icon, a message saying why nothing is listed, and a
 * chat entry view. init stores the context, inflates the layout, loads the icon bitmap and scales
 * the layout, in that order, because the later steps use the views found during inflation. Callers
 * choose the message with showEmptyState or setNotResultText. setEmptyVisible(true) gives the
 * message a badge background, and showEmptyState clears it again. Every chat method forwards to
 * the same child chat view.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.CimEntryHelper;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.SecretItemInfo;
import cn.raldevex.touchscreenandroidclient.R;

/**
 * 列表为空时显示的头部视图，包含无结果提示和聊天入口
 */
public class ListEmptyHeaderView extends LinearLayout {
    public RelativeLayout containerLayout;
    public ImageView emptyIcon;
    public TextView emptyText;
    
    private NoResult2ChatView chatView;

    /**
     * Kept for the resource lookups and helper calls made after construction.
     */
    private Context context;

    public ListEmptyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListEmptyHeaderView(Context context) {
        super(context);
        
        init(context);
    }

    public ListEmptyHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context){
        this.context = context;
        inflateViews(context);
        loadBackground(context);
        adjustLayout();
    }
    
    private void inflateViews(Context context){
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = layoutInflater.inflate(R.layout.list_empty_header_view, this, true);
        //设为可点击，拦截点击事件
        headerView.setOnClickListener(null);
        
        containerLayout = (RelativeLayout) headerView.findViewById(R.id.empty_container);
        emptyIcon = (ImageView) headerView.findViewById(R.id.empty_icon);
        emptyText = (TextView) headerView.findViewById(R.id.empty_text);
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.emptyTextSize);
        chatView = (NoResult2ChatView) headerView.findViewById(R.id.nrcv_empty_chatview_2);
    }
    
    private void adjustLayout(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
        // Fixed scaled height for the whole message area.
        params.height = ClientUtils.scaleHeight(185);
        
        params = (RelativeLayout.LayoutParams) emptyIcon.getLayoutParams();
        //图标宽度80，高度按80:100比例，左边距50
        params.width = ClientUtils.scaleWidth(80);
        params.height = ClientUtils.scaleWidthRatio(80, 100);
        params.leftMargin = ClientUtils.scaleWidth(50);
        
        params = (RelativeLayout.LayoutParams) emptyText.getLayoutParams();
        params.leftMargin = ClientUtils.scaleWidth(20);
        params.rightMargin = ClientUtils.scaleWidth(20);
    }
    
    /**
     * 加载无结果图标背景
     * @param context
     */
    private void loadBackground(Context context){
        // The icon image comes from the shared bitmap cache; if no bitmap comes back, the icon
        // keeps whatever the layout gave it.
        Bitmap background = BitmapResourceCache.getInstance(context).getBitmap(R.drawable.skin_banner_none_product);
        if(background != null){
            emptyIcon.setBackgroundDrawable(new BitmapDrawable(background));
        }
    }
    
    public void refreshSearchState() {
    	
       	// The chat view is made visible first in both branches; the disabled branch then passes
       	// false to the chat view's own state method.
       	chatView.setVisibility(View.VISIBLE);
    	// The search entry switch and the time-window check must both be true before the entry
    	// settings are loaded, shown and reported.
    	boolean searchActiveFlag = CimEntryHelper.isEntryEnabled(context, "search");
    	boolean isActive = CimEntryHelper.isWithinAdWindow(context);
    	if(searchActiveFlag && isActive){
    		SecretItemInfo itemInfo = CimEntryHelper.getEntrySetting(context, "search");
    		chatView.setData(itemInfo);

    	    CimEntryHelper.reportCateClick(context, 3, 1, 2, null, 4);
    	
    	}else{
    		chatView.setChatViewState(false);
    	}
    }
    
    /**
     * Case 2 shows a search-miss message that quotes the keyword when text is given, and null or
     * empty text gives the generic wording. Case 1 hides the whole area, case 3 shows a fixed
     * no-match message, and any other value changes nothing.
     */
    public void showEmptyState(int emptyCondition, String text){
        switch(emptyCondition){
            case 2:
                // Clearing the background undoes the badge style from setEmptyVisible(true), but
                // the centering rule, gravity and padding it added stay in place.
                emptyText.setBackgroundDrawable(null);
                containerLayout.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.VISIBLE);
                emptyIcon.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                if(TextUtils.isEmpty(text)){
                    builder.append("抱歉 , 没有找到相关的商品 , 求您换个搜索词吧~");
                }else{
                    builder.append("抱歉 , 没有找到“").append(text).append("”相关的商品 , 求您换个搜索词吧~");
                }
                emptyText.setText(builder.toString());
                break;
            case 1:
                //隐藏列表失败页面
                containerLayout.setVisibility(View.GONE);
                break;
            case 3:
                //无主要内容，也就是无匹配商品
                emptyText.setBackgroundDrawable(null);
                containerLayout.setVisibility(View.VISIBLE);
                containerLayout.setVisibility(View.VISIBLE);
                // Unlike case 2, this case also forces the message text itself visible.
                emptyText.setVisibility(View.VISIBLE);
                emptyIcon.setVisibility(View.VISIBLE);
                emptyText.setText("抱歉 , 没有匹配的商品~");
                break;
            default:
                break;
           }
        
    }
    
    /**
     * true restyles the message as a centered badge with its own background and padding, and false
     * hides the whole area. The CENTER_IN_PARENT rule is added to the text's existing params, and
     * neither branch removes it.
     */
    public void setEmptyVisible(boolean show){
    		if(show){
    			 this.containerLayout.setVisibility(View.VISIBLE);
                 emptyText.setVisibility(View.VISIBLE);
                 emptyText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.skin_btn_badge_bg));
                 RelativeLayout.LayoutParams params = 
                 (android.widget.RelativeLayout.LayoutParams) emptyText.getLayoutParams();
                 params.addRule(RelativeLayout.CENTER_IN_PARENT);
                 emptyText.setGravity(Gravity.CENTER);
                 int l_r = ClientUtils.scaleWidth(5);
                 int t_w = ClientUtils.scaleHeight(20);
                 emptyText.setPadding(l_r, t_w, l_r, t_w);
    		}else{
    			this.containerLayout.setVisibility(View.GONE);
    		}
    }
    
    /**
     * The null check covers a layout without the chat view; the other chat methods here have no
     * such check.
     */
    public void refreshChatData(){
        if(chatView != null){
            chatView.setChatViewData(context);
        }
    }
    
    /**
     * Only VISIBLE counts; INVISIBLE and GONE both report false.
     */
    public boolean get2ChatVisiableState(){
        return chatView.getVisibility() == View.VISIBLE;
    }
    
    public void setChatViewState(boolean visiable){
        chatView.setChatViewState(visiable);
    }
    
    public void setChatViewVisiable(boolean flag){
        if(flag)
            chatView.setVisibility(View.VISIBLE);
        else
            chatView.setVisibility(View.GONE);
    }
    
    /**
     * Any itemType other than 4, 5 or 12 gets the default no-result text.
     */
    public void setNotResultText(int itemType){
    		int resID = R.string.cmm_no_result;
    		switch(itemType){
    		    case 4:
    			    resID = R.string.cmm_no_concern_result;
    			    break;
    		    case 5:
    		        resID = R.string.smart_category_empty_prod;
    		        break;
    		    case 12:
    		        resID = R.string.aleardy_logined_hint;
    		        break;
    		    default:
    		        break;
    		}
        emptyText.setText(context.getResources().getText(resID));
    }
    
    public void setRmdPartState(boolean isShow){
        chatView.setRmdPartState(isShow);
    }
}
