/* Stand-in for the ali image interface's image strategy builder (module and size limit). */
package com.taobao.android;

public interface AliImageStrategyConfigBuilderInterface {
    AliImageStrategyConfigBuilderInterface setSizeLimitType(AliSizeLimitType type);

    Object build();

    enum AliSizeLimitType {
        HEIGHT_LIMIT
    }
}
