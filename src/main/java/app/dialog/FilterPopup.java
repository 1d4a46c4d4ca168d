/*
 * Full-screen popup for choosing a match filter: a gender type (1 or 2), an age range on a range
 * seek bar, and a country from a flow-laid list. Taps change the working fields (selectedType,
 * keyword and the bar position) at once. A second set of saved fields holds a snapshot: saveState
 * copies the working values into it and restoreState copies them back, so a caller can discard
 * edits. Confirm hands the working values to the FilterListener and closes; close reports onClose
 * and closes. setupList must run before restoreState, because restoreState uses the adapter that
 * setupList creates.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renlera.me.android.R;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.library.flowlayout.FlowLayoutManager;

import java.util.List;

import app.adapter2.CountryFilterAdapter;
import app.binding2.MatchFilterPopupBinding;
import app.core.DensityUtil;
import app.flowlayout.SpaceItemDecoration;
import app.model2.CountryItem;
import app.ui.adapter5.ItemListAdapter;

public class FilterPopup extends PopupWindow {
    
    public final MatchFilterPopupBinding binding;
    public Context context;

    public FilterListener callback;

    public void setCallback(FilterListener callback) {
        this.callback = callback;
    }

    /**
     * Type codes used throughout: 1 selects the male row and 2 the female row; updateTypeSelection
     * highlights neither row for any other value.
     */
    public int selectedType = 1;
    public int savedType = 1;

    /**
     * Both start at 1, but the constructor overwrites them with 20 and 30 while it writes the
     * initial age text.
     */
    public int savedMinProgress = 1;
    public int savedMaxProgress = 1;
    public String savedKeyword;

    public CountryFilterAdapter adapter;
    /**
     * Country code of the picked item. The empty string stands for the "All" entry that setupList
     * inserts.
     */
    public String keyword;

    public FilterPopup(Context context) {
        super(context);

        this.context = context;
        binding = MatchFilterPopupBinding.inflate(LayoutInflater.from(context), null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());

        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(binding.rootView);
        setClippingEnabled(false);

        // Tapping the content layout closes the popup without calling the listener, and the
        // working values keep whatever was edited.
        binding.contentLayout.setOnClickListener(view -> {
            dismiss();
        });

        selectedType = 1;
        savedType = 1;

        binding.ageText.setText((savedMinProgress = 20) + "-" + (savedMaxProgress = 30));

        updateTypeSelection(selectedType);

        binding.ageRangeBar.setProgress(20, 30);

        binding.maleLayout.setOnClickListener(view -> {
            selectedType = 1;
            updateTypeSelection(selectedType);
        });

        binding.femaleLayout.setOnClickListener(view -> {
            selectedType = 2;
            updateTypeSelection(selectedType);
        });

        // The popup closes here only when a callback is set.
        binding.closeIcon.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClose();
                dismiss();
            }
        });

        binding.sureIcon.setOnClickListener(v -> {
            if (callback != null) {
                // The ages are the bar's current float values truncated to int, and the keyword
                // and type are the working values, not the saved ones.
                callback.onConfirm(
                        keyword,
                        (int)binding.ageRangeBar.getLeftSeekBar().v(),
                        (int)binding.ageRangeBar.getRightSeekBar().v(),
                        selectedType
                );
                dismiss();
            }
        });

        binding.ageRangeBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void a(RangeSeekBar view, boolean isLeft) {
                updateRangeText(view);
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // 处理数据变化事件
                updateRangeText(view);
            }

            @Override
            public void c(RangeSeekBar view, boolean isLeft) {
            }
        });
    }
    
    /**恢复到之前保存的状态 */
    public void restoreState() {
        updateTypeSelection(savedType);
        binding.ageRangeBar.setProgress(savedMinProgress, savedMaxProgress);
        // Uses the adapter from setupList, so setupList must have been called first.
        adapter.setSelectedCountry(savedKeyword);
        selectedType = savedType;
        keyword = savedKeyword;
    }
    
    public void setupList(List<CountryItem> data) {
        FlowLayoutManager flowLayout = new FlowLayoutManager();
        binding.countryList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(context, 8)));
        
        binding.countryList.setLayoutManager(flowLayout);
        adapter = new CountryFilterAdapter(context);
        // Inserts at position 0 of the caller's own list an "All" item whose code is empty; that
        // empty code is what keyword holds when no country is chosen.
        data.add(0, new CountryItem(context.getResources().getString(R.string.All),
                "", ""
        ));
        adapter.setItems(data);

        keyword = "";
        adapter.setSelectedCountry(keyword);

        // The saved snapshot is reset as well, so a later restoreState returns to "All".
        savedKeyword = keyword;

        binding.countryList.setAdapter(adapter);

        adapter.setClickListener(new ItemListAdapter.AdapterItemClickListener<CountryItem>() {
            @Override
            public void onItemClick(View view, int position, CountryItem data, int layoutPosition) {
                // Only keyword and the adapter's highlight change here; nothing reaches the
                // listener until confirm.
                keyword = data.code;
                adapter.setSelectedCountry(data.code);
            }
        });
    }

    public final void updateTypeSelection(int selectedType) {
        binding.maleLayout.setSelected(selectedType == 1);
        binding.femaleLayout.setSelected(selectedType == 2);
    }
    
    public final void updateRangeText(RangeSeekBar view) {
        StringBuilder sb = new StringBuilder();
        
        int min = (int)view.getLeftSeekBar().v();
        int max = (int)view.getRightSeekBar().v();

        // 更新年龄范围文本
        sb.append(min);
        sb.append("-");
        // An upper age above 80 shows as "80+": left 25 and right 85 give "25-80+", while the
        // lower bound is shown as it is.
        sb.append((max > 80 ? "80+" : max));
        
        binding.ageText.setText(sb.toString());
    }

    /**保存弹窗状态 */
    public void saveState() {
        savedType = selectedType;
        // Stores the bar values truncated to int, and restoreState later feeds them back to
        // setProgress.
        savedMinProgress = (int)binding.ageRangeBar.getLeftSeekBar().v();
        savedMaxProgress = (int)binding.ageRangeBar.getRightSeekBar().v();
        savedKeyword = keyword;
    }

    public interface FilterListener {

        /**
         * type uses the same 1/2 codes as selectedType, and minAge and maxAge are the bar values
         * as ints.
         */
        void onConfirm(String keyword, int minAge, int maxAge, int type);
        
        void onClose();
    }
}
