/*
 * Passes upload progress for one publish request on to a list item provider, holding that provider
 * only through a weak reference so the callback does not keep it alive. The constructor and
 * switchViewHolder bind a provider and copy the request's current progress into its model.
 * onProgress always records the new value on the shared request object, but forwards it to the
 * provider only while the provider's model still carries the request's id.
 */
package com.renvivo.parents.utils.publish;

import com.renvivo.parents.adpater.dynamic.itemprovider.BaseDynamicItemProvider;
import com.renvivo.parents.data.DynamicModel;

import java.lang.ref.WeakReference;

public class ProgressCallback {
    private WeakReference<BaseDynamicItemProvider> viewHolderRef;
    private PublishDynamicParm parm;

    public ProgressCallback(BaseDynamicItemProvider baseDynamicItemProvider, PublishDynamicParm parm) {
        this.parm = parm;
        switchViewHolder(baseDynamicItemProvider, parm);
    }

    public boolean switchViewHolder(BaseDynamicItemProvider provider,PublishDynamicParm parm){
        if (provider==null){
            return false;
        }
        // Rebinding also replaces the request object, so later progress is stored on the new one.
        this.parm = parm;
        provider.getDynamicModel().progress = parm.progress;
        viewHolderRef = new WeakReference<>(provider);
        return true;
    }

    private BaseDynamicItemProvider getViewHolder(){
        WeakReference<BaseDynamicItemProvider> ref = viewHolderRef;
        if (ref == null) {
            return null;
        }
        BaseDynamicItemProvider provider = ref.get();
        if (provider == null) {
            return null;
        }
        DynamicModel dynamicModel = provider.getDynamicModel();
        if (parm == null) {
            return null;
        }
        // A provider whose model now shows a different item gets no updates; its id no longer
        // equals the request id.
        if (parm.id != dynamicModel.staticId) {
            return null;
        }
        return provider;
    }

    public void onProgress(int progress) {
        // Stored before the provider lookup, so a provider bound later through switchViewHolder
        // still starts from the latest value.
        parm.progress = progress;
        BaseDynamicItemProvider provider = getViewHolder();
        if (provider != null) {
            provider.onProgress(progress);
        }
    }

}
