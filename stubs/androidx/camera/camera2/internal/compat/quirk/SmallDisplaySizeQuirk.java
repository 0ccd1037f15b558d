// Stand-in for the androidx.camera class of this name, which no registry here serves.
package androidx.camera.camera2.internal.compat.quirk;

/**
 * Empty here, unlike the androidx class, which implements Quirk and has methods.
 */
public final class SmallDisplaySizeQuirk {
}
