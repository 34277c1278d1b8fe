/*
 * Runs the search input screen: a text box with debounced live suggestions, hot-word tags, a saved
 * search history and two rendered banner areas, each leading to a search result page. Typed text
 * is posted to a handler that waits 200 ms before sending a suggestion request. Responses come
 * back as bus events that fill the suggestion list, hot tags or banner. Each search passes through
 * jumpNewSearchResult, which builds the result-page parameters from the static A/B fields and the
 * last tab type, and through updateHistoryTag, which keeps the saved history list. The static
 * last* fields are written by incoming intents, result pages and channel messages, and are cleared
 * in onDestroy.
 */
package com.telnenor.moon.features.newsearch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.config.OrangeConfigCenterManager;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.dinamicx.AtomicDinamicXEngine;
import com.telnenor.moon.features.newsearch.dxbanner.NoahDXResourceManager;
import com.telnenor.moon.features.newsearch.expandFlowLayout.FlowRecordLayout;
import com.telnenor.moon.features.search.FlowLayout;
import com.telnenor.moon.features.search.SearchRealTimeSuggestAdapter;
import com.telnenor.moon.features.search.network.SearchHotTagEvent;
import com.telnenor.moon.features.search.network.SearchHotTagItem;
import com.telnenor.moon.features.search.network.SearchHotTagRequest;
import com.telnenor.moon.features.search.network.SearchRealTimeSugEvent;
import com.telnenor.moon.features.search.network.SearchRealTimeSugMtopEvent;
import com.telnenor.moon.features.search.network.SearchRealTimeSugMtopRequest;
import com.telnenor.moon.features.search.network.SearchRealTimeSugRequest;
import com.telnenor.moon.features.search.network.SearchRecommendEvent;
import com.telnenor.moon.features.search.network.SearchRecommendRequest;
import com.telnenor.moon.features.search.network.SearchRecommendResponse;
import com.telnenor.moon.flutter.channel.ChannelMsg;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.skyleap.SkyLeapManager;
import com.telnenor.moon.ui.BaseActivity;
import com.telnenor.moon.usertrack.DXUTHelper;
import com.telnenor.moon.usertrack.UTHelper;
import com.telnenor.moon.utils.ISSharedPreferences;
import com.telnenor.moon.utils.SpmProcessor;
import com.telnenor.moon.utils.StatusBarUtils;
import com.telnenor.moon.utils.ToastUtil;
import com.telnenor.moon.utils.UnionLensUtil;
import com.telnenor.moon.view.ClearableEditTextView;
import com.telnenor.union.app.pagerouter.IUTPage;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.telnenor.unwdinamicxcontainer.model.dxengine.DXEngineDataModel;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.IDXEnginePresenter;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.UNWDinamicXEngine;
import com.telnenor.unwmetax.interfaces.IAbilityReceiver;
import com.telnenor.unwmetax.interfaces.IOnReceveMessageCallback;
import com.telnenor.whalesharkcore.WhaleSharkManager;
import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.idlefish.flutterboost.FlutterBoost;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.android.dinamicx.DXRootView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.LoggerFactory;

/**
 * Screen for typing or picking a search word. It also answers banner refresh messages through
 * onReceiveMessage and reports its page name for tracking.
 */
public class NewSearchInputActivity extends BaseActivity implements View.OnClickListener , IUTPage , IAbilityReceiver {
    public static final String SEARCH_FROM_HOME = "search_from_home";
    /**
     * Upper bound on saved history entries; updateHistoryTag cuts the list to this many after each
     * insert, dropping the oldest.
     */
    private static final int MAX_HISTORY_TAG = 30;
    private static final String SEARCH_HISTORY_TAG = "search_history_tag_new";
    /**
     * Preference key for the hot-tag toggle. The stored value is true while the tags are shown, so
     * the default of true shows them on first use.
     */
    private static final String SEARCH_HOTTAG_HIDE_FLAG = "searcg_hottag_hide";
    private static final String Search_From_Associational = "Associational";
    private static final String Search_From_HotwordTag = "HotwordTag";
    private static final String Search_From_HistoryTag = "HistoryTag";
    private static final String Search_From_MaybeWant = "MaybeWant";
    private static final String Search_From_SearcgBtn = "SearchButton";
    private static final String SEARCH_RESULT_TYPE = "type";
    private static final String TAB_TYPE_INTELLIGENT = "intelligent";
    private static final String TAG_GOODS = "goods";
    /**
     * A/B parameters read once in initSearchParams. They are static so that the static jump
     * methods can add them to every result-page request, and they are not cleared in onDestroy.
     */
    public static String searchType;
    private static String tabType;
    private static String contentType;
    private static String bucket;
    /**
     * Tab type and keywords from the latest intent, result page or channel message. When
     * lastTabType is "intelligent", lastSmartKeyWord is the active word; otherwise lastKeyWord is.
     * Cleared in onDestroy.
     */
    private static String lastTabType;
    private static String lastSmartKeyWord;
    private static String lastKeyWord;
    public static final String SEARCH_RESULT_KEYWORD = "search_keyword";
    public static final String SEARCH_RESULT_HINT = "search_hint";
    private View mHotTagContainer;
    public View mHistoryContainer;
    private FlowLayout mHotTagGroups;
    public FlowRecordLayout mZFlowLayout;
    private LinearLayout mSearchDXBannerLayout;
    public FrameLayout searchDxContainer;
    private FrameLayout mDeleteRl;
    private TextView mSearchBtn;
    private ImageView mHideHotSearch;
    private TextView mHideTipsTv;
    public RecyclerView mRealTimeSuggest;

