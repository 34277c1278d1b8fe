/*
 * Opens the favorites selection, create and rename dialogs over an Activity. The button entry
 * point sends a tracking event for native callers, then hands off to joinSelectionList in "single"
 * mode with no tag lists. The create and rename paths write a dialogType into the caller's params
 * map and pass it to FavoritesDialogFragment. Every show path first gives the callback to the
 * activity, but only when the activity implements FavoritesClickListener, so the activity holds
 * the callback rather than the fragment.
 */
package com.telnenor.moon.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.telnenor.moon.callback.FavoritesClickCallback;
import com.telnenor.moon.callback.FavoritesClickListener;
import com.telnenor.moon.ui.fragment.FavoritesDialogFragment;
import com.telnenor.moon.ui.fragment.SelectFavoritesFragment;
import com.telnenor.moon.usertrack.UTHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoritesClickManager {

    /**
     * Values for the from argument; only FROM_NATIVE triggers click tracking.
     */
    public static final String FROM_NATIVE = "native";
    public static final String FROM_JS = "js";
    /**
     * Values written under the "dialogType" key so the shared dialog fragment can tell create from
     * rename.
     */
    public static final String DIALOG_CREATE = "create";
    public static final String DIALOG_RENAME = "rename";
    /**
     * Value written under "createDialogType"; only the rename path sets it.
     */
    public static final String CREATE_DIALOG_CANCEL = "cancel";
    public static final String CREATE_DIALOG_BACK = "back";

    /**
     * Entry point for the favorites button, which fixes selectType to "single" and sends null for
     * the tag, hint and current-tag lists.
     */
    public static void JoinSelectionListFromButton(Activity activity, String url, String from, ArrayList<String> itemIds, FavoritesClickCallback listener) {
        // TextUtils.equals accepts null, so a null from simply skips tracking.
        if (TextUtils.equals(from, FROM_NATIVE)) {
            Map<String, String> trackParams = new HashMap<>();
            if (itemIds != null) {
                // Only the first item id is tracked, even when several ids are passed.
                trackParams.put("itemId", itemIds.get(0));
            }
            if (url != null) {
                trackParams.put("url", url);
            }
            UTHelper.SelectionList.joinClickTrack(trackParams); // 收藏按钮点击埋点
        }

        joinSelectionList(activity, url, from, "single", null, null, null, itemIds, listener);
    }

    public static void joinSelectionList(Activity activity, String url, String from, String selectType, ArrayList<String> allTags, ArrayList<String> currentTags, ArrayList<String> hintData, ArrayList<String> actionAuthorizedData, FavoritesClickCallback listener) {
        SelectFavoritesFragment fragment = SelectFavoritesFragment.newInstance(url, from, selectType, allTags, currentTags, hintData, actionAuthorizedData);
        // If the activity does not implement FavoritesClickListener, the listener is not stored
        // anywhere and the dialog still opens.
        if (activity instanceof FavoritesClickListener) {
            ((FavoritesClickListener) activity).setFavoritesClickCallBack(listener);
        }
        // Uses the framework fragment manager, with the class name as the fragment tag.
        fragment.show(activity.getFragmentManager(), fragment.getClass().getName());
    }

    public static void createSelectionList(Activity activity, Map<String, String> params, Map<String, ArrayList<String>> creatable, FavoritesClickCallback listener) {
        // The caller's map is changed in place, and a null map reaches the fragment with no
        // dialogType.
        if (params != null) {
            params.put("dialogType", DIALOG_CREATE);
        }
        FavoritesDialogFragment fragment = FavoritesDialogFragment.newInstance(params, creatable);
        if (activity instanceof FavoritesClickListener) {
            ((FavoritesClickListener) activity).setFavoritesClickCallBack(listener);
        }
        fragment.show(activity.getFragmentManager(), fragment.getClass().getName());
    }

    public static void renameSelectionList(Activity activity, Map<String, String> params, Map<String, ArrayList<String>> actionAuthorized, FavoritesClickCallback listener) {
        if (params != null) {
            params.put("dialogType", DIALOG_RENAME);
            // Rename also marks createDialogType as cancel, which the create path leaves unset.
            params.put("createDialogType", CREATE_DIALOG_CANCEL);
        }
        FavoritesDialogFragment fragment = FavoritesDialogFragment.newInstance(params, actionAuthorized);
        if (activity instanceof FavoritesClickListener) {
            ((FavoritesClickListener) activity).setFavoritesClickCallBack(listener);
        }
        fragment.show(activity.getFragmentManager(), fragment.getClass().getName());
    }


}
