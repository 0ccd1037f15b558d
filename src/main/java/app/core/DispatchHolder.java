/*
 * Wraps one target object and a kind code so that one class can act as a menu callback, event
 * source, content builder, flow, result listener, image plane accessor and task listener, and it
 * also has a static helper for network transports. Each method casts target to the type it needs.
 * The methods that several roles share switch on kind to pick their behaviour: onAnalyticsEvent,
 * onComplete, onFailure, collect, equals, hashCode and toString. The constructor chosen sets kind
 * and usually builds target, so it decides which methods may be called. logUriEvent stores the
 * last event URI and time, and hasRecordedSession and isFetchStale later read that time.
 */
package app.core;

import android.content.ClipData;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.media.Image;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.ContentInfo;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import measurement.ConsentCodec;
import measurement.ConsentState;
import measurement.EventLogger;
import measurement.Flags;
import measurement.LogChannel;
import measurement.LogComponent;
import measurement.LogDispatcher;
import measurement.MeasurementHost;
import measurement.MeasurementService;
import measurement.PersistedState;

public final class DispatchHolder implements menu.MenuCallback, CallbackTarget, events.EventSource, content.ContentBuilder, flow.Flow, futures.ResultListener, camera.PlaneAccess, tasks.TaskListener {

    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    /**
     * Holds the object that each method casts to its own type, so calling a method that belongs to
     * another kind fails with a ClassCastException.
     */
    public Object target;

    public DispatchHolder(int kind, boolean unused) {
        // target stays null here until the public field is assigned.
        this.kind = kind;
    }

