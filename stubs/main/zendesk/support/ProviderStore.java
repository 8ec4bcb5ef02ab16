// Stand-in for the Zendesk Support SDK (zendesk.support.ProviderStore), which no registry serves here.
package zendesk.support;

public interface ProviderStore {
    RequestProvider requestProvider();
}
