package com.telnenor.whalesharkcore.util;

/**
 * Process-wide state of whalesharkcore: the namespace that activations currently run in (null
 * until stepIntoNamespace sets one).
 */
public class WSEnvVariables {
    private static final WSEnvVariables sInstance = new WSEnvVariables();

    private volatile String currentNamespace;

    public static WSEnvVariables getInstance() {
        return sInstance;
    }

    public String getCurrentNamespace() {
        return currentNamespace;
    }

    public void setCurrentNamespace(String currentNamespace) {
        this.currentNamespace = currentNamespace;
    }
}
