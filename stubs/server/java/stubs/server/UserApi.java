// Stand-in for the app's backend (which doesn't exist here): account endpoints — start switches, guest
// activation, login, user space, sign-in, tickets, VIP, recharge info, phone binding, share info, red packets.
package stubs.server;

import static stubs.server.StandInServer.err;
import static stubs.server.StandInServer.m;
import static stubs.server.StandInServer.needLogin;
import static stubs.server.StandInServer.ok;
import static stubs.server.StandInServer.okMsg;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UserApi {
    private final StandInServer srv;
    private final Store st;
    /** Avatars uploaded with the profile, by account id. */
    private final Map<Integer, byte[]> avatars = new HashMap<>();

    UserApi(StandInServer srv) {
        this.srv = srv;
        this.st = srv.store;
    }

    void register() {
        srv.on("/api/user/newSwitchControl", this::switches);
        srv.on("/api/user/active", this::activate);
        srv.on("/api/openAd", this::openAd);
        srv.on("/api/user/config", r -> ok(st.cat.get("appConfig")));
        srv.on("/api/user/getNewbie", this::newbie);
        srv.on("/api/user/loginFy", this::login);
        srv.on("/api/user/thirdLogin", this::thirdLogin);
        srv.on("/api/user/logout", this::deleteAccount);
        srv.on("/api/user/modifyPwd", this::modifyPwd);
        srv.on("/api/user/space", r -> r.acc == null ? needLogin() : ok(m("userInfo", userInfo(r.acc))));
        srv.on("/api/user/postUesrInfo", this::postUserInfo);
        srv.on("/api/user/avatar", r -> avatars.containsKey(r.i("id", -1))
                ? new StandInServer.Raw(200, "image/jpeg", avatars.get(r.i("id", -1))) : err(404, "no avatar uploaded"));
        srv.on("/api/user/isNewPay", r -> r.acc == null ? needLogin() : ok(m("isFirstRecharge", r.acc.recharged ? 0 : 1)));
        srv.on("/api/recharge/getRechargeInfo", this::rechargeInfo);
        srv.on("/api/user/getALiPayInfo", this::aliPayOrder);
        srv.on("/api/user/cancelALiPayInfo", this::aliPayCancel);
        srv.on("/api/user/huaweiPayInfo", this::huaweiPayOrder);
        srv.on("/api/user/weekSignInInfo", this::weekInfo);
        srv.on("/api/user/weekSignIn", this::weekSignIn);
        srv.on("/api/user/signGift", this::signGift);
        srv.on("/api/user/userTicketsInfo", this::tickets);
        srv.on("/api/user/getTicketUseRule", r -> ok(st.cat.get("ticketRules")));
        srv.on("/api/user/question", r -> ok(m("questions", st.cat.get("questions"))));
        srv.on("/api/user/preference", r -> ok(m("preferenceInfo", preference(r))));
        srv.on("/api/user/setPreference", this::setPreference);
        srv.on("/api/feedback", this::feedback);
        srv.on("/api/update", this::update);
        srv.on("/download/fread.apk", r -> new StandInServer.Raw(200, "application/vnd.android.package-archive",
                ("stand-in package " + st.cat.getAsJsonObject("update").get("version").getAsString()).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        srv.on("/api/user/vipEquity", this::vipEquity);
        srv.on("/api/user/getVipRecommend", this::vipRecommend);
        srv.on("/api/user/getCoinBuyVipInfo", this::coinVipInfo);
        srv.on("/api/user/coinBuyVip", this::coinBuyVip);
        srv.on("/api/books/voteList", this::voteList);
        srv.on("/api/fread/user/msgAuthCode", this::authCode);
        srv.on("/api/fread/user/msgAuthCodeWithCheck", this::authCode);
        srv.on("/api/fread/user/bindPhoneNum", this::bindPhone);
        srv.on("/api/user/getShareInfo", this::shareInfo);
        srv.on("/api/user/shareResult", r -> r.acc == null ? needLogin() : okMsg("share recorded", m()));
        srv.on("/api/operation/getReadRedPacketEvent", r -> r.acc == null ? needLogin() : ok(m("readTime", r.acc.readSeconds)));
        srv.on("/api/operation/getRedPacketInfo", this::redPacketInfo);
        srv.on("/api/operation/getRedPacket", this::openRedPacket);
    }

    // ---------------------------------------------------------------- start path

    private Object switches(StandInServer.Req r) {
        List<String> keys = Arrays.asList(r.s("configKeys").split(","));
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.cat.getAsJsonArray("switches")) {
            JsonObject s = e.getAsJsonObject();
            if (keys.contains(s.get("switchName").getAsString())) {
                out.add(s);
            }
        }
        return ok(out);
    }

    /** Guest activation: reuses the account named by username/userpwd (or by the old session), else makes a
     * new guest account; always opens a new session. */
    private Object activate(StandInServer.Req r) {
        Store.Account a = st.byName(r.s("username"));
        if (a != null && !Store.passwordMatches(a, r.s("userpwd"))) {
            a = null;
        }
        if (a == null) {
            a = st.sessions.get(r.s("session"));
        }
        if (a == null) {
            a = st.newAccount(true);
        }
        String sid = st.login(a, r);
        List<Object> books = new ArrayList<>();
        for (Store.Work w : st.works("book")) {
            if (w.recommend && books.size() < 3) {
                books.add(m("bookId", Integer.parseInt(w.id), "bookName", w.name, "isSerial", w.serial ? 1 : 0,
                        "bookCoverUrl", st.cover(w), "chapterTotalSize", w.chapters.size(), "bookStatus", w.serial ? 0 : 1, "type", 0));
            }
        }
        List<Object> channels = new ArrayList<>();
        for (JsonElement t : st.cat.getAsJsonArray("tabs")) {
            channels.add(m("channelId", t.getAsJsonObject().get("titleID").getAsString(), "channelName", t.getAsJsonObject().get("titleName").getAsString()));
        }
        return ok(m("username", a.username, "userpwd", a.password, "searchUrl", st.base + "/h5/search",
                "freePageUrl", st.base + "/h5/free", "comicUrl", st.base + "/h5/comic", "visitorSign", "visitor-" + a.id,
                "sid", sid, "newbieUrl", st.base + "/h5/newbie", "gameSwitch", "0", "gameUrl", "",
                "channelList", channels, "bookList", books));
    }

    /** The splash ad advertises the book with the most heat (votes and rewards raise it). */
    private Object openAd(StandInServer.Req r) {
        Store.Work top = null;
        for (Store.Work w : st.works("book")) {
            if (top == null || heat(w) > heat(top)) {
                top = w;
            }
        }
        long now = System.currentTimeMillis();
        return ok(m("adInfo", m("imgUrl", st.base + "/img/ad/" + top.id + ".png?w=720&h=1280", "videoUrl", "",
                "linkUrl", st.scheme(top), "nativeUrl", "", "extLinkUrl", "", "showTime", 3,
                "validStartData", now - 3600000L, "validEndData", now + 86400000L, "adType", "0"),
                "setInfo", m("jumpBookNum", st.num("jumpBookNum"))));
    }

    static int heat(Store.Work w) {
        return w.heat + 10 * w.weeksVote + 50 * w.monthlyVote + w.rewardTotal;
    }

    private Object newbie(StandInServer.Req r) {
        int vips = 0;
        for (Store.Account a : st.accounts) {
            vips += a.vip() ? 1 : 0;
        }
        return ok(m("vipNum", st.num("baseVipNum") + vips));
    }

    /** logintype 3 = WeChat (uid/openid); otherwise username (or bound phone) + pwd, or phone + SMS authcode. */
    private Object login(StandInServer.Req r) {
        Store.Account a;
        if ("3".equals(r.s("logintype"))) {
            String uid = r.s("uid").isEmpty() ? r.s("openid") : r.s("uid");
            if (uid.isEmpty()) {
                return err(114, "WeChat authorisation is missing");
            }
            a = null;
            for (Store.Account x : st.accounts) {
                if (uid.equals(x.wechatUid)) {
                    a = x;
                }
            }
            if (a == null) {
                a = st.newAccount(false);
                a.wechatUid = uid;
                a.nickname = r.s("nickname").isEmpty() ? a.nickname : r.s("nickname");
                a.sex = "1".equals(r.s("sex")) ? "1" : "0";
            }
        } else if (!r.s("authcode").isEmpty()) {
            // phone + SMS code: the account bound to the phone, or a new one bound to it
            String phone = r.s("username");
            if (!r.s("authcode").equals(st.authCodes.get(phone))) {
                return err(114, "wrong verification code");
            }
            st.authCodes.remove(phone);
            a = st.byName(phone);
            if (a == null) {
                a = st.newAccount(false);
                a.phone = phone;
            }
        } else {
            a = st.byName(r.s("username"));
            if (a == null || !Store.passwordMatches(a, r.s("pwd"))) {
                return err(113, "wrong user name or password");
            }
        }
        String sid = st.login(a, r);
        return ok(m("sid", sid, "username", a.username, "nickname", a.nickname, "avatarUrl", avatar(a),
                "sex", a.sex, "isGuest", a.guest ? 1 : 0));
    }

    private Object thirdLogin(StandInServer.Req r) {
        Store.Account a = st.sessions.get(r.s("sid"));
        if (a == null || !a.username.equals(r.s("username"))) {
            return err(114, "login hand-off refused");
        }
        return ok(m("sid", st.login(a, r), "username", a.username));
    }

    private Object deleteAccount(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        if (r.s("sign").isEmpty()) {
            return err(101, "sign is missing");
        }
        st.dropAccount(r.acc);
        return okMsg("account deleted", m());
    }

    private Object modifyPwd(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        if (!Store.passwordMatches(r.acc, r.s("oldPwd"))) {
            return err(113, "old password is wrong");
        }
        String pwd = Store.plainPassword(r.s("newPwd"));
        if (pwd.length() < 6) {
            return err(101, "new password is too short");
        }
        r.acc.password = pwd;
        r.acc.guest = false;
        return okMsg("password changed", m());
    }

    private Object postUserInfo(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Account a = r.acc;
        String nick = unwrap(r.s("nickname"));
        if (!nick.isEmpty()) {
            a.nickname = nick;
        }
        a.sex = r.p.getOrDefault("sex", a.sex);
        a.birthday = r.p.getOrDefault("birthday", a.birthday);
        a.area = r.p.containsKey("area") ? unwrap(r.s("area")) : a.area;
        if (r.files.containsKey("")) {
            avatars.put(a.id, r.files.get(""));
        }
        return okMsg("profile saved", m());
    }

    /** The app re-wraps UTF-8 bytes as ISO-8859-1 text (nickname, area); text outside that range came as plain UTF-8. */
    private static String unwrap(String s) {
        return s.chars().allMatch(ch -> ch < 256)
                ? new String(s.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8) : s;
    }

    String avatar(Store.Account a) {
        byte[] own = avatars.get(a.id);
        if (own != null) {
            return st.base + "/api/user/avatar?id=" + a.id + "&v=" + Integer.toHexString(Arrays.hashCode(own));
        }
        return st.base + "/img/avatar/" + a.id + ".png?w=120&h=120";
    }

    Map<String, Object> userInfo(Store.Account a) {
        String today = today().toString();
        int level = 1 + a.readSeconds / 3600;
        return m("username", a.username, "password", "", "isFirstRecharge", a.recharged ? 0 : 1,
                "rechargeUrl", st.base + "/h5/recharge", "nickname", a.nickname, "nickReviewStatus", 3, "auditName", "",
                "avatarUrl", avatar(a), "sex", a.sex, "birthday", a.birthday, "area", a.area, "level", String.valueOf(level),
                "isMonthly", a.vip() ? "1" : "0", "remainMonthNum", String.valueOf(a.monthVotes),
                "todayReadTime", String.valueOf(a.readSeconds / 60), "readTime", String.valueOf(a.readSeconds / 60),
                "balance", String.valueOf(a.coins), "scrolls", String.valueOf(a.scrolls), "historyNum", String.valueOf(a.history.size()),
                "expirationTime", a.vip() ? Store.day(a.vipUntil) : "", "historyUrl", st.base + "/h5/history",
                "recordUrl", st.base + "/h5/record", "monthlyUrl", st.base + "/h5/vip", "checkNetworkUrl", st.base + "/h5/network",
                "bookTicketTips", a.scrolls > 0 ? a.scrolls + " vouchers" : "", "isSignIn", a.signedDays.contains(today) ? "2" : "0",
                "signInUrl", st.base + "/h5/sign", "signInNum", String.valueOf(a.signedDays.size()),
                "remainRecommendNum", String.valueOf(a.recommendVotes), "phoneNum", a.phone, "blockChainUrl", "",
                "exchangeUrl", st.base + "/h5/exchange", "author", 0, "partner", 0);
    }

    // ---------------------------------------------------------------- money

    private Object rechargeInfo(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        return ok(m("activeDescv", "", "balance", String.valueOf(r.acc.coins), "bankCardUrl", "", "phoneBillUrl", "",
                "yeePayUrl", "", "reminder", "Payments are not taken by the stand-in server.",
                "priceList", st.cat.get("recharges"), "rechargeAgreemenUrlt", st.base + "/h5/agreement"));
    }

    /** Makes an order that stays unpaid (no payment provider here); cancel marks it cancelled. */
    private Object aliPayOrder(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        String no = "SI" + System.currentTimeMillis() + r.acc.id;
        st.orders.put(no, "unpaid");
        return ok(m("payInfo", m("orderInfo", "out_trade_no=" + no + "&type=" + r.s("type") + "&id=" + r.s("id"),
                "requestUrl", st.base + "/h5/recharge?", "out_trade_no", no)));
    }

    /** A Huawei order for a VIP plan (vipId) or a top-up price (vipId = priceId); it stays unpaid. */
    private Object huaweiPayOrder(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        String price = null;
        for (String list : new String[] {"vipPlans", "recharges"}) {
            for (JsonElement e : st.cat.getAsJsonArray(list)) {
                JsonObject p = e.getAsJsonObject();
                if (r.s("vipId").equals(p.has("payId") ? p.get("payId").getAsString() : p.get("priceId").getAsString())) {
                    price = p.get("price").getAsString();
                }
            }
        }
        if (price == null) {
            return err(101, "no such plan: " + r.s("vipId"));
        }
        String no = "HW" + System.currentTimeMillis() + r.acc.id;
        st.orders.put(no, "unpaid");
        return ok(m("payInfo", m("productName", r.s("type") + " " + r.s("vipId"), "productDesc", r.s("type"), "merchantId", "stand-in",
                "applicationId", "stand-in", "amount", price + ".00", "requestId", no, "url", st.base + "/api/user/huaweiPayNotify",
                "sdkChannel", "1", "merchantName", st.str("appName"), "serviceCatalog", "X6", "sign", "")));
    }

    private Object aliPayCancel(StandInServer.Req r) {
        String no = r.s("out_trade_no");
        if (!st.orders.containsKey(no)) {
            return err(101, "no such order: " + no);
        }
        st.orders.put(no, "cancelled");
        return okMsg("order cancelled", m());
    }

    // ---------------------------------------------------------------- sign-in and tickets

    private LocalDate today() {
        return LocalDate.now().plusDays(srv.daysPassed);
    }

    private int weekday() {
        return today().getDayOfWeek().getValue();
    }

    private String dayOfWeek(int d) {
        return today().minusDays(weekday() - d).toString();
    }

    /** Takes the week's gift (the draw or the plain gift) for the account: null, or the answer refusing it. */
    private Object takeWeekGift(Store.Account a) {
        for (int d = 1; d <= 7; d++) {
            if (!a.signedDays.contains(dayOfWeek(d))) {
                return err(107, "sign in all seven days first");
            }
        }
        return a.weekGifts.add(dayOfWeek(1)) ? null : err(107, "this week's gift was already taken");
    }

    private Object weekInfo(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Account a = r.acc;
        List<Object> week = new ArrayList<>();
        int signed = 0;
        for (int d = 1; d <= 7; d++) {
            boolean s = a.signedDays.contains(dayOfWeek(d));
            signed += s ? 1 : 0;
            int status = s ? 1 : d == weekday() ? 3 : 0;
            if (d == 7 && signed == 7 && !a.weekGifts.contains(dayOfWeek(1))) {
                status = 4;
            }
            week.add(m("weekId", String.valueOf(d), "title", "Day " + d, "subtitle", "+" + signScrolls(d) + " vouchers", "status", status));
        }
        return ok(m("signInNum", signed, "unSignNum", 7 - signed, "signGetScrolls", signScrolls(weekday()),
                "signBalance", 10, "signExplain", "Sign in every day of the week for a gift.",
                "signStatus", a.signedDays.contains(dayOfWeek(weekday())) ? 2 : 1, "weekInfo", week));
    }

    private static int signScrolls(int day) {
        return 5 + 5 * day;
    }

    private Object weekSignIn(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        int draw = Math.max(0, Math.min(6, r.i("drawNum", 0)));
        if (draw > 0) {
            return weekDraw(r.acc, draw);
        }
        if (r.i("weekId", -1) != weekday()) {
            return err(160, "only today can be signed");
        }
        String today = dayOfWeek(weekday());
        if (r.acc.signedDays.contains(today)) {
            return err(161, "already signed today");
        }
        r.acc.signedDays.add(today);
        int won = signScrolls(weekday());
        st.addTicket(r.acc, won, "daily sign-in");
        return ok(m("drawInfo", List.of(m("title", won + " vouchers", "picUrl", st.base + "/img/sign/" + won + ".png"))));
    }

    /** The week's draw, open once all seven days of the week are signed: card 1..6 is the one turned; the six
     * prizes turn with the week of the year, and the turned card's is added. It takes the week's gift. */
    private Object weekDraw(Store.Account a, int card) {
        Object refused = takeWeekGift(a);
        if (refused != null) {
            return refused;
        }
        List<Object> cards = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            int prize = 10 * (1 + (i + today().getDayOfYear() / 7) % 6);
            cards.add(m("title", prize + " vouchers", "picUrl", st.base + "/img/sign/c" + prize + ".png"));
            if (i == card) {
                st.addTicket(a, prize, "weekly sign-in draw");
            }
        }
        return ok(m("drawInfo", cards));
    }

    private Object signGift(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        Object refused = takeWeekGift(r.acc);
        if (refused != null) {
            return refused;
        }
        st.addTicket(r.acc, 50, "weekly sign-in gift");
        return ok(m("content", "50 vouchers added"));
    }

    private Object tickets(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : r.acc.tickets) {
            boolean usable = (Integer) t.get("ticketUseState") == 1;
            if (usable == !"2".equals(r.s("type"))) {
                list.add(t);
            }
        }
        return ok(m("exchangeTips", "", "ticketUseTips", "Vouchers are spent before coins.",
                "ticketsList", StandInServer.page(list, r.i("page", 0), r.i("pageSize", 10))));
    }

    /** The account's reading preference (1 male channel, 2 female channel; guests and new accounts 1). */
    private Object preference(StandInServer.Req r) {
        String id = r.acc == null ? "1" : r.acc.preference;
        return m("name", "1".equals(id) ? "Male channel" : "Female channel", "preferenceId", id,
                "picUrl", st.base + "/img/pref/" + id + ".png");
    }

    private Object setPreference(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        String ids = r.s("preferenceIds");
        if (!ids.equals("1") && !ids.equals("2")) {
            return err(101, "unknown preference: " + ids);
        }
        r.acc.preference = ids;
        return okMsg("preference saved", m());
    }

    private Object feedback(StandInServer.Req r) {
        if (r.s("content").isEmpty()) {
            return err(101, "content is empty");
        }
        st.feedback.add(r.s("contact") + ": " + r.s("content"));
        return okMsg("thank you", m());
    }

    /** X-Client carries version=5.&lt;versionName&gt;.&lt;channel&gt;; older than the catalogue's latest → update. */
    private Object update(StandInServer.Req r) {
        JsonObject u = st.cat.getAsJsonObject("update");
        String client = "";
        for (String part : r.headers.getOrDefault("x-client", "").split(";")) {
            if (part.trim().startsWith("version=")) {
                client = part.trim().substring(8);
            }
        }
        if (client.isEmpty() || !older(client, u.get("version").getAsString())) {
            return err(118, "already the latest version");
        }
        return ok(m("updateInfo", u));
    }

    /** Compares the leading numeric parts ("5.1.0.10_test" &lt; "5.2"). */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
            if (i < x.length && !x[i].matches("\\d+") || i < y.length && !y[i].matches("\\d+")) {
                return false;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- VIP and votes

    private Object vipEquity(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        Store.Account a = r.acc;
        List<Object> newBooks = new ArrayList<>();
        for (Store.Work w : st.works("book")) {
            if ("4".equals(w.bookType)) {
                newBooks.add(m("author", w.author, "bookId", w.id, "imageUrl", st.cover(w), "title", w.name));
            }
        }
        return ok(m("argumentUrl", st.base + "/h5/agreement", "cancelConsecutiveUrl", st.base + "/h5/vip",
                "monthlyPrivilege", st.base + "/h5/vip", "monthlyStackUrl", st.base + "/h5/vip", "serviceClauseUrl", st.base + "/h5/agreement",
                "monthExplain", "VIP members read VIP-free books and pay 80% for chapters.", "consecutiveMonthlyDes", "", "upperPriceDesc", "",
                "payList", st.cat.get("vipPlans"), "privilegeList", st.cat.get("vipPrivileges"), "newBooks", newBooks,
                "userInfo", m("avatarUrl", avatar(a), "exprirationTime", a.vip() ? Store.day(a.vipUntil) : "", "isConsecutiveMonthly", 0,
                        "isMonthly", a.vip() ? 1 : 0, "ischecked", 0, "nickName", a.nickname, "sex", a.sex)));
    }

    private Object vipRecommend(StandInServer.Req r) {
        List<String> before = Arrays.asList(r.s("bookIds").split(","));
        List<Object> list = new ArrayList<>();
        for (Store.Work w : st.works("book")) {
            if (!before.contains(w.id) && list.size() < 3) {
                list.add(m("bookId", w.id, "coverImage", st.cover(w), "scheme", st.scheme(w), "title", w.name, "author", w.author));
            }
        }
        return ok(m("recommendList", list));
    }

    private Object coinVipInfo(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        return ok(m("desc", "Exchange coins for VIP months.", "usercoin", String.valueOf(r.acc.coins), "payList", st.cat.get("coinVipPlans")));
    }

    private Object coinBuyVip(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        for (JsonElement e : st.cat.getAsJsonArray("coinVipPlans")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(r.s("configId"))) {
                if (r.acc.coins < p.get("price").getAsInt()) {
                    return err(141, "not enough coins");
                }
                r.acc.coins -= p.get("price").getAsInt();
                int months = p.get("monthNumber").getAsInt() + p.get("sendMonth").getAsInt();
                r.acc.vipUntil = Math.max(r.acc.vipUntil, System.currentTimeMillis()) + months * 30L * 86400000L;
                r.acc.monthVotes += months;
                return ok(m("isMonthly", 1, "exprirationTime", Store.day(r.acc.vipUntil)));
            }
        }
        return err(101, "no such plan: " + r.s("configId"));
    }

    private Object voteList(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        String type = r.s("type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = r.acc.votes.size() - 1; i >= 0; i--) {
            Map<String, Object> v = r.acc.votes.get(i);
            if (type.equals(v.get("type"))) {
                list.add(m("bookName", v.get("bookName"), "voteCount", v.get("voteCount"), "voteTime", v.get("voteTime")));
            }
        }
        return ok(m("userInfo", m("remainVoteNum", "1".equals(type) ? r.acc.recommendVotes : r.acc.monthVotes,
                "voteInstructionUrl", st.base + "/h5/vote"), "voteInfoList", StandInServer.page(list, r.i("page", 0), r.i("pageSize", 10))));
    }

    // ---------------------------------------------------------------- phone, share, red packets

    private Object authCode(StandInServer.Req r) {
        String phone = r.s("phoneNum");
        if (!phone.matches("1\\d{10}")) {
            return err(101, "not a mobile number: " + phone);
        }
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        st.authCodes.put(phone, code);
        return ok("code sent");
    }

    private Object bindPhone(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        String phone = r.s("phoneNum");
        if (!r.s("msgAuthCode").equals(st.authCodes.get(phone))) {
            return err(114, "wrong verification code");
        }
        for (Store.Account other : st.accounts) {
            if (other != r.acc && phone.equals(other.phone)) {
                if (!"1".equals(r.s("rebind"))) {
                    return err(181, "this number is bound to account " + other.username);
                }
                other.phone = "";
            }
        }
        st.authCodes.remove(phone);
        r.acc.phone = phone;
        r.acc.guest = false;
        return okMsg("phone bound", m("phoneNum", phone));
    }

    private Object shareInfo(StandInServer.Req r) {
        Store.Work w = st.works.get(r.s("id"));
        String title = w == null ? st.str("appName") : w.name;
        String content = w == null ? "Come and read with me." : w.desc;
        return ok(m("adInfo", m("title", title, "content", content, "iconUrl", w == null ? st.base + "/img/app/icon.png" : st.cover(w),
                "linkUrl", st.base + "/h5/share?id=" + r.s("id") + "&shareType=" + r.s("shareType"))));
    }

    private Object redPacketInfo(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        String today = Store.day(System.currentTimeMillis());
        if (r.acc.openedRedPackets.contains(today)) {
            return err(184, "today's red packet was already opened");
        }
        int scrolls = r.acc.redPackets.computeIfAbsent(today, k -> 5 + r.acc.readSeconds / 600);
        return ok(m("redPacketInfo", m("redPacketId", today, "scrolls", scrolls)));
    }

    private Object openRedPacket(StandInServer.Req r) {
        if (r.acc == null) {
            return needLogin();
        }
        String id = r.s("redPacketId");
        Integer scrolls = r.acc.redPackets.get(id);
        if (scrolls == null || !r.acc.openedRedPackets.add(id)) {
            return err(184, "no such red packet or already opened");
        }
        st.addTicket(r.acc, scrolls, "reading red packet");
        return okMsg(scrolls + " vouchers added", m("scrolls", scrolls));
    }
}
