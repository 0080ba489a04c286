/*
 * Requests to fetch the profile or update its full name, which may be null.
 */
package profile

sealed class ProfileIntent {
    object FetchProfile : ProfileIntent()
    data class UpdateProfile(val userFullName: String?) : ProfileIntent()
}
