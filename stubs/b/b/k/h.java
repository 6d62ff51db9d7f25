// Name of androidx AppCompatActivity that the other-version screens extend.
package b.b.k;

import base.HostActivity;

public class h extends HostActivity {
}
