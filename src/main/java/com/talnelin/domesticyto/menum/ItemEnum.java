/*
 * A plain set of item keys with no fields or behavior.
 */
package com.talnelin.domesticyto.menum;

public enum ItemEnum {
    CREATE, ORDER, ADDRESS,HOSTORY, FREIGHT,NEARORG,CUSTOMER, STATION,FEEDBACK
}
