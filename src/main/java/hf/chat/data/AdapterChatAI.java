/*
 * Feeds self-service replies into a ListView, one UIChatAIAllView per row: getView creates a row
 * for an empty slot or rebinds a recycled one through setData, passing the shared size, the
 * current timer offset and the position.
 */
package hf.chat.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.raldevex.ichat.model.SelfServiceRootVO;

import hf.chat.view.UIChatAIAllView;
import hf.chat.view.VChatAI;

import hz.dodo.ScreenLogger;

import java.util.List;

/**
 * AI聊天的adapter
 */
public class AdapterChatAI extends BaseAdapter{
	Context ctx;
	VChatAI vai;
	List<SelfServiceRootVO> lt;
	int fw,fh;
	SelfServiceRootVO msg;
	/**
	 * Last value passed to onTimerOffChanged; rows already on screen keep the old value until they
	 * are bound again.
	 */
	long lTimerOff;
	
	public AdapterChatAI(Context ctx,VChatAI vai,List<SelfServiceRootVO> list, int fw,int fh){
		this.ctx = ctx;
		this.vai = vai;
		lt = list;
		this.fw = fw;
		this.fh = fh;
	}

	@Override
	public int getCount() {
		return lt != null ? lt.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return lt != null ? lt.get(arg0) : "NA";
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		//1，获取数据data
		msg= lt.get(arg0);
		//2，生成需要的View并设置数据
		View va = null;
		if(arg1==null){
			va = new UIChatAIAllView(ctx,vai,fw,fh,msg,lTimerOff,arg0);
		}else{
			// The cast holds because this adapter only creates UIChatAIAllView rows, so any
			// recycled view it gets back is of that type.
			va = (UIChatAIAllView) arg1;
			((UIChatAIAllView)va).setData(ctx, fw, fh, msg, lTimerOff, arg0);
		}
		ScreenLogger.debug("--- ");
		return va;
	}
	
	public void onTimerOffChanged(long ltimerOff){
		this.lTimerOff = ltimerOff;
	}

	public void onDestroy() {
		
	}
}
