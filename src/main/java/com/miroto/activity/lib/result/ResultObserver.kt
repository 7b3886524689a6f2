package com.miroto.activity.lib.result

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An Observer of activity results where only onNext has to be written.
 */
abstract class ResultObserver : Observer<ActivityResultInfo> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }
}
