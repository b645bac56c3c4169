/*
 * Tells web clients whether a URL's host is on a blocklist and supplies an empty response to serve
 * in its place. The list is read once, on first use, from a classpath resource and cached in a
 * static set that all callers share.
 */
package core.common.web;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Blocks the ad and tracker hosts listed in the data file blocked_hosts.txt, and their
 * subdomains, in the app's web views.
 */
public class HostBlocker {
    private static Set<String> blockedHosts;

    public static boolean shouldBlock(String url) {
        // A null URL, or one without a host such as a relative path, is never blocked.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        for (String blocked : blockedHosts()) {
            // Matches the host itself or any subdomain of it: with b.c listed, x.b.c is blocked,
            // but xb.c is not, because the check needs the leading dot.
            if (host.equals(blocked) || host.endsWith("." + blocked)) {
                return true;
            }
        }
        return false;
    }

    public static WebResourceResponse emptyResponse() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }

    /**
     * synchronized so that two concurrent first calls cannot both fill the set; blank lines and
     * lines starting with # are skipped, and entries are trimmed and lowercased.
     */
    private static synchronized Set<String> blockedHosts() {
        if (blockedHosts == null) {
            blockedHosts = new HashSet<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    HostBlocker.class.getResourceAsStream("/blocked_hosts.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        blockedHosts.add(line.trim().toLowerCase(Locale.US));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return blockedHosts;
    }
}
