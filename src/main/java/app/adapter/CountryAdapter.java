/*
 * Lists CountryItem rows by name and highlights the one whose code equals the adapter's
 * countryCode in larger, darker text. ItemListAdapter asks createViewHolder and getLayoutResId for
 * each row. Each CountryViewHolder's bind reads the outer adapter's countryCode and context.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryAdapter extends ItemListAdapter<CountryItem> {

    public String countryCode;
    public Context context;

    public CountryAdapter(Context context) {
        this.countryCode = "";
        this.context = context;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Rebinds every row, so the old selection loses its highlight and the new one gains it.
     * Passing null leaves no row highlighted, since equals(null) is false.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryViewHolder(view);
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
        public void bind(CountryItem item, int position) {
            // item.countryCode must be non-null or equals throws. Both branches set color and
            // size, which a recycled view would otherwise keep: the selected row gets 22sp and the
            // others 16sp.
            if (item.countryCode.equals(countryCode)) {
                nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
                nameView.setTextSize(22F);
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.color_666666));
                nameView.setTextSize(16F);
            }
            nameView.setText(item.getName());
        }
    }
}
