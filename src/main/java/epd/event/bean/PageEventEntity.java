/*
 * Adds only a trace id to the common fields; it can be set but not read here.
 */
package epd.event.bean;

/**
 * 页面埋点
 */
public class PageEventEntity extends BaseEventEntity {
    private String traceId;

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
