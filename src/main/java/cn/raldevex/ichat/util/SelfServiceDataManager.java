/*
 * Fetches self-service data for the chat client (points, promotions, orders, vouchers, server
 * time, question details, menus and search results) and hands each parsed reply to a
 * SelfServiceCallback. Most request methods build a GetJsonStringFromServerTask with the shared
 * context, start it on a URL from HttpUrl and register a listener that parses the JSON with
 * FastJsonUtil into a model object. On success that object's type field is set to a fixed code,
 * and the same code goes to onBackSuccess with the caller's requestId. A non-OK status, an empty
 * body or an exception leads to onBackError with an empty message. Where a model carries image
 * URLs, the listener starts a cache download and swaps the URL for a local file path when one is
 * returned.
 */
package cn.raldevex.ichat.util;

import android.content.Context;
import android.content.Intent;

import cn.raldevex.listener.SelfServiceCallback;
import cn.raldevex.ichat.GlobalStaticVar;
import cn.raldevex.ichat.model.CheckPointsVO;
import cn.raldevex.ichat.model.CheckPromotionVO;
import cn.raldevex.ichat.model.ConvertPointsVO;
import cn.raldevex.ichat.model.DBChatMessages;
import cn.raldevex.ichat.model.LoginResult;
import cn.raldevex.ichat.model.MoreItemVO;
import cn.raldevex.ichat.model.OpenRedPagVO;
import cn.raldevex.ichat.model.OrderItemListVO;
import cn.raldevex.ichat.model.QuestionDetailVO;
import cn.raldevex.ichat.model.RootReturnResult;
import cn.raldevex.ichat.model.SelfServiceOrderVO;
import cn.raldevex.ichat.model.SingleGoodsAndOrderVO;
import cn.raldevex.ichat.model.SomeQuestionVO;
import cn.raldevex.ichat.model.VoucherVO;
import cn.raldevex.ichat.util.GetJsonStringFromServerTask.OnGetInputStreamCompletedListener;
import cn.raldevex.ichat.util.loadingimg.DownloadBmpToNative;

import java.io.File;
import java.util.List;

/**
 * Eagerly created singleton; the private constructor leaves getInstance as the only way to obtain
 * it, so every caller shares the one context field.
 */
public class SelfServiceDataManager {
	private static SelfServiceDataManager manager = new SelfServiceDataManager();
	
	private SelfServiceDataManager(){
		
	}
	/**
	 * Context given to every task and image-cache call; getInstance overwrites it on each call, so
	 * requests started afterwards use the newest context.
	 */
	Context context;
	
	
	/**
	 * Stores the given context even when it is null; only a non-null context initialises system
	 * parameters and reloads user_unique from the local file before the shared instance is
	 * returned.
	 */
	public static SelfServiceDataManager getInstance(Context context){
		
		manager.context = context;
		if(context != null){
			MmbUtil.initSystemParam(context);				
			GlobalStaticVar.user_unique = GlobalStaticVar.getUCFromLocal(context, "m_cu.tmp","cu");
		}
		return manager;
	}
	
	
	/**
	 * 积分查询
	 * 
	 */
	public void CheckPoints(final SelfServiceCallback callback, final long requestId){

		// Requests the points balance; a parsed reply is reported with code 8.
		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(context, null);
		task.execute(HttpUrl.CheckPoints());
		task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
			
			@Override
			public void onGetInputStreamComplete(String result, int status) {
				// Both the OK status and a non-empty body are required; any other outcome falls
				// through to onBackError below.
				if(status == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(result) && StringUtil.isNotEmpty(result)){
					
					try {
						CheckPointsVO points = FastJsonUtil.getSingleBean(result, CheckPointsVO.class);
						if(callback != null){
							if(points != null){
								// The code is written only when parsing produced an object, but
								// onBackSuccess still receives code 8 even if the object is null.
								points.type = 8;
							}
							callback.onBackSuccess(8,requestId,points);
						}
						// Returning here keeps a successful reply from also reaching onBackError;
						// an exception from parsing or from the callback skips the return, so an
						// error is reported after the stack trace.
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(callback != null){
					callback.onBackError(requestId,"");
				}
			}
		});
	}
	
