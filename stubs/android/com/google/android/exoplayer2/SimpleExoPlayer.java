// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** GETs the source's Uri. Use it on the main thread; results come back there. */
public class SimpleExoPlayer implements Player {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private MediaSource source;
    private int request; // bumped by prepare, stop and release: older results are dropped
    private boolean released;

    SimpleExoPlayer() {
    }

    /**
     * Listeners hear nothing here, unlike the library, which reports the new flag through
     * onPlayerStateChanged.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        source = mediaSource;
        int id = ++request;
        String url = mediaSource.getUri().toString();
        DataSource.Factory factory = mediaSource.getDataSourceFactory();
        String userAgent = factory.getUserAgent();
        Map<String, String> headers = factory.getRequestProperties();
        setState(STATE_BUFFERING);
        // Instead of decoding media, this stub makes one GET of the source Uri on a new thread and
        // discards the body. Reaching the end counts as READY, while a status of 400 or more or
        // any exception ends in onPlayerError.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    connection.setRequestProperty("User-Agent", userAgent);
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    if (connection.getResponseCode() >= 400) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        while (in.read(buffer) != -1) {
                            // The body is read through.
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                main.post(() -> finish(id, null));
            } catch (Exception e) {
                main.post(() -> finish(id, e));
            }
        }).start();
    }

    public void stop() {
        request++;
        setState(STATE_IDLE);
    }

    public void retry() {
        if (source != null) {
            prepare(source);
        }
    }

    public void release() {
        released = true;
        request++;
        listeners.clear();
        state = STATE_IDLE;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    private void finish(int id, Exception cause) {
        if (id != request) {
            return;
        }
        // Idle first, so a listener retrying from onPlayerError is left buffering.
        setState(cause == null ? STATE_READY : STATE_IDLE);
        if (cause == null || id != request) {
            return;
        }
        ExoPlaybackException error = new ExoPlaybackException(cause);
        // Indexed: a release() from a listener clears the list, which ends the loop.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPlayerError(error);
        }
    }

    private void setState(int newState) {
        if (newState == state) {
            return;
        }
        state = newState;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPlayerStateChanged(playWhenReady, newState);
        }
    }
}
