/*
 * Receives title bar events: taps on its buttons and areas, and title changes.
 */
package cn.raldevex.mmbclient.framework;

public interface TitleBarCallback {
    void onRightClick();

    void onLeftClick();

    void onMiddleClick();

    void onTitleChanged(String title);

    void onEditClick();

    void onCloseClick();

    void onSearchClick();

}
