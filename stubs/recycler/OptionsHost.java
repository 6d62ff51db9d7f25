// Name of the adapter type (f1.f0_2) that BackgroundOptionClickListener is handed.
package recycler;

public interface OptionsHost {
}
