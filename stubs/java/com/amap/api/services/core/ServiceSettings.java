// Stand-in for AMap search's ServiceSettings (com.amap.api.services.core): the answer language, kept as set.
package com.amap.api.services.core;

public class ServiceSettings {
    public static final String CHINESE = "zh-CN";
    private static final ServiceSettings INSTANCE = new ServiceSettings();
    private String language = CHINESE;

    public static ServiceSettings getInstance() { return INSTANCE; }

    public String getLanguage() { return language; }

    public void setLanguage(String language) { this.language = language; }
}
