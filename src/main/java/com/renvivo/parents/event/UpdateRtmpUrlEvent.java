/*
 * Bundles a live id, a stream address string, a service date string and an online flag, all set at
 * construction and each replaceable through its setter. The date is kept as a string, so no format
 * is enforced.
 */
package com.renvivo.parents.event;

public class UpdateRtmpUrlEvent {
    String liveId;
    String rtmlUrl;
    String serviceDate;
    boolean isOnline;

    /**
     * Arguments go liveId, rtmlUrl, serviceDate, then isOnline. The three strings share one type,
     * so a misordered call still compiles.
     */
    public UpdateRtmpUrlEvent(String liveId, String rtmlUrl, String serviceDate, boolean isOnline) {
        this.liveId = liveId;
        this.rtmlUrl = rtmlUrl;
        this.serviceDate = serviceDate;
        this.isOnline = isOnline;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRtmlUrl() {
        return rtmlUrl;
    }

    public void setRtmlUrl(String rtmlUrl) {
        this.rtmlUrl = rtmlUrl;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }
}
