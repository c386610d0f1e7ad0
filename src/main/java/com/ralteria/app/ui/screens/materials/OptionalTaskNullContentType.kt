package com.ralteria.app.ui.screens.materials

// Default content type: every item shares the same (null) type.
private object OptionalTaskNullContentType : (Any?) -> Nothing? {

    /**
     * Returning null always gives every item the same content type.
     */
    override fun invoke(item: Any?): Nothing? = null

}
