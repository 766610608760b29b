// Back-end replacement: the File controller (the image upload UploadFile makes, and the uploaded images).
package com.melvonia.onejobs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * File/Upload: a multipart/form-data POST of filedata (the image) with site, module and, for a user's photo,
 * file (the uid). The image is kept in "uploads" ({"site/module/file": {name, size, data (Base64)}}) and the reply
 * is {imgurl, file}. File/Index/site/&lt;s&gt;/module/&lt;m&gt;/file/&lt;f&gt; (the address UserParser builds for a
 * user's photo) sends the kept image back.
 */
class FileApi {

    static void register(BackendServer server) {
        server.onRaw("File", ex -> handle(server.getData(), ex));
    }

    private static void handle(Data data, HttpExchange ex) throws IOException {
        String r = ex.getRequestURI().getQuery();
        r = r == null ? "" : r.substring(r.indexOf("r=") + 2).split("&")[0];
        JsonObject reply;
        synchronized (data) {
            if (r.startsWith("File/Index/")) {
                JsonObject uploads = data.root.getAsJsonObject("uploads");
                JsonObject file = uploads == null ? null : uploads.getAsJsonObject(key(r.substring("File/Index/".length())));
                if (file == null) {
                    BackendServer.send(ex, 404, "text/plain", "no file".getBytes(StandardCharsets.UTF_8));
                } else {
                    BackendServer.send(ex, 200, "image/jpeg", Base64.getDecoder().decode(file.get("data").getAsString()));
                }
                return;
            }
            reply = upload(data, ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
        }
        System.out.println("[server] " + r + " -> " + reply.get("msgcode"));
        BackendServer.send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject upload(Data data, String type, byte[] body) {
        Map<String, String> fields = new HashMap<>();
        byte[] image = null;
        String name = null;
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return BackendServer.fail(BackendServer.FAIL, "上传格式有误");
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + "boundary=".length());
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headEnd < 0 || nameAt < 0 || nameAt > headEnd) {
                continue;
            }
            String field = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int fileAt = part.indexOf("filename=\"");
            if (fileAt >= 0 && fileAt < headEnd) {
                name = part.substring(fileAt + 10, part.indexOf('"', fileAt + 10));
                image = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(field, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (image == null || image.length == 0 || fields.get("site") == null || fields.get("module") == null) {
            return BackendServer.fail(BackendServer.FAIL, "上传失败");
        }
        String file = fields.get("file");
        if (file == null || file.isEmpty()) {
            file = String.valueOf(uploads(data).size() + 1);
        }
        String key = fields.get("site") + "/" + fields.get("module") + "/" + file;
        JsonObject kept = new JsonObject();
        kept.addProperty("name", name);
        kept.addProperty("size", image.length);
        kept.addProperty("data", Base64.getEncoder().encodeToString(image));
        uploads(data).add(key, kept);
        JsonObject info = new JsonObject();
        info.addProperty("imgurl", "http://file.jobsite.example/?r=File/Index/site/" + fields.get("site")
                + "/module/" + fields.get("module") + "/file/" + file);
        info.addProperty("file", file);
        return BackendServer.ok(info);
    }

    /** "site/user/module/photo/file/1001" -> "user/photo/1001". */
    private static String key(String path) {
        String[] p = path.split("/");
        Map<String, String> named = new HashMap<>();
        for (int i = 0; i + 1 < p.length; i += 2) {
            named.put(p[i], p[i + 1]);
        }
        return named.get("site") + "/" + named.get("module") + "/" + named.get("file");
    }

    private static JsonObject uploads(Data data) {
        if (!data.root.has("uploads")) {
            data.root.add("uploads", new JsonObject());
        }
        return data.root.getAsJsonObject("uploads");
    }
}
