// Stand-in for the messenger SDK's sign-in request (com.tencent.mm.sdk.modelmsg.SendAuth).
// The messenger app is never present, so IWXAPI.sendReq answers false for it (not authorised).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
