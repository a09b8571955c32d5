/*
 * Serves a JSON API and a server-sent answer stream from one loopback HttpServer, whose handler
 * threads come from a daemon cached pool. Each request's query string and, for POST, its form body
 * are merged into one parameter map, so a body field overrides a query field of the same name.
 * Ordinary calls run entirely inside synchronized(this), and a thrown Refused becomes a reply with
 * that status and message. The two stream paths lock only while they record the question and the
 * answer, then send chunks without the lock and take it again for each content or streamStatus
 * update. Users, codes, tokens, conversations and the shared nextId counter live in instance maps
 * guarded by that same monitor.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's two servers, which cannot be had here: the API behind
 * https://api.service.example (LoginApi, MainApi, ChatApi) and the answer stream behind
 * https://api.chatservice.example (/api/chat/stream and /api/chat/regenerate, server-sent events).
 * State lives in memory for the server's life. The question answering is not rebuilt: an answer
 * restates the question and is streamed in several chunks.
 *
 * Run: java stubs/server/ApiServer.java 8080 (binds 127.0.0.1). In a test: ApiServer.start(0),
 * then url() for the settings mx.api.url and mx.stream.url, and stop() at the end.
 *
 * Replies are {"status":0,"message":"ok","result":...} (result true where a request only acts: the
 * app treats a null result as a failure); a refused request gets another status and
 * a message (over HTTP 200 for the API, as the HTTP status for the stream). Stream events are
 * data: {"id":<answer id>,"content":"<chunk>","streamStatus":0} per chunk, then one with
 * "streamStatus":1 and empty content, then the stream closes. Conversations belong to the user
 * of the L-Auth-Token header, or, without that header, to the device id header did.
 */
public final class ApiServer {
    static final int BAD_REQUEST = 400, UNAUTHORIZED = 401, NOT_FOUND = 404;

    record Quote(long id, String content, String contentSource) {}

    record Question(long id, String question) {}

    static final class User {
        String id, telephone, nickname;
    }

    static final class Conversation {
        long id, createdAt;
        String owner, title;
        int type;
        List<Msg> messages = new ArrayList<>();
    }

    static final class Msg {
        long id, createdAt;
        String role, messageType = "TEXT", content = "";
        int evaluationStatus, streamStatus, attempt;
        Quote quote;
    }

    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final List<Quote> QUOTES = List.of(
        new Quote(1, "学而不思则罔，思而不学则殆。", "《论语·为政》"),
        new Quote(2, "千里之行，始于足下。读书也一样，[从第一页开始](xinghuo://book?id=1)。", "《道德经》"),
        new Quote(3, "不积跬步，无以至千里；不积小流，无以成江海。", "《荀子·劝学》"),
        new Quote(4, "知之者不如好之者，好之者不如乐之者。", "《论语·雍也》"));

