/*
 * Tests the client's receive thread and packet parser together over a real loopback socket.
 * ThreadTcpReceive reads the client socket and passes what it reads to CParseManage through the
 * connect listener. The parser's listener records each response head with its body, and each
 * notify head. The peer writes one frame in three pieces, a frame of kind 5, and a notify after
 * more than the read timeout, then closes. The test then expects exactly three recorded items and
 * an offline callback.
 */
package com.jalrarex.assist.net_manage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.GeneratedMessage;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import base.Base;
import base.Define;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The receive thread and the parser: whole frames from split reads, kinds, end of stream. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class FramingTest {

    /**
     * Frame layout: one kind byte, the header length and the body length as big-endian ints, then
     * the header and the body. For a 3000-byte body, the frame is 9 + header length + 3000 bytes
     * long.
     */
    private static byte[] frame(int kind, GeneratedMessage head, byte[] body) {
        byte[] h = head.toByteArray();
        return ByteBuffer.allocate(9 + h.length + body.length).put((byte) kind).putInt(h.length)
                .putInt(body.length).put(h).put(body).array();
    }

    @Test
    public void framesAreReassembledParsedByKindAndEndOfStreamGoesOffline() throws Exception {
        Define.OBJ_GYBS obj = Define.OBJ_GYBS.newBuilder().setId(7).setType(Define.T_OBJ.O_USER).build();
        Base.gybs_rsp_head rsp = Base.gybs_rsp_head.newBuilder().setSvcid(Base.gybs_svc.svc_push)
                .setCmd(Base.gybs_cmd.cmd_push_info_heartbeat).setVer(1).setObj(obj).setRet(0).setSeq(-5).build();
        Base.gybs_notify_head notify = Base.gybs_notify_head.newBuilder().setSvcid(Base.gybs_svc.svc_pull)
                .setVer(1).setDataType(Base.gybs_notify_type.t_ent_msg).setToObj(obj).build();
        byte[] body = new byte[3000];
        // Marking the last body byte makes a truncated or shifted body fail the array comparison.
        body[2999] = 9;
        byte[] first = frame(0, rsp, body);

        final List<Object> got = new CopyOnWriteArrayList<>();
        final CountDownLatch offline = new CountDownLatch(1);
        final CParseManage parser = new CParseManage();
        parser.SetListener(new IParseListener() {
            @Override
            public void onParseRspPacket(GeneratedMessage head, byte[] b) {
                got.add(head);
                got.add(b);
            }

            @Override
            public void onParseNotifiyPacket(GeneratedMessage head, byte[] b) {
                got.add(head);
            }
        });
        // Port 0 picks a free port. The client and the accepted peer are the two ends of one
        // loopback connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket peer = server.accept()) {
            // Reads time out while the link is idle, as on the app's socket.
            client.setSoTimeout(1000);
            ThreadTcpReceive receive = new ThreadTcpReceive(client);
            receive.setCallBack(new IConnectListener() {
                @Override
                public void onReceviceListener(byte[] data) {
                    parser.onParseValidData(data);
                }

                @Override
                public void onConnectStatuListener(boolean online) {
                    if (!online) {
                        offline.countDown();
                    }
                }
            });
            new Thread(receive).start();
            OutputStream out = peer.getOutputStream();
            // A frame whose prefix and body come in parts, one of a kind the client ignores, a
            // notify after an idle spell.
            out.write(first, 0, 4);
            out.flush();
            Thread.sleep(200);
            out.write(first, 4, 996);
            out.flush();
            Thread.sleep(200);
            out.write(first, 1000, first.length - 1000);
            out.flush();
            Thread.sleep(200);
            // A frame of kind 5 adds nothing to the recorded list; the final count of three
            // depends on that.
            out.write(frame(5, rsp, new byte[0]));
            out.flush();
            // 1500 ms is longer than the one-second socket timeout, so at least one read times
            // out. The loop must keep reading instead of going offline.
            Thread.sleep(1500);
            out.write(frame(0xFF, notify, new byte[0]));
            out.flush();
            Thread.sleep(200);
            // Closing the peer ends the stream, which must produce onConnectStatuListener(false)
            // within five seconds.
            peer.close();
            assertTrue("the closed connection was not noticed", offline.await(5, TimeUnit.SECONDS));
        }
        // Three items: the first frame's response head and its 3000-byte body, then the head of
        // the kind-0xFF notify frame.
        assertEquals(3, got.size());
        assertEquals(rsp, got.get(0));
        assertArrayEquals(body, (byte[]) got.get(1));
        assertEquals(notify, got.get(2));
    }
}
