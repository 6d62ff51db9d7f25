package com.ixritro.gardentransparentphotoframes;

import android.content.Intent;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's back handling: kind 2 (the main menu) opens the more-apps screen; kind 1 (the
 * more-apps screen) leaves the app.
 */
public final class BackNavigationCallback extends OnBackPressedCallback {
    public final FragmentActivity activity;
    public final int kind;

    public BackNavigationCallback(FragmentActivity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        if (this.kind == 2) {
            this.activity.startActivity(new Intent(this.activity, AppsActivity.class));
        } else {
            this.activity.finishAffinity();
        }
    }
}
