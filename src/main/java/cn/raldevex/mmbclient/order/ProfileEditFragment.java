/*
 * Edits the logged-in user's profile. personData from the fragment arguments seeds the rows,
 * picker dialogs fill the choice rows through listener classes in this package, and the save
 * button sends the collected fields as a pi= JSON value. onCreateView runs findViews, fillFields,
 * bindListeners and adjustLayout in that order, and the last three need the views found first. The
 * static birthdayLoading and cityLoading flags gate picker opening: each is cleared when a picker
 * request starts and set back on the failure paths. Lists fetched online are cached with
 * FileObjectStore and checked when offline.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.page.BaseActivity;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.FileObjectStore;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.view.BirthdayPickerDialog;
import cn.raldevex.mmbclient.view.ChoseAddressDialog;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.EditView;
import cn.raldevex.mmbclient.view.OptionPickerDialog;
import cn.raldevex.mmbclient.view.SettingItemView;
import cn.raldevex.mmbclient.view.ShowView;
import cn.raldevex.mmbclient.view.ViewCallback;
import cn.raldevex.mmbclient.model.PersonInfo;

import com.raldevex.android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息页
 */
public class ProfileEditFragment extends MenuFragment implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, ViewCallback {
    /** 等待加载dialog View */
    private DialogView loadingDialog = null;
    /** 生日及选项菜单可点击状态 */
    public static boolean birthdayLoading = true;
    /** 省市菜单可点击状态 */
    public static boolean cityLoading = true;
    /** 保存成功后置为true */
    public static boolean emailInput = false;
    /** 表格控件封装总体ScrollView */
    ScrollView scrollView;
    /** 保存按钮 */
    private Button saveButton;
    /** 用户名显示 */
    private ShowView usernameView;
    /** 昵称输入 */
    private EditView nicknameInput;
    /** email */
    private EditView emailItem;
    /** 性别选择组 */
    private RadioGroup genderGroup;
    /** 男性别单选 */
    private RadioButton maleButton;
    /** 女性别单选 */
    private RadioButton femaleButton;
    /** 布局顶部tip层 */
    private RelativeLayout topLayout;
    /** 性别显示tip */
    private TextView tipText;
    /** 性别选择分割线 */
    private View divider;
    /** 生日选择 */
    SettingItemView birthdayItem;
    /** 职业选择 */
    SettingItemView occupationItem;
    /** 收入选择 */
    SettingItemView incomeItem;
    /** 婚姻选择 */
    SettingItemView marriageItem;
    /** 文化程度选择 */
    SettingItemView cultureItem;
    /** 区域选择 */
    SettingItemView addressItem;
    /** 语境 */
    private Context context;
    /** 性别 */
    private String gender = "男";
    /** 错误 姓名必须填写 */
    private String errorNameEmpty = "400";
    /** 错误 输入不能含特殊字符 */
    private String errorInvalidChars = "401";
    /** 错误 email太长 */
    private String errorEmailTooLong = "402";
    /** 用户信息 */
    private PersonInfo personData;

    /**
     * Runs before onCreateView, so personData is set by the time fillFields reads it. Both static
     * gates are reset here because static values outlive any fragment instance, and a previous
     * page could have left them false, which would make picker taps do nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context holds the host activity; onClick later casts it to FragmentActivity and
        // parseSaveResult casts it to BaseActivity.
        context = getActivity();
        birthdayLoading = true;
        cityLoading = true;

        // 交互参数
        Bundle arg = getArguments();
        if (arg != null) {
            // 解析参数
            if (arg.containsKey("personData")) {
                // The key is optional. When it is absent, personData stays null, fillFields shows
                // placeholders, and buildProfileParams takes the address from the row text
                // instead.
                personData = (PersonInfo) arg.getSerializable("personData");
            }

        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.profile_edit_layout, container,
                false);
        // 禁止下层可点击
        view.setOnClickListener(null);

        // 父类处理根视图
        setupViews(view);

        // 布局并显示数据
        setupView(view);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 准备页面所需view
     * 
     * @param view
     */
    private void setupView(View view) {
        // find view
        findViews(view);
        // fill data
        fillFields();
        // bind listener
        bindListeners();
        // adjust layout
        adjustLayout();
    }

