/*
 * Data holder for a list of brand entries whose fields are all strings, with no logic of its own.
 */
package com.jalrarex.common.model;

import java.util.List;

public class BrandInfo {
    public List<BrandList> data;

    public class BrandList {
        public String brand_id;
        public String descript;
        public String level;
        public String coefficient;
        public String address;
    }
}
