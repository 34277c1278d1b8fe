/*
 * Handles a DX page event given as a JSON string, reading type and fields onto this instance. A
 * url that TaoBaoUrlFilter marks as a share link opens the share flow, and any other url goes
 * through the base handling.
 */
package com.telnenor.union.app.pagerouter;

import telnenor.com.unwbase.UNWManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnenor.moon.network.login.TaoBaoUrlFilter;
import com.telnenor.unwdinamicxcontainer.event.BaseEvent;

public class MoonDXPageEvent extends BaseEvent {

    @Override
    public void executeEvent(String data) {
        try {
            JSONObject dataJson = JSON.parseObject(data);
            this.type = dataJson.getString("type");
            this.fields = dataJson.getJSONObject("fields");

            String url = fields.getString("url");
            if (TaoBaoUrlFilter.isHitShare(url)) {
                MoonPageRouterEvent.jumpMoonShare(url);
                return;
            }

            // Only non-share urls reach here, with type and fields already set.
            super.executeEvent(data);
        } catch (Exception e) {
            // Parse or handling errors are logged and not rethrown.
            UNWManager.getInstance().getLogger().error("MoonDXPageEvent", "executeEvent", e.toString());
        }
    }
}
