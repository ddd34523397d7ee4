/*
 * Groups three package-private inner classes that describe role holders. Creating any of them
 * needs an enclosing ProxyRoleModel instance. The users and students classes inherit role, which
 * starts at 1.
 */
package com.renvivo.parents.data;

/**
 * 代理人
 */

public class ProxyRoleModel {

     class PRModel{
         /**
          * role : 身份
          */
         int role = 1;
     }

    class PRUsers extends PRModel{
        public String id;
        public String name;
        public String head;

        class family {
            public String id;
            public String rolename;
            public String phone;
            public String open;
            public String expiretime;
        }
    }

     class PRStudentsModel extends PRModel {
        public String id;
        public String name;
        public String head;
        public String open;
        public String expiretime;
    }
}
