/*
 * Carries a single boolean scope choice, given at construction. A receiver may flip it through the
 * setter, which changes what any later reader of the same instance sees.
 */
package com.renvivo.parents.event;

public class DynamicFilterResultEvent {
    private boolean isQueryAllDynamic;//true:查看全部动态   false: 查看我上传的

    public DynamicFilterResultEvent(boolean isQueryAllDynamic){
        this.isQueryAllDynamic = isQueryAllDynamic;
    }

    public boolean isQueryAllDynamic() {
        return isQueryAllDynamic;
    }

    public void setQueryAllDynamic(boolean queryAllDynamic) {
        isQueryAllDynamic = queryAllDynamic;
    }
}
