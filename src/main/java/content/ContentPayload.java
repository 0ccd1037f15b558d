/*
 * The result of a ContentBuilder, carrying the wrapped built ContentInfo.
 */
package content;

public final class ContentPayload {
    public final contentimpl.ContentInfoWrapper wrapper;

    public ContentPayload(contentimpl.ContentInfoWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
