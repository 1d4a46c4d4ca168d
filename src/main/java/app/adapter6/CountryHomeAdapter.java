/*
 * Lists CountryItem entries in item_rv_country_home_fg and draws the entry whose code equals
 * filter larger and darker than the rest. setFilter changes the code and rebinds all rows. The
 * Context from the constructor is kept to resolve the text colors.
 */
package app.adapter6;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryHomeAdapter extends ItemListAdapter<CountryItem> {
    public String filter = "";
    public Context context;

    public CountryHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_rv_country_home_fg;
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View itemView, int viewType) {
        return new CountryHomeViewHolder(itemView);
    }

    public class CountryHomeViewHolder extends ItemViewHolder<CountryItem> {
        public TextView countryText;

        public CountryHomeViewHolder(View itemView) {
            super(itemView);
            countryText = itemView.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(CountryItem data, int position) {
            // A match means exact, case-sensitive equality with filter. Matched text is
            // color_333333 at 22 sp and all others are color_666666 at 16 sp. Both branches set
            // color and size, so a recycled row never keeps the previous style.
            if (data.code.equals(filter)) {
                countryText.setTextColor(context.getResources().getColor(R.color.color_333333));
                countryText.setTextSize(22F);
            } else {
                countryText.setTextColor(context.getResources().getColor(R.color.color_666666));
                countryText.setTextSize(16F);
            }

            countryText.setText(data.getName());
        }
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
        notifyDataSetChanged();
    }
}
