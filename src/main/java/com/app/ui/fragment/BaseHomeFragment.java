/*
 * Makes the host activity's status bar follow this fragment's dark or light mode. onAttach keeps
 * the host as a callback if it implements OnStatusBarChangedCallback. onViewCreated then asks the
 * host whether tinting is supported, requests the current mode, and passes both results to the
 * subclass's abstract padding hook. The requested mode stays in isDarkMode and is sent again when
 * the fragment is shown after being hidden.
 */
package com.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.yy.ui.fragment.MyFragment;
import com.yy.util.StatusBarUtil;

/**
 * 宿主Activity实现OnStatusBarChangedCallback时，可以调用setStatusBarTintMode方法来修改状态条颜色模式
 * 
 *
 */
public abstract class BaseHomeFragment extends MyFragment {
    private boolean isSupportTintMode = false;//是否支持改变状态条模式
    private boolean isSupportDarkTintMode = false;//是否能改变状态条为黑色模式
    private boolean isDarkMode = true;//是否为dark模式
    
    
    public static interface OnStatusBarChangedCallback{
        /**
         * 是否支持状态条模式
         */
        public boolean isSupportTintMode();
        
        /**
         * 设置状态条模式
         * @param isDark 是否为dark模式
         * @return 返回是否设置成功
         */
        public boolean setStatusBarTintMode(boolean isDark);
    }
    
    /**
     * Stays null when the host does not implement the interface, because the failed cast in
     * onAttach is caught, so every later use checks for null first.
     */
    private OnStatusBarChangedCallback onStatusBarChangedCallback;
    
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            onStatusBarChangedCallback = (OnStatusBarChangedCallback)activity;
            
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        initStatusBar();
    }
    
    public void initStatusBar(){
        if(onStatusBarChangedCallback != null){
            isSupportTintMode = onStatusBarChangedCallback.isSupportTintMode();
            
            // The result is recorded as dark support only when dark mode was requested; a light
            // request leaves isSupportDarkTintMode at its previous value (false at first).
            boolean support = updateStatusBarTintMode(isDarkMode);
            if(isDarkMode){
                isSupportDarkTintMode = support;
            }
            updateTopBarPadding();
        }
    }
    
    /**
     * 更新状态条模式
     * @param isDarkMode 是否为dark模式
     * @return 返回是否能设置成功
     */
    public boolean updateStatusBarTintMode(boolean isDarkMode){
        // Stored before the null check, so the wanted mode is remembered even without a callback
        // and is sent again by onHiddenChanged.
        this.isDarkMode = isDarkMode;
        if(onStatusBarChangedCallback == null){
            return false;
        }
        return onStatusBarChangedCallback.setStatusBarTintMode(isDarkMode);
    }
    
    /**
     * 更新上部条间隙
     */
    public void updateTopBarPadding(){
        updateTopBarPadding(isSupportDarkTintMode,isSupportTintMode);
    }
    
    
    public abstract void updateTopBarPadding(boolean isSupportDarkTintMode, boolean isSupportTintMode);

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // After super, isHidden() gives the new state, so the stored mode is sent again only when
        // the fragment becomes shown, for example when its tab is selected again.
        if(!isHidden()){
            updateStatusBarTintMode(isDarkMode);
        }
    }
    
    @Override
    protected void onVisible(boolean isVisibleToUser) {
        if(!isVisibleToUser){
            updateStatusBarTintMode(isDarkMode);
        }
    }
    
    /**
     * Only stores the flag; nothing reaches the status bar until initStatusBar,
     * updateStatusBarTintMode or onHiddenChanged runs.
     */
    public void setDarkMode(boolean isDarkMode){
        this.isDarkMode = isDarkMode;
    }
    
    /**
     * 是否支持状态条变色设置
     */
    public boolean isSupportTintMode(){
        return isSupportTintMode;
    }
    
    /**
     * 是否支持状态条黑色变色设置
     */
    public boolean isSupportDarkTintMode(){
        return isSupportDarkTintMode;
    }

    /**
     * 更新顶部占位空间视图高度显示
     * @param topPlaceholderView 顶部占位视图
     * @param color 色值
     */
    protected void showTopPlaceHolderView(View topPlaceholderView,int color) {
        if(getActivity() != null){
            topPlaceholderView.setVisibility(View.VISIBLE);
            topPlaceholderView.setBackgroundColor(color);
            // The placeholder takes exactly the status bar's height, so content below it starts
            // under the bar. The view must already have layout params, and nothing happens while
            // the fragment is detached.
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams layoutParams = topPlaceholderView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            topPlaceholderView.setLayoutParams(layoutParams);
        }
    }
}
