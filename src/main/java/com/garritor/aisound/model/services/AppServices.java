/*
 * Each operation takes a request DTO and returns nothing; results go through the supplied
 * ResponseCallBackHandler.
 */
package com.garritor.aisound.model.services;

import com.garritor.aisound.rest.dto.PaymentDto;
import com.garritor.aisound.rest.dto.VideoDto;

import net.rajpals.common.callbacks.ResponseCallBackHandler;

public interface AppServices {

    void videoPayment(PaymentDto dto, ResponseCallBackHandler handler);
    void addVideo(VideoDto dto, ResponseCallBackHandler handler);
}
