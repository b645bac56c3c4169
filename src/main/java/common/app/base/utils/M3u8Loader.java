/*
 * Downloads one page and collects the distinct playlist links found in its text. load starts an
 * asynchronous GET. Its handler checks the cancelled flag and reports failures through onError.
 * Otherwise it scans the body with the M3U8_URL pattern and passes the links to onSuccess in the
 * order they first appear.
 */
package common.app.base.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import d.a.b.network.ResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches a page and finds the .m3u8 URLs in it. The callback runs on the main thread, and not at
 * all after cancel().
 */
public class M3u8Loader {
    private static final Pattern M3U8_URL = Pattern.compile("https?://[^\\s\"'<>]+?\\.m3u8[^\\s\"'<>]*");

    private final Context context;
    private final Callback callback;
    private boolean cancelled;

    public M3u8Loader(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void load(String url) {
        new AsyncHttpClient().get(context, url, new ResponseHandler() {
            @Override
            public void handleResult(boolean success, Object response) {
                // Once cancel has run, neither onError nor onSuccess is called for this response.
                if (cancelled) {
                    return;
                }
                if (!success) {
                    callback.onError(String.valueOf(response));
                    return;
                }
                List<String> links = new ArrayList<>();
                Matcher matcher = M3U8_URL.matcher(response.toString());
                while (matcher.find()) {
                    // A link found twice is listed once, at the position where it first appeared.
                    if (!links.contains(matcher.group())) {
                        links.add(matcher.group());
                    }
                }
                callback.onSuccess(links);
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }

    public interface Callback {
        void onSuccess(List<String> links);

        void onError(String message);
    }
}
