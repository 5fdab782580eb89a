/*
 * Robolectric tests for the ad bridge layer. Each test builds the piece under test directly and
 * drives it with fakes: hand-written parcels, an in-process Binder, inline executors, lambdas
 * standing in for adapters and loaders, and generated key pairs. It then checks the recorded
 * calls, events, codes or decoded values. Together they pin down wire formats, transaction codes,
 * timeout handling and how failures are reported.
 */
package ads.internal.bridge;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import ads.api.internal.overlay.AdOverlayListener;
import ads.api.internal.overlay.OverlayCloseReason;
import ads.dynamic.ObjectWrapper;

import app.helper.CommonHelpers;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.crypto.tink.aead.AeadKeyTemplates;
import com.google.crypto.tink.proto.EcPointFormat;
import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.subtle.AesCtrJceCipher;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridDecrypt;
import com.google.crypto.tink.subtle.EciesAeadHkdfHybridEncrypt;
import com.google.crypto.tink.subtle.EllipticCurves;
import com.google.protobuf.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeTest {
    /**
     * Writes the value, rewinds to position 0 so the creator reads from the start, and rebuilds
     * it.
     */
    public static <T> T roundTrip(android.os.Parcelable value, android.os.Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void safeParcelsRoundTripAndSkipUnknownFields() {
        Bundle spec = new Bundle();
        spec.putInt("width", 320);
        Parcel parcel = Parcel.obtain();
        // Fields go in as 1, 9 and 3 between the header calls; InfoParcel has no field 9, and the
        // asserts show it is skipped without disturbing field 3.
        int start = CommonHelpers.beginObjectHeader(parcel);
        CommonHelpers.writeString(parcel, 1, "a", false);
        CommonHelpers.writeString(parcel, 9, "from a newer writer", false);
        CommonHelpers.writeParcelable(parcel, 3, new SpecParcel(spec), 0, false);
        CommonHelpers.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        InfoParcel info = new InfoParcelCreator().createFromParcel(parcel);
        assertEquals("a", info.firstText);
        // Field 2 was never written, so secondText stays null, and options stays null as well.
        assertNull(info.secondText);
        assertEquals(320, info.spec.values.getInt("width"));
        assertNull(info.options);

        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // 1234567890123L lies outside int range, so the round trip checks that the whole long
        // survives.
        TimedBundleParcel timed = roundTrip(new TimedBundleParcel("t", 1234567890123L, new NestedParcel(new Bundle()), bundle), TimedBundleParcel.CREATOR);
        assertEquals("t", timed.text);
        assertEquals(1234567890123L, timed.value);
        assertEquals("v", timed.bundle.getString("k"));

        Parcel bad = Parcel.obtain();
        // A header the creator rejects; reading it must throw IllegalArgumentException rather than
        // return an object.
        bad.writeInt(0xFFFF0001);
        bad.writeInt(0);
        bad.setDataPosition(0);
        assertThrows(IllegalArgumentException.class, () -> new InfoParcelCreator().createFromParcel(bad));
    }

    @Test
    public void settingsProxySendsEachCallUnderItsCode() throws Exception {
        String descriptor = "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager";
        List<String> calls = new ArrayList<>();
        // The fake binder checks the interface token on every call and records calls by
        // transaction code; getter codes 7, 8, 9 and 13 answer with fixed replies.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(descriptor);
                // Every reply starts with the no-exception marker that AIDL-style proxies read
                // before any return value.
                reply.writeNoException();
                switch (code) {
                    case 2: calls.add("volume " + data.readFloat()); break;
                    case 4: calls.add("muted " + data.readInt()); break;
                    // Code 6 reads a string then a binder; the ObjectWrapper arrives as a non-null
                    // binder, giving "unity true".
                    case 6: calls.add(data.readString() + " " + (data.readStrongBinder() != null)); break;
                    case 7: reply.writeFloat(0.5f); break;
                    case 8: reply.writeInt(1); break;
                    case 9: reply.writeString("20.1"); break;
                    case 13: reply.writeTypedList(Collections.singletonList(new AdapterInfoParcel("Adapter", true, "ok", 7))); break;
                    // Any other code is recorded by number, which is how initialize() shows up as
                    // "code 1".
                    default: calls.add("code " + code);
                }
                return true;
            }
        };
        MobileAdsSettingsProxy proxy = new MobileAdsSettingsProxy(service);
        proxy.setVolume(0.25f);
        proxy.setMuted(true);
        proxy.setPluginData("unity", new ObjectWrapper("x"));
        proxy.initialize();
        // The getters decode the fixed replies: 0.5 for volume, int 1 as true, the version string,
        // and a one-element typed list.
        assertEquals(0.5f, proxy.getVolume(), 0f);
        assertTrue(proxy.isPluginEnabled());
        assertEquals("20.1", proxy.getVersionString());
        List<AdapterInfoParcel> infos = proxy.getAdapterInfos();
        assertEquals("Adapter", infos.get(0).adapterName);
        assertTrue(infos.get(0).ready);
        // Only setters and initialize are recorded, in call order; getters answer through reply
        // and add nothing.
        assertEquals(List.of("volume 0.25", "muted 1", "unity true", "code 1"), calls);
    }

    @Test
    public void adapterInitialisationEndsWithEveryAdapterStatus() throws Exception {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        Executor direct = MoreExecutors.directExecutor();
        List<String> formats = new ArrayList<>();
        // Both executors run tasks inline and the scheduler supplies the timeout. The factory
        // throws for "missing", and each adapter it builds records format plus id but only reports
        // success when named "ready".
        CldContext context = new CldContext(direct, direct, scheduler, (name, settings) -> {
            if (name.equals("missing")) {
                throw new AdapterNotFoundException(name);
            }
            return (listener, params) -> {
                formats.add(params.get(0).format + params.get(0).settings.getString("id"));
                if (name.equals("ready")) {
                    listener.onInitializationSucceeded();
                }
            };
        });
        List<Object> events = new ArrayList<>();
        context.eventDispatcher.listeners.add(events::add);
        // Shortens the adapter timeout to one second; the finally block puts back 30 so other
        // tests see the usual value.
        FlagRegistry.instance.flagValues.put(Flags.adapterInitTimeoutSeconds, 1L);
        try {
            new CldResponseTask(new CldLoader(context), "{\"initializer_settings\":{\"config\":{"
                    + "\"ready\":{\"data\":[{\"format\":\"banner\",\"data\":{\"id\":\"1\"}}]},"
                    + "\"silent\":{\"data\":[{\"data\":{\"id\":\"2\"}}]},\"missing\":{}}}}").run();
            // Polls up to 150 times at 20 ms, about 3 seconds, leaving the one-second timeout room
            // to fire for the silent adapter.
            for (int i = 0; i < 150 && !context.initComplete; i++) {
                Thread.sleep(20);
            }
        } finally {
            FlagRegistry.instance.flagValues.put(Flags.adapterInitTimeoutSeconds, 30L);
            scheduler.shutdown();
        }
        assertTrue(context.initComplete);
        // The silent adapter's entry has no format, so it records just "2"; "missing" is never
        // built and records nothing.
        assertEquals(List.of("banner1", "2"), formats);
        assertEquals(3, events.size());
        assertTrue(context.adapterStatuses.get("ready").ready);
        assertEquals("Timeout.", context.adapterStatuses.get("silent").description);
        assertEquals("Failed to create Adapter.", context.adapterStatuses.get("missing").description);

        CldContext untouched = new CldContext(direct, direct, null, null);
        // A response without initializer_settings starts nothing, so initComplete stays false even
        // with a null scheduler and factory.
        new CldResponseTask(new CldLoader(untouched), "{\"config\":{}}").run();
        assertFalse(untouched.initComplete);
    }

    @Test
    public void primitivesAreBuiltFromKeyProtos() throws Exception {
        KeyPair keys = EllipticCurves.generateKeyPair(EllipticCurves.CurveType.NIST_P256);
        EcPrivateKeyProto privateKey = new EcPrivateKeyProto();
        privateKey.publicKey = new EcPublicKeyProto();
        // The private scalar goes into keyValue, and the KEM and DEM params match the encryptor
        // built below.
        privateKey.keyValue = ByteString.copyFrom(((ECPrivateKey) keys.getPrivate()).getS().toByteArray());
        EcParamsProto params = privateKey.publicKey.params;
        params.kemParams.curve = EllipticCurveType.NIST_P256;
        params.kemParams.hash = HashType.SHA256;
        params.kemParams.hkdfSalt = ByteString.copyFromUtf8("salt");
        params.pointFormat = EcPointFormat.UNCOMPRESSED;
        params.demParams.keyTemplate = AeadKeyTemplates.AES128_GCM;
        EciesAeadHkdfHybridDecrypt decrypt = (EciesAeadHkdfHybridDecrypt) new EcPrivateKeyFactory(EciesAeadHkdfHybridDecrypt.class).createPrimitive(privateKey);
        byte[] ciphertext = new EciesAeadHkdfHybridEncrypt((ECPublicKey) keys.getPublic(), "salt".getBytes(), "HmacSha256",
                EllipticCurves.PointFormatType.UNCOMPRESSED, new DemHelper(AeadKeyTemplates.AES128_GCM)).encrypt("hello".getBytes(), null);
        // With matching curve, salt, HMAC, point format and AES128-GCM, the factory's decryptor
        // must recover "hello".
        assertEquals("hello", new String(decrypt.decrypt(ciphertext, null)));
        // An unknown curve, and then a missing public key, must each make the factory throw
        // GeneralSecurityException instead of building a primitive.
        params.kemParams.curve = EllipticCurveType.UNKNOWN_CURVE;
        assertThrows(GeneralSecurityException.class, () -> new EcPrivateKeyFactory(EciesAeadHkdfHybridDecrypt.class).createPrimitive(privateKey));
        params.kemParams.curve = EllipticCurveType.NIST_P256;
        privateKey.publicKey = null;
        assertThrows(GeneralSecurityException.class, () -> new EcPrivateKeyFactory(EciesAeadHkdfHybridDecrypt.class).createPrimitive(privateKey));

        SymmetricKeyProto symmetricKey = new SymmetricKeyProto();
        symmetricKey.keyValue = ByteString.copyFrom(new byte[16]);
        symmetricKey.params = new SymmetricKeyParams();
        // The IV size comes from params; once params is removed below, the factory must throw.
        symmetricKey.params.ivSize = 16;
        AesCtrJceCipher cipher = (AesCtrJceCipher) new SymmetricKeyFactory(AesCtrJceCipher.class).createPrimitive(symmetricKey);
        assertEquals("text", new String(cipher.decrypt(cipher.encrypt("text".getBytes()))));
        symmetricKey.params = null;
        assertThrows(GeneralSecurityException.class, () -> new SymmetricKeyFactory(AesCtrJceCipher.class).createPrimitive(symmetricKey));
    }

    /**
     * Target whose methods ReflectiveDelegate calls by name: close and he record their calls, init
     * answers true, lcs returns null and xss throws, so each error path can be seen.
     */
    public static class Delegate {
        boolean closed;
        Map<?, ?> event;

        public void close() {
            closed = true;
        }

        public Boolean init() {
            return true;
        }

        public Integer lcs() {
            return null;
        }

        public void he(Map<?, ?> map) {
            event = map;
        }

        public byte[] xss(Map<?, ?> first, Map<?, ?> second) {
            throw new IllegalStateException();
        }
    }

    @Test
    public void reflectiveDelegateCallsByNameWithItsCodes() throws Exception {
        Delegate target = new Delegate();
        EventLogger logger = new EventLogger();
        ReflectiveDelegate delegate = new ReflectiveDelegate(target, new DelegateConfig(), new DelegateHandler(), logger);
        assertTrue(delegate.initDelegate());
        delegate.closeDelegate();
        delegate.handleEvent("tap", null);
        assertTrue(target.closed);
        // handleEvent with null data still hands the target a map, and that map holds an "aid"
        // entry.
        assertTrue(target.event.containsKey("aid"));
        // A null from lcs is reported as DelegateException with code 2006.
        assertEquals(2006, assertThrows(DelegateException.class, delegate::getLcs).errorCode);
        // The exception from xss does not escape; collectSignals returns null.
        assertNull(delegate.collectSignals(null));
        // Only these three codes reach the logger, in this order.
        assertEquals(List.of(3001, 3003, 2007), logger.loggedCodes);
        // With a String target and no config or handler, closeDelegate fails with code 2003.
        assertEquals(2003, assertThrows(DelegateException.class, new ReflectiveDelegate("", null, null, logger)::closeDelegate).errorCode);
        // type DG (1) as field 1, then the bytes as field 2, URL-safe without padding
        assertEquals("CAESAgEC", ReflectiveDelegate.encodeBase64(new byte[]{1, 2}));
    }

    @Test
    public void listsRequestsAndLoadControlKeepTheirRules() {
        // Backed by a three-slot array but sized 2, so "hidden" lies outside the list and get(2)
        // throws.
        ArrayBackedList<String> list = new ArrayBackedList<>(new Object[]{"a", "b", "hidden"}, 2);
        assertEquals(List.of("a", "b"), list);
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(2));
        Object[] target = new Object[5];
        // Copies the two elements into target starting at index 2 and returns the next free index,
        // 2 + 2 = 4.
        assertEquals(4, list.copyIntoArray(target, 2));
        assertThrows(UnsupportedOperationException.class, () -> list.add("c"));

        AdRequestBuilder builder = new AdRequestBuilder();
        // The params share the builder's keyword set, so a keyword added later is visible, while
        // testDeviceIds is exposed read-only.
        AdRequestParams request = new AdRequestParams(builder);
        builder.keywordSet.add("chat");
        assertTrue(request.keywordSet.contains("chat"));
        assertThrows(UnsupportedOperationException.class, () -> request.testDeviceIds.add("device"));
        builder.testDeviceIds = null;
        // A null testDeviceIds makes construction throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new AdRequestParams(builder));

        LoadControl loadControl = new LoadControl();
        // With the second argument true, 4000000 is not enough and 5000000 is; with it false,
        // 2500000 already is.
        assertFalse(loadControl.shouldStartPlayback(4000000L, true));
        assertTrue(loadControl.shouldStartPlayback(5000000L, true));
        assertTrue(loadControl.shouldStartPlayback(2500000L, false));
        loadControl.allocator.availableBuffers.add(new byte[1]);
        loadControl.targetBufferSize = 3;
        // Resetting clears targetBufferSize. The cached buffer survives while trimOnReset is off,
        // and with it on, reset() alone still keeps it; only resetAndTrimAllocator then empties
        // the pool.
        loadControl.resetAndTrimAllocator();
        assertEquals(0, loadControl.targetBufferSize);
        assertEquals(1, loadControl.allocator.availableBuffers.size());
        loadControl.allocator.trimOnReset = true;
        loadControl.reset();
        assertEquals(1, loadControl.allocator.availableBuffers.size());
        loadControl.resetAndTrimAllocator();
        assertTrue(loadControl.allocator.availableBuffers.isEmpty());

        // isInRange accepts exactly 0, 1 and 2; -1 and 3 are checked just outside that range.
        for (int value = -1; value <= 3; value++) {
            assertEquals(value >= 0 && value <= 2, PlatformTypeCheck.INSTANCE.isInRange(value));
        }
    }

    @Test
    public void callbacksForwardTheirEvents() throws Exception {
        List<String> heard = new ArrayList<>();
        AdOverlayListener listener = new AdOverlayListener() {
            public void onStarted() { heard.add("started"); }
            public void onClosed() { heard.add("closed"); }
            public void onPause() { heard.add("pause"); }
            public void onResume() { heard.add("resume"); }
            public void onClosedWithReason(OverlayCloseReason reason) { heard.add("reason"); }
        };
        OverlayHost host = new OverlayHost();
        ListenerBridge bridge = new ListenerBridge(host, listener);
        bridge.onStarted();
        bridge.onPause();
        bridge.onResume();
        bridge.onClosedWithReason(new OverlayCloseReason());
        // onPause and onResume are not forwarded to the listener, while onStarted and
        // onClosedWithReason are.
        assertEquals(List.of("started", "reason"), heard);
        OverlayHost alone = new OverlayHost();
        new ListenerBridge(alone, null).onClosed();
        // Both hosts end closed, the second even though its bridge has no listener.
        assertTrue(host.closed && alone.closed);

        SQLiteDatabase database = SQLiteDatabase.create(null);
        // The first handler creates the table; the second's insert into a missing table fails
        // inside onSuccess without escaping, so pings stays empty.
        new OfflinePingDatabaseHandler(db -> db.execSQL("CREATE TABLE pings (url TEXT)")).onSuccess(database);
        new OfflinePingDatabaseHandler(db -> db.execSQL("INSERT INTO nowhere VALUES (1)")).onSuccess(database);
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(database, "pings"));

        FailableFuture<Object> failed = new FailableFuture<>();
        // The executor rejects every command; FallbackExecutor must then fail the future instead
        // of throwing from execute.
        new FallbackExecutor(command -> { throw new RejectedExecutionException("full"); }, failed).execute(() -> { });
        assertTrue(failed.isDone());
        assertThrows(Exception.class, failed::get);

        PrecacheEventSink sink = new PrecacheEventSink();
        new PrecacheCompleteNotifier(sink, "src", "cached", 2048).run();
        assertTrue(sink.events.get(0).startsWith("onPrecacheEvent{"));
        // The byte count appears in the event JSON as the string "2048".
        assertTrue(sink.events.get(0).contains("\"totalBytes\":\"2048\""));

        ResultProcessor processor = new ResultProcessor();
        List<Object> events = new ArrayList<>();
        processor.eventDispatcher.listeners.add(events::add);
        ProcessedResult result = new ProcessedResult();
        new ProcessedResultListener(processor).onSuccess(result);
        // The event carries the very result object that was passed in.
        assertSame(result, ((ProcessedResultEvent) events.get(0)).result);

        ExecutorPairFactory pairs = new ExecutorPairFactory(EventTarget::new, () -> Runnable::run);
        // Each get builds a new pair.
        assertNotSame(pairs.get(), pairs.get());
        ProviderModule.Settings settings = new ProviderModule.Settings();
        settings.value = "fallback";
        // The provider returns settings.value, and throws NullPointerException when it is unset.
        assertEquals("fallback", new StringProviderDelegate(new ProviderModule(null, settings)).get());
        assertThrows(NullPointerException.class, () -> new StringProviderDelegate(new ProviderModule(null, new ProviderModule.Settings())).get());

        RequestParcel request = new RequestParcel();
        SettableFuture<Object> loaded = SettableFuture.create();
        // The loader returns the attempt number only for the same request object, so the result 2
        // shows both request and attempt were passed through.
        RequestLoader loader = new RequestLoader(() -> (parcel, attempt) -> {
            loaded.set(parcel == request ? attempt : -1);
            return loaded;
        });
        assertEquals(2, new ResultChainFunction(loader, request, 2).apply("previous").get());
    }
}
