/*
 * Pairs a CameraCaptureSession with a HandlerWrapper, both fixed at construction; SessionCompat28
 * extends this class.
 */
package session;

import android.hardware.camera2.CameraCaptureSession;

public class SessionCompatBase {
    public final CameraCaptureSession session;
    public final sessioncompat.HandlerWrapper handler;

    public SessionCompatBase(CameraCaptureSession session, sessioncompat.HandlerWrapper handler) {
        this.session = session;
        this.handler = handler;
    }
}
