/*
 * Collects everything a goods detail view needs: name, prices and counts, spec strings for screen,
 * camera, system and cpu, and activity data. It also nests objects for info text, parameters,
 * image details, comments, sub-goods, recommendations and floating menus. Private fields go
 * through getters and setters, while the later display fields are public and set directly. Most
 * strings start as "" and several numbers start at -1, so an unset value differs from a real one.
 * Nested objects and lists are stored by reference and stay null until they are assigned.
 */
package cn.raldevex.mmbclient.model;

import java.util.List;

public class GoodsDetailVO {
	
	public int goodsId;
	private String goodsName = "";
	private List<GoodsImgsVO> goodsImgs;//商品系列图片
	private float goodsMmbPrice;
	private float goodsMarketPrice;
	/**
	 * Starts at -1 rather than 0, so a count that was never set differs from a real count of zero;
	 * goodsPopularity and goodsNumLimite work the same way.
	 */
	private int goodsSaleCount = -1;
	private int goodsPopularity = -1;
	private List<GoodsDetailActivityList> activityList;
	private String goodsActivityName = "";
	/**
	 * Float -1 until setGoodsActivityPrice runs, so getGoodsActivityPrice returns -1.0 for goods
	 * whose activity price was never set.
	 */
	private float goodsActivityPrice = -1;
	private String mainScreenSize = "";
	private String rearCamera = "";
	private String operateSystem = "";
	private String cpu = "";
	
	private GoodsInfoVO goodsInfo;//商品内容详情
	private GoodsParamDetailVO goodsParamDetail;//参数内容
	private List<GoodsImgDetailVO> goodsImgDetail;//图片内容详情列表
	private GoodsCommentsVO goodsComments;//评论内容
	private List<SubGoodsVO> subGoods;
	private RmdContentVO rmdContent;
	private List<FloatMenuListVO> floatMenu;
	/**
	 * False until setHas3CKey runs; it has no getter and shows up only in toString.
	 */
	private boolean has3CKey = false;
	private int goodsNumLimite = -1;//商品限购数量
	private String cdkName = "";//cdk名称
	/**
	 * From here down the fields are public and read and written directly. isLogin starts false and
	 * hasStock starts true, so an item counts as in stock unless a caller clears the flag.
	 */
	public boolean isLogin = false;//是否登陆
	public List<GoodsImgsVO> bigImgs;//商品展示大图列表
	public boolean hasStock = true;
	public String displayPrice = "";//商品显示价格
	public List<SubGoodsDisplayVO> subGoodsDisplay;//商品款式列表
	public int goodsType = 0;//商品类型
	public String sizeTip;
	/**
	 * No initialiser, so it stays 0, as sizeTip stays null, until assigned.
	 */
	public int stockLevel;
	public int sortType = 0;
	public int shareCount = 0;
	public int chatEnabled = 0;//chat开关(ichat)
	/**
	 * Starts empty like cdkName but is a separate field, so setCdkName does not change it.
	 */
	public String cdkNameRaw = "";
	
	/**
	 * Returns cdkName as last set, or "" if setCdkName never ran.
	 */
	public String getCdkName() {
		return cdkName;
	}
	
	public void setGoodsMmbPrice(float goodsMmbPrice) {
		this.goodsMmbPrice = goodsMmbPrice;
	}
	
	public void setGoodsNumLimite(int goodsNumLimite) {
		this.goodsNumLimite = goodsNumLimite;
	}
	
	public void setGoodsComments(GoodsCommentsVO comments) {
		this.goodsComments = comments;
	}

	public void setGoodsInfo(GoodsInfoVO goodsInfo) {
		this.goodsInfo = goodsInfo;
	}
	
	public void setGoodsParamDetail(GoodsParamDetailVO goodsParamDetail) {
		this.goodsParamDetail = goodsParamDetail;
	}
	
	public void setHas3CKey(boolean has3ckey) {
		this.has3CKey = has3ckey;
	}
	
	public void setRmdContent(RmdContentVO rmdContent) {
		this.rmdContent = rmdContent;
	}

	public void setCdkName(String cdkName) {
		this.cdkName = cdkName;
	}
	
	/**
	 * Keeps the list reference as given, and getFloatMenu returns that same list, so an edit made
	 * through either side is seen by both.
	 */
	public void setFloatMenu(List<FloatMenuListVO> menuList) {
		this.floatMenu = menuList;
	}

	public List<FloatMenuListVO> getFloatMenu() {
		return floatMenu;
	}

	public void setGoodsImgs(List<GoodsImgsVO> imgs) {
		this.goodsImgs = imgs;
	}

