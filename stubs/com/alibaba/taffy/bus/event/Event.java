/* Stand-in for the in-process event bus's event: a payload with a topic and a tag. An event fired
   with a filter reaches handlers wrapped in another Event whose data is the fired object and whose
   tag is the filter. */
package com.alibaba.taffy.bus.event;

public class Event {
    private String topic;
    private String tag;
    private Object data;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
