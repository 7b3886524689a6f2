package com.dalvoza.mutils.utils;

/**
 * Byte helpers of the utility library; callers use the class itself as a lock.
 */
public class ByteUtils {
}
