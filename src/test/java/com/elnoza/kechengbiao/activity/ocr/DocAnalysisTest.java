package com.elnoza.kechengbiao.activity.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** J26 the document analysis call, and the question search's sign (getDigest of a truncated picture). */
public class DocAnalysisTest {

    @Test
    public void mainPrintsTheErrorForItsPlaceholderPath() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true, "UTF-8"));
        try {
            DocAnalysis.main(new String[0]);
        } finally {
            System.setErr(old);
        }
        assertTrue(err.toString("UTF-8"), err.toString("UTF-8").startsWith("java.io.FileNotFoundException: [本地文件路径]"));
    }

    @Test
    public void getDigestIsUppercaseSha256() {
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD", OcrResultActivity.getDigest("abc"));
        assertNull(OcrResultActivity.getDigest(null));
    }

    @Test
    public void truncateKeepsShortInputAndShortensLongInput() {
        assertEquals("abcdefghijklmnopqrst", OcrResultActivity.truncate("abcdefghijklmnopqrst"));
        assertEquals("abcdefghij21lmnopqrstu", OcrResultActivity.truncate("abcdefghijklmnopqrstu"));
        assertNull(OcrResultActivity.truncate(null));
    }
}
