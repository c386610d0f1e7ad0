/*
 * Exposes the app's StorageService through a single accessor for home-screen code.
 */
package com.ralteria.app.ui.screens.home

import com.ralteria.app.data.storage.StorageService

interface HomeStorageEntryPoint {
    fun storageService(): StorageService
}
