/*
 * Stand-in for the platform's server: one local HTTP server for every path the code posts to.
 * The code's http://...example:9000/ addresses stay; the JVM's http.proxyHost and http.proxyPort
 * point them here. Accounts, tokens and orders are kept in memory and each reply is computed from
 * the request.
 */
package com.hsh.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformServer {
    private static HttpServer server;
    private static final List<String> paths = new ArrayList<>();
    private static final List<Map<String, String>> params = new ArrayList<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, String> userids = new HashMap<>();
    private static final Map<String, String[]> tokens = new HashMap<>(); // token -> account, refresh token, access token
    private static final Map<String, Map<String, Object>> orders = new HashMap<>();
    static boolean echo = false;

    static synchronized void start() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", PlatformServer::handle);
            server.start();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
        paths.clear();
        params.clear();
    }

    public static synchronized void addAccount(String name, String password) {
        passwords.put(name, password);
    }

    /** The params of the latest request to the path, or null. */
    public static synchronized Map<String, String> last(String path) {
        int i = paths.lastIndexOf(path);
        return i < 0 ? null : params.get(i);
    }

    public static synchronized int count(String path) {
        int n = 0;
        for (String p : paths) {
            if (p.equals(path)) {
                n++;
            }
        }
        return n;
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> request = form(exchange.getRequestURI().getRawQuery());
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        request.putAll(form(body.toString(StandardCharsets.UTF_8)));
        String reply;
        synchronized (PlatformServer.class) {
            paths.add(path);
            params.add(request);
            if (echo) {
                System.out.println("server <- " + path + " " + request);
            }
            try {
                reply = reply(path, request, exchange.getRequestMethod().equals("GET"));
            } catch (JSONException e) {
                throw new java.io.IOException(e);
            }
        }
        byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static String reply(String path, Map<String, String> p, boolean get) throws JSONException {
        Map<String, Object> order;
        switch (path) {
            case "/sdk/user/verify.php":
                return verify(p);
            case "/sdk/order/create.php":
                JSONObject result = new JSONObject(createOrder(p));
                if (!get) {
                    return result.toString();
                }
                String id = result.has("data") ? result.getJSONObject("data").getString("change_id") : "";
                return "<html><body><a href=\"javascript:fee.enAli('" + id + "')\">支付宝</a> "
                        + "<a href=\"javascript:fee.enUpomp('" + id + "')\">银联</a></body></html>";
            case "/pay/alipay_to_client_new.php":
                order = orders.get(p.get("change_id"));
                return order == null ? null : "partner=\"5gwan\"&out_trade_no=\"" + order.get("change_id")
                        + "\"&subject=\"" + order.get("productName") + "\"&total_fee=\"" + order.get("money") + "\"";
            case "/pay/upomp_wap_commit.php":
                order = orders.get(p.get("change_id"));
                return order == null ? null
                        : "http://app.gamesdk.example:9000/pay/upomp_wap.php?change_id=" + order.get("change_id");
            case "/user/mobile_install.php":
            case "/collect/game_login_collect.php":
                return "{\"state\":1}";
            default:
                return get ? "<html><head><title>" + path + "</title></head><body>" + path + "</body></html>" : null;
        }
    }

    private static String refused(String message) {
        return new JSONObject(Map.of("state", 0, "message", message)).toString();
    }

    private static String verify(Map<String, String> p) {
        String name = "";
        for (String key : new String[] {"username", "login_name", "code"}) {
            if (name.isEmpty() && p.get(key) != null) {
                name = p.get(key);
            }
        }
        if (name.isEmpty()) {
            return refused("用户不存在");
        }
        if (p.containsKey("password") && !p.get("password").equals(passwords.get(name))) {
            return refused("用户名或密码错误");
        }
        if (p.containsKey("token") && (!tokens.containsKey(p.get("token")) || !tokens.get(p.get("token"))[0].equals(name))) {
            return refused("登录已失效，请重新登录");
        }
        passwords.putIfAbsent(name, UUID.randomUUID().toString().substring(0, 8));
        userids.putIfAbsent(name, String.valueOf(10001 + userids.size()));
        String token = UUID.randomUUID().toString();
        String[] issued = {name, UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        tokens.put(token, issued);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", token);
        data.put("userid", userids.get(name));
        data.put("username", name);
        data.put("refresh_token", issued[1]);
        data.put("pass_code", passwords.get(name));
        data.put("qihooUserId", "Q" + userids.get(name));
        data.put("accessToken", issued[2]);
        return new JSONObject(Map.of("state", 1, "data", new JSONObject(data))).toString();
    }

    private static String createOrder(Map<String, String> p) {
        String[] issued = tokens.get(p.get("token"));
        if (issued == null) {
            return refused("登录已失效，请重新登录");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("type", issued[1].equals(p.get("refresh_token")) ? 0 : 1);
        order.put("money", Integer.parseInt(p.get("money")));
        order.put("object", p.get("object"));
        order.put("serverId", p.get("sid"));
        order.put("change_id", "O" + (orders.size() + 1));
        order.put("productName", p.get("productName"));
        order.put("userid", userids.get(issued[0]));
        order.put("userName", issued[0]);
        order.put("access_token", issued[2]);
        order.put("refresh_token", issued[1]);
        order.put("rate", "10");
        order.put("productId", "coin");
        order.put("notifyUrl", "http://app.gamesdk.example:9000/pay/notify.php");
        order.put("gameName", "PSGame");
        orders.put((String) order.get("change_id"), order);
        return new JSONObject(Map.of("state", 1, "data", new JSONObject(order))).toString();
    }
}
