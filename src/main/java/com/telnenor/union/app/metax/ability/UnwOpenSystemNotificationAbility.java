/*
 * Sends the user to the notification settings screen. onExecuteWithData passes the runtime
 * context's Context to SettingHelper.goToMsgNotifySetting. It then returns a finished result
 * without calling the callback, so callers learn nothing about whether the screen opened. The
 * nested Builder supplies instances, and a set $ipChange hook takes over either method.
 */
package com.telnenor.union.app.metax.ability;

import com.telnenor.union.app.personalCenter.setting.SettingHelper;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.abilitykit.AKAbilityExecuteResult;
import com.taobao.android.abilitykit.AKAbilityFinishedResult;
import com.taobao.android.abilitykit.AKAbilityRuntimeContext;
import com.taobao.android.abilitykit.AKBaseAbility;
import com.taobao.android.abilitykit.AKBaseAbilityData;
import com.taobao.android.abilitykit.AKIAbilityCallback;
import com.taobao.android.abilitykit.AKIBuilderAbility;

public class UnwOpenSystemNotificationAbility extends AKBaseAbility {

  public static final long UNWOPENSYSTEMNOTIFICATION = -4868353037950859663L;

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
    // A null runtime context skips the navigation but still yields a finished result.
    if (akAbilityRuntimeContext != null) {
      SettingHelper.goToMsgNotifySetting(akAbilityRuntimeContext.getContext());
    }
    return new AKAbilityFinishedResult();
  }

  /**
   * Throws for every name; the catch also routes a NullPointerException from a null name through
   * rethrow$.
   */
  public static Object ipc$super(UnwOpenSystemNotificationAbility ability, String name, Object... args) {
    try {
      name.hashCode();
      throw new InstantReloadException(
        String.format(
          "String switch could not find '%s' with hashcode %s in %s",
          name,
          Integer.valueOf(name.hashCode()),
          "com/telnenor/union/app/metax/ability/UnwOpenSystemNotificationAbility"
        )
      );
    } catch (Throwable throwable) {
      throw rethrow$(throwable);
    }
  }

  // Rethrows any throwable unchecked
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // Erasure removes the cast to T, so checked throwables escape without being declared or
    // wrapped.
    throw (T) thrown;
  }

  public static class Builder implements AKIBuilderAbility {

    /**
     * The Builder keeps its own hook, separate from the outer class's field, so each can be set
     * alone.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public UnwOpenSystemNotificationAbility build(Object obj) {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (UnwOpenSystemNotificationAbility) ipChange.ipc$dispatch(
          "build.(Ljava/lang/Object;)Lcom/telnenor/union/app/metax/ability/UnwOpenSystemNotificationAbility;",
          new Object[] { this, obj }
        );
      }
      // The build argument is ignored and a new instance is returned on every call.
      return new UnwOpenSystemNotificationAbility();
    }
  }
}
