/*
 * A serializable type with no fields and a fixed serialVersionUID.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

public class ClassPhotosModel implements Serializable {

    private static final long serialVersionUID = 2538981434499314238L;
}
