package utils

/** The texts of the reminder notifications, in the page's language once it has sent them. */
object TranslationMessages {
    var reopenMessage: String = "Open the app again to keep receiving orders"
    var closedMessage: String = "The app is closed: new orders may be missed"
}
