// Stand-in for the app's backend (which doesn't exist here): the small web pages the app opens in its
// in-app browser (search, free books, comics, sign-in, recharge, VIP, ...), made from the catalogue and the
// visitor's account. Links use the app's own fread:// scheme.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class Pages {
    private Pages() {
    }

    /**
     * Ampersand is replaced first so the entities added by the later replacements are not escaped
     * a second time; null becomes empty, so a missing catalogue field prints nothing.
     */
    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Picks the page from the path after "/h5/": "/h5/search" gives "search", and a bare "/h5/"
     * gives "", which the default case titles "Home". Each case fills b and sets title, and the
     * wrapper below puts them into one HTML page; the path must start with "/h5/" or the substring
     * fails.
     */
    static StandInServer.Raw page(StandInServer srv, StandInServer.Req r) {
        Store st = srv.store;
        String name = r.path.substring("/h5/".length());
        StringBuilder b = new StringBuilder();
        String title;
        switch (name) {
            case "search": {
                title = "Search";
                // Lowercased with Locale.ROOT so matching does not depend on the device's
                // language; an empty query lists no work at all rather than every work.
                String q = r.s("q").toLowerCase(Locale.ROOT);
                b.append("<form action='/h5/search'><input name='q' value='").append(esc(r.s("q"))).append("'><button>Search</button></form>");
                for (Store.Work w : st.works.values()) {
                    if (!q.isEmpty() && (w.name.toLowerCase(Locale.ROOT).contains(q) || w.author.toLowerCase(Locale.ROOT).contains(q))) {
                        link(b, st, w);
                    }
                }
                break;
            }
            case "free":
                title = "Free";
                for (Store.Work w : st.works("book")) {
                    // A book is listed when its free chapters cover all of them (10 free of 10) or
                    // when its bookType is "4", whatever its chapter counts.
                    if (w.freeChapters >= w.chapters.size() || "4".equals(w.bookType)) {
                        link(b, st, w);
                    }
                }
                break;
            case "comic":
                title = "Comics";
                for (Store.Work w : st.works("comic")) {
                    link(b, st, w);
                }
                break;
            case "sign":
                title = "Sign in";
                b.append("<p><a href='fread://fyreader?type=signin'>Open the weekly sign-in</a></p>");
                // A visitor with no account still gets the sign-in link, only without the count.
                if (r.acc != null) {
                    b.append("<p>Signed days: ").append(r.acc.signedDays.size()).append("</p>");
                }
                break;
            case "recharge":
                title = "Recharge";
                b.append("<p>").append(r.acc == null ? "Please log in." : "Balance: " + r.acc.coins + " coins, " + r.acc.scrolls + " vouchers")
                        .append("</p><p>Payments are not taken here.</p>");
                break;
            default:
                // Any other page name becomes its own escaped title and heading next to the app
                // name.
                title = name.isEmpty() ? "Home" : name;
                b.append("<p>").append(esc(st.str("appName"))).append(" — ").append(esc(title)).append("</p>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + b + "</body></html>";
        return new StandInServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Every value is escaped because names, authors and addresses come from the catalogue and go
     * inside quoted attributes.
     */
    private static void link(StringBuilder b, Store st, Store.Work w) {
        b.append("<p><a href='").append(esc(st.scheme(w))).append("'><img src='").append(esc(st.cover(w)))
                .append("' width='60'> ").append(esc(w.name)).append("</a> — ").append(esc(w.author)).append("</p>");
    }
}
