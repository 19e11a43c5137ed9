/*
 * Builds the app's menu and its activity entries into the shared AppState. load() takes the
 * offline path (initMenu) when there is no network. Otherwise it requests the remote menu with the
 * stored version, and MenuResponseHandler either applies the response or falls back to initMenu.
 * initMenu uses the cached menu file or, failing that, the bundled menu.json, then reads, prunes
 * and marks activities. Both paths then compare the remote icon count with the disk cache. If they
 * differ, icons are fetched through BitmapLoader, whose completion is reported by
 * MenuLoaderCallback; otherwise finishLoading runs. Either way AppState.isMenuLoaded becomes true
 * and the listener's onReady runs.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;

import cn.raldevex.mmbclient.config.AppState;
import cn.raldevex.mmbclient.model.ActivitiesVO;
import cn.raldevex.mmbclient.model.MenuUpdateVO;
import cn.raldevex.mmbclient.model.MenuVO;
import cn.raldevex.mmbclient.util.image.BitmapLoader;

public class MenuLoader {
    /**
     * Used for the file store, the shared preferences, the assets and the network check.
     */
    Context context = null;

    MenuReadyListener listener = null;

    /**
     * isMenuLoaded is reset so that it only turns true again once this loader finishes.
     */
    public MenuLoader(Context context, MenuReadyListener listener) {
        this.context = context;
        this.listener = listener;
        AppState.isMenuLoaded = false;

        downloader = new BitmapLoader();
        downloader.init(this.context);
        downloader.setListener(new MenuLoaderCallback(this));
    }

    /**
     * Keeps the activities whose subMenuId equals type and whose valid flag is 1, so entries that
     * pruning marked -1 drop out. Returns an empty list, never null, when nothing matches.
     */
    private ArrayList<ActivitiesVO> filterByType(int type, ArrayList<ActivitiesVO> list) {
        ArrayList<ActivitiesVO> newactList = new ArrayList<ActivitiesVO>();
        for (ActivitiesVO actVO : list) {
            if (actVO.getSubMenuId() == type && actVO.getValid() == 1) {
                newactList.add(actVO);
            }
        }
        return newactList;
    }

    /**
     * Throws on a missing asset or bad JSON; returns null when the parser yields no bean.
     */
    private ArrayList<MenuVO> loadAssetMenu(Context context, String assetFileName) throws IOException,
            JSONException {
        ArrayList<MenuVO> lst = null;
        InputStream iS = context.getAssets().open(assetFileName);
        BufferedReader bfReader = new BufferedReader(new InputStreamReader(iS));
        try {
            String line = null;
            StringBuffer sb = new StringBuffer();
            while ((line = bfReader.readLine()) != null) {
                // readLine drops line terminators, so the lines are joined with no separator
                // between them.
                sb.append(line);
            }
            // Carriage returns and tabs are stripped before the text is parsed.
            String json = sb.toString().replaceAll("\r", "").replaceAll("\t", "");
            MenuUpdateVO bean = JsonParser.parseAppConfig(json);
            if (bean != null) {
                lst = bean.getMenuList();
            } else {
                lst = null;
            }
        } finally {
            bfReader.close();
            iS.close();
        }
        return lst;
    }

    /**
     * Static so that MenuResponseHandler can store the activities from a server response.
     */
    public static void saveActivities(Context context, ArrayList<ActivitiesVO> lst) {
        FileObjectStore<ActivitiesVO> fos = new FileObjectStore<ActivitiesVO>();
        fos.saveList(context, "activity.txt", lst);
    }

    /**
     * commit writes synchronously, so the version is on disk before the caller goes on.
     */
    void saveMenuVersion(final String version) {
        SharedPreferences.Editor sped = context.getSharedPreferences(
                "menu_version", 0).edit();
        sped.putString("v", version);
        sped.commit();
    }

    void saveMenu(final ArrayList<MenuVO> newlst) {
        FileObjectStore<MenuVO> fos = new FileObjectStore<MenuVO>();
        fos.saveList(context, "menu.txt", newlst);
    }

    private void reloadMenu() {
        getMenuVersion();
        fetchRemoteMenu();
    }

    private String getMenuVersion() {
        SharedPreferences sp = context.getSharedPreferences(
                "menu_version", 0);
        return sp.getString("v", "");
    }

    /**
     * The request runs asynchronously; MenuResponseHandler receives the result.
     */
    private void fetchRemoteMenu() {
        HttpRequestTask req = new HttpRequestTask(context, null);
        ArrayList<MenuVO> menulist = readCachedMenu();
        String lastV = getMenuVersion();
        // If a version is stored but the cached menu cannot be read, an empty version is sent so
        // the request does not claim a menu the device lacks.
        if (menulist == null && !TextUtils.isEmpty(lastV)) {
            lastV = "";
        }
        req.setListener(new MenuResponseHandler(this));
        LogUtil.logWarn("loadmenudata============================");
        req.execute(ServerUrls.getMenuUrl(lastV));
    }

    /**
     * Fallback path, used offline and whenever the server response cannot be used.
     */
    final void initMenu() {
        AppState.items = getMenu();
        loadActivities();
        if (needsDownload()) {
            downloadImages();
        }
        else {
            finishLoading();
        }
    }

    /**
     * The order matters: pruning needs the loaded entries, and marking must see only the entries
     * that survived pruning.
     */
    private void loadActivities() {
        AppState.entries = readCachedActivities();
        pruneExpiredActivities();
        markSelected();
    }

    /**
     * For each type-2 menu, a sub-menu is checked when some valid activity has its menu id, and
     * the parent is checked when any of its sub-menus is. If either list is null or empty, nothing
     * is touched and earlier checked flags stay as they were.
     */
    final void markSelected() {
        if (AppState.entries != null && AppState.entries.size() > 0
                && AppState.items != null && AppState.items.size() > 0) {
            for (MenuVO mv : AppState.items) {
                if (mv.getMenuType() == 2) {
                    ArrayList<MenuVO> submenu = mv.getSubMenuList();
                    if (submenu == null || submenu.size() == 0) {
                        continue;
                    }
                    boolean hasselected = false;
                    for (MenuVO subs : submenu) {
                        ArrayList<ActivitiesVO> currententries = filterByType(subs.getMenuId(), AppState.entries);
                        if (currententries != null && currententries.size() > 0) {
                            subs.setChecked(true);
                            hasselected = true;
                        } else {
                            subs.setChecked(false);
                        }
                    }
                    if (hasselected) {
                        mv.setChecked(true);
                    } else {
                        mv.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Drops activities whose end day has passed, then writes the remaining list back to
     * activity.txt.
     */
    private void pruneExpiredActivities() {
        ArrayList<Integer> delentries = new ArrayList<Integer>();
        long curtime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (AppState.entries != null) {
            for (ActivitiesVO avo : AppState.entries) {
                try {
                    // Date.valueOf needs a yyyy-mm-dd string; anything else throws, is caught
                    // below, and the entry is kept.
                    String actTime = sdf.format(Date.valueOf(avo.getActivityEndTime()));
                    // Formatting and parsing again gives midnight, local time, at the start of the
                    // end day.
                    Timestamp ts = Timestamp.valueOf(actTime);
                    // 24 * 3600 * 1000 is 86,400,000 ms, so an entry stays until midnight after
                    // its end day. For an end day D, it is kept until D+1 00:00.
                    long lasttime = ts.getTime() + 24 * 3600 * 1000;
                    if (!(lasttime >= curtime)) {
                        // Marked invalid so that filterByType ignores it, even through other
                        // references to the same object.
                        avo.setValid(-1);
                        delentries.add(avo.getActivityId());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        if (delentries != null && delentries.size() > 0) {
            ArrayList<ActivitiesVO> newentries = new ArrayList<ActivitiesVO>();
            newentries.addAll(AppState.entries);
            for (ActivitiesVO avo : AppState.entries) {
                // Matching is by activity id, so every entry that shares an expired id is removed.
                for (int cid : delentries) {
                    if (avo.getActivityId() == cid) {
                        newentries.remove(avo);
                        break;
                    }
                }
            }
            // The existing list object is refilled rather than replaced, so other holders of that
            // list see the change.
            AppState.entries.clear();
            AppState.entries.addAll(newentries);
        }
        // The save runs even when nothing was pruned.
        if (AppState.entries != null)
            MenuLoader.saveActivities(context, AppState.entries);
    }

    /**
     * Icons whose URL starts with R.drawable are flagged local, so only the others are treated as
     * remote images.
     */
    final void finishLoading() {
        if (AppState.items != null) {
            for (MenuVO menu : AppState.items) {
                if (menu.getMenuNormalImageUrl().startsWith("R.drawable")) {
                    menu.setLocalImage(true);
                }
                ArrayList<MenuVO> sub = menu.getSubMenuList();
                if (sub == null || sub.size() == 0) {
                    continue;
                } else {
                    for (int i = 0; i < sub.size(); i++) {
                        if (sub.get(i).getMenuNormalImageUrl()
                                .startsWith("R.drawable")) {
                            sub.get(i).setLocalImage(true);
                        }
                    }
                }
            }
        }
        // The flag is set before the listener runs, so onReady sees the menu as loaded.
        AppState.isMenuLoaded = true;
        if (listener != null)
            listener.onReady();
    }

    /**
     * Created in the constructor with MenuLoaderCallback as its listener, so its completion
     * finishes loading.
     */
    private BitmapLoader downloader = null;

    final void downloadImages() {
        // pendingIconLoads counts expected images: 2 per remote top-level icon (normal and pressed)
        // and 1 per remote sub-menu icon. For example, 3 top-level and 4 sub-menu icons give 10. It
        // is only added to here, so it must start at 0 for the check below.
        AppState.isRunning = false;
        for (MenuVO menu : AppState.items) {
            if (!menu.getMenuNormalImageUrl().startsWith("R.drawable")) {
                AppState.pendingIconLoads += 2;
            }
            ArrayList<MenuVO> sub = menu.getSubMenuList();
            if (sub == null || sub.size() == 0) {
                continue;
            } else {
                for (int i = 0; i < sub.size(); i++) {
                    if (!sub.get(i).getMenuNormalImageUrl()
                            .startsWith("R.drawable")) {
                        AppState.pendingIconLoads++;
                    }
                }
            }
        }
        // When every icon is local there is nothing to wait for, so loading finishes at once.
        if (AppState.pendingIconLoads == 0) {
            finishLoading();
        } else {
            if (AppState.items != null && AppState.items.size() > 0) {
                for (MenuVO menu : AppState.items) {
                    if (!menu.getMenuNormalImageUrl().startsWith("R.drawable")) {
                        // Top-level icons are requested at 110 scaled units, both the normal and
                        // the pressed image.
                        downloader.display(menu.getMenuNormalImageUrl(), ClientUtils.scaleWidth(110), ClientUtils.scaleWidthRatio(110,110), 0);
                        downloader.display(menu.getMenuPressedImageUrl(), ClientUtils.scaleWidth(110), ClientUtils.scaleWidthRatio(110,110), 0);
                    } else {
                        menu.setLocalImage(true);
                    }
                    ArrayList<MenuVO> sub = menu.getSubMenuList();
                    if (sub == null || sub.size() == 0) {
                        continue;
                    } else {
                        for (int i = 0; i < sub.size(); i++) {
                            if (!sub.get(i).getMenuNormalImageUrl()
                                    .startsWith("R.drawable")) {
                                // Sub-menu icons are requested at 76 scaled units, one image each.
                                downloader.display(sub.get(i)
                                        .getMenuNormalImageUrl(), ClientUtils.scaleWidth(76), ClientUtils.scaleWidth(76), 0);
                            } else {
                                sub.get(i).setLocalImage(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts the expected cached icons the same way downloadImages does (2 per remote top-level
     * icon, 1 per remote sub-menu icon, skipping nulls). It then compares that count with the
     * files in the mmb_menu cache that pass cacheFilter. For example, 10 expected against 9 files
     * returns true, and so would 11. With no remote icons it returns false.
     */
    final boolean needsDownload() {
        boolean needdown = false;
        int menucount = 0;
        if (AppState.items != null) {
            for (MenuVO menu : AppState.items) {
                if (menu == null)
                    continue;
                if (menu.getMenuNormalImageUrl() != null && !menu.getMenuNormalImageUrl().startsWith("R.drawable")) {
                    menucount++;
                    menucount++;
                }

                ArrayList<MenuVO> submenu = menu.getSubMenuList();
                if (submenu == null || submenu.size() == 0) {
                    continue;
                } else {
                    for (int i = 0; i < submenu.size(); i++) {
                        if (submenu.get(i) == null || submenu.get(i).getMenuNormalImageUrl() == null) {
                            continue;
                        }
                        if (!submenu.get(i).getMenuNormalImageUrl()
                                .startsWith("R.drawable")) {
                            menucount++;
                        }
                    }
                }
            }
            if (menucount > 0) {
                File dir = BitmapDiskCache.getFileInDir(context, "mmb_menu");
                File[] localfiles = dir.listFiles(BitmapDiskCache.cacheFilter);
                if (localfiles == null || localfiles.length != menucount)
                    needdown = true;
            }
        }
        return needdown;
    }

    /**
     * Bundled menu.json; any read or parse error yields null.
     */
    private ArrayList<MenuVO> loadDefaultMenu() {
        ArrayList<MenuVO> assetlst = null;
        try {
            assetlst = loadAssetMenu(context, "menu.json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assetlst;
    }

    private ArrayList<MenuVO> readCachedMenu() {
        FileObjectStore<MenuVO> fos = new FileObjectStore<MenuVO>();
        return fos.loadList(context, "menu.txt");
    }

    private ArrayList<ActivitiesVO> readCachedActivities() {
        FileObjectStore<ActivitiesVO> fos = new FileObjectStore<ActivitiesVO>();
        return fos.loadList(context, "activity.txt");
    }

    /**
     * The network check alone picks between the cache path and the server request.
     */
    public void load() {
        if (!ClientUtils.isNetworkConnected(context)) {
            initMenu();
        } else {
            reloadMenu();
        }
    }

    /**
     * A cached menu is used only when it is non-empty; otherwise the bundled default is returned,
     * which may be null.
     */
    public ArrayList<MenuVO> getMenu() {
        ArrayList<MenuVO> lst = readCachedMenu();
        if (lst != null && lst.size() > 0) {
            return lst;
        } else {
            lst = loadDefaultMenu();
            return lst;
        }
    }
}
