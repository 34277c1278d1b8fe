/* Stand-in for the maker's base-fragment module: a Fragment hosting a DinamicX container page.
 * It keeps the page name, biz type, event parameters and listeners the subclass sets. A page load
 * (on view creation, on a Refresh message or a "unw.msg.viewRefresh" state event) asks the gateway
 * for the page (API mtop.telnenor.union.dxcontainer.page.query with pageName and bizType) and hands
 * its "navigationBar" data to the page listener; the DinamicX container renders nothing, so a
 * loaded page reports renderSuccess with an empty view, and a failed one initDataError. */
package com.telnenor.base.fragment.base;

import com.alibaba.fastjson.JSONObject;

import telnenor.com.unwbase.net.ApiInfo;
import telnenor.com.unwbase.net.RxMtopRequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnenor.base.fragment.presenter.IDXPageRenderListener;
import com.telnenor.unwdinamicxcontainer.model.dxcengine.DXCLoadMoreModel;
import com.telnenor.unwdinamicxcontainer.presenter.dxcengine.UNWContainerPresenter;

import java.util.HashMap;
import java.util.Map;

import telnenor.com.enventengine.IDinamicEventParam;

public class UNWBaseDXFragment extends Fragment {
    public RecyclerView mRecyclerView;
    public DXStateMachine mStateMachine;
    protected String mPageName;
    protected String mBizType;
    protected DXCLoadMoreModel mLoadMoreModel;
    protected UNWContainerPresenter mContainerPresenter;
    protected IDXPageRenderListener mPageRenderListener;
    protected final Map<String, IDinamicEventParam> mEventParams = new HashMap<>();
    protected final Map<String, String> mTransmissionParameters = new HashMap<>();

    public void setPageNameAndBizType(String pageName, String bizType) {
        this.mPageName = pageName;
        this.mBizType = bizType;
    }

    public void setDinamicEventParam(String key, IDinamicEventParam param) {
        if (key != null && param != null) {
            mEventParams.put(key, param);
        }
    }

    public void setTransmissionParameter(String key, String value) {
        if (key != null) {
            mTransmissionParameters.put(key, value);
        }
    }

    public void setDXCLoadMoreModel(DXCLoadMoreModel model) {
        this.mLoadMoreModel = model;
    }

    public void setDXContainerPresenter(UNWContainerPresenter presenter) {
        this.mContainerPresenter = presenter;
    }

    public void setDXPageRenderListener(IDXPageRenderListener listener) {
        this.mPageRenderListener = listener;
    }

    /** Whether the page listens for business notifications; subclasses may decline. */
    public boolean needBizNotificationReceiver() {
        return true;
    }

    public void postEventMsg(EventMsgType type) {
        if (type == EventMsgType.Refresh) {
            loadPage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(inflater.getContext());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        }
        if (mStateMachine == null) {
            mStateMachine = new DXStateMachine();
        }
        loadPage();
        return mRecyclerView;
    }

    protected void loadPage() {
        PageRequest request = new PageRequest();
        request.setApiInfo(new ApiInfo("mtop.telnenor.union.dxcontainer.page.query", "1.0", false, true));
        request.appendParam("pageName", mPageName);
        request.appendParam("bizType", mBizType);
        request.sendRequest(response -> {
            if (isDetached()) {
                return;
            }
            if (!response.isReqSuccess || response.result == null) {
                if (mContainerPresenter != null) {
                    mContainerPresenter.initDataError(mBizType, response.retMsg);
                }
                return;
            }
            JSONObject navigationBar = response.result.getJSONObject("navigationBar");
            if (navigationBar != null && mPageRenderListener != null) {
                mPageRenderListener.getNavigationBarData(navigationBar.toJSONString());
            }
            if (mContainerPresenter != null) {
                mContainerPresenter.renderSuccess(mRecyclerView);
            }
        });
    }

    /** The page's data object from the gateway's answer. */
    private static class PageRequest extends RxMtopRequest<JSONObject> {
        @Override
        public JSONObject decodeResult(JSONObject json) {
            return json.getJSONObject("data");
        }
    }

    /** The page's state machine: its configuration and the events posted to it. */
    public class DXStateMachine {
        private String stateMachineData;

        public void setStateMachineData(String data) {
            this.stateMachineData = data;
        }

        public String getStateMachineData() {
            return stateMachineData;
        }

        public void postEventStr(String event) {
            if ("unw.msg.viewRefresh".equals(event)) {
                loadPage();
            }
        }
    }
}
