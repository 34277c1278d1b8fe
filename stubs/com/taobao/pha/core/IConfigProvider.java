/* Stand-in for the PHA container: source of the container's switches and settings. */
package com.taobao.pha.core;

public interface IConfigProvider {
    /** Null when the key has no value. */
    String getConfig(String key);

    void onConfigChanged();

    boolean enable();

    /** No settings of its own: every key is unset and the container is switched on. */
    class DefaultConfigProvider implements IConfigProvider {
        @Override
        public String getConfig(String key) {
            return null;
        }

        @Override
        public void onConfigChanged() {
        }

        @Override
        public boolean enable() {
            return true;
        }
    }
}
