/*
 * Groups one class's notice read status: its name, a read type, a count string, a teacher flag and
 * the parents' rows.
 */
package com.renvivo.parents.data;

import java.util.ArrayList;
import java.util.List;

public class NewNomalNoticeClassInfoModel {

    public int readType = 0;
    public String className;

    public List<NewNomalNoticeParentModel> parentsModels = new ArrayList<NewNomalNoticeParentModel>();

    public String readOrUnreadCount ;
    
    public boolean isTeacher;

}
