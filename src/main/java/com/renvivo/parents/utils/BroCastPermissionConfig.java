/*
 * Holds the app-specific broadcast permission name, built from the package name at class load.
 */
package com.renvivo.parents.utils;

import com.renvivo.parents.RenvivoAppction;

public class BroCastPermissionConfig {


    public static final String BROADCAST_PERMISSION_DISC = RenvivoAppction.getApplication().getPackageName()+".MY_BROADCAST";

}
