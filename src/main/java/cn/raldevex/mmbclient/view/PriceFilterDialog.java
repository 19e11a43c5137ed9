/*
 * Builds and runs a filter dialog in which the user types a price range and picks one category
 * from nested grids, then reports the choice to a ResultListener. setFilterData or setFilterParams
 * supplies the input, and refreshContent builds content from filterItems when present, otherwise
 * fetches them through HttpRequestTask with a NavDataCallback. buildContent turns each type 1 item
 * into price inputs and each type 2 item into headers with grids, recording them in allLists,
 * selectionGroups, headerStates and childStates, which the click listeners and the reset, confirm
 * and clear methods all walk. Building needs the inflater and content layout that onCreate sets,
 * and Dialog runs onCreate on first show or create. Confirm returns a price query and the first
 * checked category path, and onStop hands the data back and resets.
 */
package cn.raldevex.mmbclient.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.framework.TitleBarView;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HistoryUtil;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.TextParser;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.SearchFilterAllVO;
import cn.raldevex.mmbclient.model.SearchFilterCatsVO;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class PriceFilterDialog extends Dialog implements View.OnClickListener {
   /**
    * Source of the inflater, resources, toasts and HTTP task; package-visible so
    * CategoryToggleListener can pass it to ClientUtils.hideKeyboard.
    */
   FragmentActivity activity;
   /**
    * Gets onSelect(price, selection) on confirm and reset and onLoaded(filterItems) on stop; each
    * call is skipped while this is null.
    */
   public ResultListener listener;
   /**
    * Null until a type 1 filter item builds the price view; package-visible for the keyboard
    * hiding in CategoryToggleListener.
    */
   EditText minPriceInput;
   private EditText maxPriceInput;
   private TextView minPriceLabel;
   private TextView maxPriceLabel;
   private View separatorView;
   private ViewGroup rootView;
   private LinearLayout contentLayout;
   /**
    * queryText, queryType, queryOffset and queryLimit only feed the catalog search URL built in
    * requestFilterData.
    */
   private String queryText = "";
   /**
    * Stored range that fillPriceFields splits into the two inputs after content is built.
    */
   private String priceRange;
   private String queryType;
   /**
    * Parsed by getSelectedIndex into the id that createCategoryList pre-checks; empty means none.
    */
   private String selectedIndexStr;
   /**
    * Position of the open header, starting at -1; together with activeState, activeIcon and
    * activeChildState it lets switchActiveState close the old header when another opens.
    */
   private int activeIndex = -1;
   private int queryOffset;
   private int queryLimit;
   private LayoutInflater inflater;
   private int selectedColor;
   private int normalColor;
   private int textColor;
   private int selectedBackground;
   private int normalBackground;
   private int separatorDrawable;
   private BitmapResourceCache imageCache;
   private LayoutHolder activeState;
   private ImageView activeIcon;
   private LayoutHolder activeChildState;

   ArrayList<SearchFilterAllVO> filterItems;
   /**
    * Every grid built, upper grids and sub-grids alike, in build order; collapseAllLists walks it.
    */
   private ArrayList<NavGridView> allLists;
   /**
    * Each item list given to createCategoryList, in creation order; clearSelections unchecks these
    * trees and confirmSelection searches them.
    */
   private ArrayList<ArrayList<SearchFilterCatsVO>> selectionGroups;
   /**
    * One entry per header that has children, in build order; childStates runs alongside and may
    * hold null placeholders, and CategoryToggleListener reads both by header position.
    */
   ArrayList<LayoutHolder> headerStates;
   ArrayList<LayoutHolder> childStates;
   /**
    * Shared output of buildSelectionPath; it keeps growing across calls until onStop empties it,
    * which happens when the dialog is dismissed.
    */
   StringBuilder selectionBuilder = new StringBuilder();
   /**
    * Size passed to NavGridView.select whenever a cell is highlighted; set in bindViews.
    */
   int popupWidth;
   int popupHeight;
   private final String illegalStateMarker = "illegal_state";
   String lastSelectedName = null;

   /**
    * Only applies the dialog style; all views are created later in onCreate.
    */
   public PriceFilterDialog(FragmentActivity activity) {
      super(activity, R.style.price_filter_dialog_style1);
      this.activity = activity;
   }

   /**
    * The "imageview" + position tag is how CategoryToggleListener finds this icon inside the
    * tapped header; the icon starts in the collapsed state.
    */
   private ImageView createToggleIcon(int position) {
      ImageView icon = new ImageView(this.activity);
      icon.setLayoutParams(new LinearLayout.LayoutParams(ClientUtils.scaleWidth(60), ClientUtils.scaleWidth(60)));
      this.setIconState(icon, true);
      icon.setTag("imageview" + position);
      return icon;
   }

   /**
    * Inflates a full-width header row (-1 is MATCH_PARENT), 150 scaled pixels high, showing title;
    * its Integer tag is the position CategoryToggleListener reads. The first header gets a top
    * margin, and later ones indent the rule line by 50 scaled pixels.
    */
   private RelativeLayout createCategoryHeader(int position, int count, String title) {
      RelativeLayout header = (RelativeLayout)this.inflater.inflate(R.layout.layout_price_filter_dialog2, (ViewGroup)null);
      RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams)header.findViewById(R.id.horizental_line).getLayoutParams();
      lineParams.height = ClientUtils.scaleHeight(3);
      TextView titleView = (TextView)header.findViewById(R.id.tv_body_title);
      // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so TextSizes values are used as raw pixels.
      titleView.setTextSize(0, TextSizes.headerTextSize);
      ((RelativeLayout.LayoutParams)titleView.getLayoutParams()).leftMargin = ClientUtils.scaleWidth(50);
      titleView.setText(title);
      LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-1, ClientUtils.scaleHeight(150));
      header.setLayoutParams(headerParams);
      if (position == 0) {
         headerParams.topMargin = ClientUtils.scaleHeight(30);
      } else {
         lineParams.leftMargin = ClientUtils.scaleWidth(50);
      }

      header.setTag(Integer.valueOf(position));
      return header;
   }

   /**
    * The view id is the item's index in its list, which both click listeners read back as the
    * tapped position; the tag holds the item id as text, and gravity 17 centers the text.
    */
   private TextView createCategoryItem(String name, int viewId, int itemId) {
      TextView itemView = new TextView(this.activity);
      itemView.setTag(String.valueOf(itemId));
      itemView.setPadding(ClientUtils.scaleWidth(10), 0, ClientUtils.scaleWidth(10), 0);
      itemView.setTextSize(0, TextSizes.itemTextSize);
      itemView.setText(name);
      itemView.setEllipsize(TextUtils.TruncateAt.END);
      itemView.setMaxLines(2);
      itemView.setId(viewId);
      itemView.setGravity(17);
      return itemView;
   }

   /**
    * Registers items in selectionGroups, styles the grid with the upper or lower palette from
    * bindViews, pre-checks the item whose id matches getSelectedIndex, then adds one cell per item
    * wired to a CategoryItemClickListener that gets the whole list as siblings.
    */
   private NavGridView createCategoryList(boolean topLevel, ArrayList<SearchFilterCatsVO> items, int position) {
      this.selectionGroups.add(items);
      NavGridView gridView = new NavGridView(this.activity);
      gridView.setBackgroundColor(-1);
      if (topLevel) {
         gridView.setStyles(this.selectedColor, this.textColor, this.selectedBackground, this.separatorDrawable);
      } else {
         gridView.setStyles(this.normalColor, this.textColor, this.normalBackground, this.separatorDrawable);
      }

      gridView.setList(items);
      // A result of -1 leaves the grid with no pre-selected cell.
      int checkedIndex = HistoryUtil.indexOfId(items, this.getSelectedIndex());
      if (checkedIndex != -1) {
         if (checkedIndex < items.size()) {
            items.get(checkedIndex).isChecked = true;
         }

         gridView.select(checkedIndex, this.popupWidth, this.popupHeight);
      }

      int itemIndex = 0;

      // itemIndex advances with the iterator, so cell n gets view id n.
      for(Iterator<SearchFilterCatsVO> iterator = items.iterator(); iterator.hasNext(); ++itemIndex) {
         SearchFilterCatsVO item = iterator.next();
         TextView itemView = this.createCategoryItem(item.catName, itemIndex, item.id);
         gridView.addView(itemView);
         itemView.setOnClickListener(new CategoryItemClickListener(this, item, topLevel, items, gridView));
      }

      return gridView;
   }

   private void bindHeaderClick(View header) {
      header.setOnClickListener(new CategoryToggleListener(this));
   }

   /**
    * Down icon for collapsed, up icon for expanded; a null icon or a bitmap the cache does not
    * return leaves the view as it is.
    */
   final void setIconState(ImageView icon, boolean collapsed) {
      if (icon != null) {
         Bitmap bitmap = null;
         if (collapsed) {
            bitmap = this.imageCache.getBitmap(R.drawable.mmb_down_icon);
         } else {
            bitmap = this.imageCache.getBitmap(R.drawable.mmb_up_icon);
         }

         if (bitmap != null) {
            icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
         }

      }
   }

   /**
    * Adds nothing for a node whose child list is null or empty, so such a node gets no header and
    * no headerStates or childStates entry. Otherwise it adds the header, the children's grid,
    * hidden sub-grids for children that have their own children, and the state entries, and it
    * opens the header only when position is 0.
    */
   private void addCategoryNode(SearchFilterCatsVO node, int position, int count) {
      String name = node.catName;
      if(TextUtils.isEmpty(name)) {
         // An unnamed node gets a fixed placeholder label followed by its position, so position 2
         // gives a label ending in 2.
         name = "无名称" + position;
      }

      ArrayList<SearchFilterCatsVO> children = node.catsList;
      if(children != null && children.size() != 0) {
         RelativeLayout header = this.createCategoryHeader(position, count, name);
         ImageView toggleIcon = this.createToggleIcon(position);
         header.addView(toggleIcon);
         // The cast holds because RelativeLayout.addView replaced the icon's LinearLayout params
         // with RelativeLayout ones; the 60 by 60 size from createToggleIcon is overridden to 45
         // by 45 here.
         RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams)toggleIcon.getLayoutParams();
         // Rule 11 is ALIGN_PARENT_RIGHT and rule 15 is CENTER_VERTICAL, which pin the icon to the
         // header's right edge.
         iconParams.addRule(11);
         iconParams.addRule(15);
         iconParams.rightMargin = ClientUtils.scaleWidth(50);
         iconParams.width = ClientUtils.scaleWidth(45);
         iconParams.height = ClientUtils.scaleWidth(45);
         this.contentLayout.addView(header);
         // The node's children use the upper palette (topLevel true), so tapping one of them
         // refills the linked sub-grid.
         NavGridView childList = this.createCategoryList(true, children, position);
         this.contentLayout.addView(childList);
         this.allLists.add(childList);
         LayoutHolder headerState = new LayoutHolder(header, childList);
         this.headerStates.add(headerState);
         boolean addedPlaceholder = false;
         LayoutHolder childState = null;
         int childCount = children.size();

         // Sub-grids are created hidden (8 is GONE) after the children's grid. Only the one for
         // the child at index 0 is linked with setChildView2Parent and recorded in childStates,
         // and expandChildList later refills that linked grid for whichever child is tapped.
         for(int index = 0; index < childCount; ++index) {
            SearchFilterCatsVO child = children.get(index);
            if(child != null) {
               ArrayList<SearchFilterCatsVO> grandChildren = child.catsList;
               if(grandChildren != null && grandChildren.size() > 0) {
                  NavGridView grandChildList = this.createCategoryList(false, grandChildren, index);
                  grandChildList.setVisibility(8);
                  this.contentLayout.addView(grandChildList);
                  this.allLists.add(grandChildList);
                  if(index == 0) {
                     childList.setChildView2Parent(grandChildList);
                     childState = new LayoutHolder(header, childList, grandChildList);
                     this.childStates.add(childState);
                     // Under the first header, this first sub-grid starts visible (0 is VISIBLE)
                     // and becomes the active one.
                     if(position == 0) {
                        grandChildList.setVisibility(0);
                        this.activeChildState = childState;
                     }
                  }
               } else {
                  // activeChildState may be set to null here when no sub-grid has been linked yet.
                  if(position == 0) {
                     this.activeChildState = childState;
                  }

                  childList.setChildView2Parent((NavGridView)null);
                  this.lastSelectedName = name;
                  if(name.equals(this.lastSelectedName)) {
                     // keeps childStates aligned with headerStates for headers without a second level
                     if(!addedPlaceholder && childState == null) {
                        this.childStates.add(null);
                     }

                     addedPlaceholder = true;
                  }
               }
            }
         }

         // Only the first category starts open, with the up icon, as the active header; the others
         // start hidden with the down icon.
         if(position == 0) {
            childList.setVisibility(0);
            this.setIconState(toggleIcon, false);
            this.activeState = headerState;
            this.activeIcon = toggleIcon;
            this.activeIndex = position;
         } else {
            // A divider follows the grids of the last category, except when that category is also
            // the first.
            if(position == count - 1) {
               View divider = this.createDivider();
               this.contentLayout.addView(divider);
            }

            childList.setVisibility(8);
            this.setIconState(toggleIcon, true);
         }

         this.bindHeaderClick(header);
      }

   }

   /**
    * Null or empty input adds nothing; each node gets its index and the total count.
    */
   private void addCategories(ArrayList<SearchFilterCatsVO> categories) {
      if(categories != null && categories.size() != 0) {
         int count = categories.size();

         for(int index = 0; index < count; ++index) {
            SearchFilterCatsVO category = categories.get(index);
            this.addCategoryNode(category, index, count);
         }
      }

   }

   // Appends "id,name&level" of the first checked item found to selectionBuilder.
   private String buildSelectionPath(ArrayList<SearchFilterCatsVO> items) {
      // Scans depth-first: an unchecked item's subtree is searched before its next sibling, and a
      // null item ends the scan of its level. The return value is the whole builder, so it
      // includes text appended by earlier calls; for example, a checked item with id 12, name
      // Phones and level 2 adds "12,Phones&2".
      if(items != null && items.size() > 0) {
         for(SearchFilterCatsVO item : items) {
            if(item == null) {
               return this.selectionBuilder.toString();
            }

            if(item.isChecked) {
               this.selectionBuilder.append(item.id).append(",").append(item.catName).append("&").append(item.level);
               break;
            }

            this.buildSelectionPath(item.catsList);
         }

         return this.selectionBuilder.toString();
      } else {
         return this.selectionBuilder.toString();
      }
   }

   /**
    * Called from onCreate after setContentView, because bindViews looks up its views with
    * findViewById.
    */
   private void setupWindow() {
      this.bindViews();
   }

   /**
    * Sizes the price section: labels 150 and 90 scaled pixels high, both inputs 250 by 100 with 25
    * and 5 padding, and a 50-wide separator with 37 on each side. The casts depend on the parent
    * layout types in the inflated price layout.
    */
   private void adjustLayoutParams(View priceView) {
      int horizontalPadding = ClientUtils.scaleWidth(25);
      int verticalPadding = ClientUtils.scaleWidth(5);
      int inputWidth = ClientUtils.scaleWidth(250);
      int inputHeight = ClientUtils.scaleHeight(100);
      RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams)this.minPriceLabel.getLayoutParams();
      labelParams.height = ClientUtils.scaleHeight(150);
      labelParams.leftMargin = ClientUtils.scaleWidth(50);
      labelParams = (RelativeLayout.LayoutParams)this.maxPriceLabel.getLayoutParams();
      labelParams.height = ClientUtils.scaleHeight(90);
      labelParams.leftMargin = ClientUtils.scaleWidth(50);
      LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams)this.minPriceInput.getLayoutParams();
      inputParams.width = inputWidth;
      inputParams.height = inputHeight;
      inputParams.leftMargin = horizontalPadding;
      this.minPriceInput.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
      inputParams = (LinearLayout.LayoutParams)this.separatorView.getLayoutParams();
      inputParams.rightMargin = inputParams.leftMargin = ClientUtils.scaleWidth(37);
      inputParams.width = ClientUtils.scaleWidth(50);
      inputParams = (LinearLayout.LayoutParams)this.maxPriceInput.getLayoutParams();
      inputParams.width = inputWidth;
      inputParams.height = inputHeight;
      this.maxPriceInput.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
   }

   /**
    * Builds straight from filterItems when the list has items, otherwise fetches them; any
    * exception is swallowed and leaves the dialog as it is.
    */
   private void refreshContent() {
      try {
         if(this.filterItems != null && this.filterItems.size() > 0) {
            this.buildContent();
         } else {
            this.requestFilterData();
         }
      } catch (Exception e) {
      }

   }

   /**
    * Unchecks every non-null item at every depth by recursing into catsList; a null or empty list
    * ends that branch.
    */
   private void clearSelectionTree(ArrayList<SearchFilterCatsVO> items) {
      if(items != null && items.size() > 0) {
         Iterator<SearchFilterCatsVO> iterator = items.iterator();

         while(true) {
            SearchFilterCatsVO item;
            do {
               if(!iterator.hasNext()) {
                  return;
               }

               item = iterator.next();
            } while(item == null);

            item.isChecked = false;
            this.clearSelectionTree(item.catsList);
         }
      }
   }

   /**
    * Resets the four registries, then adds views in filterItems order: type 1 becomes the price
    * section, type 2 becomes the category tree, and other types are skipped. Prices are filled
    * last because the inputs exist only once a type 1 item has been built; a null or empty list
    * builds nothing.
    */
   final void buildContent() {
      if(this.filterItems != null && this.filterItems.size() != 0) {
         this.allLists = new ArrayList<NavGridView>();
         this.selectionGroups = new ArrayList<ArrayList<SearchFilterCatsVO>>();
         this.headerStates = new ArrayList<LayoutHolder>();
         this.childStates = new ArrayList<LayoutHolder>();
         int count = this.filterItems.size();

         for(int index = 0; index < count; ++index) {
            SearchFilterAllVO item = this.filterItems.get(index);
            int filterType = item.filterType;
            if(filterType == 1) {
               View priceView = this.createPriceView();
               this.contentLayout.addView(priceView);
            } else if(filterType == 2) {
               ArrayList<SearchFilterCatsVO> categories = item.catsInfoList;
               this.addCategories(categories);
            }
         }

         this.fillPriceFields();
      }

   }

   /**
    * A full-width bar 3 scaled pixels high in the divider color.
    */
   private View createDivider() {
      TextView divider = new TextView(this.activity);
      divider.setBackgroundColor(this.activity.getResources().getColor(R.color.grab_item_compact_view_color1));
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, -2);
      dividerParams.height = ClientUtils.scaleHeight(3);
      divider.setLayoutParams(dividerParams);
      return divider;
   }

   /**
    * Needs a non-empty priceRange and both inputs. Part 0 goes to the minimum, and part 1 goes to
    * the maximum unless TextParser.hasZeroSecondPart reports true, in which case that input stays
    * untouched; an empty part leaves its input unchanged.
    */
   private void fillPriceFields() {
      if(!TextUtils.isEmpty(this.priceRange) && this.minPriceInput != null && this.maxPriceInput != null) {
         boolean zeroSecondPart = TextParser.hasZeroSecondPart(this.priceRange);
         String minPrice = TextParser.getValueAt(0, this.priceRange);
         String maxPrice = null;
         if(!zeroSecondPart) {
            maxPrice = TextParser.getValueAt(1, this.priceRange);
         }

         if(!TextUtils.isEmpty(minPrice)) {
            this.minPriceInput.setText(minPrice);
         }

         if(!TextUtils.isEmpty(maxPrice)) {
            this.maxPriceInput.setText(maxPrice);
         }
      }

   }

   // Returns the price query part, or "illegal_state" when the input is rejected.
   private String getPriceFilter() {
      // A value starting with "." is rejected; if only one side is filled the other bound is 0; if
      // both are filled they are ordered, and both at or below zero is rejected. For example, min
      // "300" with max "100" gives "&price=100.0,300.0", an empty min with max "50" gives
      // "&price=0,50.0", and both empty gives "".
      String priceFilter = "";

      try {
         if(this.minPriceInput != null && this.maxPriceInput != null) {
            String minText = this.minPriceInput.getText().toString().trim();
            String maxText = this.maxPriceInput.getText().toString().trim();
            if(minText.startsWith(".") || maxText.startsWith(".")) {
               ClientUtils.showToast(this.activity, "请填写正确的价格！");
               priceFilter = "illegal_state";
               return priceFilter;
            }

            if(minText.length() == 0 && maxText.length() > 0) {
               priceFilter = "&price=0," + Float.parseFloat(maxText);
            } else if(minText.length() > 0 && maxText.length() == 0) {
               priceFilter = "&price=" + Float.parseFloat(minText) + ",0";
            } else if(minText.length() > 0 && maxText.length() > 0) {
               float minPrice = Float.parseFloat(minText);
               float maxPrice = Float.parseFloat(maxText);
               if(minPrice <= 0.0F && maxPrice <= 0.0F) {
                  ClientUtils.showToast(this.activity, "价格不能都为零！");
                  priceFilter = "illegal_state";
               } else {
                  priceFilter = "&price=" + Math.min(minPrice, maxPrice) + "," + Math.max(minPrice, maxPrice);
               }
            }

            return priceFilter;
         }
      } catch (Exception e) {
      }

      // Reached when the price inputs do not exist or parsing threw; priceFilter is still "" then,
      // because Float.parseFloat fails before any assignment.
      return priceFilter;
   }

   /**
    * Inflates the price section and assigns the input, label and separator fields that
    * adjustLayoutParams, fillPriceFields and getPriceFilter use.
    */
   private View createPriceView() {
      View priceView = this.inflater.inflate(R.layout.layout_price_filter_dialog3, (ViewGroup)null);
      this.minPriceInput = (EditText)priceView.findViewById(R.id.id_input_et_price_start);
      this.minPriceInput.setTextSize(0, TextSizes.inputTextSize);
      this.separatorView = priceView.findViewById(R.id.id_filter_horizental_line);
      this.minPriceLabel = (TextView)priceView.findViewById(R.id.tv_price_title);
      this.minPriceLabel.setTextSize(0, TextSizes.headerTextSize);
      this.maxPriceLabel = (TextView)priceView.findViewById(R.id.tv_warning);
      this.maxPriceLabel.setTextSize(0, TextSizes.priceTextSize);
      this.maxPriceInput = (EditText)priceView.findViewById(R.id.id_input_et_price_end);
      this.maxPriceInput.setTextSize(0, TextSizes.priceTextSize);
      this.adjustLayoutParams(priceView);
      return priceView;
   }

   /**
    * Does nothing without an activity; otherwise it sends one catalog search request built from
    * the query fields, showing a loading dialog, and NavDataCallback receives the result along
    * with that dialog.
    */
   private void requestFilterData() {
      if (this.activity != null) {
         LoadingDialog loadingDialog = new LoadingDialog(this.activity, false);
         HttpRequestTask task = new HttpRequestTask(this.activity, loadingDialog);
         String[] urls = new String[]{ServerUrls.getCatalogSearchUrl("v1", this.queryText, this.queryType, this.queryOffset, this.queryLimit)};
         task.execute(urls);
         task.setListener(new NavDataCallback(this, loadingDialog));
      }
   }

   /**
    * Loads the palette, drawables and select size that createCategoryList and the click listeners
    * use, so it must run before any content is built. The dialog width is AppState.screenWidth, and
    * each bottom button gets half of it: 720 gives two buttons of 360.
    */
   private void bindViews() {
      this.selectedColor = this.activity.getResources().getColor(R.color.suggest_adapter_color1);
      this.normalColor = this.activity.getResources().getColor(R.color.ring_list_adapter_color1);
      this.textColor = this.activity.getResources().getColor(R.color.goods_detail_fragment_color4);
      this.selectedBackground = R.drawable.bg_2th_cat_normal;
      this.normalBackground = R.drawable.bg_of_filter_input_price;
      this.separatorDrawable = R.drawable.bg_of_filter_checked;
      this.popupWidth = ClientUtils.scaleWidth(300);
      this.popupHeight = ClientUtils.scaleHeight(130);
      this.imageCache = BitmapResourceCache.getInstance(this.activity);
      // Stretches the dialog body to the full screen width, with wrap-content height (-2).
      LinearLayout dialogLayout = (LinearLayout)this.findViewById(R.id.search_filter_main_ll);
      dialogLayout.getLayoutParams().width = AppState.screenWidth;
      dialogLayout.getLayoutParams().height = -2;
      RelativeLayout titleRow = (RelativeLayout)this.findViewById(R.id.search_filter_title_bar);
      ((LinearLayout.LayoutParams)titleRow.getLayoutParams()).height = TitleBarView.TITLE_ROW_HEIGHT;
      TextView titleText = (TextView)this.findViewById(R.id.search_filter_tv_title);
      titleText.setTextSize(0, TextSizes.buttonTextSize);
      ScrollView scrollView = (ScrollView)this.findViewById(R.id.search_filter_sv_root);
      this.contentLayout = (LinearLayout)this.findViewById(R.id.ll_view_container);
      ImageButton closeButton = (ImageButton)this.findViewById(R.id.back_filter_ib);
      closeButton.setOnClickListener(this);
      if(this.imageCache != null) {
         Bitmap closeBitmap = this.imageCache.getBitmap(R.drawable.mmb_icon_back_normal);
         if(closeBitmap != null) {
            closeButton.setBackgroundDrawable(new BitmapDrawable(closeBitmap));
         }
      }

      RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams)closeButton.getLayoutParams();
      closeParams.width = TitleBarView.BADGE_WIDTH;
      closeParams.height = TitleBarView.BADGE_HEIGHT;
      RelativeLayout backLayout = (RelativeLayout)this.findViewById(R.id.search_filter_rl_close);
      backLayout.setOnClickListener(this);
      RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams)backLayout.getLayoutParams();
      backParams.width = TitleBarView.BUTTON_WIDTH;
      backParams.height = TitleBarView.BUTTON_HEIGHT;
      // One params object is shared by the reset and confirm buttons, each 150 scaled pixels high.
      LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, ClientUtils.scaleHeight(150));
      buttonParams.width = AppState.screenWidth >> 1;
      Button resetButton = (Button)this.findViewById(R.id.btn_reset_filter);
      resetButton.setTextSize(0, TextSizes.buttonTextSize);
      resetButton.setOnClickListener(this);
      resetButton.setLayoutParams(buttonParams);
      Button confirmButton = (Button)this.findViewById(R.id.btn_submit_filter);
      confirmButton.setTextSize(0, TextSizes.buttonTextSize);
      confirmButton.setOnClickListener(this);
      confirmButton.setLayoutParams(buttonParams);
      RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
      // Keeps the scroll area 160 scaled pixels above the bottom, more than the 150-pixel height
      // of the buttons.
      scrollParams.bottomMargin = ClientUtils.scaleHeight(160);
      scrollView.setLayoutParams(scrollParams);
   }

   /**
    * Makes the root focusable in touch mode and gives it focus.
    */
   private void focusRoot() {
      this.rootView.setFocusable(true);
      this.rootView.setFocusableInTouchMode(true);
      this.rootView.requestFocus();
   }

   /**
    * A rejected price leaves the dialog open, since the toast was already shown. Otherwise the
    * selection is the first non-empty path found across the groups, or null when none is found,
    * and the dialog is dismissed after the listener is told.
    */
   private void confirmSelection() {
      String priceFilter = this.getPriceFilter();
      if(!"illegal_state".equals(priceFilter)) {
         String selection = null;
         if(this.selectionGroups != null && this.selectionGroups.size() > 0) {
            Iterator<ArrayList<SearchFilterCatsVO>> iterator = this.selectionGroups.iterator();

            while(iterator.hasNext()) {
               ArrayList<SearchFilterCatsVO> group = iterator.next();
               String path = this.buildSelectionPath(group);
               if(!TextUtils.isEmpty(path)) {
                  selection = path;
                  break;
               }
            }
         }

         if(this.listener != null) {
            this.listener.onSelect(priceFilter, selection);
         }

         this.dismiss();
      }
   }

   /**
    * Clears the price inputs, every grid highlight and every checked flag; which headers are open
    * does not change.
    */
   private void resetFilter() {
      this.clearPriceInputs();
      this.collapseAllLists();
      this.clearSelections();
   }

   /**
    * Package-visible so both click listeners can uncheck every item before checking the tapped
    * one.
    */
   final void clearSelections() {
      if(this.selectionGroups != null && this.selectionGroups.size() > 0) {
         Iterator<ArrayList<SearchFilterCatsVO>> iterator = this.selectionGroups.iterator();

         while(iterator.hasNext()) {
            ArrayList<SearchFilterCatsVO> group = iterator.next();
            this.clearSelectionTree(group);
         }
      }

   }

   /**
    * Returns -1 for an empty string; otherwise it parses as an int the part that
    * TextParser.getAmpersandPart(..., false, 0) returns, and Integer.parseInt throws
    * NumberFormatException on a non-numeric part.
    */
   private int getSelectedIndex() {
      return TextUtils.isEmpty(this.selectedIndexStr)?-1:Integer.parseInt(TextParser.getAmpersandPart(this.selectedIndexStr, false, 0));
   }

   /**
    * Clears the highlighted cell of every registered grid; visibility is left as it is.
    */
   final void collapseAllLists() {
      if(this.allLists != null) {
         Iterator<NavGridView> iterator = this.allLists.iterator();

         while(iterator.hasNext()) {
            NavGridView gridView = iterator.next();
            if(gridView != null) {
               gridView.clearSelection();
            }
         }
      }

   }

   private void clearPriceInputs() {
      if(this.minPriceInput != null && this.maxPriceInput != null) {
         this.minPriceInput.setText("");
         this.maxPriceInput.setText("");
      }

   }

   public void showWithAnimation() {
      this.getWindow().setWindowAnimations(R.style.price_filter_dialog_style2);
      this.show();
   }

   /**
    * Refills the sub-grid linked to gridView with the children of the item at position and gives
    * each cell a SubCategoryClickListener. Without a linked grid nothing happens, and if that item
    * has no children the sub-grid is left empty.
    */
   protected void expandChildList(int position, ArrayList<SearchFilterCatsVO> items, NavGridView gridView) {
      NavGridView childView = gridView.getChildView();
      if(childView != null) {
         childView.removeAllViews();
         SearchFilterCatsVO parentItem = items.get(position);
         ArrayList<SearchFilterCatsVO> children = parentItem.catsList;
         if(children != null && children.size() != 0) {
            childView.setList(children);
            int itemIndex = 0;

            for(Iterator<SearchFilterCatsVO> iterator = children.iterator(); iterator.hasNext(); ++itemIndex) {
               SearchFilterCatsVO child = iterator.next();
               TextView itemView = this.createCategoryItem(child.catName, itemIndex, child.id);
               childView.addView(itemView);
               // The argument order puts childView into the listener's parentList field and
               // gridView into its childList field.
               itemView.setOnClickListener(new SubCategoryClickListener(this, child, childView, gridView, parentItem));
            }
         }
      }

   }

   public void setFilterListener(ResultListener listener) {
      this.listener = listener;
   }

   /**
    * Acts only when another header is toggled: it hides the old header's view, resets its icon to
    * collapsed, hides its sub-grid and makes the new header active. Toggling the same header again
    * leaves the flip to CategoryToggleListener alone.
    */
   protected void switchActiveState(LayoutHolder headerState, LayoutHolder childState, int position, ImageView icon) {
      if(this.activeState != null && this.activeIndex != position) {
         this.activeState.getParent().setVisibility(8);
         if(this.activeIcon != null) {
            this.setIconState(this.activeIcon, true);
         }

         if(this.activeChildState != null && this.activeChildState.child != null) {
            this.activeChildState.child.setVisibility(8);
         }

         this.activeChildState = childState;
         this.activeIcon = icon;
         this.activeState = headerState;
         this.activeIndex = position;
      }

   }

   /**
    * Stores the query, then builds from existing filterItems or fetches them.
    */
   public void setFilterParams(String queryText, String queryType, int queryOffset, int queryLimit) {
      this.queryText = queryText;
      this.queryType = queryType;
      this.queryOffset = queryOffset;
      this.queryLimit = queryLimit;
      this.refreshContent();
   }

   /**
    * Stores the data, the price range to prefill and the selection to pre-check, then builds or
    * fetches.
    */
   public void setFilterData(ArrayList<SearchFilterAllVO> filterItems, String priceRange, String selectedIndexStr) {
      this.filterItems = filterItems;
      this.priceRange = priceRange;
      this.selectedIndexStr = selectedIndexStr;
      this.refreshContent();
   }

   @Override
   public void onClick(View view) {
      // Reset clears everything and reports (null, null) at once but keeps the dialog open;
      // confirm may close it; any other view, such as the close button or the back area, dismisses
      // it.
      switch(view.getId()) {
      case R.id.btn_reset_filter:
         this.resetFilter();
         if(this.listener != null) {
            this.listener.onSelect((String)null, (String)null);
         }
         break;
      case R.id.btn_submit_filter:
         this.confirmSelection();
         break;
      default:
         this.dismiss();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflates the root, gives it focus, sets it as content, then runs bindViews through
      // setupWindow; content building depends on the inflater and views set here.
      this.inflater = LayoutInflater.from(this.activity);
      this.rootView = (ViewGroup)this.inflater.inflate(R.layout.layout_price_filter_dialog, (ViewGroup)null);
      this.focusRoot();
      this.setContentView(this.rootView);
      this.setupWindow();
   }

   @Override
   protected void onStop() {
      // Runs when the dialog is dismissed. onLoaded gets filterItems before resetFilter clears the
      // isChecked flags on those same objects, and the builder is emptied so the next confirm
      // starts from nothing.
      super.onStop();
      if(this.listener != null) {
         this.listener.onLoaded(this.filterItems);
      }

      this.resetFilter();
      this.selectionBuilder.delete(0, this.selectionBuilder.length());
   }
}
