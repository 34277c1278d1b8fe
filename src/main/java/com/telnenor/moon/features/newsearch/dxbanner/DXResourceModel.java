/*
 * Holds one dynamic-template resource as strings. In the manager shown, only template and
 * rawJsonData are read: template selects what the engine renders, and rawJsonData is parsed again
 * on each update. modelId, fields and unwEvents are stored only. Each field is public and also has
 * an accessor pair, so direct writes and setter calls change the same value.
 */
package com.telnenor.moon.features.newsearch.dxbanner;

public class DXResourceModel {

    public String rawJsonData;
    public String modelId;
    public String template;
    public String fields;
    public String unwEvents;

    public String getRawJsonData() {
        return rawJsonData;
    }

    public void setRawJsonData(String rawJsonData) {
        this.rawJsonData = rawJsonData;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public String getUnwEvents() {
        return unwEvents;
    }

    public void setUnwEvents(String unwEvents) {
        this.unwEvents = unwEvents;
    }
}
