// Stand-in for the ad SDK's settings-manager binder interface.
package ads.internal.bridge;

import android.os.IInterface;
import android.os.RemoteException;

import ads.dynamic.ObjectWrapper;

import java.util.List;

public interface MobileAdsSettingManager extends IInterface {
    List<AdapterInfoParcel> getAdapterInfos() throws RemoteException;

    String getVersionString() throws RemoteException;

    void initialize() throws RemoteException;

    boolean isPluginEnabled() throws RemoteException;

    void resetSettings() throws RemoteException;

    void setAdUnitId(String adUnitId) throws RemoteException;

    void setAppContext(ObjectWrapper wrapper, String name) throws RemoteException;

    void setAppId(String appId) throws RemoteException;

    void setAppSettings(AppSettings appSettings) throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    void setPluginData(String data, ObjectWrapper wrapper) throws RemoteException;

    void setRequestConfig(RequestConfigParcel requestConfig) throws RemoteException;

    void setVideoOptions(VideoOptions videoOptions) throws RemoteException;

    void setVolume(float volume) throws RemoteException;

    float getVolume() throws RemoteException;
}
