package com.ralteria.app.ui.screens.action
