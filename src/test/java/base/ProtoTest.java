/*
 * Checks the generated protobuf classes. It verifies that each descriptor imports the expected
 * files and that a request head and a pull reply carrying one entry in every repeated list survive
 * a round trip through bytes. It also checks that report_status numbers equal their ordinals, and
 * that a message missing a required field fails isInitialized and is refused by parseFrom.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.Arrays;

import message.Message;

import org.junit.Test;

import pull.Pull;

import report.Report;

public class ProtoTest {

    /**
     * build() refuses a message with an unset required field, so this helper sets both the id and
     * the type.
     */
    private static Define.OBJ_GYBS user(int id) {
        return Define.OBJ_GYBS.newBuilder().setId(id).setType(Define.T_OBJ.O_USER).build();
    }

    @Test
    public void headAndPullReplyReadBack() throws Exception {
        // This pins the import graph: Base depends only on Define, and Pull depends on Message and
        // then Report, in that order.
        assertEquals(Arrays.asList(Define.getDescriptor()), Base.getDescriptor().getDependencies());
        assertEquals(Arrays.asList(Message.getDescriptor(), Report.getDescriptor()),
                Pull.getDescriptor().getDependencies());

        Base.gybs_req_head head = Base.gybs_req_head.newBuilder().setSvcid(Base.gybs_svc.svc_pull)
                .setCmd(Base.gybs_cmd.cmd_pull_msg).setVer(1).setObj(user(1001)).setSeq(7).build();
        Base.gybs_req_head readHead = Base.gybs_req_head.parseFrom(head.toByteArray());
        assertEquals(head, readHead);
        assertEquals(Define.T_OBJ.O_USER, readHead.getObj().getType());

        // The rptid of 5000000000 is outside the int range, which checks that the 64-bit value is
        // kept.
        Report.T_REPORT rpt = Report.T_REPORT.newBuilder().setRptid(5000000000L)
                .setStatus(Report.report_status.report_status_master_departure).build();
        Pull.pull_msg_rsp rsp = Pull.pull_msg_rsp.newBuilder().setEndflag(1).setMaxidxOf0(3)
                .addSnsMsg(Message.T_SNS_MSG.newBuilder().setTimestamp(1))
                .addEntMsg(Message.T_ENT_MSG.newBuilder().setMsgtype(Message.T_ENT_MSG_TYPE.report_wait_pay)
                        .setRelateId1(42).setTimestamp(1700000000L).setTitle("t"))
                .addRptMsg(Report.report_notify_msg.newBuilder()
                        .setOp(Report.report_notify_op.notify_status_update).setReport(rpt))
                .addEacMsg(Message.ent_auth_ctrl_msg.newBuilder()
                        .setOp(Message.ent_auth_ctrl_op.cmd_joinent_push_to_manager)
                        .setJoinToManager(Message.I_JOINENT_PUSH_TO_MANAGER.newBuilder().setUid(9)))
                .addFinMsg(Message.T_FIN_MSG.newBuilder().setTimestamp(2))
                .addMstCertificateMsg(Message.T_MST_CERTIFICATION_MSG.newBuilder().setTimestamp(3))
                .addSetAccountStatusMsg(Message.T_SET_ACCOUNT_STATUS_MSG.newBuilder().setTimestamp(4))
                .build();
        Pull.pull_msg_rsp read = Pull.pull_msg_rsp.parseFrom(rsp.toByteArray());
        // Message equality compares every field, so a dropped entry in any repeated list fails
        // here.
        assertEquals(rsp, read);
        assertEquals(42, read.getEntMsg(0).getRelateId1());
        assertEquals(5000000000L, read.getRptMsg(0).getReport().getRptid());
        assertEquals(9, read.getEacMsg(0).getJoinToManager().getUid());

        // The order screens compare a status's ordinal() with its wire number.
        for (Report.report_status s : Report.report_status.values()) {
            // This holds only while the enum's numbers start at 0 and follow declaration order
            // without gaps.
            assertEquals(s.ordinal(), s.getNumber());
        }
    }

    @Test
    public void missingRequiredFieldIsRefused() throws Exception {
        // buildPartial skips the required-field check, leaving the type unset.
        Define.OBJ_GYBS noType = Define.OBJ_GYBS.newBuilder().setId(1).buildPartial();
        Base.gybs_req_head.Builder head = Base.gybs_req_head.newBuilder().setSvcid(Base.gybs_svc.svc_push)
                .setCmd(Base.gybs_cmd.cmd_push_info_heartbeat).setVer(1).setObj(noType);
        // isInitialized looks into nested messages, so the unset type inside obj is enough to make
        // this false.
        assertFalse(head.isInitialized());

        Pull.pull_msg_rsp rsp = Pull.pull_msg_rsp.newBuilder().setEndflag(1)
                .addEntMsg(Message.T_ENT_MSG.newBuilder().setRelateId1(42).buildPartial()).buildPartial();
        assertFalse(rsp.isInitialized());
        try {
            // Serializing the partial message still works; parsing it back throws
            // InvalidProtocolBufferException because of the missing required field.
            Pull.pull_msg_rsp.parseFrom(rsp.toByteArray());
            fail("a pulled message without its required field must not parse");
        } catch (InvalidProtocolBufferException expected) {
        }
    }
}
