/*
 * An empty class with no fields or methods, holding no behavior.
 */
package com.renvivo.parents.utils;

public class ParentLoginDataResolve {
}
