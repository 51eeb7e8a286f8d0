/*
 * Stream helpers: one buffers a whole input stream in memory as a ByteArrayInputStream, the other
 * reads text lines in a given charset into a single string.
 */
package com.weltetia.app.appstore.phone.support;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Stream操作类
 */
public final class StreamUtils {

    public static ByteArrayInputStream toByteArrayStream(InputStream inputStream) {
        BufferedInputStream bufferIn;
        BufferedOutputStream bufferOut;

        int length;
        byte[] cache;

        ByteArrayOutputStream tmpOut;

        // The whole body is held in memory, and the source stream is left open for the caller.
        bufferIn = new BufferedInputStream(inputStream);
        tmpOut = new ByteArrayOutputStream();
        bufferOut = new BufferedOutputStream(tmpOut);

        cache = new byte[4096];

        try {
            while ((length = bufferIn.read(cache)) != -1) {
                bufferOut.write(cache, 0, length);
            }

            // Without this flush, the last bytes held in BufferedOutputStream would be missing
            // from toByteArray.
            bufferOut.flush();
        } catch (IOException e) {
            // The IOException escapes unchecked, since this method declares none.
            throw sneakyThrow(e);
        }

        return new ByteArrayInputStream(tmpOut.toByteArray());
    }

    public final static String readString(InputStream is, String charset) {
        BufferedReader br;

        String line;
        StringBuffer sb = new StringBuffer();

        if (is != null) {
            try {
                br = new BufferedReader(new InputStreamReader(is, charset));
                // readLine drops line breaks, so "a\nb" comes back as "ab".
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                // The reader, and with it the stream, is closed only when reading succeeds; on an
                // error the text read so far is returned, and a null stream gives "".
                br.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * 不声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