	/**
	 * 查询促销
	 * 
	 */
	public void CheckPromotion(final SelfServiceCallback callback, final long requestId){

		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(context, null);
		task.execute(HttpUrl.CheckPromotion());
		task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
			
			@Override
			public void onGetInputStreamComplete(String result, int status) {
				if(status == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(result) && StringUtil.isNotEmpty(result)){
					
					try {
						// Parsed as CheckPromotionVO and reported with code 3 after its item
						// images are handled.
						CheckPromotionVO point = FastJsonUtil.getSingleBean(result, CheckPromotionVO.class);
						if(callback != null){
							if(point != null){
								point.type = 3;
								List<MoreItemVO> list = point.data;
								if(list != null && list.size()>0){
									for (MoreItemVO vo : list) {
										Logger.e("SelfServiceDataManager", "downSingleCacheImg===2=>"+vo.img);
										if(vo != null && StringUtil.isNotEmpty(vo.img)){
											// Starts caching the item image, passing the callback
											// along to the download, then asks for the local file
											// of the same URL.
											DownloadBmpToNative.downSingleCacheImg(context, callback, vo.img);
											File file = DownloadBmpToNative.getCacheImgNatFilePath(context,vo.img);
											if(file!=null){
												// When getCacheImgNatFilePath returns a file, img is
												// replaced by that file's path; when it returns null
												// the item keeps the URL it arrived with.
												vo.img = file.getPath();
											}

										}									
									}
								}

							}
							callback.onBackSuccess(3,requestId,point);
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(callback != null){
					callback.onBackError(requestId,"");
				}
			}
		});
	}
	
	/**
	 * 查询订单
	 * 
	 */
	public void FindOrderInfo(final SelfServiceCallback callback, final long requestId){

		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(context, null);
		task.execute(HttpUrl.findOrderInfo());
		task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
			
			@Override
			public void onGetInputStreamComplete(String result, int status) {
				if(status == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(result) && StringUtil.isNotEmpty(result)){
					
					try {
						
						// Parsed as SelfServiceOrderVO and reported with code 1.
						SelfServiceOrderVO orders = FastJsonUtil.getSingleBean(result, SelfServiceOrderVO.class);
						
						if(orders != null){
							List<SingleGoodsAndOrderVO> singles = orders.single;
							// Unlike the other requests, the code is set and the images are
							// processed even when callback is null; only the final report depends
							// on it.
							orders.type = 1;
							if(singles != null && singles.size()>0){
								for (SingleGoodsAndOrderVO single : singles) {
									Logger.e("SelfServiceDataManager", "downSingleCacheImg===2=>"+single.productImg);
									if(single != null){

										List<OrderItemListVO> proLists = single.proList;
										
										// Only sub-orders with a non-empty subOrderImg are cached
										// and rewritten; the order's own productImg is only
										// logged.
										if(single.proList != null && single.proList.size()>0){
											for (OrderItemListVO sub : proLists) {
												if(sub!= null && StringUtil.isNotEmpty(sub.subOrderImg)){
													DownloadBmpToNative.downSingleCacheImg(context, callback, sub.subOrderImg);
													
													File file = DownloadBmpToNative.getCacheImgNatFilePath(context,sub.subOrderImg);
													if(file!=null){
														// Same rule as the promotion images: the path
														// replaces the URL only when a cached file is
														// returned.
														sub.subOrderImg = file.getPath();
													}
							  
												}
												
											}						
											
										}
									}
								
								}
							}
		
						}
						if(callback != null){
							callback.onBackSuccess(1,requestId,orders);
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(callback != null){
					callback.onBackError(requestId,"");
				}
			}
		});
	}
	
	
	/**
	 * 积分兑换
	 * 
	 */
	public void convertPoints(final SelfServiceCallback callback,String points, final long requestId){

		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(context, null);
		// The points string goes straight into HttpUrl.convertPoints to build the URL; a parsed
		// reply is reported with code 9.
		task.execute(HttpUrl.convertPoints(points));
		task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
			
			@Override
			public void onGetInputStreamComplete(String result, int status) {
				if(status == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(result) && StringUtil.isNotEmpty(result)){
					
					try {
						ConvertPointsVO point = FastJsonUtil.getSingleBean(result, ConvertPointsVO.class);
						if(callback != null){
							if(point != null){
								point.type = 9;
						
							}
							callback.onBackSuccess(9,requestId,point);
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(callback != null){
					callback.onBackError(requestId,"");
				}
			}
		});
	}
	
	/**
	 * 查询优惠券(用type区别)
	 * 
	 */
	public void findVoucher(final SelfServiceCallback callback, int type, final long requestId){

		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(context, null);
		// type only selects which vouchers HttpUrl.findVocher asks for; every reply is reported
		// with code 5, so types 1 and 2 both yield code 5.
		task.execute(HttpUrl.findVocher(type));
		task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
			
			@Override
			public void onGetInputStreamComplete(String result, int status) {
				if(status == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(result) && StringUtil.isNotEmpty(result)){
					
					try {
						VoucherVO points = FastJsonUtil.getSingleBean(result, VoucherVO.class);
						if(callback != null){
							if(points != null){
								points.type = 5;						
							}
							callback.onBackSuccess(5,requestId,points);
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(callback != null){
					callback.onBackError(requestId,"");
				}
			}
		});
	}
	
	/**
	 * 初始化登录信息
	 */
	public void initLoginInfo(Intent data){
		// Creates the shared login result on first use so the fields below can be written; an
		// existing one is updated in place.
		if(GlobalStaticVar.loginResult == null){
			GlobalStaticVar.loginResult = new LoginResult();
		}		
		// With a null Intent the login result is created if needed but left unchanged; an extra
		// missing from the Intent sets its field to null.
		if(data != null){
			GlobalStaticVar.loginResult.sid = data.getStringExtra("sid");
			GlobalStaticVar.loginResult.newopu = data.getStringExtra("newopu");
			GlobalStaticVar.loginResult.mmbuid = data.getStringExtra("mmbuid");
		}
	}
	
	/**
	 * 获得服务器时间
	 * 
	 */
	public void onGerSerTime(final SelfServiceCallback callback){

		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(context, null);
		task.execute(HttpUrl.getServiceTime());
		task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
			
			@Override
			public void onGetInputStreamComplete(String result, int status) {
				// Only the status and a non-empty body are checked here; the body must be a plain
				// decimal millisecond count.
				if(status == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(result)){
					try {
						// If the body is not a number, parseLong throws and the catch only prints
						// the trace, so onTimerOffChanged is not called at all.
						long serverTime = Long.parseLong(result);  
						//本地毫秒数-服务器毫秒数
						long offset = System.currentTimeMillis()-serverTime;
						// Example: a local time of 1,000,500 and a server time of 1,000,000 give
						// 500, so a positive offset means the local clock is ahead.
						if(callback != null){
							callback.onTimerOffChanged(offset);
						}	
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					if(callback != null){
						// A failed request reports an offset of 0, treating both clocks as equal.
						callback.onTimerOffChanged(0L);
					}	
				}
			}
		});
	
	}
	
	/**
	 * 获得红包详情
	 * 
	 */
	public void openRadPag(final SelfServiceCallback callback, DBChatMessages msg, final int requestId){
		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(context, null);
		if(msg != null){		
			String msgId = msg.content;
		
		}

		// A parsed reply is read as OpenRedPagVO and reported with code 2.
		task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
			
			@Override
			public void onGetInputStreamComplete(String result, int status) {
				if(status == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(result) && StringUtil.isNotEmpty(result)){
					
					try {
						OpenRedPagVO point = FastJsonUtil.getSingleBean(result, OpenRedPagVO.class);
						if(callback != null){
							if(point != null){
								point.type = 2;
							}
							callback.onBackSuccess(2,requestId,point);
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(callback != null){
					callback.onBackError(requestId,"");
				}
			}
		});
		
	}
	/**
	 * 获得问答详情
	 * 
	 */
	public void questionDetails(final SelfServiceCallback callback, final long requestId,String msgConetnt){
		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(context, null);
		
		// An empty message content reports an error at once and leaves the task unstarted.
		if(StringUtil.isNotEmpty(msgConetnt)){

			task.execute(HttpUrl.questionDetails(msgConetnt));
		}else if(callback != null){
			callback.onBackError(requestId, "");
		}

		task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
			
			@Override
			public void onGetInputStreamComplete(String result, int status) {
				if(status == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(result) && StringUtil.isNotEmpty(result)){
					
					try {
						QuestionDetailVO point = FastJsonUtil.getSingleBean(result, QuestionDetailVO.class);
						if(callback != null){
							if(point != null){
								// The single img field is cached and rewritten like the promotion
								// and order images, keeping the URL when no file is returned.
								if(StringUtil.isNotEmpty(point.img)){
									DownloadBmpToNative.downSingleCacheImg(context, callback, point.img);
									
									File file = DownloadBmpToNative.getCacheImgNatFilePath(context,point.img);
									if(file!=null){
										point.img = file.getPath();
									}
			  
								}

								// Details are reported with code 12.
								point.type = 12;
							}
							callback.onBackSuccess(12,requestId,point);
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(callback != null){
					callback.onBackError(requestId,"");
				}
			}
		});
		
	}
	
	/**
	 * 领取优惠券
	 * 
	 */
	public void receiVerVoucher(final SelfServiceCallback callback, String msgId, final long requestId ){
		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(context, null);
		// msgId feeds HttpUrl.receiverVuocher; the reply is read only as a RootReturnResult and
		// reported with code 6.
		task.execute(HttpUrl.receiverVuocher(msgId));
		task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
			
			@Override
			public void onGetInputStreamComplete(String result, int status) {
				if(status == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(result) && StringUtil.isNotEmpty(result)){
					
					try {
						RootReturnResult point = FastJsonUtil.getSingleBean(result, RootReturnResult.class);
						if(callback != null){
							if(point != null){
								point.type = 6;
							}
							callback.onBackSuccess(6,requestId,point);
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				if(callback != null){
					callback.onBackError(requestId,"");
				}
			}
		});
		
	}
	
	
	/**
	 * 获取自助服务菜单(type为1)或问题列表(type为2或3)
	 * 
	 */
	public void selfServiceShowQuestionMenu(final SelfServiceCallback callback, final long requestId, final int type ){
		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(context, null);
		
		// Type 1 fetches the service menu and types 2 and 3 fetch a question list for that type;
		// for any other value no request is started.
		if(type == 1){
			task.execute(HttpUrl.selfServiceShowMenu());
		}
		
		else if(type == 2 || type == 3){
			task.execute(HttpUrl.someQuestion(type));
		}
		
		task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
			
			@Override
			public void onGetInputStreamComplete(String result, int status) {
				if(status == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(result) && StringUtil.isNotEmpty(result)){
					
					try {
						SomeQuestionVO point = FastJsonUtil.getSingleBean(result, SomeQuestionVO.class);
						if(callback != null){
							// type is final so the listener can choose the code again: type 1 is
							// reported as 10, types 2 and 3 as 11.
							if(type == 1){
								if(point != null){
									point.type = 10;						
								}
								callback.onBackSuccess(10,requestId,point);		
							}else if(type == 2 || type == 3){

								if(point != null){
									point.type = 11;						
							
								}
								callback.onBackSuccess(11,requestId,point);						
							}
					
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(callback != null){
					callback.onBackError(requestId,"");
				}
			}
		});
	}
	
	/**
	 * 搜索问题
	 * 
	 */
	public void selfSearch(final SelfServiceCallback callback,  String keyword, final long requestId){
		GetJsonStringFromServerTask task = new GetJsonStringFromServerTask(context, null);
		if(StringUtil.isNotEmpty(keyword)){
			// The keyword passes through Encoder.encrypt before it goes into the URL; an empty
			// keyword reports an error right away without starting the task.
			keyword = Encoder.encrypt(keyword);
			task.execute(HttpUrl.selfSearch(keyword));
		}else if(callback != null){
			callback.onBackError(requestId, "");
		}
		


		task.addOnGetInputStreamCompletedListener(new OnGetInputStreamCompletedListener() {
			
			@Override
			public void onGetInputStreamComplete(String result, int status) {
				if(status == GetJsonStringFromServerTask.STATUS_OK && StringUtil.isNotEmpty(result) && StringUtil.isNotEmpty(result)){
					
					try {

						// Search results share SomeQuestionVO with the question lists but are
						// reported with code 13.
						SomeQuestionVO point = FastJsonUtil.getSingleBean(result, SomeQuestionVO.class);
						if(callback != null){

							if(point != null){
								point.type = 13;						
						
							}
							callback.onBackSuccess(13,requestId,point);						
					
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if(callback != null){
					callback.onBackError(requestId,"");
				}
			}
		});
		
	}
	
}
