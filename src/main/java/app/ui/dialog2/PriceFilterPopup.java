/*
 * Full-screen filter popup with a type choice (1 or 2), a two-thumb range bar defaulting to 20–30,
 * and a country list headed by an All entry with an empty code. The live values (rangeType,
 * keyword and the bar) change as the user interacts; saveState copies them into the saved fields
 * and restoreState puts the saved values back, so a caller can drop unconfirmed edits when
 * reopening. Confirm hands the live keyword, bar values and type to FilterListener. setItems must
 * run before restoreState, since restoreState uses the adapter that setItems creates.
 */
package app.ui.dialog2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renlera.me.android.R;
import com.jaygoo.widget.RangeSeekBar;
import com.library.flowlayout.FlowLayoutManager;

import java.util.List;

import app.adapter.CountryFilterAdapter;
import app.binding2.MatchFilterPopupBinding;
import app.core.DensityUtil;
import app.flowlayout.SpaceItemDecoration;
import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;

public class PriceFilterPopup extends PopupWindow {

    public final MatchFilterPopupBinding binding;
    /**
     * rangeType is the live choice and savedRangeType the one from the last saveState; 1 and 2
     * match the two layouts in updateTypeSelection.
     */
    public int rangeType = 1;
    public int savedRangeType = 1;

    /**
     * These hold the saved bar values, not the live ones; the constructor sets them to 20 and 30.
     */
    public int minValue = 1;
    public int maxValue = 1;

    public CountryFilterAdapter adapter;
    public String savedKeyword;
    public String keyword;
    public FilterListener listener;
    public Context context;

    /**
     * Reverts type, bar, country highlight and keyword to the values stored by saveState.
     */
    public void restoreState() {
        updateTypeSelection(savedRangeType);
        binding.ageRangeBar.setProgress(minValue, maxValue);
        adapter.setCountryCode(savedKeyword);
        rangeType = savedRangeType;
        keyword = savedKeyword;
    }

    public void setItems(List<CountryItem> items) {
        // The caller's list is changed in place: an All entry with an empty code is inserted at
        // index 0, so the list must be mutable.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        binding.countryList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(context, 8f)));
        binding.countryList.setLayoutManager(flowLayoutManager);
        adapter = new CountryFilterAdapter(context);
        items.add(0, new CountryItem(context.getResources().getString(R.string.All), "", ""));
        adapter.setItems(items);
        // Both the live and the saved keyword start as the empty code, which the All entry
        // carries.
        keyword = "";
        adapter.setCountryCode("");
        savedKeyword = keyword;
        binding.countryList.setAdapter(adapter);
        adapter.setClickListener(new ItemListAdapter.AdapterItemClickListener<CountryItem>() {
            @Override
            public void onItemClick(View view, int position, CountryItem item, int subPosition) {
                // A tap changes only the live keyword and the highlight; savedKeyword keeps the
                // old value until saveState.
                keyword = item.code;
                adapter.setCountryCode(item.code);
            }
        });
    }

    public interface FilterListener {

        void onConfirm(String keyword, int min, int max, int genderType);

        void onClose();
    }

    public PriceFilterPopup(Context context) {
        super(context);
        this.context = context;
        binding = MatchFilterPopupBinding.inflate(LayoutInflater.from(context), null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background together with setOutsideTouchable lets a touch outside the content
        // dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(binding.rootLayout);
        // Clipping is off so the full-screen content may extend beyond the normal window bounds.
        setClippingEnabled(false);

        // Tapping contentLayout closes the popup without calling onClose or onConfirm.
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        rangeType = 1;
        savedRangeType = 1;

        minValue = 20;
        maxValue = 30;

        // The label text is set directly to match the initial bar progress of 20 and 30.
        binding.ageText.setText(minValue + "-" + maxValue);
        updateTypeSelection(rangeType);
        binding.ageRangeBar.setProgress(20, 30);

        binding.maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rangeType = 1;
                updateTypeSelection(rangeType);
            }
        });

        binding.femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rangeType = 2;
                updateTypeSelection(rangeType);
            }
        });

        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only notifies and dismisses when a listener is set; without one the tap
                // does nothing.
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
                    // Thumb values are floats truncated toward zero, so 25.7 is passed as 25; the
                    // last argument is the live type.
                    listener.onConfirm(keyword, (int) binding.ageRangeBar.getLeftSeekBar().v(), (int) binding.ageRangeBar.getRightSeekBar().v(), rangeType);
                    dismiss();
                }
            }
        });

        // Callbacks a and b both refresh the label, so it follows every range change; c does
        // nothing.
        binding.ageRangeBar.setOnRangeChangedListener(new si.b_2() {
            @Override
            public void a(RangeSeekBar view, boolean isLeft) {
                updatePriceText(view);
            }

            @Override
            public void b(RangeSeekBar view, float min, float max, boolean isFromUser) {
                updatePriceText(view);
            }

            @Override
            public void c(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Example: thumbs at 20.4 and 85 show "20-80+", while 20 and 30 show "20-30".
     */
    public final void updatePriceText(RangeSeekBar view) {
        int minAge = (int) view.getLeftSeekBar().v();
        int maxAge = (int) view.getRightSeekBar().v();
        // an upper value above 80 is shown as "80+"
        binding.ageText.setText(minAge + "-" + (maxAge > 80 ? "80+" : maxAge));
    }

    /**
     * Copies the live type, the current bar thumbs (truncated to int) and the live keyword into
     * the saved fields that restoreState reads.
     */
    public void saveState() {
        savedRangeType = rangeType;
        minValue = (int) binding.ageRangeBar.getLeftSeekBar().v();
        maxValue = (int) binding.ageRangeBar.getRightSeekBar().v();
        savedKeyword = keyword;
    }

    /**
     * Type 1 selects maleLayout and 2 selects femaleLayout; any other value leaves both
     * unselected.
     */
    public final void updateTypeSelection(int type) {
        binding.maleLayout.setSelected(type == 1);
        binding.femaleLayout.setSelected(type == 2);
    }
}