    /**
     * Maps an active network's transports to names, several at once when a network has more than
     * one. Without the internet capability, or with null capabilities, the result is only
     * "none".
     */
    public static ArrayList transportNames(NetworkCapabilities networkCapabilities) {
        // Names are added in a fixed order, so a network with both Wi-Fi and VPN transports yields
        // ["wifi", "vpn"].
        ArrayList names = new ArrayList();
        if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
                names.add("wifi");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                names.add("ethernet");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                names.add("vpn");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                names.add("mobile");
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                names.add("bluetooth");
            }
            // The satellite transport is only checked on API 35 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_SATELLITE)) {
                names.add("satellite");
            }
            // The internet capability was already checked to enter this block, so "other" is added
            // whenever none of the listed transports matched.
            if (names.isEmpty() && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                names.add("other");
            }
            if (names.isEmpty()) {
                names.add("none");
                return names;
            }
            return names;
        }
        names.add("none");
        return names;
    }

    /**
     * Turns a permission outcome into a reply on the MethodResult target: null means granted
     * (true), the denied code means false, the pending code becomes an error reply, and any other
     * code becomes a generic error.
     */
    public void reportPermissionError(String errorCode) {
        channel.MethodResult callback = (channel.MethodResult) this.target;
        if (errorCode == null) {
            callback.success(Boolean.TRUE);
        } else if (errorCode.equals("MOBILE_SCANNER_CAMERA_PERMISSION_DENIED")) {
            callback.success(Boolean.FALSE);
        } else if (errorCode.equals("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING")) {
            callback.error("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING", "Another request is ongoing and multiple requests cannot be handled at once.", null);
        } else {
            callback.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
        }
    }

    /**
     * Returns null when the settings file is absent or cannot be read or parsed as JSON; parse and
     * read errors are logged but never thrown.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fileInputStream = null;
        try {
            File file = (File) this.target;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            fileInputStream = new FileInputStream(file);
            return new JSONObject(common.StreamUtils.streamToString(fileInputStream));
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            // Runs on every path, also when the file is missing and the stream is still null.
            common.StreamUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
    }

    @Override
    public void handleChildChange(menu.MenuModel child, boolean allClosing) {
        if (child instanceof menu.SubMenuModel) {
            ((menu.SubMenuModel) child).parentMenu.getRootMenu().close(false);
        }
        menu.MenuCallback callback = ((MenuPresenter) this.target).callback;
        if (callback != null) {
            callback.handleChildChange(child, allClosing);
        }
    }

    @Override
    public boolean removeEntry(menu.MenuModel child) {
        // The presenter's own top-level menu is never forwarded and yields false; any other child
        // is cast to SubMenuModel, so another model type throws.
        MenuPresenter presenter = (MenuPresenter) this.target;
        if (child == presenter.menu) {
            return false;
        }
        Objects.requireNonNull(((menu.SubMenuModel) child).item);
        menu.MenuCallback callback = presenter.callback;
        if (callback != null) {
            return callback.removeEntry(child);
        }
        return false;
    }

    @Override
    public void setListener(events.EventListener listener) {
        ((scanner.BarcodeHandler) this.target).eventListener = listener;
    }

    @Override
    public void onCancel() {
        ((scanner.BarcodeHandler) this.target).eventListener = null;
    }

    /**
     * Kind 18 is the client-side path and accepts only an empty appId. Every other kind takes the
     * service-side path and requires an appId.
     */
    public void onAnalyticsEvent(String appId, String name, Bundle params) {
        switch (this.kind) {
            default:
                MeasurementService service = (MeasurementService) this.target;
                // With no appId the event is dropped: it is logged as an error when a host exists
                // and silently ignored when it does not.
                if (TextUtils.isEmpty(appId)) {
                    MeasurementHost host = service.measurementHost;
                    if (host != null) {
                        LogComponent logger = host.logger;
                        MeasurementHost.ensureActive(logger);
                        logger.error.logArg(name, "AppId not known when logging event");
                        return;
                    }
                    return;
                }
                // The event is handed to the service scheduler instead of being processed on the
                // calling thread.
                service.getScheduler().execute(new menu.DispatchRunnable(this, appId, name, params, 12));
                return;
            case 18:
                EventLogger eventLogger = (EventLogger) this.target;
                if (!TextUtils.isEmpty(appId)) {
                    throw new IllegalStateException("Unexpected call on client side");
                }
                Objects.requireNonNull(eventLogger.host.clock);
                // Records the bundle as an "_err" event with origin "auto", stamped with the
                // current wall-clock time.
                eventLogger.logEventInternal("auto", "_err", params, true, true, System.currentTimeMillis());
                return;
        }
    }

    /**
     * level is 1-based. 1 maps to debug, 2 to an error channel, 4 to verbose, 5 to a warning
     * channel, and 3 or any other value to info. For error and warning, service wins over
     * monitored: level 5 with service false and monitored true logs to the warning channel.
     */
    public void logEvent(int level, String message, List args, boolean service, boolean monitored) {
        LogDispatcher dispatcher = (LogDispatcher) this.target;
        LogComponent logger;
        LogChannel channel;
        switch (level - 1) {
            case 0:
                logger = dispatcher.host.logger;
                MeasurementHost.ensureActive(logger);
                channel = logger.debug;
                break;
            case 1:
                logger = dispatcher.host.logger;
                MeasurementHost.ensureActive(logger);
                if (service) {
                    channel = logger.serviceError;
                } else if (!monitored) {
                    channel = logger.errorUnmonitored;
                } else {
                    channel = logger.error;
                }
                break;
            case 3:
                logger = dispatcher.host.logger;
                MeasurementHost.ensureActive(logger);
                channel = logger.verbose;
                break;
            case 4:
                logger = dispatcher.host.logger;
                MeasurementHost.ensureActive(logger);
                if (service) {
                    channel = logger.serviceWarning;
                } else if (!monitored) {
                    channel = logger.warningUnmonitored;
                } else {
                    channel = logger.warning;
                }
                break;
            default:
                logger = dispatcher.host.logger;
                MeasurementHost.ensureActive(logger);
                channel = logger.info;
                break;
        }
        // Up to three args are passed to the channel. With zero args or more than three, only the
        // message is logged and the args are dropped.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size == 3) {
                    channel.logThreeArgs(message, args.get(0), args.get(1), args.get(2));
                    return;
                } else {
                    channel.log(message);
                    return;
                }
            } else {
                channel.logTwoArgs(args.get(0), args.get(1), message);
                return;
            }
        }
        channel.logArg(args.get(0), message);
    }

    @Override
    public void setExtras(Bundle bundle) {
        api31.ContentInfoApi.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    /**
     * A null or empty code, or one longer than one character, yields UNINITIALIZED. Otherwise the
     * single character is decoded, so "x" becomes ConsentCodec.fromCode('x'). The result is the
     * target and 16 is the kind.
     */
    public static DispatchHolder forChar(String code) {
        return new DispatchHolder(TextUtils.isEmpty(code) || code.length() > 1 ? ConsentState.UNINITIALIZED : ConsentCodec.fromCode(code.charAt(0)), 16);
    }

    @Override
    public void onComplete(Object result) {
        switch (this.kind) {
            case 8:
                return;
            case 23:
                return;
            default:
                ((tasks.TaskHolder) ((DispatchHolder) this.target).target).pending.signal();
                return;
        }
    }

    @Override
    public boolean equals(Object obj) {
        switch (this.kind) {
            case 24:
                return obj instanceof DispatchHolder && ((camera.ResolutionSpec) this.target).equals(((DispatchHolder) obj).target);
            default:
                return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        switch (this.kind) {
            case 24:
                return ((camera.ResolutionSpec) this.target).hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 24:
                return ((camera.ResolutionSpec) this.target).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        switch (this.kind) {
            case 8:
                session.CaptureSessionImpl captureSession = (session.CaptureSessionImpl) this.target;
                synchronized (captureSession.lock) {
                    List heldSurfaces = captureSession.heldSurfaces;
                    if (heldSurfaces != null) {
                        for (surface.SharedSurface held : (List<surface.SharedSurface>) heldSurfaces) {
                            held.release();
                        }
                        // Clearing the list inside the lock means a second failure callback finds
                        // null and does not release the surfaces twice.
                        captureSession.heldSurfaces = null;
                    }
                }
                captureSession.closeHandler.onClosed();
                session.SessionRepository repository = captureSession.repository;
                repository.markClosed(captureSession);
                // Removal from closingSessions takes the repository's own lock, separate from the
                // session lock that is already released at this point.
                synchronized (repository.lock) {
                    repository.closingSessions.remove(captureSession);
                }
                return;
            default:
                ((camera.ClosableImage) this.target).close();
                return;
        }
    }

    /**
     * Must run on the scheduler's worker thread, and it does nothing on the service side.
     */
    public void logUriEvent(String origin, Bundle params) {
        MeasurementHost host = (MeasurementHost) this.target;
        MeasurementHost.ensureActive(host.scheduler);
        host.scheduler.checkOnWorkerThread();
        if (host.isServiceSide()) {
            return;
        }
        String uriString = null;
        if (!params.isEmpty()) {
            // An empty origin becomes "auto", so origin "" with params {a: "1"} builds the URI
            // "auto?a=1".
            if (origin.isEmpty()) {
                origin = "auto";
            }
            Uri.Builder builder = new Uri.Builder();
            builder.path(origin);
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, params.getString(key));
            }
            uriString = builder.build().toString();
        }
        // An empty bundle leaves uriString null, so nothing is stored and the previous URI and
        // time remain.
        if (TextUtils.isEmpty(uriString)) {
            return;
        }
        PersistedState state = host.prefs;
        MeasurementHost.ensureInitialized(state);
        state.lastEventUri.set(uriString);
        Objects.requireNonNull(host.clock);
        // The time is saved together with the URI and is what hasRecordedSession and isFetchStale
        // later read.
        state.lastEventTime.set(System.currentTimeMillis());
    }

    @Override
    public Object collect(flow.FlowCollector collector, coroutines.Continuation continuation) {
        switch (this.kind) {
            case 6:
                Object result = ((flow.Flow) this.target).collect(new collectors.MappingCollector(collector, 4), continuation);
                return result == intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : lang.Unit.INSTANCE;
            default:
                Object sourceResult = ((store.SourceFlow) this.target).collect(new collectors.MappingCollector(collector, 5), continuation);
                return sourceResult == intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? sourceResult : lang.Unit.INSTANCE;
        }
    }

    public boolean hasRecordedSession() {
        PersistedState state = ((MeasurementHost) this.target).prefs;
        MeasurementHost.ensureInitialized(state);
        // Zero or a negative stored time counts as no recorded event.
        return state.lastEventTime.get() > 0;
    }

    public boolean isFetchStale() {
        MeasurementHost host = (MeasurementHost) this.target;
        if (hasRecordedSession()) {
            Objects.requireNonNull(host.clock);
            long currentTimeMillis = System.currentTimeMillis();
            PersistedState state = host.prefs;
            MeasurementHost.ensureInitialized(state);
            // A stored time counts as stale only when strictly more than the configured refresh
            // interval has passed. Stored 1000, now 5000 and interval 3000 give 4000 > 3000, so
            // true; an elapsed time equal to the interval gives false.
            if (currentTimeMillis - state.lastEventTime.get() > host.config.getLong(null, Flags.refreshInterval)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFlags(int flags) {
        // The ContentInfo setters and build need a target built by the ClipData constructor.
        api31.ContentInfoApi.setFlags((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public void setUri(Uri uri) {
        api31.ContentInfoApi.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public int rowStride() {
        // The three plane accessors read straight from the wrapped Image.Plane and are valid only
        // while that image is open.
        return ((Image.Plane) this.target).getRowStride();
    }

    @Override
    public int pixelStride() {
        return ((Image.Plane) this.target).getPixelStride();
    }

    @Override
    public ByteBuffer buffer() {
        return ((Image.Plane) this.target).getBuffer();
    }

    public DispatchHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public DispatchHolder(files.FileStore store) {
        this.kind = 4;
        // Kind 4 points at the settings JSON file under the store's root directory, which
        // readCachedSettings reads.
        this.target = new File(store.rootDir, "com.crashlytics.settings.json");
    }

    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                // Kind 15 looks up the extra-cropping quirk, and every other kind looks up the
                // small-display-size quirk.
                this.target = quirks.QuirkRegistry.deviceQuirks.get(ExtraCroppingQuirk.class);
                return;
            default:
                this.target = quirks.QuirkRegistry.deviceQuirks.get(SmallDisplaySizeQuirk.class);
                return;
        }
    }

    public DispatchHolder(quirkset.QuirkSet quirkSet) {
        this.kind = 14;
        this.target = quirkSet.get(CaptureSessionOnClosedNotCalledQuirk.class);
    }

    public DispatchHolder(CameraCaptureSession cameraCaptureSession, Handler handler) {
        this.kind = 10;
        // From API 28 the session wrapper is built without the handler. Older releases wrap the
        // handler so that callbacks can be posted through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.target = new sessioncompat.SessionCompat28(cameraCaptureSession, null);
        } else {
            this.target = new session.SessionCompatBase(cameraCaptureSession, new sessioncompat.HandlerWrapper(handler));
        }
    }

    public DispatchHolder(Size size, Rect rect, int rotation) {
        this.kind = 24;
        this.target = new camera.ResolutionSpec(size, rect, rotation);
    }

    public DispatchHolder(ClipData clipData, int source) {
        this.kind = 3;
        this.target = api31.ContentInfoApi.createContentInfoBuilder(clipData, source);
    }

    @Override
    public content.ContentPayload build() {
        // Builds the platform ContentInfo and wraps it in the payload type the callers use.
        return new content.ContentPayload(new contentimpl.ContentInfoWrapper(((ContentInfo.Builder) this.target).build()));
    }
}
