/* Stand-in for the ali image interface's strategy builder: keeps the module, size limit and WebP
 * choice; build() gives the builder itself as the configuration. */
package com.taobao.android;

public class ImageStrategyConfigBuilderAdapter implements AliImageStrategyConfigBuilderInterface {
    private final String module;
    private final int moduleId;
    private AliSizeLimitType sizeLimitType;
    private boolean webPOn;

    public ImageStrategyConfigBuilderAdapter(String module, int moduleId) {
        this.module = module;
        this.moduleId = moduleId;
    }

    @Override
    public AliImageStrategyConfigBuilderInterface setSizeLimitType(AliSizeLimitType type) {
        this.sizeLimitType = type;
        return this;
    }

    public ImageStrategyConfigBuilderAdapter forceWebPOn(boolean on) {
        this.webPOn = on;
        return this;
    }

    @Override
    public Object build() {
        return this;
    }
}
