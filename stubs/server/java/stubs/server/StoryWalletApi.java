// Stand-in for the app's backend (which doesn't exist here): the chat-story editor's endpoints (envelope
// code 200 / message / data: categories, chapter load, save, meta update, picture upload) and the egg wallet's
// endpoints (code 100 / msg: create, bind, list, details, rename, reward transfer, chain query, extract), all
// answered from the state kept here.
package stubs.server;

import static stubs.server.StandInServer.err;
import static stubs.server.StandInServer.m;
import static stubs.server.StandInServer.ok;
import static stubs.server.StandInServer.okMsg;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StoryWalletApi {
    private final StandInServer srv;
    private final Store st;
    /** bid -> book meta (bookname, keyword, cover, category) and its chapters cid -> {actors, story}. */
    private final Map<String, Map<String, Object>> books = new LinkedHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> chapters = new LinkedHashMap<>();
    private final Map<String, Wallet> wallets = new LinkedHashMap<>();
    /** Eggs already extracted to a wallet, by account id; an account earns one egg a minute of reading. */
    private final Map<Integer, Integer> extracted = new LinkedHashMap<>();
    private int uploads;

    private static final class Wallet {
        String address, pwd, name;
        int balance;
        final List<Map<String, Object>> trades = new ArrayList<>();
    }

    StoryWalletApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        srv.on("/data/category", this::categories);
        srv.on("/api/upload", this::upload);
        String w = "/dandan/api/blockChain/";
        srv.on(w + "createAccount", this::createAccount);
        srv.on(w + "bindAccount", this::bindAccount);
        srv.on(w + "account", this::account);
        srv.on(w + "accountDetails", this::details);
        srv.on(w + "exceptional", this::exceptional);
        srv.on(w + "getChain", r -> ok(m("chainNum", String.valueOf(eggs(r)))));
        srv.on(w + "msgAuthCode", this::authCode);
        srv.on(w + "extractChain", this::extract);
        srv.on("/app/api/blockChain/renameAccount", this::rename);
    }

    /** The story paths that carry ids: /data/books/{bid}/chapters/{cid}, POST /api/books/{bid}[/chapters/{cid}]. */
    StandInServer.Api route(StandInServer.Req r) {
        String[] s = r.path.split("/");
        if (r.path.startsWith("/data/books/") && s.length == 6 && "chapters".equals(s[4])) {
            return q -> chapter(s[3], s[5]);
        }
        if (r.path.startsWith("/api/books/") && s.length == 6 && "chapters".equals(s[4]) && r.p.containsKey("bookname")) {
            return q -> updateMeta(q, s[3], s[5]);
        }
        if (r.path.startsWith("/api/books/") && s.length == 4 && r.p.containsKey("story")) {
            return q -> save(q, s[3]);
        }
        return null;
    }

    private static Map<String, Object> story(Object data) {
        return m("code", 200, "message", "ok", "data", data);
    }

    private Object categories(StandInServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : st.cat.getAsJsonArray("categories")) {
            list.add(m("id", e.getAsJsonObject().get("clsID").getAsString(), "name", e.getAsJsonObject().get("clsName").getAsString()));
        }
        return story(m("category", list));
    }

    private Object chapter(String bid, String cid) {
        Map<String, Object> book = books.get(bid);
        Map<String, Object> ch = chapters.getOrDefault(bid, Map.of()).get(cid);
        if (ch == null && !"newbook".equals(cid)) {
            return m("code", 404, "message", "no such story chapter: " + bid + "/" + cid);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        if (book != null) {
            out.putAll(book);
        }
        out.put("bid", book == null ? "" : bid);
        out.put("cid", ch == null ? "" : cid);
        out.put("actors", ch == null ? new ArrayList<>() : ch.get("actors"));
        out.put("story", ch == null ? new ArrayList<>() : ch.get("story"));
        return story(out);
    }

    private Object save(StandInServer.Req r, String bid) {
        if ("newbook".equals(bid) || !books.containsKey(bid)) {
            bid = String.valueOf(900001 + books.size());
            books.put(bid, new LinkedHashMap<>(m("bookname", "", "keyword", "", "cover", "", "category", "0")));
            chapters.put(bid, new LinkedHashMap<>());
        }
        Map<String, Map<String, Object>> list = chapters.get(bid);
        String cid = String.valueOf(list.size() + 1);
        list.put(cid, m("actors", JsonParser.parseString(r.s("actors")), "story", JsonParser.parseString(r.s("story")), "title", r.s("title")));
        return story(m("bid", bid, "cid", cid));
    }

    private Object updateMeta(StandInServer.Req r, String bid, String cid) {
        Map<String, Object> book = books.get(bid);
        if (book == null || !chapters.get(bid).containsKey(cid)) {
            return m("code", 404, "message", "no such story chapter: " + bid + "/" + cid);
        }
        for (String k : new String[]{"bookname", "keyword", "cover", "category"}) {
            book.put(k, r.s(k));
        }
        return story(null);
    }

    private Object upload(StandInServer.Req r) {
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) {
            return m("code", 400, "message", "no file part");
        }
        uploads++;
        return story(m("imgurl", srv.base + "/img/" + r.s("type") + "/upload" + uploads + ".png"));
    }

    // ---------------------------------------------------------------- wallet

    private int accId(StandInServer.Req r) {
        return r.acc == null ? 0 : r.acc.id;
    }

    private int eggs(StandInServer.Req r) {
        return r.acc == null ? 0 : r.acc.readSeconds / 60 - extracted.getOrDefault(accId(r), 0);
    }

    private Map<String, Object> info(Wallet w) {
        return m("wallet", "eggs", "id", w.address.substring(w.address.length() - 8), "accountName", w.name, "balance", String.valueOf(w.balance),
                "address", w.address, "version", "1", "publicKey", "");
    }

    private Object createAccount(StandInServer.Req r) {
        if (r.s("pwd").length() < 8) {
            return err(101, "the password must have at least 8 characters");
        }
        Wallet w = new Wallet();
        w.address = String.format("0x%040x", 0x5eed00L + wallets.size() * 7919L + System.identityHashCode(w));
        w.pwd = r.s("pwd");
        w.name = "account " + (wallets.size() + 1);
        wallets.put(w.address, w);
        return ok(info(w));
    }

    private Object bindAccount(StandInServer.Req r) {
        Wallet w = wallets.get(r.s("address").trim());
        if (w == null) {
            return err(101, "no such wallet address");
        }
        return ok(info(w));
    }

    private Object account(StandInServer.Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        int total = 0;
        for (String address : r.s("address").split("[|]")) {
            Wallet w = wallets.get(address.trim());
            if (w != null) {
                list.add(info(w));
                total += w.balance;
            }
        }
        return ok(m("accountTotalAmount", String.valueOf(total), "accountList", list));
    }

    private Object details(StandInServer.Req r) {
        Wallet w = wallets.get(r.s("address"));
        if (w == null) {
            return err(101, "no such wallet address");
        }
        Map<String, Object> out = info(w);
        out.put("tradingList", w.trades);
        return ok(out);
    }

    private Object rename(StandInServer.Req r) {
        Wallet w = wallets.get(r.s("address"));
        if (w == null || r.s("accountName").isEmpty()) {
            return err(101, w == null ? "no such wallet address" : "the name is empty");
        }
        w.name = r.s("accountName");
        return ok(info(w));
    }

    private Object exceptional(StandInServer.Req r) {
        Wallet from = wallets.get(r.s("address"));
        Wallet to = wallets.get(r.s("toAddress"));
        int chain = r.i("chain", -1);
        if (from == null || to == null) {
            return err(101, "no such wallet address");
        }
        if (!from.pwd.equals(r.s("pwd"))) {
            return err(102, "wrong password");
        }
        if (chain <= 0 || chain > from.balance) {
            return err(103, "not enough eggs");
        }
        from.balance -= chain;
        to.balance += chain;
        String time = Store.time(System.currentTimeMillis());
        from.trades.add(0, m("toName", to.name, "chain", String.valueOf(chain), "time", time, "loss", "-" + chain, "state", "done"));
        to.trades.add(0, m("toName", from.name, "chain", String.valueOf(chain), "time", time, "loss", "+" + chain, "state", "done"));
        return okMsg("reward sent", m("publicKey", ""));
    }

    private Object authCode(StandInServer.Req r) {
        String phone = r.s("phoneNum");
        if (!phone.matches("1\\d{10}")) {
            return err(101, "not a mobile number: " + phone);
        }
        st.authCodes.put(phone, String.valueOf(100000 + (int) (Math.random() * 900000)));
        return ok("code sent");
    }

    private Object extract(StandInServer.Req r) {
        Wallet w = wallets.get(r.s("address"));
        int have = eggs(r);
        if (w == null) {
            return err(101, "no such wallet address");
        }
        if (!r.s("msgAuthCode").equals(st.authCodes.get(r.s("phoneNum")))) {
            return err(114, "wrong verification code");
        }
        int n = r.i("chainNum", -1);
        if (n <= 0 || n > have) {
            return err(103, "not enough eggs");
        }
        st.authCodes.remove(r.s("phoneNum"));
        extracted.merge(accId(r), n, Integer::sum);
        w.balance += n;
        w.trades.add(0, m("toName", w.name, "chain", String.valueOf(n), "time", Store.time(System.currentTimeMillis()), "loss", "+" + n, "state", "done"));
        return okMsg("eggs extracted", null);
    }
}
