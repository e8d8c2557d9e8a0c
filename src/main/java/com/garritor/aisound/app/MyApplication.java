package com.garritor.aisound.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.garritor.aisound.model.sessions.DeviceSession;
import com.garritor.aisound.model.sessions.UserSession;
import com.garritor.aisound.model.sessions.impl.DeviceSessionImpl;
import com.garritor.aisound.model.sessions.impl.UserSessionImpl;
import com.garritor.aisound.rest.RestApiInterface;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.Executor;

import net.rajpals.common.utilities.PreferencesUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app-wide preferences, sessions and JSON and REST clients. The sessions read the
 * preferences and Gson through getMyApplication, so those are created first.
 */
public class MyApplication extends Application {
    /**
     * Names another backend than RestApiInterface.BASE_URL, e.g. http://127.0.0.1:8080/api/.
     */
    public static final String BASE_URL_PROPERTY = "aisound.baseUrl";
    private static MyApplication mMyApplication;
    private PreferencesUtil mPreferencesUtil;
    private Gson mGson;
    private UserSession mUserSession;
    private DeviceSession mDeviceSession;

    public static MyApplication getMyApplication() {
        return mMyApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApplication = this;
        mPreferencesUtil = new PreferencesUtil(this);
        // Every DTO and model field carries @Expose, so anything else is left out.
        mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        mUserSession = new UserSessionImpl();
        mDeviceSession = new DeviceSessionImpl();
    }

    public PreferencesUtil getPreferencesUtil() {
        return mPreferencesUtil;
    }

    public Gson getGsonBuilder() {
        return mGson;
    }

    public UserSession getUserSession() {
        return mUserSession;
    }

    public DeviceSession getDeviceSession() {
        return mDeviceSession;
    }

    /**
     * Answers are handed back on the main thread, as the screens expect.
     */
    public Retrofit getRetrofitClient(Gson gson) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, RestApiInterface.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    public String getUniqueID() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
