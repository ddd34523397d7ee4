/*
 * Builds an AdError from a code and message, fixing its other two constructor arguments.
 */
package com.renvivo.parents.ad.custom.ubix;

import com.anythink.core.api.AdError;

public class ShowError extends AdError {

    public ShowError(String errorCode,String errorMsg) {
        super(errorCode,errorMsg,"-1","");
    }
}
