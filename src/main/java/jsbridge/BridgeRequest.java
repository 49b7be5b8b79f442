/*
 * Parses one JSON message text into module, method, params and callbackId. Missing string fields
 * become empty strings through optString, callbackId falls back to a looked-up default, and params
 * stays null when it is absent or not an object.
 */
package jsbridge;

import app.text.StringLookupD;

import org.json.JSONObject;

/**
 * <p> 与JS桥接的请求 </p>
 */
public class BridgeRequest {

    /**
     * 模块名, 用于查找处理器
     */
    public String module;

    /**
     * 方法名, 由 module 相关的处理器进行处理
     */
    public String method;

    public JSONObject params;

    /**
     * 回调标识, 返回结果时使用
     */
    public String callbackId;

    /**
     * 构造方法赋值
     */
    public BridgeRequest(String messageText) {
        try {
            JSONObject request = new JSONObject(messageText);
            this.module = request.optString(StringLookupD.decode(-794568947737L));
            this.method = request.optString(StringLookupD.decode(-824633718809L));
            this.params = request.optJSONObject(StringLookupD.decode(-863288424473L));
            this.callbackId = request.optString(StringLookupD.decode(-884763260953L), StringLookupD.decode(-923417966617L));
        } catch (Throwable e) {
            // Text that is not valid JSON makes the constructor throw JSONException without a
            // declared checked exception, so the catch blocks in invoke and invokeSync do not
            // handle it and it reaches their caller.
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
