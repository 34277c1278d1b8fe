/* Stand-in for the maker's MetaX module: what a host hands the page container. */
package com.telnenor.unwmetax.container;

import android.view.ViewGroup;

import com.taobao.android.dinamicx.DXContainerBaseConfig;
import com.telnenor.unwmetax.cache.MetaXCacheConfig;
import com.telnenor.unwmetax.interfaces.IErrorViewListener;
import com.telnenor.unwmetax.interfaces.ILoadingViewListener;
import com.telnenor.unwmetax.interfaces.MetaXOnScrollListener;
import com.telnenor.unwmetax.request.IMetaXFirstRequestListener;

public class ContainerOption {
    public final ViewGroup containerView;
    public final ILoadingViewListener loadingViewListener;
    public final IErrorViewListener errorViewListener;
    public final MetaXOnScrollListener onScrollListener;
    public final DXContainerBaseConfig dxContainerBaseConfig;
    public final IMetaXFirstRequestListener firstRequestListener;
    public final MetaXCacheConfig cacheConfig;

    private ContainerOption(Builder b) {
        containerView = b.containerView;
        loadingViewListener = b.loadingViewListener;
        errorViewListener = b.errorViewListener;
        onScrollListener = b.onScrollListener;
        dxContainerBaseConfig = b.dxContainerBaseConfig;
        firstRequestListener = b.firstRequestListener;
        cacheConfig = b.cacheConfig;
    }

    public static class Builder {
        private ViewGroup containerView;
        private ILoadingViewListener loadingViewListener;
        private IErrorViewListener errorViewListener;
        private MetaXOnScrollListener onScrollListener;
        private DXContainerBaseConfig dxContainerBaseConfig;
        private IMetaXFirstRequestListener firstRequestListener;
        private MetaXCacheConfig cacheConfig;

        public Builder withContainerView(ViewGroup containerView) {
            this.containerView = containerView;
            return this;
        }

        public Builder withLoadingViewListener(ILoadingViewListener listener) {
            this.loadingViewListener = listener;
            return this;
        }

        public Builder withErrorViewListener(IErrorViewListener listener) {
            this.errorViewListener = listener;
            return this;
        }

        public Builder withMetaXOnScrollListener(MetaXOnScrollListener listener) {
            this.onScrollListener = listener;
            return this;
        }

        public Builder withDXContainerBaseConfig(DXContainerBaseConfig config) {
            this.dxContainerBaseConfig = config;
            return this;
        }

        public Builder withMetaXFirstRequestListener(IMetaXFirstRequestListener listener) {
            this.firstRequestListener = listener;
            return this;
        }

        public Builder withCacheConfig(MetaXCacheConfig cacheConfig) {
            this.cacheConfig = cacheConfig;
            return this;
        }

        public ContainerOption build() {
            return new ContainerOption(this);
        }
    }
}
