package interceptor

import okhttp3.Interceptor
import okhttp3.Response
import session.UserSession

/**
 * Sends the signed-in user's token as header "token" on every request.
 */
class DefaultInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = UserSession.getInstance().getToken()
        val request = chain.request()
        if (token.isNullOrEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("token", token).build())
    }
}
