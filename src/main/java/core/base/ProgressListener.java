/*
 * Listener that receives integer progress updates.
 */
package core.base;

public interface ProgressListener
{
    void onProgressUpdate(int progress);
}
