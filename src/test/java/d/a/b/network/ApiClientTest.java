/*
 * Runs ApiClient under Robolectric against the stub API server and checks both outcomes of a GET.
 * Two preferences are stored first. A request for the news categories must then succeed with a
 * body containing "Thời Sự", and the headers the server recorded for that path must carry the
 * platform, default language, package, app version and both stored preferences. A second request,
 * for highlight 999, must report exactly one failure. Both requests feed one handler, which
 * appends to the shared successes and responses lists in call order.
 */
package d.a.b.network;

import static com.drarelix.xemtivi.xembongda.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.lib.util.AppPrefs;
import com.drarelix.xemtivi.xembongda.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final List<Boolean> successes = new ArrayList<>();
    private final List<Object> responses = new ArrayList<>();

    @Test
    public void headersReachTheServerAndA404ReportsFailure() {
        assertEquals(TestSupport.server(), ApiClient.baseUrl);
        Application app = RuntimeEnvironment.getApplication();
        // These values must be stored before the request is sent, because they are expected back
        // as the a and apikey headers.
        AppPrefs.getInstance(app).putString("a", "a-1");
        AppPrefs.getInstance(app).putString("apiKey", "key-1");

        new ApiClient(app).get(ApiClient.baseUrl + "/football/news/get-categories", handler());
        // The answer arrives asynchronously, so the test blocks until the handler has recorded it
        // before reading index 0.
        waitUntil(() -> !responses.isEmpty());
        assertEquals(Boolean.TRUE, successes.get(0));
        assertTrue(responses.get(0).toString().contains("Thời Sự"));
        Map<String, String> headers = StubApiServer.lastHeaders("/football/news/get-categories");
        assertEquals("android", headers.get("t"));
        assertEquals(Locale.getDefault().getLanguage(), headers.get("lang"));
        assertEquals("com.drarelix.xemtivi.xembongda", headers.get("p"));
        assertEquals("1.0", headers.get("appversion"));
        assertEquals("ak-placeholder", headers.get("ak"));
        assertEquals("a-1", headers.get("a"));
        assertEquals("key-1", headers.get("apikey"));

        // Only successes is cleared. Responses still holds the first answer, so the wait below
        // must watch successes, or it would end at once.
        successes.clear();
        new ApiClient(app).get(ApiClient.baseUrl + "/football/highlight/999", handler());
        waitUntil(() -> !successes.isEmpty());
        assertEquals(Collections.singletonList(false), successes);
    }

    private ResponseHandler handler() {
        return new ResponseHandler() {
            @Override
            public void handleResult(boolean success, Object response) {
                successes.add(success);
                responses.add(response);
            }
        };
    }
}
