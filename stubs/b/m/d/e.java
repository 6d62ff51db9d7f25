// Name of androidx FragmentActivity that ToolClickListener casts to.
package b.m.d;

public class e extends androidx.fragment.app.FragmentActivity {
}
