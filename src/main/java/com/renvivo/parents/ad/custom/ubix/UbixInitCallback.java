/*
 * Base init callback whose onFail ignores errors, so subclasses implement only onSuccess.
 */
package com.renvivo.parents.ad.custom.ubix;

import com.anythink.core.api.MediationInitCallback;

public abstract class UbixInitCallback implements MediationInitCallback {

    @Override
    public void onFail(String error) {

    }

}
