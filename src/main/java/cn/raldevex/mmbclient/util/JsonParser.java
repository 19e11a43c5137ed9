/*
 * Converts server JSON responses into the app's model objects through one stateless class of
 * static methods. Public entry points take the raw response text, strip one leading byte-order
 * mark with stripBomText or stripBom, build a JSONObject or JSONArray, and copy each key that is
 * present into a new model. Nested arrays are handed to private helpers such as parseOrderItems,
 * parseGoodsInfoList, parseFilterList and parseFloatMenu. Home sections are routed by module id or
 * by action name to template parsers that share the picture and item helpers near the end. Two
 * methods go beyond parsing: saveVoiceConfig writes settings, a file and AppState fields, and
 * readStreamToString drains a connection stream into text.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.text.TextUtils;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.ActivitiesVO;
import cn.raldevex.mmbclient.model.AddressDetailVO;
import cn.raldevex.mmbclient.model.AddressSummaryVO;
import cn.raldevex.mmbclient.model.AdvanceGrabGoodsVO;
import cn.raldevex.mmbclient.model.AdvanceGrabItemVO;
import cn.raldevex.mmbclient.model.AdvanceGrabNavVO;
import cn.raldevex.mmbclient.model.AppConfigVO;
import cn.raldevex.mmbclient.model.BaseDataPictureVO;
import cn.raldevex.mmbclient.model.BaseVO;
import cn.raldevex.mmbclient.model.BuyHistoryItemVO;
import cn.raldevex.mmbclient.model.BuyHistoryVO;
import cn.raldevex.mmbclient.model.SearchVO;
import cn.raldevex.mmbclient.model.CategoryTreeVO;
import cn.raldevex.mmbclient.model.CdkeyVO;
import cn.raldevex.mmbclient.model.CharacterPictureBaseData;
import cn.raldevex.mmbclient.model.CommentItemVO;
import cn.raldevex.mmbclient.model.CommentPageVO;
import cn.raldevex.mmbclient.model.CookieInfo;
import cn.raldevex.mmbclient.model.Coupon;
import cn.raldevex.mmbclient.model.NamedValueVO;
import cn.raldevex.mmbclient.model.StringWrapper;
import cn.raldevex.mmbclient.model.FilterInfoVO;
import cn.raldevex.mmbclient.model.FirstAdvertImgVO;
import cn.raldevex.mmbclient.model.FlashSaleGoodsInfoVO;
import cn.raldevex.mmbclient.model.FlashSaleVO;
import cn.raldevex.mmbclient.model.ProductCardVO;
import cn.raldevex.mmbclient.model.FloatMenuListVO;
import cn.raldevex.mmbclient.model.GoodsCategoryFirstVO;
import cn.raldevex.mmbclient.model.GoodsCategorySecondVO;
import cn.raldevex.mmbclient.model.GoodsCategoryThirdVO;
import cn.raldevex.mmbclient.model.GoodsCommentsContentVO;
import cn.raldevex.mmbclient.model.GoodsCommentsVO;
import cn.raldevex.mmbclient.model.GoodsDetailActivityList;
import cn.raldevex.mmbclient.model.GoodsDetailVO;
import cn.raldevex.mmbclient.model.GoodsImgDetailVO;
import cn.raldevex.mmbclient.model.GoodsImgsVO;
import cn.raldevex.mmbclient.model.GoodsInfoPicVO;
import cn.raldevex.mmbclient.model.GoodsInfoVO;
import cn.raldevex.mmbclient.model.GoodsInfoVO2;
import cn.raldevex.mmbclient.model.GoodsParamDetailItem;
import cn.raldevex.mmbclient.model.GoodsParamDetailVO;
import cn.raldevex.mmbclient.model.GoodsParamValue;
import cn.raldevex.mmbclient.model.CollectInfoVO;
import cn.raldevex.mmbclient.model.ProductScoreVO;
import cn.raldevex.mmbclient.model.GoodsSimpleVO;
import cn.raldevex.mmbclient.model.GoodsStatsVO;
import cn.raldevex.mmbclient.model.CategoryGroupsVO;
import cn.raldevex.mmbclient.model.HomeDataVO;
import cn.raldevex.mmbclient.model.SearchKeyVO;
import cn.raldevex.mmbclient.model.LoginResultVO;
import cn.raldevex.mmbclient.model.MenuUpdateVO;
import cn.raldevex.mmbclient.model.MenuVO;
import cn.raldevex.mmbclient.model.NavItemVO;
import cn.raldevex.mmbclient.model.TitleBaseDataVO;
import cn.raldevex.mmbclient.model.FilterContentVO;
import cn.raldevex.mmbclient.model.AdvanceGrabVO;
import cn.raldevex.mmbclient.model.NotifyActionVO;
import cn.raldevex.mmbclient.model.NotifyMsgVO;
import cn.raldevex.mmbclient.model.OrderAddCommentVO;
import cn.raldevex.mmbclient.model.OrderAddressVO;
import cn.raldevex.mmbclient.model.OrderGoodsInfo;
import cn.raldevex.mmbclient.model.OrderInfo;
import cn.raldevex.mmbclient.model.OrderTransInfoVO;
import cn.raldevex.mmbclient.model.NamePairVO;
import cn.raldevex.mmbclient.model.PathPairVO;
import cn.raldevex.mmbclient.model.PersonInfo;
import cn.raldevex.mmbclient.model.ClipBoardVO;
import cn.raldevex.mmbclient.model.PushMsgVo;
import cn.raldevex.mmbclient.model.RatingVO;
import cn.raldevex.mmbclient.model.RmdContentInfoVO;
import cn.raldevex.mmbclient.model.RmdContentVO;
import cn.raldevex.mmbclient.model.SearchFilterAllVO;
import cn.raldevex.mmbclient.model.SearchFilterCatsVO;
import cn.raldevex.mmbclient.model.HomePageVO;
import cn.raldevex.mmbclient.model.TemplateBlockVO;
import cn.raldevex.mmbclient.model.TimedActivityVO;
import cn.raldevex.mmbclient.model.ShakeResultVO;
import cn.raldevex.mmbclient.model.ShakeRmdVO;
import cn.raldevex.mmbclient.model.SizeImgsVO;
import cn.raldevex.mmbclient.model.SplashImageVo;
import cn.raldevex.mmbclient.model.SecretInfoGroup;
import cn.raldevex.mmbclient.model.SecretItemInfo;
import cn.raldevex.mmbclient.model.SubGoodsDisplayVO;
import cn.raldevex.mmbclient.model.SubGoodsVO;
import cn.raldevex.mmbclient.model.SubMenuVO;
import cn.raldevex.mmbclient.model.TagVO;
import cn.raldevex.mmbclient.model.TemplateHolderVO;
import cn.raldevex.mmbclient.model.Template189CategoryVO;
import cn.raldevex.mmbclient.model.Template189VO;
import cn.raldevex.mmbclient.model.Template307VO;
import cn.raldevex.mmbclient.model.Template308VO;
import cn.raldevex.mmbclient.model.Template312VO;
import cn.raldevex.mmbclient.model.Template325VO;
import cn.raldevex.mmbclient.model.Template360VO;
import cn.raldevex.mmbclient.model.Template376VO;
import cn.raldevex.mmbclient.model.Template393VO;
import cn.raldevex.mmbclient.model.Template412VO;
import cn.raldevex.mmbclient.model.Template431VO;
import cn.raldevex.mmbclient.model.Template444VO;
import cn.raldevex.mmbclient.model.Template467VO;
import cn.raldevex.mmbclient.model.Template483VO;
import cn.raldevex.mmbclient.model.Template412ShortVO;
import cn.raldevex.mmbclient.model.Template393WideVO;
import cn.raldevex.mmbclient.model.Template649VO;
import cn.raldevex.mmbclient.model.Template92VO;
import cn.raldevex.mmbclient.model.TemplateItemsVO;
import cn.raldevex.mmbclient.model.ItemListVO;
import cn.raldevex.mmbclient.model.CharacterBaseData;
import cn.raldevex.mmbclient.model.TripleLabelVO;
import cn.raldevex.mmbclient.model.UserInfo;
import cn.raldevex.mmbclient.model.WishListResultVO;
import cn.raldevex.mmbclient.vo.func.FuncAdListVO;
import cn.raldevex.mmbclient.vo.func.FuncCdkVO;
import cn.raldevex.mmbclient.vo.func.FuncCouponVO;
import cn.raldevex.mmbclient.vo.func.FuncCardListVO;
import cn.raldevex.mmbclient.vo.func.FuncItemListVO;
import cn.raldevex.mmbclient.vo.func.FuncBannerListVO;
import cn.raldevex.mmbclient.vo.func.FuncTagListVO;
import cn.raldevex.touchscreenandroidclient.versionupdate.SettingStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so every method depends only on its arguments, apart from saveVoiceConfig,
 * which also writes AppState, SettingStore and a file. Many methods follow one pattern: return
 * null for null (or, in some, empty) input, test each key with has() before reading it so absent
 * keys leave model defaults in place, and let JSONException escape when a present value has the
 * wrong type. Methods differ on whether an empty array yields null or an empty list, so callers
 * must check each method's own rule before iterating a result.
 */
public class JsonParser {
    /**
     * Parses the base response.
     * 
     * @param response the response
     * 
     * @return the wish list result vo
     * 
     * @throws JSONException the jSON exception
     */
    public static WishListResultVO parseBaseResponse(String response) throws JSONException {
        // A null response yields null, but any non-null text must be a JSON object: empty text
        // reaches new JSONObject and throws JSONException.
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        WishListResultVO entity = new WishListResultVO();
        JSONObject stringObj = new JSONObject(json);
        // optInt returns 0 for a rescode that cannot be read as a number, so 0 is also what a
        // malformed code looks like; an absent key leaves resCode at the model's default.
        if (stringObj.has("rescode")) {
            entity.resCode = stringObj.optInt("rescode");
        }
        if (stringObj.has("msg")) {
            entity.message = stringObj.optString("msg");
        }
        return entity;
    }

