package com.ralteria.app.data.license

/** 端侧 License 异常。 */
class LicenseException(message: String) : Exception(message)
