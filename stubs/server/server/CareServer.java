/*
 * Stand-in for the app's REST backend (the real server can't be had here). It runs in memory on the JDK's
 * com.sun.net.httpserver, serves the endpoints the app calls under /api/, and does the real work: it issues and
 * checks OTPs (sent as an SMS that the test or the start delivers to the app), keeps users, children, vitals,
 * vaccines, documents, uploaded files, posts of every type, answers, comments, likes, bookmarks, follows, polls,
 * contests, submissions, notifications and conversations, and returns what was stored. It also stands in for the
 * image server the app's image URLs name (/unsafe/...): it hands back the uploaded image at its own size.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CareServer {

    /** The sender id the OTP SMS carries. */
    public static final String SMS_SENDER = "AD-ADDODC";

    /** One SMS the server sent: to a phone number, from a sender id, with a body. */
    public static class Sms {
        public final String to, from, body;

        Sms(String to, String from, String body) {
            this.to = to;
            this.from = from;
            this.body = body;
        }
    }

    interface Handler {
        Object handle(Request r) throws HttpError;
    }

    static class HttpError extends Exception {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static class Request {
        String method, path;
        Matcher m;
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        JsonElement body;
        byte[] raw;
        String contentType;
        String userId;
        String token;

        String p(int i) {
            return m.group(i);
        }

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String regex, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.handler = handler;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Map<String, JsonObject>> tables = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> fileBytes = new HashMap<>();
    /** "type/id" of a likeable item to the ids of the users who like (follow, join) it. */
    private final Map<String, Set<String>> likes = new HashMap<>();
    /** user id to the "type/id" of the items the user bookmarked, newest last. */
    private final Map<String, Set<String>> bookmarks = new HashMap<>();
    /** user id to the ids of the users the user follows. */
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final List<Sms> outbox = new ArrayList<>();
    /** "METHOD path" to the headers of the last such request. */
    private final Map<String, com.sun.net.httpserver.Headers> lastHeaders = new HashMap<>();
    private JsonObject config = new JsonObject();
    /** Age groups in schedule order, each with its vaccines; due is days after birth. */
    private String vaccineTemplate = "[{\"name\":\"Birth\",\"vaccines\":["
            + "{\"code\":\"BCG\",\"name\":\"BCG\",\"due\":0},{\"code\":\"OPV0\",\"name\":\"OPV 0\",\"due\":0},"
            + "{\"code\":\"HEPB1\",\"name\":\"Hepatitis B 1\",\"due\":0}]},"
            + "{\"name\":\"6 weeks\",\"vaccines\":[{\"code\":\"DTP1\",\"name\":\"DTP 1\",\"due\":42},"
            + "{\"code\":\"IPV1\",\"name\":\"IPV 1\",\"due\":42}]},"
            + "{\"name\":\"10 weeks\",\"vaccines\":[{\"code\":\"DTP2\",\"name\":\"DTP 2\",\"due\":70}]},"
            + "{\"name\":\"9 months\",\"vaccines\":[{\"code\":\"MMR1\",\"name\":\"MMR 1\",\"due\":270},"
            + "{\"code\":\"HPV1\",\"name\":\"HPV 1\",\"due\":270,\"gender\":\"F\"}]}]";
    private long nextId = 1;
    private HttpServer http;

    public CareServer() {
        routes();
    }

    // ---------------------------------------------------------------- life cycle

    /** Starts on loopback; port 0 takes a free one. */
    public synchronized CareServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The root URL, without a path: the app's BASE_SERVER_URL. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---------------------------------------------------------------- what tests and the start command set and read

    public synchronized List<Sms> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The headers the last request of a method and path carried, e.g. lastHeaders("GET /api/users/me"); or null. */
    public synchronized com.sun.net.httpserver.Headers lastHeaders(String methodAndPath) {
        return lastHeaders.get(methodAndPath);
    }

    /** The remote config that config/findOne returns. */
    public synchronized void setConfig(JsonObject config) {
        this.config = config;
    }

    /** The vaccine schedule template that patients/{id}/vaccineTemplate returns for each child. */
    public synchronized void setVaccineTemplate(String json) {
        vaccineTemplate = json;
    }

    /** Stores an item as an administrator would (a post, a doctor, a contest...); returns it with its id. */
    public synchronized JsonObject insert(String table, JsonObject item) {
        JsonObject copy = item.deepCopy();
        // A post is published when it is stored, as the users' own posts are (newPost).
        if ("posts".equals(table) && !copy.has("publishedAt")) copy.addProperty("publishedAt", iso(new Date()));
        return put(table, copy);
    }

    /** Merges fields into a stored item, as an administrator would; returns the stored item. */
    public synchronized JsonObject update(String table, JsonObject fields) {
        JsonObject item = table(table).get(str(fields, "id"));
        if (item == null) throw new IllegalArgumentException("no " + table + " " + str(fields, "id"));
        merge(item, fields, "id");
        return item.deepCopy();
    }

    public synchronized List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table).values()) out.add(o.deepCopy());
        return out;
    }

    public synchronized JsonObject get(String table, String id) {
        JsonObject o = table(table).get(id);
        return o == null ? null : o.deepCopy();
    }

    /** The user a token was issued to, or null: the chat broker checks its logins with this. */
    public synchronized String userForToken(String token) {
        return tokens.get(token);
    }

    /** Records a chat packet that passed the broker, keeping the conversations it belongs to. */
    public synchronized void onChatPacket(String topic, String payload) {
        JsonObject p;
        try {
            p = new JsonParser().parse(payload).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!"c".equals(str(p, "t")) || str(p, "cid") == null || str(p, "f") == null || !topic.endsWith("/m")) return;
        String cid = str(p, "cid");
        JsonObject conv = table("conversations").get(cid);
        if (conv == null) {
            conv = new JsonObject();
            conv.addProperty("id", cid);
            conv.addProperty("type", "user");
            conv.add("members", new JsonArray());
            table("conversations").put(cid, conv);
        }
        for (String member : new String[]{str(p, "f"), topic.substring(0, topic.length() - 2)}) {
            if (!conv.getAsJsonArray("members").contains(new JsonPrimitive(member))) {
                conv.getAsJsonArray("members").add(member);
            }
        }
        conv.add("lastMessage", p);
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // account
        route("POST", "users/sendOTP", false, this::sendOtp);
        route("POST", "users/verifyOTP", false, this::verifyOtp);
        route("GET", "auth/(facebook-token|google-authcode)/callback", false, r -> {
            throw new HttpError(401, "This sign-in provider's token could not be verified");
        });
        route("POST", "users/me/verifyMobileLink", true, r -> {
            checkOtp(r.form.get("mobile"), r.form.get("token"));
            JsonObject me = user(r.userId);
            me.addProperty("username", r.form.get("mobile"));
            me.addProperty("mobileVerified", true);
            return userView(me, r.userId);
        });
        route("POST", "users/appLogout", false, r -> {
            tokens.remove(r.form.containsKey("accessToken") ? r.form.get("accessToken") : r.token);
            return new JsonObject();
        });
        route("GET", "users/me", true, r -> userView(user(r.userId), r.userId));
        route("PUT", "users/me", true, r -> {
            JsonObject me = user(r.userId);
            merge(me, r.obj(), "id", "username");
            return userView(me, r.userId);
        });
        route("POST", "/api/users/me/preferences", true, r -> {
            user(r.userId).add("preferences", r.obj());
            return userView(user(r.userId), r.userId);
        });
        route("POST", "users/me/addAddress", true, r -> {
            user(r.userId).add("contestAddress", r.obj());
            return new JsonObject();
        });
        route("GET", "users/me/bookmarks", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            List<String> keys = new ArrayList<>(set(bookmarks, r.userId));
            Collections.reverse(keys);
            for (String key : keys) {
                JsonObject post = table("posts").get(key.substring(key.indexOf('/') + 1));
                if (post != null) out.add(postView(post, r.userId));
            }
            return out;
        });
        route("GET", "users/me/userNotifications", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : table("notifications").values()) {
                if (r.userId.equals(str(n, "userId"))) out.add(0, n);
            }
            return out;
        });
        route("POST", "users/me/markAsRead", true, r -> {
            for (JsonObject n : table("notifications").values()) {
                if (r.userId.equals(str(n, "userId"))) n.addProperty("isRead", true);
            }
            return new JsonObject();
        });
        route("POST", "navdrawers/clearNotification", true, r -> {
            user(r.userId).add("navdrawer", new JsonObject());
            user(r.userId).addProperty("navdrawerUpdate", false);
            return new JsonObject();
        });
        route("GET", "users/me/patients", true, r -> where("patients", "ownerId", r.userId));
        route("GET", "users/me/vaccines", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : table("vaccines").values()) {
                JsonObject patient = table("patients").get(str(v, "patientId"));
                if (patient != null && r.userId.equals(str(patient, "ownerId"))) out.add(v);
            }
            return out;
        });
        route("GET", "users/me/askedQuestions", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject post : posts("question")) {
                if (r.userId.equals(str(post, "authorId"))) out.add(0, postView(post, r.userId));
            }
            return out;
        });
        route("GET", "users/doctorsList", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : table("users").values()) {
                if (bool(u, "isDoctor")) out.add(userView(u, r.userId));
            }
            return out;
        });
        route("GET", "users/parentSuggestions", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : table("users").values()) {
                if (!str(u, "id").equals(r.userId) && bool(u, "isParent")) out.add(userView(u, r.userId));
            }
            return out;
        });
        route("POST", "users/reportUser/([^/]+)", true, r -> report("users", r.p(1), r.userId));
        route("POST", "users/([^/]+)/follow", true, r -> {
            user(r.p(1));
            set(follows, r.userId).add(r.p(1));
            return new JsonObject();
        });
        route("POST", "users/([^/]+)/unfollow", true, r -> {
            set(follows, r.userId).remove(r.p(1));
            return new JsonObject();
        });
        route("GET", "users/([^/]+)/following", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (String id : set(follows, user(r.p(1)).get("id").getAsString())) out.add(userView(user(id), r.userId));
            return out;
        });
        route("GET", "users/([^/]+)/followers", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
                if (e.getValue().contains(user(r.p(1)).get("id").getAsString())) out.add(userView(user(e.getKey()), r.userId));
            }
            return out;
        });
        route("GET", "users/([^/]+)/questionAnswers", true, r -> {
            String id = user(r.p(1)).get("id").getAsString();
            List<JsonObject> questions = new ArrayList<>();
            for (JsonObject post : posts("question")) {
                for (JsonObject answer : posts("answer")) {
                    if (id.equals(str(answer, "authorId")) && str(post, "id").equals(str(answer, "questionId"))) {
                        questions.add(0, postView(post, r.userId));
                        break;
                    }
                }
            }
            return page(questions, r, "questions");
        });
        route("GET", "users/([^/]+)/myArticles", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject post : posts("article")) {
                if (user(r.p(1)).get("id").getAsString().equals(str(post, "authorId"))) out.add(0, postView(post, r.userId));
            }
            return out;
        });
        route("GET", "users/([^/]+)/activity", true, r -> {
            JsonObject u = userView(user(r.p(1)), r.userId);
            JsonObject activity = new JsonObject();
            activity.add("user", u);
            activity.addProperty("questionCount", u.get("questionCount").getAsInt());
            activity.addProperty("answerCount", u.get("answerCount").getAsInt());
            return activity;
        });
        route("GET", "users/([^/]+)", true, r -> userView(user(r.p(1)), r.userId));
        route("POST", "invites", true, r -> {
            JsonObject invite = r.obj();
            invite.addProperty("invitedBy", r.userId);
            return put("invites", invite);
        });
        route("PUT", "installations", false, r -> {
            JsonObject in = r.obj();
            String id = str(in, "id");
            JsonObject stored = id == null ? null : table("installations").get(id);
            if (stored == null) return put("installations", in);
            merge(stored, in, "id");
            return stored;
        });
        route("GET", "config/findOne", false, r -> config);

        // children, health, documents
        route("POST", "patients", true, r -> {
            JsonObject patient = r.obj();
            patient.addProperty("ownerId", r.userId);
            return put("patients", patient);
        });
        route("PUT", "patients/([^/]+)", true, r -> {
            JsonObject patient = mine("patients", r.p(1), "ownerId", r.userId);
            merge(patient, r.obj(), "id", "ownerId");
            return patient;
        });
        route("DELETE", "patients/([^/]+)", true, r -> {
            JsonObject patient = mine("patients", r.p(1), "ownerId", r.userId);
            table("patients").remove(r.p(1));
            return patient;
        });
        route("GET", "patients/([^/]+)/documents", true, r -> {
            mine("patients", r.p(1), "ownerId", r.userId);
            return where("documents", "patientId", r.p(1));
        });
        route("GET", "patients/([^/]+)/vaccineTemplate", true, r -> {
            mine("patients", r.p(1), "ownerId", r.userId);
            return new JsonParser().parse(vaccineTemplate);
        });
        route("GET", "patients/([^/]+)/vitalsByType/(Wt|Ht)", true, r -> {
            mine("patients", r.p(1), "ownerId", r.userId);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : where("vitals", "patientId", r.p(1))) {
                if (v.has(r.p(2)) && !v.get(r.p(2)).isJsonNull()) out.add(v);
            }
            out.sort((a, b) -> String.valueOf(str(b, "date")).compareTo(String.valueOf(str(a, "date")))); // newest first
            return out;
        });
        route("GET", "patients/([^/]+)/suggestedArticles", true, r -> {
            mine("patients", r.p(1), "ownerId", r.userId);
            String topic = "Wt".equals(r.query.get("vitalType")) ? "weight" : "height";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject post : posts("article")) {
                if (hasTopic(post, topic)) out.add(postView(post, r.userId));
            }
            return out;
        });
        route("POST", "vitals", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            JsonArray items = r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray();
            for (JsonElement e : items) {
                JsonObject v = vitals(e.getAsJsonObject());
                mine("patients", str(v, "patientId"), "ownerId", r.userId);
                out.add(put("vitals", v));
            }
            return out;
        });
        route("PUT", "vitals/([^/]+)", true, r -> {
            JsonObject v = find("vitals", r.p(1));
            mine("patients", str(v, "patientId"), "ownerId", r.userId);
            merge(v, vitals(r.obj()), "id", "patientId");
            return v;
        });
        route("DELETE", "vitals/([^/]+)", true, r -> {
            JsonObject v = find("vitals", r.p(1));
            mine("patients", str(v, "patientId"), "ownerId", r.userId);
            return table("vitals").remove(r.p(1));
        });
        route("GET", "vaccineInfos", false, r -> new ArrayList<>(table("vaccineInfos").values()));
        route("POST", "vaccines", true, r -> {
            JsonObject v = r.obj();
            v.remove("patient");
            mine("patients", str(v, "patientId"), "ownerId", r.userId);
            return put("vaccines", v);
        });
        route("PUT", "vaccines/([^/]+)", true, r -> {
            JsonObject v = find("vaccines", r.p(1));
            mine("patients", str(v, "patientId"), "ownerId", r.userId);
            JsonObject in = r.obj();
            in.remove("patient");
            merge(v, in, "id", "patientId");
            return v;
        });
        route("DELETE", "vaccines/([^/]+)", true, r -> {
            JsonObject v = find("vaccines", r.p(1));
            mine("patients", str(v, "patientId"), "ownerId", r.userId);
            return table("vaccines").remove(r.p(1));
        });
        route("GET", "doctors", true, r -> new ArrayList<>(table("doctors").values()));
        route("POST", "files/upload", true, this::upload);
        route("POST", "documents", true, r -> {
            JsonObject doc = r.obj();
            mine("patients", str(doc, "patientId"), "ownerId", r.userId);
            return put("documents", doc);
        });
        route("DELETE", "documents/([^/]+)/files/([^/]+)", true, r -> {
            JsonObject doc = find("documents", r.p(1));
            mine("patients", str(doc, "patientId"), "ownerId", r.userId);
            JsonArray kept = new JsonArray();
            boolean found = false;
            for (JsonElement f : doc.has("fileList") ? doc.getAsJsonArray("fileList") : new JsonArray()) {
                if (r.p(2).equals(str(f.getAsJsonObject(), "id"))) found = true;
                else kept.add(f);
            }
            if (!found) throw new HttpError(404, "No such file in this document");
            doc.add("fileList", kept);
            return doc;
        });
        route("DELETE", "documents/([^/]+)", true, r -> {
            JsonObject doc = find("documents", r.p(1));
            mine("patients", str(doc, "patientId"), "ownerId", r.userId);
            return table("documents").remove(r.p(1));
        });

        // feed and content
        route("GET", "posts/feedStream", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject post : newestFirst()) {
                if (inFeed(post)) out.add(postView(post, r.userId));
            }
            return page(out, r, "posts");
        });
        route("GET", "collections/([^/]+)", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject post : newestFirst()) {
                if (r.p(1).equals(str(post, "collection"))) out.add(postView(post, r.userId));
            }
            return page(out, r, "posts");
        });
        route("GET", "posts/search", true, r -> search(r, r.query.get("type")));
        route("GET", "posts/questionSearch", true, r -> search(r, "question"));
        route("GET", "posts/learn", true, r -> {
            Map<String, JsonObject> byTopic = new LinkedHashMap<>();
            for (JsonObject post : posts("article")) {
                for (JsonElement t : post.has("topics") ? post.getAsJsonArray("topics") : new JsonArray()) {
                    JsonObject content = byTopic.get(t.getAsString());
                    if (content == null) {
                        content = new JsonObject();
                        content.addProperty("label", t.getAsString());
                        content.addProperty("topic", t.getAsString());
                        content.add("posts", new JsonArray());
                        byTopic.put(t.getAsString(), content);
                    }
                    content.getAsJsonArray("posts").add(postView(post, r.userId));
                }
            }
            // The first entry heads the page (the app shows it as the header carousel): the newest articles.
            JsonObject header = new JsonObject();
            header.addProperty("label", "Featured");
            header.addProperty("topic", "featured");
            header.add("posts", new JsonArray());
            for (JsonObject post : newestFirst()) {
                if ("article".equals(str(post, "type")) && inFeed(post) && header.getAsJsonArray("posts").size() < 3) {
                    header.getAsJsonArray("posts").add(postView(post, r.userId));
                }
            }
            // The app's header needs three posts (TopicsListAdapter); with fewer articles there is no page yet.
            List<JsonObject> out = new ArrayList<>();
            if (header.getAsJsonArray("posts").size() < 3) return out;
            out.add(header);
            out.addAll(byTopic.values());
            return out;
        });
        route("GET", "posts/topic", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject post : posts("article")) {
                if (hasTopic(post, r.query.get("topicName"))) out.add(postView(post, r.userId));
            }
            return out;
        });
        route("GET", "articles/([^/]+)/recommendedArticles", true, r -> {
            JsonObject article = post("article", r.p(1));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject post : posts("article")) {
                if (post != article && sharesTopic(post, article)) out.add(postView(post, r.userId));
            }
            return out;
        });
        route("GET", "questions/([^/]+)/similarPosts", true, r -> {
            JsonObject question = post("question", r.p(1));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject post : table("posts").values()) {
                boolean kind = "question".equals(str(post, "type"))
                        || ("true".equals(r.query.get("includeArticles")) && "article".equals(str(post, "type")));
                if (post != question && kind && sharesWord(post, question)) out.add(postView(post, r.userId));
            }
            return out;
        });
        route("POST", "articles", true, r -> newPost(r, "article"));
        route("PUT", "articles/([^/]+)", true, r -> editPost(r, "article"));
        route("POST", "questions", true, r -> newPost(r, "question"));
        route("PUT", "questions/([^/]+)", true, r -> editPost(r, "question"));
        route("PUT", "/api/questions/([^/]+)/feedback", true, r -> {
            JsonObject question = post("question", r.p(1));
            JsonObject feedback = r.obj();
            feedback.addProperty("questionId", r.p(1));
            feedback.addProperty("authorId", r.userId);
            question.addProperty("feedbackGiven", true);
            return put("feedback", feedback);
        });
        route("POST", "answers", true, r -> {
            JsonObject question = post("question", str(r.obj(), "questionId"));
            JsonObject answer = newPost(r, "answer");
            notifyUser(str(question, "authorId"), "New answer", "Your question has a new answer",
                    "com.melvidor.care://www.careapp.example/question/" + str(question, "id"));
            return answer;
        });
        route("PUT", "answers/([^/]+)", true, r -> editPost(r, "answer"));
        route("DELETE", "answers/([^/]+)", true, r -> {
            JsonObject answer = post("answer", r.p(1));
            if (!r.userId.equals(str(answer, "authorId"))) throw new HttpError(403, "Not your answer");
            return table("posts").remove(r.p(1));
        });
        route("POST", "answers/([^/]+)/report", true, r -> {
            report("answers", r.p(1), r.userId);
            return postView(post("answer", r.p(1)), r.userId);
        });
        route("POST", "comments", true, r -> newPost(r, "comment"));
        route("PUT", "comments/([^/]+)", true, r -> editPost(r, "comment"));
        route("DELETE", "comments/([^/]+)", true, r -> {
            JsonObject comment = post("comment", r.p(1));
            if (!r.userId.equals(str(comment, "authorId"))) throw new HttpError(403, "Not your comment");
            return table("posts").remove(r.p(1));
        });
        route("GET", "surveys/([^/]+)", true, r -> postView(post("survey", r.p(1)), r.userId));
        route("POST", "/api/pollResponses", true, this::pollResponse);
        route("GET", "contests", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject post : newestFirst()) {
                if ("contest".equals(str(post, "type"))) out.add(postView(post, r.userId));
            }
            return out;
        });
        route("GET", "contests/winners/([^/]+)", true, r -> {
            JsonObject contest = post("contest", r.p(1));
            return contest.has("prizes") ? contest.get("prizes") : new JsonArray();
        });
        route("GET", "contests/submissions/([^/]+)", true, r -> page(submissions(r.p(1), r.userId), r, "posts"));
        route("GET", "contests/([^/]+)/submissions", true, r -> submissions(r.p(1), r.userId));
        route("POST", "submissions", true, r -> {
            JsonObject contest = post("contest", str(r.obj(), "contestId"));
            Date now = new Date();
            if (contest.has("startAt") && now.before(date(str(contest, "startAt")))
                    || contest.has("endAt") && now.after(date(str(contest, "endAt")))) {
                throw new HttpError(400, "This contest is not taking entries");
            }
            set(likes, "contests/" + str(contest, "id")).add(r.userId);
            return newPost(r, "submission");
        });
        route("PUT", "submissions/([^/]+)", true, r -> editPost(r, "submission"));
        route("POST", "([a-z]+)/([^/]+)/(like|unlike|bookmark)", true, this::react);
        route("DELETE", "([a-z]+)/([^/]+)/bookmark", true, r -> {
            post(kind(r.p(1)), r.p(2));
            set(bookmarks, r.userId).remove(kind(r.p(1)) + "/" + r.p(2));
            return postView(post(kind(r.p(1)), r.p(2)), r.userId);
        });

        // chat
        route("GET", "conversations/getConversationsWithUsers", true, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject conv : table("conversations").values()) {
                JsonArray members = conv.getAsJsonArray("members");
                if (!members.contains(new JsonPrimitive(r.userId)) || set(likes, "hidden/" + str(conv, "id")).contains(r.userId)) {
                    continue;
                }
                JsonObject view = conv.deepCopy();
                view.remove("members");
                for (JsonElement m : members) {
                    if (!m.getAsString().equals(r.userId) && table("users").containsKey(m.getAsString())) {
                        view.add("user", userView(user(m.getAsString()), r.userId));
                    }
                }
                out.add(view);
            }
            return out;
        });
        route("DELETE", "conversations/([^/]+)/deleteConversation", true, r -> {
            find("conversations", r.p(1));
            set(likes, "hidden/" + r.p(1)).add(r.userId);
            return new JsonObject();
        });

        // the item of a type by id (last: the other routes win)
        route("GET", "([a-z]+)/([^/]+)", true, r -> postView(post(kind(r.p(1)), r.p(2)), r.userId));
    }

    private void route(String method, String path, boolean auth, Handler handler) {
        String regex = path.startsWith("/api/") ? path : "/api/" + path;
        routes.add(new Route(method, regex + "/?", auth, handler));
    }

    // ---------------------------------------------------------------- account

    private Object sendOtp(Request r) throws HttpError {
        String mobile = r.form.get("mobile");
        if (mobile == null || !mobile.matches("[1-9][0-9]{9}")) throw new HttpError(400, "Enter a valid mobile number");
        String otp = String.format(Locale.US, "%06d", random.nextInt(1000000));
        otps.put(mobile, otp);
        String how = "true".equals(r.form.get("viaCall")) ? "call" : "sms";
        outbox.add(new Sms(mobile, SMS_SENDER, otp + " is your verification code (" + how + ")"));
        JsonObject pending = new JsonObject();
        pending.addProperty("username", mobile);
        pending.addProperty("name", r.form.get("name"));
        pending.addProperty("email", r.form.get("email"));
        table("pending").put(mobile, pending);
        return pending;
    }

    private void checkOtp(String mobile, String otp) throws HttpError {
        if (mobile == null || otp == null || !otp.equals(otps.get(mobile))) {
            throw new HttpError(400, "The code you entered is not correct");
        }
        otps.remove(mobile);
    }

    private Object verifyOtp(Request r) throws HttpError {
        String mobile = r.form.get("mobile");
        checkOtp(mobile, r.form.get("token"));
        JsonObject user = null;
        for (JsonObject u : table("users").values()) {
            if (mobile.equals(str(u, "username"))) user = u;
        }
        boolean isNew = user == null;
        if (isNew) {
            user = table("pending").containsKey(mobile) ? table("pending").get(mobile) : new JsonObject();
            user.addProperty("username", mobile);
            user.addProperty("isOnboarded", false);
            user.addProperty("mobileVerified", true);
            put("users", user);
        }
        table("pending").remove(mobile);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "id"));
        JsonObject access = new JsonObject();
        access.addProperty("id", token);
        access.addProperty("userId", str(user, "id"));
        access.addProperty("isNewUser", isNew);
        access.add("user", userView(user, str(user, "id")));
        return access;
    }

    private JsonObject user(String id) throws HttpError {
        return find("users", id);
    }

    private JsonObject userView(JsonObject u, String viewer) {
        JsonObject v = u.deepCopy();
        String id = str(u, "id");
        v.addProperty("isMe", id.equals(viewer));
        v.addProperty("isFollowing", set(follows, viewer).contains(id));
        v.addProperty("followingCount", set(follows, id).size());
        int followers = 0;
        for (Set<String> s : follows.values()) if (s.contains(id)) followers++;
        v.addProperty("followersCount", followers);
        int questions = 0, answers = 0;
        for (JsonObject post : table("posts").values()) {
            if (!id.equals(str(post, "authorId"))) continue;
            if ("question".equals(str(post, "type"))) questions++;
            if ("answer".equals(str(post, "type"))) answers++;
        }
        v.addProperty("questionCount", questions);
        v.addProperty("answerCount", answers);
        int unread = 0;
        for (JsonObject n : table("notifications").values()) {
            if (id.equals(str(n, "userId")) && !bool(n, "isRead")) unread++;
        }
        v.addProperty("unreadNotificationsCount", unread);
        v.remove("preferences");
        return v;
    }

    private void notifyUser(String userId, String title, String body, String uri) {
        if (userId == null) return;
        JsonObject n = new JsonObject();
        n.addProperty("userId", userId);
        n.addProperty("title", title);
        n.addProperty("body", body);
        n.addProperty("uri", uri);
        n.addProperty("isRead", false);
        n.addProperty("publishedAt", iso(new Date()));
        put("notifications", n);
    }

    private JsonObject report(String kind, String id, String by) {
        JsonObject report = new JsonObject();
        report.addProperty("kind", kind);
        report.addProperty("itemId", id);
        report.addProperty("reportedBy", by);
        return put("reports", report);
    }

    // ---------------------------------------------------------------- posts

    /** The post type that a path's {type} names. */
    private static String kind(String pathType) {
        switch (pathType) {
            case "articles": return "article";
            case "questions": return "question";
            case "answers": return "answer";
            case "albums": return "album";
            case "videos": return "video";
            case "submissions": return "submission";
            case "comments": return "comment";
            case "contests": return "contest";
            case "surveys": return "survey";
            case "polls": return "poll";
            default: return pathType;
        }
    }

    private JsonObject post(String type, String id) throws HttpError {
        JsonObject post = id == null ? null : table("posts").get(id);
        if (post == null || !type.equals(str(post, "type"))) throw new HttpError(404, "No such " + type);
        return post;
    }

    private List<JsonObject> posts(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject post : table("posts").values()) if (type.equals(str(post, "type"))) out.add(post);
        return out;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> out = new ArrayList<>(table("posts").values());
        Collections.reverse(out);
        return out;
    }

    /** Answers, comments and contest entries are shown inside their parents, not as feed items. */
    private boolean inFeed(JsonObject post) {
        String type = str(post, "type");
        return !"answer".equals(type) && !"comment".equals(type) && !"submission".equals(type)
                && !"draft".equalsIgnoreCase(str(post, "status")) && !inSurvey(str(post, "id"));
    }

    /** A survey's polls are shown inside the survey, not as feed items of their own. */
    private boolean inSurvey(String pollId) {
        for (JsonObject survey : posts("survey")) {
            if (survey.has("pollIds") && survey.getAsJsonArray("pollIds").contains(new JsonPrimitive(pollId))) return true;
        }
        return false;
    }

    private JsonObject newPost(Request r, String type) throws HttpError {
        JsonObject post = r.obj();
        post.remove("author");
        post.addProperty("type", type);
        post.addProperty("authorId", r.userId);
        post.addProperty("publishedAt", iso(new Date()));
        put("posts", post);
        return postView(post, r.userId);
    }

    private JsonObject editPost(Request r, String type) throws HttpError {
        JsonObject post = post(type, r.p(1));
        if (!r.userId.equals(str(post, "authorId"))) throw new HttpError(403, "You can only edit your own " + type);
        JsonObject in = r.obj();
        in.remove("author");
        in.remove("answers");
        merge(post, in, "id", "type", "authorId");
        return postView(post, r.userId);
    }

    private JsonObject postView(JsonObject post, String viewer) {
        JsonObject v = post.deepCopy();
        String type = str(post, "type"), id = str(post, "id");
        String key = pathType(type) + "/" + id;
        Set<String> likers = set(likes, key);
        v.addProperty("likesCount", likers.size());
        v.addProperty("isLiked", likers.contains(viewer));
        v.addProperty("isBookmarked", set(bookmarks, viewer).contains(type + "/" + id));
        v.addProperty("isMyPost", viewer != null && viewer.equals(str(post, "authorId")));
        if (str(post, "authorId") != null && table("users").containsKey(str(post, "authorId"))
                && !bool(post, "isAnonymous")) {
            v.add("author", userView(table("users").get(str(post, "authorId")), viewer));
        }
        if ("question".equals(type)) {
            JsonArray answers = new JsonArray();
            boolean mine = false;
            for (JsonObject a : posts("answer")) {
                if (id.equals(str(a, "questionId"))) {
                    answers.add(postView(a, viewer));
                    mine |= viewer != null && viewer.equals(str(a, "authorId"));
                }
            }
            v.add("answers", answers);
            v.addProperty("answerCount", answers.size());
            v.addProperty("hasMyAnswer", mine);
            v.addProperty("isAskedQuestion", viewer != null && viewer.equals(str(post, "authorId")));
        }
        if ("article".equals(type)) {
            JsonArray comments = new JsonArray();
            List<JsonObject> all = posts("comment");
            Collections.reverse(all);
            for (JsonObject c : all) if (id.equals(str(c, "articleId"))) comments.add(postView(c, viewer));
            v.add("comments", comments);
            v.addProperty("commentsCount", comments.size());
        }
        if ("contest".equals(type)) {
            List<JsonObject> entries = submissions(id, viewer);
            JsonArray list = new JsonArray();
            boolean mine = false;
            for (JsonObject s : entries) {
                list.add(s);
                mine |= bool(s, "isMyPost");
            }
            v.add("submissions", list);
            v.addProperty("submissionCount", entries.size());
            v.addProperty("hasMyPost", mine);
            v.remove("prizes");
        }
        if ("poll".equals(type) || "survey".equals(type)) pollView(v, viewer);
        return v;
    }

    private static String pathType(String type) {
        return "video".equals(type) ? "videos" : type + "s";
    }

    private List<JsonObject> submissions(String contestId, String viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : posts("submission")) {
            if (contestId.equals(str(s, "contestId"))) out.add(0, postView(s, viewer));
        }
        return out;
    }

    private Object react(Request r) throws HttpError {
        String type = kind(r.p(1));
        JsonObject post = post(type, r.p(2));
        String key = pathType(type) + "/" + r.p(2);
        switch (r.p(3)) {
            case "like":
                if (set(likes, key).add(r.userId) && !r.userId.equals(str(post, "authorId"))) {
                    notifyUser(str(post, "authorId"), "New like", "Someone liked your " + type, null);
                }
                break;
            case "unlike":
                set(likes, key).remove(r.userId);
                break;
            default:
                set(bookmarks, r.userId).add(type + "/" + r.p(2));
        }
        return postView(post, r.userId);
    }

    private Object search(Request r, String type) {
        String query = r.query.getOrDefault("query", "").toLowerCase(Locale.US);
        String filter = type == null || "All".equalsIgnoreCase(type) ? null : type.toLowerCase(Locale.US);
        if (filter != null && filter.endsWith("s")) filter = filter.substring(0, filter.length() - 1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject post : newestFirst()) {
            if (!inFeed(post) || filter != null && !filter.equals(str(post, "type"))) continue;
            String text = (String.valueOf(str(post, "title")) + " " + String.valueOf(str(post, "body"))).toLowerCase(Locale.US);
            if (!query.isEmpty() && text.contains(query)) out.add(postView(post, r.userId));
        }
        return out;
    }

    private static boolean hasTopic(JsonObject post, String topic) {
        if (topic == null || !post.has("topics") || !post.get("topics").isJsonArray()) return false;
        for (JsonElement t : post.getAsJsonArray("topics")) if (topic.equalsIgnoreCase(t.getAsString())) return true;
        return false;
    }

    private static boolean sharesTopic(JsonObject a, JsonObject b) {
        if (!b.has("topics") || !b.get("topics").isJsonArray()) return false;
        for (JsonElement t : b.getAsJsonArray("topics")) if (hasTopic(a, t.getAsString())) return true;
        return false;
    }

    private static boolean sharesWord(JsonObject a, JsonObject b) {
        String other = String.valueOf(str(a, "title")).toLowerCase(Locale.US);
        for (String word : String.valueOf(str(b, "title")).toLowerCase(Locale.US).split("\\W+")) {
            if (word.length() > 3 && other.contains(word)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- polls and surveys

    private Object pollResponse(Request r) throws HttpError {
        JsonObject in = r.obj();
        JsonObject poll = post("poll", str(in, "pollId"));
        boolean known = false;
        for (JsonElement o : poll.has("options") ? poll.getAsJsonArray("options") : new JsonArray()) {
            known |= String.valueOf(str(in, "name")).equals(str(o.getAsJsonObject(), "name"));
        }
        if (!known && !("text".equals(str(poll, "pollType")) && str(in, "name") != null && !str(in, "name").trim().isEmpty())) {
            throw new HttpError(400, "No such option in this poll");
        }
        for (JsonObject old : table("pollResponses").values()) {
            if (r.userId.equals(str(old, "authorId")) && str(poll, "id").equals(str(old, "pollId"))) {
                throw new HttpError(400, "You have already answered this poll");
            }
        }
        in.addProperty("authorId", r.userId);
        put("pollResponses", in);
        if (str(in, "surveyId") != null) return postView(post("survey", str(in, "surveyId")), r.userId);
        return postView(poll, r.userId);
    }

    private void pollView(JsonObject v, String viewer) {
        if ("survey".equals(str(v, "type"))) {
            // The viewer's next unanswered poll comes first; featuredIndex is its 1-based place in the survey.
            JsonArray polls = new JsonArray(), answered = new JsonArray();
            boolean completed = true;
            for (JsonElement id : v.has("pollIds") ? v.getAsJsonArray("pollIds") : new JsonArray()) {
                JsonObject poll = table("posts").get(id.getAsString());
                if (poll == null) continue;
                JsonObject pv = poll.deepCopy();
                pollView(pv, viewer);
                completed &= bool(pv, "hasMyResponse");
                (bool(pv, "hasMyResponse") ? answered : polls).add(pv);
            }
            v.addProperty("featuredIndex", Math.min(answered.size() + 1, answered.size() + polls.size()));
            polls.addAll(answered);
            v.add("polls", polls);
            v.addProperty("count", polls.size());
            v.addProperty("isCompleted", completed && polls.size() > 0);
            return;
        }
        int total = 0, mine = -1;
        boolean answered = false;
        JsonArray options = v.has("options") ? v.getAsJsonArray("options") : new JsonArray();
        for (int i = 0; i < options.size(); i++) {
            JsonObject o = options.get(i).getAsJsonObject();
            int count = 0;
            for (JsonObject resp : table("pollResponses").values()) {
                if (str(v, "id").equals(str(resp, "pollId")) && String.valueOf(str(o, "name")).equals(str(resp, "name"))) {
                    count++;
                    if (viewer != null && viewer.equals(str(resp, "authorId"))) mine = i;
                }
            }
            o.addProperty("count", count);
        }
        // Every answer counts, also the free-text answers of a text poll, which match no option.
        for (JsonObject resp : table("pollResponses").values()) {
            if (!str(v, "id").equals(str(resp, "pollId"))) continue;
            total++;
            answered |= viewer != null && viewer.equals(str(resp, "authorId"));
        }
        v.addProperty("totalResponses", total);
        v.addProperty("hasMyResponse", answered);
        v.addProperty("responseIndex", mine);
    }

    // ---------------------------------------------------------------- files

    private Object upload(Request r) throws HttpError {
        String ct = r.contentType == null ? "" : r.contentType;
        int b = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/") || b < 0) throw new HttpError(400, "Expected a multipart upload");
        String boundary = "--" + ct.substring(b + 9).replace("\"", "");
        String all = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find() || !"file".equals(name.group(1))) continue;
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            JsonObject file = new JsonObject();
            file.addProperty("name", filename.find() ? filename.group(1) : "file");
            file.addProperty("type", type.find() ? type.group(1) : "application/octet-stream");
            file.addProperty("container", "uploads");
            put("files", file);
            file.addProperty("url", url() + "/files/" + str(file, "id"));
            fileBytes.put(str(file, "id"), content.getBytes(StandardCharsets.ISO_8859_1));
            return file;
        }
        throw new HttpError(400, "No part named file");
    }

    // ---------------------------------------------------------------- store helpers

    private Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(String.valueOf(key), k -> new LinkedHashSet<>());
    }

    private JsonObject put(String table, JsonObject item) {
        String now = iso(new Date());
        if (str(item, "id") == null) item.addProperty("id", String.format(Locale.US, "%024x", nextId++));
        if (!item.has("createdAt") || item.get("createdAt").isJsonNull()) item.addProperty("createdAt", now);
        item.addProperty("updatedAt", now);
        item.remove("local_id");
        table(table).put(str(item, "id"), item);
        return item;
    }

    private JsonObject find(String table, String id) throws HttpError {
        JsonObject item = id == null ? null : table(table).get(id);
        if (item == null) throw new HttpError(404, "Not found");
        return item;
    }

    private JsonObject mine(String table, String id, String ownerKey, String userId) throws HttpError {
        JsonObject item = find(table, id);
        if (!userId.equals(str(item, ownerKey))) throw new HttpError(403, "Not yours");
        return item;
    }

    private List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table).values()) if (value != null && value.equals(str(o, key))) out.add(o);
        return out;
    }

    /** A PUT body merges into what is stored: keys it carries replace, others stay. */
    private static void merge(JsonObject into, JsonObject from, String... fixed) {
        outer:
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            for (String f : fixed) if (f.equals(e.getKey())) continue outer;
            if (e.getKey().equals("local_id") || e.getValue().isJsonNull()) continue;
            into.add(e.getKey(), e.getValue());
        }
        into.addProperty("updatedAt", iso(new Date()));
    }

    /** The app sends vitals as Wt/Ht (or weight/height); they are kept as Wt/Ht. */
    private static JsonObject vitals(JsonObject v) {
        if (v.has("weight")) v.add("Wt", v.remove("weight"));
        if (v.has("height")) v.add("Ht", v.remove("height"));
        return v;
    }

    private JsonObject page(List<JsonObject> items, Request r, String key) {
        int limit = parse(r.query.get("limit"), 10);
        int from = parse(r.query.get("nextToken"), 0);
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + limit); i++) list.add(items.get(i));
        out.add(key, list);
        if (from + limit < items.size()) out.addProperty("nextToken", String.valueOf(from + limit));
        else out.add("nextToken", JsonNull.INSTANCE);
        return out;
    }

    private static int parse(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean() && e.getAsBoolean();
    }

    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static Date date(String s) throws HttpError {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return f.parse(s);
            } catch (Exception ignored) {
                // the next format
            }
        }
        throw new HttpError(400, "Bad date: " + s);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json";
        try {
            String path = ex.getRequestURI().getPath();
            // An uploaded file, also as the image server's /unsafe/<options>/<image url> (served at its own size).
            int files = path.lastIndexOf("/files/");
            if (files >= 0 && (files == 0 || path.startsWith("/unsafe/")) && "GET".equals(ex.getRequestMethod())) {
                String id = path.substring(files + 7);
                byte[] bytes;
                JsonObject file;
                synchronized (this) {
                    bytes = fileBytes.get(id);
                    file = table("files").get(id);
                }
                if (bytes == null) throw new HttpError(404, "No such file");
                send(ex, 200, str(file, "type"), bytes);
                return;
            }
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.path = path;
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.raw = readAll(ex.getRequestBody());
            parseQuery(ex.getRequestURI().getRawQuery(), r.query);
            if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(r.raw, StandardCharsets.UTF_8), r.form);
            } else if (r.contentType != null && r.contentType.contains("json") && r.raw.length > 0) {
                r.body = new JsonParser().parse(new String(r.raw, StandardCharsets.UTF_8));
            }
            Object result;
            synchronized (this) {
                lastHeaders.put(r.method + " " + path, ex.getRequestHeaders());
                r.token = ex.getRequestHeaders().getFirst("authorization");
                r.userId = r.token == null ? null : tokens.get(r.token);
                result = dispatch(r);
            }
            out = gson.toJson(result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result))
                    .getBytes(StandardCharsets.UTF_8);
        } catch (HttpError e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("name", "Error");
            error.addProperty("message", e.getMessage());
            error.addProperty("status", e.status);
            JsonObject wrap = new JsonObject();
            wrap.add("error", error);
            out = gson.toJson(wrap).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            out = ("{\"error\":{\"name\":\"Error\",\"message\":\"Bad request\",\"status\":400}}").getBytes(StandardCharsets.UTF_8);
        }
        send(ex, status, type, out);
    }

    private Object dispatch(Request r) throws HttpError {
        boolean pathMatched = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathMatched = true;
            if (!route.method.equals(r.method)) continue;
            if (route.auth && r.userId == null) throw new HttpError(401, "Authorization required");
            r.m = m;
            return route.handler.handle(r);
        }
        throw new HttpError(pathMatched ? 405 : 404, "No route for " + r.method + " " + r.path);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
