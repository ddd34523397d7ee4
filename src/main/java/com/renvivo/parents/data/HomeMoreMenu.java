/*
 * Plain holder pairing an image resource id with a menu text.
 */
package com.renvivo.parents.data;

public class HomeMoreMenu {

    public int imgResource;
    public String conten;

    public HomeMoreMenu() {
    }
}
