/*
 * Declares the message-center endpoints as suspend-style Retrofit calls: paging, unread count,
 * mark-all-read, detail and deletion. Calls that change state return an untyped JsonElement
 * payload, so callers read only the ResponseBean envelope.
 */
package api;

import com.veldato.base.bean.ResponseBean;
import com.veldato.rcrx.xsd.bean.MessageDetailBean;
import com.veldato.rcrx.xsd.bean.MessageListBean;
import com.google.gson.JsonElement;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import okhttp3.RequestBody;

public interface MessageApi {

    @POST("/CYHLW/bid-app/app/sale/message/page")
    Object getMessagePage(@Body RequestBody body, Continuation<? super ResponseBean<MessageListBean>> continuation);

    /**
     * The unread count arrives directly as the Integer payload, and no request body is sent.
     */
    @POST("/CYHLW/bid-app/app/sale/message/unReadStatistics")
    Object getUnreadStatistics(Continuation<? super ResponseBean<Integer>> continuation);

    @POST("/CYHLW/bid-app/app/sale/message/oneClickRead")
    Object markAllRead(Continuation<? super ResponseBean<JsonElement>> continuation);

    /**
     * This is the only GET here. The id fills the {id} path segment, and Retrofit rejects a null
     * id before sending.
     */
    @GET("/CYHLW/bid-app/app/sale/message/detail/{id}")
    Object getMessageDetail(@Path("id") Long id, Continuation<? super ResponseBean<MessageDetailBean>> continuation);

    @POST("/CYHLW/bid-app/app/sale/message/delete")
    Object deleteMessage(@Body RequestBody body, Continuation<? super ResponseBean<JsonElement>> continuation);

    @POST("/CYHLW/bid-app/app/sale/message/deleteByRead")
    Object deleteReadMessages(Continuation<? super ResponseBean<JsonElement>> continuation);
}
