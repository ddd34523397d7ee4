/*
 * Hands a list of DynamicFilterData to a receiver by reference. The list is stored as given, with
 * no copy, so later changes by the sender show through, and null is accepted.
 */
package com.renvivo.parents.event;

import java.util.List;

public class DynamicFilterSendDataToFramentEvent {
    /**
     * Public as well as wrapped by accessors, so it can be reassigned directly.
     */
    public List<DynamicFilterData> models;

    public DynamicFilterSendDataToFramentEvent(List<DynamicFilterData> models) {
        this.models = models;
    }

    public List<DynamicFilterData> getModels() {
        return models;
    }

    public void setModels(List<DynamicFilterData> models) {
        this.models = models;
    }
}
