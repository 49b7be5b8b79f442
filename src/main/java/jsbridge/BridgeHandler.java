/*
 * Base for bridge modules: subclasses give a name and override execute for asynchronous calls or
 * handle for synchronous ones; both defaults throw BridgeException.
 */
package jsbridge;

import org.json.JSONObject;

public abstract class BridgeHandler {

    /**
     * 子类必须覆写, 返回用于注册和分发的模块名
     */
    public abstract String getName();


    /**
     * 异步调用入口, 默认抛出 BridgeException
     */
    public void execute(BridgeRequest request) throws BridgeException {
        throw new BridgeException();
    }


    /**
     * 如果需要同步, 请覆写本方法
     */
    public JSONObject handle(BridgeRequest request) throws BridgeException {
        throw new BridgeException();
    }

}
