/*
 * Keeps a PhotoFrameActivity reference so other code can reach the photo frame screen, and applies
 * a transform matrix to that screen's photo view. Applying a matrix also closes the bgLayout,
 * brightLayout and shapeLayout panels.
 */
package app.frames;

import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.ixritro.gardentransparentphotoframes.PhotoFrameActivity;

public final class PhotoFrameMatrixHelper {
    public final PhotoFrameActivity activity;

    public PhotoFrameMatrixHelper(PhotoFrameActivity activity) {
        this.activity = activity;
    }

    /**
     * Sets the matrix on photoView, then sets each panel GONE in turn. An unset field throws
     * UninitializedPropertyAccessException, but the matrix and any panels closed before that point
     * stay as set. ImageView draws with this matrix only when its scale type is MATRIX.
     */
    public final void applyMatrix(Matrix matrix) {
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        PhotoFrameActivity photoFrameActivity = this.activity;
        ImageView imageView = photoFrameActivity.photoView;
        if (imageView != null) {
            imageView.setImageMatrix(matrix);
            View view = photoFrameActivity.bgLayout;
            if (view != null) {
                view.setVisibility(8);
                view = photoFrameActivity.brightLayout;
                if (view != null) {
                    view.setVisibility(8);
                    view = photoFrameActivity.shapeLayout;
                    if (view != null) {
                        view.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("shapeLayout");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("brightLayout");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("bgLayout");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("photo");
        throw null;
    }
}
