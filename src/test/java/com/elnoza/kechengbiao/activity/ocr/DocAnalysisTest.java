/*
 * Checks the document analysis call against a local backend server, and three helpers: the
 * uppercase SHA-256 digest and the truncation used by the question search, and a file reader that
 * must not split multibyte characters. The analysis test copies a drawn picture to the path the
 * code reads and points the kechengbiao.server property at the server. It also captures standard
 * output so the printed answer can be compared with the returned one.
 */
package com.elnoza.kechengbiao.activity.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import backend.BackendServer;

/** J26 the document analysis call (through the backend stand-in), and the question search's sign (getDigest of a truncated picture). */
public class DocAnalysisTest {

    /** The picture saved under the name the code reads, the setting pointed at the stand-in: the answer, printed, holds the picture's lines. */
    @Test
    public void docAnalysisPrintsTheLinesOfThePicture() throws Exception {
        Path saved = Paths.get("[本地文件路径]");
        // Files.copy fails if the target already exists, so the delete in the finally block is
        // what lets the test run again.
        Files.copy(PhotoOcrTest.picture("三角形内角和是多少度", "早上好").toPath(), saved);
        BackendServer server = BackendServer.start();
        System.setProperty("kechengbiao.server", server.url());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Output is swapped before the call because docAnalysis prints its answer; the printed
        // text is compared with the return value only after the real stream is back.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        String answer;
        try {
            answer = DocAnalysis.docAnalysis();
            // without a token the service refuses
            String refused = HttpUtil.post("https://aip.baidubce.com/rest/2.0/ocr/v1/doc_analysis", "", "image=");
            // An empty token and empty image must come back as JSON carrying error_code 110, not
            // as a thrown exception.
            assertEquals(110, JsonParser.parseString(refused).getAsJsonObject().get("error_code").getAsInt());
        } finally {
            // These run even when an assertion above fails, so later tests see the real
            // System.out, no leftover server property, no running server and no copied file.
            System.setOut(old);
            System.clearProperty("kechengbiao.server");
            server.stop();
            Files.delete(saved);
        }
        assertEquals(answer, out.toString("UTF-8").trim());
        JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
        assertEquals(2, json.get("results_num").getAsInt());
        JsonArray results = json.getAsJsonArray("results");
        assertEquals("三角形内角和是多少度", results.get(0).getAsJsonObject().getAsJsonObject("words").get("word").getAsString());
        assertEquals("早上好", results.get(1).getAsJsonObject().getAsJsonObject("words").get("word").getAsString());
    }

    /** A character across the file's 10240th byte comes back whole. */
    @Test
    public void readFileAsStringKeepsCharactersAcrossItsBuffer() throws Exception {
        Path file = Files.createTempFile("text", ".txt");
        // 10239 ASCII bytes put the first character of 三角形, three bytes in UTF-8, at bytes 10239
        // to 10241, so a 10240-byte read boundary falls inside it.
        String text = "a".repeat(10239) + "三角形";
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        try {
            assertEquals(text, FileUtil.readFileAsString(file.toString()));
        } finally {
            Files.delete(file);
        }
    }

    @Test
    public void getDigestIsUppercaseSha256() {
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD", OcrResultActivity.getDigest("abc"));
        assertNull(OcrResultActivity.getDigest(null));
    }

    @Test
    public void truncateKeepsShortInputAndShortensLongInput() {
        assertEquals("abcdefghijklmnopqrst", OcrResultActivity.truncate("abcdefghijklmnopqrst"));
        // Twenty characters come back unchanged; at 21 the result is the first 10, the length 21,
        // then the last 10, so the middle k is dropped.
        assertEquals("abcdefghij21lmnopqrstu", OcrResultActivity.truncate("abcdefghijklmnopqrstu"));
        assertNull(OcrResultActivity.truncate(null));
    }
}
