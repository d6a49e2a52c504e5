/*
 * Adds nothing to GifFetchTask; it is a separately named subclass with the same callback
 * constructor.
 */
package network;

import callback.ListLoadCallback;
import task.GifFetchTask;

/** Activity_TopMain's today set: a GIF list fetched like any other. */
public class DataFetchTask extends GifFetchTask {
    public DataFetchTask(ListLoadCallback callback) {
        super(callback);
    }
}
