package callbacks;

/**
 * Handed to DownloadTask, which stores the text ad in AppConstants itself; nothing is called back.
 */
public interface DownloadListener {
}
