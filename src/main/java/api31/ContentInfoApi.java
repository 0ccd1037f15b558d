/*
 * Static pass-throughs to android.view.ContentInfo.Builder. One method creates a builder from a
 * ClipData and a source. The others set extras, flags or the link Uri on that same builder in
 * place and return nothing, so the caller builds it afterwards.
 */
package api31;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/** ContentInfo calls, which need API 31. */
public final class ContentInfoApi {
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
