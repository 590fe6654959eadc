package com.jalrarex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.jalrarex.assist.account.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ByteUtilTest {

    @Test
    public void savedLoginReadsBackThroughTheFile() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.reset();
        user.data.uid = "1001";
        user.data.nick = "张三";
        ByteUtil.writeFile("user", ByteUtil.toBytes(user), ctx);

        byte[] data = ByteUtil.readFile("user", ctx);
        UserInfo read = ByteUtil.parseFromBytes(data, new UserInfo());
        assertEquals("1001", read.data.uid);
        assertEquals("张三", read.data.nick);
        assertNull(ByteUtil.readFile("absent", ctx));
    }

    @Test
    public void framingLengthIsBigEndian() {
        byte[] b = ByteUtil.intToBytes(0x01020304);
        assertEquals(1, b[0]);
        assertEquals(4, b[3]);
        assertEquals(0x01020304, ByteUtil.bytesToInt(b));
        assertEquals(-2, ByteUtil.bytesToInt(ByteUtil.intToBytes(-2)));
    }
}
