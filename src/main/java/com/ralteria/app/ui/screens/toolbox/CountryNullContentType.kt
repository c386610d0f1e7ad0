package com.ralteria.app.ui.screens.toolbox

/**
 * Maps every item, null included, to a null key.
 */
private object NullItemKey : (Any?) -> Any? { override fun invoke(item: Any?): Any? = null }
