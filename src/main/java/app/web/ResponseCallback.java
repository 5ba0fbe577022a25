/*
 * Single-method callback that receives one result object.
 */
package app.web;

public interface ResponseCallback {
    void onResult(Object data);
}
