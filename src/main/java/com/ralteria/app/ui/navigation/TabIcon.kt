package com.ralteria.app.ui.navigation

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun TabIcon(route: AppRoute) {
    Icon(route.icon, contentDescription = route.title)
}

@Composable
fun TabLabel(route: AppRoute) {
    Text(route.title)
}
