package event

/** The push device token, posted sticky on LiveDataBus once registration returns it. */
data class DeviceTokenEvent(val token: String)
