package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Stand-in for the document analysis API (/rest/2.0/ocr/v1/doc_analysis, a form POST with the
 * access_token query parameter). Reads the base64 picture "image" with tesseract and answers
 * {"results_num":n,"results":[{"words":{"word":line}}..]}, one result per recognised line. A request
 * without a token gets error_code 110, one without a readable picture 216200.
 */
public class DocAnalysisApi implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = QuestionSearchApi.params(exchange.getRequestURI().getRawQuery());
        Map<String, String> params = QuestionSearchApi.params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        if (query.getOrDefault("access_token", "").isEmpty()) {
            answer.addProperty("error_code", 110);
            answer.addProperty("error_msg", "Access token invalid or missing");
            QuestionSearchApi.send(exchange, answer);
            return;
        }
        String text;
        try {
            text = QuestionSearchApi.recognise(Base64.getMimeDecoder().decode(params.getOrDefault("image", "")));
        } catch (Exception e) {
            answer.addProperty("error_code", 216200);
            answer.addProperty("error_msg", "image unreadable");
            QuestionSearchApi.send(exchange, answer);
            return;
        }
        JsonArray results = new JsonArray();
        for (String line : text.isEmpty() ? new String[0] : text.split("\n")) {
            JsonObject words = new JsonObject();
            words.addProperty("word", line);
            JsonObject result = new JsonObject();
            result.add("words", words);
            results.add(result);
        }
        answer.addProperty("results_num", results.size());
        answer.add("results", results);
        QuestionSearchApi.send(exchange, answer);
    }
}
