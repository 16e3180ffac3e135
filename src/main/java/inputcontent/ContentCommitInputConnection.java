/*
 * Wraps an InputConnection so that committed rich content goes first to a ContentReceiver and
 * falls back to the wrapped connection when the receiver declines it.
 */
package inputcontent;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import compat.TypedHolder;

import editor.ContentReceiver;

public final class ContentCommitInputConnection extends InputConnectionWrapper {
    public final ContentReceiver listener;

    public ContentCommitInputConnection(InputConnection inputConnection, ContentReceiver listener) {
        // Passing false makes the wrapper non-mutable, so setTarget cannot swap the wrapped
        // connection.
        super(inputConnection, false);
        this.listener = listener;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        TypedHolder cl;
        if(inputContentInfo != null) {
            // From API 25 the info is wrapped for the receiver; below 25, or when the info is
            // null, the receiver gets null instead. Either way a false return falls through to the
            // wrapped connection.
            if(Build.VERSION.SDK_INT >= 25) {
                cl = new TypedHolder(5, new ContentInfoWrapperImpl(inputContentInfo));
                if(this.listener.onCommitContent(cl, flags, opts)) {
                    return true;
                }

                return super.commitContent(inputContentInfo, flags, opts);
            }

            cl = null;
        }
        else {
            cl = null;
        }

        if(this.listener.onCommitContent(cl, flags, opts)) {
            return true;
        }

        return super.commitContent(inputContentInfo, flags, opts);
    }
}
