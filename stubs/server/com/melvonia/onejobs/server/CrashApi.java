// Back-end replacement: the crash-log upload, a plain form POST (GBK) to /interface/crash_log_upload.php, not the info envelope.
package com.melvonia.onejobs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Keeps a posted crashLog_contents in "crash_logs" and answers {"code":1}; a post without it answers code 0. */
class CrashApi {

    static void upload(HttpExchange ex, Data data) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String log = null;
        for (String pair : body.split("&")) {
            if (pair.startsWith("crashLog_contents=")) {
                log = URLDecoder.decode(pair.substring("crashLog_contents=".length()), Charset.forName("GBK"));
            }
        }
        boolean kept = log != null && !log.isEmpty();
        if (kept) {
            synchronized (data) {
                data.root.getAsJsonArray("crash_logs").add(log);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", kept ? BackendServer.SUCCESS : BackendServer.FAIL);
        System.out.println("[server] crash_log_upload -> " + reply.get("code"));
        BackendServer.send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }
}
