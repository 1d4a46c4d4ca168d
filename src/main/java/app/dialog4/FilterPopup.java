/*
 * Full-screen popup for choosing a filter: a type (1 or 2) from two toggle layouts, a range on a
 * two-thumb seek bar, and one country from a flow-laid list. Choices are kept in live fields
 * (type, keyword) and read from the bar only when confirm is tapped, which hands them to
 * FilterListener. A second set of fields (savedType, savedKeyword, minPrice, maxPrice) is a
 * snapshot: saveState copies the live state into it and restoreState writes it back to the views.
 * setTags must run before restoreState, because it creates the adapter that restoreState uses.
 */
package app.dialog4;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.binding2.MatchFilterPopupBinding;
import app.core.DensityUtil;
import app.flowlayout.SpaceItemDecoration;
import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;
import app.widget.RangeChangedListener;

import com.renlera.me.android.R;
import com.jaygoo.widget.RangeSeekBar;
import com.library.flowlayout.FlowLayoutManager;

import personal.CountryFilterAdapter;

import java.util.List;

public class FilterPopup extends PopupWindow {

    /**
     * Null until setTags runs.
     */
    public CountryFilterAdapter adapter;
    public Context context;
    public FilterListener listener;
    public String keyword;
    public int type = 1;
    /**
     * Inflated once in the constructor and reused for the whole life of the popup.
     */
    public final MatchFilterPopupBinding binding;
    public String savedKeyword;
    public int savedType = 1;
    /**
     * minPrice and maxPrice hold both the initial bar range and the range kept by saveState.
     */
    public int minPrice = 1;
    public int maxPrice = 1;

    public FilterPopup(Context context) {
        super(context);
        this.context = context;
        this.binding = MatchFilterPopupBinding.inflate(LayoutInflater.from(context), null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A background drawable is set together with focusable and outside-touchable, so a tap
        // outside the content or the back key closes the popup.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);

        setOutsideTouchable(true);
        setContentView(binding.rootLayout);
        setClippingEnabled(false);

        // Tapping this layout closes the popup without calling the listener, so nothing is
        // confirmed.
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Defaults are written to both the live and the saved fields, so a restoreState before any
        // saveState reproduces type 1 and the range 20 to 30.
        type = 1;
        savedType = 1;
        minPrice = 20;
        maxPrice = 30;

        // Matches the range set on the bar two lines below, so the label reads "20-30" before the
        // user touches anything.
        binding.ageText.setText(minPrice + "-" + maxPrice);
        updateTypeSelection(type);
        binding.ageRangeBar.setProgress(20, 30);
        binding.maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                updateTypeSelection(type);
            }
        });

        binding.femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                updateTypeSelection(type);
            }
        });

        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the close and the confirm handlers dismiss only when a listener is set;
                // otherwise the tap does nothing.
                if (listener != null) {
                    listener.onClose();
                    dismiss();
                }
            }
        });

        binding.sureIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The values returned by v() are cast to int, which drops any fraction (24.7
                    // becomes 24).
                    int min = (int)(binding.ageRangeBar.getLeftSeekBar().v());
                    int max = (int)(binding.ageRangeBar.getRightSeekBar().v());
                    // keyword is whatever the last country tap stored, or the empty string set in
                    // setTags.
                    listener.onConfirm(keyword, min, max, type);
                    dismiss();
                }
            }
        });

        // The label is refreshed while the range changes and when a drag starts; the end of a drag
        // needs no update, because the last change has already refreshed it.
        binding.ageRangeBar.setOnRangeChangedListener(new RangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                updatePriceText(view);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                updatePriceText(view);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }

    /**
     * Writes the snapshot back to the toggles, the bar and the country list, and then to the live
     * fields, discarding any change made since the last saveState. adapter must already exist, or
     * this throws.
     */
    public void restoreState() {
        updateTypeSelection(savedType);
        binding.ageRangeBar.setProgress(minPrice, maxPrice);
        adapter.setSelectedCountry(savedKeyword);

        type = savedType;
        keyword = savedKeyword;
    }

    /**
     * Changes the caller's list in place: an "All" entry is inserted at index 0 before the list is
     * handed to the adapter.
     */
    public void setTags(List<CountryItem> tags) {
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        binding.countryList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(context, 8)));
        binding.countryList.setLayoutManager(flowLayoutManager);
        adapter = new CountryFilterAdapter(context);
        tags.add(0, new CountryItem(context.getResources().getString(R.string.All), "", ""));
        adapter.setItems(tags);
        // The live keyword and the saved keyword both start as the empty string, so confirm and
        // restore agree before any country is tapped.
        keyword = "";
        adapter.setSelectedCountry(keyword);
        savedKeyword = keyword;
        binding.countryList.setAdapter(adapter);
        adapter.setClickListener(new ItemListAdapter.AdapterItemClickListener<CountryItem>() {
            @Override
            public void onItemClick(View view, int position, CountryItem countryItem, int itemId) {
                // Only the live keyword changes here; savedKeyword follows it on the next
                // saveState.
                keyword = countryItem.name;
                adapter.setSelectedCountry(countryItem.name);
            }
        });
    }

    /**
     * Exactly one layout is selected for type 1 or 2; for any other value both are cleared.
     */
    public final void updateTypeSelection(int type) {
        binding.maleLayout.setSelected(type == 1);
        binding.femaleLayout.setSelected(type == 2);
    }

    public interface FilterListener {
        void onConfirm(String keyword, int min, int max, int type);

        void onClose();
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * A right value above 80 is shown as "80+": left 25 and right 85 give "25-80+", while left 25
     * and right 80 give "25-80".
     */
    public final void updatePriceText(RangeSeekBar view) {
        int max = (int)(view.getRightSeekBar().v());
        int min = (int)(view.getLeftSeekBar().v());
        binding.ageText.setText(min + "-" + (max > 80 ? "80+" : max));
    }

    /**
     * Snapshots the live type and keyword and the current bar thumbs (cast to int) for a later
     * restoreState.
     */
    public void saveState() {
        savedType = type;
        minPrice = (int)(binding.ageRangeBar.getLeftSeekBar().v());
        maxPrice = (int)(binding.ageRangeBar.getRightSeekBar().v());
        savedKeyword = keyword;
    }
}
