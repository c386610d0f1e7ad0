package com.ralteria.app.data.model
