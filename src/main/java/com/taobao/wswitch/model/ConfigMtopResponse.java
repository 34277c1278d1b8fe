package com.taobao.wswitch.model;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Gateway answer whose data is plain text, e.g. the token answer "l=86400&t=abc".
 */
public class ConfigMtopResponse extends BaseOutDo {
    private String data;

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
