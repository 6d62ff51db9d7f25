// The app's base activity under the name the code uses: AppCompatActivity with the
// activity-result and back-dispatcher members the code calls under other names.
package base;

import android.content.Intent;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.f_2;
import androidx.appcompat.app.AppCompatActivity;

public class HostActivity extends AppCompatActivity {
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    public final f_2 registerForResult(ActivityResultCallback<ActivityResult> callback, ActivityResultContract<Intent, ActivityResult> contract) {
        return new f_2(registerForActivityResult(contract, callback));
    }

    public final OnBackPressedDispatcher getBackDispatcher() {
        return getOnBackPressedDispatcher();
    }
}