	public void setGoodsName(String name) {
		this.goodsName = name;
	}

	public void setGoodsMarketPrice(float marketPrice) {
		this.goodsMarketPrice = marketPrice;
	}

	public void setGoodsSaleCount(int saleCount) {
		this.goodsSaleCount = saleCount;
	}
	
	public int getGoodsSaleCount() {
		return goodsSaleCount;
	}

	public void setActivityList(List<GoodsDetailActivityList> list) {
		this.activityList = list;
	}

	public void setGoodsActivityName(String actName) {
		this.goodsActivityName = actName;
	}

	public void setGoodsActivityPrice(float actPrice) {
		this.goodsActivityPrice = actPrice;
	}

	public void setGoodsPopularity(int popularity) {
		this.goodsPopularity = popularity;
	}
	
	public int getGoodsPopularity() {
		return goodsPopularity;
	}

	public void setGoodsImgDetail(List<GoodsImgDetailVO> imgDetail) {
		this.goodsImgDetail = imgDetail;
	}

	public void setMainScreenSize(String screenSize) {
		this.mainScreenSize = screenSize;
	}
	
	public void setGoodsId(int id) {
		this.goodsId = id;
	}
	
	public int getGoodsId() {
		return goodsId;
	}

	public void setSubGoods(List<SubGoodsVO> subGoods) {
		this.subGoods = subGoods;
	}

	public void setRearCamera(String rearCamera) {
		this.rearCamera = rearCamera;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setOperateSystem(String system) {
		this.operateSystem = system;
	}
	
	public List<GoodsImgsVO> getGoodsImgs() {
		return goodsImgs;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public float getGoodsMmbPrice() {
		return goodsMmbPrice;
	}

	public float getGoodsMarketPrice() {
		return goodsMarketPrice;
	}

	public float getGoodsActivityPrice() {
		return goodsActivityPrice;
	}

	public List<GoodsDetailActivityList> getActivityList() {
		return activityList;
	}

	public String getMainScreenSize() {
		return mainScreenSize;
	}

	public String getRearCamera() {
		return rearCamera;
	}

	public String getOperateSystem() {
		return operateSystem;
	}

	public String getCpu() {
		return cpu;
	}
	
	public GoodsInfoVO getGoodsInfo() {
		return goodsInfo;
	}
	
	public GoodsParamDetailVO getGoodsParamDetail(){
		return goodsParamDetail;
	}
	
	public List<GoodsImgDetailVO> getGoodsImgDetail(){
		return goodsImgDetail;
	}
	
	public GoodsCommentsVO getGoodsComments() {
		return goodsComments;
	}

	public List<SubGoodsVO> getSubGoods() {
		return subGoods;
	}
	
	/**
	 * Prints most fields, with nested objects and lists going through their own toString, so the
	 * output grows long when the image and comment lists are full. chatEnabled is printed under
	 * the label ichat.
	 */
	@Override
	public String toString() {
		return "GoodsDetailVO [goodsId=" + goodsId + ", goodsName=" + goodsName
				+ ", goodsImgs=" + goodsImgs + ", goodsMmbPrice="
				+ goodsMmbPrice + ", goodsMarketPrice=" + goodsMarketPrice
				+ ", goodsSaleCount=" + goodsSaleCount + ", goodsPopularity="
				+ goodsPopularity + ", goodsActivityName=" + goodsActivityName
				+ ", goodsActivityPrice=" + goodsActivityPrice
				+ ", activityList=" + activityList + ", mainScreenSize="
				+ mainScreenSize + ", rearCamera=" + rearCamera
				+ ", operateSystem=" + operateSystem + ", cpu=" + cpu
				+ ", goodsInfo=" + goodsInfo + ", goodsParamDetail="
				+ goodsParamDetail + ", goodsImgDetail=" + goodsImgDetail
				+ ", goodsComments=" + goodsComments + ", subGoods="
				+ subGoods + ", rmdContent=" + rmdContent + ", floatMenu="
				+ floatMenu + ", has3CKey=" + has3CKey + ", goodsNumLimite="
				+ goodsNumLimite + ", cdkName=" + cdkName + ", isLogin="
				+ isLogin + ", bigImgs=" + bigImgs + ", hasStock=" + hasStock
				+ ", displayPrice=" + displayPrice + ", goodsType=" + goodsType
				+ ", subGoodsDisplay=" + subGoodsDisplay + ", ichat=" + chatEnabled + "]";
	}

	/**
	 * Returns the RmdContentVO reference stored by setRmdContent, or null if that setter never
	 * ran.
	 */
	public RmdContentVO getRmdContent() {
		return rmdContent;
	}

}
