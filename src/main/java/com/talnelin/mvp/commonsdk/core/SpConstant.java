package com.talnelin.mvp.commonsdk.core;

/**
 * Root of the apps' constant interfaces.
 */
public interface SpConstant {
}
