/*
 * Stand-in for the teacher's side of a CC classroom, which can't be had here: what a teacher does in
 * the room (begin the class, start a roll call, throw the dice, start a vote, ...) is sent to the
 * students through the stand-in CC server's socket, as the events and payloads the room's code parses.
 */
package standin.cc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CcTeacher {

    private final CcServer server;
    private final String roomId;
    private final String userId;
    private int seq;

    /** Roll call id -> how many students checked in. */
    private final Map<String, Integer> signIns = new ConcurrentHashMap<>();
    /** Rush answer id -> how many students pressed it. */
    private final Map<String, Integer> rushPresses = new ConcurrentHashMap<>();
    private String rollCallId;
    /** Brainstorm id -> the ideas the students sent ({userId, content}), in order. */
    private final Map<String, List<String[]>> ideas = new ConcurrentHashMap<>();
    /** The problem reports the students sent: each report's parameters. */
    public final List<Map<String, String>> issues = new CopyOnWriteArrayList<>();
    /** The kinds of problem a student can report, as the room lists them: {issueId, desc}. */
    public final List<String[]> issueKinds = new CopyOnWriteArrayList<>(List.of(
            new String[]{"1", "Can't hear the teacher"}, new String[]{"2", "Video is stuck"}, new String[]{"3", "Other"}));
    /** Vote id -> the choices each answer sheet sent, in order. */
    private final Map<String, List<int[]>> answers = new ConcurrentHashMap<>();

    public CcTeacher(CcServer server, String roomId, String userId) {
        this.server = server;
        this.roomId = roomId;
        this.userId = userId;
        server.route("/cloudclass-core-api/api/interactive/roll_call/reply", form -> {
            Map<String, String> p = params(form);
            if (!p.get("rollcallId").equals(rollCallId) || !p.get("liveId").equals(server.live.get(roomId))) {
                throw new CcServer.Refusal(4001, "roll call is over");
            }
            signIns.merge(rollCallId, 1, Integer::sum);
            return new JsonObject();
        });
        server.route("/cloudclass-core-api/api/interactive/answer_card/reply", form -> {
            Map<String, String> p = params(form);
            JsonArray choices = JsonParser.parseString(p.get("choices")).getAsJsonArray();
            int[] chosen = new int[choices.size()];
            for (int i = 0; i < chosen.length; i++) chosen[i] = choices.get(i).getAsInt();
            answers.computeIfAbsent(p.get("voteId"), v -> new CopyOnWriteArrayList<>()).add(chosen);
            return new JsonObject();
        });
        server.route("/cloudclass-core-api/api/interactive/rush_answer/result", form -> {
            Map<String, String> p = params(form);
            // "data" is 1 for the first student to press, 0 for the rest
            int n = rushPresses.merge(String.valueOf(p.get("rushAnswerId")), 1, Integer::sum);
            JsonObject o = new JsonObject();
            o.addProperty("data", n == 1 ? 1 : 0);
            return o;
        });
        server.route("/cloudclass-core-api/api/common/issueList", form -> {
            JsonArray list = new JsonArray();
            for (String[] kind : issueKinds) {
                JsonObject k = new JsonObject();
                k.addProperty("issueId", Integer.parseInt(kind[0]));
                k.addProperty("desc", kind[1]);
                list.add(k);
            }
            JsonObject o = new JsonObject();
            o.add("data", list);
            return o;
        });
        server.route("/cloudclass-core-api/api/common/issue", form -> {
            issues.add(params(form));
            return new JsonObject();
        });
        server.on("brainstom_commit", (room, data) -> {
            if (!roomId.equals(room)) return;
            ideas.computeIfAbsent(String.valueOf(data.get("brainstomId")), b -> new CopyOnWriteArrayList<>())
                    .add(new String[]{String.valueOf(data.get("userId")), String.valueOf(data.get("content"))});
        });
    }

    /** The request's parameters: the form/query ones, and those of a JSON body (which the server reads as one bare key). */
    private static Map<String, String> params(Map<String, String> form) {
        Map<String, String> p = new HashMap<>(form);
        for (String key : form.keySet()) {
            if (!key.startsWith("{")) continue;
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(key).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return p;
    }

    /** The answer sheets sent for vote {@code voteId}: each one's chosen options. */
    public List<int[]> answers(String voteId) {
        return answers.getOrDefault(voteId, List.of());
    }

    /** The ideas sent for brainstorm {@code id}: each one's {userId, content}. */
    public List<String[]> ideas(String id) {
        return ideas.getOrDefault(id, List.of());
    }

    /** How many students pressed the rush answer {@code id}. */
    public int rushPresses(String id) {
        return rushPresses.getOrDefault(id, 0);
    }

    /** How many students checked in to roll call {@code id}. */
    public int signedIn(String id) {
        return signIns.getOrDefault(id, 0);
    }

    private String nextId(String prefix) {
        return prefix + (++seq);
    }

    private void send(String event, JsonObject data) {
        server.emit(roomId, event, data.toString());
    }

    /** Begins the class: the room goes live under a new live id. */
    public String beginClass() {
        String liveId = nextId("L");
        server.live.put(roomId, liveId);
        JsonObject o = new JsonObject();
        o.addProperty("liveId", liveId);
        o.addProperty("livingMode", 1);
        send("publish_stream", o);
        return liveId;
    }

    /** Starts a roll call (check-in) that the students answer within {@code seconds}. */
    public String startRollCall(int seconds) {
        String id = nextId("rc");
        rollCallId = id;
        JsonObject o = new JsonObject();
        o.addProperty("publisherId", userId);
        o.addProperty("rollcallId", id);
        o.addProperty("duration", seconds);
        send("start_roll_call", o);
        return id;
    }

    /** Throws the dice for the class: status 1 shows it, then the result with its points. */
    public String rollDice(int type, int points) {
        String id = nextId("dice");
        JsonObject o = new JsonObject();
        o.addProperty("activityId", id);
        o.addProperty("status", 1);
        o.addProperty("type", type);
        o.addProperty("username", userId);
        send("dice_start", o);
        JsonObject r = o.deepCopy();
        r.addProperty("dicePoint", points);
        send("dice_result", r);
        return id;
    }

    /** Starts an answer card (vote) with {@code options} options; voteType 0 single, 1 multiple choice. */
    public String startVote(int options, int voteType) {
        String id = nextId("vote");
        JsonObject o = new JsonObject();
        o.addProperty("publisherId", userId);
        o.addProperty("voteId", id);
        o.addProperty("voteCount", options);
        o.addProperty("voteType", voteType);
        send("start_answer", o);
        return id;
    }

    /** Ends a vote. */
    public void stopVote(String voteId) {
        JsonObject o = new JsonObject();
        o.addProperty("voteId", voteId);
        send("stop_answer", o);
    }

    /** Publishes a single-choice vote's result from the answer sheets sent: counts per option, and the right one. */
    public void voteResult(String voteId, int options, int correct) {
        int[] counts = new int[options];
        int total = 0;
        for (int[] chosen : answers(voteId)) {
            total++;
            for (int c : chosen) counts[c]++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("voteType", 0);
        o.addProperty("answerCount", total);
        o.addProperty("correctOptionSingle", correct);
        JsonArray stats = new JsonArray();
        for (int i = 0; i < counts.length; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("option", i);
            s.addProperty("count", counts[i]);
            s.addProperty("percent", total == 0 ? "0" : String.valueOf(counts[i] * 100 / total));
            stats.add(s);
        }
        o.add("statisics", stats);
        send("answer_result", o);
    }

    /** Starts a rush answer: the first student to press within {@code seconds} answers. */
    public String startRushAnswer(int seconds) {
        String id = nextId("rush");
        JsonObject o = new JsonObject();
        o.addProperty("rushAnswerId", id);
        o.addProperty("duration", seconds);
        o.addProperty("status", 1);
        send("rush_answer", o);
        return id;
    }

    /** Announces who won a rush answer. */
    public void rushAnswerWinner(String rushAnswerId, String winnerId) {
        JsonObject o = new JsonObject();
        o.addProperty("rushAnswerId", rushAnswerId);
        o.addProperty("rushUserId", winnerId);
        o.addProperty("status", 2);
        send("rush_answer", o);
    }

    /** Starts a brainstorm on {@code content}. */
    public String startBrainstorm(String title, String content) {
        String id = nextId("bs");
        JsonObject o = new JsonObject();
        o.addProperty("brainStomID", id);
        o.addProperty("tileName", title);
        o.addProperty("content", content);
        send("send_brainstom", o);
        return id;
    }

    /** Ends a brainstorm. */
    public void endBrainstorm(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("brainStomID", id);
        send("end_brainstom", o);
    }

    /** Starts the room timer: a countdown of {@code millis} from now; a negative duration stops it. */
    public void startTimer(long millis) {
        JsonObject o = new JsonObject();
        o.addProperty("start", System.currentTimeMillis());
        o.addProperty("duration", millis);
        send("room_timer", o);
    }

    /** Gives a student a cup (trophy). */
    public void giveCup(String studentId, String studentName) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", studentId);
        o.addProperty("userName", studentName);
        send("cup", o);
    }

    /** Sends the room a picture in the chat, as the teacher: the message's text holds the picture's tag ([img_<url>]). */
    public void sendChatImage(String name, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", userId);
        o.addProperty("username", name);
        o.addProperty("userrole", "presenter");
        o.addProperty("msg", "[img_" + url + "]");
        o.addProperty("time", java.time.LocalTime.now().withNano(0).toString());
        server.chats.computeIfAbsent(roomId, r -> new CopyOnWriteArrayList<>()).add(o);
        send("chat_message", o);
    }
}
