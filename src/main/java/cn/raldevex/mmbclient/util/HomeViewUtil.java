/*
 * Builds the home screen's module views from a HomeDataVO, loads their images lazily, and handles
 * clicks on their links. buildFuncViews is called once per item index. It picks a view class by
 * funcType, or else by templateId, adds the view to the shared LinearLayout, and may also record
 * it in the caller's views list, with banners also going into a separate list. runVisibleItems
 * later walks that list in insertion order and asks each view whose top lies in a vertical band of
 * the window to load or refresh its images. openTagLink turns a clicked view's tag data into a
 * parsed page URL and navigates to it, and activateCouponViews stops the timer of the first coupon
 * module in a layout.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.home.BannerView;
import cn.raldevex.mmbclient.home.CategoryBar;
import cn.raldevex.mmbclient.home.CategoryGridView;
import cn.raldevex.mmbclient.home.CategoryListView;
import cn.raldevex.mmbclient.home.DividerView;
import cn.raldevex.mmbclient.home.FeaturedImagesView;
import cn.raldevex.mmbclient.home.ImageGridView;
import cn.raldevex.mmbclient.home.ImageGroupView;
import cn.raldevex.mmbclient.home.ImageItemView;
import cn.raldevex.mmbclient.home.ImageRowsView;
import cn.raldevex.mmbclient.home.ImageStripView;
import cn.raldevex.mmbclient.home.NavigationBar;
import cn.raldevex.mmbclient.home.NoticeSwitcherView;
import cn.raldevex.mmbclient.home.PhotoItemView;
import cn.raldevex.mmbclient.home.ProductCardView;
import cn.raldevex.mmbclient.home.ProductGridView;
import cn.raldevex.mmbclient.home.PlainTextGridView;
import cn.raldevex.mmbclient.home.ProductListView;
import cn.raldevex.mmbclient.home.TextListView;
import cn.raldevex.mmbclient.home.ProductSectionView;
import cn.raldevex.mmbclient.home.SectionHeaderView;
import cn.raldevex.mmbclient.home.SectionTitleView;
import cn.raldevex.mmbclient.home.TextBlockView;
import cn.raldevex.mmbclient.home.TextGridView;
import cn.raldevex.mmbclient.home.ThreeRowView;
import cn.raldevex.mmbclient.home.ThumbnailGridView;
import cn.raldevex.mmbclient.home.TwoRowGallery;
import cn.raldevex.mmbclient.home.TwoRowView;
import cn.raldevex.mmbclient.functionview.FuncCDKView;
import cn.raldevex.mmbclient.functionview.FuncCommTotalView;
import cn.raldevex.mmbclient.functionview.FuncCouponAView;
import cn.raldevex.mmbclient.functionview.FuncCouponBView;
import cn.raldevex.mmbclient.functionview.FuncGoodsShowView;
import cn.raldevex.mmbclient.functionview.FuncLimGrabView;
import cn.raldevex.mmbclient.functionview.FuncWall2ColView;
import cn.raldevex.mmbclient.functionview.FuncWall3ColView;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.view.DScrollView;
import cn.raldevex.mmbclient.model.BaseDataPictureVO;
import cn.raldevex.mmbclient.model.CharacterBaseData;
import cn.raldevex.mmbclient.model.CharacterPictureBaseData;
import cn.raldevex.mmbclient.model.HomeDataVO;
import cn.raldevex.mmbclient.model.PageUrlVO;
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
import cn.raldevex.mmbclient.model.TemplateItemsVO;
import cn.raldevex.mmbclient.model.Template393WideVO;
import cn.raldevex.mmbclient.model.Template649VO;
import cn.raldevex.mmbclient.model.Template92VO;
import cn.raldevex.mmbclient.model.BaseVO;
import cn.raldevex.mmbclient.vo.func.FuncAdListVO;
import cn.raldevex.mmbclient.vo.func.FuncCardListVO;
import cn.raldevex.mmbclient.vo.func.FuncCdkVO;
import cn.raldevex.mmbclient.vo.func.FuncCouponVO;
import cn.raldevex.mmbclient.vo.func.FuncItemListVO;
import cn.raldevex.mmbclient.vo.func.FuncTagListVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 首页模块处理工具类
 */
