package com.telnenor.moon.ui;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.telnenor.moon.R;
import com.telnenor.moon.callback.FavoritesClickCallback;
import com.telnenor.moon.callback.FavoritesClickListener;
import com.telnenor.moon.features.home.theme.APPThemeKitManager;
import com.telnenor.moon.view.EtaoDraweeView;

import java.util.List;

/**
 * Home screen with a bottom navigation bar: the tab pages (fragments) show in the page area
 * (R.id.p9) above the bar's container. The tab state is static, as its readers expect.
 */
public class BottomNavActivity extends BaseActivity implements FavoritesClickListener {
    /**
     * The tab page on screen.
     */
    public static Fragment currentFragment;
    /**
     * The tabs' spm values by position.
     */
    public static SparseArray<String> tabItems = new SparseArray<>();
    public static int mCurrentIndex = 0;

    /**
     * The bottom navigation bar; a page that needs the whole screen hides it.
     */
    public View mBottomNavContainer;
    /**
     * The bar's tab buttons, first the home tab; null while the bar shows none.
     */
    public List<BottomNavItem> mBottomNavItemList;
    public FavoritesClickCallback favoritesClickCallback;

    public static class BottomNavItem {
        public EtaoDraweeView mImgView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout pages = new FrameLayout(this);
        pages.setId(R.id.p9);
        root.addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bottomNav = new LinearLayout(this);
        bottomNav.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(bottomNav, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mBottomNavContainer = bottomNav;
        setContentView(root);
    }

    /**
     * Grays the whole screen while the global gray mode is switched on, and gives the colours back
     * when it is off.
     */
    public void updateGrayMode() {
        if (APPThemeKitManager.getInstance().isGlobalGrayMode()) {
            APPThemeKitManager.getInstance().setActivityGrayMode(this);
        } else {
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void setFavoritesClickCallBack(FavoritesClickCallback callback) {
        favoritesClickCallback = callback;
    }
}
