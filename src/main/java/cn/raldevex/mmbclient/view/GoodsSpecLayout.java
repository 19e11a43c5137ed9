/*
 * Lays out each specification group as a title and wrapped rows of option chips, and keeps one
 * chosen option per group so that the joined choices name a purchasable SKU. The constructor lays
 * out the chips, picks a default in the first group, then fills the later groups in order. A chip
 * tap goes through SpecClickListener to buildSelection, then restoreSelection for the groups after
 * the tapped one, then refreshPrice. A chip is enabled only if some buyable SKU's subGoodsNote
 * starts with the earlier groups' choices followed by the chip's text. The matched SKU is written
 * into parentLayout and passed to the listener.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.LogUtil;
import cn.raldevex.mmbclient.model.SubGoodsDisplayVO;
import cn.raldevex.mmbclient.model.SubGoodsItem;
import cn.raldevex.mmbclient.model.SubGoodsOption;
import cn.raldevex.mmbclient.model.SubGoodsVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders goods specification groups as tappable chips.
 * Handles selection state, updates displayed price, and communicates the
 * chosen SKU back to listeners.
 */
public class GoodsSpecLayout extends LinearLayout {

	private LinearLayout container;
	private List<SubGoodsDisplayVO> groups;
	private List<SubGoodsVO> goodsList;
	private Context context;
	private GoodsSelectListener listener;
	/**
	 * Only the value 2 is tested: it stops the first group from getting a default choice.
	 */
	private int mode;
	/**
	 * Row limit used by buildLayout when wrapping chips.
	 */
	private int maxRowWidth = ClientUtils.scaleWidth(1070);

	/**
	 * One entry per group, in groups order, holding that group's chips and its current choice;
	 * SpecClickListener reads its size.
	 */
	List<SubGoodsItem> skuGroups;
	CustomSCRelativeLayout parentLayout;

	public GoodsSpecLayout(Context context, List<SubGoodsDisplayVO> groupKind, List<SubGoodsVO> detailed,
			CustomSCRelativeLayout parentLayout, int mode) {
		super(context);
		this.context = context;
		this.groups = groupKind;
		this.mode = mode;
		this.goodsList = detailed;
		this.parentLayout = parentLayout;
		setClickable(false);
		// initContainer must run first, because buildLayout fills container and applyTopMargin
		// edits its layout params.
		initContainer();
		buildLayout();
		applyTopMargin();
	}

	/**
	 * Records the tapped chip as its group's choice and returns the earlier groups' choices plus
	 * this one, together with the next group's index. Example: groups Color [Red, Blue] and Size
	 * [S, M] with Red chosen; tapping M gives "RedM" and position 2, which equals the group count,
	 * so no later group is re-checked. Text that is found in no group gives an empty name.
	 */
	SubGoodsOption buildSelection(TextView view) {
		SubGoodsOption result = new SubGoodsOption();
		// Build the selection string to match against available SKUs
		String selected = view.getText().toString();
		StringBuffer sb = new StringBuffer();
		if (skuGroups != null && skuGroups.size() > 0) {
			// Find the group this chip belongs to
			String groupName = findGroupName(selected);
			if (!DisplayTextUtils.isNullOrEmpty(groupName)) {
				for (int i = 0; i < skuGroups.size(); i++) {
					SubGoodsItem tag = skuGroups.get(i);
					if (groupName.equals(tag.disPlayName)) {
						// Position is stored 1-based, i.e. it is the index of the next group
						result.position = i + 1;
						tag.selected = selected;
						for (TextView tv : tag.textViewList) {
							if (tv.isEnabled()) {
								tv.setBackgroundResource(R.drawable.a_bg_select_button);
								tv.setTextColor(getResources().getColor(R.color.attribute_color));
							} else {
								tv.setBackgroundResource(R.drawable.a_bg_button_disable);
							}
						}
						view.setBackgroundResource(R.drawable.a_pressed_select_button);
						view.setTextColor(getResources().getColor(R.color.quarter_alpha_header_color));
						sb.append(selected);
						break;
					}
					// Keep the selections of the groups before this one
					if (!DisplayTextUtils.isNullOrEmpty(tag.selected)) {
						sb.append(tag.selected);
					}
				}
			}
		}
		result.name = sb.toString();
		return result;
	}

