/*
 * Shows the signed-in member's nickname, avatar, level icon and a round progress bar of growth
 * toward the next level, or a login button when there is no session. The constructor runs
 * findViews, initBackgrounds and adjustLayoutParams in that order, because the later two use the
 * views and the bitmap cache that findViews fetches. loadUserInfoFromPrefs reads the cached
 * profile from shared preferences and hands it to showUserInfo, which sets visibilities, the icon
 * and the progress. Taps on the login button and the avatar come back to onClick, which opens the
 * login page or the personal data page.
 */
package cn.raldevex.mmbclient.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raldevex.mmbclient.R;
import cn.raldevex.mmbclient.dimen.TextSizes;
import cn.raldevex.mmbclient.util.ClientUtils;
import cn.raldevex.mmbclient.util.PageNavigator;
import cn.raldevex.mmbclient.util.TextParser;
import cn.raldevex.mmbclient.util.DisplayTextUtils;
import cn.raldevex.mmbclient.util.UserSessionUtils;
import cn.raldevex.mmbclient.util.image.BitmapResourceCache;
import cn.raldevex.mmbclient.model.UserInfo;

import com.raldevex.android.support.v4.app.FragmentActivity;

public class UserInfoView extends LinearLayout implements View.OnClickListener {

	/**
	 * Used for reading preferences, inflating the layout and navigating. onClick casts it to
	 * FragmentActivity, so the view must be created with such an activity as its context.
	 */
	private Context context;
	
	private View rootView;
	private TextView nicknameView;
	private RelativeLayout avatarContainer;
	private ImageView avatarView;
	private SelectButton loginButton;
	private RoundProgressBar progressBar;
	private RelativeLayout progressContainer;
	private ImageView levelIconView;
	private TextView growthView;

	/**
	 * Shared cache from BitmapResourceCache.getInstance, set in findViews. showUserInfo returns at
	 * once while it is null.
	 */
	private BitmapResourceCache bitmapLoader;

	public UserInfoView(Context context) {
		this(context, null);
	}

