package com.baidu.ocr.sdk.exception;

/**
 * Stand-in for the text recognition SDK's error (the SDK is served by no registry): the failure a
 * recognition reports to its listener.
 */
public class OCRError extends RuntimeException {

    public OCRError(String message) {
        super(message);
    }
}
