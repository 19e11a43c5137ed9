/*
 * Bar with a message and a confirm button that can only be inflated from XML. The constructor
 * stores the context, inflates and wires the children, then resizes them. A confirm tap goes to a
 * listener object built around this view, while setChangeListener stores a callback in a
 * package-visible field. setText updates the message and ignores null.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.touchscreenandroidclient.R;

public class NetVersionChangeView extends LinearLayout {

    /**
     * Set before initViews, which passes it to inflate.
     */
    Context context;
    VersionChangeListener changeListener;
    
    private RelativeLayout container;
    private TextView messageView;
    private TextView confirmButton;
    
    public NetVersionChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        adjustLayout();
    }
    
    private void initViews(){
        inflate(context, R.layout.net_version_change_view, this);
        container = (RelativeLayout) findViewById(R.id.nvc_container);
        
        // Even a null listener makes the container clickable, so taps on the bar are consumed here
        // instead of reaching views behind it.
        container.setOnClickListener(null);
        
        messageView = (TextView) findViewById(R.id.nvc_message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.itemTextSize);
        
        confirmButton = (TextView) findViewById(R.id.nvc_confirm);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.itemTextSize);
        
        confirmButton.setOnClickListener(new NetVersionClickListener(this));
    }
    
    private void adjustLayout(){
        // The cast requires the container to carry LinearLayout params, which holds when it is a
        // direct child of this view.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams.height = ClientUtils.scaleHeight(130);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.bottomMargin = ClientUtils.scaleHeight(150);
        
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
        // The message width of 870, the button size and the 20 margins are design values scaled to
        // the screen.
        relativeLayoutParams.width = ClientUtils.scaleWidth(870);
        relativeLayoutParams.leftMargin = ClientUtils.scaleWidth(20);
        
        relativeLayoutParams = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
        relativeLayoutParams.height = ClientUtils.scaleHeight(100);
        relativeLayoutParams.width = ClientUtils.scaleWidth(150);
        relativeLayoutParams.rightMargin = ClientUtils.scaleWidth(20);
    }
    
    public void setChangeListener(VersionChangeListener listener){
        this.changeListener = listener;
    }
    
    public void setText(String text){
        if(messageView != null && text != null)
            messageView.setText(text);
    }
}
