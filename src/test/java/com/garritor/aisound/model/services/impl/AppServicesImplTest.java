/*
 * Checks the REST service layer against a MockWebServer: each call must send the expected path and
 * fields and hand a ResponseHandler to the callback. isExecuted is true with the parsed model as
 * the value when the status is true. It is false, with a message as the value, when the status is
 * false, on an HTTP error, or when no server answers. Answers arrive asynchronously, so answer()
 * polls until the callback has stored one, and mAnswer must be reset to null before each further
 * call in the same test.
 */
package com.garritor.aisound.model.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.garritor.aisound.Dialogs;
import com.garritor.aisound.app.MyApplication;
import com.garritor.aisound.model.PaymentModel;
import com.garritor.aisound.model.VideoModel;
import com.garritor.aisound.rest.dto.PaymentDto;
import com.garritor.aisound.rest.dto.VideoDto;

import java.io.File;
import java.io.FileOutputStream;

import net.rajpals.common.callbacks.ResponseCallBackHandler;
import net.rajpals.common.data_models.ResponseHandler;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppServicesImplTest {
    private final MockWebServer mServer = new MockWebServer();
    /**
     * The shared application instance, used for its content resolver, cache directory and Gson
     * builder.
     */
    private final MyApplication mApplication = MyApplication.getMyApplication();
    private AppServicesImpl mServices;
    private ResponseHandler mAnswer;

    /**
     * Only stores the latest answer; tests read it after polling.
     */
    private final ResponseCallBackHandler mHandler = new ResponseCallBackHandler() {
        @Override
        public void returnResponse(ResponseHandler responseHandler) {
            mAnswer = responseHandler;
        }
    };

    @Before
    public void setUp() throws Exception {
        mServer.start();
        System.setProperty(MyApplication.BASE_URL_PROPERTY, mServer.url("/api/").toString());
        // The device id is expected to reappear as video_file_name on upload and as
        // device_unique_id on payment.
        Settings.Secure.putString(mApplication.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Created only after the base URL property and the device id are in place.
        mServices = new AppServicesImpl();
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
        System.clearProperty(MyApplication.BASE_URL_PROPERTY);
    }

    private ResponseHandler answer() throws Exception {
        // Up to 500 polls of 10 ms each, then an AssertionError "timed out" if no answer has
        // arrived.
        Dialogs.await(() -> mAnswer != null);
        return mAnswer;
    }

    private PaymentDto payment() {
        PaymentDto dto = new PaymentDto("tok_1");
        dto.setFileName("clip.mp4");
        return dto;
    }

    @Test
    public void addVideoUploadsTheFieldsAndFileAndAnswersAVideoModel() throws Exception {
        File clip = new File(mApplication.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("frames".getBytes("UTF-8"));
        }
        VideoDto dto = new VideoDto();
        dto.setVideoFile(clip);
        // The 2500 ms duration is expected in the video_duration multipart field.
        dto.setDuration(2500);
        mServer.enqueue(new MockResponse().setBody("{\"status\":true,\"data\":{\"id\":\"7\",\"video_duration\":\"2500\"}}"));
        mServices.addVideo(dto, mHandler);

        RecordedRequest request = mServer.takeRequest();
        assertEquals("/api/addVideos", request.getPath());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"video\"; filename=\"clip.mp4\"") && body.contains("frames"));
        assertTrue(body.contains("name=\"video_duration\"") && body.contains("2500"));
        assertTrue(body.contains("name=\"video_file_name\"") && body.contains("device-1"));
        // The dto has no thumbnail set, so no thumbnail part is expected.
        assertFalse(body.contains("name=\"thumbnail\""));
        assertTrue(answer().isExecuted());
        // Serializing the model back must reproduce the data object exactly, so VideoModel keeps
        // both the id and the duration.
        assertEquals("{\"id\":\"7\",\"video_duration\":\"2500\"}",
                mApplication.getGsonBuilder().toJson((VideoModel) mAnswer.getValue()));
    }

    @Test
    public void videoPaymentPostsTheFormFieldsAndAnswersAPaymentModel() throws Exception {
        mServer.enqueue(new MockResponse().setBody("{\"status\":true,\"data\":{\"id\":\"p1\"}}"));
        mServices.videoPayment(payment(), mHandler);

        RecordedRequest request = mServer.takeRequest();
        assertEquals("/api/videoPayment", request.getPath());
        String form = request.getBody().readUtf8();
        assertTrue(form.contains("device_unique_id=device-1"));
        assertTrue(form.contains("token=tok_1") && form.contains("video_file_name=clip.mp4"));
        assertTrue(answer().isExecuted());
        assertTrue(mAnswer.getValue() instanceof PaymentModel);
    }

    @Test
    public void aFalseStatusAnHttpErrorOrNoServerReachTheHandlerWithAMessage() throws Exception {
        mServer.enqueue(new MockResponse().setBody("{\"status\":false,\"message\":\"payment not completed\"}"));
        mServices.videoPayment(payment(), mHandler);
        assertFalse(answer().isExecuted());
        assertEquals("payment not completed", mAnswer.getValue());

        // Reset so that answer() waits for the new call instead of returning the previous answer
        // at once.
        mAnswer = null;
        mServer.enqueue(new MockResponse().setResponseCode(500));
        mServices.videoPayment(payment(), mHandler);
        assertFalse(answer().isExecuted());
        // For HTTP errors the message is expected to begin with the status code, here "500".
        assertTrue(mAnswer.getValue().toString().startsWith("500"));

        mAnswer = null;
        // Shutting the server down makes the next call fail to connect, which covers the no-server
        // case.
        mServer.shutdown();
        mServices.videoPayment(payment(), mHandler);
        assertFalse(answer().isExecuted());
        // Only a non-null value is checked, because the connection error text is not fixed.
        assertNotNull(mAnswer.getValue());
    }
}
