// Stand-in for the Zendesk Support SDK (zendesk.support.Support), which no registry serves here.
// Its request provider POSTs each request ({"request": {"subject", "description"}}) to <account URL>/api/v2/requests
// off the main thread, and calls back on the main thread: onSuccess with the id the server answers, else onError.
package zendesk.support;

import android.os.Handler;
import android.os.Looper;
import com.zendesk.service.ErrorResponse;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public enum Support {
    INSTANCE;

    private zendesk.core.Zendesk zendesk;

    private final RequestProvider requestProvider = (request, callback) -> new Thread(() -> {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(zendesk.getZendeskUrl() + "/api/v2/requests").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            String body = new JSONObject().put("request",
                new JSONObject().put("subject", request.getSubject()).put("description", request.getDescription())).toString();
            try (OutputStream out = http.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
            if (http.getResponseCode() / 100 != 2) throw new Exception("HTTP " + http.getResponseCode());
            String answer;
            try (InputStream in = http.getInputStream()) { answer = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
            Request created = new Request(new JSONObject(answer).getJSONObject("request").getString("id"));
            if (callback != null) main.post(() -> callback.onSuccess(created));
        } catch (Exception e) {
            ErrorResponse error = new ErrorResponse() {
                @Override public String toString() { return e.toString(); }
            };
            if (callback != null) main.post(() -> callback.onError(error));
        }
    }).start();

    public void init(zendesk.core.Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    public ProviderStore provider() {
        return () -> requestProvider;
    }
}
