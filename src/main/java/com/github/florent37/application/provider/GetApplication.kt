package com.github.florent37.application.provider

import android.app.Application

fun getApplication(): Application? = application
