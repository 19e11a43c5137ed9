package cn.raldevex.ichat.activity;

// 显示大图页面
public class BigImgActivity extends IchatBaseActivity {
}
