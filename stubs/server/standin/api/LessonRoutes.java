/* Endpoints of my lessons (history, lesson detail, cancel, review, notes, calendar, playback), for the API server stand-in (see ApiServer). */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The lessons are the booking area's "lessons" together with this area's "history_lessons" (past
 * ones that booking doesn't seed; their times are given in minutes from the server's start and
 * turned into the student's local time here). A lesson names its teacher and curriculum by id;
 * answers carry them as objects, with the student's review of it from "reviews".
 */
final class LessonRoutes {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");
    /** A lesson may be cancelled up to this many minutes before it starts. */
    private static final int CANCEL_LIMIT_MINUTES = 30;
    /** Cancelling later than this many hours before the start uses up the lesson's points. */
    private static final int FREE_CANCEL_HOURS = 24;
    private static final int PAGE_SIZE = 10;

    private LessonRoutes() {
    }

    static void install(ApiServer s) {
        JsonObject st = s.state;
        for (JsonElement e : st.getAsJsonArray("history_lessons")) placeInTime(st, e.getAsJsonObject());

        s.route("api/app/1/lesson/list", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject l : lessons(st)) {
                if (l.get("student_id").getAsInt() == stu.get("id").getAsInt() && matches(st, l, r)) found.add(l);
            }
            Comparator<JsonObject> byStart = Comparator.comparing(l -> l.get("start_time").getAsString());
            found.sort("desc".equals(r.param("sort_order")) ? byStart.reversed() : byStart);
            int page = r.param("page") == null || r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page"));
            int pages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) list.add(view(st, found.get(i)));
            JsonObject pager = new JsonObject();
            pager.addProperty("page", page);
            pager.addProperty("pages_total", pages);
            pager.addProperty("total", String.valueOf(found.size()));
            JsonObject o = new JsonObject();
            o.add("pager", pager);
            o.add("list", list);
            o.addProperty("ftl_report_lesson_id", 0);
            o.addProperty("now_time", System.currentTimeMillis() / 1000);
            return o;
        });
        s.route("api/app/1/lesson/find", r -> {
            JsonObject l = own(s, r, r.param("id"));
            JsonObject o = new JsonObject();
            o.add("lesson", view(st, l));
            int done = 0;
            for (JsonObject other : lessons(st)) {
                if (other.get("student_id").equals(l.get("student_id")) && other.get("curriculum_id").equals(l.get("curriculum_id"))
                        && other.get("status_id").getAsInt() == 4) done++;
            }
            o.addProperty("curriculum_study_page", done);
            o.addProperty("curriculum_total_page", 40);
            return o;
        });
        // before the confirmation: what a cancel now costs; too late a cancel is refused
        s.route("api/app/1/lesson/can_cancel", r -> {
            JsonObject l = own(s, r, r.param("id"));
            long minutes = minutesToStart(st, l);
            checkCancel(l, minutes);
            JsonObject o = new JsonObject();
            if (minutes < FREE_CANCEL_HOURS * 60) {
                o.addProperty("message", "Cancelling less than " + FREE_CANCEL_HOURS + " hours before the lesson uses up its points");
                o.addProperty("percent", "100");
                o.addProperty("points", l.get("points").getAsString());
                o.addProperty("type", "points");
            } else {
                o.addProperty("message", "");
                o.addProperty("percent", "0");
                o.addProperty("points", "0");
                o.addProperty("type", "points");
            }
            return o;
        });
        s.route("api/app/1/lesson/cancel", r -> cancel(s, r, false));
        s.route("api/app/1/lesson/ftl_cancel", r -> cancel(s, r, true));
        // the message to the teacher, or another curriculum for a lesson still to come
        s.route("api/app/1/lesson/send_request", r -> {
            JsonObject l = own(s, r, r.param("id"));
            if (l.get("status_id").getAsInt() >= 3) throw new ApiServer.Refusal(5021, "This lesson can no longer be changed.");
            if (r.param("curriculum_code") != null) {
                JsonObject c = curriculumByCode(st, r.param("curriculum_code"));
                if (c == null) throw new ApiServer.Refusal(5022, "No such curriculum.");
                l.add("curriculum_id", c.get("id"));
            }
            if (r.param("request") != null) l.addProperty("request", r.param("request"));
            if (r.param("request_category_ids") != null) {
                JsonArray ids = new JsonArray();
                for (String id : r.param("request_category_ids").split(",")) {
                    if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
                }
                l.add("request_category_ids", ids);
            }
            return view(st, l);
        });
        // the student's review of the teacher of a past lesson (stars times ten)
        s.route("api/app/1/lesson/review", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject l = own(s, r, r.param("id"));
            if (review(st, l.get("id").getAsInt()) != null || l.get("can_post_review").getAsInt() != 1) {
                throw new ApiServer.Refusal(5031, "This lesson has already been reviewed.");
            }
            int rating = r.param("teacher.rating_id") == null ? 0 : Integer.parseInt(r.param("teacher.rating_id"));
            if (rating < 10 || rating > 50) throw new ApiServer.Refusal(5032, "Please choose a rating.");
            JsonObject review = new JsonObject();
            review.addProperty("id", nextId(st.getAsJsonArray("reviews"), 7001));
            review.addProperty("lesson_id", l.get("id").getAsInt());
            review.add("teacher_id", l.get("teacher_id"));
            review.add("student_id", stu.get("id"));
            review.addProperty("rating_id", rating);
            review.addProperty("rating_num", rating / 10);
            review.addProperty("comment", r.param("teacher.comment") == null ? "" : r.param("teacher.comment"));
            review.addProperty("public_flag", "f".equals(r.param("teacher.public_flag")) ? "f" : "t");
            review.addProperty("tag_ids", r.param("teacher.tag_ids") == null ? "" : r.param("teacher.tag_ids"));
            review.addProperty("created_time", LocalDateTime.now(zone(st, l)).format(MINUTE));
            st.getAsJsonArray("reviews").add(review);
            l.addProperty("can_post_review", 0);
            l.addProperty("is_review", 1);
            JsonObject o = new JsonObject();
            o.add("teacher_review", reviewView(st, review));
            return o;
        });
        s.route("api/app/1/lesson/calendar", r -> calendar(s, r));
        s.route("api/app/1/lesson/get_playback_list", r -> {
            JsonObject l = own(s, r, r.param("lesson_id"));
            if (!"1".equals(l.get("can_playback").getAsString()) || !l.has("playback")) {
                throw new ApiServer.Refusal(703, "This lesson has no recording.");
            }
            JsonObject p = l.getAsJsonObject("playback").deepCopy();
            p.addProperty("playback_count", p.getAsJsonArray("playback_list").size());
            return p;
        });

        // the lesson's own AI preview (none in this state), the review tags, the study ranking
        s.route("site/student/aigc/student_requirement/list_by_lesson", r -> {
            JsonObject o = new JsonObject();
            o.add("list", new JsonArray());
            return o;
        });
        s.route("site/student/dict/teacher_review/all_tag", r -> st.getAsJsonArray("review_tags"));
        s.route("site/student/study_race_info/get_personal_rank_list", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonElement rank = st.getAsJsonObject("study_rank").get(stu.get("id").getAsString());
            JsonObject o = rank == null ? new JsonObject() : rank.getAsJsonObject().deepCopy();
            o.addProperty("statisticalDate", LocalDate.now().format(DAY));
            return o;
        });
        s.route("site/student/lesson/ftl/report_url", r -> {
            SessionRoutes.loggedIn(s, r);
            JsonObject o = new JsonObject();
            o.addProperty("url", s.baseUrl() + "mypage/ftl/report/");
            return o;
        });
        // the chat of a past lesson, and the student's own note on it
        s.route("site/student/lesson/chat/list", r -> {
            JsonObject l = own(s, r, r.param("id"));
            if (!l.has("chat")) throw new ApiServer.Refusal(5041, "No chat for this lesson.");
            JsonObject o = new JsonObject();
            o.add("chat", l.get("chat"));
            return o;
        });
        s.route("site/student/lesson/lesson_notes/detail", r -> {
            JsonObject l = own(s, r, r.param("lesson_id"));
            JsonObject o = new JsonObject();
            o.addProperty("service_name", "lesson_notes/detail");
            o.addProperty("is_success", 1);
            JsonObject note = note(st, l.get("id").getAsInt());
            o.add("lesson_notes", note == null ? new JsonObject() : note);
            return o.toString();
        });
        s.route("site/student/lesson/lesson_notes/create_or_update", r -> {
            JsonObject l = own(s, r, r.param("lesson_id"));
            String title = r.param("title") == null ? "" : r.param("title").trim();
            if (title.isEmpty()) throw new ApiServer.Refusal(5051, "Please give the note a title.");
            JsonObject note = note(st, l.get("id").getAsInt());
            if (note == null) {
                note = new JsonObject();
                note.addProperty("id", nextId(st.getAsJsonArray("notes"), 8001));
                note.add("lesson_id", l.get("id"));
                note.add("student_id", l.get("student_id"));
                st.getAsJsonArray("notes").add(note);
            }
            note.addProperty("title", title);
            note.addProperty("content", r.param("content") == null ? "" : r.param("content"));
            return note;
        });
    }

    /** Booking's lessons, then the past ones of this area. */
    private static List<JsonObject> lessons(JsonObject st) {
        List<JsonObject> all = new ArrayList<>();
        for (String key : new String[]{"lessons", "history_lessons"}) {
            if (st.has(key)) st.getAsJsonArray(key).forEach(e -> all.add(e.getAsJsonObject()));
        }
        return all;
    }

    /** The caller's lesson with this id; another student's, or none, is refused. */
    private static JsonObject own(ApiServer s, ApiServer.Request r, String id) {
        JsonObject stu = SessionRoutes.loggedIn(s, r);
        for (JsonObject l : lessons(s.state)) {
            if (String.valueOf(l.get("id").getAsInt()).equals(id) && l.get("student_id").getAsInt() == stu.get("id").getAsInt()) return l;
        }
        throw new ApiServer.Refusal(5001, "No such lesson.");
    }

    private static boolean matches(JsonObject st, JsonObject l, ApiServer.Request r) {
        String day = l.get("start_date").getAsString();
        String statuses = r.param("status_ids");
        if (statuses != null && !statuses.isEmpty() && !("," + statuses + ",").contains("," + l.get("status_id").getAsInt() + ",")) return false;
        if (notEmpty(r.param("year")) && !day.startsWith(r.param("year") + "-")) return false;
        if (notEmpty(r.param("month")) && Integer.parseInt(day.substring(5, 7)) != Integer.parseInt(r.param("month"))) return false;
        if (notEmpty(r.param("from_date")) && day.compareTo(r.param("from_date")) < 0) return false;
        if (notEmpty(r.param("to_date")) && day.compareTo(r.param("to_date")) > 0) return false;
        String codes = r.param("curriculum_codes");
        if (notEmpty(codes)) {
            JsonObject c = curriculumById(st, l);
            return c != null && ("," + codes + ",").contains("," + c.get("code").getAsString() + ",");
        }
        return true;
    }

    private static boolean notEmpty(String v) {
        return v != null && !v.isEmpty();
    }

    /** The lesson as the app reads it: teacher, curriculum and review as objects, the time fields filled. */
    private static JsonObject view(JsonObject st, JsonObject l) {
        JsonObject o = l.deepCopy();
        o.remove("playback");
        o.remove("chat");
        o.remove("starts_in_minutes");
        o.remove("canceled_minutes_ago");
        JsonObject teacher = teacher(st, l);
        if (teacher != null) o.add("teacher", teacher);
        // what the lesson may be switched to: the curricula its teacher teaches
        if (teacher != null && teacher.has("available_curriculum_codes") && st.has("curriculums")) {
            JsonArray available = new JsonArray();
            for (JsonElement code : teacher.getAsJsonArray("available_curriculum_codes")) {
                JsonObject c = curriculumByCode(st, code.getAsString());
                if (c != null) available.add(c.deepCopy());
            }
            o.add("teacher_available_curiculums", available);
        }
        JsonObject c = curriculumById(st, l);
        if (c != null) o.add("curriculum", c);
        JsonObject review = review(st, l.get("id").getAsInt());
        o.add("teacher_review", review == null ? emptyReview() : reviewView(st, review));
        for (String k : new String[]{"can_cancel", "has_lesson_leave", "canceled_time", "reserved_by", "paid_by", "reserved_time", "request"}) {
            if (!o.has(k)) o.addProperty(k, k.equals("can_cancel") || k.equals("has_lesson_leave") ? "0" : "");
        }
        if (!o.has("assessment")) o.add("assessment", new JsonObject());
        if (!o.has("can_playback")) o.addProperty("can_playback", "0");
        if (!o.has("can_post_review")) o.addProperty("can_post_review", 0);
        if (!o.has("can_switch_curriculum")) o.addProperty("can_switch_curriculum", l.get("status_id").getAsInt() < 3 ? 1 : 0);
        // a booked lesson is of a kind that may be cancelled; how late is checked when the student asks (can_cancel)
        if (o.get("status_id").getAsInt() < 3 && o.get("can_cancel").getAsString().equals("0")) {
            o.addProperty("can_cancel", "1");
        }
        return o;
    }

    private static JsonObject teacher(JsonObject st, JsonObject l) {
        if (l.has("teacher") && l.get("teacher").isJsonObject()) return l.getAsJsonObject("teacher");
        if (!st.has("teachers") || !l.has("teacher_id")) return null;
        for (JsonElement e : st.getAsJsonArray("teachers")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(l.get("teacher_id").getAsString())) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    private static JsonObject curriculumById(JsonObject st, JsonObject l) {
        if (l.has("curriculum") && l.get("curriculum").isJsonObject()) return l.getAsJsonObject("curriculum");
        if (st == null || !st.has("curriculums")) return null;
        for (JsonElement e : st.getAsJsonArray("curriculums")) {
            JsonObject c = e.getAsJsonObject();
            if ((l.has("curriculum_id") && c.get("id").getAsInt() == l.get("curriculum_id").getAsInt())
                    || (l.has("curriculum_code") && c.get("code").getAsString().equals(l.get("curriculum_code").getAsString()))) {
                return c.deepCopy();
            }
        }
        return null;
    }

    private static JsonObject curriculumByCode(JsonObject st, String code) {
        for (JsonElement e : st.getAsJsonArray("curriculums")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject review(JsonObject st, int lessonId) {
        for (JsonElement e : st.getAsJsonArray("reviews")) {
            if (e.getAsJsonObject().get("lesson_id").getAsInt() == lessonId) return e.getAsJsonObject();
        }
        return null;
    }

    /** A review with the reviewing student's name and picture. */
    private static JsonObject reviewView(JsonObject st, JsonObject review) {
        JsonObject o = review.deepCopy();
        JsonObject student = new JsonObject();
        for (JsonElement e : st.getAsJsonArray("students")) {
            JsonObject stu = e.getAsJsonObject();
            if (stu.get("id").equals(review.get("student_id"))) {
                student.add("nickname", stu.get("nickname"));
                student.add("image_file", stu.get("image_file"));
            }
        }
        o.add("student", student);
        return o;
    }

    private static JsonObject emptyReview() {
        JsonObject o = new JsonObject();
        o.addProperty("id", 0);
        o.addProperty("comment", "");
        return o;
    }

    private static JsonObject note(JsonObject st, int lessonId) {
        for (JsonElement e : st.getAsJsonArray("notes")) {
            if (e.getAsJsonObject().get("lesson_id").getAsInt() == lessonId) return e.getAsJsonObject();
        }
        return null;
    }

    private static int nextId(JsonArray list, int first) {
        int id = first - 1;
        for (JsonElement e : list) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        return id + 1;
    }

    private static void checkCancel(JsonObject l, long minutesToStart) {
        if (l.get("status_id").getAsInt() >= 3) throw new ApiServer.Refusal(5010, "This lesson can no longer be cancelled.");
        if (minutesToStart < CANCEL_LIMIT_MINUTES) {
            throw new ApiServer.Refusal(5011, "Lessons can be cancelled up to " + CANCEL_LIMIT_MINUTES + " minutes before they start.");
        }
    }

    private static Object cancel(ApiServer s, ApiServer.Request r, boolean ftl) {
        JsonObject st = s.state;
        JsonObject l = own(s, r, r.param("id"));
        JsonObject c = curriculumById(st, l);
        boolean isFtl = c != null && c.has("is_ftl") && c.get("is_ftl").getAsInt() == 1;
        if (ftl != isFtl) throw new ApiServer.Refusal(5012, ftl ? "This is not a trial lesson." : "Trial lessons are cancelled on their own page.");
        checkCancel(l, minutesToStart(st, l));
        l.addProperty("status_id", 9);
        l.addProperty("status_name", "Cancelled");
        l.addProperty("can_cancel", "0");
        l.addProperty("can_post_review", 0);
        l.addProperty("cancel_reason_id", 1);
        l.addProperty("canceled_time", LocalDateTime.now(zone(st, l)).format(MINUTE));
        return new JsonPrimitive("ok");
    }

    private static JsonObject calendar(ApiServer s, ApiServer.Request r) {
        JsonObject st = s.state;
        JsonObject stu = SessionRoutes.loggedIn(s, r);
        String[] ymd = r.param("today").split("-");
        LocalDate first = LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), 1);
        boolean withCanceled = "1".equals(r.param("include_canceled"));
        ZoneId zone = ZoneId.of(stu.get("time_zone").getAsString());
        JsonArray weeks = new JsonArray();
        LocalDate day = first.minusDays(first.getDayOfWeek().getValue() % 7);
        while (!day.isAfter(first.plusMonths(1).minusDays(1))) {
            JsonArray week = new JsonArray();
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                JsonObject d = new JsonObject();
                String date = day.format(DAY);
                d.addProperty("date", date);
                d.addProperty("wday", i);
                d.addProperty("invalid", day.getMonth() == first.getMonth() ? "0" : "1");
                JsonArray lessons = new JsonArray();
                for (JsonObject l : lessons(st)) {
                    if (l.get("student_id").getAsInt() == stu.get("id").getAsInt() && l.get("start_date").getAsString().equals(date)
                            && (withCanceled || l.get("status_id").getAsInt() != 9)) {
                        lessons.add(view(st, l));
                    }
                }
                d.add("lessons", lessons);
                week.add(d);
            }
            weeks.add(week);
        }
        JsonObject o = new JsonObject();
        JsonObject current = new JsonObject();
        current.addProperty("year", first.getYear());
        current.addProperty("month", first.getMonthValue());
        o.add("current", current);
        LocalDateTime now = LocalDateTime.now(zone);
        JsonObject today = new JsonObject();
        today.addProperty("date", now.format(DAY));
        today.addProperty("wday", now.getDayOfWeek().getValue() % 7);
        today.addProperty("time", now.format(HOUR_MINUTE));
        o.add("today", today);
        o.add("calendar", weeks);
        return o;
    }

    private static ZoneId zone(JsonObject st, JsonObject l) {
        for (JsonElement e : st.getAsJsonArray("students")) {
            JsonObject stu = e.getAsJsonObject();
            if (stu.get("id").equals(l.get("student_id")) && stu.has("time_zone")) return ZoneId.of(stu.get("time_zone").getAsString());
        }
        return ZoneId.of(st.getAsJsonArray("site_configs").get(0).getAsJsonObject().get("default_time_zone").getAsString());
    }

    private static long minutesToStart(JsonObject st, JsonObject l) {
        LocalDateTime start = LocalDateTime.parse(l.get("start_time").getAsString(), MINUTE);
        return java.time.Duration.between(LocalDateTime.now(zone(st, l)), start).toMinutes();
    }

    /** Gives a lesson seeded as "starts in so many minutes" its date and times in the student's time zone. */
    private static void placeInTime(JsonObject st, JsonObject l) {
        if (!l.has("starts_in_minutes")) return;
        ZoneId zone = zone(st, l);
        LocalDateTime now = LocalDateTime.now(zone).withSecond(0).withNano(0);
        LocalDateTime start = now.plusMinutes(l.get("starts_in_minutes").getAsLong());
        LocalDateTime end = start.plusMinutes(25);
        l.addProperty("start_date", start.format(DAY));
        l.addProperty("start_time", start.format(MINUTE));
        l.addProperty("end_time", end.format(MINUTE));
        l.addProperty("time_from", start.format(HOUR_MINUTE));
        l.addProperty("time_to", end.format(HOUR_MINUTE));
        l.addProperty("reserved_time", start.minusDays(3).format(MINUTE));
        if (l.has("canceled_minutes_ago")) {
            l.addProperty("canceled_time", now.minusMinutes(l.get("canceled_minutes_ago").getAsLong()).format(MINUTE));
        }
    }
}
