package event

/** Posted on LiveDataBus when a message's read or deleted state changed; lists reload. */
data class MessageRefreshEvent(val refresh: Boolean)
