/*
 * Event posted on the default EventBus when the billboard page comes into view.
 */
package com.telnenor.union.app.billboard;

import com.android.alibaba.ip.runtime.IpChange;

public class BillboardShowEvent {
    public static transient volatile IpChange $ipChange;

    public boolean willShow = true;
}
