package com.velvelix.mvpart.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velvelix.mvpart.mvp.IPresenter;

public interface IActivity<P extends IPresenter> {
    /**
     * 是否使用eventBus
     *
     * @return true
     */
    boolean useEventBus();

    /**
     * 布局文件
     *
     * @return id
     */
    int getLayoutId();

    /**
     * 初始化界面传递过来的参数
     *
     * @param savedInstanceState 上一次保存的参数
     */
    void initView(@Nullable Bundle savedInstanceState);

    /**
     * view布局完成后的回调
     * 在这里可以对view进行一些列设置 eg: 控制view的显示隐藏
     * 系统状态栏的适配处理等
     *
     * @param rootView 根布局
     */
    void onLayoutComplete(View rootView);

    /**
     * 绑定监听
     */
    void setListener();

    /**
     * 子类具体业务逻辑
     */
    void processLogic();

    /**
     * QvActivity calls this once from onCreate, after event-bus registration and before initView,
     * and stores the result in mPresenter. A null result is tolerated by onDestroy.
     */
    P createPresenter();
}
