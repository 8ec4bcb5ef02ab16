// Stand-in for the Zendesk Support SDK (zendesk.support.Support), which no registry serves here.
// Its request provider files each new request under the next id and answers at once.
package zendesk.support;

import java.util.concurrent.atomic.AtomicLong;

public enum Support {
    INSTANCE;

    private final AtomicLong lastId = new AtomicLong();

    private final RequestProvider requestProvider = (request, callback) -> {
        Request created = new Request(String.valueOf(lastId.incrementAndGet()));
        if (callback != null) callback.onSuccess(created);
    };

    public void init(zendesk.core.Zendesk zendesk) {
    }

    public ProviderStore provider() {
        return () -> requestProvider;
    }
}
