/*
 * Lists country names and highlights the one whose code equals the keyword, using a darker colour
 * and larger text. The base adapter takes the layout from getLayoutResId and a holder from
 * createViewHolder, then calls bind for each row. setKeyword redraws all rows. context must not be
 * null, because bind reads colours from its resources.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;

import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryListAdapter extends ItemListAdapter<CountryItem> {

    public Context context;
    /**
     * Holds the code of the highlighted country, which bind matches with equals against each
     * item's code.
     */
    public String keyword = "";

    public CountryListAdapter(Context applicationContext) {
        this.context = applicationContext;
    }


    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View itemView, int viewType) {
        return new CountryViewHolder(itemView);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_rv_country_home_fg;
    }


    public class CountryViewHolder extends ItemViewHolder<CountryItem> {
        public TextView nameView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(CountryItem item, int adapterPosition) {
            // The matching row gets color_333333 at 22 sp, and all others get color_666666 at 16
            // sp. setTextSize with one argument uses sp units. Both branches set colour and size,
            // so recycled rows always reset.
            if (item.code.equals(keyword)) {
                nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
                nameView.setTextSize(22);
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.color_666666));
                nameView.setTextSize(16);
            }
            nameView.setText(item.getName());

        }
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // All rows are rebound, so the old highlight is cleared and the new one applied in one
        // pass.
        notifyDataSetChanged();
    }
}