    private UNWDinamicXEngine mUNWDinamicXEngine;

    public View mRenderDxView;
    private SearchRecommendRequest searchRecommendRequest;

    private ClearableEditTextView mSearchInputEt;

    private SearchRealTimeSuggestAdapter mAdapter;

    private SearchHotTagItem defaultSearchTag = null;
    private NoahDXResourceManager mNoahDXResourceManager;
    /**
     * Backing list handed to the suggestion adapter; it is cleared and refilled on each response.
     */
    private List<SearchItem> realTimeSugList = new ArrayList<>();
    private boolean showGuessWant = false;

    private static final int MSG_SEARCH_SUGGEST = 0x01;
    private static final int MSG_ARG_CLEAR_GUESSWANT = 0x2;
    /**
     * Words for the "guess you like" block shown with suggestions. The text watcher empties it on
     * each non-blank edit, and onActivityResult and onChannelMsg refill it.
     */
    public List<String> mGuessWantList = new ArrayList<>();
    private String mGuessLikeTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The A/B read must come before the recommend check below, because that check reads
        // searchType. The bus is registered before the hot-tag request is sent, so its response
        // event can be received.
        super.onCreate(savedInstanceState);
        MoonApplication.getAppComponent().inject(this);
        StatusBarUtils.setColor(this, Color.parseColor("#F5F5F5"), 0, false);
        // Only a smart-search config value of "1" pulls the A/B parameters; with other values the
        // static fields keep what they already hold.
        if (TextUtils.equals(OrangeConfigCenterManager.getInstance().getSmartSearchValue(), "1")) {
            initSearchParams();
        }
        initView();
        registerEventCustom();
        new SearchHotTagRequest().sendRequest();
        // A config value of "2", or an A/B searchType of "new", turns on the bottom recommendation
        // banner. The same test picks the suggestion endpoint in the handler.
        if (TextUtils.equals(OrangeConfigCenterManager.getInstance().getSmartSearchValue(), "2") ||
                TextUtils.equals("new", searchType)) {
            searchRecommendRequest = new SearchRecommendRequest();
            searchRecommendRequest.sendRequest();
        }
    }

    /**
     * Fills the four static A/B fields from the activation result's business parameters. A null
     * result or null parameter map leaves them untouched, and any exception is printed and
     * swallowed.
     */
    private void initSearchParams() {
        try {
            WhaleSharkABResult sharkABResult = WhaleSharkManager.activate("MOBILE","scenario_10069",null);
            if(sharkABResult == null){
                return;
            }
            Map<String,String> bizParams = sharkABResult.getBizParams();
            if(bizParams == null){
                return;
            }
            searchType = bizParams.get("searchType");
            tabType = bizParams.get("tabType");
            contentType = bizParams.get("contentType");
            bucket = bizParams.get("bucket");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Binds views, wires every listener and seeds the input box from the launching intent. History
     * is loaded with exposure tracking here; onResume reloads it without tracking.
     */
    private void initView() {
        setContentView(R.layout.a_);

        findViewById(R.id.gg).setOnClickListener(this);
        findViewById(R.id.p5).setOnClickListener(this);
        mSearchInputEt = findViewById(R.id.a0c);
        mSearchInputEt.setOnClickListener(this);
        mHotTagContainer = findViewById(R.id.q4);
        mHistoryContainer = findViewById(R.id.p4);
        mZFlowLayout = findViewById(R.id.a0a);
        mHotTagGroups = findViewById(R.id.a0b);
        mSearchDXBannerLayout = findViewById(R.id.a05);
        searchDxContainer = findViewById(R.id.a06);
        // Passing true sends the history exposure track once, on creation.
        initZFlowLayout(true);

        mDeleteRl = findViewById(R.id.a0_);
        mDeleteRl.setOnClickListener(this);

        mSearchBtn = findViewById(R.id.md);
        mSearchBtn.setOnClickListener(this);
        findViewById(R.id.q6).setOnClickListener(this);
        mHideHotSearch = findViewById(R.id.q5);
        mHideTipsTv = findViewById(R.id.os);

        mRealTimeSuggest = findViewById(R.id.a0h);
        mRealTimeSuggest.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchRealTimeSuggestAdapter(this);
        // A tapped suggestion searches with the row's own type and position, then moves the word
        // to the front of the history.
        mAdapter.setOnItemClickLitener(new SearchRealTimeSuggestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String word,String type,int position) {
                UTHelper.SearchInput.clickRealtimeSug(word);
                gotoSearchResults(Search_From_Associational, word, type,String.valueOf(position));
                updateHistoryTag(word,type);
            }
        });
        mAdapter.setOnGuessLikeClickListener(new SearchRealTimeSuggestAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String title,String titleType,int position) {
                gotoSearchResults(Search_From_MaybeWant, title, titleType,String.valueOf(position));
                updateHistoryTag(title,titleType);
                UTHelper.SearchInput.GuessYouLikeClick(title);
            }
        });
        mRealTimeSuggest.setAdapter(mAdapter);
        // Only a key event with ACTION_DOWN and a search or unspecified action starts a search; a
        // null event is ignored. Returning false lets the default editor handling continue.
        mSearchInputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event!= null) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                            doSearchAction();
                        }
                    }
                }
                return false;
            }
        });
        mSearchInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString().trim();
                if (mSeachSuggestHandler.hasMessages(MSG_SEARCH_SUGGEST)) {
                    mSeachSuggestHandler.removeMessages(MSG_SEARCH_SUGGEST);
                }
                if (TextUtils.isEmpty(input)) {
                    mRealTimeSuggest.setVisibility(View.GONE);
                } else {
                    // Clearing here means any guess-you-like words must be added after the text is
                    // set. onActivityResult and onChannelMsg keep that order.
                    mGuessWantList.clear();
                    Message msg = new Message();
                    msg.what = MSG_SEARCH_SUGGEST;
                    msg.obj = input;
                    mSeachSuggestHandler.sendMessageDelayed(msg, 200);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (getIntent().getExtras() != null) {
            // From the home page the incoming word becomes the hint, which doSearchAction searches
            // when the box is left empty. From elsewhere it is put in the box as text, which
            // starts suggestions.
            if (Boolean.valueOf(getIntent().getExtras().getBoolean(SEARCH_FROM_HOME, false))) {
                mSearchInputEt.setHint(parseKeyWord(getIntent()));
            } else {
                mSearchInputEt.setText(parseKeyWord(getIntent()));
            }
        }
        mSearchInputEt.requestFocus();

        mRealTimeSuggest.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //滚动时收起键盘
                if (newState != 0 ) {
                    InputMethodManager manager = ((InputMethodManager) NewSearchInputActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(NewSearchInputActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
            }
        });
    }

    /**
     * Typed text wins over the hint. The hint (a hot word, never the layout's placeholder) is
     * searched only when the trimmed text is empty, and a toast is shown when both are empty.
     */
    public void doSearchAction(){
        Editable editable = mSearchInputEt.getText();
        String inputKeyWord = "";
        String hint = "";
        if(editable != null){
            inputKeyWord = mSearchInputEt.getText().toString().trim();
        }
        // The layout's placeholder string is not treated as a real hint, so a plain placeholder
        // with empty text gives the toast.
        if (!TextUtils.isEmpty(mSearchInputEt.getHint()) && !TextUtils.equals(mSearchInputEt.getHint(), getString(R.string.search_hint))){
            hint = mSearchInputEt.getHint().toString();
        }
        if (TextUtils.isEmpty(inputKeyWord) && TextUtils.isEmpty(hint)) {
            ToastUtil.showToast(this, getResources().getString(R.string.ul));
        } else {
            if (TextUtils.isEmpty(inputKeyWord) && !TextUtils.isEmpty(hint)) {
                gotoSearchResultsWithHint(Search_From_SearcgBtn,hint);
                updateHistoryTag(hint,"common");
                UTHelper.SearchInput.clickSearch(hint);
                UTHelper.SearchInput.clickHintSearch(hint);
            } else {
                gotoSearchResults(Search_From_SearcgBtn, inputKeyWord, "common", null);
                updateHistoryTag(inputKeyWord,"common");
                UTHelper.SearchInput.clickSearch(inputKeyWord);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A reused instance takes the new keyword through handleIntent, not through initView.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history on each return, so searches made after leaving this screen appear. The
        // banner is refreshed only while the box is empty.
        initZFlowLayout(false);
        inflateDXBanner();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gg:
                UTHelper.SearchInput.clickBack();
                finish();
                break;
            case R.id.p5:
                hideKeyboard();
                break;
            case R.id.a0_:
                showDeleteHistoryTagDialog();
                break;
            case R.id.md:
                doSearchAction();
                break;
            case R.id.q6:
                // A hidden tips view means the tags are showing, so the tap hides them, and the
                // reverse. The stored flag is read after the toggle, so it records the new state.
                if (mHideTipsTv.getVisibility() == View.GONE) {
                    hideHotTag();
                    UTHelper.SearchInput.clickRealtimeSugHide();
                } else {
                    showHotTag();
                    UTHelper.SearchInput.clickRealtimeSugShow();
                }
                ISSharedPreferences sharedPreferences = new ISSharedPreferences(SEARCH_HOTTAG_HIDE_FLAG);
                sharedPreferences.putBoolean(SEARCH_HOTTAG_HIDE_FLAG,mHideTipsTv.getVisibility() == View.GONE).commit();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before clearing history. Only the positive button clears the saved
     * list and hides the history block; the negative one just closes the dialog.
     */
    private void showDeleteHistoryTagDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.h9));
        builder.setPositiveButton(getString(R.string.gd), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteHistoryTag();
                mHistoryContainer.setVisibility(View.GONE);
                UTHelper.SearchInput.clickClearHistory();
            }
        });
        builder.setNegativeButton(getString(R.string.fr), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Returns the keyword for the current tab and records all three last* fields as a side effect.
     * For example, tabType "intelligent" with smart word "red" and keyword "shoes" returns "red".
     * With no extras it returns "" and leaves the fields unchanged.
     */
    private String parseKeyWord(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return "";
        }
        lastTabType = bundle.getString("tabType");
        lastSmartKeyWord = bundle.getString("search_smart_keyword");
        lastKeyWord = bundle.getString(SEARCH_RESULT_KEYWORD);
        String currentKeyword = TextUtils.equals(lastTabType,TAB_TYPE_INTELLIGENT) ? lastSmartKeyWord : lastKeyWord;
        return currentKeyword;
    }

    private void handleIntent(@NonNull Intent intent) {
        // An empty keyword leaves the box and keyboard as they are. Otherwise the cursor is moved
        // to the end so typing continues after the word.
        String keyWord = parseKeyWord(intent);
        if (!TextUtils.isEmpty(keyWord)) {
            mSearchInputEt.setText(keyWord);
            mSearchInputEt.setSelection(keyWord.length());
            showKeyboard();
        }
    }

    private void showKeyboard() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(mSearchInputEt.getWindowToken(),0);
    }

    /**
     * Rebuilds the hot-tag group from scratch and sends one exposure track with the whole list as
     * JSON. Tags that carry a URL get a different text color, which marks that a tap opens that
     * page instead of searching.
     */
    private void inflateHotTagView(List<SearchHotTagItem> hotTagItems) {
        Map<String, String> params = new HashMap<>();
        params.put("modelList", JSON.toJSONString(hotTagItems));
        UTHelper.SearchInput.exposeTrack("SearchActivationHotTableCellShow", params);
        mHotTagGroups.removeAllViews();
        for (int i = 0; i < hotTagItems.size(); ++i) {
            SearchHotTagItem searchHotTagItem = hotTagItems.get(i);
            TextView tagView = (TextView) LayoutInflater.from(this).inflate(R.layout.fu, null);
            if (!TextUtils.isEmpty(searchHotTagItem.getUrl())){
                tagView.setTextColor(getResources().getColor(R.color.db));
            }
            tagView.setText(searchHotTagItem.getWord());
            // Captures the loop index for the click handler, which passes it on as the tracked
            // position.
            int finalI = i;
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchHotTagItem != null && !TextUtils.isEmpty(searchHotTagItem.getWord())) {
                        UTHelper.SearchInput.clickRecoQuery(searchHotTagItem.getWord());
                    }
                    executeHotSearch(searchHotTagItem, finalI);
                }
            });
            mHotTagGroups.addView(tagView);
        }
    }

    private void showHotTag() {
        mHotTagGroups.setVisibility(View.VISIBLE);
        mHideHotSearch.setImageResource(R.drawable.ns);
        mHideTipsTv.setVisibility(View.GONE);
    }

    private void hideHotTag() {
        mHotTagGroups.setVisibility(View.GONE);
        mHideHotSearch.setImageResource(R.drawable.nr);
        mHideTipsTv.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the history JSON from preferences and shows or hides the history block. An empty
     * string hides it, so deleteHistoryTag, which stores "", empties the screen on the next load.
     */
    private void initZFlowLayout(boolean isNeedExpose) {
        ISSharedPreferences sharedPreferences = new ISSharedPreferences(SEARCH_HISTORY_TAG);
        String json = sharedPreferences.getString(SEARCH_HISTORY_TAG, "");
        if(isNeedExpose){
            Map<String, String> params = new HashMap<>();
            params.put("modelList", json);
            UTHelper.SearchInput.exposeTrack("SearchActivationHistoryShow", params);
        }
        if (TextUtils.isEmpty(json)) {
            mHistoryContainer.setVisibility(View.GONE);
        } else {
            mHistoryContainer.setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            List<SearchItem> list = gson.fromJson(json, new TypeToken<List<SearchItem>>() {}.getType());
            // The first call fills the layout before it is measured. The one-shot layout listener
            // calls again with isOverBaseLine, which needs real sizes, and then removes itself so
            // later layouts do not repeat it.
            mZFlowLayout.setRecordList(list);
            mZFlowLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mZFlowLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mZFlowLayout.setRecordList(list, mZFlowLayout.isOverBaseLine());
                }
            });
            mZFlowLayout.setOnTagClickListener(new FlowRecordLayout.OnTagClickListener() {
                @Override
                public void onTagClick(View v, int position) {
                    // The bound check guards against a position from a tag view that the captured
                    // list no longer covers.
                    if(position < list.size()){
                        String word = list.get(position).word;
                        if (!TextUtils.isEmpty(word)) {
                            gotoSearchResults(Search_From_HistoryTag, word, list.get(position).type,String.valueOf(position));
                            updateHistoryTag(word,list.get(position).type);
                            UTHelper.SearchInput.searchHistoryQuery(word);
                        }
                    }
                }

                @Override
                public void onExpandClick(boolean isExpand) {
                    // Flips the expand state: an expanded list collapses and a collapsed one
                    // expands.
                    mZFlowLayout.setExpandable(!isExpand);
                    UTHelper.SearchInput.searchHistoryMoreClick();
                }
            });
        }
    }

    /**
     * Creates the banner manager once and keeps it across resumes. Rendering is skipped while the
     * box holds text, so the banner is only refreshed on the empty input screen.
     */
    private void inflateDXBanner() {
        if (mNoahDXResourceManager == null) {
            mNoahDXResourceManager = new NoahDXResourceManager(this, mSearchDXBannerLayout);
            mNoahDXResourceManager.setRenderCallBack(new NoahDXResourceManager.IRenderCallBack() {
                @Override
                public void renderSuccess(View view) {
                    DXUTHelper.renderDXBulletinBoardSuccess("Page_SearchActivation", "showDXSearchBannerSucc");
                }

                @Override
                public void renderFailed(String reason) {
                    // Failure reuses the success-reporting helper and is told apart only by the
                    // event name.
                    DXUTHelper.renderDXBulletinBoardSuccess("Page_SearchActivation", "showDXSearchBannerFail");
                }

                @Override
                public void onShow() {
                    UTHelper.SearchInput.DXBannerShow();
                }
            });
        }
        String keyword = "";
        if(mSearchInputEt.getText() != null){
            keyword = mSearchInputEt.getText().toString().trim();
        }
        if(TextUtils.isEmpty(keyword)){
            mNoahDXResourceManager.parseResModelAndInitDXEngine("moon_search_activation_dx_banner");
            mNoahDXResourceManager.updateRenderDxView();
        }
    }

    /**
     * A hot tag without a URL searches its word as a "common" search and enters it in history. A
     * tag with a URL opens that URL, with a tracking parameter appended, and is not added to
     * history.
     */
    public void executeHotSearch(SearchHotTagItem hotTagItem, int pos) {
        if (hotTagItem != null && TextUtils.isEmpty(hotTagItem.getUrl())) {
            gotoSearchResults("HotwordTag", hotTagItem.getWord(), "common",String.valueOf(pos));
            updateHistoryTag(hotTagItem.getWord(),"common");
        } else {
            String url = SpmProcessor.appendSpm(hotTagItem.getUrl(), "a21wq.8448186");
            MoonComponentManager.getInstance().getPageRouter().gotoPage(url);
        }
    }

    /**
     * 事件处理，热词tag执行动作
     */
    @Subscribe
    public void onSearchHotTagEvent(SearchHotTagEvent event) {
        // A failed or empty response hides the whole hot-tag block. Otherwise the first item is
        // kept as defaultSearchTag and the saved toggle state is applied.
        if (!event.isSuccess || event.dataResult == null || event.dataResult.hotTagItems == null || event.dataResult.hotTagItems.size() == 0) {
            mHotTagContainer.setVisibility(View.GONE);
        } else {
            mHotTagContainer.setVisibility(View.VISIBLE);
            defaultSearchTag = event.dataResult.hotTagItems.get(0);
            inflateHotTagView(event.dataResult.hotTagItems);
            ISSharedPreferences sharedPreferences = new ISSharedPreferences(SEARCH_HOTTAG_HIDE_FLAG);
            Boolean isShow = Boolean.valueOf(sharedPreferences.getBoolean(SEARCH_HOTTAG_HIDE_FLAG, true));
            if(isShow){
                showHotTag();
            }else{
                hideHotTag();
            }
        }
    }

    /**
     * Both suggestion endpoints deliver on the main thread and end in the same display method, so
     * either request type updates the list the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchRealTimeSugEvent(SearchRealTimeSugEvent event) {
        if (event.dataResult != null) {
            showRealTimeSuggest(event.dataResult.mList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchRealTimeSugMtopEvent(SearchRealTimeSugMtopEvent event) {
        if (event.dataResult != null) {
            showRealTimeSuggest(event.dataResult.mList);
        }
    }

    /**
     * A missing list, or an answer that comes after the box was cleared, shows nothing: blank
     * input keeps the list hidden, as the text watcher does.
     */
    private void showRealTimeSuggest(List<SearchItem> list) {
        String keyword = "";
        if(mSearchInputEt.getText() != null){
            keyword = mSearchInputEt.getText().toString().trim();
        }
        if (list == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        mRealTimeSuggest.setVisibility(View.VISIBLE);
        realTimeSugList.clear();
        realTimeSugList.addAll(list);
        // Guess-you-like words gathered since the last text change are attached above the
        // suggestions; with none, any earlier block is removed. The adapter also gets the trimmed
        // keyword as the search key.
        if(!mGuessWantList.isEmpty()){
            mAdapter.setGuessYouLikeList(mGuessWantList,mGuessLikeTitle);
        }else{
            mAdapter.clearGuessYouLike();
        }
        mAdapter.setSearchKey(keyword);
        mAdapter.setData(realTimeSugList);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onSearchRecommendEvent(SearchRecommendEvent event) {
        // A failed response, or one without both fields and template JSON, leaves the banner as it
        // is. A refresh re-renders the existing view; otherwise a new engine renders a new one.
        if (!event.isSuccess || event.dataResult == null || event.dataResult.fieldsJsonData == null || event.dataResult.templateJsonData == null) {
        } else {
            if (event.isRefresh) {
                updateDxSearchView(event.dataResult);
            } else {
                initDxSearchView(event.dataResult);
            }
        }
    }

    private void initDxSearchView(SearchRecommendResponse response) {
        // Builds a new engine on each call. On success the view is kept in mRenderDxView for later
        // refreshes, added to the container and reported with its field data.
        mUNWDinamicXEngine = new AtomicDinamicXEngine(this, "search", new IDXEnginePresenter() {
            @Override
            public void renderSuccess(View view) {
                mRenderDxView = view;
                searchDxContainer.setVisibility(View.VISIBLE);
                searchDxContainer.addView(view);
                Map<String, String> params = new HashMap<>();
                params.put("fields", response.fieldsJsonData);
                UTHelper.SearchInput.exposeTrack("SearchInputBottomDXShow", params);
            }

            @Override
            public void renderFailed(String reason) {

            }
        });
        DXEngineDataModel model = new DXEngineDataModel(response.templateJsonData, response.fieldsJsonData);
        mUNWDinamicXEngine.render(model);
    }

    private void updateDxSearchView(SearchRecommendResponse response) {
        // A refresh needs the earlier render to have produced a root view and the engine to exist.
        // Otherwise it does nothing.
        if (mRenderDxView == null || !(mRenderDxView instanceof DXRootView) || mUNWDinamicXEngine == null) {
            return;
        }
        JSONObject fields = JSON.parseObject(response.fieldsJsonData);
        // Re-renders the existing root view with the newly parsed fields, then tells the engine
        // the resulting view has appeared.
        DXResult result = mUNWDinamicXEngine.renderTemplate((DXRootView) mRenderDxView, fields);
        mUNWDinamicXEngine.getmDinamicXEngine().onRootViewAppear((DXRootView) result.result);
    }

    /**
     * Moves a word to the front of the saved history with its search type. Empty tags are ignored,
     * and the tag is trimmed before comparing and saving. For example, saving " red " over
     * ["blue","red"] gives ["red","blue"]. A 31st entry drops the oldest.
     */
    public static void updateHistoryTag(String tag,String type) {
        if(TextUtils.isEmpty(tag)){
            return;
        }
        tag = tag.trim();
        ISSharedPreferences sharedPreferences = new ISSharedPreferences(SEARCH_HISTORY_TAG);
        String json = sharedPreferences.getString(SEARCH_HISTORY_TAG, "");
        Gson gson = new Gson();
        // An empty or missing stored string parses to null, which starts a new list.
        List<SearchItem> list = gson.fromJson(json, new TypeToken<List<SearchItem>>() {}.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            // Removes a stored entry whose word equals the tag, so the re-added word moves to the
            // front instead of sitting further down.
            if (TextUtils.equals(list.get(i).word, tag)) {
                list.remove(i);
            }
        }
        list.add(0, new SearchItem(tag,type));
        if (list.size() > MAX_HISTORY_TAG) {
            list = list.subList(0, MAX_HISTORY_TAG);
        }
        json = gson.toJson(list);
        sharedPreferences.putString(SEARCH_HISTORY_TAG, json).commit();
    }

    /**
     * Stores an empty string rather than removing the key. initZFlowLayout reads that as no
     * history.
     */
    public void deleteHistoryTag() {
        ISSharedPreferences sharedPreferences = new ISSharedPreferences(SEARCH_HISTORY_TAG);
        sharedPreferences.putString(SEARCH_HISTORY_TAG, "").commit();
    }

    /**
     * Plain search path: no hint, fixed source page, no animation and no explicit tab. The type
     * argument is tracked as the source block and stype as the search type.
     */
    public void gotoSearchResults(String type, String word, String stype,String pos) {

        jumpNewSearchResult(word, "", "search_input", type, false, "", stype,pos,null);
    }

    /**
     * Sends the hint as both the query and the hint value, always with the "common" type.
     */
    private void gotoSearchResultsWithHint(String type,  String hint){
        jumpNewSearchResult(hint, hint, "search_input", type, false, "", "common",null,null);
    }

    /**
     * Starts a search from a URL's query parameters. It returns false when no keyword is found for
     * the chosen tab or when parsing throws. For example, tabType "intelligent" with only
     * search_keyword present gives no keyword, so it returns false. A missing from_block becomes
     * "other", and a missing tabType becomes the "common" search type.
     */
    public static boolean jumpNewSearchResultByUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String tab = uri.getQueryParameter("tab");
            boolean animated = uri.getBooleanQueryParameter("animated", true);
            String from_page = uri.getQueryParameter("from_page");
            String from_block = uri.getQueryParameter("from_block");
            String scm = uri.getQueryParameter("scm");


            // These parameters overwrite the shared last* fields, so a later updateTabType call
            // reuses this tab type.
            lastTabType = uri.getQueryParameter("tabType");
            lastSmartKeyWord = uri.getQueryParameter("search_smart_keyword");
            lastKeyWord = uri.getQueryParameter("search_keyword");
            String currentKeyword = TextUtils.equals(lastTabType,TAB_TYPE_INTELLIGENT) ? lastSmartKeyWord : lastKeyWord;
            if(TextUtils.isEmpty(currentKeyword)){
                return false;
            }
            jumpNewSearchResult(currentKeyword, "", from_page, TextUtils.isEmpty(from_block) ? "other" : from_block, animated, tab,
                    TextUtils.isEmpty(lastTabType) ? "common" : lastTabType,null,scm);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Builds the full result-page parameter map and opens the page. A configured jump word wins
     * first and skips both result pages and the result tracking. Otherwise a config flag chooses
     * between the common-syntax page and the plain result page. Booleans are sent as strings, such
     * as "true".
     */
    public static void jumpNewSearchResult(String query, String hint, String from_page, String from_block, boolean animated, String tab, String stype,String pos,String scm) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("search_keyword", query);
        params.put("tab", tab);
        params.put("search_hint", hint);
        params.put("brightness_light", "true");
        params.put("animated", animated+"");
        params.put("from_page", from_page);
        // The personal-recommendation switch comes from the settings bean and is sent as "true" or
        // "false".
        params.put("personal_recommend_open", BeanContext.get(SettingManager.class).isPersonalRecommendCheck() + "");
        params.put("scm", scm);
        params.put("extend_params", UnionLensUtil.geneRidPvidJsonStr());
        // The tab type must be set before routing; it may add a tabType key or leave none.
        updateTabType(params,stype);
        params.put("searchType", searchType);
        params.put("contentType", contentType);
        params.put("bucket", bucket);

        String url = interceptSearchRouter(query);

        if (!TextUtils.isEmpty(url)) {
            MoonComponentManager.getInstance().getPageRouter().gotoPage(url);
            return;
        }else if (OrangeConfigCenterManager.getInstance().getNewSearchResultSyntax()){
            params.put("use_common_syntax", "true");
            params.put("pageClassName","NewSearchResultWrapperPage");
            params.put("bizId","searchresult_new");
            params.put("bundleId","searchresult_new");
            params.put("spm-cnt","a21wq.28186553");
            FlutterBoost.instance().open("common_syntax_page",params);
        }else {
            params.put("bizId","search_result");
            params.put("spm-cnt","a21wq.b85644406");
            FlutterBoost.instance().open("search_result",params);
        }
        UTHelper.SearchInput.GotoSearchResult(from_block, query, stype,pos);
    }

    /**
     * Looks up site config for a list of exact-match words, each with a jump URL. The first entry
     * whose word equals the query and whose URL is non-empty wins, and the match is tracked.
     * Missing config, a missing list or no match return null. Null entries in the list are
     * skipped.
     */
    private static String interceptSearchRouter(String query) {
        JSONObject config = SkyLeapManager.getSiteData("searchDomeWord_site");
        if (config == null) {
            return null;
        }

        JSONArray domeWordList = config.getJSONArray("domeWordList");
        if (domeWordList == null) {
            return null;
        }

        for (int i = 0; i < domeWordList.size(); i++) {
            JSONObject item = domeWordList.getJSONObject(i);
            if (item == null) {
                continue;
            }

            String domeWord = item.getString("domeWord");
            String jumpUrl = item.getString("jumpUrl");
            if (TextUtils.equals(query, domeWord) && !TextUtils.isEmpty(jumpUrl)) {
                Map<String, String> args = new HashMap<>();
                args.put("keyword", query);
                args.put("url", jumpUrl);
                UTHelper.sendControlHit("Page_SearchResult_New", "match_domeWord", args);
                return jumpUrl;
            }
        }

        return null;
    }

    /**
     * Decides the tabType parameter. Config "0" adds no key. An "intelligent" stype always uses
     * that tab. Otherwise the last known tab type is used; without one, config "2" picks
     * "intelligent" and any other value uses the A/B tabType, which may be null. Example: config
     * "1", stype "common", no last tab and A/B tab "x" give tabType "x".
     */
    private static void updateTabType(HashMap<String, Object> params,String stype){
        if(TextUtils.equals(OrangeConfigCenterManager.getInstance().getSmartSearchValue(),"0")){
            return;
        }
        if(TextUtils.equals(stype,TAB_TYPE_INTELLIGENT)){
            params.put("tabType",TAB_TYPE_INTELLIGENT);
        }else{
            if(!TextUtils.isEmpty(lastTabType)){
                params.put("tabType",lastTabType);
            }else{
                if(TextUtils.equals(OrangeConfigCenterManager.getInstance().getSmartSearchValue(),"2")){
                    params.put("tabType",TAB_TYPE_INTELLIGENT);
                }else{
                    params.put("tabType",tabType);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Reads the map a returning result page sends back: the word list and title for
        // guess-you-like, the tab type and both keywords.
        Serializable args = data.getSerializableExtra("ActivityResult");
        if (args != null && args instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) args;
            ArrayList<String> wordList = (ArrayList<String>) map.get("wordList");
            String title = (String) map.get("title");

            lastTabType = (String) map.get("tabType");
            lastSmartKeyWord = (String) map.get("search_smart_keyword");
            lastKeyWord = (String) map.get(SEARCH_RESULT_KEYWORD);
            String inputText = "";
            if(mSearchInputEt.getText() != null){
                inputText = mSearchInputEt.getText().toString().trim();
            }
            String currentKeyword = TextUtils.equals(lastTabType,TAB_TYPE_INTELLIGENT) ? lastSmartKeyWord : lastKeyWord;
            // A new keyword is put in the box first. setText runs the text watcher, which clears
            // the guess list, and the list is filled afterward, so the delayed suggestion response
            // shows it.
            if(!TextUtils.isEmpty(currentKeyword) && !TextUtils.equals(currentKeyword,inputText)){
                if(mSearchInputEt != null){
                    mSearchInputEt.setText(currentKeyword);
                    mSearchInputEt.setSelection(currentKeyword.length());
                }
                mGuessWantList.clear();
                if(wordList != null){
                    mGuessWantList.addAll(wordList);
                }
                mGuessLikeTitle = title;
            }else{
                // With the same keyword, no text change happens and no new suggestion request goes
                // out, so the saved guess list is pushed to the adapter directly.
                mAdapter.setGuessYouLikeList(mGuessWantList,mGuessLikeTitle);
                mAdapter.notifyDataSetChanged();
            }
        }
        // The keyboard comes back only when the box holds text after the result is handled.
        if (!TextUtils.isEmpty(mSearchInputEt.getText())) {
            showKeyboard();
        }
    }

    @Subscribe
    public void onChannelMsg(ChannelMsg event){
        // Takes only messages whose business id is "search" and whose argument object is present.
        // The keyword is chosen by tab type, as in parseKeyWord.
        JSONObject argsObj = (JSONObject)event.getBussinessArgs();
        if(argsObj == null){
            return;
        }

        if(!TextUtils.equals(event.getBizId(), "search")){
            return;
        }
        lastTabType = argsObj.getString("tabType");
        lastSmartKeyWord = argsObj.getString("search_smart_keyword");
        lastKeyWord = argsObj.getString(SEARCH_RESULT_KEYWORD);
        String currentKeyword = TextUtils.equals(lastTabType,TAB_TYPE_INTELLIGENT) ? lastSmartKeyWord : lastKeyWord;
        String origin = "";
        if(mSearchInputEt.getText() != null){
            origin = mSearchInputEt.getText().toString().trim();
        }
        // A null keyword, or one equal to the current text, leaves the box unchanged. setText
        // comes before updateGuessLike, so the watcher's clearing does not erase the new words.
        if(currentKeyword != null && !TextUtils.equals(origin,currentKeyword)){
            mSearchInputEt.setText(currentKeyword);
            mSearchInputEt.setSelection(currentKeyword.length());
        }
        updateGuessLike(argsObj.getJSONArray("wordList"),argsObj.getString("title"));
    }

    /**
     * Replaces the guess-you-like words and title. A null or empty array keeps the previous words
     * and title. Empty strings inside the array are skipped.
     */
    private void updateGuessLike(JSONArray array,String title){
        if(array == null || array.isEmpty()){
            return;
        }
        List<String> wordData = new ArrayList<>();
        for(int i=0;i<array.size();i++){
            String word = array.getString(i);
            if(!TextUtils.isEmpty(word)){
                wordData.add(word);
            }
        }
        mGuessWantList.clear();
        mGuessWantList.addAll(wordData);
        mGuessLikeTitle = title;
    }

    /**
     * 输入框 建议搜索 异步计时器
     */
    public Handler mSeachSuggestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEARCH_SUGGEST: {
                    String queryTxt = (String) msg.obj;
                    // The same config and A/B test as in onCreate picks the newer suggestion
                    // request; otherwise the older one is used.
                    if(TextUtils.equals(OrangeConfigCenterManager.getInstance().getSmartSearchValue(),"2") ||
                        TextUtils.equals("new",searchType)){
                        new SearchRealTimeSugMtopRequest(queryTxt).sendRequest();
                    }else{
                        new SearchRealTimeSugRequest(queryTxt).sendRequest();
                    }
                    break;
                }
            }
        }
    };

    private void registerEventCustom() {
        // The isRegistered guard lets onCreate and registerEventBus both call this without
        // registering twice. A bus exception is logged, not thrown.
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                LoggerFactory.getLogger(NewSearchInputActivity.class).error("EventBus register exception: {}", e.getMessage());
            }
        }
    }

    private void unRegisterEventCustom() {
        if (EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().unregister(this);
            } catch (EventBusException e) {
                LoggerFactory.getLogger(NewSearchInputActivity.class).error("EventBus unregister exception: {}", e.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering to this finished screen, and releases the banner
        // engine if one was built.
        unRegisterEventCustom();
        if (mUNWDinamicXEngine  != null) {
            mUNWDinamicXEngine.onDestroy();
        }

        // Clears the shared tab and keyword state so a later instance or static jump does not
        // reuse this screen's last tab. The A/B fields are kept.
        lastTabType = null;
        lastSmartKeyWord = null;
        lastKeyWord = null;
    }

    @Override
    public String getName() {
        return getCurrentPageName();
    }

    @Override
    public void onReceiveMessage(String s, JSONObject jsonObject, IOnReceveMessageCallback iOnReceveMessageCallback) {
        // Only the "refreshDxViewData" message is handled. It resends the recommendation request
        // when one was created in onCreate, and the response then goes through
        // onSearchRecommendEvent.
        if (TextUtils.equals(s,"refreshDxViewData")) {
            if (searchRecommendRequest != null) {
                searchRecommendRequest.sendRequest();
            }
        }
    }

    @NonNull
    @Override
    public String getCurrentPageName() {
        return "Page_SearchActivation";
    }

    @Override
    public String getCurrentSpmCnt() {
        return "a21wq.25845379";
    }

    @Override
    public void registerEventBus() {
        registerEventCustom();
    }

    @Override
    public void unregisterEventBus() {
        unRegisterEventCustom();
    }
}
