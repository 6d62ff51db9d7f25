/*
 * Handles clicks on GalleryAdapter rows in two modes picked by kind. Kind 0 opens PhotoActivity
 * for a file path and ignores launch failures. Any other kind opens an app's URL, first through
 * the store app package and then through any viewer, and hands other failures to an ErrorReport
 * coroutine. The adapter's host must match the mode: AlbumActivityHolder for kind 0,
 * AppsActivityRef otherwise.
 */
package app.frames;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.ExceptionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import com.ixritro.gardentransparentphotoframes.PhotoActivity;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for a photo path, any other value for an app entry.
     */
    public final int kind;
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> owner;
    /**
     * A String path when kind is 0, otherwise an AppsList; a mismatch fails at the cast in
     * onClick.
     */
    public final Object payload;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GalleryAdapter galleryAdapter = (GalleryAdapter) this.owner;
                String str = (String) this.payload;
                Intrinsics.checkNotNullParameter(galleryAdapter, "this$0");
                Intrinsics.checkNotNullParameter(str, "$path");
                // This cast is outside the try, so a host of the wrong type throws from onClick
                // instead of being ignored.
                Context context = ((AlbumActivityHolder) galleryAdapter.host).activity;
                try {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("path", str);
                    context.startActivity(intent);
                } catch (Exception unused) {
                }
                return;
            default:
                GalleryAdapter galleryAdapter2 = (GalleryAdapter) this.owner;
                AppsList appsList = (AppsList) this.payload;
                int viewType = ItemViewHolder2.TYPE_ITEM;
                Intrinsics.checkNotNullParameter(galleryAdapter2, "this$0");
                Intrinsics.checkNotNullParameter(appsList, "$app");
                Context context2 = ((AppsActivityRef) galleryAdapter2.host).activity;
                String str2 = appsList.appUrl;
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse(str2));
                    // Restricting the package sends the URL to the store app; when that app is not
                    // installed, the catch below retries without the restriction.
                    intent2.setPackage("com.android.vending");
                    context2.startActivity(intent2);
                    return;
                } catch (ActivityNotFoundException unused2) {
                    // If this fallback also finds no handler, its exception is not caught here and
                    // leaves onClick.
                    context2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str2)));
                    return;
                } catch (Exception e) {
                    String trace = ExceptionsKt.stackTraceToString(e);
                    Intrinsics.checkNotNullParameter(context2, "context");
                    try {
                        GlobalScope scope = GlobalScope.INSTANCE;
                        // The stack trace goes to ErrorReport in a background coroutine, and the
                        // returned Deferred is passed to a task started on the main dispatcher;
                        // any failure to start either is dropped.
                        Deferred<?> deferred = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("AppsActivity-appSelected()", context2, trace, null));
                        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(deferred, null));
                        return;
                    } catch (Exception unused3) {
                        return;
                    }
                }
        }
    }

    public ItemClickListener(GalleryAdapter adapter, Object payload, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.payload = payload;
    }
}
