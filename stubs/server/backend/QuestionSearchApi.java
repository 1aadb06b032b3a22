/*
 * Local imitation of the photo question search service. Besides answering that endpoint, it holds
 * the helpers for the other handlers in the package: BackendServer and DocAnalysisApi use its form
 * decoding, tesseract recognition, digest and JSON sending.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the photo question search API (/ocrquestionapi, a form POST). Checks the SHA-256
 * sign of appKey + truncate(q) + salt + curtime + secret, reads the base64 picture q with
 * tesseract and answers {"errorCode":"0","data":{"text":..,"questions":[..]}} with the entries of
 * the question bank stubs/server/backend/questions.json that the text matches. A wrong sign gets
 * errorCode "202", a picture tesseract cannot read "500".
 */
public class QuestionSearchApi implements HttpHandler {
    // the app's key and secret as registered with the service (OcrResultActivity's constants)
    static final String APP_KEY = "YOUR_YOUDAO_APP_KEY";
    static final String APP_SECRET = "YOUR_YOUDAO_APP_SECRET";
    static final Path QUESTIONS = Paths.get("stubs/server/backend/questions.json");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String q = params.getOrDefault("q", "");
        String sign = digest("SHA-256", APP_KEY + truncate(q) + params.get("salt") + params.get("curtime") + APP_SECRET);
        JsonObject answer = new JsonObject();
        if (!APP_KEY.equals(params.get("appKey")) || !sign.equalsIgnoreCase(params.get("sign"))) {
            answer.addProperty("errorCode", "202");
            send(exchange, answer);
            return;
        }
        String text;
        try {
            text = recognise(Base64.getMimeDecoder().decode(q));
        } catch (Exception e) {
            answer.addProperty("errorCode", "500");
            send(exchange, answer);
            return;
        }
        // a question matches when one of its content and the text holds the other, spaces and case aside
        JsonArray questions = new JsonArray();
        String key = normalise(text);
        for (JsonElement question : JsonParser.parseString(Files.readString(QUESTIONS)).getAsJsonArray()) {
            String content = normalise(question.getAsJsonObject().get("content").getAsString());
            // A blank recognised text matches nothing here, since an empty key would otherwise be
            // contained in every question.
            if (!key.isEmpty() && (key.contains(content) || content.contains(key))) {
                questions.add(question);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("text", text);
        data.add("questions", questions);
        answer.addProperty("errorCode", "0");
        answer.add("data", data);
        send(exchange, answer);
    }

    /**
     * The non-empty lines tesseract reads in the picture.
     */
    static String recognise(byte[] picture) throws Exception {
        Path file = Files.createTempFile("question", ".jpg");
        try {
            Files.write(file, picture);
            Process process = new ProcessBuilder("tesseract", file.toString(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("tesseract could not read the picture");
            }
            StringBuilder text = new StringBuilder();
            for (String line : out.split("\n")) {
                if (!line.trim().isEmpty()) {
                    text.append(text.length() > 0 ? "\n" : "").append(line.trim());
                }
            }
            return text.toString();
        } finally {
            Files.delete(file);
        }
    }

    static String truncate(String q) {
        int len = q.length();
        return len <= 20 ? q : q.substring(0, 10) + len + q.substring(len - 10);
    }

    static String digest(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String normalise(String text) {
        return text.replaceAll("\\s+", "").toLowerCase();
    }

    /**
     * Decodes a form body or query string.
     */
    static Map<String, String> params(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null) {
            return params;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return params;
    }

    static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
