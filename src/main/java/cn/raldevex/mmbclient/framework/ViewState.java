/*
 * Holds a set of title bar and navigation flags plus text, an icon id and a nav id, filled in one
 * call by create or build, which do the same thing. Fields are public and can be changed after
 * building. Instances compare only by identity, so two states with equal fields are not equal.
 */
package cn.raldevex.mmbclient.framework;

/**
 * 视图状态
 */
public class ViewState {
    public boolean hasDomain;
    public String text;
    public int iconId;
    public boolean canBack;
    /**
     * Has no factory parameter, so it stays false unless assigned directly.
     */
    public boolean showMsg;
    public boolean canSetMiddleText;
    public boolean hasSearch;
    public boolean canClose;
    public boolean showEdit;
    public boolean isHasNavigation;
    public boolean isHasTitle;
    public boolean isHasLuckiers;
    public boolean isHasExitFindorders;
    public boolean hasSearchFilter;
    public int navId;

    /**
     * Forwards to build with the same arguments in the same order.
     */
    public static ViewState create(boolean hasDomain, String text, int iconId, boolean canGoBack, boolean hasSearch, boolean canClose, boolean isHasTitle, boolean isHasNavigaton, boolean canSetMiddleText, int navId, boolean showEdit, boolean isHasLuckiers, boolean isHasExitFindorders, boolean hasSearchFilter) {
        return build(hasDomain, text, iconId, canGoBack, hasSearch, canClose, isHasTitle, isHasNavigaton, canSetMiddleText, navId, showEdit, isHasLuckiers, isHasExitFindorders, hasSearchFilter);
    }

    /**
     * The parameter order differs from the field order: isHasTitle comes before isHasNavigaton,
     * and canSetMiddleText and navId sit between them and showEdit. Positional calls must follow
     * this list, because swapping two booleans compiles silently.
     */
    public static ViewState build(boolean hasDomain, String text, int iconId, boolean canGoBack, boolean hasSearch, boolean canClose, boolean isHasTitle, boolean isHasNavigaton, boolean canSetMiddleText, int navId, boolean showEdit, boolean isHasLuckiers, boolean isHasExitFindorders, boolean hasSearchFilter) {
        ViewState state = new ViewState();
        state.hasDomain = hasDomain;
        state.text = text;
        state.iconId = iconId;
        // canGoBack is stored under the name canBack.
        state.canBack = canGoBack;
        state.hasSearch = hasSearch;
        state.canClose = canClose;
        state.isHasTitle = isHasTitle;
        state.isHasNavigation = isHasNavigaton;
        state.canSetMiddleText = canSetMiddleText;
        state.navId = navId;
        state.showEdit = showEdit;
        state.isHasLuckiers = isHasLuckiers;
        state.isHasExitFindorders = isHasExitFindorders;
        state.hasSearchFilter = hasSearchFilter;
        return state;
    }

    /**
     * Identity only, and hashCode is not overridden, so hashed collections also treat each
     * instance as distinct.
     */
    @Override
    public boolean equals(Object object) {
        return this == object;
    }


    @Override
    public String toString() {
        // Lists every field, including showMsg, which the factories never set.
        return "State [hasDomain=" + hasDomain + ", text=" + text
                + ", iconId=" + iconId + ", canBack=" + canBack
                + ", showMsg=" + showMsg + ", canSetMiddleText="
                + canSetMiddleText + ", hasSearch=" + hasSearch + ", canClose="
                + canClose + ", showEdit=" + showEdit + ", isHasNavigation="
                + isHasNavigation + ", isHasTitle=" + isHasTitle + ", isHasLuckiers=" + isHasLuckiers + ", isHasExitFindorders=" + isHasExitFindorders + ", hasSearchFilter="
                + hasSearchFilter + ", navId="
                + navId + "]";
    }

    /**
     * Private, so instances come only from build.
     */
    private ViewState() {
    }

}
