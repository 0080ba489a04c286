/*
 * Declares Retrofit endpoints that load shared sales lookup data, such as stock, customers,
 * categories, SKUs, FAQ pages and version info. Each method takes a trailing Continuation and
 * returns Object, which is the Java form of a Kotlin suspend function. Retrofit runs the request
 * and resumes the caller with the parsed ResponseBean. Callers build any RequestBody themselves.
 * Endpoints with no @Body parameter send a POST without a body.
 */
package api;

import com.veldato.base.bean.ResponseBean;
import com.veldato.rcrx.xsd.bean.BasicDataListBean;
import com.veldato.rcrx.xsd.bean.CategoryBean;
import com.veldato.rcrx.xsd.bean.CustomerListBean;
import com.veldato.rcrx.xsd.bean.FAQListBean;
import com.veldato.rcrx.xsd.bean.SaleDepartmentBean;
import com.veldato.rcrx.xsd.bean.SaleManBean;
import com.veldato.rcrx.xsd.bean.ShippingEntityBean;
import com.veldato.rcrx.xsd.bean.SkuListBean;
import com.veldato.rcrx.xsd.bean.StockBean;
import com.veldato.rcrx.xsd.bean.VersionInfoBean;
import com.google.gson.JsonElement;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface CommonApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL, so
     * any path in the base URL is dropped.
     */
    @POST("/CYHLW/bid-app/app/sale/common/stock/list")
    Object getStockList(@Body RequestBody body, Continuation<? super ResponseBean<List<StockBean>>> continuation);

    @POST("/CYHLW/bid-app/app/sale/common/shippingEntityInfo/list")
    Object getShippingEntityList(@Body RequestBody body, Continuation<? super ResponseBean<List<ShippingEntityBean>>> continuation);

    @POST("/CYHLW/bid-app/app/sale/common/customerData/list")
    Object getCustomerList(@Body RequestBody body, Continuation<? super ResponseBean<CustomerListBean>> continuation);

    @POST("/CYHLW/bid-app/app/sale/common/marketDep/List")
    Object getSaleDepartmentList(Continuation<? super ResponseBean<List<SaleDepartmentBean>>> continuation);

    @POST("/CYHLW/bid-app/app/sale/common/basicDataManage/list")
    Object getBasicDataList(@Body RequestBody body, Continuation<? super ResponseBean<BasicDataListBean>> continuation);

    @POST("/CYHLW/bid-app/app/sale/common/category/list")
    Object getCategoryList(Continuation<? super ResponseBean<List<CategoryBean>>> continuation);

    /**
     * Takes no body; the payload is typed JsonElement, not a bean.
     */
    @POST("/CYHLW/bid-app/app/sale/user/app/handle")
    Object handleAppUser(Continuation<? super ResponseBean<JsonElement>> continuation);

    /**
     * SKU, customer, basic-data and FAQ results come back as a single wrapper bean rather than a
     * bare List, unlike stock, shipping and category.
     */
    @POST("/CYHLW/bid-app/app/sale/common/sku/list")
    Object getSkuList(@Body RequestBody body, Continuation<? super ResponseBean<SkuListBean>> continuation);

    @POST("/CYHLW/bid-app/app/sale/mine/helpCenter/faq/page")
    Object getFaqPage(@Body RequestBody body, Continuation<? super ResponseBean<FAQListBean>> continuation);

    @POST("/CYHLW/bid-app/app/sale/mine/about/version/last")
    Object getLatestVersion(@Body RequestBody body, Continuation<? super ResponseBean<VersionInfoBean>> continuation);

    /**
     * Despite the method name, the request goes to the department-permission list endpoint, and
     * the payload is a list of SaleManBean.
     */
    @POST("/CYHLW/bid-app/app/sale/common/depPermission/list")
    Object getSaleManList(@Body RequestBody body, Continuation<? super ResponseBean<List<SaleManBean>>> continuation);
}
