/*
 * Binds each AnswerResult's answer text into tv_answer on item_msg_qa_answer rows. The list given
 * to the constructor may be null, as its annotation allows, and no other state is kept.
 */
package app.chat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.model.AnswerResult;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import ui.R;

public class QaAnswerAdapter extends BaseQuickAdapter<AnswerResult, BaseViewHolder> {
    
    public QaAnswerAdapter(@Nullable List<AnswerResult> data) {
        super(R.layout.item_msg_qa_answer, data);
    }
    
    @Override
    public void convert(@NotNull BaseViewHolder helper, AnswerResult item) {
        helper.setText(R.id.tv_answer, item.answer);
    }
}
