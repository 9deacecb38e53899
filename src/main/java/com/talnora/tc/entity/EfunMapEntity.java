/*
 * Carries the arguments of one map request: showing a map, fetching map markers, or requesting the
 * device location. Each static factory fills exactly one of the three callbacks and leaves the
 * other two null. The factories zero radius, count and distance, set type to an empty string, and
 * set latitude and longitude only in the overloads that take them. Every field can be changed
 * afterwards through its setter.
 */
package com.talnora.tc.entity;

import com.talnora.sdk.entrance.entity.EfunBaseEntity;
import com.talnora.tc.callback.EfunFetchMarkerCallback;
import com.talnora.tc.callback.EfunLocationRequestCallback;
import com.talnora.tc.callback.EfunMapCallback;

public class EfunMapEntity extends EfunBaseEntity {

    private static final long serialVersionUID = 1L;

 /**
  * Entities built by the factories hold exactly one non-null callback. The constructor and the
  * setters accept any combination, including all null.
  */
 private EfunMapCallback mapCallback;
 private EfunFetchMarkerCallback markerCallback;
 private EfunLocationRequestCallback locationRequestCallback;

    /**
     * The constructor never sets this field, so it stays null until setUserId is called.
     */
    private String userId;
    private String type;
    private double longitude;
    private double latitude;
    private int distance;
    private int radius;
    private int count;

    public EfunMapEntity(double latitude,double longitude,int radius,int count,int distance,String type,EfunMapCallback mapCallback,EfunFetchMarkerCallback markerCallback,EfunLocationRequestCallback locationRequestCallback){
        // Passes null to the base entity constructor. The userId accessors below are overridden to
        // use this class's own field instead.
        super(null);
        this.longitude=longitude;
        this.latitude=latitude;
        this.distance=distance;
        this.radius=radius;
        this.count=count;
        this.type=type;
        this.mapCallback=mapCallback;
        this.markerCallback=markerCallback;
        this.locationRequestCallback=locationRequestCallback;
    }

    /*
    * 展示地图
    * */
    public static EfunMapEntity getShowMapEntity(EfunMapCallback mapCallback) {
        // Map request with no position. Its fields are identical to those from the
        // latitude/longitude overload called with 0 and 0.
        return new EfunMapEntity(0,0,0,0,0,"",mapCallback,null,null);
    }

    /*
    * 经纬度
    * */
    public static EfunMapEntity getShowMapEntity(double latitude, double longitude, EfunMapCallback mapCallback) {
        // Latitude comes before longitude here, matching the constructor's parameter order; the
        // constructor's assignment order differs, but each value lands in its own field.
        return new EfunMapEntity(latitude,longitude,0,0,0,"",mapCallback,null,null);
    }


    /*
    * 经纬度
    * */
    public static EfunMapEntity getFetchMapMarkersEntity(double latitude, double longitude, EfunFetchMarkerCallback markerCallback) {
        // Marker fetch at a given point. Radius, count and distance stay 0, and only
        // markerCallback is set.
        return new EfunMapEntity(latitude,longitude,0,0,0,"",null,markerCallback,null);
    }

    /*
   * 拉取地图标记
   * */
    public static EfunMapEntity getFetchMapMarkersEntity(EfunFetchMarkerCallback markerCallback) {
        // Marker fetch with no position; latitude and longitude are 0, the same as the point 0,0.
        return new EfunMapEntity(0,0,0,0,0,"",null,markerCallback,null);
    }
    /*
    * 定位功能
    * */
    public static EfunMapEntity getLocationRequestEntity(EfunLocationRequestCallback locationRequestCallback) {
        // Location request. Every numeric field is 0 and type is empty, so only the callback
        // carries information.
        return new EfunMapEntity(0,0,0,0,0,"",null,null,locationRequestCallback);
    }


    //--===========get=============

    public int getCount() {
        return count;
    }

    public int getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public EfunLocationRequestCallback getLocationRequestCallback() {
        return locationRequestCallback;
    }

    public double getLongitude() {
        return longitude;
    }

    public EfunMapCallback getMapCallback() {
        return mapCallback;
    }

    public EfunFetchMarkerCallback getMarkerCallback() {
        return markerCallback;
    }

    public int getRadius() {
        return radius;
    }

    public String getType() {
        return type;
    }

    /**
     * Overrides the base accessor to return this class's field, which is null unless setUserId has
     * run.
     */
    @Override
    public String getUserId() {
        return userId;
    }

    //------set----


    public void setCount(int count) {
        this.count = count;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationRequestCallback(EfunLocationRequestCallback locationRequestCallback) {
        this.locationRequestCallback = locationRequestCallback;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMapCallback(EfunMapCallback mapCallback) {
        this.mapCallback = mapCallback;
    }

    public void setMarkerCallback(EfunFetchMarkerCallback markerCallback) {
        this.markerCallback = markerCallback;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the id in this class's own field, the one read by getUserId above.
     */
    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
