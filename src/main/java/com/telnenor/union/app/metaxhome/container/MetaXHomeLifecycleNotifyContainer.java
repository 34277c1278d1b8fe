/*
 * Tells the page inside a MetaX container that the home is about to appear or disappear. Each
 * method builds a postMsg ability with the matching action and runs it on the container's ability
 * engine, ignoring the result through an empty callback. The activity given to the constructor
 * must already have its container and engine, since both are reached on every call.
 */
package com.telnenor.union.app.metaxhome.container;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.unwmetax.container.MetaXActivityImpl;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;

public class MetaXHomeLifecycleNotifyContainer {


    private final MetaXActivityImpl mMetaXActivityImpl;

    public MetaXHomeLifecycleNotifyContainer(MetaXActivityImpl mMetaXActivityImpl) {
        this.mMetaXActivityImpl = mMetaXActivityImpl;
    }

    public void willBeDisplayed() {

        // 先组装数据
        JSONObject postMsgContainerParams = new JSONObject();
        postMsgContainerParams.put("action", "MSG_HOME_WILL_APPEAR");
        AKBaseAbilityData abilityData = new AKBaseAbilityData("postMsg", postMsgContainerParams);

        mMetaXActivityImpl.getMetaXContainer().mDxEngine.getAbilityEngine().executeAbility(abilityData, null, new AKIAbilityCallback() {
            @Override
            public void callback(String key, AKAbilityExecuteResult result) {
            }
        });
    }

    /**
     * Same message path as willBeDisplayed, differing only in the action name.
     */
    public void willBeHidden() {
        JSONObject postMsgContainerParams = new JSONObject();
        postMsgContainerParams.put("action", "MSG_HOME_WILL_DISAPPEAR");
        AKBaseAbilityData abilityData = new AKBaseAbilityData("postMsg", postMsgContainerParams);

        mMetaXActivityImpl.getMetaXContainer().mDxEngine.getAbilityEngine().executeAbility(abilityData, null, new AKIAbilityCallback() {
            @Override
            public void callback(String key, AKAbilityExecuteResult result) {

            }
        });
    }

}
