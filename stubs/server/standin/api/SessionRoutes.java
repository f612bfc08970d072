/* Endpoints of the session screens (log in, register, reset password, WeChat, first-login curricula), for the API server stand-in (see ApiServer). */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * The students live in the state's "students" (with their password, phone and curriculum ids);
 * a log-in hands out a token kept in "sessions" (token -> student id). Other areas find the
 * calling student with {@link #student(ApiServer, ApiServer.Request)}.
 */
final class SessionRoutes {
    private static final Random RANDOM = new Random();

    private SessionRoutes() {
    }

    static void install(ApiServer s) {
        JsonObject st = s.state;
        st.add("sessions", new JsonObject());
        st.add("codes", new JsonObject());

        // e-mail and password (GET from ApiKT, POST from Api)
        s.route("api/app/1/login", r -> {
            String email = decoded(r.param("email"));
            String passwd = decoded(r.param("passwd"));
            JsonObject found = null;
            for (JsonElement e : st.getAsJsonArray("students")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("email").getAsString().equalsIgnoreCase(email)) found = o;
            }
            if (found == null || !found.get("passwd").getAsString().equals(passwd)) {
                throw new ApiServer.Refusal(101, "login_id or passwd is incorrect.");
            }
            return loginAnswer(s, found, newToken(s, found));
        });
        // the logged-in student again, with the token the request came with
        s.route("api/app/1/student/find", r -> loginAnswer(s, loggedIn(s, r), token(r)));
        s.route("api/app/1/login_with_token", r -> {
            loggedIn(s, r);
            JsonObject o = new JsonObject();
            o.addProperty("token", token(r));
            return o;
        });
        // the profile form and the first-login curricula
        s.route("api/app/1/student/update", r -> {
            JsonObject stu = loggedIn(s, r);
            r.params.forEach((k, v) -> {
                if (k.equals("common_curriculum_ids")) {
                    JsonArray ids = new JsonArray();
                    for (String id : v.split(",")) {
                        if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
                    }
                    stu.add(k, ids);
                } else if (k.equals("curriculum_applicable_user_id")) {
                    JsonObject user = new JsonObject();
                    user.addProperty("id", v);
                    user.addProperty("label", "5".equals(v) ? "adults" : "kids");
                    user.addProperty("name", "5".equals(v) ? "Adults" : "Kids");
                    stu.add("curriculum_applicable_user", user);
                } else if (!k.equals("token") && !k.equals("passwd") && !k.equals("id")) {
                    stu.addProperty(k, v);
                }
            });
            return publicStudent(s, stu);
        });
        s.route("api/app/1/student/can_chooes_curriculums", r -> {
            JsonObject stu = loggedIn(s, r);
            JsonArray chosen = stu.getAsJsonArray("common_curriculum_ids");
            JsonArray list = st.getAsJsonArray("curriculums").deepCopy();
            list.forEach(c -> c.getAsJsonObject().addProperty("choose",
                    chosen.contains(c.getAsJsonObject().get("id"))));
            return list;
        });

        // phone and SMS code: the send answer names the student's site
        s.route("public/v1/login/mobile_code_global/send", r -> {
            JsonObject stu = byMobile(st, r.param("tel_code_id"), r.param("mobile"));
            if (stu == null) return error("mobile is not registered.");
            String code = sendCode(st, "sms:" + r.param("tel_code_id") + ":" + r.param("mobile"));
            JsonObject o = new JsonObject();
            o.addProperty("is_success", 1);
            o.addProperty("site_id", stu.get("site_id").getAsString());
            System.out.println("[api] SMS code for +" + r.param("tel_code_id") + " " + r.param("mobile") + ": " + code);
            return o.toString();
        });
        s.route("public/v1/login/mobile_code_global/login", r -> {
            JsonObject stu = byMobile(st, r.param("tel_code_id"), r.param("mobile"));
            if (stu == null || !useCode(st, "sms:" + r.param("tel_code_id") + ":" + r.param("mobile"), r.param("code"))) {
                return error("code is incorrect.");
            }
            JsonObject o = new JsonObject();
            o.addProperty("is_success", 1);
            o.addProperty("token", newToken(s, stu));
            return o.toString();
        });
    }

    /**
     * The student whose token the request carries ("token" header or parameter), or null.
     */
    static JsonObject student(ApiServer s, ApiServer.Request r) {
        String token = token(r);
        JsonElement id = token == null ? null : s.state.getAsJsonObject("sessions").get(token);
        if (id == null) return null;
        for (JsonElement e : s.state.getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) return e.getAsJsonObject();
        }
        return null;
    }

    /** As {@link #student}, but refuses a request without a valid token. */
    static JsonObject loggedIn(ApiServer s, ApiServer.Request r) {
        JsonObject stu = student(s, r);
        if (stu == null) throw new ApiServer.Refusal(401, "token is invalid.");
        return stu;
    }

    private static String token(ApiServer.Request r) {
        String t = r.headers.get("Token");
        if (t == null || t.isEmpty()) t = r.param("token");
        return t;
    }

    private static String newToken(ApiServer s, JsonObject stu) {
        String token = "tok" + stu.get("id").getAsInt() + "-" + Long.toHexString(RANDOM.nextLong());
        s.state.getAsJsonObject("sessions").addProperty(token, stu.get("id").getAsInt());
        return token;
    }

    /** ApiLoginStudent: the token, the site's domain and the student. */
    private static JsonObject loginAnswer(ApiServer s, JsonObject stu, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("domain", s.baseUrl());
        o.addProperty("api_domain", s.baseUrl());
        o.add("student", publicStudent(s, stu));
        return o;
    }

    /** The student as the app sees it: no password, curricula as objects. */
    private static JsonObject publicStudent(ApiServer s, JsonObject stu) {
        JsonObject o = stu.deepCopy();
        o.remove("passwd");
        JsonArray curricula = new JsonArray();
        for (JsonElement c : s.state.getAsJsonArray("curriculums")) {
            if (stu.getAsJsonArray("common_curriculum_ids").contains(c.getAsJsonObject().get("id"))) curricula.add(c);
        }
        o.add("common_curriculum_ids", curricula);
        o.addProperty("tel", stu.get("mobile").getAsString());
        return o;
    }

    private static JsonObject byMobile(JsonObject st, String telCodeId, String mobile) {
        for (JsonElement e : st.getAsJsonArray("students")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("mobile").getAsString().equals(mobile) && o.get("tel_code_id").getAsString().equals(telCodeId)) return o;
        }
        return null;
    }

    /** A new six-digit code for {@code key}; the caller prints it, as the SMS or e-mail would carry it. */
    private static String sendCode(JsonObject st, String key) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        st.getAsJsonObject("codes").addProperty(key, code);
        return code;
    }

    /** Checks the code sent for {@code key}; a right code is used up. */
    private static boolean useCode(JsonObject st, String key, String code) {
        JsonElement sent = st.getAsJsonObject("codes").get(key);
        if (sent == null || !sent.getAsString().equals(code)) return false;
        st.getAsJsonObject("codes").remove(key);
        return true;
    }

    private static String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("is_success", 0);
        o.addProperty("error", message);
        return o.toString();
    }

    /** The log-in page url-encodes its fields once more before the form encoding. */
    private static String decoded(String v) {
        return v == null ? "" : URLDecoder.decode(v, StandardCharsets.UTF_8);
    }
}
