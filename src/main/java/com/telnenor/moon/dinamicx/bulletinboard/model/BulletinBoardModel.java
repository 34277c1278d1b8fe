/*
 * Holds the data for one DinamicX bulletin board entry: the full JSON string it came from, the
 * template and bound fields as JSON text, an id, an event string and a visibility flag. The parser
 * fills instances from a raw config string with fastjson and then stores that exact string back
 * through setRawJsonData. The manager reads template and rawJsonData to render, and isShow to
 * decide whether to display. Each accessor first checks the static $ipChange hook and, when it is
 * set, passes the call to ipc$dispatch instead of touching the field.
 */
package com.telnenor.moon.dinamicx.bulletinboard.model;

import com.android.alibaba.ip.runtime.IpChange;

public class BulletinBoardModel {
    /**
     * Static hook shared by every instance and starting as null; while it is null, each accessor
     * falls through to the plain field access. When it is non-null, each method passes its
     * descriptor string and its arguments, with this first, to ipc$dispatch and returns that
     * result.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The parser forces this to true after a successful parse, whatever the JSON says, and
     * hideDxDXBulletinBoard sets it to false; the manager renders a board only while it is true.
     */
    public boolean isShow;


    /**
     * Overwritten after parsing with the exact string that was parsed, or with the combined
     * template and fields JSON for the verify board; the render engine receives this as its data
     * argument.
     */
    public String rawJsonData;// 存储完整rawData


    public String modelId;

    /**
     * Passed as the template argument of DXEngineDataModel; for the verify board it holds name,
     * version and url.
     */
    public String template;//模板数据

    /**
     * For the verify board this holds url and text; the render call passes rawJsonData rather than
     * this field.
     */
    public String fields;//dx绑定的数据

    public String unwEvents;

    public boolean isShow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isShow.()Z", new Object[]{this})).booleanValue();
        }
        return this.isShow;
    }

    public void setShow(boolean show) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The flag is boxed so it fits in the Object[] argument array handed to the hook.
            ipChange.ipc$dispatch("setShow.(Z)V", new Object[]{this, new Boolean(show)});
        } else {
            this.isShow = show;
        }
    }

    public String getRawJsonData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getRawJsonData.()Ljava/lang/String;", new Object[]{this});
        }
        return this.rawJsonData;
    }

    public void setRawJsonData(String rawJsonData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRawJsonData.(Ljava/lang/String;)V", new Object[]{this, rawJsonData});
        } else {
            this.rawJsonData = rawJsonData;
        }
    }

    public String getModelId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getModelId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.modelId;
    }

    public void setModelId(String modelId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setModelId.(Ljava/lang/String;)V", new Object[]{this, modelId});
        } else {
            this.modelId = modelId;
        }
    }

    public String getTemplate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTemplate.()Ljava/lang/String;", new Object[]{this});
        }
        return this.template;
    }

    public void setTemplate(String template) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTemplate.(Ljava/lang/String;)V", new Object[]{this, template});
        } else {
            this.template = template;
        }
    }

    public String getFields() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getFields.()Ljava/lang/String;", new Object[]{this});
        }
        return this.fields;
    }

    public void setFields(String fields) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFields.(Ljava/lang/String;)V", new Object[]{this, fields});
        } else {
            this.fields = fields;
        }
    }

    public String getUnwEvents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUnwEvents.()Ljava/lang/String;", new Object[]{this});
        }
        return this.unwEvents;
    }

    public void setUnwEvents(String unwEvents) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUnwEvents.(Ljava/lang/String;)V", new Object[]{this, unwEvents});
        } else {
            this.unwEvents = unwEvents;
        }
    }
}
