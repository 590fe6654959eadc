/*
 * Part of the stand-in server (see StubServer): the app's TCP protocol on port 20001. A frame is a
 * kind byte (1 request, 0 response, 0xFF notify), the head's and the body's lengths (4 bytes each,
 * big-endian), the protobuf head and the body. Each request is answered at once with its seq; a
 * user's pulled messages wait in two channels (0: enterprise messages; 1: the others), and a
 * notify frame tells the user's sessions when one is added.
 */
package stubs.server;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.MessageLite;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import base.Base;
import base.Define;
import message.Message;
import pull.Pull;
import report.Report;

public class Tcp {

    /** Answers one request: a ret and the body (null for none). */
    public interface Handler {
        Reply handle(Session s, Base.gybs_req_head head, byte[] body) throws Exception;
    }

    public static class Reply {
        final int ret;
        final MessageLite body;

        public Reply(int ret, MessageLite body) {
            this.ret = ret;
            this.body = body;
        }
    }

    /** One connection; uid is the user its requests name. */
    public class Session {
        final Socket socket;
        public volatile long uid;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(int kind, MessageLite head, MessageLite body) throws IOException {
            byte[] h = head.toByteArray();
            byte[] b = body == null ? new byte[0] : body.toByteArray();
            ByteBuffer frame = ByteBuffer.allocate(9 + h.length + b.length);
            frame.put((byte) kind).putInt(h.length).putInt(b.length).put(h).put(b);
            OutputStream out = socket.getOutputStream();
            out.write(frame.array());
            out.flush();
        }
    }

    /** A user's messages of one channel; index i (from 1) is list entry i - 1. */
    static class Channel {
        final List<GeneratedMessage> messages = new ArrayList<>();
        /** The highest index pulled so far. */
        int read;
    }

    private final StubServer server;
    private final Map<Base.gybs_cmd, Handler> handlers = new ConcurrentHashMap<>();
    public final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<Long, Channel[]> channels = new ConcurrentHashMap<>();
    private ServerSocket listener;

    Tcp(StubServer server) {
        this.server = server;
        on(Base.gybs_cmd.cmd_push_info_inform, (s, head, body) -> new Reply(0, null));
        on(Base.gybs_cmd.cmd_push_info_heartbeat, (s, head, body) -> new Reply(0, null));
        on(Base.gybs_cmd.cmd_pull_msg, (s, head, body) -> pull(s.uid, Pull.pull_msg_req.parseFrom(body)));
    }

    public void on(Base.gybs_cmd cmd, Handler handler) {
        handlers.put(cmd, handler);
    }

    void start(InetAddress address, int port) throws IOException {
        listener = new ServerSocket(port, 50, address);
        daemon(() -> {
            while (!listener.isClosed()) {
                try {
                    Session s = new Session(listener.accept());
                    sessions.add(s);
                    daemon(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-tcp");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Session s) {
        try (DataInputStream in = new DataInputStream(s.socket.getInputStream())) {
            while (true) {
                int kind = in.readUnsignedByte();
                byte[] head = new byte[in.readInt()];
                byte[] body = new byte[in.readInt()];
                in.readFully(head);
                in.readFully(body);
                if (kind == 1) {
                    answer(s, Base.gybs_req_head.parseFrom(head), body);
                }
            }
        } catch (IOException e) {
            sessions.remove(s);
        }
    }

    private void answer(Session s, Base.gybs_req_head head, byte[] body) throws IOException {
        s.uid = head.getObj().getId();
        Handler h = handlers.get(head.getCmd());
        Reply reply;
        try {
            synchronized (server.state) {
                reply = h == null ? new Reply(-1, null) : h.handle(s, head, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(-1, null);
        }
        Base.gybs_rsp_head.Builder rsp = Base.gybs_rsp_head.newBuilder()
                .setSvcid(head.getSvcid()).setCmd(head.getCmd()).setVer(head.getVer())
                .setObj(head.getObj()).setRet(reply.ret)
                .setTimestamp(System.currentTimeMillis() / 1000);
        if (head.hasSeq()) {
            rsp.setSeq(head.getSeq());
        }
        s.write(0, rsp.build(), reply.body);
    }

    private Channel[] channels(long uid) {
        return channels.computeIfAbsent(uid, k -> new Channel[]{new Channel(), new Channel()});
    }

    /**
     * Queues a message for the user (a T_ENT_MSG on channel 0; a T_SNS_MSG, report_notify_msg or
     * ent_auth_ctrl_msg on channel 1) and notifies the user's sessions.
     */
    public void push(long uid, GeneratedMessage message) {
        int channel = message instanceof Message.T_ENT_MSG ? 0 : 1;
        Channel c = channels(uid)[channel];
        synchronized (c) {
            c.messages.add(message);
        }
        Base.gybs_notify_head head = Base.gybs_notify_head.newBuilder()
                .setSvcid(Base.gybs_svc.svc_pull).setVer(1)
                .setDataType(channel == 0 ? Base.gybs_notify_type.t_ent_msg : Base.gybs_notify_type.t_sns_msg)
                .setMsgidx(c.messages.size())
                .setToObj(Define.OBJ_GYBS.newBuilder().setId((int) uid).setType(Define.T_OBJ.O_USER))
                .setTimestamp(System.currentTimeMillis() / 1000).build();
        for (Session s : sessions) {
            if (s.uid == uid) {
                try {
                    s.write(0xFF, head, null);
                } catch (IOException e) {
                    sessions.remove(s);
                }
            }
        }
    }

    /** Gives each asked channel's messages from msgidx on (from the last read one when 0). */
    private Reply pull(long uid, Pull.pull_msg_req req) {
        Pull.pull_msg_rsp.Builder rsp = Pull.pull_msg_rsp.newBuilder().setEndflag(1);
        Channel[] mine = channels(uid);
        for (Pull.pull_msg_req_unit unit : req.getReqsList()) {
            if (unit.getType() != 0 && unit.getType() != 1) {
                continue;
            }
            Channel c = mine[unit.getType()];
            synchronized (c) {
                int from = unit.getMsgidx() == 0 ? c.read + 1 : unit.getMsgidx();
                if (unit.getType() == 0) {
                    rsp.setMaxidxOf0(c.messages.size()).setUsrMaxidxOf0(c.read);
                } else {
                    rsp.setMaxidxOf1(c.messages.size()).setUsrMaxidxOf1(c.read);
                }
                for (int i = Math.max(from, 1); i <= c.messages.size(); i++) {
                    add(rsp, c.messages.get(i - 1));
                }
                c.read = Math.max(c.read, c.messages.size());
            }
        }
        return new Reply(0, rsp.build());
    }

    private static void add(Pull.pull_msg_rsp.Builder rsp, GeneratedMessage m) {
        if (m instanceof Message.T_ENT_MSG) {
            rsp.addEntMsg((Message.T_ENT_MSG) m);
        } else if (m instanceof Report.report_notify_msg) {
            rsp.addRptMsg((Report.report_notify_msg) m);
        } else if (m instanceof Message.ent_auth_ctrl_msg) {
            rsp.addEacMsg((Message.ent_auth_ctrl_msg) m);
        } else if (m instanceof Message.T_SNS_MSG) {
            rsp.addSnsMsg((Message.T_SNS_MSG) m);
        }
    }
}
