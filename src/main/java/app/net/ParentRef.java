/*
 * Callback for HostComponent.Child that only keeps a final reference to its host.
 */
package app.net;

public class ParentRef implements HostComponent.Child.Callback
{
    public final HostComponent parent;

    public ParentRef(HostComponent host) {
        parent = host;
    }
}
