package api;

import com.veldato.base.bean.ResponseBean;
import com.veldato.base.bean.UserInfoBean;
import com.veldato.rcrx.xsd.bean.MyDataBean;
import com.google.gson.f_2;

import kotlin.coroutines.Continuation;

import m3.o_2;
import m3.t_2;

import okhttp3.RequestBody;

/**
 * Every call suspends through its trailing Continuation.
 */
public interface UserApi {

    @o_2("/CYHLW/bid-app/app/sale/user/sms/login")
    Object smsLogin(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<UserInfoBean>> continuation);

    @o_2("/CYHLW/bid-app/app/sale/mine/myDataCollection")
    Object getMyData(Continuation<? super ResponseBean<MyDataBean>> continuation);

    /**
     * The phone number goes in a string argument annotated "phone", not in a body. The payload is
     * a String.
     */
    @o_2("/CYHLW/bid-app/app/sale/user/getSmsVerificationCode")
    Object getSmsVerificationCode(@t_2("phone") String phone, Continuation<? super ResponseBean<String>> continuation);

    @o_2("/CYHLW/bid-app/app/sale/mine/updateUserInfo")
    Object updateUserInfo(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<f_2>> continuation);

    @o_2("/CYHLW/bid-app/app/sale/mine/setUmengToken")
    Object setUmengToken(@m3.a_2 RequestBody body, Continuation<? super ResponseBean<f_2>> continuation);

    /**
     * Identifies the user by name, passed the same way as phone above, not in a body.
     */
    @o_2("/CYHLW/bid-app/app/sale/user/logout")
    Object logout(@t_2("userName") String userName, Continuation<? super ResponseBean<f_2>> continuation);

    /**
     * Annotated unlike the other calls here; it returns the same UserInfoBean type as smsLogin.
     */
    @m3.f_2("/CYHLW/bid-app/app/sale/mine/detail")
    Object getUserDetail(Continuation<? super ResponseBean<UserInfoBean>> continuation);
}
