/*
 * Shows a screen whose items come from GalleryAdapter, laid out in a three-column grid. The
 * adapter is given a listener object that holds this activity. If inflating the layout or wiring
 * the list throws, the stack trace is turned into text. That text goes into an ErrorReport started
 * with async in GlobalScope, and its pending result is handed to a launch on the main dispatcher.
 * The finally block registers the back-press callback whether or not setup succeeded.
 */
package com.ixritro.gardentransparentphotoframes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import kotlin.ExceptionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;



import app.frames.AppsActivityRef;
import app.frames.ErrorReport;
import app.frames.GalleryAdapter;
import app.frames.LaunchedTaskCoroutine;



public final class AppsActivity extends AppCompatActivity
{
    /**
     * Built once per activity instance during field initialization, before onCreate runs, so it
     * already exists when the adapter is created.
     */
    public final AppsActivityRef adapterListener = new AppsActivityRef(this);
    public RecyclerView appRecyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            setContentView(R.layout.activity_apps);

            appRecyclerView = findViewById(R.id.app_recyclerview);
            appRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            appRecyclerView.setAdapter(new GalleryAdapter(this, adapterListener));
        }
        catch (Exception e)
        {
            // Converts the whole stack trace, cause chain included, into one string for the
            // report.
            String error = ExceptionsKt.stackTraceToString(e);
            // Hand the error report to a background coroutine; failures here are ignored.
            try
            {
                GlobalScope scope = GlobalScope.INSTANCE;
                Deferred<?> pendingReport = BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorReport("AppsActivity-onCreate()", this, error, null));
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchedTaskCoroutine(pendingReport, null));
            }
            catch (Exception ignored)
            {
            }
        }
        finally
        {
            observeUiState();
        }
    }

    public final void observeUiState()
    {
        // With this activity as lifecycle owner, the dispatcher drops the callback automatically
        // once the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackNavigationCallback(this, 1));
    }
}
