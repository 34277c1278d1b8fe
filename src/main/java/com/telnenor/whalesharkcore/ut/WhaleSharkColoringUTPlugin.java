package com.telnenor.whalesharkcore.ut;

import com.telnenor.whalesharkcore.model.WhaleSharkABResult;
import com.ut.mini.module.plugin.UTPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UT plugin that colors tracking events with the experiments activated in the current namespace.
 * Experiments are kept per namespace and store key; a later coloring for the same key replaces the
 * earlier one. Each experiment keeps its page names (empty means every page).
 */
public class WhaleSharkColoringUTPlugin extends UTPlugin {
    private static final WhaleSharkColoringUTPlugin sharedInstance = new WhaleSharkColoringUTPlugin();

    private final Map<String, Map<String, List<WhaleSharkABResult.ShuntResult>>> coloringDict = new HashMap<>();
    private String currentNamespace = "";

    public static WhaleSharkColoringUTPlugin getSharedInstance() {
        return sharedInstance;
    }

    public synchronized void stepIntoNamespace(String namespace) {
        currentNamespace = namespace == null ? "" : namespace;
    }

    public synchronized void colorExperiments(String namespace, String storeKey, List<WhaleSharkABResult.ShuntResult> shuntResults) {
        String key = namespace == null ? "" : namespace;
        Map<String, List<WhaleSharkABResult.ShuntResult>> namespaceColoring = coloringDict.get(key);
        if (namespaceColoring == null) {
            namespaceColoring = new HashMap<>();
            coloringDict.put(key, namespaceColoring);
        }
        namespaceColoring.put(storeKey, new ArrayList<>(shuntResults));
    }
}
