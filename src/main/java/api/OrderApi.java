/*
 * Declares the order endpoints as suspend-style Retrofit calls, each a POST whose RequestBody the
 * caller builds. Only paging and findById return typed beans. Save, update, submit, revocation,
 * delete and copy return a JsonElement payload, so their results are read from the ResponseBean
 * envelope.
 */
package api;

import com.veldato.base.bean.ResponseBean;
import com.veldato.rcrx.xsd.bean.OrderDetailBean;
import com.veldato.rcrx.xsd.bean.OrderListBean;
import com.google.gson.JsonElement;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface OrderApi {

    @POST("/CYHLW/bid-app/app/sale/order/delete")
    Object deleteOrder(@Body RequestBody body, Continuation<? super ResponseBean<JsonElement>> continuation);

    /**
     * Paged listing returns an OrderListBean wrapper, while getOrderById returns one
     * OrderDetailBean.
     */
    @POST("/CYHLW/bid-app/app/sale/order/pageList")
    Object getOrderPage(@Body RequestBody body, Continuation<? super ResponseBean<OrderListBean>> continuation);

    @POST("/CYHLW/bid-app/app/sale/order/save")
    Object saveOrder(@Body RequestBody body, Continuation<? super ResponseBean<JsonElement>> continuation);

    @POST("/CYHLW/bid-app/app/sale/order/revocation")
    Object revokeOrder(@Body RequestBody body, Continuation<? super ResponseBean<JsonElement>> continuation);

    @POST("/CYHLW/bid-app/app/sale/order/update")
    Object updateOrder(@Body RequestBody body, Continuation<? super ResponseBean<JsonElement>> continuation);

    @POST("/CYHLW/bid-app/app/sale/order/submit")
    Object submitOrder(@Body RequestBody body, Continuation<? super ResponseBean<JsonElement>> continuation);

    /**
     * Lookup by id still sends the id inside a POST body, unlike the path-based message detail
     * call.
     */
    @POST("/CYHLW/bid-app/app/sale/order/findById")
    Object getOrderById(@Body RequestBody body, Continuation<? super ResponseBean<OrderDetailBean>> continuation);

    /**
     * Returns only JsonElement, not the copied order's detail.
     */
    @POST("/CYHLW/bid-app/app/sale/order/copyOrder")
    Object copyOrder(@Body RequestBody body, Continuation<? super ResponseBean<JsonElement>> continuation);
}
