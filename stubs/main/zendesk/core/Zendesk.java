// Stand-in for the Zendesk Core SDK (zendesk.core.Zendesk), which no registry serves here.
// It keeps the account URL passed to init, where the Support stand-in sends requests; the ids are not used.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private String zendeskUrl;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
    }

    public String getZendeskUrl() { return zendeskUrl; }
}
