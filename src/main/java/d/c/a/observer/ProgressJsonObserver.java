/*
 * Upload observer for the same code/msg/data envelope as JsonObserver that also receives file
 * progress. Unlike JsonObserver, it parses in onSuccess, so the emitted value must be the JSON
 * string, and any parse or handler error becomes a handleFailure call. Progress, failure and
 * cancel events are forwarded unchanged to the handle* and dispatchCancel hooks.
 */
package d.c.a.observer;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import d.c.a.progress.FileProgressListener;

public abstract class ProgressJsonObserver extends HttpObserver implements FileProgressListener {
    public boolean dataIsArray = false;
    protected String codeKey = "code";
    protected String dataKey = "data";
    protected String message = "";
    protected String msgKey = "msg";
    protected int statusCode = -1;

    public abstract void dispatchCancel();

    public abstract void handleFailure(int errorCode, String errorMsg);

    public abstract void handleProgress(File file, long bytesWritten, long contentLength, float ratio, int chunkIndex, int chunkCount);

    public abstract void handleStatus(int statusCode, String message) throws Exception;

    public abstract void handleSuccess(Object data);

    public abstract Object parseArray(JSONArray array) throws Exception;

    public abstract Object parseObject(JSONObject object) throws Exception;

    @Override
    public void onProgress(File file, long bytesWritten, long contentLength, float ratio, int chunkIndex, int chunkCount) {
        handleProgress(file, bytesWritten, contentLength, ratio, chunkIndex, chunkCount);
    }

    @Override
    public void onSuccess(Object t) {
        try {
            handleSuccess(parseJson((String) t));
        } catch (Exception e) {
            // statusCode holds whatever parseJson last stored. On the first call it is -1 if the
            // text was not valid JSON, or the envelope's code if handleStatus or a data parser
            // threw.
            handleFailure(this.statusCode, e.getMessage());
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        handleFailure(errorCode, errorMsg);
    }

    @Override
    public void onCanceled() {
        dispatchCancel();
    }

    public Object parseJson(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        this.statusCode = jsonObject.optInt(this.codeKey);
        this.message = jsonObject.optString(this.msgKey);
        handleStatus(this.statusCode, this.message);
        if (jsonObject.isNull(this.dataKey)) {
            return parseObject(jsonObject);
        }
        // With dataIsArray set, a data value that is not an array reaches parseArray as null;
        // otherwise a data value that is not an object makes getJSONObject throw.
        if (this.dataIsArray) {
            return parseArray(jsonObject.optJSONArray(this.dataKey));
        }
        return parseObject(jsonObject.getJSONObject(this.dataKey));
    }
}
