/*
 * An empty abstract base for Baidu location callbacks; subclasses supply the handlers.
 */
package com.talnelin.domesticyto.minterface;

import com.baidu.location.BDAbstractLocationListener;

public abstract class MyLocationListener extends BDAbstractLocationListener {
}
