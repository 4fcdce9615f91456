/*
 * Keeps the running Application reachable through a companion instance set in onCreate.
 */
package com

import android.app.Application

class URApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: URApplication
            private set
    }
}
