/*
 * Stand-in for the app's own backend (the endpoints of finals.UrlConstants under /standard/), on a free port of
 * 127.0.0.1, JDK HttpServer only. Accounts, codes, tokens, account ids, uploads, feedback and orders live in memory;
 * products, pay channels, the announced version and the advert come from stubs/server/backend/data.json (read from
 * the working directory). Answers have BaseModel's shape: {"returnCode":"200","result":..} or
 * {"returnCode":code,"errorCode":code,"errorMsg":..}. SMS codes are not sent anywhere: they go to BackendServer.log.
 * No payment ever reaches this server, so orders stay unpaid.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    private static final String DIR = "stubs/server/backend/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One line per request ("POST account/login {..}") and per event ("sms 13800000000 验证码 123456"). */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** The feedback received, as sent: type, content and the app's fields. */
    public final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<>());

    private final Gson gson = new Gson();
    private final Random random = new Random();
    /** data.json as loaded; a test may change it (e.g. the announced version) before the app asks. */
    public final JsonObject data;
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> byAccountId = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 10000;

    /** Gson writes these fields as UserModel reads them. */
    static class Account {
        String accountId, token, mobile, nickname, headImg, registerTime, applyCancelTime;
        String type = "NORMAL";
    }

    static class Order {
        Account account;
        JsonObject product;
    }

    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), UTF_8)).getAsJsonObject();
        String image = data.getAsJsonObject("advert").get("image").getAsString();
        files.put(image, Files.readAllBytes(Paths.get(DIR + image)));
        // No newer build of the app exists here: the announced link serves an unsigned package.
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        }
        files.put(data.getAsJsonObject("version").get("apk").getAsString(), apk.toByteArray());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/standard/", this::handle);
        server.createContext("/files/", this::file);
        server.createContext("/ocrquestionapi", new QuestionSearchApi());
        server.createContext("/api/trans/vip/translate", new TranslateApi());
        server.createContext("/rest/2.0/ocr/v1/doc_analysis", new DocAnalysisApi());
        server.setExecutor(pool);
        server.start();
    }

    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void say(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    /**
     * Both this handler and the file lookup lock the server, so the in-memory maps are only
     * touched under one lock even though the pool runs requests on many threads. Every reply is
     * HTTP 200, and API errors show only in returnCode.
     */
    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/standard/".length());
        JsonObject answer = new JsonObject();
        try {
            JsonObject p = params(ex);
            say(ex.getRequestMethod() + " " + path + " " + p);
            answer.addProperty("returnCode", "200");
            answer.add("result", answer(path, p));
        } catch (ApiError e) {
            answer = new JsonObject();
            answer.addProperty("returnCode", e.code);
            answer.addProperty("errorCode", e.code);
            answer.addProperty("errorMsg", e.getMessage());
        }
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        send(ex, 200, gson.toJson(answer).getBytes(UTF_8));
    }

    private JsonElement answer(String path, JsonObject p) {
        switch (path) {
            case "account/sendVerifyCode": {
                // The code is only logged, never sent by SMS, so a test reads it from log. Login
                // accepts it once and then removes it.
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(str(p, "mobile"), code);
                say("sms " + str(p, "mobile") + " 验证码 " + code);
                return null;
            }
            case "account/login": {
                String mobile = str(p, "mobile");
                if (!str(p, "verifyCode").equals(codes.get(mobile))) {
                    throw new ApiError("1001", "验证码错误");
                }
                codes.remove(mobile);
                Account a = accounts.get(mobile);
                if (a == null) {
                    a = new Account();
                    a.mobile = mobile;
                    a.registerTime = LocalDateTime.now().format(TIME);
                    accounts.put(mobile, a);
                }
                byToken.remove(a.token);
                a.token = UUID.randomUUID().toString();
                byToken.put(a.token, a);
                // Each login issues a fresh accountId from the counter that order ids also use.
                // For example, a first login gives 10000, and an order created next gives 10001.
                // Ids from an earlier login stop resolving in account().
                newAccountId(a);
                return gson.toJsonTree(a);
            }
            case "account/getNewAccountId": {
                Account a = byToken.get(str(p, "token"));
                if (a == null) {
                    throw new ApiError("9991", "登录已失效，请重新登录");
                }
                return new JsonPrimitive(newAccountId(a));
            }
            case "account/getAccountInfo":
                return gson.toJsonTree(account(p));
            case "account/editAccountInfo": {
                Account a = account(p);
                if (p.has("nickname")) a.nickname = str(p, "nickname");
                if (p.has("headImg")) a.headImg = str(p, "headImg");
                return null;
            }
            case "account/cancelAccount": {
                Account a = account(p);
                a.applyCancelTime = LocalDateTime.now().format(TIME);
                say("cancelAccount " + a.mobile + " " + a.applyCancelTime);
                JsonObject r = new JsonObject();
                r.addProperty("applyTime", a.applyCancelTime);
                return r;
            }
            case "common/base": {
                JsonObject version = data.getAsJsonObject("version").deepCopy();
                version.addProperty("linkUrl", url() + "/files/" + version.remove("apk").getAsString());
                JsonObject r = new JsonObject();
                r.add("versionInfoVo", version);
                return r;
            }
            case "common/getAdvertConfigList": {
                JsonObject r = new JsonObject();
                r.addProperty("description", url() + "/files/" + data.getAsJsonObject("advert").get("image").getAsString());
                return r;
            }
            case "common/uploadFile":
                return new JsonPrimitive(url() + "/files/" + str(p, "multipartFile"));
            case "common/addFeedback":
                feedbacks.add(p);
                say("feedback " + str(p, "type") + ": " + str(p, "content"));
                return null;
            case "product/productList":
                return data.get("products");
            case "product/payChannel":
                return data.get("payChannels");
            case "order/create": {
                Order o = new Order();
                o.account = account(p);
                for (JsonElement product : data.getAsJsonArray("products")) {
                    if (str(product.getAsJsonObject(), "productId").equals(str(p, "productId"))) {
                        o.product = product.getAsJsonObject();
                    }
                }
                if (o.product == null) {
                    throw new ApiError("1002", "商品不存在");
                }
                String orderId = String.valueOf(nextId++);
                orders.put(orderId, o);
                return new JsonPrimitive(orderId);
            }
            case "order/submitOrder": {
                Order o = order(p);
                String payInfo;
                if ("WECHAT_PAY".equals(str(p, "payChannel"))) {
                    // What a WeChat PayReq carries; signed with MD5 over the fields, as no merchant key exists here.
                    JsonObject wechat = data.getAsJsonObject("wechat");
                    JsonObject req = new JsonObject();
                    req.addProperty("appId", str(wechat, "appId"));
                    req.addProperty("partnerId", str(wechat, "partnerId"));
                    req.addProperty("prepayId", "wx" + str(p, "orderId"));
                    req.addProperty("packageValue", "Sign=WXPay");
                    req.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                    req.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    req.addProperty("sign", QuestionSearchApi.digest("MD5", req.toString()));
                    JsonObject info = new JsonObject();
                    info.addProperty("appid", str(wechat, "appId"));
                    info.add("req", req);
                    payInfo = info.toString();
                } else if ("ALIPAY".equals(str(p, "payChannel"))) {
                    payInfo = "out_trade_no=" + str(p, "orderId") + "&total_amount=" + str(o.product, "discountPrice")
                            + "&subject=" + URLEncoder.encode(str(o.product, "productName"), UTF_8);
                } else {
                    throw new ApiError("1004", "不支持的支付方式");
                }
                JsonObject r = new JsonObject();
                r.addProperty("payInfo", payInfo);
                return r;
            }
            case "order/queryPayOrder": {
                order(p);
                JsonObject r = new JsonObject();
                r.addProperty("resultCode", "FAIL");
                return r;
            }
            default:
                throw new ApiError("404", "接口不存在");
        }
    }

    private String newAccountId(Account a) {
        byAccountId.remove(a.accountId);
        a.accountId = String.valueOf(nextId++);
        byAccountId.put(a.accountId, a);
        return a.accountId;
    }

    private Account account(JsonObject p) {
        Account a = byAccountId.get(str(p, "accountId"));
        if (a == null) {
            throw new ApiError("9990", "账号ID无效");
        }
        return a;
    }

    private Order order(JsonObject p) {
        Account a = account(p);
        Order o = orders.get(str(p, "orderId"));
        if (o == null || o.account != a) {
            throw new ApiError("1003", "订单不存在");
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /**
     * A form or JSON body, or the parts of a multipart one: a file part is stored and its field holds the stored name.
     */
    private JsonObject params(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject p = new JsonObject();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            QuestionSearchApi.params(new String(body, UTF_8)).forEach(p::addProperty);
            return p;
        }
        if (!type.startsWith("multipart/")) {
            return body.length == 0 ? p : JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
        }
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length());
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            String head = part.substring(0, Math.max(0, split));
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            // Each part ends with CRLF before the next boundary, hence the 2 dropped characters.
            // Decoding as ISO_8859_1 maps bytes one-to-one, so uploaded file bytes survive the
            // round trip through String.
            byte[] value = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                String stored = UUID.randomUUID() + file.group(1).substring(Math.max(0, file.group(1).lastIndexOf('.')));
                files.put(stored, value);
                p.addProperty(name.group(1), stored);
            } else {
                p.addProperty(name.group(1), new String(value, UTF_8));
            }
        }
        return p;
    }

    private void file(HttpExchange ex) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        }
        if (bytes == null) {
            send(ex, 404, "not found".getBytes(UTF_8));
        } else {
            send(ex, 200, bytes);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