    static final List<Question> QUESTIONS = List.of(
        new Question(1, "怎样养成每天读书的习惯？"),
        new Question(2, "读完一本书后怎样做笔记？"),
        new Question(3, "如何理解“学而不思则罔”？"),
        new Question(4, "有哪些适合睡前读的书？"),
        new Question(5, "怎样在忙碌中保持专注？"),
        new Question(6, "读书和思考哪个更重要？"));

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ApiServer");
        t.setDaemon(true);
        return t;
    });
    private final Random random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Long, Conversation> conversations = new HashMap<>();
    private long nextId = 1000;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL for both settings, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer listening on " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String call = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            if (call.equals("POST /api/chat/stream") || call.equals("POST /api/chat/regenerate")) {
                try {
                    stream(ex, p, call.endsWith("regenerate"));
                } catch (Refused e) {
                    send(ex, e.status, reply(e.status, e.getMessage(), null));
                }
                return;
            }
            String body;
            try {
                synchronized (this) {
                    body = reply(0, "ok", api(call, ex, p));
                }
            } catch (Refused e) {
                body = reply(e.status, e.getMessage(), null);
            }
            send(ex, 200, body);
        } finally {
            ex.close();
        }
    }

    private Object api(String call, HttpExchange ex, Map<String, String> p) {
        switch (call) {
            case "POST /api/user/phone/authcode": {
                String telephone = p.getOrDefault("telephone", "");
                if (!telephone.matches("\\+?\\d+(-\\d+)?")) throw new Refused(BAD_REQUEST, "请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(telephone, code);
                return code;
            }
            case "POST /api/user/phone/login": {
                String telephone = p.getOrDefault("telephone", "");
                String code = codes.get(telephone);
                if (code == null || !code.equals(p.get("authCode"))) throw new Refused(BAD_REQUEST, "验证码错误");
                codes.remove(telephone);
                User user = users.computeIfAbsent(telephone, t -> {
                    User u = new User();
                    u.id = String.valueOf(nextId++);
                    u.telephone = t;
                    u.nickname = "用户" + t.substring(Math.max(0, t.length() - 4));
                    return u;
                });
                String token = UUID.randomUUID().toString();
                tokens.put(token, user);
                return obj("id", user.id, "nickname", user.nickname, "authToken", token,
                    "telephone", user.telephone, "vipType", 0, "vipEndDate", null);
            }
            case "GET /api/user/delete": {
                User user = tokens.get(ex.getRequestHeaders().getFirst("L-Auth-Token"));
                if (user == null) throw new Refused(UNAUTHORIZED, "登录已失效，请重新登录");
                users.remove(user.telephone);
                tokens.values().removeIf(u -> u == user);
                conversations.values().removeIf(c -> c.owner.equals("user:" + user.id));
                return true;
            }
            case "POST /api/dailyquote/content": {
                LocalDate today = LocalDate.now();
                Quote q = QUOTES.get((int) Math.floorMod(today.toEpochDay(), (long) QUOTES.size()));
                return obj("id", q.id(), "content", q.content(), "contentSource", q.contentSource(), "status", 0,
                    "createdAt", today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            }
            case "POST /api/recommendedquestions/content":
                return questions(QUESTIONS.subList(0, 4));
            case "POST /api/recommendedquestions/contentAll":
                return questions(QUESTIONS);
            case "GET /api/recommendedquestions/promt": {
                Quote q = quote(number(p, "quoteId"));
                String text = plain(q.content());
                List<Object> list = new ArrayList<>();
                for (String promt : new String[] {"「" + text + "」是什么意思？", q.contentSource() + "里还有哪些名句？",
                    "「" + text + "」对今天的我有什么启发？"}) {
                    list.add(obj("promt", promt, "status", p.getOrDefault("status", "0"), "createdAt", now()));
                }
                return list;
            }
            case "POST /api/chat/create": {
                Conversation c = new Conversation();
                c.id = nextId++;
                c.owner = owner(ex);
                c.createdAt = now();
                c.type = 1;
                c.title = "新对话";
                if (p.containsKey("quoteId")) {
                    Quote q = quote(number(p, "quoteId"));
                    c.type = 2;
                    c.title = cut(plain(q.content()), 30);
                    Msg m = add(c, "SYSTEM", q.content());
                    m.messageType = "DAILY_QUOTE";
                    m.quote = q;
                } else if (p.containsKey("recommendedQuestionId")) {
                    long id = number(p, "recommendedQuestionId");
                    c.title = QUESTIONS.stream().filter(q -> q.id() == id).findFirst()
                        .orElseThrow(() -> new Refused(NOT_FOUND, "问题不存在")).question();
                }
                conversations.put(c.id, c);
                return obj("conversationId", String.valueOf(c.id));
            }
            case "GET /api/chat/conversations": {
                String owner = owner(ex);
                List<Conversation> mine = new ArrayList<>(conversations.values());
                mine.removeIf(c -> !c.owner.equals(owner));
                mine.sort(Comparator.comparingLong(ApiServer::lastAt).thenComparingLong(c -> c.id).reversed());
                List<Object> records = new ArrayList<>();
                for (Conversation c : mine) {
                    Msg last = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
                    records.add(obj("conversationId", c.id, "messageCount", c.messages.size(), "title", c.title,
                        "createdAt", c.createdAt, "lastMessageAt", lastAt(c),
                        "lastMessagePreview", last == null ? "" : cut(plain(last.content), 50), "type", c.type));
                }
                return page(records, p);
            }
            case "POST /api/chat/historydelete":
                conversations.remove(conversation(ex, p, "id").id);
                return true;
            case "GET /api/chat/messages": {
                List<Object> records = new ArrayList<>();
                for (Msg m : conversation(ex, p, "conversationId").messages) {
                    records.add(0, obj("id", m.id, "role", m.role, "content", m.content, "createdAt", m.createdAt,
                        "evaluationStatus", m.evaluationStatus, "messageType", m.messageType,
                        "streamStatus", m.streamStatus, "quote", m.quote == null ? null : obj("quoteId", m.quote.id(),
                            "content", m.quote.content(), "contentSource", m.quote.contentSource())));
                }
                return page(records, p);
            }
            case "POST /api/chat/evaluation": {
                long id = number(p, "id");
                int status = (int) number(p, "status");
                if (status < 0 || status > 2) throw new Refused(BAD_REQUEST, "评价无效");
                String owner = owner(ex);
                for (Conversation c : conversations.values()) {
                    for (Msg m : c.messages) {
                        if (m.id == id && c.owner.equals(owner) && m.role.equals("ASSISTANT")) {
                            m.evaluationStatus = status;
                            return true;
                        }
                    }
                }
                throw new Refused(NOT_FOUND, "回答不存在");
            }
            default:
                throw new Refused(NOT_FOUND, "没有这个接口：" + call);
        }
    }

    /** Stores the question (or finds the answer to replace), then streams the new answer. */
    private void stream(HttpExchange ex, Map<String, String> p, boolean regenerate) throws IOException {
        Conversation c;
        Msg answer;
        String question = null;
        synchronized (this) {
            c = conversation(ex, p, "conversationId");
            if (regenerate) {
                long id = number(p, "assistantMessageId");
                int at = -1;
                for (int i = 0; i < c.messages.size(); i++) {
                    Msg m = c.messages.get(i);
                    if (m.id == id && m.role.equals("ASSISTANT")) at = i;
                    if (at < 0 && m.role.equals("USER")) question = m.content;
                }
                if (at < 0 || question == null) throw new Refused(NOT_FOUND, "回答不存在");
                answer = message("ASSISTANT", "");
                answer.attempt = c.messages.get(at).attempt + 1;
                c.messages.set(at, answer);
            } else {
                question = p.getOrDefault("content", "").strip();
                if (question.isEmpty()) throw new Refused(BAD_REQUEST, "请输入问题");
                if (c.title.equals("新对话")) c.title = cut(question, 30);
                add(c, "USER", question);
                answer = add(c, "ASSISTANT", "");
                answer.attempt = 1;
            }
        }
        String text = "你问的是：「" + question + "」。" + (answer.attempt > 1 ? "（第 " + answer.attempt + " 次回答）" : "")
            + "\n\n这是替身服务的回答：真正的问答服务没有在这里重建，所以只把问题复述一遍，它有 "
            + question.codePointCount(0, question.length()) + " 个字。想读原书，可以[打开书](xinghuo://book?id=1)。";
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        OutputStream out = ex.getResponseBody();
        try {
            for (int i = 0; i < text.length(); ) {
                int end = text.offsetByCodePoints(i, Math.min(8, text.codePointCount(i, text.length())));
                String chunk = text.substring(i, end);
                i = end;
                event(out, answer.id, chunk, 0);
                synchronized (this) {
                    answer.content += chunk;
                }
                Thread.sleep(30);
            }
            event(out, answer.id, "", 1);
            synchronized (this) {
                answer.streamStatus = 1;
            }
        } catch (IOException | InterruptedException e) {
            synchronized (this) {
                answer.streamStatus = 2;
            }
        }
    }

    private static void event(OutputStream out, long id, String content, int status) throws IOException {
        String data = json(obj("id", id, "content", content, "streamStatus", status));
        out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** The caller's conversation named by the form field, or refused. */
    private Conversation conversation(HttpExchange ex, Map<String, String> p, String field) {
        Conversation c = conversations.get(number(p, field));
        if (c == null || !c.owner.equals(owner(ex))) throw new Refused(NOT_FOUND, "会话不存在");
        return c;
    }

    /** "user:<id>" for a known L-Auth-Token, "did:<did>" without a token; an unknown token is refused. */
    private String owner(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("L-Auth-Token");
        if (token != null && !token.isEmpty()) {
            User user = tokens.get(token);
            if (user == null) throw new Refused(UNAUTHORIZED, "登录已失效，请重新登录");
            return "user:" + user.id;
        }
        String did = ex.getRequestHeaders().getFirst("did");
        if (did == null || did.isEmpty()) throw new Refused(UNAUTHORIZED, "缺少设备标识");
        return "did:" + did;
    }

    private Msg message(String role, String content) {
        Msg m = new Msg();
        m.id = nextId++;
        m.role = role;
        m.content = content;
        m.createdAt = now();
        return m;
    }

    private Msg add(Conversation c, String role, String content) {
        Msg m = message(role, content);
        c.messages.add(m);
        return m;
    }

    private Quote quote(long id) {
        return QUOTES.stream().filter(q -> q.id() == id).findFirst().orElseThrow(() -> new Refused(NOT_FOUND, "金句不存在"));
    }

    private static long lastAt(Conversation c) {
        return c.messages.isEmpty() ? c.createdAt : c.messages.get(c.messages.size() - 1).createdAt;
    }

    private static List<Object> questions(List<Question> list) {
        List<Object> out = new ArrayList<>();
        for (Question q : list) out.add(obj("id", q.id(), "question", q.question(), "status", 0, "createdAt", 0L));
        return out;
    }

    /** CommonPage: pages start at 1. */
    private static Object page(List<Object> all, Map<String, String> p) {
        long page = p.containsKey("page") ? number(p, "page") : 1, size = p.containsKey("size") ? number(p, "size") : 20;
        if (page < 1 || size < 1) throw new Refused(BAD_REQUEST, "分页参数错误");
        int from = (int) Math.min(all.size(), (page - 1) * size), to = (int) Math.min(all.size(), page * size);
        return obj("records", all.subList(from, to), "page", page, "size", size, "total", all.size());
    }

    private static long number(Map<String, String> p, String name) {
        try {
            return Long.parseLong(p.get(name));
        } catch (NumberFormatException e) {
            throw new Refused(BAD_REQUEST, "参数错误：" + name);
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String plain(String markdown) {
        return markdown.replaceAll("\\[([^\\]]*)\\]\\([^)]*\\)", "$1");
    }

    private static String cut(String text, int max) {
        return text.length() <= max ? text : text.substring(0, max) + "…";
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static String reply(int status, String message, Object result) {
        return json(obj("status", status, "message", message, "result", result));
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static String json(Object v) {
        if (v == null) return "null";
        if (v instanceof Number || v instanceof Boolean) return v.toString();
        if (v instanceof Map<?, ?> map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            map.forEach((k, x) -> j.add(json(k.toString()) + ":" + json(x)));
            return j.toString();
        }
        if (v instanceof Collection<?> list) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            list.forEach(x -> j.add(json(x)));
            return j.toString();
        }
        StringBuilder b = new StringBuilder("\"");
        for (char ch : v.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch == '\n') b.append("\\n");
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }
}
