// Back-end replacement: the User controller's password login (LoginActivity).
package com.melvonia.onejobs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** login with logintype "1": the account (the user's mobile) and password are checked against the users. */
class UserApi {

    static void register(BackendServer server) {
        server.on("User", "login", UserApi::login);
    }

    /** The user whose mobile is username and whose passwd matches, as UserParser reads it: {uid,token,rid,name,job}. */
    static JsonObject login(BackendServer.Call call) {
        String username = call.str("username");
        String passwd = call.str("passwd");
        for (JsonElement e : call.data.root.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("mobile").getAsString().equals(username) && user.get("passwd").getAsString().equals(passwd)) {
                JsonObject info = new JsonObject();
                for (String key : new String[] {"uid", "token", "rid", "name", "job"}) {
                    info.add(key, user.get(key));
                }
                return BackendServer.ok(info);
            }
        }
        return BackendServer.fail(BackendServer.FAIL, "账号或密码错误");
    }
}
