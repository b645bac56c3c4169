/*
 * Gives the tests three shared steps: point the app at the stub API server, drive the main looper
 * while background threads deliver results, and get list rows bound by the real adapter. waitUntil
 * is the usual way to wait for a network result. pullOffline and row feed real callbacks into the
 * code under test, without touching it.
 */
package com.drarelix.xemtivi.xembongda;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.lib.util.AppPrefs;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubApiServer;

/**
 * Shared by the tests: the stub API server, waiting for background work, and list rows.
 */
public final class TestSupport {

    /**
     * Starts the stub server once and points the app at it; call it before anything loads
     * ApiClient.
     */
    public static String server() {
        // AppPrefs.urlValue is static and is overwritten on every call; the returned base URL lets
        // tests build expected addresses such as base + "/hls/vtv1.m3u8".
        AppPrefs.urlValue = StubApiServer.start();
        return AppPrefs.urlValue;
    }

    /**
     * Runs the main looper until the condition holds, while HTTP and player threads work.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // 200 rounds of 50 ms give the 10 s named in the failure message; the condition is checked
        // after each idle, so a result already posted returns after one round with no sleep.
        for (int i = 0; i < 200; i++) {
            // Idling runs the tasks that HTTP and player threads posted to the main thread;
            // without it their callbacks would never run in a Robolectric test.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt is turned into an assertion failure so the test cannot carry on
                // with the condition unmet.
                throw new AssertionError(e);
            }
        }
        fail("condition not met within 10 s");
    }

    /**
     * Takes the network away, then pulls the list down as a user would: the layout shows its
     * indicator and tells its listener.
     */
    public static void pullOffline(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // With no active network info, a connectivity check made during the refresh sees the
        // device as offline.
        shadowOf((ConnectivityManager) layout.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so reflection
        // is the only way to call the exact listener the screen registered.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The indicator is turned on first so that a test can assert that the offline path turns
        // it off again.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Runs any work the listener posted before the caller checks isRefreshing().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row at position, created and bound by the list's own adapter.
     */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Each call creates and binds a new holder that is not one of the list's children, so
        // binding runs the adapter's side effects (such as asking for the next page) and its click
        // listeners, without any scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