    /**
     * Reads the notice text and the goods list of an order-comment page. goods_id and main_id are
     * passed through StringUtils.decodeText and then Integer.valueOf, so the decoded text must be
     * a whole number or a NumberFormatException escapes; img_url and goods_name are decoded the
     * same way but kept as strings.
     */
    public static OrderAddCommentVO parseNoticeGoods(String json) throws JSONException {
        if (json == null) {
            return null;
        }
        json = stripBomText(json);
        OrderAddCommentVO grdInfoVO = new OrderAddCommentVO();
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("notice")) {
            grdInfoVO.notice = jsonObject.getString("notice");
        }
        if (jsonObject.has("goods_info")) {
            JSONArray array = jsonObject.getJSONArray("goods_info");
            List<OrderGoodsInfo> goodsInforlist = new ArrayList<OrderGoodsInfo>();
            // The list is created whenever goods_info exists, so an empty array gives an empty
            // list rather than leaving orderGoodsInfos untouched. Each element is cast straight to
            // JSONObject, so every element must be an object.
            grdInfoVO.orderGoodsInfos = goodsInforlist;
            for (int i = 0; i < array.length(); i++) {
                JSONObject goodsInforobj = (JSONObject) array.get(i);

                OrderGoodsInfo goodsInforVO = new OrderGoodsInfo();
                goodsInforlist.add(goodsInforVO);
                if (goodsInforobj.has("goods_id")) {
                    // Example: a goods_id whose decoded text is "1024" becomes the Integer 1024;
                    // decoded text such as "12a" makes Integer.valueOf throw
                    // NumberFormatException, which is outside the declared JSONException.
                    goodsInforVO.goodsId = Integer.valueOf(StringUtils.decodeText(goodsInforobj.getString("goods_id")));
                }
                if (goodsInforobj.has("main_id")) {
                    goodsInforVO.mainId = Integer.valueOf(StringUtils.decodeText(goodsInforobj.getString("main_id")));
                }

                if (goodsInforobj.has("img_url")) {
                    goodsInforVO.imgUrl = StringUtils.decodeText(goodsInforobj.getString("img_url"));
                }

                if (goodsInforobj.has("goods_name")) {
                    goodsInforVO.goodsName = StringUtils.decodeText(goodsInforobj.getString("goods_name"));
                }

            }

        }
        return grdInfoVO;
    }

    /**
     * Parses one page of grouped orders. curPage goes to pageNo and needmerge to totalCount; each
     * entry of datas becomes a CommentItemVO whose name holds order_time, content holds
     * order_status and tags holds the orders of that group, filled by parseOrderItems.
     */
    public static CommentPageVO parseOrderList(String response) throws JSONException {

        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        CommentPageVO entity = new CommentPageVO();
        JSONObject stringObj = new JSONObject(json);
        if (stringObj.has("curPage")) {
            entity.pageNo = stringObj.getInt("curPage");
        }
        if (stringObj.has("needmerge")) {
            entity.totalCount = stringObj.getInt("needmerge");
        }
        if (stringObj.has("datas")) {
            JSONArray history_listjson = stringObj.getJSONArray("datas");
            // An empty datas array leaves entity.items untouched, so callers see the same value as
            // when datas is absent.
            if (history_listjson != null && history_listjson.length() > 0) {
                List<CommentItemVO> items = new ArrayList<CommentItemVO>();
                entity.items = items;
                for (int i = 0; i < history_listjson.length(); i++) {
                    JSONObject list = (JSONObject) history_listjson.get(i);
                    CommentItemVO vo = new CommentItemVO();
                    items.add(vo);
                    if (list.has("order_time")) {
                        vo.name = list.getString("order_time");
                    }
                    if (list.has("order_status")) {
                        vo.content = list.getString("order_status");
                    }
                    if (list.has("order_list")) {
                        JSONArray list_orders = list.getJSONArray("order_list");
                        // A group whose order_list is empty keeps its tags untouched, matching the
                        // absent-key case.
                        if (list_orders != null && list_orders.length() > 0) {
                            List<OrderInfo> orderList = new ArrayList<OrderInfo>();
                            vo.tags = orderList;
                            parseOrderItems(list_orders, orderList);
                        }
                    }
                }
            }

        }
        return entity;
    }

    /**
     * 
     * Parses the order items.
     * 
     * @param list_orders the list_orders
     * 
     * @param orderList the order list
     * 
     * @throws JSONException the jSON exception
     */
    private static void parseOrderItems(JSONArray list_orders, List<OrderInfo> orderList)
            throws JSONException {
        // Appends one OrderInfo per element to the caller's list, so the caller owns the list and
        // sees the orders in JSON order. order_id and order_code pass through
        // StringUtils.decodeText, while order_display and sum_price are stored as received;
        // sum_price lands in payAmount.
        for (int i = 0; i < list_orders.length(); i++) {

            JSONObject list_order = (JSONObject) list_orders.get(i);

            OrderInfo item = new OrderInfo();
            orderList.add(item);
            if (list_order.has("order_id")) {
                String order_id = list_order.getString("order_id");
                item.orderId = StringUtils.decodeText(order_id);
            }
            if (list_order.has("order_display")) {
                String order_display = list_order.getString("order_display");
                item.orderDisplay = order_display;
            }
            if (list_order.has("order_code")) {
                String order_code = list_order.getString("order_code");
                item.orderCode = StringUtils.decodeText(order_code);
            }
            if (list_order.has("sum_price")) {
                String sum_price = list_order.getString("sum_price");
                item.payAmount = sum_price;
            }
            if (list_order.has("can_operate")) {
                // getInt throws JSONException when can_operate is present but cannot be read as a
                // number, unlike the optInt calls used in other parsers here, which fall back to
                // 0.
                int can_operate = list_order.getInt("can_operate");
                item.canOperate = can_operate;
            }
            if (list_order.has("goods_imgs")) {
                // goods_imgs entries carry only an id and an image url; goods_id must decode to a
                // whole number. An empty goods_imgs array still sets an empty goodsInfos list on
                // the order.
                JSONArray goods_imgs = list_order.getJSONArray("goods_imgs");
                List<OrderGoodsInfo> orderGoodsInfos = new ArrayList<OrderGoodsInfo>();
                item.goodsInfos = orderGoodsInfos;
                for (int k = 0; k < goods_imgs.length(); k++) {
                    JSONObject goods_img = (JSONObject) goods_imgs.get(k);
                    OrderGoodsInfo imgUrlVO = new OrderGoodsInfo();
                    orderGoodsInfos.add(imgUrlVO);
                    if (goods_img.has("goods_id")) {
                        String goods_id = goods_img.getString("goods_id");
                        imgUrlVO.goodsId = Integer.valueOf(StringUtils
                                .decodeText(goods_id));
                    }
                    if (goods_img.has("url")) {
                        String url = goods_img.getString("url");
                        imgUrlVO.imgUrl = StringUtils.decodeText(url);
                    }
                }
            }
        }
    }

    /**
     * Builds the full detail of a single order. Money values such as pay_amount, transport_price
     * and the discount fields are kept as the strings the server sent, so no rounding or number
     * formatting happens here; only order_code and the goods and address text go through
     * StringUtils.decodeText.
     */
    public static OrderInfo parseOrderDetail(String response) throws JSONException {
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        OrderInfo orderInfo = new OrderInfo();
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("order_time")) {
            orderInfo.orderTime = jsonObject.getString("order_time");
        }
        if (jsonObject.has("order_status")) {
            orderInfo.orderStatus = jsonObject.getString("order_status");
        }
        if (jsonObject.has("order_code")) {
            orderInfo.orderCode = StringUtils.decodeText(jsonObject.getString("order_code"));
        }
        if (jsonObject.has("pay_amount")) {
            orderInfo.payAmount = jsonObject.getString("pay_amount");
        }
        if (jsonObject.has("can_operate")) {
            orderInfo.canOperate = jsonObject.getInt("can_operate");
        }
        if (jsonObject.has("pay_method")) {
            orderInfo.payMethod = jsonObject.getString("pay_method");
        }
        if (jsonObject.has("transport_price")) {
            orderInfo.transportPrice = jsonObject.getString("transport_price");
        }
        if (jsonObject.has("goods_sumprice")) {
            orderInfo.goodsSumPrice = jsonObject.getString("goods_sumprice");
        }
        if (jsonObject.has("promotion_discount")) {
            orderInfo.promotionDiscount = jsonObject.getString("promotion_discount");
        }
        if (jsonObject.has("qq_discount")) {
            orderInfo.qqDiscount = jsonObject.getString("qq_discount");
        }
        if (jsonObject.has("order_discount")) {
            orderInfo.orderDiscount = jsonObject.getString("order_discount");
        }
        if (jsonObject.has("member_discount")) {
            orderInfo.memberDiscount = jsonObject.getString("member_discount");
        }
        if (jsonObject.has("online_discount")) {
            orderInfo.onlineDiscount = jsonObject.getString("online_discount");
        }
        if (jsonObject.has("coupons")) {
            orderInfo.coupons = jsonObject.getString("coupons");
        }
        // Each goods_info element becomes an OrderGoodsInfo; goods_num is read with getInt while
        // goods_price stays a string, and goods_id must decode to a whole number.
        if (jsonObject.has("goods_info")) {
            JSONArray array = jsonObject.getJSONArray("goods_info");
            List<OrderGoodsInfo> items = new ArrayList<OrderGoodsInfo>();
            orderInfo.goodsInfos = items;
            for (int j = 0; j < array.length(); j++) {
                JSONObject goods_info = (JSONObject) array.get(j);
                OrderGoodsInfo goodsInfoVO = new OrderGoodsInfo();
                items.add(goodsInfoVO);
                if (goods_info.has("goods_id")) {
                    String value = goods_info.getString("goods_id");
                    goodsInfoVO.goodsId = Integer.valueOf(StringUtils.decodeText(value));
                }
                if (goods_info.has("img_url")) {
                    String value = goods_info.getString("img_url");
                    goodsInfoVO.imgUrl = StringUtils.decodeText(value);
                }
                if (goods_info.has("goods_name")) {
                    String value = goods_info.getString("goods_name");
                    goodsInfoVO.goodsName = StringUtils.decodeText(value);
                }
                if (goods_info.has("goods_num")) {
                    int value = goods_info.getInt("goods_num");
                    goodsInfoVO.goodsNum = value;
                }
                if (goods_info.has("goods_price")) {
                    String value = goods_info.getString("goods_price");
                    goodsInfoVO.goodsPrice = value;
                }

            }
        }
        // address_info is a single object here; its user_name_en, address_en and p_en values are
        // decoded into the name, address and phone of one OrderAddressVO attached to the order.
        if (jsonObject.has("address_info")) {
            JSONObject list_item = jsonObject.getJSONObject("address_info");
            OrderAddressVO vo = new OrderAddressVO();
            orderInfo.address = vo;
            if (list_item.has("user_name_en")) {
                String value = list_item.getString("user_name_en");
                vo.userName = StringUtils.decodeText(value);
            }
            if (list_item.has("address_en")) {
                String value = list_item.getString("address_en");
                vo.address = StringUtils.decodeText(value);
            }
            if (list_item.has("p_en")) {
                String value = list_item.getString("p_en");
                vo.phone = StringUtils.decodeText(value);
            }
        }
        // transport_info is a single object in order detail, holding the status in first and its
        // time in second; parseOrderTrack reads the same key as an array of such pairs.
        if (jsonObject.has("transport_info")) {
            JSONObject transObj = jsonObject.getJSONObject("transport_info");
            NamePairVO transVO = new NamePairVO();
            orderInfo.transportInfo = transVO;
            if (transObj.has("trans_status")) {
                transVO.first = transObj.getString("trans_status");
            }
            if (transObj.has("trans_time")) {
                transVO.second = transObj.getString("trans_time");
            }
        }
        return orderInfo;
    }

    /**
     * Parses shipment tracking for one order. The order code, carrier name and orderAllInfo text
     * are decoded, while order_method is kept raw as the payment method.
     */
    public static OrderTransInfoVO parseOrderTrack(String response) throws JSONException {
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        OrderTransInfoVO trackVO = new OrderTransInfoVO();
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("order_code")) {
            trackVO.orderCode = StringUtils.decodeText(jsonObject.getString("order_code"));
        }
        if (jsonObject.has("order_method")) {
            trackVO.orderPayMethod = jsonObject.getString("order_method");
        }
        if (jsonObject.has("trans_company")) {
            trackVO.orderTransCompany = StringUtils.decodeText(jsonObject.getString("trans_company"));
        }
        if (jsonObject.has("orderAllInfo")) {
            trackVO.orderAllInfo = StringUtils.decodeText(jsonObject.getString("orderAllInfo"));
        }
        if (jsonObject.has("transport_info")) {
            JSONArray array = jsonObject.getJSONArray("transport_info");
            // Only a non-empty transport_info array creates transInfos, so an empty array leaves
            // it untouched. Each step keeps the decoded status in first and the raw time in
            // second, in server order.
            if (array != null && array.length() > 0) {
                List<NamePairVO> transList = new ArrayList<NamePairVO>();
                trackVO.transInfos = transList;
                for (int i = 0; i < array.length(); i++) {
                    NamePairVO transVO = new NamePairVO();
                    JSONObject transObj = array.getJSONObject(i);
                    if (transObj.has("trans_status")) {
                        transVO.first = StringUtils.decodeText(transObj.getString("trans_status"));
                    }
                    if (transObj.has("trans_time")) {
                        transVO.second = transObj.getString("trans_time");
                    }
                    transList.add(transVO);
                }
            }
        }
        return trackVO;
    }

    /**
     * Returns the integer remark, or -1 when the response is null, empty or has no remark key.
     * Example: {"remark":3} gives 3 and {} gives -1, so -1 cannot be told apart from a server
     * value of -1.
     */
    public static int parseRemark(String response) throws JSONException {
        int code = -1;
        if (TextUtils.isEmpty(response)) {
            return code;
        }

        String json = stripBomText(response);
        JSONObject jsonObject = new JSONObject(json);

        if (jsonObject.has("remark")) {
            code = jsonObject.getInt("remark");
        }
        return code;
    }

    /**
     * Returns a two-slot array of result code and message. rescode is required: getString throws
     * JSONException when it is missing, and Integer.valueOf throws NumberFormatException when it
     * is not a whole number.
     */
    public static String[] parseResultAndMsg(String content) throws JSONException {

        if (content == null) {
            return null;
        }
        content = stripBomText(content);
        String[] strings = new String[2];
        JSONObject jo = new JSONObject(content);
        String rescode = jo.getString("rescode");
        // An empty rescode returns the array with both slots still null.
        if (TextUtils.isEmpty(rescode)) {
            return strings;
        }
        // Example: {"rescode":"0"} gives ["0", ""]; {"rescode":"-1","msg":"busy"} gives ["-1",
        // "busy"]; any other code, or -1 without msg, gives [null, null], so callers must test
        // slot 0 for null before using it.
        int code = Integer.valueOf(rescode);
        if (code == 0) {
            String msg = "";
            strings[0] = rescode;
            strings[1] = msg;
        } else if (code == -1 && jo.has("msg")) {
            String msg = jo.getString("msg");
            strings[0] = rescode;
            strings[1] = msg;
        }

        return strings;

    }

    /**
     * Unlike parseResultAndMsg, missing keys do not throw and any code is accepted: a missing
     * rescode defaults to "1" and a missing msg to "". Example: {"msg":"ok"} gives ["1", "ok"] and
     * {} gives ["1", ""]. The code is never converted to a number, so callers compare strings.
     */
    public static String[] parseResultPair(String content) throws JSONException {
        if (content == null) {
            return null;
        }
        content = stripBomText(content);
        JSONObject jo = new JSONObject(content);
        return new String[]{jo.has("rescode") ? jo.getString("rescode") : "1",
                jo.has("msg") ? jo.getString("msg") : ""};
    }

    /**
     * Strips the mark and hands the parsed object to parseGrabGoodsPage; empty text throws
     * JSONException from the JSONObject constructor.
     */
    public static FlashSaleVO parseFlashSale(String response) throws JSONException {
        if (response == null) {
            return null;
        }
        String json = stripBomText(response);
        return parseGrabGoodsPage(new JSONObject(json));
    }

    /**
     * Builds one flash-sale page: paging and state flags first, then the goods array, then the
     * filter groups through parseFilterList. isGrabing is read as an int into grabbing and
     * noResult as a boolean, both with opt calls so unreadable values fall back to 0 or false.
     */
    private static FlashSaleVO parseGrabGoodsPage(JSONObject jsObj) throws JSONException {
        FlashSaleVO grabVO = new FlashSaleVO();
        if (jsObj.has("willGrabCount")) {
            grabVO.willGrabCount = jsObj.getInt("willGrabCount");
        }
        if (jsObj.has("curPage")) {
            grabVO.curPage = jsObj.optInt("curPage");
        }
        if (jsObj.has("order")) {
            grabVO.order = jsObj.optInt("order");
        }

        if (jsObj.has("noResult")) {
            grabVO.noResult = jsObj.optBoolean("noResult");
        }
        if (jsObj.has("isGrabing")) {
            grabVO.grabbing = jsObj.optInt("isGrabing");
        }

        if (jsObj.has("data")) {
            // optJSONArray returns null when data is present but not an array, and the loop then
            // calls length() on that null, so data must be an array whenever the key exists. An
            // empty array yields an empty goodsInfo list.
            JSONArray goodsJson = jsObj.optJSONArray("data");
            List<FlashSaleGoodsInfoVO> goodsList = new ArrayList<FlashSaleGoodsInfoVO>();
            for (int i = 0; i < goodsJson.length(); i++) {
                FlashSaleGoodsInfoVO vo = new FlashSaleGoodsInfoVO();
                JSONObject js = goodsJson.getJSONObject(i);
                if (js.has("goodsId")) {
                    vo.goodsId = js.optInt("goodsId");
                }
                if (js.has("leaveNum")) {
                    // leaveNum is stored as stockCount and, further down, specialSell as
                    // sortOrder; prices are read as doubles and narrowed to float, and optDouble
                    // yields NaN for values that are not numbers.
                    vo.stockCount = js.optInt("leaveNum");
                }
                // startTime, endTime and difTime are copied as longs without adjustment here; only
                // parseGoodsGroup combines such values into a countdown.
                if (js.has("startTime")) {
                    vo.startTime = js.optLong("startTime");
                }
                if (js.has("endTime")) {
                    vo.endTime = js.optLong("endTime");
                }

                if (js.has("difTime")) {
                    vo.difTime = js.optLong("difTime");
                }

                if (js.has("goodsImg")) {
                    vo.goodsImg = js.optString("goodsImg");
                }
                if (js.has("goodsMarketPrice")) {
                    vo.goodsMarketPrice = (float) js.optDouble("goodsMarketPrice");
                }
                if (js.has("goodsMmbPrice")) {
                    vo.goodsMmbPrice = (float) js.optDouble("goodsMmbPrice");
                }
                if (js.has("goodsName")) {
                    vo.goodsName = js.optString("goodsName");
                }
                if (js.has("goodsNumLimite")) {
                    vo.goodsNumLimite = js.optInt("goodsNumLimite");
                }
                if (js.has("goodsDiscount")) {
                    vo.goodsDiscount = js.optString("goodsDiscount");
                }
                if (js.has("hadGrabPersonNum")) {
                    vo.hadGrabPersonNum = js.optInt("hadGrabPersonNum");
                }
                if (js.has("isPostage")) {
                    vo.postage = js.optInt("isPostage");
                }
                if (js.has("specialSell")) {
                    vo.sortOrder = js.optInt("specialSell");
                }
                goodsList.add(vo);
            }
            grabVO.goodsInfo = goodsList;
        }

        if (jsObj.has("filterInfo")) {
            JSONArray filterInfos = jsObj.optJSONArray("filterInfo");
            // parseFilterList returns null for a missing or empty array, so filterInfoVOs can be
            // null even when the filterInfo key exists.
            List<FilterInfoVO> filterContentList = parseFilterList(filterInfos);
            grabVO.filterInfoVOs = filterContentList;
        }
        return grabVO;
    }

    /**
     * Returns null unless the node has an mData object; otherwise each present key is copied, with
     * leftNum, optStatus and hadGrabNum read as ints and difTime as a long. dispatchByModuleName
     * uses it for both action types 2 and 3.
     */
    private static FuncCouponVO parseCouponInfo(JSONObject root) throws JSONException {
        FuncCouponVO presaleVO = null;
        if (root != null && root.has("mData")) {
            JSONObject modelObj = root.optJSONObject("mData");
            if (modelObj != null) {
                presaleVO = new FuncCouponVO();
                if (modelObj.has("id")) {
                    presaleVO.couponId = modelObj.getString("id");
                }
                if (modelObj.has("tip")) {
                    presaleVO.tip = modelObj.getString("tip");
                }
                if (modelObj.has("msg")) {
                    presaleVO.msg = modelObj.getString("msg");
                }
                if (modelObj.has("title")) {
                    presaleVO.title = modelObj.getString("title");
                }

                if (modelObj.has("imgUrl")) {
                    presaleVO.imgUrl = modelObj.getString("imgUrl");
                }
                if (modelObj.has("loadUrl")) {
                    presaleVO.loadUrl = modelObj.getString("loadUrl");
                }

                if (modelObj.has("leftNum")) {
                    presaleVO.leftNum = modelObj.getInt("leftNum");
                }
                if (modelObj.has("optStatus")) {
                    presaleVO.optStatus = modelObj.getInt("optStatus");
                }
                if (modelObj.has("hadGrabNum")) {
                    presaleVO.hadGrabNum = modelObj.getInt("hadGrabNum");
                }
                if (modelObj.has("difTime")) {
                    presaleVO.difTime = modelObj.getLong("difTime");
                }
            }
        }

        return presaleVO;
    }

    /**
     * Wraps the mData array, parsed by parseScoreList, in a FuncTagListVO; returns null without
     * mData, and getJSONArray throws when mData is not an array.
     */
    private static FuncTagListVO parseTagList(JSONObject root) throws JSONException {
        FuncTagListVO presaleVO = null;
        if (root != null && root.has("mData")) {
            JSONArray modelObj = root.getJSONArray("mData");
            List<RatingVO> dataInfo = parseScoreList(modelObj);
            presaleVO = new FuncTagListVO();
            presaleVO.items = dataInfo;
        }
        return presaleVO;
    }

    /**
     * Same shape as parseTagList, but the mData array is parsed as goods by parseGoodsInfoList,
     * which gives an empty list rather than null for an empty array. Dispatched for action type 6.
     */
    private static FuncItemListVO parseItemList(JSONObject root) throws JSONException {
        FuncItemListVO presaleVO = null;
        if (root != null && root.has("mData")) {
            JSONArray modelObj = root.getJSONArray("mData");
            List<GoodsInfoVO2> dataInfo = parseGoodsInfoList(modelObj);
            presaleVO = new FuncItemListVO();
            presaleVO.items = dataInfo;
        }
        return presaleVO;
    }

    /**
     * Wraps the goods parsed by parseGrabGoodsList in a FuncCardListVO; returns null without
     * mData. Dispatched for action type 1.
     */
    private static FuncCardListVO parseGrabList(JSONObject root) throws JSONException {
        FuncCardListVO grabListVO = null;
        if (root != null && root.has("mData")) {
            List<GoodsStatsVO> dataInfo = parseGrabGoodsList(root.getJSONArray("mData"));
            grabListVO = new FuncCardListVO();
            grabListVO.items = dataInfo;
        }
        return grabListVO;
    }

    /**
     * Parses mData with parseSearchGroupGoods; dispatchByModuleName uses it for both action types
     * 9 and 10, so both produce the same FuncAdListVO shape.
     */
    private static FuncAdListVO parseGroupGoodsInfo(JSONObject root) throws JSONException {
        FuncAdListVO presaleVO = null;
        if (root != null && root.has("mData")) {
            JSONArray modelObj = root.getJSONArray("mData");
            List<GoodsSimpleVO> dataInfo = parseSearchGroupGoods(modelObj);
            presaleVO = new FuncAdListVO();
            presaleVO.items = dataInfo;
        }
        return presaleVO;
    }

    /**
     * Uses only opt calls, so it declares no JSONException; returns null unless mData is an
     * object, and a groupId that cannot be read as a number becomes 0.
     */
    private static FuncCdkVO parseCdkInfo(JSONObject root) {
        FuncCdkVO presaleVO = null;
        if (root != null && root.has("mData")) {
            JSONObject modelObj = root.optJSONObject("mData");
            if (modelObj != null) {
                presaleVO = new FuncCdkVO();
                if (modelObj.has("groupId")) {
                    presaleVO.groupId = modelObj.optInt("groupId");
                }
                if (modelObj.has("loadUrl")) {
                    presaleVO.loadUrl = modelObj.optString("loadUrl");
                }

            }
        }

        return presaleVO;
    }

    /**
     * Unlike the other func parsers it reads keys from the module node itself, not from mData:
     * showSubjectList as the count and tagList as id and name pairs. It returns a non-null result
     * for any non-null node, and serves action types 7 and 8 alike.
     */
    private static FuncBannerListVO parseSubjectTags(JSONObject root) throws JSONException {
        if (root == null) {
            return null;
        }
        FuncBannerListVO tagsVO = new FuncBannerListVO();
        if (root.has("showSubjectList")) {
            tagsVO.count = root.getInt("showSubjectList");
        }
        if (root.has("tagList")) {
            JSONArray tagArray = root.getJSONArray("tagList");
            if (tagArray != null && tagArray.length() > 0) {
                tagsVO.items = new ArrayList<FilterContentVO>();
                for (int i = 0; i < tagArray.length(); i++) {
                    JSONObject tagObj = tagArray.getJSONObject(i);
                    FilterContentVO tag = new FilterContentVO();
                    if (tagObj.has("id")) {
                        tag.setFilterId(tagObj.getInt("id"));
                    }
                    if (tagObj.has("name")) {
                        tag.setFilterName(tagObj.getString("name"));
                    }
                    tagsVO.items.add(tag);
                }
            }
        }
        return tagsVO;
    }

    /**
     * Returns null for a null or empty array rather than an empty list, so parseFirstAdvert and
     * parseActionArray can leave actionList null. Each element is cast to JSONObject, so all
     * elements must be objects.
     */
    public static ArrayList<NotifyActionVO> parseActionList(JSONArray response)
            throws JSONException {
        if (response == null || response.length() == 0) {
            return null;
        }

        ArrayList<NotifyActionVO> entityList = new ArrayList<NotifyActionVO>();
        for (int i = 0; i < response.length(); i++) {
            NotifyActionVO entity = new NotifyActionVO();
            JSONObject stringObj = (JSONObject) response.get(i);
            if (stringObj.has("actionName")) {
                entity.actionName = stringObj.getString("actionName");
            }
            if (stringObj.has("actionUrl")) {
                entity.actionUrl = stringObj.getString("actionUrl");
            }
            entityList.add(entity);
        }

        return entityList;
    }

    /**
     * Unlike parseActionList, an empty array gives an empty list; only a null array gives null.
     * The short key t holds the type, and beginTime and endTime are read as longs.
     */
    public static ArrayList<SplashImageVo> parseSplashImages(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        ArrayList<SplashImageVo> list = new ArrayList<SplashImageVo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject imgObj = array.getJSONObject(i);
            SplashImageVo imageVo = new SplashImageVo();
            if (imgObj.has("id")) {
                imageVo.setId(imgObj.getInt("id"));
            }
            if (imgObj.has("t")) {
                imageVo.setType(imgObj.getInt("t"));
            }
            if (imgObj.has("imageUrl")) {
                imageVo.setImageUrl(imgObj.getString("imageUrl"));
            }
            if (imgObj.has("linkUrl")) {
                imageVo.setLinkUrl(imgObj.getString("linkUrl"));
            }
            if (imgObj.has("beginTime")) {
                imageVo.setBeginTime(imgObj.getLong("beginTime"));
            }
            if (imgObj.has("endTime")) {
                imageVo.setEndTime(imgObj.getLong("endTime"));
            }
            list.add(imageVo);
        }
        return list;
    }

    /**
     * 
     * Parses the address list.
     * 
     * @param response the response
     * 
     * @return the array list
     * 
     * @throws JSONException the JSON exception
     */
    public static ArrayList<AddressDetailVO> parseAddressList(String response) throws JSONException {

        // Returns null for null text or an empty array, and throws JSONException for text that is
        // not an array, including empty text.
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        JSONArray array = new JSONArray(json);
        if (array == null || array.length() == 0) {
            return null;
        }

        ArrayList<AddressDetailVO> addrList = new ArrayList<AddressDetailVO>();
        for (int i = 0, len = array.length(); i < len; i++) {
            AddressDetailVO addrDetail = new AddressDetailVO();
            JSONObject subObj = array.getJSONObject(i);
            // The address keys use short names: un for the user name, p for the phone, addr for
            // the address, and isDefault as an int flag.
            if (subObj.has("id")) {
                addrDetail.addressId = subObj.getInt("id");
            }
            if (subObj.has("un")) {
                addrDetail.username = subObj.getString("un");
            }
            if (subObj.has("p")) {
                addrDetail.phone = subObj.getString("p");
            }
            if (subObj.has("addr")) {
                addrDetail.address = subObj.getString("addr");
            }
            if (subObj.has("isDefault")) {
                addrDetail.isDefault = subObj.getInt("isDefault");
            }

            addrList.add(addrDetail);
        }

        return addrList;
    }

    /**
     * Same flow as parseAddressList, copying only id and name into each AddressSummaryVO; null
     * text or an empty array gives null.
     */
    public static ArrayList<AddressSummaryVO> parseIdNameList(String response) throws JSONException {

        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        JSONArray array = new JSONArray(json);
        if (array == null || array.length() == 0) {
            return null;
        }

        ArrayList<AddressSummaryVO> addrList = new ArrayList<AddressSummaryVO>();
        for (int i = 0, len = array.length(); i < len; i++) {
            AddressSummaryVO addrSummary = new AddressSummaryVO();
            JSONObject subObj = array.getJSONObject(i);
            if (subObj.has("id")) {
                addrSummary.addressId = subObj.getInt("id");
            }
            if (subObj.has("name")) {
                addrSummary.name = subObj.getString("name");
            }
            addrList.add(addrSummary);
        }

        return addrList;

    }

    /**
     * 去掉bom标记，空串返回null
     */
    public static String stripBom(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        return response != null && response.startsWith("\ufeff") ? response.substring(1) : response;
    }

    /**
     * Every array element becomes a SearchVO even when it has none of the keys, so the result
     * length equals the array length; all fields use opt calls and fall back to 0 or an empty
     * string when a value cannot be read.
     */
    public static List<SearchVO> parseCategoryCounts(String response) throws JSONException {
        if (response == null) {
            return null;
        }
        String json = stripBomText(response);
        List<SearchVO> list = new ArrayList<SearchVO>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            SearchVO countVO = new SearchVO();
            JSONObject obj = array.getJSONObject(i);
            if (obj.has("id")) {
                countVO.id = obj.optInt("id");
            }
            if (obj.has("name")) {
                countVO.name = obj.optString("name");
            }
            if (obj.has("count")) {
                countVO.count = obj.optInt("count");
            }
            if (obj.has("type")) {
                countVO.type = obj.optString("type");
            }
            if (obj.has("level")) {
                countVO.level = obj.optInt("level");
            }
            list.add(countVO);
        }
        return list;
    }

    /**
     * Uses stripBom, so empty text returns null before parsing. optJSONObject yields null for an
     * element that is not an object, and that null is still added, so the list can hold nulls; an
     * empty array gives null instead of an empty list.
     */
    public static ArrayList<JSONObject> parseJsonObjects(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ArrayList<JSONObject> retList = null;
        json = stripBom(json);
        JSONArray array = new JSONArray(json);
        if (array != null && array.length() > 0) {
            retList = new ArrayList<JSONObject>();
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject node = array.optJSONObject(i);
                retList.add(node);
            }
        }

        return retList;
    }

    /**
     * Each of the keys start, detail, search and often holds JSON that getString turns back into
     * text and parseActivityEntry parses again, so the value may be a nested object or a string
     * containing object text. A missing key leaves the matching item unset.
     */
    public static SecretInfoGroup parseSearchConfig(String response) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            return null;
        }

        String json = stripBomText(response);
        SecretInfoGroup filteCatsVO = new SecretInfoGroup();
        JSONObject jsonObject = new JSONObject(json);

        if (jsonObject.has("start")) {
            filteCatsVO.firstItem = parseActivityEntry("start", jsonObject.getString("start"));
        }

        if (jsonObject.has("detail")) {
            filteCatsVO.secondItem = parseActivityEntry("detail", jsonObject.getString("detail"));
        }

        if (jsonObject.has("search")) {
            filteCatsVO.thirdItem = parseActivityEntry("search", jsonObject.getString("search"));
        }

        if (jsonObject.has("often")) {
            filteCatsVO.fourthItem = parseActivityEntry("often", jsonObject.getString("often"));
        }

        return filteCatsVO;

    }

    /**
     * nav is read through getString and re-parsed with new JSONArray, so it accepts a real array
     * or a string holding array text. curIndex marks a position in that list, nv is kept as
     * navText, and goods is handed to parseGoodsGroup.
     */
    public static AdvanceGrabVO parseNavigation(String response) throws JSONException {

        if (TextUtils.isEmpty(response)) {
            return null;
        }
        String json = stripBomText(response);
        AdvanceGrabVO navItemVO = new AdvanceGrabVO();
        JSONObject obj = new JSONObject(json);
        if (obj.has("nav")) {
            List<AdvanceGrabNavVO> navs = new ArrayList<AdvanceGrabNavVO>();
            JSONArray jsonArray = new JSONArray(obj.getString("nav"));
            for (int i = 0; i < jsonArray.length(); i++) {
                AdvanceGrabNavVO advanceNavVO = new AdvanceGrabNavVO();
                // optJSONObject gives null for a non-object element and the next has() call would
                // then fail, so every nav element must be an object.
                JSONObject jsObj = jsonArray.optJSONObject(i);
                if (jsObj.has("type")) {
                    advanceNavVO.type = jsObj.getInt("type");
                }
                if (jsObj.has("time")) {
                    advanceNavVO.time = jsObj.getString("time");
                }
                navs.add(advanceNavVO);
            }
            navItemVO.nav = navs;
        }
        if (obj.has("curIndex")) {
            navItemVO.curIndex = obj.getInt("curIndex");
        }

        if (obj.has("nv")) {
            navItemVO.navText = obj.getString("nv");
        }
        if (obj.has("goods")) {
            navItemVO.goodsVO = parseGoodsGroup(obj.getJSONObject("goods"));
        }
        return navItemVO;
    }

    /**
     * goodsVO.type is read before the items so each item can copy it into advanceType; moving the
     * type read below the loop would leave every advanceType at its default.
     */
    private static AdvanceGrabGoodsVO parseGoodsGroup(JSONObject jsObj) throws JSONException {
        AdvanceGrabGoodsVO goodsVO = new AdvanceGrabGoodsVO();
        if (jsObj.has("type")) {
            goodsVO.type = jsObj.getInt("type");
        }
        if (jsObj.has("curPage")) {
            goodsVO.curPage = jsObj.optInt("curPage");
        }
        if (jsObj.has("priceTitle")) {
            goodsVO.title = jsObj.optString("priceTitle");
        }
        if (jsObj.has("data")) {
            JSONArray goodsJson = jsObj.optJSONArray("data");
            List<AdvanceGrabItemVO> goodsList = new ArrayList<AdvanceGrabItemVO>();
            // A data value that is not an array still produces an empty items list, because the
            // null check only skips the loop and the list is assigned afterwards.
            if (goodsJson != null) {
                for (int i = 0; i < goodsJson.length(); i++) {
                    AdvanceGrabItemVO vo = new AdvanceGrabItemVO();
                    JSONObject js = goodsJson.getJSONObject(i);
                    vo.advanceType = goodsVO.type;
                    if (js.has("goodsId")) {
                        vo.goodsId = js.optInt("goodsId");
                    }
                    if (js.has("leavePer")) {
                        vo.leavePer = js.optInt("leavePer");
                    }
                    if (js.has("startTime")) {
                        vo.startTime = js.optLong("startTime");
                    }
                    if (js.has("endTime")) {
                        vo.endTime = js.optLong("endTime");
                    }
                    if (js.has("difTime")) {
                        vo.difTime = js.optLong("difTime");
                    }
                    if (js.has("goodsImg")) {
                        vo.goodsImg = js.optString("goodsImg");
                    }
                    if (js.has("goodsMmbPrice")) {
                        vo.goodsMmbPrice = (float) js.optDouble("goodsMmbPrice");
                    }
                    if (js.has("goodsName")) {
                        vo.goodsName = js.optString("goodsName");
                    }
                    if (js.has("state")) {
                        vo.state = js.optInt("state");
                        // 未开始时根据服务器时差计算倒计时
                        if (vo.state == 2 && vo.startTime != 0L) {
                            // This relies on startTime and difTime having been read above, so the
                            // state block must stay after them. Example: startTime 1,000,000,
                            // current time 900,000 and difTime 20,000 give diff = 1,000,000 −
                            // 900,000 − 20,000 = 80,000 ms. The value is fixed at parse time, and
                            // items in any other state keep their default diff.
                            vo.diff = vo.startTime - System.currentTimeMillis() - vo.difTime;
                        }
                    }
                    if (js.has("beginTime")) {
                        vo.beginTime = js.optString("beginTime");
                    }
                    goodsList.add(vo);
                }
            }
            goodsVO.items = goodsList;
        }
        return goodsVO;
    }

    /**
     * Returns null for null text or an empty array. Each group keeps filterType, filterKey and
     * filterName, and catsInfo becomes a category tree through parseSubCategories.
     */
    public static ArrayList<SearchFilterAllVO> parseFilterGroups(String response)
            throws JSONException {

        if (response == null) {
            return null;
        }
        String json = stripBomText(response);
        JSONArray array = new JSONArray(json);
        if (array == null || array.length() == 0) {
            return null;
        }

        ArrayList<SearchFilterAllVO> sfAllList = new ArrayList<SearchFilterAllVO>();

        for (int i = 0, len = array.length(); i < len; i++) {
            SearchFilterAllVO sfAllVO = new SearchFilterAllVO();
            JSONObject subObj = array.optJSONObject(i);
            if (subObj.has("filterType")) {
                sfAllVO.filterType = subObj.getInt("filterType");
            }
            if (subObj.has("filterKey")) {
                sfAllVO.filterKey = subObj.getString("filterKey");
            }

            if (subObj.has("filterName")) {
                sfAllVO.filterName = subObj.getString("filterName");
            }

            if (subObj.has("catsInfo")) {
                JSONArray catsInfo = subObj.getJSONArray("catsInfo");
                sfAllVO.catsInfoList = parseSubCategories(catsInfo);
            }
            sfAllList.add(sfAllVO);
        }

        return sfAllList;
    }

    /**
     * Recurses through subCat to any depth, building one SearchFilterCatsVO per element. An empty
     * subCat array sets catsList to null. Example: [{"id":1,"subCat":[{"id":2}]}] gives one node
     * with id 1 whose catsList holds one node with id 2 and no catsList of its own.
     */
    private static ArrayList<SearchFilterCatsVO> parseSubCategories(JSONArray array) throws JSONException {
        if (array == null || array.length() <= 0) {
            return null;
        }
        ArrayList<SearchFilterCatsVO> list = new ArrayList<SearchFilterCatsVO>();
        for (int i = 0, len = array.length(); i < len; i++) {
            SearchFilterCatsVO catsVO = new SearchFilterCatsVO();
            JSONObject subObj = array.optJSONObject(i);
            if (subObj.has("id")) {
                catsVO.id = subObj.getInt("id");
            }
            if (subObj.has("level")) {
                catsVO.level = subObj.getInt("level");
            }
            if (subObj.has("catName")) {
                catsVO.catName = subObj.getString("catName");
            }
            if (subObj.has("subCat")) {
                catsVO.catsList = parseSubCategories(subObj.getJSONArray("subCat"));
            }
            list.add(catsVO);
        }
        return list;
    }

    /**
     * Maps serName to title, v to imgUrl and day to linkUrl of the block, and wraps the time list
     * in an ItemListVO. Returns null for null or empty text.
     */
    public static TemplateBlockVO parseTimeSlots(String response) throws JSONException {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        String json = stripBomText(response);
        JSONObject jsonObj = new JSONObject(json);
        TemplateBlockVO rmdInfoVO = new TemplateBlockVO();

        if (jsonObj.has("serName")) {
            rmdInfoVO.title = jsonObj.optString("serName");
        }

        if (jsonObj.has("v")) {
            rmdInfoVO.imgUrl = jsonObj.optString("v");
        }

        if (jsonObj.has("day")) {
            rmdInfoVO.linkUrl = jsonObj.optString("day");
        }
        if (jsonObj.has("time")) {
            JSONArray timeArry = jsonObj.getJSONArray("time");
            ArrayList<NamedValueVO> timeList = parseTimeItems(timeArry);
            ItemListVO itemListVO = new ItemListVO();
            itemListVO.items = timeList;
            rmdInfoVO.items = itemListVO;
        }
        return rmdInfoVO;
    }

    /**
     * Each element becomes a NamedValueVO with day as name and time as value, in server order;
     * time uses getString, so it throws only when the key's value is JSON null.
     */
    private static ArrayList<NamedValueVO> parseTimeItems(JSONArray timeArr) throws JSONException {
        ArrayList<NamedValueVO> timeItems = null;
        // An empty time array yields null, while the ItemListVO wrapper above is still created.
        if (timeArr != null && timeArr.length() > 0) {
            timeItems = new ArrayList<NamedValueVO>();
            int len = timeArr.length();
            for (int i = 0; i < len; i++) {
                NamedValueVO timeVO = new NamedValueVO();
                JSONObject timeObj = timeArr.optJSONObject(i);
                if (timeObj.has("day")) {
                    timeVO.name = timeObj.optString("day");
                }
                if (timeObj.has("time")) {
                    timeVO.value = timeObj.getString("time");
                }
                timeItems.add(timeVO);
            }
        }
        return timeItems;
    }

    /**
     * Follows parseResultAndMsg, but on code 0 the second slot carries filePath instead of an
     * empty message. Example: {"rescode":"0","filePath":"a/b.jpg"} gives ["0", "a/b.jpg"], while
     * code 0 without filePath leaves both slots null.
     */
    public static String[] parseResultAndFilePath(String content) throws JSONException {

        if (content == null) {
            return null;
        }
        content = stripBomText(content);
        String[] strings = new String[2];
        JSONObject jo = new JSONObject(content);
        String rescode = jo.getString("rescode");
        if (TextUtils.isEmpty(rescode)) {
            return strings;
        }
        int code = Integer.valueOf(rescode);
        if (code == 0) {
            if (jo.has("filePath")) {
                String msg = jo.getString("filePath");
                // 文件路径
                strings[0] = rescode;
                strings[1] = msg;
            }
        } else if (code == -1 && jo.has("msg")) {
            String msg = jo.getString("msg");
            strings[0] = rescode;
            strings[1] = msg;
        }

        return strings;
    }

    /**
     * Returns null when either argument is null or empty. The filterType label itself is stored in
     * linkUrl, not a value from the JSON; show becomes subtitle, c becomes title and oc becomes
     * description.
     */
    public static SecretItemInfo parseActivityEntry(String filterType, String entryUrl)
            throws JSONException {
        if (TextUtils.isEmpty(entryUrl) || TextUtils.isEmpty(filterType))
            return null;

        entryUrl = stripBomText(entryUrl);

        JSONObject js = new JSONObject(entryUrl);
        SecretItemInfo entryUrlVO = new SecretItemInfo();

        entryUrlVO.linkUrl = filterType;

        if (js.has("show")) {
            entryUrlVO.subtitle = js.optString("show");
        }

        if (js.has("c")) {
            entryUrlVO.title = js.optString("c");
        }

        if (js.has("oc")) {
            entryUrlVO.description = js.optString("oc");
        }

        // stay is used only for the detail entry; for the other three labels it is ignored even
        // when present.
        if (js.has("stay") && "detail".equals(filterType)) {
            entryUrlVO.imgUrl = js.optString("stay");
        }

        return entryUrlVO;
    }


    /**
     * Applies a voice-recognition configuration, writing SettingStore values, a voice_data file
     * and AppState. The version check runs first so an unchanged configuration returns before any
     * write.
     */
    public static void saveVoiceConfig(String oldTime, Context context, String response)
            throws JSONException {
        if (response == null) {
            return;
        }
        response = stripBomText(response);

        JSONObject jsonObject = new JSONObject(response);
        // 服务器版本
        String newTime = null;
        if (jsonObject.has("v")) {
            newTime = jsonObject.getString("v");
            // Example: oldTime "5" with v "5" returns at once; oldTime "5" with v "6" stores "6"
            // and continues; a null oldTime continues without storing the version, and a missing v
            // also continues.
            if (oldTime != null && oldTime.equals(newTime)) {
                return;
            } else if (oldTime != null && !oldTime.equals(newTime)) {
                SettingStore.getInstance(context).putString(
                        "voicerecog_version", newTime);
            }
        }

        // show is stored and mirrored into AppState.voiceShow in both branches, so a missing key
        // resets it to 0 rather than keeping the previous value.
        int show = 0;
        if (jsonObject.has("show")) {
            show = jsonObject.getInt("show");
            SettingStore.getInstance(context).putInt(
                    "voicerecog_show", show);
            AppState.voiceShow = show;

        } else {
            show = 0;
            SettingStore.getInstance(context).putInt(
                    "voicerecog_show", show);
            AppState.voiceShow = show;
        }

        LogUtil.logWarn("GlobalStaticVar.gVoiceShow==========" + AppState.voiceShow);

        if (jsonObject.has("data")) {
            JSONArray datas = jsonObject.getJSONArray("data");
            // A present but empty "data" array leaves both the stored file and
            // AppState.voiceKeyList untouched. An absent "data" key, in contrast, overwrites
            // both with an empty list in the else branch below.
            if (datas != null && datas.length() > 0) {
                ArrayList<PathPairVO> voiceKeyList = new ArrayList<PathPairVO>();
                for (int i = 0; i < datas.length(); i++) {
                    // Each element gives one PathPairVO with key in first and url in second, and
                    // the pair is kept even when both keys are absent.
                    JSONObject data = (JSONObject) datas.get(i);
                    PathPairVO pathVO = new PathPairVO();
                    voiceKeyList.add(pathVO);

                    if (data.has("key")) {
                        pathVO.first = data.getString("key");
                    }
                    if (data.has("url")) {
                        pathVO.second = data.getString("url");
                    }
                }
                FileObjectStore<PathPairVO> noteStore = new FileObjectStore<PathPairVO>();
                noteStore.saveList(context,
                        "voice_data", voiceKeyList);
                // AppState.voiceKeyList is replaced only after the list has been handed to
                // saveList.
                AppState.voiceKeyList = voiceKeyList;
            }
        } else {
            FileObjectStore<PathPairVO> noteStore = new FileObjectStore<PathPairVO>();
            ArrayList<PathPairVO> voiceKeyList = new ArrayList<PathPairVO>();
            noteStore.saveList(context,
                    "voice_data", voiceKeyList);
            AppState.voiceKeyList = voiceKeyList;
        }
    }

    /**
     * Maps un to username and uname to nickname, the reverse of the pairing in parseLoginInfo. The
     * three point values are read as doubles and narrowed to float.
     */
    public static UserInfo parseUserInfo(String response) throws JSONException {

        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        JSONObject jsonNode = new JSONObject(json);
        UserInfo userInfo = new UserInfo();
        if (jsonNode.has("un")) {
            userInfo.username = jsonNode.getString("un");
        }
        if (jsonNode.has("uname")) {
            userInfo.nickname = jsonNode.getString("uname");
        }
        if (jsonNode.has("p")) {
            userInfo.phone = jsonNode.getString("p");
        }
        if (jsonNode.has("l")) {
            userInfo.level = jsonNode.getInt("l");
        }

        if (jsonNode.has("cur_start_point")) {
            userInfo.curLevelStartPoint = (float) jsonNode.getDouble("cur_start_point");
        }
        if (jsonNode.has("cur_point")) {
            userInfo.curPoint = (float) jsonNode.getDouble("cur_point");
        }
        if (jsonNode.has("next_start_point")) {
            userInfo.nextLevelStartPoint = (float) jsonNode.getDouble("next_start_point");
        }
        return userInfo;
    }

    /**
     * Maps t1 to title, c1 to subtitle, needmerge to count and dt to the coupon list;
     * parseCouponList gives null for an empty dt, so items can be null even when the key is
     * present.
     */
    public static TemplateHolderVO parseCouponPage(String response) throws JSONException {
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        JSONObject jsonNode = new JSONObject(json);
        TemplateHolderVO couponPage = new TemplateHolderVO();
        if (jsonNode.has("t1")) {
            couponPage.title = jsonNode.getString("t1");
        }
        if (jsonNode.has("c1")) {
            couponPage.subtitle = jsonNode.getString("c1");
        }
        if (jsonNode.has("needmerge")) {
            couponPage.count = jsonNode.getInt("needmerge");
        }
        if (jsonNode.has("dt")) {
            couponPage.items = parseCouponList(jsonNode.getJSONArray("dt"));
        }
        return couponPage;
    }

    /**
     * Each element must be a JSON object; id and status are ints while code, valid_date and both
     * prices stay strings as sent.
     */
    private static ArrayList<Coupon> parseCouponList(JSONArray array) throws JSONException {
        if (array == null || array.length() == 0) {
            return null;
        }
        int len = array.length();
        ArrayList<Coupon> list = new ArrayList<Coupon>();
        for (int i = 0; i < len; i++) {
            Coupon coupon = new Coupon();
            JSONObject obj = (JSONObject) array.get(i);
            if (obj.has("id")) {
                coupon.id = obj.getInt("id");
            }
            if (obj.has("status")) {
                coupon.status = obj.getInt("status");
            }
            if (obj.has("applycate")) {
                coupon.applyCate = obj.getString("applycate");
            }
            if (obj.has("code")) {
                coupon.code = obj.getString("code");
            }
            if (obj.has("valid_date")) {
                coupon.validDate = obj.getString("valid_date");
            }
            if (obj.has("price")) {
                coupon.price = obj.getString("price");
            }
            if (obj.has("use_price")) {
                coupon.usePrice = obj.getString("use_price");
            }
            list.add(coupon);
        }
        return list;
    }

    /**
     * Text fields are copied when present, but marriage, culture and income fall back to "-" when
     * absent so each holds a displayable value.
     */
    public static PersonInfo parsePersonInfo(String response) throws JSONException {
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        JSONObject jsonNode = new JSONObject(json);
        PersonInfo personInfo = new PersonInfo();
        if (jsonNode.has("name")) {
            personInfo.name = jsonNode.getString("name");
        }
        if (jsonNode.has("nickname")) {
            personInfo.nickname = jsonNode.getString("nickname");
        }
        if (jsonNode.has("usersex")) {
            personInfo.userSex = jsonNode.getString("usersex");
        }
        if (jsonNode.has("birthday")) {
            personInfo.birthday = jsonNode.getString("birthday");
        }
        if (jsonNode.has("occupation")) {
            personInfo.occupation = jsonNode.getString("occupation");
        }
        if (jsonNode.has("email")) {
            personInfo.email = jsonNode.getString("email");
        }
        if (jsonNode.has("address")) {
            personInfo.address = jsonNode.getString("address");
        }
        if (jsonNode.has("marriage")) {
            personInfo.marriage = jsonNode.getString("marriage");
        } else {
            personInfo.marriage = "-";
        }
        if (jsonNode.has("culture")) {
            personInfo.culture = jsonNode.getString("culture");
        } else {
            personInfo.culture = "-";
        }
        if (jsonNode.has("income")) {
            personInfo.income = jsonNode.getString("income");
        } else {
            personInfo.income = "-";
        }
        return personInfo;
    }

    public static String stripBomText(String response) {
        return response == null ? null : ((response != null && response.startsWith("\ufeff")) ? response
                .substring(1) : response);
    }

    /**
     * Never returns null: a null or empty array gives an empty list. Each element must be a JSON
     * object; goodsId becomes the id, prices are narrowed from double to float, and activityInfo
     * becomes the specs through parseActivityTags, which can return null.
     */
    public static List<GoodsInfoVO2> parseGoodsInfoList(JSONArray array) {
        List<GoodsInfoVO2> goodsInfolist = null;
        if (array != null && array.length() > 0) {
            int len = array.length();
            goodsInfolist = new ArrayList<GoodsInfoVO2>();
            for (int j = 0; j < len; j++) {
                GoodsInfoVO2 prodVO = new GoodsInfoVO2();
                JSONObject prodJson = array.optJSONObject(j);
                if (prodJson.has("goodsId")) {
                    prodVO.setId(prodJson.optInt("goodsId"));
                }
                if (prodJson.has("goodsImg")) {
                    prodVO.setGoodsImg(prodJson.optString("goodsImg"));
                }
                if (prodJson.has("goodsName")) {
                    prodVO.setGoodsName(prodJson.optString("goodsName"));
                }
                if (prodJson.has("goodsMmbPrice")) {
                    prodVO.setGoodsMmbPrice((float) prodJson.optDouble("goodsMmbPrice"));
                }
                if (prodJson.has("goodsMarketPrice")) {
                    prodVO.setGoodsMarketPrice((float) prodJson.optDouble("goodsMarketPrice"));
                }
                if (prodJson.has("goodsSaleCount")) {
                    prodVO.setGoodsSaleCount(prodJson.optInt("goodsSaleCount"));
                }
                if (prodJson.has("goodsPopularity")) {
                    prodVO.setGoodsPopularity(prodJson.optInt("goodsPopularity"));
                }
                if (prodJson.has("activityInfo")) {
                    JSONArray activityInfos = prodJson.optJSONArray("activityInfo");
                    List<TagVO> specs = parseActivityTags(activityInfos);
                    prodVO.setGoodsSpecs(specs);
                }
                goodsInfolist.add(prodVO);
            }
        } else {
            goodsInfolist = new ArrayList<GoodsInfoVO2>();
        }
        return goodsInfolist;
    }

    /**
     * Never returns null; a null or empty array gives an empty list. goodsId is stored in total,
     * allScore as a float rating and peopleNum as ratingCount; elements must be JSON objects.
     */
    public static List<RatingVO> parseScoreList(JSONArray array) {
        List<RatingVO> scoreList = null;
        if (null != array && array.length() > 0) {
            int len = array.length();

            scoreList = new ArrayList<RatingVO>();
            for (int j = 0; j < len; j++) {
                RatingVO goodsRatingVO = new RatingVO();
                JSONObject ratingObj = array.optJSONObject(j);
                if (ratingObj.has("goodsId")) {
                    goodsRatingVO.total = ratingObj.optInt("goodsId");
                }
                if (ratingObj.has("allScore")) {
                    goodsRatingVO.rating = (float) ratingObj.optDouble("allScore");
                }
                if (ratingObj.has("peopleNum")) {
                    goodsRatingVO.ratingCount = ratingObj.optInt("peopleNum");
                }
                scoreList.add(goodsRatingVO);
            }
        } else {
            scoreList = new ArrayList<RatingVO>();
        }
        return scoreList;
    }

    /**
     * Never returns null. Grab goods keys go into GoodsStatsVO fields with other names: leaveNum
     * to shopId, startTime to createTime, endTime to updateTime, difTime to expireTime, goodsImg
     * to remark, goodsMarketPrice to score, goodsMmbPrice to price, goodsName to description,
     * goodsNumLimite to status, goodsDiscount to title, hadGrabNum to categoryId, isPostage to
     * sold and specialSell to stock.
     */
    private static List<GoodsStatsVO> parseGrabGoodsList(JSONArray array) {
        List<GoodsStatsVO> list;
        if (array != null && array.length() > 0) {
            int len = array.length();
            list = new ArrayList<GoodsStatsVO>();
            for (int i = 0; i < len; i++) {
                GoodsStatsVO vo = new GoodsStatsVO();
                JSONObject js = array.optJSONObject(i);
                if (js.has("goodsId")) {
                    vo.goodsId = js.optInt("goodsId");
                }
                if (js.has("leaveNum")) {
                    vo.shopId = js.optInt("leaveNum");
                }
                if (js.has("startTime")) {
                    vo.createTime = js.optLong("startTime");
                }
                if (js.has("endTime")) {
                    vo.updateTime = js.optLong("endTime");
                }
                if (js.has("difTime")) {
                    vo.expireTime = js.optLong("difTime");
                }
                if (js.has("goodsImg")) {
                    vo.remark = js.optString("goodsImg");
                }
                if (js.has("goodsMarketPrice")) {
                    vo.score = (float) js.optDouble("goodsMarketPrice");
                }
                if (js.has("goodsMmbPrice")) {
                    vo.price = (float) js.optDouble("goodsMmbPrice");
                }
                if (js.has("goodsName")) {
                    vo.description = js.optString("goodsName");
                }
                if (js.has("goodsNumLimite")) {
                    vo.status = js.optInt("goodsNumLimite");
                }
                if (js.has("goodsDiscount")) {
                    vo.title = js.optString("goodsDiscount");
                }
                if (js.has("hadGrabNum")) {
                    vo.categoryId = js.optInt("hadGrabNum");
                }
                if (js.has("isPostage")) {
                    vo.sold = js.optInt("isPostage");
                }
                if (js.has("specialSell")) {
                    vo.stock = js.optInt("specialSell");
                }
                list.add(vo);
            }
        } else {
            list = new ArrayList<GoodsStatsVO>();
        }
        return list;
    }

    /**
     * Never returns null; a null or empty array gives an empty list. Each element keeps id, image,
     * both prices narrowed to float, name, discount text and activity tags.
     */
    private static List<GoodsSimpleVO> parseSearchGroupGoods(JSONArray array) {
        List<GoodsSimpleVO> list;
        if (array != null && array.length() > 0) {
            int len = array.length();
            list = new ArrayList<GoodsSimpleVO>();
            for (int i = 0; i < len; i++) {
                GoodsSimpleVO vo = new GoodsSimpleVO();
                JSONObject js = array.optJSONObject(i);
                if (js.has("goodsId")) {
                    vo.goodsId = js.optInt("goodsId");
                }
                if (js.has("goodsImg")) {
                    vo.goodsImg = js.optString("goodsImg");
                }
                if (js.has("goodsMarketPrice")) {
                    vo.goodsMarketPrice = (float) js.optDouble("goodsMarketPrice");
                }
                if (js.has("goodsMmbPrice")) {
                    vo.goodsMmbPrice = (float) js.optDouble("goodsMmbPrice");
                }
                if (js.has("goodsName")) {
                    vo.goodsName = js.optString("goodsName");
                }
                if (js.has("goodsDiscount")) {
                    vo.goodsDiscount = js.optString("goodsDiscount");
                }
                if (js.has("activityInfo")) {
                    vo.tags = parseActivityTags(js.optJSONArray("activityInfo"));
                }
                list.add(vo);
            }
        } else {
            list = new ArrayList<GoodsSimpleVO>();
        }
        return list;
    }

    /**
     * Passes every field through opt calls into the constructor, so absent keys become "", 0 or
     * false instead of being skipped; only the three point values use has() checks and getDouble.
     */
    public static LoginResultVO parseLoginResult(String response) throws JSONException {

        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        JSONObject jsonNode = new JSONObject(json);
        LoginResultVO loginResult = new LoginResultVO(jsonNode.optString("rescode"),
                jsonNode.optString("msg"), jsonNode.optString("sid"), jsonNode.optString("newopu"),
                jsonNode.optString("mmbuid"), jsonNode.optString("uname"), jsonNode.optString("p"),
                jsonNode.optInt("l"), jsonNode.optBoolean("isnew"), jsonNode.optString("un"));
        if (jsonNode.has("cur_start_point")) {
            loginResult.curLevelStartPoint = (float) jsonNode.getDouble("cur_start_point");
        }
        if (jsonNode.has("cur_point")) {
            loginResult.curPoint = (float) jsonNode.getDouble("cur_point");
        }
        if (jsonNode.has("next_start_point")) {
            loginResult.nextLevelStartPoint = (float) jsonNode.getDouble("next_start_point");
        }
        return loginResult;
    }

    /**
     * Uses the no-argument constructor and setters, copying only present keys. uname goes to
     * username and un to nickname; rescode uses getString while the rest use opt calls.
     */
    public static LoginResultVO parseLoginInfo(String response) throws JSONException {
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        JSONObject jsonNode = new JSONObject(json);
        LoginResultVO loginResult = new LoginResultVO();
        if (jsonNode.has("rescode")) {
            loginResult.setRescode(jsonNode.getString("rescode"));
        }
        if (jsonNode.has("msg")) {
            loginResult.setMsg(jsonNode.optString("msg"));
        }
        if (jsonNode.has("uname")) {
            loginResult.setUsername(jsonNode.optString("uname"));
        }
        if (jsonNode.has("un")) {
            loginResult.setNickname(jsonNode.optString("un"));
        }
        if (jsonNode.has("p")) {
            loginResult.setPhone(jsonNode.optString("p"));
        }
        if (jsonNode.has("l")) {
            loginResult.setLevel(jsonNode.optInt("l"));
        }
        return loginResult;
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks and decodes it as UTF-8. A null
     * stream gives "" after disconnecting; any exception or OutOfMemoryError while reading is
     * printed and leaves the result "". The connection is disconnected before the streams are
     * closed.
     */
    public static String readStreamToString(HttpURLConnection conn, InputStream is) {
        String responseString = "";
        if (is == null) {
            if (conn != null) {
                conn.disconnect();
            }
            return responseString;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int count = -1;
        try {
            while ((count = is.read(data)) != -1) {
                baos.write(data, 0, count);
            }
            // Decoding happens once after the last chunk, so a multi-byte character split across
            // two reads is still decoded correctly; a failure midway leaves responseString as "",
            // never a partial text.
            responseString = new String(baos.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (conn != null) {
            conn.disconnect();
        }
        try{
            if(baos != null ){
                baos.close();
            }
            if(is != null ){
                is.close();
            }
        }catch(IOException e){
            e.printStackTrace();
        }

        return responseString;
    }

    /**
     * Each element becomes a SearchKeyVO with key and url; an empty array gives an empty list, and
     * empty text throws JSONException.
     */
    public static List<SearchKeyVO> parseKeyUrlList(String response) throws JSONException {
        if (response == null) {
            return null;
        }
        String json = stripBomText(response);
        List<SearchKeyVO> list = new ArrayList<SearchKeyVO>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            SearchKeyVO keyUrlVO = new SearchKeyVO();
            JSONObject obj = array.getJSONObject(i);
            if (obj.has("key")) {
                keyUrlVO.key = obj.getString("key");
            }
            if (obj.has("url")) {
                keyUrlVO.url = obj.getString("url");
            }
            list.add(keyUrlVO);
        }
        return list;
    }

    /**
     * v names the whole set; content is a list of groups, each with a data array. Every entry must
     * have imgUrl, content, loadUrl and isLogin, since those are read with get calls that throw
     * when missing. The fourth TripleLabelVO argument is always 1.
     */
    public static CategoryGroupsVO parseLinkGroups(String response) throws JSONException {
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        CategoryGroupsVO linksVO = new CategoryGroupsVO();
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("v")) {
            linksVO.setName(jsonObject.getString("v"));
        }
        if (jsonObject.has("content")) {
            JSONArray content = jsonObject.getJSONArray("content");
            ArrayList<ArrayList<TripleLabelVO>> groups = new ArrayList<ArrayList<TripleLabelVO>>();
            for (int j = 0; j < content.length(); j++) {
                JSONArray array = content.getJSONObject(j).getJSONArray("data");
                ArrayList<TripleLabelVO> group = new ArrayList<TripleLabelVO>();
                for (int k = 0; k < array.length(); k++) {
                    JSONObject object = array.getJSONObject(k);
                    group.add(new TripleLabelVO(
                            object.getString("imgUrl"), object.getString("content"),
                            object.getString("loadUrl"), 1,
                            object.getInt("isLogin")));
                }
                groups.add(group);
            }
            linksVO.setGroups(groups);
        }
        return linksVO;
    }

    /**
     * Reads title and the content list from the mData object; content entries lacking name,
     * loadUrl or listType are dropped by parseGroupItems. Without mData it returns an empty
     * TemplateItemsVO, not null, for module id 646.
     */
    private static TemplateItemsVO parseTitledContent(JSONObject modelObj) throws JSONException {
        JSONObject dataObj = modelObj.optJSONObject("mData");
        TemplateItemsVO homeVO = new TemplateItemsVO();
        if (dataObj != null) {
            if (dataObj.has("title")) {
                homeVO.setTitle(dataObj.getString("title"));
            }

            if (dataObj.has("content")) {
                List<CharacterBaseData> itemList = parseGroupItems(dataObj.getJSONArray("content"));
                homeVO.setItems(itemList);
            }
        }
        return homeVO;
    }

    /**
     * Copies keys into AppConfigVO fields of other names: v to title, cookiePath to baseUrl,
     * ichati to content, sertime as a long to size, goApp to level, goAdvance to mode,
     * goSelfService to flags, domainList to menuItems, cimEntrySetting to version, getKeyWords to
     * updateUrl, getSheepInfo to packageName, getChatWorkTime to imgUrl and getVoiceInfo to md5.
     */
    public static AppConfigVO parseChatConfig(String response) throws JSONException {

        if (TextUtils.isEmpty(response)) {
            return null;
        }

        String json = stripBomText(response);
        JSONObject obj = new JSONObject(json);
        AppConfigVO appConfigVO = new AppConfigVO();

        if (obj.has("v"))
            appConfigVO.title = obj.getString("v");
        if (obj.has("cookiePath"))
            appConfigVO.baseUrl = obj.getString("cookiePath");
        if (obj.has("ichati")) {
            appConfigVO.content = obj.getString("ichati");
        }

        if (obj.has("sertime")) {
            appConfigVO.size = obj.getLong("sertime");
        }

        if (obj.has("goApp")) {
            appConfigVO.level = obj.getInt("goApp");
        }

        if (obj.has("goAdvance")) {
             appConfigVO.mode = obj.getInt("goAdvance");
        }
        if (obj.has("goSelfService")) {
            appConfigVO.flags = obj.getInt("goSelfService");
        }

        if (obj.has("domainList")) {
            JSONArray domainArray = obj.getJSONArray("domainList");
            appConfigVO.menuItems = parseDomainList(domainArray);
        }

        if (obj.has("cimEntrySetting")) {
            appConfigVO.version = obj.getString("cimEntrySetting");
        }
        if (obj.has("getKeyWords")) {
            appConfigVO.updateUrl = obj.getString("getKeyWords");
        }
        if (obj.has("getSheepInfo")) {
            appConfigVO.packageName = obj.getString("getSheepInfo");
        }
        if (obj.has("getChatWorkTime")) {
            appConfigVO.imgUrl = obj.getString("getChatWorkTime");
        }
        if (obj.has("getVoiceInfo")) {
            appConfigVO.md5 = obj.getString("getVoiceInfo");
        }

        return appConfigVO;

    }

    /**
     * resCode, with a capital C unlike rescode elsewhere, is stored in total and msg in title;
     * data is parsed only when that code is 1. Example: {"resCode":0,"data":[...]} leaves items
     * untouched.
     */
    public static BuyHistoryVO parseQueryResult(String resultJson) throws JSONException {
        if (resultJson == null) {
            return null;
        }

        String json = stripBomText(resultJson);
        BuyHistoryVO buyHisVO = new BuyHistoryVO();
        JSONObject jSonObj = new JSONObject(json);
        if (jSonObj.has("resCode")) {
            buyHisVO.total = jSonObj.getInt("resCode");
        }
        if (jSonObj.has("msg")) {
            buyHisVO.title = jSonObj.getString("msg");
        }
        if (buyHisVO.total == 1) {
            if (jSonObj.has("data")) {
                JSONArray dataArray = jSonObj.getJSONArray("data");
                buyHisVO.items = parseBuyHistoryItems(dataArray);
            }
        }

        return buyHisVO;
    }

    /**
     * Returns null for a null or empty array. Each element keeps only goodsId and goodsImg, the
     * latter stored as imgUrl.
     */
    private static ArrayList<BuyHistoryItemVO> parseBuyHistoryItems(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }

        ArrayList<BuyHistoryItemVO> imgs = new ArrayList<BuyHistoryItemVO>();
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            BuyHistoryItemVO imgVO = new BuyHistoryItemVO();
            JSONObject imgObj = (JSONObject) jsonArray.get(i);
            if (imgObj.has("goodsId")) {
                imgVO.goodsId = imgObj.getInt("goodsId");
            }
            if (imgObj.has("goodsImg")) {
                imgVO.imgUrl = imgObj.getString("goodsImg");
            }

            imgs.add(imgVO);
        }

        return imgs;
    }

    /**
     * 去掉bom标记
     * 
     * @param content
     * @return
     */
    public static String stripBomValue(String content) {
        // Gives the same result as stripBomText for every input: null stays null, empty stays
        // empty and one leading U+FEFF is dropped.
        if (content == null) {
            return null;
        }
        if (content.startsWith("\ufeff")) {
            content = content.substring(1);
        }
        return content;
    }

    /**
     * Returns null for null or empty text. url becomes imgUrl, price is narrowed to float, and the
     * integer id is turned into the string productId, so a non-numeric id throws JSONException.
     */
    public static ClipBoardVO parseActivityBanner(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        content = stripBomText(content);
        JSONObject jsonNode = new JSONObject(content);
        if (null == jsonNode) {
            return null;
        }

        ClipBoardVO vo = new ClipBoardVO();
        if (jsonNode.has("url")) {
            vo.imgUrl = jsonNode.getString("url");
        }
        if (jsonNode.has("price")) {
            vo.price = (float) jsonNode.getDouble("price");
        }
        if (jsonNode.has("title")) {
            vo.title = jsonNode.getString("title");
        }
        if (jsonNode.has("link")) {
            vo.link = jsonNode.getString("link");
        }
        if (jsonNode.has("id")) {
            vo.productId = "" + (jsonNode.getInt("id"));
        }

        return vo;
    }

    /**
     * Returns null, not an empty list, for a missing or empty array; each element must be an
     * object, giving its type as the tag id and its name as the tag name.
     */
    private static List<TagVO> parseActivityTags(JSONArray activityInfos){
        List<TagVO> specs = null;
        if (activityInfos != null && activityInfos.length() > 0) {
            int len = activityInfos.length();
            specs = new ArrayList<TagVO>();
            for (int i = 0; i < len; i++) {
                TagVO vo = new TagVO();
                JSONObject jsType = activityInfos.optJSONObject(i);
                if (jsType.has("type")) {
                    vo.setTagId(jsType.optInt("type"));
                }
                if (jsType.has("name")) {
                    vo.setTagName(jsType.optString("name"));
                }
                specs.add(vo);
            }
        }
        return specs;
    }

    /**
     * Returns null for a missing or empty array. Each group copies type, key and name and gets its
     * options from parseFilterItems, which also returns null for an empty array.
     */
    public static List<FilterInfoVO> parseFilterList(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return null;
        }
        List<FilterInfoVO> contentList = new ArrayList<FilterInfoVO>();
        for (int i = 0, len = array.length(); i < len; i++) {
            FilterInfoVO contentVO = new FilterInfoVO();
            JSONObject contentJson = array.optJSONObject(i);
            if (contentJson.has("filterType")) {
                contentVO.setFilterType(contentJson.optInt("filterType"));
            }
            if (contentJson.has("filterKey")) {
                contentVO.setFilterKey(contentJson.optString("filterKey"));
            }
            if (contentJson.has("filterName")) {
                contentVO.setFilterName(contentJson.optString("filterName"));
            }
            if (contentJson.has("filterContent")) {
                contentVO.setFilterContent(parseFilterItems(contentJson.optJSONArray("filterContent")));
            }
            contentList.add(contentVO);
        }
        return contentList;
    }

    /**
     * Reads option id and name into FilterContentVO; returns null for a missing or empty array.
     */
    private static List<FilterContentVO> parseFilterItems(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return null;
        }
        List<FilterContentVO> list = new ArrayList<FilterContentVO>();
        for (int i = 0, len = array.length(); i < len; i++) {
            FilterContentVO pairVO = new FilterContentVO();
            JSONObject obj = array.optJSONObject(i);
            if (obj.has("id")) {
                pairVO.setFilterId(obj.optInt("id"));
            }
            if (obj.has("name")) {
                pairVO.setFilterName(obj.optString("name"));
            }
            list.add(pairVO);
        }
        return list;
    }

    /**
     * Same structure as parseFilterItems, but reads itemId and itemName into the same
     * FilterContentVO fields.
     */
    private static ArrayList<FilterContentVO> parseItemNames(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return null;
        }
        ArrayList<FilterContentVO> list = new ArrayList<FilterContentVO>();
        for (int i = 0, len = array.length(); i < len; i++) {
            FilterContentVO pairVO = new FilterContentVO();
            JSONObject obj = array.optJSONObject(i);
            if (obj.has("itemId")) {
                pairVO.setFilterId(obj.optInt("itemId"));
            }
            if (obj.has("itemName")) {
                pairVO.setFilterName(obj.optString("itemName"));
            }
            list.add(pairVO);
        }
        return list;
    }

    /**
     * Maps a search page onto a HomePageVO: noResult goes to hasMore, hasSearchFilter to type,
     * imgUrl to moreUrl, imgLoadUrl to tag, desc to subtitle, order to pageIndex, curPage to
     * pageCount and totalCount to total. items, filterInfo and data become blocks, promotions and
     * goodsList.
     */
    public static HomePageVO parseSearchResult(String response) throws JSONException {
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        HomePageVO searchVO = new HomePageVO();
        JSONObject obj = new JSONObject(json);
        if (obj.has("title")) {
            searchVO.setTitle(obj.getString("title"));
        }
        if (obj.has("noResult")) {
            searchVO.setHasMore(obj.getBoolean("noResult"));
        }
        if (obj.has("hasSearchFilter")) {
            searchVO.setType(obj.getInt("hasSearchFilter"));
        }
        if (obj.has("imgUrl")) {
            searchVO.setMoreUrl(obj.optString("imgUrl"));
        }
        if (obj.has("imgLoadUrl")) {
            searchVO.setTag(obj.optString("imgLoadUrl"));
        }
        if (obj.has("desc")) {
            searchVO.setSubtitle(obj.optString("desc"));
        }
        if (obj.has("order")) {
            searchVO.setPageIndex(obj.optInt("order"));
        }
        if (obj.has("curPage")) {
            searchVO.setPageCount(obj.optInt("curPage"));
        }
        if (obj.has("totalCount")) {
            searchVO.setTotal(obj.optInt("totalCount"));
        }
        if (obj.has("items")) {
            searchVO.setBlocks(parseItemNames(obj.optJSONArray("items")));
        }
        if (obj.has("filterInfo")) {
            searchVO.setPromotions(parseFilterList(obj.optJSONArray("filterInfo")));
        }
        if (obj.has("data")) {
            searchVO.setGoodsList(parseGoodsInfoList(obj.optJSONArray("data")));
        }
        // setFloors is always called, so a response without floatMenu sets floors to null.
        searchVO.setFloors(parseFloatMenu(obj));
        return searchVO;
    }

    /**
     * Builds the category tree: top-level values first, then the second-level list from data, then
     * the first-level list from fl, which is read only when data is an array.
     */
    public static CategoryTreeVO parseNavRoot(String response) throws JSONException {
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        CategoryTreeVO catTreeVO = new CategoryTreeVO();
        JSONObject stringObj = new JSONObject(json);

        if (stringObj.has("v")) {
            catTreeVO.title = stringObj.getString("v");
        }

        if (stringObj.has("baseUrl")) {
            catTreeVO.baseUrl = stringObj.getString("baseUrl");
        }
        if (stringObj.has("imgUrl")) {
            catTreeVO.imgUrl = stringObj.getString("imgUrl");
        }
        if (stringObj.has("loadUrl")) {
            catTreeVO.loadUrl = stringObj.getString("loadUrl");
        }

        // id is kept as sortOrder and checked for -1 by the fl loop below.
        if (stringObj.has("id")) {
            catTreeVO.sortOrder = stringObj.getInt("id");
        }

        ArrayList<GoodsCategorySecondVO> entityArrayList = new ArrayList<GoodsCategorySecondVO>();
        JSONArray holder = stringObj.optJSONArray("data");
        int len = 0;
        if (holder != null) {
            len = holder.length();
            for (int i = 0; i < len; i++) {
                JSONObject categoryJsonNode = holder.getJSONObject(i);
                // Each second-level node gets the tree's baseUrl, which parseCategoryNode copies
                // into the imgUrl of every third-level child.
                GoodsCategorySecondVO categoryVO = parseCategoryNode(categoryJsonNode,
                        catTreeVO.baseUrl);
                entityArrayList.add(categoryVO);
            }
            catTreeVO.subCategories = entityArrayList;
            ArrayList<GoodsCategoryFirstVO> categoryList = new ArrayList<GoodsCategoryFirstVO>();
            holder = stringObj.optJSONArray("fl");
            if (holder != null) {
                len = holder.length();
                for (int i = 0; i < len; i++) {
                    JSONObject categoryJsonNode = holder.getJSONObject(i);
                    GoodsCategoryFirstVO categoryVO = parseCategory(categoryJsonNode);
                    // Only when id was -1 does the first fl entry take that -1 as its sortIndex;
                    // other ids leave sortIndex at the value parseCategory left.
                    if (i == 0 && catTreeVO.sortOrder == -1) {
                        categoryVO.sortIndex = catTreeVO.sortOrder;
                    }

                    // 如果是首页，需要替换图片路径
                    if (i == 0) {
                        // The first entry also takes the tree's title as its version, the whole
                        // second-level list as subCatList and the tree's loadUrl, so the
                        // second-level data hangs only under index 0.
                        categoryVO.imgUrl = catTreeVO.imgUrl;
                        categoryVO.version = catTreeVO.title;
                        categoryVO.subCatList = catTreeVO.subCategories;
                        categoryVO.loadUrl = catTreeVO.loadUrl;
                    }
                    // Every entry, first or not, gets the shared baseUrl.
                    categoryVO.baseUrl = catTreeVO.baseUrl;
                    categoryList.add(categoryVO);
                }
                catTreeVO.categories = categoryList;
            }
        }
        return catTreeVO;
    }

    /**
     * Returns null for a null node. url is stored in loadUrl, and imgUrl is left for the caller to
     * fill.
     */
    public static GoodsCategoryThirdVO parseChildCategory(JSONObject jsonNode) throws JSONException  {
        if (jsonNode == null) {
            return null;
        }
        GoodsCategoryThirdVO subCategory = new GoodsCategoryThirdVO();

        if (jsonNode.has("id")) {
            subCategory.id = jsonNode.getInt("id");
        }
        if (jsonNode.has("name")) {
            subCategory.name = jsonNode.getString("name");
        }
        if (jsonNode.has("url")) {
            subCategory.loadUrl = jsonNode.getString("url");
        }

        return subCategory;
    }

    /**
     * Copies catId, catName, imgUrl and loadUrl; parseNavRoot overwrites several of these on the
     * first entry.
     */
    private static GoodsCategoryFirstVO parseCategory(JSONObject jsonNode) throws JSONException  {
        GoodsCategoryFirstVO categoryVO = new GoodsCategoryFirstVO();

        if (jsonNode.has("catId")) {
            categoryVO.catId = jsonNode.getInt("catId");
        }
        if (jsonNode.has("catName")) {
            categoryVO.catName = jsonNode.getString("catName");
        }
        if (jsonNode.has("imgUrl")) {
            categoryVO.imgUrl = jsonNode.getString("imgUrl");
        }
        if (jsonNode.has("loadUrl")) {
            categoryVO.loadUrl = jsonNode.getString("loadUrl");
        }
        return categoryVO;
    }

    /**
     * 
     * 解析分类树的第二层级
     * 
     * @param categoryJsonNode the category json node
     * 
     * @param baseUrl the base url
     * 
     * @return the goods category second vo
     * 
     * @throws JSONException the JSON exception
     */
    private static GoodsCategorySecondVO parseCategoryNode(JSONObject categoryJsonNode, String baseUrl)
            throws JSONException  {
        // Returns null for a null node. catSubCats must be an array of objects; each child gets
        // baseUrl as its imgUrl.
        GoodsCategorySecondVO categoryVO = null;

        if (categoryJsonNode == null) {
            categoryVO = null;
        } else {
            categoryVO = new GoodsCategorySecondVO();
            if (categoryJsonNode.has("catId")) {
                categoryVO.catId = categoryJsonNode.getInt("catId");
            }
            if (categoryJsonNode.has("catName")) {
                categoryVO.catName = categoryJsonNode.getString("catName");
            }
            if (categoryJsonNode.has("catSubCats")) {
                ArrayList<GoodsCategoryThirdVO> entityList = new ArrayList<GoodsCategoryThirdVO>();
                JSONArray holder = categoryJsonNode.getJSONArray("catSubCats");
                int len = holder.length();
                for (int i = 0; i < len; i++) {
                    JSONObject subCategoryNode = holder.getJSONObject(i);
                    GoodsCategoryThirdVO subCategory = JsonParser
                            .parseChildCategory(subCategoryNode);
                    // getJSONObject throws rather than returning null, and parseChildCategory
                    // returns null only for a null node, so subCategory holds an object here.
                    subCategory.imgUrl = baseUrl;
                    entityList.add(subCategory);
                }
                categoryVO.subCategories = entityList;
            }
        }

        return categoryVO;
    }

    /**
     * 
     * 解析首页Section节点
     * 
     * @param response the response
     * 
     * @return the home data vo
     * 
     * @throws JSONException the JSON exception
     */
    public static HomeDataVO parseHomeSection(String response) throws JSONException {

        // Reads the page flags, float menu, paging and waterfall goods first, then turns each
        // entry of data into a section model. curPage is stored as count and listUrl as
        // description.
        String json = stripBomText(response);
        HomeDataVO homeDataVO = new HomeDataVO();
        JSONObject stringObj = new JSONObject(json);
        if (stringObj.has("hasFunc")) {
            homeDataVO.setHasFunc(stringObj.getBoolean("hasFunc"));
        }
        // parseFloatMenu returns null when floatMenu is absent, and that null is set on the page.
        List<FloatMenuListVO> menuDomainList = parseFloatMenu(stringObj);
        homeDataVO.setMenuList(menuDomainList);
        if (stringObj.has("curPage")) {
            homeDataVO.setCount(stringObj.getInt("curPage"));
        }
        if (stringObj.has("listUrl")) {
            homeDataVO.setDescription(stringObj.getString("listUrl"));
        }
        if (stringObj.has("listData")) {
            List<GoodsInfoVO2> prodList = parseGoodsInfoList(stringObj.getJSONArray("listData"));
            homeDataVO.setFallWaterList(prodList);
        }
        if (stringObj.has("v")) {
            homeDataVO.setVersion(stringObj.getString("v"));
        }
        if (stringObj.has("title")) {
            homeDataVO.setTitle(stringObj.getString("title"));
        }
        JSONArray holder = stringObj.optJSONArray("data");
        if (null != holder) {
            List<BaseVO> items = new ArrayList<BaseVO>();
            for (int i = 0, len = holder.length(); i < len; i++) {
                JSONObject jsObj = holder.getJSONObject(i);
                // An entry with mId is routed by number and tagged with the id as its level; only
                // entries without mId are routed by their fn name, which is stored in remark.
                // Entries matching neither route, or whose parser returns null, are dropped.
                // Example: {"mId":308,"mData":{...}} becomes a Template308VO with level 308.
                if (jsObj.has("mId")) {
                    int mId = jsObj.getInt("mId");
                    BaseVO baseVO = dispatchByModuleId(mId, jsObj);
                    if (baseVO != null) {
                        baseVO.setLevel(mId);
                        items.add(baseVO);
                    }
                } else if (jsObj.has("fn")) {
                    String fieldName = jsObj.getString("fn");
                    BaseVO baseVO = dispatchByModuleName(fieldName, jsObj);
                    if (baseVO != null) {
                        baseVO.remark = fieldName;
                        items.add(baseVO);
                    }
                }
            } // end for

            // items is set only when at least one section parsed, so a data array with no
            // recognised entries leaves it at its default.
            if (items.size() > 0) {
                homeDataVO.setItems(items);
            }
        }

        return homeDataVO;
    }

    /**
     * 按模板编号解析数据，不匹配则返回null
     */
    private static BaseVO dispatchByModuleId(int mId, JSONObject modelObj) throws JSONException {
        // Several ids share one parser, such as 92 and 607 for the picture list, and 305, 306,
        // 370, 639 and 654 all produce an empty Template307VO. An unknown id returns null, which
        // parseHomeSection drops.
        BaseVO baseVO = null;
        switch (mId) {
            case 92:
            case 607:
                baseVO = parseGroupModule(modelObj);
                break;
            case 189:
                baseVO = parseCategoryModule(modelObj);
                break;
            case 286:
            case 431:
                baseVO = parseTabModule4(modelObj);
                break;
            case 305:
            case 306:
            case 370:
            case 639:
            case 654:
                baseVO = parseEmptyModule(modelObj);
                break;
            case 307:
            case 459:
            case 463:
            case 651:
                baseVO = parseTemplate307(modelObj);
                break;
            case 308:
            case 650:
                baseVO = parseTemplate308(modelObj);
                break;
            case 312:
            case 504:
            case 652:
                baseVO = parseTwoTabModule(modelObj);
                break;
            case 325:
                baseVO = parseTripleListModule(modelObj);
                break;
            case 341:
            case 412:
                baseVO = parseQuadListModule(modelObj);
                break;
            case 360:
                baseVO = parseListModule(modelObj);
                break;
            case 376:
            case 648:
            case 653:
                baseVO = parseThreeTabModule(modelObj);
                break;
            case 393:
            case 620:
                baseVO = parseFourTabModule(modelObj);
                break;
            case 444:
                baseVO = parseGridModule(modelObj);
                break;
            case 467:
                baseVO = parseTabCardModule(modelObj);
                break;
            case 483:
                baseVO = parseQuadTabModule(modelObj);
                break;
            case 594:
                baseVO = parseDualListModule(modelObj);
                break;
            case 646:
                baseVO = parseTitledContent(modelObj);
                break;
            case 647:
                baseVO = parseFiveTabModule(modelObj);
                break;
            case 649:
                baseVO = parseChartModule(modelObj);
                break;
            default:
                break;
        }
        return baseVO;
    }

    /**
     * 
     * 匹配类型执行数据解析
     * 
     * @param script 解析动作标记
     * 
     * @param modelObj Json元数据
     * 
     * @return 根据类型返回不同数据，不匹配则返回null
     * 
     * @throws JSONException the JSON exception
     */
    private static BaseVO dispatchByModuleName(String script, JSONObject modelObj)
            throws JSONException {
        // TextParser.getActionType turns the fn name into a number, and -1 is treated as no match.
        // Types 2 and 3, 7 and 8, and 9 and 10 each share one parser; any number outside 1 to 10
        // returns null.
        BaseVO baseVO = null;
        int type = TextParser.getActionType(script);
        if (-1 == type) {
            return baseVO;
        }

        switch (type) {
            case 1:
                baseVO = parseGrabList(modelObj);
                break;
            case 2:
            case 3:
                baseVO = parseCouponInfo(modelObj);
                break;
            case 4:
                baseVO = parseCdkInfo(modelObj);
                break;
            case 5:
                baseVO = parseTagList(modelObj);
                break;
            case 6:
                baseVO = parseItemList(modelObj);
                break;
            case 7:
            case 8:
                baseVO = parseSubjectTags(modelObj);
                break;
            case 9:
                baseVO = parseGroupGoodsInfo(modelObj);
                break;
            case 10:
                baseVO = parseGroupGoodsInfo(modelObj);
                break;
            default:
                break;
        }
        return baseVO;
    }

    /**
     * Maps the response onto TimedActivityVO fields: v to name, id to priority, beginTime and
     * endTime as longs, origImg to imageUrl, getImg to linkUrl, lostImg to description and
     * voiceUrl to tag.
     */
    public static TimedActivityVO parseVoiceConfig(String response) throws JSONException {

        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        TimedActivityVO voiceConfigVO = new TimedActivityVO();
        JSONObject obj = new JSONObject(json);

        if (obj.has("v"))
            voiceConfigVO.setName(obj.getString("v"));
        if (obj.has("id")) {
            voiceConfigVO.setPriority(obj.getInt("id"));
        }

        if (obj.has("beginTime")) {
            voiceConfigVO.setStartTime(obj.getLong("beginTime"));
        }

        if (obj.has("endTime")) {
            voiceConfigVO.setEndTime(obj.getLong("endTime"));
        }
        if (obj.has("origImg")) {
            voiceConfigVO.setImageUrl(obj.getString("origImg"));
        }
        if (obj.has("getImg")) {
            voiceConfigVO.setLinkUrl(obj.getString("getImg"));
        }
        if (obj.has("lostImg")) {
            voiceConfigVO.setDescription(obj.getString("lostImg"));
        }
        if (obj.has("voiceUrl")) {
            voiceConfigVO.tag = obj.getString("voiceUrl");
        }

        return voiceConfigVO;
    }

    /**
     * Reads up to five lists t1 to t5 from mData; each missing or non-array key leaves its list
     * unset, and entries lacking imgUrl, loadUrl or listType are dropped by parseBaseDataPictures.
     * Serves module id 647.
     */
    private static BaseVO parseFiveTabModule(JSONObject modelObj) throws JSONException {
        Template393WideVO homeVO = new Template393WideVO();
        JSONObject dataObj = modelObj.optJSONObject("mData");
        if (dataObj != null) {
            JSONArray t1Holder = dataObj.optJSONArray("t1");
            if (t1Holder != null) {
                homeVO.setFirstList(parseBaseDataPictures(t1Holder));
            }

            JSONArray t2Holder = dataObj.optJSONArray("t2");
            if (t2Holder != null) {
                homeVO.setSecondList(parseBaseDataPictures(t2Holder));
            }

            JSONArray t3Holder = dataObj.optJSONArray("t3");
            if (t3Holder != null) {
                homeVO.setThirdList(parseBaseDataPictures(t3Holder));
            }

            JSONArray t4Holder = dataObj.optJSONArray("t4");
            if (t4Holder != null) {
                homeVO.setFourthList(parseBaseDataPictures(t4Holder));
            }

            JSONArray t5Holder = dataObj.optJSONArray("t5");
            if (t5Holder != null) {
                homeVO.setFifthList(parseBaseDataPictures(t5Holder));
            }

        }
        return homeVO;
    }

    /**
     * Returns null for a missing or empty array; each element's k becomes the text of one
     * StringWrapper, and an element without k still adds an empty wrapper.
     */
    private static ArrayList<StringWrapper> parseDomainList(JSONArray domainArray) throws JSONException  {
        if (domainArray == null || domainArray.length() <= 0) {
            return null;
        }
        ArrayList<StringWrapper> domains = new ArrayList<StringWrapper>();
        for (int i = 0, len = domainArray.length(); i < len; i++) {
            StringWrapper domainVO = new StringWrapper();
            JSONObject domainJson = domainArray.getJSONObject(i);
            if (domainJson.has("k")) {
                domainVO.text = domainJson.getString("k");
            }
            domains.add(domainVO);
        }
        return domains;
    }

    /**
     * Returns null for null text and for the literal string "null". remark holds versionCode, or
     * "" when absent.
     */
    public static MenuUpdateVO parseAppConfig(String response) throws JSONException {

        if (response == null || response.equals("null")) {
            return null;
        }

        String json = stripBomText(response);
        JSONObject obj = new JSONObject(json);

        MenuUpdateVO appUpdateVO = new MenuUpdateVO();
        appUpdateVO.remark = obj.has("versionCode") ? obj.getString("versionCode") : "";
        if (obj.has("imagePath")) {
            appUpdateVO.setImgPath(obj.optString("imagePath"));
        }

        // The base path is fixed here and must be set before parseContentBanners, which prefixes
        // every loadingUrl with it; imagePath is likewise read first because it prefixes the image
        // names.
        appUpdateVO.setBasePath("http://client.example/wap/");

        if (obj.has("content")) {
            parseContentBanners(obj, appUpdateVO);
        }
        if (obj.has("activities")) {
            parseActivities(obj, appUpdateVO);
        }
        return appUpdateVO;
    }

    /**
     * mData here is an array, not an object; entries are filtered by parseGroupItems. Serves
     * module id 360.
     */
    private static BaseVO parseListModule(JSONObject modelObj) throws JSONException {
        Template360VO homeVO = new Template360VO();
        JSONArray dataArray = modelObj.optJSONArray("mData");
        if (dataArray != null) {
            homeVO.setList(parseGroupItems(dataArray));
        }
        return homeVO;
    }

    /**
     * Reads t1 to t3 from mData as item lists for module id 325; a missing key leaves that list
     * unset.
     */
    private static BaseVO parseTripleListModule(JSONObject modelObj) throws JSONException {
        Template325VO homeVO = new Template325VO();
        JSONObject dataObj = modelObj.optJSONObject("mData");
        if (dataObj != null) {

            JSONArray t1Holder = dataObj.optJSONArray("t1");
            if (t1Holder != null) {
                homeVO.setFirstList(parseGroupItems(t1Holder));
            }

            JSONArray t2Holder = dataObj.optJSONArray("t2");
            if (t2Holder != null) {
                homeVO.setSecondList(parseGroupItems(t2Holder));
            }

            JSONArray t3Holder = dataObj.optJSONArray("t3");
            if (t3Holder != null) {
                homeVO.setThirdList(parseGroupItems(t3Holder));
            }

        }
        return homeVO;
    }

    /**
     * Four-list form of parseTripleListModule for ids 341 and 412; each list is filtered by
     * parseGroupItems.
     */
    private static BaseVO parseQuadListModule(JSONObject modelObj) throws JSONException {
        Template412VO homeVO = new Template412VO();
        JSONObject dataObj = modelObj.optJSONObject("mData");
        if (dataObj != null) {
            JSONArray t1Holder = dataObj.optJSONArray("t1");
            if (t1Holder != null) {
                homeVO.setFirstList(parseGroupItems(t1Holder));
            }

            JSONArray t2Holder = dataObj.optJSONArray("t2");
            if (t2Holder != null) {
                homeVO.setSecondList(parseGroupItems(t2Holder));
            }

            JSONArray t3Holder = dataObj.optJSONArray("t3");
            if (t3Holder != null) {
                homeVO.setThirdList(parseGroupItems(t3Holder));
            }

            JSONArray t4Holder = dataObj.optJSONArray("t4");
            if (t4Holder != null) {
                homeVO.setFourthList(parseGroupItems(t4Holder));
            }
        }
        return homeVO;
    }

    /**
     * Two-list form for id 594, reading t1 and t2 from mData.
     */
    private static BaseVO parseDualListModule(JSONObject modelObj) throws JSONException {
        Template412ShortVO homeVO = new Template412ShortVO();
        JSONObject dataObj = modelObj.optJSONObject("mData");
        if (dataObj != null) {
            JSONArray t1Holder = dataObj.optJSONArray("t1");
            if (t1Holder != null) {
                homeVO.setFirstList(parseGroupItems(t1Holder));
            }

            JSONArray t2Holder = dataObj.optJSONArray("t2");
            if (t2Holder != null) {
                homeVO.setSecondList(parseGroupItems(t2Holder));
            }
        }
        return homeVO;
    }

    /**
     * Two picture lists for ids 312, 504 and 652, both filtered by parseBaseDataPictures.
     */
    private static Template312VO parseTwoTabModule(JSONObject modelObj) throws JSONException {
        Template312VO homeVO = new Template312VO();
        JSONObject dataObj = modelObj.optJSONObject("mData");
        if (dataObj != null) {

            JSONArray t1Holder = dataObj.optJSONArray("t1");
            if (t1Holder != null) {
                List<BaseDataPictureVO> list1 = parseBaseDataPictures(t1Holder);
                homeVO.setPrimaryList(list1);
            }
            JSONArray t2Holder = dataObj.optJSONArray("t2");
            if (t2Holder != null) {
                List<BaseDataPictureVO> list2 = parseBaseDataPictures(t2Holder);
                homeVO.setSecondaryList(list2);
            }
        }
        return homeVO;
    }

    /**
     * Two labelled picture lists for ids 286 and 431; entries must have imgUrl, loadUrl and
     * listType to be kept.
     */
    private static BaseVO parseTabModule4(JSONObject modelObj) throws JSONException {
        Template431VO homeVO = new Template431VO();
        JSONObject dataObj = modelObj.optJSONObject("mData");
        if (dataObj != null) {

            JSONArray t1Holder = dataObj.optJSONArray("t1");
            if (t1Holder != null) {
                homeVO.setFirstList(parseCharacterPictures(t1Holder));
            }

            JSONArray t2Holder = dataObj.optJSONArray("t2");
            if (t2Holder != null) {
                homeVO.setSecondList(parseCharacterPictures(t2Holder));
            }

        }
        return homeVO;
    }

    /**
     * Three labelled picture lists t1 to t3 for id 444.
     */
    private static BaseVO parseGridModule(JSONObject modelObj) throws JSONException {
        Template444VO homeVO = new Template444VO();
        JSONObject dataObj = modelObj.optJSONObject("mData");
        if (dataObj != null) {

            JSONArray t1Holder = dataObj.optJSONArray("t1");
            if (t1Holder != null) {
                homeVO.setFirstList(parseCharacterPictures(t1Holder));
            }

            JSONArray t2Holder = dataObj.optJSONArray("t2");
            if (t2Holder != null) {
                homeVO.setSecondList(parseCharacterPictures(t2Holder));
            }

            JSONArray t3Holder = dataObj.optJSONArray("t3");
            if (t3Holder != null) {
                homeVO.setThirdList(parseCharacterPictures(t3Holder));
            }

        }
        return homeVO;
    }

    /**
     * mData is a single object parsed as one labelled picture for id 467; loadUrl and listType are
     * read with get calls, so their absence throws JSONException.
     */
    private static BaseVO parseTabCardModule(JSONObject modelObj) throws JSONException {
        Template467VO template467VO = new Template467VO();
        JSONObject dataObj = modelObj.optJSONObject("mData");
        if (dataObj != null) {
            CharacterPictureBaseData entity = parseCharacterPicture(dataObj);
            template467VO.setData(entity);
        }
        return template467VO;
    }

    /**
     * Four labelled picture lists t1 to t4 for id 483.
     */
    private static BaseVO parseQuadTabModule(JSONObject modelObj) throws JSONException {

        Template483VO homeVO = new Template483VO();
        JSONObject dataObj = modelObj.optJSONObject("mData");
        if (dataObj != null) {

            JSONArray t1Holder = dataObj.optJSONArray("t1");
            if (t1Holder != null) {
                homeVO.setFirstList(parseCharacterPictures(t1Holder));
            }

            JSONArray t2Holder = dataObj.optJSONArray("t2");
            if (t2Holder != null) {
                homeVO.setSecondList(parseCharacterPictures(t2Holder));
            }

            JSONArray t3Holder = dataObj.optJSONArray("t3");
            if (t3Holder != null) {
                homeVO.setThirdList(parseCharacterPictures(t3Holder));
            }

            JSONArray t4Holder = dataObj.optJSONArray("t4");
            if (t4Holder != null) {
                homeVO.setFourthList(parseCharacterPictures(t4Holder));
            }

        }
        return homeVO;
    }

    /**
     * mData is an array of name entries; entries without name are skipped. Serves ids 307, 459,
     * 463 and 651.
     */
    private static BaseVO parseTemplate307(JSONObject modelObj) throws JSONException {
        Template307VO rmdVO = new Template307VO();
        JSONArray dataArray = modelObj.optJSONArray("mData");
        if (dataArray != null) {
            rmdVO.setItems(parseNameItems(dataArray));
        }
        return rmdVO;
    }

    /**
     * Three picture lists for ids 376, 648 and 653.
     */
    private static BaseVO parseThreeTabModule(JSONObject modelObj) throws JSONException {
        Template376VO homeVO = new Template376VO();
        JSONObject dataObj = modelObj.optJSONObject("mData");
        if (dataObj != null) {

            JSONArray t1Holder = dataObj.optJSONArray("t1");
            if (t1Holder != null) {
                homeVO.setFirstList(parseBaseDataPictures(t1Holder));
            }

            JSONArray t2Holder = dataObj.optJSONArray("t2");
            if (t2Holder != null) {
                homeVO.setSecondList(parseBaseDataPictures(t2Holder));
            }

            JSONArray t3Holder = dataObj.optJSONArray("t3");
            if (t3Holder != null) {
                homeVO.setThirdList(parseBaseDataPictures(t3Holder));
            }
        }
        return homeVO;
    }

    /**
     * Four picture lists for ids 393 and 620.
     */
    private static BaseVO parseFourTabModule(JSONObject modelObj) throws JSONException {
        Template393VO homeVo = new Template393VO();
        JSONObject dataObj = modelObj.optJSONObject("mData");
        if (dataObj != null) {

            JSONArray t1Holder = dataObj.optJSONArray("t1");
            if (t1Holder != null) {
                homeVo.setFirstList(parseBaseDataPictures(t1Holder));
            }

            JSONArray t2Holder = dataObj.optJSONArray("t2");
            if (t2Holder != null) {
                homeVo.setSecondList(parseBaseDataPictures(t2Holder));
            }

            JSONArray t3Holder = dataObj.optJSONArray("t3");
            if (t3Holder != null) {
                homeVo.setThirdList(parseBaseDataPictures(t3Holder));
            }

            JSONArray t4Holder = dataObj.optJSONArray("t4");
            if (t4Holder != null) {
                homeVo.setFourthList(parseBaseDataPictures(t4Holder));
            }

        }
        return homeVo;
    }

    /**
     * mData is one picture object; imgUrl, loadUrl and listType are read with get calls, so a
     * missing key throws. Serves ids 308 and 650.
     */
    private static Template308VO parseTemplate308(JSONObject modelObj) throws JSONException {
        Template308VO homeVO = new Template308VO();
        JSONObject dataObj = modelObj.optJSONObject("mData");
        if (dataObj != null) {
            BaseDataPictureVO dataEntity = parseBaseDataPicture(dataObj);
            homeVO.setData(dataEntity);
        }
        return homeVO;
    }

    /**
     * mData is an array of categories; entries without both cateName and cateContent are skipped.
     * Serves id 189.
     */
    private static BaseVO parseCategoryModule(JSONObject modelObj) throws JSONException {
        Template189VO homeVO = new Template189VO();
        JSONArray dataArray = modelObj.optJSONArray("mData");
        if (dataArray != null) {
            List<Template189CategoryVO> list = new ArrayList<Template189CategoryVO>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject cateObj = dataArray.getJSONObject(i);
                if (cateObj.has("cateName") && cateObj.has("cateContent")) {
                    list.add(parseCategoryItem(cateObj));
                }
            }
            homeVO.setCategories(list);
        }
        return homeVO;
    }

    /**
     * cateContent goes through parseGroupItems; if it is present but not an array, the category
     * keeps its name with no contents set.
     */
    private static Template189CategoryVO parseCategoryItem(JSONObject cateObj) throws JSONException {
        Template189CategoryVO cateVO = new Template189CategoryVO();
        cateVO.setCateName(cateObj.optString("cateName"));
        JSONArray contentArray = cateObj.optJSONArray("cateContent");
        if (contentArray != null) {
            cateVO.setCateContents(parseGroupItems(contentArray));
        }
        return cateVO;
    }

    /**
     * 
     * Parses the picture items.
     * 
     * @param itemArray the itemArray
     * 
     * @return the list
     * 
     * @throws JSONException the JSON exception
     */
    private static List<BaseDataPictureVO> parseBaseDataPictures(JSONArray itemArray) throws JSONException {
        // Keeps only elements that have imgUrl, loadUrl and listType and skips the rest, so the
        // list can be shorter than the array. Every element must be a JSON object or getJSONObject
        // throws.
        List<BaseDataPictureVO> items = new ArrayList<BaseDataPictureVO>();
        for (int i = 0; i < itemArray.length(); i++) {
            JSONObject jsobObj = itemArray.getJSONObject(i);
            if (jsobObj.has("imgUrl") && jsobObj.has("loadUrl") && jsobObj.has("listType")) {
                BaseDataPictureVO entity = parseBaseDataPicture(jsobObj);
                items.add(entity);
            }
        }

        return items;
    }

    /**
     * Keeps only elements that have name, loadUrl and listType; never returns null.
     */
    private static List<CharacterBaseData> parseGroupItems(JSONArray itemArray) throws JSONException {
        List<CharacterBaseData> items = new ArrayList<CharacterBaseData>();
        for (int i = 0; i < itemArray.length(); i++) {
            JSONObject jsobObj = itemArray.getJSONObject(i);
            if (jsobObj.has("name") && jsobObj.has("loadUrl") && jsobObj.has("listType")) {
                CharacterBaseData entity = parseTitleBaseData(jsobObj);
                items.add(entity);
            }
        }
        return items;
    }

    /**
     * Filters on imgUrl, loadUrl and listType like parseBaseDataPictures, but builds labelled
     * pictures through parseCharacterPicture.
     */
    private static List<CharacterPictureBaseData> parseCharacterPictures(JSONArray itemArray) throws JSONException {
        List<CharacterPictureBaseData> items = new ArrayList<CharacterPictureBaseData>();
        for (int i = 0; i < itemArray.length(); i++) {
            JSONObject jsobObj = itemArray.getJSONObject(i);
            if (jsobObj.has("imgUrl") && jsobObj.has("loadUrl") && jsobObj.has("listType")) {
                items.add(parseCharacterPicture(jsobObj));
            }
        }
        return items;
    }

    /**
     * Keeps only elements with a name; never returns null.
     */
    private static List<TitleBaseDataVO> parseNameItems(JSONArray itemArray) throws JSONException {
        List<TitleBaseDataVO> items = new ArrayList<TitleBaseDataVO>();
        for (int i = 0; i < itemArray.length(); i++) {
            JSONObject jsobObj = itemArray.getJSONObject(i);
            if (jsobObj.has("name")) {
                items.add(parseNameItem(jsobObj));
            }
        }
        return items;
    }

    /**
     * Only name is copied; parseNameItems has already checked that it exists.
     */
    private static TitleBaseDataVO parseNameItem(JSONObject obj) throws JSONException {
        TitleBaseDataVO item = new TitleBaseDataVO();
        item.setName(obj.getString("name"));
        return item;
    }

    /**
     * The caller has checked all three keys, so getInt is the read that can still fail, when
     * listType is not numeric.
     */
    private static CharacterBaseData parseTitleBaseData(JSONObject obj) throws JSONException {
        CharacterBaseData menu = new CharacterBaseData();
        menu.setName(obj.getString("name"));
        menu.setLoadingUrl(obj.getString("loadUrl"));
        menu.setListType(obj.getInt("listType"));
        return menu;
    }

    /**
     * w and h are optional and become 0 when missing; the other three keys are required.
     */
    private static BaseDataPictureVO parseBaseDataPicture(JSONObject obj) throws JSONException {
        BaseDataPictureVO menu = new BaseDataPictureVO();
        menu.setImgUrl(obj.getString("imgUrl"));
        menu.setLoadingUrl(obj.getString("loadUrl"));
        menu.setListType(obj.getInt("listType"));
        menu.setWidth(obj.optInt("w"));
        menu.setHeight(obj.optInt("h"));
        return menu;
    }

    /**
     * 
     * 描述：解析模板类型92节点数据
     * 
     * @param modelObj
     * @return
     * @throws JSONException
     */
    private static Template92VO parseGroupModule(JSONObject modelObj) throws JSONException
    {
        // mData is an array of pictures filtered by parseBaseDataPictures. Serves ids 92 and 607.
        JSONArray jsonArray = modelObj.optJSONArray("mData");
        Template92VO homeVO = new Template92VO();
        if (jsonArray != null) {
            homeVO.setList(parseBaseDataPictures(jsonArray));
        }
        return homeVO;
    }

    /**
     * Ignores its input and returns a fresh, empty Template307VO, so the ids routed here still
     * produce a section in parseHomeSection.
     */
    private static BaseVO parseEmptyModule(JSONObject modelObj) {
        return new Template307VO();
    }

    /**
     * id is stored in code and rockSuccess in flag; rmdData becomes the recommendation list
     * through parseFeatureItems.
     */
    public static ShakeResultVO parseBannerPopup(String response) throws JSONException
    {
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        JSONObject obj = new JSONObject(json);
        ShakeResultVO shakeVO = new ShakeResultVO();
        if (obj.has("id")) {
            shakeVO.code = obj.getInt("id");
        }
        if (obj.has("type")) {
            shakeVO.type = obj.getInt("type");
        }
        if (obj.has("leftTimes")) {
            shakeVO.leftCounts = obj.getInt("leftTimes");
        }
        if (obj.has("imgUrl")) {
            shakeVO.imgUrl = obj.getString("imgUrl");
        }
        if (obj.has("loadUrl")) {
            shakeVO.loadUrl = obj.getString("loadUrl");
        }
        if (obj.has("title")) {
            shakeVO.title = obj.getString("title");
        }
        if (obj.has("price")) {
            shakeVO.price = (float) obj.getDouble("price");
        }
        if (obj.has("noRmd")) {
            shakeVO.noRmd = obj.getBoolean("noRmd");
        }
        if (obj.has("rockSuccess")) {
            shakeVO.flag = obj.getBoolean("rockSuccess");
        }
        if(obj.has("rmdTitle")){
            shakeVO.rmdTitle = obj.getString("rmdTitle");
        }
        if(obj.has("rmdData")){
            JSONArray rmdData = obj.getJSONArray("rmdData");
            shakeVO.rmdList = parseFeatureItems(rmdData);
        }
        return shakeVO;
    }

    /**
     * Returns null only for a null array; an empty array gives an empty list. actDesc is stored as
     * activityDesc and price is narrowed to float.
     */
    private static ArrayList<ShakeRmdVO> parseFeatureItems(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        ArrayList<ShakeRmdVO> giftList = new ArrayList<ShakeRmdVO>();
        for (int j = 0; j < array.length(); j++) {
            ShakeRmdVO vo = new ShakeRmdVO();
            JSONObject dataObj = (JSONObject) array.get(j);
            if(dataObj.has("id")){
                vo.id = dataObj.getInt("id");
            }
            if(dataObj.has("imgUrl")){
                vo.imgUrl = dataObj.getString("imgUrl");
            }
            if(dataObj.has("loadUrl")){
                vo.loadUrl = dataObj.getString("loadUrl");
            }
            if(dataObj.has("title")){
                vo.title = dataObj.getString("title");
            }
            if(dataObj.has("actDesc")){
                vo.activityDesc = dataObj.getString("actDesc");
            }
            if(dataObj.has("type")){
                vo.type = dataObj.getInt("type");
            }
            if(dataObj.has("price")){
                vo.price = (float)dataObj.getDouble("price");
            }
            giftList.add(vo);
        }
        return giftList;
    }

    /**
     * loadUrl and listType are required; imgUrl and labels l1 to l3 default to "", and w and h,
     * stored as weight and rank, default to 0.
     */
    private static CharacterPictureBaseData parseCharacterPicture(JSONObject obj) throws JSONException {
        CharacterPictureBaseData entity = new CharacterPictureBaseData();
        entity.setLoadingUrl(obj.getString("loadUrl"));
        entity.setListType(obj.getInt("listType"));
        entity.setImgUrl(obj.optString("imgUrl"));
        entity.setLabelOne(obj.optString("l1"));
        entity.setLabelTwo(obj.optString("l2"));
        entity.setLabelThree(obj.optString("l3"));
        entity.setWeight(obj.optInt("w"));
        entity.setRank(obj.optInt("h"));
        return entity;

    }

    /**
     * Copies only sid and mmbuid; other keys are ignored.
     */
    public static CookieInfo parseAccountInfo(String jsonString) throws JSONException {
        if (jsonString == null) {
            return null;
        }

        jsonString = stripBomText(jsonString);

        CookieInfo entity = new CookieInfo();

        JSONObject jsonObject = 
            new JSONObject(jsonString);

        if (jsonObject.has("sid")) {
            entity.setSid(jsonObject.getString("sid"));
        }

        if (jsonObject.has("mmbuid")) {
            entity.setMmbuid(jsonObject.getString("mmbuid"));
        }

        return entity;
    }

    /**
     * Maps onto ProductCardVO fields of other names: v to title, title to url, id to kind,
     * imageUrl to thumb, linkUrl to tag, beginTime and endTime as longs, and direction to status.
     */
    public static ProductCardVO parseProfileConfig(String response) throws JSONException {
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        JSONObject obj = new JSONObject(json);
        ProductCardVO advertVO = new ProductCardVO();
        if (obj.has("v")) {
            advertVO.setTitle(obj.getString("v"));
        }
        if (obj.has("title")) {
            advertVO.setUrl(obj.getString("title"));
        }
        if (obj.has("id")) {
            advertVO.setKind(obj.getInt("id"));
        }
        if (obj.has("imageUrl")) {
            advertVO.setThumb(obj.getString("imageUrl"));
        }
        if (obj.has("linkUrl")) {
            advertVO.setTag(obj.getString("linkUrl"));
        }
        if (obj.has("beginTime")) {
            advertVO.setStartTime(obj.getLong("beginTime"));
        }
        if (obj.has("endTime")) {
            advertVO.setEndTime(obj.getLong("endTime"));
        }
        if (obj.has("direction")) {
            advertVO.setStatus(obj.getInt("direction"));
        }
        return advertVO;
    }

    /**
     * Reads the advert, its text-style flag, title and content, and any action buttons; an empty
     * actionData array leaves actionList null through parseActionList.
     */
    public static FirstAdvertImgVO parseFirstAdvert(String response) throws JSONException {
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        JSONObject obj = new JSONObject(json);
        FirstAdvertImgVO advertVO = new FirstAdvertImgVO();
        if (obj.has("isFirst")) {
            advertVO.setFirst(obj.getBoolean("isFirst"));
        }
        if (obj.has("id")) {
            advertVO.setAdvertId(obj.getInt("id"));
        }
        if (obj.has("imageUrl")) {
            advertVO.setImgUrl(obj.getString("imageUrl"));
        }
        if (obj.has("linkUrl")) {
            advertVO.setLinkUrl(obj.getString("linkUrl"));
        }
        if (obj.has("v")) {
            advertVO.version = obj.getString("v");
        }
        if (obj.has("beginTime")) {
            advertVO.setBeginTime(obj.getLong("beginTime"));
        }
        if (obj.has("endTime")) {
            advertVO.setEndTime(obj.getLong("endTime"));
        }
        if (obj.has("direction")) {
            advertVO.setDirection(obj.getInt("direction"));
        }
        if (obj.has("isTextStyle")) {
            advertVO.textStyle = obj.getBoolean("isTextStyle");
        }
        if (obj.has("title")) {
            advertVO.title = obj.getString("title");
        }
        if (obj.has("content")) {
            advertVO.content = obj.getString("content");
        }
        if (obj.has("actionData")) {
            advertVO.actionList = parseActionList(obj.getJSONArray("actionData"));
        }
        return advertVO;
    }

    /**
     * Returns null when DisplayTextUtils.isNullOrEmpty reports the text empty. Each element yields
     * one ProductScoreVO, added to the list before it is filled: goodsId in sortIndex, imgUrl in
     * title and price in score.
     */
    public static List<ProductScoreVO> parseSimpleGoodsList(String response) throws JSONException {
        if (DisplayTextUtils.isNullOrEmpty(response)) {
            return null;
        }

        String json = stripBomText(response);
        List<ProductScoreVO> list = new ArrayList<ProductScoreVO>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            ProductScoreVO goodsVO = new ProductScoreVO();
            list.add(goodsVO);
            JSONObject obj = (JSONObject) array.get(i);
            if (obj.has("goodsId")) {
                goodsVO.sortIndex = obj.getInt("goodsId");
            }
            if (obj.has("imgUrl")) {
                goodsVO.title = obj.getString("imgUrl");
            }
            if (obj.has("price")) {
                goodsVO.score = (float) obj.getDouble("price");
            }
            // Only a non-empty activities array sets tags, and only each activity's type is kept.
            JSONArray activityArray = obj.optJSONArray("activities");
            if (activityArray != null && activityArray.length() > 0) {
                List<TagVO> activities = new ArrayList<TagVO>();
                goodsVO.tags = activities;
                for (int j = 0; j < activityArray.length(); j++) {
                    JSONObject activityObj = (JSONObject) activityArray.get(j);
                    TagVO tagVO = new TagVO();
                    if (activityObj.has("type")) {
                        tagVO.setTagId(activityObj.getInt("type"));
                    }
                    activities.add(tagVO);
                }
            }
        }
        return list;
    }

    /**
     * Returns null for null text, and also when the stripped text fails the isNullOrEmpty check.
     * goodsId and price are read with get calls, so each element must hold both.
     */
    public static List<CollectInfoVO> parseGoodsPriceStatus(String response) throws JSONException {
        List<CollectInfoVO> list = null;
        if (response == null) {
            return list;
        }
        List<CollectInfoVO> statusList = new ArrayList<CollectInfoVO>();
        response = stripBomText(response);
        if (!DisplayTextUtils.isNullOrEmpty(response)) {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                CollectInfoVO statusVO = new CollectInfoVO();
                JSONObject obj = (JSONObject) array.get(i);
                if (!DisplayTextUtils.isNullOrEmpty("" + obj.getInt("goodsId"))) {
                    statusVO.setGoodsId(obj.getInt("goodsId"));
                }
                // price is first checked as text with getString, then read as a number with
                // optDouble, which gives NaN for non-numeric text.
                if (!DisplayTextUtils.isNullOrEmpty(obj.getString("price"))) {
                    statusVO.setGoodsPrice((float) obj.optDouble("price"));
                }
                if (obj.has("unShelve")) {
                    statusVO.setUnShelve(obj.getBoolean("unShelve"));
                }
                // activityList is set only when the array holds at least one entry; each activity
                // takes its type and, when non-empty, its name.
                JSONArray activityArray = obj.optJSONArray("activities");
                if (activityArray != null) {
                    List<GoodsDetailActivityList> activities = new ArrayList<GoodsDetailActivityList>();
                    for (int j = 0; j < activityArray.length(); j++) {
                        JSONObject activityObj = (JSONObject) activityArray.get(j);
                        GoodsDetailActivityList activity = new GoodsDetailActivityList();
                        activity.setType(activityObj.optInt("type"));
                        if (!DisplayTextUtils.isNullOrEmpty(activityObj.optString("name"))) {
                            activity.setName(activityObj.getString("name"));
                        }
                        activities.add(activity);
                    }
                    if (activities.size() > 0) {
                        statusVO.setActivityList(activities);
                    }
                }
                statusList.add(statusVO);
            }
            list = statusList;
        }
        return list;
    }

    /**
     * Each element becomes a PushMsgVo built from id, c, u, t and type through opt calls, so
     * missing keys become 0 or "". Empty text throws JSONException.
     */
    public static ArrayList<PushMsgVo> parsePushMessages(String response) throws JSONException {
        if (response == null) {
            return null;
        }
        String json = stripBomText(response);
        JSONArray array = new JSONArray(json);
        ArrayList<PushMsgVo> list = new ArrayList<PushMsgVo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            String content = obj.optString("c");
            list.add(new PushMsgVo(obj.optInt("id"), content, obj.optString("u"), obj.optString("t"),
                    obj.optInt("type")));
        }
        return list;
    }

    /**
     * Returns null for null text or an empty array. msgType becomes id and the ids value is kept
     * as a single string in name.
     */
    public static ArrayList<NavItemVO> parseMsgTypes(String response) throws JSONException {
        if (response == null) {
            return null;
        }
        String json = stripBomText(response);
        JSONArray array = new JSONArray(json);
        if (array == null || array.length() == 0) {
            return null;
        }
        int len = array.length();
        ArrayList<NavItemVO> list = new ArrayList<NavItemVO>();
        for (int i = 0; i < len; i++) {
            JSONObject obj = array.optJSONObject(i);
            NavItemVO msgTypeVO = new NavItemVO();
            if (obj.has("msgType")) {
                msgTypeVO.id = obj.getInt("msgType");
            }
            if (obj.has("ids")) {
                msgTypeVO.name = obj.getString("ids");
            }
            list.add(msgTypeVO);
        }
        return list;
    }

    /**
     * 
     * Parses the notify message list.
     * @param response the response
     * @return the ArrayList
     * @throws JSONException the JSON exception
     */
    public static ArrayList<NotifyMsgVO> parseActionArray(String response) throws JSONException {
        // Returns null for null or empty text. id is read as a long; c, u and t become
        // contentText, url and title, and action goes through parseActionList, which gives null
        // for an empty array.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        String json = stripBomText(response);
        JSONArray jsonArray = new JSONArray(json);
        ArrayList<NotifyMsgVO> actionArrays = new ArrayList<NotifyMsgVO>();
        for (int i = 0; i < jsonArray.length(); i++) {
            NotifyMsgVO actionArray = new NotifyMsgVO();
            JSONObject object = (JSONObject) jsonArray.get(i);
            if (object.has("id")) {
                actionArray.id = object.getLong("id");
            }

            if (object.has("c")) {
                actionArray.contentText = object.getString("c");
            }

            if(object.has("u")){
                actionArray.url = object.getString("u");
            }
            if(object.has("t")){
                actionArray.title = object.getString("t");
            }
            if(object.has("smallImg")){
                actionArray.smallImg = object.getString("smallImg");
            }
            if(object.has("largeImg")){
                actionArray.largeImg = object.getString("largeImg");
            }

            if (object.has("action")) {
                JSONArray acitonJsonArray = object.getJSONArray("action");
                actionArray.actionList = parseActionList(acitonJsonArray);
            }
            actionArrays.add(actionArray);
        }
        return actionArrays;

    }

    /**
     * 
     * Parses the cdk result.
     * 
     * @param response the response
     * 
     * @return the the CdkeyVO
     * 
     * @throws JSONException the JSON exception
     */
    public static CdkeyVO parseGroupResult(String response) throws JSONException {

        // Copies rescode, msg and groupId when present; rescode and groupId use getInt, so
        // non-numeric values throw JSONException.
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);

        JSONObject jsonObject = new JSONObject(json);
        CdkeyVO entity = new CdkeyVO();
        if (jsonObject.has("rescode")) {
            entity.resCode = jsonObject.getInt("rescode");
        }
        if (jsonObject.has("msg")) {
            entity.message = jsonObject.getString("msg");
        }
        if (jsonObject.has("groupId")) {
            entity.groupId = jsonObject.getInt("groupId");
        }
        return entity;

    }

    /**
     * activities is read as text and parsed again, so an empty string produces an empty list. Each
     * entry needs id, menuId, beginTime and endTime, and the constructor gets 1 as its last
     * argument.
     */
    private static void parseActivities(JSONObject obj, MenuUpdateVO appUpdateVO)
            throws JSONException {
        String activities = obj.getString("activities");
        JSONArray jsonArray = null;
        if (activities.length() > 0) {
            jsonArray = new JSONArray(activities);
        }
        ArrayList<ActivitiesVO> activitiesList = new ArrayList<ActivitiesVO>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int id = jsonObject.getInt("id");
                int menuId = jsonObject.getInt("menuId");
                String beginTime = jsonObject.getString("beginTime");
                String endTime = jsonObject.getString("endTime");
                ActivitiesVO activitiesVO = new ActivitiesVO(menuId, id, beginTime,
                        endTime, 1);
                activitiesList.add(activitiesVO);
            }
        }
        appUpdateVO.setActivitiesList(activitiesList);
    }

    /**
     * curIndex and the all list come from the mData object; without mData the result is an empty
     * Template649VO. Serves id 649.
     */
    private static BaseVO parseChartModule(JSONObject root) throws JSONException {
        JSONObject modelObj = root.optJSONObject("mData");
        Template649VO homeVO = new Template649VO();
        if (modelObj != null) {
            if (modelObj.has("curIndex")) {
                homeVO.curIndex = modelObj.getInt("curIndex");
            }

            if (modelObj.has("all")) {
                homeVO.all = parseGroupItems(modelObj.getJSONArray("all"));
            }
        }
        return homeVO;
    }

    /**
     * optInt returns 0 when curPage is missing, which passes the non-negative check, so page
     * becomes 0; only a negative curPage is rejected. Each comment needs score, content, source
     * and contentDate, and score is parsed with Float.parseFloat, which throws
     * NumberFormatException for non-numeric text.
     */
    public static GoodsCommentsVO parseComments(String response) throws JSONException {
        if (response == null) {
            return null;
        }

        String json = stripBomText(response);
        JSONObject jsonNode = new JSONObject(json);
        GoodsCommentsVO comments = new GoodsCommentsVO();
        if (jsonNode.optInt("curPage") >= 0) {
            comments.page = jsonNode.optInt("curPage");
        }
        JSONArray contentArray = jsonNode.optJSONArray("content");
        List<GoodsCommentsContentVO> contents = new ArrayList<GoodsCommentsContentVO>();
        // contents is set on the result only when the array is non-empty.
        if (contentArray != null && contentArray.length() > 0) {
            for (int i = 0; i < contentArray.length(); i++) {
                GoodsCommentsContentVO vo = new GoodsCommentsContentVO();
                JSONObject contentObj = contentArray.getJSONObject(i);
                vo.setScore(Float.parseFloat(contentObj.getString("score")));
                vo.setContent(contentObj.getString("content"));
                vo.setSource(contentObj.getString("source"));
                vo.setContentDate(contentObj.getString("contentDate"));
                vo.setImgUrl(contentObj.optString("imgUrl"));
                contents.add(vo);
            }
            comments.setContents(contents);
        }
        return comments;
    }

    /**
     * Never returns null: without subGoodsDisplay, or when it is not an array, the list is empty.
     * Each displayList entry is cast to String, so those entries must be JSON strings.
     */
    public static List<SubGoodsDisplayVO> parseDisplayList(JSONObject jsonNode) throws JSONException {
        List<SubGoodsDisplayVO> displayList = new ArrayList<SubGoodsDisplayVO>();
        if (jsonNode.has("subGoodsDisplay")) {
            JSONArray displayArray = jsonNode.optJSONArray("subGoodsDisplay");
            if (displayArray != null) {
                for (int i = 0; i < displayArray.length(); i++) {
                    JSONObject displayObj = (JSONObject) displayArray.get(i);
                    SubGoodsDisplayVO displayVO = new SubGoodsDisplayVO();
                    if (displayObj.has("displayName")) {
                        displayVO.displayName = displayObj.getString("displayName");
                    }
                    if (displayObj.has("displayList")) {
                        displayVO.displayList = new ArrayList<String>();
                        JSONArray nameArray = displayObj.getJSONArray("displayList");
                        for (int j = 0; j < nameArray.length(); j++) {
                            String name = (String) nameArray.get(j);
                            displayVO.displayList.add(name);
                        }
                    }
                    displayList.add(displayVO);
                }
            }
        }
        return displayList;
    }

    /**
     * Builds the goods detail page in a fixed order: scalar fields, images, prices, activities,
     * the info and parameter blocks, image details, comments, sub-goods, recommendations and
     * finally the float menu. The display list is parsed before the sub-goods because each
     * sub-goods note is built from its names.
     */
    public static GoodsDetailVO parseGoodsDetail(String json) throws JSONException {
        if (json == null) {
            return null;
        }

        GoodsDetailVO goodsInfoVO = new GoodsDetailVO();

        json = stripBomText(json);

        JSONObject jsonNode = new JSONObject(json);

        if (jsonNode.has("goodsId")) {
            goodsInfoVO.setGoodsId(jsonNode.optInt("goodsId"));
        }

        // Several keys land in fields of other names: cataId in stockLevel, ichat in chatEnabled,
        // ichati in cdkNameRaw, hasInsert in sortType and hasActivity in shareCount.
        if (jsonNode.has("cataId")) {
            goodsInfoVO.stockLevel = jsonNode.optInt("cataId");
        }

        if(jsonNode.has("goodsName")){
            goodsInfoVO.setGoodsName(jsonNode.optString("goodsName"));
        }

        if(jsonNode.has("goodsType")){
            goodsInfoVO.goodsType = jsonNode.optInt("goodsType");
        }

        if(jsonNode.has("ichat")){
            goodsInfoVO.chatEnabled = jsonNode.optInt("ichat");
        }

        if(jsonNode.has("ichati")){
            goodsInfoVO.cdkNameRaw = jsonNode.optString("ichati");
        }

        if(jsonNode.has("hasInsert")){
            goodsInfoVO.sortType = jsonNode.optInt("hasInsert");
        }
        if(jsonNode.has("hasActivity")){
            goodsInfoVO.shareCount = jsonNode.optInt("hasActivity");
        }
        List<SubGoodsDisplayVO> subGoodsDisplays = parseDisplayList(jsonNode);
        if(null != subGoodsDisplays){
            // subGoodsDisplay is replaced by the parsed list, which may be empty.
            goodsInfoVO.subGoodsDisplay = subGoodsDisplays;
        }

        if(jsonNode.has("goodsNumLimite")){
            goodsInfoVO.setGoodsNumLimite(jsonNode.optInt("goodsNumLimite"));
        }

        if(jsonNode.has("cdkName")){
            goodsInfoVO.setCdkName(jsonNode.optString("cdkName"));
        }

        if(jsonNode.has("isLogin")){
            goodsInfoVO.isLogin = jsonNode.optBoolean("isLogin");
        }

        if(jsonNode.has("hasStock")){
            goodsInfoVO.hasStock = jsonNode.optBoolean("hasStock");
        }

        // Each goodsImgs element must hold imgUrl; the list is set only when non-empty, and
        // bigImgs below follows the same rule.
        JSONArray goodsImgArray = jsonNode.optJSONArray("goodsImgs");
        if(goodsImgArray != null){
            List<GoodsImgsVO> imgs = new ArrayList<GoodsImgsVO>();
            for(int i = 0; i < goodsImgArray.length(); i++){
                JSONObject obj = (JSONObject)goodsImgArray.get(i);
                GoodsImgsVO img = new GoodsImgsVO();
                img.setImgUrl(obj.getString("imgUrl"));
                imgs.add(img);
            }
            if(imgs.size() > 0){
                goodsInfoVO.setGoodsImgs(imgs);
            }
        }

        JSONArray bigImgArray = jsonNode.optJSONArray("bigImgs");
        if(bigImgArray != null){
            List<GoodsImgsVO> imgs = new ArrayList<GoodsImgsVO>();
            for(int i = 0; i < bigImgArray.length(); i++){
                JSONObject obj = (JSONObject)bigImgArray.get(i);
                GoodsImgsVO img = new GoodsImgsVO();
                img.setImgUrl(obj.getString("imgUrl"));
                imgs.add(img);
            }
            if(imgs.size() > 0){
                goodsInfoVO.bigImgs = imgs;
            }
        }

        // Prices are read as text and parsed with Float.parseFloat, so a non-numeric price throws
        // NumberFormatException; an absent key gives "" from optString and is skipped.
        if(!DisplayTextUtils.isNullOrEmpty(jsonNode.optString("goodsMmbPrice"))){
            goodsInfoVO.setGoodsMmbPrice(Float.parseFloat(jsonNode.getString("goodsMmbPrice")));
        }

        if (!DisplayTextUtils.isNullOrEmpty(jsonNode.optString("excprice"))) {
            // excprice is kept as text in sizeTip.
            goodsInfoVO.sizeTip = jsonNode.getString("excprice");
        }

        if(!DisplayTextUtils.isNullOrEmpty(jsonNode.optString("goodsMarketPrice"))){
            goodsInfoVO.setGoodsMarketPrice(Float.parseFloat(jsonNode.getString("goodsMarketPrice")));
        }
        if(!DisplayTextUtils.isNullOrEmpty(jsonNode.optString("displayPrice"))){
        	goodsInfoVO.displayPrice = jsonNode.optString("displayPrice");
        }

        if(!DisplayTextUtils.isNullOrEmpty("" + jsonNode.optString("goodsActivityName"))){
            goodsInfoVO.setGoodsActivityName(jsonNode.getString("goodsActivityName"));
        }

        if(!DisplayTextUtils.isNullOrEmpty("" + jsonNode.optString("goodsActivityPrice"))){
            goodsInfoVO.setGoodsActivityPrice(Float.parseFloat(jsonNode.getString("goodsActivityPrice")));
        }

        // Each activity takes its type, a non-empty name and its u link; the list is set only when
        // non-empty.
        JSONArray activityListArray = jsonNode.optJSONArray("activityList");
        if(activityListArray != null){
            List<GoodsDetailActivityList> activities = new ArrayList<GoodsDetailActivityList>();
            for(int i = 0; i < activityListArray.length(); i++){
                JSONObject activityObj = (JSONObject)activityListArray.get(i);
                GoodsDetailActivityList activity = new GoodsDetailActivityList();
                if(activityObj.has("type")){
                    activity.setType(activityObj.optInt("type"));
                }
                if(!DisplayTextUtils.isNullOrEmpty(activityObj.optString("name"))){
                    activity.setName(activityObj.getString("name"));
                }
                if(activityObj.has("u")){
                    activity.setUrl(activityObj.getString("u"));
                }
                activities.add(activity);
            }
            if(activities.size() > 0){
                goodsInfoVO.setActivityList(activities);
            }
        }

        if(jsonNode.has("has3CKey")){
            goodsInfoVO.setHas3CKey(jsonNode.optBoolean("has3CKey"));
        }

        // The specification strings are copied only when non-empty.
        if(!DisplayTextUtils.isNullOrEmpty(jsonNode.optString("mainScreenSize"))){
            goodsInfoVO.setMainScreenSize(jsonNode.getString("mainScreenSize"));
        }

        if(!DisplayTextUtils.isNullOrEmpty(jsonNode.optString("rearCamera"))){
            goodsInfoVO.setRearCamera(jsonNode.getString("rearCamera"));
        }

        if(!DisplayTextUtils.isNullOrEmpty(jsonNode.optString("operateSystem"))){
            goodsInfoVO.setOperateSystem(jsonNode.getString("operateSystem"));
        }

        if(!DisplayTextUtils.isNullOrEmpty(jsonNode.optString("cpu"))){
            goodsInfoVO.setCpu(jsonNode.getString("cpu"));
        }

        // The tested string is built from optInt, so it holds digits even when the key is absent,
        // and the count is then set to that value, 0 when missing; goodsPopularity below works the
        // same way.
        if(!DisplayTextUtils.isNullOrEmpty("" + jsonNode.optInt("goodsSaleCount"))){
            goodsInfoVO.setGoodsSaleCount(jsonNode.optInt("goodsSaleCount"));
        }

        if(!DisplayTextUtils.isNullOrEmpty("" + jsonNode.optInt("goodsPopularity"))){
            goodsInfoVO.setGoodsPopularity(jsonNode.optInt("goodsPopularity"));
        }

        // A GoodsInfoVO is created and set on the detail even when goodsInfo is absent, so callers
        // get an empty info block rather than null.
        JSONObject goodsInfoObj = jsonNode.optJSONObject("goodsInfo");
        GoodsInfoVO goodsInfo = new GoodsInfoVO();
        if(goodsInfoObj != null){
            if(!DisplayTextUtils.isNullOrEmpty(goodsInfoObj.optString("content"))){
                goodsInfo.setContent(goodsInfoObj.getString("content")); 
            }

            if(!DisplayTextUtils.isNullOrEmpty(goodsInfoObj.optString("tip"))){
                goodsInfo.tip = goodsInfoObj.getString("tip"); 
            }

            if(!DisplayTextUtils.isNullOrEmpty(goodsInfoObj.optString("useMethod"))){
                goodsInfo.useMethod = goodsInfoObj.getString("useMethod"); 
            }
            if(!DisplayTextUtils.isNullOrEmpty(goodsInfoObj.optString("contentTitle"))){
                goodsInfo.contentTitle = goodsInfoObj.getString("contentTitle"); 
            }
            if(!DisplayTextUtils.isNullOrEmpty(goodsInfoObj.optString("imgsTitle"))){
                goodsInfo.imgsTitle = goodsInfoObj.getString("imgsTitle"); 
            }
            if(!DisplayTextUtils.isNullOrEmpty(goodsInfoObj.optString("tipTitle"))){
                goodsInfo.tipTitle = goodsInfoObj.getString("tipTitle"); 
            }
            if(!DisplayTextUtils.isNullOrEmpty(goodsInfoObj.optString("useMethodTitle"))){
                goodsInfo.useMethodTitle = goodsInfoObj.getString("useMethodTitle"); 
            }

            JSONArray imgArray = goodsInfoObj.optJSONArray("imgs");
            if(imgArray != null){
                List<GoodsInfoPicVO> imgs = new ArrayList<GoodsInfoPicVO>();
                for(int i = 0; i < imgArray.length(); i++){
                    JSONObject obj = (JSONObject)imgArray.get(i);
                    GoodsInfoPicVO info = new GoodsInfoPicVO();
                    if(!DisplayTextUtils.isNullOrEmpty(obj.optString("imgName"))){
                        info.setImgName(obj.getString("imgName")); 
                    }
                    if(!DisplayTextUtils.isNullOrEmpty(obj.optString("imgUrl"))){
                        info.setImgUrl(obj.getString("imgUrl")); 
                    }
                    if(info != null){
                        imgs.add(info);
                    }
                }
                if(imgs.size() > 0){
                    goodsInfo.setImgs(imgs);
                }
            }
        }
        if(goodsInfo != null){
            goodsInfoVO.setGoodsInfo(goodsInfo);
        }

        // The parameter block is built only when goodsParamDetail is an object. content1 holds key
        // rows, each with a list of values that may carry info text and an image.
        JSONObject goodsParamDetailObj = jsonNode.optJSONObject("goodsParamDetail");
        if(goodsParamDetailObj != null){
            GoodsParamDetailVO goodsParamDetail = new GoodsParamDetailVO();
            if(!DisplayTextUtils.isNullOrEmpty(goodsParamDetailObj.optString("content"))){
                goodsParamDetail.setContent(goodsParamDetailObj.optString("content")); 
            }

            // The tested string is "true" or "false", so hasMore is set in every case, false when
            // absent.
            if(!DisplayTextUtils.isNullOrEmpty("" + goodsParamDetailObj.optBoolean("hasMore"))){
                goodsParamDetail.setHasMore(goodsParamDetailObj.optBoolean("hasMore")); 
            }

            // content1 rows with no values keep values unset, and detailContents is set only when
            // at least one row exists.
            if(goodsParamDetailObj.has("content1")){
                JSONArray content1Array = goodsParamDetailObj.optJSONArray("content1");
                List<GoodsParamDetailItem> contents1 = new ArrayList<GoodsParamDetailItem>();
                if (content1Array != null && content1Array.length() > 0) {
                    for (int i = 0; i < content1Array.length(); i++) {
                        GoodsParamDetailItem item = new GoodsParamDetailItem();
                        JSONObject contnentObj = (JSONObject) content1Array.get(i);
                        if (contnentObj.has("k")) {
                            item.key = contnentObj.optString("k");
                        }
                        if (contnentObj.has("v")) {
                            JSONArray vs = contnentObj.optJSONArray("v");
                            List<GoodsParamValue> vsList = new ArrayList<GoodsParamValue>();
                            if(vs != null){
                                for (int j = 0; j < vs.length(); j++) {
                                    // Each v element is cast to JSONObject, so elements must be
                                    // objects.
                                    JSONObject vObj = (JSONObject)vs.get(j);
                                    GoodsParamValue v = new GoodsParamValue();
                                    if (vObj != null) {

                                        if (vObj.has("info")) {
                                            v.info = vObj.optString("info");
                                        }
                                        if (vObj.has("imgUrl")) {
                                            v.imgUrl = vObj.optString("imgUrl");
                                        }
                                    }
                                    vsList.add(v);
                                }
                            }
                            if(vsList != null && vsList.size() > 0){
                                item.values = vsList;
                            }
                        }
                        contents1.add(item);
                    }
                }
                if (contents1 != null && contents1.size() > 0) {
                    goodsParamDetail.detailContents = contents1;
                }
            }


            // Every sizeImgs element adds one SizeImgsVO, with imgUrl copied only when non-empty;
            // the list is set when the array has any element.
            JSONArray sizeImgsArray = goodsParamDetailObj.optJSONArray("sizeImgs");
            if(sizeImgsArray != null){
                List<SizeImgsVO> sizeImgs = new ArrayList<SizeImgsVO>();
                for(int i = 0; i < sizeImgsArray.length(); i++){
                    JSONObject obj = (JSONObject)sizeImgsArray.get(i);
                    SizeImgsVO imgVO = new SizeImgsVO();
                    if(!DisplayTextUtils.isNullOrEmpty(obj.optString("imgUrl"))){
                        imgVO.setImgUrl(obj.optString("imgUrl")); 
                    }
                    if(imgVO != null){
                        sizeImgs.add(imgVO);
                    }   
                }
                if(sizeImgs.size() > 0){
                    goodsParamDetail.setSizeImgs(sizeImgs);
                }
            }
            if(goodsParamDetail != null){
                goodsInfoVO.setGoodsParamDetail(goodsParamDetail);
            }
        }

        // Each element adds one GoodsImgDetailVO, with content and imgUrl copied only when
        // non-empty.
        JSONArray goodsImgDetailArray = jsonNode.optJSONArray("goodsImgDetail");
        if(goodsImgDetailArray != null){
            List<GoodsImgDetailVO> goodsImgDetail = new ArrayList<GoodsImgDetailVO>();
            for(int i = 0; i < goodsImgDetailArray.length(); i++){
                JSONObject obj = goodsImgDetailArray.getJSONObject(i);
                GoodsImgDetailVO vo = new GoodsImgDetailVO();
                if(!DisplayTextUtils.isNullOrEmpty(obj.optString("content"))){
                    vo.setContent(obj.optString("content")); 
                }
                if(!DisplayTextUtils.isNullOrEmpty(obj.optString("imgUrl"))){
                    vo.setImgUrl(obj.optString("imgUrl")); 
                }
                goodsImgDetail.add(vo);
            }
            if(goodsImgDetail.size() > 0){
                goodsInfoVO.setGoodsImgDetail(goodsImgDetail);
            }
        }


        // When present, each comment field is copied only when non-empty, and score is parsed from
        // text with Float.parseFloat. allScore becomes rating and peopleNum the count.
        JSONObject goodsComments = jsonNode.optJSONObject("goodsComments");
        if(goodsComments != null){
            GoodsCommentsVO comments = new GoodsCommentsVO();

            JSONArray contentArray = goodsComments.optJSONArray("content");
            if(contentArray != null){
                List<GoodsCommentsContentVO> contents = new ArrayList<GoodsCommentsContentVO>();
                for(int i = 0; i < contentArray.length(); i++){
                    JSONObject contentObj = (JSONObject)contentArray.get(i);
                    GoodsCommentsContentVO vo = new GoodsCommentsContentVO();
                    if(!DisplayTextUtils.isNullOrEmpty(contentObj.optString("score"))){
                        vo.setScore(Float.parseFloat(contentObj.optString("score"))); 
                    }
                    if(!DisplayTextUtils.isNullOrEmpty(contentObj.optString("content"))){
                        vo.setContent(contentObj.optString("content")); 
                    }
                    if(!DisplayTextUtils.isNullOrEmpty(contentObj.optString("source"))){
                        vo.setSource(contentObj.optString("source")); 
                    }
                    if(!DisplayTextUtils.isNullOrEmpty(contentObj.optString("contentDate"))){
                        vo.setContentDate(contentObj.optString("contentDate")); 
                    }
                    if(!DisplayTextUtils.isNullOrEmpty(contentObj.optString("imgUrl"))){
                        vo.setImgUrl(contentObj.optString("imgUrl")); 
                    }
                    if(vo != null){
                        contents.add(vo);
                    }
                }
                if(contents.size() > 0){
                    comments.setContents(contents);
                }
            }
            // optBoolean yields "true" or "false" here, so hasMore is set in every case.
            if(!DisplayTextUtils.isNullOrEmpty("" + goodsComments.optBoolean("hasMore"))){
                comments.setHasMore(goodsComments.optBoolean("hasMore")); 
            }

            if(goodsComments.has("allScore")){
                comments.rating = (float)goodsComments.optDouble("allScore");
            }
            if(goodsComments.has("peopleNum")){
                comments.setCount(goodsComments.optInt("peopleNum"));
            }

            goodsInfoVO.setGoodsComments(comments);
        }

        // Each sub-goods entry lists the display names and concatenates its own values for those
        // names, in display order and without separators. Example: displays color and size with an
        // entry {"color":"Red","size":"L"} give names [color, size] and note "RedL".
        JSONArray subGoodsArray = jsonNode.optJSONArray("subGoods");
        if(subGoodsArray != null){
            List<SubGoodsVO> subGoods = new ArrayList<SubGoodsVO>();
            for (int i = 0; i < subGoodsArray.length(); i++) {
                JSONObject subGoodObj = (JSONObject) subGoodsArray.get(i);
                SubGoodsVO subGoodsVO = new SubGoodsVO();
                if (!DisplayTextUtils.isNullOrEmpty("" + subGoodObj.optInt("subGoodsId"))) {
                    subGoodsVO.setSubGoodsId(subGoodObj.optInt("subGoodsId"));
                }

                subGoodsVO.subGoodsNames = new ArrayList<String>();
                StringBuffer note = new StringBuffer();
                for(SubGoodsDisplayVO subGoodsDisplay : subGoodsDisplays){
                    if(null != subGoodsDisplay){
                        String name = subGoodsDisplay.displayName;
                        if (!DisplayTextUtils.isNullOrEmpty(name)) {
                            subGoodsVO.subGoodsNames.add(name);
                        }
                        if(subGoodObj.has(name)){
                            note.append(subGoodObj.optString(name));
                        }
                    }
                }
                subGoodsVO.subGoodsNote = note.toString();

                if (!DisplayTextUtils.isNullOrEmpty(subGoodObj.optString("subPrice"))) {
                    subGoodsVO.subPrice = (float) subGoodObj.optDouble("subPrice");
                }
                // canBuy defaults to true when the key is absent.
                if (subGoodObj.has("canBuy")) {
                    subGoodsVO.setCanBuy(subGoodObj.optBoolean("canBuy"));
                } else {
                    subGoodsVO.setCanBuy(true);
                }
                if(subGoodObj.has("subIsLogin")){
                    subGoodsVO.subIsLogin = subGoodObj.optBoolean("subIsLogin");
                }
                if(subGoodObj.has("subLimite")){
                    subGoodsVO.subLimite = subGoodObj.optInt("subLimite");
                }

                if(subGoodObj.has("subGoodsImg")){
                    subGoodsVO.subGoodsImg = subGoodObj.optString("subGoodsImg");
                }

                if(subGoodObj.has("subCdkName")){
                    subGoodsVO.subCdkName = subGoodObj.optString("subCdkName");
                }

                // subActivities follow the same rules as the main activityList.
                JSONArray subActivitiesArray = subGoodObj.optJSONArray("subActivities");
                if(subActivitiesArray != null){
                    List<GoodsDetailActivityList> subActivities = new ArrayList<GoodsDetailActivityList>();
                    for(int j = 0; j < subActivitiesArray.length(); j++){
                        JSONObject activityObj = (JSONObject)subActivitiesArray.get(j);
                        GoodsDetailActivityList activity = new GoodsDetailActivityList();
                        if(activityObj.has("type")){
                            activity.setType(activityObj.optInt("type"));
                        }
                        if(!DisplayTextUtils.isNullOrEmpty(activityObj.optString("name"))){
                            activity.setName(activityObj.getString("name"));
                        }
                        if(activityObj.has("u")){
                            activity.setUrl(activityObj.getString("u"));
                        }
                        subActivities.add(activity);
                    }
                    if(subActivities.size() > 0){
                        subGoodsVO.subActivities = subActivities;
                    }
                }

                subGoods.add(subGoodsVO);
            }
            if(subGoods.size() > 0){
                goodsInfoVO.setSubGoods(subGoods);
            }
        }

        // rmdContent is an object whose own rmdContent array lists image and link pairs; the block
        // is attached to the detail only when that array has at least one entry.
        JSONObject rmdContentObj = jsonNode.optJSONObject("rmdContent");
        if(rmdContentObj != null){
            RmdContentVO rmdContent = new RmdContentVO();
            if(!DisplayTextUtils.isNullOrEmpty(rmdContentObj.optString("rmdTitle"))){
                rmdContent.setRmdTitle(rmdContentObj.optString("rmdTitle"));
            }
            JSONArray rmdContentArray = rmdContentObj.optJSONArray("rmdContent");
            List<RmdContentInfoVO> rmdContents = new ArrayList<RmdContentInfoVO>();
            if(rmdContentArray != null){
                for(int i = 0; i < rmdContentArray.length(); i++){
                    JSONObject rmdContentInfo = (JSONObject)rmdContentArray.get(i);
                    RmdContentInfoVO vo = new RmdContentInfoVO();
                    if(!DisplayTextUtils.isNullOrEmpty(rmdContentInfo.optString("imgUrl"))){
                        vo.setImgUrl(rmdContentInfo.optString("imgUrl")); 
                    }
                    if(!DisplayTextUtils.isNullOrEmpty(rmdContentInfo.optString("loadUrl"))){
                        vo.setLoadUrl(rmdContentInfo.optString("loadUrl")); 
                    }
                    if(vo != null){
                        rmdContents.add(vo);
                    } 
                    rmdContent.setRmdContent(rmdContents);
                }
            }
            if(rmdContents.size() > 0){
                goodsInfoVO.setRmdContent(rmdContent);
            }
        }

        List<FloatMenuListVO> floatMenuList = parseFloatMenu(jsonNode);
        goodsInfoVO.setFloatMenu(floatMenuList);

        return goodsInfoVO;
    }

    /**
     * Returns null when floatMenu is absent, an empty list when it is present but empty or not an
     * array, and otherwise one FloatMenuListVO per element. subMenu is set only when its array is
     * non-empty.
     */
    public static List<FloatMenuListVO> parseFloatMenu(JSONObject jsonObj)
            throws JSONException {
        List<FloatMenuListVO> menuList = new ArrayList<FloatMenuListVO>();
        if (jsonObj.has("floatMenu")) {
            JSONArray floatMenuArray = jsonObj.optJSONArray("floatMenu");
            if (floatMenuArray != null && floatMenuArray.length() >= 0) {
                for (int i = 0; i < floatMenuArray.length(); i++) {
                    FloatMenuListVO menuVO = new FloatMenuListVO();
                    JSONObject subObj = floatMenuArray.getJSONObject(i);
                    // Dates and parent_id are kept as strings; the same seven keys are read for
                    // each sub-menu below.
                    if (subObj.has("id")) {
                        menuVO.setMenuId(subObj.optInt("id"));
                    }

                    if (subObj.has("name")) {
                        menuVO.setName(subObj.optString("name"));
                    }


                    if (subObj.has("ico")) {
                        menuVO.setIco(subObj.optString("ico"));
                    }
                    if (subObj.has("url")) {
                        menuVO.setUrl(subObj.optString("url"));
                    }
                    if (subObj.has("start_date")) {
                        menuVO.setStartDate(subObj.optString("start_date"));
                    }
                    if (subObj.has("end_date")) {
                        menuVO.setEndDate(subObj.optString("end_date"));
                    }
                    if (subObj.has("parent_id")) {
                        menuVO.setParentId(subObj.optString("parent_id"));
                    }
                    if(subObj.has("subMenu")){
                        JSONArray subMenuArray = subObj.optJSONArray("subMenu");
                        List<SubMenuVO> subMenuList = new ArrayList<SubMenuVO>();
                        if(subMenuArray != null && subMenuArray.length() > 0){
                            for(int j = 0; j < subMenuArray.length(); j++){
                                SubMenuVO subMenuVO = new SubMenuVO();
                                JSONObject o = subMenuArray.getJSONObject(j);
                                if (o.has("id")) {
                                    subMenuVO.setId(o.optInt("id"));
                                }
                                if (o.has("name")) {
                                    subMenuVO.setName(o.optString("name"));
                                }
                                if (o.has("ico")) {
                                    subMenuVO.setIco(o.optString("ico"));
                                }
                                if (o.has("url")) {
                                    subMenuVO.setUrl(o.optString("url"));
                                }
                                if (o.has("start_date")) {
                                    subMenuVO.setStartDate(o.optString("start_date"));
                                }
                                if (o.has("end_date")) {
                                    subMenuVO.setEndDate(o.optString("end_date"));
                                }
                                if (o.has("parent_id")) {
                                    subMenuVO.setParentId(o.optString("parent_id"));
                                }
                                subMenuList.add(subMenuVO);
                            }
                            menuVO.setSubMenu(subMenuList);
                        }
                    }
                    menuList.add(menuVO);
                }
            }
        } else {
            menuList = null;
        }
        return menuList;
    }

    /**
     * content is read as text and parsed again; empty text gives an empty menu list. Each element
     * goes through parseSubBanner with the page's image and base paths.
     */
    private static void parseContentBanners(JSONObject obj,
            MenuUpdateVO appUpdateVO) throws JSONException {
        String content = obj.getString("content");
        JSONArray jsonArray = null;
        if (content.length() > 0) {
            jsonArray = new JSONArray(content);
        }
        ArrayList<MenuVO> contentBannerList = new ArrayList<MenuVO>();
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            MenuVO subMenuVO = parseSubBanner(jsonObject,
                    appUpdateVO.getImgPath(), appUpdateVO.getBasePath());
            contentBannerList.add(subMenuVO);
        }
        appUpdateVO.setMenuList(contentBannerList);
    }

    /**
     * Every key is required and read with get calls. loadingUrl gets basePath as prefix and both
     * image names get imgPath, while the raw names are passed too. Example: imgPath "img/" and
     * normalImageUrl "a.png" give "img/a.png". subList is parsed again as JSON and each child
     * recursed with the same prefixes; an empty subList leaves the sub-menu list null.
     */
    public static MenuVO parseSubBanner(JSONObject jsonObject, String imgPath,
            String basePath) throws JSONException {
        int id = jsonObject.getInt("id");
        int orderIndex = jsonObject.getInt("orderIndex");
        String label = jsonObject.getString("label");
        String loadingUrl = basePath + jsonObject.getString("loadingUrl");
        String normalImageUrl = imgPath + jsonObject.getString("normalImageUrl");
        String pressedImageUrl = imgPath
                + jsonObject.getString("pressedImageUrl");
        int parentId = jsonObject.getInt("parentId");
        int type = jsonObject.getInt("type");
        MenuVO subMenuVO = new MenuVO(id, orderIndex, label, loadingUrl,
                normalImageUrl, pressedImageUrl, parentId, type, false, null,
                jsonObject.getString("normalImageUrl"),
                jsonObject.getString("pressedImageUrl"));
        String subList = jsonObject.getString("subList");
        ArrayList<MenuVO> subMenuList = null;
        if (subList.length() > 0) {
            subMenuList = new ArrayList<MenuVO>();
            JSONArray jsonArray = new JSONArray(subList);
            for (int i = 0; i < jsonArray.length(); i++) {
                subMenuList.add(parseSubBanner(jsonArray.getJSONObject(i), imgPath, basePath));
            }
        }
        subMenuVO.setSubMenuList(subMenuList);
        return subMenuVO;
    }

}
