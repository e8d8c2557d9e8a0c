package com.garritor.aisound.rest;

import com.garritor.aisound.rest.dto.ResponseDto;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.rajpals.common.callbacks.onServerResponseCallBack;
import net.rajpals.common.data_models.ResponseHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns DTOs into request bodies by their @SerializedName fields, and server answers into
 * ResponseHandlers.
 */
public class RestParser
{
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Only an answer with a true status is executed, with its data as the value. A false status,
     * an HTTP error or a network failure gives a handler that is not executed, with the message as
     * the value.
     */
    public static void getRequestToServer(Call<ResponseDto> call, final onServerResponseCallBack callBack)
    {
        call.enqueue(new Callback<ResponseDto>()
        {
            @Override
            public void onResponse(Call<ResponseDto> call, Response<ResponseDto> response)
            {
                ResponseDto body = response.body();
                if (body == null)
                    callBack.onServerResponse(new ResponseHandler(false, response.code() + " " + response.message()));
                else if (body.isStatus())
                    callBack.onServerResponse(new ResponseHandler(true, body.getData()));
                else
                    callBack.onServerResponse(new ResponseHandler(false, body.getMessage()));
            }

            @Override
            public void onFailure(Call<ResponseDto> call, Throwable t)
            {
                callBack.onServerResponse(new ResponseHandler(false, t.getMessage()));
            }
        });
    }

    /**
     * The DTO's non-null fields, the inherited ones included, by their JSON names.
     */
    public static HashMap<String, Object> createFieldsMap(Object dto)
    {
        HashMap<String, Object> fields = new HashMap<>();
        for (Class<?> type = dto.getClass(); type != null; type = type.getSuperclass())
        {
            for (Field field : type.getDeclaredFields())
            {
                SerializedName name = field.getAnnotation(SerializedName.class);
                if (name == null)
                    continue;
                try
                {
                    field.setAccessible(true);
                    Object value = field.get(dto);
                    if (value != null)
                        fields.put(name.value(), value);
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
        return fields;
    }

    /**
     * A form-data body of the DTO's fields: a File as a file part, anything else as text.
     */
    public static MultipartBody.Builder getMultiPartRequestBody(Object dto)
    {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> field : createFieldsMap(dto).entrySet())
        {
            if (field.getValue() instanceof File)
            {
                File file = (File) field.getValue();
                builder.addFormDataPart(field.getKey(), file.getName(), RequestBody.create(FILE_TYPE, file));
            }
            else
                builder.addFormDataPart(field.getKey(), String.valueOf(field.getValue()));
        }
        return builder;
    }
}
