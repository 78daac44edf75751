// Stand-in for the app's backend (which doesn't exist here): shelf and reading endpoints — shelf
// recommendations, events, reading history, update badges, book directory, chapter info (with one-off chapter
// file addresses), purchases, book end, reader ad switch, audio albums and comics.
package stubs.server;

import static stubs.server.StandInServer.done;
import static stubs.server.StandInServer.err;
import static stubs.server.StandInServer.m;
import static stubs.server.StandInServer.needLogin;
import static stubs.server.StandInServer.ok;
import static stubs.server.StandInServer.okMsg;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each handler takes one request and returns the answer object built with StandInServer's helpers.
 * Error codes used here: 104 unknown title or chapter, 121 past the last chapter, 136 no record,
 * 137 no album parts, 138 nothing left to buy, 141 too little money, 149 must be bought first, 101
 * bad purchase request.
 */
final class ReadApi {
    private final StandInServer srv;
    private final Store st;

    ReadApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    /**
     * Book, audio and comic purchases and histories share buyOne, buyBatch and addHistory, told
     * apart only by the id field name and the work kind, so a change there reaches all three.
     */
    void register() {
        srv.on("/api/bookshelf/recommend", this::shelfRecommend);
        srv.on("/api/bookshelf/getEventList", this::events);
        srv.on("/api/bookshelf/historyTimeline", this::timeline);
        srv.on("/api/bookshelf/deleteHistory", this::deleteHistory);
        srv.on("/api/bookshelf/bookUpdateInfo", this::updateInfo);
        srv.on("/api/bookshelf/directory", this::directory);
        srv.on("/api/read/chapterInfo", this::chapterInfo);
        srv.on("/api/read/buyChapter", r -> buyOne(r, "bookId", "book"));
        srv.on("/api/read/getBuyBatchChapter", this::batchInfo);
        srv.on("/api/read/buyBatchChapter", r -> buyBatch(r, "book"));
        srv.on("/api/read/buyBook", this::buyBook);
        srv.on("/api/read/addHistory", r -> addHistory(r, "bookId", "book"));
        srv.on("/api/read/getHistory", this::getHistory);
        srv.on("/api/read/endInfo", this::endInfo);
        srv.on("/api/read/endChangeMoreInfo", this::endInfo);
        srv.on("/api/ad/switch", r -> ok(m("adInfo", st.cat.get("readerAds"))));
        srv.on("/api/audiobook/albumDetail", this::album);
        srv.on("/api/audiobook/directory", this::audioDirectory);
        srv.on("/api/audiobook/getBuyBatchChapter", this::audioBatchInfo);
        srv.on("/api/audiobook/buyChapter", r -> buyOne(r, "bookId", "audio"));
        srv.on("/api/audiobook/buyBatchChapter", r -> buyBatch(r, "audio"));
        srv.on("/api/audiobook/addHistory", this::audioHistory);
        srv.on("/api/comic/read/chapterInfo", this::comicChapter);
        srv.on("/api/comic/read/buyChapter", r -> buyOne(r, "comicId", "comic"));
        srv.on("/api/comic/read/getHistory", this::comicHistory);
        srv.on("/api/comic/read/addHistory", r -> addHistory(r, "comicId", "comic"));
        srv.on("/api/comic/bookstore/addBookShelf", this::comicShelf);
        srv.on("/api/comic/bookstore/directory", this::comicDirectory);
    }

    // ---------------------------------------------------------------- shelf

    /** Recommends catalogue books the account has no history with. */
    private Object shelfRecommend(StandInServer.Req r) {
        List<Object> list = new ArrayList<>();
        for (Store.Work w : st.works("book")) {
            // Without an account every book qualifies; with one, any book it has a history entry
            // for is left out.
            if (r.acc == null || !r.acc.history.containsKey(w.id)) {
                list.add(m("id", w.id, "bookname", w.name, "author", w.author, "intro", w.desc, "coverUrl", st.cover(w)));
            }
        }
        // Only the first four are sent, but the message counts all of them: 7 eligible books give
        // 4 entries and "7 books picked for you".
        return ok(m("bookInfoList", list.subList(0, Math.min(4, list.size())),
                "recommendInfo", m("content", list.size() + " books picked for you", "url", st.base + "/h5/free")));
    }

