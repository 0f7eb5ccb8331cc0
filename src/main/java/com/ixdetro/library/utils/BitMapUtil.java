/*
 * Reads the whole file at a path into a byte array by streaming it through a fixed buffer into an
 * in-memory buffer. Any failure to open or read gives null instead of an exception.
 */
package com.ixdetro.library.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取（图片、视频上传前转成字节）
 */
public class BitMapUtil {

    /**
     * 读出整个文件；读取失败返回 null
     */
    public static byte[] fileToByte(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Chunk size is 8 KB. The last read may fill only part of the buffer, so write copies
            // len bytes, not buf.length.
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file raises FileNotFoundException, which is an IOException, so it also
            // ends up here as null.
            return null;
        } finally {
            // in stays null when the constructor itself failed, and then there is nothing to
            // close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
