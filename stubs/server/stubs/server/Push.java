/*
 * Part of the stand-in server (see StubServer): the enterprise-control messages (eac_msg) that the
 * server keeps for a user until the user's app pulls them over TCP.
 */
package stubs.server;

public class Push {

    /** The op of an ent_auth_ctrl_msg. */
    public static final int JOIN_TO_MANAGER = 1;
    public static final int JOIN_TO_USER = 2;
    public static final int KICK_OR_EXIT_TO_USER = 3;
    public static final int UPDATE_GROUP_LIST = 4;
    public static final int AUTH_CTRL = 5;
    public static final int KICK_OR_EXIT_TO_MANAGER = 6;

    /** One message for a user: the op, the user it is about, its title and (for JOIN_TO_USER) the answer. */
    public static class Eac {
        public long to;
        public int op;
        public long uid;
        public String title;
        public boolean permit;
        public long timestamp;
    }

    static void eac(StubServer s, long to, int op, long uid, String title) {
        Eac e = new Eac();
        e.to = to;
        e.op = op;
        e.uid = uid;
        e.title = title;
        e.timestamp = System.currentTimeMillis() / 1000;
        s.state.eac.add(e);
    }

    static void joinAnswer(StubServer s, long to, boolean permit, String title) {
        eac(s, to, JOIN_TO_USER, to, title);
        s.state.eac.get(s.state.eac.size() - 1).permit = permit;
    }
}
