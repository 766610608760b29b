// Back-end replacement: the upload server's image upload (POST upload.jobportal.example/?r=File/Upload, multipart).
package com.melvonia.onejobs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the part "filedata" in Data.files under upload/&lt;module&gt;_&lt;n&gt;&lt;ext&gt; (served at /files/) and replies
 * {imgurl, file} as UploadFile reads it; authcode must be MD5(authkey + "__" + authkey).
 */
class UploadApi {

    static void register(BackendServer server) {
        server.onRaw("File/Upload", UploadApi::upload);
    }

    /** The address the app shows an uploaded file at. */
    static String url(String file) {
        return "http://upload.jobportal.example/files/upload/" + file;
    }

    static JsonObject upload(Map<String, String> query, String contentType, byte[] body, Data data) {
        Map<String, String> fields = new HashMap<>();
        Map<String, String> fileNames = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        parseMultipart(contentType, body, fields, fileNames, files);
        String authkey = fields.getOrDefault("authkey", "");
        if (!md5(authkey + "__" + authkey).equals(fields.get("authcode"))) {
            return BackendServer.fail(BackendServer.FAIL, "校验失败");
        }
        byte[] content = files.get("filedata");
        if (content == null || content.length == 0) {
            return BackendServer.fail(BackendServer.FAIL, "没有上传文件");
        }
        String original = fileNames.get("filedata");
        String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : "";
        String file = fields.getOrDefault("module", "file") + "_" + (data.files.size() + 1) + ext;
        data.files.put("upload/" + file, content);
        JsonObject info = new JsonObject();
        info.addProperty("imgurl", url(file));
        info.addProperty("file", file);
        return BackendServer.ok(info);
    }

    /**
     * Splits a multipart/form-data body into its text fields and its file parts (with their file names). The
     * body is read as ISO-8859-1 so every byte stays one char; text fields are then decoded as UTF-8.
     */
    static void parseMultipart(String contentType, byte[] body, Map<String, String> fields,
            Map<String, String> fileNames, Map<String, byte[]> files) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                fileNames.put(name, fileName);
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The quoted value of key="..." in the part's Content-Disposition, or null. */
    private static String headerParam(String head, String key) {
        String marker = " " + key + "=\"";
        int start = head.indexOf(marker);
        if (start < 0) {
            marker = ";" + key + "=\"";
            start = head.indexOf(marker);
        }
        if (start < 0) {
            return null;
        }
        start += marker.length();
        return head.substring(start, head.indexOf('"', start));
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
