/*
 * Lists CountryItem rows for the home screen and draws the row whose code equals selectedCountry
 * in darker, larger text. setSelectedCountry stores the code and redraws every row, and holders
 * read it from the outer adapter at bind time.
 */
package personal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;

import app.model2.CountryItem;

import app.ui.adapter5.ItemListAdapter;
import app.ui.adapter5.ItemViewHolder;

public class CountryHomeAdapter extends ItemListAdapter<CountryItem> {

    /**
     * Kept to resolve color resources when rows bind.
     */
    private Context context;

    public CountryHomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Package-private; writing it directly skips the redraw that the setter performs.
     */
    String selectedCountry = "";

    @Override
    public ItemViewHolder<CountryItem> createViewHolder(View view, int viewType) {
        return new CountryHomeHolder(view);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_rv_country_home_fg;
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
        notifyDataSetChanged();
    }

    class CountryHomeHolder extends ItemViewHolder<CountryItem> {

        private TextView nameView;

        public CountryHomeHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_countryName);
        }

        @Override
        public void bind(CountryItem data, int position) {

            // A selected row gets color_333333 at size 22, and the others get color_666666 at size
            // 16; setTextSize takes these values as sp. Both branches set color and size, so
            // recycled rows are reset.
            if (data.code.equals(selectedCountry)) {
                nameView.setTextColor(context.getResources().getColor(R.color.color_333333));
                nameView.setTextSize(22);
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.color_666666));
                nameView.setTextSize(16);
            }

            nameView.setText(data.getName());
        }
    }
}
