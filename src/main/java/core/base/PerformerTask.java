/*
 * Runs a Performer and returns a result of the declared type.
 */
package core.base;

import com.quickblox.core.server.Performer;

public interface PerformerTask<R>
{
    public <T> R perform(Performer<T> performer);
}
