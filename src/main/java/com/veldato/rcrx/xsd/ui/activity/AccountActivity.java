/*
 * Shows the account and security screen with its title bar. initView reads the user info held by
 * the UserSession singleton. It puts the phone number and user name, each passed through
 * TextFormatUtil.formatText, into the two text views. When the session has no user info, null is
 * passed to formatText instead.
 */
package com.veldato.rcrx.xsd.ui.activity;

import com.veldato.base.bean.UserInfoBean;
import com.veldato.base.ui.base.activity.GYBaseActivity;
import com.veldato.rcrx.xsd.databinding.ActivityAccountBinding;

import session.UserSession;

import util.TextFormatUtil;

/**
 * 账号管理界面
 */
public final class AccountActivity extends GYBaseActivity<ActivityAccountBinding> {

    @Override
    public String getTitleText() {
        return "账号与安全";
    }

    @Override
    public boolean showTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        UserInfoBean userInfo = UserSession.Companion.getInstance().getUserInfo();
        getBinding().tvPhone.setText(TextFormatUtil.formatText(userInfo != null ? userInfo.getPhone() : null));
        getBinding().tvAccount.setText(TextFormatUtil.formatText(userInfo != null ? userInfo.getUserName() : null));
    }
}
