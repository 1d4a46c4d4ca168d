/*
 * Bottom-anchored dialog for picking a gift from a paged grid and sending it to the current chat
 * partner. Call init before the dialog shows, because sendMode decides which list is loaded and
 * chatSession is used when sending. Creating the view wires a ViewPager of pages of up to 8 gifts,
 * a row of page dots and the list request; the page order is reversed in right-to-left locales.
 * Tapping a gift stores it and redraws every cached page. Sending calls the gift API, builds a
 * custom IM message from the reply and hands it to messageSender. Each request is tagged with this
 * dialog's toString(), the same tag onDestroyView passes to the cache cleaner.
 */
package com.milero.michat.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.LayoutDirection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.binding.DialogGiftBinding;
import app.binding.GiftItemBinding;
import app.binding.GiftPageItemBinding;
import app.binding.GiftPointItemBinding;

import app.common2.ChatCacheCleaner;
import app.common2.ImageLoader;
import app.common2.Logger;
import app.common2.MessageResultListener;
import app.core.ToastUtils;

import app.model.UserProfile;

import app.model4.BalanceResponse;
import app.model4.ContactInfo;

import app.im.attachment.GiftAttachment;

import app.dto.GiftSendRequest;
import app.model4.GiftSendResult;

import bridge.AppBridge;

import app.im.NetworkManager;
import app.im.ResultCallback;

import ui.R;

public class GiftDialog extends DialogFragment {

    /**
     * MODE_MULTI selects getMultiGiftList; any other value, MODE_SINGLE included, selects
     * getGiftList.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;
    public int sendMode;
    public DialogGiftBinding binding;

    /**
     * Each inner list holds at most 8 gifts, in pager order, which is reversed for right-to-left
     * locales.
     */
    public List<List<ContactInfo>> pages = new ArrayList<>();
    /**
     * Keyed by pager position so notifyAllPages can reach every page built so far, and so a
     * rebuilt page reuses its adapter.
     */
    public Map<Integer, GiftItemAdapter> pageAdapters = new HashMap<>();
    public GiftPagerAdapter pagerAdapter;
    public GiftPointAdapter pointAdapter;
    /**
     * Logical page index used to highlight a dot; in right-to-left layouts it differs from the
     * pager position.
     */
    public int selectedPosition = 0;
    /**
     * Compared by reference in GiftItemAdapter to highlight the tapped item.
     */
    public ContactInfo selectedGift;
    public UserProfile chatSession;
    public SessionTypeEnum sessionType;
    public MessageResultListener messageSender;

    public GiftDialog() {
    }

    /**
     * Returns this so the call can be chained with showing the dialog.
     */
    public GiftDialog init(UserProfile chatSession, SessionTypeEnum sessionType, MessageResultListener messageSender,int sendMode) {
        this.chatSession = chatSession;
        this.sessionType = sessionType;
        this.messageSender = messageSender;
        this.sendMode = sendMode;
        return this;
    }

