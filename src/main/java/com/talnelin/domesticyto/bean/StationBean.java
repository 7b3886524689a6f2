/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.talnelin.domesticyto.bean;

public class StationBean {
}
