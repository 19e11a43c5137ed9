/*
 * Binds online chat messages to ListView rows as UIChatOnlineAllView items, creating a row with
 * the message's cType for an empty slot and rebinding a recycled one with setData. getCount
 * reports zero when no list was given, so no row is requested then.
 */
package hf.chat.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.raldevex.ichat.model.DBChatMessages;

import hf.chat.view.UIChatOnlineAllView;
import hf.chat.view.VChatOnline;

import java.util.List;

/**
 * 聊天的adapter
 */
public class AdapterChatOnline extends BaseAdapter{
	Context ctx;
	VChatOnline vrl;
	List<DBChatMessages> lt;
	int fw,fh;
	DBChatMessages msg;
	/**
	 * Timer offset copied into each row as it is bound; set it with onTimerOffChanged before the
	 * list is refreshed.
	 */
	long lTimerOff;
	public AdapterChatOnline(Context ctx,VChatOnline vrl,List<DBChatMessages> list, int fw, int fh){
		this.ctx = ctx;
		this.vrl = vrl;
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
		//data,create view,set data
		msg= lt.get(arg0);
		View va = null;
		if(arg1==null){
			va = new UIChatOnlineAllView(ctx,vrl,fw,fh,msg,lTimerOff,arg0,msg.cType);
		}else{
			va = (UIChatOnlineAllView) arg1;
			((UIChatOnlineAllView)va).setData(ctx, fw, fh, msg, lTimerOff, arg0);
		}
		return va;
	}
	
	public void onTimerOffChanged(long ltimerOff){
		this.lTimerOff = ltimerOff;
	}

	public void onDestroy() {
		
	}
}