    /**
     * Redraws every cached page, so a highlight on another page is cleared when a new gift is
     * picked.
     */
    public void notifyAllPages() {
        Set<Map.Entry<Integer, GiftItemAdapter>> entries = pageAdapters.entrySet();
        for (Map.Entry<Integer, GiftItemAdapter> entry : entries) {
            entry.getValue().notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.GiftDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogGiftBinding.inflate(inflater,container,false);
        pagerAdapter = new GiftPagerAdapter();
        binding.pager.setAdapter(pagerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.points.setLayoutManager(linearLayoutManager);
        pointAdapter = new GiftPointAdapter();
        binding.points.setAdapter(pointAdapter);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.RTL;
                // Maps the pager position back to a logical index; with 3 pages in right-to-left,
                // position 0 gives 3 - 1 - 0 = 2.
                selectedPosition = isRtl ? pages.size() - 1 - position : position;
                pointAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //Get gift list to init UI
        loadGiftList();  //获取礼物列表-

        binding.recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppBridge.Holder.getInstance().getNavigator().openRecharge(getContext());
            }
        });
        binding.sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        return binding.getRoot();
    }


    /**
     *
     * 发送选中的礼物
     */
    public final void sendGift(){
        // With no gift selected, tapping send does nothing.
        if (selectedGift == null) {
            return;
        }
        // The request names the recipient by chatSession.nickname and the gift by its id.
        GiftSendRequest giftSendRequest = new GiftSendRequest(chatSession.nickname, selectedGift.id);

        NetworkManager.ChatSdkInitializer.getInstance().getApi().giveGift(toString(), giftSendRequest, new ResultCallback<GiftSendResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GiftSendResult result) {
                // A null reply is shown as a send failure.
                if (result == null) {
                    ToastUtils.showToast(R.string.send_failed);
                    return;
                }
                GiftAttachment attachment = new GiftAttachment(result.orderId,result.giftId,result.fromAccount,
                        result.giftIcon,result.toAccount, result.giftName, result.price ,result.count, result.extra);
                // The message is addressed to chatSession.imAccount; the listener, not this
                // dialog, decides how it is delivered.
                IMMessage message = MessageBuilder.createCustomMessage(chatSession.imAccount, sessionType, attachment);
                messageSender.onMessageResult(message);
                dismiss();
                // Refreshes the diamond balance after a successful send.
                loadDiamonds();  //更新礼物钻石
            }

            @Override
            public void onFailed(int code, String errorMsg) {

                // Code 9 opens the recharge screen instead of a toast; if the fragment has no
                // context it returns early, and the error is not reported.
                if (code == 9) {
                    Context context = getContext();
                    if (context == null) {
                        return;
                    }
                    AppBridge.Holder.getInstance().getNavigator().openRecharge(context);
                    //显示充值弹框；
                }else{
                    ToastUtils.showToast(R.string.send_failed);
                }
                // All other failures are reported under code 3004 as "code:message".
                NetworkManager.reportError(GiftDialog.class.getSimpleName(),"giveGift", 3004,
                        code + ":" + errorMsg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        ChatCacheCleaner.clearChatCaches(toString());
        Logger.log("GiftDialog", "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Zero dim amount with FLAG_DIM_BEHIND set leaves the screen behind the dialog undarkened.
        layoutParams.dimAmount = 0f;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);


        //get钻石总数
        loadDiamonds();
    }


    public final void loadDiamonds() {
        NetworkManager.ChatSdkInitializer.getInstance().getApi().getDiamondsStone(toString(),
                new ResultCallback<BalanceResponse>() {
            @Override
            public void onStart() {
                //无需处理
            }

            @Override
            public void onSuccess(BalanceResponse result) {
                binding.diamondsNum.setText(String.valueOf(result.diamonds));

            }

            @Override
            public void onFailed(int code, String errorMsg) {
                //请求失败处理
                NetworkManager.reportError(GiftDialog.class.getSimpleName(),"getDiamondsStone",
                        3005,code + ":" + errorMsg);
            }
        });
    }

    public final void loadGiftList() {
        if(sendMode == MODE_MULTI){
            NetworkManager.ChatSdkInitializer.getInstance().getApi().getMultiGiftList(toString(),new GiftListCallback());
        }else{
            NetworkManager.ChatSdkInitializer.getInstance().getApi().getGiftList(toString(),new GiftListCallback());
        }
    }

    public class GiftPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the root view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            GiftPageItemBinding binding = GiftPageItemBinding.inflate(LayoutInflater.from(getContext()), null, false);
            // Four columns, so a full page of 8 gifts fills two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            binding.recyclerView.setLayoutManager(gridLayoutManager);
            // Reuses the cached adapter for this position or creates one from pages.get(position).
            GiftItemAdapter adapter = pageAdapters.get(position);
            if (adapter == null) {
                adapter = new GiftItemAdapter(pages.get(position));
                pageAdapters.put(position, adapter);
            }
            binding.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    selectedGift = (ContactInfo) adapter.getItem(position);
                    notifyAllPages();
                }
            });
            container.addView(binding.getRoot());
            return binding.getRoot();
        }
    }

    public class GiftPointAdapter extends BaseQuickAdapter<List<ContactInfo>, BaseViewHolder> {

        public GiftPointAdapter() {
            super(R.layout.item_gift_point);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, List<ContactInfo> data) {
            GiftPointItemBinding binding = GiftPointItemBinding.bind(helper.itemView);
            // A dot is selected when its adapter position equals the logical selectedPosition.
            binding.ivSelect.setSelected(selectedPosition == helper.getAdapterPosition());
        }
    }

    public class GiftItemAdapter extends BaseQuickAdapter<ContactInfo, BaseViewHolder> {

        public GiftItemAdapter(List<ContactInfo> data) {
            super(R.layout.item_gift, data);
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, ContactInfo item) {
            GiftItemBinding binding = GiftItemBinding.bind(helper.itemView);
            binding.tvName.setText(item.name);
            binding.tvDiamondsNum1.setText(String.valueOf(item.price));
            ImageLoader.loadFragmentImage(GiftDialog.this, binding.ivGift, item.icon, 1,-1,-1);
            // Reference equality highlights only the exact tapped item object.
            if (selectedGift != null && item == selectedGift) {
                binding.rlContent.setSelected(true);
            } else {
                binding.rlContent.setSelected(false);
            }
        }
    }

    public class GiftListCallback implements ResultCallback<List<ContactInfo>> {

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<ContactInfo> result) {

            List<List<ContactInfo>> giftPagesList = new ArrayList<>();
            // Each index that is a multiple of 8 starts a new page of up to 8 items; 19 gifts give
            // pages of 8, 8 and 3.
            for (int i = 0; i < result.size(); i++) {
                if (i % 8 == 0) {
                    List<ContactInfo> list = new ArrayList<>();
                    for (int j = i; j < i + 8; j++) {
                        if (j < result.size()) {
                            list.add(result.get(j));
                        }
                    }
                    giftPagesList.add(list);
                }
            }
            // Cleared before refilling, so a repeated load does not append duplicate pages.
            pages.clear();
            boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.RTL;
            if (isRtl) {
                for (int i = giftPagesList.size() - 1; i >= 0; i--) {
                    pages.add(giftPagesList.get(i));
                }
                pagerAdapter.notifyDataSetChanged();
                // Without animation, jumps to the last pager position, which holds the first
                // logical page in right-to-left order.
                binding.pager.setCurrentItem(pages.size() - 1, false);
            } else {
                pages.addAll(giftPagesList);
                pagerAdapter.notifyDataSetChanged();
            }
            // The dots get the unreversed list, matching the logical selectedPosition.
            pointAdapter.setList(giftPagesList);
        }

        @Override
        public void onFailed(int code, String errorMsg) {
            // Failures are reported under code 3003.
            NetworkManager.reportError(GiftDialog.class.getSimpleName(),"getGiftList", 3003,
                    code + ":" + errorMsg);
        }
    }
}
