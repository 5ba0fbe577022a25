/*
 * Stand-in for the app's backend, a server that can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver) on a free local port of 127.0.0.1 that answers every endpoint of the
 * app's Retrofit services from the data BackendData keeps, and serves the update's download (with
 * byte ranges, so that it can pause and resume) and the users' avatars. A request belongs to the
 * user whose passport session (com.baidu.sapi2.PassportServer) its "Cookie-Cipher" header names;
 * without a live one the answer is the session-expiry text the app watches for. A consultation
 * created gets its chat group in the IM stand-in (ImServer). The launcher and the tests start it
 * and point the app's URL settings (HttpManager.baseUrl, ApiUrls.baseUrl) at baseUrl().
 */
package backend;

import com.baidu.android.imsdk.ImServer;
import com.baidu.sapi2.PassportServer;
import com.baidu.sapi2.SapiAccount;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class BackendServer {
    static final String EXPIRED = "[Access Check Faild]移动端请求鉴权失败";
    private static final String API = "/api/icloud/api/home/mobile/v1";

    private final BackendData data = BackendData.load();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;
    private byte[] apk;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a server with the seed data on a free port; the IM server
     * (com.baidu.android.imsdk.ImServer) learns the seed users' names and the consultations get
     * their chat groups there now, so reset that first.
     */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        for (BackendData.User user : backend.data.users) {
            ImServer.setName(user.uid, user.name);
        }
        for (BackendData.Consultation consultation : backend.data.consultations) {
            backend.openChat(consultation);
        }
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The statistic paths recorded, in the order they came. */
    public List<String> statistics() {
        synchronized (data) {
            return new ArrayList<>(data.statistics);
        }
    }

    /** The consultations created: the parameters the app sent, with "id" and the owner's uid "owner". */
    public List<Map<String, Object>> consultations() {
        synchronized (data) {
            return new ArrayList<>(data.created);
        }
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/download/")) {
                download(exchange, path.substring("/download/".length()));
                return;
            }
            if (path.startsWith("/avatar/")) {
                avatar(exchange, path.substring("/avatar/".length()));
                return;
            }
            SapiAccount account = PassportServer.accountOf(exchange.getRequestHeaders().getFirst("Cookie-Cipher"));
            if (account == null) {
                json(exchange, 200, BackendData.envelope(false, null, EXPIRED));
                return;
            }
            BackendData.User user = data.user(account.uid, account.username, account.displayname);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String route = exchange.getRequestMethod() + " " + (path.startsWith(API) ? path.substring(API.length()) : path);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            Object answer;
            try {
                answer = answer(route, user, query(exchange.getRequestURI().getRawQuery()), body, base);
            } catch (IllegalArgumentException | IllegalStateException | NullPointerException | ParseException e) {
                json(exchange, 400, BackendData.envelope(false, null, "参数错误: " + e.getMessage()));
                return;
            }
            if (answer == null) {
                json(exchange, 404, BackendData.envelope(false, null, "接口不存在"));
            } else {
                json(exchange, 200, answer);
            }
        } catch (IOException | InterruptedException e) {
            // The client went away (a paused download, a cancelled call).
        } finally {
            exchange.close();
        }
    }

    private Object answer(String route, BackendData.User user, Map<String, String> query, String body,
                          String base) throws ParseException {
        BackendData.Account current = data.current(user);
        switch (route) {
            case "GET /login":
                return ok(data.login(user));
            case "GET /logout":
                data.logout(user);
                return ok(null);
            case "POST /getUuapInfoByPassUid":
                return ok(data.usersBy(strings(body), true, base));
            case "POST /getPassportInfoByUuapUname":
                return ok(data.usersBy(strings(body), false, base));
            case "GET /message/getIMFilingRecord":
                return ok(data.sessionGroups(user, base));
            case "GET /account/resource/list":
                return data.granted(user, BackendData.SOURCE_ADMIN);
            case "GET /account/finance/list":
                return data.granted(user, BackendData.FINANCE_ADMIN);
            case "GET /account/resource/search":
                return data.search(user, BackendData.SOURCE_ADMIN, query.get("name"));
            case "GET /account/finance/search":
                return data.search(user, BackendData.FINANCE_ADMIN, query.get("name"));
            case "GET /account/collection/list":
                return data.favourites(user);
            case "POST /account/collection/add":
            case "POST /account/collection/delete":
                if (!data.setFavourite(user, Integer.parseInt(query.get("id")), route.endsWith("add"))) {
                    throw new IllegalArgumentException("账户不存在");
                }
                return ok(null);
            case "POST /account/switch": {
                Map<String, Object> login = data.switchAccount(user, Integer.parseInt(query.get("id")), query.get("type"));
                return login == null ? BackendData.envelope(false, null, "无权切换到该账户") : ok(login);
            }
            case "GET /organization/accounts":
                return ok(data.organizationAccounts(user));
            case "GET /organization/account/users": {
                BackendData.Account account = data.account(Integer.parseInt(query.get("id")));
                if (account == null) {
                    throw new IllegalArgumentException("账户不存在");
                }
                return ok(Collections.singletonMap("users", data.companyUsers(account)));
            }
            case "GET /overview/todo":
                return ok(data.pendingTodo(user));
            case "GET /overview/account":
                return current == null ? BackendData.envelope(false, null, "未选择当前账户")
                        : ok(data.currentAccountInfo(user, current));
            case "GET /overview/balance":
                return current == null ? Collections.emptyMap() : data.balance(current);
            case "GET /overview/order/uncomplete":
                return current == null ? BackendData.envelope(false, null, "未选择当前账户") : ok(data.uncompleteOrders(current));
            case "GET /overview/consume/month":
                return current == null ? BackendData.envelope(false, null, "未选择当前账户") : ok(data.monthConsume(current));
            case "GET /version":
                return ok(versionInfo(base));
            case "GET /alarm/list":
                return data.alarms(query.get("receiver"), null, null, query.get("startTime"), query.get("endTime"));
            case "GET /alarm/project/list":
                return data.alarms(null, query.get("project"), query.get("level"), query.get("startTime"), query.get("endTime"));
            case "GET /alarm/monitor/list": {
                List<Object> projects = data.monitorProjects(query.get("accountUuid"));
                return projects == null ? BackendData.envelope(false, null, "账户不存在") : ok(projects);
            }
            case "GET /consultation/type/list": {
                Map<String, Object> types = new LinkedHashMap<>();
                types.put("success", true);
                types.put("result", data.consultationTypes);
                return types;
            }
            case "GET /consultation/type/common":
                return data.types(data.commonTypeIds);
            case "GET /consultation/type/other":
                return data.types(data.otherTypeIds);
            case "POST /consultation/create":
                return createConsultation(user, gson.fromJson(body, JsonObject.class));
            case "GET /consultation/group": {
                BackendData.Consultation consultation = data.consultation(user, query.get("sourceId"));
                if (consultation == null || consultation.groupId == null) {
                    return BackendData.envelope(false, null, "咨询不存在");
                }
                synchronized (data) {
                    consultation.question = query.get("content");
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("type", "1");
                group.put("uid", consultation.groupId);
                return ok(group);
            }
            case "GET /contact/search":
                return ok(data.searchContacts(user, query.getOrDefault("keyword", "")));
            case "POST /approval/approve":
            case "POST /approval/reject":
                return data.decide(user, gson.fromJson(body, JsonObject.class).get("id").getAsString(),
                        route.endsWith("approve"));
            default:
                if (route.startsWith("POST /user/statistic/")) {
                    return ok(Collections.singletonMap("count", data.record(route.substring("POST /user/statistic/".length()))));
                }
                return null;
        }
    }

    private Object createConsultation(BackendData.User user, JsonObject params) {
        String invalid = data.invalid(params);
        if (invalid != null) {
            return BackendData.envelope(false, null, invalid);
        }
        BackendData.Consultation consultation = data.create(user, params);
        openChat(consultation);
        return ok(Collections.singletonMap("id", consultation.id));
    }

    /** Creates the consultation's chat group in the IM server, of its owner and the support staff. */
    private void openChat(BackendData.Consultation consultation) {
        synchronized (data) {
            consultation.groupId = ImServer.createGroup(data.userByName(consultation.owner).uid, consultation.title,
                    data.consultationMembers(consultation));
        }
    }

    private Map<String, Object> versionInfo(String base) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("versionCode", data.version.versionCode);
        info.put("version", data.version.version);
        info.put("changes", data.version.changes);
        info.put("forceUpdate", data.version.forceUpdate);
        info.put("downloadUrl", base + "/download/" + apkName());
        return info;
    }

    private String apkName() {
        return "app-" + data.version.version + ".apk";
    }

    /** The update's file, by byte range when asked (206), paced at the seed's bytesPerSecond. */
    private void download(HttpExchange exchange, String name) throws IOException, InterruptedException {
        if (!name.equals(apkName())) {
            json(exchange, 404, BackendData.envelope(false, null, "文件不存在"));
            return;
        }
        byte[] file;
        synchronized (this) {
            if (apk == null) {
                // The update is not a real package. It is data.version.size pseudo-random bytes
                // seeded with versionCode, so every download of one version gets the same bytes.
                // That is why a resumed range fits the part already fetched and why the ETag,
                // built from versionCode and length, stays valid.
                apk = new byte[data.version.size];
                new Random(data.version.versionCode).nextBytes(apk);
            }
            file = apk;
        }
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", "application/vnd.android.package-archive");
        headers.set("Accept-Ranges", "bytes");
        headers.set("ETag", "\"" + data.version.versionCode + "-" + file.length + "\"");
        long start = 0;
        long end = file.length - 1;
        int code = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring("bytes=".length()).split("-", 2);
            try {
                start = bounds[0].isEmpty() ? file.length - Long.parseLong(bounds[1]) : Long.parseLong(bounds[0]);
                if (!bounds[0].isEmpty() && bounds.length > 1 && !bounds[1].isEmpty()) {
                    end = Math.min(end, Long.parseLong(bounds[1]));
                }
            } catch (NumberFormatException e) {
                start = -1;
            }
            if (start < 0 || start > end) {
                headers.set("Content-Range", "bytes */" + file.length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            headers.set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
            code = 206;
        }
        long length = end - start + 1;
        if ("HEAD".equals(exchange.getRequestMethod())) {
            headers.set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.sendResponseHeaders(code, length);
        OutputStream out = exchange.getResponseBody();
        for (long position = start; position <= end; position += 8192) {
            int count = (int) Math.min(8192, end + 1 - position);
            out.write(file, (int) position, count);
            out.flush();
            // The transfer is slowed on purpose to about bytesPerSecond. For example, at 16384
            // bytes per second each full 8192-byte chunk is followed by a 500 ms sleep. A value of
            // 0 or less sends at full speed.
            if (data.version.bytesPerSecond > 0) {
                Thread.sleep(count * 1000L / data.version.bytesPerSecond);
            }
        }
    }

    /** A user's avatar: a square in a colour of its own. */
    private void avatar(HttpExchange exchange, String name) throws IOException {
        String username = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
        synchronized (data) {
            if (data.userByName(username) == null) {
                json(exchange, 404, BackendData.envelope(false, null, "用户不存在"));
                return;
            }
        }
        // Avatars are not stored images. Each is drawn fresh as a plain 48×48 square whose hue
        // comes from the low byte of the username's hashCode, so a given name always gets the same
        // colour.
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((username.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        png.writeTo(exchange.getResponseBody());
    }

    private static Map<String, Object> ok(Object data) {
        return BackendData.envelope(true, data, null);
    }

    private List<String> strings(String body) {
        List<String> list = new ArrayList<>();
        for (Object item : gson.fromJson(body, List.class)) {
            list.add(String.valueOf(item));
        }
        return list;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                query.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                        equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private void json(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
