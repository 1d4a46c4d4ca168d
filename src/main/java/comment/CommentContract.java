package comment;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.RelationListResponse;
import app.model2.CommentTag;

import java.util.List;

/**
 * CommentContract - 评论接口定义
 */
public class CommentContract {

    /**
     * messageId is echoed back in both outcomes so the view can match a response to the message it
     * sent.
     */
    public interface CommentView extends PresenterView<CommentPresenter> {
        /**
         * 评论发送成功
         * @param body 响应体
         */
        void onCommentSucceeded(RelationListResponse body);

        /**
         * 评论发送失败
         * @param messageId 消息 ID
         * @param code 错误码
         * @param msg 错误信息
         */
        void onCommentFailed(String messageId, int code, String msg);
    }

    public interface CommentPresenter extends app.base.Presenter {
        /**
         * 提交评论
         * @param messageKind 消息类型
         * @param statusKind 状态类型
         * @param title 标题
         * @param messageId 消息 ID
         */
        void submitComment(int messageKind, int statusKind, String title, String messageId);
    }

    /**
     * The rating screen: the tags for a user type, then the stars and chosen tags sent back.
     */
    public interface View extends PresenterView<Presenter> {

        void showTagList(List<CommentTag> tags);

        void onLoadFailed(int code, String error);

        void onEvaluationSuccess();

        void onSubmitFailed(int code, String error);
    }

    public interface Presenter extends app.base.Presenter {

        void loadTags(int type);

        /**
         * @param name    the rated user's name
         * @param star    the star count
         * @param content the comment text
         * @param tagIds  the ids of the chosen tags
         */
        void submitEvaluation(String name, int star, String content, List<Integer> tagIds);
    }
}
