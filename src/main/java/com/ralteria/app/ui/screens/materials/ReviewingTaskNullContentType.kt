package com.ralteria.app.ui.screens.materials

// Default content type: every item shares the same (null) type.
private object ReviewingTaskNullContentType : (Any?) -> Nothing? {

    /**
     * Null for every item makes all items one content type.
     */
    override fun invoke(item: Any?): Nothing? = null

}
