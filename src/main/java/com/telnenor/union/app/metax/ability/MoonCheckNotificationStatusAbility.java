/*
 * Reports to an ability caller whether the app may post notifications. The ability kit gets an
 * instance through the nested Builder and then calls onExecuteWithData. That method asks
 * ApplicationSwitcherUtil for the status using the runtime context's Context. It hands the answer
 * to the callback, not to the return value. When the static IpChange hook is set, it takes over
 * each method before that method's own body runs.
 */
package com.telnenor.union.app.metax.ability;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.utils.ApplicationSwitcherUtil;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityFinishedResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;

public class MoonCheckNotificationStatusAbility extends AKBaseAbility {

  public static final long MOONCHECKNOTIFICATIONSTATUS = -3232294018965055203L;

  public static transient volatile IpChange $ipChange;

  @Override
  public AKAbilityExecuteResult onExecuteWithData(
    AKBaseAbilityData akBaseAbilityData,
    AKAbilityRuntimeContext akAbilityRuntimeContext,
    AKIAbilityCallback akIAbilityCallback
  ) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (AKAbilityExecuteResult) ipChange.ipc$dispatch(
        "onExecuteWithData.(Lcom/taobao/android/abilitykit/AKBaseAbilityData;Lcom/taobao/android/abilitykit/AKAbilityRuntimeContext;Lcom/taobao/android/abilitykit/AKIAbilityCallback;)Lcom/taobao/android/abilitykit/AKAbilityExecuteResult;",
        new Object[] { this, akBaseAbilityData, akAbilityRuntimeContext, akIAbilityCallback }
      );
    }
    // The runtime context and the callback are used without null checks, so callers must supply
    // both.
    Context context = akAbilityRuntimeContext.getContext();
    boolean isNotificationEnabled = ApplicationSwitcherUtil.isNotificationEnabled(context);
    JSONObject jSONObject = new JSONObject();
    if (isNotificationEnabled) {
      // The flag is stored as the text "true" or "false", not as a JSON boolean, so readers must
      // compare strings.
      jSONObject.put("opened", "true");
    } else {
      jSONObject.put("opened", "false");
    }
    AKAbilityFinishedResult finish = new AKAbilityFinishedResult(jSONObject);
    // The status reaches the caller only here, under "success"; the result returned below carries
    // no data.
    akIAbilityCallback.callback("success", finish);
    return new AKAbilityFinishedResult();
  }

  /**
   * Always throws, even for a known name: InstantReloadException carries the name and its hash
   * code, and a null name's NullPointerException is rethrown by the same catch.
   */
  public static Object ipc$super(MoonCheckNotificationStatusAbility ability, String name, Object... args) {
    try {
      name.hashCode();
      throw new InstantReloadException(
        String.format(
          "String switch could not find '%s' with hashcode %s in %s",
          name,
          Integer.valueOf(name.hashCode()),
          "com/telnenor/union/app/metax/ability/MoonCheckNotificationStatusAbility"
        )
      );
    } catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  // Rethrows any throwable unchecked
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T is erased, so any throwable passes through unchecked; the RuntimeException
    // return type only lets callers write throw rethrow$(...).
    throw (T) thrown;
  }

  public static class Builder implements AKIBuilderAbility {

    public static transient volatile IpChange $ipChange;

    @Override
    public MoonCheckNotificationStatusAbility build(Object obj) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (MoonCheckNotificationStatusAbility) ipChange.ipc$dispatch(
          "build.(Ljava/lang/Object;)Lcom/telnenor/union/app/metax/ability/MoonCheckNotificationStatusAbility;",
          new Object[] { this, obj }
        );
      }
      return new MoonCheckNotificationStatusAbility();
    }
  }
}
