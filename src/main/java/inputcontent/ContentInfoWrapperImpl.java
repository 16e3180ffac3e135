/*
 * Backs ContentInfoWrapper with a platform InputContentInfo, either built from URIs and a
 * description or cast from an existing object; each method forwards to it.
 */
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class ContentInfoWrapperImpl implements ContentInfoWrapper {
    public final InputContentInfo contentInfo;

    public ContentInfoWrapperImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentInfo = new InputContentInfo(contentUri, description, linkUri);
    }

    /**
     * The argument must be an InputContentInfo, or the cast throws ClassCastException.
     */
    public ContentInfoWrapperImpl(Object contentInfo) {
        this.contentInfo = (InputContentInfo)contentInfo;
    }

    @Override
    public Uri getContentUri() {
        return this.contentInfo.getContentUri();
    }

    @Override
    public ClipDescription getDescription() {
        return this.contentInfo.getDescription();
    }

    @Override
    public Uri getLinkUri() {
        return this.contentInfo.getLinkUri();
    }

    @Override
    public void requestPermission() {
        this.contentInfo.requestPermission();
    }

    /**
     * Returns the same InputContentInfo this wrapper holds.
     */
    @Override
    public Object unwrap() {
        return this.contentInfo;
    }
}
