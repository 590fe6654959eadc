/*
 * Part of the stand-in server (see StubServer): the enterprise-control messages (ent_auth_ctrl_msg)
 * that GroupApi sends a user over TCP (Tcp.push) when the user's group, its members or roles change.
 */
package stubs.server;

import message.Message;

class Push {

    /** ent_auth_ctrl_op: the op of a message. */
    static final int JOIN_TO_MANAGER = Message.ent_auth_ctrl_op.cmd_joinent_push_to_manager_VALUE;
    static final int KICK_OR_EXIT_TO_USER = Message.ent_auth_ctrl_op.cmd_kick_or_exit_ent_to_user_VALUE;
    static final int AUTH_CTRL = Message.ent_auth_ctrl_op.cmd_auth_ctrl_to_user_or_manager_VALUE;
    static final int KICK_OR_EXIT_TO_MANAGER = Message.ent_auth_ctrl_op.cmd_kick_or_exit_ent_to_manager_VALUE;

    /** A message to user "to" about user "uid". */
    static void eac(StubServer s, long to, int op, long uid, String title) {
        s.tcp.push(to, message(op, title)
                .setJoinToManager(Message.I_JOINENT_PUSH_TO_MANAGER.newBuilder().setUid((int) uid)).build());
    }

    /** The answer to the user's application. */
    static void joinAnswer(StubServer s, long to, boolean permit, String title) {
        s.tcp.push(to, message(Message.ent_auth_ctrl_op.cmd_joinent_push_to_user_VALUE, title)
                .setJoinToUser(Message.I_JOINENT_PUSH_TO_USER.newBuilder().setType(permit
                        ? Message.I_JOINENT_PUSH_TO_USER.rsp_to_joinent_type.type_permit
                        : Message.I_JOINENT_PUSH_TO_USER.rsp_to_joinent_type.type_refuse)).build());
    }

    /** The back end's notice that the group's members or roles changed, to each of its members. */
    static void groupChanged(StubServer s, State.Group g) {
        for (long uid : g.members.keySet()) {
            s.tcp.push(uid, message(Message.ent_auth_ctrl_op.cmd_update_group_list_info_notify_VALUE, g.name).build());
        }
    }

    private static Message.ent_auth_ctrl_msg.Builder message(int op, String title) {
        return Message.ent_auth_ctrl_msg.newBuilder().setOp(Message.ent_auth_ctrl_op.valueOf(op))
                .setTitle(title).setTimestamp(System.currentTimeMillis() / 1000);
    }
}
