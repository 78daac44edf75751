// Stand-in for the app's own ad SDK servers and its analytics collector (which don't exist here): the SDK's
// client-info log, its package list, its ad answers, impression/click/load and error reports, and the analytics upload (/logList). Each
// request is kept as it came, so a run or a test can see what the app sent.
package stubs.server;

import static stubs.server.StandInServer.m;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AdApi {
    private final StandInServer srv;
    /** Path -> what each request to it carried (fields, or the JSON body under "body"). */
    final Map<String, List<Map<String, String>>> kept = new LinkedHashMap<>();
    /** Packages the SDK's package list names (an app named here gets no ads). */
    final List<String> packageList = new ArrayList<>();

    AdApi(StandInServer srv) {
        this.srv = srv;
    }

    void register() {
        srv.on("/LogReceiver/ffsavelog", r -> keep(r, m("code", 200, "msg", "ok")));
        srv.on("/app.json", r -> keep(r, m("packageName", new ArrayList<>(packageList))));
        srv.on("/call", r -> keep(r, m("code", 200)));
        srv.on("/errmsg", r -> keep(r, m("code", 200)));
        srv.on("/logList", r -> keep(r, m("code", 200, "msg", "ok")));
        srv.on("/r", r -> keep(r, ads(r)));
        srv.on("/ffimp", r -> keep(r, m("code", 200)));
        srv.on("/ffclick", r -> keep(r, m("code", 200)));
    }

    /**
     * The ad request: for each placement asked for, one open-screen ad: through the ad network the catalogue's splashNetworks
     * names for it, else a self-served picture ad that links to a page here.
     */
    private Object ads(StandInServer.Req r) {
        String appId = r.s("appid");
        if (appId.isEmpty() || r.s("imps").isEmpty()) {
            return m("err", m("code", 400, "msg", "no appid or placement"), "appid", appId, "ads", new ArrayList<>());
        }
        List<Object> groups = new ArrayList<>();
        for (JsonElement imp : JsonParser.parseString(r.s("imps")).getAsJsonArray()) {
            String adId = imp.getAsJsonObject().get("adid").getAsString();
            String page = srv.base + "/h5/ad?adid=" + adId;
            String html = StandInServer.GSON.toJson(m("clickthrough", page, "clicktype", "0",
                    "data", List.of(m("type", 0, "content", srv.base + "/img/ad/" + adId + ".png?w=720&h=1280"))));
            JsonElement network = srv.store.cat.getAsJsonObject("splashNetworks").get(adId);
            Map<String, Object> alliance = m("index", 0, "atype", network == null ? 0 : 1, "murls", List.of(srv.base + "/ffimp?adid=" + adId),
                    "acurls", List.of(srv.base + "/ffclick?adid=" + adId), "requrl", srv.base + "/call?adid=" + adId, "icon", m("text", "AD"));
            if (network == null) {
                alliance.put("html", html);
            } else {
                alliance.put("sdk", m("sn", network.getAsString(), "sappid", appId, "sadid", adId));
            }
            groups.add(m("adid", adId, "styletype", "OPEN_SCREEN", "style", "O_FULL_SCREEN", "type", 1, "alliances", List.of(alliance)));
        }
        return m("err", m("code", 200, "msg", "ok"), "appid", appId, "ads", groups);
    }

    private Object keep(StandInServer.Req r, Object answer) {
        Map<String, String> got = new LinkedHashMap<>(r.p);
        if (r.body != null) {
            got.put("body", r.body);
        }
        kept.computeIfAbsent(r.path, k -> new ArrayList<>()).add(got);
        return answer;
    }
}
