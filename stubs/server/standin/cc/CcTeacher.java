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
    /** Ballot (question) id -> the options each student ticked ({userId, "0,2"}), in order. */
    private final Map<String, List<String[]>> ballots = new ConcurrentHashMap<>();
    /** The help requests of the groups: each request's parameters (mainRoomId, childRoomId, content). */
    public final List<Map<String, String>> helpRequests = new CopyOnWriteArrayList<>();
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
        server.route("/cloudclass-core-api/api/common/issue", form -> {
            issues.add(params(form));
            return new JsonObject();
        });
        server.on("ballot_commit", (room, data) -> {
            if (!roomId.equals(room)) return;
            StringBuilder ticked = new StringBuilder();
            for (Object o : (List<?>) data.get("content")) ticked.append(ticked.length() == 0 ? "" : ",").append(o);
            ballots.computeIfAbsent(String.valueOf(data.get("ballotId")), b -> new CopyOnWriteArrayList<>())
                    .add(new String[]{String.valueOf(data.get("userId")), ticked.toString()});
        });
        server.route("/cloudclass-core-api/api/group/assist/invite", form -> {
            helpRequests.add(params(form));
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

    /** The answers sent for ballot {@code id}: each one's {userId, ticked options joined by commas}. */
    public List<String[]> ballots(String id) {
        return ballots.getOrDefault(id, List.of());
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

    /** Sends {@code event} with the fields {@code keysAndValues} (key, value, key, value, ...); returns what went out. */
    private JsonObject send(String event, Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v instanceof Number) o.addProperty((String) keysAndValues[i], (Number) v);
            else o.addProperty((String) keysAndValues[i], String.valueOf(v));
        }
        send(event, o);
        return o;
    }

    /** Begins the class: the room goes live under a new live id. */
    public String beginClass() {
        String liveId = nextId("L");
        server.live.put(roomId, liveId);
        send("publish_stream", "liveId", liveId, "livingMode", 1);
        return liveId;
    }

    /** Starts a roll call (check-in) that the students answer within {@code seconds}. */
    public String startRollCall(int seconds) {
        String id = nextId("rc");
        rollCallId = id;
        send("start_roll_call", "publisherId", userId, "rollcallId", id, "duration", seconds);
        return id;
    }

    /** Throws the dice for the class: status 1 shows it, then the result with its points. */
    public String rollDice(int type, int points) {
        String id = nextId("dice");
        JsonObject r = send("dice_start", "activityId", id, "status", 1, "type", type, "username", userId);
        r.addProperty("dicePoint", points);
        send("dice_result", r);
        return id;
    }

    /** Starts an answer card (vote) with {@code options} options; voteType 0 single, 1 multiple choice. */
    public String startVote(int options, int voteType) {
        String id = nextId("vote");
        send("start_answer", "publisherId", userId, "voteId", id, "voteCount", options, "voteType", voteType);
        return id;
    }

    /** Ends a vote. */
    public void stopVote(String voteId) {
        send("stop_answer", "voteId", voteId);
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

    /** Asks the class question {@code title} (a ballot): each student ticks options on an answer sheet. */
    public String startBallot(String title) {
        String id = nextId("ballot");
        send("send_vote", "ballotId", id, "tileName", title);
        return id;
    }

    /** Ends ballot {@code id} and publishes its result. */
    public void endBallot(String id) {
        send("end_vote", "ballotId", id);
    }

    /** Starts a rush answer: the first student to press within {@code seconds} answers. */
    public String startRushAnswer(int seconds) {
        String id = nextId("rush");
        send("rush_answer", "rushAnswerId", id, "duration", seconds, "status", 1);
        return id;
    }

    /** Announces who won a rush answer. */
    public void rushAnswerWinner(String rushAnswerId, String winnerId) {
        send("rush_answer", "rushAnswerId", rushAnswerId, "rushUserId", winnerId, "status", 2);
    }

    /** Starts a brainstorm on {@code content}. */
    public String startBrainstorm(String title, String content) {
        String id = nextId("bs");
        send("send_brainstom", "brainStomID", id, "tileName", title, "content", content);
        return id;
    }

    /** Ends a brainstorm. */
    public void endBrainstorm(String id) {
        send("end_brainstom", "brainStomID", id);
    }

    /** Starts the room timer: a countdown of {@code millis} from now; a negative duration stops it. */
    public void startTimer(long millis) {
        JsonObject timer = send("room_timer", "start", System.currentTimeMillis(), "duration", millis);
        if (millis < 0) server.timers.remove(roomId);
        else server.timers.put(roomId, timer);
    }

    /** Gives a student a cup (trophy). */
    public void giveCup(String studentId, String studentName) {
        send("cup", "userId", studentId, "userName", studentName);
    }

    /** Rewards several students at once with a cup each. */
    public void giveCups(String... studentIds) {
        JsonArray cups = new JsonArray();
        for (String id : studentIds) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", id);
            o.addProperty("userName", id);
            cups.add(o);
        }
        server.emit(roomId, "cups", cups.toString());
    }

    /** Starts (type 1) or ends (type 0) the smart-pen practice; {@code status} 0 says the pen is connected, 1 that it is not. */
    public String practice(int type, int status) {
        String id = nextId("pr");
        send("practice", "type", type, "practiceId", id, "status", status);
        return id;
    }

    /**
     * Splits the class: students {@code studentIds} go to group {@code name}, a room of its own where each has a
     * session of its own. Returns the group's room id.
     */
    public String startGroup(String name, String... studentIds) {
        String groupRoom = roomId + "-" + nextId("g");
        server.groupRooms.put(groupRoom, roomId);
        for (String id : studentIds) {
            JsonObject member = new JsonObject();
            member.addProperty("groupName", name);
            member.addProperty("roomId", groupRoom);
            member.addProperty("sessionId", "sess-" + id + "-" + groupRoom);
            server.sessions.put(member.get("sessionId").getAsString(), id);
            server.groups.computeIfAbsent(roomId, r -> new ConcurrentHashMap<>()).put(id, member);
        }
        return groupRoom;
    }

    /** Tells group room {@code groupRoomId} that a teacher takes up (invite) or drops (cancel) the help request of {@code userId}. */
    public void answerHelp(String groupRoomId, String state, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("type", state);
        o.addProperty("roomId", groupRoomId);
        o.addProperty("userId", userId);
        server.emit(groupRoomId, "group_request_help", o.toString());
    }

    /** Sends the room a picture in the chat, as the teacher: the message's text holds the picture's tag ([img_<url>]). */
    public void sendChatImage(String name, String url) {
        chat(name, "[img_" + url + "]", null, null);
    }

    /** Sends student {@code toUserId} alone a chat message, as the teacher. */
    public void sendPrivateChat(String name, String toUserId, String toName, String msg) {
        chat(name, msg, toUserId, toName);
    }

    private void chat(String name, String msg, String toUserId, String toName) {
        JsonObject o = new JsonObject();
        o.addProperty("userid", userId);
        o.addProperty("username", name);
        o.addProperty("userrole", "presenter");
        o.addProperty("msg", msg);
        o.addProperty("time", java.time.LocalTime.now().withNano(0).toString());
        if (toUserId != null) {
            o.addProperty("touserid", toUserId);
            o.addProperty("tousername", toName);
        }
        server.chats.computeIfAbsent(roomId, r -> new CopyOnWriteArrayList<>()).add(o);
        server.emitChat(roomId, o);
    }
}
