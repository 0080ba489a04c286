/*
 * Requests for the messages: reload, mark all read, and delete the read ones.
 */
package intents

sealed class MessageIntent {
    object Refresh : MessageIntent()
    object ReadAll : MessageIntent()
    object DeleteRead : MessageIntent()
}
