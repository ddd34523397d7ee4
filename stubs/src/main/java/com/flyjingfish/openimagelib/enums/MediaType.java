// Stand-in for OpenImage (not served): the kind of media a viewer page shows.
package com.flyjingfish.openimagelib.enums;

public enum MediaType {
    NONE, IMAGE, VIDEO
}
