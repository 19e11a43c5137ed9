/*
 * Shows a block of rule text in a scaled text view. onCreate reads the text from the fragment
 * arguments under the key "coupon_rule_content". onCreateView inflates the layout, runs the base
 * class setupViews, then binds the text view, fills it and sets its margin and padding. The text
 * has to be stored in onCreate first, because showRuleContent only reads the field.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.util.ClientUtils;

public class CouponRuleFragment extends MenuFragment {

	private String ruleContent;
	private TextView ruleText;

	private void showRuleContent() {
		// Null or empty text leaves whatever text the layout already gives the view.
		if (!TextUtils.isEmpty(ruleContent)) {
			this.ruleText.setText(ruleContent);
		}
	}

	private void setupView(View view) {
		bindViews(view);
		showRuleContent();
		applyLayoutMargins();
	}
	
	/**
	 * All spacing comes from scaled design values: a top margin of 50 height units, left padding
	 * of 40 width units, right padding of half that (20), and bottom padding of 30 height units.
	 */
	private void applyLayoutMargins() {
		((RelativeLayout.LayoutParams) ruleText.getLayoutParams()).topMargin = ClientUtils.scaleHeight(50);
		int sideSpacing = ClientUtils.scaleWidth(40);
		int topSpacing = ClientUtils.scaleHeight(30);
		this.ruleText.setPadding(sideSpacing, 0, sideSpacing / 2, topSpacing);
	}

	private void bindViews(View view) {
		ruleText = (TextView) view.findViewById(R.id.coupon_rule_content);
		// The TextSizes value is applied as raw pixels, not sp.
		ruleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentTextSize);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = this.getArguments();
		if (bundle != null) {
			if (bundle.containsKey("coupon_rule_content")) {
				ruleContent = bundle
						.getString("coupon_rule_content");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.activity_coupon_rule, container,
				false);
		// Setting a listener, even a null one, makes the root view clickable, so touches stop here
		// instead of reaching views behind it.
		view.setOnClickListener(null);
		setupViews(view);
		setupView(view);
		return view;
	}
}
