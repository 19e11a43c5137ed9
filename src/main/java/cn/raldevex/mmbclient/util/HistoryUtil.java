/*
 * Helpers over stored id lists. addHistoryId keeps a bounded list of seen ids per key.
 * hasNewServerMessage checks the server message list saved by HistoryCallback against the local ad
 * and notify histories: each item's name holds comma-separated ids and its id picks which history
 * to check, and a message counts as new when any of its ids is missing from that history. Lists
 * are loaded and saved through FileObjectStore on every call.
 */
package cn.raldevex.mmbclient.util;

import android.content.Context;

import cn.raldevex.mmbclient.model.NavItemVO;
import cn.raldevex.mmbclient.model.SearchFilterCatsVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class HistoryUtil {

    public HistoryUtil() {
    }

    /**
     * Linear search that returns the position of the first category with a matching id, or -1 for
     * a null list or no match.
     */
    public static int indexOfId(ArrayList<SearchFilterCatsVO> cats, int catId) {
        if (cats != null) {
            int index = -1;
            Iterator<SearchFilterCatsVO> iter = cats.iterator();

            while (iter.hasNext()) {
                SearchFilterCatsVO cat = iter.next();
                ++index;
                if (catId == cat.id) {
                    return index;
                }

                if (index == cats.size() - 1) {
                    index = -1;
                }
            }
        }

        return -1;
    }

    /**
     * Loads the list for key, appends id if it is absent, and saves the list back even when
     * nothing changed. When the list already holds limit entries, it is sorted ascending and the
     * smallest id is dropped first. Example: limit 3, list [5,2,9], id 7 gives [5,9,7].
     */
    public static void addHistoryId(Context context, FileObjectStore<ArrayList<Integer>> store, int id, String key, int limit) {
        if (context != null && store != null) {
            ArrayList<Integer> ids = store.loadObject(context, key);
            boolean isNotExisting = true;
            if (ids != null && ids.size() != 0) {
                for (Integer storedId : ids) {
                    if (id == storedId.intValue()) {
                        isNotExisting = false;
                        break;
                    }
                }
                if (isNotExisting) {
                    if (ids.size() >= limit) {
                        Collections.sort(ids);
                        ids.remove(0);
                    }
                    ids.add(Integer.valueOf(id));
                }
            } else {
                ids = new ArrayList<>();
                ids.add(Integer.valueOf(id));
            }
            store.saveObject(context, key, ids);
        }
    }

    /**
     * A null list throws NullPointerException from the enhanced for loop.
     */
    public static boolean listContains(int id, ArrayList<Integer> paramArrayList) {
        for (Integer integer : paramArrayList) {
            if (id == integer.intValue())
                return true;
        }

        return false;
    }

    /**
     * Stops at the first item that isNewRecord reports as new; a missing or empty saved list gives
     * false.
     */
    public static boolean hasNewServerMessage(Context context) {
        FileObjectStore<ArrayList<NavItemVO>> store = new FileObjectStore<>();
        ArrayList<NavItemVO> navItems = store.loadObject(context, "all_msg_from_server");
        boolean hasNew = false;
        if (navItems != null && navItems.size() != 0) {
            Iterator<NavItemVO> iter = navItems.iterator();
            while (iter.hasNext()) {
                NavItemVO navItem = iter.next();
                hasNew = isNewRecord(context, navItem.name, navItem.id);
                if (hasNew) {
                    break;
                }
            }
        }

        return hasNew;
    }

    /**
     * An empty string, or one ending in a comma, yields false. A null string, a
     * non-numeric id, an empty history or an unknown type yields true.
     */
    private static boolean isNewRecord(Context context, String serverData, int type) {
        boolean result;
        try {
            result = false;
            if (serverData.trim().length() > 0) {
                if (!serverData.trim().endsWith(",")) {
                    FileObjectStore<ArrayList<Integer>> store = new FileObjectStore<ArrayList<Integer>>();
                    ArrayList<Integer> history;
                    switch (type) {
                        case 0:
                            history = store.loadObject(context, "local_ad_history");
                            break;
                        case 1:
                            history = store.loadObject(context, "local_notify_history");
                            break;
                        default:
                            history = null;
                            break;
                    }

                    if (history == null || history.size() == 0) {
                        result = true;
                    } else {
                        String[] parts = serverData.split(",");
                        if (parts != null && parts.length != 0) {
                            int totalSize = parts.length;
                            int sameSize = 0;
                            // Counts the leading ids found in history and stops at the first
                            // missing one; the result is true when that count falls short of the
                            // total. Example: "3,4,8" with history [3,4] gives sameSize 2 of 3, so
                            // the result is true.
                            for (int i = 0, s = parts.length;; i++) {
                                if (i >= s) {
                                    break;
                                }
                                int item = Integer.parseInt(parts[i]);
                                if (!listContains(item, history)) {
                                    break;
                                }
                                sameSize++;
                            }

                            result = totalSize != sameSize;
                        }
                    }
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            result = true;
        }

        return result;
    }

}
