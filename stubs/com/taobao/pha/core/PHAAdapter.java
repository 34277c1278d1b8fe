/* Stand-in for the PHA container: the app's adapters handed to PHASDK.setup. */
package com.taobao.pha.core;

import com.taobao.pha.core.tabcontainer.IDowngradeHandler;
import com.taobao.pha.core.ui.view.IWebViewFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PHAAdapter {
    private final Map<String, String> environmentOptions;
    private final IWebViewFactory webViewFactory;
    private final IImageLoader imageLoader;
    private final INetworkHandler networkHandler;
    private final IDowngradeHandler downgradeHandler;

    private PHAAdapter(Builder builder) {
        environmentOptions = Collections.unmodifiableMap(new HashMap<>(builder.environmentOptions));
        webViewFactory = builder.webViewFactory;
        imageLoader = builder.imageLoader;
        networkHandler = builder.networkHandler;
        downgradeHandler = builder.downgradeHandler;
    }

    public IWebViewFactory getWebViewFactory() {
        return webViewFactory;
    }

    public static class Builder {
        private final Map<String, String> environmentOptions = new HashMap<>();
        private IWebViewFactory webViewFactory;
        private IImageLoader imageLoader;
        private INetworkHandler networkHandler;
        private IDowngradeHandler downgradeHandler;

        public Builder setPHAEnvironmentOptions(Map<String, String> options) {
            environmentOptions.clear();
            if (options != null) {
                environmentOptions.putAll(options);
            }
            return this;
        }

        public Builder setWebViewFactory(IWebViewFactory factory) {
            webViewFactory = factory;
            return this;
        }

        public Builder setImageLoader(IImageLoader loader) {
            imageLoader = loader;
            return this;
        }

        public Builder setNetworkHandler(INetworkHandler handler) {
            networkHandler = handler;
            return this;
        }

        public Builder setDowngradeHandler(IDowngradeHandler handler) {
            downgradeHandler = handler;
            return this;
        }

        public PHAAdapter build() {
            return new PHAAdapter(this);
        }
    }
}
