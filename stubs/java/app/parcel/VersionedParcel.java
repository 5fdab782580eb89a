// Stand-in for androidx.versionedparcelable's VersionedParcel base under the tree's package and field-method names (the served class has other abstract members).
package app.parcel;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public abstract class VersionedParcel {
    public final ArrayMap<String, Method> mReadCache;
    public final ArrayMap<String, Method> mWriteCache;
    public final ArrayMap<String, Class> mParcelizerCache;

    public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        this.mReadCache = readCache;
        this.mWriteCache = writeCache;
        this.mParcelizerCache = parcelizerCache;
    }

    public abstract VersionedParcel createSubWriter();

    public abstract void endField();

    public abstract boolean hasField(int fieldId);

    public abstract void startField(int fieldId);
}
