/*
 * Implements a client-side Binder proxy for a mobile ads settings manager. Each method gets a data
 * parcel from BaseProxy, writes its arguments in a fixed order and sends them with a fixed
 * transaction code. Methods that return a value use transactWithReply, read the reply parcel and
 * then recycle it. The codes and the write order must match what the remote side expects, or calls
 * reach the wrong method or read garbled arguments. Each code from 1 to 15 is used by exactly one
 * method.
 */
package ads.internal.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ads.dynamic.ObjectWrapper;

import app.core.ipc.ParcelUtils;

import java.util.ArrayList;
import java.util.List;

public final class MobileAdsSettingsProxy
extends BaseProxy
implements MobileAdsSettingManager {
    public MobileAdsSettingsProxy(IBinder iBinder) {
        // The descriptor string is the interface token the remote end checks, so it must stay
        // exactly as it is.
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    public final List<AdapterInfoParcel> getAdapterInfos() throws RemoteException {
        // The reply is read into a typed list through AdapterInfoParcel.CREATOR before the parcel
        // is recycled. Reading after recycle would be invalid.
        Parcel parcel = this.transactWithReply(13, this.obtainData());
        ArrayList adapterInfos = parcel.createTypedArrayList(AdapterInfoParcel.CREATOR);
        parcel.recycle();
        return adapterInfos;
    }

    @Override
    public final String getVersionString() throws RemoteException {
        Parcel parcel = this.transactWithReply(9, this.obtainData());
        String version = parcel.readString();
        parcel.recycle();
        return version;
    }

    @Override
    public final void initialize() throws RemoteException {
        // Sends no arguments and reads no reply.
        this.transact(1, this.obtainData());
    }

    @Override
    public final boolean isPluginEnabled() throws RemoteException {
        Parcel parcel = this.transactWithReply(8, this.obtainData());
        // The boolean must be read with the same ParcelUtils encoding the remote uses to write it.
        boolean enabled = ParcelUtils.readBoolean(parcel);
        parcel.recycle();
        return enabled;
    }

    @Override
    public final void resetSettings() throws RemoteException {
        this.transact(15, this.obtainData());
    }

    @Override
    public final void setAdUnitId(String adUnitId) throws RemoteException {
        Parcel parcel = this.obtainData();
        parcel.writeString(adUnitId);
        this.transact(3, parcel);
    }

    @Override
    public final void setAppContext(ObjectWrapper wrapper, String name) throws RemoteException {
        Parcel parcel = this.obtainData();
        // The wrapper goes over as a binder interface, and the name follows it. The reader must
        // take them in this order.
        ParcelUtils.writeStrongInterface(parcel, wrapper);
        parcel.writeString(name);
        this.transact(5, parcel);
    }

    @Override
    public final void setAppId(String appId) throws RemoteException {
        Parcel parcel = this.obtainData();
        parcel.writeString(appId);
        this.transact(10, parcel);
    }

    @Override
    public final void setAppSettings(AppSettings appSettings) throws RemoteException {
        Parcel parcel = this.obtainData();
        ParcelUtils.writeStrongInterface(parcel, appSettings);
        this.transact(12, parcel);
    }

    @Override
    public final void setMuted(boolean muted) throws RemoteException {
        Parcel parcel = this.obtainData();
        ParcelUtils.writeBoolean(parcel, muted);
        this.transact(4, parcel);
    }

    @Override
    public final void setPluginData(String data, ObjectWrapper wrapper) throws RemoteException {
        Parcel parcel = this.obtainData();
        parcel.writeString(data);
        // Here the string is written before the wrapper, the reverse of setAppContext.
        ParcelUtils.writeStrongInterface(parcel, wrapper);
        this.transact(6, parcel);
    }

    @Override
    public final void setRequestConfig(RequestConfigParcel requestConfig) throws RemoteException {
        Parcel parcel = this.obtainData();
        // Written as a Parcelable through ParcelUtils, unlike the interface arguments above.
        ParcelUtils.writeParcelable(parcel, requestConfig);
        this.transact(14, parcel);
    }

    @Override
    public final void setVideoOptions(VideoOptions videoOptions) throws RemoteException {
        Parcel parcel = this.obtainData();
        ParcelUtils.writeStrongInterface(parcel, videoOptions);
        this.transact(11, parcel);
    }

    @Override
    public final void setVolume(float volume) throws RemoteException {
        Parcel parcel = this.obtainData();
        // Written as a float; getVolume reads it back with readFloat.
        parcel.writeFloat(volume);
        this.transact(2, parcel);
    }

    @Override
    public final float getVolume() throws RemoteException {
        Parcel parcel = this.transactWithReply(7, this.obtainData());
        float volume = parcel.readFloat();
        parcel.recycle();
        return volume;
    }
}
