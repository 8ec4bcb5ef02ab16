// Stand-in for the Zendesk Support SDK (zendesk.support.RequestProvider), which no registry serves here.
package zendesk.support;

import com.zendesk.service.ZendeskCallback;

public interface RequestProvider {
    void createRequest(CreateRequest request, ZendeskCallback<Request> callback);
}