public class HomeViewUtil {
	public static boolean pendingRefresh;
	public static boolean pendingLoad;
	public static long[] retryDelays = new long[] { 100, 400 };
	/**
	 * The early exit relies on views being ordered top to bottom, which holds when the list is
	 * filled in layout order as buildFuncViews does. Views above the band are skipped but the scan
	 * goes on, and the first view below the band ends it. Each listed type gets its own load or
	 * refresh call; any other type is passed over. An exception ends the whole pass after its
	 * stack trace is printed, so views after the failing one wait for the next call.
	 */
	public static void runVisibleItems(Context context, List<View> views) {
		if(views != null) {
		try {
			// The visible band excludes scaleHeight(150) at the top and at the bottom, with
			// AppState.screenHeight as the lower edge. For example, if scaleHeight(150) is 150 and
			// screenHeight is 1280, only views whose top lands between y 150 and 1130 are loaded.
			int minVisibleY = ClientUtils.scaleHeight(150);
			int maxVisibleY = AppState.screenHeight - ClientUtils.scaleHeight(150);
			if(views != null && views.size()>0){
				for (View child : views) {
					// getLocationInWindow fills the array as x then y. Only the y of the view's
					// top edge decides visibility, so a tall view whose top sits above minVisibleY
					// is skipped even when most of its body is on screen.
					int[] location = new int[2];
					child.getLocationInWindow(location);
					if (location[1] >= minVisibleY && location[1] <= maxVisibleY) {
						// The first matching instanceof branch wins, so if one listed class
						// extends another listed class, the subclass gets the earlier branch's
						// method.
						if (child instanceof ImageGridView) {
							((ImageGridView) child).loadPendingImages();
						} else if (child instanceof TwoRowGallery) {
							((TwoRowGallery) child).loadPendingImages();
						}  else if (child instanceof ProductSectionView) {
							((ProductSectionView) child).loadPendingImages();
						} else if (child instanceof ImageGroupView) {
							((ImageGroupView) child).loadPendingImages();
						} else if (child instanceof BannerView) {
							((BannerView) child).loadPendingImages();
						} else if (child instanceof ProductCardView) {
							((ProductCardView) child).loadPendingImages();
						} else if (child instanceof ProductListView) {
							((ProductListView) child).refreshItems();
						} else if (child instanceof PhotoItemView) {
							((PhotoItemView) child).loadPendingImages();
						} else if (child instanceof TwoRowView) {
							((TwoRowView) child).refreshImages();
						} else if (child instanceof ThreeRowView) {
							((ThreeRowView) child).refreshImages();
						} else if (child instanceof ProductGridView) {
							((ProductGridView) child).refreshItems();
						} else if (child instanceof ImageItemView) {
							((ImageItemView) child).loadPendingImages();
                        } else if (child instanceof ImageStripView) {
                            ((ImageStripView) child).refreshImages();
                        } else if (child instanceof FeaturedImagesView) {
                            ((FeaturedImagesView) child).reloadPendingImages();
                        } else if (child instanceof ThumbnailGridView) {
                            ((ThumbnailGridView) child).reloadPendingImages();
                        } else if (child instanceof ImageRowsView) {
                            ((ImageRowsView) child).loadPendingImages();
                        } else if (child instanceof FuncCouponBView) {
							((FuncCouponBView) child).reloadImages();
						} else if (child instanceof FuncLimGrabView) {
							((FuncLimGrabView) child).refreshImages();
						} else if (child instanceof FuncWall2ColView) {
							((FuncWall2ColView) child).refreshImages();
						} else if (child instanceof FuncWall3ColView) {
							((FuncWall3ColView) child).refreshImages();
						} else if (child instanceof FuncGoodsShowView) {
							((FuncGoodsShowView) child).reloadImages();
						}
					} else if (location[1] > maxVisibleY) {
						// Example: with maxVisibleY at 1130, a view whose top is at y 1200 stops
						// the loop, and every later view in the list is left unloaded for this
						// pass.
						break;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		}
	}
	/**
	 * flag picks how the view's tag is read: 1 as BaseDataPictureVO, 2 as CharacterBaseData, 3 as
	 * CharacterPictureBaseData. The tag must hold an object of that type or the cast throws. Any
	 * other flag leaves loadUrl null, so nothing opens.
	 */
	public static void openTagLink(View tag, int flag, FragmentActivity financeActivity) {
		// The recognition UI on the current page's activity is hidden before the rapid-click
		// check, so it is hidden even when the click itself is then ignored. Both the page and its
		// activity may be null and are then skipped.
		MenuFragment menuFragment = ClientUtils.getCurrentPage();
		if(null != menuFragment) {
			BaseActivity baseActivity = (BaseActivity)menuFragment.getActivity();
			if(null != baseActivity) {
				baseActivity.hideRecognition();
			}
		}
		// Clicks that ClientUtils.isRapidClick reports are dropped entirely, including the URL
		// checks and navigation below.
		if(!ClientUtils.isRapidClick()) {
			String loadUrl = null;
			int listType = -1;
			switch (flag) {
				case 1:
					BaseDataPictureVO baseData = (BaseDataPictureVO) tag.getTag();
					loadUrl = baseData.getLoadingUrl();
					LogUtil.logWarn("loadUrl=====" + loadUrl);
					listType = baseData.getListType();
					break;
				case 2:
					CharacterBaseData characterBaseData = (CharacterBaseData) tag.getTag();
					loadUrl = characterBaseData.getLoadingUrl();
					LogUtil.logWarn("loadUrl=====" + loadUrl);
					listType = characterBaseData.getListType();
					break;
				case 3:
					CharacterPictureBaseData characterPictureBaseData = (CharacterPictureBaseData)tag.getTag();
					loadUrl = characterPictureBaseData.getLoadingUrl();
					LogUtil.logWarn("loadUrl=====" + loadUrl);
					listType = characterPictureBaseData.getListType();
					break;
			}
			// Navigation needs a non-empty URL and a list type other than the -1 default. For
			// example, a tag whose getListType returns -1 is ignored even when its URL is valid.
			if(null != loadUrl && -1 != listType && !"".equals(loadUrl)) {
				// The text searched for is the base prefix with its final character removed,
				// followed by a no-op script fragment. A URL containing it is not parsed or
				// opened.
				if(!loadUrl.contains("http://client.example/wap/".substring(0, "http://client.example/wap/".length() - 1) + "#javascript:void(0)")) {
					PageUrlVO pageUrl = PageUrlUtil.parseUrl(loadUrl);
					// The parsed PageUrlVO gets the tag's list type and the full raw URL set back
					// on it before PageNavigator.navigatePage opens it from financeActivity, with
					// both boolean options false and no extra argument.
					pageUrl.setListType(listType);
					pageUrl.setUrl(loadUrl);
					LogUtil.logWarn("====pageUrlpageUrlpageUrl====" + pageUrl + "    url:::" + pageUrl.getUrl());
					PageNavigator.navigatePage(pageUrl, financeActivity, false, false, null);
				} else {
					// For a URL carrying the no-op fragment, the shared AppState.totalCount
					// counter is decremented in place of navigating.
					AppState.totalCount--; 
				}
			}
		}
	}
	/**
	 * 只处理找到的第一个优惠券模块
	 */
	public static void activateCouponViews(ViewGroup templateLayout) {
		// Only direct children of templateLayout are examined, in index order; coupon views nested
		// deeper are not found. A null layout does nothing.
		if(templateLayout != null) {
			for(int i = 0; i < templateLayout.getChildCount(); i++) {
				View templateView = templateLayout.getChildAt(i);
				// Either coupon class has stopTimer called on it. Nothing here starts a timer, and
				// the break leaves any second coupon module further down untouched.
				if(templateView instanceof FuncCouponAView) {
					((FuncCouponAView) templateView).stopTimer();
					break;
				} else if(templateView instanceof FuncCouponBView) {
					((FuncCouponBView) templateView).stopTimer();
					break;
				}
			}
		}
	}
	/**
	 * Appends exactly one view for homeTempl.getItems().get(i), so i must be a valid index into
	 * that list or List.get throws. A positive funcType wins over templateId, which is consulted
	 * only when funcType is 0 or negative. Codes that match no case add nothing. views and
	 * bannerViews may be null and are then not filled. Each case's cast requires the item to be
	 * the VO type that case expects.
	 */
	public static void buildFuncViews(LinearLayout templateLayout, List<View> views, Context homeActivity, HomeDataVO homeTempl, ConcurrentHashMap<String, WeakReference<ImageView>> pendingImages, DScrollView scrollView, int templateId, int funcType, int i, int lastType, ArrayList<BannerView> bannerViews) {
    	// The shared image map is emptied on every call, before the new view is built, so any
    	// entries it held from earlier calls are dropped.
    	if (pendingImages != null) {
    		pendingImages.clear();
    	}
    	// item is fetched once here. The func branches and case 431 cast it directly, while the
    	// other template cases fetch the same element again.
    	BaseVO item = homeTempl.getItems().get(i);
        // Example: funcType 3 with templateId 393 builds a FuncCouponBView from the item cast to
        // FuncCouponVO, never an ImageGridView.
        if (funcType > 0) {
        	// Func codes 1 to 6, 9 and 10 each map to one view. 9 and 10 both need a FuncAdListVO
        	// and differ only in the view class built. 7, 8 and any other code fall to default and
        	// add nothing. Every func view is appended to views when that list is present.
        	switch (funcType) {
        		case 1:
        			FuncLimGrabView funcLimGrabView = new FuncLimGrabView(homeActivity, (FuncCardListVO) item, pendingImages);
        			templateLayout.addView(funcLimGrabView);
        			if(views != null){
        				views.add(funcLimGrabView);
        			}
        			break;
        		case 2:
        			FuncCouponAView funcCouponAView = new FuncCouponAView(homeActivity, (FuncCouponVO) item);
        			templateLayout.addView(funcCouponAView);
        			if(views != null){
        				views.add(funcCouponAView);
        			}
        			break;
        		case 3:
        			FuncCouponBView funcCouponBView = new FuncCouponBView(homeActivity, (FuncCouponVO) item, pendingImages);
        			templateLayout.addView(funcCouponBView);
        			if(views != null){
        				views.add(funcCouponBView);
        			}
        			break;
        			case 5:
        			FuncCommTotalView funcCommTotalView = new FuncCommTotalView(homeActivity, (FuncTagListVO) item);
        			templateLayout.addView(funcCommTotalView);
        			if(views != null){
        				views.add(funcCommTotalView);
        			}
        			break;
        		case 4:
        			FuncCDKView funcCDKView = new FuncCDKView(homeActivity, (FuncCdkVO) item);
        			templateLayout.addView(funcCDKView);
        			if(views != null){
        				views.add(funcCDKView);
        			}
        			break;
        		case 6:
        			FuncGoodsShowView funcGoodschowView = new FuncGoodsShowView(homeActivity, (FuncItemListVO) item, pendingImages);
        			templateLayout.addView(funcGoodschowView);
        			if(views != null){
        				views.add(funcGoodschowView);
        			}
        			break;
        		case 9:
         			FuncWall2ColView funcWall2ColView = new FuncWall2ColView(homeActivity, (FuncAdListVO)item, pendingImages);
        			templateLayout.addView(funcWall2ColView);
        			if(views != null){
        				views.add(funcWall2ColView);
        			}
         			break;
        		case 10:
         			FuncWall3ColView funcWall3ColView = new FuncWall3ColView(homeActivity, (FuncAdListVO)item, pendingImages);
        			templateLayout.addView(funcWall3ColView);
        			if(views != null){
        				views.add(funcWall3ColView);
        			}
         			break;
        		default:
        			break;
        	}
        } else if (templateId > 0) {
        	switch (templateId) {
        		// Templates 92 and 607 share one banner view built from Template92VO. It goes into
        		// both views and bannerViews, so the caller can reach banners on their own as well
        		// as through the visibility scan.
        		case 92:
        		case 607:
        			BannerView bannerView = new BannerView(homeActivity, (Template92VO) homeTempl.getItems().get(i), scrollView, pendingImages);
        			templateLayout.addView(bannerView);
        			if(bannerViews != null) {
        				bannerViews.add(bannerView);
        			}
        			if(views != null) {
        				views.add(bannerView);
        			}
        			break;
        		case 189:
        			// Like several cases below, this view is only added to the layout. It never
        			// enters the views list, so a scan of that list does not reach it.
        			CategoryListView spreadMenuView = new CategoryListView(homeActivity, (Template189VO) homeTempl.getItems().get(i));
        			templateLayout.addView(spreadMenuView);
        			break;
        		case 360:
        			TextListView fucView2 = new TextListView(homeActivity, (Template360VO) homeTempl.getItems().get(i));
        			templateLayout.addView(fucView2);
        			break;
        		case 325:
        			CategoryGridView gridView = new CategoryGridView(homeActivity, (Template325VO) homeTempl.getItems().get(i));
        			templateLayout.addView(gridView);
        			break;
        		// 341 and 412 both read a Template412VO but render it with different view classes.
        		case 341:
        			TextGridView textGridView1 = new TextGridView(homeActivity, (Template412VO) homeTempl.getItems().get(i));
        			templateLayout.addView(textGridView1);
        			break;
        		case 412:
        			PlainTextGridView productGridView = new PlainTextGridView(homeActivity, (Template412VO) homeTempl.getItems().get(i));
        			templateLayout.addView(productGridView);
        			break;
        		case 594:
        			CategoryBar categoryBar = new CategoryBar(homeActivity, (Template412ShortVO) homeTempl.getItems().get(i));
        			templateLayout.addView(categoryBar);
        			break;
        		case 312:
        			TwoRowGallery categoryGallery = new TwoRowGallery(homeActivity, (Template312VO) homeTempl.getItems().get(i), scrollView, pendingImages);
        			templateLayout.addView(categoryGallery);
        			if(views != null) {
        				views.add(categoryGallery);
        			}
        			break;
        		case 393:
        			// 393 and 620 build the same ImageGridView class, with the template code
        			// passed in. Only the 393 instance is appended to views.
        			ImageGridView imageGridView1 = new ImageGridView(homeActivity, (Template393VO) homeTempl.getItems().get(i), 393, scrollView, pendingImages);
        			templateLayout.addView(imageGridView1);
        			if(views != null) {
        				views.add(imageGridView1);
        			}
        			break;
        		case 620:
        			ImageGridView imageGridView2 = new ImageGridView(homeActivity, (Template393VO) homeTempl.getItems().get(i), 620, scrollView, pendingImages);
        			templateLayout.addView(imageGridView2);
        			break;
        		case 307:
        			// The caller's lastType is passed only to this header view and is used nowhere
        			// else in this method.
        			SectionHeaderView titleView = new SectionHeaderView(homeActivity, (Template307VO) homeTempl.getItems().get(i), lastType);
        			templateLayout.addView(titleView);
        			break;
        		case 504:
        			ProductSectionView productSectionView = new ProductSectionView(homeActivity, (Template312VO) homeTempl.getItems().get(i), scrollView, pendingImages);
        			templateLayout.addView(productSectionView);
        			if(views != null) {
        				views.add(productSectionView);
        			}
        			break;
        		case 467:
        			// Unlike the other cases, 467 passes the inner object from getData() and not
        			// the VO itself, with 467 given as an explicit code.
        			ProductCardView menuCardView = new ProductCardView(homeActivity, ((Template467VO) homeTempl.getItems().get(i)).getData(), 467, scrollView, pendingImages);
        			templateLayout.addView(menuCardView);
        			if(views != null) {
        				views.add(menuCardView);
        			}
        			break;
        		// 286 and 431 both cast to Template431VO, but 286 builds a ProductListView, which
        		// runVisibleItems refreshes through refreshItems, and 431 builds a TwoRowView,
        		// refreshed through refreshImages.
        		case 286:
        			ProductListView productListView = new ProductListView(homeActivity, (Template431VO) homeTempl.getItems().get(i), scrollView, pendingImages);
        			templateLayout.addView(productListView);
        			if(views != null) {
        				views.add(productListView);
        			}
        			break;
        		case 308:
        			PhotoItemView photoItemView = new PhotoItemView(homeActivity, (Template308VO) homeTempl.getItems().get(i), scrollView, pendingImages);
        			templateLayout.addView(photoItemView);
        			if(views != null) {
        				views.add(photoItemView);
        			}
        			break;
        		case 483:
        			ProductGridView vipGridView = new ProductGridView(homeActivity, (Template483VO) homeTempl.getItems().get(i), pendingImages);
        			templateLayout.addView(vipGridView);
        			if(views != null) {
        				views.add(vipGridView);
        			}
        			break;
        		case 376:
        			ImageGroupView imageGroupView = new ImageGroupView(homeActivity, (Template376VO) homeTempl.getItems().get(i), scrollView, pendingImages);
        			templateLayout.addView(imageGroupView);
        			if(views != null) {
        				views.add(imageGroupView);
        			}
        			break;
        		case 444:
        			ThreeRowView homeRowsView = new ThreeRowView(homeActivity, (Template444VO) homeTempl.getItems().get(i), pendingImages);
        			templateLayout.addView(homeRowsView);
        			if(views != null) {
        				views.add(homeRowsView);
        			}
        			break;
        		case 431:
        			TwoRowView twoRowsView = new TwoRowView(homeActivity, (Template431VO) item, pendingImages);
        			templateLayout.addView(twoRowsView);
        			if(views != null) {
        				views.add(twoRowsView);
        			}
        			break;
        		case 305:
        			// Divider codes 305, 306, 370, 639 and 654 all build a DividerView from a
        			// Template307VO, each passing its own code. 459 and 463 do the same for
        			// TextBlockView.
        			DividerView lineView = new DividerView(homeActivity, (Template307VO) homeTempl.getItems().get(i), 305);
        			templateLayout.addView(lineView);
        			break;
        		case 306:
        			DividerView dotLineView = new DividerView(homeActivity, (Template307VO) homeTempl.getItems().get(i), 306);
        			templateLayout.addView(dotLineView);
        			break;
        		case 370:
        			DividerView lineView2 = new DividerView(homeActivity, (Template307VO) homeTempl.getItems().get(i), 370);
        			templateLayout.addView(lineView2);
         			break;
        		case 459:
        			TextBlockView textBlockView1 = new TextBlockView(homeActivity, (Template307VO) homeTempl.getItems().get(i), 459);
        			templateLayout.addView(textBlockView1);
        			break;
        		case 463:
        			TextBlockView textBlockView2 = new TextBlockView(homeActivity, (Template307VO) homeTempl.getItems().get(i), 463);
        			templateLayout.addView(textBlockView2);
        			break;
        		case 647:
                    ThumbnailGridView thumbnailGridView = new ThumbnailGridView(homeActivity, (Template393WideVO) homeTempl.getItems().get(i), 647, scrollView, pendingImages);
                    templateLayout.addView(thumbnailGridView);
                    if(views != null) {
                        views.add(thumbnailGridView);
                    }
                    break;
                case 646:
                    // 646 casts to the general TemplateItemsVO and adds the view inline without
                    // keeping a reference to it.
                    templateLayout.addView(new NoticeSwitcherView(homeActivity, (TemplateItemsVO) homeTempl.getItems().get(i)));
                    break;
                case 652:
                    ImageRowsView imageRowsView = new ImageRowsView(homeActivity, (Template312VO) homeTempl.getItems().get(i), scrollView, pendingImages);
                    templateLayout.addView(imageRowsView);
                    if(views != null) {
                        views.add(imageRowsView);
                    }
                    break;
                case 653:
                    ImageStripView imageStripView = new ImageStripView(homeActivity, (Template376VO) homeTempl.getItems().get(i), scrollView, pendingImages);
                    templateLayout.addView(imageStripView);
                    if(views != null) {
                        views.add(imageStripView);
                    }
                    break;
                case 648:
                    FeaturedImagesView featuredImagesView = new FeaturedImagesView(homeActivity, (Template376VO) homeTempl.getItems().get(i), scrollView, pendingImages);
                    templateLayout.addView(featuredImagesView);
                    if(views != null) {
                        views.add(featuredImagesView);
                    }
                    break;
                case 649:
                    // NavigationBar receives scrollView and pendingImages but is not appended to
                    // views, so the visibility scan never asks it to load images.
                    NavigationBar navigationBar = new NavigationBar(homeActivity, (Template649VO) homeTempl.getItems().get(i), scrollView, pendingImages);
                    templateLayout.addView(navigationBar);
                    break;
                case 650:
                    ImageItemView imageItemView = new ImageItemView(homeActivity, (Template308VO) homeTempl.getItems().get(i), scrollView, pendingImages);
                    templateLayout.addView(imageItemView);
                    if(views != null) {
                        views.add(imageItemView);
                    }
                    break;
                case 651:
                    // 651, 639 and 654 also add views inline that no list tracks.
                    templateLayout.addView(new SectionTitleView(homeActivity, (Template307VO) homeTempl.getItems().get(i)));
                    break;
                case 639:
                    templateLayout.addView(new DividerView(homeActivity, (Template307VO) homeTempl.getItems().get(i), 639));
                    break;
                case 654:
                    templateLayout.addView(new DividerView(homeActivity, (Template307VO) homeTempl.getItems().get(i), 654));
                    break;
        	}
        }
    }
}
