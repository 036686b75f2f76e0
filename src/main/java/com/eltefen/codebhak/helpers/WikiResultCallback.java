/*
 * Result callback for a wiki search: onFinish gets one string, onError carries no detail.
 */
package com.eltefen.codebhak.helpers;

public interface WikiResultCallback {

    void onFinish(String title);

    void onError();
}
