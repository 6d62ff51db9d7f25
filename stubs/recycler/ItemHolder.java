// Name of androidx RecyclerView.ViewHolder (f1.d1_2).
package recycler;

import android.view.View;

public class ItemHolder extends f1.d1_2 {
    public ItemHolder(View itemView) { super(itemView); }
}
