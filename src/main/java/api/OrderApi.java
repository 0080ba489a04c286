package api;

import com.veldato.base.bean.ResponseBean;
import com.veldato.rcrx.xsd.bean.OrderDetailBean;
import com.veldato.rcrx.xsd.bean.OrderListBean;
import com.google.gson.f_2;

import kotlin.coroutines.Continuation;

import m3.o_2;

import okhttp3.RequestBody;

/**
 * Every call takes a single prepared RequestBody, and no order field is checked on this side.
 */
public interface OrderApi {

    @o_2("/CYHLW/bid-app/app/sale/order/delete")
    Object deleteOrder(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<f_2>> continuation);

    @o_2("/CYHLW/bid-app/app/sale/order/pageList")
    Object getOrderPage(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<OrderListBean>> continuation);

    @o_2("/CYHLW/bid-app/app/sale/order/save")
    Object saveOrder(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<f_2>> continuation);

    @o_2("/CYHLW/bid-app/app/sale/order/revocation")
    Object revokeOrder(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<f_2>> continuation);

    @o_2("/CYHLW/bid-app/app/sale/order/update")
    Object updateOrder(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<f_2>> continuation);

    @o_2("/CYHLW/bid-app/app/sale/order/submit")
    Object submitOrder(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<f_2>> continuation);

    /**
     * The lookup by id still goes through the request body, not the path.
     */
    @o_2("/CYHLW/bid-app/app/sale/order/findById")
    Object getOrderById(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<OrderDetailBean>> continuation);

    /**
     * Returns only f_2, not the copied order's detail.
     */
    @o_2("/CYHLW/bid-app/app/sale/order/copyOrder")
    Object copyOrder(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<f_2>> continuation);
}
