// Stand-in for the Zendesk support SDK's core Zendesk: keeps the account and the identity it is given.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    public String zendeskUrl;
    public String appId;
    public String clientId;
    public JwtIdentity identity;

    public void init(Context context, String zendeskUrl, String appId, String clientId) {
        this.zendeskUrl = zendeskUrl;
        this.appId = appId;
        this.clientId = clientId;
    }

    public void setIdentity(JwtIdentity identity) {
        this.identity = identity;
    }
}
