// Stand-in for the cloud that checks and commands the lights, which can't be had here: a plain
// server on 127.0.0.1 that knows the lights it is given and keeps their state in memory.
package cloudstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Usage: CloudStub PORT LIGHTS_FILE, each line of the file a device id and its route id.
 */
public class CloudStub {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("cloud stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the stand-in on the port (0 for any free one) with the lights in the file. */
    public static HttpServer start(int port, String lightsFile) throws IOException {
        Map<String, JSONObject> lights = new ConcurrentHashMap<>();
        for (String line : Files.readAllLines(Paths.get(lightsFile))) {
            String[] ids = line.trim().split("\\s+");
            if (ids.length == 2) {
                JSONObject state = new JSONObject(new ConcurrentHashMap<>());
                state.put("powerState", "0");
                lights.put(ids[0], new JSONObject().fluentPut("deviceId", ids[0]).fluentPut("routeId", ids[1]).fluentPut("deviceState", state));
            }
        }
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(true);
            return thread;
        });
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/tmailgenie/single/judge", exchange -> {
            JSONObject device = JSON.parseObject(body(exchange));
            JSONObject light = lights.get(device.getString("deviceId"));
            if (light != null && light.getString("routeId").equals(device.getString("routeId"))) {
                reply(exchange, new JSONArray().fluentAdd(light));
            } else {
                reply(exchange, null);
            }
        });
        server.createContext("/tmailgenie/single/list", exchange -> {
            JSONArray known = new JSONArray();
            for (Object device : JSON.parseArray(body(exchange))) {
                JSONObject light = lights.get(((JSONObject) device).getString("deviceId"));
                if (light != null) {
                    known.add(light);
                }
            }
            reply(exchange, known);
        });
        server.createContext("/tmailgenie/single/control", exchange -> {
            JSONObject command = JSON.parseObject(body(exchange));
            JSONObject light = lights.get(command.getString("deviceId"));
            if (light == null) {
                reply(exchange, null);
                return;
            }
            timer.schedule(() -> {
                light.getJSONObject("deviceState").put(command.getString("key"), command.getString("value"));
            }, command.getLongValue("delay"), TimeUnit.SECONDS);
            reply(exchange, new JSONArray());
        });
        server.start();
        return server;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** State 0 with the devices, or state 1 where there are none to give. */
    private static void reply(HttpExchange exchange, JSONArray devices) throws IOException {
        JSONObject result = new JSONObject();
        result.put("state", devices == null ? 1 : 0);
        result.put("singleDeviceBeanList", devices);
        byte[] bytes = result.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
