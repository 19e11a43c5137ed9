/*
 * Form where the user enters an order receiver's name and phone number. onCreateView inflates the
 * layout, looks up the views, and scales text and spacing through TextSizes and ClientUtils. It
 * then wires the clear buttons, text watchers, hint-hiding focus listeners and the submit button.
 * The listener classes reach back into the package-visible fields, so findViews must fill them
 * before any listener can fire. On a valid submit the hosting activity is finished and an order
 * page opens with the name and phone in a Bundle.
 */
package cn.raldevex.mmbclient.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.PageUrlVO;

public class ReceiverInfoFragment extends MenuFragment {

    private View rootView;

    private LinearLayout nameContainer;

    private LinearLayout phoneContainer;

    private TextView nameLabel;

    /**
     * Package-visible so ClearNameClickListener can clear it.
     */
    EditText nameInput;

    private TextView phoneLabel;

    /**
     * Package-visible so ClearReceiverPhoneClickListener can clear it.
     */
    EditText phoneInput;

    private TextView submitButton;

    /**
     * The clear buttons are package-visible so other classes in this package can reach them.
     */
    ImageView clearNameButton;

    ImageView clearPhoneButton;

    private View divider;

    public ReceiverInfoFragment() {
    }

    /**
     * Each field gets its own FieldHintFocusListener, which moves that field's hint into its tag
     * while the field has focus.
     */
    private void bindHintFocus(EditText edt) {
        edt.setOnFocusChangeListener(new FieldHintFocusListener(this));
    }
    
    /**
     * Runs last in onCreateView, so these hints are the ones FieldHintFocusListener saves into the
     * tag on first focus.
     */
    private void setHints(){
        nameInput.setHint("请输入姓名");
        phoneInput.setHint("请输入电话号码");
    }

    /**
     * Needs findViews to have run, because every view used here is looked up there.
     */
    private void bindListeners() {
        clearNameButton.setOnClickListener(new ClearNameClickListener(this));
        clearPhoneButton.setOnClickListener(new ClearReceiverPhoneClickListener(this));
        nameInput.addTextChangedListener(new NameTextWatcher(this));
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        bindHintFocus(nameInput);
        bindHintFocus(phoneInput);
    }

    private void setClearIcons() {
        BitmapResourceCache.setImageResource(context, R.drawable.log_delete,
                clearNameButton);
        BitmapResourceCache.setImageResource(context, R.drawable.log_delete,
                clearPhoneButton);
    }

    private void bindSubmitListener() {
        submitButton.setOnClickListener(new ReceiverSubmitClickListener(this));
    }

