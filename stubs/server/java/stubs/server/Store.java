// Stand-in for the app's backend (which doesn't exist here): the server's state — the catalogue read from
// catalogue.json, and the accounts, sessions, balances, purchases, votes, comments and reading history that
// requests create and change.
package stubs.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

final class Store {
    // ------------------------------------------------------------ catalogue (from catalogue.json)
    static final class Chapter {
        String title, text;
        int duration, pages;
    }

    /** A book, an audio album or a comic: kind "book", "audio" or "comic". */
    static final class Work {
        String id, kind, name, author, narrator, category, gender, desc, bookType, updateDate;
        boolean serial, recommend;
        int chapterPrice, freeChapters, bookPrice, heat;
        List<Chapter> chapters = new ArrayList<>();
        // state
        int weeksVote, monthlyVote, rewardTotal;
    }

    static final class Comment {
        String id, workId, parentId = "", userName, content, date;
        int sex, level;
        String isTip = "0";
        boolean top;
    }

    final JsonObject cat;
    final Map<String, Work> works = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();

    // ------------------------------------------------------------ accounts and sessions
    static final class Hist {
        String workId;
        int chapterNum = 1, offset;
        long time;
    }

    static final class Account {
        int id;
        String username, password, nickname, sex = "0", birthday = "", area = "", phone = "", wechatUid = "";
        boolean guest, giftTaken, autoBuy, recharged;
        int coins, scrolls, recommendVotes, monthVotes, readSeconds, endBatch;
        long vipUntil;
        String preference = "1";
        final Set<String> bought = new HashSet<>();
        final Map<String, Hist> history = new LinkedHashMap<>();
        final Set<String> signedDays = new HashSet<>();
        final Set<String> weekGifts = new HashSet<>();
        final List<Map<String, Object>> votes = new ArrayList<>();
        final List<Map<String, Object>> tickets = new ArrayList<>();
        final Map<String, Integer> redPackets = new HashMap<>();
        final Set<String> openedRedPackets = new HashSet<>();

        boolean vip() {
            return vipUntil > System.currentTimeMillis();
        }
    }

    final Map<String, Account> sessions = new HashMap<>();
    final List<Account> accounts = new ArrayList<>();
    final Map<String, String> authCodes = new HashMap<>();
    final Map<String, String[]> grants = new HashMap<>();
    final Map<String, String> orders = new LinkedHashMap<>();
    final List<String> feedback = new ArrayList<>();
    final Map<String, Integer> flowCounts = new HashMap<>();
    final String base;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001, nextComment = 1;

    Store(JsonObject cat, String base) {
        this.cat = cat;
        this.base = base;
        for (String kind : new String[] {"book", "audio", "comic"}) {
            for (Work w : StandInServer.GSON.fromJson(cat.get(kind + "s"), Work[].class)) {
                w.kind = kind;
                works.put(w.id, w);
            }
        }
        for (Comment c : StandInServer.GSON.fromJson(cat.get("comments"), Comment[].class)) {
            c.id = String.valueOf(nextComment++);
            comments.add(c);
        }
    }

    int num(String key) {
        return cat.get(key).getAsInt();
    }

    String str(String key) {
        return cat.get(key).getAsString();
    }

    List<Work> works(String kind) {
        List<Work> out = new ArrayList<>();
        for (Work w : works.values()) {
            if (w.kind.equals(kind)) {
                out.add(w);
            }
        }
        return out;
    }

    Work work(String id, String kind) {
        Work w = works.get(id);
        return w != null && w.kind.equals(kind) ? w : null;
    }

    // ------------------------------------------------------------ accounts

    String token() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    Account newAccount(boolean guest) {
        Account a = new Account();
        a.id = nextId++;
        a.guest = guest;
        a.username = (guest ? "guest" : "user") + a.id;
        a.password = token().substring(0, 10);
        a.nickname = (guest ? "Guest " : "Reader ") + a.id;
        a.coins = num("newAccountCoins");
        a.scrolls = num("newAccountScrolls");
        a.recommendVotes = num("weeklyRecommendVotes");
        a.monthVotes = 0;
        accounts.add(a);
        return a;
    }

    Account byName(String name) {
        for (Account a : accounts) {
            if (a.username.equals(name) || (!a.phone.isEmpty() && a.phone.equals(name))) {
                return a;
            }
        }
        return null;
    }

