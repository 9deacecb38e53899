/*
 * Plain holder with getters and setters only. Nothing here checks that videoType falls in the
 * listed range.
 */
package epd.module.video.bean;

/**
 * One card of a video page. videoType: 1 video, 2 live, 3 collection, 4 collection header.
 */
public class VideoBean {
    /**
     * An int field, so an unset type reads as 0, which matches none of the listed kinds.
     */
    private int videoType;
    private String title;
    /**
     * Reads as 0 when the answer does not set it.
     */
    private int count;
    private String id;
    private String pic;
    private String description;
    private String typeMark;
    private String url;
    /**
     * Kept as the raw string it is given. No parsing happens here.
     */
    private String liveState;

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTypeMark() {
        return typeMark;
    }

    public void setTypeMark(String typeMark) {
        this.typeMark = typeMark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLiveState() {
        return liveState;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }
}
