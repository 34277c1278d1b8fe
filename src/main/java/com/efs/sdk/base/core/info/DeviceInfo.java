/*
 * Reads the device brand, model and screen size once, when constructed, and writes them into the
 * "device_info" section of each log passed to insertInfo. The values are cached in fields, so
 * later changes to the display metrics are not reflected in logs.
 */
package com.efs.sdk.base.core.info;

import android.content.Context;
import android.util.DisplayMetrics;

import com.alibaba.wireless.security.aopsdk.replace.android.os.Build;
import com.android.alibaba.ip.runtime.IpChange;
import com.efs.sdk.base.listener.Listener;
import com.efs.sdk.base.protocol.ILogProtocol;

public final class DeviceInfo implements Listener<Object> {
    public static volatile transient /* synthetic */ IpChange $ipChange;
    private String brand;
    private Context context;
    private String modelName;
    private String rawModel;
    private int screenHeight;
    private int screenWidth;

    public DeviceInfo(Context context) {
        this.context = context;
        this.brand = Build.getBRAND().toLowerCase();
        // Normalized model: spaces and underscores become hyphens and letters are lowercased, so
        // "Pixel 7_Pro" becomes "pixel-7-pro". A null model becomes "unknown".
        this.modelName = Build.getMODEL() == null ? "unknown" : Build.getMODEL().replace(" ", "-").replace("_", "-").toLowerCase();
        // The unmodified model string is kept too, is written as build_model, and may be null.
        this.rawModel = Build.getMODEL();
        // Width and height are the pixel counts of the context's display metrics at construction
        // time.
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        this.screenWidth = com.alibaba.wireless.security.aopsdk.replace.android.util.DisplayMetrics.getwidthPixels(displayMetrics);
        this.screenHeight = com.alibaba.wireless.security.aopsdk.replace.android.util.DisplayMetrics.getheightPixels(displayMetrics);
    }

    @Override // com.efs.sdk.base.listener.Listener
    public final void insertInfo(ILogProtocol iLogProtocol) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            iLogProtocol.insertInfo("device_info", "brand", this.brand);
            iLogProtocol.insertInfo("device_info", "model", this.modelName);
            iLogProtocol.insertInfo("device_info", "build_model", this.rawModel);
            iLogProtocol.insertInfo("device_info", "dsp_w", this.screenWidth);
            iLogProtocol.insertInfo("device_info", "dsp_h", this.screenHeight);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/efs/sdk/base/protocol/ILogProtocol;)V", new Object[]{this, iLogProtocol});
    }
}
