/*
 * One config value with a half-open time range in milliseconds. EntityHelper.vcfg2cfg uses
 * isValidAt to decide whether the value is in effect now. equals and hashCode cover all three
 * fields, which lets ValidConfig compare value maps.
 */
package com.taobao.wswitch.model;

/**
 * One config value with the time range in which it is in effect (milliseconds; 0 means open).
 */
public class ValidConfigUnit {
    private String value;
    private long beginTime;
    private long endTime;

    public ValidConfigUnit() {
    }

    public ValidConfigUnit(String value, long beginTime, long endTime) {
        this.value = value;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * beginTime is inclusive and endTime exclusive, and 0 or below leaves that side open. For
     * example, with begin 100 and end 200: 100 and 199 give true, 200 gives false. With both set
     * to 0, every time gives true.
     */
    public boolean isValidAt(long time) {
        return (beginTime <= 0 || time >= beginTime) && (endTime <= 0 || time < endTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ValidConfigUnit)) {
            return false;
        }
        ValidConfigUnit u = (ValidConfigUnit) o;
        // A null value equals only another null value with the same range.
        return beginTime == u.beginTime && endTime == u.endTime
                && (value == null ? u.value == null : value.equals(u.value));
    }

    @Override
    public int hashCode() {
        int h = value == null ? 0 : value.hashCode();
        h = 31 * h + (int) (beginTime ^ (beginTime >>> 32));
        return 31 * h + (int) (endTime ^ (endTime >>> 32));
    }

    @Override
    public String toString() {
        // A range is shown only if either end is set, for example "on[100,200)". An open value
        // prints just the value.
        return value + (beginTime > 0 || endTime > 0 ? "[" + beginTime + "," + endTime + ")" : "");
    }
}
