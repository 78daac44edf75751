// Stand-in for the app's own ad SDK servers and its analytics collector (which don't exist here): the SDK's
// client-info log, its package list, its load and error reports, and the analytics upload (/logList). Each
// request is kept as it came, so a run or a test can see what the app sent.
package stubs.server;

import static stubs.server.StandInServer.m;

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