	/**
	 * The loops never stop at a match, so text present in several groups resolves to the last of
	 * them; with no match an empty string is returned.
	 */
	private String findGroupName(String selected) {
		String tempGroupName = "";
		for (SubGoodsDisplayVO tv : groups) {
			for (String displayName : tv.displayList) {
				if (selected.equals(displayName)) {
					tempGroupName = tv.displayName;
				}
			}
		}
		return tempGroupName;
	}

	/**
	 * Handles only the first group. A chip is enabled if a buyable SKU's note starts with its
	 * text, and the first such chip becomes the choice unless the group already has one or mode is
	 * 2. Returns that text, or an empty string, as the prefix for propagateSelection.
	 */
	private String selectDefaultGroup(List<SubGoodsItem> ll) {
		// Select the first available option of the first group
		String selectKey = "";
		if (ll != null && ll.size() > 0) {
			SubGoodsItem tag = ll.get(0);
			if (tag != null) {
				for (TextView tv : tag.textViewList) {
					tv.setBackgroundResource(R.drawable.a_bg_select_button);
					String key = tv.getText().toString();
					boolean needDisable = true;
					for (SubGoodsVO goodsVO : goodsList) {
						if (!goodsVO.isCanBuy()) {
							continue;
						}
						// This prefix test relies on subGoodsNote being the option texts
						// concatenated in group order.
						if (goodsVO.subGoodsNote.indexOf(key) == 0) {
							tv.setTextColor(getResources().getColor(R.color.attribute_color));
							if (DisplayTextUtils.isNullOrEmpty(tag.selected)
									&& (mode != 2)) {
								tag.selected = key;
								tv.setBackgroundResource(R.drawable.a_pressed_select_button);
								tv.setTextColor(getResources().getColor(R.color.quarter_alpha_header_color));
								selectKey = key;
							}
							tv.setEnabled(true);
							needDisable = false;
							break;
						}
					}
					if (needDisable) {
						tv.setTextColor(getResources().getColor(R.color.attribute_color));
						tv.setBackgroundResource(R.drawable.a_bg_button_disable);
						tv.setEnabled(false);
					}
				}
			}
		}
		return selectKey;
	}

	private void initContainer() {
		// Inflates the layout holding the spec groups
		View view = View.inflate(getContext(), R.layout.layout_product_attributes, this);
		this.container = (LinearLayout) view.findViewById(R.id.container);
	}

	// 装饰线
	private void addSpacer(LinearLayout container) {
		// Adds a full-width bar 24 pixels high to separate groups.
		if (context != null) {
			TextView linearLayout = new TextView(context);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			linearLayout.setHeight(24);
			linearLayout.setBackgroundColor(getResources().getColor(R.color.separator_height));
			linearLayout.setLayoutParams(layoutParams);
			container.addView(linearLayout);
		}
	}

	/**
	 * Re-checks every group from selected.position on, with selected.name as the starting prefix.
	 * For each group it drops the choice if prefix plus choice matches no buyable note, enables
	 * the chips that extend the prefix, picks the first enabled chip if the group has no choice,
	 * highlights a kept choice, and then extends the prefix by the choice. Example: after tapping
	 * Blue, M is kept only if a buyable note starts with "BlueM"; otherwise S is picked if "BlueS"
	 * is buyable.
	 */
	void restoreSelection(final SubGoodsOption selected, List<SubGoodsItem> l) {
		if (selected != null) {
			LogUtil.logWarn("selectedselected==> " + selected.name + "    " + selected.position);
			int index = selected.position;
			String key = selected.name;
			if (l != null && l.size() > 0) {
				for (int i = index; i < l.size(); i++) {
					SubGoodsItem tag = l.get(i);
					if (tag != null) {
						// Must run before the chip loop, so that a cleared choice can be replaced
						// by a new default.
						checkSubName(key, tag);
						for (TextView tv : tag.textViewList) {
							tv.setBackgroundResource(R.drawable.a_bg_select_button);
							tv.setTextColor(getResources().getColor(R.color.attribute_color));
							String k = tv.getText().toString();
							boolean needDisable = true;
							for (SubGoodsVO goodsVO : goodsList) {
								if (!goodsVO.isCanBuy()) {
									continue;
								}
								LogUtil.logWarn("  subGoodsVO.subNameInfo =====>" + key + k + "     "
										+ tag.selected + "     " + goodsVO.subGoodsNote);
								if (goodsVO.subGoodsNote.indexOf(key + k) == 0) {
									tv.setTextColor(getResources().getColor(R.color.attribute_color));
									if (DisplayTextUtils.isNullOrEmpty(tag.selected)) {
										tv.setBackgroundResource(R.drawable.a_pressed_select_button);
										tv.setTextColor(getResources().getColor(R.color.quarter_alpha_header_color));
										tag.selected = k;
									} else {
										if (tag.selected.equals(k)) {
											tv.setBackgroundResource(R.drawable.a_pressed_select_button);
											tv.setTextColor(getResources().getColor(R.color.quarter_alpha_header_color));
										}
									}
									tv.setEnabled(true);
									needDisable = false;
									break;
								}
							}
							if (needDisable) {
								tv.setTextColor(getResources().getColor(R.color.attribute_color));
								tv.setBackgroundResource(R.drawable.a_bg_button_disable);
								tv.setEnabled(false);
							}
						}
						key += tag.selected;
					}
				}
			}
		}
	}

