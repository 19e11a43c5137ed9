/*
 * Dispatches GoodsDetailFragment messages by their what code, updating the cart count, the header
 * banner in headAnimLayout and category reports. Codes 5 and 6 make titleLayout visible and then,
 * depending on CimEntryHelper checks, fetch a "detail" or "often" entry and post code 2 or 3 to
 * fragment.handler. Code 2 schedules the fragment's timer, code 3 shows the often entry and code 4
 * shows the detail entry. When UserSessionUtils.hasNewOpu is true, codes 2 to 4 pass
 * unread-message info to onNoRead instead. Any exception inside a case is swallowed by the final
 * catch, which ends handling of that message.
 */
package cn.raldevex.mmbclient.order;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.raldevex.mmbclient.util.CimEntryHelper;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.model.ItemOption;

class DetailMessageHandler extends Handler
{
    final GoodsDetailFragment fragment;

    DetailMessageHandler(GoodsDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message msg)
    {
        try
        {
            switch (msg.what)
            {
            // obj must be a String, and a ClassCastException would be swallowed; it goes to
            // callSetCartNum unchanged.
            case 1:
                String url = (String) msg.obj;
                GoodsDetailFragment.callSetCartNum(fragment, url);
                break;
            case 2:
            	if (UserSessionUtils.hasNewOpu(this.fragment.context)){
            		this.fragment.onNoRead(ClientUtils.getUnreadMsgInfo(this.fragment.getActivity()));
            	} else {
            		if (this.fragment.timer != null && this.fragment.timerTask != null && this.fragment.detailEntry != null){
            			this.fragment.cancelTimer();
            			this.fragment.resetTimer();
            			// The delay is detailEntry.imgUrl read as whole seconds, so "5" schedules
            			// timerTask 5000 ms ahead. Non-numeric text throws NumberFormatException,
            			// and Timer.schedule throws IllegalStateException for a cancelled timer or
            			// an already scheduled task; the catch below swallows both.
            			this.fragment.timer.schedule(this.fragment.timerTask,Integer.parseInt(this.fragment.detailEntry.imgUrl) * 1000);
            		}
            	}

                break;
            case 3:
            	if (UserSessionUtils.hasNewOpu(this.fragment.context)){
            		this.fragment.onNoRead(ClientUtils.getUnreadMsgInfo(this.fragment.getActivity()));
            	} else {
            		// Leaving through this break also skips the category report below, whereas
            		// after onNoRead the report still runs.
            		if (this.fragment.headAnimLayout == null || this.fragment.oftenEntry == null){
            			break;
            		}
            		ItemOption item = new ItemOption();
					item.itemName = this.fragment.oftenEntry.title;
					item.itemId = 2;
					this.fragment.headAnimLayout.showItem(item, true);
            	}
            	// Reports category 4 only while titleLayout is visible and goodsVo is loaded; a
            	// null titleLayout throws into the catch-all.
            	if (this.fragment.titleLayout.getVisibility() == View.VISIBLE && this.fragment.goodsVo != null){
					CimEntryHelper.reportCateClick(this.fragment.getActivity(), 4, 1, this.fragment.goodsId, null, this.fragment.goodsVo.stockLevel);
				}
                break;
            case 4:
            	if (UserSessionUtils.hasNewOpu(this.fragment.context)){
            		this.fragment.onNoRead(ClientUtils.getUnreadMsgInfo(this.fragment.getActivity()));
            	} else {
            		// Code 4 reports with 2 where code 3 uses 4, and it needs goodsVo only for the
            		// report, not for showing the title.
            		if (this.fragment.headAnimLayout != null && this.fragment.detailEntry != null){
            			ItemOption item = new ItemOption();
						item.itemName = this.fragment.detailEntry.title;
						item.itemId = 2;
						this.fragment.headAnimLayout.showItem(item, true);
						if (this.fragment.goodsVo != null){
			        		CimEntryHelper.reportCateClick(this.fragment.getActivity(), 2, 1, this.fragment.goodsId, null, this.fragment.goodsVo.stockLevel);
			        	}
            		}
            	}
            	break;
            case 5:
            	if (this.fragment.titleLayout != null && this.fragment.headAnimLayout != null && this.fragment.context != null){
            		if (this.fragment.titleLayout.getVisibility() != View.VISIBLE){
                		this.fragment.titleLayout.setVisibility(View.VISIBLE);
                		this.fragment.headAnimLayout.setBigHeadImg(this.fragment.context);
                	}
                    if (this.fragment.titleLayout.getVisibility() == View.VISIBLE){
                    	if (CimEntryHelper.isWithinAdWindow(this.fragment.getActivity())){
                    		this.fragment.detailEntry = CimEntryHelper.getEntrySetting(this.fragment.getActivity(), "detail");
                    		// Code 2 is posted only when imgUrl parses to a non-zero number: "0"
                    		// posts nothing, while "3" posts. The isEmpty guards keep parseInt
                    		// from seeing empty text.
                    		if (this.fragment.detailEntry != null && !TextUtils.isEmpty(this.fragment.detailEntry.title) && !TextUtils.isEmpty(this.fragment.detailEntry.imgUrl) && Integer.parseInt(this.fragment.detailEntry.imgUrl) != 0){
                    			Message msgToSend = new Message();
                    			msgToSend.what = 2;
            					this.fragment.handler.sendMessage(msgToSend);
                    		}
                    		
                    	} else {
                    		// Outside the ad window, unread info is shown if hasNewOpu is true;
                    		// otherwise the header text is hidden.
                    		if (UserSessionUtils.hasNewOpu(this.fragment.context)){
                    			this.fragment.onNoRead(ClientUtils.getUnreadMsgInfo(this.fragment.getActivity()));
                        	} else {
                        		this.fragment.headAnimLayout.setTxtVisible(false);
                        	}
                    	}
                    }
            	}
            	break;
            case 6:
            	// Unlike code 5, goodsVo must also be loaded, because addGoodsToCate takes it.
            	if (this.fragment.titleLayout != null && this.fragment.headAnimLayout != null && this.fragment.goodsVo != null && this.fragment.context != null){
            		if (this.fragment.titleLayout.getVisibility() != View.VISIBLE){
                		this.fragment.titleLayout.setVisibility(View.VISIBLE);
                		this.fragment.headAnimLayout.setBigHeadImg(this.fragment.context);
                	}
                    if (this.fragment.titleLayout.getVisibility() == View.VISIBLE){
                    	// The window check is taken before addGoodsToCate is called and is used
                    	// afterwards.
                    	boolean networkOk = CimEntryHelper.isWithinAdWindow(this.fragment.getActivity());
                    	// When addGoodsToCate returns false, no often entry is fetched; unread
                    	// info or a hidden header text follows, as in code 5.
                    	if (!CimEntryHelper.addGoodsToCate(this.fragment.getActivity(), this.fragment.goodsVo)){
                    		if (UserSessionUtils.hasNewOpu(this.fragment.context)){
                    			this.fragment.onNoRead(ClientUtils.getUnreadMsgInfo(this.fragment.getActivity()));
                        	} else {
                        		this.fragment.headAnimLayout.setTxtVisible(false);
                        	}

                    	} else {
                    		if (networkOk){
                    			this.fragment.oftenEntry = CimEntryHelper.getEntrySetting(this.fragment.getActivity(), "often");
                        		if (this.fragment.oftenEntry != null && !TextUtils.isEmpty(this.fragment.oftenEntry.title)){
                        			Message msgToSend = new Message();
                        			msgToSend.what = 3;
                					this.fragment.handler.sendMessage(msgToSend);
                        		}
                    		} else {
                    			if (UserSessionUtils.hasNewOpu(this.fragment.context)){
                    				this.fragment.onNoRead(ClientUtils.getUnreadMsgInfo(this.fragment.getActivity()));
                            	} else {
                            		this.fragment.headAnimLayout.setTxtVisible(false);
                            	}
                    		}
                    	}
                    }
            	}
            	break;
            case 7:
            	// Category text is shown only while both the title and header layouts exist and
            	// are visible; otherwise the message is ignored.
            	if (this.fragment.titleLayout == null || this.fragment.headAnimLayout == null || this.fragment.titleLayout.getVisibility() != View.VISIBLE || this.fragment.headAnimLayout.getVisibility() != View.VISIBLE){
        			break;
        		}
        		// obj is the category name and arg1 its item id. An empty name shows nothing, and
        		// showItem gets false where codes 3 and 4 pass true.
        		String cate = (String) msg.obj;
        		int arg = msg.arg1;
        		if (!TextUtils.isEmpty(cate)){
        			ItemOption item = new ItemOption();
					item.itemName = cate;
					item.itemId = arg;
					this.fragment.headAnimLayout.showItem(item, false);
        		}
            	break;
            }
        }
        catch (Exception localException)
        {
        }
    }
}
