// Stand-in: the MSA OAID SDK's id holder (not served).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
