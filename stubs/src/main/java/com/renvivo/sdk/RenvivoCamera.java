// Stand-in for the camera SDK's camera entry of the session tree.
package com.renvivo.sdk;

public class RenvivoCamera {
    public String Key;
    public String Name;
    public String Parent;
    public String ip;
    public String x;
    public String y;
    public boolean isOnline;
    public int type;
}
