package app.lounge

/** The current lounge, set by the library's caller. */
class LoungeRepository {
    var loungeId: String = ""

    companion object {
        val instance = LoungeRepository()
    }
}
