package com.telnenor.moon.dinamicx;

import android.content.Context;

import com.telnenor.union.app.pagerouter.MoonDXPageEvent;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.IDXEnginePresenter;
import com.telnenor.unwdinamicxcontainer.presenter.dxengine.UNWDinamicXEngine;

/**
 * The DinamicX engine the app's own screens render their templates with, one per render scene
 * (bizType such as "common_biz" or "search"). Its "pageRouter" taps go through the app's router
 * (MoonDXPageEvent); callers may register their own handler for that event instead.
 */
public class AtomicDinamicXEngine extends UNWDinamicXEngine {

    public AtomicDinamicXEngine(Context context, String bizType, IDXEnginePresenter presenter) {
        super(context, bizType, presenter);
        registerEvent("pageRouter", new MoonDXPageEvent());
    }
}
