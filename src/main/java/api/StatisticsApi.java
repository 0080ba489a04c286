/*
 * Declares two suspend-style Retrofit calls for sales statistics. The order count takes no body,
 * while the harvest estimation takes a caller-built body and returns a list of StatisticDataBean.
 */
package api;

import com.veldato.base.bean.ResponseBean;
import com.veldato.rcrx.xsd.bean.OrderStatisticBean;
import com.veldato.rcrx.xsd.bean.StatisticDataBean;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface StatisticsApi {

    @POST("/CYHLW/bid-app/app/sale/order/count")
    Object getOrderCount(Continuation<? super ResponseBean<OrderStatisticBean>> continuation);

    @POST("/CYHLW/bid-app/app/sale/statistics/harvestEstimation")
    Object getHarvestEstimation(@Body RequestBody body, Continuation<? super ResponseBean<List<StatisticDataBean>>> continuation);
}
