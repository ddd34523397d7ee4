/*
 * Static forwarding helper that passes the group and the untyped data, cast to List, to the
 * callback's list-typed onRunEnd.
 */
package com.renvivo.parents.storage;

import java.util.List;

public final class TeacherGroupListStorage$TeacherGroupListStorageCallback$_CC {
    public static void $default$onRunEnd(TeacherGroupListStorage.TeacherGroupListStorageCallback _this, String group,
            Object data) {
        _this.onRunEnd(group, (List) data);
    }
}
