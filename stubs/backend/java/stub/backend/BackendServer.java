// Stand-in for the app's backend, written for runs and tests here (the real one can't be had): a small
// HTTP server for the endpoints of src/main/java/api/*.java under /CYHLW/bid-app/app/sale, answering
// {code, toast, data} (always HTTP 200) from the Store loaded from seed.json, and the placeholder package files
// that its version answers link to under /download. Not the real backend.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class BackendServer {
    private static final String BASE = "/CYHLW/bid-app/app/sale";
    private static final Set<String> OPEN = Set.of("/user/getSmsVerificationCode", "/user/sms/login", "/user/logout",
            "/mine/about/version/last");
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Store store;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, new Store(Store.readSeed()));
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in serving http://127.0.0.1:" + server.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(Store.DOWNLOAD)) {
            byte[] file = store.packageFile(path.substring(Store.DOWNLOAD.length()));
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) exchange.getResponseBody().write(file);
            exchange.close();
            return;
        }
        JsonObject envelope = new JsonObject();
        int code = 200;
        String toast = "success";
        JsonElement data = JsonNull.INSTANCE;
        try {
            data = route(exchange);
        } catch (Store.Fail f) {
            code = f.code;
            toast = f.getMessage();
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | ArithmeticException
                 | NumberFormatException e) {
            code = 400;
            toast = "请求参数错误";
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            toast = "服务器内部错误";
        }
        envelope.addProperty("code", code);
        envelope.addProperty("toast", toast);
        envelope.add("data", data);
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private JsonElement route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().trim();
        if (!path.startsWith(BASE + "/")) throw new Store.Fail(404, "接口不存在");
        path = path.substring(BASE.length());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject user = store.user(token);
        if (user == null && !OPEN.contains(path)) throw new Store.Fail(401, "登录信息已失效，请重新登录");
        if (path.startsWith("/message/detail/")) {
            return store.messageDetail(user, Long.parseLong(path.substring("/message/detail/".length())));
        }
        switch (path) {
            case "/user/getSmsVerificationCode": return store.smsCode(query.get("phone"));
            case "/user/sms/login": return store.login(body);
            case "/user/logout": return store.logout(query.get("userName"), token);
            case "/user/app/handle": return store.appHandle(user);
            case "/mine/detail": return store.userBean(user, token);
            case "/mine/updateUserInfo": return store.updateUser(user, body);
            case "/mine/setUmengToken": return store.setDeviceToken(user, body);
            case "/mine/myDataCollection": return store.myData(user);
            case "/mine/about/version/last": return store.latestVersion(body, "http://" + exchange.getRequestHeaders().getFirst("Host"));
            case "/mine/helpCenter/faq/page": return store.faqPage(body);
            case "/common/stock/list": return store.stocks(body);
            case "/common/shippingEntityInfo/list": return store.shippingEntities(body);
            case "/common/customerData/list": return store.customers(body);
            case "/common/marketDep/List": return store.departments();
            case "/common/basicDataManage/list": return store.basicData(body);
            case "/common/category/list": return store.categories();
            case "/common/sku/list": return store.skus(body);
            case "/common/depPermission/list": return store.saleMen(user, body);
            case "/order/pageList": return store.orderPage(user, body);
            case "/order/findById": return store.orderDetail(user, body);
            case "/order/save": case "/order/copyOrder": return store.saveOrder(user, body);
            case "/order/update": return store.updateOrder(user, body);
            case "/order/submit": return store.changeOrders(user, body, "提交");
            case "/order/revocation": return store.changeOrders(user, body, "撤销");
            case "/order/delete": return store.changeOrders(user, body, "删除");
            case "/order/count": return store.orderCount(user);
            case "/statistics/harvestEstimation": return store.harvestEstimation(user, body);
            case "/message/page": return store.messagePage(user, body);
            case "/message/unReadStatistics": return store.unreadCount(user);
            case "/message/oneClickRead": return store.readAll(user);
            case "/message/delete": return store.deleteMessages(user, body, query.get("id"));
            case "/message/deleteByRead": return store.deleteRead(user);
            default: throw new Store.Fail(404, "接口不存在");
        }
    }
}
