// Stand-in for the Zendesk Core SDK (zendesk.core.Zendesk), which no registry serves here.
// Nothing is contacted: the account passed to init is not used.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
    }
}
