/*
 * Builds a two-row category strip from a template. The first list becomes title-size entries in
 * firstRow. The second becomes smaller entries in secondRow, separated by " | " markers, with the
 * row label shown only when that list has entries. The constructor inflates the layout, binds the
 * data and then sets sizes, so both rows are filled before their widths are fixed. Clicks on
 * either row go to listeners that receive the clicked view, whose tag is the category entry.
 */
package cn.raldevex.mmbclient.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.CharacterBaseData;
import cn.raldevex.mmbclient.model.Template412ShortVO;

import java.util.ArrayList;
import java.util.List;

public class CategoryBar extends LinearLayout {

	Context context;
	private List<CharacterBaseData> categories = new ArrayList<CharacterBaseData>();
	private List<CharacterBaseData> subCategories = new ArrayList<CharacterBaseData>();
	private LinearLayout firstRow;
	private LinearLayout secondRow;
	private TextView label;
	private int itemWidth;
	private String tagPrefix = "line_tag";
	private RelativeLayout container;
	private Template412ShortVO data;

	public CategoryBar(Context context, Template412ShortVO data) {
		super(context);
		this.data = data;
		this.context = context;
		init();
	}

	/**
	 * Each separator is tagged with the prefix plus the entry index, so addSubCategories can find
	 * the last one by tag and remove it.
	 */
	private TextView createSeparator(int i) {
		TextView txt = new TextView(context);
		txt.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		txt.setText(" | ");
		txt.setTag(tagPrefix + i);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelSize);
		txt.setTextColor(getResources().getColor(R.color.category_bar_line));
		return txt;
	}

	private void init() {
		inflateViews();
		bindData();
		layoutViews();
	}

	/**
	 * Sub-category views use SubCategoryClickListener, and first-row views use TopCategoryClickListener.
	 */
	private TextView createSubCategoryView(final int i) {
		TextView txt = new TextView(context);
		txt.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		txt.setText(ClientUtils.unescapeHtml(subCategories.get(i).getName()));
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelSize);
		txt.setTextColor(getResources().getColor(R.color.category_bar_line));
		txt.setSingleLine();
		txt.setEllipsize(TextUtils.TruncateAt.END);
		txt.setTag(subCategories.get(i));
		txt.setOnClickListener(new SubCategoryClickListener(this));
		return txt;
	}

	private void layoutViews() {
		// The cast requires container to be laid out directly inside a LinearLayout, as this view
		// is, or it throws ClassCastException.
		LayoutParams layoutparams = (LayoutParams) container.getLayoutParams();
		layoutparams.leftMargin=ClientUtils.scaleWidth(30);
		layoutparams.rightMargin=ClientUtils.scaleWidth(3);
		layoutparams.height = ClientUtils.scaleHeight(130);
		// Eighths of screenWidth minus the scaled left margin, with 3 for the first row and 5 for
		// the second. For example, 1080 and a margin of 30 give 131, so the rows are 393 and 655.
		// Integer division drops the remainder.
		itemWidth = (AppState.screenWidth - ClientUtils.scaleWidth(30)) / 8;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) label.getLayoutParams();
		lp.width = ClientUtils.scaleWidth(60);
		lp.height = ClientUtils.scaleHeight(40);
		lp.leftMargin = ClientUtils.scaleWidth(5);
		lp.rightMargin = ClientUtils.scaleWidth(2);
		lp.topMargin = ClientUtils.scaleHeight(20);

		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) firstRow.getLayoutParams();

		// Entries are single-line and ellipsized at the end, so text wider than these fixed row
		// widths is cut off with an ellipsis.
		lp2.width = itemWidth * 3;
		RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) secondRow.getLayoutParams();

		lp3.width = itemWidth * 5;
	}

	/**
	 * The entry object is stored as the view's tag, and the click listener hands the clicked view
	 * to HomeViewUtil.openTagLink. Names are HTML-unescaped before display.
	 */
	private TextView createCategoryView(final int i) {
		TextView txt = new TextView(context);
		txt.setText(ClientUtils.unescapeHtml(categories.get(i).getName()));
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);
		txt.setTextColor(getResources().getColor(R.color.global_separator_line));
		txt.setGravity(Gravity.CENTER_VERTICAL);
		txt.setEllipsize(TextUtils.TruncateAt.END);
		txt.setSingleLine();
		txt.setTag(categories.get(i));
		txt.setOnClickListener(new TopCategoryClickListener(this));
		return txt;
	}

	private void inflateViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.view_homepage_category_bar, this);
		container = (RelativeLayout) contentView.findViewById(R.id.homepage_category_container);
		this.firstRow = (LinearLayout) contentView.findViewById(R.id.category_first_row);
		this.secondRow = (LinearLayout) contentView.findViewById(R.id.category_second_row);
		this.label = (TextView) contentView.findViewById(R.id.category_second_row_label);
		contentView.findViewById(R.id.category_separator).getLayoutParams().height = ClientUtils.scaleHeight(3);
	}

	private void bindData() {
		// Null data leaves both lists empty, so no entries are added and the label keeps its
		// layout visibility.
		if (data == null)
			return;
		// Each list is taken over only when it is non-empty; otherwise the initial empty list
		// stays, so the add loops never see null.
		if (data.getFirstList() != null && data.getFirstList().size() > 0) {
			this.categories = data.getFirstList();
		}
		if (data.getSecondList() != null && data.getSecondList().size() > 0) {
			this.label.setVisibility(View.VISIBLE);
			this.subCategories = data.getSecondList();
		} else {
			// Without sub-categories the label is removed from the layout, not just hidden.
			this.label.setVisibility(View.GONE);
		}

		addCategories();
		addSubCategories();
	}

	private void addSubCategories() {
		for (int i = 0; i <  subCategories.size(); i++) {
			TextView txt = createSubCategoryView(i);
			TextView separator = createSeparator(i);
			this.secondRow.addView(txt);
			this.secondRow.addView(separator);
		}
		// drop the separator after the last entry
		TextView tag = (TextView) this.secondRow.findViewWithTag(tagPrefix + (subCategories.size() - 1));
		this.secondRow.removeView(tag);
	}

	private void addCategories() {
		for (int i = 0; i < categories.size(); i++) {
			TextView txt = createCategoryView(i);
			this.firstRow.addView(txt);
		}
	}

}
