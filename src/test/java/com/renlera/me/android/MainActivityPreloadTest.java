/*
 * Checks that opening the main screen after a sign-in requests the icons of the first two pay
 * channels from the network. A loopback HTTP server records each requested path and answers every
 * request with a one-byte body. Both channels are replaced by copies whose icon addresses point at
 * that server. The finally block puts the original channels back and stops the server, so the
 * shared backend list is unchanged for later tests even when the wait times out.
 */
package com.renlera.me.android;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.PayState;

/** Start-up image preload: the main screen fetches the preload list and downloads each entry's image. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPreloadTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theMainScreenDownloadsTheImagesOfTheStartUpList() throws IOException {
        // A concurrent set, because the server's handler thread adds paths while the test thread
        // polls them.
        Set<String> requested = ConcurrentHashMap.newKeySet();
        // Port 0 lets the system pick a free port, which is read back below to build the
        // addresses; a backlog of 0 takes the default.
        HttpServer images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            // The declared length of 1 matches the single byte written; only the request paths are
            // checked, not what the app does with the body.
            exchange.sendResponseHeaders(200, 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(0);
            }
        });
        images.start();
        // The preload list is the pay channels: two of them get icons (new names each run: Glide caches).
        List<PayState.Channel> channels = Backend.state().area(PayState.class).channels;
        PayState.Channel first = channels.get(0);
        PayState.Channel second = channels.get(1);
        String path = "/" + System.nanoTime();
        String url = "http://127.0.0.1:" + images.getAddress().getPort() + path;
        // Each copy keeps the original's id, name, gateway and open type, so the icon address is
        // the only field that changes.
        channels.set(0, new PayState.Channel(first.id, first.name, url + "/first.png", first.gateway, first.openType));
        channels.set(1, new PayState.Channel(second.id, second.name, url + "/second.png", second.gateway, second.openType));
        try {
            TestSession.signIn();
            MainActivity activity = MainScreen.open();

            // Passes once both paths have been requested; TestSession.await throws a timeout error
            // if they never are, and the finally block still restores the channels.
            TestSession.await(() -> requested.contains(path + "/first.png") && requested.contains(path + "/second.png"));
            activity.finish();
        } finally {
            channels.set(0, first);
            channels.set(1, second);
            images.stop(0);
        }
    }
}
