// Back-end replacement: the upload server's File/Upload (multipart posts from the xUtils replacement).
package com.melvonia.onejobs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

/**
 * File/Upload: a multipart post with the picture in "filedata" and the text parts site, module, authkey and
 * authcode (md5 of authkey + "__" + authkey). The picture is kept in "uploads" ({file, site, module, size,
 * data (base64)}) and served at /files/upload/&lt;file&gt; (a user's photo, uploaded with file = uid, also at the
 * address UserParser builds, ?r=File/Index/.../file/&lt;uid&gt;); the reply is {msgcode:1, info:{imgurl, file}}, or
 * {msgcode:0, info:&lt;reason&gt;} (the app shows info on failure).
 */
public class UploadApi {

    static void register(BackendServer server) {
        server.on("File", "Upload", UploadApi::upload);
    }

    static JsonObject upload(BackendServer.Call call) {
        String authkey = call.str("authkey");
        byte[] picture = call.files.get("filedata");
        if (authkey == null || !md5(authkey + "__" + authkey).equals(call.str("authcode"))) {
            return failure("授权码错误");
        }
        if (picture == null || picture.length == 0) {
            return failure("没有上传文件");
        }
        if (!call.data.root.has("uploads")) {
            call.data.root.add("uploads", new com.google.gson.JsonArray());
        }
        String name = call.str("filedata.filename");
        // A user's photo is uploaded under its file name (the uid) and replaces the one before.
        String file = call.str("file") != null && !call.str("file").isEmpty() ? call.str("file")
                : call.str("module") + "_" + (call.data.root.getAsJsonArray("uploads").size() + 1)
                + (name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        call.data.root.getAsJsonArray("uploads").asList().removeIf(e -> e.getAsJsonObject().get("file").getAsString().equals(file));
        JsonObject upload = new JsonObject();
        upload.addProperty("file", file);
        upload.addProperty("site", call.str("site"));
        upload.addProperty("module", call.str("module"));
        upload.addProperty("size", picture.length);
        upload.addProperty("data", Base64.getEncoder().encodeToString(picture));
        call.data.root.getAsJsonArray("uploads").add(upload);
        JsonObject info = new JsonObject();
        info.addProperty("imgurl", url(file));
        info.addProperty("file", file);
        return BackendServer.ok(info);
    }

    /** Where an uploaded file is served. */
    static String url(String file) {
        return "http://upload.jobportal.example/files/upload/" + file;
    }

    /** The bytes of an uploaded file, or null. */
    public static byte[] stored(Data data, String file) {
        if (data.root.has("uploads")) {
            for (JsonElement e : data.root.getAsJsonArray("uploads")) {
                if (e.getAsJsonObject().get("file").getAsString().equals(file)) {
                    return Base64.getDecoder().decode(e.getAsJsonObject().get("data").getAsString());
                }
            }
        }
        return null;
    }

    private static JsonObject failure(String reason) {
        JsonObject reply = BackendServer.fail(BackendServer.FAIL, reason);
        reply.addProperty("info", reason);
        return reply;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Splits a multipart/form-data body: text parts go to fields (a file part's name also gives
     * "&lt;name&gt;.filename"), file parts to files.
     */
    static void parseMultipart(String contentType, byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
        byte[] delimiter = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        // The body starts with the delimiter without its leading CRLF.
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (at >= 0) {
            int start = at + delimiter.length - (at == 0 ? 2 : 0);
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = param(head, "name");
            String filename = param(head, "filename");
            if (filename != null) {
                files.put(name, content);
                fields.put(name + ".filename", filename);
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String param(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 4, head.indexOf('"', i + key.length() + 4));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
