/*
 * Decides at app start whether the locally stored instant patch is applied or wiped.
 * initUpdatePatch configures the update manager with a callback, then asks handleCleanPatch
 * whether the patch on disk has reached the cleanup version named in a JSON config; only if it has
 * not is the patch applied. That config string lives in the ILSDB service under the
 * ORANGE_NAMESPACE key, written by putOrangeConfig and read by getOrangeConfig. When $ipChange
 * holds a patch object, each method that checks it forwards its arguments through ipc$dispatch
 * instead of running its own body.
 */
package com.telnenor.moon.init;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IAppEnvironment;
import telnenor.com.unwbase.interfaces.ILSDB;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.common.PatchInfo;
import com.android.alibaba.ip.runtime.IpChange;
import com.android.alibaba.ip.server.InstantPatcher;
import com.taobao.android.protodb.Key;
import com.taobao.update.Config;
import com.taobao.update.UpdateManager;
import com.taobao.update.instantpatch.IPatchCallBack;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class InstantPatcherManager {
    public static transient volatile IpChange $ipChange;

    public static final String ORANGE_NAMESPACE = "instantpatch_config";
    public static final String ORANGE_KEY = "patch_config";

    public static void initUpdatePatch(Application application) {
        IpChange change = $ipChange;
        boolean hasChange = change instanceof IpChange;
        if (hasChange) {
            change.ipc$dispatch("initUpdatePatch.(Landroid/app/Application;)V", new Object[]{application});
            return;
        }
        // Any Throwable during setup is logged and swallowed, so startup carries on without the
        // patch.
        try {
            Config config = new Config(application);
            IAppEnvironment appEnvironment = (IAppEnvironment) UNWManager.getInstance().getService(IAppEnvironment.class);
            //initUpdatePatch begin
            Log.e("InstantPatcher","initUpdatePatch start");
            // Without the app environment service the update manager is never initialised, yet the
            // clean check and patch application below still run.
            if(appEnvironment!=null){
                config.ttid = appEnvironment.getTTid();
                config.group = "alimamamoon";
                config.appName = "淘宝联盟";
                Log.e("InstantPatcher","initUpdatePatch ttid: "+appEnvironment.getTTid()+" start ...");
                // The callback reports patching disabled exactly when handleCleanPatch, which
                // performs the wipe itself, has just cleared the patch.
                UpdateManager.getInstance().registerPatchCallBack(new IPatchCallBack() {
                    @Override
                    public boolean getPatchEnable() {
                        Log.e("InstantPatcher","initUpdatePatch handleCleanPatch hit execute");
                        return !handleCleanPatch(application);
                    }
                });
                UpdateManager.getInstance().init(config, true);
            }
            // The clean check runs again here, apart from the callback, so a patch that has
            // reached its cleanup version is cleared before applyPatch could load it.
            Log.e("InstantPatcher","initUpdatePatch applyPatch start");
            /**
             *
             * clean 拦截逻辑
             */
            if(handleCleanPatch(application)){
                Log.e("InstantPatcher","initUpdatePatch handleCleanPatch done");
                return;
            }
            InstantPatcher instantPatcher = InstantPatcher.create(application);
            instantPatcher.applyPatch();
            Log.e("InstantPatcher","initUpdatePatch applyPatch finish");
        } catch (Throwable e) {
            Log.e("InstantPatcher","initUpdatePatch  InstantPatcher.applyPatch error:  "+e.getMessage());
        }
    }
    /**
     * Example: config {"clean_patch":{"2.1":{"instant_patch_version":5}}} with baseVersion "2.1"
     * and patchVersion 5 gives 5 >= 5, so the record is cleared and true returned; patchVersion 4
     * returns false. No patch info, no config, no entry for the base version, or a parse or
     * reflection error all give false.
     */
    public static boolean handleCleanPatch(Application application){
        /**
         * clean 拦截逻辑
         */
        InstantPatcher instanceInit = InstantPatcher.create(application);
        PatchInfo instance = instanceInit.getPatchInfo();
        if (instance!=null&&!TextUtils.isEmpty(instance.baseVersion)) {
            //need to read orange config
            String instantpatchConfig = getOrangeConfig();
            if (TextUtils.isEmpty(instantpatchConfig)) {
                Log.e("InstantPatcher","handleCleanPatch config is empty");
                return false;
            }
            try {
                JSONObject jsonObject = new JSONObject(instantpatchConfig);
                if (jsonObject.optJSONObject("clean_patch") != null && jsonObject.optJSONObject("clean_patch").optJSONObject(instance.baseVersion) != null) {
                    // An entry without instant_patch_version defaults to -1, which any
                    // patchVersion of -1 or more meets, so such an entry clears the patch.
                    int targetPatchVersion = jsonObject.optJSONObject("clean_patch").optJSONObject(instance.baseVersion)
                            .optInt("instant_patch_version",-1);
                    //Clean the patch once its version reaches the configured target version
                    if(instance.patchVersion>=targetPatchVersion) {
                        // clearPatchInfo is reached by reflection and made accessible; if it
                        // cannot be found or invoked, the catch below logs it and false is
                        // returned.
                        Method cleanMethod = InstantPatcher.class.getDeclaredMethod("clearPatchInfo");
                        cleanMethod.setAccessible(true);
                        cleanMethod.invoke(instanceInit);
                        Log.e("InstantPatcher","handleCleanPatch result: true");
                        return true;
                    }
                }
            }catch (Throwable e){
                Log.e("InstantPatcher","handleCleanPatch jsonObject error: "+e.getMessage());
            }

        }else{
            Log.e("InstantPatcher","handleCleanPatch patchInfo is empty");
            return false;
        }
        Log.e("InstantPatcher","handleCleanPatch result: false");

        return false;
    }

    /**
     * Yields the empty string when ILSDB is unavailable, which handleCleanPatch treats as no
     * config.
     */
    private static String getOrangeConfig(){
        IpChange change = $ipChange;
        boolean hasChange = change instanceof IpChange;
        if (hasChange) {
            return (String) change.ipc$dispatch("getOrangeConfig.()Ljava/lang/String;", new Object[]{});
        }
        ILSDB ilsdb = UNWManager.getInstance().getService(ILSDB.class);
        String getString = "";
        if(ilsdb!=null) {
            getString = ilsdb.getString(new Key(ORANGE_NAMESPACE));
        }
        return getString;
    }

    /**
     * Nothing is stored when the ILSDB service is missing.
     */
    public static void putOrangeConfig(String value){
        IpChange change = $ipChange;
        boolean hasChange = change instanceof IpChange;
        if (hasChange) {
            change.ipc$dispatch("putOrangeConfig.(Ljava/lang/String;)V", new Object[]{value});
            return;
        }
        ILSDB ilsdb = UNWManager.getInstance().getService(ILSDB.class);
        if(ilsdb!=null){
            ilsdb.insertString(new Key(ORANGE_NAMESPACE),value);
        }
    }
}
