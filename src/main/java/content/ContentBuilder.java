/*
 * Builder contract: set extras, flags and a Uri, then build a ContentPayload.
 */
package content;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    void setExtras(Bundle bundle);

    void setFlags(int flags);

    void setUri(Uri uri);

    ContentPayload build();
}
