// Name of androidx RecyclerView.Adapter: a = item count, c = bind, d = create holder.
package f1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class f0_2 extends RecyclerView.Adapter<d1_2> implements recycler.OptionsHost {
    public abstract int a();

    public abstract void c(d1_2 holder, int position);

    public abstract d1_2 d(RecyclerView parent);

    @Override
    public int getItemCount() { return a(); }

    @Override
    public void onBindViewHolder(d1_2 holder, int position) { c(holder, position); }

    @Override
    public d1_2 onCreateViewHolder(ViewGroup parent, int viewType) { return d((RecyclerView) parent); }
}
