package com.jalrarex.assist.shop.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShopUtilsTest {

    /** The server sends fen; the screens add "¥" or "-¥" themselves, and coupons come as floats ("500.0"). */
    @Test
    public void pricesInFenShowAsYuan() {
        assertEquals("128.00", ShopUtils.getFormatPrice("12800"));
        assertEquals("5.00", ShopUtils.getFormatPrice("500.0"));
        assertEquals("-0.25", ShopUtils.getFormatPrice("-25"));
        assertEquals("0.00", ShopUtils.getFormatPrice(null));
        assertEquals("0.00", ShopUtils.getFormatPrice("abc"));
        assertEquals("5", ShopUtils.getFormatPriceNoFormat("500"));
        assertEquals("5.5", ShopUtils.getFormatPriceNoFormat("550"));
    }
}
