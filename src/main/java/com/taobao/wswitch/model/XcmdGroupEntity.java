package com.taobao.wswitch.model;

/**
 * One config group named by an x-command: g group name, v version, i group id, s status and
 * r the address of the group's content.
 */
public class XcmdGroupEntity {
    public String g;
    public String v;
    public long i;
    public int s;
    public String r;

    @Override
    public String toString() {
        return "XcmdGroupEntity[g=" + g + ",v=" + v + ",i=" + i + ",s=" + s + ",r=" + r + "]";
    }
}
