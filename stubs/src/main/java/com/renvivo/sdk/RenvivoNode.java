// Stand-in for the camera SDK's node (a group of cameras) of the session tree.
package com.renvivo.sdk;

public class RenvivoNode {
    public String Key;
    public String Name;
}
