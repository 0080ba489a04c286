/*
 * Declares the account endpoints as suspend-style Retrofit calls: SMS code request and login,
 * profile reads and updates, push-token registration and logout. SMS login and the user-detail
 * call share the UserInfoBean payload. The other calls return either MyDataBean, a String or an
 * untyped JsonElement.
 */
package api;

import com.veldato.base.bean.ResponseBean;
import com.veldato.base.bean.UserInfoBean;
import com.veldato.rcrx.xsd.bean.MyDataBean;
import com.google.gson.JsonElement;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface UserApi {

    @POST("/CYHLW/bid-app/app/sale/user/sms/login")
    Object smsLogin(@Body RequestBody body, Continuation<? super ResponseBean<UserInfoBean>> continuation);

    @POST("/CYHLW/bid-app/app/sale/mine/myDataCollection")
    Object getMyData(Continuation<? super ResponseBean<MyDataBean>> continuation);

    @POST("/CYHLW/bid-app/app/sale/user/getSmsVerificationCode")
    Object getSmsVerificationCode(@Query("phone") String phone, Continuation<? super ResponseBean<String>> continuation);

    @POST("/CYHLW/bid-app/app/sale/mine/updateUserInfo")
    Object updateUserInfo(@Body RequestBody body, Continuation<? super ResponseBean<JsonElement>> continuation);

    @POST("/CYHLW/bid-app/app/sale/mine/setUmengToken")
    Object setUmengToken(@Body RequestBody body, Continuation<? super ResponseBean<JsonElement>> continuation);

    /**
     * The user name is passed as a URL query parameter rather than in a body.
     */
    @POST("/CYHLW/bid-app/app/sale/user/logout")
    Object logout(@Query("userName") String userName, Continuation<? super ResponseBean<JsonElement>> continuation);

    /**
     * This fetches the same UserInfoBean as smsLogin, but by GET with no parameters.
     */
    @GET("/CYHLW/bid-app/app/sale/mine/detail")
    Object getUserDetail(Continuation<? super ResponseBean<UserInfoBean>> continuation);
}
