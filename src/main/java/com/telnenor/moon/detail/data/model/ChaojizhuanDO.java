/*
 * Holds a task id and an scm value for one share target.
 */
package com.telnenor.moon.detail.data.model;

public class ChaojizhuanDO {
    public long taskId;
    public String scm;

}
