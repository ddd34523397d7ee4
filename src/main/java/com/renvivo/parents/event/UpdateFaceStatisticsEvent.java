/*
 * Carries entered and not-entered counts as strings rather than numbers, so a receiver has to
 * parse them before doing arithmetic. The constructor takes the entered count first.
 */
package com.renvivo.parents.event;

public class UpdateFaceStatisticsEvent {
    /**
     * Package-private, so code in this package can read these directly.
     */
    String faceNumberEntered;
    String faceNumberNotEntered;

    public UpdateFaceStatisticsEvent(String faceNumberEntered, String faceNumberNotEntered) {
        this.faceNumberEntered = faceNumberEntered;
        this.faceNumberNotEntered = faceNumberNotEntered;
    }

    public String getFaceNumberEntered() {
        return faceNumberEntered;
    }

    public void setFaceNumberEntered(String faceNumberEntered) {
        this.faceNumberEntered = faceNumberEntered;
    }

    public String getFaceNumberNotEntered() {
        return faceNumberNotEntered;
    }

    public void setFaceNumberNotEntered(String faceNumberNotEntered) {
        this.faceNumberNotEntered = faceNumberNotEntered;
    }
}
