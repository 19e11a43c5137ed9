/*
 * Builds a rating form from the evaluate_option_view layout, with two rows of five checkable stars
 * (service and delivery), a hidden QQ input and a submit button. The constructor finds the views,
 * sizes them through ClientUtils and TextSizes, checks every star, wires clicks and then restores
 * a given OrderAddCommentVO. A tap on a star's container is forwarded to that star, and the star's
 * own per-star listener runs. The submit button reaches EvaluateSubmitListener.onConfirm. Callers
 * read the result through getEval1, getEval2 and getEditQQText, and updateLevelText refreshes a
 * row's label from its stars.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.config.Constants;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.model.OrderAddCommentVO;

import java.util.ArrayList;
import java.util.List;

public class EvaluationView extends LinearLayout implements OnClickListener{

	private TextView headerText;
	private LinearLayout headerLayout;
	
	private LinearLayout rowLayout;
	private TextView serviceLabel;
	private TextView deliveryLabel;
	
	private RelativeLayout serviceStar1Container;
	private RelativeLayout serviceStar2Container;
	private RelativeLayout serviceStar3Container;
	private RelativeLayout serviceStar4Container;
	private RelativeLayout serviceStar5Container;
	
	private RelativeLayout deliveryStar1Container;
	private RelativeLayout deliveryStar2Container;
	private RelativeLayout deliveryStar3Container;
	private RelativeLayout deliveryStar4Container;
	private RelativeLayout deliveryStar5Container;
	
	CheckableImageView serviceStar1;
	CheckableImageView serviceStar2;
	CheckableImageView serviceStar3;
	CheckableImageView serviceStar4;
	CheckableImageView serviceStar5;
	
	CheckableImageView deliveryStar1;
	CheckableImageView deliveryStar2;
	CheckableImageView deliveryStar3;
	CheckableImageView deliveryStar4;
	CheckableImageView deliveryStar5;
	/**
	 * Stars of each row in screen order, with index 0 being star 1; getEval1, getEval2 and
	 * applyEvaluation rely on this order. Both lists are filled once by initStarLists.
	 */
	List<CheckableImageView> serviceStars;
	List<CheckableImageView> deliveryStars;
	
	private EditText editQQ;
	private TextView submitButton;
	
	TextView serviceLevelText;
	TextView deliveryLevelText;
	
	/**
	 * May stay null, in which case submit taps do nothing.
	 */
	private EvaluateSubmitListener listener;
	/**
	 * Prior rating to restore; when null, every star keeps the all-checked default.
	 */
	private OrderAddCommentVO evaluation;
	private Context context;

	/**
	 * Counts checked stars anywhere in the row, not only the leading run that getEval1 and
	 * getEval2 count, and passes that count to Constants.satisfactionLabels.get. For the states
	 * checked, checked, unchecked, checked, unchecked, the label for 3 is shown while getEval1
	 * would report 2. A null or empty list leaves the text untouched, and a null TextView only
	 * skips the update.
	 */
	public static void updateLevelText(TextView levelText, List<CheckableImageView> stars){
		if(stars!=null&&stars.size()>0){
			int i=0;
			for(CheckableImageView star:stars){
				if(star.isChecked()){
					i++;
				}
			}
			if(levelText!=null){
				levelText.setText(Constants.satisfactionLabels.get(i));
			}
		}
	}
	
	/**
	 * Must run first in the constructor, because every later setup step dereferences the fields
	 * assigned here.
	 */
	private void findViews(){
		headerText=(TextView) this.findViewById(R.id.evaluation_header_text);
		headerLayout=(LinearLayout) this.findViewById(R.id.evaluation_header_layout);
		
		rowLayout=(LinearLayout) this.findViewById(R.id.rate_scale_layout);
		serviceLabel=(TextView) this.findViewById(R.id.rate_scale_service_label);
		deliveryLabel=(TextView) this.findViewById(R.id.rate_scale_delivery_label);
		
		serviceStar1Container=(RelativeLayout) this.findViewById(R.id.rate_star1_service_container);
		deliveryStar1Container=(RelativeLayout) this.findViewById(R.id.rate_star1_delivery_container);
		serviceStar1=(CheckableImageView) this.findViewById(R.id.rate_star1_service);
		deliveryStar1=(CheckableImageView) this.findViewById(R.id.rate_star1_delivery);
		serviceStar2Container=(RelativeLayout) this.findViewById(R.id.rate_star2_service_container);
		deliveryStar2Container=(RelativeLayout) this.findViewById(R.id.rate_star2_delivery_container);
		serviceStar2=(CheckableImageView) this.findViewById(R.id.rate_star2_service);
		deliveryStar2=(CheckableImageView) this.findViewById(R.id.rate_star2_delivery);
		serviceStar3Container=(RelativeLayout) this.findViewById(R.id.rate_star3_service_container);
		deliveryStar3Container=(RelativeLayout) this.findViewById(R.id.rate_star3_delivery_container);
		serviceStar3=(CheckableImageView) this.findViewById(R.id.rate_star3_service);
		deliveryStar3=(CheckableImageView) this.findViewById(R.id.rate_star3_delivery);
		serviceStar4Container=(RelativeLayout) this.findViewById(R.id.rate_star4_service_container);
		deliveryStar4Container=(RelativeLayout) this.findViewById(R.id.rate_star4_delivery_container);
		serviceStar4=(CheckableImageView) this.findViewById(R.id.rate_star4_service);
		deliveryStar4=(CheckableImageView) this.findViewById(R.id.rate_star4_delivery);
		serviceStar5Container=(RelativeLayout) this.findViewById(R.id.rate_star5_service_container);
		deliveryStar5Container=(RelativeLayout) this.findViewById(R.id.rate_star5_delivery_container);
		serviceStar5=(CheckableImageView) this.findViewById(R.id.rate_star5_service);
		deliveryStar5=(CheckableImageView) this.findViewById(R.id.rate_star5_delivery);
		
		editQQ=(EditText)this.findViewById(R.id.family_email_email);
		editQQ.setHint("请输入QQ号");
		// The field is hidden here, yet applyEvaluation still fills it and getEditQQText still
		// reads it.
		editQQ.setVisibility(View.GONE);
		
		submitButton=(TextView) this.findViewById(R.id.family_donating_submit);
		
		serviceLevelText=(TextView) this.findViewById(R.id.rate_scale_service_level_text);
		deliveryLevelText=(TextView) this.findViewById(R.id.rate_scale_delivery_level_text);
	}
	
	/**
	 * Appends to the lists if they already exist, so a second call would add every star twice; the
	 * constructor calls it once. Afterwards every star is checked and both labels hold a fixed
	 * text set directly rather than through updateLevelText.
	 */
	private void initStarLists(){
		if(serviceStars==null){
			serviceStars=new ArrayList<CheckableImageView>();
		}
		if(deliveryStars==null){
			deliveryStars=new ArrayList<CheckableImageView>();
		}
		serviceStars.add(serviceStar1);
		serviceStars.add(serviceStar2);
		serviceStars.add(serviceStar3);
		serviceStars.add(serviceStar4);
		serviceStars.add(serviceStar5);
		
		deliveryStars.add(deliveryStar1);
		deliveryStars.add(deliveryStar2);
		deliveryStars.add(deliveryStar3);
		deliveryStars.add(deliveryStar4);
		deliveryStars.add(deliveryStar5);
		
		for(CheckableImageView star:serviceStars){
			star.setChecked(true);
		}
		for(CheckableImageView star:deliveryStars){
			star.setChecked(true);
		}
		
		serviceLevelText.setText("非常满意");
		deliveryLevelText.setText("非常满意");
	}
	
	/**
	 * Sizes use COMPLEX_UNIT_PX, so TextSizes values are applied as raw pixels with no sp or
	 * density conversion.
	 */
	private void applyTextSizes(){
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.headerSize);
		serviceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		deliveryLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		editQQ.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.titleSize);
		
		serviceLevelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
		deliveryLevelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.contentSize);
	}
	
	/**
	 * Mutates layout params in place without calling setLayoutParams. This works because it runs
	 * from the constructor before the first measure pass. The casts require the star containers to
	 * sit in a LinearLayout and the star images in a RelativeLayout.
	 */
	private void applyLayoutSizes(){
		headerText.setPadding(ClientUtils.scaleWidth(50), 0, 0, ClientUtils.scaleHeight(50));
		
		serviceLabel.setPadding(ClientUtils.scaleWidth(45), 0, 0, ClientUtils.scaleHeight(30));
		((LinearLayout.LayoutParams) serviceLabel.getLayoutParams()).rightMargin=ClientUtils.scaleWidth(30);
		((LinearLayout.LayoutParams) deliveryLabel.getLayoutParams()).rightMargin=ClientUtils.scaleWidth(30);
		deliveryLabel.setPadding(ClientUtils.scaleWidth(45), 0, 0, ClientUtils.scaleHeight(30));
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editQQ.getLayoutParams();
		params.leftMargin=ClientUtils.scaleWidth(45);
		params.rightMargin=ClientUtils.scaleWidth(45);
		editQQ.setPadding(ClientUtils.scaleWidth(45), ClientUtils.scaleHeight(30), 0, ClientUtils.scaleHeight(30));
		// Reads a color through the context field, so the constructor must assign that field
		// before calling this method.
		editQQ.setHintTextColor(context.getResources().getColor(R.color.text_color_disable_grey));
		
		submitButton.setPadding(0, ClientUtils.scaleHeight(38), 0, ClientUtils.scaleHeight(38));
		params = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
		params.leftMargin=ClientUtils.scaleWidth(45);
		params.rightMargin=ClientUtils.scaleWidth(45);
		params.bottomMargin=ClientUtils.scaleHeight(60);
		params.topMargin=ClientUtils.scaleHeight(60);
		
		// Heights also use scaleWidth, so each 100-unit container and each 62-unit star inside it
		// stays square whatever the screen's aspect ratio.
		LinearLayout.LayoutParams starContainerParams1=(LinearLayout.LayoutParams)serviceStar1Container.getLayoutParams();
		starContainerParams1.width=ClientUtils.scaleWidth(100);
		starContainerParams1.height=ClientUtils.scaleWidth(100);
		LinearLayout.LayoutParams starContainerParams2=(LinearLayout.LayoutParams)serviceStar2Container.getLayoutParams();
		starContainerParams2.width=ClientUtils.scaleWidth(100);
		starContainerParams2.height=ClientUtils.scaleWidth(100);
		LinearLayout.LayoutParams starContainerParams3=(LinearLayout.LayoutParams)serviceStar3Container.getLayoutParams();
		starContainerParams3.width=ClientUtils.scaleWidth(100);
		starContainerParams3.height=ClientUtils.scaleWidth(100);
		LinearLayout.LayoutParams starContainerParams4=(LinearLayout.LayoutParams)serviceStar4Container.getLayoutParams();
		starContainerParams4.width=ClientUtils.scaleWidth(100);
		starContainerParams4.height=ClientUtils.scaleWidth(100);
		LinearLayout.LayoutParams starContainerParams5=(LinearLayout.LayoutParams)serviceStar5Container.getLayoutParams();
		starContainerParams5.width=ClientUtils.scaleWidth(100);
		starContainerParams5.height=ClientUtils.scaleWidth(100);
		RelativeLayout.LayoutParams starParams1=(RelativeLayout.LayoutParams)serviceStar1.getLayoutParams();
		starParams1.width=ClientUtils.scaleWidth(62);
		starParams1.height=ClientUtils.scaleWidth(62);
		RelativeLayout.LayoutParams starParams2=(RelativeLayout.LayoutParams)serviceStar2.getLayoutParams();
		starParams2.width=ClientUtils.scaleWidth(62);
		starParams2.height=ClientUtils.scaleWidth(62);
		RelativeLayout.LayoutParams starParams3=(RelativeLayout.LayoutParams)serviceStar3.getLayoutParams();
		starParams3.width=ClientUtils.scaleWidth(62);
		starParams3.height=ClientUtils.scaleWidth(62);
		RelativeLayout.LayoutParams starParams4=(RelativeLayout.LayoutParams)serviceStar4.getLayoutParams();
		starParams4.width=ClientUtils.scaleWidth(62);
		starParams4.height=ClientUtils.scaleWidth(62);
		RelativeLayout.LayoutParams starParams5=(RelativeLayout.LayoutParams)serviceStar5.getLayoutParams();
		starParams5.width=ClientUtils.scaleWidth(62);
		starParams5.height=ClientUtils.scaleWidth(62);
		
		starContainerParams1=(LinearLayout.LayoutParams)deliveryStar1Container.getLayoutParams();
		starContainerParams1.width=ClientUtils.scaleWidth(100);
		starContainerParams1.height=ClientUtils.scaleWidth(100);
		starContainerParams2=(LinearLayout.LayoutParams)deliveryStar2Container.getLayoutParams();
		starContainerParams2.width=ClientUtils.scaleWidth(100);
		starContainerParams2.height=ClientUtils.scaleWidth(100);
		starContainerParams3=(LinearLayout.LayoutParams)deliveryStar3Container.getLayoutParams();
		starContainerParams3.width=ClientUtils.scaleWidth(100);
		starContainerParams3.height=ClientUtils.scaleWidth(100);
		starContainerParams4=(LinearLayout.LayoutParams)deliveryStar4Container.getLayoutParams();
		starContainerParams4.width=ClientUtils.scaleWidth(100);
		starContainerParams4.height=ClientUtils.scaleWidth(100);
		starContainerParams5=(LinearLayout.LayoutParams)deliveryStar5Container.getLayoutParams();
		starContainerParams5.width=ClientUtils.scaleWidth(100);
		starContainerParams5.height=ClientUtils.scaleWidth(100);
		starParams1=(RelativeLayout.LayoutParams)deliveryStar1.getLayoutParams();
		starParams1.width=ClientUtils.scaleWidth(62);
		starParams1.height=ClientUtils.scaleWidth(62);
		starParams2=(RelativeLayout.LayoutParams)deliveryStar2.getLayoutParams();
		starParams2.width=ClientUtils.scaleWidth(62);
		starParams2.height=ClientUtils.scaleWidth(62);
		starParams3=(RelativeLayout.LayoutParams)deliveryStar3.getLayoutParams();
		starParams3.width=ClientUtils.scaleWidth(62);
		starParams3.height=ClientUtils.scaleWidth(62);
		starParams4=(RelativeLayout.LayoutParams)deliveryStar4.getLayoutParams();
		starParams4.width=ClientUtils.scaleWidth(62);
		starParams4.height=ClientUtils.scaleWidth(62);
		starParams5=(RelativeLayout.LayoutParams)deliveryStar5.getLayoutParams();
		starParams5.width=ClientUtils.scaleWidth(62);
		starParams5.height=ClientUtils.scaleWidth(62);
	}
	
	public void setListener(EvaluateSubmitListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Returns the QQ text even while the field is hidden, and an empty string only if the field
	 * was never found.
	 */
	public String getEditQQText(){
		return editQQ!=null?
				editQQ.getText().toString():"";
	}
	/**
	 * Counting stops at the first unchecked star, so a gap ends the count: checked, checked,
	 * unchecked, checked, unchecked gives 2.
	 */
	public int getEval1(){
		int eval1=0;
		if(serviceStars!=null){
			// counts the leading checked stars
			for(CheckableImageView star:serviceStars){
				if(star.isChecked()){
					eval1++;
				}else{
					break;
				}
			}
		}else{
			// With no list it reports 5, the same as the all-checked default.
			eval1=5;
		}
		return eval1;
	}

	/**
	 * Same leading-run count as getEval1, applied to the delivery row.
	 */
	public int getEval2(){
		int eval2=0;
		if(deliveryStars!=null){
			for(CheckableImageView star:deliveryStars){
				if(star.isChecked()){
					eval2++;
				}else{
					break;
				}
			}
		}else{
			eval2=5;
		}
		return eval2;
	}
	
	/**
	 * After construction the stars themselves no longer reach this method, because the bind
	 * methods replace this listener on each non-null star. Only the containers and the submit
	 * button route here.
	 */
	@Override
	public void onClick(View v) {
		if(v==submitButton){
			if(listener!=null){
				// Skipped whenever ClientUtils.isRapidClick() returns true.
				if(!ClientUtils.isRapidClick()){
					listener.onConfirm();
				}
			}
		}else{
			// a click on a star's container is passed on to the star
			switch (v.getId()) {
				// performClick runs the star's registered OnClickListener, which is the per-star
				// listener set at the end of bindClickListeners, not this method.
				case R.id.rate_star1_service_container:
					if(serviceStar1!=null){
						serviceStar1.performClick();
					}
					break;
				case R.id.rate_star2_service_container:
					if(serviceStar2!=null){
						serviceStar2.performClick();
					}
					break;
				case R.id.rate_star3_service_container:
					if(serviceStar3!=null){
						serviceStar3.performClick();
					}
					break;
				case R.id.rate_star4_service_container:
					if(serviceStar4!=null){
						serviceStar4.performClick();
					}
					break;
				case R.id.rate_star5_service_container:
					if(serviceStar5!=null){
						serviceStar5.performClick();
					}
					break;
				case R.id.rate_star1_delivery_container:
					if(deliveryStar1!=null){
						deliveryStar1.performClick();
					}
					break;
				case R.id.rate_star2_delivery_container:
					if(deliveryStar2!=null){
						deliveryStar2.performClick();
					}
					break;
				case R.id.rate_star3_delivery_container:
					if(deliveryStar3!=null){
						deliveryStar3.performClick();
					}
					break;
				case R.id.rate_star4_delivery_container:
					if(deliveryStar4!=null){
						deliveryStar4.performClick();
					}
					break;
				case R.id.rate_star5_delivery_container:
					if(deliveryStar5!=null){
						deliveryStar5.performClick();
					}
					break;
			}
		}
	}

	/**
	 * Steps run in a fixed order. Views are found before sizing, and the lists are built before
	 * applyEvaluation walks them. applyEvaluation must come after bindClickListeners, because the
	 * bind methods check every star again and would overwrite restored values.
	 */
	public EvaluationView(Context context, OrderAddCommentVO evaluation) {
		super(context);
		// Inflates with this view as root, so findViewById on this finds the layout's children.
		this.inflate(context, R.layout.evaluate_option_view, this);
		this.evaluation=evaluation;
		this.context=context;
		findViews();
		applyTextSizes();
		initStarLists();
		applyLayoutSizes();
		bindClickListeners();
		applyEvaluation();
	}
	
	/**
	 * Acts only when an evaluation was given. For example, eval1 = 3 checks service stars 1 to 3
	 * and unchecks 4 and 5. A value of 0 or less unchecks all stars, and 5 or more checks all.
	 */
	private void applyEvaluation(){
		if(evaluation!=null){
			// A null or empty qq leaves the field as it is.
			String qq=evaluation.qq;
			if(!TextUtils.isEmpty(qq)){
				editQQ.setText(qq);
			}
			
			int eval1=evaluation.eval1;
			int eval2=evaluation.eval2;
			
			for(int i=0;i<serviceStars.size();i++){
				if(i<eval1){
					serviceStars.get(i).setChecked(true);
				}else{
					serviceStars.get(i).setChecked(false);
				}
			}
			for(int i=0;i<deliveryStars.size();i++){
				if(i<eval2){
					deliveryStars.get(i).setChecked(true);
				}else{
					deliveryStars.get(i).setChecked(false);
				}
			}

			// Labels are recomputed from the restored stars, replacing the fixed text set in
			// initStarLists.
			EvaluationView.updateLevelText(serviceLevelText, serviceStars);
			EvaluationView.updateLevelText(deliveryLevelText, deliveryStars);
		}
	}

	/**
	 * Gives each delivery star its own listener object built with this view, replacing the
	 * EvaluationView listener set earlier in bindClickListeners; each star is also checked again.
	 */
	private void bindDeliveryStarListeners() {
		if(deliveryStar1!=null) {
            //初始化全选
            deliveryStar1.setChecked(true);
            deliveryStar1.setOnClickListener(new ScoreStarListener(this));
        }
        if(deliveryStar2!=null) {
            deliveryStar2.setChecked(true);
            deliveryStar2.setOnClickListener(new ClearCheckListener(this));
        }
        if(deliveryStar3!=null) {
            deliveryStar3.setChecked(true);
            deliveryStar3.setOnClickListener(new ResetClickListener(this));
        }
        if(deliveryStar4!=null) {
            deliveryStar4.setChecked(true);
            deliveryStar4.setOnClickListener(new DeliveryStar4ClickListener(this));
        }
        if(deliveryStar5!=null) {
            deliveryStar5.setChecked(true);
            deliveryStar5.setOnClickListener(new DialogCheckListener(this));
        }
	}

	/**
	 * Same pattern for the service row, with each star given its own listener class.
	 */
	private void bindServiceStarListeners() {
		if(serviceStar1!=null) {
            //初始化全选
            serviceStar1.setChecked(true);
            serviceStar1.setOnClickListener(new OptionOneClickListener(this));
        }
        if(serviceStar2!=null) {
            serviceStar2.setChecked(true);
            serviceStar2.setOnClickListener(new OptionTwoClickListener(this));
        }
        if(serviceStar3!=null) {
            serviceStar3.setChecked(true);
            serviceStar3.setOnClickListener(new OptionThreeClickListener(this));
        }
        if(serviceStar4!=null) {
            serviceStar4.setChecked(true);
            serviceStar4.setOnClickListener(new OptionFourClickListener(this));
        }
        if(serviceStar5!=null) {
            serviceStar5.setChecked(true);
            serviceStar5.setOnClickListener(new EvaluateOptionClickListener(this));
        }
	}

    /**
     * Registers this view for the stars, the containers and submit, then the two calls at the end
     * override the star registrations. If the order were swapped, stars would keep this view's
     * onClick, whose switch ignores star ids.
     */
    private void bindClickListeners() {
        serviceStar1.setOnClickListener(this);
        serviceStar2.setOnClickListener(this);
        serviceStar3.setOnClickListener(this);
        serviceStar4.setOnClickListener(this);
        serviceStar5.setOnClickListener(this);
        deliveryStar1.setOnClickListener(this);
        deliveryStar2.setOnClickListener(this);
        deliveryStar3.setOnClickListener(this);
        deliveryStar4.setOnClickListener(this);
        deliveryStar5.setOnClickListener(this);
        serviceStar1Container.setOnClickListener(this);
        serviceStar2Container.setOnClickListener(this);
        serviceStar3Container.setOnClickListener(this);
        serviceStar4Container.setOnClickListener(this);
        serviceStar5Container.setOnClickListener(this);
        deliveryStar1Container.setOnClickListener(this);
        deliveryStar2Container.setOnClickListener(this);
        deliveryStar3Container.setOnClickListener(this);
        deliveryStar4Container.setOnClickListener(this);
        deliveryStar5Container.setOnClickListener(this);
        submitButton.setOnClickListener(this);

		bindServiceStarListeners();
		bindDeliveryStarListeners();
    }

}
