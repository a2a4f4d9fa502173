/*
 * Base class that keeps the Application for repository subclasses to use through mApplication.
 */
package com.bradalia.lib.mvvm

import android.app.Application

open class BaseRepository constructor(mApplication: Application) {
    protected val mApplication: Application = mApplication
}
