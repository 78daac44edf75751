// Stand-in for the app's backend (which doesn't exist here): bookstore endpoints — channel tabs and lists,
// new books, rankings, book room, categories, finished books, book detail, comments, rewards, votes, hot
// spots, gift bag, audio-book lists. Lists are built from the catalogue and the current votes/rewards.
package stubs.server;

import static stubs.server.StandInServer.done;
import static stubs.server.StandInServer.err;
import static stubs.server.StandInServer.m;
import static stubs.server.StandInServer.needLogin;
import static stubs.server.StandInServer.ok;
import static stubs.server.StandInServer.okMsg;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class StoreApi {
    private final StandInServer srv;
    private final Store st;

    StoreApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        srv.on("/api/bookStore/titleItems", r -> ok(st.cat.get("tabs")));
        srv.on("/api/bookStore/list", this::storeList);
        srv.on("/api/bookStore/audiobooklist", this::audioList);
        srv.on("/api/bookStore/audiobooklist/more", r -> ok(m("list", cells(st.works("audio"), "heat"))));
        srv.on("/api/audiobook/vipBookList", r -> ok(m("list", StandInServer.page(cells(st.works("audio"), "new"), r.i("pageNum", 1) - 1, r.i("pageSize", 15)))));
        srv.on("/api/newBook", this::newBook);
        srv.on("/api/rank/list", this::rank);
        srv.on("/api/newBookRoom/list", this::bookRoom);
        srv.on("/api/newClassify/titleItems", this::classifyTitles);
        srv.on("/api/newClassify/list", this::classifyList);
        srv.on("/api/finishBook/list", this::finished);
        srv.on("/api/books", this::detail);
        srv.on("/api/comment/list", this::commentList);
        srv.on("/api/bookstore/comment", r -> comment(r, "bookId"));
        srv.on("/api/comic/bookstore/comment", r -> comment(r, "comicId"));
        srv.on("/api/bookstore/reply", this::reply);
        srv.on("/api/comic/bookstore/reply", this::reply);
        srv.on("/api/bookstore/rewardInfo", r -> rewardInfo(r, "bookId"));
        srv.on("/api/comic/bookstore/rewardInfo", r -> rewardInfo(r, "comicId"));
        srv.on("/api/bookstore/reward", r -> reward(r, "bookId"));
        srv.on("/api/comic/bookstore/reward", r -> reward(r, "comicId"));
        srv.on("/api/bookstore/voteInfo", this::voteInfo);
        srv.on("/api/bookstore/vote", this::vote);
        srv.on("/api/bookstore/hotSpot", this::hotSpot);
        srv.on("/api/BICountInfoList", r -> {
            st.flowCounts.merge(r.s("flow_id"), 1, Integer::sum);
            return done("counted");
        });
        srv.on("/api/getGiftBagInfo", r -> r.acc == null || r.acc.giftTaken ? done("no gift") : ok(m("scrolls", st.num("giftScrolls"), "content", st.num("giftScrolls") + " vouchers for new readers")));
        srv.on("/api/receiverGiftBag", this::receiveGift);
    }

    // ---------------------------------------------------------------- cells

    Map<String, Object> cell(Store.Work w) {
        String state = w.serial ? "Serialising" : "Finished";
        return m("scheme", st.scheme(w), "title", w.name, "imageUrl", st.cover(w), "author", w.author, "desc", w.desc,
                "classify", categoryName(w.category), "bookStateStr", state, "heatNum", String.valueOf(UserApi.heat(w)),
                "bookType", Integer.parseInt(w.bookType == null ? "1" : w.bookType), "bookId", w.id);
    }

    List<Object> cells(List<Store.Work> ws, String order) {
        List<Store.Work> sorted = new ArrayList<>(ws);
        if ("heat".equals(order)) {
            sorted.sort(Comparator.comparingInt(UserApi::heat).reversed());
        } else if ("vote".equals(order)) {
            sorted.sort(Comparator.comparingInt((Store.Work w) -> w.weeksVote + 5 * w.monthlyVote).reversed());
        } else if ("new".equals(order)) {
            sorted.sort(Comparator.comparing((Store.Work w) -> w.updateDate).reversed());
        }
        List<Object> out = new ArrayList<>();
        for (Store.Work w : sorted) {
            out.add(cell(w));
        }
        return out;
    }

    String categoryName(String id) {
        for (JsonElement e : st.cat.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("clsID").getAsString().equals(id)) {
                return e.getAsJsonObject().get("clsName").getAsString();
            }
        }
        return "";
    }

    private List<Store.Work> booksFor(String gender) {
        List<Store.Work> out = new ArrayList<>();
        for (Store.Work w : st.works("book")) {
            if (gender.isEmpty() || gender.equals(w.gender)) {
                out.add(w);
            }
        }
        return out;
    }

    private String tabGender(String titleId) {
        for (JsonElement e : st.cat.getAsJsonArray("tabs")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("titleID").getAsString().equals(titleId)) {
                return t.has("gender") ? t.get("gender").getAsString() : "";
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- channel lists

    /** Page 0 (no pageNum): banner, hot grid, first 15 of the list; pageNum n: the list's n-th 15; then nothing. */
    private Object storeList(StandInServer.Req r) {
        String gender = tabGender(r.s("titleID"));
        if (gender == null) {
            return err(104, "no such channel: " + r.s("titleID"));
        }
        List<Object> all = cells(booksFor(gender), "heat");
        List<Object> modules = new ArrayList<>();
        int page = r.i("pageNum", 0);
        if (page <= 0) {
            modules.add(m("modelType", 1, "title", "", "isHasMore", "0", "scheme", "", "list", all.subList(0, Math.min(3, all.size()))));
            modules.add(m("modelType", 5, "title", "Hot now", "isHasMore", "0", "scheme", ""));
            modules.add(m("modelType", 7, "title", "Hot now", "isHasMore", "0", "scheme", "", "list", all.subList(0, Math.min(3, all.size()))));
            modules.add(m("modelType", 5, "title", "You may like", "isHasMore", "0", "scheme", ""));
            modules.add(m("modelType", 6, "title", "You may like", "isHasMore", "0", "scheme", "", "list", StandInServer.page(all, 0, 15)));
            // The store's own lists, linked as the category row links them.
            modules.add(m("modelType", 3, "title", "Explore", "isHasMore", "0", "scheme", "", "list", List.of(
                    m("title", "Library", "scheme", "fread://fyreader?type=bookRoom", "imageUrl", st.base + "/img/entry/room.png?w=88&h=88"),
                    m("title", "Rankings", "scheme", "fread://fyreader?type=leaderBoard", "imageUrl", st.base + "/img/entry/rank.png?w=88&h=88"),
                    m("title", "Finished", "scheme", "fread://fyreader?type=finishBook&id=1", "imageUrl", st.base + "/img/entry/finish.png?w=88&h=88"))));
        } else {
            List<Object> rest = StandInServer.page(all, page, r.i("pageSize", 15));
            if (!rest.isEmpty()) {
                modules.add(m("modelType", 6, "title", "More", "isHasMore", "0", "scheme", "", "list", rest));
            }
        }
        return ok(modules);
    }

    private Object audioList(StandInServer.Req r) {
        List<Object> modules = new ArrayList<>();
        if (r.i("pageNum", 0) <= 0) {
            List<Object> all = cells(st.works("audio"), "heat");
            modules.add(m("modelType", 1, "title", "", "isHasMore", "0", "scheme", "", "list", all.subList(0, Math.min(2, all.size()))));
            modules.add(m("modelType", 5, "title", "Popular albums", "isHasMore", "1", "scheme", "fread://fyreader?type=audioMore&moreId=1"));
            modules.add(m("modelType", 11, "title", "Popular albums", "isHasMore", "0", "scheme", "", "list", all));
        }
        return ok(modules);
    }

    private Object newBook(StandInServer.Req r) {
        List<Object> byNew = cells(st.works("book"), "new");
        String more = r.s("moreType");
        int page = Math.max(1, r.i("page", 1));
        List<Object> potential = cells(st.works("book"), "vote");
        if ("potentialExchange".equals(more) && !potential.isEmpty()) {
            int shift = (int) (System.nanoTime() % potential.size());
            List<Object> rot = new ArrayList<>(potential.subList(shift, potential.size()));
            rot.addAll(potential.subList(0, shift));
            potential = rot;
        }
        Store.Work first = st.works("book").get(0);
        return ok(m("simpleAuthorInfo", m("penName", first.author, "authorId", "a" + first.id, "representativeWork", first.name,
                        "imageUrl", st.base + "/img/author/" + first.id + ".png", "url", st.base + "/h5/author?id=" + first.id),
                "newBookTopic", st.cat.get("topics"),
                "potentialNewBooks", "potential".equals(more) ? StandInServer.page(potential, page - 1, r.i("size", 10)) : potential.subList(0, Math.min(3, potential.size())),
                "everydayUpdateBook", StandInServer.page(byNew, page - 1, r.i("size", 10))));
    }

    private Object rank(StandInServer.Req r) {
        String rankId = r.s("rankId");
        String order = "heat";
        for (JsonElement e : st.cat.getAsJsonArray("ranks")) {
            if (e.getAsJsonObject().get("clsID").getAsString().equals(rankId)) {
                order = e.getAsJsonObject().get("order").getAsString();
            }
        }
        List<Object> list = cells(booksFor(r.s("gender")), order);
        return ok(m("titleItems", st.cat.get("ranks"), "contentList", StandInServer.page(list, r.i("pageNum", 1) - 1, r.i("pageSize", 10))));
    }

    private Object bookRoom(StandInServer.Req r) {
        List<Object> titles = new ArrayList<>();
        titles.add(m("clsID", "", "titleName", "All"));
        for (JsonElement e : st.cat.getAsJsonArray("categories")) {
            titles.add(m("clsID", e.getAsJsonObject().get("clsID").getAsString(), "titleName", e.getAsJsonObject().get("clsName").getAsString()));
        }
        titles.add(m("clsID", "999", "titleName", "VIP free"));
        // Rooms are categories: each says how many of its books the tab holds and links to its classification list.
        String cls = r.s("clsID");
        List<Object> content = new ArrayList<>();
        for (JsonElement e : st.cat.getAsJsonArray("categories")) {
            String id = e.getAsJsonObject().get("clsID").getAsString();
            String name = e.getAsJsonObject().get("clsName").getAsString();
            int n = 0;
            for (Store.Work w : st.works("book")) {
                n += id.equals(w.category) && ("999".equals(cls) ? "4".equals(w.bookType) : cls.isEmpty() || cls.equals(id)) ? 1 : 0;
            }
            if (n > 0) {
                content.add(m("imageUrl", st.base + "/img/category/" + id + ".png", "title", name, "desc", String.valueOf(n),
                        "scheme", "fread://fyreader?type=classify&classfyIDs=" + id + "&titlename=" + name + "&isShow=1"));
            }
        }
        return ok(m("titleItems", titles, "contentList", StandInServer.page(content, r.i("pageNum", 1) - 1, r.i("pageSize", 16))));
    }

    private Object classifyTitles(StandInServer.Req r) {
        List<String> chosen = Arrays.asList(r.s("classfyIDs").split(","));
        List<Object> groups = new ArrayList<>();
        for (String[] ch : new String[][] {{"1", "Male"}, {"0", "Female"}}) {
            List<Object> items = new ArrayList<>();
            boolean selected = chosen.contains(ch[0]);
            for (JsonElement e : st.cat.getAsJsonArray("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("gender").getAsString().equals(ch[0])) {
                    String id = c.get("clsID").getAsString();
                    selected |= chosen.contains(id);
                    items.add(m("clsName", c.get("clsName").getAsString(), "clsID", id, "selected", chosen.contains(id)));
                }
            }
            List<Object> rows = new ArrayList<>();
            rows.add(items);
            groups.add(m("title", ch[1], "channelId", ch[0], "selected", selected, "classfys", rows));
        }
        return ok(groups);
    }

    private Object classifyList(StandInServer.Req r) {
        List<String> ids = Arrays.asList(r.s("classfyIDs").split(","));
        List<Store.Work> hit = new ArrayList<>();
        for (Store.Work w : st.works("book")) {
            if (ids.contains(w.category) || (ids.size() == 1 && ids.contains(w.gender))) {
                hit.add(w);
            }
        }
        return ok(StandInServer.page(cells(hit, "heat"), r.i("pageNum", 1) - 1, r.i("pageSize", 10)));
    }

    private Object finished(StandInServer.Req r) {
        List<Store.Work> done = new ArrayList<>();
        for (Store.Work w : st.works("book")) {
            if (!w.serial) {
                done.add(w);
            }
        }
        List<Object> all = cells(done, "heat");
        List<Object> modules = new ArrayList<>();
        if (r.i("pageNum", 1) <= 1) {
            modules.add(m("modelType", 1, "title", "", "isHasMore", "0", "scheme", "", "list", all.subList(0, Math.min(2, all.size()))));
            modules.add(m("modelType", 10, "title", "All finished books", "isHasMore", "0", "scheme", "", "list", all.subList(0, Math.min(1, all.size()))));
        }
        modules.add(m("modelType", 6, "title", "Finished", "isHasMore", "0", "scheme", "", "list", StandInServer.page(all, r.i("pageNum", 1) - 1, r.i("pageSize", 10))));
        return ok(modules);
    }

    // ---------------------------------------------------------------- detail and comments

    private Object detail(StandInServer.Req r) {
        Store.Work w = st.work(r.s("bookid").isEmpty() ? r.s("bookId") : r.s("bookid"), "book");
        if (w == null) {
            return err(104, "this book has been taken down");
        }
        List<Object> cms = new ArrayList<>();
        int total = 0;
        for (int i = st.comments.size() - 1; i >= 0; i--) {
            Store.Comment c = st.comments.get(i);
            if (c.workId.equals(w.id) && c.parentId.isEmpty()) {
                total++;
                if (cms.size() < 3) {
                    cms.add(comment(c));
                }
            }
        }
        List<Object> recomm = new ArrayList<>();
        for (Store.Work o : st.works("book")) {
            if (o != w && o.category.equals(w.category) || o != w && recomm.size() < 2) {
                recomm.add(cell(o));
            }
        }
        Store.Chapter last = w.chapters.get(w.chapters.size() - 1);
        int words = 0;
        for (Store.Chapter c : w.chapters) {
            words += c.text.length();
        }
        boolean monthly = r.acc != null && r.acc.vip();
        return ok(m("bookInfo", m("author", w.author, "bookId", w.id, "bookName", w.name, "bookType", w.bookType,
                        "category", m("name", categoryName(w.category), "id", w.category), "chapterTotal", String.valueOf(w.chapters.size()),
                        "commetList", cms, "copyright", "Stand-in catalogue", "currentTime", String.valueOf(System.currentTimeMillis()),
                        "desc", w.desc, "fontTotal", String.valueOf(words), "free", w.freeChapters >= w.chapters.size() ? "1" : "0",
                        "freeDate", "1".equals(w.bookType) || "3".equals(w.bookType) ? String.valueOf(offerEnd()) : "", "imageUrl", st.cover(w), "isQQ", "0",
                        "lastestChapter", m("title", last.title, "updateDate", String.valueOf(millis(w.updateDate))),
                        "perWordPrice", String.valueOf(w.chapterPrice), "recommList", recomm,
                        "scrollsCount", String.valueOf(w.rewardTotal), "status", String.valueOf(w.serial), "tags", categoryName(w.category),
                        "simpleAuthorInfo", m("penName", w.author, "representativeWork", w.name, "imageUrl", st.base + "/img/author/" + w.id + ".png",
                                "original", w.recommend, "url", st.base + "/h5/author?id=" + w.id, "authorId", Long.parseLong(w.id)),
                        "totalCommentCount", String.valueOf(total), "voteInfo", m("weeksVote", w.weeksVote, "monthlyVote", w.monthlyVote)),
                "isMonthly", monthly ? 1 : 0, "monthlyDes", "VIP members read VIP-free books",
                "userInfo", m("isMonthly", monthly, "monthlyDes", monthly ? "VIP until " + Store.day(r.acc.vipUntil) : "")));
    }

    /** Times the detail and comments send in milliseconds: a catalogue date's midnight, and the end of this week's offer (next Monday). */
    static long millis(String day) {
        return LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static long offerEnd() {
        LocalDate today = LocalDate.now();
        return millis(today.plusDays(8 - today.getDayOfWeek().getValue()).toString());
    }

    private Map<String, Object> comment(Store.Comment c) {
        int replies = 0;
        for (Store.Comment x : st.comments) {
            replies += x.parentId.equals(c.id) ? 1 : 0;
        }
        return m("cmContent", c.content, "cmDate", String.valueOf(millis(c.date.substring(0, 10)) + java.time.LocalTime.parse(c.date.substring(11)).toSecondOfDay() * 1000L), "cmID", c.id, "feedCount", String.valueOf(replies), "isFeedBack", replies > 0,
                "isMonthly", 0, "isTip", c.isTip, "isTop", c.top ? "1" : "0", "sex", c.sex, "userID", c.userName,
                "userIcon", st.base + "/img/avatar/" + Math.abs(c.userName.hashCode()) + ".png?w=120&h=120",
                "userLevel", String.valueOf(c.level), "userName", c.userName);
    }

    /** Without cmID: the book's comments, newest first; with cmID: that comment, then its replies. */
    private Object commentList(StandInServer.Req r) {
        String cm = r.s("cmID");
        List<Object> out = new ArrayList<>();
        for (int i = st.comments.size() - 1; i >= 0; i--) {
            Store.Comment c = st.comments.get(i);
            if (cm.isEmpty() ? c.workId.equals(r.s("bookId")) && c.parentId.isEmpty() : c.parentId.equals(cm)) {
                out.add(comment(c));
            }
        }
        if (!cm.isEmpty()) {
            for (Store.Comment c : st.comments) {
                if (c.id.equals(cm)) {
                    out.add(0, comment(c));
                }
            }
        }
        return ok(StandInServer.page(out, r.i("pageNum", 1) - 1, r.i("pageSize", 10)));
    }

    private Object comment(StandInServer.Req r, String idKey) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Work w = st.works.get(r.s(idKey));
        if (w == null) {
            return err(104, "no such title: " + r.s(idKey));
        }
        if (r.s("content").isEmpty() || r.s("content").length() > 500) {
            return err(101, "comment must be 1 to 500 characters");
        }
        Store.Comment c = st.addComment(r.acc, w.id, "", r.s("content"));
        return okMsg("comment published", m("cmID", c.id));
    }

    private Object reply(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        for (Store.Comment c : new ArrayList<>(st.comments)) {
            if (c.id.equals(r.s("commentId"))) {
                if (r.s("content").isEmpty()) {
                    return err(101, "reply is empty");
                }
                return okMsg("reply published", m("cmID", st.addComment(r.acc, c.workId, c.id, r.s("content")).id));
            }
        }
        return err(104, "no such comment: " + r.s("commentId"));
    }

    // ---------------------------------------------------------------- rewards and votes

    private Object rewardInfo(StandInServer.Req r, String idKey) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Work w = st.works.get(r.s(idKey));
        if (w == null) {
            return err(104, "no such title: " + r.s(idKey));
        }
        List<Object> givers = new ArrayList<>();
        for (Store.Account a : st.accounts) {
            int given = 0;
            for (Map<String, Object> v : a.votes) {
                given += "reward".equals(v.get("type")) && w.id.equals(v.get("workId")) ? (Integer) v.get("voteCount") : 0;
            }
            if (given > 0) {
                givers.add(m("username", a.username, "avatarUrl", st.base + "/img/avatar/" + a.id + ".png", "rewardMoney", given + "书币",
                        "nickname", a.nickname, "sex", "1".equals(a.sex) ? 1 : 0, "isMonthly", a.vip() ? 1 : 0));
            }
        }
        List<Object> amounts = new ArrayList<>();
        for (JsonElement e : st.cat.getAsJsonArray("rewards")) {
            JsonObject o = e.getAsJsonObject();
            amounts.add(m("rewardId", o.get("rewardId").getAsString(), "rewardMoney", o.get("money").getAsInt() + "书币"));
        }
        return ok(m("userInfo", m("account", String.valueOf(r.acc.coins), "rechargeUrl", st.base + "/h5/recharge"),
                "userInfoList", givers.subList(0, Math.min(3, givers.size())), "rewardInfoList", amounts));
    }

    private Object reward(StandInServer.Req r, String idKey) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Work w = st.works.get(r.s(idKey));
        if (w == null) {
            return err(104, "no such title: " + r.s(idKey));
        }
        for (JsonElement e : st.cat.getAsJsonArray("rewards")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("rewardId").getAsString().equals(r.s("rewardId"))) {
                int money = o.get("money").getAsInt();
                if (r.acc.coins < money) {
                    return err(141, "not enough coins");
                }
                r.acc.coins -= money;
                w.rewardTotal += money;
                r.acc.votes.add(m("type", "reward", "workId", w.id, "bookName", w.name, "voteCount", money, "voteTime", Store.time(System.currentTimeMillis())));
                return okMsg("thank you for the reward", m("balance", r.acc.coins));
            }
        }
        return err(101, "no such reward: " + r.s("rewardId"));
    }

    private Object voteInfo(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        List<Object> rec = new ArrayList<>();
        List<Object> month = new ArrayList<>();
        int[] nums = {1, 2, 3, 5};
        for (int i = 0; i < nums.length; i++) {
            rec.add(m("voteId", "r" + nums[i], "voteNum", nums[i], "checked", i == 0));
            month.add(m("voteId", "m" + nums[i], "voteNum", nums[i], "checked", i == 0));
        }
        return ok(m("userInfo", m("voteInstructionUrl", st.base + "/h5/vote", "remainRecommendNum", r.acc.recommendVotes, "remainMonthNum", r.acc.monthVotes),
                "recommendList", rec, "monthList", month));
    }

    /** type 1 = recommend ticket, 0 = monthly ticket; voteId names the count ("r3" = 3). */
    private Object vote(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Work w = st.works.get(r.s("bookId"));
        if (w == null) {
            return err(104, "no such book: " + r.s("bookId"));
        }
        boolean recommend = "1".equals(r.s("type"));
        int n;
        try {
            n = Integer.parseInt(r.s("voteId").substring(1));
        } catch (RuntimeException e) {
            return err(101, "no such vote option: " + r.s("voteId"));
        }
        int left = recommend ? r.acc.recommendVotes : r.acc.monthVotes;
        if (n <= 0 || n > left) {
            return err(142, recommend ? "not enough recommend tickets" : "not enough monthly tickets");
        }
        if (recommend) {
            r.acc.recommendVotes -= n;
            w.weeksVote += n;
        } else {
            r.acc.monthVotes -= n;
            w.monthlyVote += n;
        }
        r.acc.votes.add(m("type", recommend ? "1" : "0", "workId", w.id, "bookName", w.name, "voteCount", n, "voteTime", Store.time(System.currentTimeMillis())));
        return okMsg("vote counted", m("weeksVote", w.weeksVote, "monthlyVote", w.monthlyVote));
    }

    // ---------------------------------------------------------------- hot spots and gift

    private Object hotSpot(StandInServer.Req r) {
        List<Object> items = new ArrayList<>();
        for (Store.Work w : st.works("book")) {
            int n = 0;
            for (Store.Comment c : st.comments) {
                n += c.workId.equals(w.id) ? 1 : 0;
            }
            items.add(m("id", "hs" + w.id, "itemType", 1, "bookID", w.id, "url", "", "layoutType", 1 + items.size() % 3,
                    "author", w.author, "imgs", Arrays.asList(st.cover(w), st.cover(w), st.cover(w)), "commentNum", n,
                    "content", w.name + ": " + w.desc));
        }
        List<Object> page = StandInServer.page(items, r.i("page", 0), 5);
        return page.isEmpty() ? err(183, "no more items") : ok(m("hotSpotInfo", page));
    }

    private Object receiveGift(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        if (r.acc.giftTaken) {
            return err(107, "the gift was already taken");
        }
        r.acc.giftTaken = true;
        st.addTicket(r.acc, st.num("giftScrolls"), "new reader gift");
        return okMsg(st.num("giftScrolls") + " vouchers added", m("scrolls", r.acc.scrolls));
    }
}
