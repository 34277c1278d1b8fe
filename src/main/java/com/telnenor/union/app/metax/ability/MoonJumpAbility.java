/*
 * Opens an in-app page named by the caller. onExecuteWithData reads a "url" string and a "params"
 * object from the ability data. It turns the params into a Bundle with jsonToBundle and hands both
 * to the page router held by MoonComponentManager. It returns a finished result at once and never
 * calls the callback. A set $ipChange hook replaces each method body, and the nested Builder makes
 * instances.
 */
package com.telnenor.union.app.metax.ability;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.union.app.pagerouter.MoonComponentManager;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityFinishedResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;
import com.taobao.android.abilitykit.utils.JsonUtil;

public class MoonJumpAbility extends AKBaseAbility {

  public static final long MOONJUMP = 4701061244311522653L;

  public static transient volatile IpChange $ipChange;

  @Override
  public AKAbilityExecuteResult onExecuteWithData(
    AKBaseAbilityData akBaseAbilityData,
    AKAbilityRuntimeContext akAbilityRuntimeContext,
    AKIAbilityCallback akIAbilityCallback
  ) {
    // The volatile field is read once into a local, so the check and the dispatch use the same
    // hook even if another thread changes it.
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (AKAbilityExecuteResult) ipChange.ipc$dispatch(
        "onExecuteWithData.(Lcom/taobao/android/abilitykit/AKBaseAbilityData;Lcom/taobao/android/abilitykit/AKAbilityRuntimeContext;Lcom/taobao/android/abilitykit/AKIAbilityCallback;)Lcom/taobao/android/abilitykit/AKAbilityExecuteResult;",
        new Object[] { this, akBaseAbilityData, akAbilityRuntimeContext, akIAbilityCallback }
      );
    }
    // With null data nothing is routed, yet the call still reports finished.
    if (akBaseAbilityData != null) {
      // The fallbacks "" and an empty JSONObject are passed so that a missing key gives an empty
      // url or an empty Bundle.
      String string = JsonUtil.getString(akBaseAbilityData.getParams(), "url", "");
      Bundle jsonToBundle = jsonToBundle(JsonUtil.getJSONObject(akBaseAbilityData.getParams(), "params", new JSONObject()));
      // The Bundle is built first but used only when the url is non-empty; an empty url drops the
      // navigation silently.
      if (!TextUtils.isEmpty(string)) {
        MoonComponentManager.getInstance().getPageRouter().gotoPage(string, jsonToBundle);
      }
    }
    return new AKAbilityFinishedResult();
  }

  private Bundle jsonToBundle(JSONObject jSONObject) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (Bundle) ipChange.ipc$dispatch("jsonToBundle.(Lcom/alibaba/fastjson/JSONObject;)Landroid/os/Bundle;", new Object[] { this, jSONObject });
    }
    Bundle bundle = new Bundle();
    for (String str : jSONObject.keySet()) {
      // Every value is stored as a string, so params {"id":5,"tab":"home"} give id="5" and
      // tab="home", and nested objects arrive as their JSON text.
      bundle.putString(str, jSONObject.getString(str));
    }
    return bundle;
  }

  public static Object ipc$super(MoonJumpAbility ability, String name, Object... args) {
    try {
      name.hashCode();
      throw new InstantReloadException(
        String.format(
          "String switch could not find '%s' with hashcode %s in %s",
          name,
          Integer.valueOf(name.hashCode()),
          "com/telnenor/union/app/metax/ability/MoonJumpAbility"
        )
      );
    } catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  // Rethrows any throwable unchecked
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static class Builder implements AKIBuilderAbility {

    public static transient volatile IpChange $ipChange;

    @Override
    public MoonJumpAbility build(Object obj) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (MoonJumpAbility) ipChange.ipc$dispatch("build.(Ljava/lang/Object;)Lcom/telnenor/union/app/metax/ability/MoonJumpAbility;", new Object[] { this, obj });
      }
      return new MoonJumpAbility();
    }
  }
}
