/*
 * Checks camera-side DispatchHolder roles under Robolectric. Each test wraps a target in a holder,
 * chosen by a kind number or by the constructor's argument types, drives one callback, then
 * inspects the target. Kind 8 cleans up a failed capture session, other failure kinds close an
 * image, and completion signals a task. The typed constructors give value-compared resolutions,
 * plane reads, quirk lookups and a session wrapper.
 */
package app.core;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    @Test
    public void failedSessionIsCleanedUpOnce() {
        Surface surface = mock(Surface.class);
        session.CloseHandler closeHandler = mock(session.CloseHandler.class);
        session.SessionRepository repository = new session.SessionRepository();
        session.CaptureSessionImpl captureSession = new session.CaptureSessionImpl(repository, closeHandler,
                new ArrayList<>(List.of(new surface.SharedSurface(surface))));
        // The session starts in both sets, so the test can tell that cleanup empties each one and
        // not just the open set.
        repository.openSessions.add(captureSession);
        repository.closingSessions.add(captureSession);
        DispatchHolder holder = new DispatchHolder(captureSession, 8);
        // One failure should run the whole cleanup: notify the close handler, drop the
        // held-surface list, and remove the session from both sets.
        holder.onFailure(new RuntimeException());
        verify(closeHandler).onClosed();
        assertNull(captureSession.heldSurfaces);
        assertTrue(repository.openSessions.isEmpty() && repository.closingSessions.isEmpty());
        // A repeat failure must find nothing left to release; times(1) fails if the surface is
        // released a second time.
        holder.onFailure(new RuntimeException());
        verify(surface, times(1)).release();
    }

    @Test
    public void otherKindsCloseTheImageOnFailure() {
        Image image = mock(Image.class);
        // Kind 7 wraps a ClosableImage, and a failure should close the underlying Image.
        new DispatchHolder(new camera.ClosableImage(image), 7).onFailure(new RuntimeException());
        verify(image).close();
    }

    @Test
    public void completionSignalsThePendingTaskExceptForKinds8And23() {
        for (int kind : new int[] {5, 8, 23}) {
            tasks.TaskHolder task = new tasks.TaskHolder();
            // The inner kind-0 holder wraps the task. Completing the outer holder with kind 5
            // drops the latch from 1 to 0, while kinds 8 and 23 leave it at 1.
            new DispatchHolder(new DispatchHolder(task, 0), kind).onComplete(null);
            assertEquals(kind == 5 ? 0 : 1, task.pending.getCount());
        }
    }

    @Test
    public void resolutionHoldersCompareByTheirSpec() {
        Size size = new Size(640, 480);
        Rect rect = new Rect(0, 0, 640, 480);
        DispatchHolder holder = new DispatchHolder(size, rect, 90);
        // new Rect(rect) is a separate object, so equality must come from values, not identity;
        // the HashSet check also needs equal hash codes.
        DispatchHolder same = new DispatchHolder(new Size(640, 480), new Rect(rect), 90);
        assertTrue(holder.equals(holder) && holder.equals(same) && new HashSet<>(List.of(same)).contains(holder));
        assertEquals(same.hashCode(), holder.hashCode());
        assertEquals(same.toString(), holder.toString());
        // The same size and rect with rotation 0 instead of 90 must not be equal.
        assertFalse(holder.equals(new DispatchHolder(size, rect, 0)));
    }

    @Test
    public void planeAccessReadsThePlane() {
        Image.Plane plane = mock(Image.Plane.class);
        ByteBuffer buffer = ByteBuffer.allocate(4);
        when(plane.getRowStride()).thenReturn(64);
        when(plane.getPixelStride()).thenReturn(2);
        when(plane.getBuffer()).thenReturn(buffer);
        // Kind 1 over an Image.Plane reads each property from the plane; assertSame shows that the
        // very same buffer object is handed back.
        DispatchHolder holder = new DispatchHolder(plane, 1);
        assertEquals(64, holder.rowStride());
        assertEquals(2, holder.pixelStride());
        assertSame(buffer, holder.buffer());
    }

    @Test
    public void quirksAreLookedUpByClass() {
        ExtraCroppingQuirk cropping = new ExtraCroppingQuirk();
        // The shared registry starts empty, so kind 15 finds nothing.
        assertNull(new DispatchHolder(15).target);
        quirks.QuirkRegistry.deviceQuirks.quirks.add(cropping);
        try {
            assertSame(cropping, new DispatchHolder(15).target);
            // With only the cropping quirk present, kind 3 must still give null.
            assertNull(new DispatchHolder(3).target);
        } finally {
            quirks.QuirkRegistry.deviceQuirks.quirks.clear();
        }
        CaptureSessionOnClosedNotCalledQuirk notCalled = new CaptureSessionOnClosedNotCalledQuirk();
        // A holder built from a QuirkSet picks the on-closed-not-called quirk by type out of a
        // mixed list, and gives null when that type is absent.
        assertSame(notCalled, new DispatchHolder(new quirkset.QuirkSet(List.of(cropping, notCalled))).target);
        assertNull(new DispatchHolder(new quirkset.QuirkSet(List.of(cropping))).target);
    }

    @Test
    public void sessionIsWrappedForApi28AndLater() {
        CameraCaptureSession captureSession = mock(CameraCaptureSession.class);
        // Built from a session and a main-looper Handler, the holder's target should be the API 28
        // wrapper around that same session object.
        Object wrapper = new DispatchHolder(captureSession, new Handler(Looper.getMainLooper())).target;
        assertTrue(wrapper instanceof sessioncompat.SessionCompat28);
        assertSame(captureSession, ((session.SessionCompatBase) wrapper).session);
    }
}
