package api;

import com.veldato.base.bean.ResponseBean;
import com.veldato.rcrx.xsd.bean.MessageDetailBean;
import com.veldato.rcrx.xsd.bean.MessageListBean;
import com.google.gson.f_2;

import kotlin.coroutines.Continuation;

import m3.o_2;
import m3.s_2;

import okhttp3.RequestBody;

/**
 * Every call suspends through its trailing Continuation; calls without a body act on the path
 * alone.
 */
public interface MessageApi {

    @o_2("/CYHLW/bid-app/app/sale/message/page")
    Object getMessagePage(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<MessageListBean>> continuation);

    /**
     * The payload is a bare Integer.
     */
    @o_2("/CYHLW/bid-app/app/sale/message/unReadStatistics")
    Object getUnreadStatistics(Continuation<? super ResponseBean<Integer>> continuation);

    @o_2("/CYHLW/bid-app/app/sale/message/oneClickRead")
    Object markAllRead(Continuation<? super ResponseBean<f_2>> continuation);

    /**
     * Annotated unlike the other calls here. The path holds an {id} placeholder that matches the
     * name given on the id argument.
     */
    @m3.f_2("/CYHLW/bid-app/app/sale/message/detail/{id}")
    Object getMessageDetail(@s_2("id") Long id, Continuation<? super ResponseBean<MessageDetailBean>> continuation);

    @o_2("/CYHLW/bid-app/app/sale/message/delete")
    Object deleteMessage(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<f_2>> continuation);

    @o_2("/CYHLW/bid-app/app/sale/message/deleteByRead")
    Object deleteReadMessages(Continuation<? super ResponseBean<f_2>> continuation);
}
