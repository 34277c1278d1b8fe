package com.telnenor.moon.configcenter.data.db;

import java.io.Serializable;

/**
 * One config file of the config centre: its name, content and datestr (the version mark the
 * server compares, "0" for bundled content). Serializable, since ConfigCenterDBHelper stores it as
 * serialized text; id is kept across updates of the same name.
 */
public class ConfigCenterDO implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;
    private String content;
    private String datestr;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDatestr() {
        return datestr;
    }

    public void setDatestr(String datestr) {
        this.datestr = datestr;
    }
}
