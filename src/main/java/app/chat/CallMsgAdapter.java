package app.chat;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import app.binding.ItemCallMsg;
import event.MessageUpdateEvent;
import app.model.UserProfile;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import session.ServiceRegistry;
import app.translate.TranslateTask;
import ui.R;

public class CallMsgAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {
    public UserProfile contactInfo;
    
    public CallMsgAdapter() {
        super(R.layout.item_call_msg);
    }
    
    
    private void onTranslateClick(ItemCallMsg binding, IMMessage message, View v) {
        setVisibilities(binding.pbTranslateLoading, View.VISIBLE, binding.ivTranslateBtn, View.GONE);
        translateMessage(message);
    }
    
    public final void setVisibilities(View pbTranslateLoading, int visible,
                                 View ivTranslateBtn, int visibility) {
        pbTranslateLoading.setVisibility(visible);
        ivTranslateBtn.setVisibility(visibility);
    }
    
    public final void setWarnVisibility(ItemCallMsg binding, boolean show) {
        binding.llContentPrompt.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    
    
    @Override
    public void convert(@NotNull BaseViewHolder helper, IMMessage message) {
        ItemCallMsg binding = ItemCallMsg.bind(helper.itemView);
        boolean showWarn = false;
        
        binding.tvMsgContent.setText(message.getContent());
        
        if (message.getDirect() == MsgDirectionEnum.In) {//接收消息 对方发送
            int colorId = R.color.color_f24b8a;
            binding.tvNickname.setTextColor(ContextCompat.getColor(getContext(), colorId));
            binding.tvNicknameDot.setTextColor(ContextCompat.getColor(getContext(), colorId));
            if (contactInfo != null)
                binding.tvNickname.setText(contactInfo.city);
    
            bindTranslation(message, binding);
        } else { //发送消息 我发送
            int colorId = R.color.color_4b8ef2;
            binding.tvNickname.setTextColor(ContextCompat.getColor(getContext(), colorId));
            binding.tvNicknameDot.setTextColor(ContextCompat.getColor(getContext(), colorId));
            binding.tvNickname.setText(ServiceRegistry.Companion.getInstance().getSession().getCurrentUser().city);
            Map<String, Object> extension = message.getLocalExtension();
            if (extension != null) {
                String hintStr =  extension.get("warnHintStr") != null ? (String) extension.get("warnHintStr") : "";
                if(!TextUtils.isEmpty(hintStr)){
                    binding.tvPrompt.setText(hintStr);
                    showWarn = true;
                }
            }
    
            setVisibilityPair(binding.tvMsgTranslateContent, binding.tvLine, View.GONE);
            setVisibilityPair(binding.pbTranslateLoading, binding.ivTranslateBtn, View.GONE);
        }
        setWarnVisibility(binding, showWarn);
    }
    
    public final void bindTranslation(IMMessage message, ItemCallMsg binding) {
        if (message.getRemoteExtension() != null && !TextUtils.isEmpty((String) message.getRemoteExtension().get("transformContent"))) {
            //extension有值就显示
            binding.tvMsgTranslateContent.setText((String) message.getRemoteExtension().get("transformContent"));
            setVisibilityPair(binding.tvMsgTranslateContent, binding.tvLine, View.VISIBLE);
            setVisibilities(binding.pbTranslateLoading, View.GONE, binding.ivTranslateBtn, View.GONE);
        } else if (message.getLocalExtension() == null || message.getLocalExtension().get("translate_state") == null) {
            //没有extension也没有本地翻译隐藏翻译按钮后，开始本地翻译
            setVisibilityPair(binding.tvMsgTranslateContent, binding.tvLine, View.GONE);
            setVisibilities(binding.pbTranslateLoading, View.VISIBLE, binding.ivTranslateBtn, View.GONE);
            translateMessage(message);
        } else {
            if ((boolean) message.getLocalExtension().get("translate_state") && message.getLocalExtension().get("translate_content") != null) {
                //翻译状态为true后显示显示翻译内容，隐藏进度条和翻译按钮
                binding.tvMsgTranslateContent.setText((String) message.getLocalExtension().get("translate_content"));
                setVisibilityPair(binding.tvMsgTranslateContent, binding.tvLine, View.VISIBLE);
                setVisibilities(binding.pbTranslateLoading, View.GONE, binding.ivTranslateBtn, View.GONE);
            } else {
                //翻译状态为false后，隐藏进度条，显示翻译按钮
                setVisibilityPair(binding.tvMsgTranslateContent, binding.tvLine, View.GONE);
                setVisibilities(binding.pbTranslateLoading, View.GONE, binding.ivTranslateBtn, View.VISIBLE);
            }
        }
        binding.ivTranslateBtn.setOnClickListener(v -> onTranslateClick( binding, message, v));
    }
    
    public void setContact(UserProfile contactInfo) {
        this.contactInfo = contactInfo;
    }
    
    public final void setVisibilityPair(View tvMsgTranslateContent, View tvLine, int i) {
        setVisibilities(tvMsgTranslateContent, i, tvLine, i);
    }
    
    public final void translateMessage(IMMessage message) {
        TranslateTask.TranslateCallback callback = new TranslateTask.TranslateCallback() {
            
            @Override
            public void onTranslateSuccess(IMMessage message, String value) {
                Map<String, Object> extension;
                if (message.getLocalExtension() != null) {
                    extension = message.getLocalExtension();
                } else {
                    extension = new HashMap<>();
                }
                extension.put("translate_state", true);
                extension.put("translate_content", value);
                message.setLocalExtension(extension);
                NIMClient.getService(MsgService.class).updateIMMessage(message);
                EventBus.getDefault().post(new MessageUpdateEvent(message));
            }
            
            @Override
            public void onTranslateFailed(IMMessage message, String value) {
                Map<String, Object> extension;
                if (message.getLocalExtension() != null) {
                    extension = message.getLocalExtension();
                } else {
                    extension = new HashMap<>();
                }
                extension.put("translate_state", false);
                message.setLocalExtension(extension);
                NIMClient.getService(MsgService.class).updateIMMessage(message);
                EventBus.getDefault().post(new MessageUpdateEvent(message));
            }
        };
        
        
        new TranslateTask(message, callback).start();
        
    }
}
