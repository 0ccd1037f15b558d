/*
 * Session wrapper used for API 28 and later; it adds no behaviour to SessionCompatBase.
 */
package sessioncompat;

import android.hardware.camera2.CameraCaptureSession;

public final class SessionCompat28 extends session.SessionCompatBase {
    public SessionCompat28(CameraCaptureSession session, HandlerWrapper handler) {
        super(session, handler);
    }
}
