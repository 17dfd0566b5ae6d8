/*
 * A member of an IM+ chat: uid, avatar, nick and the v2 role list (UserRoleV2Util).
 */
package ctrip.android.imlib.sdk.implus.ai;

import java.util.List;

public class Member implements java.io.Serializable {

    public String uid;

    public String avatar;

    public String nick;

    public List<Integer> rolesv2;
}