    /**
     * Sizes are applied in raw pixels (COMPLEX_UNIT_PX), so the TextSizes values are used as pixel
     * counts.
     */
    private void applyTextSizes() {
        nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeNormal);
        nameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeNormal);
        phoneLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeNormal);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeNormal);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.textSizeLarge);
    }

    /**
     * Every spacing value goes through ClientUtils.scaleWidth or scaleHeight, which take
     * design-unit numbers such as 45 or 580 and return the values applied as pixels. The casts to
     * LinearLayout.LayoutParams need these views to sit inside LinearLayouts in
     * receiver_info_edit.
     */
    private void applyLayouts() {
        LayoutParams submitParams = (LayoutParams) submitButton.getLayoutParams();
        submitParams.leftMargin = ClientUtils.scaleWidth(45);
        submitParams.rightMargin = ClientUtils.scaleWidth(45);
        nameContainer.setPadding(ClientUtils.scaleWidth(45), 0,
                ClientUtils.scaleWidth(45), 0);
        phoneContainer.setPadding(ClientUtils.scaleWidth(45), 0,
                ClientUtils.scaleWidth(45), 0);
        LayoutParams containerParams = (LayoutParams) phoneContainer
                .getLayoutParams();
        // Only the phone container gets a bottom margin, which separates it from the views below
        // it.
        containerParams.bottomMargin = ClientUtils.scaleHeight(100);
        nameLabel.setPadding(ClientUtils.scaleWidth(20),
                ClientUtils.scaleHeight(50), 0, ClientUtils.scaleHeight(50));
        phoneLabel.setPadding(ClientUtils.scaleWidth(20),
                ClientUtils.scaleHeight(50), 0, ClientUtils.scaleHeight(50));
        // These edits run during onCreateView, before the first layout pass, so changing the
        // existing params object is enough without calling setLayoutParams.
        nameInput.getLayoutParams().width = ClientUtils.scaleWidth(580);
        phoneInput.getLayoutParams().width = ClientUtils.scaleWidth(580);
        nameInput.setPadding(ClientUtils.scaleWidth(20),
                ClientUtils.scaleHeight(50), 0, ClientUtils.scaleHeight(50));
        phoneInput.setPadding(ClientUtils.scaleWidth(20),
                ClientUtils.scaleHeight(50), 0, ClientUtils.scaleHeight(50));
        submitButton.setPadding(0, ClientUtils.scaleHeight(30), 0,
                ClientUtils.scaleHeight(30));
        clearNameButton.getLayoutParams().width = ClientUtils
                .scaleWidth(50);
        clearPhoneButton.getLayoutParams().width = ClientUtils
                .scaleWidth(50);
        LayoutParams dividerParams = (LayoutParams) divider
                .getLayoutParams();
        dividerParams.height = ClientUtils.scaleHeight(3);
        dividerParams.leftMargin = ClientUtils.scaleWidth(45);
    }

    /**
     * Reads the ids from the receiver_info_edit layout. VerifyCodeFragment reuses the same ids in
     * its own layout.
     */
    private void findViews() {
        nameContainer = (LinearLayout) rootView
                .findViewById(R.id.receiver_info_edit_name_container);
        phoneContainer = (LinearLayout) rootView
                .findViewById(R.id.receiver_info_edit_phone_container);
        nameLabel = (TextView) rootView.findViewById(R.id.receiver_info_edit_tv_user_name);
        phoneLabel = (TextView) rootView.findViewById(R.id.receiver_info_edit_tv_phone);
        nameInput = (EditText) rootView
                .findViewById(R.id.receiver_info_edit_edt_input_name);
        phoneInput = (EditText) rootView
                .findViewById(R.id.receiver_info_edit_edt_input_phone);
        submitButton = (TextView) rootView
                .findViewById(R.id.receiver_info_edit_tv_confirm);
        clearNameButton = (ImageView) rootView
                .findViewById(R.id.receiver_info_edit_btn_delete_name);
        clearPhoneButton = (ImageView) rootView
                .findViewById(R.id.receiver_info_edit_btn_delete_phone);
        divider = rootView.findViewById(R.id.receiver_info_edit_name_divider);
    }

    /**
     * Checks run in this order: empty name, then empty phone, then a phone length other than 11
     * characters, and only the first failing check shows a toast. For example, "1234567890" (10
     * characters) passes the empty check but fails the length check. The characters themselves are
     * not checked.
     */
    protected void submitReceiver() {
        String name = nameInput.getText().toString();
        String phone = phoneInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ClientUtils.showToast(context, "收货人姓名不能为空！");
        } else if(TextUtils.isEmpty(phone)) {
            ClientUtils.showToast(context, "收货人电话不能为空！");
        } else if(phone.length() != 11) {
            ClientUtils.showToast(context, "收货人电话长度输入不正确！");
        } else {
            // The activity is finished before openOrder runs, and the same context is still passed
            // to openOrder afterwards.
            if (context != null) {
                ((BaseActivity) context).finish();
            }
            PageUrlVO vo = new PageUrlVO(17, -1, null);
            // The order page receives the name under "uname" and the phone under "up".
            Bundle bundle = new Bundle();
            bundle.putString("uname", name);
            bundle.putString("up", phone);
            PageNavigator.openOrder((BaseActivity) context,
                    vo, false, bundle);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to
        // container.
        rootView = inflater.inflate(R.layout.receiver_info_edit, container,
                false);
        // setOnClickListener makes the root clickable even with a null listener, so taps on empty
        // areas are consumed here instead of reaching views underneath.
        rootView.setOnClickListener(null);
        setupViews(rootView);
        // context must be set before setClearIcons, which passes it to BitmapResourceCache.
        context = getActivity();
        findViews();
        applyTextSizes();
        applyLayouts();
        bindSubmitListener();
        setClearIcons();
        bindListeners();
        setHints();

        return rootView;
    }
}
