/*
 * Declares an activity extending IchatBaseActivity that adds no members.
 */
package cn.raldevex.ichat.activity;

public class WarnActivity extends IchatBaseActivity {
}
