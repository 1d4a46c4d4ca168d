/*
 * Shows recent conversations in item_contact rows, ordered newest first. Each row shows the
 * contact's name, avatar, an image in ivCountry, a short timestamp, a message summary, an unread
 * badge and a busy marker. The list is sorted with COMPARATOR on the recent contact's time
 * whenever new data is set or sortAndRefresh is called.
 */
package app.chat;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.binding.ItemContact;
import app.model.RecentContactInfo;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import app.core.AppRuntime;
import runtime.NotificationTextBuilder;
import ui.R;
import app.common2.DateFormatUtils;
import app.common2.ImageLoader;

public class ContactAdapter extends BaseQuickAdapter<RecentContactInfo, BaseViewHolder> {
    
    public static final Comparator<RecentContactInfo> COMPARATOR =
            (o1, o2) -> compareByTime(o1, o2);
    
    // Newer contacts come first
    public static int compareByTime(RecentContactInfo o1, RecentContactInfo o2) {
        // The long difference is reduced to its sign rather than cast to int, so a large time gap
        // cannot overflow into the wrong order. Example: times 2000 and 1000 give 1000, which
        // returns -1, so the 2000 contact sorts first.
        long time = o1.recentContact.getTime() - o2.recentContact.getTime();
        if (time == 0) {
            return 0;
        }
        return time > 0 ? -1 : 1;
    }
    
    public FragmentActivity activity;
    
    public ContactAdapter(FragmentActivity activity) {
        super(R.layout.item_contact);
        this.activity = activity;
    }
    
    @Override
    public void convert(@NotNull BaseViewHolder helper, RecentContactInfo item) {
        ItemContact binding = ItemContact.bind(helper.itemView);
        binding.tvName.setText(item.userInfo.city);
        
        int placeHolder = "".equals(item.userInfo.gender) ? R.mipmap.contact_male_icon : R.mipmap.contact_female_icon;
        ImageLoader.loadFragmentActivityImageWithTransform(activity, binding.ivHead, item.userInfo.avatarUrl,
                AppRuntime.AppRuntimeHolder.getInstance().dp2px(10.0F), placeHolder, placeHolder);
    
        
        ImageLoader.loadActivityImage(activity, binding.ivCountry, item.userInfo.bio, -1, -1);
        
        String time = DateFormatUtils.formatChatTimeShort(item.recentContact.getTime(), true);
        binding.tvTime.setText(time);
        
        binding.tvContent.setText(NotificationTextBuilder.buildSummary(item.recentContact));
        
        int unReadNum = item.recentContact.getUnreadCount();
        // The badge is hidden at zero; its text is still set, so the recycled view holds the
        // current value.
        binding.tvMsgNum.setVisibility(unReadNum > 0 ? View.VISIBLE : View.GONE);
        binding.tvMsgNum.setText(formatUnreadCount(unReadNum));
        // Both branches set the marker and the selected state, so a recycled row never keeps the
        // previous contact's busy look.
        if (item.userInfo.isBusy) {
            binding.llOnline.setVisibility(View.VISIBLE);
            binding.ivHead.setSelected(true);
        } else {
            binding.llOnline.setVisibility(View.GONE);
            binding.ivHead.setSelected(false);
        }
        
        
    }
    
    public int getHeaderCount() {
        return super.getHeaderLayoutCount();
    }
    
    /**
     * Sorts the adapter's own list in place and redraws every row; no list is replaced.
     */
    public void sortAndRefresh() {
        List<RecentContactInfo> data = getData();
        sortList(data);
        
        notifyDataSetChanged();
    }
    
    
    /**
     * Null or empty lists are left alone; otherwise the sort is in place, so the caller's list
     * object itself is reordered.
     */
    public final void sortList(List<RecentContactInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        
        Collections.sort(list, COMPARATOR);
    }
    
    /**
     * Caps the badge text at 99: a count of 150 becomes "99", while 7 stays "7".
     */
    public String formatUnreadCount(int count) {
        String countString;
        if (count > 99) {
            countString = String.valueOf(99);
        } else {
            countString = String.valueOf(count);
        }
        
        return countString;
    }
    
    @Override
    public void setNewData(@Nullable List<RecentContactInfo> data) {
        // Sorting before the list reaches the base adapter means the first draw is already in
        // order.
        sortList(data);
        super.setNewData(data);
    }
}
