/*
 * Declares an empty utility class with no fields or methods.
 */
package com.renvivo.parents.utils;

public class  DisplayUtil {
}
