/* Endpoints of the my tab (profile, settings, account, family, messages, Q&A, announcements), for the API server stand-in (see ApiServer). */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * The calling student is found through {@link SessionRoutes#loggedIn}. Station messages ("messages"),
 * support Q&A ("qa"), announcements ("informations"), families and ticket logs come from seed-my.json;
 * codes sent to a phone or an e-mail address are printed to the server's log and checked.
 */
final class MyRoutes {
    private static final Random RANDOM = new Random();
    /** The data of an answer that only says it was done. */
    private static final com.google.gson.JsonPrimitive OK = new com.google.gson.JsonPrimitive("ok");

    private MyRoutes() {
    }

    static void install(ApiServer s) {
        JsonObject st = s.state;
        if (!st.has("my_codes")) st.add("my_codes", new JsonObject());
        // the languages a student may choose on the profile page (the site config's support_lang)
        for (JsonElement site : st.getAsJsonArray("site_configs")) {
            if (!site.getAsJsonObject().has("support_lang")) site.getAsJsonObject().add("support_lang", st.get("support_lang").deepCopy());
        }
        // every student may link a LINE account; none is linked at first
        for (JsonElement e : st.getAsJsonArray("students")) {
            if (!e.getAsJsonObject().has("line_binding")) {
                JsonObject line = new JsonObject();
                line.addProperty("bound", 0);
                line.addProperty("can_connect", 1);
                e.getAsJsonObject().add("line_binding", line);
            }
        }

        // --- profile: e-mail, mobile, LINE, site account ---
        s.route("api/app/1/student/send_email_code", r -> {
            SessionRoutes.loggedIn(s, r);
            String email = r.param("email");
            if (email == null || !email.contains("@")) throw new ApiServer.Refusal(400, "email is invalid.");
            String code = code(st, "email:" + email);
            System.out.println("[api] e-mail code for " + email + ": " + code);
            return OK;
        });
        s.route("api/app/1/student/update_email", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            if (!useCode(st, "email:" + r.param("email"), r.param("verify_code"))) {
                throw new ApiServer.Refusal(400, "verify_code is incorrect.");
            }
            stu.addProperty("email", r.param("email"));
            return OK;
        });
        s.route("site/student/account_bind/mobile/send", r -> {
            SessionRoutes.loggedIn(s, r);
            String mobile = r.param("mobile");
            if (mobile == null || mobile.isEmpty()) throw new ApiServer.Refusal(400, "mobile is required.");
            String code = code(st, "mobile:" + r.param("tel_code_id") + ":" + mobile);
            System.out.println("[api] SMS code for +" + r.param("tel_code_id") + " " + mobile + ": " + code);
            return OK;
        });
        s.route("site/student/account_bind/mobile/bind", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            if (!useCode(st, "mobile:" + r.param("tel_code_id") + ":" + r.param("mobile"), r.param("code"))) {
                throw new ApiServer.Refusal(400, "code is incorrect.");
            }
            stu.addProperty("mobile", r.param("mobile"));
            stu.addProperty("tel_code_id", r.param("tel_code_id"));
            return OK;
        });
        s.route("site/student/account_bind/mobile/last", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject item = new JsonObject();
            item.addProperty("mobile", str(stu, "mobile"));
            return top("item", item);
        });
        s.route("api/app/1/project_info/account", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject o = new JsonObject();
            // the flag "1" where the student's site has students bind a mobile number
            o.addProperty("bind_mobile", "0");
            for (JsonElement site : st.getAsJsonArray("site_configs")) {
                JsonObject c = site.getAsJsonObject();
                if (c.get("site_id").equals(stu.get("site_id")) && c.has("bind_mobile")) o.add("bind_mobile", c.get("bind_mobile"));
            }
            return o;
        });
        s.route("api/app/1/line/connect", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            String accessToken = r.param("access_token");
            if (accessToken == null || accessToken.isEmpty()) throw new ApiServer.Refusal(400, "access_token is required.");
            JsonObject line = new JsonObject();
            line.addProperty("bound", 1);
            line.addProperty("can_connect", 1);
            line.addProperty("display_name", r.param("display_name") == null ? str(stu, "nickname") : r.param("display_name"));
            line.addProperty("image_file", "");
            String id = r.param("user_id") == null ? accessToken : r.param("user_id");
            line.addProperty("user_id_masked", id.length() > 4 ? id.substring(0, 4) + "****" : id + "****");
            stu.add("line_binding", line);
            return lineAnswer(line);
        });
        s.route("api/app/1/line/disconnect", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject line = new JsonObject();
            line.addProperty("bound", 0);
            line.addProperty("can_connect", 1);
            line.addProperty("display_name", "");
            line.addProperty("image_file", "");
            line.addProperty("user_id_masked", "");
            stu.add("line_binding", line);
            return lineAnswer(line);
        });

        // --- images sent from the app (the profile's avatar, Q&A pictures): kept, and served at the path answered ---
        if (!st.has("image_files")) st.add("image_files", new JsonObject());
        s.route("api/service/common/temporary_image_file/upload", r -> {
            byte[] image = r.files.get("src:upload");
            if (image == null || image.length == 0) throw new ApiServer.Refusal(400, "src:upload is required.");
            JsonObject files = st.getAsJsonObject("image_files");
            String id = String.valueOf(files.size() + 1);
            files.addProperty(id, java.util.Base64.getEncoder().encodeToString(image));
            JsonObject file = new JsonObject();
            file.addProperty("path", "http://{api}/api/service/common/temporary_image_file/show?id=" + id);
            return top("temporary_image_file", file);
        });
        s.route("api/service/common/temporary_image_file/show", r -> {
            JsonElement image = st.getAsJsonObject("image_files").get(r.param("id"));
            if (image == null) throw new ApiServer.Refusal(404, "image not found.");
            return java.util.Base64.getDecoder().decode(image.getAsString());
        });

        // --- the my tab's counters ---
        s.route("site/student/textbook_certificate/count", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonElement n = st.getAsJsonObject("certificates").get(str(stu, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("count", n == null ? 0 : n.getAsInt());
            return o;
        });
        s.route("site/student/subscription/points/info", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject o = new JsonObject();
            o.addProperty("points", str(stu, "points"));
            return o;
        });
        s.route("site/student/lesson/ftl/report_url", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject o = new JsonObject();
            o.addProperty("url", s.baseUrl() + "mypage/ftl_report/?student=" + str(stu, "id"));
            return o;
        });
        s.route("api/app/1/ticket_log/list", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : st.getAsJsonArray("ticket_logs")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("student_id").getAsInt() != stu.get("id").getAsInt()) continue;
                String code = r.param("ticket_codes");
                if (code != null && !code.isEmpty() && !code.equals(str(t, "ticket_code"))) continue;
                list.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("pager", pager(list.size()));
            o.add("list", list);
            return o;
        });

        // --- delete the account: the student is marked inactive and its sessions end ---
        s.route("site/student/account/inactive", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            stu.addProperty("inactive", 1);
            JsonObject sessions = st.getAsJsonObject("sessions");
            sessions.entrySet().removeIf(e -> e.getValue().getAsInt() == stu.get("id").getAsInt());
            return OK;
        });

        // --- push registration ---
        s.route("site/student/push/j_push/alias", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject o = new JsonObject();
            o.addProperty("alias", "student_" + str(stu, "id"));
            return o;
        });

        // --- support Q&A ---
        s.route("site/student/message/messages/all_category", r -> st.getAsJsonArray("qa_categories"));
        s.route("site/student/message/messages/list", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonArray items = new JsonArray();
            int unread = 0;
            for (JsonObject q : mine(st, "qa", stu)) {
                JsonObject item = new JsonObject();
                for (String k : new String[]{"id", "subject", "status_for_customer", "updated_time"}) item.add(k, q.get(k));
                int replies = q.getAsJsonArray("replies").size();
                item.addProperty("replies_count", replies);
                item.addProperty("has_replies", replies > 0 ? 1 : 0);
                item.addProperty("from_customer", 1);
                if ("new".equals(str(q, "status_for_customer"))) unread++;
                items.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("pager", pager(items.size()));
            o.addProperty("unread_count", unread);
            o.add("items", items);
            return o;
        });
        s.route("site/student/message/messages/detail", r -> {
            JsonObject q = qa(s, r);
            JsonObject item = q.deepCopy();
            item.addProperty("category", category(st, str(q, "category_id")));
            item.addProperty("from_student", 1);
            JsonObject o = new JsonObject();
            o.add("item", item);
            return o;
        });
        s.route("site/student/message/messages/reply", r -> {
            JsonObject q = qa(s, r);
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) throw new ApiServer.Refusal(400, "content is required.");
            JsonObject reply = new JsonObject();
            reply.addProperty("content", content);
            reply.addProperty("from_student", 1);
            reply.addProperty("from_staff", 0);
            reply.addProperty("created_time", now());
            reply.add("image_files", array(r.param("image_files")));
            q.getAsJsonArray("replies").add(reply);
            q.addProperty("updated_time", now());
            return OK;
        });
        s.route("site/student/message/messages/send", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            String subject = r.param("subject");
            String content = r.param("content");
            if (subject == null || subject.trim().isEmpty() || content == null || content.trim().isEmpty()) {
                throw new ApiServer.Refusal(400, "subject and content are required.");
            }
            if (category(st, r.param("category_id")) == null) throw new ApiServer.Refusal(400, "category_id is invalid.");
            int id = 0;
            for (JsonElement e : st.getAsJsonArray("qa")) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            JsonObject q = new JsonObject();
            q.addProperty("id", id + 1);
            q.addProperty("student_id", stu.get("id").getAsInt());
            q.addProperty("category_id", r.param("category_id"));
            q.addProperty("subject", subject);
            q.addProperty("content", content);
            q.addProperty("status_for_customer", "");
            q.addProperty("created_time", now());
            q.addProperty("updated_time", now());
            q.add("image_files", array(r.param("image_files")));
            q.add("replies", new JsonArray());
            st.getAsJsonArray("qa").add(q);
            JsonObject o = new JsonObject();
            o.addProperty("id", id + 1);
            return o;
        });
        s.route("site/student/message/messages/cleanup", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            for (JsonObject q : mine(st, "qa", stu)) q.addProperty("status_for_customer", "");
            return OK;
        });

        // --- station messages ---
        s.route("site/student/q_message/q_messages/all_notices", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonArray items = new JsonArray();
            for (JsonObject m : mine(st, "messages", stu)) items.add(m);
            JsonObject o = new JsonObject();
            o.add("pager", pager(items.size()));
            o.add("items", items);
            return top(o);
        });
        s.route("site/student/q_message/q_messages/get_notice", r -> top("item", notice(s, r)));
        s.route("site/student/q_message/q_messages/read_notice", r -> {
            notice(s, r).addProperty("is_read_message", 1);
            return OK;
        });
        s.route("site/student/q_message/q_messages/unread_count", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            int n = 0;
            for (JsonObject m : mine(st, "messages", stu)) if (m.get("is_read_message").getAsInt() != 1) n++;
            JsonObject o = new JsonObject();
            o.addProperty("count", n);
            return o;
        });
        s.route("site/student/q_message/q_messages/unread_notices", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonArray items = new JsonArray();
            for (JsonObject m : mine(st, "messages", stu)) if (m.get("is_read_message").getAsInt() != 1) items.add(m);
            JsonObject o = new JsonObject();
            o.add("items", items);
            return o;
        });

        // --- announcements ---
        s.route("site/student/information/list", r -> {
            SessionRoutes.loggedIn(s, r);
            JsonObject o = new JsonObject();
            JsonArray list = st.getAsJsonArray("informations");
            o.add("pager", pager(list.size()));
            o.add("informations", list);
            return top(o);
        });
        s.route("site/student/information/get_information", r -> {
            SessionRoutes.loggedIn(s, r);
            String id = r.param("information_uid");
            for (JsonElement e : st.getAsJsonArray("informations")) {
                if (str(e.getAsJsonObject(), "id").equals(id)) return top("information", e);
            }
            throw new ApiServer.Refusal(404, "information not found.");
        });
    }

    /** The Q&A thread named by the request's "id", if it is the caller's. */
    private static JsonObject qa(ApiServer s, ApiServer.Request r) {
        JsonObject stu = SessionRoutes.loggedIn(s, r);
        for (JsonObject q : mine(s.state, "qa", stu)) {
            if (str(q, "id").equals(r.param("id"))) return q;
        }
        throw new ApiServer.Refusal(404, "message not found.");
    }

    /** The station message named by the request's "q_notice_uid", if it is the caller's. */
    private static JsonObject notice(ApiServer s, ApiServer.Request r) {
        JsonObject stu = SessionRoutes.loggedIn(s, r);
        for (JsonObject m : mine(s.state, "messages", stu)) {
            if (str(m, "uid").equals(r.param("q_notice_uid"))) return m;
        }
        throw new ApiServer.Refusal(404, "notice not found.");
    }

    private static java.util.List<JsonObject> mine(JsonObject st, String key, JsonObject stu) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : st.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("student_id").getAsInt() == stu.get("id").getAsInt()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String category(JsonObject st, String id) {
        for (JsonElement e : st.getAsJsonArray("qa_categories")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return str(e.getAsJsonObject(), "localize_lang");
        }
        return null;
    }

    private static JsonObject lineAnswer(JsonObject line) {
        JsonObject data = new JsonObject();
        data.add("line_binding", line);
        return data;
    }

    private static JsonObject pager(int total) {
        JsonObject p = new JsonObject();
        p.addProperty("page", 1);
        p.addProperty("pages_total", 1);
        p.addProperty("total", String.valueOf(total));
        return p;
    }

    /** The answer form of the pages that read their fields beside is_success, not under data. */
    private static String top(JsonObject fields) {
        JsonObject o = fields.deepCopy();
        o.addProperty("is_success", 1);
        return o.toString();
    }

    private static String top(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return top(o);
    }

    /** The image paths a form sends as a JSON array (or nothing). */
    private static JsonArray array(String v) {
        if (v == null || v.isEmpty()) return new JsonArray();
        JsonElement e = JsonParser.parseString(v);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String code(JsonObject st, String key) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        st.getAsJsonObject("my_codes").addProperty(key, code);
        return code;
    }

    private static boolean useCode(JsonObject st, String key, String code) {
        JsonElement sent = st.getAsJsonObject("my_codes").get(key);
        if (sent == null || !sent.getAsString().equals(code)) return false;
        st.getAsJsonObject("my_codes").remove(key);
        return true;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
