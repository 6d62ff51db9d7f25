// Name of androidx RecyclerView.ViewHolder (f1.d1_2).
package views;

import android.view.View;

public class BaseViewHolder extends f1.d1_2 {
    public BaseViewHolder(View itemView) { super(itemView); }
}
