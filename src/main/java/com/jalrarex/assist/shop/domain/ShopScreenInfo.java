package com.jalrarex.assist.shop.domain;

import java.util.List;

/**
 * The filter tree of the product lists (SHOP_SCREEN_GET): result "OK" on success; data holds the
 * level titles, the tree's time (sent back as update_time) and the categories, each with its
 * levels below.
 */
public class ShopScreenInfo {
    private String result;
    private Data data;

    public String getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private long time;
        private String first_class_name;
        private String two_level_classification;
        private String three_level_classification;
        private List<ScreenInfo> list;

        public long getTime() {
            return time;
        }

        public String getFirst_class_name() {
            return first_class_name;
        }

        public String getTwo_level_classification() {
            return two_level_classification;
        }

        public String getThree_level_classification() {
            return three_level_classification;
        }

        public List<ScreenInfo> getList() {
            return list;
        }
    }

    /** One filter choice; isSelect is the screen's own state, not the server's. */
    public static class ScreenInfo {
        private String id;
        private String name;
        private List<ScreenInfo> list;
        private boolean isSelect;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ScreenInfo> getList() {
            return list;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