    /**
     * 布局页面
     */
    private void adjustLayout() {
        // 顶部布局
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout
                .getLayoutParams();
        // The params objects are edited in place without setLayoutParams. This runs inside
        // onCreateView, before the first layout pass, so the new values are used when the view is
        // first measured. The casts assume topLayout and saveButton sit in a LinearLayout and
        // tipText, genderGroup and divider sit in a RelativeLayout; any other parent type throws
        // ClassCastException.
        params.height = ClientUtils.scaleHeight(150);
        topLayout.setPadding(ClientUtils.scaleWidth(40), 0, 0, 0);
        // tipText
        RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) tipText
                .getLayoutParams();
        rParams.width = ClientUtils.scaleWidth(200);
        // genderGroup
        rParams = (RelativeLayout.LayoutParams) genderGroup.getLayoutParams();
        rParams.leftMargin = ClientUtils.scaleWidth(15);
        maleButton.setBackgroundColor(context.getResources().getColor(
                R.color.transparent));
        femaleButton.setBackgroundColor(context.getResources().getColor(
                R.color.transparent));
        RadioGroup.LayoutParams rgParams = (RadioGroup.LayoutParams) femaleButton
                .getLayoutParams();
        rgParams.leftMargin = ClientUtils.scaleWidth(125);
        // divider
        rParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        rParams.height = ClientUtils.scaleHeight(3);
        // saveButton
        params = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
        params.width = ClientUtils.scaleWidth(990);
        params.height = ClientUtils.scaleWidthRatio(990, 130);
        params.leftMargin = ClientUtils.scaleWidth(40);
        params.topMargin = ClientUtils.scaleHeight(90);
        params.rightMargin = ClientUtils.scaleWidth(40);
    }

    /**
     * find所有控件并配置
     * 
     * @param view
     */
    private void findViews(View view) {
        // 父类控件
        setupViews(view);
        // loading dialog
        loadingDialog = (DialogView) view.findViewById(R.id.loading_dialog);
        // 主ScrollView
        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        // 保存按钮
        saveButton = (Button) view.findViewById(R.id.save_button);
        // 用户名
        usernameView = (ShowView) view.findViewById(R.id.username_item);
        // 昵称输入
        nicknameInput = (EditView) view.findViewById(R.id.nickname_input);
        // email
        emailItem = (EditView) view.findViewById(R.id.email_editor);
        // 性别组
        genderGroup = (RadioGroup) view.findViewById(R.id.gender_group);
        // 男
        maleButton = (RadioButton) view.findViewById(R.id.male_radiobutton);
        // 女
        femaleButton = (RadioButton) view.findViewById(R.id.female_radiobutton);
        // 顶部布局
        topLayout = (RelativeLayout) view.findViewById(R.id.topLayout);
        // tip
        tipText = (TextView) view.findViewById(R.id.tipText);
        // divider
        divider = view.findViewById(R.id.divider1);
        // 生日
        birthdayItem = (SettingItemView) view.findViewById(R.id.birthday_item);
        // 职业
        occupationItem = (SettingItemView) view
                .findViewById(R.id.occupation_item);
        // 收入
        incomeItem = (SettingItemView) view.findViewById(R.id.income_item);
        // 婚姻
        marriageItem = (SettingItemView) view.findViewById(R.id.marriage_item);
        // 文化水平
        cultureItem = (SettingItemView) view.findViewById(R.id.culture_item);
        // address item
        addressItem = (SettingItemView) view.findViewById(R.id.address_item);

    }

    /**
     * 点击事件绑定监听
     */
    private void bindListeners() {
        // Called after fillFields, so the setChecked calls there do not reach onCheckedChanged;
        // binding earlier would make restoring the stored gender also call requestInputFocus. All
        // six rows route to onClick, and emailItem's focus listener leads to onViewSelected.
        genderGroup.setOnCheckedChangeListener(this);
        birthdayItem.setOnClickListener(this);
        occupationItem.setOnClickListener(this);
        incomeItem.setOnClickListener(this);
        marriageItem.setOnClickListener(this);
        cultureItem.setOnClickListener(this);
        addressItem.setOnClickListener(this);
        emailItem.setOnEditTextGetFocusListener(this);
    }

    /**
     * 填充所有可显示参数
     */
    private void fillFields() {
        // 字体
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.labelTextSize);
        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
        // The save button's click listener is set here rather than in bindListeners; it reaches
        // the save_button case of onClick.
        saveButton.setOnClickListener(this);
        // 用户名
        usernameView.setLeftText("用户名");
        // 昵称
        nicknameInput.setLeftText("昵称");
        // email
        emailItem.setLeftText("邮箱");
        emailItem.getEditText().setInputType(
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // 生日
        birthdayItem.setLeftTextWidth(ClientUtils.scaleWidth(200));
        birthdayItem.setLeftTextView("生日");
        // 地址
        addressItem.setLeftTextWidth(ClientUtils.scaleWidth(200));
        addressItem.setLeftTextView("所在地");
        // 职业
        occupationItem.setLeftTextWidth(ClientUtils.scaleWidth(200));
        occupationItem.setLeftTextView("职业");
        // 收入
        incomeItem.setLeftTextWidth(ClientUtils.scaleWidth(200));
        incomeItem.setLeftTextView("收入");
        // 婚姻
        marriageItem.setLeftTextWidth(ClientUtils.scaleWidth(200));
        marriageItem.setLeftTextView("婚姻");
        // 文化水平
        cultureItem.setLeftTextWidth(ClientUtils.scaleWidth(200));
        cultureItem.setLeftTextView("文化水平");

        // 用户名
        if (AppState.loginUser != null) {
            // The username comes from AppState.loginUser, not personData. When loginUser is null the
            // row keeps its layout default.
            String userNameText = AppState.loginUser.getUsername();
            if (TextUtils.isEmpty(userNameText)) {
                userNameText = "无";
            }
            usernameView.setContentText(userNameText);
        }

        // 用户信息
        if (personData != null) {
            String nicknameText = personData.nickname;
            String genderText = personData.userSex;
            String birthdayText = personData.birthday;
            String occupationText = personData.occupation;
            String emailText = personData.email;
            String addressText = personData.address;
            String marriageText = personData.marriage;
            String incomeText = personData.income;
            String cultureText = personData.culture;

            // 填入数据
            if (TextUtils.isEmpty(nicknameText)) {
                // An empty nickname leaves the editor with only a hint, so buildProfileParams
                // reads no text and omits nickname from the upload.
                nicknameInput.setHintText("请输入昵称");
            } else {
                nicknameInput.setContentText(nicknameText);
            }
            if (!TextUtils.isEmpty(genderText)) {
                // Any gender text other than exactly 男 is treated as 女, so an unexpected value
                // such as male selects the female button. The gender field always follows the
                // button that gets checked.
                boolean maleMode = genderText.equals("男");
                if (maleMode) {
                    maleButton.setChecked(maleMode);
                    gender = "男";
                    setGenderIcons(maleMode, !maleMode);
                } else {
                    femaleButton.setChecked(!maleMode);
                    gender = "女";
                    setGenderIcons(maleMode, !maleMode);
                }
            }
            if (TextUtils.isEmpty(birthdayText)) {
                // 请选择 is the placeholder that buildProfileParams recognises: rows still showing it
                // are left out of the upload.
                birthdayItem.setContentText("请选择");
            } else {
                birthdayItem.setContentText(birthdayText);
            }
            if (TextUtils.isEmpty(occupationText)) {
                occupationItem.setContentText("请选择");
            } else {
                occupationItem.setContentText(occupationText);
            }
            if (TextUtils.isEmpty(incomeText)) {
                incomeItem.setContentText("请选择");
            } else {
                // A value of - hides the income row but still writes - into it, so
                // buildProfileParams uploads income as -. The marriage and culture rows below
                // behave the same way.
                if (incomeText.equals("-")) {
                    incomeItem.setVisibility(View.GONE);
                }
                incomeItem.setContentText(incomeText);
            }
            if (TextUtils.isEmpty(marriageText)) {
                marriageItem.setContentText("请选择");
            } else {
                if (marriageText.equals("-")) {
                    marriageItem.setVisibility(View.GONE);
                }
                marriageItem.setContentText(marriageText);
            }
            if (TextUtils.isEmpty(cultureText)) {
                cultureItem.setContentText("请选择");
            } else {
                if (cultureText.equals("-")) {
                    cultureItem.setVisibility(View.GONE);
                }
                cultureItem.setContentText(cultureText);
            }
            if (TextUtils.isEmpty(emailText)) {
                emailItem.setHintText("请输入邮箱");
            } else {
                emailItem.setContentText(emailText);
            }
            if (TextUtils.isEmpty(addressText)) {
                addressItem.setContentText("请选择");
            } else {
                // The display strips commas, while personData.address keeps the comma form.
                // buildProfileParams uploads that comma form when no city has been picked on this
                // page.
                String convertText = addressText.replace(",", "");
                addressItem.setContentText(convertText);
            }
        } else {
            // Without personData, gender defaults to 男 and only the icons and the gender field are
            // set; no radio button is checked here.
            nicknameInput.setHintText("请输入昵称");
            gender = "男";
            setGenderIcons(true, false);
            birthdayItem.setContentText("请选择");
            occupationItem.setContentText("请选择");
            incomeItem.setContentText("请选择");
            marriageItem.setContentText("请选择");
            cultureItem.setContentText("请选择");
            emailItem.setHintText("请输入邮箱");
            addressItem.setContentText("请选择");
        }
        // Puts the cursor after any prefilled nickname or email text.
        nicknameInput.moveCursorToEnd();
        emailItem.moveCursorToEnd();
    }

    /**
     * 保存点击事件
     */
    private void onSaveClicked() {
        // With a null context the save button does nothing. When offline, nothing is sent and a
        // no-network toast appears.
        if (context != null) {
            if (ClientUtils.isNetworkConnected(context)) {
                saveProfile();
            } else {
                ClientUtils.showToast(context, context.getResources()
                        .getString(R.string.no_network));
            }
        }
    }

    /**
     * 实现On check changed
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 改变光标焦点
        requestInputFocus();
        // gender is the value buildProfileParams sends as usersex; any id other than the two
        // buttons leaves it unchanged.
        switch (checkedId) {
        case R.id.male_radiobutton:
            gender = "男";
            setGenderIcons(true, false);
            break;
        case R.id.female_radiobutton:
            gender = "女";
            setGenderIcons(false, true);
            break;
        default:
            break;
        }
    }

    /**
     * 实现点击事件监听
     */
    @Override
    public void onClick(View v) {
        if (context != null) {
            // The menu ids 1 to 4 passed below must match OptionSelectListener's type codes and
            // the cache keys chosen in checkAndShowPicker.
            FragmentActivity fActivity = (FragmentActivity) context;
            // 改变光标焦点
            requestInputFocus();
            switch (v.getId()) {
            case R.id.birthday_item:
                showBirthdayPicker(fActivity);
                break;
            case R.id.address_item:
                checkAndShowCityPicker(fActivity);
                break;
            case R.id.occupation_item:
                checkAndShowPicker(fActivity, 1);
                break;
            case R.id.income_item:
                checkAndShowPicker(fActivity, 2);
                break;
            case R.id.marriage_item:
                checkAndShowPicker(fActivity, 3);
                break;
            case R.id.culture_item:
                checkAndShowPicker(fActivity, 4);
                break;
            case R.id.save_button:
                onSaveClicked();
                break;
            default:
                break;
            }
        }
    }

    /**
     * 选择生日
     * 
     * @param fActivity
     */
    private void showBirthdayPicker(FragmentActivity fActivity) {
        // The flag is cleared before anything else, so further taps are ignored until some path
        // sets it back to true. Because it is static, it gates every instance at once.
        if (birthdayLoading) {
            birthdayLoading = false;
            // 检查网络
            if (ClientUtils.isNetworkConnected(fActivity)) {
                // fetch server data
                fetchBirthdayList();
            } else {
                // Offline, the list cached by parseBirthdayList under birthday_data is read. It
                // counts only when it holds exactly two entries; otherwise the gate is reopened
                // and the no-network toast is shown.
                FileObjectStore<ArrayList<String>> objectStore = new FileObjectStore<ArrayList<String>>();
                ArrayList<String> dateList = objectStore.loadObject(context,
                        "birthday_data");
                if (dateList == null || dateList.size() != 2) {
                    // 没有本地缓存弹音提示 ；恢复状态
                    birthdayLoading = true;
                    ClientUtils.showToast(context, context.getResources()
                            .getString(R.string.no_network));
                } else {
                    // The current row text becomes the picker's starting value and the text that
                    // BirthdayPickListener restores on cancel.
                    showBirthdayList(birthdayItem.getContentText(), null);
                }
            }
        }
    }

    /**
     * 获取生日列表
     */
    private void fetchBirthdayList() {
        // 请求生日列表
        HttpRequestTask requestTask = new HttpRequestTask(context, null);
        // The URL comes from ServerUrls. The loading overlay is then shown, and
        // ProfileFetchCallback hides it and hands the response body to parseBirthdayList.
        requestTask.execute(ServerUrls.getBirthOrJobUrl(false, 0));
        // set loading dialog
        setLoading(true);
        if (loadingDialog != null) {
            loadingDialog.setDialogViewBg(context);
        }
        // set callback
        requestTask.setListener(new ProfileFetchCallback(this));
    }

    /**
     * 弹窗显示OptionPicker
     * 
     * @param fActivity
     * @param menuId
     */
    private void checkAndShowPicker(FragmentActivity fActivity, int menuId) {
        // The option pickers share the birthdayLoading gate with the birthday picker, so one
        // closed gate blocks all five of those rows.
        if (birthdayLoading) {
            birthdayLoading = false;
            // 检查网络
            if (ClientUtils.isNetworkConnected(fActivity)) {
                showOptionPicker(menuId);
            } else {
                // 本地加载
                FileObjectStore<String> objectStore = new FileObjectStore<String>();
                // Offline, the cached list is only checked for presence; the picker itself is
                // built from menuId, not from optionList. A menuId outside 1 to 4 leaves
                // optionList null and takes the failure branch.
                ArrayList<String> optionList = null;
                if (menuId == 1) {
                    // 职业
                    optionList = objectStore.loadList(fActivity,
                            "occupation_data");
                } else if (menuId == 2) {
                    // 收入
                    optionList = objectStore
                            .loadList(fActivity, "income_data");
                } else if (menuId == 3) {
                    // 婚姻
                    optionList = objectStore.loadList(fActivity,
                            "marriage_data");
                } else if (menuId == 4) {
                    // 文化水平
                    optionList = objectStore
                            .loadList(fActivity, "cultural_data");
                }
                if (optionList == null || optionList.size() == 0) {
                    // 没有本地缓存弹音提示 ；恢复状态
                    birthdayLoading = true;
                    ClientUtils.showToast(fActivity, fActivity.getResources()
                            .getString(R.string.no_network));
                } else {
                    showOptionPicker(menuId);
                }
            }
        }
    }

    /**
     * 弹窗显示OptionPicker
     * 
     * @param menuId
     */
    private void showOptionPicker(int menuId) {
        // 显示
        OptionPickerDialog optionDialog = new OptionPickerDialog(context,
                menuId);
        // The listener is attached after the dialog is shown, and OptionSelectListener maps menuId
        // to the row it fills.
        optionDialog.showWithAnimation();
        optionDialog.setOptionSelectedListener(new OptionSelectListener(this,
                menuId));
    }

    /**
     * 弹窗显示地址OptionPicker
     */
    private void checkAndShowCityPicker(FragmentActivity fActivity) {
        // Works like the option-picker gate but uses its own static flag, so the address row is
        // not blocked by birthdayLoading.
        if (cityLoading) {
            cityLoading = false;
            // 检查网络
            if (ClientUtils.isNetworkConnected(fActivity)) {
                // 网络获取
                showCityPicker();
            } else {
                // 本地加载
                FileObjectStore<String> objectStore = new FileObjectStore<String>();
                // Offline, the picker opens only when a non-empty address_province cache exists.
                ArrayList<String> optionList = objectStore.loadList(fActivity,
                        "address_province");
                if (optionList == null || optionList.size() == 0) {
                    // 没有本地缓存弹音提示 ；恢复状态
                    cityLoading = true;
                    ClientUtils.showToast(fActivity, fActivity.getResources()
                            .getString(R.string.no_network));
                } else {
                    // 显示
                    showCityPicker();
                }
            }
        }
    }

    /**
     * 弹窗显示CityPicker
     */
    private void showCityPicker() {
        // show province add city picker
        ChoseAddressDialog dialog = new ChoseAddressDialog(context);
        dialog.showWithAnimation();
        // CitySelectListener stores the picked text in selectedAddress and shows it in the address
        // row.
        dialog.setListener(new CitySelectListener(this));
    }

    /**
     * 弹窗显示BirthdayPicker
     * 
     * @param value
     * @param dateList
     */
    private void showBirthdayList(final String value, ArrayList<String> dateList) {
        BirthdayPickerDialog pickerDialog = new BirthdayPickerDialog(context,
                value, dateList);
        pickerDialog.show();
        // The value passed here is the row text at the time of opening; BirthdayPickListener keeps
        // it to restore on a cancel or an empty pick.
        pickerDialog.setListener(new BirthdayPickListener(this, pickerDialog, value));
    }

    /**
     * 改变性别加载图标
     * 
     * @param maleMode
     * @param femaleMode
     */
    private void setGenderIcons(boolean maleMode, boolean femaleMode) {
        // Both buttons get an icon on every call: the checked icon for true and the unchecked one
        // for false. setBounds is required because setCompoundDrawables uses the drawable's
        // existing bounds; here each icon is a square of scaleWidth(55) pixels.
        int sizePX = ClientUtils.scaleWidth(55);
        // 男性
        BitmapDrawable maleIcon = loadGenderIcon(maleMode);
        // A null drawable leaves that button's previous icon in place.
        if (maleIcon != null) {
            maleIcon.setBounds(0, 0, sizePX, sizePX);
            maleButton.setCompoundDrawables(maleIcon, null, null, null);
        }
        // 女性
        BitmapDrawable femaleIcon = loadGenderIcon(femaleMode);
        if (femaleIcon != null) {
            femaleIcon.setBounds(0, 0, sizePX, sizePX);
            femaleButton.setCompoundDrawables(femaleIcon, null, null, null);
        }

    }

    /**
     * 加载选中/未选中状态图标
     * 
     * @param checked 是否选中
     * @return
     */
    private BitmapDrawable loadGenderIcon(boolean checked) {
        Bitmap icon = null;
        // When there is no imageCache or no bitmap for the id, null is returned.
        if (imageCache != null) {
            if (checked) {
                icon = imageCache.getBitmap(R.drawable.gender_checked_icon);
            } else {
                icon = imageCache.getBitmap(R.drawable.gender_unchecked_icon);
            }
        }
        BitmapDrawable bDrwable = null;
        if (icon != null) {
            bDrwable = new BitmapDrawable(icon);
        }
        return bDrwable;
    }

    /**
     * 设置是否正在读取列表
     * 
     * @param isLoading 是否正在读取
     */
    void setLoading(boolean isLoading) {
        // Only switches between GONE and VISIBLE, so a dialog in the INVISIBLE state is left as it
        // is. A missing dialog makes this call do nothing.
        if (loadingDialog != null) {
            if (isLoading) {
                if (loadingDialog.getVisibility() == View.GONE) {
                    loadingDialog.setVisibility(View.VISIBLE);
                }
            } else {
                if (loadingDialog.getVisibility() == View.VISIBLE) {
                    loadingDialog.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 解析列表信息
     * 
     * @param res
     * @throws JSONException
     */
    protected void parseBirthdayList(String res) throws JSONException {
        // Drops a leading byte order mark, which would otherwise make the JSONArray parse fail.
        if (res.startsWith("\ufeff")) {
            res = res.substring(1);
        }
        // Expects an array of objects. A non-object entry throws ClassCastException and malformed
        // text throws JSONException; ProfileFetchCallback catches both and reopens the gate.
        JSONArray jsonArr = new JSONArray(res);
        if (jsonArr != null && jsonArr.length() != 0) {
            int optionCount = jsonArr.length();
            ArrayList<String> dataList = new ArrayList<String>();
            for (int i = 0; i < optionCount; i++) {
                JSONObject jsonObj = (JSONObject) jsonArr.get(i);
                // Entries without name are skipped, so [{'name':'A'},{'id':2}] yields the list
                // [A].
                if (jsonObj.has("name")) {
                    dataList.add(jsonObj.getString("name"));
                }
            }
            if (dataList.size() > 0) {
                // The picker is shown first, and then the list is cached under birthday_data for
                // the offline path in showBirthdayPicker.
                showBirthdayList(birthdayItem.getContentText(), dataList);
                // save data
                FileObjectStore<ArrayList<String>> objectStore = new FileObjectStore<ArrayList<String>>();
                objectStore.saveObject(context, "birthday_data", dataList);
            } else {
                // An array with no usable names is handled like an empty one: the gate is reopened
                // and a fetch-failure toast is shown.
                birthdayLoading = true;
                ClientUtils.showToast(context, context.getResources()
                        .getString(R.string.get_data_fail));
            }
        } else {
            birthdayLoading = true;
            ClientUtils.showToast(context, context.getResources()
                    .getString(R.string.get_data_fail));
        }
    }

    /**
     * 弹出错误提示框
     */
    protected void showLoadError() {
        if (context != null) {
            // 启动错误弹音提示
            ClientUtils.showToast(context, context.getResources().getString(
                    R.string.get_data_fail));
        }

    }

    /**
     * view被选中（实现ViewCallback接口OnViewSelected方法）
     * 
     * @param view 被选中view
     */
    @Override
    public void onViewSelected(View view) {
        // Only the email editor reacts. A Handler on the calling thread's looper runs
        // ScrollDownRunnable for this fragment 500 ms later.
        switch (view.getId()) {
        case R.id.email_editor:
            Handler handler = new Handler();
            handler.postDelayed(new ScrollDownRunnable(this), 500);
            break;
        default:
            break;
        }
    }

    /**
     * 用户信息保存
     */
    private void saveProfile() {
        // 获取参数
        String pinValue = buildProfileParams();
        // buildProfileParams returns pi= followed by JSON, one of the three code strings, or null
        // when building threw. A real result always starts with pi=, so it cannot equal 400, 401
        // or 402; each code maps to its own toast here.
        if (errorNameEmpty.equals(pinValue)) {
            // 姓名为空
            ClientUtils.showToast(context, "亲，姓名必须填写哦~");
        } else if (errorInvalidChars.equals(pinValue)) {
            // 含有特殊字符
            ClientUtils.showToast(context, "亲，输入的内容不能含有特殊字符~");
        } else if (errorEmailTooLong.equals(pinValue)) {
            // email太长
            ClientUtils.showToast(context, "亲，输入的邮箱过长哦~");
        } else if (TextUtils.isEmpty(pinValue)) {
            // 未知错误
            ClientUtils.showToast(context, "未知错误");
        } else {
            // 提交用户信息
            HttpRequestTask requestTask = new HttpRequestTask(context, null);
            // set loading dialog
            setLoading(true);
            // setLoading(true) has already shown the overlay. The pi= string is the second execute
            // argument, and ProfileLoadCallback is attached for the response.
            requestTask.execute(ServerUrls.getEditPersonInfoUrl(), pinValue);
            // set callback
            requestTask.setListener(new ProfileLoadCallback(this));
        }
    }

    /**
     * 配置提交参数
     */
    private String buildProfileParams() {
        // The early returns give back bare codes without the pi= prefix. Any exception is
        // swallowed and null is returned, which saveProfile reports as 未知错误.
        JSONObject jObj = null;
        // json参数
        String paramValue = null;
        try {
            jObj = new JSONObject();
            // 昵称
            String nicknameValue = nicknameInput.getInputContent();
            if (!TextUtils.isEmpty(nicknameValue)) {
                // A nickname containing & is rejected with the invalid-characters code.
                boolean isValidName = !nicknameValue.contains("&");
                if (isValidName) {
                    jObj.put("nickname", nicknameValue);
                } else {
                    return errorInvalidChars;
                }
            }
            // 性别
            jObj.put("usersex", gender);
            // 生日
            String birthdayValue = birthdayItem.getContentText();
            // Rows still on the 请选择 placeholder are left out; the same test applies to occupation,
            // income, marriage and culture.
            if (!"请选择".equals(birthdayValue)) {
                jObj.put("birthday", birthdayValue);
            }
            // 职业
            String occuValue = occupationItem.getContentText();
            if (!"请选择".equals(occuValue)) {
                jObj.put("occupation", occuValue);
            }
            // 收入
            String incomeValue = incomeItem.getContentText();
            if (!"请选择".equals(incomeValue)) {
                jObj.put("income", incomeValue);
            }
            // 婚姻
            String maritalValue = marriageItem.getContentText();
            if (!"请选择".equals(maritalValue)) {
                jObj.put("marriage", maritalValue);
            }
            // 文化程度
            String cultureValue = cultureItem.getContentText();
            if (!"请选择".equals(cultureValue)) {
                jObj.put("culture", cultureValue);
            }

            // 邮箱
            String emailValue = emailItem.getInputContent();
            if (!TextUtils.isEmpty(emailValue)) {
                // The email must avoid & and match isValidEmail before its length is checked, so
                // an overlong invalid address gets the invalid-characters code rather than the
                // too-long one. A valid address of 46 or more characters returns the too-long
                // code.
                boolean isValidEmail = !emailValue.contains("&")
                        && isValidEmail(emailValue);
                if (isValidEmail) {
                    if (emailValue.length() > 45) {
                        return errorEmailTooLong;
                    }
                    jObj.put("email", emailValue);
                } else {
                    return errorInvalidChars;
                }
            }

            // 地址
            String addressValue = null;
            // Address priority: a city picked on this page comes first. Otherwise the stored
            // personData.address is used, which may be null, or the row text when there is no
            // personData. The picked and stored forms keep their commas, unlike the row display.
            if (personData != null) {
                if (TextUtils.isEmpty(selectedAddress)) {
                    addressValue = personData.address;
                } else {
                    addressValue = selectedAddress;
                }
            } else {
                if (TextUtils.isEmpty(selectedAddress)) {
                    addressValue = addressItem.getContentText();
                } else {
                    addressValue = selectedAddress;
                }
            }
            // Empty or placeholder addresses are omitted, so a new user who never picks a city
            // sends no address.
            if (!TextUtils.isEmpty(addressValue)
                    && !"请选择".equals(addressValue)) {
                jObj.put("address", addressValue);
            }
            // For example, a nickname abc with gender 男 and no other rows filled gives pi=
            // followed by {"nickname":"abc","usersex":"男"}.
            paramValue = "pi=" + jObj.toString();
        } catch (Exception e) {
            // ignore exception
        }
        return paramValue;
    }

    /**
     * 监测邮箱合法性
     * 
     * @param emailText
     * @return
     */
    public boolean isValidEmail(String emailText) {
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(emailText);
        return matcher.matches();
    }

    /**
     * 请求焦点
     */
    private void requestInputFocus() {
        // Gives the nickname editor focus before a picker opens or the gender changes; a null
        // editor, before findViews, is skipped.
        if (nicknameInput != null) {
            nicknameInput.setEditTextFocusState(true);
        }
    }

    /**
     * 解析保存返回信息
     * 
     * @param res
     * @throws JSONException
     */
    protected void parseSaveResult(String res) throws JSONException {
        if (res != null && res.startsWith("\ufeff")) {
            res = res.substring(1);
        }
        JSONObject jsonObj = new JSONObject(res);
        // rescode defaults to -1, so a response without it counts as a failure.
        int resCode = -1;
        String message = null;
        if (jsonObj.has("rescode")) {
            resCode = jsonObj.getInt("rescode");
        }
        if (jsonObj.has("msg")) {
            message = jsonObj.getString("msg");
        }
        // un and uname are each stored in userInfos_sharedprefs whenever they are present,
        // whatever rescode says. commit writes synchronously.
        if (jsonObj.has("un")) {
            String nickname = jsonObj.getString("un");
            SharedPreferences infoSPs = context.getSharedPreferences(
                    "userInfos_sharedprefs", Context.MODE_PRIVATE);
            Editor edit = infoSPs.edit();
            edit.putString("userInfos_nickname", nickname);
            edit.commit();
        }
        if (jsonObj.has("uname")) {
            String uname = jsonObj.getString("uname");
            SharedPreferences infoSPs = context.getSharedPreferences(
                    "userInfos_sharedprefs", Context.MODE_PRIVATE);
            Editor edit = infoSPs.edit();
            edit.putString("userInfos_un", uname);
            edit.commit();
        }
        // Only rescode 0 counts as success: emailInput is set, a toast appears and the host
        // activity is finished, which requires the context to be a BaseActivity. Otherwise the
        // server's msg is shown, or 保存失败，请重试 when msg is missing or empty.
        if (resCode == 0) {
            // 保存成功
            emailInput = true;
            ClientUtils.showToast(context, "保存成功");
            // 关闭Activity
            BaseActivity fAct = (BaseActivity) context;
            if (fAct != null) {
                fAct.finish();
            }
        } else {
            // 设置默认提示文字
            if (TextUtils.isEmpty(message)) {
                message = "保存失败，请重试";
            }
            ClientUtils.showToast(context, message);
        }
    }

    /**
     * 选择的地址
     */
    String selectedAddress;
}
