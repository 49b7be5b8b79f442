package jsbridge;

/**
 * <p> 请求的模块没有注册处理器时抛出 </p>
 */
public class HandlerNotFoundException extends Exception {

}