    /** The app sends passwords either plain or as Base64(password + "ifeng"). */
    static boolean passwordMatches(Account a, String given) {
        if (given.isEmpty()) {
            return false;
        }
        if (given.equals(a.password) || given.equals(a.password + "ifeng")) {
            return true;
        }
        try {
            String dec = new String(Base64.getDecoder().decode(given.trim()), StandardCharsets.UTF_8);
            return dec.equals(a.password + "ifeng") || dec.equals(a.password);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    static String plainPassword(String given) {
        try {
            String dec = new String(Base64.getDecoder().decode(given.trim()), StandardCharsets.UTF_8);
            if (dec.endsWith("ifeng")) {
                return dec.substring(0, dec.length() - 5);
            }
        } catch (IllegalArgumentException ignored) {
            // not Base64: taken as typed
        }
        return given.endsWith("ifeng") ? given.substring(0, given.length() - 5) : given;
    }

    /** Opens a new session for the account; the response carries it as Set-Cookie sessionid. */
    String login(Account a, StandInServer.Req r) {
        String sid = token();
        sessions.put(sid, a);
        r.setCookie = sid;
        r.acc = a;
        return sid;
    }

    void dropAccount(Account a) {
        accounts.remove(a);
        sessions.values().removeIf(x -> x == a);
    }

    // ------------------------------------------------------------ money and entitlement

    boolean isVipChapter(Work w, int n) {
        return n > w.freeChapters;
    }

    /** True when the account may read/hear/see chapter n of the work. */
    boolean entitled(Account a, Work w, int n) {
        if (!isVipChapter(w, n)) {
            return true;
        }
        if (a == null) {
            return false;
        }
        if ("4".equals(w.bookType) && a.vip()) {
            return true;
        }
        return a.bought.contains(w.id + ":all") || a.bought.contains(w.id + ":" + n);
    }

    /** Pays from vouchers first, then coins; false (nothing taken) when both together are short. */
    boolean pay(Account a, int price) {
        if (a.scrolls + a.coins < price) {
            return false;
        }
        int fromScrolls = Math.min(a.scrolls, price);
        a.scrolls -= fromScrolls;
        a.coins -= price - fromScrolls;
        return true;
    }

    int chapterPrice(Account a, Work w) {
        return a != null && a.vip() ? w.chapterPrice * 8 / 10 : w.chapterPrice;
    }

    /** Unpaid VIP chapters from..to (inclusive, clipped). */
    List<Integer> unpaid(Account a, Work w, int from, int to) {
        List<Integer> out = new ArrayList<>();
        for (int n = Math.max(1, from); n <= Math.min(to, w.chapters.size()); n++) {
            if (!entitled(a, w, n)) {
                out.add(n);
            }
        }
        return out;
    }

    void addTicket(Account a, int count, String reason) {
        a.scrolls += count;
        a.tickets.add(StandInServer.m("ticketValidDate", day(System.currentTimeMillis() + 30L * 86400000L),
                "ticketAttainReason", reason, "ticketUseWay", "any paid chapter", "ticketCount", count,
                "ticketTotalCount", count, "ticketUseState", 1));
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    Hist touch(Account a, Work w, int chapterNum, int offset) {
        Hist h = a.history.computeIfAbsent(w.id, k -> new Hist());
        h.workId = w.id;
        h.chapterNum = Math.max(1, Math.min(chapterNum, w.chapters.size()));
        h.offset = Math.max(0, offset);
        h.time = System.currentTimeMillis();
        return h;
    }

    Comment addComment(Account a, String workId, String parentId, String content) {
        Comment c = new Comment();
        c.id = String.valueOf(nextComment++);
        c.workId = workId;
        c.parentId = parentId;
        c.userName = a.nickname;
        c.sex = "1".equals(a.sex) ? 1 : 0;
        c.content = content;
        c.level = 1 + a.readSeconds / 3600;
        c.date = time(System.currentTimeMillis());
        comments.add(c);
        return c;
    }

    // ------------------------------------------------------------ URLs and files

    String cover(Work w) {
        return base + "/img/cover/" + w.id + ".png?w=240&h=320";
    }

    String scheme(Work w) {
        switch (w.kind) {
            case "audio":
                return "fread://fyreader?type=audioBookDetail&id=" + w.id;
            case "comic":
                return "fread://readcomic?comicId=" + w.id + "&chapterNum=1";
            default:
                return "fread://fyreader?type=bookDetail&id=" + w.id;
        }
    }

    /** A one-off address for one entitled chapter file (read by /files/...). */
    String grant(Work w, int n, String ext) {
        String t = token();
        grants.put(t, new String[] {w.id, String.valueOf(n)});
        return base + "/files/" + w.kind + "/" + t + "." + ext;
    }

    Object file(String path) throws Exception {
        String[] seg = path.split("/");
        if (seg.length < 4) {
            return StandInServer.err(404, "no such file: " + path);
        }
        String name = seg[3];
        String[] g = grants.get(name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
        Work w = g == null ? null : works.get(g[0]);
        if (w == null) {
            return StandInServer.err(404, "no such file: " + path);
        }
        int n = Integer.parseInt(g[1]);
        Chapter c = w.chapters.get(n - 1);
        switch (w.kind) {
            case "book":
                return new StandInServer.Raw(200, "application/octet-stream", chapterFile(c.title + "\n" + c.text));
            case "audio":
                return new StandInServer.Raw(200, "audio/wav", silence(c.duration));
            default:
                return StandInServer.err(404, "no such file: " + path);
        }
    }

    /** The reader's chapter format: "ifeng", 4 bytes, an 8-byte header whose low two bytes give a block
     * length, that block, 16 bytes, then gzip of the UTF-16LE text. */
    static byte[] chapterFile(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("ifeng".getBytes(StandardCharsets.US_ASCII));
        out.write(new byte[4]);
        byte[] block = "stand-in".getBytes(StandardCharsets.US_ASCII);
        byte[] header = new byte[8];
        header[0] = (byte) block.length;
        out.write(header);
        out.write(block);
        out.write(new byte[16]);
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_16LE));
        }
        return out.toByteArray();
    }

    /** A mono 8 kHz 8-bit WAV of silence. */
    static byte[] silence(int seconds) {
        int n = 8000 * Math.max(1, seconds);
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) 0x80);
        }
        return b.array();
    }
}
