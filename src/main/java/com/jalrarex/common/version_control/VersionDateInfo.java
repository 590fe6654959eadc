/*
 * Plain nested data holders with only public fields and no methods: a top-level code and result
 * wrap a message, whose version entry holds strings, an int and a string list.
 */
package com.jalrarex.common.version_control;

import java.util.List;

public class VersionDateInfo {

    public int code;
    public String result;
    public MessageBean message;

    /**
     * Declared static, so it can be created without an enclosing instance.
     */
    public static class MessageBean {

        public VersionBean version;
        public String client;
        public String md5;
        public String download_url;

        public static class VersionBean {

            public String name;
            public String number;
            public String release_datetime;
            public int force_update;
            public List<String> description2;


        }
    }
}