	/*
	 * 检测这个子属性是否可选
	 */
	private void checkSubName(String key, SubGoodsItem tag) {
		// A choice that still matches a buyable note is kept.
		boolean flag = false;
		for (SubGoodsVO subGoodsVO : goodsList) {
			LogUtil.logWarn("====subGoodsVO1.subNameInfo====>" + key + tag.selected);
			if (!subGoodsVO.isCanBuy()) {
				continue;
			}
			if (subGoodsVO.subGoodsNote.indexOf(key + tag.selected) == 0) {
				flag = true;
				break;
			}
		}
		if (!flag) {
			tag.selected = "";
		}
	}

	// 初始添加属性时的设置
	private void propagateSelection(String s, List<SubGoodsItem> l) {

		// Initial counterpart of restoreSelection, starting at the second group with the first
		// group's default as the prefix. Example: with Red chosen, "RedS" not buyable and "RedM"
		// buyable, S is disabled, M is chosen, and the third group is tested against "RedM".
		if (l != null && l.size() > 0) {
			for (int i = 1; i < l.size(); i++) {
				SubGoodsItem tag = l.get(i);
				if (tag != null) {
					for (TextView tv : tag.textViewList) {
						tv.setBackgroundResource(R.drawable.a_bg_select_button);
						String k = tv.getText().toString();
						boolean needDisable = true;
						for (SubGoodsVO goodsVO : goodsList) {
							if (!goodsVO.isCanBuy()) {
								continue;
							}
							if (goodsVO.subGoodsNote.indexOf(s + k) == 0) {
								tv.setTextColor(getResources().getColor(R.color.attribute_color));
								if (DisplayTextUtils.isNullOrEmpty(tag.selected)) {
									tag.selected = k;
									tv.setBackgroundResource(R.drawable.a_pressed_select_button);
									tv.setTextColor(getResources().getColor(R.color.quarter_alpha_header_color));
								}
								tv.setEnabled(true);
								needDisable = false;
								break;
							}
						}
						if (needDisable) {
							tv.setTextColor(getResources().getColor(R.color.attribute_color));
							tv.setBackgroundResource(R.drawable.a_bg_button_disable);
							tv.setEnabled(false);
						}
					}
					s = s + tag.selected;
				}
			}
		}
	}

	private TextView createTagView(String tigName) {
		TextView textView = new TextView(getContext());
		textView.setText(tigName);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.tagTextSize);
		textView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textViewParams.leftMargin = ClientUtils.scaleWidth(40);
		textViewParams.rightMargin = ClientUtils.scaleWidth(10);
		textViewParams.bottomMargin = ClientUtils.scaleWidth(20);
		textView.setPadding(ClientUtils.scaleWidth(40), 0, ClientUtils.scaleWidth(40), 0);
		// Width is the text width plus 80 of padding; with margins of 40 and 10 this gives the 130
		// per chip that buildLayout counts.
		textViewParams.width = (int) (ClientUtils.measureTextWidth(textView, tigName) + 0.5f)
				+ ClientUtils.scaleWidth(80);
		// The measured width of one CJK character serves as the line height.
		textViewParams.height = (int) (ClientUtils.measureTextWidth(textView, "中") + 0.5f)
				+ ClientUtils.scaleHeight(50);
		textView.setLayoutParams(textViewParams);
		textView.setSingleLine(true);
		textView.setBackgroundResource(R.drawable.a_bg_select_button);
		textView.setTag(tigName);
		textView.setOnClickListener(new SpecClickListener(this));

