/* Stand-in for the maker's DinamicX container module: a template (JSON text) and the data to
 * render it with (JSON text). */
package com.telnenor.unwdinamicxcontainer.model.dxengine;

public class DXEngineDataModel {
    private final String templateJsonData;
    private final String rawJsonData;

    public DXEngineDataModel(String templateJsonData, String rawJsonData) {
        this.templateJsonData = templateJsonData;
        this.rawJsonData = rawJsonData;
    }

    public String getTemplateJsonData() {
        return templateJsonData;
    }

    public String getFieldsJsonData() {
        return rawJsonData;
    }
}
