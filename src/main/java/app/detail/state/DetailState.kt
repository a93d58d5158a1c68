package app.detail.state

/** A request to open a feed's detail, shared by its opener and its callback. */
class DetailState {
    var feedId: Long? = null
    var opened = false
}