	public UserInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialize();
	}
	
	public void loadUserInfoFromPrefs(){
		if(context == null){
			return;
		}
		boolean hasLogged = UserSessionUtils.hasNewOpu(context);
		if(hasLogged){
			// Mode 0 is Context.MODE_PRIVATE. Missing keys fall back to null and 0, so a profile
			// with no stored points has all three point values at 0. The next level start is then
			// not above the current start, so showUserInfo hides the growth area.
			SharedPreferences prefs = context.getSharedPreferences("userInfos_sharedprefs", 0);
			UserInfo nUserInfo = new UserInfo();
			nUserInfo.nickname = prefs.getString("userInfos_nickname", null);
			nUserInfo.level = prefs.getInt("userInfos_l", 0);
			nUserInfo.password = prefs.getString("userInfos_p", null);
			
			nUserInfo.curLevelStartPoint = prefs.getFloat("user_info_clsp", 0);
			nUserInfo.curPoint = prefs.getFloat("user_info_cp", 0);
			nUserInfo.nextLevelStartPoint = prefs.getFloat("user_info_nlsp", 0);
			
			// Passing false keeps the nickname and growth area visible instead of resetting them
			// for an animation.
			showUserInfo(nUserInfo, false);
		}else{
			loginButton.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
			avatarView.setVisibility(View.GONE);
			nicknameView.setVisibility(View.INVISIBLE);
			progressContainer.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		FragmentActivity activity = null;
		if(context != null){
			activity = (FragmentActivity) context;
		}else{
			return;
		}
		switch (v.getId()) {
		case R.id.loginBtn:
			PageNavigator.openLogin(null, activity, false);
			break;
		case R.id.ivAvatar:
			PageNavigator.openPersonalData((FragmentActivity) context);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Any exception thrown while filling the views is caught and printed, and the views stay as
	 * far as they got.
	 */
	private void showUserInfo(UserInfo nUserInfo, boolean animating) {
		try {
			if(bitmapLoader == null || nUserInfo == null){
				return;
			}
			String nickname = nUserInfo.nickname;
			int level = nUserInfo.level;
			float currentLevelStartPoints = nUserInfo.curLevelStartPoint;
			float nowPoints = nUserInfo.curPoint;
			float nextLevelStartPoints = nUserInfo.nextLevelStartPoint;

			if (TextUtils.isEmpty(nickname)) {
				nicknameView.setVisibility(View.INVISIBLE);
				avatarView.setVisibility(View.GONE);
				loginButton.setVisibility(View.VISIBLE);
			} else {
				nicknameView.setVisibility(View.VISIBLE);
				nicknameView.setText(nickname);
				avatarView.setVisibility(View.VISIBLE);
				loginButton.setVisibility(View.GONE);
			}
			// 等级图标
			Bitmap bm = null;
			// Levels outside 1 to 5, including the default 0 from preferences, fall back to the
			// level 5 icon.
			switch (level) {
			case 1:
				bm = bitmapLoader.getBitmap(R.drawable.icon_level_1);
				break;
			case 2:
				bm = bitmapLoader.getBitmap(R.drawable.icon_level_2);
				break;
			case 3:
				bm = bitmapLoader.getBitmap(R.drawable.icon_level_3);
				break;
			case 4:
				bm = bitmapLoader.getBitmap(R.drawable.icon_level_4);
				break;
			case 5:
				bm = bitmapLoader.getBitmap(R.drawable.icon_level_5);
				break;
			default:
				bm = bitmapLoader.getBitmap(R.drawable.icon_level_5);
				break;
			}
			// A null bitmap hides the icon rather than drawing an empty background.
			if (bm != null) {
				levelIconView.setVisibility(View.VISIBLE);
				levelIconView.setBackgroundDrawable(new BitmapDrawable(bm));
			} else {
				levelIconView.setVisibility(View.INVISIBLE);
			}

			progressBar.setVisibility(View.VISIBLE);
			// invalid point values: hide the growth info
			if(nowPoints < 0 || currentLevelStartPoints < 0 || nextLevelStartPoints < 0 
					|| nowPoints > nextLevelStartPoints || nextLevelStartPoints <= currentLevelStartPoints){
				progressContainer.setVisibility(View.INVISIBLE);
				progressBar.setProgress(0);
				return;
			}
			progressContainer.setVisibility(View.VISIBLE);
			// When animating is set, the nickname and growth area are hidden and progress is reset
			// to 0. The level-specific progress set below still replaces that 0.
			if (animating) {
				nicknameView.setVisibility(View.INVISIBLE);
				progressContainer.setVisibility(View.INVISIBLE);
				progressBar.setProgress(0);
			}

			// The top level has no next step, so the bar is simply full.
			if(level == 5){
				String upgradeText = TextParser.getMemberUpgradeTip(level);
				growthView.setText(upgradeText);
				progressBar.setProgress(100);
			}else{
				// For example, start 100, current 150 and next 300 give (150-100)/(300-100) =
				// 0.25.
				float percentage = (nowPoints - currentLevelStartPoints) / (nextLevelStartPoints - currentLevelStartPoints);
				// Capping at 0.99 keeps the bar from reading full before the top level.
				if(percentage >= 0.99){
					percentage = 0.99f;
				}
				int integerPercentage = DisplayTextUtils.extractDecimalPart(percentage);
				// The value is raised to at least 1 so that a member just past the level start
				// still sees some progress.
				if(integerPercentage <= 0){
					integerPercentage = 1;
				}
				progressBar.setProgress(integerPercentage);

				StringBuilder growth = new StringBuilder();
				// The text shows the remaining share, 100 minus the bar's value, followed by a
				// percent sign.
				growth.append(TextParser.getMemberUpgradeTip(level)).append(100 - integerPercentage).append("%");
				SpannableStringBuilder ssb = null;
				if(level == 5){
					ssb = DisplayTextUtils.boldEnlarge(growth.toString(), 16, growth.toString().length());
				}else{
					String tip = growth.append("成长值").toString();
					// The end passed is the length minus 3, the length of the appended
					// three-character suffix, so that suffix lies outside the range given to
					// boldEnlarge.
					ssb = DisplayTextUtils.boldEnlarge(tip, 16, tip.length() - 3);
				}
				growthView.setText(ssb);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// initialize
	private void initialize() {
		findViews();
		initBackgrounds();
		adjustLayoutParams();
	}

	/**
	 * Errors such as a missing bitmap are swallowed, and the layout keeps its own backgrounds.
	 */
	private void initBackgrounds() {
		try {
			Bitmap bm = null;
			bm = bitmapLoader.getBitmap(R.drawable.avatar_border);
			avatarView.setBackgroundDrawable(new BitmapDrawable(bm));
			BitmapDrawable normalBg = new BitmapDrawable(bitmapLoader.getBitmap(R.drawable.button_base));
			BitmapDrawable pressedBg = new BitmapDrawable(bitmapLoader.getBitmap(R.drawable.button_base_clicked));
			BitmapDrawable[] bgs = { normalBg, pressedBg, pressedBg };
			loginButton.setBackgroundDrawable(loginButton.createStateListDrawable(bgs));
		} catch (Exception e) {
		}
	}

	/**
	 * This method also fetches the bitmap cache, so it must run before initBackgrounds and before
	 * any showUserInfo call.
	 */
	private void findViews() {
		bitmapLoader = BitmapResourceCache.getInstance(context);
		// With this view as the root, the layout is attached to it and inflate returns this view,
		// so rootView is the view itself.
		rootView = inflate(context, R.layout.userinfo_view, this);
		// Setting even a null listener makes the view clickable, so taps on its empty parts are
		// consumed here and do not reach views behind it.
		rootView.setOnClickListener(null);
		nicknameView = (TextView) rootView.findViewById(R.id.tvNickname);
		nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.infoTextSize);
		avatarContainer = (RelativeLayout) rootView.findViewById(R.id.rlAvatar);
		avatarView = (ImageView) rootView.findViewById(R.id.ivAvatar);
		loginButton = (SelectButton) rootView.findViewById(R.id.loginBtn);
		loginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.buttonTextSize);
		progressBar = (RoundProgressBar) rootView.findViewById(R.id.exp_progress_bar);
		// A max of 100 lets showUserInfo pass whole percentages straight to the bar.
		progressBar.setMax(100);
		progressBar.setRoundWidth(ClientUtils.scaleWidth(60));
		progressContainer = (RelativeLayout) rootView.findViewById(R.id.rlGrowth);
		levelIconView = (ImageView) rootView.findViewById(R.id.ivLevel);
		growthView = (TextView) rootView.findViewById(R.id.tvGrowth);
		growthView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizes.infoTextSize);
	}

	/**
	 * Each cast assumes the view's parent in userinfo_view is a RelativeLayout. Any other parent
	 * type would throw ClassCastException during construction.
	 */
	private void adjustLayoutParams() {
		RelativeLayout.LayoutParams nicknameLP = (RelativeLayout.LayoutParams) nicknameView.getLayoutParams();
		nicknameLP.topMargin = ClientUtils.scaleHeight(20);

		RelativeLayout.LayoutParams avatarContainerLP = (RelativeLayout.LayoutParams) avatarContainer.getLayoutParams();
		avatarContainerLP.topMargin = ClientUtils.scaleHeight(45);
		RelativeLayout.LayoutParams avatarViewLP = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
		avatarViewLP.width = ClientUtils.scaleWidth(240);
		avatarViewLP.height = ClientUtils.scaleWidthRatio(240, 240);

		RelativeLayout.LayoutParams loginButtonLP = (RelativeLayout.LayoutParams) loginButton.getLayoutParams();
		loginButtonLP.width = ClientUtils.scaleWidth(200);
		loginButtonLP.height = ClientUtils.scaleWidthRatio(200, 200);
		// Both taps are routed to onClick, which tells them apart by view ID.
		loginButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		RelativeLayout.LayoutParams progressBarLP = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
		progressBarLP.width = ClientUtils.scaleWidth(400);
		progressBarLP.height = ClientUtils.scaleWidthRatio(400, 400);

		RelativeLayout.LayoutParams progressContainerLP = (RelativeLayout.LayoutParams) progressContainer.getLayoutParams();
		progressContainerLP.height = ClientUtils.scaleHeight(80);
		progressContainerLP.topMargin = ClientUtils.scaleHeight(18);

		RelativeLayout.LayoutParams levleIconLP = (RelativeLayout.LayoutParams) levelIconView.getLayoutParams();
		levleIconLP.width = ClientUtils.scaleWidth(56);
		levleIconLP.height = ClientUtils.scaleWidthRatio(56, 56);
	}
}
