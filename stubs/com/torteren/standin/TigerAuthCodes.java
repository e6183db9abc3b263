// Stand-in for the broker's authorisation-code handshake of the host backend
// (api/Tiger/GetTigerAuthCode): the codes the host stand-in hands out, kept where the broker SDK's
// sign-in stand-in can check them, in this process (verify) or over HTTP
// (GET /standin/authcode/verify?code=). A code is random, belongs to one member, is good for
// VALID_MILLIS and for one sign-in; it hands the broker the member's real name (the passport name of
// the account application) with the member's account.
package com.torteren.standin;

import java.util.HashMap;
import java.util.Map;

public final class TigerAuthCodes {

    static final long VALID_MILLIS = 10 * 60 * 1000L;

    /** Who a code was issued to. */
    public static final class Grant {
        public final String memberId;
        public final String tigerAccountId;
        /** The passport name of the member's application, or null while none is saved. */
        public final String realName;
        public final long issuedMillis;

        Grant(String memberId, String tigerAccountId, String realName, long issuedMillis) {
            this.memberId = memberId;
            this.tigerAccountId = tigerAccountId;
            this.realName = realName;
            this.issuedMillis = issuedMillis;
        }
    }

    private static final Map<String, Grant> CODES = new HashMap<>();

    private TigerAuthCodes() {
    }

    static synchronized String issue(String memberId, String tigerAccountId, String realName) {
        String code = HostStandInServer.randomHex(16);
        CODES.put(code, new Grant(memberId, tigerAccountId, realName, System.currentTimeMillis()));
        return code;
    }

    /** The grant of an unused, unexpired code, which is used up by this call; null otherwise. */
    public static synchronized Grant verify(String code) {
        Grant g = code == null ? null : CODES.remove(code.trim());
        if (g == null || System.currentTimeMillis() - g.issuedMillis > VALID_MILLIS) return null;
        return g;
    }
}
