/* Endpoints of the main shell, home and booking (teachers, open times, reservations, fixed orders, AI lessons, tickets), for the API server stand-in (see ApiServer). */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The teachers ("teachers", each with the half-hour start times it opens every day), the students'
 * lessons ("lessons": seeded as "starts in so many days at time_from", given their dates here in
 * the student's time zone), fixed weekly orders ("lesson_orders"), bookmarks, banners and quick
 * entries. A start time of a teacher is open while it lies ahead and no live lesson or fixed order
 * of that teacher takes it; booking makes a lesson and takes the teacher's points from the
 * student's.
 */
final class BookingRoutes {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");
    /** A lesson lasts this long. */
    private static final int LESSON_MINUTES = 25;
    /** Lessons can be booked this many days ahead, today included. */
    private static final int BOOKING_DAYS = 14;
    /** A fixed order books this many weeks of lessons at once. */
    private static final int FIXED_WEEKS = 4;
    private static final int PAGE_SIZE = 20;

    private BookingRoutes() {
    }

    static void install(ApiServer s) {
        JsonObject st = s.state;
        for (JsonElement e : st.getAsJsonArray("lessons")) placeInTime(st, e.getAsJsonObject());
        for (JsonElement e : st.getAsJsonArray("lesson_orders")) {
            JsonObject o = e.getAsJsonObject();
            LocalDate start = today(st, o.get("student_id").getAsInt()).plusDays(o.get("starts_in_days").getAsLong());
            o.remove("starts_in_days");
            o.addProperty("reservation_start_time", start.format(DAY) + " " + o.get("time_from").getAsString());
            o.addProperty("ordered_time", start.minusDays(1).format(DAY) + " 12:00");
        }

        // the booking area's part of each site's config: fixed (recurring) booking is open where the site uses it
        for (JsonElement e : st.getAsJsonArray("site_configs")) {
            JsonObject fixing = new JsonObject();
            fixing.addProperty("available", e.getAsJsonObject().get("use_fixing").getAsInt() == 1 ? "1" : "0");
            e.getAsJsonObject().add("fixing", fixing);
        }

        // home: banners, quick entries; their links are pages of this server
        s.route("api/app/1/banner", r -> {
            SessionRoutes.loggedIn(s, r);
            JsonArray top = st.getAsJsonArray("banners").deepCopy();
            top.forEach(b -> b.getAsJsonObject().addProperty("url", s.baseUrl() + b.getAsJsonObject().get("url").getAsString()));
            JsonObject banners = new JsonObject();
            banners.add("top", top);
            JsonObject o = new JsonObject();
            o.add("banners", banners);
            o.add("informations", new JsonArray());
            return o;
        });
        s.route("api/app/1/configure", r -> {
            SessionRoutes.loggedIn(s, r);
            boolean all = "1".equals(r.param("is_all"));
            JsonArray list = new JsonArray();
            for (JsonElement e : st.getAsJsonArray("quick_entries")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                boolean home = q.remove("home").getAsInt() == 1;
                if (q.has("h5_url")) q.addProperty("h5_url", s.baseUrl() + q.get("h5_url").getAsString());
                if (all ? !"show_all".equals(q.get("name").getAsString()) : home) list.add(q);
            }
            return list;
        });

        // the days that can be booked, with the student's lessons on them
        s.route("api/app/1/student/can_reserve_day", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            LocalDateTime now = now(st, stu.get("id").getAsInt());
            JsonArray days = new JsonArray();
            for (int i = 0; i < BOOKING_DAYS; i++) {
                LocalDate day = now.toLocalDate().plusDays(i);
                JsonObject d = new JsonObject();
                d.addProperty("date", day.format(DAY));
                d.addProperty("wday", wday(day));
                d.addProperty("day", day.getDayOfMonth());
                d.addProperty("disabled", 0);
                JsonArray lessons = new JsonArray();
                for (JsonObject l : liveLessons(st)) {
                    if (l.get("student_id").equals(stu.get("id")) && l.get("start_date").getAsString().equals(day.format(DAY))) lessons.add(lessonBrief(st, l));
                }
                d.add("lessons", lessons);
                days.add(d);
            }
            JsonObject today = new JsonObject();
            today.addProperty("date", now.format(DAY));
            today.addProperty("wday", wday(now.toLocalDate()));
            today.addProperty("time", now.format(HOUR_MINUTE));
            JsonObject o = new JsonObject();
            o.add("today", today);
            o.add("current_scheduled_dates", days);
            return o;
        });
        // the start times that some teacher opens, for the fixed-time picker
        s.route("api/app/1/schedule/fix", r -> {
            SessionRoutes.loggedIn(s, r);
            java.util.TreeSet<String> times = new java.util.TreeSet<>();
            for (JsonElement e : st.getAsJsonArray("teachers")) {
                e.getAsJsonObject().getAsJsonArray("open_times").forEach(t -> times.add(t.getAsString()));
            }
            JsonArray blocks = new JsonArray();
            for (String t : times) {
                JsonObject b = new JsonObject();
                b.addProperty("time_from", t);
                b.addProperty("time_to", LocalTime.parse(t).plusMinutes(LESSON_MINUTES).format(HOUR_MINUTE));
                blocks.add(b);
            }
            JsonObject o = new JsonObject();
            o.add("blocks", blocks);
            return o;
        });

        // searches: teachers free at a time on a day, teachers by name, teachers free every week at a time
        s.route("site/student/schedule_searcher/time/search", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            String[] span = r.param("time_from_to").split("-");
            LocalDate day = LocalDate.parse(r.param("date"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : teachers(st, stu, r)) {
                JsonArray blocks = new JsonArray();
                boolean anyOpen = false;
                for (JsonElement e : t.getAsJsonArray("open_times")) {
                    String time = e.getAsString();
                    // lessons that start and end within the window
                    String end = LocalTime.parse(time).plusMinutes(LESSON_MINUTES).format(HOUR_MINUTE);
                    if (time.compareTo(span[0]) < 0 || end.compareTo(span[1]) > 0) continue;
                    boolean open = isOpen(st, t, day, time);
                    anyOpen |= open;
                    JsonObject b = new JsonObject();
                    b.addProperty("timeFrom", time);
                    b.addProperty("timeTo", end);
                    b.addProperty("baseDate", day.format(DAY));
                    b.addProperty("statusForStudent", open ? "open" : "closed");
                    blocks.add(b);
                }
                if (!anyOpen) continue;
                JsonObject v = teacherView(st, stu, t);
                v.add("blocks", blocks);
                found.add(v);
            }
            return page(found, r);
        });
        s.route("site/student/schedule_searcher/teacher/search", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            String name = r.param("teacher_name") != null ? r.param("teacher_name") : r.param("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : teachers(st, stu, r)) {
                if (name != null && !name.isEmpty() && !t.get("name").getAsString().toLowerCase().contains(name.toLowerCase())) continue;
                found.add(teacherView(st, stu, t));
            }
            return page(found, r);
        });
        s.route("site/student/schedule_searcher/fixing/search", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            String time = r.param("time_from_to").split("-")[0];
            int weekday = Integer.parseInt(r.param("day_of_week"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : teachers(st, stu, r)) {
                if (!"1".equals(t.get("fixed_ok").getAsString()) || !opens(t, time) || fixedOrder(st, t, weekday, time) != null) continue;
                found.add(teacherView(st, stu, t));
            }
            return page(found, r);
        });
        s.route("api/app/1/teacher/list", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : teachers(st, stu, r)) found.add(teacherView(st, stu, t));
            return page(found, r);
        });

        // one teacher: profile, reviews, open times over some days, weekly open times
        s.route("api/app/1/teacher/find", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject t = teacher(st, r);
            JsonObject o = new JsonObject();
            o.add("teacher", teacherView(st, stu, t));
            o.addProperty("isbookmarked", bookmarked(st, stu, t) ? 1 : 0);
            int done = 0;
            for (String key : new String[]{"lessons", "history_lessons"}) {
                if (!st.has(key)) continue;
                for (JsonElement e : st.getAsJsonArray(key)) {
                    JsonObject l = e.getAsJsonObject();
                    if (l.get("teacher_id").getAsString().equals(t.get("id").getAsString()) && l.get("status_id").getAsInt() == 4) done++;
                }
            }
            o.addProperty("total_lesson", done);
            JsonObject pref = preference(st, stu, t);
            if (pref != null) o.add("teacher_preference", pref);
            return o;
        });
        s.route("api/app/1/teacher/review", r -> {
            SessionRoutes.loggedIn(s, r);
            JsonObject t = teacher(st, r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.getAsJsonArray("teacher_reviews")) {
                if (e.getAsJsonObject().get("teacher_id").getAsString().equals(t.get("id").getAsString())) found.add(e.getAsJsonObject());
            }
            if (st.has("reviews")) {
                for (JsonElement e : st.getAsJsonArray("reviews")) {
                    JsonObject rv = e.getAsJsonObject();
                    if (!rv.has("teacher_id") || !rv.get("teacher_id").getAsString().equals(t.get("id").getAsString())) continue;
                    JsonObject v = rv.deepCopy();
                    JsonObject who = student(st, rv.get("student_id").getAsInt());
                    JsonObject sb = new JsonObject();
                    sb.add("nickname", who == null ? null : who.get("nickname"));
                    sb.add("image_file", who == null ? null : who.get("image_file"));
                    v.add("student", sb);
                    found.add(v);
                }
            }
            String group = r.param("group");
            if (group != null && !group.isEmpty() && !"all".equals(group)) found.removeIf(rv -> !group.equals(reviewGroup(rv)));
            String rate = r.param("rating_id");
            if (rate != null && !rate.isEmpty()) found.removeIf(rv -> !rv.get("rating_id").getAsString().equals(rate));
            found.sort((a, b) -> b.get("created_time").getAsString().compareTo(a.get("created_time").getAsString()));
            return page(found, r);
        });
        s.route("api/app/1/schedule/teacher/days", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject t = teacher(st, r);
            LocalDateTime now = now(st, stu.get("id").getAsInt());
            LocalDate from = r.param("date_from") == null || r.param("date_from").isEmpty() ? now.toLocalDate() : LocalDate.parse(r.param("date_from"));
            int count = r.param("days") == null || r.param("days").isEmpty() ? 7 : Integer.parseInt(r.param("days"));
            LocalDate last = now.toLocalDate().plusDays(BOOKING_DAYS - 1);
            JsonArray days = new JsonArray();
            LocalDate day = from;
            for (int i = 0; i < count && !day.isAfter(last); i++, day = day.plusDays(1)) {
                JsonObject d = new JsonObject();
                d.addProperty("date", day.format(DAY));
                d.addProperty("day", day.getDayOfMonth());
                d.addProperty("wday", wday(day));
                d.addProperty("today", day.equals(now.toLocalDate()) ? 1 : 0);
                JsonArray slots = new JsonArray();
                for (int half = 0; half < 48; half++) {
                    String time = LocalTime.of(half / 2, 30 * (half % 2)).format(HOUR_MINUTE);
                    JsonObject slot = new JsonObject();
                    slot.addProperty("date", day.format(DAY));
                    slot.addProperty("time_from", time);
                    slot.addProperty("time_to", LocalTime.parse(time).plusMinutes(LESSON_MINUTES).format(HOUR_MINUTE));
                    slot.addProperty("start_time", day.format(DAY) + " " + time);
                    slot.addProperty("end_time", day.format(DAY) + " " + slot.get("time_to").getAsString());
                    JsonObject mine = lessonAt(st, t, day, time);
                    if (mine != null && mine.get("student_id").equals(stu.get("id"))) {
                        slot.addProperty("status_id", mine.get("status_id").getAsInt());
                        slot.addProperty("lesson_id", mine.get("id").getAsInt());
                        slot.addProperty("disabled", 1);
                    } else {
                        boolean open = isOpen(st, t, day, time);
                        slot.addProperty("status_id", open ? 100 : 200);
                        slot.addProperty("disabled", open ? 0 : 1);
                    }
                    slot.addProperty("size", 1);
                    slots.add(slot);
                }
                d.add("slots", slots);
                days.add(d);
            }
            JsonObject o = new JsonObject();
            o.add("days", days);
            o.addProperty("end_day", last.format(DAY));
            o.addProperty("is_last_day", day.isAfter(last) ? 1 : 0);
            o.addProperty("next_day", day.format(DAY));
            o.add("teacher", teacherView(st, stu, t));
            return o;
        });
        s.route("api/app/1/schedule/teacher/fix_week", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject t = teacher(st, r);
            LocalDate today = now(st, stu.get("id").getAsInt()).toLocalDate();
            JsonArray days = new JsonArray();
            for (int weekday = 0; weekday < 7; weekday++) {
                JsonObject d = new JsonObject();
                d.addProperty("day_of_week", String.valueOf(weekday));
                d.addProperty("lesson_time_id", r.param("lesson_time_id"));
                d.addProperty("time_zone_name", stu.get("time_zone").getAsString());
                JsonArray blocks = new JsonArray();
                for (JsonElement e : t.getAsJsonArray("open_times")) {
                    String time = e.getAsString();
                    JsonObject b = new JsonObject();
                    b.addProperty("time_from", time);
                    b.addProperty("time_to", LocalTime.parse(time).plusMinutes(LESSON_MINUTES).format(HOUR_MINUTE));
                    b.addProperty("time_to_by_lesson_time_id", b.get("time_to").getAsString());
                    b.addProperty("lesson_time_id", r.param("lesson_time_id"));
                    boolean free = fixedOrder(st, t, weekday, time) == null;
                    b.addProperty("active", free ? 1 : 0);
                    b.addProperty("can_order_by_lesson_time_id", free ? "1" : "0");
                    JsonArray dates = new JsonArray();
                    for (LocalDate date : fixedDates(st, t, today, weekday, time)) {
                        JsonObject td = new JsonObject();
                        td.addProperty("date", date.format(DAY));
                        td.addProperty("day_of_week", String.valueOf(weekday));
                        dates.add(td);
                    }
                    b.add("reservation_target_dates", dates);
                    blocks.add(b);
                }
                d.add("blocks", blocks);
                days.add(d);
            }
            JsonObject o = new JsonObject();
            o.add("teacher", teacherView(st, stu, t));
            o.add("days", days);
            return o;
        });
        // the first dates a weekly order at this weekday and time could start on
        s.route("api/app/1/schedule/teacher/fixing_dates", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject t = teacher(st, r);
            String time = r.param("time_from");
            int weekday = Integer.parseInt(r.param("day_of_week"));
            JsonArray dates = new JsonArray();
            if (opens(t, time) && fixedOrder(st, t, weekday, time) == null) {
                for (LocalDate date : fixedDates(st, t, now(st, stu.get("id").getAsInt()).toLocalDate(), weekday, time)) dates.add(date.format(DAY));
            }
            return dates;
        });

        // booking one lesson: what it costs, then the booking itself
        s.route("api/app/1/lesson/reserve_pay", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject t = teacher(st, r);
            checkOpen(st, t, r.param("date"), r.param("time_from"));
            JsonObject c = curriculum(st, r.param("curriculum_id"));
            // a lesson of a special curriculum is paid with the student's campaign ticket, not with points
            JsonObject ticket = c.has("special_curriculum_id") ? specialTicket(st, stu) : null;
            JsonObject o = new JsonObject();
            o.addProperty("default_points", c.has("special_curriculum_id") ? "" : t.get("points").getAsString());
            o.addProperty("current_default_points", c.has("special_curriculum_id") ? 0 : t.get("points").getAsInt());
            o.addProperty("student_has_points", points(stu));
            JsonObject pts = new JsonObject();
            pts.addProperty("points", points(stu));
            o.add("points", pts);
            JsonArray paidBy = new JsonArray();
            paidBy.add(c.has("special_curriculum_id") ? 2 : 1);
            o.add("paid_by_id", paidBy);
            o.addProperty("available_paid_by", c.has("special_curriculum_id") ? "ticket" : "points");
            JsonObject cb = new JsonObject();
            cb.add("id", c.get("id"));
            cb.add("name", c.get("name"));
            cb.add("code", c.get("code"));
            o.add("curriculum", cb);
            JsonArray tickets = new JsonArray();
            if (ticket != null && ticket.get("remain").getAsInt() > 0) {
                JsonObject tb = new JsonObject();
                tb.add("ticket_log_id", ticket.get("ticket_log_id"));
                tb.add("ticket_name", ticket.get("ticket_code"));
                tb.addProperty("ticket_use_limit", ticket.get("remain").getAsString());
                tb.addProperty("used_total", "0");
                tickets.add(tb);
            }
            o.add("tickets", tickets);
            return o;
        });
        s.route("api/app/1/lesson/reserve", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject t = teacher(st, r);
            checkOpen(st, t, r.param("date"), r.param("time_from"));
            JsonObject c = curriculum(st, r.param("curriculum_id"));
            // an AI curriculum's lesson is made from one of the student's AI lessons, which it books
            JsonObject ai = r.param("aigc_requirement_uid") == null ? null : aiLesson(st, stu, r.param("aigc_requirement_uid"));
            int cost = t.get("points").getAsInt();
            if (c.has("special_curriculum_id")) {
                // one use of the student's campaign ticket
                JsonObject ticket = specialTicket(st, stu);
                if (ticket == null || ticket.get("remain").getAsInt() < 1 || !"2".equals(r.param("paid_by_id"))
                        || !ticket.get("ticket_log_id").getAsString().equals(r.param("ticket_log_id"))) {
                    throw new ApiServer.Refusal(4005, "You have no ticket for this lesson.");
                }
                ticket.addProperty("remain", ticket.get("remain").getAsInt() - 1);
                cost = 0;
            } else {
                if (points(stu) < cost) throw new ApiServer.Refusal(4002, "You do not have enough points for this lesson.");
                stu.addProperty("points", String.valueOf(points(stu) - cost));
            }
            JsonObject l = newLesson(st, stu, t, c, LocalDate.parse(r.param("date")), r.param("time_from"), String.valueOf(cost));
            if (c.has("special_curriculum_id")) {
                l.addProperty("paid_by", "ticket");
                // the lesson carries its curriculum: the special curricula are the campaign service's, not among the site's
                l.add("curriculum", c);
            }
            if (ai != null) {
                ai.addProperty("qqeLessonStatusLabel", "reserve");
                ai.addProperty("qqeLessonReserveFlag", "1");
                ai.addProperty("qqeLessonReserveTime", l.get("start_time").getAsString());
                l.addProperty("aigc_requirement_uid", ai.get("requirementUid").getAsString());
                // the AI curricula are the site config's, not among the site's curricula
                l.add("curriculum", c);
            }
            if (r.param("request") != null) l.addProperty("request", r.param("request"));
            JsonObject o = new JsonObject();
            o.add("id", l.get("id"));
            o.add("date", l.get("start_date"));
            o.add("base_date", l.get("start_date"));
            o.add("time_from", l.get("time_from"));
            o.add("time_to", l.get("time_to"));
            o.addProperty("time_span", String.valueOf(LESSON_MINUTES));
            return o;
        });

        // after booking: whether the lesson's material can be previewed (a lesson of the student still to come)
        s.route("api/app/1/lesson/can_preview", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            boolean can = false;
            for (JsonObject l : liveLessons(st)) {
                if (l.get("id").getAsString().equals(r.param("id")) && l.get("student_id").equals(stu.get("id"))) can = true;
            }
            JsonObject o = new JsonObject();
            o.addProperty("can_preview", can ? "1" : "0");
            return o;
        });

        // fixed weekly orders: the cost, the order (with its first weeks of lessons), the lists, stopping
        s.route("api/app/1/fixing/register_order_points", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject t = teacher(st, r);
            int weekday = Integer.parseInt(r.param("day_of_week"));
            boolean free = opens(t, r.param("time_from")) && fixedOrder(st, t, weekday, r.param("time_from")) == null;
            JsonObject o = new JsonObject();
            o.addProperty("can_reserve", free ? 1 : 0);
            o.addProperty("site_fixing", 1);
            o.addProperty("curriculum_regular_points", t.get("points").getAsString());
            o.addProperty("extra_points", "0");
            o.addProperty("points", t.get("points").getAsString());
            o.addProperty("prepared", "0");
            o.addProperty("student_points", String.valueOf(points(stu)));
            o.addProperty("has_active_subscription", 1);
            if (!free) throw new ApiServer.Refusal(4101, "This teacher is no longer free at this time every week.");
            return o;
        });
        s.route("api/app/1/fixing/register_new_order", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject t = teacher(st, r);
            String time = r.param("time_from");
            int weekday = Integer.parseInt(r.param("day_of_week"));
            if (!opens(t, time) || fixedOrder(st, t, weekday, time) != null) {
                throw new ApiServer.Refusal(4101, "This teacher is no longer free at this time every week.");
            }
            JsonObject c = curriculum(st, r.param("curriculum_id"));
            LocalDate start = LocalDate.parse(r.param("reservation_start_date"));
            List<LocalDate> dates = new ArrayList<>();
            for (LocalDate d = start; dates.size() < FIXED_WEEKS; d = d.plusWeeks(1)) {
                if (isOpen(st, t, d, time)) dates.add(d);
            }
            int cost = t.get("points").getAsInt() * dates.size();
            if (points(stu) < cost) throw new ApiServer.Refusal(4002, "You do not have enough points for these lessons.");
            stu.addProperty("points", String.valueOf(points(stu) - cost));
            JsonObject order = new JsonObject();
            order.addProperty("id", nextId(st.getAsJsonArray("lesson_orders"), 9001));
            order.add("student_id", stu.get("id"));
            order.addProperty("teacher_id", t.get("id").getAsInt());
            order.addProperty("curriculum_id", c.get("id").getAsInt());
            order.addProperty("day_of_week", weekday);
            order.addProperty("time_from", time);
            order.addProperty("lesson_time_id", c.get("lesson_time_id").getAsInt());
            order.addProperty("paid_by_id", 1);
            order.addProperty("allow_substitute_flag", "0");
            order.addProperty("remark", "");
            order.addProperty("stopped_flag", "0");
            order.addProperty("reservation_start_time", start.format(DAY) + " " + time);
            order.addProperty("ordered_time", now(st, stu.get("id").getAsInt()).format(MINUTE));
            st.getAsJsonArray("lesson_orders").add(order);
            JsonArray lessons = new JsonArray();
            for (LocalDate d : dates) {
                JsonObject l = newLesson(st, stu, t, c, d, time, t.get("points").getAsString());
                l.add("lesson_order_id", order.get("id"));
                lessons.add(lessonBrief(st, l));
            }
            JsonObject o = new JsonObject();
            o.add("lessons", lessons);
            o.add("student_lesson_order", orderView(st, order));
            return o;
        });
        s.route("api/app/1/lesson_order/list", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonArray list = new JsonArray();
            for (JsonElement e : st.getAsJsonArray("lesson_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("student_id").equals(stu.get("id")) && "0".equals(o.get("stopped_flag").getAsString())) list.add(orderView(st, o));
            }
            return list;
        });
        s.route("api/app/1/lesson_order/stopped_list", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.getAsJsonArray("lesson_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("student_id").equals(stu.get("id")) && "1".equals(o.get("stopped_flag").getAsString())) found.add(orderView(st, o));
            }
            return page(found, r);
        });
        // stopping an order cancels its lessons still to come after the last one the student keeps (lesson_id), or all of them
        s.route("api/app/1/lesson_order/stop", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject order = null;
            for (JsonElement e : st.getAsJsonArray("lesson_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("id").getAsString().equals(r.param("id")) && o.get("student_id").equals(stu.get("id"))) order = o;
            }
            if (order == null || "1".equals(order.get("stopped_flag").getAsString())) throw new ApiServer.Refusal(4102, "No such fixed order.");
            LocalDateTime now = now(st, stu.get("id").getAsInt());
            String last = null;
            for (JsonObject l : liveLessons(st)) {
                if (l.get("id").getAsString().equals(r.param("lesson_id")) && l.has("lesson_order_id") && l.get("lesson_order_id").equals(order.get("id"))) {
                    last = l.get("start_time").getAsString();
                }
            }
            LocalDateTime from = last == null ? now : LocalDateTime.parse(last, MINUTE);
            order.addProperty("stopped_flag", "1");
            order.addProperty("stopped_time", now.format(MINUTE));
            order.addProperty("reservation_stop_time", now.format(MINUTE));
            for (JsonObject l : liveLessons(st)) {
                if (l.has("lesson_order_id") && l.get("lesson_order_id").equals(order.get("id"))
                        && LocalDateTime.parse(l.get("start_time").getAsString(), MINUTE).isAfter(from)) {
                    l.addProperty("status_id", 9);
                    l.addProperty("status_name", "Cancelled");
                    l.addProperty("canceled_time", now.format(MINUTE));
                    stu.addProperty("points", String.valueOf(points(stu) + Integer.parseInt(l.get("points").getAsString())));
                }
            }
            JsonObject o = new JsonObject();
            o.add("id", order.get("id"));
            return o;
        });

        // the student's AI-made lessons (the AIGC service answers in camelCase): by status, and deleting one
        s.route("site/student/aigc/preview/list", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            String status = r.param("status");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.getAsJsonArray("ai_lessons")) {
                JsonObject l = e.getAsJsonObject();
                if (!l.get("student_id").equals(stu.get("id"))) continue;
                if (status != null && !status.isEmpty() && !status.equals(l.get("qqeLessonStatusLabel").getAsString())) continue;
                JsonObject v = l.deepCopy();
                v.remove("student_id");
                found.add(v);
            }
            found.sort((a, b) -> b.get("createdTime").getAsString().compareTo(a.get("createdTime").getAsString()));
            JsonObject o = page(found, r);
            JsonObject pager = o.getAsJsonObject("pager");
            pager.add("pagesTotal", pager.remove("pages_total"));
            return o;
        });
        s.route("site/student/aigc/student_requirement/delete", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            st.getAsJsonArray("ai_lessons").remove(aiLesson(st, stu, r.param("requirementUid")));
            return new JsonObject();
        });

        // special (campaign) curricula, from the campaign service: answers in {code, msg, data}, the student's JWT in X-QQE-TOKEN
        s.route("lesson/specialLeadCurriculum/getSpecialCurriculumDetail", r -> {
            JsonObject stu = campaignStudent(s, r);
            if (stu == null) return campaignAnswer(401, "token is invalid.", null);
            JsonObject sc = null;
            for (JsonElement e : st.getAsJsonArray("special_curricula")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("specialId"))) sc = e.getAsJsonObject();
            }
            if (sc == null) return campaignAnswer(404, "No such special curriculum.", null);
            List<JsonObject> lessons = new ArrayList<>();
            for (JsonElement e : sc.getAsJsonArray("lessons")) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                // reserved by every student so far; the student's own: 1 booked and still to come, 2 taken before
                int count = v.get("reserveCount").getAsInt();
                int status = 0;
                for (String key : new String[]{"lessons", "history_lessons"}) {
                    if (!st.has(key)) continue;
                    for (JsonElement le : st.getAsJsonArray(key)) {
                        JsonObject l = le.getAsJsonObject();
                        if (!l.get("curriculum_id").getAsString().equals(v.get("id").getAsString()) || l.get("status_id").getAsInt() == 9) continue;
                        count++;
                        if (!l.get("student_id").equals(stu.get("id"))) continue;
                        boolean live = l.get("status_id").getAsInt() == 1 || l.get("status_id").getAsInt() == 2;
                        if (live) {
                            status = 1;
                            v.add("startTime", l.get("start_time"));
                        } else if (status == 0) {
                            status = 2;
                        }
                    }
                }
                v.addProperty("reserveCount", count);
                v.addProperty("reserveStatusId", status);
                lessons.add(v);
            }
            int pageNo = Integer.parseInt(r.param("pageNo")), pageSize = Integer.parseInt(r.param("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(lessons.size(), pageNo * pageSize); i++) list.add(lessons.get(i));
            JsonObject curricula = new JsonObject();
            curricula.add("list", list);
            JsonObject d = new JsonObject();
            d.add("image", sc.get("image"));
            d.add("name", sc.get("name"));
            d.add("description", sc.get("description"));
            d.add("curriculumList", curricula);
            return campaignAnswer(0, "success", d);
        });
        s.route("lesson/specialLeadCurriculum/getTicketRemainingNum", r -> {
            JsonObject stu = campaignStudent(s, r);
            if (stu == null) return campaignAnswer(401, "token is invalid.", null);
            JsonObject d = new JsonObject();
            d.addProperty("remainNum", 0);
            d.addProperty("ticketCode", "");
            for (JsonElement e : st.getAsJsonArray("special_tickets")) {
                if (e.getAsJsonObject().get("student_id").equals(stu.get("id"))) {
                    d.add("remainNum", e.getAsJsonObject().get("remain"));
                    d.add("ticketCode", e.getAsJsonObject().get("ticket_code"));
                }
            }
            return campaignAnswer(0, "success", d);
        });

        // bookmarks and the student's notes on teachers
        s.route("api/app/1/bookmark/teacher/add", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject t = teacher(st, r);
            if (!bookmarked(st, stu, t)) {
                JsonObject b = new JsonObject();
                b.add("student_id", stu.get("id"));
                b.addProperty("teacher_id", t.get("id").getAsInt());
                st.getAsJsonArray("bookmarks").add(b);
            }
            return bookmarkAnswer(st, t);
        });
        s.route("api/app/1/bookmark/teacher/remove", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject t = teacher(st, r);
            JsonArray bookmarks = st.getAsJsonArray("bookmarks");
            for (int i = bookmarks.size() - 1; i >= 0; i--) {
                JsonObject b = bookmarks.get(i).getAsJsonObject();
                if (b.get("student_id").equals(stu.get("id")) && b.get("teacher_id").getAsString().equals(t.get("id").getAsString())) bookmarks.remove(i);
            }
            return bookmarkAnswer(st, t);
        });
        s.route("api/app/1/student/teacher_preference/list", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : st.getAsJsonArray("teacher_preferences")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("student_id").equals(stu.get("id"))) continue;
                JsonObject v = p.deepCopy();
                v.add("teacher", teacherView(st, stu, teacherById(st, p.get("teacher_id").getAsString())));
                found.add(v);
            }
            return page(found, r);
        });
        s.route("api/app/1/student/teacher_preference/add", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonObject t = teacher(st, r);
            JsonObject p = preference(st, stu, t);
            if (p == null) {
                p = new JsonObject();
                p.addProperty("id", nextId(st.getAsJsonArray("teacher_preferences"), 9501));
                p.add("student_id", stu.get("id"));
                p.addProperty("teacher_id", t.get("id").getAsInt());
                st.getAsJsonArray("teacher_preferences").add(p);
            }
            if (r.param("remark") != null) p.addProperty("remark", r.param("remark"));
            if (r.param("blocked_flag") != null) p.addProperty("blocked_flag", Integer.parseInt(r.param("blocked_flag")));
            if (r.param("teacher_tag_ids") != null) {
                JsonArray ids = new JsonArray();
                for (String id : r.param("teacher_tag_ids").split(",")) if (!id.trim().isEmpty()) ids.add(Integer.parseInt(id.trim()));
                p.add("teacher_tag_ids", ids);
            }
            return p;
        });
        s.route("api/app/1/student/teacher_preference/remove", r -> {
            JsonObject stu = SessionRoutes.loggedIn(s, r);
            JsonArray prefs = st.getAsJsonArray("teacher_preferences");
            for (int i = prefs.size() - 1; i >= 0; i--) {
                JsonObject p = prefs.get(i).getAsJsonObject();
                if (p.get("student_id").equals(stu.get("id")) && (p.get("id").getAsString().equals(r.param("id"))
                        || p.get("teacher_id").getAsString().equals(r.param("teacher_id")))) prefs.remove(i);
            }
            return new JsonObject();
        });
    }

    /**
     * The banners of a site's group and AIGC lessons ("lesson_banners"), added to the site's
     * config as the site_config endpoint answers it: each links to a page of this server.
     */
    static void addLessonBanners(ApiServer s, JsonObject site) {
        for (JsonElement e : s.state.getAsJsonArray("lesson_banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("site_id").equals(site.get("site_id"))) continue;
            String key = b.get("kind").getAsString() + "_banner";
            if (!site.has(key)) site.add(key, new JsonArray());
            JsonObject v = new JsonObject();
            v.add("image", b.get("image"));
            v.addProperty("url", s.baseUrl() + b.get("url").getAsString());
            site.getAsJsonArray(key).add(v);
        }
    }

    // ---- the campaign service

    /** The student whose JWT ("Bearer ...") the request carries in X-QQE-TOKEN, or null. */
    private static JsonObject campaignStudent(ApiServer s, ApiServer.Request r) {
        ApiServer.Request asSite = new ApiServer.Request(r.method, r.path);
        r.headers.forEach((k, v) -> {
            if (k.equalsIgnoreCase("X-QQE-TOKEN")) asSite.headers.put("Authorization", v);
        });
        return SessionRoutes.student(s, asSite);
    }

    private static String campaignAnswer(int code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o.toString();
    }

    // ---- teachers

    /** The teachers the request's filters let through: gender, bookmarked or taken before, a curriculum they teach. */
    private static List<JsonObject> teachers(JsonObject st, JsonObject stu, ApiServer.Request r) {
        String gender = r.param("gender_id");
        String mode = r.param("mode");
        JsonObject c = r.param("curriculum_id") == null || r.param("curriculum_id").isEmpty() ? null : curriculum(st, r.param("curriculum_id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            if ("1".equals(gender) && !"male".equals(t.get("gender").getAsString())) continue;
            if ("2".equals(gender) && !"female".equals(t.get("gender").getAsString())) continue;
            if ("bookmarked".equals(mode) && !bookmarked(st, stu, t)) continue;
            if ("taken".equals(mode) && !taken(st, stu, t)) continue;
            if (c != null && !t.getAsJsonArray("available_curriculum_codes").contains(c.get("code"))) continue;
            list.add(t);
        }
        return list;
    }

    /** The teacher the request names by teacher_id, id or uid. */
    private static JsonObject teacher(JsonObject st, ApiServer.Request r) {
        String id = r.param("teacher_id") != null ? r.param("teacher_id") : r.param("id");
        String uid = r.param("teacher_uid") != null ? r.param("teacher_uid") : r.param("uid");
        for (JsonElement e : st.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("id").getAsString().equals(id) || t.get("teacherUid").getAsString().equals(uid)) return t;
        }
        throw new ApiServer.Refusal(4001, "No such teacher.");
    }

    private static JsonObject teacherById(JsonObject st, String id) {
        for (JsonElement e : st.getAsJsonArray("teachers")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The teacher as the app reads it: without the open times, with the review count and the student's bookmark. */
    private static JsonObject teacherView(JsonObject st, JsonObject stu, JsonObject t) {
        JsonObject v = t.deepCopy();
        v.remove("open_times");
        int reviews = 0;
        for (JsonElement e : st.getAsJsonArray("teacher_reviews")) {
            if (e.getAsJsonObject().get("teacher_id").equals(t.get("id"))) reviews++;
        }
        v.getAsJsonObject("detail").addProperty("reviews_total", String.valueOf(reviews));
        // the review groups with their counts: all (the app adds its own tag for it), then by rating
        JsonArray groups = new JsonArray();
        for (String label : REVIEW_GROUPS) {
            int n = 0;
            for (JsonElement e : st.getAsJsonArray("teacher_reviews")) {
                JsonObject rv = e.getAsJsonObject();
                if (rv.get("teacher_id").equals(t.get("id")) && ("all".equals(label) || label.equals(reviewGroup(rv)))) n++;
            }
            JsonObject g = new JsonObject();
            g.addProperty("id", "all".equals(label) ? "1" : label);
            g.addProperty("label", label);
            g.addProperty("name", Character.toUpperCase(label.charAt(0)) + label.substring(1) + " (" + n + ")");
            g.addProperty("icon", "all".equals(label) ? "" : "icons/review-" + label + ".png");
            g.addProperty("total", String.valueOf(n));
            groups.add(g);
        }
        v.getAsJsonObject("detail").add("reviews_total_of_group", groups);
        v.addProperty("reviewsTotal", String.valueOf(reviews));
        v.addProperty("aboutMe", t.getAsJsonObject("detail").get("about_me").getAsString());
        v.add("availableCurriculumCodes", t.get("available_curriculum_codes"));
        v.addProperty("imageFile", t.get("image_file").getAsString());
        boolean mark = bookmarked(st, stu, t);
        v.addProperty("is_bookmarked", mark ? 1 : 0);
        v.addProperty("bookmarked", mark ? 1 : 0);
        return v;
    }

    private static final String[] REVIEW_GROUPS = {"all", "great", "good", "fair"};

    /** The group of a review by its rating: great (5), good (4), fair (3 or less). */
    private static String reviewGroup(JsonObject rv) {
        int n = rv.get("rating_num").getAsInt();
        return n >= 5 ? "great" : n == 4 ? "good" : "fair";
    }

    private static boolean bookmarked(JsonObject st, JsonObject stu, JsonObject t) {
        for (JsonElement e : st.getAsJsonArray("bookmarks")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("student_id").equals(stu.get("id")) && b.get("teacher_id").getAsString().equals(t.get("id").getAsString())) return true;
        }
        return false;
    }

    private static JsonObject bookmarkAnswer(JsonObject st, JsonObject t) {
        int n = 0;
        for (JsonElement e : st.getAsJsonArray("bookmarks")) {
            if (e.getAsJsonObject().get("teacher_id").getAsString().equals(t.get("id").getAsString())) n++;
        }
        JsonObject o = new JsonObject();
        o.add("teacher_id", t.get("id"));
        o.addProperty("bookmarked", n);
        return o;
    }

    /** Whether the student had a lesson with this teacher before. */
    private static boolean taken(JsonObject st, JsonObject stu, JsonObject t) {
        for (String key : new String[]{"lessons", "history_lessons"}) {
            if (!st.has(key)) continue;
            for (JsonElement e : st.getAsJsonArray(key)) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("student_id").equals(stu.get("id")) && l.get("teacher_id").getAsString().equals(t.get("id").getAsString())) return true;
            }
        }
        return false;
    }

    private static JsonObject preference(JsonObject st, JsonObject stu, JsonObject t) {
        for (JsonElement e : st.getAsJsonArray("teacher_preferences")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("student_id").equals(stu.get("id")) && p.get("teacher_id").getAsString().equals(t.get("id").getAsString())) return p;
        }
        return null;
    }

    // ---- open times

    private static boolean opens(JsonObject t, String time) {
        for (JsonElement e : t.getAsJsonArray("open_times")) if (e.getAsString().equals(time)) return true;
        return false;
    }

    /** The teacher opens this start time, it lies ahead, and no lesson or fixed order takes it. */
    private static boolean isOpen(JsonObject st, JsonObject t, LocalDate day, String time) {
        if (!opens(t, time)) return false;
        LocalDateTime start = day.atTime(LocalTime.parse(time));
        ZoneId zone = ZoneId.of(st.getAsJsonArray("site_configs").get(0).getAsJsonObject().get("default_time_zone").getAsString());
        if (!start.isAfter(LocalDateTime.now(zone))) return false;
        if (lessonAt(st, t, day, time) != null) return false;
        JsonObject order = fixedOrder(st, t, wday(day), time);
        return order == null || day.isBefore(LocalDate.parse(order.get("reservation_start_time").getAsString().substring(0, 10)));
    }

    private static void checkOpen(JsonObject st, JsonObject t, String date, String time) {
        if (date == null || time == null || !isOpen(st, t, LocalDate.parse(date), time)) {
            throw new ApiServer.Refusal(4003, "This time is no longer open. Please choose another time.");
        }
    }

    /** The live (booked or running) lesson of this teacher at this day and time. */
    private static JsonObject lessonAt(JsonObject st, JsonObject t, LocalDate day, String time) {
        for (JsonObject l : liveLessons(st)) {
            if (l.get("teacher_id").getAsString().equals(t.get("id").getAsString()) && l.get("start_date").getAsString().equals(day.format(DAY))
                    && l.get("time_from").getAsString().equals(time)) return l;
        }
        return null;
    }

    private static JsonObject fixedOrder(JsonObject st, JsonObject t, int weekday, String time) {
        for (JsonElement e : st.getAsJsonArray("lesson_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("teacher_id").getAsString().equals(t.get("id").getAsString()) && o.get("day_of_week").getAsInt() == weekday
                    && o.get("time_from").getAsString().equals(time) && "0".equals(o.get("stopped_flag").getAsString())) return o;
        }
        return null;
    }

    /** The next dates on this weekday within the booking range on which the time is open. */
    private static List<LocalDate> fixedDates(JsonObject st, JsonObject t, LocalDate today, int weekday, String time) {
        List<LocalDate> dates = new ArrayList<>();
        for (int i = 0; i < BOOKING_DAYS; i++) {
            LocalDate d = today.plusDays(i);
            if (wday(d) == weekday && isOpen(st, t, d, time)) dates.add(d);
        }
        return dates;
    }

    // ---- lessons

    /** Booked (1) or running (2) lessons. */
    private static List<JsonObject> liveLessons(JsonObject st) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.getAsJsonArray("lessons")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("status_id").getAsInt() == 1 || l.get("status_id").getAsInt() == 2) list.add(l);
        }
        return list;
    }

    private static JsonObject newLesson(JsonObject st, JsonObject stu, JsonObject t, JsonObject c, LocalDate day, String time, String points) {
        JsonObject l = new JsonObject();
        int id = nextId(st.getAsJsonArray("lessons"), 6001);
        if (st.has("history_lessons")) id = Math.max(id, nextId(st.getAsJsonArray("history_lessons"), 6001));
        l.addProperty("id", id);
        l.add("student_id", stu.get("id"));
        l.addProperty("teacher_id", t.get("id").getAsInt());
        l.addProperty("curriculum_id", c.get("id").getAsInt());
        l.addProperty("time_id", c.get("lesson_time_id").getAsInt());
        l.addProperty("status_id", 1);
        l.addProperty("status_name", "Reserved");
        l.addProperty("points", points);
        l.addProperty("paid_by", "points");
        l.addProperty("reserved_by", "student");
        l.addProperty("request", "");
        setTimes(l, day.atTime(LocalTime.parse(time)));
        l.addProperty("reserved_time", now(st, stu.get("id").getAsInt()).format(MINUTE));
        st.getAsJsonArray("lessons").add(l);
        return l;
    }

    /** A lesson seeded as "starts in so many days at time_from" gets its date and times. */
    private static void placeInTime(JsonObject st, JsonObject l) {
        if (!l.has("starts_in_days")) return;
        LocalDate day = today(st, l.get("student_id").getAsInt()).plusDays(l.remove("starts_in_days").getAsLong());
        setTimes(l, day.atTime(LocalTime.parse(l.get("time_from").getAsString())));
        l.addProperty("reserved_time", day.minusDays(2).format(DAY) + " 12:00");
    }

    private static void setTimes(JsonObject l, LocalDateTime start) {
        LocalDateTime end = start.plusMinutes(LESSON_MINUTES);
        l.addProperty("start_date", start.format(DAY));
        l.addProperty("start_time", start.format(MINUTE));
        l.addProperty("end_time", end.format(MINUTE));
        l.addProperty("time_from", start.format(HOUR_MINUTE));
        l.addProperty("time_to", end.format(HOUR_MINUTE));
    }

    /** A lesson with its teacher and curriculum as objects. */
    private static JsonObject lessonBrief(JsonObject st, JsonObject l) {
        JsonObject v = l.deepCopy();
        JsonObject t = teacherById(st, l.get("teacher_id").getAsString());
        if (t != null) {
            JsonObject tv = t.deepCopy();
            tv.remove("open_times");
            v.add("teacher", tv);
        }
        v.add("curriculum", curriculum(st, l.get("curriculum_id").getAsString()));
        return v;
    }

    private static JsonObject orderView(JsonObject st, JsonObject o) {
        JsonObject v = o.deepCopy();
        JsonObject t = teacherById(st, o.get("teacher_id").getAsString());
        JsonObject tv = t.deepCopy();
        tv.remove("open_times");
        tv.remove("detail");
        v.add("teacher", tv);
        JsonObject c = curriculum(st, o.get("curriculum_id").getAsString());
        v.add("curriculum_code", c.get("code"));
        v.add("curriculum_name", c.get("name"));
        v.addProperty("curriculum_points", t.get("points").getAsString());
        LocalTime from = LocalTime.parse(o.get("time_from").getAsString());
        v.addProperty("time_to", from.plusMinutes(LESSON_MINUTES).format(HOUR_MINUTE));
        v.addProperty("start_min", from.getHour() * 60 + from.getMinute());
        v.addProperty("end_min", from.getHour() * 60 + from.getMinute() + LESSON_MINUTES);
        v.addProperty("site_id", 1);
        // the app reads the start with its seconds (yyyy-MM-dd HH:mm:ss)
        v.addProperty("reservation_start_time", o.get("reservation_start_time").getAsString() + ":00");
        // the order's lessons still to come: the student picks the last one to keep when stopping it
        List<JsonObject> coming = new ArrayList<>();
        for (JsonObject l : liveLessons(st)) {
            if (l.has("lesson_order_id") && l.get("lesson_order_id").equals(o.get("id"))) coming.add(l);
        }
        coming.sort((a, b) -> a.get("start_time").getAsString().compareTo(b.get("start_time").getAsString()));
        JsonArray stops = new JsonArray();
        for (JsonObject l : coming) {
            JsonObject d = new JsonObject();
            d.add("id", l.get("id"));
            d.add("date", l.get("start_date"));
            d.addProperty("day_of_week", wday(LocalDate.parse(l.get("start_date").getAsString())));
            d.addProperty("points", Integer.parseInt(l.get("points").getAsString()));
            stops.add(d);
        }
        v.add("lessons_for_order_stop", stops);
        return v;
    }

    // ---- shared

    /**
     * A curriculum of the site, an AI curriculum that a site's config names, or a lesson of a
     * special curriculum (which is booked as a curriculum of its own).
     */
    private static JsonObject curriculum(JsonObject st, String id) {
        for (JsonElement e : st.getAsJsonArray("curriculums")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        for (JsonElement site : st.getAsJsonArray("site_configs")) {
            if (!site.getAsJsonObject().has("aigc_curriculum")) continue;
            for (JsonElement e : site.getAsJsonObject().getAsJsonArray("aigc_curriculum")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        for (JsonElement e : st.getAsJsonArray("special_curricula")) {
            for (JsonElement le : e.getAsJsonObject().getAsJsonArray("lessons")) {
                JsonObject sl = le.getAsJsonObject();
                if (!sl.get("id").getAsString().equals(id)) continue;
                JsonObject c = new JsonObject();
                c.add("id", sl.get("id"));
                c.add("code", sl.get("code"));
                c.add("name", sl.get("name"));
                c.add("description", sl.get("description"));
                c.add("lesson_time_id", sl.get("timeId"));
                c.addProperty("one_to_one_flag", "1");
                c.add("special_curriculum_id", e.getAsJsonObject().get("id"));
                return c;
            }
        }
        throw new ApiServer.Refusal(4004, "No such curriculum.");
    }

    /** The student's AI lesson of this requirement uid. */
    private static JsonObject aiLesson(JsonObject st, JsonObject stu, String uid) {
        for (JsonElement e : st.getAsJsonArray("ai_lessons")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("student_id").equals(stu.get("id")) && l.get("requirementUid").getAsString().equals(uid)) return l;
        }
        throw new ApiServer.Refusal(4202, "No such lesson.");
    }

    /** The student's ticket for the special curricula, or null. */
    private static JsonObject specialTicket(JsonObject st, JsonObject stu) {
        for (JsonElement e : st.getAsJsonArray("special_tickets")) {
            if (e.getAsJsonObject().get("student_id").equals(stu.get("id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject student(JsonObject st, int id) {
        for (JsonElement e : st.getAsJsonArray("students")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static int points(JsonObject stu) {
        return stu.has("points") && !stu.get("points").getAsString().isEmpty() ? Integer.parseInt(stu.get("points").getAsString()) : 0;
    }

    private static LocalDateTime now(JsonObject st, int studentId) {
        JsonObject stu = student(st, studentId);
        String zone = stu != null && stu.has("time_zone") ? stu.get("time_zone").getAsString()
                : st.getAsJsonArray("site_configs").get(0).getAsJsonObject().get("default_time_zone").getAsString();
        return LocalDateTime.now(ZoneId.of(zone)).withSecond(0).withNano(0);
    }

    private static LocalDate today(JsonObject st, int studentId) {
        return now(st, studentId).toLocalDate();
    }

    /** 0 for Sunday to 6 for Saturday. */
    private static int wday(LocalDate d) {
        return d.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : d.getDayOfWeek().getValue();
    }

    private static int nextId(JsonArray list, int first) {
        int id = first - 1;
        for (JsonElement e : list) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        return id + 1;
    }

    /** One page of a list, in the app's {pager, list} form. */
    private static JsonObject page(List<JsonObject> all, ApiServer.Request r) {
        int page = r.param("page") == null || r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page"));
        int size = r.param("limit") == null || r.param("limit").isEmpty() ? PAGE_SIZE : Integer.parseInt(r.param("limit"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject pager = new JsonObject();
        pager.addProperty("page", page);
        pager.addProperty("pages_total", (all.size() + size - 1) / size);
        pager.addProperty("total", String.valueOf(all.size()));
        JsonObject o = new JsonObject();
        o.add("pager", pager);
        o.add("list", list);
        return o;
    }
}
