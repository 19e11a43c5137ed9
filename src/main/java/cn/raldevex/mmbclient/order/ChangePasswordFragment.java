/*
 * Builds the change-password screen: two password inputs created in code and added into layout
 * containers, a submit button and a hint text, all sized to the screen scale. A submit click
 * validates the inputs locally. Only when they pass does it send the encoded first password in a
 * background HTTP request, whose result goes to ChangePasswordCallback. That callback reads the
 * package-private context and dialog fields, so both are set in onCreateView before any request
 * can start. Destroying the fragment dismisses a showing dialog and resets the shared
 * AppState.totalCount counter.
 */
package cn.raldevex.mmbclient.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.framework.MenuFragment;
import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.HttpRequestTask;
import cn.raldevex.mmbclient.util.ServerUrls;
import cn.raldevex.mmbclient.util.StringUtils;
import cn.raldevex.mmbclient.view.EditTextView;
import cn.raldevex.mmbclient.view.LoadingDialog;

public class ChangePasswordFragment extends MenuFragment implements View.OnClickListener {

    private Button submitButton;
    private LinearLayout firstPasswordLayout;
    private LinearLayout secondPasswordLayout;

    private TextView hintText;

    private EditTextView firstPasswordInput;
    private EditTextView secondPasswordInput;

    private View rootView;

    /**
     * Package-private so ChangePasswordCallback can show toasts with it; holds the hosting
     * activity, assigned in onCreateView.
     */
    Context context;
    /**
     * Dismissed by ChangePasswordCallback when a response arrives, and again in onDestroy if it is
     * still showing.
     */
    LoadingDialog dialog;

    /**
     * Reads the layout params of views that initViews finds, so it must run after initViews or it
     * fails on null fields. Widths and margins are design values that ClientUtils converts to this
     * screen.
     */
    private void adjustLayout(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)firstPasswordLayout.getLayoutParams();
        params.width = ClientUtils.scaleWidth(980);
        params.topMargin = ClientUtils.scaleHeight(140);

        ((RelativeLayout.LayoutParams)secondPasswordLayout.getLayoutParams()).width = ClientUtils.scaleWidth(980);
        ((RelativeLayout.LayoutParams)secondPasswordLayout.getLayoutParams()).topMargin = ClientUtils.scaleHeight(30);

        params = (RelativeLayout.LayoutParams)submitButton.getLayoutParams();
        params.width = ClientUtils.scaleWidth(900);
        params.topMargin = ClientUtils.scaleHeight(140);

        params = (RelativeLayout.LayoutParams)hintText.getLayoutParams();
        params.topMargin = ClientUtils.scaleHeight(55);
    }

    /**
     * Builds the inputs with context, so context must be assigned before this runs.
     */
    private void initViews(){
        firstPasswordLayout = (LinearLayout)rootView.findViewById(R.id.first_password_layout);
        firstPasswordInput = new EditTextView(context, 6);
        firstPasswordLayout.addView(firstPasswordInput);

        secondPasswordLayout = (LinearLayout)rootView.findViewById(R.id.second_password_layout);
        secondPasswordInput = new EditTextView(context, 7);
        secondPasswordLayout.addView(secondPasswordInput);

        submitButton = (Button)rootView.findViewById(R.id.btn_changepassword);
        hintText = (TextView)rootView.findViewById(R.id.textview_changepassword_hint);

        submitButton.setOnClickListener(this);
        hintText.setOnClickListener(this);
    }

    // Sends the change-password request.
    private void submitNewPassword() {
        // Only the first input is sent; validateAndSubmit has already checked that the second one
        // equals it.
        String url = ServerUrls.getChangePwdUrl("", StringUtils.encode(firstPasswordInput.getEditContent()));
        HttpRequestTask task = new HttpRequestTask(getActivity(), null);
        task.setListener(new ChangePasswordCallback(this));
        task.execute(url);
    }

    private void validateAndSubmit(){
        // Checks run in order and stop at the first failure. For example, "abc12" (5 characters)
        // gets the length toast even if both inputs match, while "abc123" and "abc124" pass the
        // length check and get the mismatch toast.
        if(firstPasswordInput.getEditContent().length() < 6){
            Toast.makeText(context, "密码不能小于六位哦!", Toast.LENGTH_SHORT).show();
        }else if(!firstPasswordInput.getEditContent().equals(secondPasswordInput.getEditContent())){
            Toast.makeText(context, "密码不一致！", Toast.LENGTH_SHORT).show();
        }else{
            submitNewPassword();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; the hint text shares this listener but falls through
        // the switch without effect.
        switch (v.getId()){
            case R.id.btn_changepassword:
                validateAndSubmit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        }
        AppState.totalCount = 0;
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
        // Order matters: context comes before initViews and the dialog, and views are found before
        // adjustLayout reads their params.
        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_changepassword, container, false);
        setupViews(rootView);
        // Setting even a null listener makes the root clickable, so taps on empty areas stop here
        // instead of reaching views underneath.
        rootView.setOnClickListener(null);
        dialog = new LoadingDialog(context);
        initViews();
        adjustLayout();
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
