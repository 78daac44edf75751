/*
 * Observer for responses shaped as a code/msg/data JSON envelope. parseJson reads the status and
 * hands the data part to the subclass's parsers. The success, failure and cancel callbacks are
 * forwarded to the handle* and dispatchCancel hooks.
 */
package d.c.a.observer;

import com.tortemex.fread.framework.utils.CheckUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonObserver extends HttpObserver {
    public boolean dataIsArray = false;
    protected String codeKey = "code";
    protected String dataKey = "data";
    protected String message = "";
    protected String msgKey = "msg";
    protected int statusCode = -1;

    public abstract void dispatchCancel();

    public abstract void handleFailure(int errorCode, String errorMsg);

    public abstract void handleStatus(int statusCode, String message) throws Exception;

    public abstract void handleSuccess(Object data);

    public abstract Object parseArray(JSONArray array) throws Exception;

    public abstract Object parseObject(JSONObject object) throws Exception;

    public JsonObserver(boolean dataIsArray, boolean showLoading) {
        this.dataIsArray = dataIsArray;
        this.showLoading = showLoading;
    }

    /**
     * Any exception from handleSuccess is discarded, so a failing success handler never reaches
     * handleFailure.
     */
    @Override
    public void onSuccess(Object t) {
        try {
            handleSuccess(t);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        handleFailure(errorCode, errorMsg);
    }

    @Override
    public void onCanceled() {
        CheckUtils.checkAlt("HttpObserver inCancel");
        dispatchCancel();
    }

    public Object parseJson(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        // optInt yields 0 when the code key is missing or not numeric, and handleStatus can throw
        // to stop parsing before data is read.
        this.statusCode = jsonObject.optInt(this.codeKey);
        this.message = jsonObject.optString(this.msgKey);
        handleStatus(this.statusCode, this.message);
        // A missing or null data key sends the whole envelope to parseObject; for example,
        // {"code":0,"msg":"ok"} arrives intact.
        if (jsonObject.isNull(this.dataKey)) {
            return parseObject(jsonObject);
        }
        if (this.dataIsArray) {
            return parseArray(jsonObject.optJSONArray(this.dataKey));
        }
        return parseObject(jsonObject.getJSONObject(this.dataKey));
    }
}
