/*
 * Tests the client's TCP session and its per-channel pull indexes. A password login connects,
 * pulls every waiting message on both channels and sends heartbeats. The server then drops the
 * link and a new session must appear without pulling old messages again, and a logout ends the
 * session and resets the index. A second test calls MessageProtocol.saveReqsIndex directly, then
 * decodes the pull request frame that CPacketGroup builds from the saved indexes. Users, pushes
 * and session lookups come from MessageJobsTest's helpers and the shared test server.
 */
package com.jalrarex.assist.net_manage;

import static com.jalrarex.assist.TestSupport.idleUntil;
import static com.jalrarex.assist.TestSupport.server;
import static com.jalrarex.assist.message.MessageJobsTest.newUser;
import static com.jalrarex.assist.message.MessageJobsTest.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.jalrarex.assist.R;
import com.jalrarex.assist.account.PasswordLoginActivity;
import com.jalrarex.assist.account.SettingActivity;
import com.jalrarex.assist.account.UserData;
import com.jalrarex.assist.base.AccountManager;
import com.jalrarex.assist.base.MainApp;
import com.jalrarex.assist.base.MessageProtocol;
import com.jalrarex.assist.main.HomeActivity;
import com.jalrarex.common.customview.CustomDialog;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import base.Base;
import message.Message;
import pull.Pull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.State;
import stubs.server.Tcp;

/** The TCP session from login to logout, and the read indexes that it pulls from. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void noSessionLeftOver() {
        // Closes the client's session before each test, so one test's connection cannot satisfy
        // another test's session lookups.
        ClientManage.getInstance().onExit();
    }

    /**
     * Join request number n: its title, its timestamp of 1700000000 + n and its applicant uid n
     * all differ for each n.
     */
    private static Message.ent_auth_ctrl_msg joinRequest(int n) {
        return Message.ent_auth_ctrl_msg.newBuilder().setOp(Message.ent_auth_ctrl_op.cmd_joinent_push_to_manager)
                .setTitle("申请" + n).setTimestamp(1700000000L + n)
                .setJoinToManager(Message.I_JOINENT_PUSH_TO_MANAGER.newBuilder().setUid(n)).build();
    }

    @Test
    public void loginPullsEveryPageOfBothChannelsReconnectsAfterADropAndLogoutLogsOff() {
        State.User u = newUser(false);
        // waiting while the user is away: 12 messages on channel 1 (more than one page), 2 on channel 0
        for (int i = 1; i <= 12; i++) {
            server().tcp.push(u.uid, joinRequest(i));
        }
        for (int i = 1; i <= 2; i++) {
            server().tcp.push(u.uid, Message.T_ENT_MSG.newBuilder().setMsgtype(Message.T_ENT_MSG_TYPE.report_canceled)
                    .setRelateId1(i).setTimestamp(1700000000L).setTitle("订单" + i).build());
        }
        Set<Long> beating = ConcurrentHashMap.newKeySet();
        // Records every uid that sends a heartbeat, and answers with code 0 and no body.
        server().tcp.on(Base.gybs_cmd.cmd_push_info_heartbeat, (s, head, body) -> {
            beating.add(s.uid);
            return new Tcp.Reply(0, null);
        });
        // The launcher is set up before the login screen, so the login has a running app behind
        // it.
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.pwd_login_phone_et)).setText(u.phone);
        ((EditText) login.findViewById(R.id.pwd_login_pwd_et)).setText("secret1");
        login.findViewById(R.id.pwd_login_login_btn).performClick();
        // After the login, channel 1 reads 13 for its 12 messages and channel 0 reads 3 for its 2,
        // one more than each channel's message count.
        idleUntil(() -> MessageProtocol.getReqsIndex(1) == 13 && MessageProtocol.getReqsIndex(0) == 3);
        // The list holds 12 entries while 14 messages were pushed, so the two channel-0 order
        // messages are not in this list.
        assertEquals(12, MainApp.getInstance().getMessageList().size());
        idleUntil(() -> beating.contains(u.uid));
        Tcp.Session first = session(u.uid);

        // After the server drops the link, a session for the uid must appear again and must be a
        // new object, not the first one.
        server().tcp.drop(u.uid);
        idleUntil(() -> session(u.uid) != null);
        assertNotSame(first, session(u.uid));
        server().tcp.push(u.uid, joinRequest(13));
        idleUntil(() -> MainApp.getInstance().getMessageList().size() == 13);
        // what was pulled before the drop is not pulled again
        assertEquals(14, MessageProtocol.getReqsIndex(1));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_setting_exit).performClick();
        // CustomDialog keeps the confirm dialog in a static field. performClick returns true only
        // when a click listener ran.
        assertTrue(CustomDialog.mLoadDialog.findViewById(R.id.ok).performClick());
        idleUntil(() -> session(u.uid) == null);
        // After logout, channel 1's index reads 0 again.
        assertEquals(0, MessageProtocol.getReqsIndex(1));
    }

    @Test
    public void savedIndexesGrowWithWhatWasPulledAndGoIntoThePullFrame() throws Exception {
        UserData user = new UserData();
        // Indexes are stored for the saved user, and uid 77 also becomes the object id in the pull
        // request's head.
        user.uid = 77;
        AccountManager.getInstance().saveUserInfo(user);
        // first use: from the server's read index; then by what arrived, never past the newest
        MessageProtocol.saveReqsIndex(0, 5, 20, 10);
        // The second call gives 21, one above the third argument, 20, even though its second
        // argument is larger than the first call's. Channel 1 with all-zero arguments gives 1.
        assertEquals(16, MessageProtocol.getReqsIndex(0));
        MessageProtocol.saveReqsIndex(0, 8, 20, 10);
        assertEquals(21, MessageProtocol.getReqsIndex(0));
        MessageProtocol.saveReqsIndex(1, 0, 0, 0);
        assertEquals(1, MessageProtocol.getReqsIndex(1));

        // The second argument, 9, comes back as the head's seq.
        ByteBuffer frame = ByteBuffer.wrap(new CPacketGroup().Combin_PullNotify(Integer.MAX_VALUE, 9));
        // Same framing as the receive side: kind byte 1, then the head and body lengths as ints.
        assertEquals(1, frame.get());
        byte[] head = new byte[frame.getInt()];
        byte[] body = new byte[frame.getInt()];
        frame.get(head).get(body);
        // Nothing is left after the body, so the two length fields exactly cover the frame.
        assertEquals(0, frame.remaining());
        Base.gybs_req_head h = Base.gybs_req_head.parseFrom(head);
        assertEquals(Base.gybs_cmd.cmd_pull_msg, h.getCmd());
        assertEquals(9, h.getSeq());
        assertEquals(77, h.getObj().getId());
        Pull.pull_msg_req req = Pull.pull_msg_req.parseFrom(body);
        // The request lists channel 0 and then channel 1, each carrying the index saved for it: 21
        // and 1.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(req.getReqs(0).getType(), req.getReqs(1).getType()));
        assertEquals(Arrays.asList(21, 1), Arrays.asList(req.getReqs(0).getMsgidx(), req.getReqs(1).getMsgidx()));
    }
}
