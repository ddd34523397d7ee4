/*
 * Wraps one OperationalActivitiesModel reference, given to the constructor and replaceable through
 * the setter. The model is shared rather than copied, so edits to it are visible to every holder.
 */
package com.renvivo.parents.event;

import com.renvivo.parents.data.OperationalActivitiesModel;

public class OperationalActivityesEvent {
    private OperationalActivitiesModel operationalActivitiesModel;

    public OperationalActivityesEvent(OperationalActivitiesModel operationalActivitiesModel) {
        this.operationalActivitiesModel = operationalActivitiesModel;
    }

    public OperationalActivitiesModel getOperationalActivitiesModel() {
        return operationalActivitiesModel;
    }

    /**
     * Replaces only the stored reference and leaves the previous model object untouched.
     */
    public void setOperationalActivitiesModel(OperationalActivitiesModel operationalActivitiesModel) {
        this.operationalActivitiesModel = operationalActivitiesModel;
    }
}
