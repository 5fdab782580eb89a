/*
 * Parses a CLD response and starts one adapter initialization for each key under
 * initializer_settings.config. For each adapter it creates a SettableFuture and wraps it in a
 * timeout. It registers a PingCallback on the wrapped future, tracks the adapter and dispatches a
 * PingEvent. It reads the adapter's format and data parameters, then creates the adapter and runs
 * it on the background executor. The PingCallback and the AdapterListener share a lock object, the
 * settable future and the start time. After the loop, every timed future is handed, together with
 * a PingCompleteTask and the callback executor, to a CombinedFuture.
 */
package ads.internal.bridge;

import android.os.Bundle;
import android.os.RemoteException;

import ads.api.internal.Clock;
import ads.common.util.Checks;

import app.helper.CommonHelpers;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class CldResponseTask implements Runnable {
    public final CldLoader loader;
    public final String responseBody;

    public CldResponseTask(CldLoader loader, String responseBody) {
        this.loader = loader;
        this.responseBody = responseBody;
    }

    @Override
    public final void run() {
        CldContext cldContext = this.loader.cldContext;
        try {
            ArrayList<ListenableFuture> timedFutures = new ArrayList<>();
            // Malformed JSON or a missing section raises JSONException, which the outer catch only logs.
            // Any adapters already started keep running.
            JSONObject jsonObject = new JSONObject(this.responseBody).getJSONObject("initializer_settings").getJSONObject("config");
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String adapterName = iterator.next();
                // A fresh lock is made for each adapter and passed to both its PingCallback and
                // its AdapterListener.
                Object lock = new Object();
                SettableFuture settableFuture = SettableFuture.create();
                // The timeout length in seconds is read from the flag registry on every iteration,
                // and the timeout runs on the context's timeoutExecutor.
                ListenableFuture timedFuture = Futures.withTimeout(settableFuture,
                        FlagRegistry.instance.flagValues.get(Flags.adapterInitTimeoutSeconds).longValue(),
                        TimeUnit.SECONDS, cldContext.timeoutExecutor);
                cldContext.adapterTracker.track(adapterName);
                cldContext.eventDispatcher.dispatch(new PingEvent(adapterName));
                // The same start time is given to the callback and to the listener.
                long startTime = Clock.instance.clock.now();
                timedFuture.addListener(new PingCallback(cldContext, lock, settableFuture, adapterName, startTime),
                        cldContext.callbackExecutor);
                timedFutures.add(timedFuture);
                AdapterListener listener = new AdapterListener(cldContext, lock, adapterName, startTime, settableFuture);
                JSONObject adapterConfig = jsonObject.optJSONObject(adapterName);
                ArrayList<AdapterParam> params = new ArrayList<>();
                if (adapterConfig != null) {
                    try {
                        JSONArray data = adapterConfig.getJSONArray("data");
                        for (int n = 0; n < data.length(); n++) {
                            JSONObject entry = data.getJSONObject(n);
                            Object format = entry.opt("format");
                            // A missing format becomes an empty name, and a non-string format is
                            // turned into text with toString.
                            String formatName = format != null ? format.toString() : "";
                            JSONObject entryData = entry.optJSONObject("data");
                            Bundle bundle = new Bundle();
                            if (entryData != null) {
                                Iterator<String> keys = entryData.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    // Every value is stored as a string, so numbers or nested
                                    // objects arrive as their text form.
                                    bundle.putString(key, entryData.optString(key, ""));
                                }
                            }
                            params.add(new AdapterParam(formatName, bundle));
                        }
                    } catch (JSONException ignored) {
                        // a malformed "data" section keeps the parameters read so far
                    }
                }
                // The status is set to not ready before the adapter is created, so a failed
                // creation still leaves an entry.
                cldContext.setAdapterStatus(adapterName, false, "", 0);
                try {
                    AdapterHandle adapterHandle = cldContext.adapterFactory.create(adapterName, new JSONObject());
                    cldContext.backgroundExecutor.execute(
                            new AdapterRunnable(cldContext, adapterHandle, listener, params, adapterName));
                } catch (AdapterNotFoundException adapterNotFoundException) {
                    try {
                        listener.onInitializationFailed("Failed to create Adapter.");
                    } catch (RemoteException remoteException) {
                        Checks.logException("", remoteException);
                    }
                }
            }
            // The list includes the futures of adapters whose creation failed.
            ImmutableList combined = ImmutableList.copyOf(timedFutures);
            new CombinedFuture<>(combined, false, cldContext.callbackExecutor, new PingCompleteTask(cldContext));
        } catch (JSONException jsonException) {
            CommonHelpers.logError("Malformed CLD response", jsonException);
        }
    }
}
