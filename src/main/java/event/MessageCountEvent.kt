package event

/** The unread message count, posted sticky on LiveDataBus by the main screen. */
data class MessageCountEvent(val count: Int?)
