/*
 * Holds the library's process-wide default environment, which starts as ONLINE and can be read or
 * replaced at any time through the getter and setter.
 */
package com.telnenor.whalesharkcore;

import com.telnenor.whalesharkcore.model.WhaleSharkEnvEnum;

public class WhaleSharkConfiguration {
    public static WhaleSharkConfiguration getInstance() {
        return WhaleSharkConfiguration.SingletonHolder.sInstance;
    }


    /**
     * default env of whalesharkcore
     */
    private WhaleSharkEnvEnum defaultEnv = WhaleSharkEnvEnum.ONLINE;

    private WhaleSharkConfiguration() {}

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call, and the JVM's class-initialization locking makes that creation
     * happen exactly once.
     */
    public static class SingletonHolder {
        public static final WhaleSharkConfiguration sInstance = new WhaleSharkConfiguration();

        private SingletonHolder() {}
    }


    /**
     * 获取 whalesharkcore 当前的默认环境
     * @return current default env
     */
    public WhaleSharkEnvEnum getDefaultEnv() { return this.defaultEnv; }

    /**
     * 设定 whalesharkcore 当前的默认环境
     * @param defaultEnv 将要设置的新环境
     */
    public void setDefaultEnv(WhaleSharkEnvEnum defaultEnv) {
        this.defaultEnv = defaultEnv;
    }
}
