/* Stand-in for the PHA container: the app's network adapter (no request of the container goes through it here). */
package com.taobao.pha.core;

public interface INetworkHandler {
}
