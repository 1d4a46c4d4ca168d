/*
 * Defines the register screen's view and presenter: the presenter takes a ResultBody in register,
 * and the view is told to show or hide loading and whether the attempt ended in a login or a
 * failure.
 */
package register2;

import app.base.Presenter;
import app.base.PresenterView;
import app.request.ResultBody;

/**
 * RegisterContract - 注册相关接口定义
 */
public class RegisterContract {

    public interface RegisterView extends PresenterView<RegisterPresenter> {
        /**
         * 登录成功
         */
        void onLoginSucceeded();

        /**
         * 注册失败
         */
        void onRegisterFailed();

        /**
         * 显示 Loading
         */
        void showLoading();

        /**
         * 隐藏 Loading
         */
        void hideLoading();
    }

    public interface RegisterPresenter extends Presenter {
        /**
         * 注册账号
         * @param resultBody 注册请求参数
         */
        void register(ResultBody resultBody);
    }
}
