// Stand-in for androidx.appcompat's AppCompatActivity: an activity that hosts androidx fragments
// (see FragmentActivity); the app draws its own title bars, so no action bar support is needed.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
