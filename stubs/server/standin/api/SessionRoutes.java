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
    /** The key JWTs are signed with: like a real JWT, one stays valid for the key's life, across server restarts. */
    private static final long JWT_KEY = RANDOM.nextLong();

    private SessionRoutes() {
    }

    static void install(ApiServer s) {
        JsonObject st = s.state;
        st.add("sessions", new JsonObject());
        st.add("codes", new JsonObject());

        // e-mail and password (a form POST, from ApiKT and Api)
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
            active(found);
            return loginAnswer(s, found, newToken(s, found));
        });
        // the logged-in student again, with the token the request came with
        // the logged-in student again, or a member of the same family, who is then logged in instead
        s.route("api/app/1/student/find", r -> {
            JsonObject stu = loggedIn(s, r);
            String other = r.param("family_student_id");
            if (other == null || other.isEmpty() || other.equals(stu.get("id").getAsString())) return loginAnswer(s, stu, token(r));
            for (JsonElement id : familyOf(st, stu)) {
                if (id.getAsString().equals(other)) {
                    JsonObject member = byId(st, id.getAsInt());
                    return loginAnswer(s, member, newToken(s, member));
                }
            }
            throw new ApiServer.Refusal(403, "not a member of your family.");
        });
        // the JWT that the Authorization header carries (ApiSite, JwtUtils), handed to the logged-in student
        s.route("api/JWT/sign", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("is_success", 1);
            o.addProperty("item", newToken(s, loggedIn(s, r), "jwt"));
            return o.toString();
        });
        // also with a CRM access token (source campus_top): the API's JWT and a site token for it
        s.route("api/app/1/login_with_token", r -> {
            JsonObject stu = loggedIn(s, r);
            active(stu);
            JsonObject o = new JsonObject();
            o.addProperty("token", token(r));
            o.addProperty("api_token", newToken(s, stu, "jwt"));
            o.addProperty("site_token", newToken(s, stu));
            o.addProperty("uri_https_base", s.baseUrl());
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
                } else if (k.startsWith("learning_purpose_")) {
                    if (!stu.has("learning_purpose")) stu.add("learning_purpose", new JsonObject());
                    stu.getAsJsonObject("learning_purpose").addProperty(k.replace("learning_purpose_", "purpose_"), v);
                } else if (k.equals("video_tool")) {
                    stu.addProperty("default_video_tool", v);
                } else if (!k.equals("token") && !k.equals("id")) {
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

        installCrm(s);
        installRegister(s);
        installWeChat(s);
        // the banners of the landing page
        s.route("k/api/1/app/find_banner_list", r -> {
            JsonObject o = new JsonObject();
            o.add("banners", st.getAsJsonArray("landing_banners"));
            return o.toString();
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
            active(stu);
            o.addProperty("token", newToken(s, stu));
            return o.toString();
        });
    }

    /**
     * Registering by e-mail: a code to the address, the code checked (with the password) for an
     * activation code, then the profile with that activation code makes the student and logs it in.
     */
    private static void installRegister(ApiServer s) {
        JsonObject st = s.state;
        st.add("registrations", new JsonObject());
        s.route("public/v1/register/email_code/send", r -> {
            String email = r.param("email") == null ? "" : r.param("email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiServer.Refusal(422, "email is invalid.");
            if (byEmail(st, email) != null) throw new ApiServer.Refusal(409, "email has already been registered.");
            String code = sendCode(st, "register:" + email.toLowerCase());
            System.out.println("[api] register code for " + email + ": " + code);
            return new JsonObject();
        });
        s.route("public/v1/register/student/verified_email_code", r -> {
            String email = r.param("email") == null ? "" : r.param("email").trim();
            if (byEmail(st, email) != null) throw new ApiServer.Refusal(409, "email has already been registered.");
            if (!useCode(st, "register:" + email.toLowerCase(), r.param("code"))) throw new ApiServer.Refusal(422, "code is incorrect.");
            String activation = "act-" + Long.toHexString(RANDOM.nextLong());
            JsonObject pending = new JsonObject();
            pending.addProperty("email", email);
            pending.addProperty("passwd", r.param("passwd"));
            pending.addProperty("site_id", r.param("site_id"));
            st.getAsJsonObject("registrations").add(activation, pending);
            JsonObject o = new JsonObject();
            o.addProperty("activation_code", activation);
            return o;
        });
        s.route("public/v1/register/student/register", r -> {
            JsonElement pending = st.getAsJsonObject("registrations").remove(r.param("code"));
            if (pending == null) throw new ApiServer.Refusal(422, "activation code is invalid.");
            JsonObject p = pending.getAsJsonObject();
            JsonObject stu = newStudent(st, p.get("email").getAsString(), p.get("passwd").getAsString(),
                    Integer.parseInt(p.get("site_id").getAsString()), r.param("tel"), r.param("tel_code_id"));
            for (String k : new String[]{"first_name", "last_name", "nickname", "birthday", "time_zone"}) {
                if (r.param(k) != null) stu.addProperty(k, r.param(k));
            }
            JsonObject o = new JsonObject();
            o.addProperty("token", newToken(s, stu));
            return o;
        });
    }

    /** The CRM's endpoints (reset password), which answer {"code":0,"data":...,"msg":""}. */
    private static void installCrm(ApiServer s) {
        JsonObject st = s.state;
        st.add("reset_tokens", new JsonObject());
        s.route("auth/verifyCode/sendMail", r -> {
            if (byEmail(st, r.param("email")) == null) return crm(1, null, "email is not registered.");
            String code = sendCode(st, "mail:" + r.param("email").toLowerCase());
            System.out.println("[api] e-mail code for " + r.param("email") + ": " + code);
            return crm(0, new com.google.gson.JsonPrimitive(true), "");
        });
        s.route("auth/verifyCode/sendSms", r -> {
            String mobile = r.param("mobile"), telCode = telCodeId(st, r.param("telCode"));
            // scene 1 (bind a phone to a WeChat log-in) also takes a number with no account yet
            if (!"1".equals(r.param("scene")) && byMobile(st, telCode, mobile) == null) return crm(1, null, "mobile is not registered.");
            String code = sendCode(st, "sms:" + telCode + ":" + mobile);
            System.out.println("[api] SMS code for " + r.param("telCode") + " " + mobile + ": " + code);
            return crm(0, new com.google.gson.JsonPrimitive(true), "");
        });
        // the accounts of the checked e-mail address or phone, each with a one-time token to set its password
        s.route("auth/student/auth/forget_password", r -> {
            String key = r.param("email") != null ? "mail:" + r.param("email").toLowerCase()
                    : "sms:" + telCodeId(st, r.param("telCode")) + ":" + r.param("mobile");
            if (!useCode(st, key, r.param("code"))) return crm(1, null, "code is incorrect.");
            JsonArray students = new JsonArray();
            for (JsonElement e : st.getAsJsonArray("students")) {
                JsonObject o = e.getAsJsonObject();
                boolean match = key.startsWith("mail:") ? o.get("email").getAsString().equalsIgnoreCase(r.param("email"))
                        : key.equals("sms:" + o.get("tel_code_id").getAsString() + ":" + o.get("mobile").getAsString());
                if (!match || o.has("inactive")) continue;
                String temp = "reset" + o.get("id").getAsInt() + "-" + Long.toHexString(RANDOM.nextLong());
                st.getAsJsonObject("reset_tokens").addProperty(temp, o.get("id").getAsInt());
                JsonObject a = new JsonObject();
                a.addProperty("nickname", o.get("nickname").getAsString());
                a.addProperty("imageFile", o.get("image_file").getAsString());
                a.addProperty("loginId", o.get("email").getAsString());
                a.addProperty("mobile", o.get("mobile").getAsString());
                a.addProperty("telCodeId", o.get("tel_code_id").getAsString());
                a.addProperty("tempToken", temp);
                students.add(a);
            }
            JsonObject data = new JsonObject();
            data.add("students", students);
            return crm(0, data, "");
        });
        // a new password for the account of the one-time token; the answer logs it in (login_with_token)
        s.route("auth/student/auth/update_password", r -> {
            JsonElement id = st.getAsJsonObject("reset_tokens").remove(r.param("tempToken"));
            if (id == null) return crm(1, null, "the link has expired.");
            JsonObject stu = byId(st, id.getAsInt());
            stu.addProperty("passwd", r.param("password"));
            JsonObject token = new JsonObject();
            token.addProperty("access_token", newToken(s, stu, "crm"));
            token.addProperty("token_type", "Bearer");
            token.addProperty("refresh_token", Long.toHexString(RANDOM.nextLong()));
            JsonObject data = new JsonObject();
            data.add("token", token);
            return crm(0, data, "");
        });
    }

    /**
     * WeChat log-in: the auth code names a WeChat user (openid); one bound to a student logs in,
     * otherwise the phone to bind is asked for, whose code logs in its account (asking which one
     * when the phone has several) or makes a new one. A logged-in student binds and unbinds one from the profile.
     */
    private static void installWeChat(ApiServer s) {
        JsonObject st = s.state;
        st.add("temp_tokens", new JsonObject());
        s.route("auth/student/auth/third_party", r -> {
            if (r.param("code") == null || r.param("code").isEmpty()) return crm(1, null, "code is invalid.");
            String openid = openid(r.param("code"));
            JsonObject data = new JsonObject();
            JsonObject stu = null;
            for (JsonElement e : st.getAsJsonArray("wechat_accounts")) {
                if (e.getAsJsonObject().get("openid").getAsString().equals(openid)) stu = byId(st, e.getAsJsonObject().get("student_id").getAsInt());
            }
            data.addProperty("hasAccount", stu != null);
            data.addProperty("socialType", 32);
            data.addProperty("socialOpenid", openid);
            data.addProperty("tempToken", "");
            if (stu != null) data.add("token", crmToken(s, stu));
            return crm(0, data, "");
        });
        s.route("auth/student/auth/mobile_code", r -> {
            String telCode = telCodeId(st, r.param("telCode")), mobile = r.param("mobile");
            if (!useCode(st, "sms:" + telCode + ":" + mobile, r.param("code"))) return crm(1, null, "code is incorrect.");
            JsonArray accounts = new JsonArray();
            for (JsonElement e : st.getAsJsonArray("students")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("mobile").getAsString().equals(mobile) && o.get("tel_code_id").getAsString().equals(telCode) && !o.has("inactive")) accounts.add(o);
            }
            JsonObject data = new JsonObject();
            if (accounts.size() > 1) {
                JsonArray students = new JsonArray();
                for (JsonElement e : accounts) {
                    JsonObject o = e.getAsJsonObject(), a = new JsonObject();
                    String temp = "temp" + o.get("id").getAsInt() + "-" + Long.toHexString(RANDOM.nextLong());
                    st.getAsJsonObject("temp_tokens").addProperty(temp, o.get("id").getAsInt());
                    a.addProperty("nickname", o.get("nickname").getAsString());
                    a.addProperty("imageFile", o.get("image_file").getAsString());
                    a.addProperty("loginId", o.get("email").getAsString());
                    a.addProperty("mobile", mobile);
                    a.addProperty("telCodeId", telCode);
                    a.addProperty("tempToken", temp);
                    students.add(a);
                }
                data.add("students", students);
                data.addProperty("socialType", r.param("socialType"));
                data.addProperty("socialOpenid", r.param("socialOpenid"));
                return crm(0, data, "");
            }
            JsonObject stu;
            if (accounts.size() == 1) {
                stu = accounts.get(0).getAsJsonObject();
            } else {
                stu = newStudent(st, "", "", firstSite(st), mobile, telCode);
            }
            bindWeChat(st, stu, r.param("socialOpenid"));
            data.add("token", crmToken(s, stu));
            data.addProperty("registerFlag", accounts.size() == 0);
            return crm(0, data, "");
        });
        // the account picked among those of the phone, and the WeChat user bound to it
        s.route("auth/student/auth/temp_token", r -> {
            JsonElement id = st.getAsJsonObject("temp_tokens").remove(r.param("tempToken"));
            if (id == null) return crm(1, null, "the link has expired.");
            JsonObject stu = byId(st, id.getAsInt());
            bindWeChat(st, stu, r.param("socialOpenid"));
            JsonObject data = new JsonObject();
            data.add("token", crmToken(s, stu));
            return crm(0, data, "");
        });
        // the WeChat user of the auth code bound to the student of the CRM token; one bound to another student is refused
        s.route("auth/student/auth/third_party_bind", r -> {
            JsonObject stu = student(s, r);
            if (stu == null) return crm(401, null, "token is invalid.");
            String openid = openid(r.param("code"));
            for (JsonElement e : st.getAsJsonArray("wechat_accounts")) {
                if (!e.getAsJsonObject().get("openid").getAsString().equals(openid)) continue;
                if (e.getAsJsonObject().get("student_id").getAsInt() != stu.get("id").getAsInt()) {
                    return crm(1, null, "This WeChat account is bound to another account.");
                }
                return crm(0, new com.google.gson.JsonPrimitive(true), "");
            }
            bindWeChat(st, stu, openid);
            return crm(0, new com.google.gson.JsonPrimitive(true), "");
        });
        // the CRM profile: the WeChat users (social type 32) bound to the student, named by their id on WeChat
        s.route("app-api/study/profile/get", r -> {
            JsonObject stu = student(s, r);
            if (stu == null) return crm(401, null, "token is invalid.");
            JsonArray socialUsers = new JsonArray();
            for (JsonElement e : st.getAsJsonArray("wechat_accounts")) {
                if (e.getAsJsonObject().get("student_id").getAsInt() != stu.get("id").getAsInt()) continue;
                String openid = e.getAsJsonObject().get("openid").getAsString();
                JsonObject user = new JsonObject();
                user.addProperty("type", 32);
                user.addProperty("openid", openid);
                user.addProperty("nickname", openid.substring("wx-".length()));
                socialUsers.add(user);
            }
            JsonObject data = new JsonObject();
            data.add("socialUsers", socialUsers);
            return crm(0, data, "");
        });
        s.route("app-api/study/profile/unbind", r -> {
            JsonObject stu = student(s, r);
            if (stu == null) return crm(401, null, "token is invalid.");
            JsonArray accounts = st.getAsJsonArray("wechat_accounts");
            for (int i = 0; i < accounts.size(); i++) {
                JsonObject a = accounts.get(i).getAsJsonObject();
                if ("32".equals(r.param("socialType")) && a.get("openid").getAsString().equals(r.param("openid"))
                        && a.get("student_id").getAsInt() == stu.get("id").getAsInt()) {
                    accounts.remove(i);
                    return crm(0, new com.google.gson.JsonPrimitive(true), "");
                }
            }
            return crm(1, null, "This WeChat account is not bound to your account.");
        });
        s.route("app-api/study/sys/nicknames", r -> {
            JsonArray names = new JsonArray();
            for (String n : "2".equals(r.param("type")) ? new String[]{"Lily", "Emma", "Sophia", "Mia", "Grace", "Chloe"}
                    : new String[]{"Leo", "Max", "Jack", "Sam", "Oscar", "Ben"}) {
                JsonObject o = new JsonObject();
                o.addProperty("nickname", n);
                names.add(o);
            }
            return crm(0, names, "");
        });
        // the profile of a new account
        s.route("app-api/study/profile/fill", r -> {
            JsonObject stu = student(s, r);
            if (stu == null) return crm(401, null, "token is invalid.");
            stu.addProperty("first_name", r.param("detailFirstName"));
            stu.addProperty("nickname", r.param("nickname"));
            stu.addProperty("gender_id", Integer.parseInt(r.param("genderId")));
            stu.addProperty("birthday", r.param("birthday"));
            stu.addProperty("image_file", r.param("imageFile") == null ? "" : r.param("imageFile"));
            return crm(0, new com.google.gson.JsonPrimitive(true), "");
        });
    }

    /** The WeChat user (openid) that an auth code names: the code is the WeChat user, a dot, then the one-time part. */
    private static String openid(String code) {
        return "wx-" + (code.contains(".") ? code.substring(0, code.indexOf('.')) : code);
    }

    private static void bindWeChat(JsonObject st, JsonObject stu, String openid) {
        if (openid == null || openid.isEmpty()) return;
        JsonObject bound = new JsonObject();
        bound.addProperty("openid", openid);
        bound.addProperty("student_id", stu.get("id").getAsInt());
        st.getAsJsonArray("wechat_accounts").add(bound);
    }

    /** A CRM access token for the student, as the CRM's log-in answers carry it. */
    private static JsonObject crmToken(ApiServer s, JsonObject stu) {
        JsonObject token = new JsonObject();
        token.addProperty("access_token", newToken(s, stu, "crm"));
        token.addProperty("token_type", "Bearer");
        token.addProperty("refresh_token", Long.toHexString(RANDOM.nextLong()));
        return token;
    }

    /** The one site this server serves (its first site config). */
    private static int firstSite(JsonObject st) {
        return st.getAsJsonArray("site_configs").get(0).getAsJsonObject().get("site_id").getAsInt();
    }

    /** A new student with the next free id, kept in "students", with no curricula yet. */
    private static JsonObject newStudent(JsonObject st, String email, String passwd, int siteId, String mobile, String telCodeId) {
        int id = 1000;
        for (JsonElement e : st.getAsJsonArray("students")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        JsonObject stu = new JsonObject();
        stu.addProperty("id", id + 1);
        stu.addProperty("email", email);
        stu.addProperty("passwd", passwd);
        stu.addProperty("tel_code_id", telCodeId == null ? "" : telCodeId);
        stu.addProperty("mobile", mobile == null ? "" : mobile);
        stu.addProperty("site_id", siteId);
        stu.addProperty("first_name", "");
        stu.addProperty("last_name", "");
        stu.addProperty("nickname", "");
        stu.addProperty("gender_id", 0);
        stu.addProperty("birthday", "");
        stu.addProperty("image_file", "");
        stu.addProperty("lang", "en");
        stu.addProperty("time_zone", "");
        stu.addProperty("points", "0");
        stu.add("common_curriculum_ids", new JsonArray());
        st.getAsJsonArray("students").add(stu);
        return stu;
    }

    private static String crm(int code, JsonElement data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("data", data);
        o.addProperty("msg", msg);
        return o.toString();
    }

    private static JsonObject byEmail(JsonObject st, String email) {
        for (JsonElement e : st.getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The CRM takes the dialling code ("+86"); the students keep the code's id ("tel_codes" of the seed). */
    private static String telCodeId(JsonObject st, String telCode) {
        if (st.has("tel_codes") && telCode != null && st.getAsJsonObject("tel_codes").has(telCode.replace("+", ""))) {
            return st.getAsJsonObject("tel_codes").get(telCode.replace("+", "")).getAsString();
        }
        return telCode;
    }

    /**
     * The student whose token the request carries ("token" header or parameter), or null.
     */
    static JsonObject student(ApiServer s, ApiServer.Request r) {
        String auth = r.headers.get("Authorization");
        for (String token : new String[]{r.headers.get("Token"), r.param("token"), auth == null ? null : auth.replaceFirst("^Bearer ", "")}) {
            JsonElement id = token == null ? null : s.state.getAsJsonObject("sessions").get(token);
            if (id == null && token != null && token.matches("jwt\\d+-.*") && token.equals(jwt(Integer.parseInt(token.substring(3, token.indexOf('-')))))) {
                id = new com.google.gson.JsonPrimitive(Integer.parseInt(token.substring(3, token.indexOf('-'))));
            }
            if (id != null) {
                JsonObject stu = byId(s.state, id.getAsInt());
                return stu == null || stu.has("inactive") ? null : stu;
            }
        }
        return null;
    }

    /** The student's JWT: its id, signed with the key. */
    private static String jwt(int id) {
        return "jwt" + id + "-" + Long.toHexString(java.util.Objects.hash(id, JWT_KEY) * 0x9E3779B97F4A7C15L);
    }

    private static JsonObject byId(JsonObject st, int id) {
        for (JsonElement e : st.getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Refuses a student whose account was deleted (marked inactive). */
    private static void active(JsonObject stu) {
        if (stu.has("inactive") && stu.get("inactive").getAsInt() == 1) {
            throw new ApiServer.Refusal(102, "This account has been deleted.");
        }
    }

    /** The ids of the student's family entry in "families" (the student's own id alone when in none). */
    private static JsonArray familyOf(JsonObject st, JsonObject stu) {
        if (st.has("families")) {
            for (JsonElement f : st.getAsJsonArray("families")) {
                JsonArray members = f.getAsJsonObject().getAsJsonArray("members");
                if (members.contains(stu.get("id"))) return members;
            }
        }
        JsonArray self = new JsonArray();
        self.add(stu.get("id"));
        return self;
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
        return newToken(s, stu, "tok");
    }

    /** A new token for the student, kept in "sessions": a site token ("tok"), the API's JWT ("jwt") or a CRM access token ("crm"). */
    private static String newToken(ApiServer s, JsonObject stu, String kind) {
        String token = kind.equals("jwt") ? jwt(stu.get("id").getAsInt()) : kind + stu.get("id").getAsInt() + "-" + Long.toHexString(RANDOM.nextLong());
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
        if (stu.has("learning_purpose")) o.add("learning_purpose", stu.get("learning_purpose"));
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
        o.addProperty("name", (stu.get("first_name").getAsString() + " " + stu.get("last_name").getAsString()).trim());
        JsonArray family = new JsonArray();
        for (JsonElement id : familyOf(s.state, stu)) {
            if (id.getAsInt() == stu.get("id").getAsInt()) continue;
            JsonObject member = byId(s.state, id.getAsInt()), f = new JsonObject();
            f.addProperty("id", id.getAsInt());
            f.addProperty("nickname", member.get("nickname").getAsString());
            f.addProperty("image_file", member.get("image_file").getAsString());
            family.add(f);
        }
        o.add("family", family);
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
