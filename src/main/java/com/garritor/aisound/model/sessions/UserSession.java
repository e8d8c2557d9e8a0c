/*
 * Contract for tracking the logged-in user: login state, the stored user and its id.
 */
package com.garritor.aisound.model.sessions;

import com.garritor.aisound.model.User;

public interface UserSession
{
    boolean isLogin();

    void login(User user);

    void logout();

    long getUserID();

    User getLoggedUserData();
}
