/*
 * Typed feedback response whose data is the empty FeedbackResponseData, null until setData is
 * called.
 */
package com.telnenor.moon.network.api.domin;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopFeedbackResponse extends BaseOutDo {
    private FeedbackResponseData data = null;

    @Override
    public FeedbackResponseData getData() {
        return this.data;
    }

    public void setData(FeedbackResponseData data) {
        this.data = data;
    }
}
