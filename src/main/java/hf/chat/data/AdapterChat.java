/*
 * Binds chat messages to ListView rows, building one UIChatAllView for an empty slot and rebinding
 * a recycled row through setData. The timer offset given to onTimerOffChanged is stored and passed
 * to every row bound after that call.
 */
package hf.chat.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.raldevex.ichat.model.DBChatMessages;

import hf.chat.view.UIChatAllView;
import hf.chat.view.VChatOnline;

import java.util.List;

/**
 * 聊天的adapter
 */
public class AdapterChat extends BaseAdapter{
	Context ctx;
	VChatOnline vrl;
	/**
	 * Held by reference, not copied, so edits to the caller's list show up through getCount and
	 * getView once the adapter is told the data changed.
	 */
	List<DBChatMessages> lt;
	int fw,fh;
	DBChatMessages msg;
	long lTimerOff;
	public AdapterChat(Context ctx,VChatOnline vrl,List<DBChatMessages> list, int fw, int fh){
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
		UIChatAllView va = null;
		// Only a new row receives the message's cType; a recycled row is cast back and updated
		// through setData alone.
		if(arg1==null){
			va = new UIChatAllView(ctx,vrl,fw,fh,msg,lTimerOff,arg0,msg.cType);
		}else{
			va = (UIChatAllView) arg1;
			va.setData(ctx, fw, fh, msg, lTimerOff, arg0);
		}
		return va;
	}
	
	public void onTimerOffChanged(long ltimerOff){
		this.lTimerOff = ltimerOff;
	}

	public void onDestroy() {
		
	}
}
