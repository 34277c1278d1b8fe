/*
 * Turns a server response into a per-scene experiment result and carries that result as a plain
 * mutable bean. buildABResult walks the response's shunt result map and decodes each entry through
 * two Gson passes into a nested ShuntResult tagged with its map key. It also merges the business
 * parameters of every decoded entry into one map. The scene code and domain name come from the
 * activate context, and the raw response is kept alongside. Each method, including those of the
 * nested class, first checks its class's static $ipChange hook and, when one is set, hands the
 * call to it instead of running its own body.
 */
package com.telnenor.whalesharkcore.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhaleSharkABResult {

    /**
     * When non-null, each method of the outer class passes its call to ipc$dispatch with a
     * method-signature string and an argument array, and returns the hook's result without running
     * its own body. The array holds the instance first for instance methods, then the parameters.
     * When null, the plain logic runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Union of the bizParams of all decoded shunt results; on a duplicate key, the entry met later
     * in the map's iteration wins.
     */
    private Map<String, String> bizParams;
    //code
    private String sceneCode;
    //domain
    private String domainName;
    //response
    private WhaleSharkServerResponse originResponse;
    // ShuntResults
    private List<ShuntResult> shuntResultList;

    /**
     * Requires a non-null response with a non-null shunt result map and a non-null context,
     * because the loop and the two context reads dereference them directly. Without the hook the
     * result is always a new instance, and its list and map are fresh and stay empty when no entry
     * decodes.
     */
    public static WhaleSharkABResult buildABResult(WhaleSharkServerResponse response, WhaleSharkActivateContext whaleSharkActivateContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WhaleSharkABResult) ipChange.ipc$dispatch("buildABResult.(Lcom/telnenor/whalesharkcore/model/WhaleSharkServerResponse;Lcom/telnenor/whalesharkcore/model/WhaleSharkActivateContext;)Lcom/telnenor/whalesharkcore/model/WhaleSharkABResult;", new Object[]{response, whaleSharkActivateContext});
        }
        WhaleSharkABResult result = new WhaleSharkABResult();
        String id;
        List<ShuntResult> list = new ArrayList();
        Map<String, String> map = new HashMap();
        // Each map key is taken as the experiment id, and each value is the raw field map of one
        // entry. Example: entries e1 with bizParams {k=1} and e2 with {k=2} give two ShuntResults
        // with ids e1 and e2, and a merged k=2 if e2 is visited second.
        for (Map.Entry<String, Map<String, Object>> entry : response.getShuntResultMap().entrySet()) {
            id = entry.getKey();
            Gson gson = new Gson();
            // Two-step decode: the loose map is re-serialized to JSON so Gson can bind it to the
            // server-side ShuntResult, whose param value is then parsed again as this class's
            // ShuntResult. The map key replaces any experimentId found inside the param.
            ShuntResult shuntResult = gson.fromJson(gson.fromJson(gson.toJson(entry.getValue()), WhaleSharkServerResponse.ShuntResult.class).getParam(), ShuntResult.class);
            // When the second parse yields null, for example because the param is null, the entry
            // is left out of both the list and the merged map.
            if (shuntResult != null) {
                shuntResult.setExperimentId(id);
                list.add(shuntResult);
                // A result without bizParams still goes into the list but adds nothing to the
                // merged map.
                if (shuntResult.getBizParams() != null) {
                    map.putAll(shuntResult.getBizParams());
                }
            }
        }
        result.setShuntResultList(list);
        result.setBizParams(map);
        // Scene code and domain name are read once here, so later setSceneCode or setDomainName
        // calls on the context do not change this result.
        result.setSceneCode(whaleSharkActivateContext.getSceneCode());
        result.setDomainName(whaleSharkActivateContext.getDomainName());
        // The whole response is kept as given, so callers can still reach entries whose param
        // decoded to null and were left out of the list.
        result.setOriginResponse(response);
        return result;
    }

    public Map<String, String> getBizParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getBizParams.()Ljava/util/Map;", new Object[]{this});
        }
        return this.bizParams;
    }

    public void setBizParams(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizParams.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        this.bizParams = map;
    }

    public String getSceneCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSceneCode.()Ljava/lang/String;", new Object[]{this});
        }
        return this.sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSceneCode.(Ljava/lang/String;)V", new Object[]{this, sceneCode});
            return;
        }
        this.sceneCode = sceneCode;
    }

    public String getDomainName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDomainName.()Ljava/lang/String;", new Object[]{this});
        }
        return this.domainName;
    }

    public void setDomainName(String domainName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDomainName.(Ljava/lang/String;)V", new Object[]{this, domainName});
            return;
        }
        this.domainName = domainName;
    }

    public WhaleSharkServerResponse getOriginResponse() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (WhaleSharkServerResponse) ipChange.ipc$dispatch("getOriginResponse.()Lcom/telnenor/whalesharkcore/model/WhaleSharkServerResponse;", new Object[]{this});
        }
        return this.originResponse;
    }

    public void setOriginResponse(WhaleSharkServerResponse whaleSharkServerResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOriginResponse.(Lcom/telnenor/whalesharkcore/model/WhaleSharkServerResponse;)V", new Object[]{this, whaleSharkServerResponse});
        } else {
            this.originResponse = whaleSharkServerResponse;
        }
    }

    public List<ShuntResult> getShuntResultList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("getShuntResultList.()Ljava/util/List;", new Object[]{this});
        }
        return this.shuntResultList;
    }

    public void setShuntResultList(List<ShuntResult> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShuntResultList.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            this.shuntResultList = list;
        }
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Embeds the response's toString and every ShuntResult's toString, so its length grows
        // with the number of experiments.
        return "WhaleSharkABResult{bizParams=" + this.bizParams + ", sceneCode='" + this.sceneCode + '\'' + ", domainName='" + this.domainName + '\'' + ", originResponse=" + this.originResponse + ", shuntResultList=" + this.shuntResultList + '}';
    }

    /**
     * One experiment's decoded assignment: buildABResult fills experimentId from the response map
     * key, while pageNameList and bizParams are bound from the parsed param JSON. It has its own
     * $ipChange hook, separate from the outer class's.
     */
    public static class ShuntResult {
        public static transient volatile IpChange $ipChange;
        /**
         * Per-experiment parameters that buildABResult merges into the outer bizParams.
         */
        private Map<String, String> bizParams;
        private String experimentId;
        private List<String> pageNameList;

        public String getExperimentId() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getExperimentId.()Ljava/lang/String;", new Object[]{this});
            }
            return this.experimentId;
        }

        public void setExperimentId(String experimentId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("setExperimentId.(Ljava/lang/String;)V", new Object[]{this, experimentId});
                return;
            }
            this.experimentId = experimentId;
        }

        public List<String> getPageNameList() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (List) ipChange.ipc$dispatch("getPageNameList.()Ljava/util/List;", new Object[]{this});
            }
            return this.pageNameList;
        }

        public void setPageNameList(List<String> list) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setPageNameList.(Ljava/util/List;)V", new Object[]{this, list});
                return;
            }
            this.pageNameList = list;
        }

        public Map<String, String> getBizParams() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Map) ipChange.ipc$dispatch("getBizParams.()Ljava/util/Map;", new Object[]{this});
            }
            return this.bizParams;
        }

        public void setBizParams(Map<String, String> map) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("setBizParams.(Ljava/util/Map;)V", new Object[]{this, map});
                return;
            }
            this.bizParams = map;
        }

        public String toString() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            return "ShuntResult{experimentId='" + this.experimentId + '\'' + ", pageNameList=" + this.pageNameList + ", bizParams=" + this.bizParams + '}';
        }
    }
}
