/*
 * Thin builder over one JSONObject. newBuilder creates it, putObject and putString add entries
 * while skipping null values and logging put failures, and build returns that same object. Because
 * build does not copy, later puts on the builder still change an object already returned.
 */
package jsbridge;

import app.log.Logger;
import app.text.StringLookupD;

import org.json.JSONObject;

/**
 * <p>
 * 便捷的 JSON 构造器
 * </p>
 */
public class JsonResponse {

    public static class Builder {

        private final JSONObject json;

        /**
         * 要限制含有私有的访问控制哦
         */
        private Builder() {
            this.json = new JSONObject();
        }

        public Builder putObject(String argsKey, Object argsValue) {
            // A null value leaves the key absent rather than storing a JSON null.
            if (argsValue == null) return this;
            try {
                json.put(argsKey, argsValue);
            } catch (Throwable e) {
                Logger.errorWithThrowable(e, StringLookupD.decode(-927712933913L));
            }
            return this;
        }

        public Builder putString(String argsKey, String argsValue) {
            if (argsValue == null) return this;
            try {
                json.put(argsKey, argsValue);
            } catch (Throwable e) {
                Logger.errorWithThrowable(e, StringLookupD.decode(-932007901209L));
            }
            return this;
        }

        public JSONObject build() {
            // Returns the live object, not a copy.
            return json;
        }

    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
