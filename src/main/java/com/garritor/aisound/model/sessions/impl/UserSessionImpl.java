package com.garritor.aisound.model.sessions.impl;

import com.garritor.aisound.app.MyApplication;
import com.garritor.aisound.model.User;
import com.garritor.aisound.model.sessions.UserSession;
import com.google.gson.Gson;

import net.rajpals.common.utilities.PreferencesUtil;

/**
 * Stores the signed-in user in preferences as JSON, under the fixed keys below.
 */
public class UserSessionImpl implements UserSession
{
    private PreferencesUtil mPreferencesUtil;
    private Gson mGson;
    // keys
    private String IS_LOGIN = "is_login";
    private String USER_DATA = "user_data";

    /**
     * Fails fast here so no getter or setter ever runs without preferences or Gson.
     */
    public UserSessionImpl()
    {
        this.mPreferencesUtil = MyApplication.getMyApplication().getPreferencesUtil();
        this.mGson = MyApplication.getMyApplication().getGsonBuilder();

        if(mPreferencesUtil == null || mGson == null)
            throw new RuntimeException("PreferencesUtil and Gson can't be null, Please check them first.");
    }

    @Override
    public boolean isLogin()
    {
        return this.mPreferencesUtil.getPreferencesBoolean(this.IS_LOGIN);
    }

    @Override
    public void login(User user)
    {
        this.mPreferencesUtil.savePreferences(this.USER_DATA, this.mGson.toJson(user));
        this.mPreferencesUtil.savePreferencesBoolean(this.IS_LOGIN, true);
    }

    @Override
    public void logout()
    {
        this.mPreferencesUtil.savePreferences(this.USER_DATA, null);
        this.mPreferencesUtil.savePreferencesBoolean(this.IS_LOGIN, false);
    }

    /**
     * 0 when nobody is signed in.
     */
    @Override
    public long getUserID()
    {
        User user = getLoggedUserData();
        return user != null ? user.getId() : 0;
    }

    /**
     * Null when nobody is signed in.
     */
    @Override
    public User getLoggedUserData()
    {
        String userJson = this.mPreferencesUtil.getPreferences(this.USER_DATA);
        return userJson != null ? this.mGson.fromJson(userJson, User.class) : null;
    }
}
