/*
 * Checked exception thrown for unsupported calls; BridgeRegistry reports it as code -2.
 */
package jsbridge;

public class BridgeException extends Exception {

}
