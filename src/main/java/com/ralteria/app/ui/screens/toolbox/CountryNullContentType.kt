package com.ralteria.app.ui.screens.toolbox

/**
 * Maps every item, null included, to a null content type.
 */
private object CountryNullContentType : (Any?) -> Any? { override fun invoke(item: Any?): Any? = null }
