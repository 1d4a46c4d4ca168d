package comment;

import java.util.List;

import app.base.Presenter;
import app.base.PresenterView;
import app.model2.CommentTag;

/**
 * ListContract - 标签列表页接口定义
 */
public class ListContract {

    public interface ListView extends PresenterView<ListPresenter> {
        /**
         * data may be null if the server sends no list.
         */
        void onListLoaded(List<CommentTag> data);

        void onLoadFailed(int code, String msg);

        void onSubmitSucceeded();

        void onSubmitFailed(int code, String msg);
    }

    /**
     * Each call sends one request and reports exactly one of the matching view callbacks.
     */
    public interface ListPresenter extends Presenter {
        /**
         * 加载标签列表
         * @param type 类型
         */
        void loadList(int type);

        /**
         * 提交选中的标签
         * @param title 标题
         * @param role 角色
         * @param content 内容
         * @param tagList 选中的标签 ID 列表
         */
        void submit(String title, int role, String content, List<Integer> tagList);
    }
}
