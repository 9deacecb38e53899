/*
 * Common event fields, set all at once through setBaseInfo; none of them has a getter here.
 */
package epd.event.bean;

/**
 * 平台埋点的公共信息
 */
public class BaseEventEntity {
    private String gameCode;
    private String platArea;
    private String from;
    private String deviceId;
    private String phoneModel;
    private String osVersion;

    /**
     * Overwrites all six fields together, so passing null for one of them clears it.
     */
    public void setBaseInfo(String gameCode, String platArea, String from, String deviceId, String phoneModel, String osVersion) {
        this.gameCode = gameCode;
        this.platArea = platArea;
        this.from = from;
        this.deviceId = deviceId;
        this.phoneModel = phoneModel;
        this.osVersion = osVersion;
    }
}