    private Object events(StandInServer.Req r) {
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : st.cat.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            // startDays and endDays are day offsets from this moment, so the check below holds
            // exactly when startDays is 0 or less and endDays is above 0; startDays -1 and endDays
            // 3 give an event that began a day ago and ends in three days, recomputed on every
            // call.
            long start = now + ev.get("startDays").getAsLong() * 86400000L;
            long end = now + ev.get("endDays").getAsLong() * 86400000L;
            if (start <= now && end > now) {
                out.add(m("eventId", ev.get("eventId").getAsString(), "eventName", ev.get("eventName").getAsString(),
                        "eventDesc", ev.get("eventDesc").getAsString(), "picUrl", st.base + "/img/event/" + ev.get("eventId").getAsString() + ".png?w=560&h=600",
                        "linkUrl", st.base + "/h5/event?id=" + ev.get("eventId").getAsString(), "nativeUrl", ev.get("nativeUrl").getAsString(),
                        "startTime", start, "endTime", end));
            }
        }
        return ok(m("eventList", out));
    }

    private static int typeCode(String kind) {
        // Book 0, comic 1, anything else 2; updateInfo uses its own codes (book 2, comic 1, audio
        // 3).
        return "book".equals(kind) ? 0 : "comic".equals(kind) ? 1 : 2;
    }

    private Object timeline(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        // Copied before sorting so the account's history map is left as it is; newest first by
        // time.
        List<Store.Hist> hs = new ArrayList<>(r.acc.history.values());
        hs.sort((a, b) -> Long.compare(b.time, a.time));
        List<Object> out = new ArrayList<>();
        for (Store.Hist h : hs) {
            // Each history key is looked up directly among the catalogue works.
            Store.Work w = st.works.get(h.workId);
            out.add(m("bookname", w.name, "author", w.author, "bookId", w.id, "coverUrl", st.cover(w), "chapterTotalNum", w.chapters.size(),
                    "createTime", h.time, "isSerial", w.serial, "readChapterNum", h.chapterNum, "type", typeCode(w.kind)));
        }
        return ok(m("bookList", out));
    }

    private Object deleteHistory(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        // remove answers null when the account had no entry for that id, which is reported as 136.
        if (r.acc.history.remove(r.s("bookId")) == null) {
            return err(136, "no history for " + r.s("bookId"));
        }
        return okMsg("deleted", m());
    }

    /** bookIds / comicIds / voicedIds are '|'-joined; answers each known id with its chapter count. */
    private Object updateInfo(StandInServer.Req r) {
        List<Object> out = new ArrayList<>();
        String[][] asks = {{"bookIds", "book", "2"}, {"comicIds", "comic", "1"}, {"voicedIds", "audio", "3"}};
        for (String[] ask : asks) {
            // split takes a regex, so the bar is escaped; ids are trimmed, so "a| b" yields "a"
            // and "b".
            for (String id : r.s(ask[0]).split("\\|")) {
                Store.Work w = st.work(id.trim(), ask[1]);
                if (w != null) {
                    out.add(m("bookId", w.id, "type", Integer.parseInt(ask[2]), "chapterTotalNum", w.chapters.size()));
                }
            }
        }
        return ok(m("bookInfo", out));
    }

    // ---------------------------------------------------------------- books

    static String chapterId(Store.Work w, int n) {
        // The work id followed by a three-digit number: id "b1" and chapter 7 give "b1007".
        return w.id + String.format("%03d", n);
    }

    /**
     * Reverses chapterId: "b1007" with id "b1" gives 7. A wrong prefix, a length other than id
     * plus three, or non-digits gives -1; a sign such as "-05" parses to a negative number, so
     * callers reject anything below 1.
     */
    static int chapterNum(Store.Work w, String chapterId) {
        try {
            if (chapterId.startsWith(w.id) && chapterId.length() == w.id.length() + 3) {
                return Integer.parseInt(chapterId.substring(w.id.length()));
            }
        } catch (NumberFormatException ignored) {
            // falls through
        }
        return -1;
    }

    /** Chapter download addresses need the private key the app decrypts with, so none are given here. */
    private Object directory(StandInServer.Req r) {
        Store.Work w = st.work(r.s("bookId"), "book");
        if (w == null) {
            return err(104, "no such book: " + r.s("bookId"));
        }
        List<Object> list = new ArrayList<>();
        // Chapters are numbered from 1 while the list is indexed from 0, hence n - 1.
        for (int n = 1; n <= w.chapters.size(); n++) {
            list.add(m("chapterNum", n, "chapterId", chapterId(w, n), "chapterName", w.chapters.get(n - 1).title,
                    "isVipChapte", st.isVipChapter(w, n), "isPay", st.entitled(r.acc, w, n), "chapterUrl", "", "chapterFutrueUrl", ""));
        }
        return ok(m("bookInfo", m("bookId", w.id, "bookName", w.name, "totalNum", w.chapters.size()), "chapterList", list));
    }

    private Map<String, Object> account(Store.Account a) {
        // No account reads as zero coins, zero vouchers and auto-buy off; isNoTip is 1 only when
        // auto-buy is on.
        return m("balance", a == null ? 0 : a.coins, "scrolls", a == null ? 0 : a.scrolls, "isNoTip", a != null && a.autoBuy ? 1 : 0);
    }

    /** 100 + a one-off file address when the chapter may be read (auto-buying when the account asked for it; isPay = must still be bought);
     * 149 + prices when it must be bought first; 121 past the last chapter. */
    private Object chapterInfo(StandInServer.Req r) {
        Store.Work w = st.work(r.s("bookId"), "book");
        if (w == null) {
            return err(104, "no such book: " + r.s("bookId"));
        }
        // A missing or zero chapter number means chapter 1.
        int n = Math.max(1, r.i("chapterNum", 1));
        if (n > w.chapters.size()) {
            return err(121, "this is the last chapter");
        }
        Store.Account a = r.acc;
        // Runs before the entitlement check, so a chapter bought automatically is answered as
        // readable in this same call.
        autoBuy(a, w, n);
        boolean may = st.entitled(a, w, n);
        // The listed chapter price is asked for with no account, unlike the purchase handlers,
        // which pass it. Member prices are 80% with integer division: a price of 13 gives 13 * 8 /
        // 10 = 10.
        Map<String, Object> d = m("bookId", w.id, "chapterNum", n, "chapterName", w.chapters.get(n - 1).title, "chapterId", chapterId(w, n),
                "isPay", !may, "isFree", !st.isVipChapter(w, n), "isBuyBook", w.bookPrice > 0, "bookName", w.name, "bookAuthor", w.author,
                "chapterTotalSize", w.chapters.size(), "bookCoverPicUrl", st.cover(w), "isSerial", w.serial, "fileType", 0,
                "bookSpecialOffer", false, "accountInfo", account(a), "chapterPrice", st.chapterPrice(null, w),
                "monthlyChapterPrice", w.chapterPrice * 8 / 10, "bookPrice", w.bookPrice, "monthlyBookPrice", w.bookPrice * 8 / 10,
                "isMonthly", a != null && a.vip() ? 1 : 0, "isFirstRecharge", a != null && a.recharged ? 0 : 1,
                "monthlyDes", "VIP members pay 80%", "bookType", w.bookType);
        if (!may) {
            // The full data, prices and balance included, still goes with 149 so the app can offer
            // the purchase; no file address is granted.
            return m("code", 149, "msg", "this chapter must be bought first", "data", d);
        }
        d.put("chapterUrl", st.grant(w, n, "ifz"));
        d.put("chapterFutrueUrl", "");
        return ok(d);
    }

    private Object buyOne(StandInServer.Req r, String idKey, String kind) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Work w = st.work(r.s(idKey), kind);
        int n = w == null ? -1 : chapterNum(w, r.s("chapterId"));
        // When the title is unknown n is -1, so the first test already answers 104 and w.chapters
        // is never read on null.
        if (n < 1 || n > w.chapters.size()) {
            return err(104, "no such chapter: " + r.s("chapterId"));
        }
        // The auto-buy choice is saved on every call, even when the chapter is already owned or
        // payment then fails.
        r.acc.autoBuy = "1".equals(r.s("isNoTip"));
        if (st.entitled(r.acc, w, n)) {
            return okMsg("already yours", account(r.acc));
        }
        // Nothing is recorded unless payment succeeds; owned chapters are kept as "id:n", while a
        // whole-book purchase is kept as "id:all".
        if (!st.pay(r.acc, st.chapterPrice(r.acc, w))) {
            return err(141, "not enough coins and vouchers");
        }
        r.acc.bought.add(w.id + ":" + n);
        return okMsg("bought", account(r.acc));
    }

    /** Batches from chapter n: the next 1, 5, 10 unpaid chapters and all the rest (batchId = count, 0 = all). */
    private List<Object> batches(Store.Account a, Store.Work w, int from, boolean audio) {
        // Traced with 7 unpaid chapters: 1 and 5 are offered, 10 is skipped as too many, and "all"
        // becomes "All 7". With exactly 5, "all" is skipped as a copy of the 5 option; with 0,
        // every option is skipped and callers answer 138. The first option kept is pre-checked,
        // and vouchers shown are capped at the price.
        List<Object> out = new ArrayList<>();
        int total = st.unpaid(a, w, from, w.chapters.size()).size();
        for (int size : new int[] {1, 5, 10, 0}) {
            int count = size == 0 ? total : size;
            if (count > total || count == 0 || size == 0 && (total == 1 || total == 5 || total == 10)) {
                continue;
            }
            int price = count * st.chapterPrice(a, w);
            out.add(m("batchId", String.valueOf(size), "title", size == 0 ? "All " + count : count + " chapters", "subTitle", price + " coins",
                    "price", price, "monthlyChapterPrice", count * w.chapterPrice * 8 / 10, "scrolls", a == null ? 0 : Math.min(a.scrolls, price),
                    "type", audio ? 1 : 0, "isChecked", out.isEmpty()));
        }
        return out;
    }

    private Object batchInfo(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Work w = st.work(r.s("bookId"), "book");
        if (w == null) {
            return err(143, "no such book: " + r.s("bookId"));
        }
        // A start past the last chapter still names the last chapter in payInfo because of the min
        // below.
        int from = Math.max(1, r.i("chapterNum", 1));
        List<Object> list = batches(r.acc, w, from, false);
        if (list.isEmpty()) {
            return err(138, "nothing left to buy");
        }
        return ok(m("batchList", list, "accountInfo", account(r.acc), "isBuyBook", w.bookPrice > 0, "isBookSpecialOffer", false,
                "bookSpecialOffer", false, "monthlyBookPrice", w.bookPrice * 8 / 10,
                "payInfo", m("chapterName", w.chapters.get(Math.min(from, w.chapters.size()) - 1).title, "isMonthly", r.acc.vip() ? 1 : 0,
                        "isFirstRecharge", r.acc.recharged ? 0 : 1, "monthlyDes", "VIP members pay 80%", "bookPrice", w.bookPrice,
                        "monthlyBookPrice", w.bookPrice * 8 / 10)));
    }

    private Object buyBatch(StandInServer.Req r, String kind) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Work w = st.work(r.s("bookId"), kind);
        if (w == null) {
            return err(104, "no such title: " + r.s("bookId"));
        }
        // Books without a start number buy from chapter 1; audio falls back to the number inside
        // chapterId, and max keeps a bad id from giving -1.
        int from = r.i("chapterNum", -1);
        if (from < 1) {
            from = "audio".equals(kind) ? Math.max(1, chapterNum(w, r.s("chapterId"))) : 1;
        }
        // batchId is the number of chapters, 0 meaning all; any positive size is accepted, so
        // batchId 3 with 7 unpaid buys the first 3.
        int size = r.i("batchId", -1);
        if (size < 0) {
            return err(101, "no such batch: " + r.s("batchId"));
        }
        List<Integer> todo = st.unpaid(r.acc, w, from, w.chapters.size());
        if (size > 0 && todo.size() > size) {
            todo = todo.subList(0, size);
        }
        if (todo.isEmpty()) {
            return err(138, "nothing left to buy");
        }
        // Charged as one sum, so a failed payment buys none of the batch.
        if (!st.pay(r.acc, todo.size() * st.chapterPrice(r.acc, w))) {
            return err(141, "not enough coins and vouchers");
        }
        for (int n : todo) {
            r.acc.bought.add(w.id + ":" + n);
        }
        return okMsg(todo.size() + " chapters bought", account(r.acc));
    }

    private Object buyBook(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Work w = st.work(r.s("bookId"), "book");
        if (w == null || w.bookPrice <= 0) {
            return err(101, "this book is sold by chapter");
        }
        if (r.acc.bought.contains(w.id + ":all")) {
            return okMsg("already yours", account(r.acc));
        }
        // Members pay 80% of the book price, rounded down by integer division.
        int price = r.acc.vip() ? w.bookPrice * 8 / 10 : w.bookPrice;
        if (!st.pay(r.acc, price)) {
            return err(141, "not enough coins and vouchers");
        }
        r.acc.bought.add(w.id + ":all");
        return okMsg("book bought", account(r.acc));
    }

    private Object addHistory(StandInServer.Req r, String idKey, String kind) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Work w = st.work(r.s(idKey), kind);
        if (w == null) {
            return err(104, "no such title: " + r.s(idKey));
        }
        // Audio reports its position as a chapterId, books and comics as a chapterNum defaulting
        // to 1.
        int n = "audio".equals(kind) ? chapterNum(w, r.s("chapterId")) : r.i("chapterNum", 1);
        st.touch(r.acc, w, n, r.i("elementOffset", 0));
        // Each report adds 0 to 21600 seconds (six hours), so a negative or huge readTime cannot
        // swing the total.
        r.acc.readSeconds += Math.max(0, Math.min(r.i("readTime", 0), 6 * 3600));
        return done("saved");
    }

    private Object getHistory(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Hist h = r.acc.history.get(r.s("bookId"));
        Store.Work w = st.work(r.s("bookId"), "book");
        if (h == null || w == null) {
            return err(136, "no reading record");
        }
        // The saved chapter number indexes the chapter list directly.
        return ok(m("bookId", w.id, "bookName", w.name, "chapterNum", h.chapterNum, "chapterOffset", h.offset,
                "chapterName", w.chapters.get(h.chapterNum - 1).title,
                "tip", "Last read: " + w.chapters.get(h.chapterNum - 1).title + " (" + Store.time(h.time) + ")"));
    }

    /** endChangeMoreInfo rotates the recommendations on each call. */
    private Object endInfo(StandInServer.Req r) {
        Store.Work w = st.work(r.s("bookId"), "book");
        if (w == null) {
            return err(104, "no such book: " + r.s("bookId"));
        }
        // Only endChangeMoreInfo from a logged-in account moves the rotation; each such call
        // advances it by one.
        int shift = 0;
        if (r.acc != null && r.path.endsWith("endChangeMoreInfo")) {
            shift = ++r.acc.endBatch;
        }
        List<Store.Work> others = new ArrayList<>(st.works("book"));
        others.remove(w);
        List<Object> rec = new ArrayList<>();
        List<Object> chat = new ArrayList<>();
        // Each other book is visited once, starting at the shift: with 10 others and shift 3 the
        // list starts at the fourth. At most 8 recommendations and 2 same-category picks are
        // taken; with no other book the loop never runs, so the modulo never divides by zero.
        for (int i = 0; i < others.size(); i++) {
            Store.Work o = others.get((i + shift) % others.size());
            if (rec.size() < 8) {
                rec.add(m("bookId", o.id, "bookName", o.name, "bookCoverUrl", st.cover(o)));
            }
            if (chat.size() < 2 && o.category.equals(w.category)) {
                chat.add(m("bookId", o.id, "bookName", o.name, "bookCoverUrl", st.cover(o), "author", o.author, "recommend", o.desc));
            }
        }
        List<Object> modules = new ArrayList<>();
        for (String t : new String[] {"comment", "reward", "share"}) {
            modules.add(m("type", t, "badgeUrl", st.base + "/img/badge/" + t + ".png?w=48&h=48"));
        }
        return ok(m("modules", modules, "recommendBooks", rec, "chatBooks", chat, "isSerial", w.serial));
    }

    // ---------------------------------------------------------------- audio

    private Object album(StandInServer.Req r) {
        Store.Work w = st.work(r.s("bookId"), "audio");
        if (w == null) {
            return err(104, "this album has been taken down");
        }
        return ok(m("bookInfo", m("bookId", w.id, "title", w.name, "author", w.author, "auchor", w.narrator,
                        "auchorUrl", st.base + "/img/narrator/" + w.id + ".png", "coverImage", st.cover(w), "desc", w.desc,
                        "isSerial", w.serial ? "1" : "0", "priceDesc", w.chapterPrice + " coins per part after part " + w.freeChapters,
                        "totalPartNum", w.chapters.size()),
                "extended", m("partPageSize", 20)));
    }

    /** The player parses code 100 + a data object (AudioBatchListInfo) and toasts any other code, so a saved record answers 100 + {}. */
    private Object audioHistory(StandInServer.Req r) {
        Object res = addHistory(r, "bookId", "audio");
        // The cast relies on addHistory always answering a Map; a code of 211 is turned into 100
        // with an empty data object, and every other answer passes through unchanged.
        return Integer.valueOf(211).equals(((Map<?, ?>) res).get("code")) ? ok(m()) : res;
    }

    private Object audioDirectory(StandInServer.Req r) {
        Store.Work w = st.work(r.s("bookId"), "audio");
        if (w == null) {
            return err(137, "no such album: " + r.s("bookId"));
        }
        int from = Math.max(1, r.i("chapterNum", 1));
        // getNum defaults to every part; zero or negative still yields one part, since the loop
        // caps at max(1, count).
        int count = r.i("getNum", w.chapters.size());
        List<Object> list = new ArrayList<>();
        for (int n = from; n <= w.chapters.size() && list.size() < Math.max(1, count); n++) {
            boolean may = st.entitled(r.acc, w, n);
            list.add(m("chapterId", chapterId(w, n), "chapterNum", n, "chapterName", w.chapters.get(n - 1).title,
                    "isVipChapter", st.isVipChapter(w, n) ? 1 : 0, "isPay", may ? 1 : 0, "createTime", w.updateDate + " 08:00:00",
                    "url", may ? st.grant(w, n, "wav") : "", "duration", (long) w.chapters.get(n - 1).duration));
        }
        if (list.isEmpty()) {
            return err(137, "no parts");
        }
        // Reverses only the parts selected for this page, not the whole album.
        if (r.i("isOrder", 0) == 1) {
            java.util.Collections.reverse(list);
        }
        return ok(m("chapterList", list));
    }

    private Object audioBatchInfo(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Work w = st.work(r.s("bookId"), "audio");
        int n = w == null ? -1 : chapterNum(w, r.s("chapterId"));
        if (n < 1) {
            return err(104, "no such part: " + r.s("chapterId"));
        }
        // type "1" builds the batches from part 1 rather than from the part asked for.
        List<Object> list = batches(r.acc, w, "1".equals(r.s("type")) ? 1 : n, true);
        if (list.isEmpty()) {
            return err(138, "nothing left to buy");
        }
        for (Object o : list) {
            // the one-part option is type 0 (buy this part, may switch on auto-buy); batches are type 1
            @SuppressWarnings("unchecked") Map<String, Object> b = (Map<String, Object>) o;
            if ("1".equals(b.get("batchId"))) {
                b.put("type", 0);
            }
        }
        return ok(m("batchList", list, "accountInfo", account(r.acc)));
    }

    /** Buys chapter n for an account that asked to buy automatically, when it may not read it yet. */
    private void autoBuy(Store.Account a, Store.Work w, int n) {
        // Tests entitlement first so nothing is charged for a readable chapter; no account never
        // buys, and a failed payment leaves the chapter locked, which the caller then answers as
        // 149.
        if (!st.entitled(a, w, n) && a != null && a.autoBuy && st.pay(a, st.chapterPrice(a, w))) {
            a.bought.add(w.id + ":" + n);
        }
    }

    // ---------------------------------------------------------------- comics

    private Object comicChapter(StandInServer.Req r) {
        Store.Work w = st.work(r.s("comicId"), "comic");
        if (w == null) {
            return err(104, "no such comic: " + r.s("comicId"));
        }
        int n = Math.max(1, r.i("chapterNum", 1));
        if (n > w.chapters.size()) {
            return err(121, "this is the last chapter");
        }
        Store.Account a = r.acc;
        autoBuy(a, w, n);
        // Resumes at the account's saved offset for this comic, or 0 when it has none.
        return comicInfo(a, w, n, a != null && a.history.containsKey(w.id) ? a.history.get(w.id).offset : 0, "");
    }

    private Object comicInfo(Store.Account a, Store.Work w, int n, int offset, String tip) {
        boolean may = st.entitled(a, w, n);
        List<Object> pages = new ArrayList<>();
        if (may) {
            // Page images are listed only for a readable chapter; otherwise the list and
            // chapterUrl stay empty.
            for (int p = 1; p <= w.chapters.get(n - 1).pages; p++) {
                pages.add(m("picUrl", st.base + "/img/comic/" + w.id + "/" + n + "/" + p + ".png?w=720&h=1000"));
            }
        }
        Map<String, Object> pay = m("chapterName", w.chapters.get(n - 1).title, "chapterNum", n, "chapterId", chapterId(w, n),
                "chapterPrice", st.chapterPrice(a, w), "bookPrice", w.bookPrice, "isBuyBook", w.bookPrice > 0, "bookId", w.id, "isPay", !may);
        pay.putAll(account(a));
        Map<String, Object> d = m("comicInfo", m("comicId", w.id, "comicName", w.name, "coverUrl", st.cover(w),
                        "chapterTotalNum", w.chapters.size(), "isSerial", w.serial),
                "chapterInfo", m("chapterId", chapterId(w, n), "chapterName", w.chapters.get(n - 1).title, "chapterNum", n,
                        "elementOffset", offset, "chapterUrl", may ? st.base + "/img/comic/" + w.id + "/" + n + "/1.png" : "", "tip", tip,
                        "chapterUrlList", pages));
        if (!may) {
            d.put("payInfo", pay); // the app reads any payInfo block as "chapter must be bought"
        }
        return may ? ok(d) : m("code", 149, "msg", "this chapter must be bought first", "data", d);
    }

    private Object comicHistory(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Work w = st.work(r.s("comicId"), "comic");
        Store.Hist h = w == null ? null : r.acc.history.get(w.id);
        if (h == null) {
            return err(136, "no reading record");
        }
        // The answer is the saved chapter's info plus a prompt to continue from it.
        return comicInfo(r.acc, w, h.chapterNum, h.offset, "Continue from " + w.chapters.get(h.chapterNum - 1).title + "?");
    }

    private Object comicShelf(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Work w = st.work(r.s("comicId"), "comic");
        if (w == null) {
            return err(104, "no such comic: " + r.s("comicId"));
        }
        // Adds a history entry at chapter 1, offset 0 only when none exists, so progress already
        // saved is kept.
        if (!r.acc.history.containsKey(w.id)) {
            st.touch(r.acc, w, 1, 0);
        }
        return done("added to the shelf");
    }

    private Object comicDirectory(StandInServer.Req r) {
        Store.Work w = st.work(r.s("comicId"), "comic");
        if (w == null) {
            return err(104, "no such comic: " + r.s("comicId"));
        }
        int at = Math.max(1, r.i("chapterNum", 1));
        int count = Math.max(1, r.i("getNum", 500));
        boolean next = !"0".equals(r.s("isNext"));
        // isNext "0" pages backward through the chapters before the one asked for: at 20 with
        // count 5 that is 15 to 19, while forward gives 20 to 24, capped at the total; backward
        // from chapter 1 gives 1 to 0, an empty list.
        int from = next ? at : Math.max(1, at - count);
        int to = next ? Math.min(w.chapters.size(), at + count - 1) : at - 1;
        List<Object> list = new ArrayList<>();
        for (int n = from; n <= to; n++) {
            list.add(m("chapterNum", n, "chapterID", chapterId(w, n), "chapterName", w.chapters.get(n - 1).title,
                    "isVipChapter", st.isVipChapter(w, n), "isPay", st.entitled(r.acc, w, n)));
        }
        return ok(m("comicInfo", m("comicId", w.id, "comicName", w.name, "totalNum", w.chapters.size()), "chapterList", list));
    }
}
