// Stand-in for the Zendesk Support SDK (zendesk.support.CreateRequest), which no registry serves here.
package zendesk.support;

public class CreateRequest {
    private String subject;
    private String description;

    public String getSubject() { return subject; }

    public void setSubject(String subject) { this.subject = subject; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }
}
