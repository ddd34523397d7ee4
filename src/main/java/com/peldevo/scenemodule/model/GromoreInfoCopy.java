/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package com.peldevo.scenemodule.model;

public class GromoreInfoCopy {
}
