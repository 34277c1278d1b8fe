package com.telnenor.moon.pha.adapter.network;

import com.taobao.pha.core.INetworkHandler;

/**
 * The app's network as the PHA container's adapter.
 */
public class MoonNetworkHandler implements INetworkHandler {
}
