package com.alvatra.dplight;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvatra.dplight.common.http.HttpClient;
import com.alvatra.dplight.device.entity.Device;
import com.alvatra.dplight.device.manager.DeviceManager;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The tests' side of the app: a cloud of their own on 127.0.0.1 that records what it is sent and
 * answers what the test sets, and the user's taps from the start.
 */
public class App {

    /** The bodies sent to each path, in order. */
    private final Map<String, List<String>> requests = new ConcurrentHashMap<>();

    /**
     * The answer of each path. A path with none answers state 0 with the devices it was sent, as the
     * cloud's list does for lights that it knows, or with none where it was sent no list.
     */
    public final Map<String, String> replies = new ConcurrentHashMap<>();

    /** While it is closed, the cloud holds back its answers. */
    public volatile CountDownLatch gate = new CountDownLatch(0);

    private final HttpServer server;

    public App() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>()).add(body);
            String echo = "{\"state\":0,\"singleDeviceBeanList\":" + (body.startsWith("[") ? body : "[]") + "}";
            byte[] reply = replies.getOrDefault(path, echo).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        HttpClient.cloudUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops the cloud, so that requests meet a closed port. */
    public void stopCloud() {
        server.stop(0);
    }

    /** Stores the devices as an earlier run of the app would have. */
    public static void store(Device... devices) {
        DeviceManager.load(RuntimeEnvironment.getApplication());
        DeviceManager.addDevices(Arrays.asList(devices));
    }

    /** Starts the app and waits for the home tab's first refresh. */
    public static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitRefresh(main);
        return main;
    }

    public static void awaitRefresh(MainActivity main) {
        await(() -> !((SwipeRefreshLayout) main.findViewById(R.id.home_refresh)).isRefreshing());
    }

    /** Clicks the view and returns the activity that the click started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, View view) {
        view.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the tab with that id. */
    public static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /** Waits for an alert and returns its message. */
    public static String alert() {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The bodies sent to the path, in order. */
    public List<String> sent(String path) {
        return requests.getOrDefault(path, List.of());
    }

    public static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main thread's queue, layout included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main thread until the condition holds, as the cloud's answers come in. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
