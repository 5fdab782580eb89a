// Stand-in for play-services' lifecycle callback base (the served one has no constructor the tree's subclass can call).
package com.google.android.gms.common.api.internal;

public abstract class LifecycleCallback {
}
