/*
 * Stand-in for the Umeng SDK (com.umeng.socialize.controller.RequestType),
 * which the Maven registry does not serve in this form. Plain stand-in for analytics, update
 * checks, feedback and sharing: it only lets the code run, sends nothing and shares nothing.
 */
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
