/*
 * Pairs a key string with a value string, both set by the constructor and replaceable through
 * setters. Neither is checked for null or emptiness.
 */
package com.renvivo.parents.event;

public class DiscoverDataReportedEvent {

    /**
     * Package-private, so classes in this package can read or write these without the accessors.
     */
    String eveKey;
    String eveValue;

    public DiscoverDataReportedEvent(String eveKey, String eveValue){
        this.eveKey = eveKey;
        this.eveValue = eveValue;
    }

    public String getEveKey() {
        return eveKey;
    }

    public void setEveKey(String eveKey) {
        this.eveKey = eveKey;
    }

    public String getEveValue() {
        return eveValue;
    }

    public void setEveValue(String eveValue) {
        this.eveValue = eveValue;
    }
}
