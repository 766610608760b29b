// Back-end replacement: the User controller's account calls (login, SMS codes, register, password, phone).
package com.melvonia.onejobs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;

/**
 * Users are kept in "users" (uid, token, mobile, passwd, name, rid, job). An SMS code is a random six-digit
 * number made per phone and per code api, kept in "smscodes" ({api: {mobile: code}}) and printed as
 * "[sms] &lt;mobile&gt; &lt;code&gt;" where a real server would send it; the call it stands for uses it up.
 */
class UserApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        server.on("User", "login", UserApi::login);
        server.on("User", "codeLogin", call -> sendCode(call, true));
        server.on("User", "codeRegister", call -> sendCode(call, false));
        server.on("User", "codemobileChange", call -> sendCode(call, false));
        server.on("User", "register", UserApi::register);
        server.on("User", "passwdChange", UserApi::passwdChange);
        server.on("User", "mobileChange", UserApi::mobileChange);
    }

    /**
     * logintype "1": the account (the user's mobile) and passwd; "2": mobile and the code of codeLogin.
     * The reply is what UserParser reads: {uid,token,rid,name,job}.
     */
    static JsonObject login(BackendServer.Call call) {
        if ("2".equals(call.str("logintype"))) {
            JsonObject user = byMobile(call.data, call.str("mobile"));
            if (user == null) {
                return BackendServer.fail(BackendServer.FAIL, "该手机号未注册");
            }
            if (!useCode(call.data, "codeLogin", call.str("mobile"), call.str("code"))) {
                return BackendServer.fail(BackendServer.FAIL, "验证码错误");
            }
            return ok("登录成功", userInfo(user));
        }
        JsonObject user = byMobile(call.data, call.str("username"));
        // A guest who signed up for a job has no password yet (""): it can't be logged in with one.
        if (user != null && !user.get("passwd").getAsString().isEmpty()
                && user.get("passwd").getAsString().equals(call.str("passwd"))) {
            return ok("登录成功", userInfo(user));
        }
        return BackendServer.fail(BackendServer.FAIL, "账号或密码错误");
    }

    /** A new code for mobile: codeLogin wants a registered mobile, the others a free one. */
    static JsonObject sendCode(BackendServer.Call call, boolean registered) {
        String mobile = call.str("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return BackendServer.fail(BackendServer.FAIL, "手机号格式不正确");
        }
        if (registered && byMobile(call.data, mobile) == null) {
            return BackendServer.fail(BackendServer.FAIL, "该手机号未注册");
        }
        if (!registered && byMobile(call.data, mobile) != null) {
            return BackendServer.fail(BackendServer.FAIL, "该手机号已注册");
        }
        String code = sendCode(call.data, call.str("api"), mobile);
        // RegisterFragment takes info as the code it was sent; the other screens read only msgcode.
        return ok("验证码已发送", "codeRegister".equals(call.str("api")) ? new JsonPrimitive(code) : null);
    }

    /** A new user (mobile, passwd) once the code of codeRegister matches; the reply is {uid,token,rid}. */
    static JsonObject register(BackendServer.Call call) {
        String mobile = call.str("mobile");
        String passwd = call.str("passwd");
        if (byMobile(call.data, mobile) != null) {
            return BackendServer.fail(BackendServer.FAIL, "该手机号已注册");
        }
        if (passwd == null || passwd.isEmpty()) {
            return BackendServer.fail(BackendServer.FAIL, "请输入密码");
        }
        if (!useCode(call.data, "codeRegister", mobile, call.str("code"))) {
            return BackendServer.fail(BackendServer.FAIL, "验证码错误");
        }
        JsonObject user = newUser(call.data, mobile, passwd, "");
        JsonObject info = new JsonObject();
        for (String key : new String[] {"uid", "token", "rid"}) {
            info.add(key, user.get(key));
        }
        return ok("注册成功", info);
    }

    /** passwd1 (= passwd2) becomes the password; when the old passwd is sent it must match. */
    static JsonObject passwdChange(BackendServer.Call call) {
        JsonObject user = loggedIn(call);
        if (user == null) {
            return BackendServer.fail(BackendServer.LOGIN_INVALID, "登录已失效,请重新登录");
        }
        String passwd1 = call.str("passwd1");
        if (passwd1 == null || passwd1.isEmpty() || !passwd1.equals(call.str("passwd2"))) {
            return BackendServer.fail(BackendServer.FAIL, "两次输入的密码不一致");
        }
        if (call.str("passwd") != null && !user.get("passwd").getAsString().equals(call.str("passwd"))) {
            return BackendServer.fail(BackendServer.FAIL, "原密码错误");
        }
        user.addProperty("passwd", passwd1);
        return ok("密码设置成功", null);
    }

    /** The user's mobile becomes the new one once the code of codemobileChange for it matches. */
    static JsonObject mobileChange(BackendServer.Call call) {
        JsonObject user = loggedIn(call);
        if (user == null) {
            return BackendServer.fail(BackendServer.LOGIN_INVALID, "登录已失效,请重新登录");
        }
        String mobile = call.str("mobile");
        if (byMobile(call.data, mobile) != null) {
            return BackendServer.fail(BackendServer.FAIL, "该手机号已注册");
        }
        if (!useCode(call.data, "codemobileChange", mobile, call.str("code"))) {
            return BackendServer.fail(BackendServer.FAIL, "验证码错误");
        }
        user.addProperty("mobile", mobile);
        return ok("手机绑定成功", userInfo(user));
    }

    /** The user the call's uid and token name (the server has checked a sent token already), or null. */
    private static JsonObject loggedIn(BackendServer.Call call) {
        return call.str("token") == null ? null : call.data.user(call.str("uid"));
    }

    /** A random six-digit code for api and mobile, kept until it is used, and logged as the SMS would carry it. */
    static String sendCode(Data data, String api, String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        if (!data.root.has("smscodes")) {
            data.root.add("smscodes", new JsonObject());
        }
        JsonObject codes = data.root.getAsJsonObject("smscodes");
        if (!codes.has(api)) {
            codes.add(api, new JsonObject());
        }
        codes.getAsJsonObject(api).addProperty(mobile, code);
        System.out.println("[sms] " + mobile + " " + code);
        return code;
    }

    /** A new user with the next uid and a fresh token. */
    static JsonObject newUser(Data data, String mobile, String passwd, String name) {
        int uid = 0;
        for (JsonElement e : data.root.getAsJsonArray("users")) {
            uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(uid + 1));
        user.addProperty("token", "t-" + (uid + 1) + "-" + Long.toHexString(RANDOM.nextLong()));
        user.addProperty("mobile", mobile);
        user.addProperty("passwd", passwd);
        user.addProperty("name", name);
        user.addProperty("rid", "");
        user.addProperty("job", "");
        data.root.getAsJsonArray("users").add(user);
        return user;
    }

    static JsonObject byMobile(Data data, String mobile) {
        for (JsonElement e : data.root.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** True, and the code is gone, when code is the one kept for api and mobile. */
    static boolean useCode(Data data, String api, String mobile, String code) {
        JsonObject codes = data.root.getAsJsonObject("smscodes");
        JsonObject kept = codes == null ? null : codes.getAsJsonObject(api);
        if (kept == null || mobile == null || code == null || !kept.has(mobile)
                || !kept.get(mobile).getAsString().equals(code)) {
            return false;
        }
        kept.remove(mobile);
        return true;
    }

    static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[] {"uid", "token", "rid", "name", "job"}) {
            info.add(key, user.get(key));
        }
        return info;
    }

    private static JsonObject ok(String msgstr, JsonElement info) {
        JsonObject reply = BackendServer.ok(info);
        reply.addProperty("msgstr", msgstr);
        return reply;
    }
}
