package com.jalrarex.assist.shop.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.jalrarex.common.AppUtil;
import com.jalrarex.common.Constant;
import com.jalrarex.common.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;

/**
 * The shop's helpers: prices (the server sends amounts in fen), times (epoch seconds), images,
 * toasts and copies.
 */
public class ShopUtils {

    /** An amount in fen ("12800", "500.0", "-25") as yuan with two decimals ("128.00"); bad input gives "0.00". */
    public static String getFormatPrice(String fen) {
        return yuan(fen).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** An amount in fen as yuan without trailing zeros ("500" gives "5", "550" gives "5.5"). */
    public static String getFormatPriceNoFormat(String fen) {
        BigDecimal y = yuan(fen).stripTrailingZeros();
        return y.signum() == 0 ? "0" : y.toPlainString();
    }

    private static BigDecimal yuan(String fen) {
        try {
            return new BigDecimal(fen.trim()).movePointLeft(2);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Epoch seconds as "yyyy-MM-dd HH:mm". */
    public static String getFormatTime(long seconds) {
        return DateUtil.getDateToStringWithFormat(seconds, "yyyy-MM-dd HH:mm");
    }

    /** Epoch seconds as "yyyy-MM-dd". */
    public static String getFormatDate(long seconds) {
        return DateUtil.getDateToStringWithFormat(seconds, "yyyy-MM-dd");
    }

    /** Shows a product picture; the server gives paths relative to the mall host. */
    public static void loadImage(ImageView imageView, String url) {
        if (isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http")) {
            url = Constant.SERVICE_ADDRESS + url;
        }
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static void showToast(Context context, String text) {
        AppUtil.makeText(context, text);
    }

    /** A deep copy through serialisation: changing the copy leaves the original as it was. */
    public static Object copyBean(Object bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            out.close();
            return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int dip2px(Context context, int dip) {
        return AppUtil.dp2px(context, dip);
    }

    public static int getMobileWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** The text of an asset file, "" when it can't be read. */
    public static String readAssertFile(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
