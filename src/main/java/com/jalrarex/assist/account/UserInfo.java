/*
 * Holds an account's profile data: `ret`, `data` (a UserData whose string fields all start empty)
 * and `ent` (an EntInfo with enterprise details and four MemberInfo lists). `reset` swaps in a
 * fresh, all-empty UserData and leaves `ret` and `ent` untouched.
 */
package com.jalrarex.assist.account;

import com.jalrarex.assist.ent_group.MemberInfo;

import java.io.Serializable;
import java.util.List;

public class UserInfo {

    public UserData data;
    public int    ret;
    public EntInfo ent;


    public void reset(){
        data = new UserData();
    }

    public class UserData {
        public String applyeid = "";
        public String uid = "";
        public String nick = "";
        public String email = "";
        public String sex = "";
        public String descript = "";
        public String birthday = "";
        public String country = "";
        public String city = "";
        public String eid = "";
        public String phone = "";
    }

    public class EntInfo implements Serializable{
        public String birthday = "";
        public String buildings = "";
        public String create_time = "";
        public String descript = "";
        public String eid = "";
        public String email = "";
        public String ent_name = "";
        public String fax = "";
        public String group_name = "";
        public String headcount = "";
        public String size = "";
        public String tel = "";
        /**
         * Unlike the string fields above, industry has no default and stays null until set; auth
         * defaults to 0.
         */
        public String industry;
        public int auth;

        public List<MemberInfo> managers;
        public List<MemberInfo> members;
        public List<MemberInfo> financers;
        public List<MemberInfo> administrators;
        @Override
        public String toString() {
            // Unset lists print as "null", so a fresh EntInfo gives ",null,null,null,null".
            return size +","+ managers +","+ members +","+ financers +","+ administrators ;
        }
    }
}
