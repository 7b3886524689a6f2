package com.talnelin.mvp.base;

/**
 * View side of a screen. Every method has an empty default so a view implements only what it shows.
 */
public interface IView {

    default void showErrorBgMessage(String message) {
    }

    default void showUnReceiveMessage(String message) {
    }

    default void showDfMessage(String message) {
    }

    default void showWantedMessage(String message) {
    }

    default void showErrorMessage(String message) {
    }

    default void showErrorMessage(int messageId) {
    }

    default void showSuccessMessage(String message) {
    }

    default void showSuccessMessage(int messageId) {
    }

    default void showInfoMessage(String message) {
    }

    default void showInfoMessage(int messageId) {
    }

    default void showNormalMessage(String message) {
    }

    default void cancelToast() {
    }

    default void showTipDialog(int titleId, int messageId) {
    }

    default void showConfirmDialog(int titleId, int messageId) {
    }

    default void showConfirmDialog(String title, String message) {
    }

    default void showProgressDialog() {
    }

    default void showProgressDialog(int messageId) {
    }

    default void showProgressDialog(String message) {
    }

    default void hideProgressDialog() {
    }

    default void hideAlertDialog() {
    }

    /**
     * Off while a request runs, so a scan can't start a second one.
     */
    default void setCanScan(boolean canScan) {
    }
}
