// Stand-in for the Zendesk Support SDK (zendesk.support.Request), which no registry serves here.
package zendesk.support;

public class Request {
    private final String id;

    Request(String id) { this.id = id; }

    public String getId() { return id; }
}
