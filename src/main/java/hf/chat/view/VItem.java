/*
 * Shows one chat message as a frame whose child view depends on the message's cType string.
 * setData passes each non-null message to init. For type "0", init creates a VItemText once, shows
 * it and gives it the message. For the other listed codes it creates nothing. When the type
 * differs from the last one shown, dismiss hides the previous type's view and sType records the
 * new type.
 */
package hf.chat.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import cn.raldevex.ichat.model.DBChatMessages;

public class VItem extends FrameLayout {

/**	property	*/	int 	divider 	;	// 分界线			
/**	property	*/	int 	maxhImg 	;	// 图片高			
/**	property	*/	int 	maxwImg 	;	// 图片宽			
/**	property	*/	int 	timerh 		;	// 时间高			
/**	property	*/	int 	minwVoice 	;	// 声音最小宽			
/**	property	*/	int		headw 		;	// 头宽			
/**	property	*/	int		headh 		;	// 头高				
/**	property	*/	int		unitwVocie 	;	// 声音宽单位			
/**	property	*/	int		unithVoice 	;	// 声音高单位			
/**	property	*/	int		unitwSku   	;	// 商品项目的宽
/**	property	*/	int		unithSku   	;	// 商品项目的高 
/**	property	*/	Activity activity 	;	// activity		

/**	property	*/	String sType		;	// 当前类型		

/**	property	*/	VItemText txt 		;
/**	property	*/	VItemSku sku 		;

/**	property	*/	int frameWidth		;
/**	property	*/	int frameHeight		;

	public  VItem(Activity activity, int frameWidth, int frameHeight){
		super(activity);
		// -2 is WRAP_CONTENT in both directions.
		this.setLayoutParams(new LayoutParams(-2, -2));
		this.activity 		= activity;
		this.frameWidth		= frameWidth;
		this.frameHeight 	= frameHeight;
		// An empty sType makes the first message count as a type change, and dismiss("") matches
		// no branch.
		this.sType			= "";
	}
	
	/**
	 * 布局
	 */
	private void init(DBChatMessages cm){
			// A null or empty cType leaves both the visible children and sType unchanged.
			if(cm.cType != null && cm.cType.length() > 0){
				if("0".equals(cm.cType)){
					if(null == txt){
						// The text view is created on first use and then reused for later
						// messages.
						txt  = new VItemText(activity,this,frameWidth,frameHeight);
						addView(txt);	
					}
					txt.setVisibility(View.VISIBLE);
					txt.setData(cm);
					if(!cm.cType.equals(sType)){
						this.dismiss(sType);
					}
				}else	
				if("1".equals(cm.cType)){
					
				}else
				if("3".equals(cm.cType)){
				
				}else
				if("4".equals(cm.cType)){
					
				}else
				if("5".equals(cm.cType)){
					
				}else
				if("6".equals(cm.cType)){
					
				}
				// Hides the previous type's view whenever the type changes.
				if(!cm.cType.equals(sType)){
					this.dismiss(sType);
				}
				sType = cm.cType;
			}
	}
	/**
	 * 清
	 */
	void dismiss(String sType){
		// Only type "0" has a child view that can be hidden.
		if("0".equals(sType)){
			if(null != txt){
				txt.setVisibility(View.GONE);
			}
		}else
		if("1".equals(sType)){
			
		}else
		if("3".equals(sType)){
			
		}else
		if("4".equals(sType)){
			
		}else
		if("5".equals(sType)){
			
		}else
		if("6".equals(sType)){
			
		}
	}
	
	public void setData(DBChatMessages data){
		if(null != data){
			this.init(data);
		}
	}
	
	
}
