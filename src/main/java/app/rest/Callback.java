package app.rest;

/**
 * Result callback of the game server's services (cn.lorrolix.restful.service). It is called once
 * per request, on the network thread.
 */
public interface Callback {

    void callback(CallbackResult result);

    class CallbackResult {
        /** true only for a 2xx reply that could be read */
        public boolean success;
        /** "success", "failed,statusCode=N", "failed,msg=..." or "cancelled" */
        public String message;
        /** what the reply gives: a new id, a record, a list of records or a rank */
        public Object data;

        /** the same as data */
        public Object getValue() {
            return data;
        }

        @Override
        public String toString() {
            return "CallbackResult{success=" + success + ", message='" + message + "', data=" + data + "}";
        }
    }
}
