/*
 * Shows country names as a list in which the row whose code equals selectedCountry is drawn larger
 * and darker. The holder reads selectedCountry and context from the enclosing adapter on every
 * bind. Changing the selection through setSelectedCountry therefore rebinds all rows to move the
 * highlight.
 */
package app.list.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryAdapter extends ItemListAdapter<CountryItem> {
    /**
     * Starts empty, so no row is highlighted at first unless some item's code is also empty.
     */
    public String selectedCountry = "";
    public Context context;

    public CountryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_rv_country_home_fg;
    }

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View itemView, int viewType) {
        return new CountryHolder(itemView);
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    /**
     * A full refresh is needed because both the old and the new selected rows change appearance.
     */
    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
        notifyDataSetChanged();
    }

    public class CountryHolder extends ItemViewHolder<CountryItem> {
        public TextView nameView;

        public CountryHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_countryName);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(CountryItem item, final int p) {

            // item.code must not be null, or equals throws. Selected rows get 22sp text in
            // color_333333 and the rest 16sp in color_666666. The one-argument setTextSize uses sp
            // units.
            if (item.code.equals(selectedCountry)) {
                nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
                nameView.setTextSize(22);
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.color_666666));
                nameView.setTextSize(16);
            }

            nameView.setText(item.getName());
        }
    }
}
