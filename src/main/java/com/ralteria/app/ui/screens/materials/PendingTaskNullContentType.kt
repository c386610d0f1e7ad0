package com.ralteria.app.ui.screens.materials

// Default content type: every item shares the same (null) type.
private object PendingTaskNullContentType : (Any?) -> Nothing? {

    /**
     * A constant null puts every item in one shared content-type group.
     */
    override fun invoke(item: Any?): Nothing? = null

}
