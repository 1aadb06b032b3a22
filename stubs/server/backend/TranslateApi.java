package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Stand-in for the translation API (/api/trans/vip/translate, a GET). Checks the MD5 sign of
 * appid + q + salt + key; each non-empty line of q found in the phrasebook
 * stubs/server/backend/phrases.json (spaces and case aside) is translated into the language "to",
 * other lines come back as they are: {"from","to","trans_result":[{"src","dst"}]}, "from" being the
 * language of the first line found (else the request's). A wrong sign gets error_code 54001.
 */
public class TranslateApi implements HttpHandler {
    // the app's id and key as registered with the service (OcrResultActivity's constants)
    static final String APP_ID = "YOUR_BAIDU_FANYI_APP_ID";
    static final String APP_KEY = "YOUR_BAIDU_FANYI_APP_KEY";
    static final Path PHRASES = Paths.get("stubs/server/backend/phrases.json");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = QuestionSearchApi.params(exchange.getRequestURI().getRawQuery());
        String q = params.getOrDefault("q", "");
        String to = params.get("to");
        String sign = QuestionSearchApi.digest("MD5", APP_ID + q + params.get("salt") + APP_KEY);
        JsonObject answer = new JsonObject();
        if (!APP_ID.equals(params.get("appid")) || !sign.equals(params.get("sign"))) {
            answer.addProperty("error_code", "54001");
            answer.addProperty("error_msg", "Invalid Sign");
            QuestionSearchApi.send(exchange, answer);
            return;
        }
        JsonArray phrases = JsonParser.parseString(Files.readString(PHRASES)).getAsJsonArray();
        JsonArray results = new JsonArray();
        String from = null;
        for (String line : q.split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String dst = line;
            for (JsonElement phrase : phrases) {
                String language = languageOf(phrase.getAsJsonObject(), line);
                if (language != null) {
                    from = from == null ? language : from;
                    if (phrase.getAsJsonObject().has(to)) {
                        dst = phrase.getAsJsonObject().get(to).getAsString();
                    }
                    break;
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("src", line);
            result.addProperty("dst", dst);
            results.add(result);
        }
        answer.addProperty("from", from == null ? params.get("from") : from);
        answer.addProperty("to", to);
        answer.add("trans_result", results);
        QuestionSearchApi.send(exchange, answer);
    }

    /**
     * The language under which the phrase holds the line, or null.
     */
    private static String languageOf(JsonObject phrase, String line) {
        for (Map.Entry<String, JsonElement> entry : phrase.entrySet()) {
            if (QuestionSearchApi.normalise(entry.getValue().getAsString()).equals(QuestionSearchApi.normalise(line))) {
                return entry.getKey();
            }
        }
        return null;
    }
}