		return textView;
	}

	private void buildLayout() {
		// Without context or groups nothing is built, and no selection or price update happens.
		if (context == null || groups == null) {
			return;
		}
		container.removeAllViews();
		skuGroups = new ArrayList<SubGoodsItem>();
		for (int i = 0; i < groups.size(); i++) {
			SubGoodsItem tag = new SubGoodsItem();
			tag.disPlayName = groups.get(i).displayName;

			TextView section = new TextView(context);
			section.setTextColor(getResources().getColor(R.color.header_color));
			LayoutParams menuLayout = new LayoutParams(ClientUtils.scaleWidth(980), (int) (ClientUtils
					.measureTextWidth(section, "中") + 0.5f)
					+ ClientUtils.scaleHeight(50));
			menuLayout.leftMargin = ClientUtils.scaleWidth(40);
			section.setText(groups.get(i).displayName);
			section.setLayoutParams(menuLayout);
			section.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.sectionTextSize);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setLayoutParams(layoutParams);
			container.addView(section);

			int totalWidth = 0;
			List<String> list = groups.get(i).displayList;
			for (int j = 0; j < list.size(); j++) {
				TextView textView = createTagView(list.get(j));
				tag.textViewList.add(textView);
				// For example, at a scale of 1, texts 300 wide cost 430 each: two chips total 860,
				// and a third reaches 1290, which is over 1070, so it starts a new row.
				totalWidth = totalWidth
						+ (int) (ClientUtils.measureTextWidth(textView, list.get(j)) + 0.5f)
						+ ClientUtils.scaleWidth(130);
				if (totalWidth > maxRowWidth) {
					// Wrap to a new row when the accumulated width would exceed the available space
					totalWidth = 0;
					// An empty row means this one chip alone is too wide, so it gets a fixed width
					// of 980 with an ellipsis and a row of its own.
					if (linearLayout.getChildCount() == 0) {
						textView.setEllipsize(TextUtils.TruncateAt.END);
						LayoutParams t = new LayoutParams(ClientUtils.scaleWidth(980),
								(int) (ClientUtils.measureTextWidth(textView, "中") + 0.5f)
								+ ClientUtils.scaleHeight(50));
						t.leftMargin = ClientUtils.scaleWidth(30);
						t.bottomMargin = ClientUtils.scaleHeight(20);
						textView.setLayoutParams(t);
						linearLayout.addView(textView);
						container.addView(linearLayout);
						linearLayout = new LinearLayout(context);
						continue;
					}
					// Otherwise the row is closed and the option is retried on a fresh row with a
					// new chip. This ends, because on an empty row the chip either fits or takes
					// the branch above.
					container.addView(linearLayout);
					linearLayout = new LinearLayout(context);
					tag.textViewList.remove(textView);
					j--;
					continue;
				}
				linearLayout.addView(textView);
			}
			skuGroups.add(tag);
			// The group's last row is added here, followed by a spacer after every group except
			// the last.
			if (linearLayout.getParent() == null) {
				container.addView(linearLayout);
				if (groups.size() > 1 && i < groups.size() - 1) {
					addSpacer(container);
				}
			}
		}
		// The first group's choice is the prefix that propagateSelection needs, so this order is
		// required.
		String key = selectDefaultGroup(skuGroups);
		propagateSelection(key, skuGroups);
		refreshPrice();
	}

	/**
	 * Only an exact match of all joined choices counts, and the first match wins; with none, the
	 * price and parent stay unchanged. The constructor's call comes before setListener can run, so
	 * the initial SKU reaches parentLayout but not the listener.
	 */
	final void refreshPrice() {
		// Compose the selection key and push the resulting SKU to the parent layout
		StringBuffer sb = new StringBuffer();
		for (SubGoodsItem item : skuGroups) {
			if (item.selected != null) {
				sb.append(item.selected);
			}
		}
		for (SubGoodsVO goodsVO : goodsList) {
			if (goodsList != null && goodsVO.subGoodsNote.equals(sb.toString())) {
				parentLayout.priceText.setText("￥"
						+ DisplayTextUtils.formatTrimmedFloat(goodsVO.subPrice));
				parentLayout.goodsDetail = goodsVO;
				parentLayout.showGoodsInfo(goodsVO);
				if (listener != null) {
					listener.onGoodsSelected(goodsVO);
				}
				break;
			}
		}
	}

	private void applyTopMargin() {
		// The cast requires container's parent to be a LinearLayout.
		int top = ClientUtils.scaleWidth(20);
		((LinearLayout.LayoutParams) container.getLayoutParams()).setMargins(0, top, 0, 0);
	}

	public void setListener(GoodsSelectListener listener) {
		this.listener = listener;
	}
}
