package com.garritor.aisound.rest;

import com.garritor.aisound.rest.dto.ResponseDto;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoint declarations, resolved against BASE_URL. addVideo posts a prebuilt request
 * body, and videoPayment form-encodes a map in which each entry becomes one field.
 */
public interface RestApiInterface
{
    /* ---------------------- Base Url ----------------------------*/
    String BASE_URL = "https://api.example/api/";

    /* ---------------------- Api End Points ----------------------------*/

    @POST("addVideos")
    Call<ResponseDto> addVideo(@Body RequestBody body);

    @FormUrlEncoded
    @POST("videoPayment")
    Call<ResponseDto> videoPayment(@FieldMap HashMap<String, Object> postParams);
}
