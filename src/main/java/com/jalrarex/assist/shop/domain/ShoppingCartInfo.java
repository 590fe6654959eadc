/*
 * Holds shopping cart contents as an integer ret plus a list of Data entries, one per cart line.
 * Each entry has product, brand and seller identifiers, a status, an image path, a price, the
 * chosen count and the stock.
 */
package com.jalrarex.assist.shop.domain;

import java.util.List;

public class ShoppingCartInfo {
    /**
     * ret : 0
     * data : [{"big_type":"DEVICE","brand_id":"1","brand_name":"婷美人","goods_id":"101","goods_name":"婷美人","goods_status":"ON_SALES","mini_img":"images/uploads/products/20150317100129069.jpg",
     * "sell_price":"3600","sp_id":"4","sp_name":"测试","goods_count":"10","store_count":"5"},
     * {"big_type":"CONSUMABLES","brand_id":"1","brand_name":"华泽三甲","goods_id":"102","goods_name":"华泽三甲","goods_status":"ON_SALES","mini_img":"images/uploads/products/20150317100328121.jpg","sell_price":"23.3","sp_id":"7","sp_name":"联合实验室","goods_count":"29","store_count":"5"}]
     * err_msg :
     */

    public int ret;
    /**
     * big_type : DEVICE brand_id : 1 brand_name : 婷美人 goods_id : 101 goods_name : 婷美人 goods_status : ON_SALES mini_img : images/uploads/products/20150317100129069.jpg sell_price : 3600 sp_id : 4 sp_name : 测试 goods_count : 10 store_count : 5
     */

    public List<Data> data;

    /**
     * Non-static inner class; goods_count and store_count are both strings, so comparing them
     * needs a numeric conversion first, as ShopDetailFragment1 does with store_count.
     */
    public class Data {
        public String big_type;
        public String brand_id;
        public String brand_name;
        public String goods_id;
        public String goods_name;
        public String goods_status;
        public String mini_img;
        public String sell_price;
        public String sp_id;
        public String sp_name;
        /**
         * This class keeps no rule between goods_count and store_count; any limit has to be
         * applied by the code that fills or reads it.
         */
        public String goods_count;
        public String store_count;
    }
}
