/*
 * Holds one android ContentInfo, exposed as the public info field.
 */
package contentimpl;

import android.view.ContentInfo;

public final class ContentInfoWrapper {
    public final ContentInfo info;

    public ContentInfoWrapper(ContentInfo info) {
        this.info = info;
    }
}
