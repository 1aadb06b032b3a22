/*
 * Loads a file whole into memory, either as decoded text or as raw bytes. Both methods first check
 * that the path exists and throw FileNotFoundException if it does not, then read in fixed-size
 * chunks into a buffer that grows as needed.
 */
package com.elnoza.kechengbiao.activity.ocr;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {
    /**
     * 读取文件content
     * @param filePath
     * @return
     * @throws IOException
     */
    public static String readFileAsString(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        }
        // Files above 1 GiB (1024*1024*1024 bytes) are refused, which also keeps the length small
        // enough for the int cast that sizes the builder.
        if (file.length() > 1024 * 1024 * 1024) {
            throw new IOException("File is too large");
        }
        // The builder is presized to the byte count, which is enough room for single-byte text.
        // The reader below decodes with the platform default charset, since none is passed.
        StringBuilder sb = new StringBuilder((int) (file.length()));
        // 创建字符输入流，字符跨过缓冲区边界也能完整解码
        InputStreamReader reader = new InputStreamReader(new FileInputStream(filePath));
        // 创建一个长度为10240的Buffer
        char[] buffer = new char[10240];
        // 用于保存实际读取的字符数
        int hasRead = 0;
        // read returns -1 at end of stream, which stops the loop, and appending only hasRead chars
        // keeps stale buffer content out.
        while ((hasRead = reader.read(buffer)) > 0) {
            sb.append(buffer, 0, hasRead);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * 根据文件路径读取byte[] 数组
     *
     * @param filePath
     * @return
     * @throws IOException
     */
    public static byte[] readFileByBytes(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException(filePath);
        } else {
            // The output buffer is presized to the file length, so a typical read needs no
            // regrowth.
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(file));
                short bufSize = 1024;
                byte[] buffer = new byte[bufSize];
                int len;
                // Only len bytes are copied on each pass, because the last read can fill less than
                // the whole 1024-byte buffer.
                while (-1 != (len = in.read(buffer, 0, bufSize))) {
                    bos.write(buffer, 0, len);
                }

                return bos.toByteArray();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                bos.close();
            }
        }
    }
}
