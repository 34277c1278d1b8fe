/*
 * Shows, renders and hides a bulletin board region for several pages from one shared instance.
 * getInstance lazily builds the instance, whose constructor creates an empty model map. init must
 * then be called with the host layout and context; it fills the map through
 * BulletinBoardDataParser. showBulletinBoard maps a page name to a map entry, or to a verify board
 * built from the verify setters. showDXBulletinBoard then either hides the layout or makes it
 * visible, renders through a fresh DinamicX engine and sends an exposure event.
 * hideDxDXBulletinBoard hides a layout and clears the entry's show flag, so later shows keep it
 * hidden.
 */
package com.telnenor.moon.dinamicx.bulletinboard.presenter;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;
import telnenor.com.unwbase.interfaces.IUTAction;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.config.OrangeConfigUtil;
import com.telnenor.moon.dinamicx.AtomicDinamicXEngine;
import com.telnenor.moon.dinamicx.bulletinboard.model.BulletinBoardModel;
import com.telnenor.moon.dinamicx.bulletinboard.model.BulletinModuleModel;
import com.telnenor.moon.dinamicx.event.CloseDxRegionEvent;
import com.telnenor.moon.usertrack.DXUTHelper;
import com.telnenor.union.app.metaxhome.MetaXHomeSwitcher;
import com.telnenor.unwdinamicxcontainer.model.dxengine.DXEngineDataModel;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.IDXEnginePresenter;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.UNWDinamicXEngine;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class BulletinBoardManager {
    public static transient volatile IpChange $ipChange;

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static BulletinBoardManager sInstance;

    /**
     * Created in the constructor, so it is non-null from the start; entries are added in init.
     */
    public BulletinModuleModel mBulletinModuleModel;

    /**
     * Shared host layout for every page except the mine hide path; it is set in init and used
     * without null checks, so init must run before any show or hide.
     */
    public LinearLayout mDxBulletinBoard;

    /**
     * Replaced on every render, with the previous engine destroyed first.
     */
    public UNWDinamicXEngine mUNWDinamicXEngine;

    /**
     * Used only when hiding the moon_dx_bulletin_board_mine event, so it must be set through
     * setMineDxBulletinLayout before that happens.
     */
    private LinearLayout mineDxBulletinLayout;

    private Context mContext;

    /**
     * Copied as url into the fields of the verify board.
     */
    private String verifyUrl;

    public static BulletinBoardManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BulletinBoardManager) ipChange.ipc$dispatch("getInstance.()Lcom/telnenor/moon/dinamicx/bulletinboard/presenter/BulletinBoardManager;", new Object[0]);
        }
        if (sInstance == null) {
            sInstance = new BulletinBoardManager();
        }
        return sInstance;
    }

    private BulletinBoardManager() {
        initData();
    }

    /**
     * Called from the constructor; calling it again discards every parsed entry, and the map stays
     * empty until init parses again.
     */
    public void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        BulletinModuleModel bulletinModuleModel = new BulletinModuleModel();
        this.mBulletinModuleModel = bulletinModuleModel;
        HashMap<String, BulletinBoardModel> hashMap = new HashMap<>();
        this.mBulletinModuleModel.setBoardModelMap(hashMap);
    }

    /**
     * Each call parses all keys again into the existing map, overwriting entries that parse again
     * and keeping the ones that don't.
     */
    public void init(LinearLayout dxBulletinBoard, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Landroid/widget/LinearLayout;Landroid/content/Context;)V", new Object[]{this, dxBulletinBoard, context});
            return;
        }
        this.mDxBulletinBoard = dxBulletinBoard;
        this.mContext = context;
        BulletinBoardDataParser.parseBulletinModuleModel(this.mBulletinModuleModel);
    }

    public void setNeedVerify(boolean needVerify) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNeedVerify.(Z)V", new Object[]{this, new Boolean(needVerify)});
        } else {
            this.needVerify = needVerify;
        }
    }

    public void setVerifyContent(String verifyContent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVerifyContent.(Ljava/lang/String;)V", new Object[]{this, verifyContent});
        } else {
            this.verifyContent = verifyContent;
        }
    }

    public void setVerifyUrl(String verifyUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVerifyUrl.(Ljava/lang/String;)V", new Object[]{this, verifyUrl});
        } else {
            this.verifyUrl = verifyUrl;
        }
    }

    /**
     * When true, the report page shows the verify board instead of the configured report entry.
     */
    private boolean needVerify;

    /**
     * Copied as text into the fields of the verify board.
     */
    private String verifyContent;

    public void setMineDxBulletinLayout(LinearLayout mineDxBulletinLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMineDxBulletinLayout.(Landroid/widget/LinearLayout;)V", new Object[]{this, mineDxBulletinLayout});
        } else {
            this.mineDxBulletinLayout = mineDxBulletinLayout;
        }
    }

    /**
     * Page names map as follows: discovery, middle and report use the discovery, goods and report
     * entries; billBoard passes null and so always hides the layout; mine hides the shared layout;
     * any other name does nothing. Example: showBulletinBoard("middle") looks up
     * moon_dx_bulletin_board_goods, and if parsing never produced that entry the lookup is null
     * and the layout is set to GONE.
     */
    public void showBulletinBoard(String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showBulletinBoard.(Ljava/lang/String;)V", new Object[]{this, pageName});
        } else if (this.mBulletinModuleModel != null) {
            switch (pageName) {
                case "discovery":
                    // When the MetaX home switch says to enter it, the discovery board is hidden
                    // without consulting the map.
                    if (MetaXHomeSwitcher.isShouldEnterMetaXHome()) {
                        this.mDxBulletinBoard.setVisibility(View.GONE);
                        return;
                    } else {
                        showDXBulletinBoard(this.mBulletinModuleModel.getBoardModelMap().get("moon_dx_bulletin_board_discovery"), pageName);
                        return;
                    }
                case "billBoard":
                    showDXBulletinBoard(null, pageName);
                    return;
                case "middle":
                    showDXBulletinBoard(this.mBulletinModuleModel.getBoardModelMap().get("moon_dx_bulletin_board_goods"), pageName);
                    return;
                case "report":
                    // needVerify takes priority over the configured report entry.
                    if (this.needVerify) {
                        showVerifyDxBulletinBoardModel();
                        return;
                    } else {
                        showDXBulletinBoard(this.mBulletinModuleModel.getBoardModelMap().get("moon_dx_bulletin_board_report"), pageName);
                        return;
                    }
                case "mine":
                    showLocationForDXCPage();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Builds a model in memory rather than from config: template name, version and url come from
     * the Orange verify template setting, and fields come from verifyUrl and verifyContent.
     * rawJsonData gets an object holding both, which is what the engine receives as data. Show is
     * set to true so that showDXBulletinBoard does not hide it.
     */
    private void showVerifyDxBulletinBoardModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showVerifyDxBulletinBoardModel.()V", new Object[]{this});
            return;
        }
        BulletinBoardModel bulletinBoardModel = new BulletinBoardModel();
        JSONObject templateObject = new JSONObject();
        templateObject.put("name", OrangeConfigUtil.getBulletinVerifyDXTemplateModel().name);
        templateObject.put("version", OrangeConfigUtil.getBulletinVerifyDXTemplateModel().version);
        templateObject.put("url", OrangeConfigUtil.getBulletinVerifyDXTemplateModel().url);
        JSONObject fieldsObject = new JSONObject();
        fieldsObject.put("url", this.verifyUrl);
        fieldsObject.put("text", this.verifyContent);
        JSONObject tempData = new JSONObject();
        tempData.put("template", templateObject);
        tempData.put("fields", fieldsObject);
        bulletinBoardModel.setTemplate(templateObject.toJSONString());
        bulletinBoardModel.setFields(fieldsObject.toJSONString());
        bulletinBoardModel.setRawJsonData(tempData.toJSONString());
        bulletinBoardModel.setShow(true);
        showDXBulletinBoard(bulletinBoardModel, "report");
    }

    /**
     * dxEvent is treated as a map key: the mine key hides the mine layout, and any other non-empty
     * value hides the shared layout. The matching entry's show flag is then cleared, so the next
     * showBulletinBoard for that page keeps it hidden until init parses again and sets it back to
     * true.
     */
    public void hideDxDXBulletinBoard(String dxEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("hideDxDXBulletinBoard.(Ljava/lang/String;)V", new Object[]{this, dxEvent});
        } else if (!TextUtils.isEmpty(dxEvent)) {
            if (TextUtils.equals(dxEvent, "moon_dx_bulletin_board_mine")) {
                this.mineDxBulletinLayout.setVisibility(View.GONE);
            } else {
                this.mDxBulletinBoard.setVisibility(View.GONE);
            }
            BulletinModuleModel bulletinModuleModel = this.mBulletinModuleModel;
            if (bulletinModuleModel != null && bulletinModuleModel.getBoardModelMap() != null && this.mBulletinModuleModel.getBoardModelMap().get(dxEvent) != null) {
                this.mBulletinModuleModel.getBoardModelMap().get(dxEvent).setShow(false);
            }
        }
    }

    /**
     * Rendering needs both a model and its show flag; otherwise the shared layout is set to GONE,
     * which covers both missing and hidden entries. The exposure event carries the page name as
     * scene and is skipped when no tracking service is registered.
     */
    private void showDXBulletinBoard(BulletinBoardModel bulletinBoardModel, String pageName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showDXBulletinBoard.(Lcom/telnenor/moon/dinamicx/bulletinboard/model/BulletinBoardModel;Ljava/lang/String;)V", new Object[]{this, bulletinBoardModel, pageName});
        } else if (bulletinBoardModel != null && bulletinBoardModel.isShow()) {
            // Made visible before rendering; the rendered view is added through renderSuccess.
            this.mDxBulletinBoard.setVisibility(View.VISIBLE);
            renderDXBulletinBoard(bulletinBoardModel);
            HashMap<String, String> map = new HashMap<>();
            map.put("scene", pageName);
            IUTAction tracker = (IUTAction) UNWManager.getInstance().getService(IUTAction.class);
            if (tracker != null) {
                tracker.expoTrack("Page_dx_bulletin_board", "showDXBulletinBoard", null, null, map);
            }
        } else {
            this.mDxBulletinBoard.setVisibility(View.GONE);
        }
    }

    /**
     * Only hides the shared layout, so the mine page never renders a board here.
     */
    private void showLocationForDXCPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showLocationForDXCPage.()V", new Object[]{this});
        } else {
            this.mDxBulletinBoard.setVisibility(View.GONE);
        }
    }

    /**
     * Each render destroys the previous engine and builds a new one under the common_biz name, so
     * only one engine is alive at a time. Exceptions thrown by render are caught, and reported
     * failures arrive in renderFailed. registerEvent runs after render either way, binding
     * closeClick on the new engine.
     */
    public void renderDXBulletinBoard(final BulletinBoardModel bulletinBoardModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("renderDXBulletinBoard.(Lcom/telnenor/moon/dinamicx/bulletinboard/model/BulletinBoardModel;)V", new Object[]{this, bulletinBoardModel});
            return;
        }
        if (this.mUNWDinamicXEngine != null) {
            this.mUNWDinamicXEngine.onDestroy();
        }
        this.mUNWDinamicXEngine = new AtomicDinamicXEngine(this.mContext, "common_biz", new IDXEnginePresenter() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void renderSuccess(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("renderSuccess.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // The old board view is removed before the new one is added, so the layout holds a
                // single board.
                BulletinBoardManager.this.mDxBulletinBoard.removeAllViews();
                BulletinBoardManager.this.mDxBulletinBoard.addView(view);
                DXUTHelper.renderDXBulletinBoardSuccess("Page_dx_bulletin_board", "showDXBulletinBoard");
            }

            @Override
            public void renderFailed(String error) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("renderFailed.(Ljava/lang/String;)V", new Object[]{this, error});
                    return;
                }
                // Failures are only logged; the layout stays visible with whatever views it
                // already holds.
                IUNWWrapLogger logger = (IUNWWrapLogger) UNWManager.getInstance().getService(IUNWWrapLogger.class);
                logger.error("Page_dx_bulletin_board", "renderFail", "error: " + error);
            }
        });
        try {
            // The template JSON goes in as template and the full raw JSON as data, not the fields
            // string.
            this.mUNWDinamicXEngine.render(new DXEngineDataModel(bulletinBoardModel.getTemplate(), bulletinBoardModel.getRawJsonData()));
        } catch (Exception e) {
        }
        registerEvent();
    }

    private void registerEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerEvent.()V", new Object[]{this});
        } else {
            // closeClick from the rendered template is handled by CloseDxRegionEvent on the shared
            // layout; it has to be registered after each render because each render creates a new
            // engine.
            this.mUNWDinamicXEngine.registerEvent("closeClick", new CloseDxRegionEvent(this.mDxBulletinBoard));
        }
    }
}
