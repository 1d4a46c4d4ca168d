/*
 * Full-screen popup where the user picks a gender type, an age range on a RangeSeekBar and a
 * country from a flow-laid list, then confirms or closes. Clicks update the working fields
 * selectedType and keyword, while the seek bar itself holds the ages. Confirm passes these to
 * FilterCallback.onConfirm and dismisses. saveState copies the working choices into savedType,
 * minAge, maxAge and lastKeyword, and restoreState pushes them back into the views and working
 * fields, so edits made since the last save can be discarded.
 */
package app.ui;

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

import app.binding2.MatchFilterPopupBinding;

import app.model2.CountryItem;

import app.flowlayout.SpaceItemDecoration;

import app.core.DensityUtil;
import app.list.adapter2.CountryFilterAdapter;
import app.ui.adapter5.ItemListAdapter;

import si.b_2;

public class FilterPopup extends PopupWindow {
    /**
     * Working gender type: 1 selects the male layout and 2 the female one. The layout clicks set
     * it, and restoreState resets it.
     */
    public int selectedType = 1;
    /**
     * Written only by saveState and read by restoreState. The constructor starts it at 1.
     */
    public int savedType = 1;
    /**
     * The constructor overwrites both ages with 20 and 30, and after that only saveState changes
     * them.
     */
    public int minAge = 1;
    public int maxAge = 1;
    public FilterCallback callback;
    public CountryFilterAdapter adapter;
    public Context mContext;
    /**
     * Country name chosen in the list. setTags sets it to the empty string at first.
     */
    public String keyword;
    public String lastKeyword;
    public final MatchFilterPopupBinding binding;

    public interface FilterCallback {
        void onConfirm(String keyword, int minAge, int maxAge, int gender);

        void onClose();
    }

    public void restoreState() {
        updateTypeSelection(savedType);
        binding.ageRangeBar.setProgress(minAge, maxAge);
        // adapter is null until setTags runs, so setTags must be called before restoreState.
        adapter.setSelectedCountry(this.lastKeyword);
        this.selectedType = savedType;
        this.keyword = lastKeyword;
    }

    public void setTags(List<CountryItem> list) {
        final FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Adds a new 8 dp spacing decoration on every call, so decorations pile up if setTags runs
        // more than once.
        binding.countryList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp(mContext, 8)));
        binding.countryList.setLayoutManager(flowLayoutManager);
        adapter = new CountryFilterAdapter(mContext);
        // Changes the caller's list: an entry built from the localized All string and two empty
        // strings goes in at index 0, so every later item shifts by one.
        list.add(0, new CountryItem(mContext.getResources().getString(R.string.All), "", ""));
        adapter.setItems(list);
        // Resets both the working and the saved keyword to empty, so calling this after saveState
        // drops a saved country.
        this.keyword = "";
        adapter.setSelectedCountry(this.keyword);
        this.lastKeyword = this.keyword;
        binding.countryList.setAdapter(adapter);
        adapter.setClickListener(new ItemListAdapter.AdapterItemClickListener<CountryItem>() {
            @Override
            public void onItemClick(View view, int position, CountryItem item, int adapterPosition) {
                // A tap changes only the keyword. It reaches the callback on confirm, or
                // restoreState replaces it with lastKeyword.
                keyword = item.name;
                adapter.setSelectedCountry(item.name);
            }
        });
    }

    public FilterPopup(Context context) {
        super(context);
        mContext = context;
        binding = MatchFilterPopupBinding.inflate(LayoutInflater.from(context), null, false);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // PopupWindow needs a non-null background for outside touches to dismiss it on older
        // platform versions; a plain ColorDrawable is transparent.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(binding.rootLayout);
        // With clipping off, the full-screen window may extend past the screen bounds.
        setClippingEnabled(false);

        // A tap on contentLayout dismisses directly, without calling onClose or onConfirm.
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        selectedType = 1;
        savedType = 1;
        // The defaults are 20 to 30. The label is written by hand here because the range listener
        // is attached later in the constructor.
        minAge = 20;
        maxAge = 30;
        binding.ageText.setText(minAge + "-" + maxAge);

        // 初始化默认选中男性
        updateTypeSelection(selectedType);
        binding.ageRangeBar.setProgress(20, 30);
        // 性别选择点击事件
        binding.maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 1;
                updateTypeSelection(selectedType);
            }
        });

        binding.femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 2;
                updateTypeSelection(selectedType);
            }
        });

        // 确认和取消按钮事件
        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons act only when a callback is set; with no callback the click does
                // nothing and the popup stays open.
                if (callback != null) {
                    callback.onClose();
                    dismiss();
                }
            }
        });

        binding.sureIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Ages come straight from the seek bar, cut to int (29.7 becomes 29), not from
                    // minAge or maxAge, and saveState is not called here.
                    callback.onConfirm(keyword, (int) binding.ageRangeBar.getLeftSeekBar().getProgress(),
                            (int) binding.ageRangeBar.getRightSeekBar().getProgress(), selectedType);
                    dismiss();
                }
            }
        });

        // The overrides b and a both rebuild the label from the seek bar; c is left empty.
        binding.ageRangeBar.setOnRangeChangedListener(new b_2() {
            @Override
            public void b(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                updateAgeText(view);
            }

            @Override
            public void a(RangeSeekBar view, boolean isLeft) {
                updateAgeText(view);
            }

            @Override
            public void c(RangeSeekBar view, boolean isLeft) {
            }
        });
    }

    /**
     * 更新选中状态
     */
    public final void updateTypeSelection(int type) {
        // Any type other than 1 or 2 clears both selections.
        binding.maleLayout.setSelected(type == 1);
        binding.femaleLayout.setSelected(type == 2);
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    public final void updateAgeText(RangeSeekBar view) {
        // Only the upper bound is capped in the label: left 25 and right 85 shows 25-80+, while
        // confirm still passes 85.
        int maxAge = (int) view.getRightSeekBar().getProgress();
        binding.ageText.setText((int) view.getLeftSeekBar().getProgress() + "-" + (maxAge > 80 ? "80+" : maxAge));
    }

    public void saveState() {
        this.savedType = selectedType;
        // Ages are read from the seek bar, not the label, so a capped 80+ is stored as its real
        // value.
        this.minAge = (int) binding.ageRangeBar.getLeftSeekBar().getProgress();
        this.maxAge = (int) binding.ageRangeBar.getRightSeekBar().getProgress();
        this.lastKeyword = keyword;
    }
}
