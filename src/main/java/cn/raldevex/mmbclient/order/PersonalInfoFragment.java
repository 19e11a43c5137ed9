/*
 * Displays the signed-in user's profile as label and value rows, with a button that opens the edit
 * page with the loaded data. onCreateView stores the context, finds and labels the views and sizes
 * the button. While labelling, it also starts the profile request when the network is available,
 * or shows a no-network toast otherwise. PersonalInfoCallback later calls setLoading and
 * showPersonData and stores the parsed profile in personData, which openEditPage passes on.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.view.DialogView;
import cn.raldevex.mmbclient.view.ShowView;
import cn.raldevex.mmbclient.model.PersonInfo;

import com.raldevex.android.support.v4.app.FragmentActivity;

public class PersonalInfoFragment extends MenuFragment implements View.OnClickListener {
    private ShowView userNameView;
    private ShowView realNameView;
    private ShowView nickNameView;
    private ShowView genderView;
    private ShowView birthdayView;
    private ShowView jobView;
    private ShowView emailView;
    private ShowView locationView;
    private ShowView marriageView;
    private ShowView educationView;
    private ShowView incomeView;
    private Button saveButton;

    private DialogView loadingView;

    /**
     * Package-private so PersonalInfoCallback can store the parsed profile; it stays null until a
     * load succeeds.
     */
    PersonInfo personData;

    /**
     * The hosting activity, set in onCreateView before setupView, because setupLabels uses it to
     * check the network and start the request.
     */
    private Context context;

    private void adjustButtonLayout(){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)saveButton.getLayoutParams();
        params.width =(ClientUtils.scaleWidth(990));
        // The height is derived with scaleWidthRatio from the same 990 base width and 130, not
        // from scaleHeight like the top margin.
        params.height =(ClientUtils.scaleWidthRatio(990,130));
        params.leftMargin =(ClientUtils.scaleWidth(40));
        params.topMargin =(ClientUtils.scaleHeight(90));
        params.rightMargin =(ClientUtils.scaleWidth(40));
    }

    /**
     * Order matters: views must be found before labelling, and setupLabels also starts the
     * request, whose callback can later write into these views.
     */
    private void setupView(View v){
        findViews(v);
        setupLabels();
        adjustButtonLayout();
    }

    /**
     * Each empty or null field is shown as a placeholder, except gender, which falls back to a
     * fixed value instead. The username comes from AppState.loginUser rather than from the
     * response, and that row is left untouched when no user is logged in.
     */
    void showPersonData(PersonInfo personData){
        String realName = personData.name;
        String nickName = personData.nickname;
        String gender = personData.userSex;
        String birthday = personData.birthday;
        String job = personData.occupation;
        String email = personData.email;
        String location = personData.address;
        String marriage = personData.marriage;
        String education = personData.culture;
        String income = personData.income;

        if (AppState.loginUser != null) {
            String userName = AppState.loginUser.getUsername();
            if (TextUtils.isEmpty(userName))
                userName = "无";
            userNameView.setContentText(userName);
        }
        if (TextUtils.isEmpty(realName))
            realName = "无";
        realNameView.setContentText(realName);
        if (TextUtils.isEmpty(nickName))
            nickName = "无";
        nickNameView.setContentText(nickName);
        if (TextUtils.isEmpty(gender))
            gender = "男";
        genderView.setContentText(gender);
        if (TextUtils.isEmpty(birthday))
            birthday = "无";
        birthdayView.setContentText(birthday);
        if (TextUtils.isEmpty(job))
            job = "无";
        jobView.setContentText(job);
        if (TextUtils.isEmpty(email))
            email = "无";
        emailView.setContentText(email);
        if (TextUtils.isEmpty(location))
            location =  "无";
        // Runs after the placeholder swap, so location is never null here; commas are removed, for
        // example "A,B,C" becomes "ABC".
        location = location.replace(",","");
        locationView.setContentText(location);
        if (TextUtils.isEmpty(marriage)){
            marriage =  "无";
        }else if(marriage.equals("-")){
            marriageView.setVisibility(View.GONE);
        }
        marriageView.setContentText(marriage);
        if (TextUtils.isEmpty(education)){
            education =  "无";
        }else if(education.equals("-")){
            educationView.setVisibility(View.GONE);
        }
        educationView.setContentText(education);
        if (TextUtils.isEmpty(income)){
            income =  "无";
        }else if(income.equals("-")){
            incomeView.setVisibility(View.GONE);
        }
        incomeView.setContentText(income);
    }

    private void setupLabels(){
        userNameView.setLeftText("用户名");
        realNameView.setLeftText("姓名");
        nickNameView.setLeftText("昵称");
        genderView.setLeftText("性别");
        birthdayView.setLeftText("生日");
        jobView.setLeftText("职业");
        emailView.setLeftText("邮箱");
        locationView.setLeftText("所在地");
        marriageView.setLeftText("婚姻");
        educationView.setLeftText("文化水平");
        incomeView.setLeftText("收入");

        saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
        saveButton.setOnClickListener(this);

        // Loading starts here as a side effect of labelling, so it happens once per onCreateView.
        if(ClientUtils.isNetworkConnected(context)){
            loadPersonData(true);
        }else {
            ClientUtils.showToast(context,context.getResources().getString(R.string.nonetwork_message));
        }
    }

    /**
     * Show / hide the overlay loading view.
     */
    void setLoading(boolean loading) {
        // Visibility only switches between VISIBLE and GONE; a view that is INVISIBLE stays as it
        // is in both directions, and nothing happens before findViews sets loadingView.
        if (loadingView != null) {
            if (loading) {
                if (loadingView.getVisibility() == View.GONE) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            } else {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void openEditPage(){
        if (context != null) {
            if(ClientUtils.isNetworkConnected(context)){
                Bundle args = new Bundle();
                // If no load has succeeded yet, personData is null and is passed as null.
                args.putSerializable("personData", personData);
                PageNavigator.openPersonalDataEdit((FragmentActivity)context, args);
            }else{
                ClientUtils.showToast(context, context.getResources().getString(R.string.nonetwork_message));
            }
        }
    }

    private void findViews(View view){
        loadingView = (DialogView)view.findViewById(R.id.personal_info_loading);
        loadingView.setFullScreen();
        saveButton = (Button)view.findViewById(R.id.person_data_btn_save);
        userNameView = (ShowView)view.findViewById(R.id.person_data_username);
        realNameView = (ShowView)view.findViewById(R.id.person_data_real_name);
        nickNameView = (ShowView)view.findViewById(R.id.person_data_nick);
        genderView = (ShowView)view.findViewById(R.id.person_data_gender);
        birthdayView = (ShowView)view.findViewById(R.id.person_data_birthday);
        jobView = (ShowView)view.findViewById(R.id.person_data_job);
        emailView = (ShowView)view.findViewById(R.id.person_data_email);
        locationView = (ShowView)view.findViewById(R.id.person_data_location);
        marriageView = (ShowView)view.findViewById(R.id.person_data_marriage);
        educationView = (ShowView)view.findViewById(R.id.person_data_education);
        incomeView = (ShowView)view.findViewById(R.id.person_data_income);
    }

    public void loadPersonData(boolean showLoading){
        String afterUrl = ServerUrls.getPersonInfoUrl();
        HttpRequestTask requestTask = new HttpRequestTask(context, null);
        // The same flag goes to the callback, so the overlay is hidden only by the response to a
        // request that showed it.
        if(showLoading){
            setLoading(showLoading);
        }
        requestTask.execute(afterUrl);
        requestTask.setListener(new PersonalInfoCallback(this, showLoading));
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled, and it opens the edit page rather than saving anything
        // here.
        switch (v.getId()){
            case R.id.person_data_btn_save:
                openEditPage();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_personal_info, container, false);
        // Setting even a null listener makes the root clickable, so taps on empty areas stop here
        // instead of reaching views underneath.
        rootView.setOnClickListener(null);
        setupViews(rootView);
        setupView(rootView);
        return rootView;
    }

    @Override
    public void onResume()	{
        super.onResume();
    }
    @Override
    public void onPause()	{
        super.onPause();
    }
}
