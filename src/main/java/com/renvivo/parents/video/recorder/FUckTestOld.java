/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvivo.parents.video.recorder;

public class FUckTestOld {
}
