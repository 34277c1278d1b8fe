/*
 * Holds one shared list of Listener objects. The list is reached through Holder.getInstance, and
 * addListener appends to it. When the static $ipChange field is set, both calls go to ipc$dispatch
 * instead of running their normal bodies.
 */
package com.efs.sdk.base.listener;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public final class ListenerRegistry {
  public static transient volatile IpChange $ipChange;

  /**
   * The list is public and mutable, and it is not synchronized. The capacity of 5 only sizes the
   * first allocation, and the list grows past it.
   */
  public List<Listener> listeners;

  public ListenerRegistry(byte ignored) {
    this();
  }

  private ListenerRegistry() {
    this.listeners = new ArrayList(5);
  }

  public final void addListener(Listener listener) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/efs/sdk/base/b/a/b;)V", new Object[]{this, listener});
    } else {
      // ArrayList accepts duplicates and null, so the same listener added twice is stored twice.
      this.listeners.add(listener);
    }
  }

  public static final class Holder {
    public static transient volatile IpChange $ipChange;

    /**
     * Created once when Holder is initialized on first access.
     */
    private static final ListenerRegistry instance = new ListenerRegistry((byte) 0);

    public static ListenerRegistry getInstance() {
      IpChange ipChange = $ipChange;
      return ipChange instanceof IpChange ? (ListenerRegistry) ipChange.ipc$dispatch("a.()Lcom/efs/sdk/base/b/a/a;", new Object[0]) : instance;
    }
  }
}
