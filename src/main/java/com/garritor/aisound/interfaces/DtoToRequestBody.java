/*
 * Lets a DTO supply an OkHttp multipart builder built from its fields.
 */
package com.garritor.aisound.interfaces;

import okhttp3.MultipartBody;

public interface DtoToRequestBody {
    public MultipartBody.Builder getMultiPartRequestBody();
}
