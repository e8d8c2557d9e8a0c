/*
 * Sends video uploads and payment requests to the REST backend and hands the parsed results back
 * through callbacks. The constructor takes the shared Gson and Retrofit client from the
 * application object and fails fast if either is missing. It then builds the endpoint interface
 * that both request methods use. Each request method builds a Call from its DTO, logs the payload
 * and passes the call to RestParser with an anonymous callback. On a successful execution that
 * callback swaps the raw response value for a typed model, then forwards the same ResponseHandler
 * to the caller's handler.
 */
package com.garritor.aisound.model.services.impl;

import android.support.annotation.Nullable;

import com.garritor.aisound.app.MyApplication;
import com.garritor.aisound.model.PaymentModel;
import com.garritor.aisound.model.VideoModel;
import com.garritor.aisound.model.services.AppServices;
import com.garritor.aisound.rest.RestApiInterface;
import com.garritor.aisound.rest.RestParser;
import com.garritor.aisound.rest.dto.PaymentDto;
import com.garritor.aisound.rest.dto.ResponseDto;
import com.garritor.aisound.rest.dto.VideoDto;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import net.rajpals.common.callbacks.ResponseCallBackHandler;
import net.rajpals.common.callbacks.onServerResponseCallBack;
import net.rajpals.common.data_models.ResponseHandler;
import net.rajpals.common.logger.AppLogger;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class AppServicesImpl implements AppServices
{
    private final String TAG = AppServicesImpl.class.getName();
    private Gson mGson;
    private Retrofit mRetrofit;
    private RestApiInterface mRestApiInterface;

    public AppServicesImpl()
    {
        this.mGson = MyApplication.getMyApplication().getGsonBuilder();

        // Checking here makes a missing Gson instance fail at construction instead of as a
        // NullPointerException inside a later request.
        if(mGson == null)
            throw new RuntimeException("GSon Build can't be null, Please check it first.");

        this.mRetrofit = MyApplication.getMyApplication().getRetrofitClient(mGson);

        if(mRetrofit == null)
            throw new RuntimeException("Need Retrofit client to use this service");

        // Retrofit generates the endpoint implementation once, and every request method reuses it.
        this.mRestApiInterface = mRetrofit.create(RestApiInterface.class);
    }

    @Override
    public void addVideo(VideoDto videoDto, final ResponseCallBackHandler responseCallBackHandler)
    {
        MultipartBody.Builder builder = videoDto.getMultiPartRequestBody();

        Call<ResponseDto> call = mRestApiInterface.addVideo(builder.build());

        // Gson serializes the builder object itself for the debug log; the body actually sent is
        // the separate result of build() above.
        AppLogger.Logger.debug(TAG, mGson.toJson(builder));

        RestParser.getRequestToServer(call, new onServerResponseCallBack()
        {
            @Override
            public void onServerResponse(ResponseHandler responseHandler) {

                // Only executed responses are converted; any other response is forwarded
                // unchanged, so callers must check isExecuted before treating getValue as a model.
                if(responseHandler.isExecuted())
                {
                    // The raw value is turned into its string form and parsed again with Gson into
                    // VideoModel; setValue replaces it so the caller receives the model.
                    VideoModel videoModel = mGson.fromJson(responseHandler.getValue().toString(), new TypeToken<VideoModel>(){}.getType());
                    responseHandler.setValue(videoModel);
                }

                responseCallBackHandler.returnResponse(responseHandler);
            }
        });
    }

    @Override
    public void videoPayment(PaymentDto paymentDto, final ResponseCallBackHandler responseCallBackHandler)
    {
        // RestParser flattens the DTO into this map, and Retrofit sends each entry as a form
        // field.
        Call<ResponseDto> call = mRestApiInterface.videoPayment(paymentDto.getFieldsMap());

        AppLogger.Logger.debug(TAG, mGson.toJson(paymentDto.getFieldsMap()));

        RestParser.getRequestToServer(call, new onServerResponseCallBack()
        {
            @Override
            public void onServerResponse(ResponseHandler responseHandler)
            {
                if(responseHandler.isExecuted())
                {
                    PaymentModel paymentModel = mGson.fromJson(responseHandler.getValue().toString(), new TypeToken<PaymentModel>(){}.getType());
                    responseHandler.setValue(paymentModel);
                }

                responseCallBackHandler.returnResponse(responseHandler);
            }
        });
    }

    /* helpers for json params that may be missing from api results */
    @Nullable
    private String getJsonObjectAsString(JsonObject jsonObject, String key)
    {
        // Gives null when the key is absent instead of throwing on a missing member.
        return jsonObject.has(key) ? jsonObject.get(key).getAsString() : null;
    }

    @Nullable
    private Class<? extends JsonElement> getJsonObjectAsClass(JsonObject jsonObject, String key)
    {
        // Gives the runtime JsonElement subclass of the value, such as JsonObject, JsonArray,
        // JsonPrimitive or JsonNull, or null if the key is absent.
        return jsonObject.has(key) ? jsonObject.get(key).getClass() : null;
    }

    @Nullable
    private long getJsonObjectAsLong(JsonObject jsonObject, String key)
    {
        // An absent key yields 0, so a stored 0 cannot be told apart from a missing key.
        return jsonObject.has(key) ? jsonObject.get(key).getAsLong() : 0;
    }
}
